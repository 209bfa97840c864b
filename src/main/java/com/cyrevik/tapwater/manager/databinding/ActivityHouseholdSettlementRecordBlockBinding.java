/*
 * Gives typed access to the four required views of the activity_household_settlement_record_block
 * layout: three TextViews and one EditText under a TableLayout root. inflate builds the tree and
 * passes its root to bind. bind resolves each child by id in a fixed order and either returns a
 * holder of final references or throws, naming the first missing one.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdSettlementRecordBlockBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView lastMeterValue4SettlementBlock;

  @NonNull
  public final TextView meterInfo4SettlementBlock;

  @NonNull
  public final TextView meterType4SettlementBlock;

  @NonNull
  public final EditText meterValue4SettlementBlock;

  private ActivityHouseholdSettlementRecordBlockBinding(@NonNull TableLayout rootView,
      @NonNull TextView lastMeterValue4SettlementBlock,
      @NonNull TextView meterInfo4SettlementBlock, @NonNull TextView meterType4SettlementBlock,
      @NonNull EditText meterValue4SettlementBlock) {
    this.rootView = rootView;
    this.lastMeterValue4SettlementBlock = lastMeterValue4SettlementBlock;
    this.meterInfo4SettlementBlock = meterInfo4SettlementBlock;
    this.meterType4SettlementBlock = meterType4SettlementBlock;
    this.meterValue4SettlementBlock = meterValue4SettlementBlock;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdSettlementRecordBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given, so nothing is added and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdSettlementRecordBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind always sees this layout's TableLayout root; the parent, when
    // present, only shapes its layout params until the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_household_settlement_record_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdSettlementRecordBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing:
      // with both lastMeterValue4SettlementBlock and meterValue4SettlementBlock absent, only the
      // first is named.
      id = R.id.lastMeterValue4SettlementBlock;
      TextView lastMeterValue4SettlementBlock = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValue4SettlementBlock == null) {
        break missingId;
      }

      id = R.id.meterInfo4SettlementBlock;
      TextView meterInfo4SettlementBlock = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4SettlementBlock == null) {
        break missingId;
      }

      id = R.id.meterType4SettlementBlock;
      TextView meterType4SettlementBlock = ViewBindings.findChildViewById(rootView, id);
      if (meterType4SettlementBlock == null) {
        break missingId;
      }

      id = R.id.meterValue4SettlementBlock;
      EditText meterValue4SettlementBlock = ViewBindings.findChildViewById(rootView, id);
      if (meterValue4SettlementBlock == null) {
        break missingId;
      }

      // A root that is not a TableLayout fails this cast only after all four lookups have
      // succeeded.
      return new ActivityHouseholdSettlementRecordBlockBinding((TableLayout) rootView,
          lastMeterValue4SettlementBlock, meterInfo4SettlementBlock, meterType4SettlementBlock,
          meterValue4SettlementBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the history block layout R.layout.new_main_meter_reading_f_history_block, a LinearLayout
 * root with four looked-up children, to public fields. bind checks the children in field order and
 * throws a NullPointerException naming the first missing id. The root itself fills one field, so
 * it is cast partway through the checks.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class NewMainMeterReadingFHistoryBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meterCycleDateTextView;

  @NonNull
  public final ConstraintLayout meterCycleHistoryView;

  @NonNull
  public final TextView meterHistoryCreateBy4Mrhtv;

  /**
   * Not a child lookup: bind stores the root LinearLayout here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout meterReadingHistoryBlock4NewMainLinearLayout;

  @NonNull
  public final ImageView toHistoryButton;

  private NewMainMeterReadingFHistoryBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meterCycleDateTextView, @NonNull ConstraintLayout meterCycleHistoryView,
      @NonNull TextView meterHistoryCreateBy4Mrhtv,
      @NonNull LinearLayout meterReadingHistoryBlock4NewMainLinearLayout,
      @NonNull ImageView toHistoryButton) {
    this.rootView = rootView;
    this.meterCycleDateTextView = meterCycleDateTextView;
    this.meterCycleHistoryView = meterCycleHistoryView;
    this.meterHistoryCreateBy4Mrhtv = meterHistoryCreateBy4Mrhtv;
    this.meterReadingHistoryBlock4NewMainLinearLayout = meterReadingHistoryBlock4NewMainLinearLayout;
    this.toHistoryButton = toHistoryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainMeterReadingFHistoryBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainMeterReadingFHistoryBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not parent, as the return value. When attaching is requested,
    // addView does it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_main_meter_reading_f_history_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterReadingFHistoryBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.meterCycleDateTextView;
      TextView meterCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleDateTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleHistoryView;
      ConstraintLayout meterCycleHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleHistoryView == null) {
        break missingId;
      }

      id = R.id.meterHistoryCreateBy4Mrhtv;
      TextView meterHistoryCreateBy4Mrhtv = ViewBindings.findChildViewById(rootView, id);
      if (meterHistoryCreateBy4Mrhtv == null) {
        break missingId;
      }

      // The cast sits between lookups, following field order. If one of the first three children
      // is missing, the NullPointerException comes first; otherwise a root that is not a
      // LinearLayout gives a ClassCastException before toHistoryButton is checked.
      LinearLayout meterReadingHistoryBlock4NewMainLinearLayout = (LinearLayout) rootView;

      id = R.id.toHistoryButton;
      // Bound as an ImageView, so the view with this id must be an ImageView or a subclass.
      ImageView toHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (toHistoryButton == null) {
        break missingId;
      }

      return new NewMainMeterReadingFHistoryBlockBinding((LinearLayout) rootView,
          meterCycleDateTextView, meterCycleHistoryView, meterHistoryCreateBy4Mrhtv,
          meterReadingHistoryBlock4NewMainLinearLayout, toHistoryButton);
    }
    // getResourceName gives a name such as package:id/toHistoryButton, so the message points to
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

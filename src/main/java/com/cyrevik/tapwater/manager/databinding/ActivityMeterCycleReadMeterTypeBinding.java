/*
 * Wraps the activity_meter_cycle_read_meter_type layout, whose root must be a TableLayout, and
 * holds typed references to its three required child views. Callers either inflate the layout
 * through one of the inflate methods, both of which end in bind, or pass an already inflated root
 * straight to bind. bind resolves each child by id and builds the binding only when all three are
 * present.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadMeterTypeBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView meterTypeDisplayTextView;

  @NonNull
  public final TableRow meterTypeSLineTableRow;

  @NonNull
  public final View meterTypeSLineView;

  private ActivityMeterCycleReadMeterTypeBinding(@NonNull TableLayout rootView,
      @NonNull TextView meterTypeDisplayTextView, @NonNull TableRow meterTypeSLineTableRow,
      @NonNull View meterTypeSLineView) {
    this.rootView = rootView;
    this.meterTypeDisplayTextView = meterTypeDisplayTextView;
    this.meterTypeSLineTableRow = meterTypeSLineTableRow;
    this.meterTypeSLineView = meterTypeSLineView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadMeterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadMeterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching always waits
    // for the addView call below. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_meter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadMeterTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.meterTypeDisplayTextView;
      // Each id is stored in id before its lookup, so when a lookup returns null, the break leaves
      // id naming exactly that missing view.
      TextView meterTypeDisplayTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeDisplayTextView == null) {
        break missingId;
      }

      id = R.id.meterTypeSLineTableRow;
      TableRow meterTypeSLineTableRow = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeSLineTableRow == null) {
        break missingId;
      }

      id = R.id.meterTypeSLineView;
      View meterTypeSLineView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeSLineView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a TableLayout fails
      // here with a ClassCastException.
      return new ActivityMeterCycleReadMeterTypeBinding((TableLayout) rootView,
          meterTypeDisplayTextView, meterTypeSLineTableRow, meterTypeSLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one layout, rooted at a LinearLayout, in an object that holds typed references to its
 * close button and three text views. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing view to bind. Both paths end in bind, which looks up every
 * child by id and builds the instance only when all four are found. Otherwise it throws, naming
 * the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadInputChargeCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeCrashChargeDialogButton;

  @NonNull
  public final TextView crashChargeTitleTextView;

  @NonNull
  public final TextView payAmount4CrashChargeTextView;

  @NonNull
  public final TextView payAmountTitle4CrashChargeTextView;

  private ActivityMeterCycleReadInputChargeCrashBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeCrashChargeDialogButton,
      @NonNull TextView crashChargeTitleTextView, @NonNull TextView payAmount4CrashChargeTextView,
      @NonNull TextView payAmountTitle4CrashChargeTextView) {
    this.rootView = rootView;
    this.closeCrashChargeDialogButton = closeCrashChargeDialogButton;
    this.crashChargeTitleTextView = crashChargeTitleTextView;
    this.payAmount4CrashChargeTextView = payAmount4CrashChargeTextView;
    this.payAmountTitle4CrashChargeTextView = payAmountTitle4CrashChargeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadInputChargeCrashBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadInputChargeCrashBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater apply the parent's layout params to the root
    // without attaching it. Attaching happens below only on request, so when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_input_charge_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadInputChargeCrashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first absent
    // view. For example, if the close button is found but crashChargeTitleTextView is not, the
    // message names that title view and the last two are never searched.
    missingId: {
      id = R.id.closeCrashChargeDialogButton;
      ImageButton closeCrashChargeDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCrashChargeDialogButton == null) {
        break missingId;
      }

      id = R.id.crashChargeTitleTextView;
      TextView crashChargeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (crashChargeTitleTextView == null) {
        break missingId;
      }

      id = R.id.payAmount4CrashChargeTextView;
      TextView payAmount4CrashChargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (payAmount4CrashChargeTextView == null) {
        break missingId;
      }

      id = R.id.payAmountTitle4CrashChargeTextView;
      TextView payAmountTitle4CrashChargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (payAmountTitle4CrashChargeTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when all four children were found.
      return new ActivityMeterCycleReadInputChargeCrashBinding((LinearLayout) rootView,
          closeCrashChargeDialogButton, crashChargeTitleTextView, payAmount4CrashChargeTextView,
          payAmountTitle4CrashChargeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

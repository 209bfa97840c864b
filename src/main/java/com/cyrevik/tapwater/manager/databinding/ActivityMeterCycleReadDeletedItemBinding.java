/*
 * Binds one activity_meter_cycle_read_deleted_item row: a LinearLayout root with six TextView
 * fields. bind finds each view once, and after that they are reached through the final fields, so
 * code that reuses a row can refill it without searching again. The inflate overloads route
 * through bind. A missing id throws NullPointerException naming the first absent view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadDeletedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleText;

  @NonNull
  public final TextView meterCodeText;

  @NonNull
  public final TextView meterNameText;

  @NonNull
  public final TextView meterValueText;

  @NonNull
  public final TextView recordTimeText;

  /**
   * Declared as TextView, so the element may be a Button or any other TextView subclass. No click
   * listener is attached here.
   */
  @NonNull
  public final TextView restoreButton;

  private ActivityMeterCycleReadDeletedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cycleText, @NonNull TextView meterCodeText,
      @NonNull TextView meterNameText, @NonNull TextView meterValueText,
      @NonNull TextView recordTimeText, @NonNull TextView restoreButton) {
    this.rootView = rootView;
    this.cycleText = cycleText;
    this.meterCodeText = meterCodeText;
    this.meterNameText = meterNameText;
    this.meterValueText = meterValueText;
    this.recordTimeText = recordTimeText;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadDeletedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not applied. When the row goes
    // into a container, the three-argument overload with that parent and false keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadDeletedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while never letting the inflater attach keeps the returned view the
    // row root, not the container.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_deleted_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadDeletedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The checks run cycleText, meterCodeText, meterNameText, meterValueText, recordTimeText,
    // restoreButton. For example, if both meterValueText and restoreButton are missing, the
    // message names meterValueText.
    missingId: {
      id = R.id.cycleText;
      TextView cycleText = ViewBindings.findChildViewById(rootView, id);
      if (cycleText == null) {
        break missingId;
      }

      id = R.id.meterCodeText;
      TextView meterCodeText = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeText == null) {
        break missingId;
      }

      id = R.id.meterNameText;
      TextView meterNameText = ViewBindings.findChildViewById(rootView, id);
      if (meterNameText == null) {
        break missingId;
      }

      id = R.id.meterValueText;
      TextView meterValueText = ViewBindings.findChildViewById(rootView, id);
      if (meterValueText == null) {
        break missingId;
      }

      id = R.id.recordTimeText;
      TextView recordTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeText == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout. The six children are found beneath it, not as the
      // root itself, so a layout whose root carries one of these ids would still fail.
      return new ActivityMeterCycleReadDeletedItemBinding((LinearLayout) rootView, cycleText,
          meterCodeText, meterNameText, meterValueText, recordTimeText, restoreButton);
    }
    // id here always holds one of the six R.id constants assigned above, so a name can be found
    // for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

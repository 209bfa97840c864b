/*
 * Binds the dialog_custom_time layout, whose root is a LinearLayout, to thirteen typed fields: two
 * Buttons, a LinearLayout, seven RadioButtons, a RadioGroup and two TextViews. inflate builds the
 * tree and delegates to bind. bind finds each child by id in a fixed order and builds the instance
 * only if none is missing; otherwise it throws with the first missing id. The fields are public
 * and final, so callers read the views directly once they hold a binding.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogCustomTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; because bind casts the root, any other root class fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llCustomDateRange;

  @NonNull
  public final RadioButton rbCustomRange;

  @NonNull
  public final RadioButton rbLastMonth;

  @NonNull
  public final RadioButton rbLastWeek;

  @NonNull
  public final RadioButton rbThisMonth;

  @NonNull
  public final RadioButton rbThisWeek;

  @NonNull
  public final RadioButton rbToday;

  @NonNull
  public final RadioButton rbYesterday;

  /**
   * Kept apart from the seven RadioButton fields; bind looks up every one of them from the root on
   * its own, so this field does not depend on where those buttons sit in the tree.
   */
  @NonNull
  public final RadioGroup rgTimePresets;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Takes the root first and then the children in the same alphabetical order that bind finds
   * them. Adding a view means adding a parameter, a field, an assignment and a lookup step
   * together.
   */
  private DialogCustomTimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout llCustomDateRange,
      @NonNull RadioButton rbCustomRange, @NonNull RadioButton rbLastMonth,
      @NonNull RadioButton rbLastWeek, @NonNull RadioButton rbThisMonth,
      @NonNull RadioButton rbThisWeek, @NonNull RadioButton rbToday,
      @NonNull RadioButton rbYesterday, @NonNull RadioGroup rgTimePresets,
      @NonNull TextView tvEndDate, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llCustomDateRange = llCustomDateRange;
    this.rbCustomRange = rbCustomRange;
    this.rbLastMonth = rbLastMonth;
    this.rbLastWeek = rbLastWeek;
    this.rbThisMonth = rbThisMonth;
    this.rbThisWeek = rbThisWeek;
    this.rbToday = rbToday;
    this.rbYesterday = rbYesterday;
    this.rgTimePresets = rgTimePresets;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the attach step below runs only when attachToParent is
    // true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label and the String declared after the block can share the name missingId, because Java
    // keeps statement labels separate from variable names.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llCustomDateRange;
      LinearLayout llCustomDateRange = ViewBindings.findChildViewById(rootView, id);
      if (llCustomDateRange == null) {
        break missingId;
      }

      id = R.id.rbCustomRange;
      RadioButton rbCustomRange = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomRange == null) {
        break missingId;
      }

      id = R.id.rbLastMonth;
      RadioButton rbLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbLastMonth == null) {
        break missingId;
      }

      id = R.id.rbLastWeek;
      RadioButton rbLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbLastWeek == null) {
        break missingId;
      }

      id = R.id.rbThisMonth;
      RadioButton rbThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbThisMonth == null) {
        break missingId;
      }

      id = R.id.rbThisWeek;
      RadioButton rbThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbThisWeek == null) {
        break missingId;
      }

      id = R.id.rbToday;
      RadioButton rbToday = ViewBindings.findChildViewById(rootView, id);
      if (rbToday == null) {
        break missingId;
      }

      id = R.id.rbYesterday;
      RadioButton rbYesterday = ViewBindings.findChildViewById(rootView, id);
      if (rbYesterday == null) {
        break missingId;
      }

      id = R.id.rgTimePresets;
      RadioGroup rgTimePresets = ViewBindings.findChildViewById(rootView, id);
      if (rgTimePresets == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      return new DialogCustomTimeBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          llCustomDateRange, rbCustomRange, rbLastMonth, rbLastWeek, rbThisMonth, rbThisWeek,
          rbToday, rbYesterday, rgTimePresets, tvEndDate, tvStartDate);
    }
    // id holds the last value assigned before the break. For a layout that lacks both rbToday and
    // tvEndDate, rbToday is checked first, so the exception names it. getResourceName gives the
    // full package:type/entry name, which here ends in id/rbToday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_meter_actions layout: a LinearLayout root with six MaterialButtons and a title
 * TextView. Each inflate overload inflates the layout and passes the root to bind, which looks up
 * all seven views by id in a fixed order and stops at the first one that is absent. Only a
 * complete set reaches the private constructor, so callers can wire click listeners on every
 * button field without null checks.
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

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class DialogMeterActionsBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with its concrete LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCloseUpc;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnInfo;

  @NonNull
  public final MaterialButton btnPrice;

  @NonNull
  public final MaterialButton btnReplace;

  @NonNull
  public final MaterialButton btnToggle;

  @NonNull
  public final TextView tvTitle;

  private DialogMeterActionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCloseUpc, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnInfo, @NonNull MaterialButton btnPrice,
      @NonNull MaterialButton btnReplace, @NonNull MaterialButton btnToggle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCloseUpc = btnCloseUpc;
    this.btnEdit = btnEdit;
    this.btnInfo = btnInfo;
    this.btnPrice = btnPrice;
    this.btnReplace = btnReplace;
    this.btnToggle = btnToggle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeterActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: the view is not attached anywhere and its root layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeterActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the layout root is returned; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_meter_actions, parent, false);
    // Attaching is done here and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeterActionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Lookups run from btn_close_upc to tv_title; with several views missing, only the first in
    // that order appears in the exception.
    missingId: {
      id = R.id.btn_close_upc;
      MaterialButton btnCloseUpc = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUpc == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_info;
      MaterialButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_price;
      MaterialButton btnPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnPrice == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      MaterialButton btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.btn_toggle;
      MaterialButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new DialogMeterActionsBinding((LinearLayout) rootView, btnCloseUpc, btnEdit, btnInfo,
          btnPrice, btnReplace, btnToggle, tvTitle);
    }
    // getResourceName yields the package:type/entry name, so a missing btn_price is reported by
    // its full id/btn_price name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

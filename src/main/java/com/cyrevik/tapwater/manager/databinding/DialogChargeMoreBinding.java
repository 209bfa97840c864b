/*
 * Binds the dialog_charge_more layout to typed fields: a FrameLayout root, five LinearLayouts and
 * one ImageView. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each child id and calls the private constructor only when all six are found, so every public
 * field on any instance is non-null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogChargeMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout chargeMoreArrears;

  @NonNull
  public final LinearLayout chargeMoreAutoBilling;

  @NonNull
  public final LinearLayout chargeMoreBill;

  @NonNull
  public final ImageView chargeMoreClose;

  @NonNull
  public final LinearLayout chargeMoreDeleted;

  @NonNull
  public final LinearLayout chargeMoreIncome;

  /**
   * Called only from bind once every lookup has succeeded; the final fields are set here and never
   * change afterwards.
   */
  private DialogChargeMoreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout chargeMoreArrears, @NonNull LinearLayout chargeMoreAutoBilling,
      @NonNull LinearLayout chargeMoreBill, @NonNull ImageView chargeMoreClose,
      @NonNull LinearLayout chargeMoreDeleted, @NonNull LinearLayout chargeMoreIncome) {
    this.rootView = rootView;
    this.chargeMoreArrears = chargeMoreArrears;
    this.chargeMoreAutoBilling = chargeMoreAutoBilling;
    this.chargeMoreBill = chargeMoreBill;
    this.chargeMoreClose = chargeMoreClose;
    this.chargeMoreDeleted = chargeMoreDeleted;
    this.chargeMoreIncome = chargeMoreIncome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below attaches the root only when asked, while a
    // non-null parent still supplies its layout params. Calling with attachToParent true and a
    // null parent fails at addView, so a parent is required in that case.
    View root = inflater.inflate(R.layout.dialog_charge_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.chargeMoreArrears;
      // If a view with this id exists but is not a LinearLayout, the assignment throws
      // ClassCastException instead of reaching the break.
      LinearLayout chargeMoreArrears = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoreArrears == null) {
        break missingId;
      }

      id = R.id.chargeMoreAutoBilling;
      LinearLayout chargeMoreAutoBilling = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoreAutoBilling == null) {
        break missingId;
      }

      id = R.id.chargeMoreBill;
      LinearLayout chargeMoreBill = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoreBill == null) {
        break missingId;
      }

      id = R.id.chargeMoreClose;
      ImageView chargeMoreClose = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoreClose == null) {
        break missingId;
      }

      id = R.id.chargeMoreDeleted;
      LinearLayout chargeMoreDeleted = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoreDeleted == null) {
        break missingId;
      }

      id = R.id.chargeMoreIncome;
      LinearLayout chargeMoreIncome = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoreIncome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new DialogChargeMoreBinding((FrameLayout) rootView, chargeMoreArrears,
          chargeMoreAutoBilling, chargeMoreBill, chargeMoreClose, chargeMoreDeleted,
          chargeMoreIncome);
    }
    // Reached only through a break, since the block ends in a return. If chargeMoreBill and
    // chargeMoreIncome are both absent, chargeMoreBill is checked first, so the message ends in
    // id/chargeMoreBill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

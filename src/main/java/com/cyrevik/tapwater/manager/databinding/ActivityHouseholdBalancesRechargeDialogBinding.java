/*
 * Holds typed references to the views of the activity_household_balances_recharge_dialog layout,
 * whose root is a ConstraintLayout. An instance comes either from inflate, which builds the view
 * tree from the layout resource and then hands it to bind, or from calling bind directly on a root
 * view that already exists. bind looks up all eleven child views by id in a fixed order and stops
 * at the first one it cannot find, so any binding it returns has every field set. Beyond those
 * final references the class keeps no state, and getRoot returns the same root each time.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

/**
 * All fields are final and set once by the private constructor, so pointing at a different view
 * tree means creating a new binding through bind.
 */
public final class ActivityHouseholdBalancesRechargeDialogBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amount4BalanceRechargeDialog;

  @NonNull
  public final ImageButton back2balanceRechargeActivityButton;

  @NonNull
  public final ImageView chargeQrCodeImageView4balanceRechargeDialog;

  @NonNull
  public final MaterialButton closeQrCodeChargeViewButton;

  @NonNull
  public final RadioButton payByCrashRadioButton;

  @NonNull
  public final RadioButton payByQrCodeRadioButton;

  @NonNull
  public final Button paySuccessButton4balanceRechargeDialog;

  @NonNull
  public final RadioGroup payWayRadioButtons;

  @NonNull
  public final TextView title4balanceRechargeDialogTextView;

  @NonNull
  public final Button toUploadQrCode4balanceRechargeButton;

  @NonNull
  public final ConstraintLayout top4balanceRechargeDialogView;

  /**
   * Private so that instances come only from bind, which has already checked each lookup; the
   * constructor itself checks nothing.
   */
  private ActivityHouseholdBalancesRechargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amount4BalanceRechargeDialog,
      @NonNull ImageButton back2balanceRechargeActivityButton,
      @NonNull ImageView chargeQrCodeImageView4balanceRechargeDialog,
      @NonNull MaterialButton closeQrCodeChargeViewButton,
      @NonNull RadioButton payByCrashRadioButton, @NonNull RadioButton payByQrCodeRadioButton,
      @NonNull Button paySuccessButton4balanceRechargeDialog,
      @NonNull RadioGroup payWayRadioButtons,
      @NonNull TextView title4balanceRechargeDialogTextView,
      @NonNull Button toUploadQrCode4balanceRechargeButton,
      @NonNull ConstraintLayout top4balanceRechargeDialogView) {
    this.rootView = rootView;
    this.amount4BalanceRechargeDialog = amount4BalanceRechargeDialog;
    this.back2balanceRechargeActivityButton = back2balanceRechargeActivityButton;
    this.chargeQrCodeImageView4balanceRechargeDialog = chargeQrCodeImageView4balanceRechargeDialog;
    this.closeQrCodeChargeViewButton = closeQrCodeChargeViewButton;
    this.payByCrashRadioButton = payByCrashRadioButton;
    this.payByQrCodeRadioButton = payByQrCodeRadioButton;
    this.paySuccessButton4balanceRechargeDialog = paySuccessButton4balanceRechargeDialog;
    this.payWayRadioButtons = payWayRadioButtons;
    this.title4balanceRechargeDialogTextView = title4balanceRechargeDialogTextView;
    this.toUploadQrCode4balanceRechargeButton = toUploadQrCode4balanceRechargeButton;
    this.top4balanceRechargeDialogView = top4balanceRechargeDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityHouseholdBalancesRechargeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityHouseholdBalancesRechargeDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always declined here, so the inflater can derive the
    // root's layout params from the parent type; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_household_balances_recharge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both attached and detached roots go through the same bind checks.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final return throws ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static ActivityHouseholdBalancesRechargeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id gets reported: if both this view and payWayRadioButtons
      // are absent, only amount4BalanceRechargeDialog appears in the error.
      id = R.id.amount4BalanceRechargeDialog;
      // The result is cast to the declared local type, so a view with this id but of another class
      // throws ClassCastException here rather than taking the missing-id path.
      EditText amount4BalanceRechargeDialog = ViewBindings.findChildViewById(rootView, id);
      if (amount4BalanceRechargeDialog == null) {
        break missingId;
      }

      id = R.id.back2balanceRechargeActivityButton;
      ImageButton back2balanceRechargeActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (back2balanceRechargeActivityButton == null) {
        break missingId;
      }

      id = R.id.chargeQrCodeImageView4balanceRechargeDialog;
      ImageView chargeQrCodeImageView4balanceRechargeDialog = ViewBindings.findChildViewById(rootView, id);
      if (chargeQrCodeImageView4balanceRechargeDialog == null) {
        break missingId;
      }

      id = R.id.closeQrCodeChargeViewButton;
      MaterialButton closeQrCodeChargeViewButton = ViewBindings.findChildViewById(rootView, id);
      if (closeQrCodeChargeViewButton == null) {
        break missingId;
      }

      // Each step first overwrites id, so at any break, id names exactly the lookup that returned
      // null.
      id = R.id.payByCrashRadioButton;
      RadioButton payByCrashRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (payByCrashRadioButton == null) {
        break missingId;
      }

      id = R.id.payByQrCodeRadioButton;
      RadioButton payByQrCodeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (payByQrCodeRadioButton == null) {
        break missingId;
      }

      id = R.id.paySuccessButton4balanceRechargeDialog;
      Button paySuccessButton4balanceRechargeDialog = ViewBindings.findChildViewById(rootView, id);
      if (paySuccessButton4balanceRechargeDialog == null) {
        break missingId;
      }

      id = R.id.payWayRadioButtons;
      RadioGroup payWayRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (payWayRadioButtons == null) {
        break missingId;
      }

      id = R.id.title4balanceRechargeDialogTextView;
      TextView title4balanceRechargeDialogTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4balanceRechargeDialogTextView == null) {
        break missingId;
      }

      id = R.id.toUploadQrCode4balanceRechargeButton;
      Button toUploadQrCode4balanceRechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (toUploadQrCode4balanceRechargeButton == null) {
        break missingId;
      }

      id = R.id.top4balanceRechargeDialogView;
      ConstraintLayout top4balanceRechargeDialogView = ViewBindings.findChildViewById(rootView, id);
      if (top4balanceRechargeDialogView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new ActivityHouseholdBalancesRechargeDialogBinding((ConstraintLayout) rootView,
          amount4BalanceRechargeDialog, back2balanceRechargeActivityButton,
          chargeQrCodeImageView4balanceRechargeDialog, closeQrCodeChargeViewButton,
          payByCrashRadioButton, payByQrCodeRadioButton, paySuccessButton4balanceRechargeDialog,
          payWayRadioButtons, title4balanceRechargeDialogTextView,
          toUploadQrCode4balanceRechargeButton, top4balanceRechargeDialogView);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // id/payWayRadioButtons instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the name, not a null return, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

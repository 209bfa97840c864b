/*
 * Wraps one inflated dialog layout and exposes nine of its child views as typed, final fields, so
 * callers use these fields instead of repeated lookups. Control runs from inflate to bind to the
 * private constructor. inflate builds the tree from R.layout.household_dialog_fragment_operate,
 * bind finds each required child by id and throws if any is absent, and the constructor stores
 * what bind found. Because the constructor is private, bind is the only way to get an instance,
 * and no field can change after it is set.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Every public field points into the tree returned by getRoot, so these views are only visible
 * once that root is shown.
 */
public final class HouseholdDialogFragmentOperateBinding implements ViewBinding {
  /**
   * Holds the root typed as ConstraintLayout, because bind casts the passed view to that type
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeImgButton4householdFragmentOperateDialog;

  @NonNull
  public final MaterialButton deleteHousehold4householdFragmentOperateDialog;

  @NonNull
  public final TextView dialogTitle4householdFragmentOperateDialog;

  @NonNull
  public final TextView householdName4householdFragmentOperateDialog;

  @NonNull
  public final TextView householdNumber4householdFragmentOperateDialog;

  @NonNull
  public final MaterialButton mainHousehold4householdFragmentOperateDialog;

  @NonNull
  public final MaterialCardView meterValueDataCardView4householdFragmentOperateDialog;

  @NonNull
  public final MaterialButton updateHouseholdIndex4householdFragmentOperateDialog;

  @NonNull
  public final MaterialButton updateHouseholdInfo4householdFragmentOperateDialog;

  /**
   * Private so that callers must go through bind, which passes a non-null view for every argument.
   */
  private HouseholdDialogFragmentOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeImgButton4householdFragmentOperateDialog,
      @NonNull MaterialButton deleteHousehold4householdFragmentOperateDialog,
      @NonNull TextView dialogTitle4householdFragmentOperateDialog,
      @NonNull TextView householdName4householdFragmentOperateDialog,
      @NonNull TextView householdNumber4householdFragmentOperateDialog,
      @NonNull MaterialButton mainHousehold4householdFragmentOperateDialog,
      @NonNull MaterialCardView meterValueDataCardView4householdFragmentOperateDialog,
      @NonNull MaterialButton updateHouseholdIndex4householdFragmentOperateDialog,
      @NonNull MaterialButton updateHouseholdInfo4householdFragmentOperateDialog) {
    this.rootView = rootView;
    this.closeImgButton4householdFragmentOperateDialog = closeImgButton4householdFragmentOperateDialog;
    this.deleteHousehold4householdFragmentOperateDialog = deleteHousehold4householdFragmentOperateDialog;
    this.dialogTitle4householdFragmentOperateDialog = dialogTitle4householdFragmentOperateDialog;
    this.householdName4householdFragmentOperateDialog = householdName4householdFragmentOperateDialog;
    this.householdNumber4householdFragmentOperateDialog = householdNumber4householdFragmentOperateDialog;
    this.mainHousehold4householdFragmentOperateDialog = mainHousehold4householdFragmentOperateDialog;
    this.meterValueDataCardView4householdFragmentOperateDialog = meterValueDataCardView4householdFragmentOperateDialog;
    this.updateHouseholdIndex4householdFragmentOperateDialog = updateHouseholdIndex4householdFragmentOperateDialog;
    this.updateHouseholdInfo4householdFragmentOperateDialog = updateHouseholdInfo4householdFragmentOperateDialog;
  }

  /**
   * Returns the same root object on every call, and all the child fields are descendants of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static HouseholdDialogFragmentOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HouseholdDialogFragmentOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params here. The
    // explicit addView below does the attaching, and bind then runs on the inflated root rather
    // than on the parent that inflate with true would return.
    View root = inflater.inflate(R.layout.household_dialog_fragment_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HouseholdDialogFragmentOperateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so the id left behind is the one that failed. For
    // example, if the close image button is found but the delete button is not, the block is left
    // at the second check and id equals R.id.deleteHousehold4householdFragmentOperateDialog.
    missingId: {
      id = R.id.closeImgButton4householdFragmentOperateDialog;
      ImageButton closeImgButton4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeImgButton4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.deleteHousehold4householdFragmentOperateDialog;
      MaterialButton deleteHousehold4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (deleteHousehold4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.dialogTitle4householdFragmentOperateDialog;
      TextView dialogTitle4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.householdName4householdFragmentOperateDialog;
      TextView householdName4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (householdName4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.householdNumber4householdFragmentOperateDialog;
      TextView householdNumber4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (householdNumber4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.mainHousehold4householdFragmentOperateDialog;
      MaterialButton mainHousehold4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainHousehold4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.meterValueDataCardView4householdFragmentOperateDialog;
      MaterialCardView meterValueDataCardView4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValueDataCardView4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.updateHouseholdIndex4householdFragmentOperateDialog;
      MaterialButton updateHouseholdIndex4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (updateHouseholdIndex4householdFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.updateHouseholdInfo4householdFragmentOperateDialog;
      MaterialButton updateHouseholdInfo4householdFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (updateHouseholdInfo4householdFragmentOperateDialog == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new HouseholdDialogFragmentOperateBinding((ConstraintLayout) rootView,
          closeImgButton4householdFragmentOperateDialog, deleteHousehold4householdFragmentOperateDialog,
          dialogTitle4householdFragmentOperateDialog, householdName4householdFragmentOperateDialog,
          householdNumber4householdFragmentOperateDialog, mainHousehold4householdFragmentOperateDialog,
          meterValueDataCardView4householdFragmentOperateDialog, updateHouseholdIndex4householdFragmentOperateDialog,
          updateHouseholdInfo4householdFragmentOperateDialog);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, so the
    // message names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout without one of these children never yields a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout R.layout.household_dialog_init_default_tip and exposes six of its children as
 * final typed fields under a ConstraintLayout root. inflate creates the view tree and hands it to
 * bind. bind looks up each required child by id, throws naming the first one that is absent, and
 * otherwise passes them all to the private constructor. Callers read the fields directly and show
 * the tree returned by getRoot.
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
 * Instances exist only through bind, so every field refers to a view under the same root.
 */
public final class HouseholdDialogInitDefaultTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton4InitDefaultHouseholdTipDialog;

  @NonNull
  public final ImageButton closeImgButton4InitDefaultHouseholdTipDialog;

  @NonNull
  public final TextView dialogTitle4InitDefaultHouseholdTipDialog;

  @NonNull
  public final MaterialCardView processView4InitDefaultHouseholdTipDialog;

  @NonNull
  public final TextView tip4InitDefaultHouseholdTipDialog;

  @NonNull
  public final TextView tryInit4InitDefaultHouseholdTipDialog;

  /**
   * Only bind calls this, after confirming each of the six views exists.
   */
  private HouseholdDialogInitDefaultTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton4InitDefaultHouseholdTipDialog,
      @NonNull ImageButton closeImgButton4InitDefaultHouseholdTipDialog,
      @NonNull TextView dialogTitle4InitDefaultHouseholdTipDialog,
      @NonNull MaterialCardView processView4InitDefaultHouseholdTipDialog,
      @NonNull TextView tip4InitDefaultHouseholdTipDialog,
      @NonNull TextView tryInit4InitDefaultHouseholdTipDialog) {
    this.rootView = rootView;
    this.closeButton4InitDefaultHouseholdTipDialog = closeButton4InitDefaultHouseholdTipDialog;
    this.closeImgButton4InitDefaultHouseholdTipDialog = closeImgButton4InitDefaultHouseholdTipDialog;
    this.dialogTitle4InitDefaultHouseholdTipDialog = dialogTitle4InitDefaultHouseholdTipDialog;
    this.processView4InitDefaultHouseholdTipDialog = processView4InitDefaultHouseholdTipDialog;
    this.tip4InitDefaultHouseholdTipDialog = tip4InitDefaultHouseholdTipDialog;
    this.tryInit4InitDefaultHouseholdTipDialog = tryInit4InitDefaultHouseholdTipDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root gets no container layout params.
   */
  @NonNull
  public static HouseholdDialogInitDefaultTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HouseholdDialogInitDefaultTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself. If
    // attachToParent is set, addView then adds it to the parent, and bind receives the root rather
    // than the parent.
    View root = inflater.inflate(R.layout.household_dialog_init_default_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HouseholdDialogInitDefaultTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup. For example, if
    // closeButton4InitDefaultHouseholdTipDialog is found but
    // closeImgButton4InitDefaultHouseholdTipDialog is not, control leaves at the second check with
    // id set to the second id, and the first view found plays no further part.
    missingId: {
      id = R.id.closeButton4InitDefaultHouseholdTipDialog;
      MaterialButton closeButton4InitDefaultHouseholdTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButton4InitDefaultHouseholdTipDialog == null) {
        break missingId;
      }

      id = R.id.closeImgButton4InitDefaultHouseholdTipDialog;
      ImageButton closeImgButton4InitDefaultHouseholdTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeImgButton4InitDefaultHouseholdTipDialog == null) {
        break missingId;
      }

      id = R.id.dialogTitle4InitDefaultHouseholdTipDialog;
      TextView dialogTitle4InitDefaultHouseholdTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle4InitDefaultHouseholdTipDialog == null) {
        break missingId;
      }

      id = R.id.processView4InitDefaultHouseholdTipDialog;
      MaterialCardView processView4InitDefaultHouseholdTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (processView4InitDefaultHouseholdTipDialog == null) {
        break missingId;
      }

      id = R.id.tip4InitDefaultHouseholdTipDialog;
      TextView tip4InitDefaultHouseholdTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (tip4InitDefaultHouseholdTipDialog == null) {
        break missingId;
      }

      id = R.id.tryInit4InitDefaultHouseholdTipDialog;
      TextView tryInit4InitDefaultHouseholdTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (tryInit4InitDefaultHouseholdTipDialog == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. A root of any type other than ConstraintLayout
      // makes this cast throw ClassCastException.
      return new HouseholdDialogInitDefaultTipBinding((ConstraintLayout) rootView,
          closeButton4InitDefaultHouseholdTipDialog, closeImgButton4InitDefaultHouseholdTipDialog,
          dialogTitle4InitDefaultHouseholdTipDialog, processView4InitDefaultHouseholdTipDialog,
          tip4InitDefaultHouseholdTipDialog, tryInit4InitDefaultHouseholdTipDialog);
    }
    // Converts the failing id into its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, which keeps the promise of the @NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the dialog_meter_value_detail layout to typed public fields, so callers reach
 * them without their own findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up twenty child ids in a fixed order and calls the private
 * constructor only after all of them are found, so an instance never exists with a null field. A
 * lookup that comes back empty ends construction with a NullPointerException naming the missing
 * resource. Apart from these view references and the root, the binding keeps no state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Holds one reference per required view. The field list, the constructor parameters and the
 * lookups in bind all list the same twenty views, so adding or removing a view in the layout means
 * changing all three together.
 */
public final class DialogMeterValueDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the incoming view to
   * ConstraintLayout before storing it, so the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and marked NonNull because bind builds an instance only after
   * every lookup succeeded; callers can read them directly without null checks.
   */
  @NonNull
  public final MaterialButton bindQrcode4MeterValueDialog;

  @NonNull
  public final MaterialButton closeButtonTwo4MeterValueDialog;

  @NonNull
  public final ImageButton closeImgButton4MeterValueDialog;

  @NonNull
  public final TextView dialogTitle4MeterValueDialog;

  @NonNull
  public final TextView meterCode4MeterValueDialog;

  @NonNull
  public final TextView meterName4MeterValueDialog;

  @NonNull
  public final TextView meterPrepareAmount4MeterValueDialog;

  @NonNull
  public final LinearLayout meterPrepareAmountLayout4MeterValueDialog;

  @NonNull
  public final TextView meterPrepareMoney4MeterValueDialog;

  @NonNull
  public final LinearLayout meterPrepareMoneyLayout4MeterValueDialog;

  @NonNull
  public final TextView meterReadIndex4MeterValueDialog;

  @NonNull
  public final MaterialButton meterReadOrder4MeterValueDialog;

  @NonNull
  public final TextView meterValue4MeterValueDialog;

  @NonNull
  public final MaterialCardView meterValueDataCardView4MeterValueDialog;

  @NonNull
  public final LinearLayout meterValueLayout4MeterValueDialog;

  @NonNull
  public final TextView meterValueTime4MeterValueDialog;

  @NonNull
  public final TextView meterValueUser4MeterValueDialog;

  @NonNull
  public final MaterialButton moreMeterCycleRecord4MeterValueDialog;

  @NonNull
  public final MaterialButton toMeterDetail4MeterValueDialog;

  @NonNull
  public final MaterialButton updateMeterValue4MeterValueDialog;

  /**
   * Private so that bind is the only way to create an instance, which is what backs the NonNull
   * fields. Many parameters share a type (six MaterialButtons, nine TextViews), so a swapped pair
   * in bind's call would still compile and quietly bind the wrong views; argument order must
   * follow this list.
   */
  private DialogMeterValueDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bindQrcode4MeterValueDialog,
      @NonNull MaterialButton closeButtonTwo4MeterValueDialog,
      @NonNull ImageButton closeImgButton4MeterValueDialog,
      @NonNull TextView dialogTitle4MeterValueDialog, @NonNull TextView meterCode4MeterValueDialog,
      @NonNull TextView meterName4MeterValueDialog,
      @NonNull TextView meterPrepareAmount4MeterValueDialog,
      @NonNull LinearLayout meterPrepareAmountLayout4MeterValueDialog,
      @NonNull TextView meterPrepareMoney4MeterValueDialog,
      @NonNull LinearLayout meterPrepareMoneyLayout4MeterValueDialog,
      @NonNull TextView meterReadIndex4MeterValueDialog,
      @NonNull MaterialButton meterReadOrder4MeterValueDialog,
      @NonNull TextView meterValue4MeterValueDialog,
      @NonNull MaterialCardView meterValueDataCardView4MeterValueDialog,
      @NonNull LinearLayout meterValueLayout4MeterValueDialog,
      @NonNull TextView meterValueTime4MeterValueDialog,
      @NonNull TextView meterValueUser4MeterValueDialog,
      @NonNull MaterialButton moreMeterCycleRecord4MeterValueDialog,
      @NonNull MaterialButton toMeterDetail4MeterValueDialog,
      @NonNull MaterialButton updateMeterValue4MeterValueDialog) {
    this.rootView = rootView;
    this.bindQrcode4MeterValueDialog = bindQrcode4MeterValueDialog;
    this.closeButtonTwo4MeterValueDialog = closeButtonTwo4MeterValueDialog;
    this.closeImgButton4MeterValueDialog = closeImgButton4MeterValueDialog;
    this.dialogTitle4MeterValueDialog = dialogTitle4MeterValueDialog;
    this.meterCode4MeterValueDialog = meterCode4MeterValueDialog;
    this.meterName4MeterValueDialog = meterName4MeterValueDialog;
    this.meterPrepareAmount4MeterValueDialog = meterPrepareAmount4MeterValueDialog;
    this.meterPrepareAmountLayout4MeterValueDialog = meterPrepareAmountLayout4MeterValueDialog;
    this.meterPrepareMoney4MeterValueDialog = meterPrepareMoney4MeterValueDialog;
    this.meterPrepareMoneyLayout4MeterValueDialog = meterPrepareMoneyLayout4MeterValueDialog;
    this.meterReadIndex4MeterValueDialog = meterReadIndex4MeterValueDialog;
    this.meterReadOrder4MeterValueDialog = meterReadOrder4MeterValueDialog;
    this.meterValue4MeterValueDialog = meterValue4MeterValueDialog;
    this.meterValueDataCardView4MeterValueDialog = meterValueDataCardView4MeterValueDialog;
    this.meterValueLayout4MeterValueDialog = meterValueLayout4MeterValueDialog;
    this.meterValueTime4MeterValueDialog = meterValueTime4MeterValueDialog;
    this.meterValueUser4MeterValueDialog = meterValueUser4MeterValueDialog;
    this.moreMeterCycleRecord4MeterValueDialog = moreMeterCycleRecord4MeterValueDialog;
    this.toMeterDetail4MeterValueDialog = toMeterDetail4MeterValueDialog;
    this.updateMeterValue4MeterValueDialog = updateMeterValue4MeterValueDialog;
  }

  /**
   * Returns the same ConstraintLayout given to bind, typed more narrowly than the View that
   * ViewBinding declares, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeterValueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout parameters from and
    // the root element's layout_ attributes in the XML are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeterValueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return parent instead of
    // the layout's own root, and bind would then search the wrong view. Passing parent still lets
    // the inflater build the root's layout parameters from the parent's type.
    View root = inflater.inflate(R.layout.dialog_meter_value_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is missing, bind throws here after the tree already exists and, when
    // attachToParent was true, after it has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate. rootView must be a
   * ConstraintLayout whose descendants carry all twenty ids.
   */
  @NonNull
  public static DialogMeterValueDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported after the block.
    int id;
    // id is reassigned before each lookup, so that after a break it still holds the id that
    // failed. Lookups run in field order: if both meterName4MeterValueDialog and
    // meterValue4MeterValueDialog are absent, only meterName4MeterValueDialog is reported.
    missingId: {
      id = R.id.bindQrcode4MeterValueDialog;
      // findChildViewById takes its return type from the variable it is assigned to. A layout
      // element of a different class than declared here fails with ClassCastException at this
      // assignment, not with the missing-view message.
      MaterialButton bindQrcode4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (bindQrcode4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.closeButtonTwo4MeterValueDialog;
      MaterialButton closeButtonTwo4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonTwo4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.closeImgButton4MeterValueDialog;
      ImageButton closeImgButton4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeImgButton4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.dialogTitle4MeterValueDialog;
      TextView dialogTitle4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterCode4MeterValueDialog;
      TextView meterCode4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterCode4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterName4MeterValueDialog;
      TextView meterName4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterName4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmount4MeterValueDialog;
      TextView meterPrepareAmount4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmount4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountLayout4MeterValueDialog;
      LinearLayout meterPrepareAmountLayout4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountLayout4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoney4MeterValueDialog;
      TextView meterPrepareMoney4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoney4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyLayout4MeterValueDialog;
      LinearLayout meterPrepareMoneyLayout4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyLayout4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterReadIndex4MeterValueDialog;
      TextView meterReadIndex4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterReadIndex4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterReadOrder4MeterValueDialog;
      MaterialButton meterReadOrder4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterReadOrder4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterValue4MeterValueDialog;
      TextView meterValue4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValue4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterValueDataCardView4MeterValueDialog;
      MaterialCardView meterValueDataCardView4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValueDataCardView4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterValueLayout4MeterValueDialog;
      LinearLayout meterValueLayout4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValueLayout4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterValueTime4MeterValueDialog;
      TextView meterValueTime4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValueTime4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.meterValueUser4MeterValueDialog;
      TextView meterValueUser4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValueUser4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.moreMeterCycleRecord4MeterValueDialog;
      MaterialButton moreMeterCycleRecord4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (moreMeterCycleRecord4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.toMeterDetail4MeterValueDialog;
      MaterialButton toMeterDetail4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (toMeterDetail4MeterValueDialog == null) {
        break missingId;
      }

      id = R.id.updateMeterValue4MeterValueDialog;
      MaterialButton updateMeterValue4MeterValueDialog = ViewBindings.findChildViewById(rootView, id);
      if (updateMeterValue4MeterValueDialog == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast of rootView is the last check
      // and throws ClassCastException if the layout's root is some other type.
      return new DialogMeterValueDetailBinding((ConstraintLayout) rootView,
          bindQrcode4MeterValueDialog, closeButtonTwo4MeterValueDialog,
          closeImgButton4MeterValueDialog, dialogTitle4MeterValueDialog, meterCode4MeterValueDialog,
          meterName4MeterValueDialog, meterPrepareAmount4MeterValueDialog,
          meterPrepareAmountLayout4MeterValueDialog, meterPrepareMoney4MeterValueDialog,
          meterPrepareMoneyLayout4MeterValueDialog, meterReadIndex4MeterValueDialog,
          meterReadOrder4MeterValueDialog, meterValue4MeterValueDialog,
          meterValueDataCardView4MeterValueDialog, meterValueLayout4MeterValueDialog,
          meterValueTime4MeterValueDialog, meterValueUser4MeterValueDialog,
          moreMeterCycleRecord4MeterValueDialog, toMeterDetail4MeterValueDialog,
          updateMeterValue4MeterValueDialog);
    }
    // getResourceName turns the numeric id into package:type/entry form. A missing
    // toMeterDetail4MeterValueDialog is therefore reported as the app package followed by
    // id/toMeterDetail4MeterValueDialog.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, in keeping with the NonNull contract on bind
    // and on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

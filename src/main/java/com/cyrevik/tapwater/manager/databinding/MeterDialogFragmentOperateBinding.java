/*
 * Resolves the nine child views of the meter_dialog_fragment_operate layout, four MaterialButtons,
 * an ImageButton, three TextViews and a MaterialCardView, and stores them with the root
 * ConstraintLayout in final fields. inflate turns the layout into views and passes the root to
 * bind; bind can also take a root inflated by other means. bind looks ids up in declaration order,
 * leaves its labelled block at the first one that returns null and throws naming it, so an
 * instance exists only when all nine views were found.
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

public final class MeterDialogFragmentOperateBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is assigned once in the constructor and never reassigned, so the references
   * stay the same for as long as the binding is held.
   */
  @NonNull
  public final ImageButton closeImgButton4MeterFragmentOperateDialog;

  @NonNull
  public final MaterialButton deleteMeter4MeterFragmentOperateDialog;

  @NonNull
  public final TextView dialogTitle4MeterFragmentOperateDialog;

  @NonNull
  public final MaterialButton mainMeter4MeterFragmentOperateDialog;

  @NonNull
  public final TextView meterCode4MeterFragmentOperateDialog;

  @NonNull
  public final TextView meterName4MeterFragmentOperateDialog;

  @NonNull
  public final MaterialCardView meterValueDataCardView4MeterFragmentOperateDialog;

  @NonNull
  public final MaterialButton updateMeterInfo4MeterFragmentOperateDialog;

  @NonNull
  public final MaterialButton updateMeterReadIndex4MeterFragmentOperateDialog;

  /**
   * Takes the views in the same order bind finds them; adding a view to this binding needs a
   * field, a parameter here and a lookup in bind, kept in step.
   */
  private MeterDialogFragmentOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeImgButton4MeterFragmentOperateDialog,
      @NonNull MaterialButton deleteMeter4MeterFragmentOperateDialog,
      @NonNull TextView dialogTitle4MeterFragmentOperateDialog,
      @NonNull MaterialButton mainMeter4MeterFragmentOperateDialog,
      @NonNull TextView meterCode4MeterFragmentOperateDialog,
      @NonNull TextView meterName4MeterFragmentOperateDialog,
      @NonNull MaterialCardView meterValueDataCardView4MeterFragmentOperateDialog,
      @NonNull MaterialButton updateMeterInfo4MeterFragmentOperateDialog,
      @NonNull MaterialButton updateMeterReadIndex4MeterFragmentOperateDialog) {
    this.rootView = rootView;
    this.closeImgButton4MeterFragmentOperateDialog = closeImgButton4MeterFragmentOperateDialog;
    this.deleteMeter4MeterFragmentOperateDialog = deleteMeter4MeterFragmentOperateDialog;
    this.dialogTitle4MeterFragmentOperateDialog = dialogTitle4MeterFragmentOperateDialog;
    this.mainMeter4MeterFragmentOperateDialog = mainMeter4MeterFragmentOperateDialog;
    this.meterCode4MeterFragmentOperateDialog = meterCode4MeterFragmentOperateDialog;
    this.meterName4MeterFragmentOperateDialog = meterName4MeterFragmentOperateDialog;
    this.meterValueDataCardView4MeterFragmentOperateDialog = meterValueDataCardView4MeterFragmentOperateDialog;
    this.updateMeterInfo4MeterFragmentOperateDialog = updateMeterInfo4MeterFragmentOperateDialog;
    this.updateMeterReadIndex4MeterFragmentOperateDialog = updateMeterReadIndex4MeterFragmentOperateDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterDialogFragmentOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes have nothing to build params from, so its size
    // comes from whatever params it gets when it is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterDialogFragmentOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so this call returns the inflated root itself, which bind
    // must receive; a given parent is used only to make layout params.
    View root = inflater.inflate(R.layout.meter_dialog_fragment_operate, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterDialogFragmentOperateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.closeImgButton4MeterFragmentOperateDialog;
      // Typed locals check each found view's class at assignment: a view with this id that is not
      // an ImageButton raises ClassCastException here instead of reaching the missing-view
      // message.
      ImageButton closeImgButton4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeImgButton4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.deleteMeter4MeterFragmentOperateDialog;
      // The view found for this id must be a MaterialButton at runtime, and the same holds for the
      // other three button lookups.
      MaterialButton deleteMeter4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (deleteMeter4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.dialogTitle4MeterFragmentOperateDialog;
      TextView dialogTitle4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.mainMeter4MeterFragmentOperateDialog;
      MaterialButton mainMeter4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainMeter4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.meterCode4MeterFragmentOperateDialog;
      TextView meterCode4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterCode4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.meterName4MeterFragmentOperateDialog;
      TextView meterName4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterName4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.meterValueDataCardView4MeterFragmentOperateDialog;
      MaterialCardView meterValueDataCardView4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterValueDataCardView4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      id = R.id.updateMeterInfo4MeterFragmentOperateDialog;
      MaterialButton updateMeterInfo4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (updateMeterInfo4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      // Ninth and last lookup; past it, every id in the block has been found.
      id = R.id.updateMeterReadIndex4MeterFragmentOperateDialog;
      MaterialButton updateMeterReadIndex4MeterFragmentOperateDialog = ViewBindings.findChildViewById(rootView, id);
      if (updateMeterReadIndex4MeterFragmentOperateDialog == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; it runs only after all nine
      // lookups passed.
      return new MeterDialogFragmentOperateBinding((ConstraintLayout) rootView,
          closeImgButton4MeterFragmentOperateDialog, deleteMeter4MeterFragmentOperateDialog,
          dialogTitle4MeterFragmentOperateDialog, mainMeter4MeterFragmentOperateDialog,
          meterCode4MeterFragmentOperateDialog, meterName4MeterFragmentOperateDialog,
          meterValueDataCardView4MeterFragmentOperateDialog, updateMeterInfo4MeterFragmentOperateDialog,
          updateMeterReadIndex4MeterFragmentOperateDialog);
    }
    // Example: with meterName4MeterFragmentOperateDialog absent, the first five lookups succeed,
    // the sixth leaves id on that view's id, and the exception names it; the three views after it
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

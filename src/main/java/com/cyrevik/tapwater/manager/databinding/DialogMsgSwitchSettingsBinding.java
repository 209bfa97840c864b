/*
 * Binds the views of the dialog_msg_switch_settings layout to typed fields: a close button, eight
 * LinearLayout rows and eight SwitchMaterial switches whose names share suffixes such as
 * CycleBillConfirm and GzhInfo. Either inflate overload inflates the layout and passes its root to
 * bind. bind checks all seventeen ids and calls the private constructor only after each is found.
 * The first missing id aborts with a NullPointerException carrying that id's resource name, so a
 * returned instance never holds a null view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrevik.tapwater.manager.R;

/**
 * <p>消息推送 开关 设置 弹窗</p>
 */
public final class DialogMsgSwitchSettingsBinding implements ViewBinding {
  /**
   * The layout's top element must be a LinearLayout, because bind casts the passed view to that
   * type before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton4MsgSwitchSettingsDialog;

  /**
   * Rows and switches are stored as separate fields. Nothing in this class ties a row to the
   * switch with the same suffix; any such link is made by whoever uses the binding.
   */
  @NonNull
  public final LinearLayout rowCycleBillConfirm;

  @NonNull
  public final LinearLayout rowCycleRecord;

  @NonNull
  public final LinearLayout rowGzhInfo;

  @NonNull
  public final LinearLayout rowMoneyNotify;

  @NonNull
  public final LinearLayout rowPayNotify;

  @NonNull
  public final LinearLayout rowPhotoReport;

  @NonNull
  public final LinearLayout rowProcessTip;

  @NonNull
  public final LinearLayout rowSystemMsg;

  /**
   * Each switch keeps whatever checked state the layout gives it; this class neither reads nor
   * sets it.
   */
  @NonNull
  public final SwitchMaterial switchCycleBillConfirm;

  @NonNull
  public final SwitchMaterial switchCycleRecord;

  @NonNull
  public final SwitchMaterial switchGzhInfo;

  @NonNull
  public final SwitchMaterial switchMoneyNotify;

  @NonNull
  public final SwitchMaterial switchPayNotify;

  @NonNull
  public final SwitchMaterial switchPhotoReport;

  @NonNull
  public final SwitchMaterial switchProcessTip;

  @NonNull
  public final SwitchMaterial switchSystemMsg;

  /**
   * Private so that instances come only from bind. Eight LinearLayout parameters and eight
   * SwitchMaterial parameters sit side by side, so bind's argument order must follow this order
   * exactly: two swapped rows would still compile and bind the wrong views.
   */
  private DialogMsgSwitchSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton4MsgSwitchSettingsDialog,
      @NonNull LinearLayout rowCycleBillConfirm, @NonNull LinearLayout rowCycleRecord,
      @NonNull LinearLayout rowGzhInfo, @NonNull LinearLayout rowMoneyNotify,
      @NonNull LinearLayout rowPayNotify, @NonNull LinearLayout rowPhotoReport,
      @NonNull LinearLayout rowProcessTip, @NonNull LinearLayout rowSystemMsg,
      @NonNull SwitchMaterial switchCycleBillConfirm, @NonNull SwitchMaterial switchCycleRecord,
      @NonNull SwitchMaterial switchGzhInfo, @NonNull SwitchMaterial switchMoneyNotify,
      @NonNull SwitchMaterial switchPayNotify, @NonNull SwitchMaterial switchPhotoReport,
      @NonNull SwitchMaterial switchProcessTip, @NonNull SwitchMaterial switchSystemMsg) {
    this.rootView = rootView;
    this.closeButton4MsgSwitchSettingsDialog = closeButton4MsgSwitchSettingsDialog;
    this.rowCycleBillConfirm = rowCycleBillConfirm;
    this.rowCycleRecord = rowCycleRecord;
    this.rowGzhInfo = rowGzhInfo;
    this.rowMoneyNotify = rowMoneyNotify;
    this.rowPayNotify = rowPayNotify;
    this.rowPhotoReport = rowPhotoReport;
    this.rowProcessTip = rowProcessTip;
    this.rowSystemMsg = rowSystemMsg;
    this.switchCycleBillConfirm = switchCycleBillConfirm;
    this.switchCycleRecord = switchCycleRecord;
    this.switchGzhInfo = switchGzhInfo;
    this.switchMoneyNotify = switchMoneyNotify;
    this.switchPayNotify = switchPayNotify;
    this.switchPhotoReport = switchPhotoReport;
    this.switchProcessTip = switchProcessTip;
    this.switchSystemMsg = switchSystemMsg;
  }

  /**
   * Returns the root as its concrete LinearLayout type instead of plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMsgSwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes in the XML are not applied at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMsgSwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent.
    // Attaching is done by addView instead, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_msg_switch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the inflated tree has already been added to parent when attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static DialogMsgSwitchSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported after the block.
    int id;
    // Lookups go close button, then all rows, then all switches. If rowPhotoReport and
    // switchPhotoReport were both absent, the message would name rowPhotoReport.
    missingId: {
      id = R.id.closeButton4MsgSwitchSettingsDialog;
      // The variable's type drives the cast inside findChildViewById. A layout element of another
      // class fails here with ClassCastException rather than the missing-view message.
      ImageButton closeButton4MsgSwitchSettingsDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButton4MsgSwitchSettingsDialog == null) {
        break missingId;
      }

      id = R.id.rowCycleBillConfirm;
      LinearLayout rowCycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rowCycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.rowCycleRecord;
      LinearLayout rowCycleRecord = ViewBindings.findChildViewById(rootView, id);
      if (rowCycleRecord == null) {
        break missingId;
      }

      id = R.id.rowGzhInfo;
      LinearLayout rowGzhInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowGzhInfo == null) {
        break missingId;
      }

      id = R.id.rowMoneyNotify;
      LinearLayout rowMoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (rowMoneyNotify == null) {
        break missingId;
      }

      id = R.id.rowPayNotify;
      LinearLayout rowPayNotify = ViewBindings.findChildViewById(rootView, id);
      if (rowPayNotify == null) {
        break missingId;
      }

      id = R.id.rowPhotoReport;
      LinearLayout rowPhotoReport = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoReport == null) {
        break missingId;
      }

      id = R.id.rowProcessTip;
      LinearLayout rowProcessTip = ViewBindings.findChildViewById(rootView, id);
      if (rowProcessTip == null) {
        break missingId;
      }

      id = R.id.rowSystemMsg;
      LinearLayout rowSystemMsg = ViewBindings.findChildViewById(rootView, id);
      if (rowSystemMsg == null) {
        break missingId;
      }

      id = R.id.switchCycleBillConfirm;
      SwitchMaterial switchCycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (switchCycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.switchCycleRecord;
      SwitchMaterial switchCycleRecord = ViewBindings.findChildViewById(rootView, id);
      if (switchCycleRecord == null) {
        break missingId;
      }

      id = R.id.switchGzhInfo;
      SwitchMaterial switchGzhInfo = ViewBindings.findChildViewById(rootView, id);
      if (switchGzhInfo == null) {
        break missingId;
      }

      id = R.id.switchMoneyNotify;
      SwitchMaterial switchMoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchMoneyNotify == null) {
        break missingId;
      }

      id = R.id.switchPayNotify;
      SwitchMaterial switchPayNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchPayNotify == null) {
        break missingId;
      }

      id = R.id.switchPhotoReport;
      SwitchMaterial switchPhotoReport = ViewBindings.findChildViewById(rootView, id);
      if (switchPhotoReport == null) {
        break missingId;
      }

      id = R.id.switchProcessTip;
      SwitchMaterial switchProcessTip = ViewBindings.findChildViewById(rootView, id);
      if (switchProcessTip == null) {
        break missingId;
      }

      id = R.id.switchSystemMsg;
      SwitchMaterial switchSystemMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchSystemMsg == null) {
        break missingId;
      }

      // All seventeen views were found. The cast of rootView is the final check and throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogMsgSwitchSettingsBinding((LinearLayout) rootView,
          closeButton4MsgSwitchSettingsDialog, rowCycleBillConfirm, rowCycleRecord, rowGzhInfo,
          rowMoneyNotify, rowPayNotify, rowPhotoReport, rowProcessTip, rowSystemMsg,
          switchCycleBillConfirm, switchCycleRecord, switchGzhInfo, switchMoneyNotify,
          switchPayNotify, switchPhotoReport, switchProcessTip, switchSystemMsg);
    }
    // id still holds the value set just before the failed lookup, so the reported name is that of
    // the first absent view in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

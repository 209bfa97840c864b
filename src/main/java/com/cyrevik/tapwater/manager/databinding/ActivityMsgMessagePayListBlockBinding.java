/*
 * Gives typed, non-null access to the views of the activity_msg_message_pay_list_block layout,
 * whose root is a LinearLayout. inflate creates the tree and passes it to bind. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent; otherwise it passes
 * every reference to the private constructor, which stores them in final fields. One field is not
 * looked up at all: msgMessagePayBlockLayout is the root itself. The binding never queries the
 * tree again, so views that are added or replaced later are not reflected in its fields.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMsgMessagePayListBlockBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout; bind makes it the same object as
   * msgMessagePayBlockLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is set once by the constructor and holds a view that
   * bind found by id, so readers can use it without null checks.
   */
  @NonNull
  public final TextView msgMessagePayBlockBalanceDeductionTextView;

  @NonNull
  public final TextView msgMessagePayBlockCostTotalTextView;

  /**
   * Title views are bound as their own fields, separate from the value views they pair with by
   * name, so a layout that drops either one makes bind fail.
   */
  @NonNull
  public final TextView msgMessagePayBlockCostTotalTitleTextView;

  @NonNull
  public final TextView msgMessagePayBlockCreateTimeTextView;

  @NonNull
  public final TextView msgMessagePayBlockCycleDateTextView;

  @NonNull
  public final TextView msgMessagePayBlockCycleDateTitleTextView;

  /**
   * Buttons are only located here and no click listeners are set, so any behaviour must be
   * attached by the code that holds the binding.
   */
  @NonNull
  public final Button msgMessagePayBlockDetailsButton;

  /**
   * Not a lookup result: bind assigns it by casting rootView, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout msgMessagePayBlockLayout;

  @NonNull
  public final TextView msgMessagePayBlockPayIdTextView;

  @NonNull
  public final TextView msgMessagePayBlockPayIdTitleTextView;

  @NonNull
  public final TextView msgMessagePayBlockPayTimeTextView;

  @NonNull
  public final TextView msgMessagePayBlockPayTimeTitleTextView;

  @NonNull
  public final TextView msgMessagePayBlockPayWayTextView;

  @NonNull
  public final TextView msgMessagePayBlockPayWayTitleTextView;

  @NonNull
  public final TextView msgMessagePayBlockRealCostTotalTextView;

  @NonNull
  public final TextView msgMessagePayBlockRealCostTotalTitleTextView;

  @NonNull
  public final ImageView msgMessagePayBlockTipImage;

  @NonNull
  public final TextView msgMessagePayBlockTipLine;

  @NonNull
  public final LinearLayout msgMessagePayBlockTipLineLinearLayout;

  @NonNull
  public final LinearLayout msgMessagePayBlockTipLinearLayout;

  @NonNull
  public final TextView msgMessagePayBlockTipTitleTextView;

  @NonNull
  public final TextView msgMessagePayBlockTitleTextView;

  /**
   * Found by id below the root, so it is a nested ConstraintLayout and not the root LinearLayout.
   */
  @NonNull
  public final ConstraintLayout msgMessagePayBlockView;

  /**
   * Required like the visible views: if the layout lacks this guideline, bind fails even though
   * everything else is present.
   */
  @NonNull
  public final Guideline msgMessagePayBlockViewGuidelineV50;

  @NonNull
  public final Button msgMessagePayBlockViewPayAllButton;

  @NonNull
  public final Button msgMessagePayBlockViewPayWaitButton;

  /**
   * Private so instances only come from bind; the parameters arrive in the same order as the
   * fields are declared, and each one is stored in its field unchanged.
   */
  private ActivityMsgMessagePayListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgMessagePayBlockBalanceDeductionTextView,
      @NonNull TextView msgMessagePayBlockCostTotalTextView,
      @NonNull TextView msgMessagePayBlockCostTotalTitleTextView,
      @NonNull TextView msgMessagePayBlockCreateTimeTextView,
      @NonNull TextView msgMessagePayBlockCycleDateTextView,
      @NonNull TextView msgMessagePayBlockCycleDateTitleTextView,
      @NonNull Button msgMessagePayBlockDetailsButton,
      @NonNull LinearLayout msgMessagePayBlockLayout,
      @NonNull TextView msgMessagePayBlockPayIdTextView,
      @NonNull TextView msgMessagePayBlockPayIdTitleTextView,
      @NonNull TextView msgMessagePayBlockPayTimeTextView,
      @NonNull TextView msgMessagePayBlockPayTimeTitleTextView,
      @NonNull TextView msgMessagePayBlockPayWayTextView,
      @NonNull TextView msgMessagePayBlockPayWayTitleTextView,
      @NonNull TextView msgMessagePayBlockRealCostTotalTextView,
      @NonNull TextView msgMessagePayBlockRealCostTotalTitleTextView,
      @NonNull ImageView msgMessagePayBlockTipImage, @NonNull TextView msgMessagePayBlockTipLine,
      @NonNull LinearLayout msgMessagePayBlockTipLineLinearLayout,
      @NonNull LinearLayout msgMessagePayBlockTipLinearLayout,
      @NonNull TextView msgMessagePayBlockTipTitleTextView,
      @NonNull TextView msgMessagePayBlockTitleTextView,
      @NonNull ConstraintLayout msgMessagePayBlockView,
      @NonNull Guideline msgMessagePayBlockViewGuidelineV50,
      @NonNull Button msgMessagePayBlockViewPayAllButton,
      @NonNull Button msgMessagePayBlockViewPayWaitButton) {
    this.rootView = rootView;
    this.msgMessagePayBlockBalanceDeductionTextView = msgMessagePayBlockBalanceDeductionTextView;
    this.msgMessagePayBlockCostTotalTextView = msgMessagePayBlockCostTotalTextView;
    this.msgMessagePayBlockCostTotalTitleTextView = msgMessagePayBlockCostTotalTitleTextView;
    this.msgMessagePayBlockCreateTimeTextView = msgMessagePayBlockCreateTimeTextView;
    this.msgMessagePayBlockCycleDateTextView = msgMessagePayBlockCycleDateTextView;
    this.msgMessagePayBlockCycleDateTitleTextView = msgMessagePayBlockCycleDateTitleTextView;
    this.msgMessagePayBlockDetailsButton = msgMessagePayBlockDetailsButton;
    this.msgMessagePayBlockLayout = msgMessagePayBlockLayout;
    this.msgMessagePayBlockPayIdTextView = msgMessagePayBlockPayIdTextView;
    this.msgMessagePayBlockPayIdTitleTextView = msgMessagePayBlockPayIdTitleTextView;
    this.msgMessagePayBlockPayTimeTextView = msgMessagePayBlockPayTimeTextView;
    this.msgMessagePayBlockPayTimeTitleTextView = msgMessagePayBlockPayTimeTitleTextView;
    this.msgMessagePayBlockPayWayTextView = msgMessagePayBlockPayWayTextView;
    this.msgMessagePayBlockPayWayTitleTextView = msgMessagePayBlockPayWayTitleTextView;
    this.msgMessagePayBlockRealCostTotalTextView = msgMessagePayBlockRealCostTotalTextView;
    this.msgMessagePayBlockRealCostTotalTitleTextView = msgMessagePayBlockRealCostTotalTitleTextView;
    this.msgMessagePayBlockTipImage = msgMessagePayBlockTipImage;
    this.msgMessagePayBlockTipLine = msgMessagePayBlockTipLine;
    this.msgMessagePayBlockTipLineLinearLayout = msgMessagePayBlockTipLineLinearLayout;
    this.msgMessagePayBlockTipLinearLayout = msgMessagePayBlockTipLinearLayout;
    this.msgMessagePayBlockTipTitleTextView = msgMessagePayBlockTipTitleTextView;
    this.msgMessagePayBlockTitleTextView = msgMessagePayBlockTitleTextView;
    this.msgMessagePayBlockView = msgMessagePayBlockView;
    this.msgMessagePayBlockViewGuidelineV50 = msgMessagePayBlockViewGuidelineV50;
    this.msgMessagePayBlockViewPayAllButton = msgMessagePayBlockViewPayAllButton;
    this.msgMessagePayBlockViewPayWaitButton = msgMessagePayBlockViewPayWaitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgMessagePayListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgMessagePayListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching happens through addView, so bind receives the layout's own root in
    // both cases. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_msg_message_pay_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgMessagePayListBlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.msgMessagePayBlockBalanceDeductionTextView;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this id but a different class throws ClassCastException here rather than
      // reaching the null check.
      TextView msgMessagePayBlockBalanceDeductionTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockBalanceDeductionTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockCostTotalTextView;
      TextView msgMessagePayBlockCostTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockCostTotalTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockCostTotalTitleTextView;
      TextView msgMessagePayBlockCostTotalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockCostTotalTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockCreateTimeTextView;
      TextView msgMessagePayBlockCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockCycleDateTextView;
      TextView msgMessagePayBlockCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockCycleDateTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockCycleDateTitleTextView;
      TextView msgMessagePayBlockCycleDateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockCycleDateTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockDetailsButton;
      Button msgMessagePayBlockDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockDetailsButton == null) {
        break missingId;
      }

      // Taken from the root with no id lookup, so id is not updated and no missing-view message
      // can name this field. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout msgMessagePayBlockLayout = (LinearLayout) rootView;

      id = R.id.msgMessagePayBlockPayIdTextView;
      TextView msgMessagePayBlockPayIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockPayIdTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockPayIdTitleTextView;
      TextView msgMessagePayBlockPayIdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockPayIdTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockPayTimeTextView;
      TextView msgMessagePayBlockPayTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockPayTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockPayTimeTitleTextView;
      TextView msgMessagePayBlockPayTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockPayTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockPayWayTextView;
      TextView msgMessagePayBlockPayWayTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockPayWayTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockPayWayTitleTextView;
      TextView msgMessagePayBlockPayWayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockPayWayTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockRealCostTotalTextView;
      TextView msgMessagePayBlockRealCostTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockRealCostTotalTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockRealCostTotalTitleTextView;
      TextView msgMessagePayBlockRealCostTotalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockRealCostTotalTitleTextView == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both this image and the title text view
      // were missing, the message names the image, because it is checked first and the block is
      // left at once.
      id = R.id.msgMessagePayBlockTipImage;
      ImageView msgMessagePayBlockTipImage = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockTipImage == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockTipLine;
      TextView msgMessagePayBlockTipLine = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockTipLine == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockTipLineLinearLayout;
      LinearLayout msgMessagePayBlockTipLineLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockTipLineLinearLayout == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockTipLinearLayout;
      LinearLayout msgMessagePayBlockTipLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockTipLinearLayout == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockTipTitleTextView;
      TextView msgMessagePayBlockTipTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockTipTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockTitleTextView;
      TextView msgMessagePayBlockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockView;
      ConstraintLayout msgMessagePayBlockView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockView == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockViewGuidelineV50;
      Guideline msgMessagePayBlockViewGuidelineV50 = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockViewGuidelineV50 == null) {
        break missingId;
      }

      id = R.id.msgMessagePayBlockViewPayAllButton;
      Button msgMessagePayBlockViewPayAllButton = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockViewPayAllButton == null) {
        break missingId;
      }

      // Last lookup; passing it means every required view exists, so the constructor below
      // receives no nulls.
      id = R.id.msgMessagePayBlockViewPayWaitButton;
      Button msgMessagePayBlockViewPayWaitButton = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayBlockViewPayWaitButton == null) {
        break missingId;
      }

      // This cast yields the same object already cast for msgMessagePayBlockLayout, so rootView
      // and that field refer to one view.
      return new ActivityMsgMessagePayListBlockBinding((LinearLayout) rootView,
          msgMessagePayBlockBalanceDeductionTextView, msgMessagePayBlockCostTotalTextView,
          msgMessagePayBlockCostTotalTitleTextView, msgMessagePayBlockCreateTimeTextView,
          msgMessagePayBlockCycleDateTextView, msgMessagePayBlockCycleDateTitleTextView,
          msgMessagePayBlockDetailsButton, msgMessagePayBlockLayout, msgMessagePayBlockPayIdTextView,
          msgMessagePayBlockPayIdTitleTextView, msgMessagePayBlockPayTimeTextView,
          msgMessagePayBlockPayTimeTitleTextView, msgMessagePayBlockPayWayTextView,
          msgMessagePayBlockPayWayTitleTextView, msgMessagePayBlockRealCostTotalTextView,
          msgMessagePayBlockRealCostTotalTitleTextView, msgMessagePayBlockTipImage,
          msgMessagePayBlockTipLine, msgMessagePayBlockTipLineLinearLayout,
          msgMessagePayBlockTipLinearLayout, msgMessagePayBlockTipTitleTextView,
          msgMessagePayBlockTitleTextView, msgMessagePayBlockView,
          msgMessagePayBlockViewGuidelineV50, msgMessagePayBlockViewPayAllButton,
          msgMessagePayBlockViewPayWaitButton);
    }
    // Reached only through a break, so id still holds the last value assigned, the one whose
    // lookup returned null. For example, if only the pay time value view is missing, the message
    // carries the resource name of R.id.msgMessagePayBlockPayTimeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

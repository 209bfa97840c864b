/*
 * Gathers fifteen typed views from an inflated
 * R.layout.activity_msg_todo_photoreportconfirm_list_block tree behind one object whose root is a
 * LinearLayout. inflate creates the tree and passes its root to bind, and bind can also wrap a
 * tree that other code inflated. bind looks up fourteen children by id and takes the root itself
 * as the fifteenth. It throws on the first missing child, so a returned binding never holds a null
 * field. The root is stored twice, as rootView and as msgTodoPhotoReportConfirmBlockLayout.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMsgTodoPhotoreportconfirmListBlockBinding implements ViewBinding {
  /**
   * Same object as msgTodoPhotoReportConfirmBlockLayout; it stays private and is reached through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout msgTodoPhotoReportConfirmBlockButtonLayout;

  @NonNull
  public final Button msgTodoPhotoReportConfirmBlockConfirmButton;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockCreateTimeTextView;

  @NonNull
  public final Button msgTodoPhotoReportConfirmBlockIgnoreButton;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout msgTodoPhotoReportConfirmBlockLayout;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockMeterTextView;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockMeterTitleTextView;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockReportTimeTextView;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockReportTimeTitleTextView;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockReporterTextView;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockReporterTitleTextView;

  /**
   * Typed as plain View, so it offers no widget-specific methods without a cast.
   */
  @NonNull
  public final View msgTodoPhotoReportConfirmBlockTipLine;

  @NonNull
  public final LinearLayout msgTodoPhotoReportConfirmBlockTipLineLinearLayout;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmBlockTitleTextView;

  /**
   * A ConstraintLayout found among the root's descendants; unlike
   * msgTodoPhotoReportConfirmBlockLayout, it is a separate object from the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout msgTodoPhotoReportConfirmBlockView;

  /**
   * bind is the only caller, and it passes the root twice: once as rootView and once as
   * msgTodoPhotoReportConfirmBlockLayout.
   */
  private ActivityMsgTodoPhotoreportconfirmListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout msgTodoPhotoReportConfirmBlockButtonLayout,
      @NonNull Button msgTodoPhotoReportConfirmBlockConfirmButton,
      @NonNull TextView msgTodoPhotoReportConfirmBlockCreateTimeTextView,
      @NonNull Button msgTodoPhotoReportConfirmBlockIgnoreButton,
      @NonNull LinearLayout msgTodoPhotoReportConfirmBlockLayout,
      @NonNull TextView msgTodoPhotoReportConfirmBlockMeterTextView,
      @NonNull TextView msgTodoPhotoReportConfirmBlockMeterTitleTextView,
      @NonNull TextView msgTodoPhotoReportConfirmBlockReportTimeTextView,
      @NonNull TextView msgTodoPhotoReportConfirmBlockReportTimeTitleTextView,
      @NonNull TextView msgTodoPhotoReportConfirmBlockReporterTextView,
      @NonNull TextView msgTodoPhotoReportConfirmBlockReporterTitleTextView,
      @NonNull View msgTodoPhotoReportConfirmBlockTipLine,
      @NonNull LinearLayout msgTodoPhotoReportConfirmBlockTipLineLinearLayout,
      @NonNull TextView msgTodoPhotoReportConfirmBlockTitleTextView,
      @NonNull ConstraintLayout msgTodoPhotoReportConfirmBlockView) {
    this.rootView = rootView;
    this.msgTodoPhotoReportConfirmBlockButtonLayout = msgTodoPhotoReportConfirmBlockButtonLayout;
    this.msgTodoPhotoReportConfirmBlockConfirmButton = msgTodoPhotoReportConfirmBlockConfirmButton;
    this.msgTodoPhotoReportConfirmBlockCreateTimeTextView = msgTodoPhotoReportConfirmBlockCreateTimeTextView;
    this.msgTodoPhotoReportConfirmBlockIgnoreButton = msgTodoPhotoReportConfirmBlockIgnoreButton;
    this.msgTodoPhotoReportConfirmBlockLayout = msgTodoPhotoReportConfirmBlockLayout;
    this.msgTodoPhotoReportConfirmBlockMeterTextView = msgTodoPhotoReportConfirmBlockMeterTextView;
    this.msgTodoPhotoReportConfirmBlockMeterTitleTextView = msgTodoPhotoReportConfirmBlockMeterTitleTextView;
    this.msgTodoPhotoReportConfirmBlockReportTimeTextView = msgTodoPhotoReportConfirmBlockReportTimeTextView;
    this.msgTodoPhotoReportConfirmBlockReportTimeTitleTextView = msgTodoPhotoReportConfirmBlockReportTimeTitleTextView;
    this.msgTodoPhotoReportConfirmBlockReporterTextView = msgTodoPhotoReportConfirmBlockReporterTextView;
    this.msgTodoPhotoReportConfirmBlockReporterTitleTextView = msgTodoPhotoReportConfirmBlockReporterTitleTextView;
    this.msgTodoPhotoReportConfirmBlockTipLine = msgTodoPhotoReportConfirmBlockTipLine;
    this.msgTodoPhotoReportConfirmBlockTipLineLinearLayout = msgTodoPhotoReportConfirmBlockTipLineLinearLayout;
    this.msgTodoPhotoReportConfirmBlockTitleTextView = msgTodoPhotoReportConfirmBlockTitleTextView;
    this.msgTodoPhotoReportConfirmBlockView = msgTodoPhotoReportConfirmBlockView;
  }

  /**
   * Returns the LinearLayout that bind received, which is also
   * msgTodoPhotoReportConfirmBlockLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its XML layout_ attributes produce no
   * layout params.
   */
  @NonNull
  public static ActivityMsgTodoPhotoreportconfirmListBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgTodoPhotoreportconfirmListBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the call returns the inflated root, not parent. When
    // parent is given, it is still used to build the root's layout params. Attaching happens
    // separately and only on request, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_msg_todo_photoreportconfirm_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from the button layout to the block view, so when several
   * children are absent the reported id is the first one in that order. A root that is not a
   * LinearLayout is rejected by a cast partway through, before the later ids are checked.
   */
  @NonNull
  public static ActivityMsgTodoPhotoreportconfirmListBlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.msgTodoPhotoReportConfirmBlockButtonLayout;
      // findChildViewById returns a generic type, so its result is cast on assignment. A view with
      // this id that is not a LinearLayout therefore throws ClassCastException instead of counting
      // as missing.
      LinearLayout msgTodoPhotoReportConfirmBlockButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockButtonLayout == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockConfirmButton;
      Button msgTodoPhotoReportConfirmBlockConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockConfirmButton == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockCreateTimeTextView;
      TextView msgTodoPhotoReportConfirmBlockCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockIgnoreButton;
      Button msgTodoPhotoReportConfirmBlockIgnoreButton = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockIgnoreButton == null) {
        break missingId;
      }

      // This view is taken from the root by a cast instead of by id lookup, so it is the same
      // object as rootView. A root of another type throws ClassCastException here, before the
      // remaining ids are checked.
      LinearLayout msgTodoPhotoReportConfirmBlockLayout = (LinearLayout) rootView;

      id = R.id.msgTodoPhotoReportConfirmBlockMeterTextView;
      TextView msgTodoPhotoReportConfirmBlockMeterTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockMeterTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockMeterTitleTextView;
      TextView msgTodoPhotoReportConfirmBlockMeterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockMeterTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockReportTimeTextView;
      TextView msgTodoPhotoReportConfirmBlockReportTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockReportTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockReportTimeTitleTextView;
      TextView msgTodoPhotoReportConfirmBlockReportTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockReportTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockReporterTextView;
      TextView msgTodoPhotoReportConfirmBlockReporterTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockReporterTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockReporterTitleTextView;
      TextView msgTodoPhotoReportConfirmBlockReporterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockReporterTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockTipLine;
      // Declared as plain View, so no cast is applied to the lookup result; this step can fail
      // only when the id is absent, never because of the view's class.
      View msgTodoPhotoReportConfirmBlockTipLine = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockTipLine == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockTipLineLinearLayout;
      LinearLayout msgTodoPhotoReportConfirmBlockTipLineLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockTipLineLinearLayout == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockTitleTextView;
      TextView msgTodoPhotoReportConfirmBlockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmBlockView;
      ConstraintLayout msgTodoPhotoReportConfirmBlockView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmBlockView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; the earlier cast at the block layout has
      // already proved it is a LinearLayout.
      return new ActivityMsgTodoPhotoreportconfirmListBlockBinding((LinearLayout) rootView,
          msgTodoPhotoReportConfirmBlockButtonLayout, msgTodoPhotoReportConfirmBlockConfirmButton,
          msgTodoPhotoReportConfirmBlockCreateTimeTextView, msgTodoPhotoReportConfirmBlockIgnoreButton,
          msgTodoPhotoReportConfirmBlockLayout, msgTodoPhotoReportConfirmBlockMeterTextView,
          msgTodoPhotoReportConfirmBlockMeterTitleTextView,
          msgTodoPhotoReportConfirmBlockReportTimeTextView,
          msgTodoPhotoReportConfirmBlockReportTimeTitleTextView,
          msgTodoPhotoReportConfirmBlockReporterTextView,
          msgTodoPhotoReportConfirmBlockReporterTitleTextView, msgTodoPhotoReportConfirmBlockTipLine,
          msgTodoPhotoReportConfirmBlockTipLineLinearLayout,
          msgTodoPhotoReportConfirmBlockTitleTextView, msgTodoPhotoReportConfirmBlockView);
    }
    // Reached only by a break, with id holding the first absent child. The name comes back as
    // package:type/entry, for example ending in id/msgTodoPhotoReportConfirmBlockTipLine when that
    // view is missing, and becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

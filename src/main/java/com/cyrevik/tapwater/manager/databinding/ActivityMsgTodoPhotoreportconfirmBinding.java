/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * looking each one up. A caller gets an instance from inflate, which inflates
 * R.layout.activity_msg_todo_photoreportconfirm and hands the root to bind. A caller can also call
 * bind directly on a view tree that was inflated elsewhere. bind resolves seven required children
 * by id and builds the instance through the private constructor, or throws if any one is absent,
 * so every public field of a returned binding is non-null. No field changes after construction.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMsgTodoPhotoreportconfirmBinding implements ViewBinding {
  /**
   * The inflated root itself; it is reached only through getRoot and is cast to ConstraintLayout
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline msgTodoPhotoReportConfirmNoTodoGuideline;

  @NonNull
  public final ImageView msgTodoPhotoReportConfirmNoTodoImage;

  @NonNull
  public final ConstraintLayout msgTodoPhotoReportConfirmNoTodoLayout;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmNoTodoTextView;

  @NonNull
  public final RecyclerView msgTodoPhotoReportConfirmRecordList;

  @NonNull
  public final TextView msgTodoPhotoReportConfirmWaitSizeTextView;

  @NonNull
  public final ImageButton quitMsgTodoPhotoReportConfirmButton;

  /**
   * Private so that bind is the only way to create an instance, which is what guarantees that each
   * argument was found in the tree.
   */
  private ActivityMsgTodoPhotoreportconfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline msgTodoPhotoReportConfirmNoTodoGuideline,
      @NonNull ImageView msgTodoPhotoReportConfirmNoTodoImage,
      @NonNull ConstraintLayout msgTodoPhotoReportConfirmNoTodoLayout,
      @NonNull TextView msgTodoPhotoReportConfirmNoTodoTextView,
      @NonNull RecyclerView msgTodoPhotoReportConfirmRecordList,
      @NonNull TextView msgTodoPhotoReportConfirmWaitSizeTextView,
      @NonNull ImageButton quitMsgTodoPhotoReportConfirmButton) {
    this.rootView = rootView;
    this.msgTodoPhotoReportConfirmNoTodoGuideline = msgTodoPhotoReportConfirmNoTodoGuideline;
    this.msgTodoPhotoReportConfirmNoTodoImage = msgTodoPhotoReportConfirmNoTodoImage;
    this.msgTodoPhotoReportConfirmNoTodoLayout = msgTodoPhotoReportConfirmNoTodoLayout;
    this.msgTodoPhotoReportConfirmNoTodoTextView = msgTodoPhotoReportConfirmNoTodoTextView;
    this.msgTodoPhotoReportConfirmRecordList = msgTodoPhotoReportConfirmRecordList;
    this.msgTodoPhotoReportConfirmWaitSizeTextView = msgTodoPhotoReportConfirmWaitSizeTextView;
    this.quitMsgTodoPhotoReportConfirmButton = quitMsgTodoPhotoReportConfirmButton;
  }

  /**
   * Returns the root view that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and its XML layout_ attributes
   * are not turned into layout params.
   */
  @NonNull
  public static ActivityMsgTodoPhotoreportconfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgTodoPhotoreportconfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes LayoutInflater return the inflated root rather than
    // parent, while a non-null parent still supplies the root's layout params. The root is then
    // attached by hand only when asked. With attachToParent true and a null parent, addView fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_msg_todo_photoreportconfirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in a fixed order, guideline first and close button last, so when several
   * are missing only the earliest is named. Nothing is stored unless all seven are found.
   */
  @NonNull
  public static ActivityMsgTodoPhotoreportconfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.msgTodoPhotoReportConfirmNoTodoGuideline;
      Guideline msgTodoPhotoReportConfirmNoTodoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmNoTodoGuideline == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmNoTodoImage;
      ImageView msgTodoPhotoReportConfirmNoTodoImage = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmNoTodoImage == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmNoTodoLayout;
      ConstraintLayout msgTodoPhotoReportConfirmNoTodoLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmNoTodoLayout == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmNoTodoTextView;
      TextView msgTodoPhotoReportConfirmNoTodoTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmNoTodoTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmRecordList;
      RecyclerView msgTodoPhotoReportConfirmRecordList = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmRecordList == null) {
        break missingId;
      }

      id = R.id.msgTodoPhotoReportConfirmWaitSizeTextView;
      TextView msgTodoPhotoReportConfirmWaitSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoPhotoReportConfirmWaitSizeTextView == null) {
        break missingId;
      }

      id = R.id.quitMsgTodoPhotoReportConfirmButton;
      ImageButton quitMsgTodoPhotoReportConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMsgTodoPhotoReportConfirmButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type fails
      // here with ClassCastException even though every child was found.
      return new ActivityMsgTodoPhotoreportconfirmBinding((ConstraintLayout) rootView,
          msgTodoPhotoReportConfirmNoTodoGuideline, msgTodoPhotoReportConfirmNoTodoImage,
          msgTodoPhotoReportConfirmNoTodoLayout, msgTodoPhotoReportConfirmNoTodoTextView,
          msgTodoPhotoReportConfirmRecordList, msgTodoPhotoReportConfirmWaitSizeTextView,
          quitMsgTodoPhotoReportConfirmButton);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    // getResourceName turns that id into the package:type/entry form, for example a name ending in
    // id/msgTodoPhotoReportConfirmRecordList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

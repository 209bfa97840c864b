/*
 * Gives typed, non-null access to the views of the activity_msg_message_pay layout. Both inflate
 * methods build the view tree and hand it to bind. bind finds each required child by id, and only
 * when all are found does it call the private constructor, which stores them in final fields. A
 * caller can skip inflation and call bind on a tree it already has, as long as its root is a
 * ConstraintLayout holding every id. Once built, the references never change.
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

public final class ActivityMsgMessagePayBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView msgMessagePayRecordList;

  @NonNull
  public final Guideline msgMessagePayRecordNoDataGuideline;

  @NonNull
  public final ImageView msgMessagePayRecordNoDataImage;

  /**
   * Found by id below the root, so it is a nested ConstraintLayout and a different object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout msgMessagePayRecordNoDataLayout;

  @NonNull
  public final TextView msgMessagePayRecordNoDataTextView;

  @NonNull
  public final ImageButton quitMsgMessagePayButton;

  /**
   * Private so that every instance comes from bind, after all lookups have succeeded.
   */
  private ActivityMsgMessagePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView msgMessagePayRecordList,
      @NonNull Guideline msgMessagePayRecordNoDataGuideline,
      @NonNull ImageView msgMessagePayRecordNoDataImage,
      @NonNull ConstraintLayout msgMessagePayRecordNoDataLayout,
      @NonNull TextView msgMessagePayRecordNoDataTextView,
      @NonNull ImageButton quitMsgMessagePayButton) {
    this.rootView = rootView;
    this.msgMessagePayRecordList = msgMessagePayRecordList;
    this.msgMessagePayRecordNoDataGuideline = msgMessagePayRecordNoDataGuideline;
    this.msgMessagePayRecordNoDataImage = msgMessagePayRecordNoDataImage;
    this.msgMessagePayRecordNoDataLayout = msgMessagePayRecordNoDataLayout;
    this.msgMessagePayRecordNoDataTextView = msgMessagePayRecordNoDataTextView;
    this.quitMsgMessagePayButton = quitMsgMessagePayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgMessagePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgMessagePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent only supplies layout params here.
    // Attaching is done by addView below, so bind receives the layout's own root in both cases.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_msg_message_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgMessagePayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.msg_message_pay_record_list;
      RecyclerView msgMessagePayRecordList = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayRecordList == null) {
        break missingId;
      }

      id = R.id.msgMessagePayRecordNoDataGuideline;
      Guideline msgMessagePayRecordNoDataGuideline = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayRecordNoDataGuideline == null) {
        break missingId;
      }

      id = R.id.msgMessagePayRecordNoDataImage;
      ImageView msgMessagePayRecordNoDataImage = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayRecordNoDataImage == null) {
        break missingId;
      }

      id = R.id.msgMessagePayRecordNoDataLayout;
      ConstraintLayout msgMessagePayRecordNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayRecordNoDataLayout == null) {
        break missingId;
      }

      id = R.id.msgMessagePayRecordNoDataTextView;
      TextView msgMessagePayRecordNoDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessagePayRecordNoDataTextView == null) {
        break missingId;
      }

      id = R.id.quitMsgMessagePayButton;
      ImageButton quitMsgMessagePayButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMsgMessagePayButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMsgMessagePayBinding((ConstraintLayout) rootView, msgMessagePayRecordList,
          msgMessagePayRecordNoDataGuideline, msgMessagePayRecordNoDataImage,
          msgMessagePayRecordNoDataLayout, msgMessagePayRecordNoDataTextView,
          quitMsgMessagePayButton);
    }
    // Reached only by a break, so id still holds the value whose lookup returned null. For
    // example, if the record list is present but the guideline is not, id is
    // R.id.msgMessagePayRecordNoDataGuideline, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

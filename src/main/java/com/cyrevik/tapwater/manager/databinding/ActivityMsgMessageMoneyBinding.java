/*
 * Binds a layout whose ConstraintLayout root contains a record list, a no-data group with image,
 * text and guideline, and a quit button, exposing each as a typed field. Both inflate overloads
 * lead into bind, which looks up the six children in a fixed order and throws on the first one
 * absent, so a built instance holds only non-null views.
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

public final class ActivityMsgMessageMoneyBinding implements ViewBinding {
  /**
   * Not looked up: bind casts the view it is given to ConstraintLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView msgMessageMoneyRecordList;

  @NonNull
  public final Guideline msgMessageMoneyRecordNoDataGuideline;

  @NonNull
  public final ImageView msgMessageMoneyRecordNoDataImage;

  @NonNull
  public final ConstraintLayout msgMessageMoneyRecordNoDataLayout;

  @NonNull
  public final TextView msgMessageMoneyRecordNoDataTextView;

  @NonNull
  public final ImageButton quitMsgMessageMoneyButton;

  private ActivityMsgMessageMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView msgMessageMoneyRecordList,
      @NonNull Guideline msgMessageMoneyRecordNoDataGuideline,
      @NonNull ImageView msgMessageMoneyRecordNoDataImage,
      @NonNull ConstraintLayout msgMessageMoneyRecordNoDataLayout,
      @NonNull TextView msgMessageMoneyRecordNoDataTextView,
      @NonNull ImageButton quitMsgMessageMoneyButton) {
    this.rootView = rootView;
    this.msgMessageMoneyRecordList = msgMessageMoneyRecordList;
    this.msgMessageMoneyRecordNoDataGuideline = msgMessageMoneyRecordNoDataGuideline;
    this.msgMessageMoneyRecordNoDataImage = msgMessageMoneyRecordNoDataImage;
    this.msgMessageMoneyRecordNoDataLayout = msgMessageMoneyRecordNoDataLayout;
    this.msgMessageMoneyRecordNoDataTextView = msgMessageMoneyRecordNoDataTextView;
    this.quitMsgMessageMoneyButton = quitMsgMessageMoneyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgMessageMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build layout params, with attachment always false;
   * addView runs afterwards only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityMsgMessageMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_message_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgMessageMoneyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id left at the id just tried, which the code
    // after the block turns into the error message.
    missingId: {
      // This resource id is snake_case while the field is camelCase, so if this view is absent the
      // message names msg_message_money_record_list, not the field name.
      id = R.id.msg_message_money_record_list;
      RecyclerView msgMessageMoneyRecordList = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyRecordList == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyRecordNoDataGuideline;
      Guideline msgMessageMoneyRecordNoDataGuideline = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyRecordNoDataGuideline == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyRecordNoDataImage;
      ImageView msgMessageMoneyRecordNoDataImage = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyRecordNoDataImage == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyRecordNoDataLayout;
      ConstraintLayout msgMessageMoneyRecordNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyRecordNoDataLayout == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyRecordNoDataTextView;
      TextView msgMessageMoneyRecordNoDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyRecordNoDataTextView == null) {
        break missingId;
      }

      id = R.id.quitMsgMessageMoneyButton;
      ImageButton quitMsgMessageMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMsgMessageMoneyButton == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityMsgMessageMoneyBinding((ConstraintLayout) rootView,
          msgMessageMoneyRecordList, msgMessageMoneyRecordNoDataGuideline,
          msgMessageMoneyRecordNoDataImage, msgMessageMoneyRecordNoDataLayout,
          msgMessageMoneyRecordNoDataTextView, quitMsgMessageMoneyButton);
    }
    // The message uses the resource name of the last id tried, e.g. a missing quit button yields
    // one ending in id/quitMsgMessageMoneyButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one inflated block of the household list layout to typed fields: a guideline, an unbind
 * image button, two text views and an image view, all found under a ConstraintLayout root. Either
 * inflate overload inflates the layout and passes the root to bind, or a caller can call bind on a
 * view it inflated itself. bind finds every child by id before it builds the object, so a returned
 * binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdWxUserListBlockBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it receives, so it is the same object the caller passed
   * in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline h50Guideline;

  /**
   * 解绑按钮
   */
  @NonNull
  public final ImageButton unBindButton;

  @NonNull
  public final TextView wxUserBindTimeTextView;

  /**
   * 微信用户头像
   */
  @NonNull
  public final ImageView wxUserIconImageView;

  @NonNull
  public final TextView wxUserNameTextView;

  private ActivityHouseholdWxUserListBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline h50Guideline, @NonNull ImageButton unBindButton,
      @NonNull TextView wxUserBindTimeTextView, @NonNull ImageView wxUserIconImageView,
      @NonNull TextView wxUserNameTextView) {
    this.rootView = rootView;
    this.h50Guideline = h50Guideline;
    this.unBindButton = unBindButton;
    this.wxUserBindTimeTextView = wxUserBindTimeTextView;
    this.wxUserIconImageView = wxUserIconImageView;
    this.wxUserNameTextView = wxUserNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdWxUserListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdWxUserListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here;
    // the view is attached only through the addView call below.
    View root = inflater.inflate(R.layout.activity_household_wx_user_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdWxUserListBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so when a view is absent the break leaves id
    // naming that exact view. Lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.h50_guideline;
      Guideline h50Guideline = ViewBindings.findChildViewById(rootView, id);
      if (h50Guideline == null) {
        break missingId;
      }

      id = R.id.unBindButton;
      ImageButton unBindButton = ViewBindings.findChildViewById(rootView, id);
      if (unBindButton == null) {
        break missingId;
      }

      id = R.id.wxUserBindTimeTextView;
      TextView wxUserBindTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (wxUserBindTimeTextView == null) {
        break missingId;
      }

      id = R.id.wxUserIconImageView;
      ImageView wxUserIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (wxUserIconImageView == null) {
        break missingId;
      }

      id = R.id.wxUserNameTextView;
      TextView wxUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (wxUserNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityHouseholdWxUserListBlockBinding((ConstraintLayout) rootView, h50Guideline,
          unBindButton, wxUserBindTimeTextView, wxUserIconImageView, wxUserNameTextView);
    }
    // For example, if only wxUserNameTextView is absent, id still holds R.id.wxUserNameTextView,
    // and the message ends with that id's resource name in package:id/wxUserNameTextView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

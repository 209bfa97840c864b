/*
 * Gives typed access to the views of the activity_user_profile layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind looks up eight required
 * views by id, then either constructs the binding from them or throws a NullPointerException
 * naming the first one absent. The binding only holds references into that tree.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowChangePassword;

  @NonNull
  public final LinearLayout rowLogout;

  @NonNull
  public final LinearLayout rowNickName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEnterprise;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRoles;

  /**
   * The argument order must match the call in bind; several parameters share a type, so swapping
   * two of them would still compile but attach fields to the wrong views.
   */
  private ActivityUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowChangePassword, @NonNull LinearLayout rowLogout,
      @NonNull LinearLayout rowNickName, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEnterprise, @NonNull TextView tvNickName, @NonNull TextView tvPhone,
      @NonNull TextView tvRoles) {
    this.rootView = rootView;
    this.rowChangePassword = rowChangePassword;
    this.rowLogout = rowLogout;
    this.rowNickName = rowNickName;
    this.toolbar = toolbar;
    this.tvEnterprise = tvEnterprise;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvRoles = tvRoles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the inflated root, not the parent,
    // is what comes back, which bind requires.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups run in the order written, so with both toolbar and tvPhone missing, the check for
    // toolbar fails first and tvPhone is never looked up.
    missingId: {
      id = R.id.rowChangePassword;
      LinearLayout rowChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rowChangePassword == null) {
        break missingId;
      }

      id = R.id.rowLogout;
      LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.rowNickName;
      LinearLayout rowNickName = ViewBindings.findChildViewById(rootView, id);
      if (rowNickName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view with this id that is not a MaterialToolbar makes the assignment throw
      // ClassCastException rather than the missing-view error.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEnterprise;
      TextView tvEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterprise == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRoles;
      TextView tvRoles = ViewBindings.findChildViewById(rootView, id);
      if (tvRoles == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the return type of
      // getRoot.
      return new ActivityUserProfileBinding((LinearLayout) rootView, rowChangePassword, rowLogout,
          rowNickName, toolbar, tvEnterprise, tvNickName, tvPhone, tvRoles);
    }
    // id still holds the failed lookup, and getResourceName expands it to a full name, for example
    // one ending in id/tvRoles, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

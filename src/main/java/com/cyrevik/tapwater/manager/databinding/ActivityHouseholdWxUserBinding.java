/*
 * Gives typed access to the twelve required views of the activity_household_wx_user layout, under
 * a ConstraintLayout root; among them are a RecyclerView, a SafeNestedScrollView, a TableLayout,
 * and several TextViews and buttons. The inflate overloads create the tree from that layout and
 * hand its root to bind, the only caller of the private constructor. bind resolves each child by
 * id in field order and returns a holder whose public final fields keep those references. Any
 * absent child aborts the whole binding with a NullPointerException naming the first missing id,
 * so no partially filled instance is ever built.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeNestedScrollView;

public final class ActivityHouseholdWxUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backFromHouseholdWxUserButton;

  @NonNull
  public final TextView householdName4WxUserTextView;

  @NonNull
  public final TextView householdNoWxUserListTextView;

  @NonNull
  public final TextView householdNumber4WxUserTextView;

  @NonNull
  public final RecyclerView householdWxUserListRecyclerView;

  @NonNull
  public final SafeNestedScrollView householdWxUserListScrollView;

  @NonNull
  public final TextView householdWxUserListTitleTextView;

  @NonNull
  public final TableLayout householdWxUserTableLayout;

  @NonNull
  public final TextView householdWxUserTitleTextView;

  @NonNull
  public final TextView mainTitle4WxUserTextView;

  @NonNull
  public final ImageButton moreOperation4HouseholdWxUserButton;

  @NonNull
  public final Button showWxUserBindQrCode;

  private ActivityHouseholdWxUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backFromHouseholdWxUserButton,
      @NonNull TextView householdName4WxUserTextView,
      @NonNull TextView householdNoWxUserListTextView,
      @NonNull TextView householdNumber4WxUserTextView,
      @NonNull RecyclerView householdWxUserListRecyclerView,
      @NonNull SafeNestedScrollView householdWxUserListScrollView,
      @NonNull TextView householdWxUserListTitleTextView,
      @NonNull TableLayout householdWxUserTableLayout,
      @NonNull TextView householdWxUserTitleTextView, @NonNull TextView mainTitle4WxUserTextView,
      @NonNull ImageButton moreOperation4HouseholdWxUserButton,
      @NonNull Button showWxUserBindQrCode) {
    this.rootView = rootView;
    this.backFromHouseholdWxUserButton = backFromHouseholdWxUserButton;
    this.householdName4WxUserTextView = householdName4WxUserTextView;
    this.householdNoWxUserListTextView = householdNoWxUserListTextView;
    this.householdNumber4WxUserTextView = householdNumber4WxUserTextView;
    this.householdWxUserListRecyclerView = householdWxUserListRecyclerView;
    this.householdWxUserListScrollView = householdWxUserListScrollView;
    this.householdWxUserListTitleTextView = householdWxUserListTitleTextView;
    this.householdWxUserTableLayout = householdWxUserTableLayout;
    this.householdWxUserTitleTextView = householdWxUserTitleTextView;
    this.mainTitle4WxUserTextView = mainTitle4WxUserTextView;
    this.moreOperation4HouseholdWxUserButton = moreOperation4HouseholdWxUserButton;
    this.showWxUserBindQrCode = showWxUserBindQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdWxUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path with no parent: the root is returned unattached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdWxUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is handed to the inflater only so the root gets layout params matching
    // it. Attaching is done separately by addView, which requires parent to be non-null when
    // attachToParent is true, and bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_household_wx_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdWxUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Each lookup uses findChildViewById, which checks the root's descendants and never the root
      // itself; if the root is not a ViewGroup, every lookup yields null and the back button's id
      // is reported.
      id = R.id.backFromHouseholdWxUserButton;
      ImageButton backFromHouseholdWxUserButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromHouseholdWxUserButton == null) {
        break missingId;
      }

      id = R.id.householdName4WxUserTextView;
      TextView householdName4WxUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdName4WxUserTextView == null) {
        break missingId;
      }

      id = R.id.householdNoWxUserListTextView;
      TextView householdNoWxUserListTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdNoWxUserListTextView == null) {
        break missingId;
      }

      id = R.id.householdNumber4WxUserTextView;
      TextView householdNumber4WxUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdNumber4WxUserTextView == null) {
        break missingId;
      }

      id = R.id.householdWxUserListRecyclerView;
      RecyclerView householdWxUserListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserListRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdWxUserListScrollView;
      // The found view must be an instance of SafeNestedScrollView: the generic lookup casts to
      // the local's declared type, so a view with this id of another class throws
      // ClassCastException here instead of taking the missing-id path.
      SafeNestedScrollView householdWxUserListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserListScrollView == null) {
        break missingId;
      }

      id = R.id.householdWxUserListTitleTextView;
      TextView householdWxUserListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserListTitleTextView == null) {
        break missingId;
      }

      id = R.id.householdWxUserTableLayout;
      // Nesting depth does not matter: the search covers the whole subtree under the root, so a
      // child of this TableLayout resolves the same way as a direct child of the root.
      TableLayout householdWxUserTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserTableLayout == null) {
        break missingId;
      }

      id = R.id.householdWxUserTitleTextView;
      TextView householdWxUserTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserTitleTextView == null) {
        break missingId;
      }

      id = R.id.mainTitle4WxUserTextView;
      TextView mainTitle4WxUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle4WxUserTextView == null) {
        break missingId;
      }

      id = R.id.moreOperation4HouseholdWxUserButton;
      ImageButton moreOperation4HouseholdWxUserButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOperation4HouseholdWxUserButton == null) {
        break missingId;
      }

      id = R.id.showWxUserBindQrCode;
      Button showWxUserBindQrCode = ViewBindings.findChildViewById(rootView, id);
      if (showWxUserBindQrCode == null) {
        break missingId;
      }

      // All twelve references are passed in field order; the cast to ConstraintLayout is the only
      // check on the root and throws ClassCastException for any other root class.
      return new ActivityHouseholdWxUserBinding((ConstraintLayout) rootView,
          backFromHouseholdWxUserButton, householdName4WxUserTextView,
          householdNoWxUserListTextView, householdNumber4WxUserTextView,
          householdWxUserListRecyclerView, householdWxUserListScrollView,
          householdWxUserListTitleTextView, householdWxUserTableLayout, householdWxUserTitleTextView,
          mainTitle4WxUserTextView, moreOperation4HouseholdWxUserButton, showWxUserBindQrCode);
    }
    // If, say, everything up to mainTitle4WxUserTextView exists but
    // moreOperation4HouseholdWxUserButton is absent, the message ends with that button's
    // package:id/entry name, and the remaining lookup for showWxUserBindQrCode never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

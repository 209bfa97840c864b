/*
 * Wraps the activity_merchant_authorize_manage layout in a typed holder: a ConstraintLayout root
 * with an add button, a back image, a progress bar, a list, a swipe-to-refresh container, a tab
 * bar, a toolbar and an empty-state text. inflate produces the view tree and passes its root to
 * bind, and bind resolves the eight children by id in a fixed order. Either all eight are found
 * and an instance comes back, or the first id that is absent is reported in a
 * NullPointerException.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.cyrevik.tapwater.manager.R;

public final class ActivityMerchantAuthorizeManageBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind casts the incoming view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddAuthorize4AuthorizeManage;

  @NonNull
  public final ImageView ivBack4AuthorizeManage;

  @NonNull
  public final ProgressBar progressBar4AuthorizeManage;

  @NonNull
  public final RecyclerView rvAuthorizeManage;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh4AuthorizeManage;

  @NonNull
  public final TabLayout tabLayout4AuthorizeManage;

  @NonNull
  public final LinearLayout toolbar4AuthorizeManage;

  @NonNull
  public final TextView tvEmpty4AuthorizeManage;

  /**
   * Reachable only through bind, which passes views it has already checked for null.
   */
  private ActivityMerchantAuthorizeManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddAuthorize4AuthorizeManage, @NonNull ImageView ivBack4AuthorizeManage,
      @NonNull ProgressBar progressBar4AuthorizeManage,
      @NonNull RecyclerView rvAuthorizeManage,
      @NonNull SwipeRefreshLayout swipeRefresh4AuthorizeManage,
      @NonNull TabLayout tabLayout4AuthorizeManage, @NonNull LinearLayout toolbar4AuthorizeManage,
      @NonNull TextView tvEmpty4AuthorizeManage) {
    this.rootView = rootView;
    this.btnAddAuthorize4AuthorizeManage = btnAddAuthorize4AuthorizeManage;
    this.ivBack4AuthorizeManage = ivBack4AuthorizeManage;
    this.progressBar4AuthorizeManage = progressBar4AuthorizeManage;
    this.rvAuthorizeManage = rvAuthorizeManage;
    this.swipeRefresh4AuthorizeManage = swipeRefresh4AuthorizeManage;
    this.tabLayout4AuthorizeManage = tabLayout4AuthorizeManage;
    this.toolbar4AuthorizeManage = toolbar4AuthorizeManage;
    this.tvEmpty4AuthorizeManage = tvEmpty4AuthorizeManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantAuthorizeManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantAuthorizeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout's own top view,
    // which bind needs as its search root.
    View root = inflater.inflate(R.layout.activity_merchant_authorize_manage, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantAuthorizeManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first failure; id always holds the id of the
    // lookup that was last tried.
    missingId: {
      id = R.id.btnAddAuthorize4AuthorizeManage;
      Button btnAddAuthorize4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAuthorize4AuthorizeManage == null) {
        break missingId;
      }

      id = R.id.ivBack4AuthorizeManage;
      ImageView ivBack4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (ivBack4AuthorizeManage == null) {
        break missingId;
      }

      id = R.id.progressBar4AuthorizeManage;
      ProgressBar progressBar4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4AuthorizeManage == null) {
        break missingId;
      }

      id = R.id.rvAuthorizeManage;
      // The list is searched for under rootView as a whole, so it is found even when it sits
      // inside the swipe-refresh container.
      RecyclerView rvAuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthorizeManage == null) {
        break missingId;
      }

      id = R.id.swipeRefresh4AuthorizeManage;
      // The declared type must match the view in the layout; a view of another class under this id
      // fails the assignment with a ClassCastException rather than the missing-view error.
      SwipeRefreshLayout swipeRefresh4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh4AuthorizeManage == null) {
        break missingId;
      }

      id = R.id.tabLayout4AuthorizeManage;
      TabLayout tabLayout4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout4AuthorizeManage == null) {
        break missingId;
      }

      id = R.id.toolbar4AuthorizeManage;
      LinearLayout toolbar4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (toolbar4AuthorizeManage == null) {
        break missingId;
      }

      id = R.id.tvEmpty4AuthorizeManage;
      TextView tvEmpty4AuthorizeManage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty4AuthorizeManage == null) {
        break missingId;
      }

      // All eight views were found, so every field of the new instance is non-null.
      return new ActivityMerchantAuthorizeManageBinding((ConstraintLayout) rootView,
          btnAddAuthorize4AuthorizeManage, ivBack4AuthorizeManage, progressBar4AuthorizeManage,
          rvAuthorizeManage, swipeRefresh4AuthorizeManage, tabLayout4AuthorizeManage,
          toolbar4AuthorizeManage, tvEmpty4AuthorizeManage);
    }
    // Example: a layout without tvEmpty4AuthorizeManage passes the first seven checks, breaks at
    // the eighth, and the message names that id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the activity_auto_billing_detail layout into an object holding typed references to its 13
 * child views. Both inflate overloads build the view tree with LayoutInflater and then call bind.
 * bind looks up each required id under the root in a fixed order and passes the results to the
 * private constructor. When a view is missing, bind throws instead of returning a partly filled
 * binding. As a result, every binding that exists holds all 13 views plus its LinearLayout root.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;

/**
 * Instances come only from bind, because the constructor is private, so each public field holds a
 * view that bind found. The fields are final, so a binding stays tied to the single view tree it
 * was built from.
 */
public final class ActivityAutoBillingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDetailList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDetailListTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExecuteTime;

  @NonNull
  public final TextView tvLoadMoreError;

  @NonNull
  public final TextView tvLoadingMore;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final TextView tvNotifyStats;

  @NonNull
  public final TextView tvSettleStats;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskType;

  /**
   * Does no lookups or checks of its own and relies on bind having rejected every null view first.
   */
  private ActivityAutoBillingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDetailList,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDetailListTitle,
      @NonNull TextView tvEmpty, @NonNull TextView tvExecuteTime, @NonNull TextView tvLoadMoreError,
      @NonNull TextView tvLoadingMore, @NonNull TextView tvNoMore, @NonNull TextView tvNotifyStats,
      @NonNull TextView tvSettleStats, @NonNull TextView tvTaskStatus, @NonNull TextView tvTaskType) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvDetailList = rvDetailList;
    this.toolbar = toolbar;
    this.tvDetailListTitle = tvDetailListTitle;
    this.tvEmpty = tvEmpty;
    this.tvExecuteTime = tvExecuteTime;
    this.tvLoadMoreError = tvLoadMoreError;
    this.tvLoadingMore = tvLoadingMore;
    this.tvNoMore = tvNoMore;
    this.tvNotifyStats = tvNotifyStats;
    this.tvSettleStats = tvSettleStats;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskType = tvTaskType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params, and nothing attaches it; the
    // caller must place getRoot() in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than the
    // parent, which gives bind the view it expects. Attaching is then done by hand, and
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_auto_billing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. If both progressBar and tvEmpty are
      // absent, the message names progressBar, because the block is left at the first miss and
      // later ids are never checked.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDetailList;
      RecyclerView rvDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDetailListTitle;
      TextView tvDetailListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailListTitle == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvExecuteTime;
      TextView tvExecuteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteTime == null) {
        break missingId;
      }

      id = R.id.tvLoadMoreError;
      TextView tvLoadMoreError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreError == null) {
        break missingId;
      }

      id = R.id.tvLoadingMore;
      TextView tvLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMore == null) {
        break missingId;
      }

      id = R.id.tvNoMore;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.tvNotifyStats;
      TextView tvNotifyStats = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyStats == null) {
        break missingId;
      }

      id = R.id.tvSettleStats;
      TextView tvSettleStats = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleStats == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskType;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      // The cast runs only after all 13 lookups succeed, so a root that is not a LinearLayout
      // fails here with a ClassCastException, not with the missing-view message.
      return new ActivityAutoBillingDetailBinding((LinearLayout) rootView, progressBar, rvDetailList,
          toolbar, tvDetailListTitle, tvEmpty, tvExecuteTime, tvLoadMoreError, tvLoadingMore,
          tvNoMore, tvNotifyStats, tvSettleStats, tvTaskStatus, tvTaskType);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g.
    // "com.cyrevik.tapwater.manager:id/tvEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never have to null-check the binding or
    // any of its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

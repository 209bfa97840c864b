/*
 * Binds the activity_auto_billing_home layout to 19 typed view references. The children include a
 * button, two LinearLayout sections, a ProgressBar, a RecyclerView, a SwipeRefreshLayout, a
 * toolbar and a set of TextViews. Control runs from inflate to LayoutInflater, then optionally to
 * parent.addView, then to bind. bind resolves each id under the root and only then calls the
 * private constructor. A single absent id stops the whole binding with an exception naming that
 * id, so no binding object ever exists with an empty field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

/**
 * bind is the only caller of the private constructor and checks every view before calling it, so
 * code using this class can read any public field without a null check. The references are final
 * and belong to one inflated tree; inflating again gives a new, independent binding.
 */
public final class ActivityAutoBillingHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLaunchAutoBilling;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCancelledCount;

  @NonNull
  public final TextView tvCompletedCount;

  @NonNull
  public final TextView tvFailedCount;

  @NonNull
  public final TextView tvLoadMoreError;

  @NonNull
  public final TextView tvLoadingMore;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final TextView tvPendingCount;

  @NonNull
  public final TextView tvRunningCount;

  @NonNull
  public final TextView tvStatsError;

  @NonNull
  public final TextView tvTaskEmpty;

  @NonNull
  public final TextView tvTaskListTitle;

  @NonNull
  public final TextView tvTodayStatus;

  /**
   * Assigns the 20 arguments to the fields as given, with no validation; bind supplies the checked
   * values, so a new factory path would have to keep the same non-null guarantee.
   */
  private ActivityAutoBillingHomeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLaunchAutoBilling, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvTaskList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCancelledCount,
      @NonNull TextView tvCompletedCount, @NonNull TextView tvFailedCount,
      @NonNull TextView tvLoadMoreError, @NonNull TextView tvLoadingMore, @NonNull TextView tvNoMore,
      @NonNull TextView tvPendingCount, @NonNull TextView tvRunningCount,
      @NonNull TextView tvStatsError, @NonNull TextView tvTaskEmpty,
      @NonNull TextView tvTaskListTitle, @NonNull TextView tvTodayStatus) {
    this.rootView = rootView;
    this.btnLaunchAutoBilling = btnLaunchAutoBilling;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.rvTaskList = rvTaskList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvCancelledCount = tvCancelledCount;
    this.tvCompletedCount = tvCompletedCount;
    this.tvFailedCount = tvFailedCount;
    this.tvLoadMoreError = tvLoadMoreError;
    this.tvLoadingMore = tvLoadingMore;
    this.tvNoMore = tvNoMore;
    this.tvPendingCount = tvPendingCount;
    this.tvRunningCount = tvRunningCount;
    this.tvStatsError = tvStatsError;
    this.tvTaskEmpty = tvTaskEmpty;
    this.tvTaskListTitle = tvTaskListTitle;
    this.tvTodayStatus = tvTodayStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching; the returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root. Attaching is then done separately below. A
    // caller asking to attach must pass a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_auto_billing_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called whether or not the root was attached, so both paths apply the same
    // required-view checks.
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillingHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The ids are checked one by one from btnLaunchAutoBilling to tvTodayStatus. For example, if
      // only layoutError and tvStatsError are missing, id still holds R.id.layoutError when the
      // block exits, and tvStatsError is never looked up.
      id = R.id.btnLaunchAutoBilling;
      MaterialButton btnLaunchAutoBilling = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchAutoBilling == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvTaskList;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCancelledCount;
      TextView tvCancelledCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledCount == null) {
        break missingId;
      }

      id = R.id.tvCompletedCount;
      TextView tvCompletedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedCount == null) {
        break missingId;
      }

      id = R.id.tvFailedCount;
      TextView tvFailedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedCount == null) {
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

      id = R.id.tvPendingCount;
      TextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      id = R.id.tvRunningCount;
      TextView tvRunningCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningCount == null) {
        break missingId;
      }

      id = R.id.tvStatsError;
      TextView tvStatsError = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsError == null) {
        break missingId;
      }

      id = R.id.tvTaskEmpty;
      TextView tvTaskEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskEmpty == null) {
        break missingId;
      }

      id = R.id.tvTaskListTitle;
      TextView tvTaskListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskListTitle == null) {
        break missingId;
      }

      id = R.id.tvTodayStatus;
      TextView tvTodayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStatus == null) {
        break missingId;
      }

      // The cast is applied to the root that was passed in and runs only after all 19 lookups
      // succeed. A root of another type fails here with a ClassCastException instead of the
      // missing-view message.
      return new ActivityAutoBillingHomeBinding((LinearLayout) rootView, btnLaunchAutoBilling,
          layoutContent, layoutError, progressBar, rvTaskList, swipeRefresh, toolbar,
          tvCancelledCount, tvCompletedCount, tvFailedCount, tvLoadMoreError, tvLoadingMore,
          tvNoMore, tvPendingCount, tvRunningCount, tvStatsError, tvTaskEmpty, tvTaskListTitle,
          tvTodayStatus);
    }
    // getResourceName turns the numeric id into its full resource name, so the message can name
    // the missing view. For example, it would read "com.cyrevik.tapwater.manager:id/tvTaskEmpty"
    // if that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used here instead of returning null, so callers never receive a
    // binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

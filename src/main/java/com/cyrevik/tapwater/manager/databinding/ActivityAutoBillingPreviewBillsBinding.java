/*
 * Inflates and binds the activity_auto_billing_preview_bills layout, giving typed access to 9
 * child views plus the root. inflate builds the tree through LayoutInflater, optionally adds it to
 * a parent, and hands it to bind. bind looks up each id under the root, stops at the first one it
 * cannot find, and throws with that id's name. Only when every lookup succeeds does bind call the
 * private constructor, so every binding holds every view.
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
import com.cyrevik.tapwater.manager.R;

/**
 * Created only through bind, so each final field refers to a view that was present in the bound
 * tree.
 */
public final class ActivityAutoBillingPreviewBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBillList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoadMoreError;

  @NonNull
  public final TextView tvLoadingMore;

  @NonNull
  public final TextView tvNoMore;

  /**
   * Performs plain field assignment; the non-null guarantee comes entirely from bind, which checks
   * each view before calling here.
   */
  private ActivityAutoBillingPreviewBillsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvBillList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmpty,
      @NonNull TextView tvLoadMoreError, @NonNull TextView tvLoadingMore, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.rvBillList = rvBillList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvLoadMoreError = tvLoadMoreError;
    this.tvLoadingMore = tvLoadingMore;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillingPreviewBillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillingPreviewBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, because attachToRoot is false here. Attaching
    // is done by addView only when asked, and attachToParent true needs a non-null parent to avoid
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_auto_billing_preview_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillingPreviewBillsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Ids are checked in the order they appear below. If both rvBillList and tvNoMore are
      // absent, the error names rvBillList, because the block exits before tvNoMore is looked up.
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

      id = R.id.rvBillList;
      RecyclerView rvBillList = ViewBindings.findChildViewById(rootView, id);
      if (rvBillList == null) {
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

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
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

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException, and that
      // happens only after all 9 lookups have passed.
      return new ActivityAutoBillingPreviewBillsBinding((LinearLayout) rootView, layoutError,
          progressBar, rvBillList, swipeRefresh, toolbar, tvEmpty, tvLoadMoreError, tvLoadingMore,
          tvNoMore);
    }
    // Names the missing view in the exception message, e.g.
    // "com.cyrevik.tapwater.manager:id/rvBillList".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception instead of a null return, so callers never
    // need to handle a partly bound layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

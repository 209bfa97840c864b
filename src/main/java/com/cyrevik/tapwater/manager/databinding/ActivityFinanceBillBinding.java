/*
 * Looks up and holds typed references to twenty-one child views of the activity_finance_bill
 * layout and its ConstraintLayout root. Each inflate overload inflates the layout and passes the
 * result to bind. bind checks each id in field order and either returns a holder built by the
 * private constructor or throws a NullPointerException naming the first id it did not find. The
 * public fields are final and assigned once, so a holder keeps pointing at the same views for its
 * whole lifetime.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Only bind reaches the private constructor, so a holder never has a null field.
 */
public final class ActivityFinanceBillBinding implements ViewBinding {
  /**
   * The same view object that was given to bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView billContentScroll;

  /**
   * This field is a MaterialCardView, not a layout. bind requires the view under this id to be a
   * MaterialCardView or a subclass, otherwise assigning the lookup result throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView billEmptyView;

  @NonNull
  public final TextView billErrorText;

  @NonNull
  public final LinearLayout billErrorView;

  @NonNull
  public final LinearLayout billLoadingView;

  @NonNull
  public final TextView billOfflineBanner;

  @NonNull
  public final Button billRetryButton;

  @NonNull
  public final SwipeRefreshLayout billSwipeRefresh;

  @NonNull
  public final ProgressBar billSyncProgress;

  @NonNull
  public final MaterialToolbar billToolbar;

  @NonNull
  public final RecyclerView cycleList;

  @NonNull
  public final TextView loadMoreCycles;

  @NonNull
  public final TextView overviewAmounts;

  @NonNull
  public final TextView overviewBilled;

  @NonNull
  public final MaterialCardView overviewCard;

  @NonNull
  public final TextView overviewCollectRate;

  @NonNull
  public final TextView overviewFootnote;

  @NonNull
  public final TextView overviewPaid;

  @NonNull
  public final TextView overviewSettleRate;

  @NonNull
  public final TextView overviewUncleared;

  @NonNull
  public final TextView scopeSummary;

  /**
   * Stores its arguments without checks; bind has already rejected any null before calling it.
   */
  private ActivityFinanceBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView billContentScroll, @NonNull MaterialCardView billEmptyView,
      @NonNull TextView billErrorText, @NonNull LinearLayout billErrorView,
      @NonNull LinearLayout billLoadingView, @NonNull TextView billOfflineBanner,
      @NonNull Button billRetryButton, @NonNull SwipeRefreshLayout billSwipeRefresh,
      @NonNull ProgressBar billSyncProgress, @NonNull MaterialToolbar billToolbar,
      @NonNull RecyclerView cycleList, @NonNull TextView loadMoreCycles,
      @NonNull TextView overviewAmounts, @NonNull TextView overviewBilled,
      @NonNull MaterialCardView overviewCard, @NonNull TextView overviewCollectRate,
      @NonNull TextView overviewFootnote, @NonNull TextView overviewPaid,
      @NonNull TextView overviewSettleRate, @NonNull TextView overviewUncleared,
      @NonNull TextView scopeSummary) {
    this.rootView = rootView;
    this.billContentScroll = billContentScroll;
    this.billEmptyView = billEmptyView;
    this.billErrorText = billErrorText;
    this.billErrorView = billErrorView;
    this.billLoadingView = billLoadingView;
    this.billOfflineBanner = billOfflineBanner;
    this.billRetryButton = billRetryButton;
    this.billSwipeRefresh = billSwipeRefresh;
    this.billSyncProgress = billSyncProgress;
    this.billToolbar = billToolbar;
    this.cycleList = cycleList;
    this.loadMoreCycles = loadMoreCycles;
    this.overviewAmounts = overviewAmounts;
    this.overviewBilled = overviewBilled;
    this.overviewCard = overviewCard;
    this.overviewCollectRate = overviewCollectRate;
    this.overviewFootnote = overviewFootnote;
    this.overviewPaid = overviewPaid;
    this.overviewSettleRate = overviewSettleRate;
    this.overviewUncleared = overviewUncleared;
    this.scopeSummary = scopeSummary;
  }

  /**
   * Returns ConstraintLayout rather than View, which spares callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there is nothing to base the root's layout parameters on, and the root is
   * returned unattached.
   */
  @NonNull
  public static ActivityFinanceBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static ActivityFinanceBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root itself for bind; with true it
    // would return parent. parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_finance_bill, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the root remains a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything; it only searches the given view's subtree, in field order, and
   * stops at the first id that is missing.
   */
  @NonNull
  public static ActivityFinanceBillBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    // The block can be left only by a break or by the return, so the statements after it run only
    // when some lookup failed.
    missingId: {
      // id is set before each lookup so a break leaves it on the failed view. For example, with
      // billErrorText absent, billContentScroll and billEmptyView pass, id becomes
      // R.id.billErrorText, and the break exits holding that value.
      id = R.id.billContentScroll;
      NestedScrollView billContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (billContentScroll == null) {
        break missingId;
      }

      id = R.id.billEmptyView;
      MaterialCardView billEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (billEmptyView == null) {
        break missingId;
      }

      id = R.id.billErrorText;
      TextView billErrorText = ViewBindings.findChildViewById(rootView, id);
      if (billErrorText == null) {
        break missingId;
      }

      id = R.id.billErrorView;
      LinearLayout billErrorView = ViewBindings.findChildViewById(rootView, id);
      if (billErrorView == null) {
        break missingId;
      }

      id = R.id.billLoadingView;
      LinearLayout billLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (billLoadingView == null) {
        break missingId;
      }

      id = R.id.billOfflineBanner;
      TextView billOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (billOfflineBanner == null) {
        break missingId;
      }

      id = R.id.billRetryButton;
      Button billRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (billRetryButton == null) {
        break missingId;
      }

      id = R.id.billSwipeRefresh;
      SwipeRefreshLayout billSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (billSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.billSyncProgress;
      ProgressBar billSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (billSyncProgress == null) {
        break missingId;
      }

      id = R.id.billToolbar;
      MaterialToolbar billToolbar = ViewBindings.findChildViewById(rootView, id);
      if (billToolbar == null) {
        break missingId;
      }

      id = R.id.cycleList;
      RecyclerView cycleList = ViewBindings.findChildViewById(rootView, id);
      if (cycleList == null) {
        break missingId;
      }

      id = R.id.loadMoreCycles;
      TextView loadMoreCycles = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreCycles == null) {
        break missingId;
      }

      id = R.id.overviewAmounts;
      TextView overviewAmounts = ViewBindings.findChildViewById(rootView, id);
      if (overviewAmounts == null) {
        break missingId;
      }

      id = R.id.overviewBilled;
      TextView overviewBilled = ViewBindings.findChildViewById(rootView, id);
      if (overviewBilled == null) {
        break missingId;
      }

      id = R.id.overviewCard;
      MaterialCardView overviewCard = ViewBindings.findChildViewById(rootView, id);
      if (overviewCard == null) {
        break missingId;
      }

      id = R.id.overviewCollectRate;
      TextView overviewCollectRate = ViewBindings.findChildViewById(rootView, id);
      if (overviewCollectRate == null) {
        break missingId;
      }

      id = R.id.overviewFootnote;
      TextView overviewFootnote = ViewBindings.findChildViewById(rootView, id);
      if (overviewFootnote == null) {
        break missingId;
      }

      id = R.id.overviewPaid;
      TextView overviewPaid = ViewBindings.findChildViewById(rootView, id);
      if (overviewPaid == null) {
        break missingId;
      }

      id = R.id.overviewSettleRate;
      TextView overviewSettleRate = ViewBindings.findChildViewById(rootView, id);
      if (overviewSettleRate == null) {
        break missingId;
      }

      id = R.id.overviewUncleared;
      TextView overviewUncleared = ViewBindings.findChildViewById(rootView, id);
      if (overviewUncleared == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means all twenty-one views were found.
      id = R.id.scopeSummary;
      TextView scopeSummary = ViewBindings.findChildViewById(rootView, id);
      if (scopeSummary == null) {
        break missingId;
      }

      // The cast is evaluated only after every lookup succeeds, so a root of another type fails
      // here with ClassCastException, not with the missing-view exception.
      return new ActivityFinanceBillBinding((ConstraintLayout) rootView, billContentScroll,
          billEmptyView, billErrorText, billErrorView, billLoadingView, billOfflineBanner,
          billRetryButton, billSwipeRefresh, billSyncProgress, billToolbar, cycleList,
          loadMoreCycles, overviewAmounts, overviewBilled, overviewCard, overviewCollectRate,
          overviewFootnote, overviewPaid, overviewSettleRate, overviewUncleared, scopeSummary);
    }
    // The message carries the full resource name, for example
    // "com.cyrevik.tapwater.manager:id/billToolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message; any later missing ids are
    // reported only once the earlier ones are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

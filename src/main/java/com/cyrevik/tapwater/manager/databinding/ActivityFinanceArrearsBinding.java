/*
 * Turns the activity_finance_arrears layout into an object holding its ConstraintLayout root and
 * typed references to twenty-eight child views. A caller uses inflate, which builds the view tree,
 * optionally adds it to a parent, and passes the root to bind. bind looks up all twenty-eight ids
 * one after another and passes the results to the private constructor. If any single view is
 * absent, the whole bind fails, so a layout variant that leaves out one of these ids cannot be
 * bound with this class. Presence is all that is checked: a view whose visibility is GONE is still
 * found and bound.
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
import androidx.appcompat.widget.AppCompatTextView;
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
 * All view fields are public and final, so callers read them directly; they are set once by the
 * constructor and never change for the life of the instance.
 */
public final class ActivityFinanceArrearsBinding implements ViewBinding {
  /**
   * The same view that bind was given, kept with its ConstraintLayout type so getRoot can return
   * it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrearsClearSub;

  /**
   * The three Value fields are typed AppCompatTextView while the matching Sub fields are plain
   * TextView; bind casts to exactly these declared types, so each layout view must stay assignable
   * to the type written here.
   */
  @NonNull
  public final AppCompatTextView arrearsClearValue;

  @NonNull
  public final TextView arrearsContentHead;

  @NonNull
  public final TextView arrearsContext;

  @NonNull
  public final TextView arrearsDueSub;

  @NonNull
  public final AppCompatTextView arrearsDueValue;

  @NonNull
  public final TextView arrearsEmptySub;

  @NonNull
  public final TextView arrearsEmptyTitle;

  @NonNull
  public final MaterialCardView arrearsEmptyView;

  @NonNull
  public final TextView arrearsErrorText;

  @NonNull
  public final LinearLayout arrearsErrorView;

  @NonNull
  public final MaterialCardView arrearsFilterClear;

  @NonNull
  public final MaterialCardView arrearsFilterDue;

  @NonNull
  public final MaterialCardView arrearsFilterTotal;

  @NonNull
  public final RecyclerView arrearsList;

  @NonNull
  public final ProgressBar arrearsListLoading;

  @NonNull
  public final TextView arrearsListTitle;

  @NonNull
  public final TextView arrearsLoadMore;

  @NonNull
  public final LinearLayout arrearsLoadingView;

  @NonNull
  public final TextView arrearsOfflineBanner;

  @NonNull
  public final Button arrearsRetryButton;

  @NonNull
  public final NestedScrollView arrearsScroll;

  @NonNull
  public final MaterialCardView arrearsSummaryCard;

  @NonNull
  public final SwipeRefreshLayout arrearsSwipeRefresh;

  @NonNull
  public final ProgressBar arrearsSyncProgress;

  @NonNull
  public final MaterialToolbar arrearsToolbar;

  @NonNull
  public final TextView arrearsTotalSub;

  @NonNull
  public final AppCompatTextView arrearsTotalValue;

  /**
   * Parameters follow the field order, which is alphabetical by id, and bind passes them by
   * position. Many neighbours share the type TextView, so an argument placed at the wrong position
   * still compiles and quietly swaps two views. Adding a view means inserting it at the same place
   * in the fields, in this list and in the call inside bind.
   */
  private ActivityFinanceArrearsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrearsClearSub, @NonNull AppCompatTextView arrearsClearValue,
      @NonNull TextView arrearsContentHead, @NonNull TextView arrearsContext,
      @NonNull TextView arrearsDueSub, @NonNull AppCompatTextView arrearsDueValue,
      @NonNull TextView arrearsEmptySub, @NonNull TextView arrearsEmptyTitle,
      @NonNull MaterialCardView arrearsEmptyView, @NonNull TextView arrearsErrorText,
      @NonNull LinearLayout arrearsErrorView, @NonNull MaterialCardView arrearsFilterClear,
      @NonNull MaterialCardView arrearsFilterDue, @NonNull MaterialCardView arrearsFilterTotal,
      @NonNull RecyclerView arrearsList, @NonNull ProgressBar arrearsListLoading,
      @NonNull TextView arrearsListTitle, @NonNull TextView arrearsLoadMore,
      @NonNull LinearLayout arrearsLoadingView, @NonNull TextView arrearsOfflineBanner,
      @NonNull Button arrearsRetryButton, @NonNull NestedScrollView arrearsScroll,
      @NonNull MaterialCardView arrearsSummaryCard,
      @NonNull SwipeRefreshLayout arrearsSwipeRefresh, @NonNull ProgressBar arrearsSyncProgress,
      @NonNull MaterialToolbar arrearsToolbar, @NonNull TextView arrearsTotalSub,
      @NonNull AppCompatTextView arrearsTotalValue) {
    // Nothing here checks for null; bind, the only caller, reaches the constructor only after all
    // twenty-eight lookups have returned a view.
    this.rootView = rootView;
    this.arrearsClearSub = arrearsClearSub;
    this.arrearsClearValue = arrearsClearValue;
    this.arrearsContentHead = arrearsContentHead;
    this.arrearsContext = arrearsContext;
    this.arrearsDueSub = arrearsDueSub;
    this.arrearsDueValue = arrearsDueValue;
    this.arrearsEmptySub = arrearsEmptySub;
    this.arrearsEmptyTitle = arrearsEmptyTitle;
    this.arrearsEmptyView = arrearsEmptyView;
    this.arrearsErrorText = arrearsErrorText;
    this.arrearsErrorView = arrearsErrorView;
    this.arrearsFilterClear = arrearsFilterClear;
    this.arrearsFilterDue = arrearsFilterDue;
    this.arrearsFilterTotal = arrearsFilterTotal;
    this.arrearsList = arrearsList;
    this.arrearsListLoading = arrearsListLoading;
    this.arrearsListTitle = arrearsListTitle;
    this.arrearsLoadMore = arrearsLoadMore;
    this.arrearsLoadingView = arrearsLoadingView;
    this.arrearsOfflineBanner = arrearsOfflineBanner;
    this.arrearsRetryButton = arrearsRetryButton;
    this.arrearsScroll = arrearsScroll;
    this.arrearsSummaryCard = arrearsSummaryCard;
    this.arrearsSwipeRefresh = arrearsSwipeRefresh;
    this.arrearsSyncProgress = arrearsSyncProgress;
    this.arrearsToolbar = arrearsToolbar;
    this.arrearsTotalSub = arrearsTotalSub;
    this.arrearsTotalValue = arrearsTotalValue;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false: the root's layout
   * attributes are not turned into LayoutParams, and the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ActivityFinanceArrearsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinanceArrearsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment to false lets the inflater build LayoutParams for
    // that parent type without adding the view yet.
    View root = inflater.inflate(R.layout.activity_finance_arrears, parent, false);
    // A true flag with a null parent ends in NullPointerException from addView, before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose descendants carry these ids and whose root is a ConstraintLayout.
   * The lookups search all descendants of rootView, not only its direct children, so views nested
   * inside the scroll or refresh containers are still found.
   */
  @NonNull
  public static ActivityFinanceArrearsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block holds twenty-eight checks, one per field, all with the same shape. Each check sets
    // id, looks up the view, and breaks on null. The return statement at the bottom of the block
    // is reached only when every check passes.
    missingId: {
      id = R.id.arrearsClearSub;
      TextView arrearsClearSub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsClearSub == null) {
        break missingId;
      }

      id = R.id.arrearsClearValue;
      // The generic lookup performs the cast to AppCompatTextView at this assignment, so a plain
      // TextView under this id throws ClassCastException here instead of being reported as
      // missing.
      AppCompatTextView arrearsClearValue = ViewBindings.findChildViewById(rootView, id);
      if (arrearsClearValue == null) {
        break missingId;
      }

      id = R.id.arrearsContentHead;
      TextView arrearsContentHead = ViewBindings.findChildViewById(rootView, id);
      if (arrearsContentHead == null) {
        break missingId;
      }

      id = R.id.arrearsContext;
      TextView arrearsContext = ViewBindings.findChildViewById(rootView, id);
      if (arrearsContext == null) {
        break missingId;
      }

      id = R.id.arrearsDueSub;
      TextView arrearsDueSub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsDueSub == null) {
        break missingId;
      }

      id = R.id.arrearsDueValue;
      AppCompatTextView arrearsDueValue = ViewBindings.findChildViewById(rootView, id);
      if (arrearsDueValue == null) {
        break missingId;
      }

      id = R.id.arrearsEmptySub;
      TextView arrearsEmptySub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsEmptySub == null) {
        break missingId;
      }

      id = R.id.arrearsEmptyTitle;
      TextView arrearsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (arrearsEmptyTitle == null) {
        break missingId;
      }

      id = R.id.arrearsEmptyView;
      // The card types are cast the same way. A layout that swaps MaterialCardView for a plain
      // CardView would fail at this line with ClassCastException.
      MaterialCardView arrearsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (arrearsEmptyView == null) {
        break missingId;
      }

      id = R.id.arrearsErrorText;
      TextView arrearsErrorText = ViewBindings.findChildViewById(rootView, id);
      if (arrearsErrorText == null) {
        break missingId;
      }

      id = R.id.arrearsErrorView;
      LinearLayout arrearsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (arrearsErrorView == null) {
        break missingId;
      }

      id = R.id.arrearsFilterClear;
      MaterialCardView arrearsFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (arrearsFilterClear == null) {
        break missingId;
      }

      id = R.id.arrearsFilterDue;
      MaterialCardView arrearsFilterDue = ViewBindings.findChildViewById(rootView, id);
      if (arrearsFilterDue == null) {
        break missingId;
      }

      id = R.id.arrearsFilterTotal;
      MaterialCardView arrearsFilterTotal = ViewBindings.findChildViewById(rootView, id);
      if (arrearsFilterTotal == null) {
        break missingId;
      }

      id = R.id.arrearsList;
      // arrearsList is bound as a bare RecyclerView; nothing in this class sets up an adapter or a
      // layout manager for it.
      RecyclerView arrearsList = ViewBindings.findChildViewById(rootView, id);
      if (arrearsList == null) {
        break missingId;
      }

      id = R.id.arrearsListLoading;
      ProgressBar arrearsListLoading = ViewBindings.findChildViewById(rootView, id);
      if (arrearsListLoading == null) {
        break missingId;
      }

      id = R.id.arrearsListTitle;
      TextView arrearsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (arrearsListTitle == null) {
        break missingId;
      }

      id = R.id.arrearsLoadMore;
      TextView arrearsLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (arrearsLoadMore == null) {
        break missingId;
      }

      id = R.id.arrearsLoadingView;
      LinearLayout arrearsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (arrearsLoadingView == null) {
        break missingId;
      }

      id = R.id.arrearsOfflineBanner;
      TextView arrearsOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (arrearsOfflineBanner == null) {
        break missingId;
      }

      id = R.id.arrearsRetryButton;
      Button arrearsRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (arrearsRetryButton == null) {
        break missingId;
      }

      id = R.id.arrearsScroll;
      NestedScrollView arrearsScroll = ViewBindings.findChildViewById(rootView, id);
      if (arrearsScroll == null) {
        break missingId;
      }

      id = R.id.arrearsSummaryCard;
      MaterialCardView arrearsSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (arrearsSummaryCard == null) {
        break missingId;
      }

      id = R.id.arrearsSwipeRefresh;
      // As the ids are checked alphabetically, a broken container such as this refresh layout is
      // reported only if every earlier id, from arrearsClearSub up to arrearsSummaryCard, was
      // found.
      SwipeRefreshLayout arrearsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (arrearsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.arrearsSyncProgress;
      ProgressBar arrearsSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (arrearsSyncProgress == null) {
        break missingId;
      }

      id = R.id.arrearsToolbar;
      MaterialToolbar arrearsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arrearsToolbar == null) {
        break missingId;
      }

      id = R.id.arrearsTotalSub;
      TextView arrearsTotalSub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsTotalSub == null) {
        break missingId;
      }

      id = R.id.arrearsTotalValue;
      // This is the last lookup. Reaching the return after it means all twenty-eight views were
      // found and cast.
      AppCompatTextView arrearsTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (arrearsTotalValue == null) {
        break missingId;
      }

      // The cast of rootView happens only after all child lookups pass. So a root of the wrong
      // type with a missing child reports the missing id, and a root of the wrong type with all
      // children present throws ClassCastException.
      return new ActivityFinanceArrearsBinding((ConstraintLayout) rootView, arrearsClearSub,
          arrearsClearValue, arrearsContentHead, arrearsContext, arrearsDueSub, arrearsDueValue,
          arrearsEmptySub, arrearsEmptyTitle, arrearsEmptyView, arrearsErrorText, arrearsErrorView,
          arrearsFilterClear, arrearsFilterDue, arrearsFilterTotal, arrearsList, arrearsListLoading,
          arrearsListTitle, arrearsLoadMore, arrearsLoadingView, arrearsOfflineBanner,
          arrearsRetryButton, arrearsScroll, arrearsSummaryCard, arrearsSwipeRefresh,
          arrearsSyncProgress, arrearsToolbar, arrearsTotalSub, arrearsTotalValue);
    }
    // For example, if arrearsToolbar is absent and every earlier id was found, the message reads
    // "Missing required view with ID: com.cyrevik.tapwater.manager:id/arrearsToolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure arrives as NullPointerException from bind and from both inflate overloads,
    // because neither of them catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up and holds typed references to twenty-five child views of the
 * activity_finance_arrears_household layout, plus its ConstraintLayout root. Both inflate
 * overloads inflate the layout and hand the result to bind. bind finds each view by id in a fixed
 * order, then either builds a holder through the private constructor or throws an exception naming
 * the first id it could not find. A caller keeps the returned instance and reaches views through
 * its public final fields, which are set once in the constructor and never change afterwards.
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
 * Instances can only come from bind, because the constructor is private, so every instance has had
 * each of its views found non-null.
 */
public final class ActivityFinanceArrearsHouseholdBinding implements ViewBinding {
  /**
   * Kept private so callers reach it through getRoot; it is the same view object that was passed
   * to bind, not a copy or a wrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrearsBillCount;

  @NonNull
  public final MaterialCardView arrearsBillEmpty;

  @NonNull
  public final TextView arrearsBillEmptySub;

  @NonNull
  public final TextView arrearsBillEmptyTitle;

  @NonNull
  public final RecyclerView arrearsBillList;

  @NonNull
  public final ProgressBar arrearsBillLoading;

  /**
   * This is the only view typed as AppCompatTextView rather than a plain TextView. bind assigns
   * the lookup result to that type, so the view under this id must be an AppCompatTextView or a
   * subclass, otherwise the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView arrearsHouseholdAmount;

  @NonNull
  public final TextView arrearsHouseholdContentHead;

  @NonNull
  public final TextView arrearsHouseholdErrorText;

  @NonNull
  public final LinearLayout arrearsHouseholdErrorView;

  @NonNull
  public final MaterialCardView arrearsHouseholdHero;

  @NonNull
  public final LinearLayout arrearsHouseholdLoadingView;

  @NonNull
  public final TextView arrearsHouseholdName;

  @NonNull
  public final TextView arrearsHouseholdNumber;

  @NonNull
  public final TextView arrearsHouseholdOfflineBanner;

  @NonNull
  public final Button arrearsHouseholdRetryButton;

  @NonNull
  public final NestedScrollView arrearsHouseholdScroll;

  @NonNull
  public final TextView arrearsHouseholdStatus;

  @NonNull
  public final TextView arrearsHouseholdSub;

  @NonNull
  public final SwipeRefreshLayout arrearsHouseholdSwipe;

  @NonNull
  public final ProgressBar arrearsHouseholdSyncProgress;

  @NonNull
  public final MaterialToolbar arrearsHouseholdToolbar;

  @NonNull
  public final TextView arrearsScopeAll;

  @NonNull
  public final TextView arrearsScopeDue;

  @NonNull
  public final LinearLayout arrearsScopeGroup;

  /**
   * Only stores its arguments and checks nothing, relying on bind having already found every one
   * of them non-null.
   */
  private ActivityFinanceArrearsHouseholdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrearsBillCount, @NonNull MaterialCardView arrearsBillEmpty,
      @NonNull TextView arrearsBillEmptySub, @NonNull TextView arrearsBillEmptyTitle,
      @NonNull RecyclerView arrearsBillList, @NonNull ProgressBar arrearsBillLoading,
      @NonNull AppCompatTextView arrearsHouseholdAmount,
      @NonNull TextView arrearsHouseholdContentHead, @NonNull TextView arrearsHouseholdErrorText,
      @NonNull LinearLayout arrearsHouseholdErrorView,
      @NonNull MaterialCardView arrearsHouseholdHero,
      @NonNull LinearLayout arrearsHouseholdLoadingView, @NonNull TextView arrearsHouseholdName,
      @NonNull TextView arrearsHouseholdNumber, @NonNull TextView arrearsHouseholdOfflineBanner,
      @NonNull Button arrearsHouseholdRetryButton, @NonNull NestedScrollView arrearsHouseholdScroll,
      @NonNull TextView arrearsHouseholdStatus, @NonNull TextView arrearsHouseholdSub,
      @NonNull SwipeRefreshLayout arrearsHouseholdSwipe,
      @NonNull ProgressBar arrearsHouseholdSyncProgress,
      @NonNull MaterialToolbar arrearsHouseholdToolbar, @NonNull TextView arrearsScopeAll,
      @NonNull TextView arrearsScopeDue, @NonNull LinearLayout arrearsScopeGroup) {
    this.rootView = rootView;
    this.arrearsBillCount = arrearsBillCount;
    this.arrearsBillEmpty = arrearsBillEmpty;
    this.arrearsBillEmptySub = arrearsBillEmptySub;
    this.arrearsBillEmptyTitle = arrearsBillEmptyTitle;
    this.arrearsBillList = arrearsBillList;
    this.arrearsBillLoading = arrearsBillLoading;
    this.arrearsHouseholdAmount = arrearsHouseholdAmount;
    this.arrearsHouseholdContentHead = arrearsHouseholdContentHead;
    this.arrearsHouseholdErrorText = arrearsHouseholdErrorText;
    this.arrearsHouseholdErrorView = arrearsHouseholdErrorView;
    this.arrearsHouseholdHero = arrearsHouseholdHero;
    this.arrearsHouseholdLoadingView = arrearsHouseholdLoadingView;
    this.arrearsHouseholdName = arrearsHouseholdName;
    this.arrearsHouseholdNumber = arrearsHouseholdNumber;
    this.arrearsHouseholdOfflineBanner = arrearsHouseholdOfflineBanner;
    this.arrearsHouseholdRetryButton = arrearsHouseholdRetryButton;
    this.arrearsHouseholdScroll = arrearsHouseholdScroll;
    this.arrearsHouseholdStatus = arrearsHouseholdStatus;
    this.arrearsHouseholdSub = arrearsHouseholdSub;
    this.arrearsHouseholdSwipe = arrearsHouseholdSwipe;
    this.arrearsHouseholdSyncProgress = arrearsHouseholdSyncProgress;
    this.arrearsHouseholdToolbar = arrearsHouseholdToolbar;
    this.arrearsScopeAll = arrearsScopeAll;
    this.arrearsScopeDue = arrearsScopeDue;
    this.arrearsScopeGroup = arrearsScopeGroup;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root's concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build the root's layout parameters from, and
   * the returned root is left unattached.
   */
  @NonNull
  public static ActivityFinanceArrearsHouseholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView,
   * which would throw on null.
   */
  @NonNull
  public static ActivityFinanceArrearsHouseholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent without adding the view. The call then returns the layout root itself, which bind
    // needs; with true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_finance_arrears_household, parent, false);
    if (attachToParent) {
      // addView without an index appends the root as parent's last child, and this is the only
      // place the root is attached.
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws over a missing view, the root stays
    // inside parent.
    return bind(root);
  }

  /**
   * Performs no inflation, so it works on any view whose subtree holds these ids. Lookups run in
   * field order and stop at the first one that comes back null.
   */
  @NonNull
  public static ActivityFinanceArrearsHouseholdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    // The labelled block lets every failed lookup leave with one break, skipping the return.
    // Control reaches the code after the block only through a break, so that code runs only on
    // failure.
    missingId: {
      // id must be written before each lookup, not after it, or a break would report the previous
      // view. For example, if arrearsBillEmpty is absent, arrearsBillCount passes, id is set to
      // R.id.arrearsBillEmpty, that lookup returns null, and the break leaves id holding it.
      id = R.id.arrearsBillCount;
      TextView arrearsBillCount = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillCount == null) {
        break missingId;
      }

      id = R.id.arrearsBillEmpty;
      MaterialCardView arrearsBillEmpty = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillEmpty == null) {
        break missingId;
      }

      id = R.id.arrearsBillEmptySub;
      TextView arrearsBillEmptySub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillEmptySub == null) {
        break missingId;
      }

      id = R.id.arrearsBillEmptyTitle;
      TextView arrearsBillEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillEmptyTitle == null) {
        break missingId;
      }

      id = R.id.arrearsBillList;
      RecyclerView arrearsBillList = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillList == null) {
        break missingId;
      }

      id = R.id.arrearsBillLoading;
      ProgressBar arrearsBillLoading = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillLoading == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdAmount;
      AppCompatTextView arrearsHouseholdAmount = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdAmount == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdContentHead;
      TextView arrearsHouseholdContentHead = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdContentHead == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdErrorText;
      TextView arrearsHouseholdErrorText = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdErrorText == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdErrorView;
      LinearLayout arrearsHouseholdErrorView = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdErrorView == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdHero;
      MaterialCardView arrearsHouseholdHero = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdHero == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdLoadingView;
      LinearLayout arrearsHouseholdLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdLoadingView == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdName;
      TextView arrearsHouseholdName = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdName == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdNumber;
      TextView arrearsHouseholdNumber = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdNumber == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdOfflineBanner;
      TextView arrearsHouseholdOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdOfflineBanner == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdRetryButton;
      Button arrearsHouseholdRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdRetryButton == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdScroll;
      NestedScrollView arrearsHouseholdScroll = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdScroll == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdStatus;
      TextView arrearsHouseholdStatus = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdStatus == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdSub;
      TextView arrearsHouseholdSub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdSub == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdSwipe;
      SwipeRefreshLayout arrearsHouseholdSwipe = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdSwipe == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdSyncProgress;
      ProgressBar arrearsHouseholdSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdSyncProgress == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdToolbar;
      MaterialToolbar arrearsHouseholdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdToolbar == null) {
        break missingId;
      }

      id = R.id.arrearsScopeAll;
      TextView arrearsScopeAll = ViewBindings.findChildViewById(rootView, id);
      if (arrearsScopeAll == null) {
        break missingId;
      }

      id = R.id.arrearsScopeDue;
      TextView arrearsScopeDue = ViewBindings.findChildViewById(rootView, id);
      if (arrearsScopeDue == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all twenty-five views were found.
      id = R.id.arrearsScopeGroup;
      LinearLayout arrearsScopeGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrearsScopeGroup == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ActivityFinanceArrearsHouseholdBinding((ConstraintLayout) rootView,
          arrearsBillCount, arrearsBillEmpty, arrearsBillEmptySub, arrearsBillEmptyTitle,
          arrearsBillList, arrearsBillLoading, arrearsHouseholdAmount, arrearsHouseholdContentHead,
          arrearsHouseholdErrorText, arrearsHouseholdErrorView, arrearsHouseholdHero,
          arrearsHouseholdLoadingView, arrearsHouseholdName, arrearsHouseholdNumber,
          arrearsHouseholdOfflineBanner, arrearsHouseholdRetryButton, arrearsHouseholdScroll,
          arrearsHouseholdStatus, arrearsHouseholdSub, arrearsHouseholdSwipe,
          arrearsHouseholdSyncProgress, arrearsHouseholdToolbar, arrearsScopeAll, arrearsScopeDue,
          arrearsScopeGroup);
    }
    // getResourceName returns package:type/entry, for example
    // "com.cyrevik.tapwater.manager:id/arrearsBillCount", so the message names the exact view that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing, only the first in lookup order is reported, because the
    // block exits on the first miss. Once that view is present, the next missing id shows up on a
    // later call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

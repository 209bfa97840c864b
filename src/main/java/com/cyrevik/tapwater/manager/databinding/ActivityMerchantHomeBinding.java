/*
 * Wraps the inflated activity_merchant_home layout in an object that exposes its buttons, cards,
 * lists, progress bars, labels and five nested card bindings as typed non-null fields. Callers
 * either use inflate, which inflates the layout without attaching it and hands the root to bind,
 * or call bind directly on an existing root view. bind looks up each id beneath the root in a
 * fixed order and wraps each included card view in its own binding. Only then does it run the
 * private constructor, so no instance exists with a missing view. The first id that cannot be
 * found ends the lookup and surfaces as a NullPointerException naming that resource.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.cyrevik.tapwater.manager.R;

/**
 * Holds view references only and keeps no other state; every field is final, so the set of views
 * is fixed once bind returns.
 */
public final class ActivityMerchantHomeBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed to the layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpenMerchant4MerchantHome;

  @NonNull
  public final Button btnReuseUpstream4MerchantHome;

  @NonNull
  public final CardView cardBillList;

  @NonNull
  public final CardView cardRechargeList;

  /**
   * Unlike the plain view fields, this and the other four include fields hold the binding built
   * over the included card's root, so the card's inner views are reached through it rather than
   * directly on this class.
   */
  @NonNull
  public final MerchantRechargeAnalysisCardBinding includeAnalysis;

  @NonNull
  public final MerchantGlobalOverviewCardBinding includeGlobalOverview;

  @NonNull
  public final MerchantInfoCardBinding includeMerchantInfo;

  @NonNull
  public final MerchantRechargeStatsCardBinding includeRechargeStats;

  @NonNull
  public final MerchantStatsCardBinding includeStats;

  @NonNull
  public final ImageView ivBack4MerchantHome;

  @NonNull
  public final ImageView ivMerchantOps4MerchantHome;

  @NonNull
  public final LinearLayout layoutApplyList;

  @NonNull
  public final LinearLayout layoutNoApply;

  @NonNull
  public final ProgressBar progressBar4MerchantHome;

  @NonNull
  public final ProgressBar progressMore4MerchantHome;

  @NonNull
  public final ProgressBar progressRechargeMore4MerchantHome;

  /**
   * The three RecyclerViews are exposed bare; nothing here attaches adapters or layout managers,
   * so the caller must do that before any list shows content.
   */
  @NonNull
  public final RecyclerView rvApplyList4MerchantHome;

  @NonNull
  public final RecyclerView rvBillList4MerchantHome;

  @NonNull
  public final RecyclerView rvRechargeList4MerchantHome;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh4MerchantHome;

  @NonNull
  public final TabLayout tabLayout4MerchantHome;

  @NonNull
  public final LinearLayout toolbar4MerchantHome;

  @NonNull
  public final TextView tvNoBill4MerchantHome;

  @NonNull
  public final TextView tvNoMerchantDesc4MerchantHome;

  @NonNull
  public final TextView tvNoMore4MerchantHome;

  @NonNull
  public final TextView tvNoRechargeMore4MerchantHome;

  @NonNull
  public final TextView tvNoRechargeRecord4MerchantHome;

  @NonNull
  public final TextView tvPendingReuseHint4MerchantHome;

  private ActivityMerchantHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOpenMerchant4MerchantHome, @NonNull Button btnReuseUpstream4MerchantHome,
      @NonNull CardView cardBillList, @NonNull CardView cardRechargeList,
      @NonNull MerchantRechargeAnalysisCardBinding includeAnalysis,
      @NonNull MerchantGlobalOverviewCardBinding includeGlobalOverview,
      @NonNull MerchantInfoCardBinding includeMerchantInfo,
      @NonNull MerchantRechargeStatsCardBinding includeRechargeStats,
      @NonNull MerchantStatsCardBinding includeStats, @NonNull ImageView ivBack4MerchantHome,
      @NonNull ImageView ivMerchantOps4MerchantHome, @NonNull LinearLayout layoutApplyList,
      @NonNull LinearLayout layoutNoApply, @NonNull ProgressBar progressBar4MerchantHome,
      @NonNull ProgressBar progressMore4MerchantHome,
      @NonNull ProgressBar progressRechargeMore4MerchantHome,
      @NonNull RecyclerView rvApplyList4MerchantHome, @NonNull RecyclerView rvBillList4MerchantHome,
      @NonNull RecyclerView rvRechargeList4MerchantHome,
      @NonNull SwipeRefreshLayout swipeRefresh4MerchantHome,
      @NonNull TabLayout tabLayout4MerchantHome, @NonNull LinearLayout toolbar4MerchantHome,
      @NonNull TextView tvNoBill4MerchantHome, @NonNull TextView tvNoMerchantDesc4MerchantHome,
      @NonNull TextView tvNoMore4MerchantHome, @NonNull TextView tvNoRechargeMore4MerchantHome,
      @NonNull TextView tvNoRechargeRecord4MerchantHome,
      @NonNull TextView tvPendingReuseHint4MerchantHome) {
    this.rootView = rootView;
    this.btnOpenMerchant4MerchantHome = btnOpenMerchant4MerchantHome;
    this.btnReuseUpstream4MerchantHome = btnReuseUpstream4MerchantHome;
    this.cardBillList = cardBillList;
    this.cardRechargeList = cardRechargeList;
    this.includeAnalysis = includeAnalysis;
    this.includeGlobalOverview = includeGlobalOverview;
    this.includeMerchantInfo = includeMerchantInfo;
    this.includeRechargeStats = includeRechargeStats;
    this.includeStats = includeStats;
    this.ivBack4MerchantHome = ivBack4MerchantHome;
    this.ivMerchantOps4MerchantHome = ivMerchantOps4MerchantHome;
    this.layoutApplyList = layoutApplyList;
    this.layoutNoApply = layoutNoApply;
    this.progressBar4MerchantHome = progressBar4MerchantHome;
    this.progressMore4MerchantHome = progressMore4MerchantHome;
    this.progressRechargeMore4MerchantHome = progressRechargeMore4MerchantHome;
    this.rvApplyList4MerchantHome = rvApplyList4MerchantHome;
    this.rvBillList4MerchantHome = rvBillList4MerchantHome;
    this.rvRechargeList4MerchantHome = rvRechargeList4MerchantHome;
    this.swipeRefresh4MerchantHome = swipeRefresh4MerchantHome;
    this.tabLayout4MerchantHome = tabLayout4MerchantHome;
    this.toolbar4MerchantHome = toolbar4MerchantHome;
    this.tvNoBill4MerchantHome = tvNoBill4MerchantHome;
    this.tvNoMerchantDesc4MerchantHome = tvNoMerchantDesc4MerchantHome;
    this.tvNoMore4MerchantHome = tvNoMore4MerchantHome;
    this.tvNoRechargeMore4MerchantHome = tvNoRechargeMore4MerchantHome;
    this.tvNoRechargeRecord4MerchantHome = tvNoRechargeRecord4MerchantHome;
    this.tvPendingReuseHint4MerchantHome = tvPendingReuseHint4MerchantHome;
  }

  /**
   * Returns the exact view bind received, narrowed to ConstraintLayout; attaching it to a window
   * or parent is left to the caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment, so the layout root's layout_ attributes have no
   * parent to resolve against and placing the root is up to the caller.
   */
  @NonNull
  public static ActivityMerchantHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it directly; with attachToParent false, parent may be null and only serves to build layout
   * params.
   */
  @NonNull
  public static ActivityMerchantHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching: with true, LayoutInflater would return parent rather
    // than the inflated layout, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_merchant_home, parent, false);
    if (attachToParent) {
      // Attached after inflating but before binding; bind searches beneath root itself, so the
      // lookups give the same result either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as every id below exists beneath rootView;
   * each is resolved with ViewBindings.findChildViewById.
   */
  @NonNull
  public static ActivityMerchantHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Lookups run in field order, so when several views are absent only the first in this sequence
    // is reported; e.g. with both tvNoBill4MerchantHome and tvPendingReuseHint4MerchantHome gone,
    // id is left at tvNoBill4MerchantHome.
    missingId: {
      id = R.id.btnOpenMerchant4MerchantHome;
      // The generic result is cast to the declared type on assignment, so a view with the right id
      // but a different class fails here with ClassCastException instead of the missing-view
      // message.
      Button btnOpenMerchant4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMerchant4MerchantHome == null) {
        break missingId;
      }

      id = R.id.btnReuseUpstream4MerchantHome;
      Button btnReuseUpstream4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (btnReuseUpstream4MerchantHome == null) {
        break missingId;
      }

      id = R.id.cardBillList;
      CardView cardBillList = ViewBindings.findChildViewById(rootView, id);
      if (cardBillList == null) {
        break missingId;
      }

      id = R.id.cardRechargeList;
      CardView cardRechargeList = ViewBindings.findChildViewById(rootView, id);
      if (cardRechargeList == null) {
        break missingId;
      }

      id = R.id.includeAnalysis;
      // Included cards are fetched as plain View because only the include id is known at this
      // level; the typed wrapper comes from the card binding's own bind just below.
      View includeAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (includeAnalysis == null) {
        break missingId;
      }
      // Built as soon as the include is found, before later ids are checked, so if a later lookup
      // aborts this card binding is simply left unreferenced.
      MerchantRechargeAnalysisCardBinding binding_includeAnalysis = MerchantRechargeAnalysisCardBinding.bind(includeAnalysis);

      id = R.id.includeGlobalOverview;
      View includeGlobalOverview = ViewBindings.findChildViewById(rootView, id);
      if (includeGlobalOverview == null) {
        break missingId;
      }
      MerchantGlobalOverviewCardBinding binding_includeGlobalOverview = MerchantGlobalOverviewCardBinding.bind(includeGlobalOverview);

      id = R.id.includeMerchantInfo;
      View includeMerchantInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeMerchantInfo == null) {
        break missingId;
      }
      MerchantInfoCardBinding binding_includeMerchantInfo = MerchantInfoCardBinding.bind(includeMerchantInfo);

      id = R.id.includeRechargeStats;
      View includeRechargeStats = ViewBindings.findChildViewById(rootView, id);
      if (includeRechargeStats == null) {
        break missingId;
      }
      MerchantRechargeStatsCardBinding binding_includeRechargeStats = MerchantRechargeStatsCardBinding.bind(includeRechargeStats);

      id = R.id.includeStats;
      View includeStats = ViewBindings.findChildViewById(rootView, id);
      if (includeStats == null) {
        break missingId;
      }
      MerchantStatsCardBinding binding_includeStats = MerchantStatsCardBinding.bind(includeStats);

      id = R.id.ivBack4MerchantHome;
      ImageView ivBack4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (ivBack4MerchantHome == null) {
        break missingId;
      }

      id = R.id.ivMerchantOps4MerchantHome;
      ImageView ivMerchantOps4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantOps4MerchantHome == null) {
        break missingId;
      }

      id = R.id.layoutApplyList;
      LinearLayout layoutApplyList = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyList == null) {
        break missingId;
      }

      id = R.id.layoutNoApply;
      LinearLayout layoutNoApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoApply == null) {
        break missingId;
      }

      id = R.id.progressBar4MerchantHome;
      ProgressBar progressBar4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4MerchantHome == null) {
        break missingId;
      }

      id = R.id.progressMore4MerchantHome;
      ProgressBar progressMore4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (progressMore4MerchantHome == null) {
        break missingId;
      }

      id = R.id.progressRechargeMore4MerchantHome;
      ProgressBar progressRechargeMore4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (progressRechargeMore4MerchantHome == null) {
        break missingId;
      }

      id = R.id.rvApplyList4MerchantHome;
      RecyclerView rvApplyList4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (rvApplyList4MerchantHome == null) {
        break missingId;
      }

      id = R.id.rvBillList4MerchantHome;
      RecyclerView rvBillList4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (rvBillList4MerchantHome == null) {
        break missingId;
      }

      id = R.id.rvRechargeList4MerchantHome;
      RecyclerView rvRechargeList4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeList4MerchantHome == null) {
        break missingId;
      }

      id = R.id.swipeRefresh4MerchantHome;
      SwipeRefreshLayout swipeRefresh4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tabLayout4MerchantHome;
      TabLayout tabLayout4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout4MerchantHome == null) {
        break missingId;
      }

      id = R.id.toolbar4MerchantHome;
      LinearLayout toolbar4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbar4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvNoBill4MerchantHome;
      TextView tvNoBill4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBill4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvNoMerchantDesc4MerchantHome;
      TextView tvNoMerchantDesc4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMerchantDesc4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvNoMore4MerchantHome;
      TextView tvNoMore4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvNoRechargeMore4MerchantHome;
      TextView tvNoRechargeMore4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRechargeMore4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvNoRechargeRecord4MerchantHome;
      TextView tvNoRechargeRecord4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRechargeRecord4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvPendingReuseHint4MerchantHome;
      TextView tvPendingReuseHint4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingReuseHint4MerchantHome == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. Argument order must match the constructor
      // exactly, because neighbours share types (three RecyclerViews, six TextViews) and a swap
      // would still compile. The cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ActivityMerchantHomeBinding((ConstraintLayout) rootView,
          btnOpenMerchant4MerchantHome, btnReuseUpstream4MerchantHome, cardBillList,
          cardRechargeList, binding_includeAnalysis, binding_includeGlobalOverview,
          binding_includeMerchantInfo, binding_includeRechargeStats, binding_includeStats,
          ivBack4MerchantHome, ivMerchantOps4MerchantHome, layoutApplyList, layoutNoApply,
          progressBar4MerchantHome, progressMore4MerchantHome, progressRechargeMore4MerchantHome,
          rvApplyList4MerchantHome, rvBillList4MerchantHome, rvRechargeList4MerchantHome,
          swipeRefresh4MerchantHome, tabLayout4MerchantHome, toolbar4MerchantHome,
          tvNoBill4MerchantHome, tvNoMerchantDesc4MerchantHome, tvNoMore4MerchantHome,
          tvNoRechargeMore4MerchantHome, tvNoRechargeRecord4MerchantHome,
          tvPendingReuseHint4MerchantHome);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view; e.g. a layout without progressMore4MerchantHome yields a name ending
    // in :id/progressMore4MerchantHome.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; it propagates out of both inflate
    // overloads as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

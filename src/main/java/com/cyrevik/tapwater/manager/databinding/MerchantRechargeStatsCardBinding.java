/*
 * Looks up the sixteen child views of the merchant_recharge_stats_card layout by id and keeps
 * them, with the CardView at the layout's root, in final fields so callers reach each view without
 * searching. Control always ends in bind: the one-argument inflate calls the three-argument
 * inflate, which inflates the layout and hands its root to bind, and bind may also be given a view
 * inflated elsewhere. bind checks the ids one at a time in a fixed order and calls the private
 * constructor only when every view was found; otherwise it throws naming the first absent id.
 * Instances hold nothing but these references.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.cyrevik.tapwater.manager.R;

public final class MerchantRechargeStatsCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public view field is final and non-null once the object exists, because bind builds an
   * instance only after every lookup returned a view.
   */
  @NonNull
  public final ChipGroup chipGroupRechargeChannels;

  @NonNull
  public final HorizontalScrollView hsvRechargeChannels;

  @NonNull
  public final LinearLayout llRechargeTimeButtons;

  @NonNull
  public final TextView tvConsumptionAmount;

  @NonNull
  public final TextView tvConsumptionAmountTrend;

  @NonNull
  public final TextView tvConsumptionCount;

  @NonNull
  public final TextView tvConsumptionCountTrend;

  @NonNull
  public final TextView tvNetFlow;

  @NonNull
  public final TextView tvNetFlowTrend;

  @NonNull
  public final TextView tvRechargeAmount;

  @NonNull
  public final TextView tvRechargeAmountTrend;

  @NonNull
  public final TextView tvRechargeAvg;

  @NonNull
  public final TextView tvRechargeAvgTrend;

  @NonNull
  public final TextView tvRechargeChannelDropdown;

  @NonNull
  public final TextView tvRechargeCount;

  @NonNull
  public final TextView tvRechargeCountTrend;

  /**
   * Private, so an instance can only come from bind or the inflate methods that end in it; the
   * arguments are stored without further checks.
   */
  private MerchantRechargeStatsCardBinding(@NonNull CardView rootView,
      @NonNull ChipGroup chipGroupRechargeChannels,
      @NonNull HorizontalScrollView hsvRechargeChannels,
      @NonNull LinearLayout llRechargeTimeButtons, @NonNull TextView tvConsumptionAmount,
      @NonNull TextView tvConsumptionAmountTrend, @NonNull TextView tvConsumptionCount,
      @NonNull TextView tvConsumptionCountTrend, @NonNull TextView tvNetFlow,
      @NonNull TextView tvNetFlowTrend, @NonNull TextView tvRechargeAmount,
      @NonNull TextView tvRechargeAmountTrend, @NonNull TextView tvRechargeAvg,
      @NonNull TextView tvRechargeAvgTrend, @NonNull TextView tvRechargeChannelDropdown,
      @NonNull TextView tvRechargeCount, @NonNull TextView tvRechargeCountTrend) {
    this.rootView = rootView;
    this.chipGroupRechargeChannels = chipGroupRechargeChannels;
    this.hsvRechargeChannels = hsvRechargeChannels;
    this.llRechargeTimeButtons = llRechargeTimeButtons;
    this.tvConsumptionAmount = tvConsumptionAmount;
    this.tvConsumptionAmountTrend = tvConsumptionAmountTrend;
    this.tvConsumptionCount = tvConsumptionCount;
    this.tvConsumptionCountTrend = tvConsumptionCountTrend;
    this.tvNetFlow = tvNetFlow;
    this.tvNetFlowTrend = tvNetFlowTrend;
    this.tvRechargeAmount = tvRechargeAmount;
    this.tvRechargeAmountTrend = tvRechargeAmountTrend;
    this.tvRechargeAvg = tvRechargeAvg;
    this.tvRechargeAvgTrend = tvRechargeAvgTrend;
    this.tvRechargeChannelDropdown = tvRechargeChannelDropdown;
    this.tvRechargeCount = tvRechargeCount;
    this.tvRechargeCountTrend = tvRechargeCountTrend;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantRechargeStatsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout_width
    // and layout_height on the layout's root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantRechargeStatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than the
    // parent; a given parent is used only to create layout params for that root.
    View root = inflater.inflate(R.layout.merchant_recharge_stats_card, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it; the view is
    // added with the params made during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantRechargeStatsCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chipGroupRechargeChannels;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // assigning to a ChipGroup local means a view with this id but of another class fails with
      // ClassCastException instead of breaking out.
      ChipGroup chipGroupRechargeChannels = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupRechargeChannels == null) {
        break missingId;
      }

      id = R.id.hsvRechargeChannels;
      HorizontalScrollView hsvRechargeChannels = ViewBindings.findChildViewById(rootView, id);
      if (hsvRechargeChannels == null) {
        break missingId;
      }

      id = R.id.llRechargeTimeButtons;
      LinearLayout llRechargeTimeButtons = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeTimeButtons == null) {
        break missingId;
      }

      id = R.id.tvConsumptionAmount;
      TextView tvConsumptionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionAmount == null) {
        break missingId;
      }

      id = R.id.tvConsumptionAmountTrend;
      TextView tvConsumptionAmountTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionAmountTrend == null) {
        break missingId;
      }

      id = R.id.tvConsumptionCount;
      TextView tvConsumptionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionCount == null) {
        break missingId;
      }

      id = R.id.tvConsumptionCountTrend;
      TextView tvConsumptionCountTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionCountTrend == null) {
        break missingId;
      }

      id = R.id.tvNetFlow;
      TextView tvNetFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvNetFlow == null) {
        break missingId;
      }

      id = R.id.tvNetFlowTrend;
      TextView tvNetFlowTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvNetFlowTrend == null) {
        break missingId;
      }

      id = R.id.tvRechargeAmount;
      TextView tvRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAmount == null) {
        break missingId;
      }

      id = R.id.tvRechargeAmountTrend;
      TextView tvRechargeAmountTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAmountTrend == null) {
        break missingId;
      }

      id = R.id.tvRechargeAvg;
      TextView tvRechargeAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAvg == null) {
        break missingId;
      }

      id = R.id.tvRechargeAvgTrend;
      TextView tvRechargeAvgTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAvgTrend == null) {
        break missingId;
      }

      id = R.id.tvRechargeChannelDropdown;
      TextView tvRechargeChannelDropdown = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeChannelDropdown == null) {
        break missingId;
      }

      id = R.id.tvRechargeCount;
      TextView tvRechargeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeCount == null) {
        break missingId;
      }

      // Last of the sixteen checks; reaching the return below means every id resolved.
      id = R.id.tvRechargeCountTrend;
      TextView tvRechargeCountTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeCountTrend == null) {
        break missingId;
      }

      // rootView must itself be a CardView; it is cast only here, after all lookups passed, so a
      // root of another type with every id present ends in ClassCastException.
      return new MerchantRechargeStatsCardBinding((CardView) rootView, chipGroupRechargeChannels,
          hsvRechargeChannels, llRechargeTimeButtons, tvConsumptionAmount, tvConsumptionAmountTrend,
          tvConsumptionCount, tvConsumptionCountTrend, tvNetFlow, tvNetFlowTrend, tvRechargeAmount,
          tvRechargeAmountTrend, tvRechargeAvg, tvRechargeAvgTrend, tvRechargeChannelDropdown,
          tvRechargeCount, tvRechargeCountTrend);
    }
    // id still holds the id that failed, because it is set just before each lookup. The message
    // carries the full resource name, e.g. com.cyrevik.tapwater.manager:id/tvNetFlow.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported: if tvNetFlow and tvRechargeAvg were
    // both absent, the first seven lookups succeed, id is set to R.id.tvNetFlow at the eighth, the
    // block is left there, and tvRechargeAvg is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

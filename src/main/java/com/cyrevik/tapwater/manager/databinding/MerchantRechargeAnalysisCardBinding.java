/*
 * Builds and holds typed, non-null references to the views of the
 * R.layout.merchant_recharge_analysis_card tree: fourteen LinearLayouts, five TextViews and the
 * CardView root. Control runs one way. Either inflate builds the tree and passes it to bind, or a
 * caller passes an existing tree straight to bind. bind looks up every required child by id in a
 * fixed order and calls the private constructor only when all are found, so an instance never
 * holds a missing view. The root of the tree must be a CardView, and it is kept twice: as the
 * private rootView returned by getRoot, and as the public root field.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class MerchantRechargeAnalysisCardBinding implements ViewBinding {
  /**
   * Returned by getRoot as the binding's root. bind passes the same cast view for this field and
   * for the public root field, so both refer to one CardView object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llAmountRangeRows;

  @NonNull
  public final LinearLayout llAmountRangeSection;

  @NonNull
  public final LinearLayout llAnalysisTabs;

  @NonNull
  public final LinearLayout llChannelBreakdownHeader;

  @NonNull
  public final LinearLayout llChannelBreakdownRows;

  @NonNull
  public final LinearLayout llChannelBreakdownSection;

  @NonNull
  public final LinearLayout llConsumptionTypeHeader;

  @NonNull
  public final LinearLayout llConsumptionTypeRows;

  @NonNull
  public final LinearLayout llConsumptionTypeSection;

  @NonNull
  public final LinearLayout llRechargeTypeHeader;

  @NonNull
  public final LinearLayout llRechargeTypeRows;

  @NonNull
  public final LinearLayout llRechargeTypeSection;

  @NonNull
  public final LinearLayout llTopCustomerRows;

  @NonNull
  public final LinearLayout llTopCustomerSection;

  /**
   * Public alias of rootView. Any change made through either reference affects the same CardView.
   */
  @NonNull
  public final CardView root;

  /**
   * The five tvNo... TextViews are checked after the root cast, and they are as required as the
   * layouts: a layout that lacks any of them makes bind throw instead of producing a binding.
   */
  @NonNull
  public final TextView tvNoAmountRangeData;

  @NonNull
  public final TextView tvNoChannelBreakdownData;

  @NonNull
  public final TextView tvNoConsumptionTypeData;

  @NonNull
  public final TextView tvNoRechargeTypeData;

  @NonNull
  public final TextView tvNoTopCustomerData;

  /**
   * Called only from bind, after every lookup succeeded, so each argument is non-null. The
   * parameters map one to one onto the fields.
   */
  private MerchantRechargeAnalysisCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llAmountRangeRows, @NonNull LinearLayout llAmountRangeSection,
      @NonNull LinearLayout llAnalysisTabs, @NonNull LinearLayout llChannelBreakdownHeader,
      @NonNull LinearLayout llChannelBreakdownRows,
      @NonNull LinearLayout llChannelBreakdownSection,
      @NonNull LinearLayout llConsumptionTypeHeader,
      @NonNull LinearLayout llConsumptionTypeRows,
      @NonNull LinearLayout llConsumptionTypeSection,
      @NonNull LinearLayout llRechargeTypeHeader, @NonNull LinearLayout llRechargeTypeRows,
      @NonNull LinearLayout llRechargeTypeSection, @NonNull LinearLayout llTopCustomerRows,
      @NonNull LinearLayout llTopCustomerSection, @NonNull CardView root,
      @NonNull TextView tvNoAmountRangeData, @NonNull TextView tvNoChannelBreakdownData,
      @NonNull TextView tvNoConsumptionTypeData, @NonNull TextView tvNoRechargeTypeData,
      @NonNull TextView tvNoTopCustomerData) {
    this.rootView = rootView;
    this.llAmountRangeRows = llAmountRangeRows;
    this.llAmountRangeSection = llAmountRangeSection;
    this.llAnalysisTabs = llAnalysisTabs;
    this.llChannelBreakdownHeader = llChannelBreakdownHeader;
    this.llChannelBreakdownRows = llChannelBreakdownRows;
    this.llChannelBreakdownSection = llChannelBreakdownSection;
    this.llConsumptionTypeHeader = llConsumptionTypeHeader;
    this.llConsumptionTypeRows = llConsumptionTypeRows;
    this.llConsumptionTypeSection = llConsumptionTypeSection;
    this.llRechargeTypeHeader = llRechargeTypeHeader;
    this.llRechargeTypeRows = llRechargeTypeRows;
    this.llRechargeTypeSection = llRechargeTypeSection;
    this.llTopCustomerRows = llTopCustomerRows;
    this.llTopCustomerSection = llTopCustomerSection;
    this.root = root;
    this.tvNoAmountRangeData = tvNoAmountRangeData;
    this.tvNoChannelBreakdownData = tvNoChannelBreakdownData;
    this.tvNoConsumptionTypeData = tvNoConsumptionTypeData;
    this.tvNoRechargeTypeData = tvNoRechargeTypeData;
    this.tvNoTopCustomerData = tvNoTopCustomerData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantRechargeAnalysisCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantRechargeAnalysisCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching. The parent then only supplies
    // LayoutParams, and inflate returns the card itself rather than the parent, which bind needs
    // as its root.
    View root = inflater.inflate(R.layout.merchant_recharge_analysis_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, bind throws while the card is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static MerchantRechargeAnalysisCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step writes id before its lookup. A break therefore carries out the id that just
    // failed, and no later step runs. For example, if llAnalysisTabs is absent, id ends as
    // R.id.llAnalysisTabs and the sixteen lookups after it are skipped.
    missingId: {
      id = R.id.llAmountRangeRows;
      // findChildViewById searches only beneath rootView, so every required view must sit inside
      // this card.
      LinearLayout llAmountRangeRows = ViewBindings.findChildViewById(rootView, id);
      if (llAmountRangeRows == null) {
        break missingId;
      }

      id = R.id.llAmountRangeSection;
      LinearLayout llAmountRangeSection = ViewBindings.findChildViewById(rootView, id);
      if (llAmountRangeSection == null) {
        break missingId;
      }

      id = R.id.llAnalysisTabs;
      LinearLayout llAnalysisTabs = ViewBindings.findChildViewById(rootView, id);
      if (llAnalysisTabs == null) {
        break missingId;
      }

      id = R.id.llChannelBreakdownHeader;
      LinearLayout llChannelBreakdownHeader = ViewBindings.findChildViewById(rootView, id);
      if (llChannelBreakdownHeader == null) {
        break missingId;
      }

      id = R.id.llChannelBreakdownRows;
      LinearLayout llChannelBreakdownRows = ViewBindings.findChildViewById(rootView, id);
      if (llChannelBreakdownRows == null) {
        break missingId;
      }

      id = R.id.llChannelBreakdownSection;
      LinearLayout llChannelBreakdownSection = ViewBindings.findChildViewById(rootView, id);
      if (llChannelBreakdownSection == null) {
        break missingId;
      }

      id = R.id.llConsumptionTypeHeader;
      LinearLayout llConsumptionTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (llConsumptionTypeHeader == null) {
        break missingId;
      }

      id = R.id.llConsumptionTypeRows;
      LinearLayout llConsumptionTypeRows = ViewBindings.findChildViewById(rootView, id);
      if (llConsumptionTypeRows == null) {
        break missingId;
      }

      id = R.id.llConsumptionTypeSection;
      LinearLayout llConsumptionTypeSection = ViewBindings.findChildViewById(rootView, id);
      if (llConsumptionTypeSection == null) {
        break missingId;
      }

      id = R.id.llRechargeTypeHeader;
      LinearLayout llRechargeTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeTypeHeader == null) {
        break missingId;
      }

      id = R.id.llRechargeTypeRows;
      LinearLayout llRechargeTypeRows = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeTypeRows == null) {
        break missingId;
      }

      id = R.id.llRechargeTypeSection;
      LinearLayout llRechargeTypeSection = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeTypeSection == null) {
        break missingId;
      }

      id = R.id.llTopCustomerRows;
      LinearLayout llTopCustomerRows = ViewBindings.findChildViewById(rootView, id);
      if (llTopCustomerRows == null) {
        break missingId;
      }

      id = R.id.llTopCustomerSection;
      LinearLayout llTopCustomerSection = ViewBindings.findChildViewById(rootView, id);
      if (llTopCustomerSection == null) {
        break missingId;
      }

      // The cast comes after all fourteen LinearLayout lookups. A missing layout is therefore
      // reported before a root that is not a CardView fails with ClassCastException.
      CardView root = (CardView) rootView;

      id = R.id.tvNoAmountRangeData;
      TextView tvNoAmountRangeData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAmountRangeData == null) {
        break missingId;
      }

      id = R.id.tvNoChannelBreakdownData;
      TextView tvNoChannelBreakdownData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChannelBreakdownData == null) {
        break missingId;
      }

      id = R.id.tvNoConsumptionTypeData;
      TextView tvNoConsumptionTypeData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoConsumptionTypeData == null) {
        break missingId;
      }

      id = R.id.tvNoRechargeTypeData;
      TextView tvNoRechargeTypeData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRechargeTypeData == null) {
        break missingId;
      }

      id = R.id.tvNoTopCustomerData;
      TextView tvNoTopCustomerData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTopCustomerData == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null.
      return new MerchantRechargeAnalysisCardBinding((CardView) rootView, llAmountRangeRows,
          llAmountRangeSection, llAnalysisTabs, llChannelBreakdownHeader, llChannelBreakdownRows,
          llChannelBreakdownSection, llConsumptionTypeHeader, llConsumptionTypeRows,
          llConsumptionTypeSection, llRechargeTypeHeader, llRechargeTypeRows,
          llRechargeTypeSection, llTopCustomerRows, llTopCustomerSection, root,
          tvNoAmountRangeData, tvNoChannelBreakdownData, tvNoConsumptionTypeData,
          tvNoRechargeTypeData, tvNoTopCustomerData);
    }
    // Runs only after a break. getResourceName returns the full package:type/entry name of the
    // failing id, so the message names the exact view, for example ending in
    // id/tvNoTopCustomerData.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even if several are absent, since the block stops
    // at the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

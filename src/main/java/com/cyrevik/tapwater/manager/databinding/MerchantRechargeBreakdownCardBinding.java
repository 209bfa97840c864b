/*
 * Builds and holds typed, non-null references to the views of the
 * R.layout.merchant_recharge_breakdown_card tree. Each of its three sections has a header
 * LinearLayout, an arrow ImageView, a content LinearLayout and a rows LinearLayout, and the tree's
 * CardView root is also kept. inflate builds the tree and hands it to bind, or bind can be called
 * on a tree inflated elsewhere. bind checks all twelve child ids before calling the private
 * constructor, so a layout missing any of them yields an exception instead of a partial binding.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class MerchantRechargeBreakdownCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three headers are the first lookups in bind, so a missing header is reported before any
   * arrow or content view.
   */
  @NonNull
  public final LinearLayout headerChannelBreakdown;

  @NonNull
  public final LinearLayout headerConsumptionType;

  @NonNull
  public final LinearLayout headerRechargeType;

  @NonNull
  public final ImageView ivArrowChannelBreakdown;

  @NonNull
  public final ImageView ivArrowConsumptionType;

  @NonNull
  public final ImageView ivArrowRechargeType;

  /**
   * Every section has both a Content and a Rows layout, and both are required. bind checks Content
   * before Rows for each section.
   */
  @NonNull
  public final LinearLayout llChannelBreakdownContent;

  @NonNull
  public final LinearLayout llChannelBreakdownRows;

  @NonNull
  public final LinearLayout llConsumptionTypeContent;

  @NonNull
  public final LinearLayout llConsumptionTypeRows;

  @NonNull
  public final LinearLayout llRechargeTypeContent;

  @NonNull
  public final LinearLayout llRechargeTypeRows;

  /**
   * The same CardView object as the private rootView, because bind passes the one cast view for
   * both.
   */
  @NonNull
  public final CardView root;

  /**
   * Called only from bind, once every lookup has succeeded, so no argument is null.
   */
  private MerchantRechargeBreakdownCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout headerChannelBreakdown,
      @NonNull LinearLayout headerConsumptionType, @NonNull LinearLayout headerRechargeType,
      @NonNull ImageView ivArrowChannelBreakdown, @NonNull ImageView ivArrowConsumptionType,
      @NonNull ImageView ivArrowRechargeType,
      @NonNull LinearLayout llChannelBreakdownContent,
      @NonNull LinearLayout llChannelBreakdownRows,
      @NonNull LinearLayout llConsumptionTypeContent,
      @NonNull LinearLayout llConsumptionTypeRows,
      @NonNull LinearLayout llRechargeTypeContent, @NonNull LinearLayout llRechargeTypeRows,
      @NonNull CardView root) {
    this.rootView = rootView;
    this.headerChannelBreakdown = headerChannelBreakdown;
    this.headerConsumptionType = headerConsumptionType;
    this.headerRechargeType = headerRechargeType;
    this.ivArrowChannelBreakdown = ivArrowChannelBreakdown;
    this.ivArrowConsumptionType = ivArrowConsumptionType;
    this.ivArrowRechargeType = ivArrowRechargeType;
    this.llChannelBreakdownContent = llChannelBreakdownContent;
    this.llChannelBreakdownRows = llChannelBreakdownRows;
    this.llConsumptionTypeContent = llConsumptionTypeContent;
    this.llConsumptionTypeRows = llConsumptionTypeRows;
    this.llRechargeTypeContent = llRechargeTypeContent;
    this.llRechargeTypeRows = llRechargeTypeRows;
    this.root = root;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantRechargeBreakdownCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the card's layout_ attributes into
    // LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantRechargeBreakdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the card rather than the parent, and the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.merchant_recharge_breakdown_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantRechargeBreakdownCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is set before each lookup, so a break leaves the failing id in place. For example, if
    // ivArrowRechargeType is absent, id stays R.id.ivArrowRechargeType and the six content and
    // rows lookups after it never run.
    missingId: {
      id = R.id.headerChannelBreakdown;
      LinearLayout headerChannelBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (headerChannelBreakdown == null) {
        break missingId;
      }

      id = R.id.headerConsumptionType;
      LinearLayout headerConsumptionType = ViewBindings.findChildViewById(rootView, id);
      if (headerConsumptionType == null) {
        break missingId;
      }

      id = R.id.headerRechargeType;
      LinearLayout headerRechargeType = ViewBindings.findChildViewById(rootView, id);
      if (headerRechargeType == null) {
        break missingId;
      }

      id = R.id.ivArrowChannelBreakdown;
      ImageView ivArrowChannelBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowChannelBreakdown == null) {
        break missingId;
      }

      id = R.id.ivArrowConsumptionType;
      ImageView ivArrowConsumptionType = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowConsumptionType == null) {
        break missingId;
      }

      id = R.id.ivArrowRechargeType;
      ImageView ivArrowRechargeType = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRechargeType == null) {
        break missingId;
      }

      id = R.id.llChannelBreakdownContent;
      LinearLayout llChannelBreakdownContent = ViewBindings.findChildViewById(rootView, id);
      if (llChannelBreakdownContent == null) {
        break missingId;
      }

      id = R.id.llChannelBreakdownRows;
      LinearLayout llChannelBreakdownRows = ViewBindings.findChildViewById(rootView, id);
      if (llChannelBreakdownRows == null) {
        break missingId;
      }

      id = R.id.llConsumptionTypeContent;
      LinearLayout llConsumptionTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (llConsumptionTypeContent == null) {
        break missingId;
      }

      id = R.id.llConsumptionTypeRows;
      LinearLayout llConsumptionTypeRows = ViewBindings.findChildViewById(rootView, id);
      if (llConsumptionTypeRows == null) {
        break missingId;
      }

      id = R.id.llRechargeTypeContent;
      LinearLayout llRechargeTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeTypeContent == null) {
        break missingId;
      }

      id = R.id.llRechargeTypeRows;
      LinearLayout llRechargeTypeRows = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeTypeRows == null) {
        break missingId;
      }

      // The cast follows all twelve lookups, so a missing child is reported before a root that is
      // not a CardView fails with ClassCastException.
      CardView root = (CardView) rootView;

      // Reached only when all twelve lookups returned non-null.
      return new MerchantRechargeBreakdownCardBinding((CardView) rootView,
          headerChannelBreakdown, headerConsumptionType, headerRechargeType, ivArrowChannelBreakdown,
          ivArrowConsumptionType, ivArrowRechargeType, llChannelBreakdownContent,
          llChannelBreakdownRows, llConsumptionTypeContent, llConsumptionTypeRows,
          llRechargeTypeContent, llRechargeTypeRows, root);
    }
    // Reached only by a break. getResourceName turns the stored id into its full
    // package:type/entry name, and only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

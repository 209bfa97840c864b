/*
 * Builds and holds typed, non-null references to the views of the
 * R.layout.merchant_recharge_insight_card tree. Each of its two sections has a header, an arrow
 * ImageView, a content layout and a rows layout, and the CardView root is also kept. inflate
 * builds the tree and passes it to bind, and bind checks all eight child ids before the private
 * constructor runs, so a layout missing any of them throws instead of producing a partial binding.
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

public final class MerchantRechargeInsightCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout headerAmountRange;

  @NonNull
  public final LinearLayout headerTopCustomers;

  @NonNull
  public final ImageView ivArrowAmountRange;

  @NonNull
  public final ImageView ivArrowTopCustomers;

  /**
   * Each section has both a Content and a Rows layout, and both are required. bind checks Content
   * before Rows.
   */
  @NonNull
  public final LinearLayout llAmountRangeContent;

  @NonNull
  public final LinearLayout llAmountRangeRows;

  @NonNull
  public final LinearLayout llTopCustomerContent;

  @NonNull
  public final LinearLayout llTopCustomerRows;

  /**
   * The same CardView object as the private rootView returned by getRoot.
   */
  @NonNull
  public final CardView root;

  private MerchantRechargeInsightCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout headerAmountRange, @NonNull LinearLayout headerTopCustomers,
      @NonNull ImageView ivArrowAmountRange, @NonNull ImageView ivArrowTopCustomers,
      @NonNull LinearLayout llAmountRangeContent, @NonNull LinearLayout llAmountRangeRows,
      @NonNull LinearLayout llTopCustomerContent, @NonNull LinearLayout llTopCustomerRows,
      @NonNull CardView root) {
    this.rootView = rootView;
    this.headerAmountRange = headerAmountRange;
    this.headerTopCustomers = headerTopCustomers;
    this.ivArrowAmountRange = ivArrowAmountRange;
    this.ivArrowTopCustomers = ivArrowTopCustomers;
    this.llAmountRangeContent = llAmountRangeContent;
    this.llAmountRangeRows = llAmountRangeRows;
    this.llTopCustomerContent = llTopCustomerContent;
    this.llTopCustomerRows = llTopCustomerRows;
    this.root = root;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantRechargeInsightCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantRechargeInsightCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the card rather than the parent, and the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.merchant_recharge_insight_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantRechargeInsightCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is written before each lookup, so a break carries the failing id out. For example, if
    // headerTopCustomers is absent, id stays R.id.headerTopCustomers and the six lookups after it
    // are skipped.
    missingId: {
      id = R.id.headerAmountRange;
      LinearLayout headerAmountRange = ViewBindings.findChildViewById(rootView, id);
      if (headerAmountRange == null) {
        break missingId;
      }

      id = R.id.headerTopCustomers;
      LinearLayout headerTopCustomers = ViewBindings.findChildViewById(rootView, id);
      if (headerTopCustomers == null) {
        break missingId;
      }

      id = R.id.ivArrowAmountRange;
      ImageView ivArrowAmountRange = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAmountRange == null) {
        break missingId;
      }

      id = R.id.ivArrowTopCustomers;
      ImageView ivArrowTopCustomers = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTopCustomers == null) {
        break missingId;
      }

      id = R.id.llAmountRangeContent;
      LinearLayout llAmountRangeContent = ViewBindings.findChildViewById(rootView, id);
      if (llAmountRangeContent == null) {
        break missingId;
      }

      id = R.id.llAmountRangeRows;
      LinearLayout llAmountRangeRows = ViewBindings.findChildViewById(rootView, id);
      if (llAmountRangeRows == null) {
        break missingId;
      }

      id = R.id.llTopCustomerContent;
      LinearLayout llTopCustomerContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopCustomerContent == null) {
        break missingId;
      }

      id = R.id.llTopCustomerRows;
      LinearLayout llTopCustomerRows = ViewBindings.findChildViewById(rootView, id);
      if (llTopCustomerRows == null) {
        break missingId;
      }

      // The cast comes after all eight lookups, so a missing child is reported before a root that
      // is not a CardView fails with ClassCastException.
      CardView root = (CardView) rootView;

      return new MerchantRechargeInsightCardBinding((CardView) rootView, headerAmountRange,
          headerTopCustomers, ivArrowAmountRange, ivArrowTopCustomers, llAmountRangeContent,
          llAmountRangeRows, llTopCustomerContent, llTopCustomerRows, root);
    }
    // Reached only by a break. The message gives the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the CardView root and four TextViews of the item_merchant_apply layout. A
 * caller either inflates the layout through inflate, which passes the new tree to bind, or hands
 * an existing tree straight to bind. bind looks up each required child and calls the private
 * constructor only once all four are found. As a result every public field is non-null for the
 * life of the instance.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemMerchantApplyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvApplyDate4MerchantHome;

  @NonNull
  public final TextView tvMerchantName4MerchantHome;

  @NonNull
  public final TextView tvRejectReason4MerchantHomeItem;

  @NonNull
  public final TextView tvStatus4MerchantHomeItem;

  private ItemMerchantApplyBinding(@NonNull CardView rootView,
      @NonNull TextView tvApplyDate4MerchantHome, @NonNull TextView tvMerchantName4MerchantHome,
      @NonNull TextView tvRejectReason4MerchantHomeItem,
      @NonNull TextView tvStatus4MerchantHomeItem) {
    this.rootView = rootView;
    this.tvApplyDate4MerchantHome = tvApplyDate4MerchantHome;
    this.tvMerchantName4MerchantHome = tvMerchantName4MerchantHome;
    this.tvRejectReason4MerchantHomeItem = tvRejectReason4MerchantHomeItem;
    this.tvStatus4MerchantHomeItem = tvStatus4MerchantHomeItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout parameters from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the root is added by hand below and the
    // tree can still go through bind. A non-null parent still supplies layout parameters, but a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_merchant_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantApplyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvApplyDate4MerchantHome;
      TextView tvApplyDate4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyDate4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvMerchantName4MerchantHome;
      TextView tvMerchantName4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvRejectReason4MerchantHomeItem;
      TextView tvRejectReason4MerchantHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectReason4MerchantHomeItem == null) {
        break missingId;
      }

      id = R.id.tvStatus4MerchantHomeItem;
      TextView tvStatus4MerchantHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus4MerchantHomeItem == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type fails here with a
      // ClassCastException, after all four lookups have succeeded.
      return new ItemMerchantApplyBinding((CardView) rootView, tvApplyDate4MerchantHome,
          tvMerchantName4MerchantHome, tvRejectReason4MerchantHomeItem, tvStatus4MerchantHomeItem);
    }
    // Example: if tvRejectReason4MerchantHomeItem is absent, the first two lookups pass and id
    // still holds that view's id when the block exits. The message then ends with its full
    // resource name in package:id/entry form, and tvStatus4MerchantHomeItem is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the views of the item_merchant_visible layout, a CardView with one Button and five
 * TextViews, as typed final fields. Construction always goes through bind, either directly on an
 * existing view tree or via inflate, which first builds the tree from the layout. bind confirms
 * each required child in a fixed order before calling the private constructor. It throws a
 * NullPointerException carrying the resource name of the first child it cannot find.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemMerchantVisibleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A Button rather than a TextView, so bind expects the view with this id to be a Button; another
   * view class fails the assignment cast.
   */
  @NonNull
  public final Button btnMerchantRowAction4UpstreamItem;

  @NonNull
  public final TextView tvMerchantCurrentBadge4UpstreamItem;

  @NonNull
  public final TextView tvMerchantHint4UpstreamItem;

  @NonNull
  public final TextView tvMerchantName4UpstreamItem;

  @NonNull
  public final TextView tvMerchantOwner4UpstreamItem;

  @NonNull
  public final TextView tvMerchantStatus4UpstreamItem;

  /**
   * Private so the only route to an instance is bind; it stores its six views and the root without
   * further checks.
   */
  private ItemMerchantVisibleBinding(@NonNull CardView rootView,
      @NonNull Button btnMerchantRowAction4UpstreamItem,
      @NonNull TextView tvMerchantCurrentBadge4UpstreamItem,
      @NonNull TextView tvMerchantHint4UpstreamItem,
      @NonNull TextView tvMerchantName4UpstreamItem, @NonNull TextView tvMerchantOwner4UpstreamItem,
      @NonNull TextView tvMerchantStatus4UpstreamItem) {
    this.rootView = rootView;
    this.btnMerchantRowAction4UpstreamItem = btnMerchantRowAction4UpstreamItem;
    this.tvMerchantCurrentBadge4UpstreamItem = tvMerchantCurrentBadge4UpstreamItem;
    this.tvMerchantHint4UpstreamItem = tvMerchantHint4UpstreamItem;
    this.tvMerchantName4UpstreamItem = tvMerchantName4UpstreamItem;
    this.tvMerchantOwner4UpstreamItem = tvMerchantOwner4UpstreamItem;
    this.tvMerchantStatus4UpstreamItem = tvMerchantStatus4UpstreamItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the card is returned for binding; parent, if
    // present, only provides layout parameters.
    View root = inflater.inflate(R.layout.item_merchant_visible, parent, false);
    if (attachToParent) {
      // Adds the card manually when requested; this needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantVisibleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of the block, so no instance is made with a missing
    // view and control falls through to the throw.
    missingId: {
      id = R.id.btnMerchantRowAction4UpstreamItem;
      // Checks proceed in field order, beginning with the button; only the first missing id is
      // ever reported.
      Button btnMerchantRowAction4UpstreamItem = ViewBindings.findChildViewById(rootView, id);
      if (btnMerchantRowAction4UpstreamItem == null) {
        break missingId;
      }

      id = R.id.tvMerchantCurrentBadge4UpstreamItem;
      TextView tvMerchantCurrentBadge4UpstreamItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantCurrentBadge4UpstreamItem == null) {
        break missingId;
      }

      id = R.id.tvMerchantHint4UpstreamItem;
      TextView tvMerchantHint4UpstreamItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantHint4UpstreamItem == null) {
        break missingId;
      }

      id = R.id.tvMerchantName4UpstreamItem;
      TextView tvMerchantName4UpstreamItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName4UpstreamItem == null) {
        break missingId;
      }

      id = R.id.tvMerchantOwner4UpstreamItem;
      TextView tvMerchantOwner4UpstreamItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantOwner4UpstreamItem == null) {
        break missingId;
      }

      id = R.id.tvMerchantStatus4UpstreamItem;
      TextView tvMerchantStatus4UpstreamItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantStatus4UpstreamItem == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise this cast throws ClassCastException after all six
      // lookups succeed.
      return new ItemMerchantVisibleBinding((CardView) rootView, btnMerchantRowAction4UpstreamItem,
          tvMerchantCurrentBadge4UpstreamItem, tvMerchantHint4UpstreamItem,
          tvMerchantName4UpstreamItem, tvMerchantOwner4UpstreamItem, tvMerchantStatus4UpstreamItem);
    }
    // Example: if tvMerchantHint4UpstreamItem is missing, the button and badge lookups succeed
    // first and id holds the hint's id. The message names package:id/tvMerchantHint4UpstreamItem,
    // and the name, owner and status views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_enterprise_switch, whose LinearLayout root carries four text views, an image button
 * and an inner linear layout, each looked up by id. enterpriseSwitchItemLayout is not searched
 * for: bind assigns it the root itself, so that field and getRoot return the same object. inflate
 * delegates to bind, which checks the six child ids in field order and throws on the first absent
 * one, naming it.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemEnterpriseSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enterpriseSwitchItemActionTextView;

  @NonNull
  public final TextView enterpriseSwitchItemBadgeTextView;

  /**
   * Same object as rootView. Its id is never passed to a lookup, so bind does not depend on the
   * root carrying any id.
   */
  @NonNull
  public final LinearLayout enterpriseSwitchItemLayout;

  @NonNull
  public final ImageButton enterpriseSwitchItemMoreButton;

  @NonNull
  public final TextView enterpriseSwitchItemNameTextView;

  @NonNull
  public final TextView enterpriseSwitchItemOwnerTextView;

  /**
   * Found by a search over the root's children and their subtrees, so it must be a descendant.
   * Giving the root itself this id would not satisfy the lookup, unlike
   * enterpriseSwitchItemLayout.
   */
  @NonNull
  public final LinearLayout enterpriseSwitchItemSwitchLayout;

  private ItemEnterpriseSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView enterpriseSwitchItemActionTextView,
      @NonNull TextView enterpriseSwitchItemBadgeTextView,
      @NonNull LinearLayout enterpriseSwitchItemLayout,
      @NonNull ImageButton enterpriseSwitchItemMoreButton,
      @NonNull TextView enterpriseSwitchItemNameTextView,
      @NonNull TextView enterpriseSwitchItemOwnerTextView,
      @NonNull LinearLayout enterpriseSwitchItemSwitchLayout) {
    this.rootView = rootView;
    this.enterpriseSwitchItemActionTextView = enterpriseSwitchItemActionTextView;
    this.enterpriseSwitchItemBadgeTextView = enterpriseSwitchItemBadgeTextView;
    this.enterpriseSwitchItemLayout = enterpriseSwitchItemLayout;
    this.enterpriseSwitchItemMoreButton = enterpriseSwitchItemMoreButton;
    this.enterpriseSwitchItemNameTextView = enterpriseSwitchItemNameTextView;
    this.enterpriseSwitchItemOwnerTextView = enterpriseSwitchItemOwnerTextView;
    this.enterpriseSwitchItemSwitchLayout = enterpriseSwitchItemSwitchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnterpriseSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnterpriseSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the returned view is the item root, which bind aliases as
    // enterpriseSwitchItemLayout; with true, the parent would come back instead.
    View root = inflater.inflate(R.layout.item_enterprise_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root with no children makes the first lookup return null, so the error names
   * enterpriseSwitchItemActionTextView.
   */
  @NonNull
  public static ItemEnterpriseSwitchBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.enterpriseSwitchItemActionTextView;
      TextView enterpriseSwitchItemActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchItemActionTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchItemBadgeTextView;
      TextView enterpriseSwitchItemBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchItemBadgeTextView == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a LinearLayout throws
      // ClassCastException only after the action and badge views were found; if either of those is
      // missing, the missing-view error is thrown first.
      LinearLayout enterpriseSwitchItemLayout = (LinearLayout) rootView;

      id = R.id.enterpriseSwitchItemMoreButton;
      ImageButton enterpriseSwitchItemMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchItemMoreButton == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchItemNameTextView;
      TextView enterpriseSwitchItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchItemNameTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchItemOwnerTextView;
      TextView enterpriseSwitchItemOwnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchItemOwnerTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchItemSwitchLayout;
      LinearLayout enterpriseSwitchItemSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchItemSwitchLayout == null) {
        break missingId;
      }

      // The first argument and enterpriseSwitchItemLayout are the same reference, so the
      // constructor stores the root in both rootView and that field.
      return new ItemEnterpriseSwitchBinding((LinearLayout) rootView,
          enterpriseSwitchItemActionTextView, enterpriseSwitchItemBadgeTextView,
          enterpriseSwitchItemLayout, enterpriseSwitchItemMoreButton,
          enterpriseSwitchItemNameTextView, enterpriseSwitchItemOwnerTextView,
          enterpriseSwitchItemSwitchLayout);
    }
    // For example, with the name view missing, id holds R.id.enterpriseSwitchItemNameTextView. The
    // action, badge and more-button lookups had passed, and the owner and switch-layout lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

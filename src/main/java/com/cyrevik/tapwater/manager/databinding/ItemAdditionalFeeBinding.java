/*
 * Ties the item_additional_fee layout to typed fields: inflate builds the view tree, bind finds
 * the ten required TextViews under its MaterialCardView root, and the private constructor stores
 * them so callers read views without repeated lookups. Either inflate overload ends in bind, so an
 * instance exists only when every listed id was found. A missing id stops binding with a
 * NullPointerException rather than leaving a field null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ItemAdditionalFeeBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to MaterialCardView, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView additionalFeeChargeTypeTextView;

  /**
   * Declared as TextView, so the layout view with this id must be a TextView or a subclass such as
   * Button; bind assigns it with that type.
   */
  @NonNull
  public final TextView additionalFeeDeleteButton;

  @NonNull
  public final TextView additionalFeeDescTextView;

  @NonNull
  public final TextView additionalFeeEditButton;

  @NonNull
  public final TextView additionalFeeExcludeButton;

  @NonNull
  public final TextView additionalFeeNameTextView;

  @NonNull
  public final TextView additionalFeePriceTextView;

  @NonNull
  public final TextView additionalFeeScopeTextView;

  @NonNull
  public final TextView additionalFeeStatusButton;

  @NonNull
  public final TextView additionalFeeStatusTextView;

  /**
   * Private, so instances come only from bind; it stores references only, and the views stay part
   * of the tree under rootView.
   */
  private ItemAdditionalFeeBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView additionalFeeChargeTypeTextView,
      @NonNull TextView additionalFeeDeleteButton, @NonNull TextView additionalFeeDescTextView,
      @NonNull TextView additionalFeeEditButton, @NonNull TextView additionalFeeExcludeButton,
      @NonNull TextView additionalFeeNameTextView, @NonNull TextView additionalFeePriceTextView,
      @NonNull TextView additionalFeeScopeTextView,
      @NonNull TextView additionalFeeStatusButton,
      @NonNull TextView additionalFeeStatusTextView) {
    this.rootView = rootView;
    this.additionalFeeChargeTypeTextView = additionalFeeChargeTypeTextView;
    this.additionalFeeDeleteButton = additionalFeeDeleteButton;
    this.additionalFeeDescTextView = additionalFeeDescTextView;
    this.additionalFeeEditButton = additionalFeeEditButton;
    this.additionalFeeExcludeButton = additionalFeeExcludeButton;
    this.additionalFeeNameTextView = additionalFeeNameTextView;
    this.additionalFeePriceTextView = additionalFeePriceTextView;
    this.additionalFeeScopeTextView = additionalFeeScopeTextView;
    this.additionalFeeStatusButton = additionalFeeStatusButton;
    this.additionalFeeStatusTextView = additionalFeeStatusTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_additional_fee, parent, false);
    // The inflater was told not to attach, so parent only supplied layout params; attaching
    // happens here, and a true attachToParent therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned binding refers to the same views now held by
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemAdditionalFeeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Lookups run in alphabetical field order; if both the delete and status buttons are absent,
    // binding stops at additionalFeeDeleteButton and only that id is reported.
    missingId: {
      id = R.id.additionalFeeChargeTypeTextView;
      // findChildViewById searches the views under rootView, not rootView itself, and its result
      // is cast to TextView at this assignment, so a matching view of another type throws
      // ClassCastException instead of reaching the null check.
      TextView additionalFeeChargeTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeChargeTypeTextView == null) {
        break missingId;
      }

      id = R.id.additionalFeeDeleteButton;
      TextView additionalFeeDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeDeleteButton == null) {
        break missingId;
      }

      id = R.id.additionalFeeDescTextView;
      TextView additionalFeeDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeDescTextView == null) {
        break missingId;
      }

      id = R.id.additionalFeeEditButton;
      TextView additionalFeeEditButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeEditButton == null) {
        break missingId;
      }

      id = R.id.additionalFeeExcludeButton;
      TextView additionalFeeExcludeButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeExcludeButton == null) {
        break missingId;
      }

      id = R.id.additionalFeeNameTextView;
      TextView additionalFeeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeNameTextView == null) {
        break missingId;
      }

      id = R.id.additionalFeePriceTextView;
      TextView additionalFeePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeePriceTextView == null) {
        break missingId;
      }

      id = R.id.additionalFeeScopeTextView;
      TextView additionalFeeScopeTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeScopeTextView == null) {
        break missingId;
      }

      id = R.id.additionalFeeStatusButton;
      TextView additionalFeeStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeStatusButton == null) {
        break missingId;
      }

      id = R.id.additionalFeeStatusTextView;
      TextView additionalFeeStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeStatusTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which is why every field can be
      // marked @NonNull.
      return new ItemAdditionalFeeBinding((MaterialCardView) rootView,
          additionalFeeChargeTypeTextView, additionalFeeDeleteButton, additionalFeeDescTextView,
          additionalFeeEditButton, additionalFeeExcludeButton, additionalFeeNameTextView,
          additionalFeePriceTextView, additionalFeeScopeTextView, additionalFeeStatusButton,
          additionalFeeStatusTextView);
    }
    // getResourceName gives the full name, e.g.
    // "com.cyrevik.tapwater.manager:id/additionalFeeEditButton", so the message says which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks an id fails here at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

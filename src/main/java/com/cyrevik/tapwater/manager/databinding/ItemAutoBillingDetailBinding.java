/*
 * Binds the item_auto_billing_detail layout, an ImageView and five TextViews under a LinearLayout
 * root, to public fields. inflate creates the views and passes the root to bind, which finds each
 * id below it and returns a binding only when all six exist; otherwise it throws with the first
 * absent id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemAutoBillingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView, so the view with this id must be an ImageView or subclass; a TextView there fails
   * the cast in bind.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCycleName;

  @NonNull
  public final TextView tvExtraInfo;

  @NonNull
  public final TextView tvHouseholdName;

  @NonNull
  public final TextView tvProcessMessage;

  @NonNull
  public final TextView tvStatusMark;

  /**
   * Private; the six child views are stored as found and remain part of the tree under rootView.
   */
  private ItemAutoBillingDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvCycleName, @NonNull TextView tvExtraInfo,
      @NonNull TextView tvHouseholdName, @NonNull TextView tvProcessMessage,
      @NonNull TextView tvStatusMark) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCycleName = tvCycleName;
    this.tvExtraInfo = tvExtraInfo;
    this.tvHouseholdName = tvHouseholdName;
    this.tvProcessMessage = tvProcessMessage;
    this.tvStatusMark = tvStatusMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoBillingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout params when parent is given, and added to it below
    // only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_auto_billing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoBillingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // The lookup searches views under rootView, not rootView itself, so an ivIcon id placed on
      // the root would still count as missing.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCycleName;
      TextView tvCycleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleName == null) {
        break missingId;
      }

      id = R.id.tvExtraInfo;
      TextView tvExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraInfo == null) {
        break missingId;
      }

      id = R.id.tvHouseholdName;
      TextView tvHouseholdName = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseholdName == null) {
        break missingId;
      }

      id = R.id.tvProcessMessage;
      TextView tvProcessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessMessage == null) {
        break missingId;
      }

      id = R.id.tvStatusMark;
      TextView tvStatusMark = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMark == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast otherwise throws even after all lookups pass.
      return new ItemAutoBillingDetailBinding((LinearLayout) rootView, ivIcon, tvCycleName,
          tvExtraInfo, tvHouseholdName, tvProcessMessage, tvStatusMark);
    }
    // e.g. "com.cyrevik.tapwater.manager:id/tvStatusMark" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_dialog_meter_detail, whose MaterialCardView root holds eighteen required children:
 * two image views, six linear layouts and ten text views. inflate creates the tree and delegates
 * to bind. bind looks up the children one by one in alphabetical field order and calls the private
 * constructor only when all eighteen are found. The first absent id aborts the whole bind with an
 * exception, so a layout that omits any one of these views cannot be bound at all.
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

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ItemDialogMeterDetailBinding implements ViewBinding {
  /**
   * The root's type is MaterialCardView, so getRoot returns that type and callers can set card
   * properties without casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPhotoIcon;

  @NonNull
  public final ImageView ivSignInIcon;

  /**
   * Each of the six layout fields comes from a lookup that is cast to LinearLayout on assignment.
   * Changing any of these containers to another layout type in XML makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutExtraInfo;

  @NonNull
  public final LinearLayout layoutNormal;

  @NonNull
  public final LinearLayout layoutPhotoIndicator;

  @NonNull
  public final LinearLayout layoutSignInIndicator;

  @NonNull
  public final LinearLayout layoutUnread;

  @NonNull
  public final LinearLayout layoutViewReadHistory;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvCostFormula;

  @NonNull
  public final TextView tvEndReading;

  @NonNull
  public final TextView tvMeterName;

  @NonNull
  public final TextView tvMeterType;

  @NonNull
  public final TextView tvPhotoText;

  @NonNull
  public final TextView tvSignInText;

  @NonNull
  public final TextView tvUsageAmount;

  @NonNull
  public final TextView tvUsageCompare;

  @NonNull
  public final TextView tvUsageTitle;

  /**
   * Parameters follow the same order as the lookups in bind, and the positional call there must
   * match this order exactly. Ten of them share the TextView type, so swapping two would still
   * compile and would quietly bind the wrong views.
   */
  private ItemDialogMeterDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPhotoIcon, @NonNull ImageView ivSignInIcon,
      @NonNull LinearLayout layoutExtraInfo, @NonNull LinearLayout layoutNormal,
      @NonNull LinearLayout layoutPhotoIndicator, @NonNull LinearLayout layoutSignInIndicator,
      @NonNull LinearLayout layoutUnread, @NonNull LinearLayout layoutViewReadHistory,
      @NonNull TextView tvCost, @NonNull TextView tvCostFormula, @NonNull TextView tvEndReading,
      @NonNull TextView tvMeterName, @NonNull TextView tvMeterType, @NonNull TextView tvPhotoText,
      @NonNull TextView tvSignInText, @NonNull TextView tvUsageAmount,
      @NonNull TextView tvUsageCompare, @NonNull TextView tvUsageTitle) {
    this.rootView = rootView;
    this.ivPhotoIcon = ivPhotoIcon;
    this.ivSignInIcon = ivSignInIcon;
    this.layoutExtraInfo = layoutExtraInfo;
    this.layoutNormal = layoutNormal;
    this.layoutPhotoIndicator = layoutPhotoIndicator;
    this.layoutSignInIndicator = layoutSignInIndicator;
    this.layoutUnread = layoutUnread;
    this.layoutViewReadHistory = layoutViewReadHistory;
    this.tvCost = tvCost;
    this.tvCostFormula = tvCostFormula;
    this.tvEndReading = tvEndReading;
    this.tvMeterName = tvMeterName;
    this.tvMeterType = tvMeterType;
    this.tvPhotoText = tvPhotoText;
    this.tvSignInText = tvSignInText;
    this.tvUsageAmount = tvUsageAmount;
    this.tvUsageCompare = tvUsageCompare;
    this.tvUsageTitle = tvUsageTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogMeterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's root layout attributes from XML are not applied, so a container
    // it is later added to supplies its own default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogMeterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the returned view is always the card
    // itself, which bind then casts to MaterialCardView.
    View root = inflater.inflate(R.layout.item_dialog_meter_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the children of the root and their subtrees. All eighteen searches are
   * repeated every time bind is called, even on the same view.
   */
  @NonNull
  public static ItemDialogMeterDetailBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivPhotoIcon;
      ImageView ivPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoIcon == null) {
        break missingId;
      }

      id = R.id.ivSignInIcon;
      ImageView ivSignInIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSignInIcon == null) {
        break missingId;
      }

      id = R.id.layoutExtraInfo;
      LinearLayout layoutExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtraInfo == null) {
        break missingId;
      }

      id = R.id.layoutNormal;
      LinearLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.layoutPhotoIndicator;
      LinearLayout layoutPhotoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoIndicator == null) {
        break missingId;
      }

      id = R.id.layoutSignInIndicator;
      LinearLayout layoutSignInIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignInIndicator == null) {
        break missingId;
      }

      id = R.id.layoutUnread;
      LinearLayout layoutUnread = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnread == null) {
        break missingId;
      }

      id = R.id.layoutViewReadHistory;
      LinearLayout layoutViewReadHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewReadHistory == null) {
        break missingId;
      }

      // The ten text-view lookups follow the image and layout lookups, so by this point all eight
      // earlier children are known to be present.
      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvCostFormula;
      TextView tvCostFormula = ViewBindings.findChildViewById(rootView, id);
      if (tvCostFormula == null) {
        break missingId;
      }

      id = R.id.tvEndReading;
      TextView tvEndReading = ViewBindings.findChildViewById(rootView, id);
      if (tvEndReading == null) {
        break missingId;
      }

      id = R.id.tvMeterName;
      TextView tvMeterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterName == null) {
        break missingId;
      }

      id = R.id.tvMeterType;
      TextView tvMeterType = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterType == null) {
        break missingId;
      }

      id = R.id.tvPhotoText;
      TextView tvPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoText == null) {
        break missingId;
      }

      id = R.id.tvSignInText;
      TextView tvSignInText = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInText == null) {
        break missingId;
      }

      id = R.id.tvUsageAmount;
      TextView tvUsageAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageAmount == null) {
        break missingId;
      }

      id = R.id.tvUsageCompare;
      TextView tvUsageCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageCompare == null) {
        break missingId;
      }

      // Last lookup: reaching the return below proves that all eighteen ids resolved to views of
      // the declared types.
      id = R.id.tvUsageTitle;
      TextView tvUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTitle == null) {
        break missingId;
      }

      return new ItemDialogMeterDetailBinding((MaterialCardView) rootView, ivPhotoIcon, ivSignInIcon,
          layoutExtraInfo, layoutNormal, layoutPhotoIndicator, layoutSignInIndicator, layoutUnread,
          layoutViewReadHistory, tvCost, tvCostFormula, tvEndReading, tvMeterName, tvMeterType,
          tvPhotoText, tvSignInText, tvUsageAmount, tvUsageCompare, tvUsageTitle);
    }
    // Example: if only tvUsageCompare is missing, sixteen lookups succeed and id holds
    // R.id.tvUsageCompare when the break fires. tvUsageTitle is never searched, and the message
    // names tvUsageCompare's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

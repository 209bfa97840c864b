/*
 * Holds direct references to the views of the activity_merchant_apply_item_micro_photo layout: a
 * LinearLayout root holding one card, two images, a progress bar and four text views. Callers
 * either inflate the layout, which hands the new root to bind, or call bind on a view they already
 * inflated. bind looks up each required child by id and either returns a fully filled instance or
 * throws, so every public field is non-null once an instance exists.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityMerchantApplyItemMicroPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout whose root is
   * some other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvMicroDynamicPhoto;

  @NonNull
  public final ImageView ivDeleteMicroDynamicPhoto;

  @NonNull
  public final ImageView ivMicroDynamicPhoto;

  @NonNull
  public final ProgressBar progressMicroDynamicPhoto;

  @NonNull
  public final TextView tvMicroPhotoError;

  @NonNull
  public final TextView tvMicroPhotoExample;

  @NonNull
  public final TextView tvMicroPhotoLabel;

  @NonNull
  public final TextView tvReuploadMicroDynamicPhoto;

  /**
   * Private, so instances come only from bind, which has already checked each of these arguments
   * for null.
   */
  private ActivityMerchantApplyItemMicroPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvMicroDynamicPhoto, @NonNull ImageView ivDeleteMicroDynamicPhoto,
      @NonNull ImageView ivMicroDynamicPhoto, @NonNull ProgressBar progressMicroDynamicPhoto,
      @NonNull TextView tvMicroPhotoError, @NonNull TextView tvMicroPhotoExample,
      @NonNull TextView tvMicroPhotoLabel, @NonNull TextView tvReuploadMicroDynamicPhoto) {
    this.rootView = rootView;
    this.cvMicroDynamicPhoto = cvMicroDynamicPhoto;
    this.ivDeleteMicroDynamicPhoto = ivDeleteMicroDynamicPhoto;
    this.ivMicroDynamicPhoto = ivMicroDynamicPhoto;
    this.progressMicroDynamicPhoto = progressMicroDynamicPhoto;
    this.tvMicroPhotoError = tvMicroPhotoError;
    this.tvMicroPhotoExample = tvMicroPhotoExample;
    this.tvMicroPhotoLabel = tvMicroPhotoLabel;
    this.tvReuploadMicroDynamicPhoto = tvReuploadMicroDynamicPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantApplyItemMicroPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build LayoutParams from the root's layout
    // attributes, and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantApplyItemMicroPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than parent, while parent still
    // supplies the LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_merchant_apply_item_micro_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException despite the @Nullable mark.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantApplyItemMicroPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and the first null leaves this block at once, so
    // id names the first missing view in this order and later views are not searched.
    missingId: {
      id = R.id.cvMicroDynamicPhoto;
      MaterialCardView cvMicroDynamicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvMicroDynamicPhoto == null) {
        break missingId;
      }

      id = R.id.ivDeleteMicroDynamicPhoto;
      ImageView ivDeleteMicroDynamicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMicroDynamicPhoto == null) {
        break missingId;
      }

      id = R.id.ivMicroDynamicPhoto;
      ImageView ivMicroDynamicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMicroDynamicPhoto == null) {
        break missingId;
      }

      id = R.id.progressMicroDynamicPhoto;
      ProgressBar progressMicroDynamicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressMicroDynamicPhoto == null) {
        break missingId;
      }

      id = R.id.tvMicroPhotoError;
      TextView tvMicroPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroPhotoError == null) {
        break missingId;
      }

      id = R.id.tvMicroPhotoExample;
      TextView tvMicroPhotoExample = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroPhotoExample == null) {
        break missingId;
      }

      id = R.id.tvMicroPhotoLabel;
      TextView tvMicroPhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroPhotoLabel == null) {
        break missingId;
      }

      id = R.id.tvReuploadMicroDynamicPhoto;
      TextView tvReuploadMicroDynamicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvReuploadMicroDynamicPhoto == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ActivityMerchantApplyItemMicroPhotoBinding((LinearLayout) rootView,
          cvMicroDynamicPhoto, ivDeleteMicroDynamicPhoto, ivMicroDynamicPhoto,
          progressMicroDynamicPhoto, tvMicroPhotoError, tvMicroPhotoExample, tvMicroPhotoLabel,
          tvReuploadMicroDynamicPhoto);
    }
    // Example: if only tvMicroPhotoError is absent, id still holds R.id.tvMicroPhotoError and the
    // message ends with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

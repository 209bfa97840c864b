/*
 * Binds the dialog_photo_preview layout to typed references. `inflate` builds the view tree and
 * passes its root to `bind`. `bind` looks up fourteen child views by id and hands them, with the
 * root, to the private constructor; callers then read the public final fields instead of searching
 * the tree themselves. The root must be a `ScrollView`, and every listed id must resolve below it.
 * `bind` throws on the first id it cannot find, so no instance is ever built with a field left
 * null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrevik.tapwater.manager.R;

/**
 * Instances hold references only. Each field is set once in the constructor, and `bind` is the
 * sole code path that creates one.
 */
public final class DialogPhotoPreviewBinding implements ViewBinding {
  /**
   * Kept private and handed out through `getRoot`, which returns it already typed as `ScrollView`.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextInputEditText meterValueInput;

  @NonNull
  public final Button ocrBtn;

  @NonNull
  public final TextView ocrDecimalEditLink;

  @NonNull
  public final LinearLayout ocrDecimalSettingLayout;

  @NonNull
  public final TextView ocrDecimalValue;

  @NonNull
  public final ProgressBar photoLoadingProgress;

  @NonNull
  public final TextView photoLoadingText;

  /**
   * `PhotoView` comes from the PhotoView library, an `ImageView` subclass with pinch zoom, so the
   * view at this id must be that class.
   */
  @NonNull
  public final PhotoView photoPreviewImage;

  @NonNull
  public final Button photoRetryButton;

  @NonNull
  public final Button retakeBtn;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView statusInfoText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes through `bind`, which passes a constructor argument only
   * after finding it non-null.
   */
  private DialogPhotoPreviewBinding(@NonNull ScrollView rootView, @NonNull ImageView closeIcon,
      @NonNull TextInputEditText meterValueInput, @NonNull Button ocrBtn,
      @NonNull TextView ocrDecimalEditLink, @NonNull LinearLayout ocrDecimalSettingLayout,
      @NonNull TextView ocrDecimalValue, @NonNull ProgressBar photoLoadingProgress,
      @NonNull TextView photoLoadingText, @NonNull PhotoView photoPreviewImage,
      @NonNull Button photoRetryButton, @NonNull Button retakeBtn, @NonNull Button saveBtn,
      @NonNull TextView statusInfoText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.meterValueInput = meterValueInput;
    this.ocrBtn = ocrBtn;
    this.ocrDecimalEditLink = ocrDecimalEditLink;
    this.ocrDecimalSettingLayout = ocrDecimalSettingLayout;
    this.ocrDecimalValue = ocrDecimalValue;
    this.photoLoadingProgress = photoLoadingProgress;
    this.photoLoadingText = photoLoadingText;
    this.photoPreviewImage = photoPreviewImage;
    this.photoRetryButton = photoRetryButton;
    this.retakeBtn = retakeBtn;
    this.saveBtn = saveBtn;
    this.statusInfoText = statusInfoText;
    this.titleText = titleText;
  }

  /**
   * Narrows `ViewBinding`'s plain `View` return type so callers get the `ScrollView` without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build `LayoutParams`, so the
   * root's `layout_` attributes in the XML are not turned into params.
   */
  @NonNull
  public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing `attachToParent` as `true` requires a non-null parent, because `parent.addView` is
   * then called on it directly.
   */
  @NonNull
  public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent then only supplies `LayoutParams`,
    // and `bind` receives the layout's own root. Had the inflater attached, it would return the
    // parent, and the `ScrollView` cast in `bind` would fail.
    View root = inflater.inflate(R.layout.dialog_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order and stops at the first miss. Example: if `closeIcon`
   * is found but `meterValueInput` is not, `id` holds `R.id.meterValueInput` at the break, the
   * twelve later lookups never run, and the exception names `meterValueInput`.
   */
  @NonNull
  public static DialogPhotoPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.closeIcon;
      // `findChildViewById` gives null when no view carries the id. The assignment to a typed
      // local inserts a cast, so a view of another class throws `ClassCastException` here rather
      // than yielding null.
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.meterValueInput;
      TextInputEditText meterValueInput = ViewBindings.findChildViewById(rootView, id);
      if (meterValueInput == null) {
        break missingId;
      }

      id = R.id.ocrBtn;
      Button ocrBtn = ViewBindings.findChildViewById(rootView, id);
      if (ocrBtn == null) {
        break missingId;
      }

      id = R.id.ocrDecimalEditLink;
      TextView ocrDecimalEditLink = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalEditLink == null) {
        break missingId;
      }

      id = R.id.ocrDecimalSettingLayout;
      LinearLayout ocrDecimalSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalSettingLayout == null) {
        break missingId;
      }

      id = R.id.ocrDecimalValue;
      TextView ocrDecimalValue = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalValue == null) {
        break missingId;
      }

      id = R.id.photoLoadingProgress;
      ProgressBar photoLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadingProgress == null) {
        break missingId;
      }

      id = R.id.photoLoadingText;
      TextView photoLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadingText == null) {
        break missingId;
      }

      id = R.id.photoPreviewImage;
      PhotoView photoPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewImage == null) {
        break missingId;
      }

      id = R.id.photoRetryButton;
      Button photoRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (photoRetryButton == null) {
        break missingId;
      }

      id = R.id.retakeBtn;
      Button retakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (retakeBtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.statusInfoText;
      TextView statusInfoText = ViewBindings.findChildViewById(rootView, id);
      if (statusInfoText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws `ClassCastException` if
      // `rootView` is not a `ScrollView`, for instance when `bind` is given the root of some other
      // layout.
      return new DialogPhotoPreviewBinding((ScrollView) rootView, closeIcon, meterValueInput,
          ocrBtn, ocrDecimalEditLink, ocrDecimalSettingLayout, ocrDecimalValue,
          photoLoadingProgress, photoLoadingText, photoPreviewImage, photoRetryButton, retakeBtn,
          saveBtn, statusInfoText, titleText);
    }
    // id is assigned before every break, so it names the view that was not found, e.g.
    // "com.cyrevik.tapwater.manager:id/closeIcon".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the `@NonNull` return contract for every caller of
    // `bind` and both `inflate` overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

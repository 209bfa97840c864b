/*
 * Binds the settings_activity layout, whose root is a ConstraintLayout, to nine typed child
 * fields. inflate creates the view tree from the layout, optionally adds it to a parent, and then
 * calls bind. bind looks up the nine children one after another by id, keeping the current id so
 * that the first absent one can be named in a NullPointerException. Only when all nine are found
 * does it call the private constructor. That constructor is the only way to build an instance, so
 * every field of an instance is non-null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

@SuppressWarnings("all")
public final class SettingsActivityBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here, so getRoot returns that type, and bind requires the
   * inflated or supplied root to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  /**
   * Three of the fields, initSettingBottomView, initSettingTopView and settingView, are nested
   * ConstraintLayouts found by id below the root. None of them is the root itself.
   */
  @NonNull
  public final ConstraintLayout initSettingBottomView;

  @NonNull
  public final ConstraintLayout initSettingTopView;

  @NonNull
  public final Button resetDefaultConfigButton;

  @NonNull
  public final ConstraintLayout settingView;

  /**
   * textView and textView3 are held under the names their ids use. Renaming an id in the layout
   * renames the matching field and breaks callers that use it.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button toTakePhotoButton;

  /**
   * This FrameLayout is only looked up and stored. Nothing in this binding places content inside
   * it.
   */
  @NonNull
  public final FrameLayout waterManagerSettingFrameLayout;

  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull ConstraintLayout initSettingBottomView,
      @NonNull ConstraintLayout initSettingTopView, @NonNull Button resetDefaultConfigButton,
      @NonNull ConstraintLayout settingView, @NonNull TextView textView, @NonNull TextView textView3,
      @NonNull Button toTakePhotoButton, @NonNull FrameLayout waterManagerSettingFrameLayout) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.initSettingBottomView = initSettingBottomView;
    this.initSettingTopView = initSettingTopView;
    this.resetDefaultConfigButton = resetDefaultConfigButton;
    this.settingView = settingView;
    this.textView = textView;
    this.textView3 = textView3;
    this.toTakePhotoButton = toTakePhotoButton;
    this.waterManagerSettingFrameLayout = waterManagerSettingFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call does a fresh search, so binding the same root twice yields two instances that share
   * the same view objects.
   */
  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // A failed lookup here, the first in the sequence, reports backImageButton even if other
      // views are also absent.
      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.initSettingBottomView;
      ConstraintLayout initSettingBottomView = ViewBindings.findChildViewById(rootView, id);
      if (initSettingBottomView == null) {
        break missingId;
      }

      id = R.id.initSettingTopView;
      ConstraintLayout initSettingTopView = ViewBindings.findChildViewById(rootView, id);
      if (initSettingTopView == null) {
        break missingId;
      }

      id = R.id.resetDefaultConfigButton;
      Button resetDefaultConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (resetDefaultConfigButton == null) {
        break missingId;
      }

      id = R.id.settingView;
      ConstraintLayout settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toTakePhotoButton;
      Button toTakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (toTakePhotoButton == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all nine children were found
      // under rootView.
      id = R.id.waterManagerSettingFrameLayout;
      FrameLayout waterManagerSettingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterManagerSettingFrameLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two of the same type,
      // such as the two TextViews, would still compile but bind the wrong views.
      return new SettingsActivityBinding((ConstraintLayout) rootView, backImageButton,
          initSettingBottomView, initSettingTopView, resetDefaultConfigButton, settingView, textView,
          textView3, toTakePhotoButton, waterManagerSettingFrameLayout);
    }
    // id still holds the value set just before the lookup that failed, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

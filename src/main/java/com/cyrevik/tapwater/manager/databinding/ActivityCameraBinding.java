/*
 * Gives typed access to the five required views of the camera screen: a cancel button, a
 * SurfaceView, two image views and an OverLayerTopView. inflate builds R.layout.activity_camera
 * and passes its root to bind. bind looks up each view by id and stops at the first one not found,
 * throwing with its resource name; otherwise it builds the binding around a RelativeLayout root.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.camera.OverLayerTopView;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelUpc;

  @NonNull
  public final SurfaceView cameraSurfaceView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final OverLayerTopView overLayerView;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancelUpc,
      @NonNull SurfaceView cameraSurfaceView, @NonNull ImageView ivPreview,
      @NonNull ImageView ivTakePhoto, @NonNull OverLayerTopView overLayerView) {
    this.rootView = rootView;
    this.btnCancelUpc = btnCancelUpc;
    this.cameraSurfaceView = cameraSurfaceView;
    this.ivPreview = ivPreview;
    this.ivTakePhoto = ivTakePhoto;
    this.overLayerView = overLayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, and the view is added before bind runs, so a bind
   * failure still leaves it inside parent.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The resource ids mix snake_case and camelCase names, while the fields are all camelCase. A
    // missing iv_preview, for instance, stops the search with id set to R.id.iv_preview and leaves
    // iv_take_photo and over_layer_view unchecked.
    missingId: {
      id = R.id.btn_cancel_upc;
      Button btnCancelUpc = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUpc == null) {
        break missingId;
      }

      id = R.id.cameraSurfaceView;
      SurfaceView cameraSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.over_layer_view;
      // The lookup yields the custom OverLayerTopView type directly, so the element with this id
      // must be that class or a subclass, or the assignment throws ClassCastException.
      OverLayerTopView overLayerView = ViewBindings.findChildViewById(rootView, id);
      if (overLayerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityCameraBinding((RelativeLayout) rootView, btnCancelUpc, cameraSurfaceView,
          ivPreview, ivTakePhoto, overLayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

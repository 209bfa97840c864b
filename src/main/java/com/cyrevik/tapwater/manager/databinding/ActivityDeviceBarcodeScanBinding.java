/*
 * Binds R.layout.activity_device_barcode_scan, whose root is a ConstraintLayout, to eleven typed
 * final fields. These include a CameraX PreviewView, a DeviceBarcodeOverlayView, and several
 * ImageButtons and TextViews. inflate builds the tree and bind resolves every required id below
 * the root in a fixed order. The private constructor stores the views only after all eleven are
 * found; otherwise bind throws, naming the first absent id. The object keeps no state beyond these
 * references.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeOverlayView;

public final class ActivityDeviceBarcodeScanBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton4DeviceBarcodeScan;

  /**
   * The layout must place a DeviceBarcodeOverlayView or subclass under this id, since bind casts
   * to that type.
   */
  @NonNull
  public final DeviceBarcodeOverlayView barcodeOverlayView;

  @NonNull
  public final TextView bindQrcodeTipTextView;

  @NonNull
  public final ImageButton flashlightButton;

  @NonNull
  public final ImageView frameImageView4DeviceBarcodeScan;

  /**
   * Must be an androidx.camera.view.PreviewView under this id, for the same typed-lookup reason.
   */
  @NonNull
  public final PreviewView previewView4DeviceBarcodeScan;

  @NonNull
  public final TextView scanTipTextView;

  @NonNull
  public final TextView statusTextView4DeviceBarcodeScan;

  @NonNull
  public final ImageButton zoomInButton;

  @NonNull
  public final ImageButton zoomOutButton;

  @NonNull
  public final TextView zoomTextView4DeviceBarcodeScan;

  /**
   * Private, so every instance comes from bind with all eleven views already verified non-null.
   */
  private ActivityDeviceBarcodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton4DeviceBarcodeScan,
      @NonNull DeviceBarcodeOverlayView barcodeOverlayView,
      @NonNull TextView bindQrcodeTipTextView, @NonNull ImageButton flashlightButton,
      @NonNull ImageView frameImageView4DeviceBarcodeScan,
      @NonNull PreviewView previewView4DeviceBarcodeScan, @NonNull TextView scanTipTextView,
      @NonNull TextView statusTextView4DeviceBarcodeScan, @NonNull ImageButton zoomInButton,
      @NonNull ImageButton zoomOutButton, @NonNull TextView zoomTextView4DeviceBarcodeScan) {
    this.rootView = rootView;
    this.backButton4DeviceBarcodeScan = backButton4DeviceBarcodeScan;
    this.barcodeOverlayView = barcodeOverlayView;
    this.bindQrcodeTipTextView = bindQrcodeTipTextView;
    this.flashlightButton = flashlightButton;
    this.frameImageView4DeviceBarcodeScan = frameImageView4DeviceBarcodeScan;
    this.previewView4DeviceBarcodeScan = previewView4DeviceBarcodeScan;
    this.scanTipTextView = scanTipTextView;
    this.statusTextView4DeviceBarcodeScan = statusTextView4DeviceBarcodeScan;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.zoomTextView4DeviceBarcodeScan = zoomTextView4DeviceBarcodeScan;
  }

  /**
   * Returns the ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root element's layout_* attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attach stays false so the returned view is the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_device_barcode_scan, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBarcodeScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first null, so order decides what is reported: with both
    // backButton4DeviceBarcodeScan and zoomTextView4DeviceBarcodeScan missing, the exception names
    // backButton4DeviceBarcodeScan.
    missingId: {
      // id is updated before each lookup so it names the failed view after a break.
      id = R.id.backButton4DeviceBarcodeScan;
      ImageButton backButton4DeviceBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (backButton4DeviceBarcodeScan == null) {
        break missingId;
      }

      id = R.id.barcodeOverlayView;
      // If the view under this id is some other class, the inferred cast throws ClassCastException
      // here instead of returning null.
      DeviceBarcodeOverlayView barcodeOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeOverlayView == null) {
        break missingId;
      }

      id = R.id.bindQrcodeTipTextView;
      TextView bindQrcodeTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (bindQrcodeTipTextView == null) {
        break missingId;
      }

      id = R.id.flashlightButton;
      ImageButton flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.frameImageView4DeviceBarcodeScan;
      ImageView frameImageView4DeviceBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (frameImageView4DeviceBarcodeScan == null) {
        break missingId;
      }

      id = R.id.previewView4DeviceBarcodeScan;
      PreviewView previewView4DeviceBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (previewView4DeviceBarcodeScan == null) {
        break missingId;
      }

      id = R.id.scanTipTextView;
      TextView scanTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanTipTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView4DeviceBarcodeScan;
      TextView statusTextView4DeviceBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView4DeviceBarcodeScan == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButton zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButton zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // This is the last required lookup; getting past it means all eleven views were found.
      id = R.id.zoomTextView4DeviceBarcodeScan;
      TextView zoomTextView4DeviceBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (zoomTextView4DeviceBarcodeScan == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ActivityDeviceBarcodeScanBinding((ConstraintLayout) rootView,
          backButton4DeviceBarcodeScan, barcodeOverlayView, bindQrcodeTipTextView, flashlightButton,
          frameImageView4DeviceBarcodeScan, previewView4DeviceBarcodeScan, scanTipTextView,
          statusTextView4DeviceBarcodeScan, zoomInButton, zoomOutButton,
          zoomTextView4DeviceBarcodeScan);
    }
    // Runs only after a break; getResourceName yields a name like
    // com.cyrevik.tapwater.manager:id/zoomTextView4DeviceBarcodeScan.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message includes the resolved name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

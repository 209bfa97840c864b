/*
 * Binds the activity_meter_list_picture_demo layout: a ConstraintLayout root and ten required
 * views, namely three TextViews, three ConstraintLayouts, an ImageView, two Buttons and an
 * ImageButton. Both inflate overloads build the tree from
 * R.layout.activity_meter_list_picture_demo and pass the new root to bind. bind finds the ten
 * children by id in a fixed order and builds the binding only after every one of them is found.
 * The first missing view ends the search with a NullPointerException whose message carries that
 * view's resource name. The fields are final and public, so callers read the views directly from
 * the binding.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterListPictureDemoBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot as a ConstraintLayout. The ten public views are all found
   * below this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView demoPictureIdxTextView;

  @NonNull
  public final TextView demoTextView;

  @NonNull
  public final ConstraintLayout initMeterListPictreDemoBottomView;

  @NonNull
  public final ImageView initMeterListPictreDemoImageView;

  @NonNull
  public final ConstraintLayout initMeterListPictreDemoTopView;

  @NonNull
  public final Button meterListPictreBackButton;

  @NonNull
  public final ImageButton meterListPictreDemoBackupButton;

  @NonNull
  public final TextView meterListPictreDemoTitleText;

  @NonNull
  public final ConstraintLayout meterListPictreDemoTopView;

  @NonNull
  public final Button meterListPictreNextButton;

  /**
   * The parameters follow the lookup order in bind. No checks are made here, because bind passes
   * only views it has confirmed are non-null.
   */
  private ActivityMeterListPictureDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView demoPictureIdxTextView, @NonNull TextView demoTextView,
      @NonNull ConstraintLayout initMeterListPictreDemoBottomView,
      @NonNull ImageView initMeterListPictreDemoImageView,
      @NonNull ConstraintLayout initMeterListPictreDemoTopView,
      @NonNull Button meterListPictreBackButton,
      @NonNull ImageButton meterListPictreDemoBackupButton,
      @NonNull TextView meterListPictreDemoTitleText,
      @NonNull ConstraintLayout meterListPictreDemoTopView,
      @NonNull Button meterListPictreNextButton) {
    this.rootView = rootView;
    this.demoPictureIdxTextView = demoPictureIdxTextView;
    this.demoTextView = demoTextView;
    this.initMeterListPictreDemoBottomView = initMeterListPictreDemoBottomView;
    this.initMeterListPictreDemoImageView = initMeterListPictreDemoImageView;
    this.initMeterListPictreDemoTopView = initMeterListPictreDemoTopView;
    this.meterListPictreBackButton = meterListPictreBackButton;
    this.meterListPictreDemoBackupButton = meterListPictreDemoBackupButton;
    this.meterListPictreDemoTitleText = meterListPictreDemoTitleText;
    this.meterListPictreDemoTopView = meterListPictreDemoTopView;
    this.meterListPictreNextButton = meterListPictreNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterListPictureDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterListPictureDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false: with true, inflate would return parent, and bind would look
    // for the ten ids starting from the wrong view. The parent argument is still used to derive
    // layout params.
    View root = inflater.inflate(R.layout.activity_meter_list_picture_demo, parent, false);
    // Adding to the parent is done here, before bind, and only when requested. A true flag with a
    // null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterListPictureDemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return and goes to the error message code. Since id is
    // assigned before each lookup, it identifies exactly which view failed.
    missingId: {
      id = R.id.demoPictureIdxTextView;
      // findChildViewById returns null when no view below rootView has this id. A view with the id
      // but of a class that does not fit TextView fails the assignment with ClassCastException.
      TextView demoPictureIdxTextView = ViewBindings.findChildViewById(rootView, id);
      if (demoPictureIdxTextView == null) {
        break missingId;
      }

      id = R.id.demoTextView;
      TextView demoTextView = ViewBindings.findChildViewById(rootView, id);
      if (demoTextView == null) {
        break missingId;
      }

      id = R.id.initMeterListPictreDemoBottomView;
      ConstraintLayout initMeterListPictreDemoBottomView = ViewBindings.findChildViewById(rootView, id);
      if (initMeterListPictreDemoBottomView == null) {
        break missingId;
      }

      id = R.id.initMeterListPictreDemoImageView;
      // The view with this id must be an ImageView or a subclass of it.
      ImageView initMeterListPictreDemoImageView = ViewBindings.findChildViewById(rootView, id);
      if (initMeterListPictreDemoImageView == null) {
        break missingId;
      }

      id = R.id.initMeterListPictreDemoTopView;
      ConstraintLayout initMeterListPictreDemoTopView = ViewBindings.findChildViewById(rootView, id);
      if (initMeterListPictreDemoTopView == null) {
        break missingId;
      }

      id = R.id.meterListPictreBackButton;
      Button meterListPictreBackButton = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreBackButton == null) {
        break missingId;
      }

      id = R.id.meterListPictreDemoBackupButton;
      // Declared as an ImageButton, unlike the two navigation Buttons, so the view with this id
      // must have that class or a subclass of it.
      ImageButton meterListPictreDemoBackupButton = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreDemoBackupButton == null) {
        break missingId;
      }

      id = R.id.meterListPictreDemoTitleText;
      TextView meterListPictreDemoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreDemoTitleText == null) {
        break missingId;
      }

      id = R.id.meterListPictreDemoTopView;
      ConstraintLayout meterListPictreDemoTopView = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreDemoTopView == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the nine earlier views are all present. If it
      // and demoTextView are both absent, the message names demoTextView.
      id = R.id.meterListPictreNextButton;
      Button meterListPictreNextButton = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreNextButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityMeterListPictureDemoBinding((ConstraintLayout) rootView,
          demoPictureIdxTextView, demoTextView, initMeterListPictreDemoBottomView,
          initMeterListPictreDemoImageView, initMeterListPictreDemoTopView, meterListPictreBackButton,
          meterListPictreDemoBackupButton, meterListPictreDemoTitleText, meterListPictreDemoTopView,
          meterListPictreNextButton);
    }
    // getResourceName turns the stored int id into package:id/name. For example, a missing
    // meterListPictreNextButton gives a message ending in id/meterListPictreNextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

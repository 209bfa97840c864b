/*
 * Turns the activity_enterprise_wx_qrcode layout into an object with one typed field per view. The
 * root of that layout must be a ConstraintLayout. inflate creates the view tree, adds it to a
 * parent if asked, and passes the root to bind. bind finds each child by id in a fixed order. It
 * either returns an instance with every field set or throws, so no instance ever holds a null
 * view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class ActivityEnterpriseWxQrcodeBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeEnterpriseQrCodeButton;

  @NonNull
  public final ImageView enterpriseQrcodeImageView;

  @NonNull
  public final MaterialButton shareWxEnterpriseQrcodeToWxPyqButton;

  @NonNull
  public final MaterialButton shareWxEnterpriseQrcodeToWxUserButton;

  @NonNull
  public final TextView title4WxEnterpriseQrcodeTextView;

  private ActivityEnterpriseWxQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeEnterpriseQrCodeButton,
      @NonNull ImageView enterpriseQrcodeImageView,
      @NonNull MaterialButton shareWxEnterpriseQrcodeToWxPyqButton,
      @NonNull MaterialButton shareWxEnterpriseQrcodeToWxUserButton,
      @NonNull TextView title4WxEnterpriseQrcodeTextView) {
    this.rootView = rootView;
    this.closeEnterpriseQrCodeButton = closeEnterpriseQrCodeButton;
    this.enterpriseQrcodeImageView = enterpriseQrcodeImageView;
    this.shareWxEnterpriseQrcodeToWxPyqButton = shareWxEnterpriseQrcodeToWxPyqButton;
    this.shareWxEnterpriseQrcodeToWxUserButton = shareWxEnterpriseQrcodeToWxUserButton;
    this.title4WxEnterpriseQrcodeTextView = title4WxEnterpriseQrcodeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so layout attributes on
   * the root element are dropped and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityEnterpriseWxQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseWxQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching LayoutParams; attaching is
    // always false here and done by hand below.
    View root = inflater.inflate(R.layout.activity_enterprise_wx_qrcode, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseWxQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break carries out the id of the view that
    // failed; with several views missing, only the first in this order is reported.
    missingId: {
      id = R.id.closeEnterpriseQrCodeButton;
      // findChildViewById is generic and the cast to MaterialButton happens on this assignment, so
      // a view of another type under this id throws ClassCastException rather than giving null.
      MaterialButton closeEnterpriseQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseQrCodeButton == null) {
        break missingId;
      }

      id = R.id.enterpriseQrcodeImageView;
      ImageView enterpriseQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseQrcodeImageView == null) {
        break missingId;
      }

      id = R.id.shareWxEnterpriseQrcodeToWxPyqButton;
      MaterialButton shareWxEnterpriseQrcodeToWxPyqButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWxEnterpriseQrcodeToWxPyqButton == null) {
        break missingId;
      }

      id = R.id.shareWxEnterpriseQrcodeToWxUserButton;
      MaterialButton shareWxEnterpriseQrcodeToWxUserButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWxEnterpriseQrcodeToWxUserButton == null) {
        break missingId;
      }

      id = R.id.title4WxEnterpriseQrcodeTextView;
      TextView title4WxEnterpriseQrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4WxEnterpriseQrcodeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityEnterpriseWxQrcodeBinding((ConstraintLayout) rootView,
          closeEnterpriseQrCodeButton, enterpriseQrcodeImageView,
          shareWxEnterpriseQrcodeToWxPyqButton, shareWxEnterpriseQrcodeToWxUserButton,
          title4WxEnterpriseQrcodeTextView);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.cyrevik.tapwater.manager:id/enterpriseQrcodeImageView, so the message names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_merchant_authorize_detail layout, whose ConstraintLayout root holds a button,
 * a back image, a progress bar, a LinearLayout toolbar and five text views, to one object with a
 * typed field per view. Both inflate overloads end in bind, which checks the views one after
 * another and gives up on the first one it cannot find. A returned instance therefore always has
 * all nine view fields set, and code that shows the detail screen reads them directly instead of
 * calling findViewById.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMerchantAuthorizeDetailBinding implements ViewBinding {
  /**
   * Must really be a ConstraintLayout: bind casts the incoming view to that type without checking
   * it first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetCurrent4Detail;

  @NonNull
  public final ImageView ivBack4MerchantAuthorize;

  @NonNull
  public final ProgressBar progressBar4MerchantAuthorize;

  @NonNull
  public final LinearLayout toolbar4MerchantAuthorize;

  @NonNull
  public final TextView tvAuthorizeMerchant4Detail;

  @NonNull
  public final TextView tvAuthorizeRevokeTime4Detail;

  @NonNull
  public final TextView tvAuthorizeStatus4Detail;

  @NonNull
  public final TextView tvAuthorizeTerminal4Detail;

  @NonNull
  public final TextView tvAuthorizeTime4Detail;

  /**
   * Only bind calls this, after confirming that none of the nine views is null.
   */
  private ActivityMerchantAuthorizeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetCurrent4Detail, @NonNull ImageView ivBack4MerchantAuthorize,
      @NonNull ProgressBar progressBar4MerchantAuthorize,
      @NonNull LinearLayout toolbar4MerchantAuthorize,
      @NonNull TextView tvAuthorizeMerchant4Detail,
      @NonNull TextView tvAuthorizeRevokeTime4Detail,
      @NonNull TextView tvAuthorizeStatus4Detail,
      @NonNull TextView tvAuthorizeTerminal4Detail, @NonNull TextView tvAuthorizeTime4Detail) {
    this.rootView = rootView;
    this.btnSetCurrent4Detail = btnSetCurrent4Detail;
    this.ivBack4MerchantAuthorize = ivBack4MerchantAuthorize;
    this.progressBar4MerchantAuthorize = progressBar4MerchantAuthorize;
    this.toolbar4MerchantAuthorize = toolbar4MerchantAuthorize;
    this.tvAuthorizeMerchant4Detail = tvAuthorizeMerchant4Detail;
    this.tvAuthorizeRevokeTime4Detail = tvAuthorizeRevokeTime4Detail;
    this.tvAuthorizeStatus4Detail = tvAuthorizeStatus4Detail;
    this.tvAuthorizeTerminal4Detail = tvAuthorizeTerminal4Detail;
    this.tvAuthorizeTime4Detail = tvAuthorizeTime4Detail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantAuthorizeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which suits a screen that passes the root
    // to setContentView itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantAuthorizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the layout root; had attachToParent been
    // passed on, a true value would make the inflater return parent and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_merchant_authorize_detail, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantAuthorizeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for every failed lookup; id is updated before each
    // search so that, after a break, it still names the view that was not found.
    missingId: {
      id = R.id.btnSetCurrent4Detail;
      // Each lookup searches the tree below rootView, so views nested inside the toolbar or other
      // containers are found as well.
      Button btnSetCurrent4Detail = ViewBindings.findChildViewById(rootView, id);
      if (btnSetCurrent4Detail == null) {
        break missingId;
      }

      id = R.id.ivBack4MerchantAuthorize;
      ImageView ivBack4MerchantAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (ivBack4MerchantAuthorize == null) {
        break missingId;
      }

      id = R.id.progressBar4MerchantAuthorize;
      ProgressBar progressBar4MerchantAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4MerchantAuthorize == null) {
        break missingId;
      }

      id = R.id.toolbar4MerchantAuthorize;
      LinearLayout toolbar4MerchantAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (toolbar4MerchantAuthorize == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeMerchant4Detail;
      TextView tvAuthorizeMerchant4Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeMerchant4Detail == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeRevokeTime4Detail;
      TextView tvAuthorizeRevokeTime4Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeRevokeTime4Detail == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeStatus4Detail;
      TextView tvAuthorizeStatus4Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeStatus4Detail == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeTerminal4Detail;
      TextView tvAuthorizeTerminal4Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeTerminal4Detail == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeTime4Detail;
      TextView tvAuthorizeTime4Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeTime4Detail == null) {
        break missingId;
      }

      // Every lookup succeeded, so the cast of the root is the only step left that can fail.
      return new ActivityMerchantAuthorizeDetailBinding((ConstraintLayout) rootView,
          btnSetCurrent4Detail, ivBack4MerchantAuthorize, progressBar4MerchantAuthorize,
          toolbar4MerchantAuthorize, tvAuthorizeMerchant4Detail, tvAuthorizeRevokeTime4Detail,
          tvAuthorizeStatus4Detail, tvAuthorizeTerminal4Detail, tvAuthorizeTime4Detail);
    }
    // getResourceName turns the numeric id into its name, for example the
    // package:id/tvAuthorizeStatus4Detail form when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_app_setting4_qr_code_charge layout to typed fields, so callers
 * can reach them without repeated id lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or hand an already inflated root straight to bind.
 * bind looks up seven ids in a fixed order and throws on the first one it cannot find. A returned
 * object therefore holds every field non-null, and no field changes after construction.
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

public final class ActivityAppSetting4QrCodeChargeBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind casts the root to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ChargeQrCodeImageView;

  @NonNull
  public final TextView appSetting4QrCodeChargeTextView;

  @NonNull
  public final ImageButton back2QrCodeChargeButton;

  @NonNull
  public final Button changeQrCodeChargeButton;

  @NonNull
  public final TextView noQrCodeChargeTextView;

  @NonNull
  public final ConstraintLayout top4QrCodeChargeView;

  @NonNull
  public final Button uploadQrCodeChargeutton;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityAppSetting4QrCodeChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ChargeQrCodeImageView, @NonNull TextView appSetting4QrCodeChargeTextView,
      @NonNull ImageButton back2QrCodeChargeButton, @NonNull Button changeQrCodeChargeButton,
      @NonNull TextView noQrCodeChargeTextView, @NonNull ConstraintLayout top4QrCodeChargeView,
      @NonNull Button uploadQrCodeChargeutton) {
    this.rootView = rootView;
    this.ChargeQrCodeImageView = ChargeQrCodeImageView;
    this.appSetting4QrCodeChargeTextView = appSetting4QrCodeChargeTextView;
    this.back2QrCodeChargeButton = back2QrCodeChargeButton;
    this.changeQrCodeChargeButton = changeQrCodeChargeButton;
    this.noQrCodeChargeTextView = noQrCodeChargeTextView;
    this.top4QrCodeChargeView = top4QrCodeChargeView;
    this.uploadQrCodeChargeutton = uploadQrCodeChargeutton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSetting4QrCodeChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSetting4QrCodeChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. Passing the parent still lets the
    // inflater build layout params for the root, and the explicit addView below does the
    // attaching. A caller that sets attachToParent must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_setting4_qr_code_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSetting4QrCodeChargeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the view that was not found.
      // If both changeQrCodeChargeButton and uploadQrCodeChargeutton are absent, the error names
      // changeQrCodeChargeButton, because it is checked first.
      id = R.id.ChargeQrCodeImageView;
      ImageView ChargeQrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (ChargeQrCodeImageView == null) {
        break missingId;
      }

      id = R.id.appSetting4QrCodeChargeTextView;
      TextView appSetting4QrCodeChargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (appSetting4QrCodeChargeTextView == null) {
        break missingId;
      }

      id = R.id.back2QrCodeChargeButton;
      ImageButton back2QrCodeChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (back2QrCodeChargeButton == null) {
        break missingId;
      }

      id = R.id.changeQrCodeChargeButton;
      Button changeQrCodeChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeQrCodeChargeButton == null) {
        break missingId;
      }

      id = R.id.noQrCodeChargeTextView;
      TextView noQrCodeChargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noQrCodeChargeTextView == null) {
        break missingId;
      }

      id = R.id.top4QrCodeChargeView;
      ConstraintLayout top4QrCodeChargeView = ViewBindings.findChildViewById(rootView, id);
      if (top4QrCodeChargeView == null) {
        break missingId;
      }

      id = R.id.uploadQrCodeChargeutton;
      Button uploadQrCodeChargeutton = ViewBindings.findChildViewById(rootView, id);
      if (uploadQrCodeChargeutton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityAppSetting4QrCodeChargeBinding((ConstraintLayout) rootView,
          ChargeQrCodeImageView, appSetting4QrCodeChargeTextView, back2QrCodeChargeButton,
          changeQrCodeChargeButton, noQrCodeChargeTextView, top4QrCodeChargeView,
          uploadQrCodeChargeutton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. A missing
    // top4QrCodeChargeView, for example, yields a message ending in id/top4QrCodeChargeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the seven required views of the activity_household_wx_user_bindqrcode
 * layout under a ConstraintLayout root: an ImageView, a TableLayout, three TextViews and two
 * Buttons. inflate produces the tree and forwards its root to bind, which can also be called on
 * its own with an already-inflated root. bind fills the private constructor only when every child
 * is found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdWxUserBindqrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeHouseholdWxUserBindQrCodeButton;

  @NonNull
  public final TableLayout household4WxUserQrcodeTable;

  @NonNull
  public final TextView householdName4WxUserQrcodeTextView;

  @NonNull
  public final TextView householdNumber4WxUserQrcodeTextView;

  @NonNull
  public final ImageView householdWxUserBindQrcodeImageView;

  @NonNull
  public final Button shareWxUserQrcodeToWxButton;

  @NonNull
  public final TextView title4WxUserQrcodeTextView;

  private ActivityHouseholdWxUserBindqrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeHouseholdWxUserBindQrCodeButton,
      @NonNull TableLayout household4WxUserQrcodeTable,
      @NonNull TextView householdName4WxUserQrcodeTextView,
      @NonNull TextView householdNumber4WxUserQrcodeTextView,
      @NonNull ImageView householdWxUserBindQrcodeImageView,
      @NonNull Button shareWxUserQrcodeToWxButton, @NonNull TextView title4WxUserQrcodeTextView) {
    this.rootView = rootView;
    this.closeHouseholdWxUserBindQrCodeButton = closeHouseholdWxUserBindQrCodeButton;
    this.household4WxUserQrcodeTable = household4WxUserQrcodeTable;
    this.householdName4WxUserQrcodeTextView = householdName4WxUserQrcodeTextView;
    this.householdNumber4WxUserQrcodeTextView = householdNumber4WxUserQrcodeTextView;
    this.householdWxUserBindQrcodeImageView = householdWxUserBindQrcodeImageView;
    this.shareWxUserQrcodeToWxButton = shareWxUserQrcodeToWxButton;
    this.title4WxUserQrcodeTextView = title4WxUserQrcodeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdWxUserBindqrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached, so it carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdWxUserBindqrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind gets the layout root and not the parent;
    // attachToParent true adds it afterwards and requires parent to be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_household_wx_user_bindqrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdWxUserBindqrcodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Lookups run in field order and the first null result breaks out, leaving later ids
      // unchecked; for example, a missing close button is reported even if the ImageView is also
      // missing.
      id = R.id.closeHouseholdWxUserBindQrCodeButton;
      Button closeHouseholdWxUserBindQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeHouseholdWxUserBindQrCodeButton == null) {
        break missingId;
      }

      id = R.id.household4WxUserQrcodeTable;
      TableLayout household4WxUserQrcodeTable = ViewBindings.findChildViewById(rootView, id);
      if (household4WxUserQrcodeTable == null) {
        break missingId;
      }

      id = R.id.householdName4WxUserQrcodeTextView;
      TextView householdName4WxUserQrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdName4WxUserQrcodeTextView == null) {
        break missingId;
      }

      id = R.id.householdNumber4WxUserQrcodeTextView;
      TextView householdNumber4WxUserQrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdNumber4WxUserQrcodeTextView == null) {
        break missingId;
      }

      id = R.id.householdWxUserBindQrcodeImageView;
      // A view with this id must be an ImageView or a subclass; a view of another class throws
      // ClassCastException at this assignment rather than reaching the missing-id message.
      ImageView householdWxUserBindQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserBindQrcodeImageView == null) {
        break missingId;
      }

      id = R.id.shareWxUserQrcodeToWxButton;
      Button shareWxUserQrcodeToWxButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWxUserQrcodeToWxButton == null) {
        break missingId;
      }

      id = R.id.title4WxUserQrcodeTextView;
      TextView title4WxUserQrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4WxUserQrcodeTextView == null) {
        break missingId;
      }

      // The root is never searched for, only cast to ConstraintLayout, and the seven children are
      // passed in the constructor's parameter order.
      return new ActivityHouseholdWxUserBindqrcodeBinding((ConstraintLayout) rootView,
          closeHouseholdWxUserBindQrCodeButton, household4WxUserQrcodeTable,
          householdName4WxUserQrcodeTextView, householdNumber4WxUserQrcodeTextView,
          householdWxUserBindQrcodeImageView, shareWxUserQrcodeToWxButton, title4WxUserQrcodeTextView);
    }
    // With only title4WxUserQrcodeTextView missing, id holds R.id.title4WxUserQrcodeTextView, and
    // getResourceName turns it into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_enterprise_qrcode layout, giving typed access to its table, its ImageView,
 * two buttons and three text views. An inflate overload builds the tree from the layout resource
 * and hands it to bind, which also accepts a tree built elsewhere. bind resolves all seven
 * children in order and creates the instance through the private constructor only when all are
 * found. A missing child ends binding with an exception that names the first id it could not find.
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

/**
 * Every instance is made by bind after all seven lookups succeed, so none of the public fields is
 * ever null.
 */
public final class ActivityEnterpriseQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeEnterpriseQrCodeButton;

  @NonNull
  public final TableLayout enterprise4QrcodeTable;

  @NonNull
  public final TextView enterpriseName4QrcodeTextView;

  @NonNull
  public final TextView enterpriseNumber4QrcodeTextView;

  @NonNull
  public final ImageView enterpriseQrcodeImageView;

  @NonNull
  public final Button shareEnterpriseQrcodeToWxButton;

  @NonNull
  public final TextView title4EnterpriseQrcodeTextView;

  /**
   * Receives the views in the order bind resolves them; only bind calls this, and only with
   * non-null arguments.
   */
  private ActivityEnterpriseQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeEnterpriseQrCodeButton,
      @NonNull TableLayout enterprise4QrcodeTable,
      @NonNull TextView enterpriseName4QrcodeTextView,
      @NonNull TextView enterpriseNumber4QrcodeTextView,
      @NonNull ImageView enterpriseQrcodeImageView,
      @NonNull Button shareEnterpriseQrcodeToWxButton,
      @NonNull TextView title4EnterpriseQrcodeTextView) {
    this.rootView = rootView;
    this.closeEnterpriseQrCodeButton = closeEnterpriseQrCodeButton;
    this.enterprise4QrcodeTable = enterprise4QrcodeTable;
    this.enterpriseName4QrcodeTextView = enterpriseName4QrcodeTextView;
    this.enterpriseNumber4QrcodeTextView = enterpriseNumber4QrcodeTextView;
    this.enterpriseQrcodeImageView = enterpriseQrcodeImageView;
    this.shareEnterpriseQrcodeToWxButton = shareEnterpriseQrcodeToWxButton;
    this.title4EnterpriseQrcodeTextView = title4EnterpriseQrcodeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies LayoutParams during inflation, and attach is false so the
   * inflater returns the layout root that bind expects. When attachToParent is true, addView
   * attaches the root to parent, which must then be non-null.
   */
  @NonNull
  public static ActivityEnterpriseQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enterprise_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in order and stops at the first that is absent. For example, if
   * enterpriseQrcodeImageView is missing, the four earlier lookups succeed, the fifth returns
   * null, and the exception names enterpriseQrcodeImageView without trying the two remaining ids.
   */
  @NonNull
  public static ActivityEnterpriseQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out to the throw below; reaching the end of the block returns the
    // finished binding.
    missingId: {
      id = R.id.closeEnterpriseQrCodeButton;
      Button closeEnterpriseQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseQrCodeButton == null) {
        break missingId;
      }

      id = R.id.enterprise4QrcodeTable;
      TableLayout enterprise4QrcodeTable = ViewBindings.findChildViewById(rootView, id);
      if (enterprise4QrcodeTable == null) {
        break missingId;
      }

      id = R.id.enterpriseName4QrcodeTextView;
      TextView enterpriseName4QrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseName4QrcodeTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseNumber4QrcodeTextView;
      TextView enterpriseNumber4QrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNumber4QrcodeTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseQrcodeImageView;
      // Only presence is checked here; the lookup returns null for an absent id rather than
      // throwing.
      ImageView enterpriseQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseQrcodeImageView == null) {
        break missingId;
      }

      id = R.id.shareEnterpriseQrcodeToWxButton;
      Button shareEnterpriseQrcodeToWxButton = ViewBindings.findChildViewById(rootView, id);
      if (shareEnterpriseQrcodeToWxButton == null) {
        break missingId;
      }

      id = R.id.title4EnterpriseQrcodeTextView;
      TextView title4EnterpriseQrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4EnterpriseQrcodeTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; the views are passed
      // in constructor order, where the two Buttons and three TextViews could be swapped without a
      // compile error.
      return new ActivityEnterpriseQrcodeBinding((ConstraintLayout) rootView,
          closeEnterpriseQrCodeButton, enterprise4QrcodeTable, enterpriseName4QrcodeTextView,
          enterpriseNumber4QrcodeTextView, enterpriseQrcodeImageView, shareEnterpriseQrcodeToWxButton,
          title4EnterpriseQrcodeTextView);
    }
    // Reached only by a break, so id is the id of the failed lookup; getResourceName turns it into
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

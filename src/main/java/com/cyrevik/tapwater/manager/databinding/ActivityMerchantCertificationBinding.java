/*
 * Gives the activity_merchant_certification screen a typed handle on each view it needs: three
 * buttons, two cards holding buttons, a back image, a progress bar, a scroll view, a toolbar and a
 * title text, all below a ConstraintLayout root. The static inflate overloads build the view tree
 * and then call bind, which can also be used alone on a tree that already exists. bind resolves
 * the ten children one by one in declaration order and stops at the first one it cannot find,
 * reporting its resource name; otherwise it returns an instance whose fields are all set. Nothing
 * in the class changes after construction, so one instance can be kept for the life of its view
 * tree.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMerchantCertificationBinding implements ViewBinding {
  /**
   * The top view of the layout; bind's cast requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCertifyAsLegalPerson;

  @NonNull
  public final Button btnCertifyNow;

  @NonNull
  public final Button btnForwardToLegalPerson;

  @NonNull
  public final CardView cardLicenseButtons;

  @NonNull
  public final CardView cardMicroButtons;

  @NonNull
  public final ImageView ivBack4MerchantCertification;

  @NonNull
  public final ProgressBar progressBar4MerchantCertification;

  @NonNull
  public final ScrollView scrollContent4MerchantCertification;

  @NonNull
  public final LinearLayout toolbar4MerchantCertification;

  @NonNull
  public final TextView tvTitle4MerchantCertification;

  /**
   * Only bind creates instances, after checking each of the ten views for null.
   */
  private ActivityMerchantCertificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCertifyAsLegalPerson, @NonNull Button btnCertifyNow,
      @NonNull Button btnForwardToLegalPerson, @NonNull CardView cardLicenseButtons,
      @NonNull CardView cardMicroButtons, @NonNull ImageView ivBack4MerchantCertification,
      @NonNull ProgressBar progressBar4MerchantCertification,
      @NonNull ScrollView scrollContent4MerchantCertification,
      @NonNull LinearLayout toolbar4MerchantCertification,
      @NonNull TextView tvTitle4MerchantCertification) {
    this.rootView = rootView;
    this.btnCertifyAsLegalPerson = btnCertifyAsLegalPerson;
    this.btnCertifyNow = btnCertifyNow;
    this.btnForwardToLegalPerson = btnForwardToLegalPerson;
    this.cardLicenseButtons = cardLicenseButtons;
    this.cardMicroButtons = cardMicroButtons;
    this.ivBack4MerchantCertification = ivBack4MerchantCertification;
    this.progressBar4MerchantCertification = progressBar4MerchantCertification;
    this.scrollContent4MerchantCertification = scrollContent4MerchantCertification;
    this.toolbar4MerchantCertification = toolbar4MerchantCertification;
    this.tvTitle4MerchantCertification = tvTitle4MerchantCertification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent always false makes the inflater return the new layout root
    // instead of parent; parent, when given, only supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_merchant_certification, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root as the view to bind; this line throws a
      // NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantCertificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written to the shared id variable before its search, so a break at any step
    // leaves id pointing at exactly that view.
    missingId: {
      id = R.id.btnCertifyAsLegalPerson;
      Button btnCertifyAsLegalPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnCertifyAsLegalPerson == null) {
        break missingId;
      }

      id = R.id.btnCertifyNow;
      Button btnCertifyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCertifyNow == null) {
        break missingId;
      }

      id = R.id.btnForwardToLegalPerson;
      Button btnForwardToLegalPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardToLegalPerson == null) {
        break missingId;
      }

      id = R.id.cardLicenseButtons;
      // The card is looked up by its own id; whether the buttons inside it are also listed depends
      // on their ids, since only views named here are searched for.
      CardView cardLicenseButtons = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseButtons == null) {
        break missingId;
      }

      id = R.id.cardMicroButtons;
      CardView cardMicroButtons = ViewBindings.findChildViewById(rootView, id);
      if (cardMicroButtons == null) {
        break missingId;
      }

      id = R.id.ivBack4MerchantCertification;
      ImageView ivBack4MerchantCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivBack4MerchantCertification == null) {
        break missingId;
      }

      id = R.id.progressBar4MerchantCertification;
      ProgressBar progressBar4MerchantCertification = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4MerchantCertification == null) {
        break missingId;
      }

      id = R.id.scrollContent4MerchantCertification;
      // A view with this id but of a class other than ScrollView fails with a ClassCastException
      // here, not with the missing-view message.
      ScrollView scrollContent4MerchantCertification = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent4MerchantCertification == null) {
        break missingId;
      }

      id = R.id.toolbar4MerchantCertification;
      LinearLayout toolbar4MerchantCertification = ViewBindings.findChildViewById(rootView, id);
      if (toolbar4MerchantCertification == null) {
        break missingId;
      }

      id = R.id.tvTitle4MerchantCertification;
      TextView tvTitle4MerchantCertification = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4MerchantCertification == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ActivityMerchantCertificationBinding((ConstraintLayout) rootView,
          btnCertifyAsLegalPerson, btnCertifyNow, btnForwardToLegalPerson, cardLicenseButtons,
          cardMicroButtons, ivBack4MerchantCertification, progressBar4MerchantCertification,
          scrollContent4MerchantCertification, toolbar4MerchantCertification,
          tvTitle4MerchantCertification);
    }
    // Example: if cardMicroButtons is absent, the first four lookups succeed, the fifth breaks,
    // and the message ends with the package:id/cardMicroButtons name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every view the activity_enterprise_manager layout must contain, so
 * callers reach its buttons, text views and tables without their own lookups. Callers get an
 * instance from an inflate overload, which builds the view tree first, or from bind when the tree
 * already exists. Both paths end in bind, which resolves each child by id and hands them all to
 * the private constructor. Every field is final and set once, so an instance stays tied to the one
 * tree it was bound to. A missing child stops binding with an exception that names the absent id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * The constructor is private, so bind is the only place instances are made, and it runs only after
 * every lookup has succeeded.
 */
public final class ActivityEnterpriseManagerBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, so the root and the child fields
   * always belong to the same tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2EnterpriseDetailsButton;

  @NonNull
  public final ConstraintLayout detailsEnterpriseTopLayout;

  @NonNull
  public final TextView enterpriseAdminNameTextView4ED;

  @NonNull
  public final TextView enterpriseAdminPhoneTextView4ED;

  @NonNull
  public final TableLayout enterpriseAdminTableLayout;

  @NonNull
  public final TextView enterpriseAdminTitleTextView;

  @NonNull
  public final TableLayout enterpriseBaseTableLayout;

  @NonNull
  public final TextView enterpriseBaseTitleTextView;

  @NonNull
  public final TextView enterpriseName4hdTextView;

  @NonNull
  public final TextView enterpriseNameTextView4ED;

  @NonNull
  public final Button modifyAdminButton4ED;

  @NonNull
  public final Button modifyEnterpriseNameButton4ED;

  @NonNull
  public final ImageButton shareEnterpriseButton4ED;

  /**
   * Only bind calls this, after each lookup has returned a non-null view; that check is what makes
   * the NonNull marks on the public fields hold.
   */
  private ActivityEnterpriseManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2EnterpriseDetailsButton,
      @NonNull ConstraintLayout detailsEnterpriseTopLayout,
      @NonNull TextView enterpriseAdminNameTextView4ED,
      @NonNull TextView enterpriseAdminPhoneTextView4ED,
      @NonNull TableLayout enterpriseAdminTableLayout,
      @NonNull TextView enterpriseAdminTitleTextView,
      @NonNull TableLayout enterpriseBaseTableLayout,
      @NonNull TextView enterpriseBaseTitleTextView, @NonNull TextView enterpriseName4hdTextView,
      @NonNull TextView enterpriseNameTextView4ED, @NonNull Button modifyAdminButton4ED,
      @NonNull Button modifyEnterpriseNameButton4ED,
      @NonNull ImageButton shareEnterpriseButton4ED) {
    this.rootView = rootView;
    this.back2EnterpriseDetailsButton = back2EnterpriseDetailsButton;
    this.detailsEnterpriseTopLayout = detailsEnterpriseTopLayout;
    this.enterpriseAdminNameTextView4ED = enterpriseAdminNameTextView4ED;
    this.enterpriseAdminPhoneTextView4ED = enterpriseAdminPhoneTextView4ED;
    this.enterpriseAdminTableLayout = enterpriseAdminTableLayout;
    this.enterpriseAdminTitleTextView = enterpriseAdminTitleTextView;
    this.enterpriseBaseTableLayout = enterpriseBaseTableLayout;
    this.enterpriseBaseTitleTextView = enterpriseBaseTitleTextView;
    this.enterpriseName4hdTextView = enterpriseName4hdTextView;
    this.enterpriseNameTextView4ED = enterpriseNameTextView4ED;
    this.modifyAdminButton4ED = modifyAdminButton4ED;
    this.modifyEnterpriseNameButton4ED = modifyEnterpriseNameButton4ED;
    this.shareEnterpriseButton4ED = shareEnterpriseButton4ED;
  }

  /**
   * Returns the same object given to bind, so attaching it to a window or parent shows exactly the
   * views the fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no LayoutParams from one and is left unattached, so the caller
   * must place getRoot itself, for example with setContentView.
   */
  @NonNull
  public static ActivityEnterpriseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets fitting LayoutParams, and attach is
   * always false so the inflater returns the layout's own root rather than the parent. Attaching
   * is done afterwards with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityEnterpriseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enterprise_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first that returns null ends binding, so only one id is
   * ever reported. For example, if both enterpriseAdminNameTextView4ED and
   * shareEnterpriseButton4ED are absent, the message names enterpriseAdminNameTextView4ED because
   * it is checked earlier. rootView must be a ConstraintLayout or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityEnterpriseManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the throw;
    // the only normal exit is the return at its end.
    missingId: {
      id = R.id.back2EnterpriseDetailsButton;
      // findChildViewById searches the views below rootView rather than rootView itself, and
      // returns null instead of throwing when nothing has the id.
      ImageButton back2EnterpriseDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (back2EnterpriseDetailsButton == null) {
        break missingId;
      }

      id = R.id.detailsEnterpriseTopLayout;
      ConstraintLayout detailsEnterpriseTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsEnterpriseTopLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminNameTextView4ED;
      TextView enterpriseAdminNameTextView4ED = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminNameTextView4ED == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminPhoneTextView4ED;
      TextView enterpriseAdminPhoneTextView4ED = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminPhoneTextView4ED == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminTableLayout;
      TableLayout enterpriseAdminTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminTableLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminTitleTextView;
      TextView enterpriseAdminTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseBaseTableLayout;
      TableLayout enterpriseBaseTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseBaseTableLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseBaseTitleTextView;
      TextView enterpriseBaseTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseBaseTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseName4hdTextView;
      TextView enterpriseName4hdTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseName4hdTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseNameTextView4ED;
      TextView enterpriseNameTextView4ED = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameTextView4ED == null) {
        break missingId;
      }

      id = R.id.modifyAdminButton4ED;
      Button modifyAdminButton4ED = ViewBindings.findChildViewById(rootView, id);
      if (modifyAdminButton4ED == null) {
        break missingId;
      }

      id = R.id.modifyEnterpriseNameButton4ED;
      Button modifyEnterpriseNameButton4ED = ViewBindings.findChildViewById(rootView, id);
      if (modifyEnterpriseNameButton4ED == null) {
        break missingId;
      }

      id = R.id.shareEnterpriseButton4ED;
      ImageButton shareEnterpriseButton4ED = ViewBindings.findChildViewById(rootView, id);
      if (shareEnterpriseButton4ED == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order; swapping two views of the
      // same type, such as the two TableLayouts, would still compile but bind the wrong views.
      return new ActivityEnterpriseManagerBinding((ConstraintLayout) rootView,
          back2EnterpriseDetailsButton, detailsEnterpriseTopLayout, enterpriseAdminNameTextView4ED,
          enterpriseAdminPhoneTextView4ED, enterpriseAdminTableLayout, enterpriseAdminTitleTextView,
          enterpriseBaseTableLayout, enterpriseBaseTitleTextView, enterpriseName4hdTextView,
          enterpriseNameTextView4ED, modifyAdminButton4ED, modifyEnterpriseNameButton4ED,
          shareEnterpriseButton4ED);
    }
    // id still holds the id of the lookup that broke out, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

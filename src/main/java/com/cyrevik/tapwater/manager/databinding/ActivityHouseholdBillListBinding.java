/*
 * Holds typed references to the sixteen child views of the activity_household_bill_list layout,
 * whose root is a LinearLayout. Callers get a binding from inflate, which builds the tree from the
 * layout resource and passes the root to bind, or by calling bind on a root they already have.
 * bind resolves each view by id in a fixed order and throws, naming the id, at the first one
 * missing. This means a returned binding never holds a null field. The instance shares nothing but
 * these final references, and getRoot returns the LinearLayout itself for the caller to place on
 * screen.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Immutable: the private constructor sets every field once, and bind is the only way to build one.
 */
public final class ActivityHouseholdBillListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind; getRoot returns this same object on every
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class with this id is accepted, unlike the typed fields
   * such as householdBillListStatCard.
   */
  @NonNull
  public final View householdBillListAllCircleView;

  @NonNull
  public final MaterialCardView householdBillListAllView;

  @NonNull
  public final ImageButton householdBillListBackButton;

  @NonNull
  public final TextView householdBillListInfoRow;

  @NonNull
  public final View householdBillListNoPayCircleView;

  @NonNull
  public final TextView householdBillListNoPayMoney;

  @NonNull
  public final MaterialCardView householdBillListNoPayView;

  @NonNull
  public final View householdBillListPayCircleView;

  @NonNull
  public final TextView householdBillListPayMoney;

  @NonNull
  public final MaterialCardView householdBillListPayView;

  @NonNull
  public final RecyclerView householdBillListRecyclerView;

  @NonNull
  public final LinearLayout householdBillListStatCard;

  @NonNull
  public final TextView householdBillListTip;

  @NonNull
  public final TextView householdBillListTitle;

  @NonNull
  public final ConstraintLayout householdBillListTitleBar;

  @NonNull
  public final TextView householdBillListTotalMoney;

  /**
   * Performs plain assignment with no checks; every argument has already been tested for null in
   * bind.
   */
  private ActivityHouseholdBillListBinding(@NonNull LinearLayout rootView,
      @NonNull View householdBillListAllCircleView,
      @NonNull MaterialCardView householdBillListAllView,
      @NonNull ImageButton householdBillListBackButton, @NonNull TextView householdBillListInfoRow,
      @NonNull View householdBillListNoPayCircleView,
      @NonNull TextView householdBillListNoPayMoney,
      @NonNull MaterialCardView householdBillListNoPayView,
      @NonNull View householdBillListPayCircleView, @NonNull TextView householdBillListPayMoney,
      @NonNull MaterialCardView householdBillListPayView,
      @NonNull RecyclerView householdBillListRecyclerView,
      @NonNull LinearLayout householdBillListStatCard, @NonNull TextView householdBillListTip,
      @NonNull TextView householdBillListTitle,
      @NonNull ConstraintLayout householdBillListTitleBar,
      @NonNull TextView householdBillListTotalMoney) {
    this.rootView = rootView;
    this.householdBillListAllCircleView = householdBillListAllCircleView;
    this.householdBillListAllView = householdBillListAllView;
    this.householdBillListBackButton = householdBillListBackButton;
    this.householdBillListInfoRow = householdBillListInfoRow;
    this.householdBillListNoPayCircleView = householdBillListNoPayCircleView;
    this.householdBillListNoPayMoney = householdBillListNoPayMoney;
    this.householdBillListNoPayView = householdBillListNoPayView;
    this.householdBillListPayCircleView = householdBillListPayCircleView;
    this.householdBillListPayMoney = householdBillListPayMoney;
    this.householdBillListPayView = householdBillListPayView;
    this.householdBillListRecyclerView = householdBillListRecyclerView;
    this.householdBillListStatCard = householdBillListStatCard;
    this.householdBillListTip = householdBillListTip;
    this.householdBillListTitle = householdBillListTitle;
    this.householdBillListTitleBar = householdBillListTitleBar;
    this.householdBillListTotalMoney = householdBillListTotalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller is responsible for attaching getRoot and its
   * layout params.
   */
  @NonNull
  public static ActivityHouseholdBillListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityHouseholdBillListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent hard-wired to false lets the inflater create layout
    // params for the parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.activity_household_bill_list, parent, false);
    if (attachToParent) {
      // Attaching after inflation, instead of letting the inflater do it, keeps the returned root
      // equal to the layout's own top view.
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, otherwise the cast in the final return throws
   * ClassCastException even though every lookup succeeded.
   */
  @NonNull
  public static ActivityHouseholdBillListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups fixes which id is reported: if this view and
      // householdBillListTotalMoney are both absent, the message names only
      // householdBillListAllCircleView.
      id = R.id.householdBillListAllCircleView;
      View householdBillListAllCircleView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListAllCircleView == null) {
        break missingId;
      }

      id = R.id.householdBillListAllView;
      // The lookup result is cast to the local's type, so a view of another class with this id
      // throws ClassCastException here instead of reaching the missing-id message.
      MaterialCardView householdBillListAllView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListAllView == null) {
        break missingId;
      }

      id = R.id.householdBillListBackButton;
      ImageButton householdBillListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListBackButton == null) {
        break missingId;
      }

      id = R.id.householdBillListInfoRow;
      TextView householdBillListInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListInfoRow == null) {
        break missingId;
      }

      id = R.id.householdBillListNoPayCircleView;
      View householdBillListNoPayCircleView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListNoPayCircleView == null) {
        break missingId;
      }

      id = R.id.householdBillListNoPayMoney;
      TextView householdBillListNoPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListNoPayMoney == null) {
        break missingId;
      }

      id = R.id.householdBillListNoPayView;
      MaterialCardView householdBillListNoPayView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListNoPayView == null) {
        break missingId;
      }

      id = R.id.householdBillListPayCircleView;
      View householdBillListPayCircleView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListPayCircleView == null) {
        break missingId;
      }

      id = R.id.householdBillListPayMoney;
      TextView householdBillListPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListPayMoney == null) {
        break missingId;
      }

      id = R.id.householdBillListPayView;
      MaterialCardView householdBillListPayView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListPayView == null) {
        break missingId;
      }

      id = R.id.householdBillListRecyclerView;
      RecyclerView householdBillListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdBillListStatCard;
      // The stat card is required as a LinearLayout; a layout that uses another container class
      // for this id fails at this assignment.
      LinearLayout householdBillListStatCard = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListStatCard == null) {
        break missingId;
      }

      id = R.id.householdBillListTip;
      TextView householdBillListTip = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListTip == null) {
        break missingId;
      }

      id = R.id.householdBillListTitle;
      TextView householdBillListTitle = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListTitle == null) {
        break missingId;
      }

      id = R.id.householdBillListTitleBar;
      ConstraintLayout householdBillListTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListTitleBar == null) {
        break missingId;
      }

      // Last lookup; a break here still reports this id, because id was overwritten just before
      // the call.
      id = R.id.householdBillListTotalMoney;
      TextView householdBillListTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListTotalMoney == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null, which makes the @NonNull
      // annotations on the fields hold.
      return new ActivityHouseholdBillListBinding((LinearLayout) rootView,
          householdBillListAllCircleView, householdBillListAllView, householdBillListBackButton,
          householdBillListInfoRow, householdBillListNoPayCircleView, householdBillListNoPayMoney,
          householdBillListNoPayView, householdBillListPayCircleView, householdBillListPayMoney,
          householdBillListPayView, householdBillListRecyclerView, householdBillListStatCard,
          householdBillListTip, householdBillListTitle, householdBillListTitleBar,
          householdBillListTotalMoney);
    }
    // getResourceName gives the package:type/entry form, so the message reads like
    // id/householdBillListTip and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing a NullPointerException with the id name, instead of returning null, means callers
    // never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the views of the household details layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each of the 52 child views by resource id in a fixed order. It stops at the first one it
 * cannot find and throws a NullPointerException naming that id; otherwise it hands every view,
 * with the root cast to ConstraintLayout, to the private constructor. Each inflate call yields a
 * fresh view tree with its own binding, and bindings share no state.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot, while code that knows
 * this type uses the public fields directly. Every field is final and set once in the constructor,
 * so a binding always points at the same view instances; if a view is later replaced in the tree,
 * the matching field still refers to the old one.
 */
public final class ActivityHouseholdDetailsBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot. bind casts the view it
   * receives to ConstraintLayout, so this is only ever set when the layout's top element is one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalFeeTitle;

  /**
   * Its id, R.id.back2HouseholdDetailsButton, matches the field spelling, unlike the snake_case
   * ids; both styles occur in this layout. Renaming the field alone does not change which view is
   * bound, because bind looks views up by the id constants.
   */
  @NonNull
  public final ImageButton back2HouseholdDetailsButton;

  @NonNull
  public final TextView billListTitle;

  /**
   * Looked up under R.id.btn_balance_manage. As with every MaterialButton field, if the layout
   * holds a different view class at that id, the assignment in bind fails with ClassCastException
   * rather than yielding null.
   */
  @NonNull
  public final MaterialButton btnBalanceManage;

  @NonNull
  public final MaterialButton btnCallHouseholdButton;

  @NonNull
  public final MaterialButton btnStatusManager;

  @NonNull
  public final ImageButton delete4HouseholdDetailsButton;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView even though both share
   * the type; getRoot never returns this one.
   */
  @NonNull
  public final ConstraintLayout detailsHouseholdTopLayout;

  @NonNull
  public final MaterialCardView householdAdditionalFeeCardView;

  /**
   * bind stores this RecyclerView as found and sets no adapter or layout manager on it, so the
   * code using the binding has to configure it before it shows items; the same holds for the bill,
   * meter and space list RecyclerViews below.
   */
  @NonNull
  public final RecyclerView householdAdditionalFeeRecyclerView;

  @NonNull
  public final TextView householdAddressTextView;

  /**
   * Typed LinearLayout because bind assigns the view found under R.id.householdAreaLayout to that
   * type.
   */
  @NonNull
  public final LinearLayout householdAreaLayout;

  @NonNull
  public final TextView householdAreaTextView;

  @NonNull
  public final TextView householdBalancesTextView;

  @NonNull
  public final MaterialCardView householdBillListCardView;

  /**
   * Spelled Recycle, not Recycler, because it follows R.id.household_bill_list_recycle_view; a
   * search for fields ending in RecyclerView will miss this one.
   */
  @NonNull
  public final RecyclerView householdBillListRecycleView;

  @NonNull
  public final MaterialCardView householdDetailCardView;

  @NonNull
  public final TextView householdDetailInfoText;

  /**
   * bind looks this up by the constant R.id.household_detail_status_normml_text, so the field
   * keeps that spelling.
   */
  @NonNull
  public final MaterialTextView householdDetailStatusNormmlText;

  @NonNull
  public final MaterialTextView householdDetailStatusStopText;

  @NonNull
  public final MaterialButton householdDetailsAddHouseholdMaterialButton;

  @NonNull
  public final MaterialButton householdDetailsAddMeterMaterialButton;

  @NonNull
  public final MaterialButton householdDetailsAddRecordMaterialButton;

  @NonNull
  public final MaterialButton householdDetailsDeleteMaterialButton;

  @NonNull
  public final MaterialButton householdDetailsEditMaterialButton;

  @NonNull
  public final MaterialButton householdDetailsExistSettleMaterialButton;

  /**
   * Although named as a button, this is a MaterialTextView. bind assigns the lookup result to that
   * type, so a MaterialButton placed at R.id.household_details_meter_add_button would make bind
   * throw ClassCastException.
   */
  @NonNull
  public final MaterialTextView householdDetailsMeterAddButton;

  @NonNull
  public final TextView householdDetailsNoAdditionalFeeText;

  @NonNull
  public final TextView householdDetailsNoBillText;

  @NonNull
  public final TextView householdDetailsNoMeterText;

  @NonNull
  public final TextView householdDetailsNoSpaceText;

  /**
   * Same pattern: a MaterialTextView looked up under R.id.household_details_space_add_button.
   */
  @NonNull
  public final MaterialTextView householdDetailsSpaceAddButton;

  @NonNull
  public final TextView householdHistoryBillStatusTextView;

  @NonNull
  public final TextView householdIndexTextView4HouseholdDetails;

  @NonNull
  public final MaterialCardView householdMeterListCardView;

  @NonNull
  public final RecyclerView householdMeterListRecyclerView;

  @NonNull
  public final TextView householdName4hdTextView;

  /**
   * The suffix 4HouseholdFragment is part of both the field and its id,
   * R.id.householdNameTextView4HouseholdFragment, even though this binding inflates
   * R.layout.activity_household_details.
   */
  @NonNull
  public final TextView householdNameTextView4HouseholdFragment;

  @NonNull
  public final TextView householdNumberTextView4HouseholdFragment;

  @NonNull
  public final MaterialCardView householdOperationCardView;

  @NonNull
  public final TextView householdPhoneTextView;

  @NonNull
  public final MaterialCardView householdSpaceListCardView;

  @NonNull
  public final RecyclerView householdSpaceListRecyclerView;

  @NonNull
  public final MaterialTextView householdWxUserStatusTextView;

  @NonNull
  public final MaterialTextView householdWxUserStatusUnBindTextView;

  @NonNull
  public final TextView meterListTitle;

  @NonNull
  public final TextView spaceListTitle4HouseholdDetails;

  /**
   * Another MaterialTextView named as a button, found under R.id.to_additional_fee_manage_button;
   * toHouseholdBillHistoryList and toHouseholdEditButton below share that type.
   */
  @NonNull
  public final MaterialTextView toAdditionalFeeManageButton;

  @NonNull
  public final MaterialTextView toHouseholdBillHistoryList;

  @NonNull
  public final MaterialTextView toHouseholdEditButton;

  @NonNull
  public final MaterialButton updateHouseholdIndexButton;

  /**
   * Last of the 52 public fields, and its lookup is also the last in bind. A layout missing only
   * this view therefore passes all 51 earlier lookups before the exception is thrown.
   */
  @NonNull
  public final MaterialButton wxBindDetailsButton;

  /**
   * Private, so bind is the only way to build a binding, which guarantees every argument was found
   * and is non-null. The 53 parameters are positional, with rootView first and the rest in field
   * declaration order; swapping two adjacent arguments of the same type in bind's call would still
   * compile and bind views to the wrong fields.
   */
  private ActivityHouseholdDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalFeeTitle, @NonNull ImageButton back2HouseholdDetailsButton,
      @NonNull TextView billListTitle, @NonNull MaterialButton btnBalanceManage,
      @NonNull MaterialButton btnCallHouseholdButton, @NonNull MaterialButton btnStatusManager,
      @NonNull ImageButton delete4HouseholdDetailsButton,
      @NonNull ConstraintLayout detailsHouseholdTopLayout,
      @NonNull MaterialCardView householdAdditionalFeeCardView,
      @NonNull RecyclerView householdAdditionalFeeRecyclerView,
      @NonNull TextView householdAddressTextView, @NonNull LinearLayout householdAreaLayout,
      @NonNull TextView householdAreaTextView, @NonNull TextView householdBalancesTextView,
      @NonNull MaterialCardView householdBillListCardView,
      @NonNull RecyclerView householdBillListRecycleView,
      @NonNull MaterialCardView householdDetailCardView,
      @NonNull TextView householdDetailInfoText,
      @NonNull MaterialTextView householdDetailStatusNormmlText,
      @NonNull MaterialTextView householdDetailStatusStopText,
      @NonNull MaterialButton householdDetailsAddHouseholdMaterialButton,
      @NonNull MaterialButton householdDetailsAddMeterMaterialButton,
      @NonNull MaterialButton householdDetailsAddRecordMaterialButton,
      @NonNull MaterialButton householdDetailsDeleteMaterialButton,
      @NonNull MaterialButton householdDetailsEditMaterialButton,
      @NonNull MaterialButton householdDetailsExistSettleMaterialButton,
      @NonNull MaterialTextView householdDetailsMeterAddButton,
      @NonNull TextView householdDetailsNoAdditionalFeeText,
      @NonNull TextView householdDetailsNoBillText, @NonNull TextView householdDetailsNoMeterText,
      @NonNull TextView householdDetailsNoSpaceText,
      @NonNull MaterialTextView householdDetailsSpaceAddButton,
      @NonNull TextView householdHistoryBillStatusTextView,
      @NonNull TextView householdIndexTextView4HouseholdDetails,
      @NonNull MaterialCardView householdMeterListCardView,
      @NonNull RecyclerView householdMeterListRecyclerView,
      @NonNull TextView householdName4hdTextView,
      @NonNull TextView householdNameTextView4HouseholdFragment,
      @NonNull TextView householdNumberTextView4HouseholdFragment,
      @NonNull MaterialCardView householdOperationCardView,
      @NonNull TextView householdPhoneTextView,
      @NonNull MaterialCardView householdSpaceListCardView,
      @NonNull RecyclerView householdSpaceListRecyclerView,
      @NonNull MaterialTextView householdWxUserStatusTextView,
      @NonNull MaterialTextView householdWxUserStatusUnBindTextView,
      @NonNull TextView meterListTitle, @NonNull TextView spaceListTitle4HouseholdDetails,
      @NonNull MaterialTextView toAdditionalFeeManageButton,
      @NonNull MaterialTextView toHouseholdBillHistoryList,
      @NonNull MaterialTextView toHouseholdEditButton,
      @NonNull MaterialButton updateHouseholdIndexButton,
      @NonNull MaterialButton wxBindDetailsButton) {
    // Only stores references and changes no view, so the binding reflects whatever state the views
    // had when bind ran.
    this.rootView = rootView;
    this.additionalFeeTitle = additionalFeeTitle;
    this.back2HouseholdDetailsButton = back2HouseholdDetailsButton;
    this.billListTitle = billListTitle;
    this.btnBalanceManage = btnBalanceManage;
    this.btnCallHouseholdButton = btnCallHouseholdButton;
    this.btnStatusManager = btnStatusManager;
    this.delete4HouseholdDetailsButton = delete4HouseholdDetailsButton;
    this.detailsHouseholdTopLayout = detailsHouseholdTopLayout;
    this.householdAdditionalFeeCardView = householdAdditionalFeeCardView;
    this.householdAdditionalFeeRecyclerView = householdAdditionalFeeRecyclerView;
    this.householdAddressTextView = householdAddressTextView;
    this.householdAreaLayout = householdAreaLayout;
    this.householdAreaTextView = householdAreaTextView;
    this.householdBalancesTextView = householdBalancesTextView;
    this.householdBillListCardView = householdBillListCardView;
    this.householdBillListRecycleView = householdBillListRecycleView;
    this.householdDetailCardView = householdDetailCardView;
    this.householdDetailInfoText = householdDetailInfoText;
    this.householdDetailStatusNormmlText = householdDetailStatusNormmlText;
    this.householdDetailStatusStopText = householdDetailStatusStopText;
    this.householdDetailsAddHouseholdMaterialButton = householdDetailsAddHouseholdMaterialButton;
    this.householdDetailsAddMeterMaterialButton = householdDetailsAddMeterMaterialButton;
    this.householdDetailsAddRecordMaterialButton = householdDetailsAddRecordMaterialButton;
    this.householdDetailsDeleteMaterialButton = householdDetailsDeleteMaterialButton;
    this.householdDetailsEditMaterialButton = householdDetailsEditMaterialButton;
    this.householdDetailsExistSettleMaterialButton = householdDetailsExistSettleMaterialButton;
    this.householdDetailsMeterAddButton = householdDetailsMeterAddButton;
    this.householdDetailsNoAdditionalFeeText = householdDetailsNoAdditionalFeeText;
    this.householdDetailsNoBillText = householdDetailsNoBillText;
    this.householdDetailsNoMeterText = householdDetailsNoMeterText;
    this.householdDetailsNoSpaceText = householdDetailsNoSpaceText;
    this.householdDetailsSpaceAddButton = householdDetailsSpaceAddButton;
    this.householdHistoryBillStatusTextView = householdHistoryBillStatusTextView;
    this.householdIndexTextView4HouseholdDetails = householdIndexTextView4HouseholdDetails;
    this.householdMeterListCardView = householdMeterListCardView;
    this.householdMeterListRecyclerView = householdMeterListRecyclerView;
    this.householdName4hdTextView = householdName4hdTextView;
    this.householdNameTextView4HouseholdFragment = householdNameTextView4HouseholdFragment;
    this.householdNumberTextView4HouseholdFragment = householdNumberTextView4HouseholdFragment;
    this.householdOperationCardView = householdOperationCardView;
    this.householdPhoneTextView = householdPhoneTextView;
    this.householdSpaceListCardView = householdSpaceListCardView;
    this.householdSpaceListRecyclerView = householdSpaceListRecyclerView;
    this.householdWxUserStatusTextView = householdWxUserStatusTextView;
    this.householdWxUserStatusUnBindTextView = householdWxUserStatusUnBindTextView;
    this.meterListTitle = meterListTitle;
    this.spaceListTitle4HouseholdDetails = spaceListTitle4HouseholdDetails;
    this.toAdditionalFeeManageButton = toAdditionalFeeManageButton;
    this.toHouseholdBillHistoryList = toHouseholdBillHistoryList;
    this.toHouseholdEditButton = toHouseholdEditButton;
    this.updateHouseholdIndexButton = updateHouseholdIndexButton;
    this.wxBindDetailsButton = wxBindDetailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance bind received, so getRoot() is the view that was passed to bind.
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the layout's root gets no layout
   * params from a container, and the caller has to attach the root itself.
   */
  @NonNull
  public static ActivityHouseholdDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root; with true, LayoutInflater
    // would return parent instead, and bind would then search and cast the wrong view. A non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_household_details, parent, false);
    // The root is attached here instead, before bind runs; if bind then throws, the root stays
    // added to parent.
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException despite the @Nullable mark.
      parent.addView(root);
    }
    // Both inflate methods end here, so freshly inflated trees get the same missing-view check as
    // trees passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well as one from inflate. The tree must contain all 52
   * ids under its root, and the root must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityHouseholdDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label lets each failed lookup jump past the return to the error path at the end with a
    // single break instead of nested ifs; the block never finishes normally because it ends in a
    // return.
    missingId: {
      // id is set before each lookup, so when a break fires it still holds the id that failed. For
      // example, if the first two views exist and bill_list_title does not, id equals
      // R.id.bill_list_title at the throw.
      id = R.id.additional_fee_title;
      // findChildViewById searches the views under rootView and returns a generic type, so the
      // cast to TextView is implied by this assignment; a view of another class at this id causes
      // ClassCastException here rather than a null result.
      TextView additionalFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeTitle == null) {
        // Stops at the first missing view and checks no later ids, so a layout missing several
        // views reports only the earliest one in this order.
        break missingId;
      }

      id = R.id.back2HouseholdDetailsButton;
      ImageButton back2HouseholdDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (back2HouseholdDetailsButton == null) {
        break missingId;
      }

      id = R.id.bill_list_title;
      TextView billListTitle = ViewBindings.findChildViewById(rootView, id);
      if (billListTitle == null) {
        break missingId;
      }

      id = R.id.btn_balance_manage;
      MaterialButton btnBalanceManage = ViewBindings.findChildViewById(rootView, id);
      if (btnBalanceManage == null) {
        break missingId;
      }

      id = R.id.btn_call_household_button;
      MaterialButton btnCallHouseholdButton = ViewBindings.findChildViewById(rootView, id);
      if (btnCallHouseholdButton == null) {
        break missingId;
      }

      id = R.id.btn_status_manager;
      MaterialButton btnStatusManager = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusManager == null) {
        break missingId;
      }

      id = R.id.delete4HouseholdDetailsButton;
      ImageButton delete4HouseholdDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (delete4HouseholdDetailsButton == null) {
        break missingId;
      }

      // This nested ConstraintLayout is looked up like any other child; the root itself is never
      // looked up by id.
      id = R.id.detailsHouseholdTopLayout;
      ConstraintLayout detailsHouseholdTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsHouseholdTopLayout == null) {
        break missingId;
      }

      id = R.id.householdAdditionalFeeCardView;
      MaterialCardView householdAdditionalFeeCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdAdditionalFeeCardView == null) {
        break missingId;
      }

      id = R.id.householdAdditionalFeeRecyclerView;
      RecyclerView householdAdditionalFeeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdAdditionalFeeRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdAddressTextView;
      TextView householdAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdAddressTextView == null) {
        break missingId;
      }

      id = R.id.householdAreaLayout;
      LinearLayout householdAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdAreaLayout == null) {
        break missingId;
      }

      id = R.id.householdAreaTextView;
      TextView householdAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdAreaTextView == null) {
        break missingId;
      }

      id = R.id.householdBalancesTextView;
      TextView householdBalancesTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesTextView == null) {
        break missingId;
      }

      id = R.id.householdBillListCardView;
      MaterialCardView householdBillListCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListCardView == null) {
        break missingId;
      }

      id = R.id.household_bill_list_recycle_view;
      RecyclerView householdBillListRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (householdBillListRecycleView == null) {
        break missingId;
      }

      id = R.id.householdDetailCardView;
      MaterialCardView householdDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailCardView == null) {
        break missingId;
      }

      id = R.id.household_detail_info_text;
      TextView householdDetailInfoText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailInfoText == null) {
        break missingId;
      }

      id = R.id.household_detail_status_normml_text;
      MaterialTextView householdDetailStatusNormmlText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailStatusNormmlText == null) {
        break missingId;
      }

      id = R.id.household_detail_status_stop_text;
      MaterialTextView householdDetailStatusStopText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailStatusStopText == null) {
        break missingId;
      }

      id = R.id.household_details_add_household_material_button;
      MaterialButton householdDetailsAddHouseholdMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsAddHouseholdMaterialButton == null) {
        break missingId;
      }

      id = R.id.household_details_add_meter_material_button;
      MaterialButton householdDetailsAddMeterMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsAddMeterMaterialButton == null) {
        break missingId;
      }

      id = R.id.household_details_add_record_material_button;
      MaterialButton householdDetailsAddRecordMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsAddRecordMaterialButton == null) {
        break missingId;
      }

      id = R.id.household_details_delete_material_button;
      MaterialButton householdDetailsDeleteMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsDeleteMaterialButton == null) {
        break missingId;
      }

      id = R.id.household_details_edit_material_button;
      MaterialButton householdDetailsEditMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsEditMaterialButton == null) {
        break missingId;
      }

      id = R.id.household_details_exist_settle_material_button;
      MaterialButton householdDetailsExistSettleMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsExistSettleMaterialButton == null) {
        break missingId;
      }

      // Assigned to MaterialTextView, matching the field type, so the layout must declare a
      // MaterialTextView or a subclass of it at this id.
      id = R.id.household_details_meter_add_button;
      MaterialTextView householdDetailsMeterAddButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsMeterAddButton == null) {
        break missingId;
      }

      id = R.id.household_details_no_additional_fee_text;
      TextView householdDetailsNoAdditionalFeeText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsNoAdditionalFeeText == null) {
        break missingId;
      }

      id = R.id.household_details_no_bill_text;
      TextView householdDetailsNoBillText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsNoBillText == null) {
        break missingId;
      }

      id = R.id.household_details_no_meter_text;
      TextView householdDetailsNoMeterText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsNoMeterText == null) {
        break missingId;
      }

      id = R.id.household_details_no_space_text;
      TextView householdDetailsNoSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsNoSpaceText == null) {
        break missingId;
      }

      id = R.id.household_details_space_add_button;
      MaterialTextView householdDetailsSpaceAddButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsSpaceAddButton == null) {
        break missingId;
      }

      id = R.id.householdHistoryBillStatusTextView;
      TextView householdHistoryBillStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdHistoryBillStatusTextView == null) {
        break missingId;
      }

      id = R.id.householdIndexTextView4HouseholdDetails;
      TextView householdIndexTextView4HouseholdDetails = ViewBindings.findChildViewById(rootView, id);
      if (householdIndexTextView4HouseholdDetails == null) {
        break missingId;
      }

      id = R.id.householdMeterListCardView;
      MaterialCardView householdMeterListCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdMeterListCardView == null) {
        break missingId;
      }

      id = R.id.householdMeterListRecyclerView;
      RecyclerView householdMeterListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdMeterListRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdName4hdTextView;
      TextView householdName4hdTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdName4hdTextView == null) {
        break missingId;
      }

      id = R.id.householdNameTextView4HouseholdFragment;
      TextView householdNameTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdNameTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdNumberTextView4HouseholdFragment;
      TextView householdNumberTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdNumberTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdOperationCardView;
      MaterialCardView householdOperationCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdOperationCardView == null) {
        break missingId;
      }

      id = R.id.householdPhoneTextView;
      TextView householdPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdPhoneTextView == null) {
        break missingId;
      }

      id = R.id.householdSpaceListCardView;
      MaterialCardView householdSpaceListCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdSpaceListCardView == null) {
        break missingId;
      }

      id = R.id.householdSpaceListRecyclerView;
      RecyclerView householdSpaceListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdSpaceListRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdWxUserStatusTextView;
      MaterialTextView householdWxUserStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserStatusTextView == null) {
        break missingId;
      }

      id = R.id.householdWxUserStatusUnBindTextView;
      MaterialTextView householdWxUserStatusUnBindTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdWxUserStatusUnBindTextView == null) {
        break missingId;
      }

      id = R.id.meter_list_title;
      TextView meterListTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterListTitle == null) {
        break missingId;
      }

      id = R.id.space_list_title4HouseholdDetails;
      TextView spaceListTitle4HouseholdDetails = ViewBindings.findChildViewById(rootView, id);
      if (spaceListTitle4HouseholdDetails == null) {
        break missingId;
      }

      id = R.id.to_additional_fee_manage_button;
      MaterialTextView toAdditionalFeeManageButton = ViewBindings.findChildViewById(rootView, id);
      if (toAdditionalFeeManageButton == null) {
        break missingId;
      }

      id = R.id.to_household_bill_history_list;
      MaterialTextView toHouseholdBillHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (toHouseholdBillHistoryList == null) {
        break missingId;
      }

      id = R.id.to_household_edit_button;
      MaterialTextView toHouseholdEditButton = ViewBindings.findChildViewById(rootView, id);
      if (toHouseholdEditButton == null) {
        break missingId;
      }

      id = R.id.update_household_index_button;
      MaterialButton updateHouseholdIndexButton = ViewBindings.findChildViewById(rootView, id);
      if (updateHouseholdIndexButton == null) {
        break missingId;
      }

      // Final lookup; control reaches the constructor call below only after all 52 lookups
      // succeed.
      id = R.id.wx_bind_details_button;
      MaterialButton wxBindDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (wxBindDetailsButton == null) {
        break missingId;
      }

      // The (ConstraintLayout) cast runs only after every child was found, so a tree with all ids
      // but a different root class fails with ClassCastException rather than the missing-view
      // message. The arguments follow the constructor's parameter order.
      return new ActivityHouseholdDetailsBinding((ConstraintLayout) rootView, additionalFeeTitle,
          back2HouseholdDetailsButton, billListTitle, btnBalanceManage, btnCallHouseholdButton,
          btnStatusManager, delete4HouseholdDetailsButton, detailsHouseholdTopLayout,
          householdAdditionalFeeCardView, householdAdditionalFeeRecyclerView,
          householdAddressTextView, householdAreaLayout, householdAreaTextView,
          householdBalancesTextView, householdBillListCardView, householdBillListRecycleView,
          householdDetailCardView, householdDetailInfoText, householdDetailStatusNormmlText,
          householdDetailStatusStopText, householdDetailsAddHouseholdMaterialButton,
          householdDetailsAddMeterMaterialButton, householdDetailsAddRecordMaterialButton,
          householdDetailsDeleteMaterialButton, householdDetailsEditMaterialButton,
          householdDetailsExistSettleMaterialButton, householdDetailsMeterAddButton,
          householdDetailsNoAdditionalFeeText, householdDetailsNoBillText,
          householdDetailsNoMeterText, householdDetailsNoSpaceText, householdDetailsSpaceAddButton,
          householdHistoryBillStatusTextView, householdIndexTextView4HouseholdDetails,
          householdMeterListCardView, householdMeterListRecyclerView, householdName4hdTextView,
          householdNameTextView4HouseholdFragment, householdNumberTextView4HouseholdFragment,
          householdOperationCardView, householdPhoneTextView, householdSpaceListCardView,
          householdSpaceListRecyclerView, householdWxUserStatusTextView,
          householdWxUserStatusUnBindTextView, meterListTitle, spaceListTitle4HouseholdDetails,
          toAdditionalFeeManageButton, toHouseholdBillHistoryList, toHouseholdEditButton,
          updateHouseholdIndexButton, wxBindDetailsButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry; for example, a missing bill_list_title yields a name ending in
    // :id/bill_list_title, which a crash log can show in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object, so the
    // @NonNull return type holds on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

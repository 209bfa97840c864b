/*
 * Binds the views of the activity_household_cycle_bill layout to typed, final fields, so callers
 * reach each widget without doing their own id lookups. Control runs one way. The one-argument
 * inflate delegates to the three-argument inflate, which turns the layout resource into a view
 * tree and hands its root to bind. bind looks up every required child by id, in a fixed order, and
 * only then calls the private constructor, which stores the references. An instance holds only
 * those references, each set once, and nothing here changes a view's text, visibility or state. If
 * any required child is absent, no instance is built and bind throws, naming the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Instances come only from bind, because the constructor is private. Each instance holds
 * references to the views of one inflated tree, not copies, so changes made through these fields
 * show up on screen directly.
 */
public final class ActivityHouseholdCycleBillBinding implements ViewBinding {
  /**
   * The top view of the bound tree, cast to ConstraintLayout by bind. Unlike the child views it
   * stays private and is reached only through getRoot, which is the method the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAdditionalFeeButton;

  @NonNull
  public final TextView addAdjustmentButton;

  /**
   * Nothing in this class sets an adapter or a layout manager on this RecyclerView, or on
   * adjustmentRecyclerView and meterBillRecyclerView. RecyclerView lays out no rows without a
   * layout manager, so the code using this binding must supply both before any item appears.
   */
  @NonNull
  public final RecyclerView additionalFeeBillRecyclerView;

  @NonNull
  public final LinearLayout additionalFeeSectionLayout;

  @NonNull
  public final LinearLayout adjustmentHeaderLayout;

  @NonNull
  public final RecyclerView adjustmentRecyclerView;

  @NonNull
  public final LinearLayout adjustmentSectionLayout;

  @NonNull
  public final LinearLayout adjustmentTotalLayout;

  @NonNull
  public final TextView adjustmentTotalTextView;

  /**
   * No click listener is attached to this ImageButton or to the other buttons here, so tapping
   * them does nothing until a caller registers one after bind returns.
   */
  @NonNull
  public final ImageButton back2SupperButton;

  @NonNull
  public final TextView backAmountTitleTextView;

  @NonNull
  public final TextView backAmountValueTextView;

  @NonNull
  public final TextView balancesAmountTitleTextView;

  @NonNull
  public final TextView balancesAmountValueTextView;

  @NonNull
  public final TextView billCycleDateTextView;

  /**
   * Held with the base type View, as totalCostCardBg is, so only View methods such as
   * setVisibility or setBackground are available on it without a cast.
   */
  @NonNull
  public final View billStatusDivider;

  @NonNull
  public final TextView billStatusTitleTextView;

  @NonNull
  public final TextView billStatusValueTextView;

  /**
   * A nested ConstraintLayout, separate from rootView even though both share a type. The lookups
   * in bind never return the root itself, so this field and getRoot always refer to different
   * objects.
   */
  @NonNull
  public final ConstraintLayout btnView;

  /**
   * A RadioButton exposes its state through isChecked. Whether it belongs to one of the RadioGroup
   * fields is decided by the layout, not by this class, so field order says nothing about
   * grouping.
   */
  @NonNull
  public final RadioButton cashPayButton;

  @NonNull
  public final Button confirmBillButton;

  @NonNull
  public final TextView costTotalRawNoteTextView;

  @NonNull
  public final TextView createTimeTextView4Pay;

  @NonNull
  public final TextView createTimeTitleTextView4Pay;

  @NonNull
  public final Button face2FacePayButton;

  @NonNull
  public final TextView householdBalancesTitleTextView;

  /**
   * bind only reads the tree, so this box starts in whatever checked state the layout declares;
   * callers read it with isChecked and must set it themselves if another start state is wanted.
   */
  @NonNull
  public final CheckBox householdBalancesUseCheckbox;

  @NonNull
  public final TextView householdBalancesValueTextView;

  @NonNull
  public final TextView householdCycleBillIdTitleTextView4Pay;

  @NonNull
  public final TextView householdCycleBillTextView4Pay;

  @NonNull
  public final TextView householdCycleBillTitleTextView;

  @NonNull
  public final TableLayout householdNameTableLayout4CycleBill;

  @NonNull
  public final TextView householdNameTextView4HouseholdFragment;

  @NonNull
  public final View l1;

  @NonNull
  public final View l3;

  @NonNull
  public final View ll1;

  @NonNull
  public final View ll10;

  @NonNull
  public final View ll11;

  @NonNull
  public final View ll12;

  @NonNull
  public final View ll13;

  @NonNull
  public final View ll2;

  @NonNull
  public final View ll3;

  @NonNull
  public final View ll4;

  @NonNull
  public final View ll5;

  @NonNull
  public final View ll6;

  @NonNull
  public final RecyclerView meterBillRecyclerView;

  @NonNull
  public final ImageButton moreActionsButton;

  @NonNull
  public final TextView needAmountTitleTextView;

  @NonNull
  public final TextView needAmountValueTextView;

  @NonNull
  public final TextView needPayAmountTitleTextView4Pay;

  @NonNull
  public final TextView needPayAmountValueTextView4Pay;

  @NonNull
  public final TextView noAdditionalFeeTextView;

  @NonNull
  public final ConstraintLayout noPayView;

  @NonNull
  public final LinearLayout originalCostLayout;

  @NonNull
  public final TextView originalCostTotalTextView;

  @NonNull
  public final TextView payAmountTitleTextView;

  @NonNull
  public final TextView payAmountTitleTextView4Pay;

  @NonNull
  public final TextView payAmountUnitTextView;

  /**
   * getText returns the user's current input as an Editable, which may be empty. Turning it into
   * an amount is left to callers, who must handle empty and non-numeric entries there, since this
   * binding applies no input checks.
   */
  @NonNull
  public final EditText payAmountValueEditText;

  @NonNull
  public final TextView payAmountValueTextView4Pay;

  @NonNull
  public final Button payButton;

  @NonNull
  public final TextView payReamrkTitleTextView;

  @NonNull
  public final EditText payRemarkEditText;

  /**
   * getCheckedRadioButtonId on this group, or on payWayRadiGroup, returns -1 when no button is
   * checked, so a caller reading the choice has to treat that value as no selection.
   */
  @NonNull
  public final RadioGroup paySettlementTypeRadiGroup;

  @NonNull
  public final TextView paySettlementTypeTitleTextView;

  @NonNull
  public final TextView payStatusTextView;

  @NonNull
  public final TextView payStatusTitleTextView;

  @NonNull
  public final TextView payTimeTextView4Pay;

  @NonNull
  public final TextView payTimeTitleTextView4Pay;

  @NonNull
  public final ConstraintLayout payView;

  @NonNull
  public final RadioGroup payWayRadiGroup;

  @NonNull
  public final TextView payWayTextView4Pay;

  @NonNull
  public final TextView payWayTitleTextView;

  @NonNull
  public final TextView payWayTitleTextView4Pay;

  @NonNull
  public final Button qrCodeChargeButton;

  @NonNull
  public final TextView remarkTextView4Pay;

  @NonNull
  public final TextView remarkTitleTextView4Pay;

  @NonNull
  public final TextView settlementTitleTextView4Pay;

  @NonNull
  public final RadioButton settlementTypeBackButton;

  @NonNull
  public final RadioButton settlementTypeBalancesButton;

  @NonNull
  public final TextView settlementTypeTitleTextView4Pay;

  @NonNull
  public final TextView settlementTypeValueTextView4Pay;

  @NonNull
  public final TextView settlementValueTextView4Pay;

  @NonNull
  public final ImageButton shareBillButton;

  @NonNull
  public final Button showWxUserBindQrCode4Bill;

  @NonNull
  public final Button toSendButton;

  @NonNull
  public final ConstraintLayout top4HouseholdCycleBillView;

  @NonNull
  public final View totalCostCardBg;

  @NonNull
  public final TextView totalCostTextView;

  @NonNull
  public final TextView totalCostTitleTextView;

  @NonNull
  public final RadioButton wxPayButton;

  /**
   * Only copies references: no lookups, no null checks, no view changes. It relies on bind to pass
   * every view non-null. Many parameters share the type TextView or View, so the compiler cannot
   * catch two swapped arguments. The call in bind must keep exactly this order, or a field would
   * silently point at the wrong widget.
   */
  private ActivityHouseholdCycleBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAdditionalFeeButton, @NonNull TextView addAdjustmentButton,
      @NonNull RecyclerView additionalFeeBillRecyclerView,
      @NonNull LinearLayout additionalFeeSectionLayout,
      @NonNull LinearLayout adjustmentHeaderLayout, @NonNull RecyclerView adjustmentRecyclerView,
      @NonNull LinearLayout adjustmentSectionLayout, @NonNull LinearLayout adjustmentTotalLayout,
      @NonNull TextView adjustmentTotalTextView, @NonNull ImageButton back2SupperButton,
      @NonNull TextView backAmountTitleTextView, @NonNull TextView backAmountValueTextView,
      @NonNull TextView balancesAmountTitleTextView, @NonNull TextView balancesAmountValueTextView,
      @NonNull TextView billCycleDateTextView, @NonNull View billStatusDivider,
      @NonNull TextView billStatusTitleTextView, @NonNull TextView billStatusValueTextView,
      @NonNull ConstraintLayout btnView, @NonNull RadioButton cashPayButton,
      @NonNull Button confirmBillButton, @NonNull TextView costTotalRawNoteTextView,
      @NonNull TextView createTimeTextView4Pay, @NonNull TextView createTimeTitleTextView4Pay,
      @NonNull Button face2FacePayButton, @NonNull TextView householdBalancesTitleTextView,
      @NonNull CheckBox householdBalancesUseCheckbox,
      @NonNull TextView householdBalancesValueTextView,
      @NonNull TextView householdCycleBillIdTitleTextView4Pay,
      @NonNull TextView householdCycleBillTextView4Pay,
      @NonNull TextView householdCycleBillTitleTextView,
      @NonNull TableLayout householdNameTableLayout4CycleBill,
      @NonNull TextView householdNameTextView4HouseholdFragment, @NonNull View l1, @NonNull View l3,
      @NonNull View ll1, @NonNull View ll10, @NonNull View ll11, @NonNull View ll12,
      @NonNull View ll13, @NonNull View ll2, @NonNull View ll3, @NonNull View ll4,
      @NonNull View ll5, @NonNull View ll6, @NonNull RecyclerView meterBillRecyclerView,
      @NonNull ImageButton moreActionsButton, @NonNull TextView needAmountTitleTextView,
      @NonNull TextView needAmountValueTextView, @NonNull TextView needPayAmountTitleTextView4Pay,
      @NonNull TextView needPayAmountValueTextView4Pay, @NonNull TextView noAdditionalFeeTextView,
      @NonNull ConstraintLayout noPayView, @NonNull LinearLayout originalCostLayout,
      @NonNull TextView originalCostTotalTextView, @NonNull TextView payAmountTitleTextView,
      @NonNull TextView payAmountTitleTextView4Pay, @NonNull TextView payAmountUnitTextView,
      @NonNull EditText payAmountValueEditText, @NonNull TextView payAmountValueTextView4Pay,
      @NonNull Button payButton, @NonNull TextView payReamrkTitleTextView,
      @NonNull EditText payRemarkEditText, @NonNull RadioGroup paySettlementTypeRadiGroup,
      @NonNull TextView paySettlementTypeTitleTextView, @NonNull TextView payStatusTextView,
      @NonNull TextView payStatusTitleTextView, @NonNull TextView payTimeTextView4Pay,
      @NonNull TextView payTimeTitleTextView4Pay, @NonNull ConstraintLayout payView,
      @NonNull RadioGroup payWayRadiGroup, @NonNull TextView payWayTextView4Pay,
      @NonNull TextView payWayTitleTextView, @NonNull TextView payWayTitleTextView4Pay,
      @NonNull Button qrCodeChargeButton, @NonNull TextView remarkTextView4Pay,
      @NonNull TextView remarkTitleTextView4Pay, @NonNull TextView settlementTitleTextView4Pay,
      @NonNull RadioButton settlementTypeBackButton,
      @NonNull RadioButton settlementTypeBalancesButton,
      @NonNull TextView settlementTypeTitleTextView4Pay,
      @NonNull TextView settlementTypeValueTextView4Pay,
      @NonNull TextView settlementValueTextView4Pay, @NonNull ImageButton shareBillButton,
      @NonNull Button showWxUserBindQrCode4Bill, @NonNull Button toSendButton,
      @NonNull ConstraintLayout top4HouseholdCycleBillView, @NonNull View totalCostCardBg,
      @NonNull TextView totalCostTextView, @NonNull TextView totalCostTitleTextView,
      @NonNull RadioButton wxPayButton) {
    // Each final field takes the matching parameter once, so a binding can never be re-pointed at
    // another tree; binding a new tree means calling bind again and getting a new instance.
    this.rootView = rootView;
    this.addAdditionalFeeButton = addAdditionalFeeButton;
    this.addAdjustmentButton = addAdjustmentButton;
    this.additionalFeeBillRecyclerView = additionalFeeBillRecyclerView;
    this.additionalFeeSectionLayout = additionalFeeSectionLayout;
    this.adjustmentHeaderLayout = adjustmentHeaderLayout;
    this.adjustmentRecyclerView = adjustmentRecyclerView;
    this.adjustmentSectionLayout = adjustmentSectionLayout;
    this.adjustmentTotalLayout = adjustmentTotalLayout;
    this.adjustmentTotalTextView = adjustmentTotalTextView;
    this.back2SupperButton = back2SupperButton;
    this.backAmountTitleTextView = backAmountTitleTextView;
    this.backAmountValueTextView = backAmountValueTextView;
    this.balancesAmountTitleTextView = balancesAmountTitleTextView;
    this.balancesAmountValueTextView = balancesAmountValueTextView;
    this.billCycleDateTextView = billCycleDateTextView;
    this.billStatusDivider = billStatusDivider;
    this.billStatusTitleTextView = billStatusTitleTextView;
    this.billStatusValueTextView = billStatusValueTextView;
    this.btnView = btnView;
    this.cashPayButton = cashPayButton;
    this.confirmBillButton = confirmBillButton;
    this.costTotalRawNoteTextView = costTotalRawNoteTextView;
    this.createTimeTextView4Pay = createTimeTextView4Pay;
    this.createTimeTitleTextView4Pay = createTimeTitleTextView4Pay;
    this.face2FacePayButton = face2FacePayButton;
    this.householdBalancesTitleTextView = householdBalancesTitleTextView;
    this.householdBalancesUseCheckbox = householdBalancesUseCheckbox;
    this.householdBalancesValueTextView = householdBalancesValueTextView;
    this.householdCycleBillIdTitleTextView4Pay = householdCycleBillIdTitleTextView4Pay;
    this.householdCycleBillTextView4Pay = householdCycleBillTextView4Pay;
    this.householdCycleBillTitleTextView = householdCycleBillTitleTextView;
    this.householdNameTableLayout4CycleBill = householdNameTableLayout4CycleBill;
    this.householdNameTextView4HouseholdFragment = householdNameTextView4HouseholdFragment;
    this.l1 = l1;
    this.l3 = l3;
    this.ll1 = ll1;
    this.ll10 = ll10;
    this.ll11 = ll11;
    this.ll12 = ll12;
    this.ll13 = ll13;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.meterBillRecyclerView = meterBillRecyclerView;
    this.moreActionsButton = moreActionsButton;
    this.needAmountTitleTextView = needAmountTitleTextView;
    this.needAmountValueTextView = needAmountValueTextView;
    this.needPayAmountTitleTextView4Pay = needPayAmountTitleTextView4Pay;
    this.needPayAmountValueTextView4Pay = needPayAmountValueTextView4Pay;
    this.noAdditionalFeeTextView = noAdditionalFeeTextView;
    this.noPayView = noPayView;
    this.originalCostLayout = originalCostLayout;
    this.originalCostTotalTextView = originalCostTotalTextView;
    this.payAmountTitleTextView = payAmountTitleTextView;
    this.payAmountTitleTextView4Pay = payAmountTitleTextView4Pay;
    this.payAmountUnitTextView = payAmountUnitTextView;
    this.payAmountValueEditText = payAmountValueEditText;
    this.payAmountValueTextView4Pay = payAmountValueTextView4Pay;
    this.payButton = payButton;
    this.payReamrkTitleTextView = payReamrkTitleTextView;
    this.payRemarkEditText = payRemarkEditText;
    this.paySettlementTypeRadiGroup = paySettlementTypeRadiGroup;
    this.paySettlementTypeTitleTextView = paySettlementTypeTitleTextView;
    this.payStatusTextView = payStatusTextView;
    this.payStatusTitleTextView = payStatusTitleTextView;
    this.payTimeTextView4Pay = payTimeTextView4Pay;
    this.payTimeTitleTextView4Pay = payTimeTitleTextView4Pay;
    this.payView = payView;
    this.payWayRadiGroup = payWayRadiGroup;
    this.payWayTextView4Pay = payWayTextView4Pay;
    this.payWayTitleTextView = payWayTitleTextView;
    this.payWayTitleTextView4Pay = payWayTitleTextView4Pay;
    this.qrCodeChargeButton = qrCodeChargeButton;
    this.remarkTextView4Pay = remarkTextView4Pay;
    this.remarkTitleTextView4Pay = remarkTitleTextView4Pay;
    this.settlementTitleTextView4Pay = settlementTitleTextView4Pay;
    this.settlementTypeBackButton = settlementTypeBackButton;
    this.settlementTypeBalancesButton = settlementTypeBalancesButton;
    this.settlementTypeTitleTextView4Pay = settlementTypeTitleTextView4Pay;
    this.settlementTypeValueTextView4Pay = settlementTypeValueTextView4Pay;
    this.settlementValueTextView4Pay = settlementValueTextView4Pay;
    this.shareBillButton = shareBillButton;
    this.showWxUserBindQrCode4Bill = showWxUserBindQrCode4Bill;
    this.toSendButton = toSendButton;
    this.top4HouseholdCycleBillView = top4HouseholdCycleBillView;
    this.totalCostCardBg = totalCostCardBg;
    this.totalCostTextView = totalCostTextView;
    this.totalCostTitleTextView = totalCostTitleTextView;
    this.wxPayButton = wxPayButton;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout rather than the plain View
   * that the ViewBinding interface declares. This Java covariant return lets callers use
   * ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. With a null parent,
   * LayoutInflater cannot create layout params for the root, so layout_* attributes on the root
   * element are not applied. The returned tree is detached, and the caller adds its root wherever
   * it belongs.
   */
  @NonNull
  public static ActivityHouseholdCycleBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Works in two steps, inflating then binding, and returns whatever bind returns or lets its
   * exception pass. parent may be null only when attachToParent is false. With true,
   * parent.addView is called on it, so a null parent then fails with a NullPointerException before
   * bind runs.
   */
  @NonNull
  public static ActivityHouseholdCycleBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attachToParent is true, keeps the return value as the layout's
    // own root. LayoutInflater.inflate returns the parent instead when asked to attach, and bind
    // needs the root. A non-null parent is still used to build the root's layout params, so its
    // layout_* attributes take effect.
    View root = inflater.inflate(R.layout.activity_household_cycle_bill, parent, false);
    // Adding the root by hand gives the same parent-child result as attaching during inflation,
    // while root keeps holding the inflated tree's top view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after addView, so the tree is already a child of
    // parent by the time any missing-view exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate, as long as its root is a
   * ConstraintLayout. It finds each required child in a fixed order and returns a binding only if
   * all are present. The first absent one ends the search with a NullPointerException. It never
   * alters the views it finds.
   */
  @NonNull
  public static ActivityHouseholdCycleBillBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept in "id" for the error message.
    int id;
    // The success path returns from inside this labeled block, so the code after the block runs
    // only after a break, and no separate failure flag is needed. Locals declared inside go out of
    // scope at the closing brace, which is why the constructor call sits inside the block.
    missingId: {
      // id is set before each lookup, not after, so when a break happens it already names the view
      // that was not found. For example, if payButton is absent, id equals R.id.payButton when its
      // break runs, and the message below names payButton.
      id = R.id.addAdditionalFeeButton;
      // findChildViewById searches the views below rootView but skips rootView itself, so an id
      // carried only by the root never satisfies a lookup. The generic result is cast to the
      // declared type at this assignment. A view that exists with this id but has an unrelated
      // class throws ClassCastException here, not the missing-view error.
      TextView addAdditionalFeeButton = ViewBindings.findChildViewById(rootView, id);
      if (addAdditionalFeeButton == null) {
        // A break stops the lookups at once, so later views are never checked. With both payButton
        // and wxPayButton absent, only payButton is reported, because its lookup comes first;
        // fixing it and running again would then report wxPayButton.
        break missingId;
      }

      id = R.id.addAdjustmentButton;
      TextView addAdjustmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAdjustmentButton == null) {
        break missingId;
      }

      id = R.id.additionalFeeBillRecyclerView;
      RecyclerView additionalFeeBillRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeBillRecyclerView == null) {
        break missingId;
      }

      id = R.id.additionalFeeSectionLayout;
      LinearLayout additionalFeeSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeSectionLayout == null) {
        break missingId;
      }

      id = R.id.adjustmentHeaderLayout;
      LinearLayout adjustmentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentHeaderLayout == null) {
        break missingId;
      }

      id = R.id.adjustmentRecyclerView;
      RecyclerView adjustmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.adjustmentSectionLayout;
      LinearLayout adjustmentSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentSectionLayout == null) {
        break missingId;
      }

      id = R.id.adjustmentTotalLayout;
      LinearLayout adjustmentTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentTotalLayout == null) {
        break missingId;
      }

      id = R.id.adjustmentTotalTextView;
      TextView adjustmentTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentTotalTextView == null) {
        break missingId;
      }

      id = R.id.back2SupperButton;
      ImageButton back2SupperButton = ViewBindings.findChildViewById(rootView, id);
      if (back2SupperButton == null) {
        break missingId;
      }

      id = R.id.backAmountTitleTextView;
      TextView backAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (backAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.backAmountValueTextView;
      TextView backAmountValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (backAmountValueTextView == null) {
        break missingId;
      }

      id = R.id.balancesAmountTitleTextView;
      TextView balancesAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (balancesAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.balancesAmountValueTextView;
      TextView balancesAmountValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (balancesAmountValueTextView == null) {
        break missingId;
      }

      id = R.id.billCycleDateTextView;
      TextView billCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (billCycleDateTextView == null) {
        break missingId;
      }

      // Declared as View, so any view class carrying this id passes the lookup, and no
      // ClassCastException can arise for it, only the missing-view case.
      id = R.id.billStatusDivider;
      View billStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (billStatusDivider == null) {
        break missingId;
      }

      id = R.id.billStatusTitleTextView;
      TextView billStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (billStatusTitleTextView == null) {
        break missingId;
      }

      id = R.id.billStatusValueTextView;
      TextView billStatusValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (billStatusValueTextView == null) {
        break missingId;
      }

      // This lookup accepts ConstraintLayout or a subclass. A view with this id of any other
      // layout class fails the cast at this assignment.
      id = R.id.btnView;
      ConstraintLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      // RadioButton extends Button, so a plain Button or TextView with this id would fail the cast
      // here, even though the id was found.
      id = R.id.cashPayButton;
      RadioButton cashPayButton = ViewBindings.findChildViewById(rootView, id);
      if (cashPayButton == null) {
        break missingId;
      }

      id = R.id.confirmBillButton;
      Button confirmBillButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmBillButton == null) {
        break missingId;
      }

      id = R.id.costTotalRawNoteTextView;
      TextView costTotalRawNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (costTotalRawNoteTextView == null) {
        break missingId;
      }

      id = R.id.createTimeTextView4Pay;
      TextView createTimeTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTextView4Pay == null) {
        break missingId;
      }

      id = R.id.createTimeTitleTextView4Pay;
      TextView createTimeTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.face2FacePayButton;
      Button face2FacePayButton = ViewBindings.findChildViewById(rootView, id);
      if (face2FacePayButton == null) {
        break missingId;
      }

      id = R.id.householdBalancesTitleTextView;
      TextView householdBalancesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesTitleTextView == null) {
        break missingId;
      }

      // Only a CheckBox or a subclass satisfies this declared type; a Switch or another compound
      // button with this id would fail the cast.
      id = R.id.householdBalancesUseCheckbox;
      CheckBox householdBalancesUseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesUseCheckbox == null) {
        break missingId;
      }

      id = R.id.householdBalancesValueTextView;
      TextView householdBalancesValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesValueTextView == null) {
        break missingId;
      }

      id = R.id.householdCycleBillIdTitleTextView4Pay;
      TextView householdCycleBillIdTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillIdTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.householdCycleBillTextView4Pay;
      TextView householdCycleBillTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillTextView4Pay == null) {
        break missingId;
      }

      id = R.id.householdCycleBillTitleTextView;
      TextView householdCycleBillTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillTitleTextView == null) {
        break missingId;
      }

      // TableLayout extends LinearLayout, so a plain LinearLayout with this id would be found but
      // fail the cast to TableLayout.
      id = R.id.householdNameTableLayout4CycleBill;
      TableLayout householdNameTableLayout4CycleBill = ViewBindings.findChildViewById(rootView, id);
      if (householdNameTableLayout4CycleBill == null) {
        break missingId;
      }

      id = R.id.householdNameTextView4HouseholdFragment;
      TextView householdNameTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdNameTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.l1;
      View l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l3;
      View l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.ll1;
      View ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      // The lookups run in character order of the field names, not numeric order, so ll10 through
      // ll13 are checked before ll2. If several are absent, the reported id follows that order;
      // ll10 missing together with ll2 reports ll10.
      id = R.id.ll10;
      View ll10 = ViewBindings.findChildViewById(rootView, id);
      if (ll10 == null) {
        break missingId;
      }

      id = R.id.ll11;
      View ll11 = ViewBindings.findChildViewById(rootView, id);
      if (ll11 == null) {
        break missingId;
      }

      id = R.id.ll12;
      View ll12 = ViewBindings.findChildViewById(rootView, id);
      if (ll12 == null) {
        break missingId;
      }

      id = R.id.ll13;
      View ll13 = ViewBindings.findChildViewById(rootView, id);
      if (ll13 == null) {
        break missingId;
      }

      id = R.id.ll2;
      View ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      View ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      View ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll5;
      View ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll6;
      View ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      // Once the plain-View lookups above succeed, typed lookups resume. From here to the end,
      // each still either yields its declared type or breaks out.
      id = R.id.meterBillRecyclerView;
      RecyclerView meterBillRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterBillRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreActionsButton;
      ImageButton moreActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsButton == null) {
        break missingId;
      }

      id = R.id.needAmountTitleTextView;
      TextView needAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (needAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.needAmountValueTextView;
      TextView needAmountValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (needAmountValueTextView == null) {
        break missingId;
      }

      id = R.id.needPayAmountTitleTextView4Pay;
      TextView needPayAmountTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (needPayAmountTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.needPayAmountValueTextView4Pay;
      TextView needPayAmountValueTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (needPayAmountValueTextView4Pay == null) {
        break missingId;
      }

      id = R.id.noAdditionalFeeTextView;
      TextView noAdditionalFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAdditionalFeeTextView == null) {
        break missingId;
      }

      id = R.id.noPayView;
      ConstraintLayout noPayView = ViewBindings.findChildViewById(rootView, id);
      if (noPayView == null) {
        break missingId;
      }

      id = R.id.originalCostLayout;
      LinearLayout originalCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalCostLayout == null) {
        break missingId;
      }

      id = R.id.originalCostTotalTextView;
      TextView originalCostTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalCostTotalTextView == null) {
        break missingId;
      }

      id = R.id.payAmountTitleTextView;
      TextView payAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.payAmountTitleTextView4Pay;
      TextView payAmountTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (payAmountTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.payAmountUnitTextView;
      TextView payAmountUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (payAmountUnitTextView == null) {
        break missingId;
      }

      // EditText extends TextView, so a plain TextView with this id is found but fails this cast.
      // The reverse holds for TextView fields, which also accept an EditText.
      id = R.id.payAmountValueEditText;
      EditText payAmountValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (payAmountValueEditText == null) {
        break missingId;
      }

      id = R.id.payAmountValueTextView4Pay;
      TextView payAmountValueTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (payAmountValueTextView4Pay == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payReamrkTitleTextView;
      TextView payReamrkTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payReamrkTitleTextView == null) {
        break missingId;
      }

      id = R.id.payRemarkEditText;
      EditText payRemarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (payRemarkEditText == null) {
        break missingId;
      }

      id = R.id.paySettlementTypeRadiGroup;
      RadioGroup paySettlementTypeRadiGroup = ViewBindings.findChildViewById(rootView, id);
      if (paySettlementTypeRadiGroup == null) {
        break missingId;
      }

      id = R.id.paySettlementTypeTitleTextView;
      TextView paySettlementTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paySettlementTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.payStatusTextView;
      TextView payStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (payStatusTextView == null) {
        break missingId;
      }

      id = R.id.payStatusTitleTextView;
      TextView payStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payStatusTitleTextView == null) {
        break missingId;
      }

      id = R.id.payTimeTextView4Pay;
      TextView payTimeTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (payTimeTextView4Pay == null) {
        break missingId;
      }

      id = R.id.payTimeTitleTextView4Pay;
      TextView payTimeTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (payTimeTitleTextView4Pay == null) {
        break missingId;
      }

      // Another nested ConstraintLayout, found the same way as btnView. Being bound says nothing
      // of whether it is visible, since visibility comes from the layout and from later calls by
      // the user of this binding.
      id = R.id.payView;
      ConstraintLayout payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      // Like paySettlementTypeRadiGroup, this group's selection is read through its own methods;
      // its RadioButton children are looked up separately by their own ids, not through the group.
      id = R.id.payWayRadiGroup;
      RadioGroup payWayRadiGroup = ViewBindings.findChildViewById(rootView, id);
      if (payWayRadiGroup == null) {
        break missingId;
      }

      id = R.id.payWayTextView4Pay;
      TextView payWayTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (payWayTextView4Pay == null) {
        break missingId;
      }

      id = R.id.payWayTitleTextView;
      TextView payWayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitleTextView == null) {
        break missingId;
      }

      id = R.id.payWayTitleTextView4Pay;
      TextView payWayTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.qrCodeChargeButton;
      Button qrCodeChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeChargeButton == null) {
        break missingId;
      }

      id = R.id.remarkTextView4Pay;
      TextView remarkTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (remarkTextView4Pay == null) {
        break missingId;
      }

      id = R.id.remarkTitleTextView4Pay;
      TextView remarkTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (remarkTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.settlementTitleTextView4Pay;
      TextView settlementTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (settlementTitleTextView4Pay == null) {
        break missingId;
      }

      // These two RadioButton lookups match their ids only. Whether both sit under
      // paySettlementTypeRadiGroup is not checked here.
      id = R.id.settlementTypeBackButton;
      RadioButton settlementTypeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (settlementTypeBackButton == null) {
        break missingId;
      }

      id = R.id.settlementTypeBalancesButton;
      RadioButton settlementTypeBalancesButton = ViewBindings.findChildViewById(rootView, id);
      if (settlementTypeBalancesButton == null) {
        break missingId;
      }

      id = R.id.settlementTypeTitleTextView4Pay;
      TextView settlementTypeTitleTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (settlementTypeTitleTextView4Pay == null) {
        break missingId;
      }

      id = R.id.settlementTypeValueTextView4Pay;
      TextView settlementTypeValueTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (settlementTypeValueTextView4Pay == null) {
        break missingId;
      }

      id = R.id.settlementValueTextView4Pay;
      TextView settlementValueTextView4Pay = ViewBindings.findChildViewById(rootView, id);
      if (settlementValueTextView4Pay == null) {
        break missingId;
      }

      id = R.id.shareBillButton;
      ImageButton shareBillButton = ViewBindings.findChildViewById(rootView, id);
      if (shareBillButton == null) {
        break missingId;
      }

      id = R.id.showWxUserBindQrCode4Bill;
      Button showWxUserBindQrCode4Bill = ViewBindings.findChildViewById(rootView, id);
      if (showWxUserBindQrCode4Bill == null) {
        break missingId;
      }

      id = R.id.toSendButton;
      Button toSendButton = ViewBindings.findChildViewById(rootView, id);
      if (toSendButton == null) {
        break missingId;
      }

      id = R.id.top4HouseholdCycleBillView;
      ConstraintLayout top4HouseholdCycleBillView = ViewBindings.findChildViewById(rootView, id);
      if (top4HouseholdCycleBillView == null) {
        break missingId;
      }

      id = R.id.totalCostCardBg;
      View totalCostCardBg = ViewBindings.findChildViewById(rootView, id);
      if (totalCostCardBg == null) {
        break missingId;
      }

      id = R.id.totalCostTextView;
      TextView totalCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalCostTextView == null) {
        break missingId;
      }

      id = R.id.totalCostTitleTextView;
      TextView totalCostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalCostTitleTextView == null) {
        break missingId;
      }

      // The last required lookup. Only when it also succeeds does control reach the constructor
      // call below; until then, no instance exists.
      id = R.id.wxPayButton;
      RadioButton wxPayButton = ViewBindings.findChildViewById(rootView, id);
      if (wxPayButton == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here, after every child lookup has
      // passed. A root of another type therefore throws ClassCastException instead of the
      // missing-view error. The arguments follow the constructor's parameter order exactly, which
      // the compiler cannot enforce for the many same-typed ones.
      return new ActivityHouseholdCycleBillBinding((ConstraintLayout) rootView,
          addAdditionalFeeButton, addAdjustmentButton, additionalFeeBillRecyclerView,
          additionalFeeSectionLayout, adjustmentHeaderLayout, adjustmentRecyclerView,
          adjustmentSectionLayout, adjustmentTotalLayout, adjustmentTotalTextView,
          back2SupperButton, backAmountTitleTextView, backAmountValueTextView,
          balancesAmountTitleTextView, balancesAmountValueTextView, billCycleDateTextView,
          billStatusDivider, billStatusTitleTextView, billStatusValueTextView, btnView, cashPayButton,
          confirmBillButton, costTotalRawNoteTextView, createTimeTextView4Pay,
          createTimeTitleTextView4Pay, face2FacePayButton, householdBalancesTitleTextView,
          householdBalancesUseCheckbox, householdBalancesValueTextView,
          householdCycleBillIdTitleTextView4Pay, householdCycleBillTextView4Pay,
          householdCycleBillTitleTextView, householdNameTableLayout4CycleBill,
          householdNameTextView4HouseholdFragment, l1, l3, ll1, ll10, ll11, ll12, ll13, ll2, ll3, ll4,
          ll5, ll6, meterBillRecyclerView, moreActionsButton, needAmountTitleTextView,
          needAmountValueTextView, needPayAmountTitleTextView4Pay, needPayAmountValueTextView4Pay,
          noAdditionalFeeTextView, noPayView, originalCostLayout, originalCostTotalTextView,
          payAmountTitleTextView, payAmountTitleTextView4Pay, payAmountUnitTextView,
          payAmountValueEditText, payAmountValueTextView4Pay, payButton, payReamrkTitleTextView,
          payRemarkEditText, paySettlementTypeRadiGroup, paySettlementTypeTitleTextView,
          payStatusTextView, payStatusTitleTextView, payTimeTextView4Pay, payTimeTitleTextView4Pay,
          payView, payWayRadiGroup, payWayTextView4Pay, payWayTitleTextView, payWayTitleTextView4Pay,
          qrCodeChargeButton, remarkTextView4Pay, remarkTitleTextView4Pay,
          settlementTitleTextView4Pay, settlementTypeBackButton, settlementTypeBalancesButton,
          settlementTypeTitleTextView4Pay, settlementTypeValueTextView4Pay,
          settlementValueTextView4Pay, shareBillButton, showWxUserBindQrCode4Bill, toSendButton,
          top4HouseholdCycleBillView, totalCostCardBg, totalCostTextView, totalCostTitleTextView,
          wxPayButton);
    }
    // Reached only through a break. getResourceName gives the full name of the failed id in the
    // form package:type/entry. For example, a missing payButton is reported as
    // com.cyrevik.tapwater.manager:id/payButton. This is easier to trace than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are always reported as NullPointerException, built from the fixed prefix plus
    // the resolved name; concat adds nothing between them beyond the trailing space in the prefix.
    // A caller that catches it gets only the first absent view through getMessage, since later ids
    // were never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

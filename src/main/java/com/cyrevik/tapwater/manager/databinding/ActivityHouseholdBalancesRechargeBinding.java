/*
 * Gives typed access to the views of the household balance recharge screen: balance and
 * update-time text, the auto pay and unconfirmed-warning rows, a pending bill card, the record
 * list with its header and empty text, and the operation buttons. inflate creates the view tree
 * from the layout resource and passes it to bind, which can also take a tree inflated elsewhere.
 * bind resolves every required id under the root in a fixed order and calls the private
 * constructor only when none is missing, so each public field is non-null. The fields and getRoot
 * all point into that one tree.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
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
 * Implementing ViewBinding lets code that knows only the interface still reach the root through
 * getRoot.
 */
public final class ActivityHouseholdBalancesRechargeBinding implements ViewBinding {
  /**
   * Its type follows from the cast in bind, which requires the layout's root element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount4BalancesRechargeTextView;

  @NonNull
  public final TextView amountUpdateTime4BalancesRechargeTextView;

  @NonNull
  public final TextView autoPayStatusAction;

  @NonNull
  public final TextView autoPayStatusIcon;

  @NonNull
  public final LinearLayout autoPayStatusLayout;

  @NonNull
  public final TextView autoPayStatusText;

  @NonNull
  public final ImageButton backFromBalancesRechargeButton;

  @NonNull
  public final LinearLayout balanceOperateButtonsLayout;

  @NonNull
  public final Button balancesDeductionButton;

  @NonNull
  public final Button balancesRechargebutton;

  /**
   * Bound alongside the list, but this class does not switch between the list and this text.
   */
  @NonNull
  public final TextView emptyRecordTextView;

  /**
   * This class sets no adapter or layout manager on the list, so those come from the caller or the
   * layout.
   */
  @NonNull
  public final RecyclerView householdBalancesRechargeListRecyclerView;

  @NonNull
  public final TableLayout householdBalancesRechargeListTitleTableLayout;

  @NonNull
  public final TextView householdBalancesRechargeListTitleTextView;

  /**
   * Typed as MaterialCardView, not TableLayout, so only card and FrameLayout methods are available
   * through this field.
   */
  @NonNull
  public final MaterialCardView householdBalancesRechargeTableLayout;

  @NonNull
  public final TextView householdName4BalancesRechargeTextView;

  @NonNull
  public final TextView householdNumber4BalancesRechargeTextView;

  @NonNull
  public final TextView mainTitle4BalancesRechargeTextView;

  @NonNull
  public final TextView pendingBillAmountText;

  @NonNull
  public final MaterialCardView pendingBillCard;

  /**
   * Both this layout and pendingBillNoDebtLayout are bound on every call, and which one is shown
   * is not decided here.
   */
  @NonNull
  public final LinearLayout pendingBillHasDebtLayout;

  @NonNull
  public final LinearLayout pendingBillNoDebtLayout;

  @NonNull
  public final TextView pendingBillNoDebtText;

  @NonNull
  public final TextView pendingBillTitle;

  @NonNull
  public final TextView pendingBillViewAllLink;

  @NonNull
  public final TextView pendingBillViewUnpaidLink;

  /**
   * Typed as a ConstraintLayout container, not a TextView, so it has no text of its own to set.
   */
  @NonNull
  public final ConstraintLayout titleLayout4BalancesRechargeTextView;

  @NonNull
  public final TextView unconfirmedWarningAction;

  @NonNull
  public final TextView unconfirmedWarningIcon;

  /**
   * Bind finds this row by id whatever its visibility, since a GONE view is still in the tree.
   */
  @NonNull
  public final LinearLayout unconfirmedWarningLayout;

  @NonNull
  public final TextView unconfirmedWarningText;

  @NonNull
  public final LinearLayout updateTimeRowLayout;

  /**
   * The argument order must match the call at the end of bind. Many neighbouring parameters are
   * TextView, so swapping two there still compiles but binds each field to the other's view.
   */
  private ActivityHouseholdBalancesRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount4BalancesRechargeTextView,
      @NonNull TextView amountUpdateTime4BalancesRechargeTextView,
      @NonNull TextView autoPayStatusAction, @NonNull TextView autoPayStatusIcon,
      @NonNull LinearLayout autoPayStatusLayout, @NonNull TextView autoPayStatusText,
      @NonNull ImageButton backFromBalancesRechargeButton,
      @NonNull LinearLayout balanceOperateButtonsLayout, @NonNull Button balancesDeductionButton,
      @NonNull Button balancesRechargebutton, @NonNull TextView emptyRecordTextView,
      @NonNull RecyclerView householdBalancesRechargeListRecyclerView,
      @NonNull TableLayout householdBalancesRechargeListTitleTableLayout,
      @NonNull TextView householdBalancesRechargeListTitleTextView,
      @NonNull MaterialCardView householdBalancesRechargeTableLayout,
      @NonNull TextView householdName4BalancesRechargeTextView,
      @NonNull TextView householdNumber4BalancesRechargeTextView,
      @NonNull TextView mainTitle4BalancesRechargeTextView,
      @NonNull TextView pendingBillAmountText, @NonNull MaterialCardView pendingBillCard,
      @NonNull LinearLayout pendingBillHasDebtLayout,
      @NonNull LinearLayout pendingBillNoDebtLayout, @NonNull TextView pendingBillNoDebtText,
      @NonNull TextView pendingBillTitle, @NonNull TextView pendingBillViewAllLink,
      @NonNull TextView pendingBillViewUnpaidLink,
      @NonNull ConstraintLayout titleLayout4BalancesRechargeTextView,
      @NonNull TextView unconfirmedWarningAction, @NonNull TextView unconfirmedWarningIcon,
      @NonNull LinearLayout unconfirmedWarningLayout, @NonNull TextView unconfirmedWarningText,
      @NonNull LinearLayout updateTimeRowLayout) {
    // Only references are stored, so a change made through a field, such as new text, appears in
    // the shown layout.
    this.rootView = rootView;
    this.amount4BalancesRechargeTextView = amount4BalancesRechargeTextView;
    this.amountUpdateTime4BalancesRechargeTextView = amountUpdateTime4BalancesRechargeTextView;
    this.autoPayStatusAction = autoPayStatusAction;
    this.autoPayStatusIcon = autoPayStatusIcon;
    this.autoPayStatusLayout = autoPayStatusLayout;
    this.autoPayStatusText = autoPayStatusText;
    this.backFromBalancesRechargeButton = backFromBalancesRechargeButton;
    this.balanceOperateButtonsLayout = balanceOperateButtonsLayout;
    this.balancesDeductionButton = balancesDeductionButton;
    this.balancesRechargebutton = balancesRechargebutton;
    this.emptyRecordTextView = emptyRecordTextView;
    this.householdBalancesRechargeListRecyclerView = householdBalancesRechargeListRecyclerView;
    this.householdBalancesRechargeListTitleTableLayout = householdBalancesRechargeListTitleTableLayout;
    this.householdBalancesRechargeListTitleTextView = householdBalancesRechargeListTitleTextView;
    this.householdBalancesRechargeTableLayout = householdBalancesRechargeTableLayout;
    this.householdName4BalancesRechargeTextView = householdName4BalancesRechargeTextView;
    this.householdNumber4BalancesRechargeTextView = householdNumber4BalancesRechargeTextView;
    this.mainTitle4BalancesRechargeTextView = mainTitle4BalancesRechargeTextView;
    this.pendingBillAmountText = pendingBillAmountText;
    this.pendingBillCard = pendingBillCard;
    this.pendingBillHasDebtLayout = pendingBillHasDebtLayout;
    this.pendingBillNoDebtLayout = pendingBillNoDebtLayout;
    this.pendingBillNoDebtText = pendingBillNoDebtText;
    this.pendingBillTitle = pendingBillTitle;
    this.pendingBillViewAllLink = pendingBillViewAllLink;
    this.pendingBillViewUnpaidLink = pendingBillViewUnpaidLink;
    this.titleLayout4BalancesRechargeTextView = titleLayout4BalancesRechargeTextView;
    this.unconfirmedWarningAction = unconfirmedWarningAction;
    this.unconfirmedWarningIcon = unconfirmedWarningIcon;
    this.unconfirmedWarningLayout = unconfirmedWarningLayout;
    this.unconfirmedWarningText = unconfirmedWarningText;
    this.updateTimeRowLayout = updateTimeRowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call, which is the view to show.
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdBalancesRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and the layout_ attributes on the layout's root
    // element are not resolved, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdBalancesRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, with attach fixed to false, and
    // addView below does the attaching. As a result, attachToParent true with a null parent ends
    // in a NullPointerException.
    View root = inflater.inflate(R.layout.activity_household_balances_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdBalancesRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each search, a break exits with id holding the first missing
    // view. For example, if every view up to balancesDeductionButton exists but
    // balancesRechargebutton does not, id ends as R.id.balancesRechargebutton and nothing after it
    // is searched.
    missingId: {
      id = R.id.amount4BalancesRechargeTextView;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id. With duplicate ids, the first match in child order wins.
      TextView amount4BalancesRechargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (amount4BalancesRechargeTextView == null) {
        break missingId;
      }

      id = R.id.amountUpdateTime4BalancesRechargeTextView;
      // A view that has this id but another class is not caught by the null check. The generic
      // result is cast on assignment, so a mismatch throws ClassCastException on this line.
      TextView amountUpdateTime4BalancesRechargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountUpdateTime4BalancesRechargeTextView == null) {
        break missingId;
      }

      id = R.id.autoPayStatusAction;
      TextView autoPayStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (autoPayStatusAction == null) {
        break missingId;
      }

      id = R.id.autoPayStatusIcon;
      TextView autoPayStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoPayStatusIcon == null) {
        break missingId;
      }

      id = R.id.autoPayStatusLayout;
      LinearLayout autoPayStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoPayStatusLayout == null) {
        break missingId;
      }

      id = R.id.autoPayStatusText;
      TextView autoPayStatusText = ViewBindings.findChildViewById(rootView, id);
      if (autoPayStatusText == null) {
        break missingId;
      }

      id = R.id.backFromBalancesRechargeButton;
      ImageButton backFromBalancesRechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromBalancesRechargeButton == null) {
        break missingId;
      }

      id = R.id.balanceOperateButtonsLayout;
      // Container layouts are looked up by their own id just like leaf views, so renaming a
      // container's id in the layout breaks bind as surely as renaming a button's.
      LinearLayout balanceOperateButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceOperateButtonsLayout == null) {
        break missingId;
      }

      id = R.id.balancesDeductionButton;
      Button balancesDeductionButton = ViewBindings.findChildViewById(rootView, id);
      if (balancesDeductionButton == null) {
        break missingId;
      }

      id = R.id.balancesRechargebutton;
      Button balancesRechargebutton = ViewBindings.findChildViewById(rootView, id);
      if (balancesRechargebutton == null) {
        break missingId;
      }

      id = R.id.emptyRecordTextView;
      TextView emptyRecordTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecordTextView == null) {
        break missingId;
      }

      id = R.id.householdBalancesRechargeListRecyclerView;
      // The local is typed RecyclerView, so the element with this id must be a RecyclerView or a
      // subclass.
      RecyclerView householdBalancesRechargeListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesRechargeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdBalancesRechargeListTitleTableLayout;
      TableLayout householdBalancesRechargeListTitleTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesRechargeListTitleTableLayout == null) {
        break missingId;
      }

      id = R.id.householdBalancesRechargeListTitleTextView;
      TextView householdBalancesRechargeListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesRechargeListTitleTextView == null) {
        break missingId;
      }

      id = R.id.householdBalancesRechargeTableLayout;
      // The layout must declare this id on a MaterialCardView or a subclass, and a plain
      // TableLayout here would fail the cast on assignment.
      MaterialCardView householdBalancesRechargeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesRechargeTableLayout == null) {
        break missingId;
      }

      id = R.id.householdName4BalancesRechargeTextView;
      TextView householdName4BalancesRechargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdName4BalancesRechargeTextView == null) {
        break missingId;
      }

      id = R.id.householdNumber4BalancesRechargeTextView;
      TextView householdNumber4BalancesRechargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdNumber4BalancesRechargeTextView == null) {
        break missingId;
      }

      id = R.id.mainTitle4BalancesRechargeTextView;
      TextView mainTitle4BalancesRechargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle4BalancesRechargeTextView == null) {
        break missingId;
      }

      id = R.id.pendingBillAmountText;
      TextView pendingBillAmountText = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillAmountText == null) {
        break missingId;
      }

      id = R.id.pendingBillCard;
      // The pending bill card and its parts below are all required, so bind fails if any of them
      // is removed from the layout, even if the screen hides the card.
      MaterialCardView pendingBillCard = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillCard == null) {
        break missingId;
      }

      id = R.id.pendingBillHasDebtLayout;
      // Both debt layouts are looked up unconditionally, so the layout must contain both of them.
      LinearLayout pendingBillHasDebtLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillHasDebtLayout == null) {
        break missingId;
      }

      id = R.id.pendingBillNoDebtLayout;
      LinearLayout pendingBillNoDebtLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillNoDebtLayout == null) {
        break missingId;
      }

      id = R.id.pendingBillNoDebtText;
      TextView pendingBillNoDebtText = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillNoDebtText == null) {
        break missingId;
      }

      id = R.id.pendingBillTitle;
      TextView pendingBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillTitle == null) {
        break missingId;
      }

      id = R.id.pendingBillViewAllLink;
      TextView pendingBillViewAllLink = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillViewAllLink == null) {
        break missingId;
      }

      id = R.id.pendingBillViewUnpaidLink;
      TextView pendingBillViewUnpaidLink = ViewBindings.findChildViewById(rootView, id);
      if (pendingBillViewUnpaidLink == null) {
        break missingId;
      }

      id = R.id.titleLayout4BalancesRechargeTextView;
      // This id must sit on a ConstraintLayout, and a TextView under this id would throw
      // ClassCastException on assignment despite the field's name.
      ConstraintLayout titleLayout4BalancesRechargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout4BalancesRechargeTextView == null) {
        break missingId;
      }

      id = R.id.unconfirmedWarningAction;
      TextView unconfirmedWarningAction = ViewBindings.findChildViewById(rootView, id);
      if (unconfirmedWarningAction == null) {
        break missingId;
      }

      id = R.id.unconfirmedWarningIcon;
      TextView unconfirmedWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (unconfirmedWarningIcon == null) {
        break missingId;
      }

      id = R.id.unconfirmedWarningLayout;
      // Found by id whatever its visibility, since GONE views remain in the tree, so hiding the
      // warning row never makes bind fail.
      LinearLayout unconfirmedWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (unconfirmedWarningLayout == null) {
        break missingId;
      }

      id = R.id.unconfirmedWarningText;
      TextView unconfirmedWarningText = ViewBindings.findChildViewById(rootView, id);
      if (unconfirmedWarningText == null) {
        break missingId;
      }

      id = R.id.updateTimeRowLayout;
      // This is the last lookup, so reaching the return below means all views were found.
      LinearLayout updateTimeRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeRowLayout == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, and the root cast fails with ClassCastException
      // if the layout's root element is not a ConstraintLayout.
      return new ActivityHouseholdBalancesRechargeBinding((ConstraintLayout) rootView,
          amount4BalancesRechargeTextView, amountUpdateTime4BalancesRechargeTextView,
          autoPayStatusAction, autoPayStatusIcon, autoPayStatusLayout, autoPayStatusText,
          backFromBalancesRechargeButton, balanceOperateButtonsLayout, balancesDeductionButton,
          balancesRechargebutton, emptyRecordTextView, householdBalancesRechargeListRecyclerView,
          householdBalancesRechargeListTitleTableLayout, householdBalancesRechargeListTitleTextView,
          householdBalancesRechargeTableLayout, householdName4BalancesRechargeTextView,
          householdNumber4BalancesRechargeTextView, mainTitle4BalancesRechargeTextView,
          pendingBillAmountText, pendingBillCard, pendingBillHasDebtLayout,
          pendingBillNoDebtLayout, pendingBillNoDebtText, pendingBillTitle, pendingBillViewAllLink,
          pendingBillViewUnpaidLink, titleLayout4BalancesRechargeTextView,
          unconfirmedWarningAction, unconfirmedWarningIcon, unconfirmedWarningLayout,
          unconfirmedWarningText, updateTimeRowLayout);
    }
    // getResourceName turns the numeric id into its full resource name. Only the first missing
    // view is reported, so fixing it can expose the next one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException from bind, or from either inflate, since both
    // end by calling it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the id-bearing views of the layout dialog_new_cycle_task_confirm, so
 * callers use fields instead of repeated lookups. Either inflate method inflates that layout and
 * passes its root to bind, and callers may also call bind on a tree they already hold. bind looks
 * up 55 ids in alphabetical order and stops at the first one it cannot find, throwing with that
 * id's name. Only when all are found does it call the private constructor, which copies the
 * references into final fields. Apart from thirteen shared views, the fields form three parallel
 * groups of fourteen, for electricity, gas and water.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeNestedScrollView;

/**
 * Implements ViewBinding, so getRoot returns the top of the inflated tree and code that accepts
 * any ViewBinding can attach or show it. The class is final and its constructor is private, so
 * bind is the only way to create an instance.
 */
public final class DialogNewCycleTaskConfirmBinding implements ViewBinding {
  /**
   * The inflated tree's top view, kept private and exposed through getRoot. bind casts the view it
   * is given to ConstraintLayout, so a root of any other type fails there with a
   * ClassCastException, and only after all child lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three MaterialButton fields, with closeConfirmDialog and confirmSubmitButton. The
   * binding only holds the references; any click handling is attached by whoever creates the
   * binding.
   */
  @NonNull
  public final MaterialButton backToEditButton;

  @NonNull
  public final MaterialButton closeConfirmDialog;

  /**
   * Every public field is final and marked NonNull. This holds because bind returns an instance
   * only after each lookup returned a view; hiding a view later changes its visibility, not this
   * reference.
   */
  @NonNull
  public final LinearLayout confirmContentLayout;

  /**
   * The cycle date and duration rows are stored as LinearLayout containers alongside the TextView
   * with the matching name prefix, so a caller can toggle a whole row's visibility and set text on
   * the value view separately.
   */
  @NonNull
  public final LinearLayout confirmCycleDateRow;

  @NonNull
  public final TextView confirmCycleDateView;

  /**
   * Typed as plain View although its name ends in Row, so only View methods are available here
   * without a cast; bind assigns whatever view carries this id.
   */
  @NonNull
  public final View confirmDividerRow;

  @NonNull
  public final LinearLayout confirmDurationMonthsRow;

  @NonNull
  public final TextView confirmDurationMonthsView;

  /**
   * Electricity, gas and water each have the same fourteen fields. Amount and cost each have a
   * label, a row and a value view, the same three again exist for their totals, and a description
   * and a title text complete the group.
   */
  @NonNull
  public final TextView confirmElectricityAmountLabel;

  /**
   * Rows are LinearLayout while labels and values are TextView, so hiding one line means setting
   * visibility on the row, while text goes into the matching value view.
   */
  @NonNull
  public final LinearLayout confirmElectricityAmountRow;

  /**
   * The Total variants sit beside the plain ones as separate label, row and view triples. Nothing
   * in this class links a total to its per-item value, so any arithmetic between them happens in
   * the caller.
   */
  @NonNull
  public final TextView confirmElectricityAmountTotalLabel;

  @NonNull
  public final LinearLayout confirmElectricityAmountTotalRow;

  @NonNull
  public final TextView confirmElectricityAmountTotalView;

  @NonNull
  public final TextView confirmElectricityAmountView;

  @NonNull
  public final TextView confirmElectricityCostLabel;

  @NonNull
  public final LinearLayout confirmElectricityCostRow;

  @NonNull
  public final TextView confirmElectricityCostTotalLabel;

  @NonNull
  public final LinearLayout confirmElectricityCostTotalRow;

  @NonNull
  public final TextView confirmElectricityCostTotalView;

  @NonNull
  public final TextView confirmElectricityCostView;

  /**
   * Desc and Title fields end each utility group. They come after the cost views only because
   * fields are sorted alphabetically by id name, which says nothing about where they appear in the
   * layout.
   */
  @NonNull
  public final TextView confirmElectricityDescView;

  @NonNull
  public final TextView confirmElectricityTitleText;

  /**
   * The gas group mirrors the electricity group field for field. Adding or renaming an id in any
   * group touches four places in alphabetical order: the field, the constructor parameter, the
   * assignment and the bind lookup.
   */
  @NonNull
  public final TextView confirmGasAmountLabel;

  @NonNull
  public final LinearLayout confirmGasAmountRow;

  @NonNull
  public final TextView confirmGasAmountTotalLabel;

  @NonNull
  public final LinearLayout confirmGasAmountTotalRow;

  @NonNull
  public final TextView confirmGasAmountTotalView;

  @NonNull
  public final TextView confirmGasAmountView;

  @NonNull
  public final TextView confirmGasCostLabel;

  @NonNull
  public final LinearLayout confirmGasCostRow;

  @NonNull
  public final TextView confirmGasCostTotalLabel;

  @NonNull
  public final LinearLayout confirmGasCostTotalRow;

  @NonNull
  public final TextView confirmGasCostTotalView;

  @NonNull
  public final TextView confirmGasCostView;

  @NonNull
  public final TextView confirmGasDescView;

  @NonNull
  public final TextView confirmGasTitleText;

  /**
   * Typed as the project's SafeNestedScrollView, so the view with this id must be of that class. A
   * mismatched type fails in bind with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final SafeNestedScrollView confirmScrollView;

  @NonNull
  public final MaterialButton confirmSubmitButton;

  @NonNull
  public final TextView confirmTaskNameView;

  /**
   * Like confirmDividerRow, this is held as a plain View. With two dividers bound, code that
   * styles dividers has to handle both fields.
   */
  @NonNull
  public final View confirmTitleDivider;

  @NonNull
  public final TextView confirmTitleView;

  /**
   * Water is the third group of fourteen; its fields come last only because the names sort after
   * the title fields.
   */
  @NonNull
  public final TextView confirmWaterAmountLabel;

  @NonNull
  public final LinearLayout confirmWaterAmountRow;

  @NonNull
  public final TextView confirmWaterAmountTotalLabel;

  @NonNull
  public final LinearLayout confirmWaterAmountTotalRow;

  @NonNull
  public final TextView confirmWaterAmountTotalView;

  @NonNull
  public final TextView confirmWaterAmountView;

  @NonNull
  public final TextView confirmWaterCostLabel;

  @NonNull
  public final LinearLayout confirmWaterCostRow;

  @NonNull
  public final TextView confirmWaterCostTotalLabel;

  @NonNull
  public final LinearLayout confirmWaterCostTotalRow;

  @NonNull
  public final TextView confirmWaterCostTotalView;

  @NonNull
  public final TextView confirmWaterCostView;

  @NonNull
  public final TextView confirmWaterDescView;

  /**
   * This is the last field in alphabetical order, matching the last constructor parameter and the
   * last lookup in bind. The three lists must stay in the same order, because the constructor call
   * in bind passes its arguments by position.
   */
  @NonNull
  public final TextView confirmWaterTitleText;

  /**
   * Private, and called only from bind with views it has already checked for null. Most parameters
   * share the type TextView or LinearLayout, so a swapped argument still compiles and would
   * silently bind one view to another field.
   */
  private DialogNewCycleTaskConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backToEditButton, @NonNull MaterialButton closeConfirmDialog,
      @NonNull LinearLayout confirmContentLayout, @NonNull LinearLayout confirmCycleDateRow,
      @NonNull TextView confirmCycleDateView, @NonNull View confirmDividerRow,
      @NonNull LinearLayout confirmDurationMonthsRow,
      @NonNull TextView confirmDurationMonthsView,
      @NonNull TextView confirmElectricityAmountLabel,
      @NonNull LinearLayout confirmElectricityAmountRow,
      @NonNull TextView confirmElectricityAmountTotalLabel,
      @NonNull LinearLayout confirmElectricityAmountTotalRow,
      @NonNull TextView confirmElectricityAmountTotalView,
      @NonNull TextView confirmElectricityAmountView,
      @NonNull TextView confirmElectricityCostLabel,
      @NonNull LinearLayout confirmElectricityCostRow,
      @NonNull TextView confirmElectricityCostTotalLabel,
      @NonNull LinearLayout confirmElectricityCostTotalRow,
      @NonNull TextView confirmElectricityCostTotalView, @NonNull TextView confirmElectricityCostView,
      @NonNull TextView confirmElectricityDescView,
      @NonNull TextView confirmElectricityTitleText, @NonNull TextView confirmGasAmountLabel,
      @NonNull LinearLayout confirmGasAmountRow,
      @NonNull TextView confirmGasAmountTotalLabel,
      @NonNull LinearLayout confirmGasAmountTotalRow, @NonNull TextView confirmGasAmountTotalView,
      @NonNull TextView confirmGasAmountView, @NonNull TextView confirmGasCostLabel,
      @NonNull LinearLayout confirmGasCostRow, @NonNull TextView confirmGasCostTotalLabel,
      @NonNull LinearLayout confirmGasCostTotalRow, @NonNull TextView confirmGasCostTotalView,
      @NonNull TextView confirmGasCostView, @NonNull TextView confirmGasDescView,
      @NonNull TextView confirmGasTitleText, @NonNull SafeNestedScrollView confirmScrollView,
      @NonNull MaterialButton confirmSubmitButton, @NonNull TextView confirmTaskNameView,
      @NonNull View confirmTitleDivider, @NonNull TextView confirmTitleView,
      @NonNull TextView confirmWaterAmountLabel, @NonNull LinearLayout confirmWaterAmountRow,
      @NonNull TextView confirmWaterAmountTotalLabel,
      @NonNull LinearLayout confirmWaterAmountTotalRow,
      @NonNull TextView confirmWaterAmountTotalView, @NonNull TextView confirmWaterAmountView,
      @NonNull TextView confirmWaterCostLabel, @NonNull LinearLayout confirmWaterCostRow,
      @NonNull TextView confirmWaterCostTotalLabel,
      @NonNull LinearLayout confirmWaterCostTotalRow,
      @NonNull TextView confirmWaterCostTotalView, @NonNull TextView confirmWaterCostView,
      @NonNull TextView confirmWaterDescView, @NonNull TextView confirmWaterTitleText) {
    // Plain reference assignments with no checks; the NonNull guarantee comes entirely from bind.
    this.rootView = rootView;
    this.backToEditButton = backToEditButton;
    this.closeConfirmDialog = closeConfirmDialog;
    this.confirmContentLayout = confirmContentLayout;
    this.confirmCycleDateRow = confirmCycleDateRow;
    this.confirmCycleDateView = confirmCycleDateView;
    this.confirmDividerRow = confirmDividerRow;
    this.confirmDurationMonthsRow = confirmDurationMonthsRow;
    this.confirmDurationMonthsView = confirmDurationMonthsView;
    this.confirmElectricityAmountLabel = confirmElectricityAmountLabel;
    this.confirmElectricityAmountRow = confirmElectricityAmountRow;
    this.confirmElectricityAmountTotalLabel = confirmElectricityAmountTotalLabel;
    this.confirmElectricityAmountTotalRow = confirmElectricityAmountTotalRow;
    this.confirmElectricityAmountTotalView = confirmElectricityAmountTotalView;
    this.confirmElectricityAmountView = confirmElectricityAmountView;
    this.confirmElectricityCostLabel = confirmElectricityCostLabel;
    this.confirmElectricityCostRow = confirmElectricityCostRow;
    this.confirmElectricityCostTotalLabel = confirmElectricityCostTotalLabel;
    this.confirmElectricityCostTotalRow = confirmElectricityCostTotalRow;
    this.confirmElectricityCostTotalView = confirmElectricityCostTotalView;
    this.confirmElectricityCostView = confirmElectricityCostView;
    this.confirmElectricityDescView = confirmElectricityDescView;
    this.confirmElectricityTitleText = confirmElectricityTitleText;
    this.confirmGasAmountLabel = confirmGasAmountLabel;
    this.confirmGasAmountRow = confirmGasAmountRow;
    this.confirmGasAmountTotalLabel = confirmGasAmountTotalLabel;
    this.confirmGasAmountTotalRow = confirmGasAmountTotalRow;
    this.confirmGasAmountTotalView = confirmGasAmountTotalView;
    this.confirmGasAmountView = confirmGasAmountView;
    this.confirmGasCostLabel = confirmGasCostLabel;
    this.confirmGasCostRow = confirmGasCostRow;
    this.confirmGasCostTotalLabel = confirmGasCostTotalLabel;
    this.confirmGasCostTotalRow = confirmGasCostTotalRow;
    this.confirmGasCostTotalView = confirmGasCostTotalView;
    this.confirmGasCostView = confirmGasCostView;
    this.confirmGasDescView = confirmGasDescView;
    this.confirmGasTitleText = confirmGasTitleText;
    this.confirmScrollView = confirmScrollView;
    this.confirmSubmitButton = confirmSubmitButton;
    this.confirmTaskNameView = confirmTaskNameView;
    this.confirmTitleDivider = confirmTitleDivider;
    this.confirmTitleView = confirmTitleView;
    this.confirmWaterAmountLabel = confirmWaterAmountLabel;
    this.confirmWaterAmountRow = confirmWaterAmountRow;
    this.confirmWaterAmountTotalLabel = confirmWaterAmountTotalLabel;
    this.confirmWaterAmountTotalRow = confirmWaterAmountTotalRow;
    this.confirmWaterAmountTotalView = confirmWaterAmountTotalView;
    this.confirmWaterAmountView = confirmWaterAmountView;
    this.confirmWaterCostLabel = confirmWaterCostLabel;
    this.confirmWaterCostRow = confirmWaterCostRow;
    this.confirmWaterCostTotalLabel = confirmWaterCostTotalLabel;
    this.confirmWaterCostTotalRow = confirmWaterCostTotalRow;
    this.confirmWaterCostTotalView = confirmWaterCostTotalView;
    this.confirmWaterCostView = confirmWaterCostView;
    this.confirmWaterDescView = confirmWaterDescView;
    this.confirmWaterTitleText = confirmWaterTitleText;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so a caller attaching the binding to a
   * dialog or parent uses this view. Repeated calls return the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the inflater has no
   * container to build LayoutParams from, so the root's XML layout size attributes take effect
   * only once a container supplies params.
   */
  @NonNull
  public static DialogNewCycleTaskConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root from that parent, whether
   * or not attachToParent is true. attachToParent true requires a non-null parent, because the
   * code then calls parent.addView.
   */
  @NonNull
  public static DialogNewCycleTaskConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so LayoutInflater returns the layout's own root rather
    // than parent. With attach true it would return parent, and bind would then search the wrong
    // tree and cast parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_new_cycle_task_confirm, parent, false);
    // Attaching happens here instead, after inflation, so the returned root is still the layout's
    // root even when it now sits inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups run on the inflated root. A missing id therefore
    // throws from bind even though the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that carries these ids, including one not obtained through inflate, and
   * returns a new binding on each call. It reads the tree but does not change it.
   */
  @NonNull
  public static DialogNewCycleTaskConfirmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can name the missing view.
    int id;
    // The labeled block lets each failed lookup break straight to the exception code below. The
    // only normal exit from the block is the return, so reaching the code after it means some
    // lookup returned null.
    missingId: {
      // Lookups run in alphabetical id order and stop at the first miss. For example, if both
      // confirmGasCostRow and confirmWaterTitleText are absent, only confirmGasCostRow is
      // reported, and every lookup after it is skipped.
      id = R.id.backToEditButton;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. The result is cast to the declared local type, so a view of the wrong class fails
      // here with ClassCastException instead of the missing-view message.
      MaterialButton backToEditButton = ViewBindings.findChildViewById(rootView, id);
      if (backToEditButton == null) {
        break missingId;
      }

      id = R.id.closeConfirmDialog;
      MaterialButton closeConfirmDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeConfirmDialog == null) {
        break missingId;
      }

      id = R.id.confirmContentLayout;
      LinearLayout confirmContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmContentLayout == null) {
        break missingId;
      }

      id = R.id.confirmCycleDateRow;
      LinearLayout confirmCycleDateRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmCycleDateRow == null) {
        break missingId;
      }

      id = R.id.confirmCycleDateView;
      TextView confirmCycleDateView = ViewBindings.findChildViewById(rootView, id);
      if (confirmCycleDateView == null) {
        break missingId;
      }

      // Declared as View, so a view of any class with this id is accepted; only its presence is
      // checked.
      id = R.id.confirmDividerRow;
      View confirmDividerRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmDividerRow == null) {
        break missingId;
      }

      id = R.id.confirmDurationMonthsRow;
      LinearLayout confirmDurationMonthsRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmDurationMonthsRow == null) {
        break missingId;
      }

      id = R.id.confirmDurationMonthsView;
      TextView confirmDurationMonthsView = ViewBindings.findChildViewById(rootView, id);
      if (confirmDurationMonthsView == null) {
        break missingId;
      }

      id = R.id.confirmElectricityAmountLabel;
      TextView confirmElectricityAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityAmountLabel == null) {
        break missingId;
      }

      id = R.id.confirmElectricityAmountRow;
      LinearLayout confirmElectricityAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityAmountRow == null) {
        break missingId;
      }

      id = R.id.confirmElectricityAmountTotalLabel;
      TextView confirmElectricityAmountTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityAmountTotalLabel == null) {
        break missingId;
      }

      id = R.id.confirmElectricityAmountTotalRow;
      LinearLayout confirmElectricityAmountTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityAmountTotalRow == null) {
        break missingId;
      }

      id = R.id.confirmElectricityAmountTotalView;
      TextView confirmElectricityAmountTotalView = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityAmountTotalView == null) {
        break missingId;
      }

      id = R.id.confirmElectricityAmountView;
      TextView confirmElectricityAmountView = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityAmountView == null) {
        break missingId;
      }

      id = R.id.confirmElectricityCostLabel;
      TextView confirmElectricityCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityCostLabel == null) {
        break missingId;
      }

      id = R.id.confirmElectricityCostRow;
      LinearLayout confirmElectricityCostRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityCostRow == null) {
        break missingId;
      }

      id = R.id.confirmElectricityCostTotalLabel;
      TextView confirmElectricityCostTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityCostTotalLabel == null) {
        break missingId;
      }

      id = R.id.confirmElectricityCostTotalRow;
      LinearLayout confirmElectricityCostTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityCostTotalRow == null) {
        break missingId;
      }

      id = R.id.confirmElectricityCostTotalView;
      TextView confirmElectricityCostTotalView = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityCostTotalView == null) {
        break missingId;
      }

      id = R.id.confirmElectricityCostView;
      TextView confirmElectricityCostView = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityCostView == null) {
        break missingId;
      }

      id = R.id.confirmElectricityDescView;
      TextView confirmElectricityDescView = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityDescView == null) {
        break missingId;
      }

      id = R.id.confirmElectricityTitleText;
      TextView confirmElectricityTitleText = ViewBindings.findChildViewById(rootView, id);
      if (confirmElectricityTitleText == null) {
        break missingId;
      }

      id = R.id.confirmGasAmountLabel;
      TextView confirmGasAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasAmountLabel == null) {
        break missingId;
      }

      id = R.id.confirmGasAmountRow;
      LinearLayout confirmGasAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasAmountRow == null) {
        break missingId;
      }

      id = R.id.confirmGasAmountTotalLabel;
      TextView confirmGasAmountTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasAmountTotalLabel == null) {
        break missingId;
      }

      id = R.id.confirmGasAmountTotalRow;
      LinearLayout confirmGasAmountTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasAmountTotalRow == null) {
        break missingId;
      }

      id = R.id.confirmGasAmountTotalView;
      TextView confirmGasAmountTotalView = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasAmountTotalView == null) {
        break missingId;
      }

      id = R.id.confirmGasAmountView;
      TextView confirmGasAmountView = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasAmountView == null) {
        break missingId;
      }

      id = R.id.confirmGasCostLabel;
      TextView confirmGasCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasCostLabel == null) {
        break missingId;
      }

      id = R.id.confirmGasCostRow;
      LinearLayout confirmGasCostRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasCostRow == null) {
        break missingId;
      }

      id = R.id.confirmGasCostTotalLabel;
      TextView confirmGasCostTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasCostTotalLabel == null) {
        break missingId;
      }

      id = R.id.confirmGasCostTotalRow;
      LinearLayout confirmGasCostTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasCostTotalRow == null) {
        break missingId;
      }

      id = R.id.confirmGasCostTotalView;
      TextView confirmGasCostTotalView = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasCostTotalView == null) {
        break missingId;
      }

      id = R.id.confirmGasCostView;
      TextView confirmGasCostView = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasCostView == null) {
        break missingId;
      }

      id = R.id.confirmGasDescView;
      TextView confirmGasDescView = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasDescView == null) {
        break missingId;
      }

      id = R.id.confirmGasTitleText;
      TextView confirmGasTitleText = ViewBindings.findChildViewById(rootView, id);
      if (confirmGasTitleText == null) {
        break missingId;
      }

      // Needs a SafeNestedScrollView or subclass at this id, unlike the View-typed dividers, which
      // accept any view.
      id = R.id.confirmScrollView;
      SafeNestedScrollView confirmScrollView = ViewBindings.findChildViewById(rootView, id);
      if (confirmScrollView == null) {
        break missingId;
      }

      id = R.id.confirmSubmitButton;
      MaterialButton confirmSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmSubmitButton == null) {
        break missingId;
      }

      id = R.id.confirmTaskNameView;
      TextView confirmTaskNameView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTaskNameView == null) {
        break missingId;
      }

      id = R.id.confirmTitleDivider;
      View confirmTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitleDivider == null) {
        break missingId;
      }

      id = R.id.confirmTitleView;
      TextView confirmTitleView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitleView == null) {
        break missingId;
      }

      id = R.id.confirmWaterAmountLabel;
      TextView confirmWaterAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterAmountLabel == null) {
        break missingId;
      }

      id = R.id.confirmWaterAmountRow;
      LinearLayout confirmWaterAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterAmountRow == null) {
        break missingId;
      }

      id = R.id.confirmWaterAmountTotalLabel;
      TextView confirmWaterAmountTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterAmountTotalLabel == null) {
        break missingId;
      }

      id = R.id.confirmWaterAmountTotalRow;
      LinearLayout confirmWaterAmountTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterAmountTotalRow == null) {
        break missingId;
      }

      id = R.id.confirmWaterAmountTotalView;
      TextView confirmWaterAmountTotalView = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterAmountTotalView == null) {
        break missingId;
      }

      id = R.id.confirmWaterAmountView;
      TextView confirmWaterAmountView = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterAmountView == null) {
        break missingId;
      }

      id = R.id.confirmWaterCostLabel;
      TextView confirmWaterCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterCostLabel == null) {
        break missingId;
      }

      id = R.id.confirmWaterCostRow;
      LinearLayout confirmWaterCostRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterCostRow == null) {
        break missingId;
      }

      id = R.id.confirmWaterCostTotalLabel;
      TextView confirmWaterCostTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterCostTotalLabel == null) {
        break missingId;
      }

      id = R.id.confirmWaterCostTotalRow;
      LinearLayout confirmWaterCostTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterCostTotalRow == null) {
        break missingId;
      }

      id = R.id.confirmWaterCostTotalView;
      TextView confirmWaterCostTotalView = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterCostTotalView == null) {
        break missingId;
      }

      id = R.id.confirmWaterCostView;
      TextView confirmWaterCostView = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterCostView == null) {
        break missingId;
      }

      id = R.id.confirmWaterDescView;
      TextView confirmWaterDescView = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterDescView == null) {
        break missingId;
      }

      // Last of the 55 lookups. Once it passes, every local is non-null and control reaches the
      // constructor call.
      id = R.id.confirmWaterTitleText;
      TextView confirmWaterTitleText = ViewBindings.findChildViewById(rootView, id);
      if (confirmWaterTitleText == null) {
        break missingId;
      }

      // Reached only after all 55 lookups succeed. The cast of rootView to ConstraintLayout
      // happens only now, so a wrong root type is reported after the children are found, never as
      // a missing view.
      return new DialogNewCycleTaskConfirmBinding((ConstraintLayout) rootView, backToEditButton,
          closeConfirmDialog, confirmContentLayout, confirmCycleDateRow, confirmCycleDateView,
          confirmDividerRow, confirmDurationMonthsRow, confirmDurationMonthsView,
          confirmElectricityAmountLabel, confirmElectricityAmountRow,
          confirmElectricityAmountTotalLabel, confirmElectricityAmountTotalRow,
          confirmElectricityAmountTotalView, confirmElectricityAmountView,
          confirmElectricityCostLabel, confirmElectricityCostRow, confirmElectricityCostTotalLabel,
          confirmElectricityCostTotalRow, confirmElectricityCostTotalView, confirmElectricityCostView,
          confirmElectricityDescView, confirmElectricityTitleText, confirmGasAmountLabel,
          confirmGasAmountRow, confirmGasAmountTotalLabel, confirmGasAmountTotalRow,
          confirmGasAmountTotalView, confirmGasAmountView, confirmGasCostLabel, confirmGasCostRow,
          confirmGasCostTotalLabel, confirmGasCostTotalRow, confirmGasCostTotalView,
          confirmGasCostView, confirmGasDescView, confirmGasTitleText, confirmScrollView,
          confirmSubmitButton, confirmTaskNameView, confirmTitleDivider, confirmTitleView,
          confirmWaterAmountLabel, confirmWaterAmountRow, confirmWaterAmountTotalLabel,
          confirmWaterAmountTotalRow, confirmWaterAmountTotalView, confirmWaterAmountView,
          confirmWaterCostLabel, confirmWaterCostRow, confirmWaterCostTotalLabel,
          confirmWaterCostTotalRow, confirmWaterCostTotalView, confirmWaterCostView,
          confirmWaterDescView, confirmWaterTitleText);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into a package:type/entry string, which in the example above ends in id/confirmGasCostRow.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id surfaces as a NullPointerException whose message carries
    // the resource name, so the failing view can be identified from the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

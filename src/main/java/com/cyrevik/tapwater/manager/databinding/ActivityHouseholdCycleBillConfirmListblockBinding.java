/*
 * Gives typed access to the views of the activity_household_cycle_bill_confirm_listblock layout,
 * so callers need no findViewById calls of their own. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each required child by ID and calls the private constructor
 * only after every lookup has succeeded, so each instance holds a full set of non-null views. If
 * any ID is absent from the layout, bind throws an exception rather than returning a partial
 * binding, and getRoot returns the same LinearLayout that bind received.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Holds view references and nothing else, so one instance belongs to one inflated tree and stays
 * usable for as long as that tree is in use.
 */
public final class ActivityHouseholdCycleBillConfirmListblockBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. Its type is LinearLayout because bind casts the root to
   * that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four sections (compare, cost, use amount and value) each have five fields: a divider View,
   * a LinearLayout, a value TextView, a title TextView and a ConstraintLayout. bind requires all
   * five for every section.
   */
  @NonNull
  public final View chbCurrentMeterCompareDividerView;

  @NonNull
  public final LinearLayout chbCurrentMeterCompareLinearLayout;

  @NonNull
  public final TextView chbCurrentMeterCompareTextView;

  @NonNull
  public final TextView chbCurrentMeterCompareTitleTextView;

  @NonNull
  public final ConstraintLayout chbCurrentMeterCompareView;

  @NonNull
  public final View chbCurrentMeterCostDividerView;

  @NonNull
  public final LinearLayout chbCurrentMeterCostLinearLayout;

  @NonNull
  public final TextView chbCurrentMeterCostTextView;

  @NonNull
  public final TextView chbCurrentMeterCostTitleTextView;

  @NonNull
  public final ConstraintLayout chbCurrentMeterCostView;

  @NonNull
  public final View chbCurrentMeterUseAmountDividerView;

  @NonNull
  public final LinearLayout chbCurrentMeterUseAmountLinearLayout;

  @NonNull
  public final TextView chbCurrentMeterUseAmountTextView;

  @NonNull
  public final TextView chbCurrentMeterUseAmountTitleTextView;

  @NonNull
  public final ConstraintLayout chbCurrentMeterUseAmountView;

  @NonNull
  public final View chbCurrentMeterValueDividerView;

  @NonNull
  public final LinearLayout chbCurrentMeterValueLinearLayout;

  @NonNull
  public final TextView chbCurrentMeterValueTextView;

  @NonNull
  public final TextView chbCurrentMeterValueTitleTextView;

  @NonNull
  public final ConstraintLayout chbCurrentMeterValueView;

  /**
   * The meter type TextView and the history ImageButton are not part of any section, but bind
   * still requires both.
   */
  @NonNull
  public final TextView chbMeterTypeNameTextView;

  @NonNull
  public final ImageButton chbToMeterHistoryButton;

  /**
   * Each of the six Guideline fields is required by bind just like a visible view, so removing a
   * guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline chbV23Guideline;

  @NonNull
  public final Guideline chbV25Guideline;

  @NonNull
  public final Guideline chbV48Guideline;

  @NonNull
  public final Guideline chbV50Guideline;

  @NonNull
  public final Guideline chbV73Guideline;

  @NonNull
  public final Guideline chbV75Guideline;

  /**
   * Private, so bind is its only caller. Several parameters share a type, for example the eight
   * TextViews, so swapping two arguments in bind would still compile but would wire fields to the
   * wrong views.
   */
  private ActivityHouseholdCycleBillConfirmListblockBinding(@NonNull LinearLayout rootView,
      @NonNull View chbCurrentMeterCompareDividerView,
      @NonNull LinearLayout chbCurrentMeterCompareLinearLayout,
      @NonNull TextView chbCurrentMeterCompareTextView,
      @NonNull TextView chbCurrentMeterCompareTitleTextView,
      @NonNull ConstraintLayout chbCurrentMeterCompareView,
      @NonNull View chbCurrentMeterCostDividerView,
      @NonNull LinearLayout chbCurrentMeterCostLinearLayout,
      @NonNull TextView chbCurrentMeterCostTextView,
      @NonNull TextView chbCurrentMeterCostTitleTextView,
      @NonNull ConstraintLayout chbCurrentMeterCostView,
      @NonNull View chbCurrentMeterUseAmountDividerView,
      @NonNull LinearLayout chbCurrentMeterUseAmountLinearLayout,
      @NonNull TextView chbCurrentMeterUseAmountTextView,
      @NonNull TextView chbCurrentMeterUseAmountTitleTextView,
      @NonNull ConstraintLayout chbCurrentMeterUseAmountView,
      @NonNull View chbCurrentMeterValueDividerView,
      @NonNull LinearLayout chbCurrentMeterValueLinearLayout,
      @NonNull TextView chbCurrentMeterValueTextView,
      @NonNull TextView chbCurrentMeterValueTitleTextView,
      @NonNull ConstraintLayout chbCurrentMeterValueView, @NonNull TextView chbMeterTypeNameTextView,
      @NonNull ImageButton chbToMeterHistoryButton, @NonNull Guideline chbV23Guideline,
      @NonNull Guideline chbV25Guideline, @NonNull Guideline chbV48Guideline,
      @NonNull Guideline chbV50Guideline, @NonNull Guideline chbV73Guideline,
      @NonNull Guideline chbV75Guideline) {
    this.rootView = rootView;
    this.chbCurrentMeterCompareDividerView = chbCurrentMeterCompareDividerView;
    this.chbCurrentMeterCompareLinearLayout = chbCurrentMeterCompareLinearLayout;
    this.chbCurrentMeterCompareTextView = chbCurrentMeterCompareTextView;
    this.chbCurrentMeterCompareTitleTextView = chbCurrentMeterCompareTitleTextView;
    this.chbCurrentMeterCompareView = chbCurrentMeterCompareView;
    this.chbCurrentMeterCostDividerView = chbCurrentMeterCostDividerView;
    this.chbCurrentMeterCostLinearLayout = chbCurrentMeterCostLinearLayout;
    this.chbCurrentMeterCostTextView = chbCurrentMeterCostTextView;
    this.chbCurrentMeterCostTitleTextView = chbCurrentMeterCostTitleTextView;
    this.chbCurrentMeterCostView = chbCurrentMeterCostView;
    this.chbCurrentMeterUseAmountDividerView = chbCurrentMeterUseAmountDividerView;
    this.chbCurrentMeterUseAmountLinearLayout = chbCurrentMeterUseAmountLinearLayout;
    this.chbCurrentMeterUseAmountTextView = chbCurrentMeterUseAmountTextView;
    this.chbCurrentMeterUseAmountTitleTextView = chbCurrentMeterUseAmountTitleTextView;
    this.chbCurrentMeterUseAmountView = chbCurrentMeterUseAmountView;
    this.chbCurrentMeterValueDividerView = chbCurrentMeterValueDividerView;
    this.chbCurrentMeterValueLinearLayout = chbCurrentMeterValueLinearLayout;
    this.chbCurrentMeterValueTextView = chbCurrentMeterValueTextView;
    this.chbCurrentMeterValueTitleTextView = chbCurrentMeterValueTitleTextView;
    this.chbCurrentMeterValueView = chbCurrentMeterValueView;
    this.chbMeterTypeNameTextView = chbMeterTypeNameTextView;
    this.chbToMeterHistoryButton = chbToMeterHistoryButton;
    this.chbV23Guideline = chbV23Guideline;
    this.chbV25Guideline = chbV25Guideline;
    this.chbV48Guideline = chbV48Guideline;
    this.chbV50Guideline = chbV50Guideline;
    this.chbV73Guideline = chbV73Guideline;
    this.chbV75Guideline = chbV75Guideline;
  }

  /**
   * Returns the root that bind received. After the one-argument inflate, this view has no parent
   * until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not resolved
   * against any container. The caller must place the returned root itself, for example as content
   * or by adding it to a view.
   */
  @NonNull
  public static ActivityHouseholdCycleBillConfirmListblockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdCycleBillConfirmListblockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes are resolved against it, but always passes
    // false for attaching. Inflating with true would return parent instead of the new root, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_household_cycle_bill_confirm_listblock, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required IDs in a fixed order, and the first lookup that returns null ends the
   * labeled block. For example, if chb_currentMeterCostView and chb_v50_guideline are both absent,
   * the walk stops at the cost view and the error names only that one. rootView is also cast to
   * LinearLayout, so a root of another class fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public static ActivityHouseholdCycleBillConfirmListblockBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the last ID assigned before a break is still available
    // to the error path after the block.
    int id;
    missingId: {
      // Every step sets id before its lookup. If the two lines were reversed, a missing view would
      // be reported under the previous view's ID.
      id = R.id.chb_currentMeterCompareDividerView;
      View chbCurrentMeterCompareDividerView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCompareDividerView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCompareLinearLayout;
      // findChildViewById returns a generically typed result, so a view that has this ID but is
      // not a LinearLayout throws ClassCastException here instead of being treated as missing.
      LinearLayout chbCurrentMeterCompareLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCompareLinearLayout == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCompareTextView;
      TextView chbCurrentMeterCompareTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCompareTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCompareTitleTextView;
      TextView chbCurrentMeterCompareTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCompareTitleTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCompareView;
      ConstraintLayout chbCurrentMeterCompareView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCompareView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCostDividerView;
      View chbCurrentMeterCostDividerView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCostDividerView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCostLinearLayout;
      LinearLayout chbCurrentMeterCostLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCostLinearLayout == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCostTextView;
      TextView chbCurrentMeterCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCostTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCostTitleTextView;
      TextView chbCurrentMeterCostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCostTitleTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterCostView;
      ConstraintLayout chbCurrentMeterCostView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterCostView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterUseAmountDividerView;
      View chbCurrentMeterUseAmountDividerView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterUseAmountDividerView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterUseAmountLinearLayout;
      LinearLayout chbCurrentMeterUseAmountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterUseAmountLinearLayout == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterUseAmountTextView;
      TextView chbCurrentMeterUseAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterUseAmountTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterUseAmountTitleTextView;
      TextView chbCurrentMeterUseAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterUseAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterUseAmountView;
      ConstraintLayout chbCurrentMeterUseAmountView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterUseAmountView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterValueDividerView;
      View chbCurrentMeterValueDividerView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterValueDividerView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterValueLinearLayout;
      LinearLayout chbCurrentMeterValueLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterValueLinearLayout == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterValueTextView;
      TextView chbCurrentMeterValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterValueTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterValueTitleTextView;
      TextView chbCurrentMeterValueTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterValueTitleTextView == null) {
        break missingId;
      }

      id = R.id.chb_currentMeterValueView;
      ConstraintLayout chbCurrentMeterValueView = ViewBindings.findChildViewById(rootView, id);
      if (chbCurrentMeterValueView == null) {
        break missingId;
      }

      id = R.id.chb_meterTypeNameTextView;
      TextView chbMeterTypeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chbMeterTypeNameTextView == null) {
        break missingId;
      }

      id = R.id.chb_toMeterHistoryButton;
      ImageButton chbToMeterHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (chbToMeterHistoryButton == null) {
        break missingId;
      }

      // The guideline lookups come last, so they are reported only when every section view, the
      // type label and the history button were all found.
      id = R.id.chb_v23_guideline;
      Guideline chbV23Guideline = ViewBindings.findChildViewById(rootView, id);
      if (chbV23Guideline == null) {
        break missingId;
      }

      id = R.id.chb_v25_guideline;
      Guideline chbV25Guideline = ViewBindings.findChildViewById(rootView, id);
      if (chbV25Guideline == null) {
        break missingId;
      }

      id = R.id.chb_v48_guideline;
      Guideline chbV48Guideline = ViewBindings.findChildViewById(rootView, id);
      if (chbV48Guideline == null) {
        break missingId;
      }

      id = R.id.chb_v50_guideline;
      Guideline chbV50Guideline = ViewBindings.findChildViewById(rootView, id);
      if (chbV50Guideline == null) {
        break missingId;
      }

      id = R.id.chb_v73_guideline;
      Guideline chbV73Guideline = ViewBindings.findChildViewById(rootView, id);
      if (chbV73Guideline == null) {
        break missingId;
      }

      id = R.id.chb_v75_guideline;
      Guideline chbV75Guideline = ViewBindings.findChildViewById(rootView, id);
      if (chbV75Guideline == null) {
        break missingId;
      }

      // Reached only when all 28 lookups have returned a view. The arguments follow the
      // constructor's parameter order exactly.
      return new ActivityHouseholdCycleBillConfirmListblockBinding((LinearLayout) rootView,
          chbCurrentMeterCompareDividerView, chbCurrentMeterCompareLinearLayout,
          chbCurrentMeterCompareTextView, chbCurrentMeterCompareTitleTextView,
          chbCurrentMeterCompareView, chbCurrentMeterCostDividerView,
          chbCurrentMeterCostLinearLayout, chbCurrentMeterCostTextView,
          chbCurrentMeterCostTitleTextView, chbCurrentMeterCostView,
          chbCurrentMeterUseAmountDividerView, chbCurrentMeterUseAmountLinearLayout,
          chbCurrentMeterUseAmountTextView, chbCurrentMeterUseAmountTitleTextView,
          chbCurrentMeterUseAmountView, chbCurrentMeterValueDividerView,
          chbCurrentMeterValueLinearLayout, chbCurrentMeterValueTextView,
          chbCurrentMeterValueTitleTextView, chbCurrentMeterValueView, chbMeterTypeNameTextView,
          chbToMeterHistoryButton, chbV23Guideline, chbV25Guideline, chbV48Guideline,
          chbV50Guideline, chbV73Guideline, chbV75Guideline);
    }
    // Gives the full resource name in "package:type/entry" form, e.g.
    // "com.cyrevik.tapwater.manager:id/chb_v50_guideline".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a successful bind never gets here. The exception is a
    // NullPointerException even though no null reference was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

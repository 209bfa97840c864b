/*
 * Gives typed access to the twenty-one child views of the meter-cycle read-parameter dialog
 * layout, so callers can use its widgets without looking them up again. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each child by id in a fixed order,
 * stops at the first one missing, and otherwise passes every view to the private constructor. The
 * root must be a MaterialCardView, because bind casts it to one. Once built, the object only holds
 * final references and does no more work.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.cyrevik.tapwater.manager.R;

/**
 * One instance belongs to one inflated tree, and its fields are final, so each new inflation of
 * the layout needs a new binding.
 */
public final class DialogTipMeterCycleRecordReadParamBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; this is the same view that bind received, cast to a card.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field below holds the child found in bind under the id of the same name. None is
   * null once built, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final Button cancelButton4MeterCycleReadParamDialog;

  @NonNull
  public final ImageButton closeButton4MeterCycleReadParamDialog;

  @NonNull
  public final TextView configDescTextView4MeterCycleReadParamDialog;

  @NonNull
  public final Button confirmButton4MeterCycleReadParamDialog;

  @NonNull
  public final TextView currentUsageTextView4MeterCycleReadParamDialog;

  @NonNull
  public final TextView currentValueTextView4MeterCycleReadParamDialog;

  @NonNull
  public final TextView lastCycleTextView4MeterCycleReadParamDialog;

  /**
   * The declared type has to match the class the layout uses under this id. The generic lookup in
   * bind casts to the local's type, so a mismatch fails there with a ClassCastException rather
   * than later.
   */
  @NonNull
  public final MaterialAutoCompleteTextView meterConfigDropdown4MeterCycleReadParamDialog;

  @NonNull
  public final TextView meterIdTextView4MeterCycleReadParamDialog;

  @NonNull
  public final TextView meterNameTextView4MeterCycleReadParamDialog;

  @NonNull
  public final TextView meterTitleTextView4MeterCycleReadParamDialog;

  @NonNull
  public final EditText minCostEditText4MeterCycleReadParamDialog;

  @NonNull
  public final LinearLayout minCostLinearLayout4MeterCycleReadParamDialog;

  @NonNull
  public final TextView minCostTitleText4MeterCycleReadParamDialog;

  @NonNull
  public final EditText minUsageEditText4MeterCycleReadParamDialog;

  @NonNull
  public final LinearLayout minUsageLinearLayout4MeterCycleReadParamDialog;

  @NonNull
  public final TextView minUsageTitleText4MeterCycleReadParamDialog;

  @NonNull
  public final TextView minUsageUnitText4MeterCycleReadParamDialog;

  @NonNull
  public final EditText monthCountEditText4MeterCycleReadParamDialog;

  /**
   * Like every field, this is found by id and not by position, so moving the view within the
   * layout does not change the binding as long as the id and type stay the same.
   */
  @NonNull
  public final ScrollView scrollView4MeterCycleReadParamDialog;

  @NonNull
  public final TextView titleTextView4MeterCycleReadParamDialog;

  /**
   * Private, so the only way to build one is through bind, which has already null-checked every
   * argument. The constructor only stores references.
   */
  private DialogTipMeterCycleRecordReadParamBinding(@NonNull MaterialCardView rootView,
      @NonNull Button cancelButton4MeterCycleReadParamDialog,
      @NonNull ImageButton closeButton4MeterCycleReadParamDialog,
      @NonNull TextView configDescTextView4MeterCycleReadParamDialog,
      @NonNull Button confirmButton4MeterCycleReadParamDialog,
      @NonNull TextView currentUsageTextView4MeterCycleReadParamDialog,
      @NonNull TextView currentValueTextView4MeterCycleReadParamDialog,
      @NonNull TextView lastCycleTextView4MeterCycleReadParamDialog,
      @NonNull MaterialAutoCompleteTextView meterConfigDropdown4MeterCycleReadParamDialog,
      @NonNull TextView meterIdTextView4MeterCycleReadParamDialog,
      @NonNull TextView meterNameTextView4MeterCycleReadParamDialog,
      @NonNull TextView meterTitleTextView4MeterCycleReadParamDialog,
      @NonNull EditText minCostEditText4MeterCycleReadParamDialog,
      @NonNull LinearLayout minCostLinearLayout4MeterCycleReadParamDialog,
      @NonNull TextView minCostTitleText4MeterCycleReadParamDialog,
      @NonNull EditText minUsageEditText4MeterCycleReadParamDialog,
      @NonNull LinearLayout minUsageLinearLayout4MeterCycleReadParamDialog,
      @NonNull TextView minUsageTitleText4MeterCycleReadParamDialog,
      @NonNull TextView minUsageUnitText4MeterCycleReadParamDialog,
      @NonNull EditText monthCountEditText4MeterCycleReadParamDialog,
      @NonNull ScrollView scrollView4MeterCycleReadParamDialog,
      @NonNull TextView titleTextView4MeterCycleReadParamDialog) {
    // Assignments follow parameter order. Many parameters share the same type (nine are plain
    // TextView), so swapping two arguments at the call in bind would still compile and would bind
    // the wrong widget to a field.
    this.rootView = rootView;
    this.cancelButton4MeterCycleReadParamDialog = cancelButton4MeterCycleReadParamDialog;
    this.closeButton4MeterCycleReadParamDialog = closeButton4MeterCycleReadParamDialog;
    this.configDescTextView4MeterCycleReadParamDialog = configDescTextView4MeterCycleReadParamDialog;
    this.confirmButton4MeterCycleReadParamDialog = confirmButton4MeterCycleReadParamDialog;
    this.currentUsageTextView4MeterCycleReadParamDialog = currentUsageTextView4MeterCycleReadParamDialog;
    this.currentValueTextView4MeterCycleReadParamDialog = currentValueTextView4MeterCycleReadParamDialog;
    this.lastCycleTextView4MeterCycleReadParamDialog = lastCycleTextView4MeterCycleReadParamDialog;
    this.meterConfigDropdown4MeterCycleReadParamDialog = meterConfigDropdown4MeterCycleReadParamDialog;
    this.meterIdTextView4MeterCycleReadParamDialog = meterIdTextView4MeterCycleReadParamDialog;
    this.meterNameTextView4MeterCycleReadParamDialog = meterNameTextView4MeterCycleReadParamDialog;
    this.meterTitleTextView4MeterCycleReadParamDialog = meterTitleTextView4MeterCycleReadParamDialog;
    this.minCostEditText4MeterCycleReadParamDialog = minCostEditText4MeterCycleReadParamDialog;
    this.minCostLinearLayout4MeterCycleReadParamDialog = minCostLinearLayout4MeterCycleReadParamDialog;
    this.minCostTitleText4MeterCycleReadParamDialog = minCostTitleText4MeterCycleReadParamDialog;
    this.minUsageEditText4MeterCycleReadParamDialog = minUsageEditText4MeterCycleReadParamDialog;
    this.minUsageLinearLayout4MeterCycleReadParamDialog = minUsageLinearLayout4MeterCycleReadParamDialog;
    this.minUsageTitleText4MeterCycleReadParamDialog = minUsageTitleText4MeterCycleReadParamDialog;
    this.minUsageUnitText4MeterCycleReadParamDialog = minUsageUnitText4MeterCycleReadParamDialog;
    this.monthCountEditText4MeterCycleReadParamDialog = monthCountEditText4MeterCycleReadParamDialog;
    this.scrollView4MeterCycleReadParamDialog = scrollView4MeterCycleReadParamDialog;
    this.titleTextView4MeterCycleReadParamDialog = titleTextView4MeterCycleReadParamDialog;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to MaterialCardView, so callers get
   * the card without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot turn the root's layout_ attributes into layout params,
   * so the returned card is detached and has no parent-specific params until it is added
   * somewhere.
   */
  @NonNull
  public static DialogTipMeterCycleRecordReadParamBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly. When attachToParent is false, parent may be null and is used only to
   * build layout params.
   */
  @NonNull
  public static DialogTipMeterCycleRecordReadParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view. If it attached, inflate would
    // return the parent instead of the card, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.dialog_tip_meter_cycle_record_read_param, parent, false);
    // The root is added before bind runs. If a required child is missing, the card stays attached
    // to the parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as that tree's root is a MaterialCardView. If
   * it is not, the cast when building the result throws ClassCastException after all lookups have
   * succeeded.
   */
  @NonNull
  public static DialogTipMeterCycleRecordReadParamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Reaching the code
    // after the block therefore means id holds the first missing id.
    missingId: {
      // Example: if the cancel button is found but the close button is not, id ends as the close
      // button's id, the message names that id, and the remaining lookups are never tried.
      id = R.id.cancelButton4MeterCycleReadParamDialog;
      // findChildViewById searches only the descendants of rootView, not rootView itself, so an id
      // placed on the card would not be matched here.
      Button cancelButton4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.closeButton4MeterCycleReadParamDialog;
      ImageButton closeButton4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButton4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.configDescTextView4MeterCycleReadParamDialog;
      TextView configDescTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (configDescTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.confirmButton4MeterCycleReadParamDialog;
      Button confirmButton4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.currentUsageTextView4MeterCycleReadParamDialog;
      TextView currentUsageTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (currentUsageTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.currentValueTextView4MeterCycleReadParamDialog;
      TextView currentValueTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (currentValueTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.lastCycleTextView4MeterCycleReadParamDialog;
      TextView lastCycleTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (lastCycleTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      // The dropdown must be declared as MaterialAutoCompleteTextView (or a subclass). A plain
      // AutoCompleteTextView under this id would fail the cast on this assignment.
      id = R.id.meterConfigDropdown4MeterCycleReadParamDialog;
      MaterialAutoCompleteTextView meterConfigDropdown4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterConfigDropdown4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.meterIdTextView4MeterCycleReadParamDialog;
      TextView meterIdTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterIdTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.meterNameTextView4MeterCycleReadParamDialog;
      TextView meterNameTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterNameTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.meterTitleTextView4MeterCycleReadParamDialog;
      TextView meterTitleTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (meterTitleTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      // The min-cost and min-usage groups are each looked up as separate views by id. Removing any
      // one of them from the layout makes bind throw, even if the others remain.
      id = R.id.minCostEditText4MeterCycleReadParamDialog;
      EditText minCostEditText4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minCostEditText4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.minCostLinearLayout4MeterCycleReadParamDialog;
      LinearLayout minCostLinearLayout4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minCostLinearLayout4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.minCostTitleText4MeterCycleReadParamDialog;
      TextView minCostTitleText4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minCostTitleText4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.minUsageEditText4MeterCycleReadParamDialog;
      EditText minUsageEditText4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minUsageEditText4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.minUsageLinearLayout4MeterCycleReadParamDialog;
      LinearLayout minUsageLinearLayout4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minUsageLinearLayout4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.minUsageTitleText4MeterCycleReadParamDialog;
      TextView minUsageTitleText4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minUsageTitleText4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.minUsageUnitText4MeterCycleReadParamDialog;
      TextView minUsageUnitText4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (minUsageUnitText4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.monthCountEditText4MeterCycleReadParamDialog;
      EditText monthCountEditText4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (monthCountEditText4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.scrollView4MeterCycleReadParamDialog;
      ScrollView scrollView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      id = R.id.titleTextView4MeterCycleReadParamDialog;
      TextView titleTextView4MeterCycleReadParamDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4MeterCycleReadParamDialog == null) {
        break missingId;
      }

      // Every local is non-null at this point, because each null check above would have left the
      // block. The cast on rootView is the only check left that can fail here.
      return new DialogTipMeterCycleRecordReadParamBinding((MaterialCardView) rootView,
          cancelButton4MeterCycleReadParamDialog, closeButton4MeterCycleReadParamDialog,
          configDescTextView4MeterCycleReadParamDialog, confirmButton4MeterCycleReadParamDialog,
          currentUsageTextView4MeterCycleReadParamDialog, currentValueTextView4MeterCycleReadParamDialog,
          lastCycleTextView4MeterCycleReadParamDialog, meterConfigDropdown4MeterCycleReadParamDialog,
          meterIdTextView4MeterCycleReadParamDialog, meterNameTextView4MeterCycleReadParamDialog,
          meterTitleTextView4MeterCycleReadParamDialog, minCostEditText4MeterCycleReadParamDialog,
          minCostLinearLayout4MeterCycleReadParamDialog, minCostTitleText4MeterCycleReadParamDialog,
          minUsageEditText4MeterCycleReadParamDialog, minUsageLinearLayout4MeterCycleReadParamDialog,
          minUsageTitleText4MeterCycleReadParamDialog, minUsageUnitText4MeterCycleReadParamDialog,
          monthCountEditText4MeterCycleReadParamDialog, scrollView4MeterCycleReadParamDialog,
          titleTextView4MeterCycleReadParamDialog);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than showing a number. It throws Resources.NotFoundException if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind: callers either get a
    // full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the meter edit layout, whose root is a ConstraintLayout, to 32 typed public fields
 * covering its text fields, spinners, check box, buttons and the table rows and layouts that hold
 * them. Either inflate overload builds the view tree and passes it to bind. bind looks up each
 * child in a fixed order and stops at the first one that is absent. It builds the binding through
 * the private constructor only after every lookup succeeds. Callers then read the fields directly
 * and use getRoot as the content view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Every field is final and set once in the constructor, so a binding holds the views that existed
 * when bind ran. A view that is later removed or replaced in the layout stays referenced here and
 * goes stale.
 */
@SuppressWarnings("ALL")
public final class ActivityMeterEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
   * bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The NonNull marks on these fields hold because bind reaches the constructor only after each
   * lookup has returned a non-null view.
   */
  @NonNull
  public final EditText cycleMonthValueText4MeterEdit;

  /**
   * A ConstraintLayout found below the root, and a different object from rootView, even though
   * both have the same class.
   */
  @NonNull
  public final ConstraintLayout editMeterTopLayout;

  @NonNull
  public final EditText lossRatioText4Edit;

  @NonNull
  public final EditText meterAddressText4Edit;

  @NonNull
  public final CheckBox meterChargeTypeCheckBox4MeterEdit;

  /**
   * The TableRow containers are exposed beside the views inside them, so callers can act on a
   * whole row at once as well as on its inner fields.
   */
  @NonNull
  public final TableRow meterChargeTypeRow1;

  @NonNull
  public final TableRow meterChargeTypeRow11;

  @NonNull
  public final EditText meterCodeEditText4Edit;

  @NonNull
  public final TableLayout meterEditDetailTableLayout;

  @NonNull
  public final TextView meterName4EditTextView;

  @NonNull
  public final EditText meterNameEditText4Edit;

  @NonNull
  public final Spinner meterParentSpinner4Edit;

  @NonNull
  public final EditText meterPrepareAmountEditText4MeterEdit;

  @NonNull
  public final TableRow meterPrepareAmountTableRow11MeterEdit;

  @NonNull
  public final TableRow meterPrepareAmountTableRow1MeterEdit;

  @NonNull
  public final EditText meterPrepareMoneyEditText4MeterEdit;

  @NonNull
  public final TableRow meterPrepareMoneyTableRow11MeterEdit;

  @NonNull
  public final TableRow meterPrepareMoneyTableRow1MeterEdit;

  @NonNull
  public final EditText meterReadIndexText4Edit;

  @NonNull
  public final TextView meterType4PrepareAmountTitle4MeterEdit;

  @NonNull
  public final TextView meterType4PrepareMoneyTitle4MeterEdit;

  @NonNull
  public final Spinner meterTypeSpinner4Edit;

  @NonNull
  public final EditText meterValueText4Edit;

  /**
   * Typed as TextView, so callers get only the TextView API on this view unless they cast it.
   */
  @NonNull
  public final TextView modifyMeterValueButton;

  @NonNull
  public final TextView ocrDecimalHint4MeterEdit;

  @NonNull
  public final Spinner ocrDecimalSpinner4MeterEdit;

  /**
   * The two action views have different declared types, ImageButton here and Button below,
   * matching the classes bind assigns them to.
   */
  @NonNull
  public final ImageButton quitMeterEditButton;

  @NonNull
  public final Button saveMeterButton4Edit;

  @NonNull
  public final EditText spaceDescEditText4MeterEdit;

  @NonNull
  public final TableRow spaceDescRow4MeterEdit;

  @NonNull
  public final TextView spaceSelectTextButton4MeterEdit;

  @NonNull
  public final TableRow spaceTitleRow4MeterEdit;

  /**
   * Many parameters share a type, such as EditText or TableRow. Swapping two of them at the call
   * in bind would still compile but would wire fields to the wrong views, so the argument order
   * there must match this list exactly.
   */
  private ActivityMeterEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText cycleMonthValueText4MeterEdit,
      @NonNull ConstraintLayout editMeterTopLayout, @NonNull EditText lossRatioText4Edit,
      @NonNull EditText meterAddressText4Edit,
      @NonNull CheckBox meterChargeTypeCheckBox4MeterEdit,
      @NonNull TableRow meterChargeTypeRow1, @NonNull TableRow meterChargeTypeRow11,
      @NonNull EditText meterCodeEditText4Edit, @NonNull TableLayout meterEditDetailTableLayout,
      @NonNull TextView meterName4EditTextView, @NonNull EditText meterNameEditText4Edit,
      @NonNull Spinner meterParentSpinner4Edit,
      @NonNull EditText meterPrepareAmountEditText4MeterEdit,
      @NonNull TableRow meterPrepareAmountTableRow11MeterEdit,
      @NonNull TableRow meterPrepareAmountTableRow1MeterEdit,
      @NonNull EditText meterPrepareMoneyEditText4MeterEdit,
      @NonNull TableRow meterPrepareMoneyTableRow11MeterEdit,
      @NonNull TableRow meterPrepareMoneyTableRow1MeterEdit,
      @NonNull EditText meterReadIndexText4Edit,
      @NonNull TextView meterType4PrepareAmountTitle4MeterEdit,
      @NonNull TextView meterType4PrepareMoneyTitle4MeterEdit,
      @NonNull Spinner meterTypeSpinner4Edit, @NonNull EditText meterValueText4Edit,
      @NonNull TextView modifyMeterValueButton, @NonNull TextView ocrDecimalHint4MeterEdit,
      @NonNull Spinner ocrDecimalSpinner4MeterEdit, @NonNull ImageButton quitMeterEditButton,
      @NonNull Button saveMeterButton4Edit, @NonNull EditText spaceDescEditText4MeterEdit,
      @NonNull TableRow spaceDescRow4MeterEdit,
      @NonNull TextView spaceSelectTextButton4MeterEdit, @NonNull TableRow spaceTitleRow4MeterEdit) {
    // Each parameter is stored in its matching field one to one. No field is derived or left
    // unset.
    this.rootView = rootView;
    this.cycleMonthValueText4MeterEdit = cycleMonthValueText4MeterEdit;
    this.editMeterTopLayout = editMeterTopLayout;
    this.lossRatioText4Edit = lossRatioText4Edit;
    this.meterAddressText4Edit = meterAddressText4Edit;
    this.meterChargeTypeCheckBox4MeterEdit = meterChargeTypeCheckBox4MeterEdit;
    this.meterChargeTypeRow1 = meterChargeTypeRow1;
    this.meterChargeTypeRow11 = meterChargeTypeRow11;
    this.meterCodeEditText4Edit = meterCodeEditText4Edit;
    this.meterEditDetailTableLayout = meterEditDetailTableLayout;
    this.meterName4EditTextView = meterName4EditTextView;
    this.meterNameEditText4Edit = meterNameEditText4Edit;
    this.meterParentSpinner4Edit = meterParentSpinner4Edit;
    this.meterPrepareAmountEditText4MeterEdit = meterPrepareAmountEditText4MeterEdit;
    this.meterPrepareAmountTableRow11MeterEdit = meterPrepareAmountTableRow11MeterEdit;
    this.meterPrepareAmountTableRow1MeterEdit = meterPrepareAmountTableRow1MeterEdit;
    this.meterPrepareMoneyEditText4MeterEdit = meterPrepareMoneyEditText4MeterEdit;
    this.meterPrepareMoneyTableRow11MeterEdit = meterPrepareMoneyTableRow11MeterEdit;
    this.meterPrepareMoneyTableRow1MeterEdit = meterPrepareMoneyTableRow1MeterEdit;
    this.meterReadIndexText4Edit = meterReadIndexText4Edit;
    this.meterType4PrepareAmountTitle4MeterEdit = meterType4PrepareAmountTitle4MeterEdit;
    this.meterType4PrepareMoneyTitle4MeterEdit = meterType4PrepareMoneyTitle4MeterEdit;
    this.meterTypeSpinner4Edit = meterTypeSpinner4Edit;
    this.meterValueText4Edit = meterValueText4Edit;
    this.modifyMeterValueButton = modifyMeterValueButton;
    this.ocrDecimalHint4MeterEdit = ocrDecimalHint4MeterEdit;
    this.ocrDecimalSpinner4MeterEdit = ocrDecimalSpinner4MeterEdit;
    this.quitMeterEditButton = quitMeterEditButton;
    this.saveMeterButton4Edit = saveMeterButton4Edit;
    this.spaceDescEditText4MeterEdit = spaceDescEditText4MeterEdit;
    this.spaceDescRow4MeterEdit = spaceDescRow4MeterEdit;
    this.spaceSelectTextButton4MeterEdit = spaceSelectTextButton4MeterEdit;
    this.spaceTitleRow4MeterEdit = spaceTitleRow4MeterEdit;
  }

  /**
   * Covariant return type, so callers get the ConstraintLayout without casting it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout attributes have no container to resolve against
    // and may not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params. Attaching is
    // always false here and is handled by the branch below, which keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.activity_meter_edit, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_meter_edit. Lookups search below it for each required
   * ID, and the root itself is only cast at the end.
   */
  @NonNull
  public static ActivityMeterEditBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the view that was
    // absent.
    int id;
    // Any failed lookup breaks out of this labeled block past the return and falls through to the
    // throw below.
    missingId: {
      // The checks run in a fixed order, and the first absent ID is the one reported. For example,
      // if both lossRatioText4Edit and saveMeterButton4Edit are missing, the error names
      // lossRatioText4Edit, because that lookup comes first.
      id = R.id.cycleMonthValueText4MeterEdit;
      // findChildViewById is generic, so the result is cast to the declared variable type. A view
      // of another class under this ID raises ClassCastException rather than being reported as
      // missing.
      EditText cycleMonthValueText4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonthValueText4MeterEdit == null) {
        break missingId;
      }

      // The nested ConstraintLayout is found by ID like any other child, even though it has the
      // same class as the root.
      id = R.id.editMeterTopLayout;
      ConstraintLayout editMeterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMeterTopLayout == null) {
        break missingId;
      }

      id = R.id.lossRatioText4Edit;
      EditText lossRatioText4Edit = ViewBindings.findChildViewById(rootView, id);
      if (lossRatioText4Edit == null) {
        break missingId;
      }

      id = R.id.meterAddressText4Edit;
      EditText meterAddressText4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterAddressText4Edit == null) {
        break missingId;
      }

      id = R.id.meterChargeTypeCheckBox4MeterEdit;
      CheckBox meterChargeTypeCheckBox4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterChargeTypeCheckBox4MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterChargeTypeRow1;
      TableRow meterChargeTypeRow1 = ViewBindings.findChildViewById(rootView, id);
      if (meterChargeTypeRow1 == null) {
        break missingId;
      }

      id = R.id.meterChargeTypeRow11;
      TableRow meterChargeTypeRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterChargeTypeRow11 == null) {
        break missingId;
      }

      id = R.id.meterCodeEditText4Edit;
      EditText meterCodeEditText4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeEditText4Edit == null) {
        break missingId;
      }

      id = R.id.meterEditDetailTableLayout;
      TableLayout meterEditDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterEditDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.meterName4EditTextView;
      TextView meterName4EditTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterName4EditTextView == null) {
        break missingId;
      }

      id = R.id.meterNameEditText4Edit;
      EditText meterNameEditText4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterNameEditText4Edit == null) {
        break missingId;
      }

      // Both spinners are fetched here as plain Spinner views. Their adapters and selections are
      // left to the caller.
      id = R.id.meterParentSpinner4Edit;
      Spinner meterParentSpinner4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterParentSpinner4Edit == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountEditText4MeterEdit;
      EditText meterPrepareAmountEditText4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountEditText4MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountTableRow11MeterEdit;
      TableRow meterPrepareAmountTableRow11MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountTableRow11MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountTableRow1MeterEdit;
      TableRow meterPrepareAmountTableRow1MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountTableRow1MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyEditText4MeterEdit;
      EditText meterPrepareMoneyEditText4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyEditText4MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyTableRow11MeterEdit;
      TableRow meterPrepareMoneyTableRow11MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyTableRow11MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyTableRow1MeterEdit;
      TableRow meterPrepareMoneyTableRow1MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyTableRow1MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterReadIndexText4Edit;
      EditText meterReadIndexText4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterReadIndexText4Edit == null) {
        break missingId;
      }

      id = R.id.meterType4PrepareAmountTitle4MeterEdit;
      TextView meterType4PrepareAmountTitle4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterType4PrepareAmountTitle4MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterType4PrepareMoneyTitle4MeterEdit;
      TextView meterType4PrepareMoneyTitle4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterType4PrepareMoneyTitle4MeterEdit == null) {
        break missingId;
      }

      id = R.id.meterTypeSpinner4Edit;
      Spinner meterTypeSpinner4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeSpinner4Edit == null) {
        break missingId;
      }

      id = R.id.meterValueText4Edit;
      EditText meterValueText4Edit = ViewBindings.findChildViewById(rootView, id);
      if (meterValueText4Edit == null) {
        break missingId;
      }

      id = R.id.modifyMeterValueButton;
      TextView modifyMeterValueButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyMeterValueButton == null) {
        break missingId;
      }

      id = R.id.ocrDecimalHint4MeterEdit;
      TextView ocrDecimalHint4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalHint4MeterEdit == null) {
        break missingId;
      }

      id = R.id.ocrDecimalSpinner4MeterEdit;
      Spinner ocrDecimalSpinner4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalSpinner4MeterEdit == null) {
        break missingId;
      }

      id = R.id.quitMeterEditButton;
      ImageButton quitMeterEditButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMeterEditButton == null) {
        break missingId;
      }

      // Looked up as Button, so the view under this ID must be a Button or a subclass of it.
      id = R.id.saveMeterButton4Edit;
      Button saveMeterButton4Edit = ViewBindings.findChildViewById(rootView, id);
      if (saveMeterButton4Edit == null) {
        break missingId;
      }

      id = R.id.spaceDescEditText4MeterEdit;
      EditText spaceDescEditText4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescEditText4MeterEdit == null) {
        break missingId;
      }

      id = R.id.spaceDescRow4MeterEdit;
      TableRow spaceDescRow4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescRow4MeterEdit == null) {
        break missingId;
      }

      id = R.id.spaceSelectTextButton4MeterEdit;
      TextView spaceSelectTextButton4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (spaceSelectTextButton4MeterEdit == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all 32 children were found, and
      // execution reaches the return.
      id = R.id.spaceTitleRow4MeterEdit;
      TableRow spaceTitleRow4MeterEdit = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleRow4MeterEdit == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, and a missing child throws NullPointerException
      // first.
      return new ActivityMeterEditBinding((ConstraintLayout) rootView, cycleMonthValueText4MeterEdit,
          editMeterTopLayout, lossRatioText4Edit, meterAddressText4Edit,
          meterChargeTypeCheckBox4MeterEdit, meterChargeTypeRow1, meterChargeTypeRow11,
          meterCodeEditText4Edit, meterEditDetailTableLayout, meterName4EditTextView,
          meterNameEditText4Edit, meterParentSpinner4Edit, meterPrepareAmountEditText4MeterEdit,
          meterPrepareAmountTableRow11MeterEdit, meterPrepareAmountTableRow1MeterEdit,
          meterPrepareMoneyEditText4MeterEdit, meterPrepareMoneyTableRow11MeterEdit,
          meterPrepareMoneyTableRow1MeterEdit, meterReadIndexText4Edit,
          meterType4PrepareAmountTitle4MeterEdit, meterType4PrepareMoneyTitle4MeterEdit,
          meterTypeSpinner4Edit, meterValueText4Edit, modifyMeterValueButton,
          ocrDecimalHint4MeterEdit, ocrDecimalSpinner4MeterEdit, quitMeterEditButton,
          saveMeterButton4Edit, spaceDescEditText4MeterEdit, spaceDescRow4MeterEdit,
          spaceSelectTextButton4MeterEdit, spaceTitleRow4MeterEdit);
    }
    // getResourceName returns a name in the form package:type/entry. For a missing
    // lossRatioText4Edit, that is com.cyrevik.tapwater.manager:id/lossRatioText4Edit.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a checked exception. Callers do
    // not have to handle it, and it surfaces from inflate as well as bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

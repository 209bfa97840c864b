/*
 * Wraps the activity_meter_add layout so its views can be reached as typed fields instead of by
 * repeated id lookups. Both inflate overloads build the layout's view tree and pass its root to
 * bind. bind looks up every required child by resource id and then hands them all to the private
 * constructor. The result is an immutable holder whose fields never change after creation. If any
 * child is absent, bind throws a NullPointerException naming the first missing id, so a caller
 * never receives a partly filled binding.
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
 * Implements ViewBinding, whose only contract is getRoot. The constructor is private, so every
 * instance comes from bind, directly or through inflate.
 */
public final class ActivityMeterAddBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to ConstraintLayout. It is private and exposed only
   * through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the root by its own id, so it is a separate reference from rootView and getRoot
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout addMeterTopLayout;

  @NonNull
  public final TextView bindDevice4MeterAddLinkText;

  @NonNull
  public final TextView cleanBindDevice4MeterAddLinkText;

  /**
   * Like every public field here, it is final and assigned once in the constructor, and bind
   * guarantees it is non-null. Code holding a binding can use it without null checks.
   */
  @NonNull
  public final EditText cycleMonthValueText4MeterAdd;

  @NonNull
  public final TextView deviceImei4MeterAddTextView;

  @NonNull
  public final TextView deviceModelName4MeterAddTextView;

  @NonNull
  public final TextView deviceSn4MeterAddTextView;

  /**
   * The field name matches the layout id exactly, because bind reads
   * R.id.lossRatioExitText4MeterAdd. Renaming either one alone breaks the lookup or the build.
   */
  @NonNull
  public final EditText lossRatioExitText4MeterAdd;

  @NonNull
  public final TableLayout meterAddDetailTableLayout;

  @NonNull
  public final EditText meterAddressText;

  /**
   * This and the next two fields are separate views with separate ids. Any link between the clear
   * button, the edit text and the scan text is made by the screen's own code, not here.
   */
  @NonNull
  public final ImageButton meterBindQrCodeClearButton4MeterAdd;

  @NonNull
  public final EditText meterBindQrCodeEditText4MeterAdd;

  @NonNull
  public final TextView meterBindQrCodeScanTextButton4MeterAdd;

  @NonNull
  public final CheckBox meterChargeTypeCheckBox;

  @NonNull
  public final EditText meterCodeEditText4Add;

  /**
   * This and the following TableRow fields have ids that differ only by a numeric suffix. Each is
   * looked up by its exact id, so reordering or renumbering the rows in the layout changes which
   * row each field refers to.
   */
  @NonNull
  public final TableRow meterInfo4MeterAddTableRow1;

  @NonNull
  public final TableRow meterInfo4MeterAddTableRow11;

  @NonNull
  public final TableRow meterInfo4MeterAddTableRow111;

  @NonNull
  public final TableRow meterInfo4MeterAddTableRow12;

  @NonNull
  public final TableRow meterInfo4MeterAddTableRow121;

  @NonNull
  public final TableRow meterInfo4MeterAddTableRow13;

  @NonNull
  public final TableRow meterInfo4MeterAddTableRow131;

  @NonNull
  public final TextView meterName4AddTextView;

  @NonNull
  public final EditText meterNameEditText;

  /**
   * Exposed as a plain Spinner; any adapter and selection handling must be set by the code that
   * uses the binding.
   */
  @NonNull
  public final Spinner meterParentSpinner;

  @NonNull
  public final EditText meterPrepareAmountEditText;

  /**
   * The prepare-amount and prepare-money rows are held as plain TableRow references. Showing or
   * hiding them, for example with setVisibility, is done by callers through these fields.
   */
  @NonNull
  public final TableRow meterPrepareAmountTableRow1;

  @NonNull
  public final TableRow meterPrepareAmountTableRow11;

  @NonNull
  public final EditText meterPrepareMoneyEditText;

  @NonNull
  public final TableRow meterPrepareMoneyTableRow1;

  @NonNull
  public final TableRow meterPrepareMoneyTableRow11;

  @NonNull
  public final EditText meterReadIndexText;

  @NonNull
  public final TextView meterType4PrepareAmountTitle;

  @NonNull
  public final TextView meterType4PrepareMoneyTitle;

  @NonNull
  public final Spinner meterTypeSpinner;

  @NonNull
  public final EditText meterValueText;

  /**
   * The OCR hint text and decimal spinner are bound like the others, and neither is optional. A
   * layout variant without them makes bind throw.
   */
  @NonNull
  public final TextView ocrDecimalHint4MeterAdd;

  @NonNull
  public final Spinner ocrDecimalSpinner4MeterAdd;

  @NonNull
  public final ImageButton quitMeterAddButton;

  /**
   * Button fields give direct access for attaching click listeners after bind returns.
   */
  @NonNull
  public final Button saveNewMeterButton;

  @NonNull
  public final EditText spaceDescEditText4MeterAdd;

  @NonNull
  public final TableRow spaceDescRow4MeterAdd;

  @NonNull
  public final TextView spaceSelectTextButton4MeterAdd;

  @NonNull
  public final TableRow spaceTitleRow4MeterAdd;

  /**
   * The last field in alphabetical order, and the last parameter and lookup too. Every list in
   * this class follows the same order.
   */
  @NonNull
  public final Button toChatButton4MeterAddButton;

  /**
   * Takes the root followed by each child in the same order as the field declarations, and bind
   * passes them positionally. Many parameters share a type (TextView, EditText, TableRow), so
   * swapping two of the same type still compiles but silently binds the wrong view. When adding a
   * view, update the field, the parameter, the assignment and the bind call in matching order.
   */
  private ActivityMeterAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addMeterTopLayout,
      @NonNull TextView bindDevice4MeterAddLinkText,
      @NonNull TextView cleanBindDevice4MeterAddLinkText,
      @NonNull EditText cycleMonthValueText4MeterAdd,
      @NonNull TextView deviceImei4MeterAddTextView,
      @NonNull TextView deviceModelName4MeterAddTextView,
      @NonNull TextView deviceSn4MeterAddTextView,
      @NonNull EditText lossRatioExitText4MeterAdd,
      @NonNull TableLayout meterAddDetailTableLayout, @NonNull EditText meterAddressText,
      @NonNull ImageButton meterBindQrCodeClearButton4MeterAdd,
      @NonNull EditText meterBindQrCodeEditText4MeterAdd,
      @NonNull TextView meterBindQrCodeScanTextButton4MeterAdd,
      @NonNull CheckBox meterChargeTypeCheckBox, @NonNull EditText meterCodeEditText4Add,
      @NonNull TableRow meterInfo4MeterAddTableRow1,
      @NonNull TableRow meterInfo4MeterAddTableRow11,
      @NonNull TableRow meterInfo4MeterAddTableRow111,
      @NonNull TableRow meterInfo4MeterAddTableRow12,
      @NonNull TableRow meterInfo4MeterAddTableRow121,
      @NonNull TableRow meterInfo4MeterAddTableRow13,
      @NonNull TableRow meterInfo4MeterAddTableRow131, @NonNull TextView meterName4AddTextView,
      @NonNull EditText meterNameEditText, @NonNull Spinner meterParentSpinner,
      @NonNull EditText meterPrepareAmountEditText,
      @NonNull TableRow meterPrepareAmountTableRow1,
      @NonNull TableRow meterPrepareAmountTableRow11,
      @NonNull EditText meterPrepareMoneyEditText,
      @NonNull TableRow meterPrepareMoneyTableRow1,
      @NonNull TableRow meterPrepareMoneyTableRow11, @NonNull EditText meterReadIndexText,
      @NonNull TextView meterType4PrepareAmountTitle,
      @NonNull TextView meterType4PrepareMoneyTitle, @NonNull Spinner meterTypeSpinner,
      @NonNull EditText meterValueText, @NonNull TextView ocrDecimalHint4MeterAdd,
      @NonNull Spinner ocrDecimalSpinner4MeterAdd, @NonNull ImageButton quitMeterAddButton,
      @NonNull Button saveNewMeterButton, @NonNull EditText spaceDescEditText4MeterAdd,
      @NonNull TableRow spaceDescRow4MeterAdd,
      @NonNull TextView spaceSelectTextButton4MeterAdd,
      @NonNull TableRow spaceTitleRow4MeterAdd, @NonNull Button toChatButton4MeterAddButton) {
    // Each assignment stores a reference to a view that already lives in the inflated tree. No
    // view is created or copied here.
    this.rootView = rootView;
    this.addMeterTopLayout = addMeterTopLayout;
    this.bindDevice4MeterAddLinkText = bindDevice4MeterAddLinkText;
    this.cleanBindDevice4MeterAddLinkText = cleanBindDevice4MeterAddLinkText;
    this.cycleMonthValueText4MeterAdd = cycleMonthValueText4MeterAdd;
    this.deviceImei4MeterAddTextView = deviceImei4MeterAddTextView;
    this.deviceModelName4MeterAddTextView = deviceModelName4MeterAddTextView;
    this.deviceSn4MeterAddTextView = deviceSn4MeterAddTextView;
    this.lossRatioExitText4MeterAdd = lossRatioExitText4MeterAdd;
    this.meterAddDetailTableLayout = meterAddDetailTableLayout;
    this.meterAddressText = meterAddressText;
    this.meterBindQrCodeClearButton4MeterAdd = meterBindQrCodeClearButton4MeterAdd;
    this.meterBindQrCodeEditText4MeterAdd = meterBindQrCodeEditText4MeterAdd;
    this.meterBindQrCodeScanTextButton4MeterAdd = meterBindQrCodeScanTextButton4MeterAdd;
    this.meterChargeTypeCheckBox = meterChargeTypeCheckBox;
    this.meterCodeEditText4Add = meterCodeEditText4Add;
    this.meterInfo4MeterAddTableRow1 = meterInfo4MeterAddTableRow1;
    this.meterInfo4MeterAddTableRow11 = meterInfo4MeterAddTableRow11;
    this.meterInfo4MeterAddTableRow111 = meterInfo4MeterAddTableRow111;
    this.meterInfo4MeterAddTableRow12 = meterInfo4MeterAddTableRow12;
    this.meterInfo4MeterAddTableRow121 = meterInfo4MeterAddTableRow121;
    this.meterInfo4MeterAddTableRow13 = meterInfo4MeterAddTableRow13;
    this.meterInfo4MeterAddTableRow131 = meterInfo4MeterAddTableRow131;
    this.meterName4AddTextView = meterName4AddTextView;
    this.meterNameEditText = meterNameEditText;
    this.meterParentSpinner = meterParentSpinner;
    this.meterPrepareAmountEditText = meterPrepareAmountEditText;
    this.meterPrepareAmountTableRow1 = meterPrepareAmountTableRow1;
    this.meterPrepareAmountTableRow11 = meterPrepareAmountTableRow11;
    this.meterPrepareMoneyEditText = meterPrepareMoneyEditText;
    this.meterPrepareMoneyTableRow1 = meterPrepareMoneyTableRow1;
    this.meterPrepareMoneyTableRow11 = meterPrepareMoneyTableRow11;
    this.meterReadIndexText = meterReadIndexText;
    this.meterType4PrepareAmountTitle = meterType4PrepareAmountTitle;
    this.meterType4PrepareMoneyTitle = meterType4PrepareMoneyTitle;
    this.meterTypeSpinner = meterTypeSpinner;
    this.meterValueText = meterValueText;
    this.ocrDecimalHint4MeterAdd = ocrDecimalHint4MeterAdd;
    this.ocrDecimalSpinner4MeterAdd = ocrDecimalSpinner4MeterAdd;
    this.quitMeterAddButton = quitMeterAddButton;
    this.saveNewMeterButton = saveNewMeterButton;
    this.spaceDescEditText4MeterAdd = spaceDescEditText4MeterAdd;
    this.spaceDescRow4MeterAdd = spaceDescRow4MeterAdd;
    this.spaceSelectTextButton4MeterAdd = spaceSelectTextButton4MeterAdd;
    this.spaceTitleRow4MeterAdd = spaceTitleRow4MeterAdd;
    this.toChatButton4MeterAddButton = toChatButton4MeterAddButton;
  }

  /**
   * Returns the view given to bind, which is the inflated layout root when created through
   * inflate. It is never the parent ViewGroup, even when attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The returned root is detached and
   * inflated without parent layout parameters; attaching it is left to the caller.
   */
  @NonNull
  public static ActivityMeterAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Preconditions: when attachToParent is true, parent must be non-null. Otherwise parent.addView
   * is invoked on null and throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityMeterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent. A non-null parent still supplies layout parameters for that root. Attaching is
    // done separately below, so the root is bound either way.
    View root = inflater.inflate(R.layout.activity_meter_add, parent, false);
    if (attachToParent) {
      // Adding the root here instead of through the inflater keeps root pointing at the layout's
      // own top view. That view is what bind expects to cast to ConstraintLayout.
      parent.addView(root);
    }
    // Any lookup failure in bind propagates out of inflate as well. When attachToParent was true,
    // the root has already been added to the parent by then.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing every required id. The cast
   * happens only after all lookups succeed, so a wrong root type surfaces as a ClassCastException
   * at the return statement, not as a missing-id error.
   */
  @NonNull
  public static ActivityMeterAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The labelled block acts as an early exit. Any failed lookup breaks out of it past the
    // return, leaving id set to the id that failed, and control falls through to the throw after
    // the block.
    missingId: {
      // Example: if this id were absent, the break leaves id equal to R.id.addMeterTopLayout, and
      // the exception names that id rather than any later one.
      id = R.id.addMeterTopLayout;
      // The lookup's generic result is assigned to a ConstraintLayout local, which adds a runtime
      // type check. A view that has this id but is some other class throws ClassCastException
      // here, not the missing-id NullPointerException.
      ConstraintLayout addMeterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMeterTopLayout == null) {
        break missingId;
      }

      id = R.id.bindDevice4MeterAddLinkText;
      TextView bindDevice4MeterAddLinkText = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice4MeterAddLinkText == null) {
        break missingId;
      }

      id = R.id.cleanBindDevice4MeterAddLinkText;
      TextView cleanBindDevice4MeterAddLinkText = ViewBindings.findChildViewById(rootView, id);
      if (cleanBindDevice4MeterAddLinkText == null) {
        break missingId;
      }

      id = R.id.cycleMonthValueText4MeterAdd;
      EditText cycleMonthValueText4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonthValueText4MeterAdd == null) {
        break missingId;
      }

      id = R.id.deviceImei4MeterAddTextView;
      TextView deviceImei4MeterAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImei4MeterAddTextView == null) {
        break missingId;
      }

      id = R.id.deviceModelName4MeterAddTextView;
      TextView deviceModelName4MeterAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelName4MeterAddTextView == null) {
        break missingId;
      }

      id = R.id.deviceSn4MeterAddTextView;
      TextView deviceSn4MeterAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn4MeterAddTextView == null) {
        break missingId;
      }

      id = R.id.lossRatioExitText4MeterAdd;
      EditText lossRatioExitText4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (lossRatioExitText4MeterAdd == null) {
        break missingId;
      }

      // Lookups are independent of each other. Although the table rows presumably sit inside this
      // TableLayout, each row is searched for from rootView by its own id, not from this table.
      id = R.id.meterAddDetailTableLayout;
      TableLayout meterAddDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterAddDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.meterAddressText;
      EditText meterAddressText = ViewBindings.findChildViewById(rootView, id);
      if (meterAddressText == null) {
        break missingId;
      }

      id = R.id.meterBindQrCodeClearButton4MeterAdd;
      // An ImageButton is still checked against the declared type. If the layout uses a plain
      // ImageView for this id, bind fails with ClassCastException.
      ImageButton meterBindQrCodeClearButton4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrCodeClearButton4MeterAdd == null) {
        break missingId;
      }

      id = R.id.meterBindQrCodeEditText4MeterAdd;
      EditText meterBindQrCodeEditText4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrCodeEditText4MeterAdd == null) {
        break missingId;
      }

      id = R.id.meterBindQrCodeScanTextButton4MeterAdd;
      TextView meterBindQrCodeScanTextButton4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrCodeScanTextButton4MeterAdd == null) {
        break missingId;
      }

      id = R.id.meterChargeTypeCheckBox;
      // Lookup order follows the field order, so when several views are missing, the error reports
      // only the first one in this sequence.
      CheckBox meterChargeTypeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (meterChargeTypeCheckBox == null) {
        break missingId;
      }

      id = R.id.meterCodeEditText4Add;
      EditText meterCodeEditText4Add = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeEditText4Add == null) {
        break missingId;
      }

      id = R.id.meterInfo4MeterAddTableRow1;
      TableRow meterInfo4MeterAddTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow1 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MeterAddTableRow11;
      TableRow meterInfo4MeterAddTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow11 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MeterAddTableRow111;
      TableRow meterInfo4MeterAddTableRow111 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow111 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MeterAddTableRow12;
      TableRow meterInfo4MeterAddTableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow12 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MeterAddTableRow121;
      TableRow meterInfo4MeterAddTableRow121 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow121 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MeterAddTableRow13;
      TableRow meterInfo4MeterAddTableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow13 == null) {
        break missingId;
      }

      // Last of the meterInfo rows; all of them must be present, because none is treated as
      // optional.
      id = R.id.meterInfo4MeterAddTableRow131;
      TableRow meterInfo4MeterAddTableRow131 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MeterAddTableRow131 == null) {
        break missingId;
      }

      id = R.id.meterName4AddTextView;
      TextView meterName4AddTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterName4AddTextView == null) {
        break missingId;
      }

      id = R.id.meterNameEditText;
      EditText meterNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterNameEditText == null) {
        break missingId;
      }

      id = R.id.meterParentSpinner;
      // Spinner lookups behave like the rest: found means bound and missing means the block is
      // abandoned. No default view is substituted.
      Spinner meterParentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (meterParentSpinner == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountEditText;
      EditText meterPrepareAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountEditText == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountTableRow1;
      TableRow meterPrepareAmountTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountTableRow1 == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountTableRow11;
      TableRow meterPrepareAmountTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountTableRow11 == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyEditText;
      EditText meterPrepareMoneyEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyEditText == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyTableRow1;
      TableRow meterPrepareMoneyTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyTableRow1 == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyTableRow11;
      TableRow meterPrepareMoneyTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyTableRow11 == null) {
        break missingId;
      }

      id = R.id.meterReadIndexText;
      EditText meterReadIndexText = ViewBindings.findChildViewById(rootView, id);
      if (meterReadIndexText == null) {
        break missingId;
      }

      id = R.id.meterType4PrepareAmountTitle;
      TextView meterType4PrepareAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterType4PrepareAmountTitle == null) {
        break missingId;
      }

      id = R.id.meterType4PrepareMoneyTitle;
      TextView meterType4PrepareMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterType4PrepareMoneyTitle == null) {
        break missingId;
      }

      id = R.id.meterTypeSpinner;
      // Example: if meterTypeSpinner is missing, every earlier lookup succeeds, id becomes
      // R.id.meterTypeSpinner, and the break skips the remaining lookups. The message then names
      // that entry, as resolved by getResourceName in the form package:id/meterTypeSpinner.
      Spinner meterTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeSpinner == null) {
        break missingId;
      }

      id = R.id.meterValueText;
      EditText meterValueText = ViewBindings.findChildViewById(rootView, id);
      if (meterValueText == null) {
        break missingId;
      }

      id = R.id.ocrDecimalHint4MeterAdd;
      TextView ocrDecimalHint4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalHint4MeterAdd == null) {
        break missingId;
      }

      id = R.id.ocrDecimalSpinner4MeterAdd;
      Spinner ocrDecimalSpinner4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (ocrDecimalSpinner4MeterAdd == null) {
        break missingId;
      }

      id = R.id.quitMeterAddButton;
      ImageButton quitMeterAddButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMeterAddButton == null) {
        break missingId;
      }

      id = R.id.saveNewMeterButton;
      Button saveNewMeterButton = ViewBindings.findChildViewById(rootView, id);
      if (saveNewMeterButton == null) {
        break missingId;
      }

      id = R.id.spaceDescEditText4MeterAdd;
      EditText spaceDescEditText4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescEditText4MeterAdd == null) {
        break missingId;
      }

      id = R.id.spaceDescRow4MeterAdd;
      TableRow spaceDescRow4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescRow4MeterAdd == null) {
        break missingId;
      }

      id = R.id.spaceSelectTextButton4MeterAdd;
      TextView spaceSelectTextButton4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceSelectTextButton4MeterAdd == null) {
        break missingId;
      }

      id = R.id.spaceTitleRow4MeterAdd;
      TableRow spaceTitleRow4MeterAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleRow4MeterAdd == null) {
        break missingId;
      }

      id = R.id.toChatButton4MeterAddButton;
      // Final lookup. Reaching the statement below means every required view was found with the
      // expected type.
      Button toChatButton4MeterAddButton = ViewBindings.findChildViewById(rootView, id);
      if (toChatButton4MeterAddButton == null) {
        break missingId;
      }

      // The rootView cast is the only check of the root's own type. Arguments must stay in
      // constructor order, as noted above.
      return new ActivityMeterAddBinding((ConstraintLayout) rootView, addMeterTopLayout,
          bindDevice4MeterAddLinkText, cleanBindDevice4MeterAddLinkText, cycleMonthValueText4MeterAdd,
          deviceImei4MeterAddTextView, deviceModelName4MeterAddTextView, deviceSn4MeterAddTextView,
          lossRatioExitText4MeterAdd, meterAddDetailTableLayout, meterAddressText,
          meterBindQrCodeClearButton4MeterAdd, meterBindQrCodeEditText4MeterAdd,
          meterBindQrCodeScanTextButton4MeterAdd, meterChargeTypeCheckBox, meterCodeEditText4Add,
          meterInfo4MeterAddTableRow1, meterInfo4MeterAddTableRow11, meterInfo4MeterAddTableRow111,
          meterInfo4MeterAddTableRow12, meterInfo4MeterAddTableRow121, meterInfo4MeterAddTableRow13,
          meterInfo4MeterAddTableRow131, meterName4AddTextView, meterNameEditText, meterParentSpinner,
          meterPrepareAmountEditText, meterPrepareAmountTableRow1, meterPrepareAmountTableRow11,
          meterPrepareMoneyEditText, meterPrepareMoneyTableRow1, meterPrepareMoneyTableRow11,
          meterReadIndexText, meterType4PrepareAmountTitle, meterType4PrepareMoneyTitle,
          meterTypeSpinner, meterValueText, ocrDecimalHint4MeterAdd, ocrDecimalSpinner4MeterAdd,
          quitMeterAddButton, saveNewMeterButton, spaceDescEditText4MeterAdd, spaceDescRow4MeterAdd,
          spaceSelectTextButton4MeterAdd, spaceTitleRow4MeterAdd, toChatButton4MeterAddButton);
    }
    // Reached only through a break, so id always holds the failed lookup's id here.
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's non-null contract: callers either get a
    // complete binding or an exception that names the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

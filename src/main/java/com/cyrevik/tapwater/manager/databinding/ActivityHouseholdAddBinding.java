/*
 * Gives the household-add screen typed, non-null handles to its views, so callers read fields
 * instead of searching the view tree by id. Control enters through either inflate overload, which
 * inflates R.layout.activity_household_add and hands the new root to bind, or through bind
 * directly on a root that already exists. bind resolves every id in alphabetical order inside one
 * labeled block, and the first lookup that returns null breaks out to a NullPointerException
 * naming that id's resource. Only when every lookup succeeds does bind cast the root to
 * ConstraintLayout and pass all views to the private constructor, which stores them in final
 * fields that stay fixed for the binding's lifetime.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding, whose one requirement here is getRoot. The class is final and its
 * constructor private, so bind is the only way an instance comes into existence, and every
 * instance carries a full set of resolved views. The binding holds strong references to all of
 * these views, so keeping a binding alive keeps the whole inflated tree alive with it.
 */
public final class ActivityHouseholdAddBinding implements ViewBinding {
  /**
   * The view given to bind, kept private and reached through getRoot. Unlike every other field it
   * is never looked up by id, because it is where each search starts.
   * ViewBindings.findChildViewById looks only among the root's children and their descendants, so
   * an id placed on the root element itself would not be found by the lookups in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, found inside the root and separate from rootView. Both have the
   * same type, so swapping them in the constructor's argument list would still compile.
   */
  @NonNull
  public final ConstraintLayout addHouseholdTopLayout;

  /**
   * This class attaches no click listener to this or any other view. Any click handling comes from
   * the layout's own attributes or from the code holding the binding.
   */
  @NonNull
  public final TextView bindDevice4AddHouseholdLinkText;

  /**
   * bind requires both the bind-device link and the clean-bind-device link to exist. A view set to
   * gone in the layout is still found by id, so hiding one of them satisfies bind, while removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final TextView cleanBindDevice4AddHouseholdLinkText;

  /**
   * The close, open, show-more and hide-more links for electricity, gas and water are separate
   * fields with separate ids. This class sets no visibility on any of them, so switching between
   * them is left to the code that holds the binding.
   */
  @NonNull
  public final TextView closeElectricityAddHouseholdLinkText;

  @NonNull
  public final TextView closeGasAddHouseholdLinkText;

  @NonNull
  public final TextView closeWater4AddHouseholdLinkText;

  /**
   * First of three EditText fields with the suffixes 1, 2 and 3. The same suffix scheme repeats
   * for the meter location, loss ratio, prepare amount, prepare money, value, QR code, scan and
   * checkbox views. The code here treats each suffix as an unrelated id, so nothing ties field 1
   * of one group to field 1 of another except the naming.
   */
  @NonNull
  public final EditText cycleMonthValueText1;

  @NonNull
  public final EditText cycleMonthValueText2;

  @NonNull
  public final EditText cycleMonthValueText3;

  /**
   * Three TextView fields for device details. bind checks only that each view exists and has a
   * TextView type, not what text it holds, so empty text from the layout is a valid state when
   * bind returns.
   */
  @NonNull
  public final TextView deviceImei4HouseholdAddTextView;

  @NonNull
  public final TextView deviceModelName4HouseholdAddTextView;

  @NonNull
  public final TextView deviceSn4HouseholdAddTextView;

  /**
   * MaterialCardView comes from the Material Components library rather than the platform. The view
   * at this id must be that class or a subclass for the cast in bind to pass; a plain CardView
   * there would throw ClassCastException.
   */
  @NonNull
  public final MaterialCardView electricityDetail4AddCardView;

  /**
   * This row and the title row are plain TableRow fields, as are most views in this class. Because
   * so many fields share the TableRow type, the compiler cannot catch two of them swapped in the
   * long constructor call; only the matching names show that the order is right.
   */
  @NonNull
  public final TableRow electricityOcrDecimalRow;

  /**
   * This class installs no adapter and sets no selection on the Spinner. Any entries it has come
   * from the layout itself or from code that holds the binding.
   */
  @NonNull
  public final Spinner electricityOcrDecimalSpinner4HouseholdAdd;

  @NonNull
  public final TableRow electricityOcrDecimalTitleRow;

  /**
   * Despite the TextView in its name, the field and its lookup are typed EditText. The cast in
   * bind checks the declared type, not the name.
   */
  @NonNull
  public final EditText electricityReadIndexTextView1;

  /**
   * The TableLayout for the electricity section. Its rows are also exposed as separate fields, so
   * code can change a single row without walking the table's children by index.
   */
  @NonNull
  public final TableLayout electricityTableLayout;

  /**
   * Electricity rows use the suffixes 1 through 9 plus 14, 141, 15, 151, 16, 161, 44, 55, 61 and
   * 71, nineteen in all. Gas has the same nineteen suffixes, while water adds 11, 111, 12, 121, 13
   * and 131 for twenty-five. The suffixes have no numeric meaning in this code; they are only
   * parts of id names.
   */
  @NonNull
  public final TableRow electricityTableRow1;

  @NonNull
  public final TableRow electricityTableRow14;

  @NonNull
  public final TableRow electricityTableRow141;

  @NonNull
  public final TableRow electricityTableRow15;

  @NonNull
  public final TableRow electricityTableRow151;

  @NonNull
  public final TableRow electricityTableRow16;

  @NonNull
  public final TableRow electricityTableRow161;

  @NonNull
  public final TableRow electricityTableRow2;

  @NonNull
  public final TableRow electricityTableRow3;

  @NonNull
  public final TableRow electricityTableRow4;

  @NonNull
  public final TableRow electricityTableRow44;

  @NonNull
  public final TableRow electricityTableRow5;

  @NonNull
  public final TableRow electricityTableRow55;

  @NonNull
  public final TableRow electricityTableRow6;

  @NonNull
  public final TableRow electricityTableRow61;

  @NonNull
  public final TableRow electricityTableRow7;

  @NonNull
  public final TableRow electricityTableRow71;

  @NonNull
  public final TableRow electricityTableRow8;

  @NonNull
  public final TableRow electricityTableRow9;

  /**
   * This class sets no drawable on the ImageView. Any image it shows comes from the layout or from
   * later code.
   */
  @NonNull
  public final ImageView electricityTypeIcon4AddHouseholdDetailView;

  /**
   * The gas fields mirror the electricity fields one for one, with the same suffixes and the same
   * view types. Each electricity field has a gas counterpart that bind finds in the same way.
   */
  @NonNull
  public final MaterialCardView gasDetail4AddCardView;

  @NonNull
  public final TableRow gasOcrDecimalRow;

  @NonNull
  public final Spinner gasOcrDecimalSpinner4HouseholdAdd;

  @NonNull
  public final TableRow gasOcrDecimalTitleRow;

  @NonNull
  public final EditText gasReadIndexTextView1;

  @NonNull
  public final TableLayout gasTableLayout;

  @NonNull
  public final TableRow gasTableRow1;

  @NonNull
  public final TableRow gasTableRow14;

  @NonNull
  public final TableRow gasTableRow141;

  @NonNull
  public final TableRow gasTableRow15;

  @NonNull
  public final TableRow gasTableRow151;

  @NonNull
  public final TableRow gasTableRow16;

  @NonNull
  public final TableRow gasTableRow161;

  @NonNull
  public final TableRow gasTableRow2;

  @NonNull
  public final TableRow gasTableRow3;

  @NonNull
  public final TableRow gasTableRow4;

  @NonNull
  public final TableRow gasTableRow44;

  @NonNull
  public final TableRow gasTableRow5;

  @NonNull
  public final TableRow gasTableRow55;

  @NonNull
  public final TableRow gasTableRow6;

  @NonNull
  public final TableRow gasTableRow61;

  @NonNull
  public final TableRow gasTableRow7;

  @NonNull
  public final TableRow gasTableRow71;

  @NonNull
  public final TableRow gasTableRow8;

  @NonNull
  public final TableRow gasTableRow9;

  @NonNull
  public final ImageView gasTypeIcon4AddHouseholdDetailView;

  /**
   * The four hide-more links pair with four show-more links further down, for electricity, gas,
   * household info and water. Of these, only the household pair has extra rows exposed here,
   * moreHouseholdInfoTableRow1 through 8.
   */
  @NonNull
  public final TextView hideMoreElectricity4AddHouseholdLinkText;

  @NonNull
  public final TextView hideMoreGas4AddHouseholdLinkText;

  @NonNull
  public final TextView hideMoreHouseholdInfo4AddHouseholdLinkText;

  @NonNull
  public final TextView hideMoreWater4AddHouseholdLinkText;

  /**
   * A ScrollView allows only one direct child, so the content it scrolls is wrapped in a single
   * view in the layout. This class neither reads nor sets its scroll position.
   */
  @NonNull
  public final ScrollView householdAddScrollView;

  /**
   * The household EditText fields for address, area, balances, name, number and phone are exposed
   * as they are. Parsing their text and handling empty input fall to the caller, since bind only
   * checks that each view exists.
   */
  @NonNull
  public final EditText householdAddressText;

  @NonNull
  public final EditText householdAreaText;

  @NonNull
  public final EditText householdBalancesText;

  /**
   * One of five MaterialCardView fields: the household, space, electricity, gas and water detail
   * cards. Each is looked up and type-checked on its own, so a card missing from the layout stops
   * bind at that card's alphabetical position.
   */
  @NonNull
  public final MaterialCardView householdDetail4AddCardView;

  @NonNull
  public final TableLayout householdDetailTableLayout;

  /**
   * A TextView separate from householdNameEditText. The two have different ids and types, and bind
   * requires both.
   */
  @NonNull
  public final TextView householdName4AddTextView;

  @NonNull
  public final EditText householdNameEditText;

  @NonNull
  public final EditText householdNumberEditText;

  @NonNull
  public final EditText householdPhoneText;

  /**
   * ImageButton is a subclass of ImageView. A plain ImageView at this id would fail the cast in
   * bind, while any subclass of ImageButton would pass.
   */
  @NonNull
  public final ImageButton meterBindQrcodeClearButton1;

  @NonNull
  public final ImageButton meterBindQrcodeClearButton2;

  @NonNull
  public final ImageButton meterBindQrcodeClearButton3;

  /**
   * Each QR code edit text has a clear button and a scan text button with the same suffix. No
   * listener links them here, so clearing or filling the text on a click is wired by the caller.
   */
  @NonNull
  public final EditText meterBindQrcodeEditText1;

  @NonNull
  public final EditText meterBindQrcodeEditText2;

  @NonNull
  public final EditText meterBindQrcodeEditText3;

  /**
   * Typed TextView although it is named as a button. bind checks only the declared type, not how
   * the view is used.
   */
  @NonNull
  public final TextView meterBindQrcodeScanTextButton1;

  @NonNull
  public final TextView meterBindQrcodeScanTextButton2;

  @NonNull
  public final TextView meterBindQrcodeScanTextButton3;

  /**
   * The checkbox state is whatever the layout declares at inflation. bind neither reads nor resets
   * it, so a second bind on the same root sees any state the user has already changed.
   */
  @NonNull
  public final CheckBox meterCharge4PrepareCheckBox1;

  @NonNull
  public final CheckBox meterCharge4PrepareCheckBox2;

  @NonNull
  public final CheckBox meterCharge4PrepareCheckBox3;

  /**
   * A third ConstraintLayout alongside rootView and addHouseholdTopLayout. Unlike rootView, it is
   * found by id beneath the root.
   */
  @NonNull
  public final ConstraintLayout meterConfigLayout4HouseholdAdd;

  /**
   * The location, loss ratio, prepare amount, prepare money and value fields all share the
   * EditText type and the suffixes 1 to 3. bind enforces no input type, so any limit on what can
   * be typed comes from the layout's attributes.
   */
  @NonNull
  public final EditText meterLocationText1;

  @NonNull
  public final EditText meterLocationText2;

  @NonNull
  public final EditText meterLocationText3;

  @NonNull
  public final EditText meterLossRatioText1;

  @NonNull
  public final EditText meterLossRatioText2;

  @NonNull
  public final EditText meterLossRatioText3;

  @NonNull
  public final EditText meterPrepareAmountText1;

  @NonNull
  public final EditText meterPrepareAmountText2;

  @NonNull
  public final EditText meterPrepareAmountText3;

  @NonNull
  public final EditText meterPrepareMoneyText1;

  @NonNull
  public final EditText meterPrepareMoneyText2;

  @NonNull
  public final EditText meterPrepareMoneyText3;

  @NonNull
  public final EditText meterValueText1;

  @NonNull
  public final EditText meterValueText2;

  @NonNull
  public final EditText meterValueText3;

  /**
   * Eight TableRow fields with the suffixes 1 to 8. bind looks them up in that order, so if
   * several are missing, the lowest suffix is the one named in the exception.
   */
  @NonNull
  public final TableRow moreHouseholdInfoTableRow1;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow2;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow3;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow4;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow5;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow6;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow7;

  @NonNull
  public final TableRow moreHouseholdInfoTableRow8;

  /**
   * Open links exist for electricity, gas and water but not for household info. The household
   * section has only show-more and hide-more links.
   */
  @NonNull
  public final TextView openElectricityAddHouseholdLinkText;

  @NonNull
  public final TextView openGasAddHouseholdLinkText;

  @NonNull
  public final TextView openWater4AddHouseholdLinkText;

  @NonNull
  public final TableLayout operateTableLayout;

  /**
   * An ImageButton, unlike saveNewHouseholdButton and toTakePhotoButton, which are Button fields.
   * None of these gets a click handler in this class.
   */
  @NonNull
  public final ImageButton quitHouseholdAddButton;

  @NonNull
  public final Button saveNewHouseholdButton;

  @NonNull
  public final TextView showMoreElectricity4AddHouseholdLinkText;

  @NonNull
  public final TextView showMoreGas4AddHouseholdLinkText;

  @NonNull
  public final TextView showMoreHouseholdInfo4AddHouseholdLinkText;

  @NonNull
  public final TextView showMoreWater4AddHouseholdLinkText;

  @NonNull
  public final EditText spaceDescEditText4HouseholdAdd;

  /**
   * The space section has a title row and a description row as TableRow fields, plus a description
   * EditText, a detail TextView, a select TextView and a card. Unlike the utility sections, it has
   * no TableLayout field of its own.
   */
  @NonNull
  public final TableRow spaceDescRow4HouseholdAdd;

  @NonNull
  public final MaterialCardView spaceDetail4AddCardView;

  @NonNull
  public final TextView spaceDetail4AddHouseholdTextView;

  @NonNull
  public final TextView spaceSelectTextButton4HouseholdAdd;

  @NonNull
  public final TableRow spaceTitleRow4HouseholdAdd;

  /**
   * Button extends TextView, and library buttons such as MaterialButton extend Button, so any of
   * them at this id passes the cast in bind.
   */
  @NonNull
  public final Button toTakePhotoButton;

  /**
   * The water fields repeat the electricity and gas pattern, plus the six extra rows listed at
   * electricityTableRow1. waterReadIndexTextView1 is again an EditText despite its name.
   */
  @NonNull
  public final MaterialCardView waterDetail4AddCardView;

  @NonNull
  public final TableRow waterOcrDecimalRow;

  @NonNull
  public final Spinner waterOcrDecimalSpinner4HouseholdAdd;

  @NonNull
  public final TableRow waterOcrDecimalTitleRow;

  @NonNull
  public final EditText waterReadIndexTextView1;

  @NonNull
  public final TableLayout waterTableLayout;

  @NonNull
  public final TableRow waterTableRow1;

  @NonNull
  public final TableRow waterTableRow11;

  @NonNull
  public final TableRow waterTableRow111;

  @NonNull
  public final TableRow waterTableRow12;

  @NonNull
  public final TableRow waterTableRow121;

  @NonNull
  public final TableRow waterTableRow13;

  @NonNull
  public final TableRow waterTableRow131;

  @NonNull
  public final TableRow waterTableRow14;

  @NonNull
  public final TableRow waterTableRow141;

  @NonNull
  public final TableRow waterTableRow15;

  @NonNull
  public final TableRow waterTableRow151;

  @NonNull
  public final TableRow waterTableRow16;

  @NonNull
  public final TableRow waterTableRow161;

  @NonNull
  public final TableRow waterTableRow2;

  @NonNull
  public final TableRow waterTableRow3;

  @NonNull
  public final TableRow waterTableRow4;

  @NonNull
  public final TableRow waterTableRow44;

  @NonNull
  public final TableRow waterTableRow5;

  @NonNull
  public final TableRow waterTableRow55;

  @NonNull
  public final TableRow waterTableRow6;

  @NonNull
  public final TableRow waterTableRow61;

  @NonNull
  public final TableRow waterTableRow7;

  @NonNull
  public final TableRow waterTableRow71;

  @NonNull
  public final TableRow waterTableRow8;

  @NonNull
  public final TableRow waterTableRow9;

  @NonNull
  public final ImageView waterTypeIcon4AddHouseholdDetailView;

  /**
   * Private and reached only from bind, which passes views it has already checked for null. The
   * annotations document that guarantee; they do not enforce it at run time. With so many
   * parameters, most of them sharing a type, the argument order in bind must match this signature
   * position by position.
   */
  private ActivityHouseholdAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addHouseholdTopLayout,
      @NonNull TextView bindDevice4AddHouseholdLinkText,
      @NonNull TextView cleanBindDevice4AddHouseholdLinkText,
      @NonNull TextView closeElectricityAddHouseholdLinkText,
      @NonNull TextView closeGasAddHouseholdLinkText,
      @NonNull TextView closeWater4AddHouseholdLinkText, @NonNull EditText cycleMonthValueText1,
      @NonNull EditText cycleMonthValueText2, @NonNull EditText cycleMonthValueText3,
      @NonNull TextView deviceImei4HouseholdAddTextView,
      @NonNull TextView deviceModelName4HouseholdAddTextView,
      @NonNull TextView deviceSn4HouseholdAddTextView,
      @NonNull MaterialCardView electricityDetail4AddCardView,
      @NonNull TableRow electricityOcrDecimalRow,
      @NonNull Spinner electricityOcrDecimalSpinner4HouseholdAdd,
      @NonNull TableRow electricityOcrDecimalTitleRow,
      @NonNull EditText electricityReadIndexTextView1,
      @NonNull TableLayout electricityTableLayout, @NonNull TableRow electricityTableRow1,
      @NonNull TableRow electricityTableRow14, @NonNull TableRow electricityTableRow141,
      @NonNull TableRow electricityTableRow15, @NonNull TableRow electricityTableRow151,
      @NonNull TableRow electricityTableRow16, @NonNull TableRow electricityTableRow161,
      @NonNull TableRow electricityTableRow2, @NonNull TableRow electricityTableRow3,
      @NonNull TableRow electricityTableRow4, @NonNull TableRow electricityTableRow44,
      @NonNull TableRow electricityTableRow5, @NonNull TableRow electricityTableRow55,
      @NonNull TableRow electricityTableRow6, @NonNull TableRow electricityTableRow61,
      @NonNull TableRow electricityTableRow7, @NonNull TableRow electricityTableRow71,
      @NonNull TableRow electricityTableRow8, @NonNull TableRow electricityTableRow9,
      @NonNull ImageView electricityTypeIcon4AddHouseholdDetailView,
      @NonNull MaterialCardView gasDetail4AddCardView, @NonNull TableRow gasOcrDecimalRow,
      @NonNull Spinner gasOcrDecimalSpinner4HouseholdAdd,
      @NonNull TableRow gasOcrDecimalTitleRow, @NonNull EditText gasReadIndexTextView1,
      @NonNull TableLayout gasTableLayout, @NonNull TableRow gasTableRow1,
      @NonNull TableRow gasTableRow14, @NonNull TableRow gasTableRow141,
      @NonNull TableRow gasTableRow15, @NonNull TableRow gasTableRow151,
      @NonNull TableRow gasTableRow16, @NonNull TableRow gasTableRow161,
      @NonNull TableRow gasTableRow2, @NonNull TableRow gasTableRow3,
      @NonNull TableRow gasTableRow4, @NonNull TableRow gasTableRow44,
      @NonNull TableRow gasTableRow5, @NonNull TableRow gasTableRow55,
      @NonNull TableRow gasTableRow6, @NonNull TableRow gasTableRow61,
      @NonNull TableRow gasTableRow7, @NonNull TableRow gasTableRow71,
      @NonNull TableRow gasTableRow8, @NonNull TableRow gasTableRow9,
      @NonNull ImageView gasTypeIcon4AddHouseholdDetailView,
      @NonNull TextView hideMoreElectricity4AddHouseholdLinkText,
      @NonNull TextView hideMoreGas4AddHouseholdLinkText,
      @NonNull TextView hideMoreHouseholdInfo4AddHouseholdLinkText,
      @NonNull TextView hideMoreWater4AddHouseholdLinkText,
      @NonNull ScrollView householdAddScrollView, @NonNull EditText householdAddressText,
      @NonNull EditText householdAreaText, @NonNull EditText householdBalancesText,
      @NonNull MaterialCardView householdDetail4AddCardView,
      @NonNull TableLayout householdDetailTableLayout,
      @NonNull TextView householdName4AddTextView, @NonNull EditText householdNameEditText,
      @NonNull EditText householdNumberEditText, @NonNull EditText householdPhoneText,
      @NonNull ImageButton meterBindQrcodeClearButton1,
      @NonNull ImageButton meterBindQrcodeClearButton2,
      @NonNull ImageButton meterBindQrcodeClearButton3,
      @NonNull EditText meterBindQrcodeEditText1, @NonNull EditText meterBindQrcodeEditText2,
      @NonNull EditText meterBindQrcodeEditText3,
      @NonNull TextView meterBindQrcodeScanTextButton1,
      @NonNull TextView meterBindQrcodeScanTextButton2,
      @NonNull TextView meterBindQrcodeScanTextButton3,
      @NonNull CheckBox meterCharge4PrepareCheckBox1,
      @NonNull CheckBox meterCharge4PrepareCheckBox2,
      @NonNull CheckBox meterCharge4PrepareCheckBox3,
      @NonNull ConstraintLayout meterConfigLayout4HouseholdAdd,
      @NonNull EditText meterLocationText1, @NonNull EditText meterLocationText2,
      @NonNull EditText meterLocationText3, @NonNull EditText meterLossRatioText1,
      @NonNull EditText meterLossRatioText2, @NonNull EditText meterLossRatioText3,
      @NonNull EditText meterPrepareAmountText1, @NonNull EditText meterPrepareAmountText2,
      @NonNull EditText meterPrepareAmountText3, @NonNull EditText meterPrepareMoneyText1,
      @NonNull EditText meterPrepareMoneyText2, @NonNull EditText meterPrepareMoneyText3,
      @NonNull EditText meterValueText1, @NonNull EditText meterValueText2,
      @NonNull EditText meterValueText3, @NonNull TableRow moreHouseholdInfoTableRow1,
      @NonNull TableRow moreHouseholdInfoTableRow2, @NonNull TableRow moreHouseholdInfoTableRow3,
      @NonNull TableRow moreHouseholdInfoTableRow4, @NonNull TableRow moreHouseholdInfoTableRow5,
      @NonNull TableRow moreHouseholdInfoTableRow6, @NonNull TableRow moreHouseholdInfoTableRow7,
      @NonNull TableRow moreHouseholdInfoTableRow8,
      @NonNull TextView openElectricityAddHouseholdLinkText,
      @NonNull TextView openGasAddHouseholdLinkText,
      @NonNull TextView openWater4AddHouseholdLinkText, @NonNull TableLayout operateTableLayout,
      @NonNull ImageButton quitHouseholdAddButton, @NonNull Button saveNewHouseholdButton,
      @NonNull TextView showMoreElectricity4AddHouseholdLinkText,
      @NonNull TextView showMoreGas4AddHouseholdLinkText,
      @NonNull TextView showMoreHouseholdInfo4AddHouseholdLinkText,
      @NonNull TextView showMoreWater4AddHouseholdLinkText,
      @NonNull EditText spaceDescEditText4HouseholdAdd,
      @NonNull TableRow spaceDescRow4HouseholdAdd,
      @NonNull MaterialCardView spaceDetail4AddCardView,
      @NonNull TextView spaceDetail4AddHouseholdTextView,
      @NonNull TextView spaceSelectTextButton4HouseholdAdd,
      @NonNull TableRow spaceTitleRow4HouseholdAdd, @NonNull Button toTakePhotoButton,
      @NonNull MaterialCardView waterDetail4AddCardView,
      @NonNull TableRow waterOcrDecimalRow,
      @NonNull Spinner waterOcrDecimalSpinner4HouseholdAdd,
      @NonNull TableRow waterOcrDecimalTitleRow, @NonNull EditText waterReadIndexTextView1,
      @NonNull TableLayout waterTableLayout, @NonNull TableRow waterTableRow1,
      @NonNull TableRow waterTableRow11, @NonNull TableRow waterTableRow111,
      @NonNull TableRow waterTableRow12, @NonNull TableRow waterTableRow121,
      @NonNull TableRow waterTableRow13, @NonNull TableRow waterTableRow131,
      @NonNull TableRow waterTableRow14, @NonNull TableRow waterTableRow141,
      @NonNull TableRow waterTableRow15, @NonNull TableRow waterTableRow151,
      @NonNull TableRow waterTableRow16, @NonNull TableRow waterTableRow161,
      @NonNull TableRow waterTableRow2, @NonNull TableRow waterTableRow3,
      @NonNull TableRow waterTableRow4, @NonNull TableRow waterTableRow44,
      @NonNull TableRow waterTableRow5, @NonNull TableRow waterTableRow55,
      @NonNull TableRow waterTableRow6, @NonNull TableRow waterTableRow61,
      @NonNull TableRow waterTableRow7, @NonNull TableRow waterTableRow71,
      @NonNull TableRow waterTableRow8, @NonNull TableRow waterTableRow9,
      @NonNull ImageView waterTypeIcon4AddHouseholdDetailView) {
    // The constructor only stores references: it inflates nothing and calls no method on any view,
    // so construction cannot fail once bind reaches it.
    this.rootView = rootView;
    // Assignments follow the order in which the fields are declared, which is also the
    // alphabetical order bind uses. Keeping the three lists aligned makes a missing or misplaced
    // entry easy to spot.
    this.addHouseholdTopLayout = addHouseholdTopLayout;
    this.bindDevice4AddHouseholdLinkText = bindDevice4AddHouseholdLinkText;
    this.cleanBindDevice4AddHouseholdLinkText = cleanBindDevice4AddHouseholdLinkText;
    this.closeElectricityAddHouseholdLinkText = closeElectricityAddHouseholdLinkText;
    this.closeGasAddHouseholdLinkText = closeGasAddHouseholdLinkText;
    this.closeWater4AddHouseholdLinkText = closeWater4AddHouseholdLinkText;
    this.cycleMonthValueText1 = cycleMonthValueText1;
    this.cycleMonthValueText2 = cycleMonthValueText2;
    this.cycleMonthValueText3 = cycleMonthValueText3;
    this.deviceImei4HouseholdAddTextView = deviceImei4HouseholdAddTextView;
    this.deviceModelName4HouseholdAddTextView = deviceModelName4HouseholdAddTextView;
    this.deviceSn4HouseholdAddTextView = deviceSn4HouseholdAddTextView;
    this.electricityDetail4AddCardView = electricityDetail4AddCardView;
    this.electricityOcrDecimalRow = electricityOcrDecimalRow;
    this.electricityOcrDecimalSpinner4HouseholdAdd = electricityOcrDecimalSpinner4HouseholdAdd;
    this.electricityOcrDecimalTitleRow = electricityOcrDecimalTitleRow;
    this.electricityReadIndexTextView1 = electricityReadIndexTextView1;
    this.electricityTableLayout = electricityTableLayout;
    this.electricityTableRow1 = electricityTableRow1;
    this.electricityTableRow14 = electricityTableRow14;
    this.electricityTableRow141 = electricityTableRow141;
    this.electricityTableRow15 = electricityTableRow15;
    this.electricityTableRow151 = electricityTableRow151;
    this.electricityTableRow16 = electricityTableRow16;
    this.electricityTableRow161 = electricityTableRow161;
    this.electricityTableRow2 = electricityTableRow2;
    this.electricityTableRow3 = electricityTableRow3;
    this.electricityTableRow4 = electricityTableRow4;
    this.electricityTableRow44 = electricityTableRow44;
    this.electricityTableRow5 = electricityTableRow5;
    this.electricityTableRow55 = electricityTableRow55;
    this.electricityTableRow6 = electricityTableRow6;
    this.electricityTableRow61 = electricityTableRow61;
    this.electricityTableRow7 = electricityTableRow7;
    this.electricityTableRow71 = electricityTableRow71;
    this.electricityTableRow8 = electricityTableRow8;
    this.electricityTableRow9 = electricityTableRow9;
    this.electricityTypeIcon4AddHouseholdDetailView = electricityTypeIcon4AddHouseholdDetailView;
    this.gasDetail4AddCardView = gasDetail4AddCardView;
    this.gasOcrDecimalRow = gasOcrDecimalRow;
    this.gasOcrDecimalSpinner4HouseholdAdd = gasOcrDecimalSpinner4HouseholdAdd;
    this.gasOcrDecimalTitleRow = gasOcrDecimalTitleRow;
    this.gasReadIndexTextView1 = gasReadIndexTextView1;
    this.gasTableLayout = gasTableLayout;
    this.gasTableRow1 = gasTableRow1;
    this.gasTableRow14 = gasTableRow14;
    this.gasTableRow141 = gasTableRow141;
    this.gasTableRow15 = gasTableRow15;
    this.gasTableRow151 = gasTableRow151;
    this.gasTableRow16 = gasTableRow16;
    this.gasTableRow161 = gasTableRow161;
    this.gasTableRow2 = gasTableRow2;
    this.gasTableRow3 = gasTableRow3;
    this.gasTableRow4 = gasTableRow4;
    this.gasTableRow44 = gasTableRow44;
    this.gasTableRow5 = gasTableRow5;
    this.gasTableRow55 = gasTableRow55;
    this.gasTableRow6 = gasTableRow6;
    this.gasTableRow61 = gasTableRow61;
    this.gasTableRow7 = gasTableRow7;
    this.gasTableRow71 = gasTableRow71;
    this.gasTableRow8 = gasTableRow8;
    this.gasTableRow9 = gasTableRow9;
    this.gasTypeIcon4AddHouseholdDetailView = gasTypeIcon4AddHouseholdDetailView;
    this.hideMoreElectricity4AddHouseholdLinkText = hideMoreElectricity4AddHouseholdLinkText;
    this.hideMoreGas4AddHouseholdLinkText = hideMoreGas4AddHouseholdLinkText;
    this.hideMoreHouseholdInfo4AddHouseholdLinkText = hideMoreHouseholdInfo4AddHouseholdLinkText;
    this.hideMoreWater4AddHouseholdLinkText = hideMoreWater4AddHouseholdLinkText;
    this.householdAddScrollView = householdAddScrollView;
    this.householdAddressText = householdAddressText;
    this.householdAreaText = householdAreaText;
    this.householdBalancesText = householdBalancesText;
    this.householdDetail4AddCardView = householdDetail4AddCardView;
    this.householdDetailTableLayout = householdDetailTableLayout;
    this.householdName4AddTextView = householdName4AddTextView;
    this.householdNameEditText = householdNameEditText;
    this.householdNumberEditText = householdNumberEditText;
    this.householdPhoneText = householdPhoneText;
    this.meterBindQrcodeClearButton1 = meterBindQrcodeClearButton1;
    this.meterBindQrcodeClearButton2 = meterBindQrcodeClearButton2;
    this.meterBindQrcodeClearButton3 = meterBindQrcodeClearButton3;
    this.meterBindQrcodeEditText1 = meterBindQrcodeEditText1;
    this.meterBindQrcodeEditText2 = meterBindQrcodeEditText2;
    this.meterBindQrcodeEditText3 = meterBindQrcodeEditText3;
    this.meterBindQrcodeScanTextButton1 = meterBindQrcodeScanTextButton1;
    this.meterBindQrcodeScanTextButton2 = meterBindQrcodeScanTextButton2;
    this.meterBindQrcodeScanTextButton3 = meterBindQrcodeScanTextButton3;
    this.meterCharge4PrepareCheckBox1 = meterCharge4PrepareCheckBox1;
    this.meterCharge4PrepareCheckBox2 = meterCharge4PrepareCheckBox2;
    this.meterCharge4PrepareCheckBox3 = meterCharge4PrepareCheckBox3;
    this.meterConfigLayout4HouseholdAdd = meterConfigLayout4HouseholdAdd;
    this.meterLocationText1 = meterLocationText1;
    this.meterLocationText2 = meterLocationText2;
    this.meterLocationText3 = meterLocationText3;
    this.meterLossRatioText1 = meterLossRatioText1;
    this.meterLossRatioText2 = meterLossRatioText2;
    this.meterLossRatioText3 = meterLossRatioText3;
    this.meterPrepareAmountText1 = meterPrepareAmountText1;
    this.meterPrepareAmountText2 = meterPrepareAmountText2;
    this.meterPrepareAmountText3 = meterPrepareAmountText3;
    this.meterPrepareMoneyText1 = meterPrepareMoneyText1;
    this.meterPrepareMoneyText2 = meterPrepareMoneyText2;
    this.meterPrepareMoneyText3 = meterPrepareMoneyText3;
    this.meterValueText1 = meterValueText1;
    this.meterValueText2 = meterValueText2;
    this.meterValueText3 = meterValueText3;
    this.moreHouseholdInfoTableRow1 = moreHouseholdInfoTableRow1;
    this.moreHouseholdInfoTableRow2 = moreHouseholdInfoTableRow2;
    this.moreHouseholdInfoTableRow3 = moreHouseholdInfoTableRow3;
    this.moreHouseholdInfoTableRow4 = moreHouseholdInfoTableRow4;
    this.moreHouseholdInfoTableRow5 = moreHouseholdInfoTableRow5;
    this.moreHouseholdInfoTableRow6 = moreHouseholdInfoTableRow6;
    this.moreHouseholdInfoTableRow7 = moreHouseholdInfoTableRow7;
    this.moreHouseholdInfoTableRow8 = moreHouseholdInfoTableRow8;
    this.openElectricityAddHouseholdLinkText = openElectricityAddHouseholdLinkText;
    this.openGasAddHouseholdLinkText = openGasAddHouseholdLinkText;
    this.openWater4AddHouseholdLinkText = openWater4AddHouseholdLinkText;
    this.operateTableLayout = operateTableLayout;
    this.quitHouseholdAddButton = quitHouseholdAddButton;
    this.saveNewHouseholdButton = saveNewHouseholdButton;
    this.showMoreElectricity4AddHouseholdLinkText = showMoreElectricity4AddHouseholdLinkText;
    this.showMoreGas4AddHouseholdLinkText = showMoreGas4AddHouseholdLinkText;
    this.showMoreHouseholdInfo4AddHouseholdLinkText = showMoreHouseholdInfo4AddHouseholdLinkText;
    this.showMoreWater4AddHouseholdLinkText = showMoreWater4AddHouseholdLinkText;
    this.spaceDescEditText4HouseholdAdd = spaceDescEditText4HouseholdAdd;
    this.spaceDescRow4HouseholdAdd = spaceDescRow4HouseholdAdd;
    this.spaceDetail4AddCardView = spaceDetail4AddCardView;
    this.spaceDetail4AddHouseholdTextView = spaceDetail4AddHouseholdTextView;
    this.spaceSelectTextButton4HouseholdAdd = spaceSelectTextButton4HouseholdAdd;
    this.spaceTitleRow4HouseholdAdd = spaceTitleRow4HouseholdAdd;
    this.toTakePhotoButton = toTakePhotoButton;
    this.waterDetail4AddCardView = waterDetail4AddCardView;
    this.waterOcrDecimalRow = waterOcrDecimalRow;
    this.waterOcrDecimalSpinner4HouseholdAdd = waterOcrDecimalSpinner4HouseholdAdd;
    this.waterOcrDecimalTitleRow = waterOcrDecimalTitleRow;
    this.waterReadIndexTextView1 = waterReadIndexTextView1;
    this.waterTableLayout = waterTableLayout;
    this.waterTableRow1 = waterTableRow1;
    this.waterTableRow11 = waterTableRow11;
    this.waterTableRow111 = waterTableRow111;
    this.waterTableRow12 = waterTableRow12;
    this.waterTableRow121 = waterTableRow121;
    this.waterTableRow13 = waterTableRow13;
    this.waterTableRow131 = waterTableRow131;
    this.waterTableRow14 = waterTableRow14;
    this.waterTableRow141 = waterTableRow141;
    this.waterTableRow15 = waterTableRow15;
    this.waterTableRow151 = waterTableRow151;
    this.waterTableRow16 = waterTableRow16;
    this.waterTableRow161 = waterTableRow161;
    this.waterTableRow2 = waterTableRow2;
    this.waterTableRow3 = waterTableRow3;
    this.waterTableRow4 = waterTableRow4;
    this.waterTableRow44 = waterTableRow44;
    this.waterTableRow5 = waterTableRow5;
    this.waterTableRow55 = waterTableRow55;
    this.waterTableRow6 = waterTableRow6;
    this.waterTableRow61 = waterTableRow61;
    this.waterTableRow7 = waterTableRow7;
    this.waterTableRow71 = waterTableRow71;
    this.waterTableRow8 = waterTableRow8;
    this.waterTableRow9 = waterTableRow9;
    this.waterTypeIcon4AddHouseholdDetailView = waterTypeIcon4AddHouseholdDetailView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout through a covariant override, so
   * callers get layout-specific methods without a cast. It returns the same root on every call:
   * the view bind was given, which is the top of the inflated tree when the binding came from
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, LayoutInflater
   * has no container from which to build LayoutParams for the root, so the layout_ attributes on
   * the root element are dropped until the root is added to a container, for example by
   * setContentView.
   */
  @NonNull
  public static ActivityHouseholdAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the root should take its LayoutParams from a given container.
   * attachToParent decides only whether the root is also added to that container afterwards.
   */
  @NonNull
  public static ActivityHouseholdAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater returns the parent rather than the inflated root, and bind would then search
    // the parent and cast it to ConstraintLayout. Passing parent still lets the inflater build
    // LayoutParams for the root from the parent's type.
    View root = inflater.inflate(R.layout.activity_household_add, parent, false);
    // When attachToParent is true, parent must be non-null. A null parent reaches addView and
    // throws NullPointerException after inflation has already happened.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the LayoutParams set during
      // inflation. It runs before bind, so if bind then throws for a missing id, the root stays
      // attached to the parent.
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same id checks apply whether the root was just
    // inflated or supplied by the caller.
    return bind(root);
  }

  /**
   * Requires a root whose descendants include every id looked up below, each with a compatible
   * type, and whose own type is ConstraintLayout. Calling bind twice on the same root yields two
   * bindings that reference the same view objects; neither one owns them exclusively.
   */
  @NonNull
  public static ActivityHouseholdAddBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id whose lookup just
    // failed. The code after the block turns that id into a name.
    int id;
    // A labeled block, not a loop: break missingId jumps straight past the return, so reaching the
    // end of the block can only mean a lookup returned null. Each typed local is declared inside
    // the block, so none of them is visible on the failure path.
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first miss. Example: if both
      // gasTableRow9 and waterTableRow9 are absent, the gas lookup runs first and leaves the
      // block, so the exception names gasTableRow9 and the water row is never checked.
      id = R.id.addHouseholdTopLayout;
      // findChildViewById walks the root's direct children in order and returns the first match
      // from each child's own findViewById. If two views share an id, the one under the earlier
      // child wins. The generic result is cast to the local's declared type at the assignment, so
      // a view of the wrong class throws ClassCastException on that line.
      ConstraintLayout addHouseholdTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (addHouseholdTopLayout == null) {
        break missingId;
      }

      // Every later lookup repeats the same three steps: set id, search, test for null. id is
      // assigned before the search so that a miss leaves the right id behind for the error
      // message; with those two lines reversed, the message would name the previous id instead.
      id = R.id.bindDevice4AddHouseholdLinkText;
      TextView bindDevice4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.cleanBindDevice4AddHouseholdLinkText;
      TextView cleanBindDevice4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (cleanBindDevice4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.closeElectricityAddHouseholdLinkText;
      TextView closeElectricityAddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (closeElectricityAddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.closeGasAddHouseholdLinkText;
      TextView closeGasAddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (closeGasAddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.closeWater4AddHouseholdLinkText;
      TextView closeWater4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (closeWater4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.cycleMonthValueText1;
      EditText cycleMonthValueText1 = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonthValueText1 == null) {
        break missingId;
      }

      id = R.id.cycleMonthValueText2;
      EditText cycleMonthValueText2 = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonthValueText2 == null) {
        break missingId;
      }

      id = R.id.cycleMonthValueText3;
      EditText cycleMonthValueText3 = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonthValueText3 == null) {
        break missingId;
      }

      id = R.id.deviceImei4HouseholdAddTextView;
      TextView deviceImei4HouseholdAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImei4HouseholdAddTextView == null) {
        break missingId;
      }

      id = R.id.deviceModelName4HouseholdAddTextView;
      TextView deviceModelName4HouseholdAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelName4HouseholdAddTextView == null) {
        break missingId;
      }

      id = R.id.deviceSn4HouseholdAddTextView;
      TextView deviceSn4HouseholdAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn4HouseholdAddTextView == null) {
        break missingId;
      }

      // bind searches the tree once per field, so its cost grows with the number of fields times
      // the size of the tree. The search happens once, at bind time; after that, every access is a
      // field read.
      id = R.id.electricityDetail4AddCardView;
      MaterialCardView electricityDetail4AddCardView = ViewBindings.findChildViewById(rootView, id);
      if (electricityDetail4AddCardView == null) {
        break missingId;
      }

      id = R.id.electricityOcrDecimalRow;
      TableRow electricityOcrDecimalRow = ViewBindings.findChildViewById(rootView, id);
      if (electricityOcrDecimalRow == null) {
        break missingId;
      }

      // Spinner is the platform widget. AppCompatSpinner extends it, so it also passes this cast.
      id = R.id.electricityOcrDecimalSpinner4HouseholdAdd;
      Spinner electricityOcrDecimalSpinner4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (electricityOcrDecimalSpinner4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.electricityOcrDecimalTitleRow;
      TableRow electricityOcrDecimalTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (electricityOcrDecimalTitleRow == null) {
        break missingId;
      }

      // The local is an EditText, so a plain TextView under this id would fail the cast, even
      // though the id name ends in TextView1.
      id = R.id.electricityReadIndexTextView1;
      EditText electricityReadIndexTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (electricityReadIndexTextView1 == null) {
        break missingId;
      }

      id = R.id.electricityTableLayout;
      TableLayout electricityTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableLayout == null) {
        break missingId;
      }

      id = R.id.electricityTableRow1;
      TableRow electricityTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow1 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow14;
      TableRow electricityTableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow14 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow141;
      TableRow electricityTableRow141 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow141 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow15;
      TableRow electricityTableRow15 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow15 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow151;
      TableRow electricityTableRow151 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow151 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow16;
      TableRow electricityTableRow16 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow16 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow161;
      TableRow electricityTableRow161 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow161 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow2;
      TableRow electricityTableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow2 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow3;
      TableRow electricityTableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow3 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow4;
      TableRow electricityTableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow4 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow44;
      TableRow electricityTableRow44 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow44 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow5;
      TableRow electricityTableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow5 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow55;
      TableRow electricityTableRow55 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow55 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow6;
      TableRow electricityTableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow6 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow61;
      TableRow electricityTableRow61 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow61 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow7;
      TableRow electricityTableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow7 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow71;
      TableRow electricityTableRow71 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow71 == null) {
        break missingId;
      }

      id = R.id.electricityTableRow8;
      TableRow electricityTableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow8 == null) {
        break missingId;
      }

      // In alphabetical order 9 sorts after 8 and after every two- and three-digit suffix, so this
      // is the last electricity row looked up.
      id = R.id.electricityTableRow9;
      TableRow electricityTableRow9 = ViewBindings.findChildViewById(rootView, id);
      if (electricityTableRow9 == null) {
        break missingId;
      }

      id = R.id.electricityTypeIcon4AddHouseholdDetailView;
      ImageView electricityTypeIcon4AddHouseholdDetailView = ViewBindings.findChildViewById(rootView, id);
      if (electricityTypeIcon4AddHouseholdDetailView == null) {
        break missingId;
      }

      // The gas block runs after the electricity block in the same order and with the same types.
      // If a whole section is absent, the first id reported for it is its card, because the names
      // ending in Detail4AddCardView sort first within each section; electricityDetail4AddCardView
      // and waterDetail4AddCardView work the same way.
      id = R.id.gasDetail4AddCardView;
      MaterialCardView gasDetail4AddCardView = ViewBindings.findChildViewById(rootView, id);
      if (gasDetail4AddCardView == null) {
        break missingId;
      }

      id = R.id.gasOcrDecimalRow;
      TableRow gasOcrDecimalRow = ViewBindings.findChildViewById(rootView, id);
      if (gasOcrDecimalRow == null) {
        break missingId;
      }

      id = R.id.gasOcrDecimalSpinner4HouseholdAdd;
      Spinner gasOcrDecimalSpinner4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (gasOcrDecimalSpinner4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.gasOcrDecimalTitleRow;
      TableRow gasOcrDecimalTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (gasOcrDecimalTitleRow == null) {
        break missingId;
      }

      id = R.id.gasReadIndexTextView1;
      EditText gasReadIndexTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (gasReadIndexTextView1 == null) {
        break missingId;
      }

      id = R.id.gasTableLayout;
      TableLayout gasTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasTableLayout == null) {
        break missingId;
      }

      id = R.id.gasTableRow1;
      TableRow gasTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow1 == null) {
        break missingId;
      }

      id = R.id.gasTableRow14;
      TableRow gasTableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow14 == null) {
        break missingId;
      }

      id = R.id.gasTableRow141;
      TableRow gasTableRow141 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow141 == null) {
        break missingId;
      }

      id = R.id.gasTableRow15;
      TableRow gasTableRow15 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow15 == null) {
        break missingId;
      }

      id = R.id.gasTableRow151;
      TableRow gasTableRow151 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow151 == null) {
        break missingId;
      }

      id = R.id.gasTableRow16;
      TableRow gasTableRow16 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow16 == null) {
        break missingId;
      }

      id = R.id.gasTableRow161;
      TableRow gasTableRow161 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow161 == null) {
        break missingId;
      }

      id = R.id.gasTableRow2;
      TableRow gasTableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow2 == null) {
        break missingId;
      }

      id = R.id.gasTableRow3;
      TableRow gasTableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow3 == null) {
        break missingId;
      }

      id = R.id.gasTableRow4;
      TableRow gasTableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow4 == null) {
        break missingId;
      }

      id = R.id.gasTableRow44;
      TableRow gasTableRow44 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow44 == null) {
        break missingId;
      }

      id = R.id.gasTableRow5;
      TableRow gasTableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow5 == null) {
        break missingId;
      }

      id = R.id.gasTableRow55;
      TableRow gasTableRow55 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow55 == null) {
        break missingId;
      }

      id = R.id.gasTableRow6;
      TableRow gasTableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow6 == null) {
        break missingId;
      }

      id = R.id.gasTableRow61;
      TableRow gasTableRow61 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow61 == null) {
        break missingId;
      }

      id = R.id.gasTableRow7;
      TableRow gasTableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow7 == null) {
        break missingId;
      }

      id = R.id.gasTableRow71;
      TableRow gasTableRow71 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow71 == null) {
        break missingId;
      }

      id = R.id.gasTableRow8;
      TableRow gasTableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow8 == null) {
        break missingId;
      }

      id = R.id.gasTableRow9;
      TableRow gasTableRow9 = ViewBindings.findChildViewById(rootView, id);
      if (gasTableRow9 == null) {
        break missingId;
      }

      id = R.id.gasTypeIcon4AddHouseholdDetailView;
      ImageView gasTypeIcon4AddHouseholdDetailView = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeIcon4AddHouseholdDetailView == null) {
        break missingId;
      }

      // The hide-more ids sort between the gas block and the household block, because hide falls
      // between gas and household alphabetically. Lookup order follows the names, not the position
      // of the views on screen.
      id = R.id.hideMoreElectricity4AddHouseholdLinkText;
      TextView hideMoreElectricity4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (hideMoreElectricity4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.hideMoreGas4AddHouseholdLinkText;
      TextView hideMoreGas4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (hideMoreGas4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.hideMoreHouseholdInfo4AddHouseholdLinkText;
      TextView hideMoreHouseholdInfo4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (hideMoreHouseholdInfo4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.hideMoreWater4AddHouseholdLinkText;
      TextView hideMoreWater4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (hideMoreWater4AddHouseholdLinkText == null) {
        break missingId;
      }

      // Containers and their children are checked in name order, not nesting order. When a
      // container is absent together with its children, the id reported may be a child that sorts
      // earlier rather than the container itself.
      id = R.id.householdAddScrollView;
      ScrollView householdAddScrollView = ViewBindings.findChildViewById(rootView, id);
      if (householdAddScrollView == null) {
        break missingId;
      }

      id = R.id.householdAddressText;
      EditText householdAddressText = ViewBindings.findChildViewById(rootView, id);
      if (householdAddressText == null) {
        break missingId;
      }

      id = R.id.householdAreaText;
      EditText householdAreaText = ViewBindings.findChildViewById(rootView, id);
      if (householdAreaText == null) {
        break missingId;
      }

      id = R.id.householdBalancesText;
      EditText householdBalancesText = ViewBindings.findChildViewById(rootView, id);
      if (householdBalancesText == null) {
        break missingId;
      }

      id = R.id.householdDetail4AddCardView;
      MaterialCardView householdDetail4AddCardView = ViewBindings.findChildViewById(rootView, id);
      if (householdDetail4AddCardView == null) {
        break missingId;
      }

      id = R.id.householdDetailTableLayout;
      TableLayout householdDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.householdName4AddTextView;
      TextView householdName4AddTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdName4AddTextView == null) {
        break missingId;
      }

      id = R.id.householdNameEditText;
      EditText householdNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (householdNameEditText == null) {
        break missingId;
      }

      id = R.id.householdNumberEditText;
      EditText householdNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (householdNumberEditText == null) {
        break missingId;
      }

      id = R.id.householdPhoneText;
      EditText householdPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (householdPhoneText == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeClearButton1;
      ImageButton meterBindQrcodeClearButton1 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeClearButton1 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeClearButton2;
      ImageButton meterBindQrcodeClearButton2 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeClearButton2 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeClearButton3;
      ImageButton meterBindQrcodeClearButton3 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeClearButton3 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeEditText1;
      EditText meterBindQrcodeEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeEditText1 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeEditText2;
      EditText meterBindQrcodeEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeEditText2 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeEditText3;
      EditText meterBindQrcodeEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeEditText3 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeScanTextButton1;
      TextView meterBindQrcodeScanTextButton1 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeScanTextButton1 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeScanTextButton2;
      TextView meterBindQrcodeScanTextButton2 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeScanTextButton2 == null) {
        break missingId;
      }

      id = R.id.meterBindQrcodeScanTextButton3;
      TextView meterBindQrcodeScanTextButton3 = ViewBindings.findChildViewById(rootView, id);
      if (meterBindQrcodeScanTextButton3 == null) {
        break missingId;
      }

      // CheckBox is the platform class. AppCompatCheckBox and MaterialCheckBox extend it, so both
      // pass this cast.
      id = R.id.meterCharge4PrepareCheckBox1;
      CheckBox meterCharge4PrepareCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (meterCharge4PrepareCheckBox1 == null) {
        break missingId;
      }

      id = R.id.meterCharge4PrepareCheckBox2;
      CheckBox meterCharge4PrepareCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (meterCharge4PrepareCheckBox2 == null) {
        break missingId;
      }

      id = R.id.meterCharge4PrepareCheckBox3;
      CheckBox meterCharge4PrepareCheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (meterCharge4PrepareCheckBox3 == null) {
        break missingId;
      }

      id = R.id.meterConfigLayout4HouseholdAdd;
      ConstraintLayout meterConfigLayout4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (meterConfigLayout4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.meterLocationText1;
      EditText meterLocationText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterLocationText1 == null) {
        break missingId;
      }

      id = R.id.meterLocationText2;
      EditText meterLocationText2 = ViewBindings.findChildViewById(rootView, id);
      if (meterLocationText2 == null) {
        break missingId;
      }

      id = R.id.meterLocationText3;
      EditText meterLocationText3 = ViewBindings.findChildViewById(rootView, id);
      if (meterLocationText3 == null) {
        break missingId;
      }

      id = R.id.meterLossRatioText1;
      EditText meterLossRatioText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterLossRatioText1 == null) {
        break missingId;
      }

      id = R.id.meterLossRatioText2;
      EditText meterLossRatioText2 = ViewBindings.findChildViewById(rootView, id);
      if (meterLossRatioText2 == null) {
        break missingId;
      }

      id = R.id.meterLossRatioText3;
      EditText meterLossRatioText3 = ViewBindings.findChildViewById(rootView, id);
      if (meterLossRatioText3 == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountText1;
      EditText meterPrepareAmountText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountText1 == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountText2;
      EditText meterPrepareAmountText2 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountText2 == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountText3;
      EditText meterPrepareAmountText3 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountText3 == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyText1;
      EditText meterPrepareMoneyText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyText1 == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyText2;
      EditText meterPrepareMoneyText2 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyText2 == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyText3;
      EditText meterPrepareMoneyText3 = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyText3 == null) {
        break missingId;
      }

      id = R.id.meterValueText1;
      EditText meterValueText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterValueText1 == null) {
        break missingId;
      }

      id = R.id.meterValueText2;
      EditText meterValueText2 = ViewBindings.findChildViewById(rootView, id);
      if (meterValueText2 == null) {
        break missingId;
      }

      id = R.id.meterValueText3;
      EditText meterValueText3 = ViewBindings.findChildViewById(rootView, id);
      if (meterValueText3 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow1;
      TableRow moreHouseholdInfoTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow1 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow2;
      TableRow moreHouseholdInfoTableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow2 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow3;
      TableRow moreHouseholdInfoTableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow3 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow4;
      TableRow moreHouseholdInfoTableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow4 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow5;
      TableRow moreHouseholdInfoTableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow5 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow6;
      TableRow moreHouseholdInfoTableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow6 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow7;
      TableRow moreHouseholdInfoTableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow7 == null) {
        break missingId;
      }

      id = R.id.moreHouseholdInfoTableRow8;
      TableRow moreHouseholdInfoTableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (moreHouseholdInfoTableRow8 == null) {
        break missingId;
      }

      id = R.id.openElectricityAddHouseholdLinkText;
      TextView openElectricityAddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (openElectricityAddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.openGasAddHouseholdLinkText;
      TextView openGasAddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (openGasAddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.openWater4AddHouseholdLinkText;
      TextView openWater4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (openWater4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.operateTableLayout;
      TableLayout operateTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateTableLayout == null) {
        break missingId;
      }

      id = R.id.quitHouseholdAddButton;
      ImageButton quitHouseholdAddButton = ViewBindings.findChildViewById(rootView, id);
      if (quitHouseholdAddButton == null) {
        break missingId;
      }

      // A Button local. saveNewHouseholdButton and toTakePhotoButton are the only Button lookups,
      // and both are checked only for presence and type, not for enabled state.
      id = R.id.saveNewHouseholdButton;
      Button saveNewHouseholdButton = ViewBindings.findChildViewById(rootView, id);
      if (saveNewHouseholdButton == null) {
        break missingId;
      }

      id = R.id.showMoreElectricity4AddHouseholdLinkText;
      TextView showMoreElectricity4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreElectricity4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.showMoreGas4AddHouseholdLinkText;
      TextView showMoreGas4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreGas4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.showMoreHouseholdInfo4AddHouseholdLinkText;
      TextView showMoreHouseholdInfo4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreHouseholdInfo4AddHouseholdLinkText == null) {
        break missingId;
      }

      id = R.id.showMoreWater4AddHouseholdLinkText;
      TextView showMoreWater4AddHouseholdLinkText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreWater4AddHouseholdLinkText == null) {
        break missingId;
      }

      // The space ids come after the show-more ids, since space sorts after show.
      // toTakePhotoButton, starting with t, falls between the space block and the water block.
      id = R.id.spaceDescEditText4HouseholdAdd;
      EditText spaceDescEditText4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescEditText4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.spaceDescRow4HouseholdAdd;
      TableRow spaceDescRow4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescRow4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.spaceDetail4AddCardView;
      MaterialCardView spaceDetail4AddCardView = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetail4AddCardView == null) {
        break missingId;
      }

      id = R.id.spaceDetail4AddHouseholdTextView;
      TextView spaceDetail4AddHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetail4AddHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.spaceSelectTextButton4HouseholdAdd;
      TextView spaceSelectTextButton4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceSelectTextButton4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.spaceTitleRow4HouseholdAdd;
      TableRow spaceTitleRow4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleRow4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.toTakePhotoButton;
      Button toTakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (toTakePhotoButton == null) {
        break missingId;
      }

      // Water comes last alphabetically, so its lookups run only after every other id has been
      // found. A problem with any earlier id hides all water problems until that earlier id is
      // present.
      id = R.id.waterDetail4AddCardView;
      MaterialCardView waterDetail4AddCardView = ViewBindings.findChildViewById(rootView, id);
      if (waterDetail4AddCardView == null) {
        break missingId;
      }

      id = R.id.waterOcrDecimalRow;
      TableRow waterOcrDecimalRow = ViewBindings.findChildViewById(rootView, id);
      if (waterOcrDecimalRow == null) {
        break missingId;
      }

      id = R.id.waterOcrDecimalSpinner4HouseholdAdd;
      Spinner waterOcrDecimalSpinner4HouseholdAdd = ViewBindings.findChildViewById(rootView, id);
      if (waterOcrDecimalSpinner4HouseholdAdd == null) {
        break missingId;
      }

      id = R.id.waterOcrDecimalTitleRow;
      TableRow waterOcrDecimalTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (waterOcrDecimalTitleRow == null) {
        break missingId;
      }

      id = R.id.waterReadIndexTextView1;
      EditText waterReadIndexTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (waterReadIndexTextView1 == null) {
        break missingId;
      }

      id = R.id.waterTableLayout;
      TableLayout waterTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterTableLayout == null) {
        break missingId;
      }

      // The water block has six lookups that the other sections lack. In alphabetical order, 11,
      // 111, 12, 121, 13 and 131 fall between waterTableRow1 and waterTableRow14, so a missing
      // waterTableRow12 is reported before a missing waterTableRow2.
      id = R.id.waterTableRow1;
      TableRow waterTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow1 == null) {
        break missingId;
      }

      id = R.id.waterTableRow11;
      TableRow waterTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow11 == null) {
        break missingId;
      }

      id = R.id.waterTableRow111;
      TableRow waterTableRow111 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow111 == null) {
        break missingId;
      }

      id = R.id.waterTableRow12;
      TableRow waterTableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow12 == null) {
        break missingId;
      }

      id = R.id.waterTableRow121;
      TableRow waterTableRow121 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow121 == null) {
        break missingId;
      }

      id = R.id.waterTableRow13;
      TableRow waterTableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow13 == null) {
        break missingId;
      }

      id = R.id.waterTableRow131;
      TableRow waterTableRow131 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow131 == null) {
        break missingId;
      }

      id = R.id.waterTableRow14;
      TableRow waterTableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow14 == null) {
        break missingId;
      }

      id = R.id.waterTableRow141;
      TableRow waterTableRow141 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow141 == null) {
        break missingId;
      }

      id = R.id.waterTableRow15;
      TableRow waterTableRow15 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow15 == null) {
        break missingId;
      }

      id = R.id.waterTableRow151;
      TableRow waterTableRow151 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow151 == null) {
        break missingId;
      }

      id = R.id.waterTableRow16;
      TableRow waterTableRow16 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow16 == null) {
        break missingId;
      }

      id = R.id.waterTableRow161;
      TableRow waterTableRow161 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow161 == null) {
        break missingId;
      }

      id = R.id.waterTableRow2;
      TableRow waterTableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow2 == null) {
        break missingId;
      }

      id = R.id.waterTableRow3;
      TableRow waterTableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow3 == null) {
        break missingId;
      }

      id = R.id.waterTableRow4;
      TableRow waterTableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow4 == null) {
        break missingId;
      }

      id = R.id.waterTableRow44;
      TableRow waterTableRow44 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow44 == null) {
        break missingId;
      }

      id = R.id.waterTableRow5;
      TableRow waterTableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow5 == null) {
        break missingId;
      }

      id = R.id.waterTableRow55;
      TableRow waterTableRow55 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow55 == null) {
        break missingId;
      }

      id = R.id.waterTableRow6;
      TableRow waterTableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow6 == null) {
        break missingId;
      }

      id = R.id.waterTableRow61;
      TableRow waterTableRow61 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow61 == null) {
        break missingId;
      }

      id = R.id.waterTableRow7;
      TableRow waterTableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow7 == null) {
        break missingId;
      }

      id = R.id.waterTableRow71;
      TableRow waterTableRow71 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow71 == null) {
        break missingId;
      }

      id = R.id.waterTableRow8;
      TableRow waterTableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow8 == null) {
        break missingId;
      }

      id = R.id.waterTableRow9;
      TableRow waterTableRow9 = ViewBindings.findChildViewById(rootView, id);
      if (waterTableRow9 == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every local is non-null and has its declared type.
      id = R.id.waterTypeIcon4AddHouseholdDetailView;
      ImageView waterTypeIcon4AddHouseholdDetailView = ViewBindings.findChildViewById(rootView, id);
      if (waterTypeIcon4AddHouseholdDetailView == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has passed. A root that is not a
      // ConstraintLayout throws ClassCastException at this point instead of the missing-id
      // exception, and only when every id is present. Arguments must follow the constructor's
      // parameter order; two TableRow arguments swapped here would compile and bind each field to
      // the other's view.
      return new ActivityHouseholdAddBinding((ConstraintLayout) rootView, addHouseholdTopLayout,
          bindDevice4AddHouseholdLinkText, cleanBindDevice4AddHouseholdLinkText,
          closeElectricityAddHouseholdLinkText, closeGasAddHouseholdLinkText,
          closeWater4AddHouseholdLinkText, cycleMonthValueText1, cycleMonthValueText2,
          cycleMonthValueText3, deviceImei4HouseholdAddTextView, deviceModelName4HouseholdAddTextView,
          deviceSn4HouseholdAddTextView, electricityDetail4AddCardView, electricityOcrDecimalRow,
          electricityOcrDecimalSpinner4HouseholdAdd, electricityOcrDecimalTitleRow,
          electricityReadIndexTextView1, electricityTableLayout, electricityTableRow1,
          electricityTableRow14, electricityTableRow141, electricityTableRow15, electricityTableRow151,
          electricityTableRow16, electricityTableRow161, electricityTableRow2, electricityTableRow3,
          electricityTableRow4, electricityTableRow44, electricityTableRow5, electricityTableRow55,
          electricityTableRow6, electricityTableRow61, electricityTableRow7, electricityTableRow71,
          electricityTableRow8, electricityTableRow9, electricityTypeIcon4AddHouseholdDetailView,
          gasDetail4AddCardView, gasOcrDecimalRow, gasOcrDecimalSpinner4HouseholdAdd,
          gasOcrDecimalTitleRow, gasReadIndexTextView1, gasTableLayout, gasTableRow1, gasTableRow14,
          gasTableRow141, gasTableRow15, gasTableRow151, gasTableRow16, gasTableRow161, gasTableRow2,
          gasTableRow3, gasTableRow4, gasTableRow44, gasTableRow5, gasTableRow55, gasTableRow6,
          gasTableRow61, gasTableRow7, gasTableRow71, gasTableRow8, gasTableRow9,
          gasTypeIcon4AddHouseholdDetailView, hideMoreElectricity4AddHouseholdLinkText,
          hideMoreGas4AddHouseholdLinkText, hideMoreHouseholdInfo4AddHouseholdLinkText,
          hideMoreWater4AddHouseholdLinkText, householdAddScrollView, householdAddressText,
          householdAreaText, householdBalancesText, householdDetail4AddCardView,
          householdDetailTableLayout, householdName4AddTextView, householdNameEditText,
          householdNumberEditText, householdPhoneText, meterBindQrcodeClearButton1,
          meterBindQrcodeClearButton2, meterBindQrcodeClearButton3, meterBindQrcodeEditText1,
          meterBindQrcodeEditText2, meterBindQrcodeEditText3, meterBindQrcodeScanTextButton1,
          meterBindQrcodeScanTextButton2, meterBindQrcodeScanTextButton3, meterCharge4PrepareCheckBox1,
          meterCharge4PrepareCheckBox2, meterCharge4PrepareCheckBox3, meterConfigLayout4HouseholdAdd,
          meterLocationText1, meterLocationText2, meterLocationText3, meterLossRatioText1,
          meterLossRatioText2, meterLossRatioText3, meterPrepareAmountText1, meterPrepareAmountText2,
          meterPrepareAmountText3, meterPrepareMoneyText1, meterPrepareMoneyText2, meterPrepareMoneyText3,
          meterValueText1, meterValueText2, meterValueText3, moreHouseholdInfoTableRow1,
          moreHouseholdInfoTableRow2, moreHouseholdInfoTableRow3, moreHouseholdInfoTableRow4,
          moreHouseholdInfoTableRow5, moreHouseholdInfoTableRow6, moreHouseholdInfoTableRow7,
          moreHouseholdInfoTableRow8, openElectricityAddHouseholdLinkText, openGasAddHouseholdLinkText,
          openWater4AddHouseholdLinkText, operateTableLayout, quitHouseholdAddButton,
          saveNewHouseholdButton, showMoreElectricity4AddHouseholdLinkText,
          showMoreGas4AddHouseholdLinkText, showMoreHouseholdInfo4AddHouseholdLinkText,
          showMoreWater4AddHouseholdLinkText, spaceDescEditText4HouseholdAdd,
          spaceDescRow4HouseholdAdd, spaceDetail4AddCardView, spaceDetail4AddHouseholdTextView,
          spaceSelectTextButton4HouseholdAdd, spaceTitleRow4HouseholdAdd, toTakePhotoButton,
          waterDetail4AddCardView, waterOcrDecimalRow, waterOcrDecimalSpinner4HouseholdAdd,
          waterOcrDecimalTitleRow, waterReadIndexTextView1, waterTableLayout, waterTableRow1,
          waterTableRow11, waterTableRow111, waterTableRow12, waterTableRow121, waterTableRow13,
          waterTableRow131, waterTableRow14, waterTableRow141, waterTableRow15, waterTableRow151,
          waterTableRow16, waterTableRow161, waterTableRow2, waterTableRow3, waterTableRow4,
          waterTableRow44, waterTableRow5, waterTableRow55, waterTableRow6, waterTableRow61,
          waterTableRow7, waterTableRow71, waterTableRow8, waterTableRow9,
          waterTypeIcon4AddHouseholdDetailView);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // integer into a package:type/entry string such as <package>:id/gasTableRow9. If the integer
    // matches no resource in the app, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked NullPointerException, so bind and inflate declare no checked
    // exception. The message joins the fixed prefix with the resource name, for example Missing
    // required view with ID: <package>:id/gasTableRow9.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

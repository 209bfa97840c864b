/*
 * Holds typed references to the 42 required child views of the activity_meter_details_change
 * layout, whose root must be a ConstraintLayout, so callers reach buttons, radio buttons, edit
 * texts, table rows and text views without their own id lookups. Both inflate methods inflate that
 * layout and hand the root to bind, which can also be called directly with a root inflated
 * elsewhere. bind resolves every child by id in a fixed order and calls the private constructor
 * only after all of them are found. The first id that cannot be found is reported by name in a
 * NullPointerException, and once built, every field stays final and non-null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

/**
 * Instances come only from bind, since the constructor is private, so every instance has passed
 * the full set of lookups in bind.
 */
public final class ActivityMeterDetailsChangeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a lookup inside rootView's
   * tree. Being final, it always refers to that same view object for the life of the binding.
   */
  @NonNull
  public final MaterialButton cancelMeterChangeButton;

  /**
   * The two RadioButton fields and changeCycleTypeRadioGroup are separate references. bind looks
   * each up by its own id, so neither radio button is reached through the group.
   */
  @NonNull
  public final RadioButton changeCycleTypeCurrentRadio;

  @NonNull
  public final TableRow changeCycleTypeDescRow;

  @NonNull
  public final TextView changeCycleTypeDescText;

  @NonNull
  public final RadioButton changeCycleTypePreviousRadio;

  @NonNull
  public final TableRow changeCycleTypePromptRow;

  @NonNull
  public final TextView changeCycleTypePromptText;

  @NonNull
  public final RadioGroup changeCycleTypeRadioGroup;

  @NonNull
  public final TableRow changeCycleTypeRadioRow;

  @NonNull
  public final TableRow changeFormErrorRow;

  @NonNull
  public final TextView changeFormErrorText;

  @NonNull
  public final TableRow changeImpactRow;

  @NonNull
  public final TextView changeImpactText;

  @NonNull
  public final MaterialButton changeToValueUpdateLink;

  /**
   * The declared type of each field sets the cast applied in bind, so the MaterialButton fields
   * require the layout to hold a MaterialButton, or a subclass, at that id.
   */
  @NonNull
  public final MaterialButton cleanDevice4ChangeMaterButton;

  @NonNull
  public final TableRow cleanDevice4ChangeTableRow;

  @NonNull
  public final ImageButton close2MeterDetailsChangeImgButton;

  @NonNull
  public final TableRow existingChangeInfoRow;

  @NonNull
  public final TextView existingChangeInfoText;

  @NonNull
  public final MaterialButton goMeterCycleReadLink;

  @NonNull
  public final LinearLayout meterDetailsChangeFooter;

  @NonNull
  public final LinearLayout meterDetailsChangeHeader;

  /**
   * meterDetailsChangeScrollView and meterDetailsChangeTableLayout are bound like any leaf view.
   * Code using them reaches these containers and the views within them through separate fields.
   */
  @NonNull
  public final NestedScrollView meterDetailsChangeScrollView;

  @NonNull
  public final TableLayout meterDetailsChangeTableLayout;

  @NonNull
  public final TextView meterDetailsChangeTextView;

  /**
   * The binding stores references to the three EditText widgets, not their text, so reading a
   * field's text always sees the widget's current contents.
   */
  @NonNull
  public final EditText meterDetailsNameEditText;

  @NonNull
  public final TableRow meterImei4ChangeTableRow;

  @NonNull
  public final TextView meterImei4ChangeTextView;

  @NonNull
  public final TableRow meterModel4ChangeTableRow;

  @NonNull
  public final TextView meterModel4ChangeTextView;

  @NonNull
  public final TableRow meterSn4ChangeTableRow;

  @NonNull
  public final TextView meterSn4ChangeTextView;

  @NonNull
  public final EditText newMeterValueEditText;

  @NonNull
  public final TableRow newMeterValueLabelRow;

  @NonNull
  public final TableRow newMeterValueRow;

  @NonNull
  public final EditText oldMeterValueEditText;

  @NonNull
  public final TableRow oldMeterValueLabelRow;

  @NonNull
  public final TableRow oldMeterValueRow;

  @NonNull
  public final MaterialButton saveNewMaterDetailsButton;

  @NonNull
  public final MaterialButton scanDevice4ChangeMaterButton;

  @NonNull
  public final TableRow scanDevice4ChangeTableRow;

  @NonNull
  public final MaterialButton updateMeterValue4ChangeButton;

  /**
   * Takes the root and then the 42 children sorted by name, the same order bind finds them in.
   * Since the parameters share only a few types, swapping two same-typed arguments would still
   * compile, so this order, the field list and the call in bind must be kept in step.
   */
  private ActivityMeterDetailsChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelMeterChangeButton,
      @NonNull RadioButton changeCycleTypeCurrentRadio, @NonNull TableRow changeCycleTypeDescRow,
      @NonNull TextView changeCycleTypeDescText, @NonNull RadioButton changeCycleTypePreviousRadio,
      @NonNull TableRow changeCycleTypePromptRow, @NonNull TextView changeCycleTypePromptText,
      @NonNull RadioGroup changeCycleTypeRadioGroup, @NonNull TableRow changeCycleTypeRadioRow,
      @NonNull TableRow changeFormErrorRow, @NonNull TextView changeFormErrorText,
      @NonNull TableRow changeImpactRow, @NonNull TextView changeImpactText,
      @NonNull MaterialButton changeToValueUpdateLink,
      @NonNull MaterialButton cleanDevice4ChangeMaterButton,
      @NonNull TableRow cleanDevice4ChangeTableRow,
      @NonNull ImageButton close2MeterDetailsChangeImgButton,
      @NonNull TableRow existingChangeInfoRow, @NonNull TextView existingChangeInfoText,
      @NonNull MaterialButton goMeterCycleReadLink, @NonNull LinearLayout meterDetailsChangeFooter,
      @NonNull LinearLayout meterDetailsChangeHeader,
      @NonNull NestedScrollView meterDetailsChangeScrollView,
      @NonNull TableLayout meterDetailsChangeTableLayout,
      @NonNull TextView meterDetailsChangeTextView, @NonNull EditText meterDetailsNameEditText,
      @NonNull TableRow meterImei4ChangeTableRow, @NonNull TextView meterImei4ChangeTextView,
      @NonNull TableRow meterModel4ChangeTableRow, @NonNull TextView meterModel4ChangeTextView,
      @NonNull TableRow meterSn4ChangeTableRow, @NonNull TextView meterSn4ChangeTextView,
      @NonNull EditText newMeterValueEditText, @NonNull TableRow newMeterValueLabelRow,
      @NonNull TableRow newMeterValueRow, @NonNull EditText oldMeterValueEditText,
      @NonNull TableRow oldMeterValueLabelRow, @NonNull TableRow oldMeterValueRow,
      @NonNull MaterialButton saveNewMaterDetailsButton,
      @NonNull MaterialButton scanDevice4ChangeMaterButton,
      @NonNull TableRow scanDevice4ChangeTableRow,
      @NonNull MaterialButton updateMeterValue4ChangeButton) {
    // Only stores references; no view is looked up, checked or changed here, so all validation
    // lives in bind.
    this.rootView = rootView;
    this.cancelMeterChangeButton = cancelMeterChangeButton;
    this.changeCycleTypeCurrentRadio = changeCycleTypeCurrentRadio;
    this.changeCycleTypeDescRow = changeCycleTypeDescRow;
    this.changeCycleTypeDescText = changeCycleTypeDescText;
    this.changeCycleTypePreviousRadio = changeCycleTypePreviousRadio;
    this.changeCycleTypePromptRow = changeCycleTypePromptRow;
    this.changeCycleTypePromptText = changeCycleTypePromptText;
    this.changeCycleTypeRadioGroup = changeCycleTypeRadioGroup;
    this.changeCycleTypeRadioRow = changeCycleTypeRadioRow;
    this.changeFormErrorRow = changeFormErrorRow;
    this.changeFormErrorText = changeFormErrorText;
    this.changeImpactRow = changeImpactRow;
    this.changeImpactText = changeImpactText;
    this.changeToValueUpdateLink = changeToValueUpdateLink;
    this.cleanDevice4ChangeMaterButton = cleanDevice4ChangeMaterButton;
    this.cleanDevice4ChangeTableRow = cleanDevice4ChangeTableRow;
    this.close2MeterDetailsChangeImgButton = close2MeterDetailsChangeImgButton;
    this.existingChangeInfoRow = existingChangeInfoRow;
    this.existingChangeInfoText = existingChangeInfoText;
    this.goMeterCycleReadLink = goMeterCycleReadLink;
    this.meterDetailsChangeFooter = meterDetailsChangeFooter;
    this.meterDetailsChangeHeader = meterDetailsChangeHeader;
    this.meterDetailsChangeScrollView = meterDetailsChangeScrollView;
    this.meterDetailsChangeTableLayout = meterDetailsChangeTableLayout;
    this.meterDetailsChangeTextView = meterDetailsChangeTextView;
    this.meterDetailsNameEditText = meterDetailsNameEditText;
    this.meterImei4ChangeTableRow = meterImei4ChangeTableRow;
    this.meterImei4ChangeTextView = meterImei4ChangeTextView;
    this.meterModel4ChangeTableRow = meterModel4ChangeTableRow;
    this.meterModel4ChangeTextView = meterModel4ChangeTextView;
    this.meterSn4ChangeTableRow = meterSn4ChangeTableRow;
    this.meterSn4ChangeTextView = meterSn4ChangeTextView;
    this.newMeterValueEditText = newMeterValueEditText;
    this.newMeterValueLabelRow = newMeterValueLabelRow;
    this.newMeterValueRow = newMeterValueRow;
    this.oldMeterValueEditText = oldMeterValueEditText;
    this.oldMeterValueLabelRow = oldMeterValueLabelRow;
    this.oldMeterValueRow = oldMeterValueRow;
    this.saveNewMaterDetailsButton = saveNewMaterDetailsButton;
    this.scanDevice4ChangeMaterButton = scanDevice4ChangeMaterButton;
    this.scanDevice4ChangeTableRow = scanDevice4ChangeTableRow;
    this.updateMeterValue4ChangeButton = updateMeterValue4ChangeButton;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, which is the view to display or
   * attach when the binding was inflated without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes have no parent to
   * build layout params from until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMeterDetailsChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterDetailsChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, is used only to build layout params
    // for the root, and attaching, if asked, is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_meter_details_change, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Works on any root, whether inflated here or elsewhere, and either returns a binding with all
   * 42 children set or throws. It never returns a partial binding or null.
   */
  @NonNull
  public static ActivityMeterDetailsChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block is used rather than a loop: every failed lookup breaks out to the shared
    // throw after the block, and only the return at its end leaves by the success path. The label
    // and the string variable below share the name missingId, which Java allows because labels and
    // variables live in separate namespaces.
    missingId: {
      // id is set before each lookup and not reset afterwards, so at a break it still holds the id
      // of the view that was not found. For example, if changeCycleTypeDescRow is missing, the
      // first two lookups succeed, the third breaks with id equal to R.id.changeCycleTypeDescRow,
      // and the message names that id.
      id = R.id.cancelMeterChangeButton;
      // findChildViewById is generic, so the declared type of this local sets the cast. A view of
      // another class at this id throws ClassCastException here instead of returning null.
      MaterialButton cancelMeterChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelMeterChangeButton == null) {
        break missingId;
      }

      // Lookups run in the same name order as the constructor's parameters. That order only
      // decides which missing id is reported when several are absent, since the first null ends
      // the search and later ids are never checked.
      id = R.id.changeCycleTypeCurrentRadio;
      RadioButton changeCycleTypeCurrentRadio = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypeCurrentRadio == null) {
        break missingId;
      }

      id = R.id.changeCycleTypeDescRow;
      TableRow changeCycleTypeDescRow = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypeDescRow == null) {
        break missingId;
      }

      id = R.id.changeCycleTypeDescText;
      TextView changeCycleTypeDescText = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypeDescText == null) {
        break missingId;
      }

      id = R.id.changeCycleTypePreviousRadio;
      RadioButton changeCycleTypePreviousRadio = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypePreviousRadio == null) {
        break missingId;
      }

      id = R.id.changeCycleTypePromptRow;
      TableRow changeCycleTypePromptRow = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypePromptRow == null) {
        break missingId;
      }

      id = R.id.changeCycleTypePromptText;
      TextView changeCycleTypePromptText = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypePromptText == null) {
        break missingId;
      }

      id = R.id.changeCycleTypeRadioGroup;
      RadioGroup changeCycleTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.changeCycleTypeRadioRow;
      TableRow changeCycleTypeRadioRow = ViewBindings.findChildViewById(rootView, id);
      if (changeCycleTypeRadioRow == null) {
        break missingId;
      }

      id = R.id.changeFormErrorRow;
      TableRow changeFormErrorRow = ViewBindings.findChildViewById(rootView, id);
      if (changeFormErrorRow == null) {
        break missingId;
      }

      id = R.id.changeFormErrorText;
      TextView changeFormErrorText = ViewBindings.findChildViewById(rootView, id);
      if (changeFormErrorText == null) {
        break missingId;
      }

      id = R.id.changeImpactRow;
      TableRow changeImpactRow = ViewBindings.findChildViewById(rootView, id);
      if (changeImpactRow == null) {
        break missingId;
      }

      id = R.id.changeImpactText;
      TextView changeImpactText = ViewBindings.findChildViewById(rootView, id);
      if (changeImpactText == null) {
        break missingId;
      }

      id = R.id.changeToValueUpdateLink;
      MaterialButton changeToValueUpdateLink = ViewBindings.findChildViewById(rootView, id);
      if (changeToValueUpdateLink == null) {
        break missingId;
      }

      id = R.id.cleanDevice4ChangeMaterButton;
      MaterialButton cleanDevice4ChangeMaterButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanDevice4ChangeMaterButton == null) {
        break missingId;
      }

      id = R.id.cleanDevice4ChangeTableRow;
      TableRow cleanDevice4ChangeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (cleanDevice4ChangeTableRow == null) {
        break missingId;
      }

      id = R.id.close2MeterDetailsChangeImgButton;
      ImageButton close2MeterDetailsChangeImgButton = ViewBindings.findChildViewById(rootView, id);
      if (close2MeterDetailsChangeImgButton == null) {
        break missingId;
      }

      id = R.id.existingChangeInfoRow;
      TableRow existingChangeInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (existingChangeInfoRow == null) {
        break missingId;
      }

      id = R.id.existingChangeInfoText;
      TextView existingChangeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (existingChangeInfoText == null) {
        break missingId;
      }

      id = R.id.goMeterCycleReadLink;
      MaterialButton goMeterCycleReadLink = ViewBindings.findChildViewById(rootView, id);
      if (goMeterCycleReadLink == null) {
        break missingId;
      }

      id = R.id.meterDetailsChangeFooter;
      LinearLayout meterDetailsChangeFooter = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsChangeFooter == null) {
        break missingId;
      }

      id = R.id.meterDetailsChangeHeader;
      LinearLayout meterDetailsChangeHeader = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsChangeHeader == null) {
        break missingId;
      }

      // Container views such as this scroll view are looked up from rootView like any leaf. Every
      // call here searches from rootView, never from a container found earlier.
      id = R.id.meterDetailsChangeScrollView;
      NestedScrollView meterDetailsChangeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsChangeScrollView == null) {
        break missingId;
      }

      id = R.id.meterDetailsChangeTableLayout;
      TableLayout meterDetailsChangeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsChangeTableLayout == null) {
        break missingId;
      }

      id = R.id.meterDetailsChangeTextView;
      TextView meterDetailsChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsChangeTextView == null) {
        break missingId;
      }

      // meterDetailsNameEditText and the two meter value EditTexts are required like every other
      // view, so a layout that drops any of them fails bind rather than leaving a null field.
      id = R.id.meterDetailsNameEditText;
      EditText meterDetailsNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsNameEditText == null) {
        break missingId;
      }

      id = R.id.meterImei4ChangeTableRow;
      TableRow meterImei4ChangeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (meterImei4ChangeTableRow == null) {
        break missingId;
      }

      id = R.id.meterImei4ChangeTextView;
      TextView meterImei4ChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterImei4ChangeTextView == null) {
        break missingId;
      }

      id = R.id.meterModel4ChangeTableRow;
      TableRow meterModel4ChangeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (meterModel4ChangeTableRow == null) {
        break missingId;
      }

      id = R.id.meterModel4ChangeTextView;
      TextView meterModel4ChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterModel4ChangeTextView == null) {
        break missingId;
      }

      id = R.id.meterSn4ChangeTableRow;
      TableRow meterSn4ChangeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (meterSn4ChangeTableRow == null) {
        break missingId;
      }

      id = R.id.meterSn4ChangeTextView;
      TextView meterSn4ChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterSn4ChangeTextView == null) {
        break missingId;
      }

      id = R.id.newMeterValueEditText;
      EditText newMeterValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (newMeterValueEditText == null) {
        break missingId;
      }

      id = R.id.newMeterValueLabelRow;
      TableRow newMeterValueLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (newMeterValueLabelRow == null) {
        break missingId;
      }

      id = R.id.newMeterValueRow;
      TableRow newMeterValueRow = ViewBindings.findChildViewById(rootView, id);
      if (newMeterValueRow == null) {
        break missingId;
      }

      id = R.id.oldMeterValueEditText;
      EditText oldMeterValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldMeterValueEditText == null) {
        break missingId;
      }

      id = R.id.oldMeterValueLabelRow;
      TableRow oldMeterValueLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (oldMeterValueLabelRow == null) {
        break missingId;
      }

      id = R.id.oldMeterValueRow;
      TableRow oldMeterValueRow = ViewBindings.findChildViewById(rootView, id);
      if (oldMeterValueRow == null) {
        break missingId;
      }

      id = R.id.saveNewMaterDetailsButton;
      MaterialButton saveNewMaterDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveNewMaterDetailsButton == null) {
        break missingId;
      }

      id = R.id.scanDevice4ChangeMaterButton;
      MaterialButton scanDevice4ChangeMaterButton = ViewBindings.findChildViewById(rootView, id);
      if (scanDevice4ChangeMaterButton == null) {
        break missingId;
      }

      id = R.id.scanDevice4ChangeTableRow;
      TableRow scanDevice4ChangeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (scanDevice4ChangeTableRow == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, the block falls through to the constructor call
      // below.
      id = R.id.updateMeterValue4ChangeButton;
      MaterialButton updateMeterValue4ChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMeterValue4ChangeButton == null) {
        break missingId;
      }

      // Reached only when all 42 lookups returned non-null. The root itself is cast, not looked
      // up, so a root other than a ConstraintLayout fails here with ClassCastException after all
      // children were found.
      return new ActivityMeterDetailsChangeBinding((ConstraintLayout) rootView,
          cancelMeterChangeButton, changeCycleTypeCurrentRadio, changeCycleTypeDescRow,
          changeCycleTypeDescText, changeCycleTypePreviousRadio, changeCycleTypePromptRow,
          changeCycleTypePromptText, changeCycleTypeRadioGroup, changeCycleTypeRadioRow,
          changeFormErrorRow, changeFormErrorText, changeImpactRow, changeImpactText,
          changeToValueUpdateLink, cleanDevice4ChangeMaterButton, cleanDevice4ChangeTableRow,
          close2MeterDetailsChangeImgButton, existingChangeInfoRow, existingChangeInfoText,
          goMeterCycleReadLink, meterDetailsChangeFooter, meterDetailsChangeHeader,
          meterDetailsChangeScrollView, meterDetailsChangeTableLayout, meterDetailsChangeTextView,
          meterDetailsNameEditText, meterImei4ChangeTableRow, meterImei4ChangeTextView,
          meterModel4ChangeTableRow, meterModel4ChangeTextView, meterSn4ChangeTableRow,
          meterSn4ChangeTextView, newMeterValueEditText, newMeterValueLabelRow, newMeterValueRow,
          oldMeterValueEditText, oldMeterValueLabelRow, oldMeterValueRow,
          saveNewMaterDetailsButton, scanDevice4ChangeMaterButton, scanDevice4ChangeTableRow,
          updateMeterValue4ChangeButton);
    }
    // getResourceName turns the id left by the break into a full name of the form
    // package:id/entry. For example, it ends in id/changeCycleTypeDescRow, so the message names
    // the view in the layout's terms rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is what callers must catch to handle an incomplete layout; bind throws
    // no other failure for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

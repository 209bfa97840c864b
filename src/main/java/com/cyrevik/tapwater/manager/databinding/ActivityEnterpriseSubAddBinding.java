/*
 * Wraps an inflated activity_enterprise_sub_add layout, whose root must be a LinearLayout, and
 * exposes 31 views found by id as final public fields. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up every required view by id in a fixed order and calls the
 * private constructor only after all lookups succeed. A binding therefore either has every field
 * set or is never created. getRoot hands back the same LinearLayout that bind received, and the
 * fields are set once and never change afterwards.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances can only come from bind, because the constructor is private.
 */
public final class ActivityEnterpriseSubAddBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, kept under the narrower LinearLayout type because bind casts it
   * before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backEnterpriseSubAddButton;

  @NonNull
  public final TextView enterpriseWizardConfigTitleTextView;

  @NonNull
  public final TextView enterpriseWizardModeATextView;

  @NonNull
  public final TextView enterpriseWizardModeBDescTextView;

  @NonNull
  public final TextView enterpriseWizardQuotaTextView;

  @NonNull
  public final TextView enterpriseWizardTitleTextView;

  @NonNull
  public final RadioButton subChargeType2RadioButton;

  @NonNull
  public final RadioButton subChargeType3RadioButton;

  /**
   * The radio group is resolved by its own id, separately from the radio buttons, so the group and
   * each button must all carry ids in the layout or bind fails.
   */
  @NonNull
  public final RadioGroup subChargeTypeRadioGroup;

  /**
   * Like every field here, this LinearLayout is a required lookup; the layout must contain it even
   * if it is never shown.
   */
  @NonNull
  public final LinearLayout subConfigBContainer;

  @NonNull
  public final TextView subDefaultPriceTipTextView;

  @NonNull
  public final CheckBox subElectricMeterCheckBox;

  @NonNull
  public final EditText subElectricPriceEditText;

  @NonNull
  public final LinearLayout subElectricPriceRow;

  @NonNull
  public final EditText subEnterpriseAddressEditText4Sub;

  @NonNull
  public final EditText subEnterpriseNameEditText4Sub;

  @NonNull
  public final Button subEnterpriseSubmitButton;

  @NonNull
  public final CheckBox subGasMeterCheckBox;

  @NonNull
  public final EditText subGasPriceEditText;

  @NonNull
  public final LinearLayout subGasPriceRow;

  @NonNull
  public final TextView subModeADescTextView;

  @NonNull
  public final RadioButton subModeARadioButton;

  @NonNull
  public final LinearLayout subModeARow;

  @NonNull
  public final RadioButton subModeBRadioButton;

  @NonNull
  public final LinearLayout subModeBRow;

  @NonNull
  public final RadioButton subReadCycle1RadioButton;

  @NonNull
  public final RadioButton subReadCycle2RadioButton;

  @NonNull
  public final RadioGroup subReadCycleRadioGroup;

  @NonNull
  public final CheckBox subWaterMeterCheckBox;

  @NonNull
  public final EditText subWaterPriceEditText;

  /**
   * Last field; fields are declared in the same order in which bind looks them up and passes them
   * to the constructor.
   */
  @NonNull
  public final LinearLayout subWaterPriceRow;

  /**
   * Only stores references and does no checking of its own. The arguments must arrive in this
   * exact order: with six RadioButton, seven TextView and five EditText parameters, swapping two
   * of the same type would still compile yet bind the wrong view to a field.
   */
  private ActivityEnterpriseSubAddBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backEnterpriseSubAddButton,
      @NonNull TextView enterpriseWizardConfigTitleTextView,
      @NonNull TextView enterpriseWizardModeATextView,
      @NonNull TextView enterpriseWizardModeBDescTextView,
      @NonNull TextView enterpriseWizardQuotaTextView,
      @NonNull TextView enterpriseWizardTitleTextView,
      @NonNull RadioButton subChargeType2RadioButton,
      @NonNull RadioButton subChargeType3RadioButton,
      @NonNull RadioGroup subChargeTypeRadioGroup,
      @NonNull LinearLayout subConfigBContainer,
      @NonNull TextView subDefaultPriceTipTextView,
      @NonNull CheckBox subElectricMeterCheckBox,
      @NonNull EditText subElectricPriceEditText,
      @NonNull LinearLayout subElectricPriceRow,
      @NonNull EditText subEnterpriseAddressEditText4Sub,
      @NonNull EditText subEnterpriseNameEditText4Sub,
      @NonNull Button subEnterpriseSubmitButton,
      @NonNull CheckBox subGasMeterCheckBox,
      @NonNull EditText subGasPriceEditText,
      @NonNull LinearLayout subGasPriceRow,
      @NonNull TextView subModeADescTextView,
      @NonNull RadioButton subModeARadioButton,
      @NonNull LinearLayout subModeARow,
      @NonNull RadioButton subModeBRadioButton,
      @NonNull LinearLayout subModeBRow,
      @NonNull RadioButton subReadCycle1RadioButton,
      @NonNull RadioButton subReadCycle2RadioButton,
      @NonNull RadioGroup subReadCycleRadioGroup,
      @NonNull CheckBox subWaterMeterCheckBox,
      @NonNull EditText subWaterPriceEditText,
      @NonNull LinearLayout subWaterPriceRow) {
    this.rootView = rootView;
    this.backEnterpriseSubAddButton = backEnterpriseSubAddButton;
    this.enterpriseWizardConfigTitleTextView = enterpriseWizardConfigTitleTextView;
    this.enterpriseWizardModeATextView = enterpriseWizardModeATextView;
    this.enterpriseWizardModeBDescTextView = enterpriseWizardModeBDescTextView;
    this.enterpriseWizardQuotaTextView = enterpriseWizardQuotaTextView;
    this.enterpriseWizardTitleTextView = enterpriseWizardTitleTextView;
    this.subChargeType2RadioButton = subChargeType2RadioButton;
    this.subChargeType3RadioButton = subChargeType3RadioButton;
    this.subChargeTypeRadioGroup = subChargeTypeRadioGroup;
    this.subConfigBContainer = subConfigBContainer;
    this.subDefaultPriceTipTextView = subDefaultPriceTipTextView;
    this.subElectricMeterCheckBox = subElectricMeterCheckBox;
    this.subElectricPriceEditText = subElectricPriceEditText;
    this.subElectricPriceRow = subElectricPriceRow;
    this.subEnterpriseAddressEditText4Sub = subEnterpriseAddressEditText4Sub;
    this.subEnterpriseNameEditText4Sub = subEnterpriseNameEditText4Sub;
    this.subEnterpriseSubmitButton = subEnterpriseSubmitButton;
    this.subGasMeterCheckBox = subGasMeterCheckBox;
    this.subGasPriceEditText = subGasPriceEditText;
    this.subGasPriceRow = subGasPriceRow;
    this.subModeADescTextView = subModeADescTextView;
    this.subModeARadioButton = subModeARadioButton;
    this.subModeARow = subModeARow;
    this.subModeBRadioButton = subModeBRadioButton;
    this.subModeBRow = subModeBRow;
    this.subReadCycle1RadioButton = subReadCycle1RadioButton;
    this.subReadCycle2RadioButton = subReadCycle2RadioButton;
    this.subReadCycleRadioGroup = subReadCycleRadioGroup;
    this.subWaterMeterCheckBox = subWaterMeterCheckBox;
    this.subWaterPriceEditText = subWaterPriceEditText;
    this.subWaterPriceRow = subWaterPriceRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very object bind received, not a copy, so anything done to it affects the views
    // that the fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseSubAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach. The new tree gets no parent-specific
    // LayoutParams and is attached nowhere, so the caller must place getRoot() into a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseSubAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root rather than
    // parent. When parent is non-null it only decides which LayoutParams type the root receives.
    View root = inflater.inflate(R.layout.activity_enterprise_sub_add, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's LinearLayout. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the exception is thrown with root already
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the top LinearLayout of this layout, or a tree with the same ids. A root of
   * another type can pass all 31 lookups and still fail at the cast before construction.
   */
  @NonNull
  public static ActivityEnterpriseSubAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup fails and breaks out of this labelled
    // block it still holds the missing view's id. The lookup order decides which view is reported
    // when several are absent. Example: a layout lacking only subGasPriceRow passes the first 19
    // lookups, then sets id to R.id.subGasPriceRow on the 20th, gets null and leaves the block.
    missingId: {
      id = R.id.backEnterpriseSubAddButton;
      // findChildViewById returns null rather than throwing when nothing matches, which is what
      // every null check below relies on. Its generic return type assigns the result straight to
      // the declared widget type.
      ImageButton backEnterpriseSubAddButton = ViewBindings.findChildViewById(rootView, id);
      if (backEnterpriseSubAddButton == null) {
        break missingId;
      }

      id = R.id.enterpriseWizardConfigTitleTextView;
      TextView enterpriseWizardConfigTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseWizardConfigTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseWizardModeATextView;
      TextView enterpriseWizardModeATextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseWizardModeATextView == null) {
        break missingId;
      }

      id = R.id.enterpriseWizardModeBDescTextView;
      TextView enterpriseWizardModeBDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseWizardModeBDescTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseWizardQuotaTextView;
      TextView enterpriseWizardQuotaTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseWizardQuotaTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseWizardTitleTextView;
      TextView enterpriseWizardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseWizardTitleTextView == null) {
        break missingId;
      }

      id = R.id.subChargeType2RadioButton;
      RadioButton subChargeType2RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (subChargeType2RadioButton == null) {
        break missingId;
      }

      id = R.id.subChargeType3RadioButton;
      RadioButton subChargeType3RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (subChargeType3RadioButton == null) {
        break missingId;
      }

      // Nothing here checks that the charge-type buttons sit inside this group; each view is found
      // only by its own id.
      id = R.id.subChargeTypeRadioGroup;
      RadioGroup subChargeTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (subChargeTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.subConfigBContainer;
      LinearLayout subConfigBContainer = ViewBindings.findChildViewById(rootView, id);
      if (subConfigBContainer == null) {
        break missingId;
      }

      id = R.id.subDefaultPriceTipTextView;
      TextView subDefaultPriceTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (subDefaultPriceTipTextView == null) {
        break missingId;
      }

      id = R.id.subElectricMeterCheckBox;
      CheckBox subElectricMeterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subElectricMeterCheckBox == null) {
        break missingId;
      }

      id = R.id.subElectricPriceEditText;
      EditText subElectricPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (subElectricPriceEditText == null) {
        break missingId;
      }

      id = R.id.subElectricPriceRow;
      LinearLayout subElectricPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (subElectricPriceRow == null) {
        break missingId;
      }

      id = R.id.subEnterpriseAddressEditText4Sub;
      EditText subEnterpriseAddressEditText4Sub = ViewBindings.findChildViewById(rootView, id);
      if (subEnterpriseAddressEditText4Sub == null) {
        break missingId;
      }

      id = R.id.subEnterpriseNameEditText4Sub;
      EditText subEnterpriseNameEditText4Sub = ViewBindings.findChildViewById(rootView, id);
      if (subEnterpriseNameEditText4Sub == null) {
        break missingId;
      }

      id = R.id.subEnterpriseSubmitButton;
      Button subEnterpriseSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (subEnterpriseSubmitButton == null) {
        break missingId;
      }

      id = R.id.subGasMeterCheckBox;
      CheckBox subGasMeterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subGasMeterCheckBox == null) {
        break missingId;
      }

      id = R.id.subGasPriceEditText;
      EditText subGasPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (subGasPriceEditText == null) {
        break missingId;
      }

      id = R.id.subGasPriceRow;
      LinearLayout subGasPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (subGasPriceRow == null) {
        break missingId;
      }

      id = R.id.subModeADescTextView;
      TextView subModeADescTextView = ViewBindings.findChildViewById(rootView, id);
      if (subModeADescTextView == null) {
        break missingId;
      }

      id = R.id.subModeARadioButton;
      RadioButton subModeARadioButton = ViewBindings.findChildViewById(rootView, id);
      if (subModeARadioButton == null) {
        break missingId;
      }

      id = R.id.subModeARow;
      LinearLayout subModeARow = ViewBindings.findChildViewById(rootView, id);
      if (subModeARow == null) {
        break missingId;
      }

      id = R.id.subModeBRadioButton;
      RadioButton subModeBRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (subModeBRadioButton == null) {
        break missingId;
      }

      id = R.id.subModeBRow;
      LinearLayout subModeBRow = ViewBindings.findChildViewById(rootView, id);
      if (subModeBRow == null) {
        break missingId;
      }

      id = R.id.subReadCycle1RadioButton;
      RadioButton subReadCycle1RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (subReadCycle1RadioButton == null) {
        break missingId;
      }

      id = R.id.subReadCycle2RadioButton;
      RadioButton subReadCycle2RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (subReadCycle2RadioButton == null) {
        break missingId;
      }

      id = R.id.subReadCycleRadioGroup;
      RadioGroup subReadCycleRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (subReadCycleRadioGroup == null) {
        break missingId;
      }

      id = R.id.subWaterMeterCheckBox;
      CheckBox subWaterMeterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subWaterMeterCheckBox == null) {
        break missingId;
      }

      id = R.id.subWaterPriceEditText;
      EditText subWaterPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (subWaterPriceEditText == null) {
        break missingId;
      }

      // Final lookup; if it succeeds, all 31 views are non-null and the block's return is reached.
      id = R.id.subWaterPriceRow;
      LinearLayout subWaterPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (subWaterPriceRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child lookup has succeeded. The arguments follow the constructor's parameter order one for
      // one.
      return new ActivityEnterpriseSubAddBinding((LinearLayout) rootView, backEnterpriseSubAddButton,
          enterpriseWizardConfigTitleTextView, enterpriseWizardModeATextView,
          enterpriseWizardModeBDescTextView, enterpriseWizardQuotaTextView,
          enterpriseWizardTitleTextView, subChargeType2RadioButton, subChargeType3RadioButton,
          subChargeTypeRadioGroup, subConfigBContainer, subDefaultPriceTipTextView,
          subElectricMeterCheckBox, subElectricPriceEditText, subElectricPriceRow,
          subEnterpriseAddressEditText4Sub, subEnterpriseNameEditText4Sub, subEnterpriseSubmitButton,
          subGasMeterCheckBox, subGasPriceEditText, subGasPriceRow, subModeADescTextView,
          subModeARadioButton, subModeARow, subModeBRadioButton, subModeBRow,
          subReadCycle1RadioButton, subReadCycle2RadioButton, subReadCycleRadioGroup,
          subWaterMeterCheckBox, subWaterPriceEditText, subWaterPriceRow);
    }
    // This turns the numeric id into its resource name, e.g. "Missing required view with ID:
    // com.cyrevik.tapwater.manager:id/subWaterPriceRow". A layout missing a view therefore fails
    // here at bind time, not later through a null field.
    String missingId = rootView.getResources().getResourceName(id);
    // Reachable only through a break, because a full pass returns from inside the block. Callers
    // that want to handle a bad layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

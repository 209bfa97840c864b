/*
 * Holds typed references to the views of the additional-fee edit layout, so an activity can use
 * them without repeated lookups. inflate builds the layout without attaching it and passes the
 * root to bind. bind looks up each required child by id in a fixed order and stops at the first
 * one it cannot find, throwing a NullPointerException that names that id's resource. A successful
 * bind leaves every field final and non-null. getRoot returns the LinearLayout that the layout
 * file starts with.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 附加费编辑/新增界面
 */
public final class ActivityAdditionalFeeEditBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so if the layout file's top element changes type,
   * bind throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById casts to the field's declared type without a check, so a layout that
   * declares a different widget under this id fails with a ClassCastException when bind runs.
   */
  @NonNull
  public final Spinner addFeeChargeTypeSpinner;

  @NonNull
  public final EditText addFeeDescEditText;

  /**
   * The discountType buttons below are also bound as their own fields, so code can check or read
   * one directly without searching the group.
   */
  @NonNull
  public final RadioGroup addFeeDiscountTypeRadioGroup;

  @NonNull
  public final EditText addFeeDiscountValueEditText;

  @NonNull
  public final TextView addFeeEditTitleTextView;

  @NonNull
  public final EditText addFeeNameEditText;

  @NonNull
  public final EditText addFeePriceEditText;

  @NonNull
  public final TextView addFeeSaveTextView;

  /**
   * The scopeType buttons are bound as separate fields as well; any link between them and this
   * group exists only in the layout file.
   */
  @NonNull
  public final RadioGroup addFeeScopeTypeRadioGroup;

  /**
   * Declared as the AppCompat SwitchCompat, so the layout must use that widget class for the cast
   * in bind to succeed.
   */
  @NonNull
  public final SwitchCompat addFeeStatusSwitch;

  @NonNull
  public final ImageButton backFromAddFeeEditButton;

  @NonNull
  public final RadioButton discountTypeIncreaseRadio;

  @NonNull
  public final RadioButton discountTypeOriginalRadio;

  @NonNull
  public final RadioButton discountTypePercentRadio;

  @NonNull
  public final RadioButton discountTypeReduceRadio;

  @NonNull
  public final RadioButton scopeTypeGlobalRadio;

  @NonNull
  public final RadioButton scopeTypeSpecifiedRadio;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAdditionalFeeEditBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner addFeeChargeTypeSpinner, @NonNull EditText addFeeDescEditText,
      @NonNull RadioGroup addFeeDiscountTypeRadioGroup,
      @NonNull EditText addFeeDiscountValueEditText, @NonNull TextView addFeeEditTitleTextView,
      @NonNull EditText addFeeNameEditText, @NonNull EditText addFeePriceEditText,
      @NonNull TextView addFeeSaveTextView, @NonNull RadioGroup addFeeScopeTypeRadioGroup,
      @NonNull SwitchCompat addFeeStatusSwitch, @NonNull ImageButton backFromAddFeeEditButton,
      @NonNull RadioButton discountTypeIncreaseRadio, @NonNull RadioButton discountTypeOriginalRadio,
      @NonNull RadioButton discountTypePercentRadio, @NonNull RadioButton discountTypeReduceRadio,
      @NonNull RadioButton scopeTypeGlobalRadio, @NonNull RadioButton scopeTypeSpecifiedRadio) {
    this.rootView = rootView;
    this.addFeeChargeTypeSpinner = addFeeChargeTypeSpinner;
    this.addFeeDescEditText = addFeeDescEditText;
    this.addFeeDiscountTypeRadioGroup = addFeeDiscountTypeRadioGroup;
    this.addFeeDiscountValueEditText = addFeeDiscountValueEditText;
    this.addFeeEditTitleTextView = addFeeEditTitleTextView;
    this.addFeeNameEditText = addFeeNameEditText;
    this.addFeePriceEditText = addFeePriceEditText;
    this.addFeeSaveTextView = addFeeSaveTextView;
    this.addFeeScopeTypeRadioGroup = addFeeScopeTypeRadioGroup;
    this.addFeeStatusSwitch = addFeeStatusSwitch;
    this.backFromAddFeeEditButton = backFromAddFeeEditButton;
    this.discountTypeIncreaseRadio = discountTypeIncreaseRadio;
    this.discountTypeOriginalRadio = discountTypeOriginalRadio;
    this.discountTypePercentRadio = discountTypePercentRadio;
    this.discountTypeReduceRadio = discountTypeReduceRadio;
    this.scopeTypeGlobalRadio = scopeTypeGlobalRadio;
    this.scopeTypeSpecifiedRadio = scopeTypeSpecifiedRadio;
  }

  /**
   * Returns the same object bind received, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied, and the caller must attach
   * the returned root itself.
   */
  @NonNull
  public static ActivityAdditionalFeeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAdditionalFeeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and the view is added in the next step instead. That
    // way the view returned is the layout's own root rather than the parent, which is what bind
    // needs. Passing parent still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.activity_additional_fee_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: it throws as soon as one view is missing, rather than leaving a null field to fail
   * later.
   */
  @NonNull
  public static ActivityAdditionalFeeEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block used as an early exit. Any break leaves id holding the lookup that failed.
    // Reaching the return skips the throw below it.
    missingId: {
      id = R.id.addFeeChargeTypeSpinner;
      // Searches the views below rootView for this id. It returns null, not an exception, when the
      // id is absent.
      Spinner addFeeChargeTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addFeeChargeTypeSpinner == null) {
        break missingId;
      }

      id = R.id.addFeeDescEditText;
      EditText addFeeDescEditText = ViewBindings.findChildViewById(rootView, id);
      if (addFeeDescEditText == null) {
        break missingId;
      }

      id = R.id.addFeeDiscountTypeRadioGroup;
      RadioGroup addFeeDiscountTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (addFeeDiscountTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.addFeeDiscountValueEditText;
      EditText addFeeDiscountValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (addFeeDiscountValueEditText == null) {
        break missingId;
      }

      id = R.id.addFeeEditTitleTextView;
      TextView addFeeEditTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeEditTitleTextView == null) {
        break missingId;
      }

      id = R.id.addFeeNameEditText;
      EditText addFeeNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (addFeeNameEditText == null) {
        break missingId;
      }

      id = R.id.addFeePriceEditText;
      EditText addFeePriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (addFeePriceEditText == null) {
        break missingId;
      }

      id = R.id.addFeeSaveTextView;
      TextView addFeeSaveTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeSaveTextView == null) {
        break missingId;
      }

      id = R.id.addFeeScopeTypeRadioGroup;
      RadioGroup addFeeScopeTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (addFeeScopeTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.addFeeStatusSwitch;
      SwitchCompat addFeeStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addFeeStatusSwitch == null) {
        break missingId;
      }

      id = R.id.backFromAddFeeEditButton;
      ImageButton backFromAddFeeEditButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromAddFeeEditButton == null) {
        break missingId;
      }

      id = R.id.discountTypeIncreaseRadio;
      RadioButton discountTypeIncreaseRadio = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeIncreaseRadio == null) {
        break missingId;
      }

      id = R.id.discountTypeOriginalRadio;
      RadioButton discountTypeOriginalRadio = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeOriginalRadio == null) {
        break missingId;
      }

      id = R.id.discountTypePercentRadio;
      RadioButton discountTypePercentRadio = ViewBindings.findChildViewById(rootView, id);
      if (discountTypePercentRadio == null) {
        break missingId;
      }

      id = R.id.discountTypeReduceRadio;
      RadioButton discountTypeReduceRadio = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeReduceRadio == null) {
        break missingId;
      }

      id = R.id.scopeTypeGlobalRadio;
      RadioButton scopeTypeGlobalRadio = ViewBindings.findChildViewById(rootView, id);
      if (scopeTypeGlobalRadio == null) {
        break missingId;
      }

      id = R.id.scopeTypeSpecifiedRadio;
      RadioButton scopeTypeSpecifiedRadio = ViewBindings.findChildViewById(rootView, id);
      if (scopeTypeSpecifiedRadio == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what the @NonNull
      // annotations on the fields rely on.
      return new ActivityAdditionalFeeEditBinding((LinearLayout) rootView, addFeeChargeTypeSpinner,
          addFeeDescEditText, addFeeDiscountTypeRadioGroup, addFeeDiscountValueEditText,
          addFeeEditTitleTextView, addFeeNameEditText, addFeePriceEditText, addFeeSaveTextView,
          addFeeScopeTypeRadioGroup, addFeeStatusSwitch, backFromAddFeeEditButton,
          discountTypeIncreaseRadio, discountTypeOriginalRadio, discountTypePercentRadio,
          discountTypeReduceRadio, scopeTypeGlobalRadio, scopeTypeSpecifiedRadio);
    }
    // id still holds the failed lookup, so getResourceName gives a name in package:type/entry form
    // showing which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when bind runs, so a layout missing a view fails when the screen is built, not on
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_meter_read_config layout to typed view references. inflate expands the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up twenty-two
 * child views by id in a fixed order. Only when every one is found does it build a holder whose
 * public final fields expose those views and whose getRoot returns the ConstraintLayout root. A
 * layout missing any of these ids makes bind throw rather than return a partly filled object, so
 * callers can use every field without null checks.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Instances can only come from bind, because the constructor is private; each field is assigned
 * once there and never reassigned.
 */
public final class ActivityMeterReadConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appSetting4MeterReadConfigTextView;

  @NonNull
  public final ImageButton back4MeterReadConfigButton;

  @NonNull
  public final Button cancelMeterReadConfigButton;

  @NonNull
  public final ConstraintLayout meterConfigLayout;

  @NonNull
  public final TextView meterMinAmoutConfigTitleText;

  @NonNull
  public final RadioGroup meterMinModelRadioGroup;

  @NonNull
  public final EditText minAmountEditTextNumber;

  @NonNull
  public final TextView minAmountEditTextTitleView;

  @NonNull
  public final TextView minAmountEditTextUnitView;

  @NonNull
  public final RadioButton minAmountRadioButton1;

  @NonNull
  public final RadioButton minAmountRadioButton2;

  @NonNull
  public final RadioButton minAmountRadioButton3;

  @NonNull
  public final RadioButton minAmountRadioButton4;

  @NonNull
  public final RadioButton minAmountRadioButton5;

  @NonNull
  public final RadioButton minAmountRadioButton6;

  @NonNull
  public final RadioButton minAmountRadioButton7;

  @NonNull
  public final EditText minCostEditTextNumber;

  @NonNull
  public final TextView minCostEditTextTitleView;

  @NonNull
  public final TextView minCostEditTextUnitView;

  @NonNull
  public final TextView modelDescTextView;

  @NonNull
  public final Button saveMeterReadConfigButton;

  @NonNull
  public final ConstraintLayout top4MeterReadConfigView;

  /**
   * Private so that only bind can call it, passing a non-null view for every parameter; the
   * arguments are stored without further checks.
   */
  private ActivityMeterReadConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appSetting4MeterReadConfigTextView,
      @NonNull ImageButton back4MeterReadConfigButton,
      @NonNull Button cancelMeterReadConfigButton, @NonNull ConstraintLayout meterConfigLayout,
      @NonNull TextView meterMinAmoutConfigTitleText,
      @NonNull RadioGroup meterMinModelRadioGroup, @NonNull EditText minAmountEditTextNumber,
      @NonNull TextView minAmountEditTextTitleView, @NonNull TextView minAmountEditTextUnitView,
      @NonNull RadioButton minAmountRadioButton1, @NonNull RadioButton minAmountRadioButton2,
      @NonNull RadioButton minAmountRadioButton3, @NonNull RadioButton minAmountRadioButton4,
      @NonNull RadioButton minAmountRadioButton5, @NonNull RadioButton minAmountRadioButton6,
      @NonNull RadioButton minAmountRadioButton7, @NonNull EditText minCostEditTextNumber,
      @NonNull TextView minCostEditTextTitleView, @NonNull TextView minCostEditTextUnitView,
      @NonNull TextView modelDescTextView, @NonNull Button saveMeterReadConfigButton,
      @NonNull ConstraintLayout top4MeterReadConfigView) {
    this.rootView = rootView;
    this.appSetting4MeterReadConfigTextView = appSetting4MeterReadConfigTextView;
    this.back4MeterReadConfigButton = back4MeterReadConfigButton;
    this.cancelMeterReadConfigButton = cancelMeterReadConfigButton;
    this.meterConfigLayout = meterConfigLayout;
    this.meterMinAmoutConfigTitleText = meterMinAmoutConfigTitleText;
    this.meterMinModelRadioGroup = meterMinModelRadioGroup;
    this.minAmountEditTextNumber = minAmountEditTextNumber;
    this.minAmountEditTextTitleView = minAmountEditTextTitleView;
    this.minAmountEditTextUnitView = minAmountEditTextUnitView;
    this.minAmountRadioButton1 = minAmountRadioButton1;
    this.minAmountRadioButton2 = minAmountRadioButton2;
    this.minAmountRadioButton3 = minAmountRadioButton3;
    this.minAmountRadioButton4 = minAmountRadioButton4;
    this.minAmountRadioButton5 = minAmountRadioButton5;
    this.minAmountRadioButton6 = minAmountRadioButton6;
    this.minAmountRadioButton7 = minAmountRadioButton7;
    this.minCostEditTextNumber = minCostEditTextNumber;
    this.minCostEditTextTitleView = minCostEditTextTitleView;
    this.minCostEditTextUnitView = minCostEditTextUnitView;
    this.modelDescTextView = modelDescTextView;
    this.saveMeterReadConfigButton = saveMeterReadConfigButton;
    this.top4MeterReadConfigView = top4MeterReadConfigView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows ViewBinding's View to ConstraintLayout, so callers get
    // ConstraintLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMeterReadConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is never attached, and its layout_ attributes do not become
    // LayoutParams until a caller adds it somewhere, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterReadConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root rather than
    // parent, which is what bind needs; parent is still passed so that the root's layout
    // parameters are built for that container.
    View root = inflater.inflate(R.layout.activity_meter_read_config, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added as the parent's last child before it is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterReadConfigBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one falls through to the error below.
    int id;
    // break missingId leaves this labeled block and skips the return, so the code after the block
    // runs only when the lookup just made returned null.
    missingId: {
      id = R.id.appSetting4MeterReadConfigTextView;
      TextView appSetting4MeterReadConfigTextView = ViewBindings.findChildViewById(rootView, id);
      if (appSetting4MeterReadConfigTextView == null) {
        break missingId;
      }

      id = R.id.back4MeterReadConfigButton;
      ImageButton back4MeterReadConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (back4MeterReadConfigButton == null) {
        break missingId;
      }

      id = R.id.cancelMeterReadConfigButton;
      Button cancelMeterReadConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelMeterReadConfigButton == null) {
        break missingId;
      }

      id = R.id.meterConfigLayout;
      ConstraintLayout meterConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterConfigLayout == null) {
        break missingId;
      }

      id = R.id.meterMinAmoutConfigTitleText;
      TextView meterMinAmoutConfigTitleText = ViewBindings.findChildViewById(rootView, id);
      if (meterMinAmoutConfigTitleText == null) {
        break missingId;
      }

      id = R.id.meterMinModelRadioGroup;
      RadioGroup meterMinModelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (meterMinModelRadioGroup == null) {
        break missingId;
      }

      id = R.id.minAmountEditTextNumber;
      EditText minAmountEditTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (minAmountEditTextNumber == null) {
        break missingId;
      }

      id = R.id.minAmountEditTextTitleView;
      TextView minAmountEditTextTitleView = ViewBindings.findChildViewById(rootView, id);
      if (minAmountEditTextTitleView == null) {
        break missingId;
      }

      id = R.id.minAmountEditTextUnitView;
      TextView minAmountEditTextUnitView = ViewBindings.findChildViewById(rootView, id);
      if (minAmountEditTextUnitView == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton1;
      RadioButton minAmountRadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton1 == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton2;
      RadioButton minAmountRadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton2 == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton3;
      RadioButton minAmountRadioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton3 == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton4;
      RadioButton minAmountRadioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton4 == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton5;
      RadioButton minAmountRadioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton5 == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton6;
      RadioButton minAmountRadioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton6 == null) {
        break missingId;
      }

      id = R.id.minAmountRadioButton7;
      RadioButton minAmountRadioButton7 = ViewBindings.findChildViewById(rootView, id);
      if (minAmountRadioButton7 == null) {
        break missingId;
      }

      id = R.id.minCostEditTextNumber;
      EditText minCostEditTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (minCostEditTextNumber == null) {
        break missingId;
      }

      id = R.id.minCostEditTextTitleView;
      TextView minCostEditTextTitleView = ViewBindings.findChildViewById(rootView, id);
      if (minCostEditTextTitleView == null) {
        break missingId;
      }

      id = R.id.minCostEditTextUnitView;
      TextView minCostEditTextUnitView = ViewBindings.findChildViewById(rootView, id);
      if (minCostEditTextUnitView == null) {
        break missingId;
      }

      id = R.id.modelDescTextView;
      TextView modelDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelDescTextView == null) {
        break missingId;
      }

      id = R.id.saveMeterReadConfigButton;
      Button saveMeterReadConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMeterReadConfigButton == null) {
        break missingId;
      }

      id = R.id.top4MeterReadConfigView;
      ConstraintLayout top4MeterReadConfigView = ViewBindings.findChildViewById(rootView, id);
      if (top4MeterReadConfigView == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the cast requires rootView to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityMeterReadConfigBinding((ConstraintLayout) rootView,
          appSetting4MeterReadConfigTextView, back4MeterReadConfigButton,
          cancelMeterReadConfigButton, meterConfigLayout, meterMinAmoutConfigTitleText,
          meterMinModelRadioGroup, minAmountEditTextNumber, minAmountEditTextTitleView,
          minAmountEditTextUnitView, minAmountRadioButton1, minAmountRadioButton2,
          minAmountRadioButton3, minAmountRadioButton4, minAmountRadioButton5, minAmountRadioButton6,
          minAmountRadioButton7, minCostEditTextNumber, minCostEditTextTitleView,
          minCostEditTextUnitView, modelDescTextView, saveMeterReadConfigButton,
          top4MeterReadConfigView);
    }
    // id still holds the failing id. For example, if cancelMeterReadConfigButton is absent, the
    // first two lookups pass and id is R.id.cancelMeterReadConfigButton. getResourceName turns
    // that id into its full package:id/name string for the message. The local variable named
    // missingId lives in a different namespace from the label, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull promise of bind: no caller ever receives null or a binding with
    // unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

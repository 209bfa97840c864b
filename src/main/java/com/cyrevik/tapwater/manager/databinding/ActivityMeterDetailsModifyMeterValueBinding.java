/*
 * Holds typed references to eleven child views of layout
 * activity_meter_details_modify_meter_value, whose root is a MaterialCardView: four
 * MaterialButtons, an ImageButton, five TextViews and a TextInputEditText. An inflate overload
 * builds the tree and passes it to bind. bind looks up each child by id and calls the private
 * constructor only after every lookup succeeds, so all public fields are non-null and final.
 * getRoot returns the card typed as MaterialCardView.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterDetailsModifyMeterValueBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot typed as MaterialCardView, so callers can use card methods
   * without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * closeMeterUpdateValueButton and closeMeterUpdateValueTopButton are distinct required views of
   * different types, a MaterialButton and an ImageButton; both must exist for bind to succeed.
   */
  @NonNull
  public final MaterialButton closeMeterUpdateValueButton;

  @NonNull
  public final ImageButton closeMeterUpdateValueTopButton;

  @NonNull
  public final TextView currentMeterValueLabel4Update;

  @NonNull
  public final TextView currentMeterValueTextView4Update;

  @NonNull
  public final MaterialButton goMeterChangePrimaryButton4MeterUpdate;

  @NonNull
  public final TextInputEditText meterUpdateValueEditText4Details;

  @NonNull
  public final TextView meterUpdateValueTitle4Add;

  @NonNull
  public final TextView onlyInitRecordTipText4MeterUpdate;

  @NonNull
  public final MaterialButton saveMeterUpdateValueButton;

  @NonNull
  public final TextView title4MeterUpdateValueTextView;

  @NonNull
  public final MaterialButton toMeterChangeButton4MeterUpdate;

  /**
   * Parameters arrive in the same order as in bind's call. With four MaterialButtons and five
   * TextViews among them, swapping two of a kind would still compile yet bind the wrong view.
   */
  private ActivityMeterDetailsModifyMeterValueBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton closeMeterUpdateValueButton,
      @NonNull ImageButton closeMeterUpdateValueTopButton,
      @NonNull TextView currentMeterValueLabel4Update,
      @NonNull TextView currentMeterValueTextView4Update,
      @NonNull MaterialButton goMeterChangePrimaryButton4MeterUpdate,
      @NonNull TextInputEditText meterUpdateValueEditText4Details,
      @NonNull TextView meterUpdateValueTitle4Add,
      @NonNull TextView onlyInitRecordTipText4MeterUpdate,
      @NonNull MaterialButton saveMeterUpdateValueButton,
      @NonNull TextView title4MeterUpdateValueTextView,
      @NonNull MaterialButton toMeterChangeButton4MeterUpdate) {
    this.rootView = rootView;
    this.closeMeterUpdateValueButton = closeMeterUpdateValueButton;
    this.closeMeterUpdateValueTopButton = closeMeterUpdateValueTopButton;
    this.currentMeterValueLabel4Update = currentMeterValueLabel4Update;
    this.currentMeterValueTextView4Update = currentMeterValueTextView4Update;
    this.goMeterChangePrimaryButton4MeterUpdate = goMeterChangePrimaryButton4MeterUpdate;
    this.meterUpdateValueEditText4Details = meterUpdateValueEditText4Details;
    this.meterUpdateValueTitle4Add = meterUpdateValueTitle4Add;
    this.onlyInitRecordTipText4MeterUpdate = onlyInitRecordTipText4MeterUpdate;
    this.saveMeterUpdateValueButton = saveMeterUpdateValueButton;
    this.title4MeterUpdateValueTextView = title4MeterUpdateValueTextView;
    this.toMeterChangeButton4MeterUpdate = toMeterChangeButton4MeterUpdate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterDetailsModifyMeterValueBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the card comes back detached, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterDetailsModifyMeterValueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the card itself, which bind casts;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_meter_details_modify_meter_value, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any absent child makes bind throw, so inflating this layout never yields a partly bound
    // instance.
    return bind(root);
  }

  @NonNull
  public static ActivityMeterDetailsModifyMeterValueBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order. If both closeMeterUpdateValueTopButton and
      // saveMeterUpdateValueButton are absent, the exception names closeMeterUpdateValueTopButton,
      // which is checked second, not the button checked ninth.
      id = R.id.closeMeterUpdateValueButton;
      MaterialButton closeMeterUpdateValueButton = ViewBindings.findChildViewById(rootView, id);
      if (closeMeterUpdateValueButton == null) {
        break missingId;
      }

      id = R.id.closeMeterUpdateValueTopButton;
      ImageButton closeMeterUpdateValueTopButton = ViewBindings.findChildViewById(rootView, id);
      if (closeMeterUpdateValueTopButton == null) {
        break missingId;
      }

      id = R.id.currentMeterValueLabel4Update;
      TextView currentMeterValueLabel4Update = ViewBindings.findChildViewById(rootView, id);
      if (currentMeterValueLabel4Update == null) {
        break missingId;
      }

      id = R.id.currentMeterValueTextView4Update;
      TextView currentMeterValueTextView4Update = ViewBindings.findChildViewById(rootView, id);
      if (currentMeterValueTextView4Update == null) {
        break missingId;
      }

      id = R.id.goMeterChangePrimaryButton4MeterUpdate;
      MaterialButton goMeterChangePrimaryButton4MeterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (goMeterChangePrimaryButton4MeterUpdate == null) {
        break missingId;
      }

      id = R.id.meterUpdateValueEditText4Details;
      // The result is assigned to TextInputEditText. A layout that declares this id as a plain
      // EditText would make this line throw ClassCastException, not the missing-view error.
      TextInputEditText meterUpdateValueEditText4Details = ViewBindings.findChildViewById(rootView, id);
      if (meterUpdateValueEditText4Details == null) {
        break missingId;
      }

      id = R.id.meterUpdateValueTitle4Add;
      TextView meterUpdateValueTitle4Add = ViewBindings.findChildViewById(rootView, id);
      if (meterUpdateValueTitle4Add == null) {
        break missingId;
      }

      id = R.id.onlyInitRecordTipText4MeterUpdate;
      TextView onlyInitRecordTipText4MeterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (onlyInitRecordTipText4MeterUpdate == null) {
        break missingId;
      }

      id = R.id.saveMeterUpdateValueButton;
      MaterialButton saveMeterUpdateValueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMeterUpdateValueButton == null) {
        break missingId;
      }

      id = R.id.title4MeterUpdateValueTextView;
      TextView title4MeterUpdateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4MeterUpdateValueTextView == null) {
        break missingId;
      }

      id = R.id.toMeterChangeButton4MeterUpdate;
      MaterialButton toMeterChangeButton4MeterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (toMeterChangeButton4MeterUpdate == null) {
        break missingId;
      }

      // The MaterialCardView cast holds only for this layout's root; any other View passed to bind
      // throws ClassCastException after all eleven lookups pass.
      return new ActivityMeterDetailsModifyMeterValueBinding((MaterialCardView) rootView,
          closeMeterUpdateValueButton, closeMeterUpdateValueTopButton, currentMeterValueLabel4Update,
          currentMeterValueTextView4Update, goMeterChangePrimaryButton4MeterUpdate,
          meterUpdateValueEditText4Details, meterUpdateValueTitle4Add, onlyInitRecordTipText4MeterUpdate,
          saveMeterUpdateValueButton, title4MeterUpdateValueTextView, toMeterChangeButton4MeterUpdate);
    }
    // Turns the failed id into its full name, for example
    // "com.cyrevik.tapwater.manager:id/toMeterChangeButton4MeterUpdate" when only the last view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

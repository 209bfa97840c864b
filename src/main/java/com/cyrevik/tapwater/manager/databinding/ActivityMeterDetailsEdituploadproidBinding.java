/*
 * Holds typed references to thirteen child views of layout activity_meter_details_edituploadproid
 * under a ConstraintLayout root: an ImageButton, two EditTexts with two TableRows each, a
 * TableLayout, a TextView, a Button and three RadioButtons. Inflation and binding follow one path.
 * An inflate overload builds the tree, bind looks up every child by id in a fixed order, and the
 * private constructor runs only after all thirteen are found. Because construction is gated that
 * way, every public field is non-null for the life of the instance, and none can be reassigned.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterDetailsEdituploadproidBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close2MeterDetailsEditUploadProidImgButton;

  @NonNull
  public final EditText day4EditUploadProidEditText;

  /**
   * day4EditUploadProidTableRow1 and day4EditUploadProidTableRow2 are separate required views;
   * binding fails if either is absent, even when day4EditUploadProidEditText is present.
   */
  @NonNull
  public final TableRow day4EditUploadProidTableRow1;

  @NonNull
  public final TableRow day4EditUploadProidTableRow2;

  @NonNull
  public final EditText hour4EditUploadProidEditText;

  @NonNull
  public final TableRow hour4EditUploadProidTableRow1;

  @NonNull
  public final TableRow hour4EditUploadProidTableRow2;

  @NonNull
  public final TableLayout meterDetailsEditUploadProidTableLayout;

  @NonNull
  public final TextView meterDetailsEditUploadProidTextView;

  @NonNull
  public final Button saveMaterValue4EditUploadProidButton;

  /**
   * The three RadioButtons are bound one by one; nothing here groups them or reads which one is
   * checked.
   */
  @NonNull
  public final RadioButton uploadProidModel1Button;

  @NonNull
  public final RadioButton uploadProidModel2Button;

  @NonNull
  public final RadioButton uploadProidModel3Button;

  /**
   * Parameter order must match the argument order in bind's constructor call. Several parameters
   * share a type (four TableRows, three RadioButtons, two EditTexts), so swapping two of a kind
   * would still compile yet bind the wrong view.
   */
  private ActivityMeterDetailsEdituploadproidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close2MeterDetailsEditUploadProidImgButton,
      @NonNull EditText day4EditUploadProidEditText,
      @NonNull TableRow day4EditUploadProidTableRow1,
      @NonNull TableRow day4EditUploadProidTableRow2, @NonNull EditText hour4EditUploadProidEditText,
      @NonNull TableRow hour4EditUploadProidTableRow1,
      @NonNull TableRow hour4EditUploadProidTableRow2,
      @NonNull TableLayout meterDetailsEditUploadProidTableLayout,
      @NonNull TextView meterDetailsEditUploadProidTextView,
      @NonNull Button saveMaterValue4EditUploadProidButton,
      @NonNull RadioButton uploadProidModel1Button, @NonNull RadioButton uploadProidModel2Button,
      @NonNull RadioButton uploadProidModel3Button) {
    this.rootView = rootView;
    this.close2MeterDetailsEditUploadProidImgButton = close2MeterDetailsEditUploadProidImgButton;
    this.day4EditUploadProidEditText = day4EditUploadProidEditText;
    this.day4EditUploadProidTableRow1 = day4EditUploadProidTableRow1;
    this.day4EditUploadProidTableRow2 = day4EditUploadProidTableRow2;
    this.hour4EditUploadProidEditText = hour4EditUploadProidEditText;
    this.hour4EditUploadProidTableRow1 = hour4EditUploadProidTableRow1;
    this.hour4EditUploadProidTableRow2 = hour4EditUploadProidTableRow2;
    this.meterDetailsEditUploadProidTableLayout = meterDetailsEditUploadProidTableLayout;
    this.meterDetailsEditUploadProidTextView = meterDetailsEditUploadProidTextView;
    this.saveMaterValue4EditUploadProidButton = saveMaterValue4EditUploadProidButton;
    this.uploadProidModel1Button = uploadProidModel1Button;
    this.uploadProidModel2Button = uploadProidModel2Button;
    this.uploadProidModel3Button = uploadProidModel3Button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterDetailsEdituploadproidBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterDetailsEdituploadproidBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind casts, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_meter_details_edituploadproid, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterDetailsEdituploadproidBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checks run in declaration order. With both hour4EditUploadProidEditText and
      // uploadProidModel3Button absent, the exception names hour4EditUploadProidEditText, the
      // fifth lookup, not the thirteenth.
      id = R.id.close2MeterDetailsEditUploadProidImgButton;
      ImageButton close2MeterDetailsEditUploadProidImgButton = ViewBindings.findChildViewById(rootView, id);
      if (close2MeterDetailsEditUploadProidImgButton == null) {
        break missingId;
      }

      id = R.id.day4EditUploadProidEditText;
      // The found view is assigned straight to an EditText. If the layout gives this id to a view
      // of another type, such as a TextView, this line throws ClassCastException rather than the
      // missing-view error below.
      EditText day4EditUploadProidEditText = ViewBindings.findChildViewById(rootView, id);
      if (day4EditUploadProidEditText == null) {
        break missingId;
      }

      id = R.id.day4EditUploadProidTableRow1;
      TableRow day4EditUploadProidTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (day4EditUploadProidTableRow1 == null) {
        break missingId;
      }

      id = R.id.day4EditUploadProidTableRow2;
      TableRow day4EditUploadProidTableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (day4EditUploadProidTableRow2 == null) {
        break missingId;
      }

      id = R.id.hour4EditUploadProidEditText;
      EditText hour4EditUploadProidEditText = ViewBindings.findChildViewById(rootView, id);
      if (hour4EditUploadProidEditText == null) {
        break missingId;
      }

      id = R.id.hour4EditUploadProidTableRow1;
      TableRow hour4EditUploadProidTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (hour4EditUploadProidTableRow1 == null) {
        break missingId;
      }

      id = R.id.hour4EditUploadProidTableRow2;
      TableRow hour4EditUploadProidTableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (hour4EditUploadProidTableRow2 == null) {
        break missingId;
      }

      id = R.id.meterDetailsEditUploadProidTableLayout;
      TableLayout meterDetailsEditUploadProidTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsEditUploadProidTableLayout == null) {
        break missingId;
      }

      id = R.id.meterDetailsEditUploadProidTextView;
      TextView meterDetailsEditUploadProidTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsEditUploadProidTextView == null) {
        break missingId;
      }

      id = R.id.saveMaterValue4EditUploadProidButton;
      Button saveMaterValue4EditUploadProidButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMaterValue4EditUploadProidButton == null) {
        break missingId;
      }

      id = R.id.uploadProidModel1Button;
      RadioButton uploadProidModel1Button = ViewBindings.findChildViewById(rootView, id);
      if (uploadProidModel1Button == null) {
        break missingId;
      }

      id = R.id.uploadProidModel2Button;
      RadioButton uploadProidModel2Button = ViewBindings.findChildViewById(rootView, id);
      if (uploadProidModel2Button == null) {
        break missingId;
      }

      id = R.id.uploadProidModel3Button;
      RadioButton uploadProidModel3Button = ViewBindings.findChildViewById(rootView, id);
      if (uploadProidModel3Button == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes rootView is this layout's root; any other View type
      // makes bind throw ClassCastException after all thirteen lookups succeed.
      return new ActivityMeterDetailsEdituploadproidBinding((ConstraintLayout) rootView,
          close2MeterDetailsEditUploadProidImgButton, day4EditUploadProidEditText,
          day4EditUploadProidTableRow1, day4EditUploadProidTableRow2, hour4EditUploadProidEditText,
          hour4EditUploadProidTableRow1, hour4EditUploadProidTableRow2,
          meterDetailsEditUploadProidTableLayout, meterDetailsEditUploadProidTextView,
          saveMaterValue4EditUploadProidButton, uploadProidModel1Button, uploadProidModel2Button,
          uploadProidModel3Button);
    }
    // Names the failed id in package:type/entry form, for example
    // "com.cyrevik.tapwater.manager:id/hour4EditUploadProidTableRow2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

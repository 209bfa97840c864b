/*
 * Binds the activity_household_details_change layout, whose root is a ConstraintLayout, to eight
 * typed fields. These are three EditTexts, a Spinner, a TableLayout, a TextView, an ImageButton
 * and a Button. Instances come only from bind, reached directly or through either inflate method.
 * bind searches for each id under the root in a fixed order and throws a NullPointerException
 * carrying the resource name of the first absent view. A returned binding therefore has every
 * field set, and the views stay tied to the root they were found in.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdDetailsChangeBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close2HouseHoldChangeImgButton;

  @NonNull
  public final TableLayout householdChangeTableLayout;

  @NonNull
  public final TextView householdChangeTextView;

  @NonNull
  public final EditText householdNameEditText;

  @NonNull
  public final EditText newMeterValueText;

  @NonNull
  public final Spinner oldMeterParentSpinner;

  @NonNull
  public final EditText oldMeterValueText;

  @NonNull
  public final Button saveNewHouseholdMaterButton;

  /**
   * Only bind calls this, after all eight lookups have succeeded, so no argument is null here.
   */
  private ActivityHouseholdDetailsChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close2HouseHoldChangeImgButton,
      @NonNull TableLayout householdChangeTableLayout, @NonNull TextView householdChangeTextView,
      @NonNull EditText householdNameEditText, @NonNull EditText newMeterValueText,
      @NonNull Spinner oldMeterParentSpinner, @NonNull EditText oldMeterValueText,
      @NonNull Button saveNewHouseholdMaterButton) {
    this.rootView = rootView;
    this.close2HouseHoldChangeImgButton = close2HouseHoldChangeImgButton;
    this.householdChangeTableLayout = householdChangeTableLayout;
    this.householdChangeTextView = householdChangeTextView;
    this.householdNameEditText = householdNameEditText;
    this.newMeterValueText = newMeterValueText;
    this.oldMeterParentSpinner = oldMeterParentSpinner;
    this.oldMeterValueText = oldMeterValueText;
    this.saveNewHouseholdMaterButton = saveNewHouseholdMaterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdDetailsChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so no layout parameters from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdDetailsChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the ConstraintLayout itself. With true, inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_household_details_change, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdDetailsChangeBinding bind(@NonNull View rootView) {
    int id;
    // Say the spinner lookup returns null: the break leaves id equal to
    // R.id.oldMeterParentSpinner, the last two lookups are skipped, and the code after the block
    // reports that id. The order of the steps decides which id is named when several are missing.
    missingId: {
      id = R.id.close2HouseHoldChangeImgButton;
      ImageButton close2HouseHoldChangeImgButton = ViewBindings.findChildViewById(rootView, id);
      if (close2HouseHoldChangeImgButton == null) {
        break missingId;
      }

      id = R.id.householdChangeTableLayout;
      TableLayout householdChangeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdChangeTableLayout == null) {
        break missingId;
      }

      id = R.id.householdChangeTextView;
      TextView householdChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdChangeTextView == null) {
        break missingId;
      }

      id = R.id.householdNameEditText;
      EditText householdNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (householdNameEditText == null) {
        break missingId;
      }

      id = R.id.newMeterValueText;
      EditText newMeterValueText = ViewBindings.findChildViewById(rootView, id);
      if (newMeterValueText == null) {
        break missingId;
      }

      id = R.id.oldMeterParentSpinner;
      Spinner oldMeterParentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (oldMeterParentSpinner == null) {
        break missingId;
      }

      id = R.id.oldMeterValueText;
      EditText oldMeterValueText = ViewBindings.findChildViewById(rootView, id);
      if (oldMeterValueText == null) {
        break missingId;
      }

      id = R.id.saveNewHouseholdMaterButton;
      Button saveNewHouseholdMaterButton = ViewBindings.findChildViewById(rootView, id);
      if (saveNewHouseholdMaterButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is
      // reached only after every view was found.
      return new ActivityHouseholdDetailsChangeBinding((ConstraintLayout) rootView,
          close2HouseHoldChangeImgButton, householdChangeTableLayout, householdChangeTextView,
          householdNameEditText, newMeterValueText, oldMeterParentSpinner, oldMeterValueText,
          saveNewHouseholdMaterButton);
    }
    // getResourceName converts the failed id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

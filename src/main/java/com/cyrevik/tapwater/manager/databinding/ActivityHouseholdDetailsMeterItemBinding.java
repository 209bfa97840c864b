/*
 * Binds the activity_household_details_meter_item layout, a MaterialCardView holding five
 * MaterialTextViews, to final fields. Both inflate methods pass the inflated card to bind. bind
 * looks up the five text views by id in a fixed order and uses the root itself for the card field.
 * If any text view is missing, it throws a NullPointerException that names the missing id.
 * Otherwise it returns a binding whose fields are all non-null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdDetailsMeterItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView householdDetailsMeterAmount;

  /**
   * The same object as rootView, because bind takes it from the root view rather than from a child
   * search.
   */
  @NonNull
  public final MaterialCardView householdDetailsMeterCardView;

  @NonNull
  public final MaterialTextView householdDetailsMeterName;

  @NonNull
  public final MaterialTextView householdDetailsMeterStatus;

  @NonNull
  public final MaterialTextView householdDetailsMeterType;

  @NonNull
  public final MaterialTextView householdDetailsMeterUpdateTime;

  private ActivityHouseholdDetailsMeterItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView householdDetailsMeterAmount,
      @NonNull MaterialCardView householdDetailsMeterCardView,
      @NonNull MaterialTextView householdDetailsMeterName,
      @NonNull MaterialTextView householdDetailsMeterStatus,
      @NonNull MaterialTextView householdDetailsMeterType,
      @NonNull MaterialTextView householdDetailsMeterUpdateTime) {
    this.rootView = rootView;
    this.householdDetailsMeterAmount = householdDetailsMeterAmount;
    this.householdDetailsMeterCardView = householdDetailsMeterCardView;
    this.householdDetailsMeterName = householdDetailsMeterName;
    this.householdDetailsMeterStatus = householdDetailsMeterStatus;
    this.householdDetailsMeterType = householdDetailsMeterType;
    this.householdDetailsMeterUpdateTime = householdDetailsMeterUpdateTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdDetailsMeterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdDetailsMeterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the card itself. Adding it to the parent
    // happens only on request, and then the parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_household_details_meter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdDetailsMeterItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. Later
    // lookups are skipped.
    missingId: {
      id = R.id.household_details_meter_amount;
      MaterialTextView householdDetailsMeterAmount = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsMeterAmount == null) {
        break missingId;
      }

      // Taken from the root by a cast, not looked up, so it can never cause a break. Because it
      // sits after the first lookup, a root that is not a MaterialCardView fails with
      // ClassCastException only after the amount view was found.
      MaterialCardView householdDetailsMeterCardView = (MaterialCardView) rootView;

      id = R.id.household_details_meter_name;
      MaterialTextView householdDetailsMeterName = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsMeterName == null) {
        break missingId;
      }

      id = R.id.household_details_meter_status;
      MaterialTextView householdDetailsMeterStatus = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsMeterStatus == null) {
        break missingId;
      }

      id = R.id.household_details_meter_type;
      MaterialTextView householdDetailsMeterType = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsMeterType == null) {
        break missingId;
      }

      id = R.id.household_details_meter_update_time;
      MaterialTextView householdDetailsMeterUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsMeterUpdateTime == null) {
        break missingId;
      }

      // Here rootView and householdDetailsMeterCardView are the same card, passed twice.
      return new ActivityHouseholdDetailsMeterItemBinding((MaterialCardView) rootView,
          householdDetailsMeterAmount, householdDetailsMeterCardView, householdDetailsMeterName,
          householdDetailsMeterStatus, householdDetailsMeterType, householdDetailsMeterUpdateTime);
    }
    // Turns the failed numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

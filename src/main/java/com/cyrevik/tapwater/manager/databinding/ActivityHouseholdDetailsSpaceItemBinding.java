/*
 * Binds the activity_household_details_space_item layout, a MaterialCardView with five
 * MaterialTextViews, to final fields. Either inflate method hands the inflated card to bind. bind
 * searches for the five text views by id in a fixed order and takes the card field from the root
 * itself. It throws a NullPointerException naming the first id it cannot find. A returned binding
 * therefore always has all of its fields non-null.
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

public final class ActivityHouseholdDetailsSpaceItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView householdDetailsSpaceArea;

  /**
   * The same object as rootView, because bind casts the root into it instead of searching for a
   * child.
   */
  @NonNull
  public final MaterialCardView householdDetailsSpaceItemView;

  @NonNull
  public final MaterialTextView householdDetailsSpaceName;

  @NonNull
  public final MaterialTextView householdDetailsSpaceStartTime;

  @NonNull
  public final MaterialTextView householdDetailsSpaceTerminate;

  @NonNull
  public final MaterialTextView householdDetailsSpaceType;

  private ActivityHouseholdDetailsSpaceItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView householdDetailsSpaceArea,
      @NonNull MaterialCardView householdDetailsSpaceItemView,
      @NonNull MaterialTextView householdDetailsSpaceName,
      @NonNull MaterialTextView householdDetailsSpaceStartTime,
      @NonNull MaterialTextView householdDetailsSpaceTerminate,
      @NonNull MaterialTextView householdDetailsSpaceType) {
    this.rootView = rootView;
    this.householdDetailsSpaceArea = householdDetailsSpaceArea;
    this.householdDetailsSpaceItemView = householdDetailsSpaceItemView;
    this.householdDetailsSpaceName = householdDetailsSpaceName;
    this.householdDetailsSpaceStartTime = householdDetailsSpaceStartTime;
    this.householdDetailsSpaceTerminate = householdDetailsSpaceTerminate;
    this.householdDetailsSpaceType = householdDetailsSpaceType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdDetailsSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdDetailsSpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the card and not the parent. Attaching on
    // request follows, and a null parent then makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_household_details_space_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdDetailsSpaceItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the id whose view is
    // missing, and later lookups are skipped.
    missingId: {
      id = R.id.household_details_space_area;
      MaterialTextView householdDetailsSpaceArea = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsSpaceArea == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it never breaks out. Sitting after the first lookup,
      // it throws ClassCastException for a non-card root only once the area view was found.
      MaterialCardView householdDetailsSpaceItemView = (MaterialCardView) rootView;

      id = R.id.household_details_space_name;
      MaterialTextView householdDetailsSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsSpaceName == null) {
        break missingId;
      }

      id = R.id.household_details_space_start_time;
      MaterialTextView householdDetailsSpaceStartTime = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsSpaceStartTime == null) {
        break missingId;
      }

      id = R.id.household_details_space_terminate;
      MaterialTextView householdDetailsSpaceTerminate = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsSpaceTerminate == null) {
        break missingId;
      }

      id = R.id.household_details_space_type;
      MaterialTextView householdDetailsSpaceType = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsSpaceType == null) {
        break missingId;
      }

      // rootView and householdDetailsSpaceItemView are passed as the same card.
      return new ActivityHouseholdDetailsSpaceItemBinding((MaterialCardView) rootView,
          householdDetailsSpaceArea, householdDetailsSpaceItemView, householdDetailsSpaceName,
          householdDetailsSpaceStartTime, householdDetailsSpaceTerminate, householdDetailsSpaceType);
    }
    // Converts the failed numeric id into its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

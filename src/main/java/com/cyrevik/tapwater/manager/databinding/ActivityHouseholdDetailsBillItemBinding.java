/*
 * Binds the activity_household_details_bill_item layout, a MaterialCardView root holding three
 * TextViews, to final fields. Both inflate methods lead to bind. bind casts the root, then looks
 * up the three text views by id, and throws a NullPointerException naming the first id it misses.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdDetailsBillItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root view itself
   * rather than by a child lookup.
   */
  @NonNull
  public final MaterialCardView householdDetailsBillCardView;

  @NonNull
  public final TextView householdDetailsBillCostTotal;

  @NonNull
  public final TextView householdDetailsBillDate;

  @NonNull
  public final TextView householdDetailsBillStatus;

  private ActivityHouseholdDetailsBillItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView householdDetailsBillCardView,
      @NonNull TextView householdDetailsBillCostTotal, @NonNull TextView householdDetailsBillDate,
      @NonNull TextView householdDetailsBillStatus) {
    this.rootView = rootView;
    this.householdDetailsBillCardView = householdDetailsBillCardView;
    this.householdDetailsBillCostTotal = householdDetailsBillCostTotal;
    this.householdDetailsBillDate = householdDetailsBillDate;
    this.householdDetailsBillStatus = householdDetailsBillStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdDetailsBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdDetailsBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the card itself. When asked to,
    // attaching happens afterwards, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_household_details_bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdDetailsBillItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when all three ids exist.
    MaterialCardView householdDetailsBillCardView = (MaterialCardView) rootView;

    int id;
    // id is updated before each search so that after a break it holds the id whose view was not
    // found.
    missingId: {
      id = R.id.household_details_bill_cost_total;
      TextView householdDetailsBillCostTotal = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsBillCostTotal == null) {
        break missingId;
      }

      id = R.id.household_details_bill_date;
      TextView householdDetailsBillDate = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsBillDate == null) {
        break missingId;
      }

      id = R.id.household_details_bill_status;
      TextView householdDetailsBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailsBillStatus == null) {
        break missingId;
      }

      return new ActivityHouseholdDetailsBillItemBinding((MaterialCardView) rootView,
          householdDetailsBillCardView, householdDetailsBillCostTotal, householdDetailsBillDate,
          householdDetailsBillStatus);
    }
    // getResourceName turns that failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

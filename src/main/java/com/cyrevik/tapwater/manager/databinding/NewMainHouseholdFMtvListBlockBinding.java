/*
 * Holds the views of one meter row layout, which bind fills after either inflate overload inflates
 * the layout. The root ConstraintLayout is also exposed as meterInfoLayout4HouseholdFragment, so
 * only three ids are actually searched for. A missing one throws a NullPointerException naming it.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class NewMainHouseholdFMtvListBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView householdIdxTextView4HouseholdFragment;

  /**
   * This is the same object returned by getRoot; bind assigns it by casting the root rather than
   * by searching.
   */
  @NonNull
  public final ConstraintLayout meterInfoLayout4HouseholdFragment;

  @NonNull
  public final TextView meterValue4HouseholdFragment;

  /**
   * The field is typed TextView, so the layout may declare any TextView subclass for this id, but
   * only TextView members are reachable through it.
   */
  @NonNull
  public final TextView meterValueUpdateButton4HouseholdFragment;

  private NewMainHouseholdFMtvListBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView householdIdxTextView4HouseholdFragment,
      @NonNull ConstraintLayout meterInfoLayout4HouseholdFragment,
      @NonNull TextView meterValue4HouseholdFragment,
      @NonNull TextView meterValueUpdateButton4HouseholdFragment) {
    this.rootView = rootView;
    this.householdIdxTextView4HouseholdFragment = householdIdxTextView4HouseholdFragment;
    this.meterInfoLayout4HouseholdFragment = meterInfoLayout4HouseholdFragment;
    this.meterValue4HouseholdFragment = meterValue4HouseholdFragment;
    this.meterValueUpdateButton4HouseholdFragment = meterValueUpdateButton4HouseholdFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainHouseholdFMtvListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. bind runs
   * after the add, so a failed lookup leaves the view already attached.
   */
  @NonNull
  public static NewMainHouseholdFMtvListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_main_household_f_mtv_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainHouseholdFMtvListBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks here with id naming that view. Lookups run in field order, so the
    // first absent id in that order is the one reported.
    missingId: {
      id = R.id.householdIdxTextView4HouseholdFragment;
      TextView householdIdxTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdIdxTextView4HouseholdFragment == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the householdIdx lookup has succeeded.
      ConstraintLayout meterInfoLayout4HouseholdFragment = (ConstraintLayout) rootView;

      id = R.id.meterValue4HouseholdFragment;
      TextView meterValue4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValue4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.meterValueUpdateButton4HouseholdFragment;
      TextView meterValueUpdateButton4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValueUpdateButton4HouseholdFragment == null) {
        break missingId;
      }

      return new NewMainHouseholdFMtvListBlockBinding((ConstraintLayout) rootView,
          householdIdxTextView4HouseholdFragment, meterInfoLayout4HouseholdFragment,
          meterValue4HouseholdFragment, meterValueUpdateButton4HouseholdFragment);
    }
    // Converts the failing numeric id to its resource name, so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

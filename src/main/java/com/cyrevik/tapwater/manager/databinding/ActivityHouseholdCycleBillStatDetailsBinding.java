/*
 * Gives typed access to the views of the activity_household_cycle_bill_stat_details layout, whose
 * root is a MaterialCardView. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated view straight to bind. bind looks
 * up seven child views by id in a fixed order. It throws a NullPointerException naming the first
 * id it cannot find, and otherwise passes every view to the private constructor. Because of that,
 * a binding that exists always holds non-null references in all its final fields.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdCycleBillStatDetailsBinding implements ViewBinding {
  /**
   * The view that was handed to bind, exposed only through getRoot with its MaterialCardView type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView appSetting4StatDetailsTextView;

  @NonNull
  public final ImageButton back4StatDetailsButton;

  @NonNull
  public final TextView chargeAmount4StatDetailsTextView;

  @NonNull
  public final Button closeStatDetailsViewButton;

  @NonNull
  public final TextView exactAmountHintTextView;

  @NonNull
  public final TextView householdNum4StatDetailsTextView;

  @NonNull
  public final TextView statType4StatDetailsTextView;

  /**
   * Private, so instances come only from bind, and only after every one of the seven lookups has
   * returned a view.
   */
  private ActivityHouseholdCycleBillStatDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView appSetting4StatDetailsTextView, @NonNull ImageButton back4StatDetailsButton,
      @NonNull TextView chargeAmount4StatDetailsTextView,
      @NonNull Button closeStatDetailsViewButton, @NonNull TextView exactAmountHintTextView,
      @NonNull TextView householdNum4StatDetailsTextView,
      @NonNull TextView statType4StatDetailsTextView) {
    this.rootView = rootView;
    this.appSetting4StatDetailsTextView = appSetting4StatDetailsTextView;
    this.back4StatDetailsButton = back4StatDetailsButton;
    this.chargeAmount4StatDetailsTextView = chargeAmount4StatDetailsTextView;
    this.closeStatDetailsViewButton = closeStatDetailsViewButton;
    this.exactAmountHintTextView = exactAmountHintTextView;
    this.householdNum4StatDetailsTextView = householdNum4StatDetailsTextView;
    this.statType4StatDetailsTextView = statType4StatDetailsTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdCycleBillStatDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdCycleBillStatDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout parameters.
    // Attaching is done separately below so that bind always receives the inflated card rather
    // than the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.activity_household_cycle_bill_stat_details, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdCycleBillStatDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when a break leaves this block, id names
    // exactly the view that was not found. With several views absent, only the first in this order
    // is reported and the later lookups never run.
    missingId: {
      id = R.id.appSetting4StatDetailsTextView;
      TextView appSetting4StatDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (appSetting4StatDetailsTextView == null) {
        break missingId;
      }

      id = R.id.back4StatDetailsButton;
      ImageButton back4StatDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (back4StatDetailsButton == null) {
        break missingId;
      }

      id = R.id.chargeAmount4StatDetailsTextView;
      TextView chargeAmount4StatDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount4StatDetailsTextView == null) {
        break missingId;
      }

      id = R.id.closeStatDetailsViewButton;
      Button closeStatDetailsViewButton = ViewBindings.findChildViewById(rootView, id);
      if (closeStatDetailsViewButton == null) {
        break missingId;
      }

      id = R.id.exactAmountHintTextView;
      TextView exactAmountHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (exactAmountHintTextView == null) {
        break missingId;
      }

      id = R.id.householdNum4StatDetailsTextView;
      TextView householdNum4StatDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdNum4StatDetailsTextView == null) {
        break missingId;
      }

      id = R.id.statType4StatDetailsTextView;
      TextView statType4StatDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statType4StatDetailsTextView == null) {
        break missingId;
      }

      // The cast is reached only after all seven views were found, and it throws
      // ClassCastException if the root is not a MaterialCardView.
      return new ActivityHouseholdCycleBillStatDetailsBinding((MaterialCardView) rootView,
          appSetting4StatDetailsTextView, back4StatDetailsButton, chargeAmount4StatDetailsTextView,
          closeStatDetailsViewButton, exactAmountHintTextView, householdNum4StatDetailsTextView,
          statType4StatDetailsTextView);
    }
    // Turns the numeric id into its resource name, of the form package:id/back4StatDetailsButton,
    // so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_household_cycle_bill_deleted_item layout: a LinearLayout root holding six
 * TextViews. inflate builds the tree and passes it to bind, which finds each TextView by ID. The
 * binding is built only when all six are present, and otherwise bind throws NullPointerException
 * with the resource name of the first ID it could not find.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdCycleBillDeletedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView cycleText;

  @NonNull
  public final TextView deleteTimeText;

  @NonNull
  public final TextView householdNameText;

  @NonNull
  public final TextView householdNumberText;

  /**
   * Typed as TextView, so the layout may use a TextView or a subclass such as Button for it. An
   * ImageButton with this ID would fail the cast in bind.
   */
  @NonNull
  public final TextView restoreButton;

  private ActivityHouseholdCycleBillDeletedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountText, @NonNull TextView cycleText,
      @NonNull TextView deleteTimeText, @NonNull TextView householdNameText,
      @NonNull TextView householdNumberText, @NonNull TextView restoreButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.cycleText = cycleText;
    this.deleteTimeText = deleteTimeText;
    this.householdNameText = householdNameText;
    this.householdNumberText = householdNumberText;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdCycleBillDeletedItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdCycleBillDeletedItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout attributes unless attachToParent is true. In that case the row
    // is added with addView, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_household_cycle_bill_deleted_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdCycleBillDeletedItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after a break id names the missing view. The lookups run in
    // field-name order from amountText to restoreButton, which decides which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.cycleText;
      TextView cycleText = ViewBindings.findChildViewById(rootView, id);
      if (cycleText == null) {
        break missingId;
      }

      id = R.id.deleteTimeText;
      TextView deleteTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deleteTimeText == null) {
        break missingId;
      }

      id = R.id.householdNameText;
      TextView householdNameText = ViewBindings.findChildViewById(rootView, id);
      if (householdNameText == null) {
        break missingId;
      }

      id = R.id.householdNumberText;
      TextView householdNumberText = ViewBindings.findChildViewById(rootView, id);
      if (householdNumberText == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // All six arguments are TextViews, so passing them in the wrong order would compile but bind
      // fields such as householdNameText and householdNumberText to each other's views.
      return new ActivityHouseholdCycleBillDeletedItemBinding((LinearLayout) rootView, amountText,
          cycleText, deleteTimeText, householdNameText, householdNumberText, restoreButton);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

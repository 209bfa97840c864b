/*
 * Binds the activity_household_details_meter_list_block layout, whose root is a LinearLayout, to
 * an ImageView, three TextViews and the root itself. Both inflate methods end in bind. bind casts
 * the root, then looks up the four children by id in order. It throws a NullPointerException
 * naming the first missing id, so any binding it returns has all fields non-null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdDetailsMeterListBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView, filled by casting the root rather than by searching for an
   * id.
   */
  @NonNull
  public final LinearLayout hMeterBlockLinearLayout;

  @NonNull
  public final ImageView householdMeterListDetailButton;

  @NonNull
  public final TextView householdMeterListNameTextView;

  @NonNull
  public final TextView householdMeterListStatusTextView;

  @NonNull
  public final TextView householdMeterListValueTextView;

  private ActivityHouseholdDetailsMeterListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hMeterBlockLinearLayout,
      @NonNull ImageView householdMeterListDetailButton,
      @NonNull TextView householdMeterListNameTextView,
      @NonNull TextView householdMeterListStatusTextView,
      @NonNull TextView householdMeterListValueTextView) {
    this.rootView = rootView;
    this.hMeterBlockLinearLayout = hMeterBlockLinearLayout;
    this.householdMeterListDetailButton = householdMeterListDetailButton;
    this.householdMeterListNameTextView = householdMeterListNameTextView;
    this.householdMeterListStatusTextView = householdMeterListStatusTextView;
    this.householdMeterListValueTextView = householdMeterListValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdDetailsMeterListBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdDetailsMeterListBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the LinearLayout itself. The parent, if any,
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_household_details_meter_list_block, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdDetailsMeterListBlockBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    LinearLayout hMeterBlockLinearLayout = (LinearLayout) rootView;

    int id;
    // Each id is stored before its search, so after a break id names exactly the view that was
    // missing, and no later lookup runs.
    missingId: {
      id = R.id.householdMeterListDetailButton;
      ImageView householdMeterListDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (householdMeterListDetailButton == null) {
        break missingId;
      }

      id = R.id.householdMeterListNameTextView;
      TextView householdMeterListNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdMeterListNameTextView == null) {
        break missingId;
      }

      id = R.id.householdMeterListStatusTextView;
      TextView householdMeterListStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdMeterListStatusTextView == null) {
        break missingId;
      }

      id = R.id.householdMeterListValueTextView;
      TextView householdMeterListValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdMeterListValueTextView == null) {
        break missingId;
      }

      return new ActivityHouseholdDetailsMeterListBlockBinding((LinearLayout) rootView,
          hMeterBlockLinearLayout, householdMeterListDetailButton, householdMeterListNameTextView,
          householdMeterListStatusTextView, householdMeterListValueTextView);
    }
    // getResourceName gives the failed id as a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree of layout activity_meter_details_cycle_record_block, a LinearLayout root
 * with three TextViews, so callers reach those views through fields instead of repeated id
 * lookups. Both inflate overloads build the tree and pass it to bind. bind finds each child, stops
 * on the first absent one, and only then calls the private constructor, so every instance holds
 * non-null references.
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

public final class ActivityMeterDetailsCycleRecordBlockBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleRecordMonthTextView;

  @NonNull
  public final TextView cycleRecordUserNameTextView;

  @NonNull
  public final TextView cycleRecordValueTextView;

  private ActivityMeterDetailsCycleRecordBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cycleRecordMonthTextView, @NonNull TextView cycleRecordUserNameTextView,
      @NonNull TextView cycleRecordValueTextView) {
    this.rootView = rootView;
    this.cycleRecordMonthTextView = cycleRecordMonthTextView;
    this.cycleRecordUserNameTextView = cycleRecordUserNameTextView;
    this.cycleRecordValueTextView = cycleRecordValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterDetailsCycleRecordBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attachment returns the root detached and without layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterDetailsCycleRecordBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root itself rather than parent,
    // which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_meter_details_cycle_record_block, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterDetailsCycleRecordBlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cycleRecordMonthTextView;
      TextView cycleRecordMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordMonthTextView == null) {
        break missingId;
      }

      id = R.id.cycleRecordUserNameTextView;
      TextView cycleRecordUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordUserNameTextView == null) {
        break missingId;
      }

      id = R.id.cycleRecordValueTextView;
      TextView cycleRecordValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordValueTextView == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root; any other View type throws
      // ClassCastException here, after all three lookups succeed.
      return new ActivityMeterDetailsCycleRecordBlockBinding((LinearLayout) rootView,
          cycleRecordMonthTextView, cycleRecordUserNameTextView, cycleRecordValueTextView);
    }
    // id still holds the id whose lookup failed. If only the value view is absent, the message
    // ends in "com.cyrevik.tapwater.manager:id/cycleRecordValueTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

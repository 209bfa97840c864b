/*
 * Binds the activity_household_cycle_bill_deleted layout under a LinearLayout root: a back
 * ImageButton, a RecyclerView and a TextView named emptyTextView. inflate builds the tree and
 * hands it to bind, which finds each view by ID. A returned instance always holds all three views,
 * and a missing one makes bind throw NullPointerException naming its ID.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdCycleBillDeletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView deletedBillRecyclerView;

  @NonNull
  public final TextView emptyTextView;

  private ActivityHouseholdCycleBillDeletedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView deletedBillRecyclerView,
      @NonNull TextView emptyTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deletedBillRecyclerView = deletedBillRecyclerView;
    this.emptyTextView = emptyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdCycleBillDeletedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdCycleBillDeletedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the layout attributes here. Attaching is left to addView so that bind
    // receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.activity_household_cycle_bill_deleted, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdCycleBillDeletedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run back button, list, then empty text, and that order decides which ID is
    // reported when several views are missing.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deletedBillRecyclerView;
      // A view with this ID that is not a RecyclerView throws ClassCastException on assignment
      // rather than taking the missing-view path.
      RecyclerView deletedBillRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deletedBillRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityHouseholdCycleBillDeletedBinding((LinearLayout) rootView, backButton,
          deletedBillRecyclerView, emptyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

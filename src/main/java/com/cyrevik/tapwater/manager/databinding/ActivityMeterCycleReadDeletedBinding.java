/*
 * Binds the activity_meter_cycle_read_deleted layout: a LinearLayout root holding an ImageButton,
 * a RecyclerView and a TextView. inflate creates the views, and bind checks the three ids in
 * order. If one is absent, bind throws NullPointerException with the resource name of the first
 * one not found.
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

public final class ActivityMeterCycleReadDeletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here. The caller
   * has to supply both before any rows can appear.
   */
  @NonNull
  public final RecyclerView deletedRecordRecyclerView;

  @NonNull
  public final TextView emptyTextView;

  private ActivityMeterCycleReadDeletedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView deletedRecordRecyclerView,
      @NonNull TextView emptyTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deletedRecordRecyclerView = deletedRecordRecyclerView;
    this.emptyTextView = emptyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root. If attachToParent
    // is true while parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadDeletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order is backButton, deletedRecordRecyclerView, emptyTextView, so when several
    // are absent the message names the earliest one.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deletedRecordRecyclerView;
      RecyclerView deletedRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deletedRecordRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type throws ClassCastException here
      // even though all three children were found.
      return new ActivityMeterCycleReadDeletedBinding((LinearLayout) rootView, backButton,
          deletedRecordRecyclerView, emptyTextView);
    }
    // getResourceName turns the numeric id into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

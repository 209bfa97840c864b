/*
 * Wraps the item_finance_cycle_row layout: a LinearLayout root with five required TextViews for a
 * cycle's name, due, paid, progress status and sub text. Both inflate overloads build the tree and
 * delegate to bind, which is the only place a binding is constructed.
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

public final class ItemFinanceCycleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleDue;

  @NonNull
  public final TextView cycleName;

  @NonNull
  public final TextView cyclePaid;

  @NonNull
  public final TextView cycleProgressStatus;

  @NonNull
  public final TextView cycleSub;

  private ItemFinanceCycleRowBinding(@NonNull LinearLayout rootView, @NonNull TextView cycleDue,
      @NonNull TextView cycleName, @NonNull TextView cyclePaid,
      @NonNull TextView cycleProgressStatus, @NonNull TextView cycleSub) {
    this.rootView = rootView;
    this.cycleDue = cycleDue;
    this.cycleName = cycleName;
    this.cyclePaid = cyclePaid;
    this.cycleProgressStatus = cycleProgressStatus;
    this.cycleSub = cycleSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceCycleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceCycleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; when attachToParent is true it must not be
    // null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_finance_cycle_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceCycleRowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the first absent view. If
    // cyclePaid is absent, cycleDue and cycleName are found, id ends as R.id.cyclePaid, and the
    // last two are skipped.
    missingId: {
      id = R.id.cycleDue;
      TextView cycleDue = ViewBindings.findChildViewById(rootView, id);
      if (cycleDue == null) {
        break missingId;
      }

      id = R.id.cycleName;
      TextView cycleName = ViewBindings.findChildViewById(rootView, id);
      if (cycleName == null) {
        break missingId;
      }

      id = R.id.cyclePaid;
      TextView cyclePaid = ViewBindings.findChildViewById(rootView, id);
      if (cyclePaid == null) {
        break missingId;
      }

      id = R.id.cycleProgressStatus;
      TextView cycleProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (cycleProgressStatus == null) {
        break missingId;
      }

      id = R.id.cycleSub;
      TextView cycleSub = ViewBindings.findChildViewById(rootView, id);
      if (cycleSub == null) {
        break missingId;
      }

      // Only reached with all five views found; a root that is not a LinearLayout causes
      // ClassCastException.
      return new ItemFinanceCycleRowBinding((LinearLayout) rootView, cycleDue, cycleName, cyclePaid,
          cycleProgressStatus, cycleSub);
    }
    // Reports the missing view by resource name, taken from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

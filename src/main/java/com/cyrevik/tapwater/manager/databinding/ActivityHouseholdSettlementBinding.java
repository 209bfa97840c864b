/*
 * Gives typed access to the seven required views of the activity_household_settlement layout,
 * under a ConstraintLayout root. Either inflate overload creates the tree from that layout and
 * funnels into bind, the only path to the private constructor. bind resolves the children in
 * declaration order and stops with a NullPointerException naming the first id it cannot find. A
 * successful binding holds its views in public final fields, with the root available through
 * getRoot, so callers reach the buttons, the RecyclerView and the EditText through one object.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdSettlementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2HouseholdSettlementButton;

  @NonNull
  public final Button close4HouseholdSettlementButton;

  @NonNull
  public final RecyclerView cycleRecord4HouseholdSettlementRecyclerView;

  @NonNull
  public final EditText meterValueOne4SettlementBlock;

  @NonNull
  public final Button submitSettltment4HouseholdSettlementButton;

  @NonNull
  public final TextView title4HouseholdSettlementTextView;

  @NonNull
  public final ConstraintLayout top4HouseholdSettlementView;

  private ActivityHouseholdSettlementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2HouseholdSettlementButton,
      @NonNull Button close4HouseholdSettlementButton,
      @NonNull RecyclerView cycleRecord4HouseholdSettlementRecyclerView,
      @NonNull EditText meterValueOne4SettlementBlock,
      @NonNull Button submitSettltment4HouseholdSettlementButton,
      @NonNull TextView title4HouseholdSettlementTextView,
      @NonNull ConstraintLayout top4HouseholdSettlementView) {
    this.rootView = rootView;
    this.back2HouseholdSettlementButton = back2HouseholdSettlementButton;
    this.close4HouseholdSettlementButton = close4HouseholdSettlementButton;
    this.cycleRecord4HouseholdSettlementRecyclerView = cycleRecord4HouseholdSettlementRecyclerView;
    this.meterValueOne4SettlementBlock = meterValueOne4SettlementBlock;
    this.submitSettltment4HouseholdSettlementButton = submitSettltment4HouseholdSettlementButton;
    this.title4HouseholdSettlementTextView = title4HouseholdSettlementTextView;
    this.top4HouseholdSettlementView = top4HouseholdSettlementView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the root comes back unattached, with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets the root get layout params suited to
    // that parent without being added to it; the explicit addView then attaches it only when
    // asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_household_settlement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdSettlementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.back2HouseholdSettlementButton;
      ImageButton back2HouseholdSettlementButton = ViewBindings.findChildViewById(rootView, id);
      if (back2HouseholdSettlementButton == null) {
        break missingId;
      }

      id = R.id.close4HouseholdSettlementButton;
      Button close4HouseholdSettlementButton = ViewBindings.findChildViewById(rootView, id);
      if (close4HouseholdSettlementButton == null) {
        break missingId;
      }

      id = R.id.cycleRecord4HouseholdSettlementRecyclerView;
      // The declared type of each local fixes the class the found view must have; a view with this
      // id that is not a RecyclerView fails the assignment with ClassCastException rather than
      // breaking to the missing-id path.
      RecyclerView cycleRecord4HouseholdSettlementRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecord4HouseholdSettlementRecyclerView == null) {
        break missingId;
      }

      id = R.id.meterValueOne4SettlementBlock;
      EditText meterValueOne4SettlementBlock = ViewBindings.findChildViewById(rootView, id);
      if (meterValueOne4SettlementBlock == null) {
        break missingId;
      }

      id = R.id.submitSettltment4HouseholdSettlementButton;
      Button submitSettltment4HouseholdSettlementButton = ViewBindings.findChildViewById(rootView, id);
      if (submitSettltment4HouseholdSettlementButton == null) {
        break missingId;
      }

      id = R.id.title4HouseholdSettlementTextView;
      TextView title4HouseholdSettlementTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4HouseholdSettlementTextView == null) {
        break missingId;
      }

      id = R.id.top4HouseholdSettlementView;
      ConstraintLayout top4HouseholdSettlementView = ViewBindings.findChildViewById(rootView, id);
      if (top4HouseholdSettlementView == null) {
        break missingId;
      }

      // The root itself is not looked up, only cast, so bind accepts any view whose class is
      // ConstraintLayout or a subclass and fails with ClassCastException otherwise.
      return new ActivityHouseholdSettlementBinding((ConstraintLayout) rootView,
          back2HouseholdSettlementButton, close4HouseholdSettlementButton,
          cycleRecord4HouseholdSettlementRecyclerView, meterValueOne4SettlementBlock,
          submitSettltment4HouseholdSettlementButton, title4HouseholdSettlementTextView,
          top4HouseholdSettlementView);
    }
    // For example, when the first six views exist but top4HouseholdSettlementView does not, id was
    // last set to R.id.top4HouseholdSettlementView, and that name, in package:id/entry form, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

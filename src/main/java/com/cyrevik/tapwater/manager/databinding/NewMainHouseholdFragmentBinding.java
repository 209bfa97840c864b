/*
 * Binds a screen layout with a LinearLayout root holding a MaterialToolbar, a text input with its
 * TextInputLayout, a RecyclerView inside container layouts, a button and further layouts and text
 * views. Both inflate overloads end in bind, which looks up eleven required children one after
 * another. It either builds the binding or throws a NullPointerException naming the first missing
 * id. Every field is found by id lookup; none is cast from the root.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.R;

public final class NewMainHouseholdFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView householdDataListTipTextView;

  @NonNull
  public final FrameLayout householdListFrameLayout;

  @NonNull
  public final ConstraintLayout householdListLayout;

  /**
   * No adapter or layout manager is set on this list here; the caller must supply both after bind
   * returns.
   */
  @NonNull
  public final RecyclerView householdRecyclerView;

  /**
   * The edit text and its TextInputLayout are bound separately: Material's TextInputLayout shows
   * the hint and errors, while the typed text is read from this edit text.
   */
  @NonNull
  public final TextInputEditText householdSearchEditText4NewMain;

  @NonNull
  public final TextInputLayout householdSearchLayout;

  @NonNull
  public final MaterialToolbar householdToolbar;

  @NonNull
  public final MaterialButton newHouseholdButton;

  @NonNull
  public final ConstraintLayout noHouseholdLayout;

  @NonNull
  public final TextView noHouseholdRecordTip;

  /**
   * Bound as a plain LinearLayout, so any touch or drag behaviour must be attached by the caller.
   */
  @NonNull
  public final LinearLayout scrollHandle;

  /**
   * The constructor is private, so instances only come from bind, after all eleven lookups have
   * returned non-null.
   */
  private NewMainHouseholdFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView householdDataListTipTextView,
      @NonNull FrameLayout householdListFrameLayout,
      @NonNull ConstraintLayout householdListLayout,
      @NonNull RecyclerView householdRecyclerView,
      @NonNull TextInputEditText householdSearchEditText4NewMain,
      @NonNull TextInputLayout householdSearchLayout, @NonNull MaterialToolbar householdToolbar,
      @NonNull MaterialButton newHouseholdButton, @NonNull ConstraintLayout noHouseholdLayout,
      @NonNull TextView noHouseholdRecordTip, @NonNull LinearLayout scrollHandle) {
    this.rootView = rootView;
    this.householdDataListTipTextView = householdDataListTipTextView;
    this.householdListFrameLayout = householdListFrameLayout;
    this.householdListLayout = householdListLayout;
    this.householdRecyclerView = householdRecyclerView;
    this.householdSearchEditText4NewMain = householdSearchEditText4NewMain;
    this.householdSearchLayout = householdSearchLayout;
    this.householdToolbar = householdToolbar;
    this.newHouseholdButton = newHouseholdButton;
    this.noHouseholdLayout = noHouseholdLayout;
    this.noHouseholdRecordTip = noHouseholdRecordTip;
    this.scrollHandle = scrollHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainHouseholdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it before
   * binding.
   */
  @NonNull
  public static NewMainHouseholdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to the parent's type without
    // attaching it during inflation.
    View root = inflater.inflate(R.layout.new_main_household_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainHouseholdFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break here leaves id on the failed lookup, and the first absent id in field order is
    // reported. For example, if both noHouseholdLayout and scrollHandle are missing, the message
    // names noHouseholdLayout.
    missingId: {
      id = R.id.householdDataListTipTextView;
      TextView householdDataListTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdDataListTipTextView == null) {
        break missingId;
      }

      id = R.id.householdListFrameLayout;
      FrameLayout householdListFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdListFrameLayout == null) {
        break missingId;
      }

      id = R.id.householdListLayout;
      ConstraintLayout householdListLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdListLayout == null) {
        break missingId;
      }

      id = R.id.householdRecyclerView;
      RecyclerView householdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (householdRecyclerView == null) {
        break missingId;
      }

      id = R.id.householdSearchEditText4NewMain;
      TextInputEditText householdSearchEditText4NewMain = ViewBindings.findChildViewById(rootView, id);
      if (householdSearchEditText4NewMain == null) {
        break missingId;
      }

      id = R.id.householdSearchLayout;
      TextInputLayout householdSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdSearchLayout == null) {
        break missingId;
      }

      id = R.id.householdToolbar;
      MaterialToolbar householdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (householdToolbar == null) {
        break missingId;
      }

      id = R.id.newHouseholdButton;
      MaterialButton newHouseholdButton = ViewBindings.findChildViewById(rootView, id);
      if (newHouseholdButton == null) {
        break missingId;
      }

      id = R.id.noHouseholdLayout;
      ConstraintLayout noHouseholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (noHouseholdLayout == null) {
        break missingId;
      }

      id = R.id.noHouseholdRecordTip;
      TextView noHouseholdRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (noHouseholdRecordTip == null) {
        break missingId;
      }

      id = R.id.scrollHandle;
      LinearLayout scrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (scrollHandle == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new NewMainHouseholdFragmentBinding((LinearLayout) rootView,
          householdDataListTipTextView, householdListFrameLayout, householdListLayout,
          householdRecyclerView, householdSearchEditText4NewMain, householdSearchLayout,
          householdToolbar, newHouseholdButton, noHouseholdLayout, noHouseholdRecordTip,
          scrollHandle);
    }
    // Turns the numeric id into its resource name so the message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds ten child views of the activity_additional_fee_household layout to typed final fields, so
 * callers reach them without repeated lookups. Callers either call inflate, which builds the
 * layout and hands its root to bind, or call bind directly on a view tree that already exists.
 * bind looks up each id in a fixed order and builds an instance only when all ten are found. The
 * first id that is absent ends the lookup with a NullPointerException naming it. The instance
 * holds no other state, and its fields never change after construction.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityAdditionalFeeHouseholdBinding implements ViewBinding {
  /**
   * Layout root, kept private and returned by getRoot; bind casts it to LinearLayout, so a root of
   * any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addFeeHouseholdBackButton;

  @NonNull
  public final TextView addFeeHouseholdListHintTextView;

  @NonNull
  public final RecyclerView addFeeHouseholdListRecyclerView;

  @NonNull
  public final TextView addFeeHouseholdListTitle;

  @NonNull
  public final TextView addFeeHouseholdNoHouseholdTextView;

  @NonNull
  public final TextView addFeeHouseholdSearchButton;

  @NonNull
  public final EditText addFeeHouseholdSearchEditText;

  @NonNull
  public final RecyclerView addFeeHouseholdSearchResultRecyclerView;

  @NonNull
  public final TextView addFeeHouseholdSearchResultTitle;

  @NonNull
  public final TextView addFeeHouseholdTitleTextView;

  /**
   * Reached only from bind, which has already checked each argument for null, so the references
   * are stored without further checks.
   */
  private ActivityAdditionalFeeHouseholdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addFeeHouseholdBackButton,
      @NonNull TextView addFeeHouseholdListHintTextView,
      @NonNull RecyclerView addFeeHouseholdListRecyclerView,
      @NonNull TextView addFeeHouseholdListTitle,
      @NonNull TextView addFeeHouseholdNoHouseholdTextView,
      @NonNull TextView addFeeHouseholdSearchButton,
      @NonNull EditText addFeeHouseholdSearchEditText,
      @NonNull RecyclerView addFeeHouseholdSearchResultRecyclerView,
      @NonNull TextView addFeeHouseholdSearchResultTitle,
      @NonNull TextView addFeeHouseholdTitleTextView) {
    this.rootView = rootView;
    this.addFeeHouseholdBackButton = addFeeHouseholdBackButton;
    this.addFeeHouseholdListHintTextView = addFeeHouseholdListHintTextView;
    this.addFeeHouseholdListRecyclerView = addFeeHouseholdListRecyclerView;
    this.addFeeHouseholdListTitle = addFeeHouseholdListTitle;
    this.addFeeHouseholdNoHouseholdTextView = addFeeHouseholdNoHouseholdTextView;
    this.addFeeHouseholdSearchButton = addFeeHouseholdSearchButton;
    this.addFeeHouseholdSearchEditText = addFeeHouseholdSearchEditText;
    this.addFeeHouseholdSearchResultRecyclerView = addFeeHouseholdSearchResultRecyclerView;
    this.addFeeHouseholdSearchResultTitle = addFeeHouseholdSearchResultTitle;
    this.addFeeHouseholdTitleTextView = addFeeHouseholdTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalFeeHouseholdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to apply to and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalFeeHouseholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so the inflater can build layout params from the parent while still
    // returning the layout root itself; inflating with true would return parent instead, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_additional_fee_household, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalFeeHouseholdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.addFeeHouseholdBackButton;
      // findChildViewById searches only the descendants of rootView, so every id must sit below
      // the root, not on the root itself.
      ImageButton addFeeHouseholdBackButton = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdBackButton == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdListHintTextView;
      TextView addFeeHouseholdListHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdListHintTextView == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdListRecyclerView;
      RecyclerView addFeeHouseholdListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdListRecyclerView == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdListTitle;
      TextView addFeeHouseholdListTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdListTitle == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdNoHouseholdTextView;
      TextView addFeeHouseholdNoHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdNoHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdSearchButton;
      // Bound as a TextView; the generic lookup casts to the declared type, so an element of an
      // unrelated type throws ClassCastException here rather than the missing-view exception.
      TextView addFeeHouseholdSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdSearchButton == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdSearchEditText;
      EditText addFeeHouseholdSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdSearchEditText == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdSearchResultRecyclerView;
      RecyclerView addFeeHouseholdSearchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdSearchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdSearchResultTitle;
      TextView addFeeHouseholdSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdSearchResultTitle == null) {
        break missingId;
      }

      id = R.id.addFeeHouseholdTitleTextView;
      TextView addFeeHouseholdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeHouseholdTitleTextView == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; a root that is not a LinearLayout then throws
      // ClassCastException at this cast.
      return new ActivityAdditionalFeeHouseholdBinding((LinearLayout) rootView,
          addFeeHouseholdBackButton, addFeeHouseholdListHintTextView,
          addFeeHouseholdListRecyclerView, addFeeHouseholdListTitle,
          addFeeHouseholdNoHouseholdTextView, addFeeHouseholdSearchButton,
          addFeeHouseholdSearchEditText, addFeeHouseholdSearchResultRecyclerView,
          addFeeHouseholdSearchResultTitle, addFeeHouseholdTitleTextView);
    }
    // Turns the failing id into its full package:id/entry resource name for the message; with both
    // the back button and the search button absent, only the back button is reported, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

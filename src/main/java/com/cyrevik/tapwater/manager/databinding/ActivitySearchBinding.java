/*
 * Exposes the search screen's views as typed fields: a ConstraintLayout root containing a query
 * EditText with search and clear buttons, a back text button, a clear-history button, a history
 * title, two RecyclerViews for history and results, and two ConstraintLayouts, searchHistoryView
 * and searchView. bind checks ten child ids in order and fails on the first absent one with a
 * NullPointerException naming it; the root itself is used for searchActivityConstraintLayout
 * without a lookup. The inflate overloads only produce the view tree and hand it to bind, so every
 * path builds the binding the same way.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Same object as the searchActivityConstraintLayout field, since bind assigns both from the one
   * root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backSearchTextButton;

  @NonNull
  public final ImageButton cleanSearchHistoryImageButton;

  /**
   * Holds the root, not a child; any change made through it affects the whole screen's top view.
   */
  @NonNull
  public final ConstraintLayout searchActivityConstraintLayout;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ImageButton searchCleanButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final TextView searchHistoryTextView;

  @NonNull
  public final ConstraintLayout searchHistoryView;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  @NonNull
  public final ConstraintLayout searchView;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backSearchTextButton,
      @NonNull ImageButton cleanSearchHistoryImageButton,
      @NonNull ConstraintLayout searchActivityConstraintLayout,
      @NonNull ImageButton searchButton, @NonNull ImageButton searchCleanButton,
      @NonNull EditText searchEditText, @NonNull RecyclerView searchHistoryRecyclerView,
      @NonNull TextView searchHistoryTextView, @NonNull ConstraintLayout searchHistoryView,
      @NonNull RecyclerView searchResultRecyclerView, @NonNull ConstraintLayout searchView) {
    this.rootView = rootView;
    this.backSearchTextButton = backSearchTextButton;
    this.cleanSearchHistoryImageButton = cleanSearchHistoryImageButton;
    this.searchActivityConstraintLayout = searchActivityConstraintLayout;
    this.searchButton = searchButton;
    this.searchCleanButton = searchCleanButton;
    this.searchEditText = searchEditText;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchHistoryTextView = searchHistoryTextView;
    this.searchHistoryView = searchHistoryView;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent to build layout params; the
    // addView below attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.backSearchTextButton;
      TextView backSearchTextButton = ViewBindings.findChildViewById(rootView, id);
      if (backSearchTextButton == null) {
        break missingId;
      }

      id = R.id.cleanSearchHistoryImageButton;
      ImageButton cleanSearchHistoryImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanSearchHistoryImageButton == null) {
        break missingId;
      }

      // No lookup for this one: the root itself fills the field, so this step cannot break out,
      // but a root that is not a ConstraintLayout throws ClassCastException here before the
      // remaining lookups run.
      ConstraintLayout searchActivityConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchCleanButton;
      ImageButton searchCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCleanButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Lookups search under the root, not inside searchHistoryView or searchView, so each
      // RecyclerView is found by its id wherever it sits in the tree.
      id = R.id.searchHistoryRecyclerView;
      RecyclerView searchHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchHistoryTextView;
      TextView searchHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTextView == null) {
        break missingId;
      }

      id = R.id.searchHistoryView;
      ConstraintLayout searchHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.searchResultRecyclerView;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The second cast repeats the one made for searchActivityConstraintLayout on the same
      // object, so it cannot fail here once that one passed.
      return new ActivitySearchBinding((ConstraintLayout) rootView, backSearchTextButton,
          cleanSearchHistoryImageButton, searchActivityConstraintLayout, searchButton,
          searchCleanButton, searchEditText, searchHistoryRecyclerView, searchHistoryTextView,
          searchHistoryView, searchResultRecyclerView, searchView);
    }
    // Reaching this means a lookup was null: for example, with searchEditText absent, the first
    // four lookups pass and the message names the searchEditText resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the search history block layout: a ConstraintLayout root, exposed both by getRoot and as
 * searchHistoryBlockConstraintLayout, and the single TextView inside it, which bind must find or
 * it throws a NullPointerException naming its id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivitySearchHistoryListBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchHistoryBlockConstraintLayout;

  @NonNull
  public final TextView searchHistoryTextView;

  private ActivitySearchHistoryListBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchHistoryBlockConstraintLayout,
      @NonNull TextView searchHistoryTextView) {
    this.rootView = rootView;
    this.searchHistoryBlockConstraintLayout = searchHistoryBlockConstraintLayout;
    this.searchHistoryTextView = searchHistoryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHistoryListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's params are not taken from a container and it is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchHistoryListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_history_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHistoryListBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // The root fills this field without a lookup and before id is first assigned; that is
      // allowed because every break comes after an assignment, and a non-ConstraintLayout root
      // throws ClassCastException here instead.
      ConstraintLayout searchHistoryBlockConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.searchHistoryTextView;
      TextView searchHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTextView == null) {
        break missingId;
      }

      return new ActivitySearchHistoryListBlockBinding((ConstraintLayout) rootView,
          searchHistoryBlockConstraintLayout, searchHistoryTextView);
    }
    // Only reachable when searchHistoryTextView was null, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

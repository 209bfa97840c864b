/*
 * Binds the search result block layout: a ConstraintLayout root, also exposed as
 * searchResultBlockConstraintLayout, holding bindQrcodeButton4SearchActivity, an ImageButton and a
 * TextView. bind looks up the three children in a fixed order, taking the root for the layout
 * field in between without a lookup, and throws a NullPointerException naming the first id that is
 * absent.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivitySearchResultListBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view under this id in the layout must be a Button or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button bindQrcodeButton4SearchActivity;

  @NonNull
  public final ConstraintLayout searchResultBlockConstraintLayout;

  @NonNull
  public final ImageButton searchResultButton;

  @NonNull
  public final TextView searchResultTextView;

  private ActivitySearchResultListBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bindQrcodeButton4SearchActivity,
      @NonNull ConstraintLayout searchResultBlockConstraintLayout,
      @NonNull ImageButton searchResultButton, @NonNull TextView searchResultTextView) {
    this.rootView = rootView;
    this.bindQrcodeButton4SearchActivity = bindQrcodeButton4SearchActivity;
    this.searchResultBlockConstraintLayout = searchResultBlockConstraintLayout;
    this.searchResultButton = searchResultButton;
    this.searchResultTextView = searchResultTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is done by the addView below
    // and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_result_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultListBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.bindQrcodeButton4SearchActivity;
      Button bindQrcodeButton4SearchActivity = ViewBindings.findChildViewById(rootView, id);
      if (bindQrcodeButton4SearchActivity == null) {
        break missingId;
      }

      // Sits after the first lookup, so a missing bindQrcodeButton4SearchActivity is reported
      // before a wrong root type would raise ClassCastException here.
      ConstraintLayout searchResultBlockConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.searchResultButton;
      ImageButton searchResultButton = ViewBindings.findChildViewById(rootView, id);
      if (searchResultButton == null) {
        break missingId;
      }

      id = R.id.searchResultTextView;
      TextView searchResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTextView == null) {
        break missingId;
      }

      return new ActivitySearchResultListBlockBinding((ConstraintLayout) rootView,
          bindQrcodeButton4SearchActivity, searchResultBlockConstraintLayout, searchResultButton,
          searchResultTextView);
    }
    // With for example the button and searchResultButton present but searchResultTextView absent,
    // id was last set to R.id.searchResultTextView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

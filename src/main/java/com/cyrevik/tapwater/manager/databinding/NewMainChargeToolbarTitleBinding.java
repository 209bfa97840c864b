/*
 * Wraps the inflated toolbar-title layout in an object whose final fields point straight at its
 * arrow icon, subtitle, title and root container, so callers skip repeated view lookups. Both
 * inflate overloads end in bind, which finds each child by ID and fails fast if one is absent.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class NewMainChargeToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarArrowIcon;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Holds the same LinearLayout object as rootView, because bind assigns both from the single root
   * view.
   */
  @NonNull
  public final LinearLayout toolbarTitleContainer;

  private NewMainChargeToolbarTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolbarArrowIcon, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout toolbarTitleContainer) {
    this.rootView = rootView;
    this.toolbarArrowIcon = toolbarArrowIcon;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleContainer = toolbarTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainChargeToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainChargeToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params without
    // attaching yet; attaching is then done by hand. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.new_main_charge_toolbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainChargeToolbarTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one exit; id still holds the last
    // ID tried, so the error names the view that was not found.
    missingId: {
      id = R.id.toolbarArrowIcon;
      ImageView toolbarArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArrowIcon == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // three children were found.
      LinearLayout toolbarTitleContainer = (LinearLayout) rootView;

      return new NewMainChargeToolbarTitleBinding((LinearLayout) rootView, toolbarArrowIcon,
          toolbarSubtitle, toolbarTitle, toolbarTitleContainer);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

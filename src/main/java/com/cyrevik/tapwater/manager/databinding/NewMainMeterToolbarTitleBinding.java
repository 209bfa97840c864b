/*
 * Holds typed references to the arrow icon, subtitle and title views of the
 * new_main_meter_toolbar_title layout, whose top view is a LinearLayout. Both inflate overloads
 * build the tree and pass it to bind. bind finds the three children by id and throws at the first
 * absent one, then reuses the root as toolbarTitleContainer.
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

public final class NewMainMeterToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarArrowIcon;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns the root here rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout toolbarTitleContainer;

  private NewMainMeterToolbarTitleBinding(@NonNull LinearLayout rootView,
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
  public static NewMainMeterToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainMeterToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, which bind needs. The
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.new_main_meter_toolbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterToolbarTitleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    // Checks run arrow icon, then subtitle, then title. If both the subtitle and the title are
    // absent, only toolbarSubtitle is reported.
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

      // The root is both the binding root and toolbarTitleContainer. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout toolbarTitleContainer = (LinearLayout) rootView;

      return new NewMainMeterToolbarTitleBinding((LinearLayout) rootView, toolbarArrowIcon,
          toolbarSubtitle, toolbarTitle, toolbarTitleContainer);
    }
    // After a failed toolbarTitle lookup, for example, the message ends in id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

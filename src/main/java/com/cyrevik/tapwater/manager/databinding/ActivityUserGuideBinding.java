/*
 * Holds typed references to the views of the activity_user_guide layout: an image button, a title
 * text view and a SafeWebView under a ConstraintLayout root. inflate creates the tree and passes
 * its root to bind, which finds all three children or throws, then builds the binding through the
 * private constructor.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

public final class ActivityUserGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back4UserGuideButton;

  @NonNull
  public final TextView userGuideTitleTextView;

  /**
   * Typed as the app's SafeWebView, so the layout must declare that class for this ID or the
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final SafeWebView userGuideWebView;

  private ActivityUserGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back4UserGuideButton, @NonNull TextView userGuideTitleTextView,
      @NonNull SafeWebView userGuideWebView) {
    this.rootView = rootView;
    this.back4UserGuideButton = back4UserGuideButton;
    this.userGuideTitleTextView = userGuideTitleTextView;
    this.userGuideWebView = userGuideWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent;
    // attaching happens by hand just below.
    View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The three lookups run in field order, and id tracks the current one so the throw names the
    // first view that was not found.
    missingId: {
      id = R.id.back4UserGuideButton;
      ImageButton back4UserGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (back4UserGuideButton == null) {
        break missingId;
      }

      id = R.id.userGuideTitleTextView;
      TextView userGuideTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userGuideTitleTextView == null) {
        break missingId;
      }

      id = R.id.userGuideWebView;
      SafeWebView userGuideWebView = ViewBindings.findChildViewById(rootView, id);
      if (userGuideWebView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws if bind was handed a root of another type.
      return new ActivityUserGuideBinding((ConstraintLayout) rootView, back4UserGuideButton,
          userGuideTitleTextView, userGuideWebView);
    }
    // For a missing userGuideWebView the message ends with id/userGuideWebView, resolved from the
    // numeric ID still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

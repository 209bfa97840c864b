/*
 * Binds the six views of the activity_app_start layout, including a ProgressBar and an ImageView,
 * to public final fields. The inflate overloads create the tree and delegate to bind, which
 * resolves each id and either builds the binding or throws naming the first missing one.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityAppStartBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the root to be a ConstraintLayout and casts it to one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTitleTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView startupLoadingTextView;

  @NonNull
  public final ProgressBar startupProgressBar;

  @NonNull
  public final TextView titleOneTextView;

  @NonNull
  public final TextView titleTwoTextView;

  private ActivityAppStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTitleTextView, @NonNull ImageView logoImageView,
      @NonNull TextView startupLoadingTextView, @NonNull ProgressBar startupProgressBar,
      @NonNull TextView titleOneTextView, @NonNull TextView titleTwoTextView) {
    this.rootView = rootView;
    this.bottomTitleTextView = bottomTitleTextView;
    this.logoImageView = logoImageView;
    this.startupLoadingTextView = startupLoadingTextView;
    this.startupProgressBar = startupProgressBar;
    this.titleOneTextView = titleOneTextView;
    this.titleTwoTextView = titleTwoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when attachToParent is true. That branch calls
    // addView on parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_app_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppStartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id variable tracks the current lookup. On a break it still holds the failed id, which
      // the code after the block reports.
      id = R.id.bottomTitleTextView;
      TextView bottomTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.startupLoadingTextView;
      TextView startupLoadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (startupLoadingTextView == null) {
        break missingId;
      }

      id = R.id.startupProgressBar;
      ProgressBar startupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (startupProgressBar == null) {
        break missingId;
      }

      id = R.id.titleOneTextView;
      TextView titleOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleOneTextView == null) {
        break missingId;
      }

      id = R.id.titleTwoTextView;
      TextView titleTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTwoTextView == null) {
        break missingId;
      }

      // Reached once all six views were found. A non-ConstraintLayout root fails here with
      // ClassCastException rather than with the missing-view error.
      return new ActivityAppStartBinding((ConstraintLayout) rootView, bottomTitleTextView,
          logoImageView, startupLoadingTextView, startupProgressBar, titleOneTextView,
          titleTwoTextView);
    }
    // The resource name, in package:type/entry form, makes the NullPointerException message
    // identify the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_location layout, a ConstraintLayout root with one button, to a typed field.
 * With a single child to find, bind checks it directly and throws at once instead of using a
 * labeled block.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button requestLocatiuonButton;

  private ActivityLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button requestLocatiuonButton) {
    this.rootView = rootView;
    this.requestLocatiuonButton = requestLocatiuonButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // If requestLocatiuonButton is not among the root's descendants, the exception message carries
    // its resource name. If it is found, the root is cast to ConstraintLayout, which throws
    // ClassCastException for any other view type.
    int id = R.id.requestLocatiuonButton;
    Button requestLocatiuonButton = ViewBindings.findChildViewById(rootView, id);
    if (requestLocatiuonButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    return new ActivityLocationBinding((ConstraintLayout) rootView, requestLocatiuonButton);
  }
}

/*
 * Gives typed access to two MaterialButtons and two TextViews of the activity_app_custom_service
 * layout, whose root is a ConstraintLayout. inflate creates the layout and forwards its root to
 * bind, and bind may also be used on an existing tree. bind finds the four children in a fixed
 * order and builds the binding only if all are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class ActivityAppCustomServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeAppCustomButton;

  @NonNull
  public final MaterialButton copyAppCustomPhoneNumberButton;

  @NonNull
  public final TextView customServiceDesc4AppCustomServiceTextView;

  @NonNull
  public final TextView title4AppCustomServiceTextView;

  private ActivityAppCustomServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeAppCustomButton,
      @NonNull MaterialButton copyAppCustomPhoneNumberButton,
      @NonNull TextView customServiceDesc4AppCustomServiceTextView,
      @NonNull TextView title4AppCustomServiceTextView) {
    this.rootView = rootView;
    this.closeAppCustomButton = closeAppCustomButton;
    this.copyAppCustomPhoneNumberButton = copyAppCustomPhoneNumberButton;
    this.customServiceDesc4AppCustomServiceTextView = customServiceDesc4AppCustomServiceTextView;
    this.title4AppCustomServiceTextView = title4AppCustomServiceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppCustomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout root rather than
    // parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_app_custom_service, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppCustomServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.closeAppCustomButton;
      // Only rootView's descendants are searched, and the generic result is cast to
      // MaterialButton, so an element of another type throws ClassCastException instead of
      // reaching the null check.
      MaterialButton closeAppCustomButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAppCustomButton == null) {
        break missingId;
      }

      id = R.id.copyAppCustomPhoneNumberButton;
      MaterialButton copyAppCustomPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (copyAppCustomPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.customServiceDesc4AppCustomServiceTextView;
      TextView customServiceDesc4AppCustomServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (customServiceDesc4AppCustomServiceTextView == null) {
        break missingId;
      }

      id = R.id.title4AppCustomServiceTextView;
      TextView title4AppCustomServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4AppCustomServiceTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException at this cast.
      return new ActivityAppCustomServiceBinding((ConstraintLayout) rootView, closeAppCustomButton,
          copyAppCustomPhoneNumberButton, customServiceDesc4AppCustomServiceTextView,
          title4AppCustomServiceTextView);
    }
    // The first id that failed is turned into its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

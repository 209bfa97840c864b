/*
 * Gives typed access to the views in the activity_meter_list_block layout: a LinearLayout root
 * holding one Button, four TextViews and an inner LinearLayout. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each required child by id and calls the
 * private constructor only when all of them were found, so an instance never holds a null view.
 * Code that already has an inflated view can call bind directly, but that view must be the
 * layout's LinearLayout root.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterListBlockBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the exact view given to bind, already cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button materDetailButton;

  @NonNull
  public final TextView meterAddressTextView;

  @NonNull
  public final TextView meterGroupTextView;

  @NonNull
  public final TextView meterNameTextView4MeterFragment;

  @NonNull
  public final TextView meterTypeTitleTextView;

  @NonNull
  public final LinearLayout userDataLinearLayout;

  private ActivityMeterListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull Button materDetailButton, @NonNull TextView meterAddressTextView,
      @NonNull TextView meterGroupTextView, @NonNull TextView meterNameTextView4MeterFragment,
      @NonNull TextView meterTypeTitleTextView, @NonNull LinearLayout userDataLinearLayout) {
    this.rootView = rootView;
    this.materDetailButton = materDetailButton;
    this.meterAddressTextView = meterAddressTextView;
    this.meterGroupTextView = meterGroupTextView;
    this.meterNameTextView4MeterFragment = meterNameTextView4MeterFragment;
    this.meterTypeTitleTextView = meterTypeTitleTextView;
    this.userDataLinearLayout = userDataLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params from it. With true, inflate would return the parent instead of the layout's
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_meter_list_block, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterListBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so after a break, id still names the view that
    // was not found. Lookups run in this fixed order, so the first missing view is the one
    // reported.
    missingId: {
      id = R.id.materDetailButton;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      Button materDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (materDetailButton == null) {
        break missingId;
      }

      id = R.id.meterAddressTextView;
      TextView meterAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterAddressTextView == null) {
        break missingId;
      }

      id = R.id.meterGroupTextView;
      TextView meterGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterGroupTextView == null) {
        break missingId;
      }

      id = R.id.meterNameTextView4MeterFragment;
      TextView meterNameTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterNameTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterTypeTitleTextView;
      TextView meterTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.userDataLinearLayout;
      LinearLayout userDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLinearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout, for example an
      // inner view rather than the layout root.
      return new ActivityMeterListBlockBinding((LinearLayout) rootView, materDetailButton,
          meterAddressTextView, meterGroupTextView, meterNameTextView4MeterFragment,
          meterTypeTitleTextView, userDataLinearLayout);
    }
    // Reached only through a break. getResourceName turns the int id into a package:id/name
    // string, so a missing meterGroupTextView gives a message ending in id/meterGroupTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

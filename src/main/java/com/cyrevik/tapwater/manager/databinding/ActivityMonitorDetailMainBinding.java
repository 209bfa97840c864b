/*
 * Holds typed references to the five views of the activity_monitor_detail_main layout, a Spinner
 * and a SafeWebView among them, under a root ConstraintLayout. inflate feeds a freshly inflated
 * root to bind. bind finds every id in a fixed order and returns a new object only if all are
 * present; otherwise it throws a NullPointerException with the name of the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

/**
 * Fields are final and filled only by the private constructor that bind calls after its checks, so
 * none of them is ever null.
 */
public final class ActivityMonitorDetailMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2MonitorDetailsMainButton;

  @NonNull
  public final TextView monitorDetailsMainName4hdTextView;

  @NonNull
  public final ConstraintLayout monitorDetailsMainTopLayout;

  @NonNull
  public final SafeWebView monitorDetailsWebView;

  /**
   * Bound as a plain Spinner; this class sets neither its items nor any selection handling.
   */
  @NonNull
  public final Spinner monitorTimeSpinner;

  private ActivityMonitorDetailMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MonitorDetailsMainButton,
      @NonNull TextView monitorDetailsMainName4hdTextView,
      @NonNull ConstraintLayout monitorDetailsMainTopLayout,
      @NonNull SafeWebView monitorDetailsWebView, @NonNull Spinner monitorTimeSpinner) {
    this.rootView = rootView;
    this.back2MonitorDetailsMainButton = back2MonitorDetailsMainButton;
    this.monitorDetailsMainName4hdTextView = monitorDetailsMainName4hdTextView;
    this.monitorDetailsMainTopLayout = monitorDetailsMainTopLayout;
    this.monitorDetailsWebView = monitorDetailsWebView;
    this.monitorTimeSpinner = monitorTimeSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorDetailMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorDetailMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the return value, which bind
    // needs; the parent, when given, only supplies layout params until the addView call below.
    View root = inflater.inflate(R.layout.activity_monitor_detail_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorDetailMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If several views are missing, only the first in this order is named; for example, a layout
    // lacking both monitorDetailsWebView and monitorTimeSpinner reports monitorDetailsWebView.
    missingId: {
      id = R.id.back2MonitorDetailsMainButton;
      ImageButton back2MonitorDetailsMainButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MonitorDetailsMainButton == null) {
        break missingId;
      }

      id = R.id.monitorDetailsMainName4hdTextView;
      TextView monitorDetailsMainName4hdTextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorDetailsMainName4hdTextView == null) {
        break missingId;
      }

      id = R.id.monitorDetailsMainTopLayout;
      ConstraintLayout monitorDetailsMainTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorDetailsMainTopLayout == null) {
        break missingId;
      }

      id = R.id.monitorDetailsWebView;
      SafeWebView monitorDetailsWebView = ViewBindings.findChildViewById(rootView, id);
      if (monitorDetailsWebView == null) {
        break missingId;
      }

      id = R.id.monitorTimeSpinner;
      Spinner monitorTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monitorTimeSpinner == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root cast throws ClassCastException if
      // bind was given a view other than a ConstraintLayout.
      return new ActivityMonitorDetailMainBinding((ConstraintLayout) rootView,
          back2MonitorDetailsMainButton, monitorDetailsMainName4hdTextView,
          monitorDetailsMainTopLayout, monitorDetailsWebView, monitorTimeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

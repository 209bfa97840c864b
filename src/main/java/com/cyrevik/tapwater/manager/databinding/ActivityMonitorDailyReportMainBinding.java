/*
 * Holds typed references to the five views of the activity_monitor_daily_report_main layout, among
 * them a SafeWebView and an ImageView, under a root ConstraintLayout. inflate builds the view tree
 * and passes its root to bind. bind looks up each id in turn and either builds the object or
 * throws a NullPointerException naming the first id not found.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

/**
 * Instances come only from bind through the private constructor, so all five fields are set and
 * non-null for the object's whole life.
 */
public final class ActivityMonitorDailyReportMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2MonitorDailyReportMainButton;

  @NonNull
  public final TextView monitorDailyReportMainName4hdTextView;

  @NonNull
  public final ConstraintLayout monitorDailyReportMainTopLayout;

  /**
   * Declared with the app's own SafeWebView type, so bind's lookup fails with a ClassCastException
   * if the layout holds a plain WebView under this id.
   */
  @NonNull
  public final SafeWebView monitorDailyReportWebView;

  @NonNull
  public final ImageView refreshMonitorDailyReportMainButton;

  /**
   * Arguments match fields by position. Two ConstraintLayouts sit in the list, the root first and
   * the top layout third, so their order must not be swapped.
   */
  private ActivityMonitorDailyReportMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MonitorDailyReportMainButton,
      @NonNull TextView monitorDailyReportMainName4hdTextView,
      @NonNull ConstraintLayout monitorDailyReportMainTopLayout,
      @NonNull SafeWebView monitorDailyReportWebView,
      @NonNull ImageView refreshMonitorDailyReportMainButton) {
    this.rootView = rootView;
    this.back2MonitorDailyReportMainButton = back2MonitorDailyReportMainButton;
    this.monitorDailyReportMainName4hdTextView = monitorDailyReportMainName4hdTextView;
    this.monitorDailyReportMainTopLayout = monitorDailyReportMainTopLayout;
    this.monitorDailyReportWebView = monitorDailyReportWebView;
    this.refreshMonitorDailyReportMainButton = refreshMonitorDailyReportMainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorDailyReportMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorDailyReportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not the parent;
    // attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_monitor_daily_report_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorDailyReportMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Ids are tried from the back button to the refresh view in that order; the first one not
    // found is the one the error reports.
    missingId: {
      id = R.id.back2MonitorDailyReportMainButton;
      ImageButton back2MonitorDailyReportMainButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MonitorDailyReportMainButton == null) {
        break missingId;
      }

      id = R.id.monitorDailyReportMainName4hdTextView;
      TextView monitorDailyReportMainName4hdTextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorDailyReportMainName4hdTextView == null) {
        break missingId;
      }

      id = R.id.monitorDailyReportMainTopLayout;
      ConstraintLayout monitorDailyReportMainTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorDailyReportMainTopLayout == null) {
        break missingId;
      }

      id = R.id.monitorDailyReportWebView;
      SafeWebView monitorDailyReportWebView = ViewBindings.findChildViewById(rootView, id);
      if (monitorDailyReportWebView == null) {
        break missingId;
      }

      id = R.id.refreshMonitorDailyReportMainButton;
      ImageView refreshMonitorDailyReportMainButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshMonitorDailyReportMainButton == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless the view passed to bind is a
      // ConstraintLayout.
      return new ActivityMonitorDailyReportMainBinding((ConstraintLayout) rootView,
          back2MonitorDailyReportMainButton, monitorDailyReportMainName4hdTextView,
          monitorDailyReportMainTopLayout, monitorDailyReportWebView,
          refreshMonitorDailyReportMainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

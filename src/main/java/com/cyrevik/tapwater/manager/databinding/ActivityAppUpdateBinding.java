/*
 * Holds typed references to the seventeen child views of the activity_app_update layout: text
 * views, images, a button, an image button, a progress bar, a nested ConstraintLayout and two
 * plain views. Callers get an instance from inflate, which inflates the layout and calls bind, or
 * from bind on an existing root. bind walks the ids one by one, and the labeled block lets any
 * failed lookup jump to a single error path. That path names the failing id, so a returned binding
 * never carries a null field.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityAppUpdateBinding implements ViewBinding {
  /**
   * Private, and handed out by getRoot. bind casts the root to ConstraintLayout, so the layout's
   * outermost element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar appDownloadProgressBar;

  @NonNull
  public final ImageView appLogoImageView;

  @NonNull
  public final TextView appNameTitleTextView;

  @NonNull
  public final Button appUpdateButton;

  @NonNull
  public final ConstraintLayout appdownloadView;

  @NonNull
  public final ImageButton backToSettingFromAppUpdate;

  @NonNull
  public final TextView bt1TextView;

  /**
   * Declared as plain View, so any kind of view carrying the dline1 id, and likewise dline2,
   * satisfies the lookup.
   */
  @NonNull
  public final View dline1;

  @NonNull
  public final View dline2;

  @NonNull
  public final TextView icpBeiAnTextView;

  @NonNull
  public final TextView newFileSizeTextView;

  @NonNull
  public final TextView newVersionTextView;

  @NonNull
  public final TextView newVersionTitleTextView;

  @NonNull
  public final TextView serviceTextView;

  @NonNull
  public final ImageView updateButtonImageView;

  @NonNull
  public final TextView updateButtonTextView;

  @NonNull
  public final TextView versionTitleTextView;

  /**
   * Eighteen positional parameters, many of them TextView. The argument order in bind must match
   * this list exactly, because a swap between two TextViews compiles yet assigns views to the
   * wrong fields.
   */
  private ActivityAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar appDownloadProgressBar, @NonNull ImageView appLogoImageView,
      @NonNull TextView appNameTitleTextView, @NonNull Button appUpdateButton,
      @NonNull ConstraintLayout appdownloadView, @NonNull ImageButton backToSettingFromAppUpdate,
      @NonNull TextView bt1TextView, @NonNull View dline1, @NonNull View dline2,
      @NonNull TextView icpBeiAnTextView, @NonNull TextView newFileSizeTextView,
      @NonNull TextView newVersionTextView, @NonNull TextView newVersionTitleTextView,
      @NonNull TextView serviceTextView, @NonNull ImageView updateButtonImageView,
      @NonNull TextView updateButtonTextView, @NonNull TextView versionTitleTextView) {
    this.rootView = rootView;
    this.appDownloadProgressBar = appDownloadProgressBar;
    this.appLogoImageView = appLogoImageView;
    this.appNameTitleTextView = appNameTitleTextView;
    this.appUpdateButton = appUpdateButton;
    this.appdownloadView = appdownloadView;
    this.backToSettingFromAppUpdate = backToSettingFromAppUpdate;
    this.bt1TextView = bt1TextView;
    this.dline1 = dline1;
    this.dline2 = dline2;
    this.icpBeiAnTextView = icpBeiAnTextView;
    this.newFileSizeTextView = newFileSizeTextView;
    this.newVersionTextView = newVersionTextView;
    this.newVersionTitleTextView = newVersionTitleTextView;
    this.serviceTextView = serviceTextView;
    this.updateButtonImageView = updateButtonImageView;
    this.updateButtonTextView = updateButtonTextView;
    this.versionTitleTextView = versionTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither given parent
    // layout params nor added to any group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that this method, not the inflater, decides on attaching.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before searching, which is what lets the error path report it
      // after a break. The first absent view in this order decides the message.
      id = R.id.appDownloadProgressBar;
      ProgressBar appDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.appLogoImageView;
      ImageView appLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (appLogoImageView == null) {
        break missingId;
      }

      id = R.id.appNameTitleTextView;
      TextView appNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.appUpdateButton;
      Button appUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateButton == null) {
        break missingId;
      }

      id = R.id.appdownloadView;
      ConstraintLayout appdownloadView = ViewBindings.findChildViewById(rootView, id);
      if (appdownloadView == null) {
        break missingId;
      }

      id = R.id.backToSettingFromAppUpdate;
      ImageButton backToSettingFromAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (backToSettingFromAppUpdate == null) {
        break missingId;
      }

      id = R.id.bt1TextView;
      TextView bt1TextView = ViewBindings.findChildViewById(rootView, id);
      if (bt1TextView == null) {
        break missingId;
      }

      // These two lookups use the View type. Unlike the typed lookups around them, they accept
      // whatever view class the layout places at these ids.
      id = R.id.dline1;
      View dline1 = ViewBindings.findChildViewById(rootView, id);
      if (dline1 == null) {
        break missingId;
      }

      id = R.id.dline2;
      View dline2 = ViewBindings.findChildViewById(rootView, id);
      if (dline2 == null) {
        break missingId;
      }

      id = R.id.icpBeiAnTextView;
      TextView icpBeiAnTextView = ViewBindings.findChildViewById(rootView, id);
      if (icpBeiAnTextView == null) {
        break missingId;
      }

      id = R.id.newFileSizeTextView;
      TextView newFileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (newFileSizeTextView == null) {
        break missingId;
      }

      id = R.id.newVersionTextView;
      TextView newVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (newVersionTextView == null) {
        break missingId;
      }

      id = R.id.newVersionTitleTextView;
      TextView newVersionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (newVersionTitleTextView == null) {
        break missingId;
      }

      id = R.id.serviceTextView;
      TextView serviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTextView == null) {
        break missingId;
      }

      id = R.id.updateButtonImageView;
      ImageView updateButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (updateButtonImageView == null) {
        break missingId;
      }

      id = R.id.updateButtonTextView;
      TextView updateButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateButtonTextView == null) {
        break missingId;
      }

      id = R.id.versionTitleTextView;
      TextView versionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTitleTextView == null) {
        break missingId;
      }

      // Reached only after all seventeen views are found. The cast raises ClassCastException if
      // the supplied root is not a ConstraintLayout.
      return new ActivityAppUpdateBinding((ConstraintLayout) rootView, appDownloadProgressBar,
          appLogoImageView, appNameTitleTextView, appUpdateButton, appdownloadView,
          backToSettingFromAppUpdate, bt1TextView, dline1, dline2, icpBeiAnTextView,
          newFileSizeTextView, newVersionTextView, newVersionTitleTextView, serviceTextView,
          updateButtonImageView, updateButtonTextView, versionTitleTextView);
    }
    // Maps the failed int id to its package:type/entry name. If only serviceTextView were missing,
    // the message would end in id/serviceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

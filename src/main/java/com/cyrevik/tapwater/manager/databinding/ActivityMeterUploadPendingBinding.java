/*
 * Binds the activity_meter_upload_pending layout, whose root is a LinearLayout, to seven typed
 * child views: a Material toolbar, a Material button, a progress bar, a RecyclerView and three
 * TextViews. inflate expands the layout and hands the root to bind. bind resolves each id in the
 * order below and either returns a fully populated binding with final fields, or throws with the
 * resource name of the first missing view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterUploadPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingEmptyText;

  @NonNull
  public final TextView pendingPhotoTitle;

  /**
   * A ProgressBar; the binding sets no progress value or range and leaves those to the layout and
   * to callers.
   */
  @NonNull
  public final ProgressBar pendingSummaryBar;

  @NonNull
  public final TextView pendingSummaryText;

  /**
   * If the view with this id is not a MaterialToolbar, the typed assignment in bind throws
   * ClassCastException instead of reaching the missing-id message; the same holds for every field
   * whose type does not match.
   */
  @NonNull
  public final MaterialToolbar pendingToolbar;

  @NonNull
  public final MaterialButton pendingUploadButton;

  @NonNull
  public final RecyclerView pendingUploadList;

  /**
   * Private; bind is the only caller and supplies non-null views in parameter order.
   */
  private ActivityMeterUploadPendingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingEmptyText, @NonNull TextView pendingPhotoTitle,
      @NonNull ProgressBar pendingSummaryBar, @NonNull TextView pendingSummaryText,
      @NonNull MaterialToolbar pendingToolbar, @NonNull MaterialButton pendingUploadButton,
      @NonNull RecyclerView pendingUploadList) {
    this.rootView = rootView;
    this.pendingEmptyText = pendingEmptyText;
    this.pendingPhotoTitle = pendingPhotoTitle;
    this.pendingSummaryBar = pendingSummaryBar;
    this.pendingSummaryText = pendingSummaryText;
    this.pendingToolbar = pendingToolbar;
    this.pendingUploadButton = pendingUploadButton;
    this.pendingUploadList = pendingUploadList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterUploadPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterUploadPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not parent;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meter_upload_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterUploadPendingBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one falls through to the error below.
    int id;
    // Each break leaves id pointing at the lookup that failed, so the code after the block can
    // report it.
    missingId: {
      id = R.id.pendingEmptyText;
      TextView pendingEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmptyText == null) {
        break missingId;
      }

      id = R.id.pendingPhotoTitle;
      TextView pendingPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingPhotoTitle == null) {
        break missingId;
      }

      id = R.id.pendingSummaryBar;
      ProgressBar pendingSummaryBar = ViewBindings.findChildViewById(rootView, id);
      if (pendingSummaryBar == null) {
        break missingId;
      }

      id = R.id.pendingSummaryText;
      TextView pendingSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (pendingSummaryText == null) {
        break missingId;
      }

      id = R.id.pendingToolbar;
      MaterialToolbar pendingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pendingToolbar == null) {
        break missingId;
      }

      id = R.id.pendingUploadButton;
      MaterialButton pendingUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingUploadButton == null) {
        break missingId;
      }

      id = R.id.pendingUploadList;
      RecyclerView pendingUploadList = ViewBindings.findChildViewById(rootView, id);
      if (pendingUploadList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout for the cast
      // to work.
      return new ActivityMeterUploadPendingBinding((LinearLayout) rootView, pendingEmptyText,
          pendingPhotoTitle, pendingSummaryBar, pendingSummaryText, pendingToolbar,
          pendingUploadButton, pendingUploadList);
    }
    // For example, a layout without pendingUploadButton passes the first five lookups and fails on
    // the sixth, so the message names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

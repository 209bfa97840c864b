/*
 * Wraps the item_meter_upload_pending_photo layout, a LinearLayout row with a thumbnail ImageView,
 * a ProgressBar and three TextViews. The inflate methods create the row and pass it to bind. bind
 * fetches each child by id in a fixed order and builds the binding only when all five exist. If
 * one is missing, bind throws naming the missing id, so callers never see a binding with null
 * fields.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemMeterUploadPendingPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingPhotoName;

  @NonNull
  public final ProgressBar pendingPhotoProgress;

  @NonNull
  public final TextView pendingPhotoStatus;

  @NonNull
  public final ImageView pendingPhotoThumb;

  @NonNull
  public final TextView pendingPhotoTime;

  /**
   * Private constructor; reached only from bind after every lookup has returned a view.
   */
  private ItemMeterUploadPendingPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingPhotoName, @NonNull ProgressBar pendingPhotoProgress,
      @NonNull TextView pendingPhotoStatus, @NonNull ImageView pendingPhotoThumb,
      @NonNull TextView pendingPhotoTime) {
    this.rootView = rootView;
    this.pendingPhotoName = pendingPhotoName;
    this.pendingPhotoProgress = pendingPhotoProgress;
    this.pendingPhotoStatus = pendingPhotoStatus;
    this.pendingPhotoThumb = pendingPhotoThumb;
    this.pendingPhotoTime = pendingPhotoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterUploadPendingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row comes back detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterUploadPendingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the row, not the parent, is returned and then bound.
    // Attaching happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_meter_upload_pending_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterUploadPendingPhotoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block straight to the exception, so no instance is
    // built.
    missingId: {
      id = R.id.pendingPhotoName;
      TextView pendingPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (pendingPhotoName == null) {
        break missingId;
      }

      id = R.id.pendingPhotoProgress;
      ProgressBar pendingPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (pendingPhotoProgress == null) {
        break missingId;
      }

      id = R.id.pendingPhotoStatus;
      TextView pendingPhotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (pendingPhotoStatus == null) {
        break missingId;
      }

      id = R.id.pendingPhotoThumb;
      // The lookup is cast to ImageView by the assignment; a view of another class under this id
      // fails with ClassCastException.
      ImageView pendingPhotoThumb = ViewBindings.findChildViewById(rootView, id);
      if (pendingPhotoThumb == null) {
        break missingId;
      }

      id = R.id.pendingPhotoTime;
      TextView pendingPhotoTime = ViewBindings.findChildViewById(rootView, id);
      if (pendingPhotoTime == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type makes this cast throw.
      return new ItemMeterUploadPendingPhotoBinding((LinearLayout) rootView, pendingPhotoName,
          pendingPhotoProgress, pendingPhotoStatus, pendingPhotoThumb, pendingPhotoTime);
    }
    // Example: if pendingPhotoThumb is missing, the name, progress and status lookups pass and id
    // holds R.id.pendingPhotoThumb. The message ends with package:id/pendingPhotoThumb, and
    // pendingPhotoTime is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

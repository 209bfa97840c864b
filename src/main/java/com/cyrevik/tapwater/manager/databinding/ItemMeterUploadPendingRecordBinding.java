/*
 * Binds the item_meter_upload_pending_record layout, a LinearLayout row holding a ProgressBar and
 * three TextViews, to final public fields. Rows come from inflate, which builds the tree and
 * passes it to bind, or from bind directly on an existing tree. bind looks up the four children in
 * a fixed order and constructs the binding only when all are present. Otherwise it throws with the
 * resource name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemMeterUploadPendingRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingRecordName;

  @NonNull
  public final ProgressBar pendingRecordProgress;

  @NonNull
  public final TextView pendingRecordStatus;

  @NonNull
  public final TextView pendingRecordSub;

  /**
   * Private so every instance comes through bind; the four views are stored in the order the
   * lookups found them.
   */
  private ItemMeterUploadPendingRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingRecordName, @NonNull ProgressBar pendingRecordProgress,
      @NonNull TextView pendingRecordStatus, @NonNull TextView pendingRecordSub) {
    this.rootView = rootView;
    this.pendingRecordName = pendingRecordName;
    this.pendingRecordProgress = pendingRecordProgress;
    this.pendingRecordStatus = pendingRecordStatus;
    this.pendingRecordSub = pendingRecordSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterUploadPendingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterUploadPendingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the row itself is returned and bound; a requested
    // attachment is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_meter_upload_pending_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterUploadPendingRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup either succeeds or breaks to the throw after this block, so the constructor
    // sees only non-null views.
    missingId: {
      id = R.id.pendingRecordName;
      TextView pendingRecordName = ViewBindings.findChildViewById(rootView, id);
      if (pendingRecordName == null) {
        break missingId;
      }

      id = R.id.pendingRecordProgress;
      // The assignment casts the found view to ProgressBar; a different view class under this id
      // throws ClassCastException.
      ProgressBar pendingRecordProgress = ViewBindings.findChildViewById(rootView, id);
      if (pendingRecordProgress == null) {
        break missingId;
      }

      id = R.id.pendingRecordStatus;
      TextView pendingRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (pendingRecordStatus == null) {
        break missingId;
      }

      id = R.id.pendingRecordSub;
      TextView pendingRecordSub = ViewBindings.findChildViewById(rootView, id);
      if (pendingRecordSub == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ItemMeterUploadPendingRecordBinding((LinearLayout) rootView, pendingRecordName,
          pendingRecordProgress, pendingRecordStatus, pendingRecordSub);
    }
    // Example: if only pendingRecordSub is missing, the other three are found but id holds
    // R.id.pendingRecordSub, so the exception still fires. The message names
    // package:id/pendingRecordSub, and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_status_query layout so callers reach them
 * without their own lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind finds all twelve required child views by ID and hands them, with the root cast to
 * LinearLayout, to the private constructor. Callers may also call bind directly on a root they
 * inflated themselves. An instance exists only when every listed view was found; otherwise bind
 * throws before construction.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrevik.tapwater.manager.R;

public final class ActivityStatusQueryBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private because ViewBinding exposes it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnQuery;

  @NonNull
  public final MaterialButton btnResubmit;

  @NonNull
  public final MaterialButton btnViewDetails;

  @NonNull
  public final MaterialCardView cardResult;

  @NonNull
  public final TextInputEditText etBusinessApplyNo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvApplyNo;

  @NonNull
  public final TextView tvBusinessApplyNo;

  @NonNull
  public final TextView tvSignUrl;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvSubMchid;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivityStatusQueryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnQuery,
      @NonNull MaterialButton btnResubmit, @NonNull MaterialButton btnViewDetails,
      @NonNull MaterialCardView cardResult, @NonNull TextInputEditText etBusinessApplyNo,
      @NonNull ProgressBar progressBar, @NonNull TextView tvApplyNo,
      @NonNull TextView tvBusinessApplyNo, @NonNull TextView tvSignUrl, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusDesc, @NonNull TextView tvSubMchid) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
    this.btnResubmit = btnResubmit;
    this.btnViewDetails = btnViewDetails;
    this.cardResult = cardResult;
    this.etBusinessApplyNo = etBusinessApplyNo;
    this.progressBar = progressBar;
    this.tvApplyNo = tvApplyNo;
    this.tvBusinessApplyNo = tvBusinessApplyNo;
    this.tvSignUrl = tvSignUrl;
    this.tvStatus = tvStatus;
    this.tvStatusDesc = tvStatusDesc;
    this.tvSubMchid = tvSubMchid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the result is a detached
   * tree the caller must add to a window or container itself.
   */
  @NonNull
  public static ActivityStatusQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root and not
    // the parent; the parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_status_query, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusQueryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so when a lookup returns null the break
    // leaves this block with id still naming that view; only the first missing view in this order
    // is reported.
    missingId: {
      id = R.id.btnQuery;
      MaterialButton btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.btnResubmit;
      MaterialButton btnResubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnResubmit == null) {
        break missingId;
      }

      id = R.id.btnViewDetails;
      MaterialButton btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      id = R.id.cardResult;
      MaterialCardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.etBusinessApplyNo;
      TextInputEditText etBusinessApplyNo = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessApplyNo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvApplyNo;
      TextView tvApplyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyNo == null) {
        break missingId;
      }

      id = R.id.tvBusinessApplyNo;
      TextView tvBusinessApplyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessApplyNo == null) {
        break missingId;
      }

      id = R.id.tvSignUrl;
      TextView tvSignUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUrl == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusDesc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvSubMchid;
      TextView tvSubMchid = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMchid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ActivityStatusQueryBinding((LinearLayout) rootView, btnQuery, btnResubmit,
          btnViewDetails, cardResult, etBusinessApplyNo, progressBar, tvApplyNo, tvBusinessApplyNo,
          tvSignUrl, tvStatus, tvStatusDesc, tvSubMchid);
    }
    // Example: if tvStatus is absent, id holds R.id.tvStatus and the message ends with the
    // resource name id/tvStatus under the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

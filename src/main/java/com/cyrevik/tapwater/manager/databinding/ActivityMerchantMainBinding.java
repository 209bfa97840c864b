/*
 * Binds the activity_merchant_main layout, whose LinearLayout root holds four MaterialButtons
 * exposed as non-null fields. inflate inflates without attaching, adds the root to the given
 * parent if asked, and hands it to bind. bind looks up each button in turn and builds the instance
 * only when all four are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class ActivityMerchantMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final MaterialButton btnQuery;

  @NonNull
  public final MaterialButton btnSettings;

  /**
   * Private; only bind calls it, after all four lookups succeeded.
   */
  private ActivityMerchantMainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApply, @NonNull MaterialButton btnHistory,
      @NonNull MaterialButton btnQuery, @NonNull MaterialButton btnSettings) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnHistory = btnHistory;
    this.btnQuery = btnQuery;
    this.btnSettings = btnSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own LinearLayout, which bind casts;
    // attaching is done by addView just below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_merchant_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Checked in the order btnApply, btnHistory, btnQuery, btnSettings; e.g. missing both btnQuery
    // and btnSettings reports btnQuery.
    missingId: {
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      MaterialButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnQuery;
      MaterialButton btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      return new ActivityMerchantMainBinding((LinearLayout) rootView, btnApply, btnHistory,
          btnQuery, btnSettings);
    }
    // Full resource name for the message, e.g. one ending in :id/btnHistory when that button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

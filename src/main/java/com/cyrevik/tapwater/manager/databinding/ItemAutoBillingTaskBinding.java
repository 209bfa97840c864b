/*
 * Binds the item_auto_billing_task layout, five TextViews under a LinearLayout root, to public
 * fields. inflate builds the tree and calls bind, which finds each id in alphabetical order and
 * either returns the binding or throws naming the first id not found.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemAutoBillingTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNotifyInfo;

  @NonNull
  public final TextView tvProcessDate;

  @NonNull
  public final TextView tvSettleInfo;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTaskType;

  /**
   * Private; reached only from bind once all five views were found, so no field is null.
   */
  private ItemAutoBillingTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNotifyInfo, @NonNull TextView tvProcessDate,
      @NonNull TextView tvSettleInfo, @NonNull TextView tvStatusBadge,
      @NonNull TextView tvTaskType) {
    this.rootView = rootView;
    this.tvNotifyInfo = tvNotifyInfo;
    this.tvProcessDate = tvProcessDate;
    this.tvSettleInfo = tvSettleInfo;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTaskType = tvTaskType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object bind received, so it is the view a caller attaches itself when it inflated
    // without attaching.
    return rootView;
  }

  @NonNull
  public static ItemAutoBillingTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoBillingTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params; with
    // attachToParent true, addView runs on parent, which then must be non-null.
    View root = inflater.inflate(R.layout.item_auto_billing_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoBillingTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.tvNotifyInfo;
      // A match of a type other than TextView throws ClassCastException at this assignment rather
      // than reaching the null check.
      TextView tvNotifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyInfo == null) {
        break missingId;
      }

      id = R.id.tvProcessDate;
      TextView tvProcessDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessDate == null) {
        break missingId;
      }

      id = R.id.tvSettleInfo;
      TextView tvSettleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvTaskType;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      // Every lookup has returned non-null by here; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemAutoBillingTaskBinding((LinearLayout) rootView, tvNotifyInfo, tvProcessDate,
          tvSettleInfo, tvStatusBadge, tvTaskType);
    }
    // e.g. "com.cyrevik.tapwater.manager:id/tvTaskType" when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one cycle-month row layout, with its month text, divider, download button and check image,
 * to typed references. Rows are created by inflate, which hands the inflated root to bind, or by
 * calling bind directly on an existing row view. bind takes the row's outer layout from the root
 * itself, then looks up the four children in order and throws with the first missing id's name.
 * The result exposes the root twice, once through getRoot and once as the layout field.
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

/**
 * All fields are final and set once by the private constructor; cycleMonth4DataSubscribeLayout and
 * rootView are the same object.
 */
public final class ActivityEnterpriseDataSubscribeCycleMonthBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cycleMonth4DataSubscribeLayout;

  @NonNull
  public final TextView cycleMonth4DataSubscribeTextView;

  /**
   * Typed as a plain View, so any widget under this id satisfies the binding.
   */
  @NonNull
  public final View divider4DataSubscribe;

  @NonNull
  public final ImageButton downloadCycleBill4DataSubscribeButton;

  @NonNull
  public final ImageView selectedCheck4DataSubscribe;

  /**
   * Called only from bind, which passes the same root as both rootView and
   * cycleMonth4DataSubscribeLayout.
   */
  private ActivityEnterpriseDataSubscribeCycleMonthBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cycleMonth4DataSubscribeLayout,
      @NonNull TextView cycleMonth4DataSubscribeTextView, @NonNull View divider4DataSubscribe,
      @NonNull ImageButton downloadCycleBill4DataSubscribeButton,
      @NonNull ImageView selectedCheck4DataSubscribe) {
    this.rootView = rootView;
    this.cycleMonth4DataSubscribeLayout = cycleMonth4DataSubscribeLayout;
    this.cycleMonth4DataSubscribeTextView = cycleMonth4DataSubscribeTextView;
    this.divider4DataSubscribe = divider4DataSubscribe;
    this.downloadCycleBill4DataSubscribeButton = downloadCycleBill4DataSubscribeButton;
    this.selectedCheck4DataSubscribe = selectedCheck4DataSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's layout params are not resolved against a list or
   * container.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeCycleMonthBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeCycleMonthBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so root is the row itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_enterprise_data_subscribe_cycle_month_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast before any child lookup, so a root of
   * another type fails with ClassCastException even when every child is present.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeCycleMonthBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The root is not looked up by id because findChildViewById searches only the root's
    // descendants and would never match the root's own id.
    missingId: {
      // The root view doubles as the block layout.
      ConstraintLayout cycleMonth4DataSubscribeLayout = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that, after a break, it names the child that was not
      // found.
      id = R.id.cycleMonth4DataSubscribeTextView;
      TextView cycleMonth4DataSubscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonth4DataSubscribeTextView == null) {
        break missingId;
      }

      id = R.id.divider4DataSubscribe;
      View divider4DataSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (divider4DataSubscribe == null) {
        break missingId;
      }

      id = R.id.downloadCycleBill4DataSubscribeButton;
      ImageButton downloadCycleBill4DataSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadCycleBill4DataSubscribeButton == null) {
        break missingId;
      }

      id = R.id.selectedCheck4DataSubscribe;
      ImageView selectedCheck4DataSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck4DataSubscribe == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as the layout field, so both references point to
      // one view.
      return new ActivityEnterpriseDataSubscribeCycleMonthBlockBinding((ConstraintLayout) rootView,
          cycleMonth4DataSubscribeLayout, cycleMonth4DataSubscribeTextView, divider4DataSubscribe,
          downloadCycleBill4DataSubscribeButton, selectedCheck4DataSubscribe);
    }
    // The id becomes a package:type/entry resource name for the message; a missing divider, for
    // example, is reported by its own name, and the download button and check image are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

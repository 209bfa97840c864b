/*
 * Binds the views of the activity_monitor_main_day_amount layout to typed final fields: a close
 * button, a RecyclerView, a top ConstraintLayout and five text views. inflate builds the tree from
 * the layout and passes it to bind; bind can also be called on a tree that already exists. bind
 * fetches the eight children by id in a fixed order. At the first absent one it throws
 * NullPointerException naming that id, so a returned binding always has every field set.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMonitorMainDayAmountBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton monitorMainDayAmountHistoryCloseImageButton;

  @NonNull
  public final RecyclerView monitorMainDayAmountHistoryRecyclerView;

  @NonNull
  public final TextView monitorMainDayAmountHistoryTipText;

  @NonNull
  public final TextView monitorMainDayAmountHistoryTitle4Amount;

  @NonNull
  public final TextView monitorMainDayAmountHistoryTitle4Change;

  @NonNull
  public final TextView monitorMainDayAmountHistoryTitle4Date;

  @NonNull
  public final TextView monitorMainDayAmountHistoryTitleTextView;

  @NonNull
  public final ConstraintLayout monitorMainDayAmountHistoryTopView;

  /**
   * Only bind calls this, after it has checked each view for null.
   */
  private ActivityMonitorMainDayAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton monitorMainDayAmountHistoryCloseImageButton,
      @NonNull RecyclerView monitorMainDayAmountHistoryRecyclerView,
      @NonNull TextView monitorMainDayAmountHistoryTipText,
      @NonNull TextView monitorMainDayAmountHistoryTitle4Amount,
      @NonNull TextView monitorMainDayAmountHistoryTitle4Change,
      @NonNull TextView monitorMainDayAmountHistoryTitle4Date,
      @NonNull TextView monitorMainDayAmountHistoryTitleTextView,
      @NonNull ConstraintLayout monitorMainDayAmountHistoryTopView) {
    this.rootView = rootView;
    this.monitorMainDayAmountHistoryCloseImageButton = monitorMainDayAmountHistoryCloseImageButton;
    this.monitorMainDayAmountHistoryRecyclerView = monitorMainDayAmountHistoryRecyclerView;
    this.monitorMainDayAmountHistoryTipText = monitorMainDayAmountHistoryTipText;
    this.monitorMainDayAmountHistoryTitle4Amount = monitorMainDayAmountHistoryTitle4Amount;
    this.monitorMainDayAmountHistoryTitle4Change = monitorMainDayAmountHistoryTitle4Change;
    this.monitorMainDayAmountHistoryTitle4Date = monitorMainDayAmountHistoryTitle4Date;
    this.monitorMainDayAmountHistoryTitleTextView = monitorMainDayAmountHistoryTitleTextView;
    this.monitorMainDayAmountHistoryTopView = monitorMainDayAmountHistoryTopView;
  }

  /**
   * Gives back the view that was passed to bind, as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no container layout params and no attachment.
   */
  @NonNull
  public static ActivityMonitorMainDayAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always done with attachment off, so the returned view is the layout's root.
   * Attaching is a separate addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMonitorMainDayAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monitor_main_day_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityMonitorMainDayAmountBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and reaches the throw, with id still naming the
    // failed lookup.
    missingId: {
      id = R.id.monitorMainDayAmountHistoryCloseImageButton;
      // Gives null rather than an exception when no child below rootView has this id.
      ImageButton monitorMainDayAmountHistoryCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryCloseImageButton == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryRecyclerView;
      RecyclerView monitorMainDayAmountHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryTipText;
      TextView monitorMainDayAmountHistoryTipText = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryTipText == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryTitle4Amount;
      TextView monitorMainDayAmountHistoryTitle4Amount = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryTitle4Amount == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryTitle4Change;
      TextView monitorMainDayAmountHistoryTitle4Change = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryTitle4Change == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryTitle4Date;
      TextView monitorMainDayAmountHistoryTitle4Date = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryTitle4Date == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryTitleTextView;
      TextView monitorMainDayAmountHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryTitleTextView == null) {
        break missingId;
      }

      // This is a child found by id, not the root, even though it is a ConstraintLayout too.
      id = R.id.monitorMainDayAmountHistoryTopView;
      ConstraintLayout monitorMainDayAmountHistoryTopView = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryTopView == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups was null.
      return new ActivityMonitorMainDayAmountBinding((ConstraintLayout) rootView,
          monitorMainDayAmountHistoryCloseImageButton, monitorMainDayAmountHistoryRecyclerView,
          monitorMainDayAmountHistoryTipText, monitorMainDayAmountHistoryTitle4Amount,
          monitorMainDayAmountHistoryTitle4Change, monitorMainDayAmountHistoryTitle4Date,
          monitorMainDayAmountHistoryTitleTextView, monitorMainDayAmountHistoryTopView);
    }
    // getResourceName turns the integer id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // If several views are absent, only the first in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_monitor_main_day_amount_item layout: three text views found by
 * id, plus the item's ConstraintLayout. inflate builds the tree and passes it to bind. bind looks
 * up the three text views and throws at the first absent one. Because the layout field is the root
 * view itself, it is taken by a cast, not looked up.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMonitorMainDayAmountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView monitorMainDayAmountHistoryItem4Amount;

  @NonNull
  public final TextView monitorMainDayAmountHistoryItem4Change;

  @NonNull
  public final TextView monitorMainDayAmountHistoryItem4Date;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout monitorMainDayAmountHistoryItemLayout;

  /**
   * Reached only from bind, after the three text views are confirmed non-null.
   */
  private ActivityMonitorMainDayAmountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView monitorMainDayAmountHistoryItem4Amount,
      @NonNull TextView monitorMainDayAmountHistoryItem4Change,
      @NonNull TextView monitorMainDayAmountHistoryItem4Date,
      @NonNull ConstraintLayout monitorMainDayAmountHistoryItemLayout) {
    this.rootView = rootView;
    this.monitorMainDayAmountHistoryItem4Amount = monitorMainDayAmountHistoryItem4Amount;
    this.monitorMainDayAmountHistoryItem4Change = monitorMainDayAmountHistoryItem4Change;
    this.monitorMainDayAmountHistoryItem4Date = monitorMainDayAmountHistoryItem4Date;
    this.monitorMainDayAmountHistoryItemLayout = monitorMainDayAmountHistoryItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorMainDayAmountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only lends layout params during inflation. Attachment happens afterwards
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMonitorMainDayAmountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monitor_main_day_amount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityMonitorMainDayAmountItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last attempted id, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.monitorMainDayAmountHistoryItem4Amount;
      TextView monitorMainDayAmountHistoryItem4Amount = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryItem4Amount == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryItem4Change;
      TextView monitorMainDayAmountHistoryItem4Change = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryItem4Change == null) {
        break missingId;
      }

      id = R.id.monitorMainDayAmountHistoryItem4Date;
      TextView monitorMainDayAmountHistoryItem4Date = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainDayAmountHistoryItem4Date == null) {
        break missingId;
      }

      // Taken from rootView rather than looked up, because findChildViewById searches only the
      // views below the root, and this layout is the root itself.
      ConstraintLayout monitorMainDayAmountHistoryItemLayout = (ConstraintLayout) rootView;

      return new ActivityMonitorMainDayAmountItemBinding((ConstraintLayout) rootView,
          monitorMainDayAmountHistoryItem4Amount, monitorMainDayAmountHistoryItem4Change,
          monitorMainDayAmountHistoryItem4Date, monitorMainDayAmountHistoryItemLayout);
    }
    // Reached only through a break, and it names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

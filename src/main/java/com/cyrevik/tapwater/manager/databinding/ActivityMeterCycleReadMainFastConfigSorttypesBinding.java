/*
 * Gives typed access to a sort-type picker layout with a close image button and four radio
 * buttons, so callers can read or set the chosen sort without ID lookups. An instance comes either
 * from inflate, which inflates the layout resource and hands the root to bind, or from bind on an
 * existing tree. bind finds every required child before constructing, so a returned binding is
 * never partial; a missing child raises an exception instead. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadMainFastConfigSorttypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeInputDialogButton4SortTypsMainFastConfig;

  @NonNull
  public final RadioButton defaultSortButton;

  @NonNull
  public final RadioButton meterCodeSortButton;

  @NonNull
  public final RadioButton meterNameSortButton;

  @NonNull
  public final RadioButton meterReadIndexSortButton;

  /**
   * Reachable only from bind, after each view has been found and checked for null.
   */
  private ActivityMeterCycleReadMainFastConfigSorttypesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeInputDialogButton4SortTypsMainFastConfig,
      @NonNull RadioButton defaultSortButton, @NonNull RadioButton meterCodeSortButton,
      @NonNull RadioButton meterNameSortButton, @NonNull RadioButton meterReadIndexSortButton) {
    this.rootView = rootView;
    this.closeInputDialogButton4SortTypsMainFastConfig = closeInputDialogButton4SortTypsMainFastConfig;
    this.defaultSortButton = defaultSortButton;
    this.meterCodeSortButton = meterCodeSortButton;
    this.meterNameSortButton = meterNameSortButton;
    this.meterReadIndexSortButton = meterReadIndexSortButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same root passed to bind; attach this to a window or container to show the picker.
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigSorttypesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root detached for the caller to place or set as
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigSorttypesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here; the parent still supplies layout parameters, and the branch
    // below decides whether to add the view.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main_fast_config_sorttypes, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigSorttypesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    // Lookups run in this order, which decides which ID gets reported when several are missing: if
    // both defaultSortButton and meterNameSortButton are absent, defaultSortButton is named.
    missingId: {
      id = R.id.closeInputDialogButton4SortTypsMainFastConfig;
      ImageButton closeInputDialogButton4SortTypsMainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (closeInputDialogButton4SortTypsMainFastConfig == null) {
        break missingId;
      }

      id = R.id.defaultSortButton;
      RadioButton defaultSortButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultSortButton == null) {
        break missingId;
      }

      id = R.id.meterCodeSortButton;
      RadioButton meterCodeSortButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeSortButton == null) {
        break missingId;
      }

      id = R.id.meterNameSortButton;
      RadioButton meterNameSortButton = ViewBindings.findChildViewById(rootView, id);
      if (meterNameSortButton == null) {
        break missingId;
      }

      id = R.id.meterReadIndexSortButton;
      RadioButton meterReadIndexSortButton = ViewBindings.findChildViewById(rootView, id);
      if (meterReadIndexSortButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is some other ViewGroup type.
      return new ActivityMeterCycleReadMainFastConfigSorttypesBinding((LinearLayout) rootView,
          closeInputDialogButton4SortTypsMainFastConfig, defaultSortButton, meterCodeSortButton,
          meterNameSortButton, meterReadIndexSortButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the full resource name, e.g.
    // "com.cyrevik.tapwater.manager:id/defaultSortButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

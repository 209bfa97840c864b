/*
 * Gives typed access to a layout holding a close image button, three check boxes and a save
 * button, so callers need not look views up by ID themselves. There are two ways to get an
 * instance: inflate builds the view tree from the layout resource and passes it to bind, or bind
 * wraps a view tree that already exists. bind confirms that all five required children are present
 * before it constructs anything, so a returned binding always has every field set. The root view
 * is cast to LinearLayout, so the layout's root element must be one.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadMainFastConfigPmRfsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeInputDialogButton4PrepareMFSFastConfig;

  @NonNull
  public final CheckBox meterPrepareAmount4PrepareReadFieldsButton;

  @NonNull
  public final CheckBox meterPrepareMoney4PrepareReadFieldsButton;

  @NonNull
  public final CheckBox meterValue4PrepareReadFieldsButton;

  @NonNull
  public final Button savePrepareMeterReadFieldsButton;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityMeterCycleReadMainFastConfigPmRfsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeInputDialogButton4PrepareMFSFastConfig,
      @NonNull CheckBox meterPrepareAmount4PrepareReadFieldsButton,
      @NonNull CheckBox meterPrepareMoney4PrepareReadFieldsButton,
      @NonNull CheckBox meterValue4PrepareReadFieldsButton,
      @NonNull Button savePrepareMeterReadFieldsButton) {
    this.rootView = rootView;
    this.closeInputDialogButton4PrepareMFSFastConfig = closeInputDialogButton4PrepareMFSFastConfig;
    this.meterPrepareAmount4PrepareReadFieldsButton = meterPrepareAmount4PrepareReadFieldsButton;
    this.meterPrepareMoney4PrepareReadFieldsButton = meterPrepareMoney4PrepareReadFieldsButton;
    this.meterValue4PrepareReadFieldsButton = meterValue4PrepareReadFieldsButton;
    this.savePrepareMeterReadFieldsButton = savePrepareMeterReadFieldsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the view inflate attached to the
    // parent when asked to.
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigPmRfsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not resolved against a container,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigPmRfsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent resolve layout parameters while
    // attachment stays under the caller's control. For example, inflate(inflater, container, true)
    // sizes the root using container, then adds it just below.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main_fast_config_pm_rfs, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigPmRfsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only when all
    // lookups succeed does the return inside run.
    missingId: {
      id = R.id.closeInputDialogButton4PrepareMFSFastConfig;
      ImageButton closeInputDialogButton4PrepareMFSFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (closeInputDialogButton4PrepareMFSFastConfig == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmount4PrepareReadFieldsButton;
      CheckBox meterPrepareAmount4PrepareReadFieldsButton = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmount4PrepareReadFieldsButton == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoney4PrepareReadFieldsButton;
      CheckBox meterPrepareMoney4PrepareReadFieldsButton = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoney4PrepareReadFieldsButton == null) {
        break missingId;
      }

      id = R.id.meterValue4PrepareReadFieldsButton;
      CheckBox meterValue4PrepareReadFieldsButton = ViewBindings.findChildViewById(rootView, id);
      if (meterValue4PrepareReadFieldsButton == null) {
        break missingId;
      }

      id = R.id.savePrepareMeterReadFieldsButton;
      Button savePrepareMeterReadFieldsButton = ViewBindings.findChildViewById(rootView, id);
      if (savePrepareMeterReadFieldsButton == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new ActivityMeterCycleReadMainFastConfigPmRfsBinding((LinearLayout) rootView,
          closeInputDialogButton4PrepareMFSFastConfig, meterPrepareAmount4PrepareReadFieldsButton,
          meterPrepareMoney4PrepareReadFieldsButton, meterValue4PrepareReadFieldsButton,
          savePrepareMeterReadFieldsButton);
    }
    // Converts the numeric ID into a readable resource name, so the error message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

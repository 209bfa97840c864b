/*
 * Gives direct references to each view with an id in the change-device layout for monitor editing.
 * inflate produces the root, and bind finds the required ids under it in a fixed order. Only when
 * all are found does bind call the private constructor, so a returned binding never holds a null
 * view. The first id that is not found is turned into a NullPointerException naming that resource.
 * A root that is not a ConstraintLayout fails at the cast instead.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * The public final fields are set once in the constructor and never replaced. A layout inflated
 * again needs a new binding.
 */
public final class ActivityMonitorEditChangeDeviceBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field, the id and the local in bind all share this exact spelling, starting with a capital
   * letter. Renaming one without the others breaks the lookup or the assignment.
   */
  @NonNull
  public final TableLayout MonitorChangeDeviceDetailTableLayout;

  /**
   * Like every view here, this button has no listener set by this class. The save and close
   * actions are wired by whatever uses the binding.
   */
  @NonNull
  public final Button closeMonitorChangeDeviceButton;

  @NonNull
  public final TextView deviceModelName4MonitorChangeDeviceTextView;

  @NonNull
  public final TextView deviceName4MonitorChangeDeviceTextView;

  @NonNull
  public final TextView deviceSn4MonitorChangeDeviceTextView;

  @NonNull
  public final TextView deviceType4MonitorChangeDeviceTextView;

  /**
   * Eight TableRow fields start here, each looked up by its own id from the root rather than
   * through the table above.
   */
  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow11;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow111;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow12;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow121;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow13;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow131;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow14;

  @NonNull
  public final TableRow meterInfo4MonitorChangeDeviceTableRow141;

  @NonNull
  public final Button saveMonitorChangeDeviceButton;

  @NonNull
  public final TextView title4MonitorChangeDeviceTextView;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null. Many
   * parameters share TextView or TableRow, so the order of arguments in bind must match this list
   * or views land in the wrong fields.
   */
  private ActivityMonitorEditChangeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout MonitorChangeDeviceDetailTableLayout,
      @NonNull Button closeMonitorChangeDeviceButton,
      @NonNull TextView deviceModelName4MonitorChangeDeviceTextView,
      @NonNull TextView deviceName4MonitorChangeDeviceTextView,
      @NonNull TextView deviceSn4MonitorChangeDeviceTextView,
      @NonNull TextView deviceType4MonitorChangeDeviceTextView,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow11,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow111,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow12,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow121,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow13,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow131,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow14,
      @NonNull TableRow meterInfo4MonitorChangeDeviceTableRow141,
      @NonNull Button saveMonitorChangeDeviceButton,
      @NonNull TextView title4MonitorChangeDeviceTextView) {
    this.rootView = rootView;
    this.MonitorChangeDeviceDetailTableLayout = MonitorChangeDeviceDetailTableLayout;
    this.closeMonitorChangeDeviceButton = closeMonitorChangeDeviceButton;
    this.deviceModelName4MonitorChangeDeviceTextView = deviceModelName4MonitorChangeDeviceTextView;
    this.deviceName4MonitorChangeDeviceTextView = deviceName4MonitorChangeDeviceTextView;
    this.deviceSn4MonitorChangeDeviceTextView = deviceSn4MonitorChangeDeviceTextView;
    this.deviceType4MonitorChangeDeviceTextView = deviceType4MonitorChangeDeviceTextView;
    this.meterInfo4MonitorChangeDeviceTableRow11 = meterInfo4MonitorChangeDeviceTableRow11;
    this.meterInfo4MonitorChangeDeviceTableRow111 = meterInfo4MonitorChangeDeviceTableRow111;
    this.meterInfo4MonitorChangeDeviceTableRow12 = meterInfo4MonitorChangeDeviceTableRow12;
    this.meterInfo4MonitorChangeDeviceTableRow121 = meterInfo4MonitorChangeDeviceTableRow121;
    this.meterInfo4MonitorChangeDeviceTableRow13 = meterInfo4MonitorChangeDeviceTableRow13;
    this.meterInfo4MonitorChangeDeviceTableRow131 = meterInfo4MonitorChangeDeviceTableRow131;
    this.meterInfo4MonitorChangeDeviceTableRow14 = meterInfo4MonitorChangeDeviceTableRow14;
    this.meterInfo4MonitorChangeDeviceTableRow141 = meterInfo4MonitorChangeDeviceTableRow141;
    this.saveMonitorChangeDeviceButton = saveMonitorChangeDeviceButton;
    this.title4MonitorChangeDeviceTextView = title4MonitorChangeDeviceTextView;
  }

  /**
   * Always returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and never attaches, so the root's layout_ attributes are not applied
   * against any container.
   */
  @NonNull
  public static ActivityMonitorEditChangeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMonitorEditChangeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind casts. Passing
    // parent still lets the inflater build layout parameters for it.
    View root = inflater.inflate(R.layout.activity_monitor_edit_change_device, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If a required view is missing, the root stays added to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view holding this layout. Each found view is typed by its local variable, so a
   * view of another class under a matching id throws ClassCastException there.
   */
  @NonNull
  public static ActivityMonitorEditChangeDeviceBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block and is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it pointing at the view
    // that failed. The code after the block runs only in that case, because the success path
    // returns from inside the block.
    missingId: {
      id = R.id.MonitorChangeDeviceDetailTableLayout;
      TableLayout MonitorChangeDeviceDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (MonitorChangeDeviceDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.closeMonitorChangeDeviceButton;
      Button closeMonitorChangeDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (closeMonitorChangeDeviceButton == null) {
        break missingId;
      }

      id = R.id.deviceModelName4MonitorChangeDeviceTextView;
      TextView deviceModelName4MonitorChangeDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelName4MonitorChangeDeviceTextView == null) {
        break missingId;
      }

      id = R.id.deviceName4MonitorChangeDeviceTextView;
      TextView deviceName4MonitorChangeDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceName4MonitorChangeDeviceTextView == null) {
        break missingId;
      }

      id = R.id.deviceSn4MonitorChangeDeviceTextView;
      TextView deviceSn4MonitorChangeDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn4MonitorChangeDeviceTextView == null) {
        break missingId;
      }

      id = R.id.deviceType4MonitorChangeDeviceTextView;
      TextView deviceType4MonitorChangeDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceType4MonitorChangeDeviceTextView == null) {
        break missingId;
      }

      // The rows are checked in field order, and only the first absent one is reported. If Row111
      // and Row13 are both missing, the message names Row111.
      id = R.id.meterInfo4MonitorChangeDeviceTableRow11;
      TableRow meterInfo4MonitorChangeDeviceTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow11 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow111;
      TableRow meterInfo4MonitorChangeDeviceTableRow111 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow111 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow12;
      TableRow meterInfo4MonitorChangeDeviceTableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow12 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow121;
      TableRow meterInfo4MonitorChangeDeviceTableRow121 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow121 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow13;
      TableRow meterInfo4MonitorChangeDeviceTableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow13 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow131;
      TableRow meterInfo4MonitorChangeDeviceTableRow131 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow131 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow14;
      TableRow meterInfo4MonitorChangeDeviceTableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow14 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorChangeDeviceTableRow141;
      TableRow meterInfo4MonitorChangeDeviceTableRow141 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorChangeDeviceTableRow141 == null) {
        break missingId;
      }

      id = R.id.saveMonitorChangeDeviceButton;
      Button saveMonitorChangeDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMonitorChangeDeviceButton == null) {
        break missingId;
      }

      // This is the last of 16 lookups, one per public field. Reaching the return means none of
      // them was null.
      id = R.id.title4MonitorChangeDeviceTextView;
      TextView title4MonitorChangeDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4MonitorChangeDeviceTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups pass, so a missing id is reported
      // before a wrong root type.
      return new ActivityMonitorEditChangeDeviceBinding((ConstraintLayout) rootView,
          MonitorChangeDeviceDetailTableLayout, closeMonitorChangeDeviceButton,
          deviceModelName4MonitorChangeDeviceTextView, deviceName4MonitorChangeDeviceTextView,
          deviceSn4MonitorChangeDeviceTextView, deviceType4MonitorChangeDeviceTextView,
          meterInfo4MonitorChangeDeviceTableRow11, meterInfo4MonitorChangeDeviceTableRow111,
          meterInfo4MonitorChangeDeviceTableRow12, meterInfo4MonitorChangeDeviceTableRow121,
          meterInfo4MonitorChangeDeviceTableRow13, meterInfo4MonitorChangeDeviceTableRow131,
          meterInfo4MonitorChangeDeviceTableRow14, meterInfo4MonitorChangeDeviceTableRow141,
          saveMonitorChangeDeviceButton, title4MonitorChangeDeviceTextView);
    }
    // The name has the package:type/entry form, so the message shows the full resource name of the
    // id that was not found. An id without a name makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is raised on purpose for a missing view. It is not the result of
    // dereferencing null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

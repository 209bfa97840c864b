/*
 * Gives direct references to each view with an id in the monitor edit layout, so callers can use
 * them without repeated lookups. Both inflate overloads inflate the layout and pass the root to
 * bind. bind finds each id under the root in a fixed order and calls the private constructor only
 * after every lookup succeeds, so a returned binding has no null field. If an id is absent, bind
 * throws NullPointerException naming the first absent one. If the root is not a ConstraintLayout,
 * the cast in bind fails instead. getRoot returns the root that bind received.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * Every field is final and assigned once in the constructor. To reach the views of a newly
 * inflated layout, create a new binding with inflate or bind.
 */
public final class ActivityMonitorEditBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. It is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addMonitorTopLayout;

  /**
   * This class sets no listeners or text on any view. Click handling for this text and every other
   * view is attached by whatever uses the binding.
   */
  @NonNull
  public final TextView bindDevice4MonitorEditLinkText;

  @NonNull
  public final TextView cleanBindDevice4MonitorEditLinkText;

  @NonNull
  public final Button deleteMonitorButton;

  @NonNull
  public final TextView deviceModelName4MonitorEditTextView;

  @NonNull
  public final TextView deviceName4MonitorEditTextView;

  @NonNull
  public final TextView deviceSn4MonitorEditTextView;

  @NonNull
  public final TextView deviceTitleText1;

  @NonNull
  public final TextView deviceTitleText2;

  @NonNull
  public final TextView deviceTitleText3;

  @NonNull
  public final TextView deviceType4MonitorEditTextView;

  /**
   * This is one of three EditText fields, with meterNameEditText4MonitorEdit and
   * monitorEditAddressText. They are the only views here typed for text input, and their starting
   * content is whatever the layout defines.
   */
  @NonNull
  public final EditText meterCodeEditText4MonitorEdit;

  /**
   * Ten TableRow fields start here, each bound by its own id. A row can be reached directly
   * without walking monitorEditDetailTableLayout.
   */
  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow1;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow11;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow111;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow12;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow121;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow13;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow131;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow14;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow141;

  @NonNull
  public final TableRow meterInfo4MonitorEditTableRow15;

  @NonNull
  public final TextView meterName4MonitorEditTextView;

  @NonNull
  public final EditText meterNameEditText4MonitorEdit;

  @NonNull
  public final EditText monitorEditAddressText;

  /**
   * This table is bound separately from the rows. bind checks only that each row id exists under
   * the root, not that the rows are children of this table.
   */
  @NonNull
  public final TableLayout monitorEditDetailTableLayout;

  @NonNull
  public final ImageButton quitMonitorEditButton;

  @NonNull
  public final Button updateMonitorButton;

  /**
   * Private, so bind is the only caller, and bind has already checked every argument for null.
   * Several parameters share a type, so swapping two in the call would still compile and bind the
   * wrong view to a field.
   */
  private ActivityMonitorEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addMonitorTopLayout,
      @NonNull TextView bindDevice4MonitorEditLinkText,
      @NonNull TextView cleanBindDevice4MonitorEditLinkText,
      @NonNull Button deleteMonitorButton, @NonNull TextView deviceModelName4MonitorEditTextView,
      @NonNull TextView deviceName4MonitorEditTextView,
      @NonNull TextView deviceSn4MonitorEditTextView, @NonNull TextView deviceTitleText1,
      @NonNull TextView deviceTitleText2, @NonNull TextView deviceTitleText3,
      @NonNull TextView deviceType4MonitorEditTextView,
      @NonNull EditText meterCodeEditText4MonitorEdit,
      @NonNull TableRow meterInfo4MonitorEditTableRow1,
      @NonNull TableRow meterInfo4MonitorEditTableRow11,
      @NonNull TableRow meterInfo4MonitorEditTableRow111,
      @NonNull TableRow meterInfo4MonitorEditTableRow12,
      @NonNull TableRow meterInfo4MonitorEditTableRow121,
      @NonNull TableRow meterInfo4MonitorEditTableRow13,
      @NonNull TableRow meterInfo4MonitorEditTableRow131,
      @NonNull TableRow meterInfo4MonitorEditTableRow14,
      @NonNull TableRow meterInfo4MonitorEditTableRow141,
      @NonNull TableRow meterInfo4MonitorEditTableRow15,
      @NonNull TextView meterName4MonitorEditTextView,
      @NonNull EditText meterNameEditText4MonitorEdit, @NonNull EditText monitorEditAddressText,
      @NonNull TableLayout monitorEditDetailTableLayout,
      @NonNull ImageButton quitMonitorEditButton, @NonNull Button updateMonitorButton) {
    this.rootView = rootView;
    this.addMonitorTopLayout = addMonitorTopLayout;
    this.bindDevice4MonitorEditLinkText = bindDevice4MonitorEditLinkText;
    this.cleanBindDevice4MonitorEditLinkText = cleanBindDevice4MonitorEditLinkText;
    this.deleteMonitorButton = deleteMonitorButton;
    this.deviceModelName4MonitorEditTextView = deviceModelName4MonitorEditTextView;
    this.deviceName4MonitorEditTextView = deviceName4MonitorEditTextView;
    this.deviceSn4MonitorEditTextView = deviceSn4MonitorEditTextView;
    this.deviceTitleText1 = deviceTitleText1;
    this.deviceTitleText2 = deviceTitleText2;
    this.deviceTitleText3 = deviceTitleText3;
    this.deviceType4MonitorEditTextView = deviceType4MonitorEditTextView;
    this.meterCodeEditText4MonitorEdit = meterCodeEditText4MonitorEdit;
    // The rows are assigned in the same order as their fields and their lookups in bind, which
    // keeps the three lists easy to compare when a row is added or removed.
    this.meterInfo4MonitorEditTableRow1 = meterInfo4MonitorEditTableRow1;
    this.meterInfo4MonitorEditTableRow11 = meterInfo4MonitorEditTableRow11;
    this.meterInfo4MonitorEditTableRow111 = meterInfo4MonitorEditTableRow111;
    this.meterInfo4MonitorEditTableRow12 = meterInfo4MonitorEditTableRow12;
    this.meterInfo4MonitorEditTableRow121 = meterInfo4MonitorEditTableRow121;
    this.meterInfo4MonitorEditTableRow13 = meterInfo4MonitorEditTableRow13;
    this.meterInfo4MonitorEditTableRow131 = meterInfo4MonitorEditTableRow131;
    this.meterInfo4MonitorEditTableRow14 = meterInfo4MonitorEditTableRow14;
    this.meterInfo4MonitorEditTableRow141 = meterInfo4MonitorEditTableRow141;
    this.meterInfo4MonitorEditTableRow15 = meterInfo4MonitorEditTableRow15;
    this.meterName4MonitorEditTextView = meterName4MonitorEditTextView;
    this.meterNameEditText4MonitorEdit = meterNameEditText4MonitorEdit;
    this.monitorEditAddressText = monitorEditAddressText;
    this.monitorEditDetailTableLayout = monitorEditDetailTableLayout;
    this.quitMonitorEditButton = quitMonitorEditButton;
    this.updateMonitorButton = updateMonitorButton;
  }

  /**
   * Returns the same ConstraintLayout on every call. The narrowed return type saves callers a cast
   * from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and never attaches. As with any LayoutInflater call without a
   * parent, the layout_ attributes on the root are not applied against a container.
   */
  @NonNull
  public static ActivityMonitorEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityMonitorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs for its ConstraintLayout cast. parent is still passed so the root gets layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.activity_monitor_edit, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs. If a required view is missing, root is already in
      // parent when the exception leaves this method.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout, not only one from inflate. Each result of
   * findChildViewById is typed by the variable it is assigned to, so a view of another class under
   * a matching id fails with ClassCastException at that assignment.
   */
  @NonNull
  public static ActivityMonitorEditBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block and is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. The block
    // ends only by a break or by the return, so the code after it runs only on a miss. For
    // example, if addMonitorTopLayout is found but bindDevice4MonitorEditLinkText is not, id
    // equals R.id.bindDevice4MonitorEditLinkText when the message is built.
    missingId: {
      id = R.id.addMonitorTopLayout;
      ConstraintLayout addMonitorTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMonitorTopLayout == null) {
        break missingId;
      }

      id = R.id.bindDevice4MonitorEditLinkText;
      TextView bindDevice4MonitorEditLinkText = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice4MonitorEditLinkText == null) {
        break missingId;
      }

      id = R.id.cleanBindDevice4MonitorEditLinkText;
      TextView cleanBindDevice4MonitorEditLinkText = ViewBindings.findChildViewById(rootView, id);
      if (cleanBindDevice4MonitorEditLinkText == null) {
        break missingId;
      }

      id = R.id.deleteMonitorButton;
      Button deleteMonitorButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteMonitorButton == null) {
        break missingId;
      }

      id = R.id.deviceModelName4MonitorEditTextView;
      TextView deviceModelName4MonitorEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelName4MonitorEditTextView == null) {
        break missingId;
      }

      id = R.id.deviceName4MonitorEditTextView;
      TextView deviceName4MonitorEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceName4MonitorEditTextView == null) {
        break missingId;
      }

      id = R.id.deviceSn4MonitorEditTextView;
      TextView deviceSn4MonitorEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn4MonitorEditTextView == null) {
        break missingId;
      }

      id = R.id.deviceTitleText1;
      TextView deviceTitleText1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleText1 == null) {
        break missingId;
      }

      id = R.id.deviceTitleText2;
      TextView deviceTitleText2 = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleText2 == null) {
        break missingId;
      }

      id = R.id.deviceTitleText3;
      TextView deviceTitleText3 = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleText3 == null) {
        break missingId;
      }

      id = R.id.deviceType4MonitorEditTextView;
      TextView deviceType4MonitorEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceType4MonitorEditTextView == null) {
        break missingId;
      }

      id = R.id.meterCodeEditText4MonitorEdit;
      EditText meterCodeEditText4MonitorEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeEditText4MonitorEdit == null) {
        break missingId;
      }

      // The rows are checked one at a time, and checking stops at the first miss. If Row111 and
      // Row14 are both absent, only Row111 is reported.
      id = R.id.meterInfo4MonitorEditTableRow1;
      TableRow meterInfo4MonitorEditTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow1 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow11;
      TableRow meterInfo4MonitorEditTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow11 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow111;
      TableRow meterInfo4MonitorEditTableRow111 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow111 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow12;
      TableRow meterInfo4MonitorEditTableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow12 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow121;
      TableRow meterInfo4MonitorEditTableRow121 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow121 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow13;
      TableRow meterInfo4MonitorEditTableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow13 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow131;
      TableRow meterInfo4MonitorEditTableRow131 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow131 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow14;
      TableRow meterInfo4MonitorEditTableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow14 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow141;
      TableRow meterInfo4MonitorEditTableRow141 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow141 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorEditTableRow15;
      TableRow meterInfo4MonitorEditTableRow15 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorEditTableRow15 == null) {
        break missingId;
      }

      id = R.id.meterName4MonitorEditTextView;
      TextView meterName4MonitorEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterName4MonitorEditTextView == null) {
        break missingId;
      }

      id = R.id.meterNameEditText4MonitorEdit;
      EditText meterNameEditText4MonitorEdit = ViewBindings.findChildViewById(rootView, id);
      if (meterNameEditText4MonitorEdit == null) {
        break missingId;
      }

      id = R.id.monitorEditAddressText;
      EditText monitorEditAddressText = ViewBindings.findChildViewById(rootView, id);
      if (monitorEditAddressText == null) {
        break missingId;
      }

      // The rows above were searched from rootView, not from this table, so finding them does not
      // depend on finding this table first.
      id = R.id.monitorEditDetailTableLayout;
      TableLayout monitorEditDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorEditDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.quitMonitorEditButton;
      ImageButton quitMonitorEditButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMonitorEditButton == null) {
        break missingId;
      }

      // This is the last of 28 lookups, matching the 28 public fields. Passing it means every
      // constructor argument is known to be non-null.
      id = R.id.updateMonitorButton;
      Button updateMonitorButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMonitorButton == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing view is reported before a wrong
      // root type would be.
      return new ActivityMonitorEditBinding((ConstraintLayout) rootView, addMonitorTopLayout,
          bindDevice4MonitorEditLinkText, cleanBindDevice4MonitorEditLinkText, deleteMonitorButton,
          deviceModelName4MonitorEditTextView, deviceName4MonitorEditTextView,
          deviceSn4MonitorEditTextView, deviceTitleText1, deviceTitleText2, deviceTitleText3,
          deviceType4MonitorEditTextView, meterCodeEditText4MonitorEdit,
          meterInfo4MonitorEditTableRow1, meterInfo4MonitorEditTableRow11,
          meterInfo4MonitorEditTableRow111, meterInfo4MonitorEditTableRow12,
          meterInfo4MonitorEditTableRow121, meterInfo4MonitorEditTableRow13,
          meterInfo4MonitorEditTableRow131, meterInfo4MonitorEditTableRow14,
          meterInfo4MonitorEditTableRow141, meterInfo4MonitorEditTableRow15,
          meterName4MonitorEditTextView, meterNameEditText4MonitorEdit, monitorEditAddressText,
          monitorEditDetailTableLayout, quitMonitorEditButton, updateMonitorButton);
    }
    // getResourceName gives the package:type/entry form, so the message shows the full resource
    // name of the missing id. If id has no resource name, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is thrown on purpose to signal a missing view. It does not come
    // from dereferencing null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

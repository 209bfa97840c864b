/*
 * Holds typed references to the views of the activity_monitor_add layout so callers reach them
 * without their own lookups. A caller either uses inflate, which inflates the layout and hands the
 * new root to bind, or calls bind on a root inflated elsewhere. bind looks up all 27 ids in a
 * fixed order and builds the object only when every one is found; otherwise it throws a
 * NullPointerException naming the first id that was absent. Once built, the object never changes:
 * each field is final and getRoot returns the root layout.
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
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor, so an instance exists only when all views were found and its fields stay
 * non-null for its whole life.
 */
public final class ActivityMonitorAddBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is the top of the layout and is not
   * looked up by id like the fields below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Views are exposed as public final fields rather than getters; a caller can read them but
   * cannot swap one for another view.
   */
  @NonNull
  public final TableLayout MonitorAddDetailTableLayout;

  @NonNull
  public final EditText MonitorAddressText;

  @NonNull
  public final ConstraintLayout addMonitorTopLayout;

  @NonNull
  public final TextView bindDevice4MonitorAddLinkText;

  @NonNull
  public final TextView cleanBindDevice4MonitorAddLinkText;

  @NonNull
  public final TextView deviceModelName4MonitorAddTextView;

  @NonNull
  public final TextView deviceName4MonitorAddTextView;

  @NonNull
  public final TextView deviceSn4MonitorAddTextView;

  @NonNull
  public final TextView deviceTitleText1;

  @NonNull
  public final TextView deviceTitleText2;

  @NonNull
  public final TextView deviceTitleText3;

  @NonNull
  public final TextView deviceType4MonitorAddTextView;

  @NonNull
  public final EditText meterCodeEditText4MonitorAdd;

  /**
   * Ten TableRow fields follow, each with its own id and its own null check in bind; the numeric
   * suffixes are part of the ids, and bind treats every row the same way.
   */
  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow1;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow11;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow111;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow12;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow121;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow13;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow131;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow14;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow141;

  @NonNull
  public final TableRow meterInfo4MonitorAddTableRow15;

  @NonNull
  public final TextView meterName4AddTextView;

  @NonNull
  public final EditText meterNameEditText4MonitorAdd;

  @NonNull
  public final ImageButton quitMonitorAddButton;

  @NonNull
  public final Button saveNewMonitorButton;

  private ActivityMonitorAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout MonitorAddDetailTableLayout, @NonNull EditText MonitorAddressText,
      @NonNull ConstraintLayout addMonitorTopLayout, @NonNull TextView bindDevice4MonitorAddLinkText,
      @NonNull TextView cleanBindDevice4MonitorAddLinkText,
      @NonNull TextView deviceModelName4MonitorAddTextView,
      @NonNull TextView deviceName4MonitorAddTextView,
      @NonNull TextView deviceSn4MonitorAddTextView, @NonNull TextView deviceTitleText1,
      @NonNull TextView deviceTitleText2, @NonNull TextView deviceTitleText3,
      @NonNull TextView deviceType4MonitorAddTextView,
      @NonNull EditText meterCodeEditText4MonitorAdd,
      @NonNull TableRow meterInfo4MonitorAddTableRow1,
      @NonNull TableRow meterInfo4MonitorAddTableRow11,
      @NonNull TableRow meterInfo4MonitorAddTableRow111,
      @NonNull TableRow meterInfo4MonitorAddTableRow12,
      @NonNull TableRow meterInfo4MonitorAddTableRow121,
      @NonNull TableRow meterInfo4MonitorAddTableRow13,
      @NonNull TableRow meterInfo4MonitorAddTableRow131,
      @NonNull TableRow meterInfo4MonitorAddTableRow14,
      @NonNull TableRow meterInfo4MonitorAddTableRow141,
      @NonNull TableRow meterInfo4MonitorAddTableRow15, @NonNull TextView meterName4AddTextView,
      @NonNull EditText meterNameEditText4MonitorAdd,
      @NonNull ImageButton quitMonitorAddButton, @NonNull Button saveNewMonitorButton) {
    // Plain assignments in parameter order. Adding a view means adding a field, a parameter here,
    // a lookup in bind and an argument in its constructor call. All four must stay in the same
    // order, since arguments are matched by position and many of them share a type.
    this.rootView = rootView;
    this.MonitorAddDetailTableLayout = MonitorAddDetailTableLayout;
    this.MonitorAddressText = MonitorAddressText;
    this.addMonitorTopLayout = addMonitorTopLayout;
    this.bindDevice4MonitorAddLinkText = bindDevice4MonitorAddLinkText;
    this.cleanBindDevice4MonitorAddLinkText = cleanBindDevice4MonitorAddLinkText;
    this.deviceModelName4MonitorAddTextView = deviceModelName4MonitorAddTextView;
    this.deviceName4MonitorAddTextView = deviceName4MonitorAddTextView;
    this.deviceSn4MonitorAddTextView = deviceSn4MonitorAddTextView;
    this.deviceTitleText1 = deviceTitleText1;
    this.deviceTitleText2 = deviceTitleText2;
    this.deviceTitleText3 = deviceTitleText3;
    this.deviceType4MonitorAddTextView = deviceType4MonitorAddTextView;
    this.meterCodeEditText4MonitorAdd = meterCodeEditText4MonitorAdd;
    this.meterInfo4MonitorAddTableRow1 = meterInfo4MonitorAddTableRow1;
    this.meterInfo4MonitorAddTableRow11 = meterInfo4MonitorAddTableRow11;
    this.meterInfo4MonitorAddTableRow111 = meterInfo4MonitorAddTableRow111;
    this.meterInfo4MonitorAddTableRow12 = meterInfo4MonitorAddTableRow12;
    this.meterInfo4MonitorAddTableRow121 = meterInfo4MonitorAddTableRow121;
    this.meterInfo4MonitorAddTableRow13 = meterInfo4MonitorAddTableRow13;
    this.meterInfo4MonitorAddTableRow131 = meterInfo4MonitorAddTableRow131;
    this.meterInfo4MonitorAddTableRow14 = meterInfo4MonitorAddTableRow14;
    this.meterInfo4MonitorAddTableRow141 = meterInfo4MonitorAddTableRow141;
    this.meterInfo4MonitorAddTableRow15 = meterInfo4MonitorAddTableRow15;
    this.meterName4AddTextView = meterName4AddTextView;
    this.meterNameEditText4MonitorAdd = meterNameEditText4MonitorAdd;
    this.quitMonitorAddButton = quitMonitorAddButton;
    this.saveNewMonitorButton = saveNewMonitorButton;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowing the View type declared by
   * ViewBinding so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller must place the returned
   * root itself, for example as an activity's content view.
   */
  @NonNull
  public static ActivityMonitorAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false. The parent, if any, only supplies
    // layout params, and the inflater returns the layout's own root rather than the parent, which
    // bind needs in order to find the views and cast the root.
    View root = inflater.inflate(R.layout.activity_monitor_add, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Checking here means a layout that lacks a required view fails at inflation time instead of
    // at the view's first use.
    return bind(root);
  }

  /**
   * Works on a view already inflated from activity_monitor_add and inflates nothing itself;
   * calling it twice on one root builds two objects over the same view hierarchy.
   */
  @NonNull
  public static ActivityMonitorAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is reported even
    // when several are absent; for example, with deviceTitleText2 and saveNewMonitorButton both
    // missing, the error names deviceTitleText2.
    missingId: {
      id = R.id.MonitorAddDetailTableLayout;
      // findChildViewById returns null when no view below rootView has this id, which is the case
      // the check handles; a view with the id but of another type fails instead with a
      // ClassCastException at this assignment.
      TableLayout MonitorAddDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (MonitorAddDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.MonitorAddressText;
      EditText MonitorAddressText = ViewBindings.findChildViewById(rootView, id);
      if (MonitorAddressText == null) {
        break missingId;
      }

      id = R.id.addMonitorTopLayout;
      ConstraintLayout addMonitorTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMonitorTopLayout == null) {
        break missingId;
      }

      id = R.id.bindDevice4MonitorAddLinkText;
      TextView bindDevice4MonitorAddLinkText = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice4MonitorAddLinkText == null) {
        break missingId;
      }

      id = R.id.cleanBindDevice4MonitorAddLinkText;
      TextView cleanBindDevice4MonitorAddLinkText = ViewBindings.findChildViewById(rootView, id);
      if (cleanBindDevice4MonitorAddLinkText == null) {
        break missingId;
      }

      id = R.id.deviceModelName4MonitorAddTextView;
      TextView deviceModelName4MonitorAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelName4MonitorAddTextView == null) {
        break missingId;
      }

      id = R.id.deviceName4MonitorAddTextView;
      TextView deviceName4MonitorAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceName4MonitorAddTextView == null) {
        break missingId;
      }

      id = R.id.deviceSn4MonitorAddTextView;
      TextView deviceSn4MonitorAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn4MonitorAddTextView == null) {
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

      id = R.id.deviceType4MonitorAddTextView;
      TextView deviceType4MonitorAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceType4MonitorAddTextView == null) {
        break missingId;
      }

      id = R.id.meterCodeEditText4MonitorAdd;
      EditText meterCodeEditText4MonitorAdd = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeEditText4MonitorAdd == null) {
        break missingId;
      }

      // The ten row lookups below follow the same pattern; a row missing from the layout stops
      // binding just as a missing input field would.
      id = R.id.meterInfo4MonitorAddTableRow1;
      TableRow meterInfo4MonitorAddTableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow1 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow11;
      TableRow meterInfo4MonitorAddTableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow11 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow111;
      TableRow meterInfo4MonitorAddTableRow111 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow111 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow12;
      TableRow meterInfo4MonitorAddTableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow12 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow121;
      TableRow meterInfo4MonitorAddTableRow121 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow121 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow13;
      TableRow meterInfo4MonitorAddTableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow13 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow131;
      TableRow meterInfo4MonitorAddTableRow131 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow131 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow14;
      TableRow meterInfo4MonitorAddTableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow14 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow141;
      TableRow meterInfo4MonitorAddTableRow141 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow141 == null) {
        break missingId;
      }

      id = R.id.meterInfo4MonitorAddTableRow15;
      TableRow meterInfo4MonitorAddTableRow15 = ViewBindings.findChildViewById(rootView, id);
      if (meterInfo4MonitorAddTableRow15 == null) {
        break missingId;
      }

      id = R.id.meterName4AddTextView;
      TextView meterName4AddTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterName4AddTextView == null) {
        break missingId;
      }

      id = R.id.meterNameEditText4MonitorAdd;
      EditText meterNameEditText4MonitorAdd = ViewBindings.findChildViewById(rootView, id);
      if (meterNameEditText4MonitorAdd == null) {
        break missingId;
      }

      id = R.id.quitMonitorAddButton;
      ImageButton quitMonitorAddButton = ViewBindings.findChildViewById(rootView, id);
      if (quitMonitorAddButton == null) {
        break missingId;
      }

      // The last lookup; reaching the return below proves all 27 views were found.
      id = R.id.saveNewMonitorButton;
      Button saveNewMonitorButton = ViewBindings.findChildViewById(rootView, id);
      if (saveNewMonitorButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded, and it throws
      // ClassCastException if the root passed in is another kind of view.
      return new ActivityMonitorAddBinding((ConstraintLayout) rootView, MonitorAddDetailTableLayout,
          MonitorAddressText, addMonitorTopLayout, bindDevice4MonitorAddLinkText,
          cleanBindDevice4MonitorAddLinkText, deviceModelName4MonitorAddTextView,
          deviceName4MonitorAddTextView, deviceSn4MonitorAddTextView, deviceTitleText1,
          deviceTitleText2, deviceTitleText3, deviceType4MonitorAddTextView,
          meterCodeEditText4MonitorAdd, meterInfo4MonitorAddTableRow1,
          meterInfo4MonitorAddTableRow11, meterInfo4MonitorAddTableRow111,
          meterInfo4MonitorAddTableRow12, meterInfo4MonitorAddTableRow121,
          meterInfo4MonitorAddTableRow13, meterInfo4MonitorAddTableRow131,
          meterInfo4MonitorAddTableRow14, meterInfo4MonitorAddTableRow141,
          meterInfo4MonitorAddTableRow15, meterName4AddTextView, meterNameEditText4MonitorAdd,
          quitMonitorAddButton, saveNewMonitorButton);
    }
    // id still holds the id that failed. getResourceName turns it into the "package:type/name"
    // form, e.g. "com.cyrevik.tapwater.manager:id/saveNewMonitorButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through one of the breaks, since the block otherwise ends in a return; the
    // message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

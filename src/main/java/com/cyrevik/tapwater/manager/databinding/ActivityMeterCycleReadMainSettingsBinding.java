/*
 * Binds a layout whose root is a ScrollView and exposes 12 typed children as fields: one TextView,
 * three LinearLayouts, six RadioButtons and two RadioGroups. Both inflate overloads lead to bind,
 * which looks up each child by id in field order and only then calls the private constructor. The
 * first missing id becomes a NullPointerException naming that resource.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadMainSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView currentCycleNameTextView;

  @NonNull
  public final LinearLayout cycleSwitchRow;

  @NonNull
  public final RadioButton defaultSortRadioButton;

  /**
   * Despite its name, this field is typed LinearLayout, so bind requires the view with this id to
   * be a LinearLayout.
   */
  @NonNull
  public final LinearLayout deletedRecordsButton;

  @NonNull
  public final RadioButton readIndexSortRadioButton;

  @NonNull
  public final LinearLayout readOrderRow;

  @NonNull
  public final RadioButton scopeAllRadioButton;

  @NonNull
  public final RadioButton scopeHasDataRadioButton;

  @NonNull
  public final RadioButton scopeNoDataRadioButton;

  @NonNull
  public final RadioButton scopeNoPhotoRadioButton;

  /**
   * The radio groups and radio buttons are bound independently. Nothing in this class ties any
   * radio button to either group.
   */
  @NonNull
  public final RadioGroup sortTypeRadioGroup;

  @NonNull
  public final RadioGroup viewScopeRadioGroup;

  /**
   * Stores the 13 views it is given without checks. Only bind calls it, after every lookup has
   * returned non-null.
   */
  private ActivityMeterCycleReadMainSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView currentCycleNameTextView, @NonNull LinearLayout cycleSwitchRow,
      @NonNull RadioButton defaultSortRadioButton, @NonNull LinearLayout deletedRecordsButton,
      @NonNull RadioButton readIndexSortRadioButton, @NonNull LinearLayout readOrderRow,
      @NonNull RadioButton scopeAllRadioButton, @NonNull RadioButton scopeHasDataRadioButton,
      @NonNull RadioButton scopeNoDataRadioButton, @NonNull RadioButton scopeNoPhotoRadioButton,
      @NonNull RadioGroup sortTypeRadioGroup, @NonNull RadioGroup viewScopeRadioGroup) {
    this.rootView = rootView;
    this.currentCycleNameTextView = currentCycleNameTextView;
    this.cycleSwitchRow = cycleSwitchRow;
    this.defaultSortRadioButton = defaultSortRadioButton;
    this.deletedRecordsButton = deletedRecordsButton;
    this.readIndexSortRadioButton = readIndexSortRadioButton;
    this.readOrderRow = readOrderRow;
    this.scopeAllRadioButton = scopeAllRadioButton;
    this.scopeHasDataRadioButton = scopeHasDataRadioButton;
    this.scopeNoDataRadioButton = scopeNoDataRadioButton;
    this.scopeNoPhotoRadioButton = scopeNoPhotoRadioButton;
    this.sortTypeRadioGroup = sortTypeRadioGroup;
    this.viewScopeRadioGroup = viewScopeRadioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root gets layout params from parent but is not added to it.
    // Adding happens only through the flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadMainSettingsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Example: if the layout lacks scopeNoDataRadioButton, the eight lookups before it succeed and
    // id is set to its id. The break then skips the return, and the throw below names that
    // resource.
    missingId: {
      id = R.id.currentCycleNameTextView;
      TextView currentCycleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentCycleNameTextView == null) {
        break missingId;
      }

      id = R.id.cycleSwitchRow;
      LinearLayout cycleSwitchRow = ViewBindings.findChildViewById(rootView, id);
      if (cycleSwitchRow == null) {
        break missingId;
      }

      id = R.id.defaultSortRadioButton;
      RadioButton defaultSortRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultSortRadioButton == null) {
        break missingId;
      }

      id = R.id.deletedRecordsButton;
      LinearLayout deletedRecordsButton = ViewBindings.findChildViewById(rootView, id);
      if (deletedRecordsButton == null) {
        break missingId;
      }

      id = R.id.readIndexSortRadioButton;
      RadioButton readIndexSortRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (readIndexSortRadioButton == null) {
        break missingId;
      }

      id = R.id.readOrderRow;
      LinearLayout readOrderRow = ViewBindings.findChildViewById(rootView, id);
      if (readOrderRow == null) {
        break missingId;
      }

      id = R.id.scopeAllRadioButton;
      RadioButton scopeAllRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (scopeAllRadioButton == null) {
        break missingId;
      }

      id = R.id.scopeHasDataRadioButton;
      RadioButton scopeHasDataRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (scopeHasDataRadioButton == null) {
        break missingId;
      }

      id = R.id.scopeNoDataRadioButton;
      RadioButton scopeNoDataRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (scopeNoDataRadioButton == null) {
        break missingId;
      }

      id = R.id.scopeNoPhotoRadioButton;
      RadioButton scopeNoPhotoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (scopeNoPhotoRadioButton == null) {
        break missingId;
      }

      id = R.id.sortTypeRadioGroup;
      RadioGroup sortTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.viewScopeRadioGroup;
      RadioGroup viewScopeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewScopeRadioGroup == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all 12 children are found, so a root of another type
      // fails with ClassCastException rather than with the missing-view exception.
      return new ActivityMeterCycleReadMainSettingsBinding((ScrollView) rootView,
          currentCycleNameTextView, cycleSwitchRow, defaultSortRadioButton, deletedRecordsButton,
          readIndexSortRadioButton, readOrderRow, scopeAllRadioButton, scopeHasDataRadioButton,
          scopeNoDataRadioButton, scopeNoPhotoRadioButton, sortTypeRadioGroup, viewScopeRadioGroup);
    }
    // The numeric id of the first missing view is turned into its full resource name, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout rooted at a LinearLayout and exposes nineteen of its views as typed fields,
 * including a save button, a checkbox, a RadioGroup with four RadioButtons, and several
 * ConstraintLayout rows with their image and text views. bind is the single place an instance is
 * built: both inflate overloads end there after producing the root view. bind looks up the ids one
 * by one in the same order as the fields. The first absent one aborts construction with a
 * NullPointerException carrying that id's resource name, so no partly filled object is ever
 * returned. After that, callers read the public fields directly; the object keeps no other state.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Every field refers to a view inside the hierarchy given to bind. Listeners or values set through
 * these fields act on that hierarchy only, and a fresh inflate produces a separate instance with
 * its own views.
 */
public final class ActivityMeterCycleReadMainFastConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeInputDialogButton4MainFastConfig;

  @NonNull
  public final ConstraintLayout deletedRecordsLayout4MainFastConfig;

  @NonNull
  public final ImageView prepareMeterReadFieldConfigImageView;

  @NonNull
  public final ConstraintLayout prepareMeterReadFieldConfigLayout4MainFastConfig;

  @NonNull
  public final TextView prepareMeterReadFieldConfigTextView;

  @NonNull
  public final TextView readCycleDate4InputTipTextView4MainFastConfig;

  @NonNull
  public final ConstraintLayout readOrderLayout4MainFastConfig;

  @NonNull
  public final Button saveReadMainFastConfigButton;

  /**
   * The field spells 'main' in lower case, unlike saveReadMainFastConfigButton. The field, the
   * R.id name and the layout id must stay spelled alike, since bind pairs each field with the id
   * of the same name.
   */
  @NonNull
  public final ConstraintLayout saveReadmainFastConfigConstraintLayout;

  /**
   * The four scope radio buttons and viewScopeRadioGroup4MainFastConfig are separate fields. bind
   * checks that each id exists, but not that the buttons sit inside the group. Whether they form
   * one exclusive choice therefore depends on the layout.
   */
  @NonNull
  public final RadioButton scopeAllRadioButton4MainFastConfig;

  @NonNull
  public final RadioButton scopeHasDataRadioButton4MainFastConfig;

  @NonNull
  public final RadioButton scopeNoDataRadioButton4MainFastConfig;

  @NonNull
  public final RadioButton scopeNoPhotoRadioButton4MainFastConfig;

  @NonNull
  public final ConstraintLayout sortTypeLayout4MainFastConfig;

  @NonNull
  public final TextView sortTypeTextView;

  @NonNull
  public final ImageView switchSortTypeImageView;

  /**
   * Typed as CheckBox, so its checked state is read and set through this field; the layout must
   * place a CheckBox or subclass at this id.
   */
  @NonNull
  public final CheckBox useMinAmountCheckBox4MainFastConfig;

  @NonNull
  public final ConstraintLayout useMinAmountLayout4MainFastConfig;

  @NonNull
  public final RadioGroup viewScopeRadioGroup4MainFastConfig;

  /**
   * Private, so bind is the only route to an instance. Adding a view here means adding a
   * parameter, a field, an assignment and a lookup in bind. Skipping any of these leaves the new
   * field unset or fails compilation.
   */
  private ActivityMeterCycleReadMainFastConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeInputDialogButton4MainFastConfig,
      @NonNull ConstraintLayout deletedRecordsLayout4MainFastConfig,
      @NonNull ImageView prepareMeterReadFieldConfigImageView,
      @NonNull ConstraintLayout prepareMeterReadFieldConfigLayout4MainFastConfig,
      @NonNull TextView prepareMeterReadFieldConfigTextView,
      @NonNull TextView readCycleDate4InputTipTextView4MainFastConfig,
      @NonNull ConstraintLayout readOrderLayout4MainFastConfig,
      @NonNull Button saveReadMainFastConfigButton,
      @NonNull ConstraintLayout saveReadmainFastConfigConstraintLayout,
      @NonNull RadioButton scopeAllRadioButton4MainFastConfig,
      @NonNull RadioButton scopeHasDataRadioButton4MainFastConfig,
      @NonNull RadioButton scopeNoDataRadioButton4MainFastConfig,
      @NonNull RadioButton scopeNoPhotoRadioButton4MainFastConfig,
      @NonNull ConstraintLayout sortTypeLayout4MainFastConfig,
      @NonNull TextView sortTypeTextView, @NonNull ImageView switchSortTypeImageView,
      @NonNull CheckBox useMinAmountCheckBox4MainFastConfig,
      @NonNull ConstraintLayout useMinAmountLayout4MainFastConfig,
      @NonNull RadioGroup viewScopeRadioGroup4MainFastConfig) {
    this.rootView = rootView;
    this.closeInputDialogButton4MainFastConfig = closeInputDialogButton4MainFastConfig;
    this.deletedRecordsLayout4MainFastConfig = deletedRecordsLayout4MainFastConfig;
    this.prepareMeterReadFieldConfigImageView = prepareMeterReadFieldConfigImageView;
    this.prepareMeterReadFieldConfigLayout4MainFastConfig = prepareMeterReadFieldConfigLayout4MainFastConfig;
    this.prepareMeterReadFieldConfigTextView = prepareMeterReadFieldConfigTextView;
    this.readCycleDate4InputTipTextView4MainFastConfig = readCycleDate4InputTipTextView4MainFastConfig;
    this.readOrderLayout4MainFastConfig = readOrderLayout4MainFastConfig;
    this.saveReadMainFastConfigButton = saveReadMainFastConfigButton;
    this.saveReadmainFastConfigConstraintLayout = saveReadmainFastConfigConstraintLayout;
    this.scopeAllRadioButton4MainFastConfig = scopeAllRadioButton4MainFastConfig;
    this.scopeHasDataRadioButton4MainFastConfig = scopeHasDataRadioButton4MainFastConfig;
    this.scopeNoDataRadioButton4MainFastConfig = scopeNoDataRadioButton4MainFastConfig;
    this.scopeNoPhotoRadioButton4MainFastConfig = scopeNoPhotoRadioButton4MainFastConfig;
    this.sortTypeLayout4MainFastConfig = sortTypeLayout4MainFastConfig;
    this.sortTypeTextView = sortTypeTextView;
    this.switchSortTypeImageView = switchSortTypeImageView;
    this.useMinAmountCheckBox4MainFastConfig = useMinAmountCheckBox4MainFastConfig;
    this.useMinAmountLayout4MainFastConfig = useMinAmountLayout4MainFastConfig;
    this.viewScopeRadioGroup4MainFastConfig = viewScopeRadioGroup4MainFastConfig;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands parent to the inflater so the root's layout params can be resolved, but always with
    // false; attaching is decided by the check below.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main_fast_config, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadMainFastConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching. On the first null result, the break carries that
    // id out of the block. If the first eight views exist but
    // saveReadmainFastConfigConstraintLayout does not, id is
    // R.id.saveReadmainFastConfigConstraintLayout and the last ten ids are never searched.
    missingId: {
      id = R.id.closeInputDialogButton4MainFastConfig;
      // The generic result is cast to ImageButton on assignment. A view of another type at this id
      // throws ClassCastException, not the NullPointerException below.
      ImageButton closeInputDialogButton4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (closeInputDialogButton4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.deletedRecordsLayout4MainFastConfig;
      ConstraintLayout deletedRecordsLayout4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (deletedRecordsLayout4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.prepareMeterReadFieldConfigImageView;
      ImageView prepareMeterReadFieldConfigImageView = ViewBindings.findChildViewById(rootView, id);
      if (prepareMeterReadFieldConfigImageView == null) {
        break missingId;
      }

      id = R.id.prepareMeterReadFieldConfigLayout4MainFastConfig;
      ConstraintLayout prepareMeterReadFieldConfigLayout4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (prepareMeterReadFieldConfigLayout4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.prepareMeterReadFieldConfigTextView;
      TextView prepareMeterReadFieldConfigTextView = ViewBindings.findChildViewById(rootView, id);
      if (prepareMeterReadFieldConfigTextView == null) {
        break missingId;
      }

      id = R.id.readCycleDate4InputTipTextView4MainFastConfig;
      TextView readCycleDate4InputTipTextView4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (readCycleDate4InputTipTextView4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.readOrderLayout4MainFastConfig;
      ConstraintLayout readOrderLayout4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (readOrderLayout4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.saveReadMainFastConfigButton;
      Button saveReadMainFastConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (saveReadMainFastConfigButton == null) {
        break missingId;
      }

      id = R.id.saveReadmainFastConfigConstraintLayout;
      ConstraintLayout saveReadmainFastConfigConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveReadmainFastConfigConstraintLayout == null) {
        break missingId;
      }

      // The scope radio buttons are checked one by one like every other view; a layout that keeps
      // the RadioGroup but drops one button still fails here.
      id = R.id.scopeAllRadioButton4MainFastConfig;
      RadioButton scopeAllRadioButton4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (scopeAllRadioButton4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.scopeHasDataRadioButton4MainFastConfig;
      RadioButton scopeHasDataRadioButton4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (scopeHasDataRadioButton4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.scopeNoDataRadioButton4MainFastConfig;
      RadioButton scopeNoDataRadioButton4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (scopeNoDataRadioButton4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.scopeNoPhotoRadioButton4MainFastConfig;
      RadioButton scopeNoPhotoRadioButton4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (scopeNoPhotoRadioButton4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.sortTypeLayout4MainFastConfig;
      ConstraintLayout sortTypeLayout4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeLayout4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.sortTypeTextView;
      TextView sortTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeTextView == null) {
        break missingId;
      }

      id = R.id.switchSortTypeImageView;
      ImageView switchSortTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (switchSortTypeImageView == null) {
        break missingId;
      }

      id = R.id.useMinAmountCheckBox4MainFastConfig;
      CheckBox useMinAmountCheckBox4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (useMinAmountCheckBox4MainFastConfig == null) {
        break missingId;
      }

      id = R.id.useMinAmountLayout4MainFastConfig;
      ConstraintLayout useMinAmountLayout4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (useMinAmountLayout4MainFastConfig == null) {
        break missingId;
      }

      // The last lookup. Its absence is reported only after all eighteen earlier ids were found.
      id = R.id.viewScopeRadioGroup4MainFastConfig;
      RadioGroup viewScopeRadioGroup4MainFastConfig = ViewBindings.findChildViewById(rootView, id);
      if (viewScopeRadioGroup4MainFastConfig == null) {
        break missingId;
      }

      // All nineteen views were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityMeterCycleReadMainFastConfigBinding((LinearLayout) rootView,
          closeInputDialogButton4MainFastConfig, deletedRecordsLayout4MainFastConfig,
          prepareMeterReadFieldConfigImageView, prepareMeterReadFieldConfigLayout4MainFastConfig,
          prepareMeterReadFieldConfigTextView, readCycleDate4InputTipTextView4MainFastConfig,
          readOrderLayout4MainFastConfig, saveReadMainFastConfigButton,
          saveReadmainFastConfigConstraintLayout, scopeAllRadioButton4MainFastConfig,
          scopeHasDataRadioButton4MainFastConfig, scopeNoDataRadioButton4MainFastConfig,
          scopeNoPhotoRadioButton4MainFastConfig, sortTypeLayout4MainFastConfig, sortTypeTextView,
          switchSortTypeImageView, useMinAmountCheckBox4MainFastConfig,
          useMinAmountLayout4MainFastConfig, viewScopeRadioGroup4MainFastConfig);
    }
    // The message names only the first missing id. If several are gone, fixing one and binding
    // again reports the next in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the eleven views of the activity_space_manage_status_config layout into one object, so
 * a screen can work with its radio group, save, cancel and back buttons and text labels through
 * typed fields. Callers get an instance either by inflating the layout with one of the inflate
 * methods or by passing an existing tree to bind. Both inflate methods hand their result to bind.
 * bind searches the tree for each required ID in turn and builds the object only if all eleven are
 * present; otherwise it throws.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivitySpaceManageStatusConfigBinding implements ViewBinding {
  /**
   * Outermost container, which bind takes from its argument by casting to ConstraintLayout;
   * getRoot returns it to be shown or attached.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appSetting4SpaceManageStatusConfigTextView;

  @NonNull
  public final ImageButton back4SpaceManageStatusConfigButton;

  @NonNull
  public final Button cancelSpaceManageStatusConfigButton;

  @NonNull
  public final TextView modelDescTextView;

  @NonNull
  public final Button saveSpaceManageStatusConfigButton;

  @NonNull
  public final TextView saveTipTextView4SpaceManageStatsConfig;

  /**
   * A nested container found by ID under the root, distinct from rootView even though it has the
   * same type.
   */
  @NonNull
  public final ConstraintLayout spaceManageConfigLayout;

  @NonNull
  public final RadioButton spaceManageStatusRadioButton1;

  @NonNull
  public final RadioButton spaceManageStatusRadioButton2;

  @NonNull
  public final RadioGroup spaceManageStatusRadioGroup;

  /**
   * Another nested ConstraintLayout found by ID; like every field here it must exist in the layout
   * or bind throws.
   */
  @NonNull
  public final ConstraintLayout top4SpaceManageConfigView;

  /**
   * Reachable only from bind, which passes views it has already checked for null, so all fields
   * are set once and never change.
   */
  private ActivitySpaceManageStatusConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appSetting4SpaceManageStatusConfigTextView,
      @NonNull ImageButton back4SpaceManageStatusConfigButton,
      @NonNull Button cancelSpaceManageStatusConfigButton, @NonNull TextView modelDescTextView,
      @NonNull Button saveSpaceManageStatusConfigButton,
      @NonNull TextView saveTipTextView4SpaceManageStatsConfig,
      @NonNull ConstraintLayout spaceManageConfigLayout,
      @NonNull RadioButton spaceManageStatusRadioButton1,
      @NonNull RadioButton spaceManageStatusRadioButton2,
      @NonNull RadioGroup spaceManageStatusRadioGroup,
      @NonNull ConstraintLayout top4SpaceManageConfigView) {
    this.rootView = rootView;
    this.appSetting4SpaceManageStatusConfigTextView = appSetting4SpaceManageStatusConfigTextView;
    this.back4SpaceManageStatusConfigButton = back4SpaceManageStatusConfigButton;
    this.cancelSpaceManageStatusConfigButton = cancelSpaceManageStatusConfigButton;
    this.modelDescTextView = modelDescTextView;
    this.saveSpaceManageStatusConfigButton = saveSpaceManageStatusConfigButton;
    this.saveTipTextView4SpaceManageStatsConfig = saveTipTextView4SpaceManageStatsConfig;
    this.spaceManageConfigLayout = spaceManageConfigLayout;
    this.spaceManageStatusRadioButton1 = spaceManageStatusRadioButton1;
    this.spaceManageStatusRadioButton2 = spaceManageStatusRadioButton2;
    this.spaceManageStatusRadioGroup = spaceManageStatusRadioGroup;
    this.top4SpaceManageConfigView = top4SpaceManageConfigView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpaceManageStatusConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the returned root has no parent until the caller
    // gives it one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpaceManageStatusConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done by hand below so that bind gets the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_space_manage_status_config, parent, false);
    // With attachToParent true a null parent causes a NullPointerException here, so callers
    // pairing true with a parent must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpaceManageStatusConfigBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup that returns null jumps past the constructor call to the error
    // path at its end.
    missingId: {
      // id is written before every lookup so the error path knows which view was missing; the
      // lookups run in this order and stop at the first absent one.
      id = R.id.appSetting4SpaceManageStatusConfigTextView;
      TextView appSetting4SpaceManageStatusConfigTextView = ViewBindings.findChildViewById(rootView, id);
      if (appSetting4SpaceManageStatusConfigTextView == null) {
        break missingId;
      }

      id = R.id.back4SpaceManageStatusConfigButton;
      ImageButton back4SpaceManageStatusConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (back4SpaceManageStatusConfigButton == null) {
        break missingId;
      }

      id = R.id.cancelSpaceManageStatusConfigButton;
      Button cancelSpaceManageStatusConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpaceManageStatusConfigButton == null) {
        break missingId;
      }

      id = R.id.modelDescTextView;
      TextView modelDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelDescTextView == null) {
        break missingId;
      }

      id = R.id.saveSpaceManageStatusConfigButton;
      Button saveSpaceManageStatusConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSpaceManageStatusConfigButton == null) {
        break missingId;
      }

      id = R.id.saveTipTextView4SpaceManageStatsConfig;
      TextView saveTipTextView4SpaceManageStatsConfig = ViewBindings.findChildViewById(rootView, id);
      if (saveTipTextView4SpaceManageStatsConfig == null) {
        break missingId;
      }

      id = R.id.spaceManageConfigLayout;
      ConstraintLayout spaceManageConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceManageConfigLayout == null) {
        break missingId;
      }

      id = R.id.spaceManageStatusRadioButton1;
      RadioButton spaceManageStatusRadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceManageStatusRadioButton1 == null) {
        break missingId;
      }

      id = R.id.spaceManageStatusRadioButton2;
      RadioButton spaceManageStatusRadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (spaceManageStatusRadioButton2 == null) {
        break missingId;
      }

      id = R.id.spaceManageStatusRadioGroup;
      RadioGroup spaceManageStatusRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (spaceManageStatusRadioGroup == null) {
        break missingId;
      }

      id = R.id.top4SpaceManageConfigView;
      ConstraintLayout top4SpaceManageConfigView = ViewBindings.findChildViewById(rootView, id);
      if (top4SpaceManageConfigView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast requires the passed root to be
      // a ConstraintLayout.
      return new ActivitySpaceManageStatusConfigBinding((ConstraintLayout) rootView,
          appSetting4SpaceManageStatusConfigTextView, back4SpaceManageStatusConfigButton,
          cancelSpaceManageStatusConfigButton, modelDescTextView,
          saveSpaceManageStatusConfigButton, saveTipTextView4SpaceManageStatsConfig,
          spaceManageConfigLayout, spaceManageStatusRadioButton1, spaceManageStatusRadioButton2,
          spaceManageStatusRadioGroup, top4SpaceManageConfigView);
    }
    // getResourceName turns the numeric ID into its resource name for the message; if both radio
    // buttons were absent, only spaceManageStatusRadioButton1 would be named, since it is looked
    // up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

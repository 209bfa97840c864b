/*
 * Binds ten child views of the activity_app_setting4_config_read_record_list_type layout to typed
 * final fields. Among them are two RadioButtons, their RadioGroup, an ImageView, a Button and two
 * nested ConstraintLayouts. inflate creates the layout and hands its root to bind, and bind can
 * also be applied to an existing tree. bind resolves each id in field order, stops at the first
 * that is absent and throws a NullPointerException naming it. It constructs the binding only when
 * all ten resolve, and the root itself is kept separately for getRoot.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityAppSetting4ConfigReadRecordListTypeBinding implements ViewBinding {
  /**
   * The layout root, distinct from the two ConstraintLayout fields below, which are children found
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appSetting4ConfigReadRecordListTypeTextView;

  @NonNull
  public final ImageButton back4ConfigReadRecordListTypeButton;

  /**
   * A nested container found by id under the root, not the root itself, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout content4ConfigReadRecordListTypeView;

  /**
   * Bound as a separate field from meterReadListTypeRadioGroup; only view references are held
   * here, not which button is checked.
   */
  @NonNull
  public final RadioButton meterReadListType1RadioButton;

  @NonNull
  public final RadioButton meterReadListType2RadioButton;

  @NonNull
  public final RadioGroup meterReadListTypeRadioGroup;

  @NonNull
  public final TextView meterReadListTypeTitle;

  @NonNull
  public final ImageView meterReadRecordDemoImageView;

  @NonNull
  public final Button saveMeterReadListTypeutton;

  @NonNull
  public final ConstraintLayout top4ConfigReadRecordListTypeView;

  /**
   * Called only from bind after every view has been checked non-null, so it stores the references
   * without further checks.
   */
  private ActivityAppSetting4ConfigReadRecordListTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appSetting4ConfigReadRecordListTypeTextView,
      @NonNull ImageButton back4ConfigReadRecordListTypeButton,
      @NonNull ConstraintLayout content4ConfigReadRecordListTypeView,
      @NonNull RadioButton meterReadListType1RadioButton,
      @NonNull RadioButton meterReadListType2RadioButton,
      @NonNull RadioGroup meterReadListTypeRadioGroup, @NonNull TextView meterReadListTypeTitle,
      @NonNull ImageView meterReadRecordDemoImageView, @NonNull Button saveMeterReadListTypeutton,
      @NonNull ConstraintLayout top4ConfigReadRecordListTypeView) {
    this.rootView = rootView;
    this.appSetting4ConfigReadRecordListTypeTextView = appSetting4ConfigReadRecordListTypeTextView;
    this.back4ConfigReadRecordListTypeButton = back4ConfigReadRecordListTypeButton;
    this.content4ConfigReadRecordListTypeView = content4ConfigReadRecordListTypeView;
    this.meterReadListType1RadioButton = meterReadListType1RadioButton;
    this.meterReadListType2RadioButton = meterReadListType2RadioButton;
    this.meterReadListTypeRadioGroup = meterReadListTypeRadioGroup;
    this.meterReadListTypeTitle = meterReadListTypeTitle;
    this.meterReadRecordDemoImageView = meterReadRecordDemoImageView;
    this.saveMeterReadListTypeutton = saveMeterReadListTypeutton;
    this.top4ConfigReadRecordListTypeView = top4ConfigReadRecordListTypeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSetting4ConfigReadRecordListTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSetting4ConfigReadRecordListTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; true would hand
    // bind the parent, and its lookups would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_app_setting4_config_read_record_list_type, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, as addView is called without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSetting4ConfigReadRecordListTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.appSetting4ConfigReadRecordListTypeTextView;
      // Only descendants of rootView are searched, so each id must be below the root; a view of
      // the wrong type under a matching id throws ClassCastException at this assignment rather
      // than the missing-view exception.
      TextView appSetting4ConfigReadRecordListTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (appSetting4ConfigReadRecordListTypeTextView == null) {
        break missingId;
      }

      id = R.id.back4ConfigReadRecordListTypeButton;
      ImageButton back4ConfigReadRecordListTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (back4ConfigReadRecordListTypeButton == null) {
        break missingId;
      }

      id = R.id.content4ConfigReadRecordListTypeView;
      // If both this container and the top container are missing, only this one is reported,
      // because it is checked first.
      ConstraintLayout content4ConfigReadRecordListTypeView = ViewBindings.findChildViewById(rootView, id);
      if (content4ConfigReadRecordListTypeView == null) {
        break missingId;
      }

      id = R.id.meterReadListType1RadioButton;
      RadioButton meterReadListType1RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (meterReadListType1RadioButton == null) {
        break missingId;
      }

      id = R.id.meterReadListType2RadioButton;
      RadioButton meterReadListType2RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (meterReadListType2RadioButton == null) {
        break missingId;
      }

      // The group is looked up after both buttons, so when a button is missing, its id, not the
      // group's, appears in the message.
      id = R.id.meterReadListTypeRadioGroup;
      RadioGroup meterReadListTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (meterReadListTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.meterReadListTypeTitle;
      TextView meterReadListTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterReadListTypeTitle == null) {
        break missingId;
      }

      id = R.id.meterReadRecordDemoImageView;
      ImageView meterReadRecordDemoImageView = ViewBindings.findChildViewById(rootView, id);
      if (meterReadRecordDemoImageView == null) {
        break missingId;
      }

      id = R.id.saveMeterReadListTypeutton;
      Button saveMeterReadListTypeutton = ViewBindings.findChildViewById(rootView, id);
      if (saveMeterReadListTypeutton == null) {
        break missingId;
      }

      id = R.id.top4ConfigReadRecordListTypeView;
      ConstraintLayout top4ConfigReadRecordListTypeView = ViewBindings.findChildViewById(rootView, id);
      if (top4ConfigReadRecordListTypeView == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityAppSetting4ConfigReadRecordListTypeBinding((ConstraintLayout) rootView,
          appSetting4ConfigReadRecordListTypeTextView, back4ConfigReadRecordListTypeButton,
          content4ConfigReadRecordListTypeView, meterReadListType1RadioButton,
          meterReadListType2RadioButton, meterReadListTypeRadioGroup, meterReadListTypeTitle,
          meterReadRecordDemoImageView, saveMeterReadListTypeutton, top4ConfigReadRecordListTypeView);
    }
    // getResourceName gives the full package:id/entry name of the failed id, for example ending in
    // id/meterReadListTypeTitle when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

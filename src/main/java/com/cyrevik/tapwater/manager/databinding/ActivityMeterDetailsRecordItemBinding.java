/*
 * Connects the record item layout to typed view fields so callers get each child view without
 * looking it up by ID. Either inflate overload produces the view tree and hands it to bind. bind
 * finds each required child, fails on the first one it cannot find, and builds an immutable
 * binding whose root is a MaterialCardView.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

@SuppressWarnings("ALL")
public final class ActivityMeterDetailsRecordItemBinding implements ViewBinding {
  /**
   * The root card; callers reach it only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView meterDetailsRecordChangeStatusText;

  @NonNull
  public final MaterialCardView meterDetailsRecordItemCardView;

  @NonNull
  public final MaterialTextView meterDetailsRecordItemReadTimeText;

  @NonNull
  public final MaterialTextView meterDetailsRecordItemReadUserText;

  @NonNull
  public final MaterialTextView meterDetailsRecordItemValue;

  @NonNull
  public final TextView meterDetailsRecordTypeText;

  /**
   * Private, so bind is the only way to create an instance, and it runs only after every child has
   * been found.
   */
  private ActivityMeterDetailsRecordItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView meterDetailsRecordChangeStatusText,
      @NonNull MaterialCardView meterDetailsRecordItemCardView,
      @NonNull MaterialTextView meterDetailsRecordItemReadTimeText,
      @NonNull MaterialTextView meterDetailsRecordItemReadUserText,
      @NonNull MaterialTextView meterDetailsRecordItemValue,
      @NonNull TextView meterDetailsRecordTypeText) {
    this.rootView = rootView;
    this.meterDetailsRecordChangeStatusText = meterDetailsRecordChangeStatusText;
    this.meterDetailsRecordItemCardView = meterDetailsRecordItemCardView;
    this.meterDetailsRecordItemReadTimeText = meterDetailsRecordItemReadTimeText;
    this.meterDetailsRecordItemReadUserText = meterDetailsRecordItemReadUserText;
    this.meterDetailsRecordItemValue = meterDetailsRecordItemValue;
    this.meterDetailsRecordTypeText = meterDetailsRecordTypeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterDetailsRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout attributes may be dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterDetailsRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, and attaching is done by hand below, so bind always
    // receives the layout root rather than the parent. Passing attachToParent true with a null
    // parent makes parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_meter_details_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterDetailsRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.meter_details_record_change_status_text;
      MaterialTextView meterDetailsRecordChangeStatusText = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsRecordChangeStatusText == null) {
        break missingId;
      }

      // The card field is the root itself, cast rather than searched for, so it and rootView refer
      // to the same object. A root of any other class throws ClassCastException here.
      MaterialCardView meterDetailsRecordItemCardView = (MaterialCardView) rootView;

      id = R.id.meter_details_record_item_read_time_text;
      MaterialTextView meterDetailsRecordItemReadTimeText = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsRecordItemReadTimeText == null) {
        break missingId;
      }

      id = R.id.meter_details_record_item_read_user_text;
      MaterialTextView meterDetailsRecordItemReadUserText = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsRecordItemReadUserText == null) {
        break missingId;
      }

      id = R.id.meter_details_record_item_value;
      MaterialTextView meterDetailsRecordItemValue = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsRecordItemValue == null) {
        break missingId;
      }

      id = R.id.meter_details_record_type_text;
      TextView meterDetailsRecordTypeText = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsRecordTypeText == null) {
        break missingId;
      }

      return new ActivityMeterDetailsRecordItemBinding((MaterialCardView) rootView,
          meterDetailsRecordChangeStatusText, meterDetailsRecordItemCardView,
          meterDetailsRecordItemReadTimeText, meterDetailsRecordItemReadUserText,
          meterDetailsRecordItemValue, meterDetailsRecordTypeText);
    }
    // Turns the failed ID into its full resource name, so the message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one instance of the activity_meter_read_order_item layout, a LinearLayout root with five
 * required TextViews, to typed fields, either by inflating the layout or by wrapping an existing
 * view. bind throws with the missing view's resource name unless all five ids are found, so a
 * returned binding never holds null fields.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterReadOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeText;

  /**
   * Declared as a TextView, so no Button-specific methods are reachable through this field; any
   * View can still take a click listener.
   */
  @NonNull
  public final TextView householdInfoButton;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  private ActivityMeterReadOrderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeText, @NonNull TextView householdInfoButton,
      @NonNull TextView indexText, @NonNull TextView locationText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.householdInfoButton = householdInfoButton;
    this.indexText = indexText;
    this.locationText = locationText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterReadOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root LayoutParams built for that parent
   * without adding it, which suits a container that adds its own children later.
   */
  @NonNull
  public static ActivityMeterReadOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meter_read_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterReadOrderItemBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one falls through to the error below.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id.
    missingId: {
      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.householdInfoButton;
      TextView householdInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (householdInfoButton == null) {
        break missingId;
      }

      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityMeterReadOrderItemBinding((LinearLayout) rootView, codeText,
          householdInfoButton, indexText, locationText, nameText);
    }
    // For example, if locationText is missing, codeText through indexText pass and the message
    // names the full resource name of R.id.locationText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

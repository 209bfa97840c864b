/*
 * Gives typed access to the dropdown_channel_item layout, whose LinearLayout root holds a CheckBox
 * and a channel-name TextView. Both inflate overloads pass the new root to bind, which finds the
 * two children, throws if either is missing, and only then calls the private constructor.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DropdownChannelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbChannel;

  @NonNull
  public final TextView tvChannelName;

  /**
   * Called only from bind, once both children are found.
   */
  private DropdownChannelItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbChannel,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.cbChannel = cbChannel;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the row root itself; parent only supplies layout
    // params, and with attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dropdown_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can rebind a row root created elsewhere; that root must be a LinearLayout and contain both
   * ids.
   */
  @NonNull
  public static DropdownChannelItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // cbChannel is looked up first, so if both children are missing only cbChannel is named in
      // the error.
      id = R.id.cbChannel;
      CheckBox cbChannel = ViewBindings.findChildViewById(rootView, id);
      if (cbChannel == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups pass; a root of another type throws
      // ClassCastException here.
      return new DropdownChannelItemBinding((LinearLayout) rootView, cbChannel, tvChannelName);
    }
    // The numeric id is turned into a name like ...:id/tvChannelName for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a single TextView, so no child lookup is needed. bind casts the
 * root and stores that same view both as the root and as householdInfoTextView.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrevik.tapwater.manager.R;

public final class NewMainHouseholdSearchListBlockBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView householdInfoTextView;

  private NewMainHouseholdSearchListBlockBinding(@NonNull TextView rootView,
      @NonNull TextView householdInfoTextView) {
    this.rootView = rootView;
    this.householdInfoTextView = householdInfoTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainHouseholdSearchListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainHouseholdSearchListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_main_household_search_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainHouseholdSearchListBlockBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup runs that would fail first; a null argument
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView householdInfoTextView = (TextView) rootView;

    return new NewMainHouseholdSearchListBlockBinding((TextView) rootView, householdInfoTextView);
  }
}

/*
 * Gives typed access to the views of the activity_sign_in_config layout so a screen can read its
 * switches, radio buttons and save button without looking each one up. Both inflate overloads end
 * in bind, which finds every required child by ID and only then calls the private constructor. The
 * object keeps fixed references to one view tree.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivitySignInConfigBinding implements ViewBinding {
  /**
   * Root of the tree given to bind and returned by getRoot; bind casts it to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat requireSignInSwitch;

  @NonNull
  public final Button saveSignInConfigButton;

  @NonNull
  public final SwitchCompat signInEnabledSwitch;

  @NonNull
  public final RadioButton signInModeEvery;

  @NonNull
  public final RadioButton signInModeFirst;

  @NonNull
  public final RadioGroup signInModeGroup;

  @NonNull
  public final TextView signInModeTitle;

  /**
   * Private, so every instance comes from bind after all seven lookups succeeded; no field is ever
   * null.
   */
  private ActivitySignInConfigBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat requireSignInSwitch, @NonNull Button saveSignInConfigButton,
      @NonNull SwitchCompat signInEnabledSwitch, @NonNull RadioButton signInModeEvery,
      @NonNull RadioButton signInModeFirst, @NonNull RadioGroup signInModeGroup,
      @NonNull TextView signInModeTitle) {
    this.rootView = rootView;
    this.requireSignInSwitch = requireSignInSwitch;
    this.saveSignInConfigButton = saveSignInConfigButton;
    this.signInEnabledSwitch = signInEnabledSwitch;
    this.signInModeEvery = signInModeEvery;
    this.signInModeFirst = signInModeFirst;
    this.signInModeGroup = signInModeGroup;
    this.signInModeTitle = signInModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must place getRoot itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_sign_in_config, parent, false);
    // parent must be non-null whenever attachToParent is true, as it is used here unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInConfigBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the shared error path below; only a complete set of views
    // reaches the return inside.
    missingId: {
      id = R.id.requireSignInSwitch;
      SwitchCompat requireSignInSwitch = ViewBindings.findChildViewById(rootView, id);
      if (requireSignInSwitch == null) {
        break missingId;
      }

      id = R.id.saveSignInConfigButton;
      Button saveSignInConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSignInConfigButton == null) {
        break missingId;
      }

      id = R.id.signInEnabledSwitch;
      SwitchCompat signInEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (signInEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.signInModeEvery;
      RadioButton signInModeEvery = ViewBindings.findChildViewById(rootView, id);
      if (signInModeEvery == null) {
        break missingId;
      }

      id = R.id.signInModeFirst;
      RadioButton signInModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (signInModeFirst == null) {
        break missingId;
      }

      id = R.id.signInModeGroup;
      RadioGroup signInModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (signInModeGroup == null) {
        break missingId;
      }

      id = R.id.signInModeTitle;
      TextView signInModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInModeTitle == null) {
        break missingId;
      }

      return new ActivitySignInConfigBinding((LinearLayout) rootView, requireSignInSwitch,
          saveSignInConfigButton, signInEnabledSwitch, signInModeEvery, signInModeFirst,
          signInModeGroup, signInModeTitle);
    }
    // id still holds the ID that was not found, so the message names it; for example, a missing
    // signInModeGroup gives the resource name of that ID alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

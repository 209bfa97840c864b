/*
 * Holds typed references to the views of the activity_user_data_block layout, whose root is a
 * LinearLayout. inflate builds the tree from the layout resource and passes the root to bind,
 * which looks up the eight required child views. cycleReadLinearLayout is not looked up by ID but
 * taken from the root itself, so it and getRoot return the same view. bind throws on the first
 * missing child; otherwise the private constructor stores the root and all found views.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityUserDataBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout cycleReadLinearLayout;

  @NonNull
  public final ImageView materButton;

  @NonNull
  public final TextView meterReadeIndexTextView4MeterCycleRead;

  @NonNull
  public final TextView userAddressTextView4MeterCycleRead;

  @NonNull
  public final LinearLayout userDataLinearLayout;

  @NonNull
  public final TextView userDataNumberTextView4MeterCycleRead;

  @NonNull
  public final TextView userDataTitleTextView4MeterCycleRead;

  @NonNull
  public final TextView userNameTextView4MeterCycleRead;

  @NonNull
  public final TextView userNumberTextView4MeterCycleRead;

  /**
   * Called only from bind, with the root passed twice, once as rootView and once as
   * cycleReadLinearLayout.
   */
  private ActivityUserDataBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cycleReadLinearLayout, @NonNull ImageView materButton,
      @NonNull TextView meterReadeIndexTextView4MeterCycleRead,
      @NonNull TextView userAddressTextView4MeterCycleRead,
      @NonNull LinearLayout userDataLinearLayout,
      @NonNull TextView userDataNumberTextView4MeterCycleRead,
      @NonNull TextView userDataTitleTextView4MeterCycleRead,
      @NonNull TextView userNameTextView4MeterCycleRead,
      @NonNull TextView userNumberTextView4MeterCycleRead) {
    this.rootView = rootView;
    this.cycleReadLinearLayout = cycleReadLinearLayout;
    this.materButton = materButton;
    this.meterReadeIndexTextView4MeterCycleRead = meterReadeIndexTextView4MeterCycleRead;
    this.userAddressTextView4MeterCycleRead = userAddressTextView4MeterCycleRead;
    this.userDataLinearLayout = userDataLinearLayout;
    this.userDataNumberTextView4MeterCycleRead = userDataNumberTextView4MeterCycleRead;
    this.userDataTitleTextView4MeterCycleRead = userDataTitleTextView4MeterCycleRead;
    this.userNameTextView4MeterCycleRead = userNameTextView4MeterCycleRead;
    this.userNumberTextView4MeterCycleRead = userNumberTextView4MeterCycleRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; with attachToRoot false the call returns the
    // layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_user_data_block, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search so that a break leaves it on the view that was not found; only
    // the first missing view in this order is reported.
    missingId: {
      // Needs no null check because it is the root, but the cast throws ClassCastException if the
      // root is not a LinearLayout; it runs before any lookup, so that case fails before the
      // missing-view check.
      LinearLayout cycleReadLinearLayout = (LinearLayout) rootView;

      id = R.id.materButton;
      ImageView materButton = ViewBindings.findChildViewById(rootView, id);
      if (materButton == null) {
        break missingId;
      }

      id = R.id.meterReadeIndexTextView4MeterCycleRead;
      TextView meterReadeIndexTextView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (meterReadeIndexTextView4MeterCycleRead == null) {
        break missingId;
      }

      id = R.id.userAddressTextView4MeterCycleRead;
      TextView userAddressTextView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (userAddressTextView4MeterCycleRead == null) {
        break missingId;
      }

      id = R.id.userDataLinearLayout;
      // This is a LinearLayout child distinct from the root, found by its own ID.
      LinearLayout userDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.userDataNumberTextView4MeterCycleRead;
      TextView userDataNumberTextView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (userDataNumberTextView4MeterCycleRead == null) {
        break missingId;
      }

      id = R.id.userDataTitleTextView4MeterCycleRead;
      TextView userDataTitleTextView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (userDataTitleTextView4MeterCycleRead == null) {
        break missingId;
      }

      id = R.id.userNameTextView4MeterCycleRead;
      TextView userNameTextView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView4MeterCycleRead == null) {
        break missingId;
      }

      id = R.id.userNumberTextView4MeterCycleRead;
      TextView userNumberTextView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (userNumberTextView4MeterCycleRead == null) {
        break missingId;
      }

      // The same root object fills both the rootView and cycleReadLinearLayout parameters.
      return new ActivityUserDataBlockBinding((LinearLayout) rootView, cycleReadLinearLayout,
          materButton, meterReadeIndexTextView4MeterCycleRead, userAddressTextView4MeterCycleRead,
          userDataLinearLayout, userDataNumberTextView4MeterCycleRead,
          userDataTitleTextView4MeterCycleRead, userNameTextView4MeterCycleRead,
          userNumberTextView4MeterCycleRead);
    }
    // Example: if userNameTextView4MeterCycleRead is absent, the lookups for materButton through
    // userDataTitleTextView4MeterCycleRead succeed, and the message names
    // id/userNameTextView4MeterCycleRead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the screen layout R.layout.new_main_meter_fragment, whose root is a LinearLayout, to
 * eleven public view fields. inflate creates the view tree and hands it to bind. bind finds each
 * child by id in a fixed order and builds the binding only when all eleven are present; otherwise
 * it throws a NullPointerException naming the first id not found. The root is cast only when the
 * constructor is called, after the lookups.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.R;

public final class NewMainMeterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meterDataListTipTextView;

  @NonNull
  public final MaterialToolbar meterFragmentTitle;

  @NonNull
  public final FrameLayout meterListFrameLayout;

  @NonNull
  public final ConstraintLayout meterListLayout;

  /**
   * Bound as a RecyclerView, so the layout view with this id must be one, or bind fails with a
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final RecyclerView meterRecyclerView;

  @NonNull
  public final TextInputEditText meterSearchEditText4NewMain;

  @NonNull
  public final TextInputLayout meterSearchLayout;

  @NonNull
  public final MaterialButton newMeterButton;

  @NonNull
  public final ConstraintLayout noMeterLayout;

  @NonNull
  public final TextView noMeterRecordTip;

  /**
   * Typed as a LinearLayout, so the view under this id must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout scrollHandle;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private NewMainMeterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meterDataListTipTextView,
      @NonNull MaterialToolbar meterFragmentTitle, @NonNull FrameLayout meterListFrameLayout,
      @NonNull ConstraintLayout meterListLayout, @NonNull RecyclerView meterRecyclerView,
      @NonNull TextInputEditText meterSearchEditText4NewMain,
      @NonNull TextInputLayout meterSearchLayout, @NonNull MaterialButton newMeterButton,
      @NonNull ConstraintLayout noMeterLayout, @NonNull TextView noMeterRecordTip,
      @NonNull LinearLayout scrollHandle) {
    this.rootView = rootView;
    this.meterDataListTipTextView = meterDataListTipTextView;
    this.meterFragmentTitle = meterFragmentTitle;
    this.meterListFrameLayout = meterListFrameLayout;
    this.meterListLayout = meterListLayout;
    this.meterRecyclerView = meterRecyclerView;
    this.meterSearchEditText4NewMain = meterSearchEditText4NewMain;
    this.meterSearchLayout = meterSearchLayout;
    this.newMeterButton = newMeterButton;
    this.noMeterLayout = noMeterLayout;
    this.noMeterRecordTip = noMeterRecordTip;
    this.scrollHandle = scrollHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainMeterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainMeterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, not parent; a
    // given parent still supplies layout parameters. If attachToParent is true with a null parent,
    // the call fails at addView.
    View root = inflater.inflate(R.layout.new_main_meter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so after a break the variable holds the id of
      // the missing view.
      id = R.id.meterDataListTipTextView;
      TextView meterDataListTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDataListTipTextView == null) {
        break missingId;
      }

      id = R.id.meterFragmentTitle;
      MaterialToolbar meterFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterFragmentTitle == null) {
        break missingId;
      }

      id = R.id.meterListFrameLayout;
      FrameLayout meterListFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterListFrameLayout == null) {
        break missingId;
      }

      id = R.id.meterListLayout;
      ConstraintLayout meterListLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterListLayout == null) {
        break missingId;
      }

      id = R.id.meterRecyclerView;
      RecyclerView meterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterRecyclerView == null) {
        break missingId;
      }

      id = R.id.meterSearchEditText4NewMain;
      TextInputEditText meterSearchEditText4NewMain = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchEditText4NewMain == null) {
        break missingId;
      }

      id = R.id.meterSearchLayout;
      TextInputLayout meterSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchLayout == null) {
        break missingId;
      }

      id = R.id.newMeterButton;
      MaterialButton newMeterButton = ViewBindings.findChildViewById(rootView, id);
      if (newMeterButton == null) {
        break missingId;
      }

      id = R.id.noMeterLayout;
      ConstraintLayout noMeterLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMeterLayout == null) {
        break missingId;
      }

      id = R.id.noMeterRecordTip;
      TextView noMeterRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (noMeterRecordTip == null) {
        break missingId;
      }

      id = R.id.scrollHandle;
      LinearLayout scrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (scrollHandle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The LinearLayout cast happens here, so a
      // root of another type passes every lookup and then fails with a ClassCastException.
      return new NewMainMeterFragmentBinding((LinearLayout) rootView, meterDataListTipTextView,
          meterFragmentTitle, meterListFrameLayout, meterListLayout, meterRecyclerView,
          meterSearchEditText4NewMain, meterSearchLayout, newMeterButton, noMeterLayout,
          noMeterRecordTip, scrollHandle);
    }
    // Turns the int id into a readable name, such as package:id/scrollHandle, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_meter_cycle_read_main_fast layout, so callers
 * reach each view without their own id lookups. inflate builds that layout, optionally adds it to
 * a parent by hand, and then hands its root to bind. bind can also be called directly on a root
 * that was inflated elsewhere. bind looks up eighteen child views by id in a fixed order and calls
 * the private constructor only when all are found. Otherwise it throws with the name of the first
 * missing id, and once built an instance never changes, since every field is final.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeNestedScrollView;

/**
 * Implementing ViewBinding lets code that knows only that interface reach the layout root through
 * getRoot; everything else is reached through the public final fields.
 */
public final class ActivityMeterCycleReadMainFastBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed ConstraintLayout because bind casts its
   * argument to that class, which throws ClassCastException for a root of any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2MainFromCycleReadMainImgButtonFast;

  @NonNull
  public final ConstraintLayout linearLayout4DataTypeFast;

  @NonNull
  public final ImageButton locationRequestImgButtonFast;

  @NonNull
  public final TextView meterDateTextFast;

  @NonNull
  public final TextView meterDateTitleTextFast;

  @NonNull
  public final ConstraintLayout meterReadTitleViewFast;

  @NonNull
  public final ImageButton meterSearchButtonFast;

  @NonNull
  public final ImageButton meterSearchCloseButtonFast;

  @NonNull
  public final EditText meterSearchEditTextFast;

  @NonNull
  public final RecyclerView meterTypeRecyclerViewFast;

  @NonNull
  public final TextView nowMonthNoDataTextViewFast;

  @NonNull
  public final ImageButton showMeterReadConfigButton;

  @NonNull
  public final ImageButton switchCycleDateImgButtonFast;

  @NonNull
  public final ConstraintLayout topView4MeterCycleReadFast;

  /**
   * The view under this id must be a SafeNestedScrollView or a subclass of it, because the lookup
   * result is cast to the declared type when it is assigned in bind.
   */
  @NonNull
  public final SafeNestedScrollView userDataNestedScrollViewFast;

  @NonNull
  public final RecyclerView userDataRecyclerViewFast;

  @NonNull
  public final TextView userDataStatusTextViewFast;

  @NonNull
  public final TextView userDataTipTextView4Fast;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private ActivityMeterCycleReadMainFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MainFromCycleReadMainImgButtonFast,
      @NonNull ConstraintLayout linearLayout4DataTypeFast,
      @NonNull ImageButton locationRequestImgButtonFast, @NonNull TextView meterDateTextFast,
      @NonNull TextView meterDateTitleTextFast, @NonNull ConstraintLayout meterReadTitleViewFast,
      @NonNull ImageButton meterSearchButtonFast, @NonNull ImageButton meterSearchCloseButtonFast,
      @NonNull EditText meterSearchEditTextFast, @NonNull RecyclerView meterTypeRecyclerViewFast,
      @NonNull TextView nowMonthNoDataTextViewFast, @NonNull ImageButton showMeterReadConfigButton,
      @NonNull ImageButton switchCycleDateImgButtonFast,
      @NonNull ConstraintLayout topView4MeterCycleReadFast,
      @NonNull SafeNestedScrollView userDataNestedScrollViewFast,
      @NonNull RecyclerView userDataRecyclerViewFast, @NonNull TextView userDataStatusTextViewFast,
      @NonNull TextView userDataTipTextView4Fast) {
    this.rootView = rootView;
    this.back2MainFromCycleReadMainImgButtonFast = back2MainFromCycleReadMainImgButtonFast;
    this.linearLayout4DataTypeFast = linearLayout4DataTypeFast;
    this.locationRequestImgButtonFast = locationRequestImgButtonFast;
    this.meterDateTextFast = meterDateTextFast;
    this.meterDateTitleTextFast = meterDateTitleTextFast;
    this.meterReadTitleViewFast = meterReadTitleViewFast;
    this.meterSearchButtonFast = meterSearchButtonFast;
    this.meterSearchCloseButtonFast = meterSearchCloseButtonFast;
    this.meterSearchEditTextFast = meterSearchEditTextFast;
    this.meterTypeRecyclerViewFast = meterTypeRecyclerViewFast;
    this.nowMonthNoDataTextViewFast = nowMonthNoDataTextViewFast;
    this.showMeterReadConfigButton = showMeterReadConfigButton;
    this.switchCycleDateImgButtonFast = switchCycleDateImgButtonFast;
    this.topView4MeterCycleReadFast = topView4MeterCycleReadFast;
    this.userDataNestedScrollViewFast = userDataNestedScrollViewFast;
    this.userDataRecyclerViewFast = userDataRecyclerViewFast;
    this.userDataStatusTextViewFast = userDataStatusTextViewFast;
    this.userDataTipTextView4Fast = userDataTipTextView4Fast;
  }

  /**
   * Returns the very view that was passed to bind, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent shapes the root's layout params; the
   * caller places getRoot() in a container itself.
   */
  @NonNull
  public static ActivityMeterCycleReadMainFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityMeterCycleReadMainFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets LayoutInflater derive layout params from
    // parent but return the inflated root instead of parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main_fast, parent, false);
    // Attaching by hand after inflation keeps the binding's root identical to the view added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when any of the eighteen views is absent below rootView, and
   * ClassCastException when rootView or a found view has a class other than the one declared.
   */
  @NonNull
  public static ActivityMeterCycleReadMainFastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the error path, with id still holding the failed lookup.
    missingId: {
      // id is assigned before each lookup so that after a break it names exactly the view that was
      // not found.
      id = R.id.back2MainFromCycleReadMainImgButtonFast;
      // findChildViewById searches the views below rootView and returns null when no view has the
      // id.
      ImageButton back2MainFromCycleReadMainImgButtonFast = ViewBindings.findChildViewById(rootView, id);
      if (back2MainFromCycleReadMainImgButtonFast == null) {
        // Lookups run in field order, so when several views are missing only the first in this
        // order is reported.
        break missingId;
      }

      id = R.id.linearLayout4DataTypeFast;
      ConstraintLayout linearLayout4DataTypeFast = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4DataTypeFast == null) {
        break missingId;
      }

      id = R.id.locationRequestImgButtonFast;
      ImageButton locationRequestImgButtonFast = ViewBindings.findChildViewById(rootView, id);
      if (locationRequestImgButtonFast == null) {
        break missingId;
      }

      id = R.id.meterDateTextFast;
      TextView meterDateTextFast = ViewBindings.findChildViewById(rootView, id);
      if (meterDateTextFast == null) {
        break missingId;
      }

      id = R.id.meterDateTitleTextFast;
      TextView meterDateTitleTextFast = ViewBindings.findChildViewById(rootView, id);
      if (meterDateTitleTextFast == null) {
        break missingId;
      }

      id = R.id.meterReadTitleViewFast;
      ConstraintLayout meterReadTitleViewFast = ViewBindings.findChildViewById(rootView, id);
      if (meterReadTitleViewFast == null) {
        break missingId;
      }

      id = R.id.meterSearchButtonFast;
      ImageButton meterSearchButtonFast = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchButtonFast == null) {
        break missingId;
      }

      id = R.id.meterSearchCloseButtonFast;
      ImageButton meterSearchCloseButtonFast = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchCloseButtonFast == null) {
        break missingId;
      }

      id = R.id.meterSearchEditTextFast;
      EditText meterSearchEditTextFast = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchEditTextFast == null) {
        break missingId;
      }

      id = R.id.meterTypeRecyclerViewFast;
      RecyclerView meterTypeRecyclerViewFast = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeRecyclerViewFast == null) {
        break missingId;
      }

      id = R.id.nowMonthNoDataTextViewFast;
      TextView nowMonthNoDataTextViewFast = ViewBindings.findChildViewById(rootView, id);
      if (nowMonthNoDataTextViewFast == null) {
        break missingId;
      }

      id = R.id.showMeterReadConfigButton;
      ImageButton showMeterReadConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (showMeterReadConfigButton == null) {
        break missingId;
      }

      id = R.id.switchCycleDateImgButtonFast;
      ImageButton switchCycleDateImgButtonFast = ViewBindings.findChildViewById(rootView, id);
      if (switchCycleDateImgButtonFast == null) {
        break missingId;
      }

      id = R.id.topView4MeterCycleReadFast;
      ConstraintLayout topView4MeterCycleReadFast = ViewBindings.findChildViewById(rootView, id);
      if (topView4MeterCycleReadFast == null) {
        break missingId;
      }

      id = R.id.userDataNestedScrollViewFast;
      SafeNestedScrollView userDataNestedScrollViewFast = ViewBindings.findChildViewById(rootView, id);
      if (userDataNestedScrollViewFast == null) {
        break missingId;
      }

      id = R.id.userDataRecyclerViewFast;
      RecyclerView userDataRecyclerViewFast = ViewBindings.findChildViewById(rootView, id);
      if (userDataRecyclerViewFast == null) {
        break missingId;
      }

      id = R.id.userDataStatusTextViewFast;
      TextView userDataStatusTextViewFast = ViewBindings.findChildViewById(rootView, id);
      if (userDataStatusTextViewFast == null) {
        break missingId;
      }

      id = R.id.userDataTipTextView4Fast;
      TextView userDataTipTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (userDataTipTextView4Fast == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed, and the root cast happens here, so a
      // wrongly typed root fails even when every child exists.
      return new ActivityMeterCycleReadMainFastBinding((ConstraintLayout) rootView,
          back2MainFromCycleReadMainImgButtonFast, linearLayout4DataTypeFast,
          locationRequestImgButtonFast, meterDateTextFast, meterDateTitleTextFast,
          meterReadTitleViewFast, meterSearchButtonFast, meterSearchCloseButtonFast,
          meterSearchEditTextFast, meterTypeRecyclerViewFast, nowMonthNoDataTextViewFast,
          showMeterReadConfigButton, switchCycleDateImgButtonFast, topView4MeterCycleReadFast,
          userDataNestedScrollViewFast, userDataRecyclerViewFast, userDataStatusTextViewFast,
          userDataTipTextView4Fast);
    }
    // getResourceName turns the numeric id into its full resource name, usually in
    // package:id/entry form, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

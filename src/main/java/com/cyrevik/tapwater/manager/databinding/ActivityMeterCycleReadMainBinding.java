/*
 * Holds typed references to sixteen views of a layout whose root is a ConstraintLayout, among them
 * two RecyclerViews, an EditText, several ImageButtons and a SafeNestedScrollView. Instances come
 * only from bind, reached directly or through either inflate overload, so every public field is
 * non-null once an object exists. bind checks the ids in a fixed order and stops at the first
 * absent one, throwing NullPointerException with that id's resource name. A layout change that
 * drops any of these ids therefore fails at bind time rather than when the field is first used.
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
 * Fields are final and set once, so they keep pointing at the hierarchy passed to bind; a rebuilt
 * hierarchy needs a new bind call and a new instance.
 */
public final class ActivityMeterCycleReadMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2MainFromCycleReadMainImgButton;

  /**
   * Typed as ConstraintLayout regardless of its name: bind assigns the lookup result to this type,
   * so the layout must put a ConstraintLayout or subclass at this id, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout4DataType;

  @NonNull
  public final ImageButton locationRequestImgButton;

  @NonNull
  public final TextView meterDateText;

  @NonNull
  public final TextView meterDateTitleText;

  @NonNull
  public final ConstraintLayout meterReadTitleView;

  @NonNull
  public final ImageButton meterSearchButton;

  @NonNull
  public final ImageButton meterSearchCloseButton;

  @NonNull
  public final EditText meterSearchEditText;

  @NonNull
  public final RecyclerView meterTypeRecyclerView;

  @NonNull
  public final TextView nowMonthNoDataTextView;

  @NonNull
  public final ImageButton showMeterReadConfigButton;

  @NonNull
  public final ConstraintLayout topView4MeterCycleRead;

  /**
   * SafeNestedScrollView is a project type; the view at this id must be that class or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SafeNestedScrollView userDataNestedScrollView;

  @NonNull
  public final RecyclerView userDataRecyclerView;

  @NonNull
  public final TextView userDataStatusTextView;

  private ActivityMeterCycleReadMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MainFromCycleReadMainImgButton,
      @NonNull ConstraintLayout linearLayout4DataType,
      @NonNull ImageButton locationRequestImgButton, @NonNull TextView meterDateText,
      @NonNull TextView meterDateTitleText, @NonNull ConstraintLayout meterReadTitleView,
      @NonNull ImageButton meterSearchButton, @NonNull ImageButton meterSearchCloseButton,
      @NonNull EditText meterSearchEditText, @NonNull RecyclerView meterTypeRecyclerView,
      @NonNull TextView nowMonthNoDataTextView, @NonNull ImageButton showMeterReadConfigButton,
      @NonNull ConstraintLayout topView4MeterCycleRead,
      @NonNull SafeNestedScrollView userDataNestedScrollView,
      @NonNull RecyclerView userDataRecyclerView, @NonNull TextView userDataStatusTextView) {
    this.rootView = rootView;
    this.back2MainFromCycleReadMainImgButton = back2MainFromCycleReadMainImgButton;
    this.linearLayout4DataType = linearLayout4DataType;
    this.locationRequestImgButton = locationRequestImgButton;
    this.meterDateText = meterDateText;
    this.meterDateTitleText = meterDateTitleText;
    this.meterReadTitleView = meterReadTitleView;
    this.meterSearchButton = meterSearchButton;
    this.meterSearchCloseButton = meterSearchCloseButton;
    this.meterSearchEditText = meterSearchEditText;
    this.meterTypeRecyclerView = meterTypeRecyclerView;
    this.nowMonthNoDataTextView = nowMonthNoDataTextView;
    this.showMeterReadConfigButton = showMeterReadConfigButton;
    this.topView4MeterCycleRead = topView4MeterCycleRead;
    this.userDataNestedScrollView = userDataNestedScrollView;
    this.userDataRecyclerView = userDataRecyclerView;
    this.userDataStatusTextView = userDataStatusTextView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * constraint-layout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's own layout attributes get no container to resolve against, and
    // nothing is attached; the caller places the returned root itself, typically through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, and attaching is done here only when asked. parent still
    // supplies layout params, and passing true with a null parent fails in addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id still set to that view's id. If
    // back2MainFromCycleReadMainImgButton and linearLayout4DataType are present but
    // locationRequestImgButton is not, id ends as R.id.locationRequestImgButton and the remaining
    // thirteen lookups are skipped.
    missingId: {
      id = R.id.back2MainFromCycleReadMainImgButton;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id placed on the root is never matched.
      ImageButton back2MainFromCycleReadMainImgButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MainFromCycleReadMainImgButton == null) {
        break missingId;
      }

      id = R.id.linearLayout4DataType;
      ConstraintLayout linearLayout4DataType = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4DataType == null) {
        break missingId;
      }

      id = R.id.locationRequestImgButton;
      ImageButton locationRequestImgButton = ViewBindings.findChildViewById(rootView, id);
      if (locationRequestImgButton == null) {
        break missingId;
      }

      id = R.id.meterDateText;
      TextView meterDateText = ViewBindings.findChildViewById(rootView, id);
      if (meterDateText == null) {
        break missingId;
      }

      id = R.id.meterDateTitleText;
      TextView meterDateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (meterDateTitleText == null) {
        break missingId;
      }

      id = R.id.meterReadTitleView;
      ConstraintLayout meterReadTitleView = ViewBindings.findChildViewById(rootView, id);
      if (meterReadTitleView == null) {
        break missingId;
      }

      id = R.id.meterSearchButton;
      ImageButton meterSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchButton == null) {
        break missingId;
      }

      id = R.id.meterSearchCloseButton;
      ImageButton meterSearchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchCloseButton == null) {
        break missingId;
      }

      id = R.id.meterSearchEditText;
      EditText meterSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchEditText == null) {
        break missingId;
      }

      id = R.id.meterTypeRecyclerView;
      RecyclerView meterTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.nowMonthNoDataTextView;
      TextView nowMonthNoDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (nowMonthNoDataTextView == null) {
        break missingId;
      }

      id = R.id.showMeterReadConfigButton;
      ImageButton showMeterReadConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (showMeterReadConfigButton == null) {
        break missingId;
      }

      id = R.id.topView4MeterCycleRead;
      ConstraintLayout topView4MeterCycleRead = ViewBindings.findChildViewById(rootView, id);
      if (topView4MeterCycleRead == null) {
        break missingId;
      }

      id = R.id.userDataNestedScrollView;
      SafeNestedScrollView userDataNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (userDataNestedScrollView == null) {
        break missingId;
      }

      id = R.id.userDataRecyclerView;
      RecyclerView userDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.userDataStatusTextView;
      TextView userDataStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (userDataStatusTextView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityMeterCycleReadMainBinding((ConstraintLayout) rootView,
          back2MainFromCycleReadMainImgButton, linearLayout4DataType, locationRequestImgButton,
          meterDateText, meterDateTitleText, meterReadTitleView, meterSearchButton,
          meterSearchCloseButton, meterSearchEditText, meterTypeRecyclerView,
          nowMonthNoDataTextView, showMeterReadConfigButton, topView4MeterCycleRead,
          userDataNestedScrollView, userDataRecyclerView, userDataStatusTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form. If
    // userDataStatusTextView alone were missing, the message would end in
    // id/userDataStatusTextView, after all fifteen earlier lookups had succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

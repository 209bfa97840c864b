/*
 * Collects six typed child views of the inflated R.layout.activity_multiple_meter_read tree, among
 * them a TabLayout and a ViewPager, behind one object with a ConstraintLayout root. inflate builds
 * the tree and forwards its root to bind. bind resolves each child by id in declaration order and
 * either returns a fully populated binding through the private constructor or throws, naming the
 * first id it could not find. Every field is final and is set once.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyrevik.tapwater.manager.R;

public final class ActivityMultipleMeterReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2MainFromMultipleCycleReadMainImgButton;

  @NonNull
  public final ImageButton showMeterReadConfigButton;

  /**
   * Only stored here; nothing in this class links it to viewPager4MultipleMeterReadActivity.
   */
  @NonNull
  public final TabLayout tabLayout4MultipleMeterReadActivity;

  @NonNull
  public final FrameLayout titleFrameLayout;

  @NonNull
  public final ConstraintLayout topView4MultipleMeterReadActivity;

  @NonNull
  public final ViewPager viewPager4MultipleMeterReadActivity;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityMultipleMeterReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MainFromMultipleCycleReadMainImgButton,
      @NonNull ImageButton showMeterReadConfigButton,
      @NonNull TabLayout tabLayout4MultipleMeterReadActivity,
      @NonNull FrameLayout titleFrameLayout,
      @NonNull ConstraintLayout topView4MultipleMeterReadActivity,
      @NonNull ViewPager viewPager4MultipleMeterReadActivity) {
    this.rootView = rootView;
    this.back2MainFromMultipleCycleReadMainImgButton = back2MainFromMultipleCycleReadMainImgButton;
    this.showMeterReadConfigButton = showMeterReadConfigButton;
    this.tabLayout4MultipleMeterReadActivity = tabLayout4MultipleMeterReadActivity;
    this.titleFrameLayout = titleFrameLayout;
    this.topView4MultipleMeterReadActivity = topView4MultipleMeterReadActivity;
    this.viewPager4MultipleMeterReadActivity = viewPager4MultipleMeterReadActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ActivityMultipleMeterReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleMeterReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root instead of parent. The parent
    // then only shapes layout params until addView attaches the root on request. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_multiple_meter_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in order, from the back button to the ViewPager. The first absent one stops
   * the search, so any later absences go unreported.
   */
  @NonNull
  public static ActivityMultipleMeterReadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.back2MainFromMultipleCycleReadMainImgButton;
      ImageButton back2MainFromMultipleCycleReadMainImgButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MainFromMultipleCycleReadMainImgButton == null) {
        break missingId;
      }

      id = R.id.showMeterReadConfigButton;
      ImageButton showMeterReadConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (showMeterReadConfigButton == null) {
        break missingId;
      }

      id = R.id.tabLayout4MultipleMeterReadActivity;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // TabLayout throws ClassCastException rather than being treated as missing.
      TabLayout tabLayout4MultipleMeterReadActivity = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout4MultipleMeterReadActivity == null) {
        break missingId;
      }

      id = R.id.titleFrameLayout;
      FrameLayout titleFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFrameLayout == null) {
        break missingId;
      }

      id = R.id.topView4MultipleMeterReadActivity;
      ConstraintLayout topView4MultipleMeterReadActivity = ViewBindings.findChildViewById(rootView, id);
      if (topView4MultipleMeterReadActivity == null) {
        break missingId;
      }

      id = R.id.viewPager4MultipleMeterReadActivity;
      ViewPager viewPager4MultipleMeterReadActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewPager4MultipleMeterReadActivity == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException after
      // all six children were found.
      return new ActivityMultipleMeterReadBinding((ConstraintLayout) rootView,
          back2MainFromMultipleCycleReadMainImgButton, showMeterReadConfigButton,
          tabLayout4MultipleMeterReadActivity, titleFrameLayout, topView4MultipleMeterReadActivity,
          viewPager4MultipleMeterReadActivity);
    }
    // id still holds the value set just before the failed lookup, for example
    // R.id.titleFrameLayout when only the frame layout is absent. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

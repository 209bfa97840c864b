/*
 * Binds the views of the activity_monitor_main layout to typed final fields, so callers can use
 * them without looking them up by id. An instance comes either from inflate, which builds the view
 * tree from the layout and then passes it to bind, or from bind called directly on a tree the
 * caller already has. bind looks up fourteen child views by resource id and stops at the first one
 * that is absent, throwing with that id's resource name. So an instance exists only when every
 * field is filled, and getRoot hands back the tree's top ConstraintLayout.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityMonitorMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree. Unlike the child views it is private and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addMonitorButton;

  @NonNull
  public final ImageButton back2MonitorMainButton;

  @NonNull
  public final SafeNestedScrollView monitorDataListNestedScrollView;

  @NonNull
  public final TextView monitorDataListTipTextView;

  @NonNull
  public final ConstraintLayout monitorListLayout;

  @NonNull
  public final TextView monitorMainName4hdTextView;

  @NonNull
  public final ConstraintLayout monitorMainTopLayout;

  @NonNull
  public final RecyclerView monitorRecyclerView;

  @NonNull
  public final ImageButton monitorSearchButton4NewMain;

  @NonNull
  public final ImageButton monitorSearchCleanButton;

  @NonNull
  public final EditText monitorSearchEditText;

  @NonNull
  public final Button newMonitorButton;

  @NonNull
  public final ConstraintLayout noMonitorLayout;

  @NonNull
  public final TextView noMonitorTip;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it does nothing but store the references.
   */
  private ActivityMonitorMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addMonitorButton, @NonNull ImageButton back2MonitorMainButton,
      @NonNull SafeNestedScrollView monitorDataListNestedScrollView,
      @NonNull TextView monitorDataListTipTextView, @NonNull ConstraintLayout monitorListLayout,
      @NonNull TextView monitorMainName4hdTextView,
      @NonNull ConstraintLayout monitorMainTopLayout, @NonNull RecyclerView monitorRecyclerView,
      @NonNull ImageButton monitorSearchButton4NewMain,
      @NonNull ImageButton monitorSearchCleanButton, @NonNull EditText monitorSearchEditText,
      @NonNull Button newMonitorButton, @NonNull ConstraintLayout noMonitorLayout,
      @NonNull TextView noMonitorTip) {
    this.rootView = rootView;
    this.addMonitorButton = addMonitorButton;
    this.back2MonitorMainButton = back2MonitorMainButton;
    this.monitorDataListNestedScrollView = monitorDataListNestedScrollView;
    this.monitorDataListTipTextView = monitorDataListTipTextView;
    this.monitorListLayout = monitorListLayout;
    this.monitorMainName4hdTextView = monitorMainName4hdTextView;
    this.monitorMainTopLayout = monitorMainTopLayout;
    this.monitorRecyclerView = monitorRecyclerView;
    this.monitorSearchButton4NewMain = monitorSearchButton4NewMain;
    this.monitorSearchCleanButton = monitorSearchCleanButton;
    this.monitorSearchEditText = monitorSearchEditText;
    this.newMonitorButton = newMonitorButton;
    this.noMonitorLayout = noMonitorLayout;
    this.noMonitorTip = noMonitorTip;
  }

  /**
   * Returns the very view that bind was given, cast to ConstraintLayout, not a copy of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityMonitorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only supplies layout params while the tree is inflated, because
   * inflation itself never attaches. The later addView does the attaching, so bind always receives
   * the layout's own root rather than the parent. With attachToParent true the parent must be
   * non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityMonitorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monitor_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. The root must be a ConstraintLayout, or the cast at
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityMonitorMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each break jumps past the return to the throw below. Getting to the end of the block means
    // all lookups succeeded and the method has already returned.
    missingId: {
      id = R.id.addMonitorButton;
      // findChildViewById searches the views below rootView and returns null when no view has the
      // id. Its generic result is assigned straight to the declared widget type.
      ImageButton addMonitorButton = ViewBindings.findChildViewById(rootView, id);
      if (addMonitorButton == null) {
        break missingId;
      }

      id = R.id.back2MonitorMainButton;
      ImageButton back2MonitorMainButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MonitorMainButton == null) {
        break missingId;
      }

      id = R.id.monitorDataListNestedScrollView;
      SafeNestedScrollView monitorDataListNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (monitorDataListNestedScrollView == null) {
        break missingId;
      }

      id = R.id.monitorDataListTipTextView;
      TextView monitorDataListTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorDataListTipTextView == null) {
        break missingId;
      }

      id = R.id.monitorListLayout;
      ConstraintLayout monitorListLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorListLayout == null) {
        break missingId;
      }

      id = R.id.monitorMainName4hdTextView;
      TextView monitorMainName4hdTextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainName4hdTextView == null) {
        break missingId;
      }

      id = R.id.monitorMainTopLayout;
      ConstraintLayout monitorMainTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorMainTopLayout == null) {
        break missingId;
      }

      id = R.id.monitorRecyclerView;
      RecyclerView monitorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monitorRecyclerView == null) {
        break missingId;
      }

      id = R.id.monitorSearchButton4NewMain;
      ImageButton monitorSearchButton4NewMain = ViewBindings.findChildViewById(rootView, id);
      if (monitorSearchButton4NewMain == null) {
        break missingId;
      }

      id = R.id.monitorSearchCleanButton;
      ImageButton monitorSearchCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (monitorSearchCleanButton == null) {
        break missingId;
      }

      id = R.id.monitorSearchEditText;
      EditText monitorSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (monitorSearchEditText == null) {
        break missingId;
      }

      id = R.id.newMonitorButton;
      Button newMonitorButton = ViewBindings.findChildViewById(rootView, id);
      if (newMonitorButton == null) {
        break missingId;
      }

      id = R.id.noMonitorLayout;
      ConstraintLayout noMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMonitorLayout == null) {
        break missingId;
      }

      id = R.id.noMonitorTip;
      TextView noMonitorTip = ViewBindings.findChildViewById(rootView, id);
      if (noMonitorTip == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivityMonitorMainBinding((ConstraintLayout) rootView, addMonitorButton,
          back2MonitorMainButton, monitorDataListNestedScrollView, monitorDataListTipTextView,
          monitorListLayout, monitorMainName4hdTextView, monitorMainTopLayout, monitorRecyclerView,
          monitorSearchButton4NewMain, monitorSearchCleanButton, monitorSearchEditText,
          newMonitorButton, noMonitorLayout, noMonitorTip);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, so the message
    // names the view. When several views are absent, the lookup order decides which one is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means that inflate and bind never hand out a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the enterprise data-subscribe screen layout to typed view references, so callers reach its
 * buttons, radio buttons, text views, list and sub-layouts without repeated lookups. Both inflate
 * overloads end in bind, and bind can also be called directly on a view tree the caller already
 * has. bind looks up each required child by id in a fixed order and stops at the first one that is
 * missing, throwing with that id's resource name. Only when every lookup succeeds does it call the
 * private constructor, so after construction every public field is set and non-null. getRoot hands
 * back the top ConstraintLayout for setContentView or for adding to a container.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Holds one reference per required child view plus the root, all final and assigned only by the
 * constructor, which only bind calls.
 */
public final class ActivityEnterpriseDataSubscribeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addDataSubscribeEmailButton;

  @NonNull
  public final ImageButton back2DataSubscribeButton;

  @NonNull
  public final RadioButton confirmCompleteRadioButton;

  @NonNull
  public final TextView enterpriseDataSubscribeEmailStatusTextView;

  @NonNull
  public final TextView enterpriseDataSubscribeNameTextView;

  @NonNull
  public final TextView enterpriseDataSubscribeNameTitleTextView;

  /**
   * Only the reference is held here; showing or hiding this layout against the list is left to the
   * caller.
   */
  @NonNull
  public final ConstraintLayout enterpriseDataSubscribeNoDataLayout;

  @NonNull
  public final TextView enterpriseDataSubscribeOperateTitleTextView;

  /**
   * Only the reference is held; the caller must set an adapter and a layout manager before this
   * list lays out any rows.
   */
  @NonNull
  public final RecyclerView enterpriseDataSubscribeRecyclerView;

  @NonNull
  public final TextView enterpriseDataSubscribeSendConditionTextView;

  @NonNull
  public final ConstraintLayout enterpriseDataSubscribeTableTitleLayout;

  @NonNull
  public final ConstraintLayout enterpriseDataSubscribeTopLayout;

  @NonNull
  public final RadioButton readCompleteRadioButton;

  @NonNull
  public final Button sendDataToSubscribeEmailButton;

  /**
   * Private so that instances come only from bind, after each view has been checked non-null; it
   * stores its arguments and does no lookups of its own.
   */
  private ActivityEnterpriseDataSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addDataSubscribeEmailButton, @NonNull ImageButton back2DataSubscribeButton,
      @NonNull RadioButton confirmCompleteRadioButton,
      @NonNull TextView enterpriseDataSubscribeEmailStatusTextView,
      @NonNull TextView enterpriseDataSubscribeNameTextView,
      @NonNull TextView enterpriseDataSubscribeNameTitleTextView,
      @NonNull ConstraintLayout enterpriseDataSubscribeNoDataLayout,
      @NonNull TextView enterpriseDataSubscribeOperateTitleTextView,
      @NonNull RecyclerView enterpriseDataSubscribeRecyclerView,
      @NonNull TextView enterpriseDataSubscribeSendConditionTextView,
      @NonNull ConstraintLayout enterpriseDataSubscribeTableTitleLayout,
      @NonNull ConstraintLayout enterpriseDataSubscribeTopLayout,
      @NonNull RadioButton readCompleteRadioButton,
      @NonNull Button sendDataToSubscribeEmailButton) {
    this.rootView = rootView;
    this.addDataSubscribeEmailButton = addDataSubscribeEmailButton;
    this.back2DataSubscribeButton = back2DataSubscribeButton;
    this.confirmCompleteRadioButton = confirmCompleteRadioButton;
    this.enterpriseDataSubscribeEmailStatusTextView = enterpriseDataSubscribeEmailStatusTextView;
    this.enterpriseDataSubscribeNameTextView = enterpriseDataSubscribeNameTextView;
    this.enterpriseDataSubscribeNameTitleTextView = enterpriseDataSubscribeNameTitleTextView;
    this.enterpriseDataSubscribeNoDataLayout = enterpriseDataSubscribeNoDataLayout;
    this.enterpriseDataSubscribeOperateTitleTextView = enterpriseDataSubscribeOperateTitleTextView;
    this.enterpriseDataSubscribeRecyclerView = enterpriseDataSubscribeRecyclerView;
    this.enterpriseDataSubscribeSendConditionTextView = enterpriseDataSubscribeSendConditionTextView;
    this.enterpriseDataSubscribeTableTitleLayout = enterpriseDataSubscribeTableTitleLayout;
    this.enterpriseDataSubscribeTopLayout = enterpriseDataSubscribeTopLayout;
    this.readCompleteRadioButton = readCompleteRadioButton;
    this.sendDataToSubscribeEmailButton = sendDataToSubscribeEmailButton;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so the root and every field belong to
   * one view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's XML layout params are not resolved
   * against any container; the caller must place getRoot() itself, as setContentView does for an
   * activity.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching, so inflate returns the layout's own
    // root rather than the parent, which bind needs; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_enterprise_data_subscribe, parent, false);
    // Attaching is done after inflation by a plain addView, which appends root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; a view found under one of the ids but of
   * another type makes its assignment fail with ClassCastException.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump past the constructor straight to the error path
    // while id still holds the failing id. For example, if the first button is found but
    // back2DataSubscribeButton is absent, id equals R.id.back2DataSubscribeButton at the break,
    // and the remaining twelve lookups never run.
    missingId: {
      // id is assigned before each lookup, not after, which is what makes it name the right view
      // when the block is left.
      id = R.id.addDataSubscribeEmailButton;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view carries the id.
      Button addDataSubscribeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (addDataSubscribeEmailButton == null) {
        break missingId;
      }

      id = R.id.back2DataSubscribeButton;
      ImageButton back2DataSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (back2DataSubscribeButton == null) {
        break missingId;
      }

      id = R.id.confirmCompleteRadioButton;
      RadioButton confirmCompleteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCompleteRadioButton == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeEmailStatusTextView;
      TextView enterpriseDataSubscribeEmailStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeEmailStatusTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeNameTextView;
      TextView enterpriseDataSubscribeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeNameTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeNameTitleTextView;
      TextView enterpriseDataSubscribeNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeNoDataLayout;
      ConstraintLayout enterpriseDataSubscribeNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeNoDataLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeOperateTitleTextView;
      TextView enterpriseDataSubscribeOperateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeOperateTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeRecyclerView;
      RecyclerView enterpriseDataSubscribeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeRecyclerView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeSendConditionTextView;
      TextView enterpriseDataSubscribeSendConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeSendConditionTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeTableTitleLayout;
      ConstraintLayout enterpriseDataSubscribeTableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeTableTitleLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeTopLayout;
      ConstraintLayout enterpriseDataSubscribeTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeTopLayout == null) {
        break missingId;
      }

      id = R.id.readCompleteRadioButton;
      RadioButton readCompleteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (readCompleteRadioButton == null) {
        break missingId;
      }

      id = R.id.sendDataToSubscribeEmailButton;
      Button sendDataToSubscribeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendDataToSubscribeEmailButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the layout's top
      // element is a ConstraintLayout, and any other root type throws ClassCastException here.
      return new ActivityEnterpriseDataSubscribeBinding((ConstraintLayout) rootView,
          addDataSubscribeEmailButton, back2DataSubscribeButton, confirmCompleteRadioButton,
          enterpriseDataSubscribeEmailStatusTextView, enterpriseDataSubscribeNameTextView,
          enterpriseDataSubscribeNameTitleTextView, enterpriseDataSubscribeNoDataLayout,
          enterpriseDataSubscribeOperateTitleTextView, enterpriseDataSubscribeRecyclerView,
          enterpriseDataSubscribeSendConditionTextView, enterpriseDataSubscribeTableTitleLayout,
          enterpriseDataSubscribeTopLayout, readCompleteRadioButton, sendDataToSubscribeEmailButton);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with NullPointerException makes a missing view surface at bind time rather than
    // later, at whatever line first uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

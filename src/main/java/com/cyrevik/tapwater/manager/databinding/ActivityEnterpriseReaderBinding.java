/*
 * Binds a screen layout whose root is a ConstraintLayout. It holds a top bar with back and add
 * buttons and name and count texts, a table title row, a RecyclerView, and a no-data area with a
 * status text, a retry button and a second add button. Each child gets a typed final field.
 * inflate builds the tree, bind resolves the eleven required children by id one after another, and
 * the private constructor stores them. Any absent child makes bind throw, naming that child, so a
 * successful call yields fields that are all non-null and all inside the tree getRoot returns.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityEnterpriseReaderBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addEnterpriseReaderButton;

  /**
   * A Button, unlike addEnterpriseReaderButton, which is an ImageButton; both are separate
   * required children with their own ids.
   */
  @NonNull
  public final Button addEnterpriseReaderButton2;

  @NonNull
  public final ImageButton back2EnterpriseReaderButton;

  @NonNull
  public final TextView enterpriseManagerReaderDataStatusTextView;

  @NonNull
  public final TextView enterpriseReaderManagerCountTextView;

  @NonNull
  public final TextView enterpriseReaderManagerNameTextView;

  @NonNull
  public final ConstraintLayout enterpriseReaderManagerNoDataLayout;

  @NonNull
  public final RecyclerView enterpriseReaderManagerRecyclerView;

  @NonNull
  public final ConstraintLayout enterpriseReaderManagerTableTitleLayout;

  @NonNull
  public final ConstraintLayout enterpriseReaderManagerTopLayout;

  @NonNull
  public final Button retryLoadEnterpriseReaderButton;

  /**
   * Reachable only through bind, which guarantees that each argument was found under rootView.
   */
  private ActivityEnterpriseReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addEnterpriseReaderButton, @NonNull Button addEnterpriseReaderButton2,
      @NonNull ImageButton back2EnterpriseReaderButton,
      @NonNull TextView enterpriseManagerReaderDataStatusTextView,
      @NonNull TextView enterpriseReaderManagerCountTextView,
      @NonNull TextView enterpriseReaderManagerNameTextView,
      @NonNull ConstraintLayout enterpriseReaderManagerNoDataLayout,
      @NonNull RecyclerView enterpriseReaderManagerRecyclerView,
      @NonNull ConstraintLayout enterpriseReaderManagerTableTitleLayout,
      @NonNull ConstraintLayout enterpriseReaderManagerTopLayout,
      @NonNull Button retryLoadEnterpriseReaderButton) {
    this.rootView = rootView;
    this.addEnterpriseReaderButton = addEnterpriseReaderButton;
    this.addEnterpriseReaderButton2 = addEnterpriseReaderButton2;
    this.back2EnterpriseReaderButton = back2EnterpriseReaderButton;
    this.enterpriseManagerReaderDataStatusTextView = enterpriseManagerReaderDataStatusTextView;
    this.enterpriseReaderManagerCountTextView = enterpriseReaderManagerCountTextView;
    this.enterpriseReaderManagerNameTextView = enterpriseReaderManagerNameTextView;
    this.enterpriseReaderManagerNoDataLayout = enterpriseReaderManagerNoDataLayout;
    this.enterpriseReaderManagerRecyclerView = enterpriseReaderManagerRecyclerView;
    this.enterpriseReaderManagerTableTitleLayout = enterpriseReaderManagerTableTitleLayout;
    this.enterpriseReaderManagerTopLayout = enterpriseReaderManagerTopLayout;
    this.retryLoadEnterpriseReaderButton = retryLoadEnterpriseReaderButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent for its layout params; the caller is
    // expected to add getRoot to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on, so the inflater returns the new root itself and not the
    // parent it would otherwise hand back.
    View root = inflater.inflate(R.layout.activity_enterprise_reader, parent, false);
    if (attachToParent) {
      // Only safe with a non-null parent; passing null with true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from setContentView as well as from inflate. The lookups run in a fixed order,
   * so when several children are absent, the first one in this order is the one reported.
   */
  @NonNull
  public static ActivityEnterpriseReaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.addEnterpriseReaderButton;
      // Returns null for a missing id instead of throwing, and it does not match rootView itself,
      // only its descendants.
      ImageButton addEnterpriseReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (addEnterpriseReaderButton == null) {
        break missingId;
      }

      id = R.id.addEnterpriseReaderButton2;
      Button addEnterpriseReaderButton2 = ViewBindings.findChildViewById(rootView, id);
      if (addEnterpriseReaderButton2 == null) {
        break missingId;
      }

      id = R.id.back2EnterpriseReaderButton;
      ImageButton back2EnterpriseReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (back2EnterpriseReaderButton == null) {
        break missingId;
      }

      id = R.id.enterpriseManagerReaderDataStatusTextView;
      TextView enterpriseManagerReaderDataStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseManagerReaderDataStatusTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderManagerCountTextView;
      TextView enterpriseReaderManagerCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderManagerCountTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderManagerNameTextView;
      TextView enterpriseReaderManagerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderManagerNameTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderManagerNoDataLayout;
      // A ConstraintLayout found inside the root, so it is a different object from rootView even
      // though both have the same type.
      ConstraintLayout enterpriseReaderManagerNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderManagerNoDataLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderManagerRecyclerView;
      // The RecyclerView is bound as found; it gets no adapter or layout manager here.
      RecyclerView enterpriseReaderManagerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderManagerRecyclerView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderManagerTableTitleLayout;
      ConstraintLayout enterpriseReaderManagerTableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderManagerTableTitleLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderManagerTopLayout;
      ConstraintLayout enterpriseReaderManagerTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderManagerTopLayout == null) {
        break missingId;
      }

      id = R.id.retryLoadEnterpriseReaderButton;
      Button retryLoadEnterpriseReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (retryLoadEnterpriseReaderButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root passes every
      // lookup and then fails here with ClassCastException.
      return new ActivityEnterpriseReaderBinding((ConstraintLayout) rootView, addEnterpriseReaderButton,
          addEnterpriseReaderButton2, back2EnterpriseReaderButton,
          enterpriseManagerReaderDataStatusTextView, enterpriseReaderManagerCountTextView,
          enterpriseReaderManagerNameTextView, enterpriseReaderManagerNoDataLayout,
          enterpriseReaderManagerRecyclerView, enterpriseReaderManagerTableTitleLayout,
          enterpriseReaderManagerTopLayout, retryLoadEnterpriseReaderButton);
    }
    // The label leaves id set to the failing id; its resource name, in package:id/name form, is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

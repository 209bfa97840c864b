/*
 * Binds the activity_enterprise_manager_modify_name layout, exposing its two buttons, its EditText
 * and its two text labels as typed fields. The inflate overloads create the tree and bind reads
 * it; bind can also be called directly on an existing tree. bind builds the instance only after
 * all five lookups succeed, and otherwise throws with the name of the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * The constructor is private, so every instance comes from a bind call in which all five lookups
 * succeeded.
 */
public final class ActivityEnterpriseManagerModifyNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeEnterpriseNameButton;

  @NonNull
  public final EditText enterpriseNameEditText4Modify;

  @NonNull
  public final TextView enterpriseNameTitle4Modify;

  @NonNull
  public final Button saveEnterpriseNameButton;

  @NonNull
  public final TextView title4ModifyEnterpriseNameTextView;

  /**
   * Called only from bind with five non-null views, which is what makes the NonNull marks on the
   * fields hold.
   */
  private ActivityEnterpriseManagerModifyNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeEnterpriseNameButton,
      @NonNull EditText enterpriseNameEditText4Modify,
      @NonNull TextView enterpriseNameTitle4Modify,
      @NonNull Button saveEnterpriseNameButton,
      @NonNull TextView title4ModifyEnterpriseNameTextView) {
    this.rootView = rootView;
    this.closeEnterpriseNameButton = closeEnterpriseNameButton;
    this.enterpriseNameEditText4Modify = enterpriseNameEditText4Modify;
    this.enterpriseNameTitle4Modify = enterpriseNameTitle4Modify;
    this.saveEnterpriseNameButton = saveEnterpriseNameButton;
    this.title4ModifyEnterpriseNameTextView = title4ModifyEnterpriseNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseManagerModifyNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false returns the layout's own root for bind; the optional addView
   * afterwards attaches it and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityEnterpriseManagerModifyNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enterprise_manager_modify_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the five ids in order and stops at the first null, so if closeEnterpriseNameButton and
   * saveEnterpriseNameButton were both absent only closeEnterpriseNameButton would be named.
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityEnterpriseManagerModifyNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the throw below the block.
    missingId: {
      id = R.id.closeEnterpriseNameButton;
      Button closeEnterpriseNameButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseNameButton == null) {
        break missingId;
      }

      id = R.id.enterpriseNameEditText4Modify;
      EditText enterpriseNameEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameEditText4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseNameTitle4Modify;
      TextView enterpriseNameTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameTitle4Modify == null) {
        break missingId;
      }

      id = R.id.saveEnterpriseNameButton;
      Button saveEnterpriseNameButton = ViewBindings.findChildViewById(rootView, id);
      if (saveEnterpriseNameButton == null) {
        break missingId;
      }

      id = R.id.title4ModifyEnterpriseNameTextView;
      TextView title4ModifyEnterpriseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4ModifyEnterpriseNameTextView == null) {
        break missingId;
      }

      // The two Buttons and the two TextViews are passed in constructor order; swapping either
      // pair would bind the wrong views with no compile error.
      return new ActivityEnterpriseManagerModifyNameBinding((ConstraintLayout) rootView,
          closeEnterpriseNameButton, enterpriseNameEditText4Modify, enterpriseNameTitle4Modify,
          saveEnterpriseNameButton, title4ModifyEnterpriseNameTextView);
    }
    // id holds the failed lookup's id, which getResourceName resolves to its readable form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

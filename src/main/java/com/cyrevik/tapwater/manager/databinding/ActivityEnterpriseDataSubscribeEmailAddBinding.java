/*
 * Binds the add-subscriber-email dialog layout, with its titles, a text input, and save and close
 * buttons, to typed references. inflate inflates the layout and calls bind, and bind can also wrap
 * an existing tree. bind checks the five required children in order, throws with the resource name
 * of the first one absent, and otherwise builds a binding whose fields are all non-null.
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
 * Every field is final and assigned only by the private constructor, which only bind calls after
 * its null checks.
 */
public final class ActivityEnterpriseDataSubscribeEmailAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeEnterpriseDataSubscribeEmailButton;

  @NonNull
  public final TextView enterpriseDataSubscribeEmailTitle4Add;

  /**
   * Only the input reference is held; reading or checking what was typed is left to the caller.
   */
  @NonNull
  public final EditText enterpriseReaderNameEditText4Add;

  @NonNull
  public final Button saveEnterpriseDataSubscribeEmailButton;

  @NonNull
  public final TextView title4EnterpriseAddEmailTextView;

  /**
   * Stores the references it is given and nothing more; being private keeps unchecked nulls out.
   */
  private ActivityEnterpriseDataSubscribeEmailAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeEnterpriseDataSubscribeEmailButton,
      @NonNull TextView enterpriseDataSubscribeEmailTitle4Add,
      @NonNull EditText enterpriseReaderNameEditText4Add,
      @NonNull Button saveEnterpriseDataSubscribeEmailButton,
      @NonNull TextView title4EnterpriseAddEmailTextView) {
    this.rootView = rootView;
    this.closeEnterpriseDataSubscribeEmailButton = closeEnterpriseDataSubscribeEmailButton;
    this.enterpriseDataSubscribeEmailTitle4Add = enterpriseDataSubscribeEmailTitle4Add;
    this.enterpriseReaderNameEditText4Add = enterpriseReaderNameEditText4Add;
    this.saveEnterpriseDataSubscribeEmailButton = saveEnterpriseDataSubscribeEmailButton;
    this.title4EnterpriseAddEmailTextView = title4EnterpriseAddEmailTextView;
  }

  /**
   * Returns the root that bind received, holding all five bound views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, leaving the caller to place getRoot() itself.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeEmailAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, since attaching calls addView on
   * it.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeEmailAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's root; attaching is done
    // after by addView, which appends root as the parent's last child.
    View root = inflater.inflate(R.layout.activity_enterprise_data_subscribe_email_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout; a view under one of the ids but of another type
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeEmailAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block with id set to the missing view's id; if, say, the input field is
    // absent, the save button and second title are not looked up.
    missingId: {
      // Each id is stored before its lookup, so the error path always reports the lookup that
      // failed.
      id = R.id.closeEnterpriseDataSubscribeEmailButton;
      Button closeEnterpriseDataSubscribeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseDataSubscribeEmailButton == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeEmailTitle4Add;
      TextView enterpriseDataSubscribeEmailTitle4Add = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeEmailTitle4Add == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderNameEditText4Add;
      EditText enterpriseReaderNameEditText4Add = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderNameEditText4Add == null) {
        break missingId;
      }

      id = R.id.saveEnterpriseDataSubscribeEmailButton;
      Button saveEnterpriseDataSubscribeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (saveEnterpriseDataSubscribeEmailButton == null) {
        break missingId;
      }

      id = R.id.title4EnterpriseAddEmailTextView;
      TextView title4EnterpriseAddEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4EnterpriseAddEmailTextView == null) {
        break missingId;
      }

      // Runs only when all five views were found, and requires the root to be a ConstraintLayout
      // for the cast.
      return new ActivityEnterpriseDataSubscribeEmailAddBinding((ConstraintLayout) rootView,
          closeEnterpriseDataSubscribeEmailButton, enterpriseDataSubscribeEmailTitle4Add,
          enterpriseReaderNameEditText4Add, saveEnterpriseDataSubscribeEmailButton,
          title4EnterpriseAddEmailTextView);
    }
    // The package:type/entry resource name is put in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

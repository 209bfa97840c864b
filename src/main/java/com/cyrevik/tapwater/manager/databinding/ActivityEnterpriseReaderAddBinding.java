/*
 * Wraps a layout whose root is a NestedScrollView holding a form (three text fields, their titles,
 * a hint text, a role options container, a heading, and close and save buttons) in one object with
 * a typed final field per child. Control runs from inflate to bind to the private constructor.
 * inflate builds the view tree, bind finds each required child by id in a fixed order and stops at
 * the first one absent, and the constructor only stores what bind found. Once bind returns, every
 * field is non-null and points into the tree that getRoot returns, so callers reach these views
 * without their own lookups or casts.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityEnterpriseReaderAddBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton closeEnterpriseReaderButton;

  @NonNull
  public final EditText enterpriseReaderNameEditText4Modify;

  @NonNull
  public final TextView enterpriseReaderNameTitle4Modify;

  @NonNull
  public final EditText enterpriseReaderPhoneEditText4Modify;

  @NonNull
  public final TextView enterpriseReaderPhoneTitle4Modify;

  @NonNull
  public final TextView enterpriseReaderRegisteredPhoneHintTextView;

  @NonNull
  public final EditText enterpriseReaderRemarkEditText4Modify;

  @NonNull
  public final TextView enterpriseReaderRemarkTitle4Modify;

  @NonNull
  public final LinearLayout enterpriseReaderRoleOptionsLayout4Modify;

  @NonNull
  public final TextView enterpriseReaderRoleTitle4Modify;

  @NonNull
  public final Button saveEnterpriseReaderButton;

  @NonNull
  public final TextView title4EnterpriseAddReaderTextView;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * constructor itself checks nothing.
   */
  private ActivityEnterpriseReaderAddBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton closeEnterpriseReaderButton,
      @NonNull EditText enterpriseReaderNameEditText4Modify,
      @NonNull TextView enterpriseReaderNameTitle4Modify,
      @NonNull EditText enterpriseReaderPhoneEditText4Modify,
      @NonNull TextView enterpriseReaderPhoneTitle4Modify,
      @NonNull TextView enterpriseReaderRegisteredPhoneHintTextView,
      @NonNull EditText enterpriseReaderRemarkEditText4Modify,
      @NonNull TextView enterpriseReaderRemarkTitle4Modify,
      @NonNull LinearLayout enterpriseReaderRoleOptionsLayout4Modify,
      @NonNull TextView enterpriseReaderRoleTitle4Modify,
      @NonNull Button saveEnterpriseReaderButton, @NonNull TextView title4EnterpriseAddReaderTextView) {
    this.rootView = rootView;
    this.closeEnterpriseReaderButton = closeEnterpriseReaderButton;
    this.enterpriseReaderNameEditText4Modify = enterpriseReaderNameEditText4Modify;
    this.enterpriseReaderNameTitle4Modify = enterpriseReaderNameTitle4Modify;
    this.enterpriseReaderPhoneEditText4Modify = enterpriseReaderPhoneEditText4Modify;
    this.enterpriseReaderPhoneTitle4Modify = enterpriseReaderPhoneTitle4Modify;
    this.enterpriseReaderRegisteredPhoneHintTextView = enterpriseReaderRegisteredPhoneHintTextView;
    this.enterpriseReaderRemarkEditText4Modify = enterpriseReaderRemarkEditText4Modify;
    this.enterpriseReaderRemarkTitle4Modify = enterpriseReaderRemarkTitle4Modify;
    this.enterpriseReaderRoleOptionsLayout4Modify = enterpriseReaderRoleOptionsLayout4Modify;
    this.enterpriseReaderRoleTitle4Modify = enterpriseReaderRoleTitle4Modify;
    this.saveEnterpriseReaderButton = saveEnterpriseReaderButton;
    this.title4EnterpriseAddReaderTextView = title4EnterpriseAddReaderTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseReaderAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to resolve against, and
    // the tree is left unattached for the caller to place, for example with
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseReaderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than
    // parent; a given parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_enterprise_reader_add, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since a null one makes this call throw
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // The inflater does not check for required children; bind does, and it throws if any is
    // absent.
    return bind(root);
  }

  /**
   * Works on any built tree, not only one from inflate. rootView must itself be the
   * NestedScrollView, or the cast at the end throws ClassCastException after all twelve lookups
   * pass.
   */
  @NonNull
  public static ActivityEnterpriseReaderAddBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.closeEnterpriseReaderButton;
      // findChildViewById looks through the root's descendants, not the root itself, and returns
      // null instead of throwing when nothing matches.
      ImageButton closeEnterpriseReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseReaderButton == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderNameEditText4Modify;
      EditText enterpriseReaderNameEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderNameEditText4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderNameTitle4Modify;
      TextView enterpriseReaderNameTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderNameTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderPhoneEditText4Modify;
      EditText enterpriseReaderPhoneEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderPhoneEditText4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderPhoneTitle4Modify;
      TextView enterpriseReaderPhoneTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderPhoneTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRegisteredPhoneHintTextView;
      TextView enterpriseReaderRegisteredPhoneHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRegisteredPhoneHintTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRemarkEditText4Modify;
      EditText enterpriseReaderRemarkEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRemarkEditText4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRemarkTitle4Modify;
      TextView enterpriseReaderRemarkTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRemarkTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRoleOptionsLayout4Modify;
      LinearLayout enterpriseReaderRoleOptionsLayout4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRoleOptionsLayout4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRoleTitle4Modify;
      TextView enterpriseReaderRoleTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRoleTitle4Modify == null) {
        break missingId;
      }

      id = R.id.saveEnterpriseReaderButton;
      Button saveEnterpriseReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (saveEnterpriseReaderButton == null) {
        break missingId;
      }

      id = R.id.title4EnterpriseAddReaderTextView;
      TextView title4EnterpriseAddReaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4EnterpriseAddReaderTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the fields are filled in the same order
      // the constructor lists them.
      return new ActivityEnterpriseReaderAddBinding((NestedScrollView) rootView,
          closeEnterpriseReaderButton, enterpriseReaderNameEditText4Modify,
          enterpriseReaderNameTitle4Modify, enterpriseReaderPhoneEditText4Modify,
          enterpriseReaderPhoneTitle4Modify, enterpriseReaderRegisteredPhoneHintTextView,
          enterpriseReaderRemarkEditText4Modify, enterpriseReaderRemarkTitle4Modify,
          enterpriseReaderRoleOptionsLayout4Modify, enterpriseReaderRoleTitle4Modify,
          saveEnterpriseReaderButton, title4EnterpriseAddReaderTextView);
    }
    // id still holds the id that failed. getResourceName turns it into a package:id/name string,
    // so a missing save button gives a message ending in id/saveEnterpriseReaderButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

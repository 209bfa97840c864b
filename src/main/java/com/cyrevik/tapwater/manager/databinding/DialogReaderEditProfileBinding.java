/*
 * Gives typed access to the dialog_reader_edit_profile layout: a NestedScrollView root with a
 * close ImageButton, two EditText inputs, a save Button and a title TextView. Callers inflate
 * through either overload, which delegates to bind, or call bind on a tree they already have. bind
 * looks up all five children in a fixed order and fails fast, so a binding never exists with a
 * null field. Reading and writing the EditText contents is left to the code that holds the
 * binding, since this class keeps only view references.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogReaderEditProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton closeEnterpriseReaderEditProfileButton;

  @NonNull
  public final EditText enterpriseReaderNickNameEditText4Profile;

  @NonNull
  public final EditText enterpriseReaderRemarkEditText4Profile;

  @NonNull
  public final Button saveEnterpriseReaderProfileButton;

  @NonNull
  public final TextView title4EnterpriseReaderEditProfile;

  /**
   * Reachable only from bind, which passes the children in the same order they are checked there.
   */
  private DialogReaderEditProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton closeEnterpriseReaderEditProfileButton,
      @NonNull EditText enterpriseReaderNickNameEditText4Profile,
      @NonNull EditText enterpriseReaderRemarkEditText4Profile,
      @NonNull Button saveEnterpriseReaderProfileButton,
      @NonNull TextView title4EnterpriseReaderEditProfile) {
    this.rootView = rootView;
    this.closeEnterpriseReaderEditProfileButton = closeEnterpriseReaderEditProfileButton;
    this.enterpriseReaderNickNameEditText4Profile = enterpriseReaderNickNameEditText4Profile;
    this.enterpriseReaderRemarkEditText4Profile = enterpriseReaderRemarkEditText4Profile;
    this.saveEnterpriseReaderProfileButton = saveEnterpriseReaderProfileButton;
    this.title4EnterpriseReaderEditProfile = title4EnterpriseReaderEditProfile;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReaderEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is built without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call even when attaching is requested, so the returned
    // view is the layout's root and can be passed straight to bind.
    View root = inflater.inflate(R.layout.dialog_reader_edit_profile, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise addView runs on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReaderEditProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order of the declarations below, so title4EnterpriseReaderEditProfile
    // is only reported missing when the four ids before it were all found.
    missingId: {
      id = R.id.closeEnterpriseReaderEditProfileButton;
      // A view found under this id but of a different class fails with ClassCastException on
      // assignment, not with the missing-view message below.
      ImageButton closeEnterpriseReaderEditProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseReaderEditProfileButton == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderNickNameEditText4Profile;
      EditText enterpriseReaderNickNameEditText4Profile = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderNickNameEditText4Profile == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRemarkEditText4Profile;
      EditText enterpriseReaderRemarkEditText4Profile = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRemarkEditText4Profile == null) {
        break missingId;
      }

      id = R.id.saveEnterpriseReaderProfileButton;
      Button saveEnterpriseReaderProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (saveEnterpriseReaderProfileButton == null) {
        break missingId;
      }

      id = R.id.title4EnterpriseReaderEditProfile;
      TextView title4EnterpriseReaderEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (title4EnterpriseReaderEditProfile == null) {
        break missingId;
      }

      // Casts the root passed to bind, so that root must itself be a NestedScrollView, not merely
      // contain one.
      return new DialogReaderEditProfileBinding((NestedScrollView) rootView,
          closeEnterpriseReaderEditProfileButton, enterpriseReaderNickNameEditText4Profile,
          enterpriseReaderRemarkEditText4Profile, saveEnterpriseReaderProfileButton,
          title4EnterpriseReaderEditProfile);
    }
    // id still holds the lookup that broke out, which is turned into a readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

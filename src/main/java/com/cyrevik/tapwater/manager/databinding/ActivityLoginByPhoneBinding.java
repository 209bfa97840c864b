/*
 * Gives typed access to the views of the phone-login layout, so callers avoid repeated id lookups.
 * Callers either use inflate, which inflates the layout resource and passes the new view tree to
 * bind, or call bind on a tree they already have. bind looks up all fourteen required child views
 * in a fixed order and builds the object only when every lookup succeeds. Otherwise it throws,
 * naming the first id that was not found.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.R;

/**
 * All fields are final and set once in the private constructor, so re-inflating the layout means
 * obtaining a new binding rather than updating this one.
 */
public final class ActivityLoginByPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loginLogoImageView;

  @NonNull
  public final LinearLayout logoLaoyout;

  @NonNull
  public final LinearLayout plAgreeProtolLinearLayout1;

  @NonNull
  public final MaterialCheckBox plAgreeUserProtolCheckButton;

  @NonNull
  public final TextView plGetPhoneCodeButton;

  @NonNull
  public final TextInputEditText plPhoneCodeEditText;

  @NonNull
  public final TextInputLayout plPhoneCodeLayout;

  @NonNull
  public final MaterialButton plPhoneLoginButton;

  @NonNull
  public final TextInputEditText plPhoneNumberEditText;

  @NonNull
  public final TextInputLayout plPhoneNumberLayout;

  @NonNull
  public final TextView plProtocolTextView;

  @NonNull
  public final TextView plTitleTextView;

  @NonNull
  public final TextView toAccountLoginButton;

  @NonNull
  public final TextView toRegisterButton;

  /**
   * Reached only from bind, after each view has been found non-null. This is what makes the
   * NonNull annotations on the fields hold.
   */
  private ActivityLoginByPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loginLogoImageView, @NonNull LinearLayout logoLaoyout,
      @NonNull LinearLayout plAgreeProtolLinearLayout1,
      @NonNull MaterialCheckBox plAgreeUserProtolCheckButton,
      @NonNull TextView plGetPhoneCodeButton, @NonNull TextInputEditText plPhoneCodeEditText,
      @NonNull TextInputLayout plPhoneCodeLayout, @NonNull MaterialButton plPhoneLoginButton,
      @NonNull TextInputEditText plPhoneNumberEditText,
      @NonNull TextInputLayout plPhoneNumberLayout, @NonNull TextView plProtocolTextView,
      @NonNull TextView plTitleTextView, @NonNull TextView toAccountLoginButton,
      @NonNull TextView toRegisterButton) {
    this.rootView = rootView;
    this.loginLogoImageView = loginLogoImageView;
    this.logoLaoyout = logoLaoyout;
    this.plAgreeProtolLinearLayout1 = plAgreeProtolLinearLayout1;
    this.plAgreeUserProtolCheckButton = plAgreeUserProtolCheckButton;
    this.plGetPhoneCodeButton = plGetPhoneCodeButton;
    this.plPhoneCodeEditText = plPhoneCodeEditText;
    this.plPhoneCodeLayout = plPhoneCodeLayout;
    this.plPhoneLoginButton = plPhoneLoginButton;
    this.plPhoneNumberEditText = plPhoneNumberEditText;
    this.plPhoneNumberLayout = plPhoneNumberLayout;
    this.plProtocolTextView = plProtocolTextView;
    this.plTitleTextView = plTitleTextView;
    this.toAccountLoginButton = toAccountLoginButton;
    this.toRegisterButton = toRegisterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container is used to resolve the root's layout params, and the returned
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately below. Passing the parent still
    // lets the root get layout params suited to that parent. If attachToParent is true while
    // parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both inflate paths apply the same checks.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByPhoneBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed rather
    // than one that succeeded.
    int id;
    // Every null lookup breaks out of this labelled block to the error path below it. The block
    // ends in a return, so reaching the code after the block always means some view was missing.
    missingId: {
      id = R.id.loginLogoImageView;
      // The id is searched for beneath rootView. A view that exists elsewhere in the window but
      // not in this tree counts as missing.
      ImageView loginLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoImageView == null) {
        break missingId;
      }

      id = R.id.logoLaoyout;
      LinearLayout logoLaoyout = ViewBindings.findChildViewById(rootView, id);
      if (logoLaoyout == null) {
        break missingId;
      }

      id = R.id.plAgreeProtolLinearLayout1;
      LinearLayout plAgreeProtolLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (plAgreeProtolLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.plAgreeUserProtolCheckButton;
      MaterialCheckBox plAgreeUserProtolCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (plAgreeUserProtolCheckButton == null) {
        break missingId;
      }

      id = R.id.plGetPhoneCodeButton;
      TextView plGetPhoneCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (plGetPhoneCodeButton == null) {
        break missingId;
      }

      id = R.id.plPhoneCodeEditText;
      TextInputEditText plPhoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (plPhoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.plPhoneCodeLayout;
      TextInputLayout plPhoneCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (plPhoneCodeLayout == null) {
        break missingId;
      }

      id = R.id.plPhoneLoginButton;
      MaterialButton plPhoneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (plPhoneLoginButton == null) {
        break missingId;
      }

      id = R.id.plPhoneNumberEditText;
      TextInputEditText plPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (plPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.plPhoneNumberLayout;
      TextInputLayout plPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (plPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.plProtocolTextView;
      TextView plProtocolTextView = ViewBindings.findChildViewById(rootView, id);
      if (plProtocolTextView == null) {
        break missingId;
      }

      id = R.id.plTitleTextView;
      TextView plTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (plTitleTextView == null) {
        break missingId;
      }

      id = R.id.toAccountLoginButton;
      TextView toAccountLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (toAccountLoginButton == null) {
        break missingId;
      }

      id = R.id.toRegisterButton;
      TextView toRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (toRegisterButton == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root view that is not a ConstraintLayout fails here
      // with ClassCastException instead of the missing-id error.
      return new ActivityLoginByPhoneBinding((ConstraintLayout) rootView, loginLogoImageView,
          logoLaoyout, plAgreeProtolLinearLayout1, plAgreeUserProtolCheckButton,
          plGetPhoneCodeButton, plPhoneCodeEditText, plPhoneCodeLayout, plPhoneLoginButton,
          plPhoneNumberEditText, plPhoneNumberLayout, plProtocolTextView, plTitleTextView,
          toAccountLoginButton, toRegisterButton);
    }
    // Converts the numeric id into its resource name in package:type/entry form. For example, if
    // the phone-code input layout is absent, id still equals R.id.plPhoneCodeLayout, and the
    // message ends with that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, which callers catching a more specific type will not
    // intercept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

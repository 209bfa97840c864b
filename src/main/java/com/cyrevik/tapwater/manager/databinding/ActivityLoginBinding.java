/*
 * Binds the activity_login layout to typed fields for two material buttons, a captcha image, three
 * text inputs with their layouts, a progress bar, a logo, status and title text views, and a
 * remember-password check box. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all fourteen
 * looked-up views are present. container is not looked up; it is the root itself, so container and
 * getRoot return the same object.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final ImageView captchaImageView;

  @NonNull
  public final TextInputEditText codeEditText4SpaceOperate;

  @NonNull
  public final TextInputLayout codeLayout;

  /**
   * This is the same object as rootView: bind assigns it from the cast root, not from an id
   * lookup, so any change made through either field reaches the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final ImageView loginLogoImageView;

  @NonNull
  public final TextView loginStateTextView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialCheckBox rememberPasswordCheckBox;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * Arguments arrive in the order bind passes them. The constructor only assigns them and checks
   * nothing, so it relies on bind having already rejected any missing view.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button2, @NonNull ImageView captchaImageView,
      @NonNull TextInputEditText codeEditText4SpaceOperate, @NonNull TextInputLayout codeLayout,
      @NonNull ConstraintLayout container, @NonNull ProgressBar loading,
      @NonNull MaterialButton login, @NonNull ImageView loginLogoImageView,
      @NonNull TextView loginStateTextView, @NonNull TextView loginTitleTextView,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull MaterialCheckBox rememberPasswordCheckBox, @NonNull TextInputEditText username,
      @NonNull TextInputLayout usernameLayout) {
    this.rootView = rootView;
    this.button2 = button2;
    this.captchaImageView = captchaImageView;
    this.codeEditText4SpaceOperate = codeEditText4SpaceOperate;
    this.codeLayout = codeLayout;
    this.container = container;
    this.loading = loading;
    this.login = login;
    this.loginLogoImageView = loginLogoImageView;
    this.loginStateTextView = loginStateTextView;
    this.loginTitleTextView = loginTitleTextView;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.rememberPasswordCheckBox = rememberPasswordCheckBox;
    this.username = username;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflation and done by addView below, so the root has a parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child throws only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order. The first id whose view is absent ends the block through break,
    // and id keeps that id for the message.
    missingId: {
      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.captchaImageView;
      ImageView captchaImageView = ViewBindings.findChildViewById(rootView, id);
      if (captchaImageView == null) {
        break missingId;
      }

      id = R.id.codeEditText4SpaceOperate;
      TextInputEditText codeEditText4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, but only after the first four
      // views have been found; if one of those four is missing, that is reported first as a
      // missing id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginLogoImageView;
      ImageView loginLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoImageView == null) {
        break missingId;
      }

      id = R.id.loginStateTextView;
      TextView loginStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginStateTextView == null) {
        break missingId;
      }

      id = R.id.loginTitleTextView;
      TextView loginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.rememberPasswordCheckBox;
      MaterialCheckBox rememberPasswordCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordCheckBox == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.usernameLayout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView; the cast above has already shown that it is a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, button2, captchaImageView,
          codeEditText4SpaceOperate, codeLayout, container, loading, login, loginLogoImageView,
          loginStateTextView, loginTitleTextView, password, passwordLayout, rememberPasswordCheckBox,
          username, usernameLayout);
    }
    // For example, if every view is present except rememberPasswordCheckBox, lookups stop after
    // passwordLayout and the message names the check box's id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_login_by_account layout to typed fields: phone number, password and
 * validation-code inputs with their text input layouts, an agreement check box, a LinearLayout, a
 * code image view, login and image buttons, and title, protocol and reset text views. Both inflate
 * overloads inflate the layout and send the root to bind, which finds all fourteen children by id
 * in field order. Either every field is set to a found view or bind throws, naming the first
 * missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ActivityLoginByAccountBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alAgreeProtolLinearLayout1;

  /**
   * 隐私协议复选框
   */
  @NonNull
  public final MaterialCheckBox alAgreeUserProtolCheckButton;

  /**
   * 点击获取验证码
   */
  @NonNull
  public final ImageView alGetValidateCodeImageView;

  @NonNull
  public final MaterialButton alLoginButton;

  @NonNull
  public final TextInputEditText alPasswordEditText;

  @NonNull
  public final TextInputLayout alPasswordLayout;

  /**
   * 手机号码输入框
   */
  @NonNull
  public final TextInputEditText alPhoneNumberEditText;

  @NonNull
  public final TextInputLayout alPhoneNumberLayout;

  /**
   * 协议文字显示框
   */
  @NonNull
  public final TextView alProtocolTextView;

  /**
   * 密码登录
   */
  @NonNull
  public final TextView alTitleTextView;

  /**
   * 验证码输入框
   */
  @NonNull
  public final TextInputEditText alValidateEditText;

  @NonNull
  public final TextInputLayout alValidateLayout;

  @NonNull
  public final ImageButton bu4AlLoginImageButton;

  /**
   * Show Reset password activity
   */
  @NonNull
  public final TextView toResetPasswordButton;

  /**
   * Takes the views in field order and only stores them; all checking happens in bind before this
   * is called.
   */
  private ActivityLoginByAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alAgreeProtolLinearLayout1,
      @NonNull MaterialCheckBox alAgreeUserProtolCheckButton,
      @NonNull ImageView alGetValidateCodeImageView, @NonNull MaterialButton alLoginButton,
      @NonNull TextInputEditText alPasswordEditText,
      @NonNull TextInputLayout alPasswordLayout,
      @NonNull TextInputEditText alPhoneNumberEditText,
      @NonNull TextInputLayout alPhoneNumberLayout, @NonNull TextView alProtocolTextView,
      @NonNull TextView alTitleTextView,
      @NonNull TextInputEditText alValidateEditText,
      @NonNull TextInputLayout alValidateLayout,
      @NonNull ImageButton bu4AlLoginImageButton, @NonNull TextView toResetPasswordButton) {
    this.rootView = rootView;
    this.alAgreeProtolLinearLayout1 = alAgreeProtolLinearLayout1;
    this.alAgreeUserProtolCheckButton = alAgreeUserProtolCheckButton;
    this.alGetValidateCodeImageView = alGetValidateCodeImageView;
    this.alLoginButton = alLoginButton;
    this.alPasswordEditText = alPasswordEditText;
    this.alPasswordLayout = alPasswordLayout;
    this.alPhoneNumberEditText = alPhoneNumberEditText;
    this.alPhoneNumberLayout = alPhoneNumberLayout;
    this.alProtocolTextView = alProtocolTextView;
    this.alTitleTextView = alTitleTextView;
    this.alValidateEditText = alValidateEditText;
    this.alValidateLayout = alValidateLayout;
    this.bu4AlLoginImageButton = bu4AlLoginImageButton;
    this.toResetPasswordButton = toResetPasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and stays detached until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from parent without
    // adding the view; the view is added only through addView.
    View root = inflater.inflate(R.layout.activity_login_by_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so a break always leaves id pointing at the view just
    // found missing, and nothing after it is looked up.
    missingId: {
      id = R.id.alAgreeProtolLinearLayout1;
      LinearLayout alAgreeProtolLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (alAgreeProtolLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.alAgreeUserProtolCheckButton;
      // The result is cast to the declared type, so a view under this id that is not a
      // MaterialCheckBox throws ClassCastException instead of taking the missing-id path.
      MaterialCheckBox alAgreeUserProtolCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (alAgreeUserProtolCheckButton == null) {
        break missingId;
      }

      id = R.id.alGetValidateCodeImageView;
      ImageView alGetValidateCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (alGetValidateCodeImageView == null) {
        break missingId;
      }

      id = R.id.alLoginButton;
      MaterialButton alLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (alLoginButton == null) {
        break missingId;
      }

      id = R.id.alPasswordEditText;
      TextInputEditText alPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (alPasswordEditText == null) {
        break missingId;
      }

      id = R.id.alPasswordLayout;
      TextInputLayout alPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (alPasswordLayout == null) {
        break missingId;
      }

      id = R.id.alPhoneNumberEditText;
      TextInputEditText alPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (alPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.alPhoneNumberLayout;
      TextInputLayout alPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (alPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.alProtocolTextView;
      TextView alProtocolTextView = ViewBindings.findChildViewById(rootView, id);
      if (alProtocolTextView == null) {
        break missingId;
      }

      id = R.id.alTitleTextView;
      TextView alTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (alTitleTextView == null) {
        break missingId;
      }

      id = R.id.alValidateEditText;
      TextInputEditText alValidateEditText = ViewBindings.findChildViewById(rootView, id);
      if (alValidateEditText == null) {
        break missingId;
      }

      id = R.id.alValidateLayout;
      TextInputLayout alValidateLayout = ViewBindings.findChildViewById(rootView, id);
      if (alValidateLayout == null) {
        break missingId;
      }

      id = R.id.bu4AlLoginImageButton;
      ImageButton bu4AlLoginImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bu4AlLoginImageButton == null) {
        break missingId;
      }

      id = R.id.toResetPasswordButton;
      TextView toResetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (toResetPasswordButton == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly. Swapping two of the same type, such as
      // alPasswordEditText and alPhoneNumberEditText, would still compile but store each view in
      // the other's field.
      return new ActivityLoginByAccountBinding((ConstraintLayout) rootView,
          alAgreeProtolLinearLayout1, alAgreeUserProtolCheckButton, alGetValidateCodeImageView,
          alLoginButton, alPasswordEditText, alPasswordLayout, alPhoneNumberEditText,
          alPhoneNumberLayout, alProtocolTextView, alTitleTextView, alValidateEditText,
          alValidateLayout, bu4AlLoginImageButton, toResetPasswordButton);
    }
    // For example, if only toResetPasswordButton is missing, the thirteen earlier lookups succeed,
    // id is R.id.toResetPasswordButton at the break, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

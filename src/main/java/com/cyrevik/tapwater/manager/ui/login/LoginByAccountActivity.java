/*
 * Runs the phone-number login screen: the user enters phone, password and a captcha code, must
 * accept the user protocol, and submits through LoginByAccountViewModel. Captcha images and login
 * results come back through two observers that are attached with observeForever in onCreate and
 * detached in onDestroy, because those observers are not bound to the activity lifecycle. Form
 * checks run before every submission, whether the user presses the button or accepts the protocol
 * in the inherited dialog. A failed login re-enables the button, routes the error code to the
 * matching field or a toast, and fetches a new captcha. A successful one passes the user to the
 * inherited loginSuccess.
 */
package com.cyrevik.tapwater.manager.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.ui.BaseUserActivity;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.user.UserPasswordActivity;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.ValidateUtils;

import org.apache.commons.lang3.StringUtils;

public class LoginByAccountActivity extends BaseUserActivity {
    private MyLogger logger = MyLogger.getInstance();
    private LoginByAccountViewModel accountViewModel;
    private ImageButton bu4AlLoginImageButton;
    private TextView alProtocolTextView;
    private TextInputLayout alPhoneNumberLayout;
    private EditText alPhoneNumberEditText;
    private TextInputLayout alPasswordLayout;
    private EditText alPasswordEditText;
    private TextInputLayout alValidateLayout;
    private EditText alValidateEditText;
    private ImageView alGetValidateCodeImageView;
    private Button alLoginButton;
    private TextView toResetPasswordButton;
    private CheckBox alAgreeUserProtolCheckButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_account);
        accountViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(LoginByAccountViewModel.class);
        // Views are looked up before observers are attached, because observeForever delivers any
        // value the retained ViewModel already holds right away, and the image observer writes
        // into those views.
        initView();
        registerDataObserver();
        // The first captcha is requested only after its observer is registered.
        accountViewModel.getCaptchaImage();
    }

    @Override
    protected void onDestroy() {
        // The observers must be removed here: with observeForever they would otherwise stay
        // attached to a ViewModel that can outlive this activity and keep updating destroyed
        // views.
        super.onDestroy();
        unRegisterDataObserver();
    }

    private void initView() {
        bu4AlLoginImageButton = findViewById(R.id.bu4AlLoginImageButton);
        // The back image button simply closes this screen.
        bu4AlLoginImageButton.setOnClickListener(bu4AlLoginListener);

        alPhoneNumberLayout = findViewById(R.id.alPhoneNumberLayout);
        alPhoneNumberEditText = findViewById(R.id.alPhoneNumberEditText);
        alPasswordLayout = findViewById(R.id.alPasswordLayout);
        alPasswordEditText = findViewById(R.id.alPasswordEditText);
        alValidateLayout = findViewById(R.id.alValidateLayout);
        alValidateEditText = findViewById(R.id.alValidateEditText);
        alAgreeUserProtolCheckButton = findViewById(R.id.alAgreeUserProtolCheckButton);

        alGetValidateCodeImageView = findViewById(R.id.alGetValidateCodeImageView);
        alGetValidateCodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountViewModel.getCaptchaImage();
            }
        });
        alLoginButton = findViewById(R.id.alLoginButton);
        alLoginButton.setOnClickListener(loginButtonClickListener);

        alProtocolTextView = findViewById(R.id.alProtocolTextView);
        setupProtocolSpannable(alProtocolTextView);

        toResetPasswordButton = findViewById(R.id.toResetPasswordButton);
        toResetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginByAccountActivity.this, UserPasswordActivity.class);
                startActivity(intent);

            }
        });
        // A non-empty last login name is prefilled into the phone field.
        String lastLoginPhoneNumber = UserDataService.getLastLoginUserName();
        if (StringUtils.isNotEmpty(lastLoginPhoneNumber)) {
            alPhoneNumberEditText.setText(lastLoginPhoneNumber);
        }
    }

    private void registerDataObserver() {
        accountViewModel.getCaptchaImageData().observeForever(validateCodeImageObserver);
        accountViewModel.getLoginResult().observeForever(loginResultObserver);
    }
    private void unRegisterDataObserver() {
        accountViewModel.getCaptchaImageData().removeObserver(validateCodeImageObserver);
        accountViewModel.getLoginResult().removeObserver(loginResultObserver);
    }



    /**
     * A null code counts as failure, just like any code other than 200. The message is passed on
     * as an error key, not as display text.
     */
    private Observer<LoginResult> loginResultObserver = new Observer<LoginResult>() {
        @Override
        public void onChanged(LoginResult resultobj) {
            if (resultobj.getCode() == null || 200 != resultobj.getCode()) {
                showLoginFailed(resultobj.getMessage());
            } else {
                loginSuccess(resultobj.getUser());
            }
        }
    };

    /**
     * After every new image, including the fallback shown for null data, the entered code is
     * cleared because it was typed for the previous image. If decoding throws, the exception is
     * printed and both the image and the text stay as they were.
     */
    private Observer<String> validateCodeImageObserver = new Observer<String>() {
        @Override
        public void onChanged(String imgString) {
            try {
                if (imgString != null) {
                    byte[] decode = Base64.decode(imgString, Base64.DEFAULT);
                    Bitmap imaga = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    alGetValidateCodeImageView.setImageBitmap(imaga);
                } else {
                    BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.flush_tip);
                    alGetValidateCodeImageView.setImageBitmap(drawable.getBitmap());
                }
                alValidateEditText.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Without agreement, the inherited protocol dialog is shown tagged with cmd_login, and
     * onAgreeSuccess resumes the login when the user accepts.
     */
    private View.OnClickListener loginButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!alAgreeUserProtolCheckButton.isChecked()) {
                showUserProtocolConfigDialog(cmd_login);
                return;
            }
            if (validateForm()) {
                loginStart();
            }
        }
    };
    private View.OnClickListener bu4AlLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginByAccountActivity.this.finish();
        }
    };

    /**
     * Every field is checked and gets its own error or a cleared error; the method never stops at
     * the first failure, so all problems show at once. The password must be 6 to 18 characters
     * inclusive: "abc12" (5) fails, while "abc123" (6) passes. The captcha code only has to be
     * non-empty.
     */
    private boolean validateForm() {
        boolean valid = true;
        String phoneNumber = alPhoneNumberEditText.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            alPhoneNumberEditText.setError("请输入手机号码");
            valid = false;
        } else {
            if (ValidateUtils.validatePhone(phoneNumber)) {
                alPhoneNumberEditText.setError(null);
            } else {
                alPhoneNumberEditText.setError("请输入正确的手机号码");
                valid = false;
            }
        }
        String passWord = alPasswordEditText.getText().toString();
        if (StringUtils.isEmpty(passWord)) {
            alPasswordEditText.setError("请输入密码");
            valid = false;
        } else {
            if (passWord.length() < 6 || passWord.length() > 18) {
                alPasswordEditText.setError("密码长度为6-18个字符");
                valid = false;
            } else {
                alPasswordEditText.setError(null);
            }
        }

        String code = alValidateEditText.getText().toString();
        if (StringUtils.isEmpty(code)) {
            alValidateEditText.setError("请输入验证码");
            valid = false;
        } else {
            alValidateEditText.setError(null);
        }
        return valid;
    }

    /**
     * Undoes the button state set by loginStart. Captcha-code errors mark and clear the code
     * field, unknown-user errors mark the phone field, and every other code becomes a centered
     * toast. In each case the text comes from OperateStatus.getErrorInfo with mode 1, and a new
     * captcha is always fetched.
     */
    private void showLoginFailed(String errorCode) {
        alLoginButton.setEnabled(true);
        alLoginButton.setText("登录");
        if ("phonecode_error".equals(errorCode) || "phonecode_expire".equals(errorCode) || "phonecode_empty".equals(errorCode)) {
            alValidateEditText.setError(OperateStatus.getErrorInfo(errorCode, 1));
            alValidateEditText.setText("");
        } else {
            if ("unregister".equals(errorCode) || "user_not_exist".equals(errorCode)) {
                alPhoneNumberEditText.setError(OperateStatus.getErrorInfo(errorCode, 1));
            } else {
                ToastUtils.showCenter(this, OperateStatus.getErrorInfo(errorCode, 1), Toast.LENGTH_SHORT);
            }
        }
        accountViewModel.getCaptchaImage();
    }

    /**
     * Lets the inherited protocol flow set the agreement checkbox.
     */
    @Override
    protected void setAgreeCheckBox(boolean checked) {
        alAgreeUserProtolCheckButton.setChecked(checked);
    }
    /**
     * Only cmd_login is handled. Validation runs again because the fields may have changed while
     * the dialog was open.
     */
    @Override
    protected void onAgreeSuccess(int cmd) {
        if (cmd == cmd_login) {
            if (validateForm()) {
                loginStart();
            }
        }
    }

    /**
     * The button is disabled and relabelled while the request runs, so repeated taps cannot send
     * duplicate logins; showLoginFailed restores it.
     */
    void loginStart() {
        alLoginButton.setEnabled(false);
        alLoginButton.setText("登录中...");
        String phoneNumber = alPhoneNumberEditText.getText().toString();
        String passWord = alPasswordEditText.getText().toString();
        String code = alValidateEditText.getText().toString();
        accountViewModel.login(phoneNumber, passWord, code);
    }
}

/*
 * Runs the login screen: username, password and captcha fields are bound to a LoginViewModel
 * through LiveData observers registered in onCreate. Captcha images arrive as Base64 strings and
 * are decoded into the image view; a null string shows a bundled fallback image instead. A login
 * result with code 200 either routes the user onward with EnterpriseEntryRouter or, when the
 * user's audit status is not the approved value, opens AppSettingActivity and closes this screen.
 * Any other result shows a red error line and requests a new captcha. The last-login record is
 * loaded only after every observer is attached.
 */
package com.cyrevik.tapwater.manager.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseEntryRouter;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSettingActivity;

public class LoginActivity extends AppCompatActivity {
    private final static String TAG = "tw_LoginActivity";
    private LoginViewModel loginViewModel;
    private ImageView captchaImageView;
    private CheckBox rememberPasswordCheckBox;
    private EditText codeEditText;
    private TextView loginStateTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The factory passes the application object to the ViewModel, and the instance is scoped
        // to this activity, so it survives configuration changes while the views are rebuilt.
        loginViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication)getApplication()))
                .get(LoginViewModel.class);
        loginStateTextView = findViewById(R.id.loginStateTextView);
        final EditText usernameEditText = findViewById(R.id.username);
        final EditText passwordEditText = findViewById(R.id.password);
        final String lastLoginUserName = UserDataService.getLastLoginUserName();
        // The stored name is prefilled only when it is non-null and non-empty, so a blank value
        // never clears the field.
        if (lastLoginUserName != null && lastLoginUserName.length() > 0) {
            usernameEditText.setText(lastLoginUserName);
        }
        // When a last-login record is delivered, its user name replaces the prefilled text, any
        // password error is cleared and remember-password is ticked.
        loginViewModel.getLastLoginRecordState().observe(this, new Observer<SysUserLoginRecord>() {
            @Override
            public void onChanged(SysUserLoginRecord record) {
                usernameEditText.setText(record.getUserName());
                passwordEditText.setError(null);
                rememberPasswordCheckBox.setChecked(true);
            }
        });

        captchaImageView = findViewById(R.id.captchaImageView);
        captchaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginViewModel.getCaptchaImage();
            }
        });
        // Base64.DEFAULT accepts line breaks in the string; if the bytes are not a decodable
        // image, decodeByteArray yields null and the view is set to no bitmap. Any exception is
        // only printed, which leaves the previous image in place.
        loginViewModel.getCaptchaImageData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String imgString) {
                try {
                    if (imgString != null) {
                        byte[] decode = Base64.decode(imgString, Base64.DEFAULT);
                        Bitmap imaga = BitmapFactory.decodeByteArray(decode,0,decode.length);
                        captchaImageView.setImageBitmap(imaga);
                    }
                    else {
                        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.flush_tip);
                        captchaImageView.setImageBitmap(drawable.getBitmap());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first captcha is requested as soon as the observer exists, so the screen opens with
        // an image to read.
        loginViewModel.getCaptchaImage();
        codeEditText = findViewById(R.id.codeEditText4SpaceOperate);
        rememberPasswordCheckBox = findViewById(R.id.rememberPasswordCheckBox);
        // Remember-password starts ticked even when no last-login record arrives.
        rememberPasswordCheckBox.setChecked(true);
        final Button loginButton = findViewById(R.id.login);
        final ProgressBar loadingProgressBar = findViewById(R.id.loading);
        // Form state only toggles the login button; null states are skipped and the per-field
        // error values are not applied to the inputs.
        loginViewModel.getLoginFormState().observe(this, new Observer<LoginFormState>() {
            @Override
            public void onChanged(@Nullable LoginFormState loginFormState) {
                if (loginFormState == null) {
                    return;
                }
                loginButton.setEnabled(loginFormState.isDataValid());
                loginFormState.getUsernameError();
                loginFormState.getPasswordError();
            }
        });

        // The spinner is hidden for every outcome. A null result counts as an unknown failure,
        // code 200 as success, and any other code shows the result's message. For example, code
        // 500 with message "x" displays the failure prefix followed by "x".
        loginViewModel.getLoginResult().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(@Nullable LoginResult resultobj) {
                loadingProgressBar.setVisibility(View.GONE);
                if (resultobj == null) {
                    showLoginFailed("登录失败，未知异常");
                } else if (resultobj.getCode() != null && 200 == resultobj.getCode()) {
                    SysUser user = resultobj.getUser();
                    // The null check comes first, so a user with no audit status takes the
                    // settings branch rather than the router.
                    if (user.getAuditStatus() != null && user.getAuditStatus() == Constants.fv_audit_status_yes){
                        setResult(RESULT_OK);
                        EnterpriseEntryRouter.routeAfterLogin(LoginActivity.this, user);
                    }
                    else {
                        // All three extras are strings except the enterprise id; "0" for allowBack
                        // and "initModel" for showModel are what the settings screen receives.
                        // finish() removes this login screen from the back stack.
                        Intent intent = new Intent(LoginActivity.this, AppSettingActivity.class);
                        intent.putExtra("enterpriseId", user.getEnterpriseId());
                        intent.putExtra("showModel","initModel");
                        intent.putExtra("allowBack", "0");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showLoginFailed(resultobj.getMessage());
                }
            }
        });

        // One watcher serves both fields and always re-reads both texts, so editing either one
        // re-validates the whole pair.
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginViewModel.loginDataChanged(usernameEditText.getText().toString(),
                        passwordEditText.getText().toString());
            }
        };
        usernameEditText.addTextChangedListener(afterTextChangedListener);
        passwordEditText.addTextChangedListener(afterTextChangedListener);
        // The keyboard's Done action submits the same three values as the button. Returning false
        // leaves the default editor handling in place.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginViewModel.login(usernameEditText.getText().toString(),
                            passwordEditText.getText().toString(),
                            codeEditText.getText().toString());
                }
                return false;
            }
        });

        // The previous error is hidden and the spinner is shown before submitting; the result
        // observer hides the spinner again.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginStateTextView.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.VISIBLE);
                loginViewModel.login(usernameEditText.getText().toString(),
                        passwordEditText.getText().toString(),
                        codeEditText.getText().toString());
            }
        });
        // This runs last, after the observer for last-login records is attached and the views it
        // uses are looked up.
        loginViewModel.initLastLoginRecordState();
    }

    /**
     * The message is prefixed with a fixed failure label, shown in red, and a fresh captcha is
     * fetched so the next attempt uses a new code.
     */
    private void showLoginFailed(String errorString) {
        loginStateTextView.setText("登录失败：" + errorString);
        loginStateTextView.setTextColor(Color.RED);
        loginStateTextView.setVisibility(View.VISIBLE);
        loginViewModel.getCaptchaImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

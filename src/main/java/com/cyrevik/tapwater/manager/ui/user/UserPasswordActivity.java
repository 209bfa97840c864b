/*
 * Provides a screen for setting a new login password, in one of two modes read from the launching
 * intent. In forget mode the user types a phone number; in reset mode the logged-in user's name is
 * used and that field is hidden. The code button validates the form and asks UserPasswordViewModel
 * for an SMS code. The submit button validates again, including the code, confirms in a dialog and
 * asks the view model to reset the password. Results return as status numbers on the view model's
 * LiveData, and a main-thread Handler runs a 60-second countdown before another code can be
 * requested.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.ValidateUtils;

import org.apache.commons.lang3.StringUtils;

public class UserPasswordActivity extends AppCompatActivity {
    private static final String TAG =	"UserPasswordActivity";

    /**
     * Values of the passwordUpdateModel intent extra: 0 shows and checks the phone field, and 1
     * fills it from the logged-in user and hides it.
     */
    public static final int password_model_forget = 0;
    public static final int password_model_rest = 1;

    private UserPasswordViewModel userPasswordViewModel;
    private ImageButton bu4UpImageButton;
    private TextInputLayout upPhoneNumberLayout;
    private TextInputLayout upPasswordLayout;
    private TextInputEditText upPasswordEditText;
    private TextInputLayout upRepeatLayout;
    private TextInputEditText upRepeatEditText;
    private TextInputEditText upPhoneNumberEditText;
    private TextInputLayout upPhoneCodeLayout;
    private TextInputEditText upPhoneCodeEditText;
    private TextView upGetPhoneCodeButton;
    private MaterialButton upButton;

    /**
     * Read once in onCreate before initView, which uses it to fill or hide the phone field;
     * validateForm and getPhoneCode also consult it.
     */
    private int password_model = password_model_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_password);
        userPasswordViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(UserPasswordViewModel.class);

        // A missing extra falls back to forget mode, so a plain launch asks for a phone number.
        password_model = this.getIntent().getIntExtra("passwordUpdateModel", password_model_forget);

        initView();
        registerDataListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown tick so the runnable cannot update the button after the screen
        // is gone. The observer is removed by hand because observeForever is not tied to the
        // activity lifecycle.
        handler.removeCallbacks(getPhoneCodeRunnale);
        unregisterDataListener();
    }

    private void registerDataListener() {
        // observeForever keeps delivering even while the activity is stopped, which is why
        // onDestroy has to remove this observer.
        userPasswordViewModel.getOperateState().observeForever(operateStatusObserver);
    }

    private void unregisterDataListener() {
        userPasswordViewModel.getOperateState().removeObserver(operateStatusObserver);
    }

    private void initView() {
        bu4UpImageButton = findViewById(R.id.bu4UpImageButton);
        bu4UpImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPasswordActivity.this.finish();
            }
        });

        upPhoneNumberLayout = findViewById(R.id.upPhoneNumberLayout);
        upPasswordLayout = findViewById(R.id.upPasswordLayout);
        upPasswordEditText = findViewById(R.id.upPasswordEditText);
        upRepeatLayout = findViewById(R.id.upRepeatLayout);
        upRepeatEditText = findViewById(R.id.upRepeatEditText);
        upPhoneNumberEditText = findViewById(R.id.upPhoneNumberEditText);
        upPhoneCodeLayout = findViewById(R.id.upPhoneCodeLayout);
        upPhoneCodeEditText = findViewById(R.id.upPhoneCodeEditText);
        upGetPhoneCodeButton = findViewById(R.id.upGetPhoneCodeButton);
        upGetPhoneCodeButton.setOnClickListener(getPhoneCodeClickListener);
        // The countdown counter is still 0 here, so the request is applied and the code button
        // starts enabled.
        setGetPhoneCodeButton(true);

        upButton = findViewById(R.id.upButton);
        upButton.setOnClickListener(updatePasswordListener);

        // In reset mode the hidden phone field holds the login user name, which resetPasswordStart
        // later sends as the user name.
        if (password_model == password_model_rest) {
            upPhoneNumberEditText.setText(MyApplication.getInstance().getLoginUser().getUserName());
            upPhoneNumberEditText.setEnabled(false);
            upPhoneNumberLayout.setVisibility(View.GONE);
        } else {
            // Forget mode pre-fills the last stored login name; an empty value leaves the field
            // blank.
            String lastUserName =UserDataService.getLastLoginUserName();
            if(StringUtils.isNotEmpty(lastUserName)){
                upPhoneNumberEditText.setText(lastUserName);
            }
        }
    }

    /**
     * Checks every field without stopping at the first failure, so each invalid field shows its
     * own error and valid fields have old errors cleared. The phone check is skipped in reset
     * mode, and the code check runs only when flagValidatePhoneCode is true. Returns true only if
     * every check that ran passed.
     */
    private boolean validateForm(boolean flagValidatePhoneCode) {
        boolean result = true;
        String phoneNumber, password, phoneCode;
        if (password_model != password_model_rest) {
            // 检查手机号
            phoneNumber = upPhoneNumberEditText.getText().toString();
            if (StringUtils.isEmpty(phoneNumber)) {
                result = false;
                upPhoneNumberEditText.setError("手机号不能为空");
            } else {
                if (ValidateUtils.validatePhone(phoneNumber)) {
                    upPhoneNumberEditText.setError(null);
                } else {
                    result = false;
                    upPhoneNumberEditText.setError("请输入正确的手机号");
                }
            }
        }

        // 检查登录密码
        password = upPasswordEditText.getText().toString();
        if (StringUtils.isEmpty(password)) {
            result = false;
            upPasswordEditText.setError("新密码不能为空");
        } else {
            // Length is tested before ValidateUtils.validatePassword: a 7-character value fails
            // here, a 25-character value fails on the next test, and only lengths 8 to 24 reach
            // the content check.
            if (password.length() < 8) {
                result = false;
                upPasswordEditText.setError("密码至少输入8个字符");
            } else if (password.length() > 24) {
                result = false;
                upPasswordEditText.setError("密码最大长度不能超过24个字符");
            } else if (ValidateUtils.validatePassword(password)) {
                upPasswordEditText.setError(null);
            } else {
                result = false;
                upPasswordEditText.setError("密码必须包含数字和字母");
            }
        }

        // 检查重复密码
        String repeatPassword = upRepeatEditText.getText().toString();
        if (StringUtils.isEmpty(repeatPassword)) {
            result = false;
            upRepeatEditText.setError("请再次输入新密码");
        } else {
            // Exact, case-sensitive comparison with the new password; with an empty new password
            // and a non-empty repeat, both fields end up marked.
            if (password.equals(repeatPassword)) {
                upRepeatEditText.setError(null);
            } else {
                result = false;
                upRepeatEditText.setError("两次输入的密码不一致");
            }
        }

        // 验证码
        if (flagValidatePhoneCode) {
            phoneCode = upPhoneCodeEditText.getText().toString();
            // A code failure clears the result and shows an error on the code field.
            if (StringUtils.isEmpty(phoneCode) || !ValidateUtils.validatePhoneCode(phoneCode)) {
                result = false;
                upPhoneCodeEditText.setError("请输入正确的验证码");
            } else {
                upPhoneCodeEditText.setError(null);
            }
        }

        return result;
    }

    private View.OnClickListener updatePasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetPasswordStart();
        }
    };

    private void resetPasswordStart() {
        // Submission runs the full validation, including the code; any failure leaves error marks
        // on the fields and sends nothing.
        if (!validateForm(true)) {
            return;
        }
        DialogUtil.showAlert(this, "操作确认", "是否确认修改登录密码？", "确认修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The button stays disabled and relabelled until the observer reports a result;
                // only the failure path re-enables it.
                upButton.setEnabled(false);
                upButton.setText("正在修改...");
                userPasswordViewModel.resetPassword(upPhoneNumberEditText.getText().toString(), upPhoneCodeEditText.getText().toString(), upPasswordEditText.getText().toString());

                // Kept so that the reset-mode success dialog can show the password that was sent.
                newPasswordText = upPasswordEditText.getText().toString();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    /**
     * Handles status 41. The submit button keeps the disabled state set in resetPasswordStart.
     * Both modes show a dialog whose positive button closes the screen, while the negative button
     * only dismisses the dialog.
     */
    private void resetPasswordSuccess() {
        upButton.setText("密码修改成功");

        if (password_model == password_model_rest) {
            DialogUtil.showAlert(this, "系统提示", "密码修改成功\n新密码是：" + newPasswordText, "返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    UserPasswordActivity.this.finish();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        } else {
            DialogUtil.showAlert(this, "系统提示", "密码修改成功，请重新登录", "去登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    UserPasswordActivity.this.finish();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    private void resetPasswordFailed(String msg) {
        // Handles status 42 and restores the button so the user can submit again.
        upButton.setText("修改密码");
        upButton.setEnabled(true);
        // These three error keys relate to the code itself, so the code field is emptied and
        // marked; any other error appears as a centred toast.
        if ("phonecode_expire".equals(msg) || "phonecode_error".equals(msg) || "phonecode_empty".equals(msg)) {
            upPhoneCodeEditText.setText("");
            upPhoneCodeEditText.setError(OperateStatus.getErrorInfo(msg, 3));
        } else {
            ToastUtils.showCenter(this, OperateStatus.getErrorInfo(msg, 3), Toast.LENGTH_SHORT);
        }
    }

    // 发送中间变量：设置新密码
    private String newPasswordText = "";

    // 验证码重新获取的倒计时
    private Handler handler = new Handler();
    /**
     * Seconds elapsed in the current countdown. It is 0 when a countdown starts or none has run,
     * and 60 once one has ended; setGetPhoneCodeButton ignores requests at any value in between.
     */
    private volatile int getCodeDisabledSeconds = 0;
    /**
     * Runs once a second on the main thread, because the Handler was created during activity
     * construction. After the first tick the counter is 1 and the label shows 59s. On the 60th
     * tick the counter reaches 60, the label resets, the button is re-enabled and no further tick
     * is posted.
     */
    private Runnable getPhoneCodeRunnale = new Runnable() {
        @Override
        public void run() {
            getCodeDisabledSeconds++;
            if (getCodeDisabledSeconds >= 60) {
                upGetPhoneCodeButton.setText("重新获取");
                setGetPhoneCodeButton(true);
            } else {
                upGetPhoneCodeButton.setText("重新获取(" + (60 - getCodeDisabledSeconds) + "s)");
                handler.postDelayed(this, 1000);
            }
        }
    };
    private View.OnClickListener getPhoneCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Extra guard: a click while the button is disabled, during a pending request or a
            // countdown, does nothing.
            if(upGetPhoneCodeButton.isEnabled()) {
                getPhoneCode();
            }
        }
    };

    /**
     * Repeats validateForm's phone, password and repeat checks without the code, so a code is
     * requested only for a form that could then be submitted. Every check runs, so all errors show
     * at once.
     */
    private void getPhoneCode() {
        // 检查手机号
        boolean isChecked = true;
        String phoneNumber;
        if (password_model != password_model_rest) {
            phoneNumber = upPhoneNumberEditText.getText().toString();
            if (StringUtils.isEmpty(phoneNumber)) {
                isChecked = false;
                upPhoneNumberEditText.setError("手机号不能为空");
            } else {
                if (ValidateUtils.validatePhone(phoneNumber)) {
                    upPhoneNumberEditText.setError(null);
                } else {
                    isChecked = false;
                    upPhoneNumberEditText.setError("请输入正确的手机号");
                }
            }
        }

        // 检查登录密码
        String password = upPasswordEditText.getText().toString();
        if (StringUtils.isEmpty(password)) {
            isChecked = false;
            upPasswordEditText.setError("新密码不能为空");
        } else {
            if (password.length() < 8) {
                isChecked = false;
                upPasswordEditText.setError("密码至少输入8个字符");
            } else if (password.length() > 24) {
                isChecked = false;
                upPasswordEditText.setError("密码最大长度不能超过24个字符");
            } else if (ValidateUtils.validatePassword(password)) {
                upPasswordEditText.setError(null);
            } else {
                isChecked = false;
                upPasswordEditText.setError("密码必须包含数字和字母");
            }
        }

        // 检查重复密码
        String repeatPassword = upRepeatEditText.getText().toString();
        if (StringUtils.isEmpty(repeatPassword)) {
            isChecked = false;
            upRepeatEditText.setError("请再次输入新密码");
        } else {
            if (password.equals(repeatPassword)) {
                upRepeatEditText.setError(null);
            } else {
                isChecked = false;
                upRepeatEditText.setError("两次输入的密码不一致");
            }
        }

        if (!isChecked) {
            return;
        }

        // 获取短信验证码
        getPhoneCodeStart();
    }

    // 设置获取验证码按钮状态；根据倒计时节点进行开关
    private void setGetPhoneCodeButton(boolean enabled) {
        // From 1 to 59 a countdown is running and the button must stay disabled, so both enable
        // and disable requests are dropped; at 0 or 60 the request applies.
        if(getCodeDisabledSeconds != 0 && getCodeDisabledSeconds != 60){
            // 如果当前正在读秒，且没有停止（0为开始，60为停止），则忽略设置请求
            return;
        }
        upGetPhoneCodeButton.setEnabled(enabled);
        if (enabled) {
            upGetPhoneCodeButton.setTextColor(getResources().getColor(R.color.link_enalbe));
        } else {
            upGetPhoneCodeButton.setTextColor(getResources().getColor(R.color.link_disabled));
        }
    }

    private void getPhoneCodeStart() {
        // The counter is 0 or 60 here, because a countdown starts only after success, so disabling
        // takes effect while the request is pending.
        setGetPhoneCodeButton(false);

        upPhoneCodeEditText.setText("");
        upGetPhoneCodeButton.setText("正在获取");
        userPasswordViewModel.getPhoneCode(upPhoneNumberEditText.getText().toString());
    }

    /**
     * Handles status 21. It disables the button while the counter is still 0 or 60, then resets
     * the counter and schedules the first tick one second later.
     */
    private void getPhoneCodeSuccess() {
        ToastUtils.showCenter(this, "验证码已发送至“" + upPhoneNumberEditText.getText().toString() + "”", Toast.LENGTH_SHORT);
        upPhoneCodeEditText.requestFocus();
        upPhoneCodeLayout.setHint("请输入验证码");

        setGetPhoneCodeButton(false);

        upGetPhoneCodeButton.setText("重新获取(60s)");
        getCodeDisabledSeconds = 0;
        handler.postDelayed(getPhoneCodeRunnale, 1000);
        showInputMethod(upPhoneCodeEditText);
    }

    /**
     * Handles status 22. No countdown has started, so re-enabling applies and the label returns to
     * its initial text; a failure carrying the send-success key still opens the keyboard on the
     * code field.
     */
    private void getPhoneCodeFailed(String msg) {
        ToastUtils.showCenter(this, OperateStatus.getErrorInfo(msg, 3), Toast.LENGTH_SHORT);

        setGetPhoneCodeButton(true);
        upGetPhoneCodeButton.setText("获取验证码");

        if("phonecode_send_success".equals(msg)){
            showInputMethod(upPhoneCodeEditText);
        }
    }

    /**
     * postValue in the view model makes this run on the main thread. Only the four codes the view
     * model posts are handled, and any other status is ignored.
     */
    private Observer<OperateStatusVo> operateStatusObserver = new Observer<OperateStatusVo>() {
        @Override
        public void onChanged(@Nullable OperateStatusVo operateStatusVo) {
            switch (operateStatusVo.getStatus()) {
                case 21:
                    getPhoneCodeSuccess();
                    break;
                case 22:
                    getPhoneCodeFailed(operateStatusVo.getError());
                    break;
                case 41:
                    resetPasswordSuccess();
                    break;
                case 42:
                    resetPasswordFailed(operateStatusVo.getError());
                    break;
            }
        }
    };

    /**
     * Posted on the field's own queue with a one-second delay, so focusing and the soft-keyboard
     * request run later on the main thread.
     */
    private void showInputMethod(final EditText editText){
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);
    }
}

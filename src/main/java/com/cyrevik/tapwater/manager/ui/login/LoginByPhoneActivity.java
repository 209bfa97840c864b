/*
 * Phone-number login screen: the user enters a phone number, requests an SMS code, enters it and
 * taps one button that either logs in or registers, depending on what the code request reported
 * about the number. Clicks call LoginByPhoneViewModel, whose results come back as OperateStatusVo
 * codes on one LiveData and as a LoginResult on another; both are observed with observeForever and
 * removed in onDestroy. The phoneExist flag links the two steps: the code response sets it and the
 * login click reads it. Each action first requires the protocol checkbox; otherwise the inherited
 * agreement dialog is shown, and onAgreeSuccess holds the same steps per command so the action can
 * be resumed.
 */
package com.cyrevik.tapwater.manager.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.ui.BaseUserActivity;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.ui.QuitActivity;
import com.cyrevik.tapwater.manager.ui.user.UserRegisterActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.ValidateUtils;

import org.apache.commons.lang3.StringUtils;

public class LoginByPhoneActivity extends BaseUserActivity {
    private static final MyLogger logger = MyLogger.getInstance();
    private static final String TAG = "tw_" + LoginByPhoneActivity.class.getSimpleName(); // 日志tag

    private LoginByPhoneViewModel phoneViewModel;

    private LinearLayout logoLaoyout;
    private TextInputLayout plPhoneNumberLayout;
    private EditText plPhoneNumberEditText;
    private TextInputLayout plPhoneCodeLayout;
    private EditText plPhoneCodeEditText;
    private Button plPhoneLoginButton;
    private TextView plGetPhoneCodeButton;
    private CheckBox plAgreeUserProtolCheckButton;
    private TextView plProtocolTextView;

    private TextView toAccountLoginButton;
    private TextView toRegisterButton;

    /**
     * Defaults to true, so before any code response the button logs in; status 21 sets it true and
     * 31 sets it false, after which the same button registers instead (login type 1).
     */
    private boolean phoneExist = true; // 当前手机号码是否已存在（已注册）
    private int imageIdx = 1;

    /**
     * Maps ViewModel status codes to the UI: 11 and 12 end a login or registration attempt, 21 and
     * 31 mean the code was sent to a registered or an unregistered number, and 22 means the code
     * request failed; any other code is ignored.
     */
    private Observer<OperateStatusVo> operateStatusObserver = new Observer<OperateStatusVo>() {
        @Override
        public void onChanged(OperateStatusVo vo) {
            switch (vo.getStatus()) {
                case 11:
                    loginFinish(true, "");
                    break;
                case 12:
                    loginFinish(false, vo.getError());
                    break;
                case 21:
                    getPhoneCodeSuccess();
                    phoneExist = true;
                    break;
                case 22:
                    getPhoneCodeFailed(vo.getError());
                    break;
                case 31:
                    getPhoneCodeSuccess();
                    phoneExist = false;
                    break;
            }
        }
    };

    // 获取短信验证码超时处理
    private Handler handler = new Handler();
    /**
     * Seconds elapsed since the code was sent; reset to 0 in getPhoneCodeSuccess and advanced once
     * per second by the runnable below.
     */
    private volatile int getCodeDisabledSeconds = 0;
    /**
     * Countdown that keeps the get-code button disabled for 60 seconds. Example: on the first tick
     * the counter becomes 1 and the label shows 59s; on the 60th tick it reaches 60, the label
     * resets, the button is enabled and no further tick is posted.
     */
    private Runnable getPhoneCodeRunnale = new Runnable() {
        @Override
        public void run() {
            getCodeDisabledSeconds++;
            if(getCodeDisabledSeconds >= 60) {
                plGetPhoneCodeButton.setText("重新获取");
                setGetPhoneCodeButtonStatus(true);
            } else {
                plGetPhoneCodeButton.setText("重新获取(" + (60 - getCodeDisabledSeconds) + "s)");
                handler.postDelayed(this, 1000);
            }
        }
    };

    // 获取验证码
    private View.OnClickListener getPhoneCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores clicks while the button is disabled during a pending request or a running
            // countdown.
            if(!view.isEnabled())
                return;

            // Without agreement nothing is sent; onAgreeSuccess repeats the validation and request
            // below for cmd_getcode, so the two must be kept in step.
            if(!plAgreeUserProtolCheckButton.isChecked()) {
                showUserProtocolConfigDialog(cmd_getcode);
                return;
            }

            String phone = plPhoneNumberEditText.getText().toString();
            if(StringUtils.isEmpty(phone)) {
                plPhoneNumberEditText.setError("请输入手机号码");
                return;
            }
            if(!ValidateUtils.validatePhone(phone)) {
                plPhoneNumberEditText.setError("请输入正确的手机号码");
                return;
            }
            plPhoneNumberEditText.setError(null);

            plGetPhoneCodeButton.setText("正在获取验证码");
            // Disabled before the request so a second tap cannot send another one; it is enabled
            // again by getPhoneCodeFailed, or by the countdown after getPhoneCodeSuccess.
            setGetPhoneCodeButtonStatus(false);
            phoneViewModel.getPhoneCode(plPhoneNumberEditText.getText().toString());
        }
    };

    // 登录 事件
    private View.OnClickListener phoneLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!plAgreeUserProtolCheckButton.isChecked()) {
                showUserProtocolConfigDialog(cmd_login);
                return;
            }

            if(!validateForm())
                return;

            // phoneExist comes from the last code response, so the same button registers a number
            // the server reported as not registered.
            if(phoneExist)
                loginStart();
            else
                registerStart();
        }
    };

    // 转到账号登录
    private View.OnClickListener toAccountLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LoginByPhoneActivity.this, LoginByAccountActivity.class);
            startActivity(intent);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        // 注册数据模型
        phoneViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication)getApplication()))
                .get(LoginByPhoneViewModel.class);
        initView(); // 初始化窗体
        registerAction(); // 监听 数据模型 的动作

        showPrivateProtocol();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts ticks or touches this activity's views after
        // destruction.
        handler.removeCallbacks(getPhoneCodeRunnale);
        // Needed because observeForever is not tied to the activity lifecycle; the ViewModel can
        // outlive this activity, and without removal its LiveData would keep calling observers of
        // a destroyed activity.
        unregisterAction();
    }

    /**
     * 初始化窗体
     */
    private void initView() {
        logoLaoyout = findViewById(R.id.logoLaoyout);

        plPhoneNumberLayout = (TextInputLayout) findViewById(R.id.plPhoneNumberLayout);
        plPhoneNumberEditText = (EditText) findViewById(R.id.plPhoneNumberEditText);
        plPhoneCodeLayout = (TextInputLayout) findViewById(R.id.plPhoneCodeLayout);
        plPhoneCodeEditText = (EditText) findViewById(R.id.plPhoneCodeEditText);

        plGetPhoneCodeButton = (TextView)findViewById(R.id.plGetPhoneCodeButton);
        plGetPhoneCodeButton.setOnClickListener(getPhoneCodeListener);
        // Sets the enabled text colour for the initial state as well as the enabled flag.
        setGetPhoneCodeButtonStatus(true);

        plPhoneLoginButton = (Button) findViewById(R.id.plPhoneLoginButton);
        plPhoneLoginButton.setOnClickListener(phoneLoginListener);

        // 协议
        plAgreeUserProtolCheckButton = (CheckBox)findViewById(R.id.plAgreeUserProtolCheckButton);
        plProtocolTextView = (TextView)findViewById(R.id.plProtocolTextView);
        setupProtocolSpannable(plProtocolTextView);

        // 用户
        toAccountLoginButton = (TextView) findViewById(R.id.toAccountLoginButton);
        toAccountLoginButton.setOnClickListener(toAccountLoginListener);
        toRegisterButton = (TextView) findViewById(R.id.toRegisterButton);
        toRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginByPhoneActivity.this, UserRegisterActivity.class);
                startActivity(intent);
            }
        });

        // Prefills the phone field with the last logged-in user name when one is stored; a null or
        // empty name leaves the field as it is.
        String userName = UserDataService.getLastLoginUserName();
        if(StringUtils.isNotEmpty(userName)) {
            plPhoneNumberEditText.setText(userName);
        }
    }

    /**
     * 监听 数据模型 的动作 LiveData
     */
    private void registerAction() {
        // observeForever delivers the current value at once if one is already set, so the views
        // looked up in initView must exist before this runs.
        phoneViewModel.getOperateState().observeForever(operateStatusObserver);
        phoneViewModel.getLoginUserState().observeForever(loginUserStateObserver);
    }

    /**
     * 取消监听 数据模型 的动作 LiveData
     */
    private void unregisterAction() {
        phoneViewModel.getOperateState().removeObserver(operateStatusObserver);
        phoneViewModel.getLoginUserState().removeObserver(loginUserStateObserver);
    }

    /**
     * 获取短信验证码失败
     *
     */
    private void getPhoneCodeFailed(String errorCode) {
        // Shows the message from OperateStatus (mode 1) and returns the button to its initial
        // label and enabled state; no countdown runs after a failure.
        ToastUtils.showCenter(this, OperateStatus.getErrorInfo(errorCode, 1), 0);
        setGetPhoneCodeButtonStatus(true);
        plGetPhoneCodeButton.setText("获取验证码");
        // Even on this path, the code meaning the SMS was sent moves focus and keyboard to the
        // code field.
        if("phonecode_send_success".equals(errorCode)) {
            showInputMethod(plPhoneCodeEditText);
        } else if("unregister".equals(errorCode) || "user_not_exist".equals(errorCode)) {
            // For an unregistered number, offers to open UserRegisterActivity with the typed
            // number in the "phonenumber" extra; cancel only closes the dialog.
            DialogUtil.showAlert(this, "系统提示", "当前手机号未注册，请先注册账号", "去注册", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 跳转到注册页面
                    Intent intent = new Intent(LoginByPhoneActivity.this, UserRegisterActivity.class);
                    intent.putExtra("phonenumber", plPhoneNumberEditText.getText().toString());
                    startActivity(intent);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 取消
                }
            });
        }
    }

    /**
     * 获取短信验证码成功
     */
    private void getPhoneCodeSuccess() {
        ToastUtils.showCenter(this, "验证码已发送至“" + plPhoneNumberEditText.getText().toString() + "”", 0);
        plPhoneCodeLayout.setHint("请输入验证码");
        setGetPhoneCodeButtonStatus(false);
        plGetPhoneCodeButton.setText("重新获取(60s)");
        // Resets the counter so each sent code gets a full 60 seconds; the first tick comes one
        // second later, matching the initial 60s label.
        getCodeDisabledSeconds = 0;
        handler.postDelayed(getPhoneCodeRunnale, 1000);
        showInputMethod(plPhoneCodeEditText);
    }

    /**
     * 验证手机号码
     * @param pass
     */
    private void validatePhone(boolean pass) {
        if(pass)
            setGetPhoneCodeButtonStatus(true);
        else
            setGetPhoneCodeButtonStatus(false);
    }

    /**
     * 设置获取短信验证码状态
     * @param btnEnabled
     */
    private void setGetPhoneCodeButtonStatus(boolean btnEnabled) {
        // Enabled state and text colour change together, so the link looks inactive whenever it
        // cannot be clicked.
        plGetPhoneCodeButton.setEnabled(btnEnabled);
        if(btnEnabled)
            plGetPhoneCodeButton.setTextColor(getResources().getColor(R.color.link_enalbe));
        else
            plGetPhoneCodeButton.setTextColor(getResources().getColor(R.color.link_disabled));
    }





    /**
     * 验证登录表单
     * @return
     */
    private boolean validateForm() {
        // Checks both fields without stopping at the first failure, so both errors show at once;
        // for example an empty number and a malformed code set two errors and return false.
        String phone = plPhoneNumberEditText.getText().toString();
        boolean pass1 = true;
        if(StringUtils.isEmpty(phone)) {
            plPhoneNumberEditText.setError("请输入手机号码");
            pass1 = false;
        } else if(ValidateUtils.validatePhone(phone)) {
            plPhoneNumberEditText.setError(null);
        } else {
            plPhoneNumberEditText.setError("请输入正确的手机号码");
            pass1 = false;
        }

        String phoneCode = plPhoneCodeEditText.getText().toString();
        boolean pass2 = true;
        if(StringUtils.isEmpty(phoneCode)) {
            plPhoneCodeEditText.setError("请输入验证码");
            pass2 = false;
        } else if(ValidateUtils.validatePhoneCode(phoneCode)) {
            plPhoneCodeEditText.setError(null);
        } else {
            plPhoneCodeEditText.setError("请输入正确的验证码");
            pass2 = false;
        }

        return pass1 && pass2;
    }

    /**
     * 登录
     */
    void loginStart() {
        // Stays disabled until loginFinish reports a failure; on success it remains disabled with
        // its success label.
        plPhoneLoginButton.setEnabled(false);
        plPhoneLoginButton.setText("登录中...");
        //直接调用登录
        phoneViewModel.login(plPhoneNumberEditText.getText().toString(), plPhoneCodeEditText.getText().toString(), null);



    }

    /**
     * 注册
     */
    void registerStart() {
        plPhoneLoginButton.setEnabled(false);
        plPhoneLoginButton.setText("注册中...");

        // Same call as loginStart but with type 1, used when the code response marked the number
        // as unregistered.
        phoneViewModel.login(plPhoneNumberEditText.getText().toString(), plPhoneCodeEditText.getText().toString(), 1);

    }

    /**
     * 登录完成 无论成功/失败 / 注册完成 无论成功/失败
     * @param success
     * @param errorCode
     */
    private void loginFinish(boolean success, String errorCode) {
        // On failure the button returns to its combined login/register label and becomes clickable
        // again.
        if(!success) {
            plPhoneLoginButton.setText("登 录 / 注 册");
            plPhoneLoginButton.setEnabled(true);

            // For the three phone-code errors the code field is cleared and shows the message;
            // focus moves there for all of them except phonecode_empty.
            if("phonecode_empty".equals(errorCode) || "phonecode_error".equals(errorCode) || "phonecode_expire".equals(errorCode)) {
                plPhoneCodeEditText.setText("");
                plPhoneCodeEditText.setError(OperateStatus.getErrorInfo(errorCode, 1));
                if(!"phonecode_empty".equals(errorCode))
                    plPhoneCodeEditText.requestFocus();
            } else if("unregister".equals(errorCode) || "user_not_exist".equals(errorCode)) {
                // Unregistered-number errors are shown on the phone field.
                plPhoneNumberEditText.setError(OperateStatus.getErrorInfo(errorCode, 1));
            } else {
                // Other errors appear as a dialog (message mode 2) while registering and as a
                // toast (mode 1) while logging in.
                if(!phoneExist) {
                    DialogUtil.showPrompt(LoginByPhoneActivity.this, OperateStatus.getErrorInfo(errorCode, 2), "确定");
                } else {
                    ToastUtils.showCenter(this, OperateStatus.getErrorInfo(errorCode, 1), 0);
                }
            }
        } else {
            plPhoneLoginButton.setText("登录成功");
        }
    }

    /**
     * 登录成功 已获取到用户信息
     */
    private Observer<LoginResult> loginUserStateObserver = new Observer<LoginResult>() {
        @Override
        public void onChanged(LoginResult loginResult) {
            // Hands the user loaded by the ViewModel to the inherited loginSuccess.
            SysUser user =  loginResult.getUser();

            loginSuccess(user);
        }
    };

    @Override
    protected void setAgreeCheckBox(boolean checked) {
        // Lets the base class tick or clear this screen's agreement checkbox.
        plAgreeUserProtolCheckButton.setChecked(checked);
    }

    @Override
    protected void onAgreeSuccess(int cmd) {
        // Resumes the action that was blocked on agreement: cmd_getcode repeats the code-request
        // checks of getPhoneCodeListener, cmd_login repeats the login click path, and any other
        // command does nothing.
        if(cmd == cmd_getcode) {
            String phone = plPhoneNumberEditText.getText().toString();
            if(StringUtils.isEmpty(phone)) {
                plPhoneNumberEditText.setError("请输入手机号码");
                return;
            }
            if(!ValidateUtils.validatePhone(phone)) {
                plPhoneNumberEditText.setError("请输入正确的手机号码");
                return;
            }
            plPhoneNumberEditText.setError(null);

            plGetPhoneCodeButton.setText("正在获取验证码");
            setGetPhoneCodeButtonStatus(false);
            phoneViewModel.getPhoneCode(plPhoneNumberEditText.getText().toString());
        } else if(cmd == cmd_login) {
            if(!validateForm())
                return;

            if(phoneExist)
                loginStart();
            else
                registerStart();
        }

    }


    /**
     * Shows the privacy protocol dialog on creation, skipped when the application reports isHw or
     * the protocol is already recorded as read.
     */
    private void showPrivateProtocol() {
        if(MyApplication.getInstance().isHw()) { // 华为应用市场版本
            return;
        }
        if(PermissionApplyUtils.hasReadPrivateProtocol()) {
            return;
        }

        Dialog dialog =  DialogUtil.showPrivateProtocolAlert(this);
        ((TextView)dialog.findViewById(R.id.privateProtocolConotentToPC)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's two links open UserProtocolDetailsActivity with protocolType 2 and
                // 1 respectively.
                Intent intent = new Intent(LoginByPhoneActivity.this, UserProtocolDetailsActivity.class);
                intent.putExtra("protocolType", 2);
                startActivity(intent);
            }
        });
        ((TextView)dialog.findViewById(R.id.privateProtocolConotentToUc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginByPhoneActivity.this, UserProtocolDetailsActivity.class);
                intent.putExtra("protocolType", 1);
                startActivity(intent);
            }
        });
        ((Button)dialog.findViewById(R.id.privateProtocolNotAgreeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginByPhoneActivity.this, QuitActivity.class);
                // Declining starts QuitActivity in a new task and clears the existing one,
                // removing this screen and its back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        ((Button)dialog.findViewById(R.id.privateProtocolAgreeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting records the protocol as read, then calls applyBasePermission unless
                // the application reports isVivo, and closes the dialog.
                PermissionApplyUtils.handleReadPrivateProtocol(true);
                if(!MyApplication.getInstance().isVivo())
                    applyBasePermission();
                dialog.dismiss();
            }
        });
    }

    public void applyBasePermission()
    {
        {
            LogUtils.i("[][][permissions is ok]");
            // Initialises MyLogger with the application instance after logging that permissions
            // are in place.
            MyLogger.init(MyApplication.getInstance());
        }
    }

}

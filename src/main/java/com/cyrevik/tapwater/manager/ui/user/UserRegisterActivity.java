/*
 * Drives the registration screen: four text fields share one watcher that re-runs the whole form
 * check on every edit, and that check enables the get-code link and the register button as fields
 * become valid. Requesting a code or registering needs the agreement checkbox; otherwise the
 * protocol dialog is shown and onAgreeSuccess resumes the step. Requests go through
 * UserRegisterViewModel, whose LiveData results reach two observers attached with observeForever
 * in onCreate and removed in onDestroy. A handler-driven 60-second countdown, tracked in
 * getCodeDisabledSeconds, locks the get-code link after a code is sent.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.ui.BaseUserActivity;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.ui.login.LoginResult;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.util.ValidateUtils;

import org.apache.commons.lang3.StringUtils;

public class UserRegisterActivity extends BaseUserActivity {

    private ImageButton bu4RegisterImageButton;
    private EditText registerEnterpriseNameEditText;
    private EditText registerUserEditText;
    private EditText registerPhoneNumberEditText;
    private EditText registerPhoneCodeEditText;
    private TextView registerGetPhoneCodeButton;
    private Button registerButton;
    /**
     * An unchecked box diverts both code requests and registration into the protocol dialog;
     * setAgreeCheckBox sets it.
     */
    private CheckBox registerAgreeUserProtolCheckButton;
    private TextView toRegisterProtol4UserTextView;
    private TextView toRegisterProtol4PrivacyTextView;
    private UserRegisterViewModel userRegisterViewModel;
    private String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        if(getIntent()!=null && getIntent().getExtras()!=null){
            phoneNumber = getIntent().getExtras().getString("phonenumber", "");
        }
        // The factory receives the application so the ViewModel can be built with it;
        // ViewModelProviders returns the same instance across configuration changes of this
        // activity.
        userRegisterViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication)getApplication()))
                .get(UserRegisterViewModel.class);
        // Views must exist before the observers are attached, because observeForever calls an
        // observer at once if the LiveData already holds a value.
        initViews();
        registerDataListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the runnable no longer touches views after destruction.
        handler.removeCallbacks(getPhoneCodeRunnale);
        unregisterDataListener();
    }

    /**
     * observeForever is not lifecycle-aware, so these observers stay active while the activity is
     * stopped; unregisterDataListener in onDestroy is the only place they are removed.
     */
    private void registerDataListener(){
        userRegisterViewModel.getOperateState().observeForever(operateStatusObserver);
        userRegisterViewModel.getLoginUserState().observeForever(loginUserStateObserver);
    }

    private void unregisterDataListener(){
        userRegisterViewModel.getOperateState().removeObserver(operateStatusObserver);
        userRegisterViewModel.getLoginUserState().removeObserver(loginUserStateObserver);
    }

    private void initViews(){

        bu4RegisterImageButton = (ImageButton)findViewById(R.id.bu4RegisterImageButton);
        bu4RegisterImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerEnterpriseNameEditText = (EditText)findViewById(R.id.registerEnterpriseNameEditText);
        registerEnterpriseNameEditText.addTextChangedListener(textWatcher);
        registerUserEditText = (EditText)findViewById(R.id.registerUserEditText);
        registerUserEditText.addTextChangedListener(textWatcher);
        registerPhoneNumberEditText = (EditText)findViewById(R.id.registerPhoneNumberEditText);
        registerPhoneNumberEditText.addTextChangedListener(textWatcher);
        registerPhoneCodeEditText = (EditText)findViewById(R.id.registerPhoneCodeEditText);
        registerPhoneCodeEditText.addTextChangedListener(textWatcher);
        //直到获取到验证码之前，都屏蔽输入验证码
        registerPhoneCodeEditText.setEnabled(false);
        registerPhoneCodeEditText.setHint("请获取验证码");
        registerGetPhoneCodeButton = (TextView)findViewById(R.id.registerGetPhoneCodeButton);
        registerGetPhoneCodeButton.setOnClickListener(getPhoneCodeClickListener);
        // The link starts disabled until the phone field validates; getCodeDisabledSeconds is 0
        // here, so the guard in setGetPhoneCodeButton lets this change through.
        setGetPhoneCodeButton(false);
        registerButton = (Button)findViewById(R.id.registerButton);
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(registerButtonListener);
        registerAgreeUserProtolCheckButton = (CheckBox)findViewById(R.id.registerAgreeUserProtolCheckButton);
        toRegisterProtol4UserTextView = (TextView)findViewById(R.id.toRegisterProtol4UserTextView);
        toRegisterProtol4UserTextView.setOnClickListener(toUserProtocolListener);
        toRegisterProtol4PrivacyTextView = (TextView)findViewById(R.id.toRegisterProtol4PrivacyTextView);
        toRegisterProtol4PrivacyTextView.setOnClickListener(toPrivacyProtocolListener);

    }


    /**
     * Disabling the button first stops a second tap from starting a parallel request; the outcome
     * comes back later as status 31 or 32 through operateStatusObserver.
     */
    private void registerStart(){
        registerButton.setEnabled(false);
        registerButton.setText("正在注册...");
        String enterpriseName = registerEnterpriseNameEditText.getText().toString();
        String userName  = registerUserEditText.getText().toString();
        String phone = registerPhoneNumberEditText.getText().toString();
        String phoneCode = registerPhoneCodeEditText.getText().toString();
        userRegisterViewModel.register(enterpriseName, userName,  phone,  phoneCode);
    }

    /**
     * The error string "register_auditing" routes to UserResultActivity with the button left
     * disabled; any other error is shown as text from OperateStatus.getErrorInfo and the button is
     * restored for a retry.
     */
    private void registerFailed(String error){
        if("register_auditing".equals(error)){
            Intent intent = new Intent(UserRegisterActivity.this, UserResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            DialogUtil.showPrompt(this,  OperateStatus.getErrorInfo(error, 2), "确定");
            registerButton.setEnabled(true);
            registerButton.setText("注册");
        }
    }


    /**
     * The button stays disabled under the success label, so it cannot be tapped again while
     * UserInitActivity starts.
     */
    private void registerSuccess(){
        registerButton.setEnabled(false);
        registerButton.setText("注册成功");
        Intent intent = new Intent(UserRegisterActivity.this, UserInitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Checks the fields top to bottom and stops at the first problem; a field that passes but
     * still has focus also stops the check, so later fields are judged only after the user leaves
     * earlier ones. For example, a valid phone number typed into the focused phone field enables
     * the get-code link but leaves the register button as it was. The phone step toggles the
     * get-code link and the code step toggles the register button; true is returned only when all
     * four fields pass.
     */
    private boolean validateForm(boolean showError) {
        String enterpriseName = registerEnterpriseNameEditText.getText().toString();
        if (StringUtils.isEmpty( enterpriseName)) {
            registerEnterpriseNameEditText.setError("单位名称不能为空");
            return false;
        } else if(enterpriseName.length()>30){
            registerEnterpriseNameEditText.setError("单位名称不能超过30个字符");
            return false;
        }
        registerEnterpriseNameEditText.setError(null);
        if(registerEnterpriseNameEditText.isFocused()){
            return false;
        }

        String userName = registerUserEditText.getText().toString();
        if (StringUtils.isEmpty( userName)) {
            registerUserEditText.setError("联系人不能为空");
            return false;
        } else if(userName.length()>20){
            registerUserEditText.setError("联系人姓名不能超过20个字符");
            return false;
        }
        registerUserEditText.setError(null);
        if(registerUserEditText.isFocused()){
            return false;
        }

        String phone = registerPhoneNumberEditText.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            registerPhoneNumberEditText.setError("手机号不能为空");
            // Link changes made here are ignored while a countdown runs (see
            // setGetPhoneCodeButton).
            setGetPhoneCodeButton(false);
            return false;
        } else if(!ValidateUtils.validatePhone(phone)){
            setGetPhoneCodeButton(false);
            registerPhoneNumberEditText.setError("请输入正确的手机号");
            return false;
        } else {
            setGetPhoneCodeButton(true);
        }
        registerPhoneNumberEditText.setError(null);
        if(registerPhoneNumberEditText.isFocused()){
            return false;
        }

        String phoneCode = registerPhoneCodeEditText.getText().toString();
        // An empty code disables register even if it was enabled earlier, for example after
        // getPhoneCodeStart clears the field.
        if (StringUtils.isEmpty(phoneCode)) {
            registerButton.setEnabled(false);
            return false;
        } else {
            if(ValidateUtils.validatePhoneCode(phoneCode)){
                registerButton.setEnabled(true);
            }else{
                registerButton.setEnabled(false);
                return false;
            }
        }

        return true;
    }

    private View.OnClickListener getPhoneCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(registerGetPhoneCodeButton.isEnabled()){
                getPhoneCode();
            }
        }

    };

    /**
     * Applies a change only when no countdown is in progress: the count is 0 before the first code
     * request and until the first tick, and 60 once a countdown ends, while 1 to 59 are the
     * seconds elapsed. This stops validateForm from re-enabling the link mid-countdown.
     */
    private void setGetPhoneCodeButton(boolean enabled){
        if(getCodeDisabledSeconds!=0 && getCodeDisabledSeconds!=60){
            return;
        }
        registerGetPhoneCodeButton.setEnabled(enabled);
        if (enabled) {
            registerGetPhoneCodeButton.setTextColor(getResources().getColor(R.color.link_enalbe));
        }else{
            registerGetPhoneCodeButton.setTextColor(getResources().getColor(R.color.link_disabled));
        }
    }

    @Override
    protected void setAgreeCheckBox(boolean checked){
        registerAgreeUserProtolCheckButton.setChecked(checked);
    }


    /**
     * actionType mirrors the number given to showUserProtocolConfigDialog: 1 from getPhoneCode
     * resumes the code request, and 3 from the register button resumes registration; other values
     * do nothing.
     */
    @Override
    protected void onAgreeSuccess(int actionType){
        if(actionType==1){
            getPhoneCode();
        }else if(actionType==3){
            registerStart();
        }
    }

    /**
     * Re-validates the number on its own and shows any error on the phone field, then requires the
     * agreement checkbox before calling getPhoneCodeStart.
     */
    private void getPhoneCode() {
        String phone = registerPhoneNumberEditText.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            registerPhoneNumberEditText.setError("手机号不能为空");
            return ;
        } else if(!ValidateUtils.validatePhone(phone)){
            registerPhoneNumberEditText.setError("请输入正确的手机号");
            return ;
        }
        registerPhoneNumberEditText.setError(null);
        if(!registerAgreeUserProtolCheckButton.isChecked()){
            showUserProtocolConfigDialog(1);
            return ;
        }
        getPhoneCodeStart();
    }


    private View.OnClickListener registerButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!registerAgreeUserProtolCheckButton.isChecked()){
                showUserProtocolConfigDialog(3);
                return ;
            }
            registerStart();
        }
    };

    /**
     * All four fields share this watcher, so any edit re-runs the full form check, including its
     * effect on the link and the register button.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            validateForm(true);
        }
    };

    /**
     * Starts the countdown: resetting the count to 0 and posting the runnable one second later
     * gives the labels 59s, 58s and so on, until the 60th tick re-enables the link.
     */
    private void getPhoneCodeSuccess(){
        ToastUtils.showCenter(this, "验证码已发送至“"+ registerPhoneNumberEditText.getText().toString()+"”", Toast.LENGTH_SHORT);
        registerPhoneCodeEditText.setEnabled(true);
        registerPhoneCodeEditText.setHint("请输入验证码");
        setGetPhoneCodeButton(false);
        registerPhoneCodeEditText.setEnabled(true);
        registerGetPhoneCodeButton.setText("重新获取(60s)");
        getCodeDisabledSeconds = 0;
        handler.postDelayed(getPhoneCodeRunnale, 1000);
        showInputMethod(registerPhoneCodeEditText);
    }

    /**
     * No countdown runs on failure, so the link is re-enabled for a retry; when the error equals
     * "phonecode_send_success", the keyboard also opens on the code field.
     */
    private void getPhoneCodeFailed(String error){
        ToastUtils.showCenter(this, OperateStatus.getErrorInfo(error, 2), Toast.LENGTH_SHORT);
        setGetPhoneCodeButton(true);
        registerPhoneCodeEditText.setEnabled(true);
        registerGetPhoneCodeButton.setText("获取验证码");
        if("phonecode_send_success".equals(error)){
            showInputMethod(registerPhoneCodeEditText);
        }
    }

    private void getPhoneCodeStart(){
        registerPhoneCodeEditText.setEnabled(true);
        // Clears any code typed for an earlier request (its form check would enable the link again).
        registerPhoneCodeEditText.setText("");
        setGetPhoneCodeButton(false);
        registerGetPhoneCodeButton.setText("正在获取");
        userRegisterViewModel.getPhoneCode(registerPhoneNumberEditText.getText().toString());
    }

    /**
     * Codes 21 and 22 are handled as phone-code success and failure, and 31 and 32 as registration
     * success and failure; any other code is ignored.
     */
    private Observer<OperateStatusVo> operateStatusObserver = new Observer<OperateStatusVo>() {
        @Override
        public void onChanged(OperateStatusVo operateStatusVo) {
            int status = operateStatusVo.getStatus();
            switch (status){
                case 31:
                    registerSuccess();
                    break;
                case 32:
                    registerFailed(operateStatusVo.getError());
                    break;
                case 21:
                    getPhoneCodeSuccess();
                    break;
                case 22:
                    getPhoneCodeFailed(operateStatusVo.getError());
                    break;

            }
        }
    };

    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread,
     * so the countdown runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds elapsed in the current countdown; setGetPhoneCodeButton's guard reads it.
     */
    private volatile int getCodeDisabledSeconds = 0;
    /**
     * Each run adds one second. On the 60th run it stops re-posting, restores the label and
     * enables the link, which the guard now allows because the count is 60. For example, after 45
     * runs the label shows 15s.
     */
    private Runnable getPhoneCodeRunnale = new Runnable() {
        @Override
        public void run() {
            getCodeDisabledSeconds ++;
            if(getCodeDisabledSeconds>=60){
                registerGetPhoneCodeButton.setText("重新获取");
                setGetPhoneCodeButton(true);
            }else{
                registerGetPhoneCodeButton.setText("重新获取("+(60-getCodeDisabledSeconds)+"s)");
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Fires once the ViewModel has loaded the registered user: saves the login record, starts
     * UserInitActivity in a fresh task with the user's ids, name and the typed phone number, and
     * finishes this screen with RESULT_OK.
     */
    private Observer<LoginResult> loginUserStateObserver = new Observer<LoginResult>() {
        @Override
        public void onChanged(LoginResult loginResult) {
            SysUser user = loginResult.getUser();
            userRegisterViewModel.setLoginRecord(user.getUserId(), user.getUserName(), registerPhoneNumberEditText.getText().toString());
            Intent intent = new Intent(UserRegisterActivity.this, UserInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("enterpriseId", user.getEnterpriseId());
            intent.putExtra("userName", user.getUserName());
            intent.putExtra("userId", user.getUserId());
            intent.putExtra("phonenumber", registerPhoneNumberEditText.getText().toString());
            startActivity(intent);
            setResult(RESULT_OK);
            finish();

        }
    };

}

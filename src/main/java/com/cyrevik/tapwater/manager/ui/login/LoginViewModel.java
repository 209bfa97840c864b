/*
 * Drives the login screen: it validates the typed credentials, fetches a captcha image, and signs
 * in over two steps, where a successful login reply triggers a user-info request whose reply gives
 * the final result. Requests go out through EnterpriseService and replies come back as EventBus
 * events to the @Subscribe handlers, which is why the instance registers in its constructor and
 * unregisters in onCleared. Every outcome reaches the UI as a LiveData value.
 */
package com.cyrevik.tapwater.manager.ui.login;

import android.app.Application;
import android.util.Log;
import android.util.Patterns;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.CaptchaImageEvent;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;
import com.cyrevik.tapwater.manager.ui.LoginService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + LoginViewModel.class.getSimpleName();

    private MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    private MutableLiveData<String> captchaImageData = new MutableLiveData<>();
    private MutableLiveData<SysUserLoginRecord> lastLoginRecordState = new MutableLiveData<>();

    /**
     * Captcha id from the last successful captcha reply, passed to login; it is null until one
     * arrives and stays unchanged when a later captcha request fails.
     */
    private volatile String uuid;
    /**
     * Holds 1 while a captcha request is pending and 0 otherwise.
     */
    private volatile int getCaptchaImageStatus = 0;

    private MyApplication application;

    public LoginViewModel(Application application) {
        super(application);
        this.application = (MyApplication) application;
        registEventBus();
    }

    @Subscribe
    private void registEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }

    public MutableLiveData<SysUserLoginRecord> getLastLoginRecordState() {
        return lastLoginRecordState;
    }

    /**
     * 初始化最后一次本地登录记录
     */
    public void initLastLoginRecordState() {
        SysUserLoginRecord record = LoginService.getLastLoginRecordState();
        if (record != null) {
            lastLoginRecordState.postValue(record);
        } else {
            Log.i(TAG, "initLastLoginRecordState: not find lastLoginRecord");
        }
    }

    /**
     * 保存最后一次登录记录
     */
    public void setLoginRecord(Long userId, String userName, String token) {
        try {
            LoginService.setLastLoginRecordState(userId, userName, token);
        } catch (Exception e) {
            Log.e(TAG, "setLoginRecord: ", e);
        }
    }

    LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<String> getCaptchaImageData() {
        return captchaImageData;
    }

    /**
     * 获取登录图片验证码
     */
    public void getCaptchaImage() {
        // Calls made while a request is pending are ignored. The flag is cleared on both success
        // and failure, but if no reply ever arrives, later calls do nothing.
        if (getCaptchaImageStatus == 1) {
            return;
        }
        getCaptchaImageStatus = 1;
        EnterpriseService.getCaptchaImage();
    }

    @Subscribe
    public void onCaptchaImageEvent(CaptchaImageEvent imageEvent) {
        getCaptchaImageStatus = 0;
        if (imageEvent.getStatus().isSuccess()) {
            uuid = imageEvent.getUuid();
            captchaImageData.postValue(imageEvent.getImgData());
        } else {
            // Posting null tells the observer that the image failed to load.
            captchaImageData.postValue(null);
        }
    }

    /**
     * 登录
     */
    public void login(String username, String password, String captcha) {
        EnterpriseService.login(username, password, captcha, uuid);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getStatus().isSuccess()) {
            // No result is posted on success; it comes from onUserInfoEvent after the info reply,
            // so only a failed login posts here.
            EnterpriseService.getInfo();
        } else {
            loginResult.postValue(new LoginResult(loginEvent.getStatus().getCode(), loginEvent.getStatus().getMsg()));
        }
    }

    @Subscribe
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        if (userInfoEvent.getStatus().isSuccess()) {
            // No uuid check is done here, so any UserInfoEvent on the bus is handled. The user is
            // read from the local database by the event's id.
            SysUser user = SysUserDaoManager.getInstance().getUser(userInfoEvent.getUserId());
            MyApplication.getInstance().setLoginUser(user);
            // True only when the status is present and equals 0; a null status gives false.
            boolean showDialog = userInfoEvent.getLoginStatus() != null && userInfoEvent.getLoginStatus().intValue() == 0;
            loginResult.postValue(new LoginResult(user, showDialog));
        } else {
            loginResult.postValue(new LoginResult(-1, "用户信息获取失败"));
        }
    }

    /**
     * 登录数据改变
     */
    public void loginDataChanged(String username, String password) {
        if (!isUserNameValid(username)) {
            // Only the first failing field gets an error, so a bad username hides a bad password.
            // setValue must run on the main thread.
            loginFormState.setValue(new LoginFormState(R.string.invalid_username, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }
    }

    private boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        // A name containing @ must match the whole email pattern, so a@ fails. Any other name
        // needs just one non-blank character, so bob passes and spaces alone fail.
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            return !username.trim().isEmpty();
        }
    }

    private boolean isPasswordValid(String password) {
        // Needs at least six characters after trimming; "12345 " trims to five and fails.
        return password != null && password.trim().length() > 5;
    }
}

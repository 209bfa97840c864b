/*
 * Drives the phone-number login as a chain of EventBus requests and replies. It registers on the
 * bus when constructed and unregisters in onCleared. A captcha reply stores its uuid, which the
 * next login request sends along. A matching login reply then triggers a user-info request, and a
 * matching user-info reply loads the user, sets it as the application's login user and posts the
 * LoginResult. Replies whose uuid does not match the pending request are ignored. Results are
 * published with postValue, which is safe from any thread.
 */
package com.cyrevik.tapwater.manager.ui.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.CaptchaImageEvent;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;
import com.cyrevik.tapwater.manager.ui.InitUserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginByAccountViewModel extends AndroidViewModel {
    private final static String TAG = "tw_LoginByAccountViewModel";
    private MyApplication application;
    private MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    private MutableLiveData<String> captchaImageData = new MutableLiveData<>();
    /**
     * Id of the most recently received captcha; it stays null until a captcha request succeeds.
     */
    private volatile String uuid;
    // 1 while a captcha request is in flight, 0 otherwise
    private volatile int getCaptchaImageStatus = 0;
    /**
     * Request ids returned by EnterpriseService, used to match replies to the request that is
     * still pending.
     */
    private volatile String loginUuid = null;
    private volatile String getUserInfoUuid = null;
    public LoginByAccountViewModel(Application application) {
        super(application);
        this.application = (MyApplication) application;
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

    LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<String> getCaptchaImageData() {
        return captchaImageData;
    }

    /**
     * A call made while a request is still pending returns at once, so several taps produce only
     * one fetch.
     */
    public void getCaptchaImage() {
        if (getCaptchaImageStatus == 1) {
            return;
        }
        getCaptchaImageStatus = 1;
        EnterpriseService.getCaptchaImage();
    }

    @Subscribe
    public void onCaptchaImageEvent(CaptchaImageEvent event) {
        getCaptchaImageStatus = 0;
        if (event.getStatus().isSuccess()) {
            this.uuid = event.getUuid();
            captchaImageData.postValue(event.getImgData());
        }
        else {
            captchaImageData.postValue(null);
        }
    }

    /**
     * InitUserInfoEvent is posted before the request starts. Storing the returned id overwrites
     * any earlier one, so replies to an older login are ignored.
     */
    public void login(String username, String password, String code) {
        EventBus.getDefault().post(new InitUserInfoEvent());
        String uuid = EnterpriseService.login(username, password, code, this.uuid);
        this.loginUuid = uuid;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (this.loginUuid == null || !this.loginUuid.equals(event.getUuid())) {
            return;
        }
        if (event.getStatus().isSuccess()) {
            String uuid = EnterpriseService.getInfo();
            this.getUserInfoUuid = uuid;
            return;
        }
        loginResult.postValue(new LoginResult(event.getStatus().getCode(), event.getStatus().getMsg()));
    }

    @Subscribe
    public void onUserInfoEvent(UserInfoEvent event) {
        if (this.getUserInfoUuid == null || !this.getUserInfoUuid.equals(event.getUuid())) {
            return;
        }
        if (event.getStatus().isSuccess()) {
            SysUser user = SysUserDaoManager.getInstance().getUser(event.getUserId());
            MyApplication.getInstance().setLoginUser(user);
            boolean isInspectorLogined = event.getLoginStatus() != null && event.getLoginStatus() == 0;
            loginResult.postValue(new LoginResult(user, isInspectorLogined));
        }
        else {
            loginResult.postValue(new LoginResult(-1, "用户信息获取失败"));
        }
    }
}

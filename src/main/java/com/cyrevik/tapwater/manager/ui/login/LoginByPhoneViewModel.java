/*
 * Runs the SMS-code and phone login requests through EnterpriseService and turns their EventBus
 * replies into LiveData for the login screen. Each request stores the uuid the service returns,
 * and each subscriber drops events whose uuid does not match the latest request, so replies meant
 * for other callers or earlier requests are ignored. Login takes two steps: a successful
 * LoginEvent starts a user-info request, and only its UserInfoEvent yields a LoginResult; a
 * failure at either step posts status 12. The instance stays registered on EventBus from
 * construction until onCleared.
 */
package com.cyrevik.tapwater.manager.ui.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;
import com.cyrevik.tapwater.manager.ui.InitUserInfoEvent;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginByPhoneViewModel extends AndroidViewModel {
    private MyLogger logger = MyLogger.getInstance();

    private MutableLiveData<OperateStatusVo> operateState = new MutableLiveData();
    private MutableLiveData<LoginResult> loginUserState = new MutableLiveData<>();
    private MyApplication application;

    /**
     * volatile because these are written on the calling thread and read in subscribers that may
     * run on another thread.
     */
    private volatile String loginUuid = null; // 用户登录时的uuid;
    private volatile String getUserInfoUuid = null; // 获取用户信息时的uuid;
    private volatile String getPhoneCodeUuid = null;


    public LoginByPhoneViewModel(Application application) {
        super(application);
        this.application = (MyApplication)application;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<OperateStatusVo> getOperateState() {
        return operateState;
    }

    public MutableLiveData<LoginResult> getLoginUserState() {
        return loginUserState;
    }

    /**
     * 登录
     * @param phoneNumber
     * @param code
     * @param type ，1 注册新用户
     */
    public void login(String phoneNumber, String code, Integer type) {
        EventBus.getDefault().post(new InitUserInfoEvent());
        loginUuid = EnterpriseService.loginByPhone(phoneNumber, code, type);
    }

    // 发出Eventbus post接口请求，EventBus通知到ViewModel的onEvent模块
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        if(loginUuid == null || !loginUuid.equals(loginEvent.getUuid()))
            return;

        if(loginEvent.getStatus().isSuccess()) { // 用户登录成功
            // Success is not reported yet; the screen hears back only after the user info arrives.
            getUserInfoUuid = EnterpriseService.getInfo(); // 获取用户信息
        } else {
            // 登录失败
            String msg = loginEvent.getStatus().getMsg();
            // postValue rather than setValue, since EventBus runs these subscribers on the posting
            // thread, which need not be the main thread.
            operateState.postValue(new OperateStatusVo(12, msg));
        }
    }

    /**
     * 获取手机验证码 phoneNumber
     * @param phoneNumber
     */
    public void getPhoneCode(String phoneNumber) {
        getPhoneCodeUuid = EnterpriseService.getPhoneCode4Login(phoneNumber);
    }

    @Subscribe
    public void onPhoneCodeEvent(PhoneCodeEvent phoneCodeEvent) {
        if(getPhoneCodeUuid == null || !getPhoneCodeUuid.equals(phoneCodeEvent.getUuid()))
            return;

        // Sent to an unregistered number gives 31, sent to a registered one gives 21, and any
        // failure gives 22 with the server message.
        if(!phoneCodeEvent.isExist()) {
            if(phoneCodeEvent.getStatus().isSuccess()) {
                operateState.postValue(new OperateStatusVo(31));
            } else {
                String msg = phoneCodeEvent.getStatus().getMsg();
                operateState.postValue(new OperateStatusVo(22, msg));
            }
        } else {
            if(phoneCodeEvent.getStatus().isSuccess()) {
                operateState.postValue(new OperateStatusVo(21));
            } else {
                String msg = phoneCodeEvent.getStatus().getMsg();
                operateState.postValue(new OperateStatusVo(22, msg));
            }
        }
    }

    // 调用获取用户信息接口后，获取到后台userInfo的回调
    @Subscribe
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        if(getUserInfoUuid == null || !getUserInfoUuid.equals(userInfoEvent.getUuid()))
            return;

        if(userInfoEvent.getStatus().isSuccess()) {
            // Reads the user from the local database by the event's user id and makes it the
            // application's login user before notifying the screen.
            SysUser loginUser = SysUserDaoManager.getInstance().getUser(userInfoEvent.getUserId());
            MyApplication.getInstance().setLoginUser(loginUser);
            // A null login status counts as not first; only 0 means first login, so 1 gives false.
            boolean isFirst = userInfoEvent.getLoginStatus() != null && userInfoEvent.getLoginStatus() == 0;
            loginUserState.postValue(new LoginResult(loginUser, isFirst));
        } else {
            operateState.postValue(new OperateStatusVo(12, userInfoEvent.getStatus().getMsg()));
        }
    }
}

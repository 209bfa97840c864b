/*
 * Connects the registration screen to EnterpriseService through EventBus: the constructor
 * subscribes this instance and onCleared unsubscribes it. The request methods fire service calls,
 * and the matching @Subscribe handlers turn the results into status codes on operateState. A
 * successful registration leads on to a user-info request, and that result, matched by uuid, loads
 * the user and posts it on loginUserState. postValue is used because the handlers may run on the
 * poster's thread.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.service.event.RegisterEvent;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.ui.login.LoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//注册
public class UserRegisterViewModel extends AndroidViewModel {

    private MyLogger logger = MyLogger.getInstance();
    /**
     * postValue keeps only the latest pending value, so two results posted before the main thread
     * runs reach observers as one.
     */
    private MutableLiveData<OperateStatusVo> operateState = new MutableLiveData<OperateStatusVo>();
    private  MutableLiveData<LoginResult> loginUserState = new MutableLiveData<>();
    private MyApplication application;

    /**
     * Holds the uuid of the user-info request started after registration; it is null until one
     * starts, and events with any other uuid are ignored.
     */
    private String getUserInfoUuid;


    public UserRegisterViewModel(Application application) {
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

    public void register(String enterpriseName, String userName, String phoneNumber,
                         String phoneCode) {
        EnterpriseService.resiter(enterpriseName, userName,  phoneNumber,  phoneCode, "");
    }

    public void getPhoneCode(String phoneNumber){
        EnterpriseService.getPhoneCode(phoneNumber);
    }

    @Subscribe
    public void onPhoneCodeEvent(PhoneCodeEvent event){
        if(event.getStatus().isSuccess()) {
            operateState.postValue(new OperateStatusVo(21));
        }else{
            String errMsg = event.getStatus().getMsg();
            operateState.postValue(new OperateStatusVo( 22, errMsg));
        }
    }



    @Subscribe
    public void onRegisterEvent(RegisterEvent event){
        if(event.getStatus().isSuccess()) {
            // Success is not reported yet: it requests user info and waits for the matching
            // UserInfoEvent.
            getUserInfoUuid = EnterpriseService.getInfo();
        }else{
            String errMsg = event.getStatus().getMsg();
            operateState.postValue(new OperateStatusVo( 32, errMsg));
        }
    }

    public void setLoginRecord(Long userId, String userName, String phone) {
        LoginService.setLastLoginRecordState(userId, userName, phone);
    }

    public MutableLiveData<LoginResult> getLoginUserState() {
        return loginUserState;
    }


    @Subscribe
    public void onUserInfoEvent(UserInfoEvent userInfoEvent){
        if(getUserInfoUuid==null || !getUserInfoUuid.equals(userInfoEvent.getUuid())){
            return ;
        }
        if(userInfoEvent.getStatus().isSuccess()) {
            SysUser associateUser = SysUserDaoManager.getInstance().getUser(userInfoEvent.getUserId());
            MyApplication.getInstance().setLoginUser(associateUser);
            // Counts as a new user only when loginStatus is present and equals 0; a null status
            // counts as an existing user.
            boolean isNewUser = userInfoEvent.getLoginStatus()!=null && userInfoEvent.getLoginStatus().intValue()==0;
            loginUserState.postValue(new LoginResult(associateUser, isNewUser));
        }else{
            String errMsg = userInfoEvent.getStatus().getMsg();
            // A user-info failure reuses status 32, so the screen shows it as a registration
            // failure.
            operateState.postValue(new OperateStatusVo( 32, errMsg));
        }
    }

}

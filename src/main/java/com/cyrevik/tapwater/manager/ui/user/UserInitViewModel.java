/*
 * Bridges enterprise setup results from the EventBus to the activity. It subscribes on
 * construction, unsubscribes in onCleared, and turns each EnterpriseSetupEvent into an
 * OperateStatusVo on its LiveData: 51 for success, or 52 with the status message on failure. It
 * also forwards setup maps to EnterpriseService and login records to LoginService.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSetupEvent;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInitViewModel extends AndroidViewModel {

    private MyLogger logger = MyLogger.getInstance();

    private MutableLiveData<OperateStatusVo> operateState;

    private MyApplication application;

    public UserInitViewModel(Application application) {
        super(application);
        this.operateState = new MutableLiveData<>();
        this.application = (MyApplication) application;


        // Registration lasts for the view model's whole life; the matching unregister in onCleared
        // is what releases this instance from the bus.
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

    /**
     * 设置企业开通参数
     */
    public void setup(Map<String, Object> configMap) {
        EnterpriseService.setUp(configMap);
    }

    public void setLoginRecord(Long userId, String userName, String phonenumber) {
        LoginService.setLastLoginRecordState(userId, userName, phonenumber);
    }

    @Subscribe
    public void onRegisterEvent(EnterpriseSetupEvent event) {

        if (event.getStatus().isSuccess()) {
            // postValue is used instead of setValue because a @Subscribe method without a thread
            // mode runs on the posting thread, which need not be the main thread.
            operateState.postValue(new OperateStatusVo(Integer.valueOf(51)));
        } else {
            String error = event.getStatus().getMsg();
            operateState.postValue(new OperateStatusVo(Integer.valueOf(52), error));
        }
    }

}

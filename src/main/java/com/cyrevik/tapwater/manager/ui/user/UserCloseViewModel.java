/*
 * Submits the account close request and turns its reply into a LiveData value for the screen. The
 * view model is registered on the default EventBus from construction until onCleared, so a
 * UserCloseEvent is handled only while it lives. On a successful reply it deletes the stored user
 * and that user's login records, keyed by the logged-in user's id, before publishing the result.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserLoginRecordDaoManager;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.UserCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserCloseViewModel extends AndroidViewModel {
    private MyLogger logger = MyLogger.getInstance();

    private MyApplication application;

    private MutableLiveData<Boolean> closeStatus = new MutableLiveData<>();

    public UserCloseViewModel(Application application) {
        super(application);
        this.application = (MyApplication) application;

        // Registration is paired with unregister in onCleared; without that the bus would keep
        // this view model alive and still deliver events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<Boolean> getCloseStatus() {
        return closeStatus;
    }

    public void close() {
        //提交注销申请
        EnterpriseService.closeUser();
    }

    @Subscribe
    public void onUserCloseEvent(UserCloseEvent event) {
        boolean closeSuccess = event.isCloseSuccess();
        if(closeSuccess) {
            //清理当前用户
            SysUserDaoManager.getInstance().clearUser(MyApplication.getInstance().getLoginUser().getUserId());
            //清理当前用户的登录记录
            SysUserLoginRecordDaoManager.getInstance().clear(MyApplication.getInstance().getLoginUser().getUserId());
        }
        // postValue works from any thread, so the value is set whatever thread the bus delivers
        // the event on.
        closeStatus.postValue(closeSuccess);
    }
}

/*
 * Connects the password screen to EnterpriseService by forwarding code and reset requests. It
 * listens on the default EventBus for their results and turns them into status numbers on a
 * LiveData that the activity observes. It stays registered on the bus from construction until
 * onCleared. Code results are matched to the latest request by the uuid that request returned.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.service.event.ResetPasswordEvent;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserPasswordViewModel extends AndroidViewModel {
    private MyLogger logger = MyLogger.getInstance();

    private MyApplication application;

    /**
     * Carries 21 or 22 for code success or failure and 41 or 42 for reset success or failure, with
     * the error message on failures.
     */
    private MutableLiveData<OperateStatusVo> operateState = new MutableLiveData<>();

    public UserPasswordViewModel(Application application) {
        super(application);

        this.application = (MyApplication) application;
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
     * Each new request overwrites the uuid, so only the result of the most recent code request is
     * reported.
     */
    private volatile String getPhoneCodeUuid = null;
    public void getPhoneCode(String phoneNumber){
        getPhoneCodeUuid = EnterpriseService.getPhoneCodeWithExistPhone(phoneNumber);
    }

    public void resetPassword(String userName, String phoneCode, String newPassword){
        EnterpriseService.resetPassword(userName, phoneCode, newPassword);
    }

    @Subscribe
    public void onPhoneCodeEvent(PhoneCodeEvent phoneCodeEvent){
        // Events with another uuid, or arriving before any request, are ignored. postValue hands
        // values to the main thread, whichever thread the bus delivers on.
        if(getPhoneCodeUuid != null && getPhoneCodeUuid.equals(phoneCodeEvent.getUuid())) {
            if (phoneCodeEvent.getStatus().isSuccess()) {
                operateState.postValue(new OperateStatusVo(21));
            } else {
                String errorMsg = phoneCodeEvent.getStatus().getMsg();
                operateState.postValue(new OperateStatusVo(22, errorMsg));
            }
        }
    }

    @Subscribe
    public void onResetPasswordEvent(ResetPasswordEvent resetPasswordEvent){
        // No uuid is kept for resets, so every ResetPasswordEvent reaching the bus while this
        // model is registered is reported.
        if (resetPasswordEvent.getStatus().isSuccess()) {
            operateState.postValue(new OperateStatusVo(41));
        } else {
            String errorMsg = resetPasswordEvent.getStatus().getMsg();
            operateState.postValue(new OperateStatusVo(42, errorMsg));
        }
    }
}

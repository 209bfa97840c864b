/*
 * Sends member operations for one enterprise (list, add, change roles, edit profile, delete) to
 * MyAppData and relays EnterpriseReaderEvent from EventBus into LiveData. getReaderList stores the
 * enterpriseId that the other operations use, so it must be called first; before that, they pass a
 * null id.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseReaderEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EnterpriseReaderViewModel extends AndroidViewModel {

    private static final String TAG = "tw_EnterpriseReaderViewModel";
    private MutableLiveData<EnterpriseReaderEvent> readerEventMutableLiveData = new MutableLiveData<>();
    private Long enterpriseId;

    public EnterpriseReaderViewModel(Application application) {
        super(application);
        // Registered here and unregistered in onCleared, so events stop reaching the ViewModel
        // once its screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void getReaderList(Long enterpriseId) {
        // The stored id is reused by add, role, profile and delete calls until getReaderList is
        // called with another id.
        this.enterpriseId=enterpriseId;
        MyAppData.getInstance().getEnterpriseReaderList(this.enterpriseId);
    }

    public void addReader(String nickName, String phoneNum, List<String> roleKeys, String remark) {
        MyAppData.getInstance().addEnterpriseReader(enterpriseId, nickName, phoneNum, roleKeys, remark);
    }

    public void updateReaderRole(Long readerId, List<String> roleKeys) {
        MyAppData.getInstance().updateEnterpriseReaderRole(this.enterpriseId, readerId, roleKeys);
    }

    public void updateReaderProfile(Long readerId, String nickName, String phoneNum, boolean isReport, boolean isMaintain) {
        MyAppData.getInstance().updateEnterpriseReaderProfile(this.enterpriseId, readerId, nickName, phoneNum, isReport, isMaintain);
    }

    public void deleteReader(Long readerId) {
        MyAppData.getInstance().deleteEnterpriseReader(this.enterpriseId, readerId);
    }

    public MutableLiveData<EnterpriseReaderEvent> getReaderEvent() {
        return readerEventMutableLiveData;
    }

    @Subscribe
    public void onEnterpriseReaderEvent(EnterpriseReaderEvent event) {
        // postValue lets the bus deliver on any thread; observers run on the main thread, and
        // events posted in quick succession may collapse to the last one.
        readerEventMutableLiveData.postValue(event);
    }
}

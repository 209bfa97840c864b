/*
 * Sends the add-monitor request through MyAppData and turns the MonitorMeterAddEvent that arrives
 * over EventBus into LiveData for the screen. The constructor registers with EventBus and
 * onCleared unregisters, so events are received for the whole life of the ViewModel.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.service.business.event.MonitorMeterAddEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonitorAddViewModel extends AndroidViewModel {

    private static final String TAG = "tw_MonitorMainViewModel";

    //监控节点新增状态
    private MutableLiveData<MonitorMeterAddEvent> addEventState = new MutableLiveData<>();;

    public MonitorAddViewModel(@NonNull Application application) {
        super(application);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        //移除EventBus注册
        EventBus.getDefault().unregister(this);
    }

    /**调用接口**/
    public void addMonitor(Long enterpriseId, Long deviceId, String meterName, String address) {
        // This returns without a result. The outcome comes later as an event handled by onEvent.
        MyAppData.getInstance().addMonitorMeter(enterpriseId, deviceId, meterName, address);
    }

    /**获取MutableLiveData**/
    public MutableLiveData<MonitorMeterAddEvent> getAddEventState(){
        return addEventState;
    }

    /**监听事件**/
    @Subscribe
    public void onEvent(MonitorMeterAddEvent event){
        // A @Subscribe method with the default thread mode runs on the poster's thread, which may
        // not be the main thread. postValue is used because it is safe from any thread.
        addEventState.postValue(event);
    }
}

/*
 * Loads one enterprise's meterReadType config from the local database into enterpriseConfigState
 * and forwards saves to MyAppData. The save result comes back asynchronously as an
 * EnterpriseConfigUpdateEvent on the default EventBus. This object subscribes to the bus for its
 * whole life and relays those events into updateEventState. initConfig must run before update,
 * because update uses the enterprise id that initConfig stores.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppSetting4ConfigReadRecordListTypeViewModel extends AndroidViewModel {

    private MutableLiveData<EnterpriseConfig> enterpriseConfigState = new MutableLiveData<>();
    private MutableLiveData<EnterpriseConfigUpdateEvent> updateEventState = new MutableLiveData<>();
    private Long enterpriseId;

    public AppSetting4ConfigReadRecordListTypeViewModel(@NonNull Application application) {
        super(application);
        // onCleared undoes this registration; without it the bus would keep delivering events to a
        // cleared view model.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void initConfig(Long enterpriseId) {
        this.enterpriseId = enterpriseId;

        List<EnterpriseConfig> enterpriseConfigs = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "meterReadType");
        // With no stored row, a new unsaved config for this enterprise with value "0" is posted,
        // so the screen starts on the first layout.
        if (CollectionUtils.isEmpty(enterpriseConfigs)) {
            EnterpriseConfig enterpriseConfig = new EnterpriseConfig();
            enterpriseConfig.setEnterpriseId(enterpriseId);
            enterpriseConfig.setEnterpriseConfigName("meterReadType");
            enterpriseConfig.setEnterpriseConfigValue(String.valueOf(0));

            enterpriseConfigState.postValue(enterpriseConfig);
        } else {
            // If there are several rows, only the first is used.
            enterpriseConfigState.postValue(enterpriseConfigs.get(0));
        }
    }

    public MutableLiveData<EnterpriseConfig> getEnterpriseConfigState() {
        return enterpriseConfigState;
    }

    public void update(EnterpriseConfig enterpriseConfig) {
        MyAppData.getInstance().updateEnterpriseConfig(this.enterpriseId, Arrays.asList(enterpriseConfig));
    }

    public MutableLiveData<EnterpriseConfigUpdateEvent> getUpdateEventState() {
        return updateEventState;
    }

    /**
     * Receives every EnterpriseConfigUpdateEvent posted on the bus. With the default thread mode
     * this runs on the poster's thread, so postValue is used to hand the event to the main thread.
     */
    @Subscribe
    public void onEnterpriseConfigUpdateEvent(EnterpriseConfigUpdateEvent enterpriseConfigUpdateEvent) {
        updateEventState.postValue(enterpriseConfigUpdateEvent);
    }
}

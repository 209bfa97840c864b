/*
 * Reads and writes the enterprise's spaceManageStatus setting through EnterpriseConfigDaoManager
 * and MyAppData. It exposes the stored flag as LiveData and relays every
 * EnterpriseConfigUpdateEvent from the default EventBus. setData has to run before an update event
 * arrives, because the event handler reads the enterpriseId that setData stores.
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

public class SpaceManageStatusConfigViewModel extends AndroidViewModel {
    private static final String TAG = "tw_SpaceManageStatusConfigViewModel";

    private MutableLiveData<Boolean> spaceManageStatusState;
    private MutableLiveData<EnterpriseConfigUpdateEvent> updateEventState;
    private Long enterpriseId;

    public SpaceManageStatusConfigViewModel(@NonNull Application application) {
        super(application);
        spaceManageStatusState = new MutableLiveData<>();
        updateEventState = new MutableLiveData<>();
        // The registration lasts until onCleared, so events posted while the activity is being
        // recreated still reach updateEventState.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    protected MutableLiveData<Boolean> getSpaceManageStatusState() {
        return spaceManageStatusState;
    }

    protected void setData(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
        Integer status = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId);
        // A missing row counts as off.
        if (status == null) {
            status = 0;
        }
        // Only a stored 1 maps to true; any other value, such as 2, maps to false. postValue
        // allows this to be called from any thread and delivers the value on the main thread.
        spaceManageStatusState.postValue(status == 1 ? true : false);
    }

    public void update(Long enterpriseId, Boolean status) {
        List<EnterpriseConfig> queryEnterpriseConfig = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "spaceManageStatus");
        Long enterpriseConfigId = null;
        // The id of the first existing row is reused so the write targets that row; when no row
        // exists, the id stays null.
        if (CollectionUtils.isNotEmpty(queryEnterpriseConfig)) {
            enterpriseConfigId = queryEnterpriseConfig.get(0).getEnterpriseConfigId();
        }
        EnterpriseConfig enterpriseConfig = new EnterpriseConfig();
        enterpriseConfig.setEnterpriseConfigId(enterpriseConfigId);
        enterpriseConfig.setEnterpriseId(enterpriseId);
        enterpriseConfig.setEnterpriseConfigName("spaceManageStatus");
        enterpriseConfig.setEnterpriseConfigValue(status ? "1" : "0");
        // This only hands the record over; this class learns the outcome through
        // onEnterpriseConfigUpdateEvent, not from a return value.
        MyAppData.getInstance().updateEnterpriseConfig(enterpriseId,
                Arrays.asList(enterpriseConfig));
    }

    public MutableLiveData<EnterpriseConfigUpdateEvent> getUpdateEventState() {
        return updateEventState;
    }

    /**
     * With the default thread mode this runs on the posting thread, which is why postValue is used
     * below. It receives every EnterpriseConfigUpdateEvent that is posted, not only those caused
     * by update.
     */
    @Subscribe
    public void onEnterpriseConfigUpdateEvent(EnterpriseConfigUpdateEvent updateEvent) {
        if (updateEvent == null) {
            return;
        }
        if (updateEvent.isSuccess()) {
            Integer status = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId);
            // After a successful save, a stored value other than 1 (switched off) triggers
            // syncEnterpriseHouseholdData; a null status skips the sync.
            if (status != null && status != 1) {
                MyAppData.getInstance().syncEnterpriseHouseholdData(enterpriseId);
            }
        }
        // The event is forwarded whether or not it succeeded.
        updateEventState.postValue(updateEvent);
    }
    

}

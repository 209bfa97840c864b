/*
 * Loads the category "4" meters of an enterprise's household from the local database into LiveData
 * and keeps that list current by reloading whenever EventBus reports a successful add, a finished
 * operation or a successful update. It also passes live and latest readings into one LiveData and
 * relays daily usage results from a request it starts through MyAppData. The instance registers on
 * the default EventBus when built and unregisters in onCleared. The last enterprise id passed to
 * loadMonitorData is remembered so update events can reload the same list.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDataLastEvent;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDayAmountListEvent;
import com.cyrevik.tapwater.manager.service.business.event.MonitorMeterAddEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorMainViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MonitorMainViewModel";

    /**
     * Holds null until loadMonitorData first runs, so an update event before any load reloads with
     * a null id.
     */
    private Long currentEnterpriseId;
    private MutableLiveData<List<Meter>> monitorDataList = new MutableLiveData<>();
    private MutableLiveData<MeterMonitorData> meterMonitorDataState = new MutableLiveData<>();
    private MutableLiveData<MonitorDayAmountListEvent> monitorDayAmountListEventState = new MutableLiveData<>();

    public MonitorMainViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void loadMonitorData(Long enterpriseId) {
        this.currentEnterpriseId = enterpriseId;

        // A missing enterprise row makes this dereference throw NullPointerException.
        Long householdId = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId).getHouseholdId();
        // Until the enterprise's default household is made there are no monitors (a null id cannot be bound).
        List<Meter> list = householdId == null ? null
                : MeterDaoManager.getInstance().queryMeterListByHouseholdAndCategory(householdId, "4");
        // postValue allows this method to run on any thread, including the posting threads of the
        // subscribers below; a null list makes the screen show its empty state.
        monitorDataList.postValue(list);
    }

    public MutableLiveData<List<Meter>> getMonitorDataList() {
        return monitorDataList;
    }

    public MutableLiveData<MeterMonitorData> getMeterMonitorDataState() {
        return meterMonitorDataState;
    }

    /**
     * MAIN thread mode is required here because setValue may only be called on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterMonitorData(MeterMonitorData meterMonitorData) {
        meterMonitorDataState.setValue(meterMonitorData);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorDataLastEvent(MonitorDataLastEvent monitorDataLastEvent) {
        // Failed or empty results are ignored, so the last reading shown is kept.
        if(monitorDataLastEvent.isSuccess() && monitorDataLastEvent.getDataLast() != null) {
            meterMonitorDataState.setValue(monitorDataLastEvent.getDataLast());
        }
    }

    /**
     * Default thread mode, so the database reload runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(MonitorMeterAddEvent monitorMeterAddEvent) {
        if(monitorMeterAddEvent.isSuccess()) {
            loadMonitorData(monitorMeterAddEvent.getEnterpriseId());
        }
    }

    @Subscribe
    public void onEvent(MeterOperateFinishEvent meterOperateFinishEvent) {
        if(meterOperateFinishEvent.isSuccess()) {
            loadMonitorData(meterOperateFinishEvent.getEnterpriseId());
        }
    }

    /**
     * Reloads the enterprise from the most recent loadMonitorData call rather than an id taken
     * from the event.
     */
    @Subscribe
    public void onMeterOperateEvent(MeterOperateEvent meterOperateEvent) {
        if(meterOperateEvent.isSuccess() && "update".equals(meterOperateEvent.getCmd())) {
            loadMonitorData(currentEnterpriseId);
        }
    }


    /**
     * Only starts the request; the result comes back as a MonitorDayAmountListEvent handled below.
     */
    public void getMonitorDayAmountList(Long enterpriseId, Long meterId) {
        MyAppData.getInstance().getMonitorDayAmountList(enterpriseId, meterId);
    }

    public MutableLiveData<MonitorDayAmountListEvent> getMonitorDayAmountListEventState() {
        return monitorDayAmountListEventState;
    }

    @Subscribe
    public void onMeterOperateEvent(MonitorDayAmountListEvent monitorDayAmountListEvent) {
        // Every result is relayed, failures included, because the activity shows its own failure
        // text.
        monitorDayAmountListEventState.postValue(monitorDayAmountListEvent);
    }
}

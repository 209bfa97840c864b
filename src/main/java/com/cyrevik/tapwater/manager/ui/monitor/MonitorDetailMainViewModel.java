/*
 * Holds the meter record and the latest monitor data list as LiveData for the meter detail screen.
 * Meter lookups go directly to MeterDaoManager. Monitor data requests are handed to MyAppData and
 * answered later by a MonitorDataListEvent on the default EventBus, which this object joins in its
 * constructor and leaves in onCleared.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.data.model.MeterMonitorData;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MonitorDataListEvent;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonitorDetailMainViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MonitorMainViewModel";

    private MutableLiveData<Meter> meterState = new MutableLiveData<>();
    private MutableLiveData<List<MeterMonitorData>> meterMonitorDataListState = new MutableLiveData<>();

    public MonitorDetailMainViewModel(Application application) {
        super(application);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<Meter> getMeterState() {
        return this.meterState;
    }

    /**
     * The query runs on the caller's thread; postValue hands the result to observers later on the
     * main thread.
     */
    public void loadMeterInfo(Long meterId) {
        Meter meterInfo = MeterDaoManager.getInstance().queryMeterById(meterId);
        meterState.postValue(meterInfo);
    }

    public void loadMeterMonitorDataList(Long enterpriseId, Long meterId, long duration) {
        // The start time is now minus the window; for example, 3,600,000 ms gives a time one hour
        // ago, sent as a formatted string.
        Date startDateTime = new Date(System.currentTimeMillis() - duration);
        // Nothing is returned here; the result arrives through onMonitorDataListEvent.
        MyAppData.getInstance().getMonitorDataList(enterpriseId, meterId, DateUtils.formatDateByYyyyMmDdhhmmss(startDateTime));
    }

    public MutableLiveData<List<MeterMonitorData>> getMeterMonitorDataListState() {
        return this.meterMonitorDataListState;
    }

    /**
     * With the default thread mode the handler runs on the posting thread, and postValue lets that
     * be any thread.
     */
    @Subscribe
    public void onMonitorDataListEvent(MonitorDataListEvent event) {
        List<MeterMonitorData> dataList = null;
        // A failed request posts null instead of keeping the old list, so the activity redraws
        // with empty arrays.
        if (event.isSuccess()) {
            dataList = event.getDataList();
        }
        meterMonitorDataListState.postValue(dataList);
    }
}

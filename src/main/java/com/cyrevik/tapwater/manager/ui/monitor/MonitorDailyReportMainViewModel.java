/*
 * Connects the daily report screen to the app data layer through EventBus. Load and create
 * requests go to MyAppData, and replies return as EventBus events that are posted into two
 * LiveData fields the activity observes. The instance registers with EventBus when built and
 * unregisters when cleared.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.service.business.event.MeterRecordDailyCreateEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterRecordDailyReportEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 监控日报
 */
public class MonitorDailyReportMainViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MonitorMainViewModel";
    private MutableLiveData<MeterRecordDailyReportEvent> meterRecordDailyReportState = new MutableLiveData<MeterRecordDailyReportEvent>();

    public MonitorDailyReportMainViewModel(Application application) {
        super(application);
        // Registered for the whole life of the view model, so replies also arrive while no
        // activity is observing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<MeterRecordDailyReportEvent> getMeterRecordDailyReportState() {
        return meterRecordDailyReportState;
    }

     /**
     * 加载抄表日报
     * @param enterpriseId
     * @param meterId
     * @param year
     * @param month
     * @param day
     */
    public void loadDailyReport(Long enterpriseId, Long meterId, Integer year, Integer month, Integer day) {
        // Returns nothing; the result comes back as a MeterRecordDailyReportEvent.
        MyAppData.getInstance().getMeterRecordDailyReport(enterpriseId, meterId, year, month, day);
    }

    @Subscribe
    public void onMeterRecordDailyReportEvent(MeterRecordDailyReportEvent meterRecordDailyReportEvent) {
        // postValue hands the event to the main thread whatever thread EventBus calls this on; if
        // several post before it runs, only the last is delivered.
        meterRecordDailyReportState.postValue(meterRecordDailyReportEvent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 手动触发日报创建
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<MeterRecordDailyCreateEvent> meterRecordDailyCreateEventState = new MutableLiveData<>();

    public MutableLiveData<MeterRecordDailyCreateEvent> getMeterRecordDailyCreateEventState() {
        return meterRecordDailyCreateEventState;
    }

    /**
     * 手动触发创建抄表日报
     * @param enterpriseId
     * @param meterId
     * @param year
     * @param month
     * @param day
     */
    public void createMeterRecordDailyReport(Long enterpriseId, Long meterId, Integer year, Integer month, Integer day) {
        // The outcome comes back as a MeterRecordDailyCreateEvent.
        MyAppData.getInstance().createMeterRecordDailyReport(enterpriseId, meterId, year, month, day);
    }

    @Subscribe
    public void onMeterRecordDailyCreateEvent(MeterRecordDailyCreateEvent meterRecordDailyCreateEvent) {
        // Posted the same way as report events, so the activity receives it on the main thread.
        meterRecordDailyCreateEventState.postValue(meterRecordDailyCreateEvent);
    }
}

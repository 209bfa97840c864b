/*
 * Loads one meter and the device bound to it from the local database into LiveData, and passes
 * edit, device-change and delete requests to MyAppData without returning a result. Outcomes come
 * back over EventBus and are reposted into LiveData for the screen to observe. The instance
 * registers on the default EventBus when built and unregisters in onCleared, so every handler
 * below stays live for the whole life of the view model. All updates use postValue, so any method
 * here may run off the main thread.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.DeviceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonitorEditViewModel extends AndroidViewModel {

    private static final String TAG;

    private MutableLiveData<Device> deviceState = new MutableLiveData<>();
    public MutableLiveData<Meter> meterState = new MutableLiveData<>();
    private MutableLiveData<MeterOperateEvent> meterOperateState = new MutableLiveData<>();
    private MutableLiveData<MeterOperateFinishEvent> meterOperateFinishState = new MutableLiveData<>();

    static {
        TAG = "tw_MonitorMainViewModel";
    }

    public MonitorEditViewModel(Application application) {
        super(application);
        // The bus holds a reference to this object from here on; the matching unregister in
        // onCleared is what lets it be collected.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<Device> getDeviceState() {
        return deviceState;
    }

    public MutableLiveData<Meter> getMeterState() {
        return meterState;
    }

    /**
     * Meter is posted before device; when the meter is missing both states get null, and when only
     * the device is missing the device state gets null, so observers never keep a stale previous
     * record. With postValue, two quick calls may deliver only the last value.
     */
    public void initData(Long monitorId) {
        Meter meter = MeterDaoManager.getInstance().queryMeterById(monitorId);
        if (meter != null) {
            meterState.postValue(meter);
            Device device = DeviceDaoManager.getInstance().queryDeviceById(meter.getDeviceId());
            if (device != null) {
                deviceState.postValue(device);
            } else {
                deviceState.postValue(null);
            }
        } else {
            deviceState.postValue(null);
            meterState.postValue(null);
        }
    }

    /**
     * Only id, name and location are set on the form; any other MeterFormVo fields are left at
     * their defaults.
     */
    public void editMonitor(Long enterpriseId, Long meterId, String meterName, String location) {
        MeterFormVo meterFormVo = new MeterFormVo();
        meterFormVo.setMeterId(meterId);
        meterFormVo.setMeterName(meterName);
        meterFormVo.setLocation(location);

        MyAppData.getInstance().updateMeter(meterFormVo, enterpriseId);
    }

    public void changeDeviceMonitor(Long enterpriseId, Long householdId, Long meterId, Long oldDeviceId, Long newDeviceId) {
        MyAppData.getInstance().monitorChangeDevice(enterpriseId, householdId, meterId, oldDeviceId, newDeviceId);
    }

    public void deleteMonitor(Long enterpriseId, Long householdId, Long meterId, Long deviceId) {
        MyAppData.getInstance().meterDel(enterpriseId, householdId, meterId, deviceId);
    }

    public MutableLiveData<MeterOperateEvent> getMeterOperateState() {
        return meterOperateState;
    }

    /**
     * No threadMode is given, so EventBus uses its default and calls this on the posting thread,
     * which is why postValue is used.
     */
    @Subscribe
    public void onMeterOperateEvent(MeterOperateEvent meterOperateEvent) {
        // Failed events and commands other than "update" are dropped and never reach observers.
        if(meterOperateEvent.isSuccess() && "update".equals(meterOperateEvent.getCmd())) {
            meterOperateState.postValue(meterOperateEvent);
        }
    }

    public MutableLiveData<MeterOperateFinishEvent> getMeterOperateFinishState() {
        return meterOperateFinishState;
    }

    /**
     * Same name as the handler above but EventBus dispatches by parameter type, so this one
     * receives only finish events, and it passes every one through, successful or not.
     */
    @Subscribe
    public void onMeterOperateEvent(MeterOperateFinishEvent meterOperateFinishEvent) {
        meterOperateFinishState.postValue(meterOperateFinishEvent);
    }
}

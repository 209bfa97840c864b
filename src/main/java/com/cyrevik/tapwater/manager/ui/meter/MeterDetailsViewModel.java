/*
 * Backs the meter details screen. init loads the meter, its bound device, its initial read record
 * and a list of its cycle read records into LiveData. The operation methods only forward to
 * MyAppData, taking enterprise and meter ids from the loaded details where none are passed in.
 * Results come back over EventBus: a sync finish, or a successful meter operation, device command
 * or price update, runs init again for the same meter, and most events are also re-posted as
 * LiveData for the UI.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.DeviceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.DeviceCmdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.ui.meter.vo.MeterDetailsVo;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterDetailsViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MeterDetailsViewModel";

    private MutableLiveData<MeterDetailsVo> meterDetailsState = new MutableLiveData<>();
    private MutableLiveData<List<MeterCycleReadRecord>> cycleReadRecordState = new MutableLiveData<>();

    private MyAppData appData = MyAppData.getInstance();

    private MutableLiveData<String> errorState = new MutableLiveData<>();

    private MutableLiveData<MeterOperateFinishEvent> meterOperateFinishEventState = new MutableLiveData<>();
    private MutableLiveData<MeterOperateEvent> meterOperateEventState = new MutableLiveData<>();

    private MutableLiveData<DeviceCmdOperateFinishEvent> deviceCmdOperateFinishEventState = new MutableLiveData<>();
    private MutableLiveData<EnterpriseMeterPriceUpdateFinishEvent> meterPriceUpdateEventState = new MutableLiveData<>();

    public MeterDetailsViewModel(Application application) {
        super(application);

        // Registration lasts until onCleared, so the reload handlers below can fire at any time
        // while the screen's ViewModel exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<MeterDetailsVo> getMeterDetailsState() {
        return meterDetailsState;
    }

    public MutableLiveData<List<MeterCycleReadRecord>> getCycleReadRecordState() {
        return cycleReadRecordState;
    }

    /**
     * change, stop, undo and every reload handler read ids from meterDetailsState, so this must
     * have posted a meter first.
     */
    public void init(Long meterId) {
        // The result is dereferenced at once, so meterId must refer to a stored meter.
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);

        Device device = null;
        if (meter.getDeviceId() != null) {
            device = DeviceDaoManager.getInstance().queryDeviceById(meter.getDeviceId());
        }

        // meterSource stays 1 when the direct lookup finds an init record or when neither lookup
        // finds one, in which case the record is null. It becomes 2 only when the fallback through
        // the change record finds one.
        int meterSource = 1;
        MeterCycleReadRecord cycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().getMeterInitCycleReadRecord(meterId);
        if (cycleReadRecord == null) {
            cycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().getMeterInitCycleReadRecordByChangeRecord(meterId);
            if (cycleReadRecord != null) {
                meterSource = 2;
            }
        }
        MeterDetailsVo meterDetailsVo = new MeterDetailsVo(meter, device, meterSource, cycleReadRecord);
        meterDetailsState.postValue(meterDetailsVo);

        // 读取抄表记录
        List<MeterCycleReadRecord> recordList = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecordByMeter(meterId, 7);
        cycleReadRecordState.postValue(recordList);
    }

    /**
     * deviceId picks the path. With a device, bindMeter receives both readings parsed as
     * BigDecimal, and a non-numeric string throws here before anything is sent. Without a device,
     * meterChange receives the raw strings. The old meter id comes from the loaded details, while
     * the meterId argument is passed on separately.
     */
    public void change(Long deviceId, String endValue, String initValue, String remark, Long meterId) {
        Long enterpriseId = meterDetailsState.getValue().getMeter().getEnterpriseId();
        Long householdId = meterDetailsState.getValue().getMeter().getHouseholdId();
        Long oldMeterId = meterDetailsState.getValue().getMeter().getMeterId();

        if (deviceId != null) {
            appData.bindMeter(enterpriseId, householdId, oldMeterId, new BigDecimal(endValue), deviceId, new BigDecimal(initValue), remark, meterId);
        } else {
            // 更换仪表
            appData.meterChange(enterpriseId, householdId, oldMeterId, endValue, initValue, remark, meterId);
        }
    }

    /**
     * Only the enterprise id comes from the loaded details, and the change id is supplied by the
     * caller.
     */
    public void undoMeterChange(Long changeMeterId) {
        Long enterpriseId = meterDetailsState.getValue().getMeter().getEnterpriseId();

        appData.undoMeterChange(enterpriseId, changeMeterId);
    }

    /**
     * Every id is taken from the arguments, so this works without init having run.
     */
    public void changeMeterPrice(Long enterpriseId, Long meterType, Long priceId) {
        MyAppData.getInstance().changeEnterpriseMeterPrice(enterpriseId, meterType, priceId);
    }

    /**
     * Stops the meter currently shown, using both ids from the loaded details.
     */
    public void stop() {
        Long enterpriseId = meterDetailsState.getValue().getMeter().getEnterpriseId();
        Long meterId = meterDetailsState.getValue().getMeter().getMeterId();

        appData.meterStop(enterpriseId, meterId);
    }

    /**
     * Reads the meter from the DAO instead of the loaded details, so any stored meterId can be
     * deleted, together with its household and device ids.
     */
    public void delMeter(Long meterId) {
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        MyAppData.getInstance().meterDel(meter.getEnterpriseId(), meter.getHouseholdId(), meterId, meter.getDeviceId());
    }

    public MutableLiveData<String> getErrorState() {
        return errorState;
    }

    public MutableLiveData<MeterOperateFinishEvent> getMeterOperateFinishEventState() {
        return meterOperateFinishEventState;
    }

    @Subscribe
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent event) {
        meterOperateFinishEventState.postValue(event);
    }

    /**
     * Reloads after every sync finish, successful or not, using the id of the meter already shown.
     */
    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // 重新加载仪表数据
        init(meterDetailsState.getValue().getMeter().getMeterId());
    }

    public MutableLiveData<MeterOperateEvent> getMeterOperateEventState() {
        return meterOperateEventState;
    }

    @Subscribe
    public void onMeterOperateEvent(MeterOperateEvent event) {
        meterOperateEventState.postValue(event);

        if (event.isSuccess()) {
            // 重新加载仪表数据
            init(meterDetailsState.getValue().getMeter().getMeterId());
        }
    }

    /**
     * Valve commands pass the caller's ids straight through. Their outcome arrives through
     * onDeviceCmdOperateFinishEvent.
     */
    public void valveClose(Long enterpriseId, Long meterId) {
        MyAppData.getInstance().meterValveClose(enterpriseId, meterId);
    }

    public void valveOpen(Long enterpriseId, Long meterId) {
        MyAppData.getInstance().meterValveOpen(enterpriseId, meterId);
    }

    /**
     * The reading goes through as a Double, unlike change, which parses BigDecimal.
     */
    public void editMeterValue(Long enterpriseId, Long meterId, Double meterValue) {
        MyAppData.getInstance().meterEditMeterValue(enterpriseId, meterId, meterValue);
    }

    public void editUploadPeriod(Long enterpriseId, Long meterId, Integer adays, Integer h, Integer m) {
        MyAppData.getInstance().meterEditUploadPeriod(enterpriseId, meterId, adays, h, m);
    }

    public MutableLiveData<DeviceCmdOperateFinishEvent> getDeviceCmdOperateFinishEventState() {
        return deviceCmdOperateFinishEventState;
    }

    /**
     * Only a successful command reloads, so valve state shown afterwards is read back from the
     * database. The event is posted in either case.
     */
    @Subscribe
    public void onDeviceCmdOperateFinishEvent(DeviceCmdOperateFinishEvent event) {
        if (event.isSuccess()) {
            // 重新加载仪表数据（设备的阀门状态）
            init(meterDetailsState.getValue().getMeter().getMeterId());
        }
        deviceCmdOperateFinishEventState.postValue(event);
    }

    public MutableLiveData<EnterpriseMeterPriceUpdateFinishEvent> getMeterPriceUpdateEventState() {
        return meterPriceUpdateEventState;
    }

    @Subscribe
    public void onEnterpriseMeterPriceUpdateFinishEvent(EnterpriseMeterPriceUpdateFinishEvent event) {
        if (event.isSuccess()) {
            // 重新加载仪表数据
            init(meterDetailsState.getValue().getMeter().getMeterId());
        }
        meterPriceUpdateEventState.postValue(event);
    }
}

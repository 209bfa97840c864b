/*
 * Holds the state of a meter calibration screen. init stores the enterprise and meter ids, and
 * initData loads the meter. It then makes sure a calibration record exists and publishes both
 * through LiveData. save copies the readings, photo paths and a computed ratio into that record,
 * marks its sync status, writes it to the local database and republishes it; updateProofreadRecord
 * only re-marks and saves the record. The instance registers with the default EventBus on
 * construction and unregisters in onCleared, and a commit-finished event either reloads the data
 * and posts a success result or posts a failure result. init must run before save or
 * updateProofreadRecord, since both read the record that initData publishes.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.MeterProofreadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.service.business.event.MeterProofreadRecordCommitFinishEvent;
import com.cyrevik.tapwater.manager.ui.MeterService;
import com.cyrevik.tapwater.manager.ui.meter.vo.MeterProofreadRecordSyncResult;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 表校准
 */

public class MeterProofreadViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MeterProofreadViewModel";

    /**
     * Set by init and reused by every later initData call, including the reload triggered by a
     * successful commit event.
     */
    private Long enterpriseId;
    private Long meterId;
    private MutableLiveData<Meter> meterMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<MeterProofreadRecord> meterProofreadRecordMutableLiveData = new MutableLiveData<>();

    /**
     * Receives a success result with a null second argument, or a failure result with an empty
     * string, from the commit-finished handler.
     */
    private MutableLiveData<MeterProofreadRecordSyncResult> syncResultMutableLiveData = new MutableLiveData<>();

    private MyAppData appData;

    public MeterProofreadViewModel(Application application) {
        super(application);

        // Registration here is paired with the unregister in onCleared; the default EventBus keeps
        // a reference to each registered subscriber until it is unregistered.
        appData = MyAppData.getInstance();

        // 事件注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // 事件反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs initData on the caller's thread, so the meter and record queries run on that thread
     * too.
     */
    public void init(Long enterpriseId, Long meterId) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;

        initData();
    }

    /**
     * Makes sure at least one stored record exists for the meter, then publishes the first one the
     * query returns. The queries run on the caller's thread. On the main thread (init from the
     * screen's onCreate) the record is set at once, so a camera result delivered to a screen
     * recreated behind the camera finds it; from a background thread it is posted.
     */
    private void initData() {

        // 查询水表信息
        Meter meter = MeterService.getMeter(meterId);

        // Posted even on the main thread, so observers see the meter on a later main-thread turn,
        // possibly after the record set below.
        meterMutableLiveData.postValue(meter);

        // 根据水表id，查询校准信息列表
        List<MeterProofreadRecord> meterProofreadRecords = MeterProofreadRecordDaoManager.getInstance().queryProofreadRecord(meterId);
        // A new record gets the meter's household id and status 1. Its year is the text before the
        // first '-' of DateUtils.getNowDate(). It is saved before the query below re-reads the
        // list.
        if (CollectionUtils.isEmpty(meterProofreadRecords)) {
            // 表校准列表为空，初始化
            MeterProofreadRecord meterProofreadRecord = new MeterProofreadRecord();
            meterProofreadRecord.setMeterId(meterId);
            meterProofreadRecord.setEnterpriseId(enterpriseId);
            meterProofreadRecord.setHouseholdId(meter.getHouseholdId());
            meterProofreadRecord.setProofreadYear(DateUtils.getNowDate().split("-")[0]);
            meterProofreadRecord.setStatus(1);
            meterProofreadRecord.setCreateTime(DateUtils.getNowUtcTime());
            meterProofreadRecord.setUpdateTime(DateUtils.getNowUtcTime());
            MeterProofreadRecordDaoManager.getInstance().saveOrUpdate(meterProofreadRecord);
        }

        // 查询表校准列表（此部分无需判空，因为在上面已经做初始化）
        MeterProofreadRecord meterProofreadRecord = MeterProofreadRecordDaoManager.getInstance().queryProofreadRecord(meterId).get(0);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            meterProofreadRecordMutableLiveData.setValue(meterProofreadRecord);
        } else {
            meterProofreadRecordMutableLiveData.postValue(meterProofreadRecord);
        }
    }

    public MutableLiveData<Meter> getMeterMutableLiveData() {
        return meterMutableLiveData;
    }

    public MutableLiveData<MeterProofreadRecord> getMeterProofreadRecordMutableLiveData() {
        return meterProofreadRecordMutableLiveData;
    }


    /**
     * The record comes from getValue, which holds only what has already been delivered. A record
     * posted from a background thread arrives later on the main thread, so calling this before
     * initData's record has arrived gives null.
     */
    public void save(double proofreadStart, double proofreadEnd, double proofreadValue,
                     double targetStart, double targetEnd, double targetValue,
                     String proofreadStartPhotoLocalPath, String proofreadEndPhotoLocalPath,
                     String targetStartPhotoLocalPath, String targetEndPhotoLocalPath) {


        // 获取当前表校准对象
        MeterProofreadRecord meterProofreadRecord = meterProofreadRecordMutableLiveData.getValue();

        // 计算漏损率
        double lossRate = (targetEnd - targetStart) / (proofreadEnd - proofreadStart);


        // 数据补充到校准对象中
        meterProofreadRecord.setProofreadStart(proofreadStart);
        meterProofreadRecord.setProofreadEnd(proofreadEnd);
        meterProofreadRecord.setProofreadValue(proofreadValue);
        // Null or empty photo paths are stored as an empty string, so the four path fields are
        // never null after a save.
        meterProofreadRecord.setProofreadStartPhotoLocalPath(StringUtils.isEmpty(proofreadStartPhotoLocalPath) ? "" : proofreadStartPhotoLocalPath);
        meterProofreadRecord.setProofreadEndPhotoLocalPath(StringUtils.isEmpty(proofreadEndPhotoLocalPath) ? "" : proofreadEndPhotoLocalPath);
        meterProofreadRecord.setTargetStart(targetStart);
        meterProofreadRecord.setTargetEnd(targetEnd);
        meterProofreadRecord.setTargetValue(targetValue);
        meterProofreadRecord.setTargetStartPhotoLocalPath(StringUtils.isEmpty(targetStartPhotoLocalPath) ? "" : targetStartPhotoLocalPath);
        meterProofreadRecord.setTargetEndPhotoLocalPath(StringUtils.isEmpty(targetEndPhotoLocalPath) ? "" : targetEndPhotoLocalPath);
        // The ratio is target usage over proofread usage. For example, target 100 to 130 and
        // proofread 200 to 230 give 30 / 30 = 1.0. Equal proofread start and end make the divisor
        // zero, so double division stores Infinity or NaN without throwing.
        meterProofreadRecord.setLossRatio(lossRate);

        // 填入上传状态
        meterProofreadRecord.setSyncStatus(1);
        // The sync status set just above is the same value 1 that updateProofreadRecord sets.
        meterProofreadRecord.setUpdateTime(DateUtils.getNowUtcTime());

        // 保存到本地数据库
        MeterProofreadRecordDaoManager.getInstance().saveOrUpdate(meterProofreadRecord);

        // 更新响应数据MutableLiveData
        meterProofreadRecordMutableLiveData.postValue(meterProofreadRecord);
    }

    /**
     * Re-marks the current record with sync status 1 and a new update time and saves it. The
     * readings are unchanged and, unlike save, the LiveData is not republished.
     */
    public void updateProofreadRecord() {
        MeterProofreadRecord meterProofreadRecord = meterProofreadRecordMutableLiveData.getValue();

        meterProofreadRecord.setSyncStatus(1);
        meterProofreadRecord.setUpdateTime(DateUtils.getNowUtcTime());


        MeterProofreadRecordDaoManager.getInstance().saveOrUpdate(meterProofreadRecord);
    }

    /**
     * 表校准提交完成事件
     */
    @Subscribe
    public void onMeterProofreadRecordCommitFinishEvent(MeterProofreadRecordCommitFinishEvent meterProofreadRecordCommitEvent) {

        // With the default @Subscribe thread mode this runs on the posting thread. A post from a
        // background thread therefore sends initData down its postValue branch for the record.
        if (meterProofreadRecordCommitEvent.isSuccess()) {

            // 重新加载当前页面的数据
            initData();

            // 同步完成，发布同步结果
            syncResultMutableLiveData.postValue(new MeterProofreadRecordSyncResult(true, null));
        } else {
            // 失败
            syncResultMutableLiveData.postValue(new MeterProofreadRecordSyncResult(false, ""));
        }
    }

    public MutableLiveData<MeterProofreadRecordSyncResult> getSyncResultMutableLiveData() {
        return syncResultMutableLiveData;
    }
}

/*
 * Backs a household details screen. It loads the household record, its history bill, its bound
 * meters, its last three cycle bills and, when space management is on, its leased spaces from the
 * local DAO managers into LiveData. It passes stop, restart, delete, settlement, cycle-record and
 * lease commands to MyAppData. Their results come back as EventBus events, which the subscribers
 * turn into LiveData posts and, on success, a fresh reload through init. init must run first,
 * because householdId stays null until then and several subscribers do nothing while it is null.
 * For settlement, the last read records are fetched first so that new readings can link to them.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.event.HouseholdUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdHistoryBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdCommitFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdLastCycleRecordEvent;
import com.cyrevik.tapwater.manager.service.event.SpaceLeaseOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateUtils;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.OperateResult;
import com.cyrevik.tapwater.manager.ui.vo.SpaceSelectEventVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 居民详情
 */
public class HouseholdDetailsViewModel extends AndroidViewModel implements HouseholdConstant {

    private static final String TAG = "tw_HouseholdDetailsViewModel";


    /**
     * Set by selectMeter from the position in the list that loadMeterList fills.
     */
    private Long selectedMeterId;
    /**
     * 居民档案
     */
    private MutableLiveData<Household> householdLiveData = new MutableLiveData<>();

    private MutableLiveData<HouseholdOperateFinishEvent> householdIndexOperateState = new MutableLiveData<>();

    private MutableLiveData<HouseholdHistoryBill> householdHistoryBillLiveData = new MutableLiveData<>();

    private MutableLiveData<List<Space>> spaceListLiveData = new MutableLiveData<>();

    private MutableLiveData<List<Meter>> meterListLiveData = new MutableLiveData<>();

    // 最近的三个居民费用统计表
    private MutableLiveData<List<HouseholdCycleBill>> billListLiveData = new MutableLiveData();

    /**
     * Null until init runs. onHouseholdUpdateEvent, onMeterAddEvent and
     * onSpaceLeaseOperateFinishEvent check it before acting, and settlement4Household and
     * commitAddCycleRecord pass it on instead of their own householdId argument.
     */
    private Long householdId;
    private MyAppData appData = MyAppData.getInstance();

    private MutableLiveData<EnterpriseCycleBill> addEnterpriseCycleBillState = new MutableLiveData<>();

    // 操作结果，如结算、删除等
    public MutableLiveData<OperateResult> operateResultState = new MutableLiveData<>();

    private MutableLiveData<FormValidateVo> formValidateState = new MutableLiveData<>();

    /**
     * 表单提交结果
     */
    private MutableLiveData<FormSubmitResultVo> submitResultState = new MutableLiveData<>();

    /**
     * Keeps the last value that passed validation in updateChangeForm. A rejected input does not
     * overwrite it.
     */
    private String oldMeterValue;
    private String newMeterValue;

    /**
     * Field names that updateChangeForm compares against to decide which value is being edited.
     */
    public static final String fn_newMeterValue = "newMeterValue";
    public static final String fn_oldMeterValue = "oldMeterValue";

    // 绑定的表计列表
    private MutableLiveData<List<Meter>> meterListState = new MutableLiveData<>();

    // 最近的一次表记录
    private MutableLiveData<List<MeterCycleReadRecord>> lastMeterCycleReadRecordState =
            new MutableLiveData<>();

    // 结算时使用的结算日
    private String settlementCycleDate = null;

    /**
     * Forwards every HouseholdCommitFinishEvent unchanged, with no filter by household.
     */
    private MutableLiveData<HouseholdCommitFinishEvent> householdCommitFinishEventMutableLiveData =
            new MutableLiveData<>();

    private MutableLiveData<SpaceLeaseOperateFinishEvent> spaceLeaseOperateFinishEventMutableLiveData =
            new MutableLiveData<>();

    private MutableLiveData<Space> selectSpaceState = new MutableLiveData<>();
    // 开关，用于防止其他界面通过EventBus误触的spaceSelectEvent
    private boolean onSpaceSelectEventFired = false;

    // 是否启用空间管理
    private boolean enableSpaceManage = false;

    public HouseholdDetailsViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    public MutableLiveData<HouseholdOperateFinishEvent> getHouseholdIndexOperateState() {
        return householdIndexOperateState;
    }

    public MutableLiveData<HouseholdHistoryBill> getHouseholdHistoryBillLiveData() {
        return householdHistoryBillLiveData;
    }

    public MutableLiveData<List<HouseholdCycleBill>> getBillListLiveData() {
        return billListLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events for other households are ignored. The record is re-read from the DAO rather than
     * taken from the event, so observers get the stored version.
     */
    @Subscribe
    public void onHouseholdUpdateEvent(HouseholdUpdateEvent event) {
        if (householdId == null) {
            return;
        }

        if (event.getHousehold() == null) {
            return;
        }

        if (!householdId.equals(event.getHousehold().getHouseholdId())) {
            return;
        }

        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);

        if (household != null) {
            householdLiveData.postValue(household);
        }
    }

    /**
     * enableSpaceManage must be set before the delegate runs, because init reads it to decide
     * whether to load spaces.
     */
    public void init(Long householdId, boolean enableSpaceManage) {
        this.enableSpaceManage = enableSpaceManage;
        init(householdId);
    }

    /**
     * Every list is published with postValue, so getValue can still return the old value right
     * after this returns. Events on background threads can call this method again.
     */
    public void init(Long householdId) {
        this.householdId = householdId;
        Household household = HouseholdDaoManager.getInstance().getHousehold(this.householdId);

        householdLiveData.postValue(household);
        HouseholdHistoryBill historyBill = HouseholdHistoryBillDaoManager.getInstance().getHouseholdHistoryBill(this.householdId);
        householdHistoryBillLiveData.postValue(historyBill);

        setMeterList(householdId);

        setBillList(householdId);
        if (enableSpaceManage) {
            setSpaceList(householdId);
        }
    }


    /**
     * Sorts newest cycle date first. For example, bills dated March, January and February come out
     * as March, February, January, so index 0 is the latest.
     */
    private void setBillList(Long householdId) {
        List<HouseholdCycleBill> billList = HouseholdCycleBillDaoManager.getInstance().getLastThreeHouseholdCycleBill(householdId);
        // 倒序 ---->>>
        Collections.sort(billList, new Comparator<HouseholdCycleBill>() {
            @Override
            public int compare(HouseholdCycleBill o1, HouseholdCycleBill o2) {
                Date d1 = o1.getCycleDate();
                Date d2 = o2.getCycleDate();

                if (d1.after(d2)) {
                    return -1;
                } else if (d1.before(d2)) {
                    return 1;
                }

                return 0;
            }
        });
        // 倒序 <<<----
        billListLiveData.postValue(billList);
    }

    public MutableLiveData<Household> getHouseholdLiveData() {
        return householdLiveData;
    }

    /**
     * Needs householdLiveData to hold a household already, because getValue is dereferenced
     * directly.
     */
    public int getHouseholdStatus() {
        return householdLiveData.getValue().getHouseholdStatus();
    }

    /**
     * idx is 1-based against the newest-first list. idx 1 gives the latest bill's date, and idx 3
     * on a two-item list returns null through the size check.
     */
    public String getHouseholdCycleBillCycleDate(int idx) {
        List<HouseholdCycleBill> billList = billListLiveData.getValue();

        if (CollectionUtils.isEmpty(billList)) {
            return null;
        }

        if (idx > billList.size()) {
            return null;
        }

        // idx - 1 converts the 1-based position to a list index.
        return DateUtils.formatDateByYyyyMmDd(billList.get(idx - 1).getCycleDate());
    }

    /**
     * Like stop and restart, this only starts the operation. The outcome arrives later as a
     * HouseholdOperateFinishEvent whose cmd is "del".
     */
    public void delete() {
        appData.delHousehold(householdLiveData.getValue().getEnterpriseId(), householdLiveData.getValue().getHouseholdId());
    }

    public void stop() {
        appData.stopOrRestartHousehold(householdLiveData.getValue().getEnterpriseId(), householdLiveData.getValue().getHouseholdId(), "stop");
    }

    public void restart() {
        appData.stopOrRestartHousehold(householdLiveData.getValue().getEnterpriseId(), householdLiveData.getValue().getHouseholdId(), "restart");
    }

    public MutableLiveData<EnterpriseCycleBill> getAddEnterpriseCycleBillState() {
        return addEnterpriseCycleBillState;
    }


    /**
     * Posts the enterprise's latest cycle bill only when this meter has no read record on that
     * bill's cycle date. It posts null both when no enterprise bill exists and when a record
     * already exists, so observers cannot tell those two cases apart.
     */
    public void addCycleRecord(Long enterpriseId, Long meterId) {
        EnterpriseCycleBill lastCycleBill = EnterpriseCycleBillDaoManager.getInstance().getLast(enterpriseId);

        if (lastCycleBill == null) {
            addEnterpriseCycleBillState.postValue(null);
            return;
        }

        Date emcbCycleDate = lastCycleBill.getCycleDate();
        // The date is formatted as yyyy-MM-dd for the lookup, so any time of day in the bill's
        // cycle date is ignored.
        List<MeterCycleReadRecord> lastCycleRecordList = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecords(meterId,
                DateUtils.formatDateByYyyyMmDd(emcbCycleDate));

        if (CollectionUtils.isEmpty(lastCycleRecordList)) {
            addEnterpriseCycleBillState.postValue(lastCycleBill);
        } else {
            addEnterpriseCycleBillState.postValue(null);
        }
    }

    /**
     * Passes the householdId field set by init along with the date. The meterId argument is not
     * forwarded.
     */
    public void commitAddCycleRecord(Long enterpriseId, Long meterId, Date date) {
        MyAppData.getInstance().addHouseholdCycleRecord(enterpriseId, householdId, date);
    }

    public MutableLiveData<OperateResult> getOperateResultState() {
        return operateResultState;
    }

    /**
     * Routes on cmd. stop and restart become FormSubmitResultVo posts, settlement and del become
     * OperateResult posts, and updateIndex passes the event through. Any other cmd only reaches
     * the reload step below.
     */
    @Subscribe
    public void onHouseholdOperateFinishEvent(HouseholdOperateFinishEvent event) {
        if ("stop".equals(event.getCmd())) {
            if (event.isSuccess()) {
                submitResultState.postValue(new FormSubmitResultVo(
                        "stop",
                        true, ""
                ));
            } else {
                submitResultState.postValue(new FormSubmitResultVo(
                        "stop",
                        false, event.getErrorMsg()
                ));
            }
        } else if ("restart".equals(event.getCmd())) {
            if (event.isSuccess()) {
                submitResultState.postValue(new FormSubmitResultVo(
                        "restart",
                        true, ""
                ));
            } else {
                submitResultState.postValue(new FormSubmitResultVo(
                        "restart",
                        false, event.getErrorMsg()
                ));
            }

        } else if ("settlement".equals(event.getCmd())) {
            OperateResult operateResult = new OperateResult(event.isSuccess(), event.getErrorMsg());
            operateResult.setOperate("settlement");
            if (event.isSuccess()) {
                // Attaches the date that settlement4Household stored, so this event must follow a
                // call to that method from this instance.
                operateResult.setData(settlementCycleDate);
            }
            operateResultState.postValue(operateResult);

        } else if ("del".equals(event.getCmd())) {
            OperateResult operateResult = new OperateResult(event.isSuccess(), event.getErrorMsg());
            operateResult.setOperate("del");
            operateResultState.postValue(operateResult);

        } else if ("updateIndex".equals(event.getCmd())) {
            householdIndexOperateState.postValue(event);
        }

        // Any successful command for the same enterprise reloads everything, even one aimed at a
        // different household of that enterprise.
        if (event.isSuccess()) {
            Household h = householdLiveData.getValue();
            if (h == null) {
                return;
            }

            if (h.getEnterpriseId().equals(event.getEnterpriseId())) {
                init(h.getHouseholdId());
            }
        }
    }

    /**
     * Returns the list that loadMeterList fills, not the one that setMeterList fills.
     */
    public MutableLiveData<List<Meter>> getMeterListState() {
        return meterListLiveData;
    }

    public void loadMeterList() {
        List<Meter> meterList = MeterDaoManager.getInstance().queryMeterListByHousehold(householdId);
        meterListLiveData.postValue(meterList);
    }

    /**
     * Needs idx to be within the list that loadMeterList posted. When that list is null or empty,
     * nothing is selected and only an error is logged.
     */
    public void selectMeter(int idx) {
        if (CollectionUtils.isNotEmpty(meterListLiveData.getValue())) {
            selectedMeterId = meterListLiveData.getValue().get(idx).getMeterId();
        } else {
            Log.e(TAG, "selectMeter:failed,meter list is empty, idx:" + idx);
        }
    }

    public MutableLiveData<FormValidateVo> getFormValidateState() {
        return formValidateState;
    }

    /**
     * A valid form is posted only once both values pass the meter-value check. For example,
     * entering a valid new value while the old value is still unset stores the new value but posts
     * nothing. An invalid entry posts the field-specific error and keeps the previous stored
     * value.
     */
    public void updateChangeForm(String fieldName, String v) {
        if (fn_newMeterValue.equals(fieldName)) {
            if (!FormValidateUtils.isMeterValueNumber(v)) {
                formValidateState.postValue(new FormValidateVo(false, fn_newMeterValue,
                        "新表值格式不正确"));
                return;
            } else {
                newMeterValue = v;
            }
            if (FormValidateUtils.isMeterValueNumber(oldMeterValue)) {
                formValidateState.postValue(new FormValidateVo(true, null, null));
            }
        } else if (fn_oldMeterValue.equals(fieldName)) {
            if (!FormValidateUtils.isMeterValueNumber(v)) {
                formValidateState.postValue(new FormValidateVo(false, fn_oldMeterValue,
                        "旧表值格式不正确"));
                return;
            } else {
                oldMeterValue = v;
            }
            if (FormValidateUtils.isMeterValueNumber(newMeterValue)) {
                formValidateState.postValue(new FormValidateVo(true, null, null));
            }
        }
    }


    public MutableLiveData<FormSubmitResultVo> getSubmitResultState() {
        return submitResultState;
    }

    /**
     * Returns the list that setMeterList fills, which init and the lease handler refresh.
     */
    public MutableLiveData<List<Meter>> getMeterListLiveData() {
        return meterListState;
    }

    /**
     * The second argument of null selects a different DAO overload from the one loadMeterList
     * uses.
     */
    public void setMeterList(Long householdId) {
        List<Meter> meterList = MeterDaoManager.getInstance().queryMeterListByHousehold(householdId, null);
        meterListState.postValue(meterList);
    }

    public MutableLiveData<List<Space>> getSpaceListLiveData() {
        return spaceListLiveData;
    }

    /**
     * Builds the list of spaces the household actively leases, newest lease first. Each space's
     * createTime is overwritten with its lease start, so the sort orders by lease start. For
     * example, leases starting in May and February put the May space first. Spaces the DAO cannot
     * find are dropped. With no active leases, an empty list is posted instead of null.
     */
    public void setSpaceList(Long householdId) {
        List<SpaceLease> leaseList = SpaceLeaseDaoManager.getInstance().getActiveSpaceLeaseListByHouseholdId(householdId);

        if (CollectionUtils.isNotEmpty(leaseList)) {
            // Keyed by space id, so if two leases name the same space, the later lease's start
            // wins.
            Map<Long, SpaceLease> leaseMap = new HashMap<>();

            for (SpaceLease lease : leaseList) {
                leaseMap.put(lease.getSpaceId(), lease);
            }

            List<Space> spaceList = new ArrayList<>();

            for (SpaceLease lease : leaseList) {
                Space space = SpaceDaoManager.getInstance().getSpaceById(lease.getSpaceId());
                if (space != null) {
                    Long spaceId = lease.getSpaceId();

                    if (leaseMap.get(spaceId) != null) {
                        space.setCreateTime(leaseMap.get(spaceId).getLeaseStart());
                    }

                    spaceList.add(space);
                }
            }

            // List.sort exists only from API 24. Older devices use Collections.sort with the same
            // newest-first comparator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spaceList.sort((o1, o2) -> o2.getCreateTime().compareTo(o1.getCreateTime()));
            } else {
                Collections.sort(spaceList, (o1, o2) -> o2.getCreateTime().compareTo(o1.getCreateTime()));
            }

            spaceListLiveData.postValue(spaceList);
        } else {
            spaceListLiveData.postValue(new ArrayList<>());
        }
    }

    /**
     * 当有新的表记住后，重新设置绑定的表计列表
     */
    @Subscribe
    public void onMeterAddEvent(EnterpriseDataSyncFinishEvent event) {
        // A successful enterprise sync after init reloads everything through init, which also
        // refreshes the bound meter list.
        if (event.isSuccess() && householdId != null) {
            init(householdId);
        }
    }

    public MutableLiveData<List<MeterCycleReadRecord>> getLastMeterCycleReadRecordState() {
        return lastMeterCycleReadRecordState;
    }

    /**
     * Only starts a remote request. The records arrive through onHouseholdLastCycleRecordEvent.
     */
    public void getLastMeterCycleReadRecordList(Long householdId) {
        EnterpriseService.getLastRecordList(householdId);
    }

    /**
     * On failure an empty list is posted, so a later settlement finds no previous records and sets
     * no prevRecordId.
     */
    @Subscribe
    public void onHouseholdLastCycleRecordEvent(HouseholdLastCycleRecordEvent event) {
        if (event.getStatus().isSuccess()) {
            lastMeterCycleReadRecordState.postValue(event.getRecordList());
        } else {
            // 发送空消息
            lastMeterCycleReadRecordState.postValue(new ArrayList<>());
        }
    }

    /**
     * 结算处理
     *
     * @param enterpriseId
     * @param householdId
     * @param meterIdRecordValueMap
     */
    public void settlement4Household(Long enterpriseId, Long householdId,
                                     Map<Long, Double> meterIdRecordValueMap) {
        // Stored before the work starts so that the settlement finish event can report the same
        // date.
        settlementCycleDate = DateUtils.getNowDate();
        // Reads the last records that getLastMeterCycleReadRecordList delivered. A null value is
        // treated as no records.
        List<MeterCycleReadRecord> mcrrList = lastMeterCycleReadRecordState.getValue();
        if (mcrrList == null) {
            mcrrList = new ArrayList<>();
        }

        Map<Long, MeterCycleReadRecord> meterIdRecordMap = null;
        // On API 24+, Collectors.toMap throws IllegalStateException if two records share a meter
        // id. The loop used on older devices keeps the last one instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            meterIdRecordMap = mcrrList.stream().collect(Collectors.toMap(
                    MeterCycleReadRecord::getMeterId,
                    mcrr -> mcrr
            ));
        } else {
            meterIdRecordMap = new HashMap<>();
            for (MeterCycleReadRecord mcrr : mcrrList) {
                meterIdRecordMap.put(mcrr.getMeterId(), mcrr);
            }
        }

        Set<Map.Entry<Long, Double>> entries = meterIdRecordValueMap.entrySet();
        List<MeterCycleReadRecord> recordList = new ArrayList<>();

        // Builds one new record for each entered reading. When a previous record exists for that
        // meter, its id goes into prevRecordId. For example, if meter 7 has last record 42, the
        // new reading for meter 7 gets prevRecordId 42, while a meter with no previous record
        // leaves it unset.
        for (Map.Entry<Long, Double> entry : entries) {
            Long meterId = entry.getKey();
            Double meterValue = entry.getValue();

            MeterCycleReadRecord record = new MeterCycleReadRecord();
            record.setMeterId(meterId);
            record.setMeterValue(meterValue);
            MeterCycleReadRecord lastRecord = meterIdRecordMap.get(meterId);
            if (lastRecord != null) {
                record.setPrevRecordId(lastRecord.getMeterRecordId());
            }
            recordList.add(record);
        }

        MyAppData.getInstance().settlement4Household(enterpriseId, this.householdId, settlementCycleDate,
                recordList);
    }

    public MutableLiveData<HouseholdCommitFinishEvent> getHouseholdCommitFinishEventMutableLiveData() {
        return householdCommitFinishEventMutableLiveData;
    }

    @Subscribe
    public void onHouseholdCommitFinishEvent(HouseholdCommitFinishEvent event) {
        this.householdCommitFinishEventMutableLiveData.postValue(event);
    }

    public void spaceLease(Long enterpriseId, Long householdId, Long spaceId) {
        MyAppData.getInstance().spaceLeaseForce(enterpriseId, householdId, spaceId);
    }

    public void spaceLeaseTerminate(Long enterpriseId, Long householdId, Long spaceId) {
        MyAppData.getInstance().spaceLeaseTerminate(enterpriseId, householdId, spaceId);
    }

    public MutableLiveData<SpaceLeaseOperateFinishEvent> getSpaceLeaseOperateFinishEventMutableLiveData() {
        return spaceLeaseOperateFinishEventMutableLiveData;
    }

    /**
     * Refreshes on any successful lease event, whichever household it concerns. It then posts a
     * HouseholdUpdateEvent for the event's household, and onHouseholdUpdateEvent reloads this
     * household only if the ids match.
     */
    @Subscribe
    public void onSpaceLeaseOperateFinishEvent(SpaceLeaseOperateFinishEvent event) {
        spaceLeaseOperateFinishEventMutableLiveData.postValue(event);
        if (event.isSuccess()) {
            // 重新设置空间列表
            // This household's own lists: a lease of another household can take a space from it.
            if (householdId != null) {
                if (enableSpaceManage) {
                    setSpaceList(householdId);
                }
                setMeterList(householdId);
            }
            Household h = HouseholdDaoManager.getInstance().getHousehold(event.getHouseholdId());
            EventBus.getDefault().post(new HouseholdUpdateEvent(h));
        }
    }

    public MutableLiveData<Space> getSelectSpaceState() {
        return selectSpaceState;
    }

    /**
     * Must be set to true just before opening the space picker. onSpaceSelectEvent resets it, so
     * each arming accepts one selection.
     */
    public void setOnSpaceSelectEventFired(boolean onSpaceSelectEventFired) {
        this.onSpaceSelectEventFired = onSpaceSelectEventFired;
    }

    /**
     * Runs on the main thread. Only the first selected space id is used. An empty or missing
     * selection posts null so observers can clear their state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpaceSelectEvent(SpaceSelectEventVo spaceSelectEventVo) {
        if (!onSpaceSelectEventFired) {
            return;
        }
        onSpaceSelectEventFired = false;

        if (spaceSelectEventVo != null) {
            if (spaceSelectEventVo.getSpaceIds() != null
                    && spaceSelectEventVo.getSpaceIds().length > 0) {
                Long spaceId = spaceSelectEventVo.getSpaceIds()[0];
                Space space = SpaceDaoManager.getInstance().getSpaceById(spaceId);
                selectSpaceState.postValue(space);
                return;
            }
        }

        selectSpaceState.postValue(null);
    }


    /**
     * Filled by loadHouseholdAdditionalFees with the objects from the response's data array.
     */
    private MutableLiveData<List<JSONObject>> additionalFeeListState = new MutableLiveData<>();

    public void loadHouseholdAdditionalFees(Long householdId) {
        // Every outcome posts a value: the fee objects on success, or an empty list when the
        // status fails, the body or data array is missing, or the request fails. Observers
        // therefore always get a value. Returning true in each branch reports the response as
        // handled.
        EnterpriseService.getHouseholdAdditionalFeeList(householdId, new ResponseCallback() {
            @Override
            public boolean dealWithResponseWithFinishStatus(ResponseStatus status,
                                                            JSONObject responseBodyObj) {
                if (status.isSuccess() && responseBodyObj != null) {
                    JSONArray ja = responseBodyObj.getJSONArray("data");
                    if (ja != null) {
                        List<JSONObject> result = new ArrayList<>();
                        for (int i=0;i<ja.size();i++) {
                            result.add(ja.getJSONObject(i));
                        }

                        additionalFeeListState.postValue(result);
                        return true;
                    }
                }

                additionalFeeListState.postValue(new ArrayList<>());
                return true;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                additionalFeeListState.postValue(new ArrayList<>());
            }
        });
    }

    public MutableLiveData<List<JSONObject>> getAdditionalFeeListState() {
        return additionalFeeListState;
    }
}

/*
 * Backs one fragment of the cycle reading screen for a single meter type. Each query reads
 * enterprise, cycle date, search text, show model and sort type from the shared activity view
 * model at call time, so filter changes there apply to the next load. Counts, totals and pages are
 * published through MutableLiveData with postValue, so the loaders can run off the main thread.
 * update saves a user's reading, adjusts the completed and waiting counts on a first commit, and
 * hands a copy of the record to MyAppData on a background executor. The instance registers with
 * EventBus when built and unregisters in onCleared.
 */
package com.cyrevik.tapwater.manager.ui.read;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.MeterCycleReadService;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveLogger;
import com.cyrevik.tapwater.manager.ui.read.vo.MeterCycleReadRecordCountVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MultipleMeterReadFragmentViewModel extends ViewModel {
    private final static String TAG = "tw_MeterCycleReadMainViewModel";

    private static final MyLogger logger = MyLogger.getInstance();

    /**
     * Read once in the constructor from the enterprise's config and never refreshed.
     */
    private final 	        int businessType;

    /**
     * Fixed for the instance; every count and page query filters on it, and it keys the month
     * minimum lookup.
     */
    private final Integer   meterType;
    // 已完成 未完成 统计状态
    private MutableLiveData<MeterCycleReadRecordCountVo> meterCycleReadRecordCountState = new MutableLiveData<>();
    // 是否启动区域管理
    private   boolean   					enableSpaceManage = false;
    // 默认区域ID
    private   Long 							enterpriseDefaultHouseholdId = 0L;



    // activity view model
    private MultipleMeterReadActivityViewModel activityViewModel;

    /**
     * Taken once at construction; update uses it inside the background task to send the committed
     * record.
     */
    private MyAppData               appData = MyAppData.getInstance();

    // 用水记录总数
    private MutableLiveData<Integer> cycleReadRecordTotalState = new MutableLiveData<>();

    private MutableLiveData<PageListVo<MeterCycleReadRecord>> pageListState = new MutableLiveData<>();

    /**
     * Receives 1 only after a successful sync event with trigger type 21.
     */
    private MutableLiveData<Integer> meterCycleRecordUpdateState = new MutableLiveData<>();

    /**
     * Reads the enterprise id from the activity view model, so that view model must be configured
     * before this is built. enterpriseDefaultHouseholdId stays 0 when there is no default
     * household. The EventBus registration made here is what lets onEnterpriseDataSyncFinishEvent
     * be called.
     */
    public MultipleMeterReadFragmentViewModel(int meterType, MultipleMeterReadActivityViewModel activityViewModel) {
        this.activityViewModel = activityViewModel;
        this.meterType = meterType;
        Long enterpriseId = activityViewModel.getEnterpriseId();
        businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
        //查询enterpriseConfig中是否启用区域管理
        enableSpaceManage = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId) == EnterpriseConfigConstant.config_value_spaceManageStatus_open;

        //取用户默认区域
        Household defaultHousehold = HouseholdDaoManager.getInstance().getDefaultHousehold(enterpriseId);
        if (defaultHousehold != null) {
            enterpriseDefaultHouseholdId = defaultHousehold.getHouseholdId();
        }
        //注册事件接收器
        EventBus.getDefault().register(this);
    }

    //监听数据同步完成事件
    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {

        // Only trigger type 21 with a successful result is passed on; postValue is used because
        // the event may arrive on a background thread.
        if (event.getTriggerType().intValue() == 21) {
            if (event.isSuccess()) {
                meterCycleRecordUpdateState.postValue(1);
            }
        }
    }

    public void update(MeterCycleReadRecord record){
        // A reading saved before and not yet committed (no server) is not counted again.
        MeterCycleReadRecord stored = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(record.getMeterRecordId());
        // Read before the save below, since the save marks the stored row with the same sync
        // status.
        boolean savedBefore = stored != null && stored.getSyncStatus() == 1;
        record.setSyncStatus(1);
        // An empty string is stored when no user is logged in.
        record.setCommitBy(MyApplication.getInstance().getLoginUser()==null?"":MyApplication.getInstance().getLoginUser().getNickName());
        // The flag returned here is passed to resolveFirstCommitTime below, together with the
        // stored first commit time, to choose the record time.
        boolean isFirstSubmit = MeterReadFirstCommitTimeStore.prepareCommitTimeBeforeSave(record, DateUtils.getNowUtcTimeStr());
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(record);
        // deep clone 深克隆
        Long id = record.getId();
        // The fastjson round trip gives an independent copy for the background commit, so the task
        // does not share the object the caller still holds.
        MeterCycleReadRecord commitRecord = JSONObject.parseObject(JSONObject.toJSONString(record), MeterCycleReadRecord.class);
        // recreate id
        commitRecord.setId(id);
        // Read after prepareCommitTimeBeforeSave has run, so it sees any commit time that call
        // set.
        boolean firstCommit = record.getCommitTime() == null && !savedBefore;
        String nowUtcTimeStr = DateUtils.getNowUtcTimeStr();
        // 首次提交时间
        commitRecord.setRecordTime(MeterReadFirstCommitTimeStore.resolveFirstCommitTime(commitRecord,
                MeterReadFirstCommitTimeStore.get(record.getEnterpriseId(), record.getMeterRecordId()),
                nowUtcTimeStr, isFirstSubmit));
        commitRecord.setUpdateTime(nowUtcTimeStr);
        // Only a first commit changes the counts: e.g. complete 10, wait 5 becomes complete 11,
        // wait 4, with total and deleted unchanged. It relies on the count state already holding a
        // value, and it also adds 1 to the finish amount for this type and cycle date.
        if(firstCommit){
            // 更新数量
            MeterCycleReadRecordCountVo value = meterCycleReadRecordCountState.getValue();
            MeterCycleReadRecordCountVo recordCountVo = new MeterCycleReadRecordCountVo();
            recordCountVo.setComplete(value.getComplete()+1L); // +finishAmount
            recordCountVo.setWait(value.getWait()-1L);// -finishAmount
            recordCountVo.setTotal(value.getTotal());
            recordCountVo.setDel(value.getDel());
            meterCycleReadRecordCountState.postValue(recordCountVo);
            // 业务表增加完成数量
            MeterCycleDateDaoManager.getInstance().updateFinishAmount(activityViewModel.getEnterpriseId(),this.meterType,activityViewModel.getCycleReadDate(),1);

        }
        MeterReadSaveLogger.logSave("MultipleMeterReadFragmentViewModel", record, firstCommit);
        // The network or storage commit runs on the executor, so update returns once the local
        // save and count changes are done.
        ExecutorUtils.exec(new Runnable() {
            @Override
            public void run() {
                appData.commitMeterCycleData(commitRecord);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the registration in the constructor, so the bus no longer delivers events to
        // this cleared instance.
        EventBus.getDefault().unregister(this);
    }

    public MultipleMeterReadActivityViewModel getActivityViewModel() {
        return activityViewModel;
    }

    public void setActivityViewModel(MultipleMeterReadActivityViewModel activityViewModel) {
        this.activityViewModel = activityViewModel;
    }

    public Long getEnterpriseId() {
        return activityViewModel.getEnterpriseId();
    }

    public int getBusinessType() {
        return businessType;
    }

    public double getMonthMinAmount() {
        return activityViewModel.getMonthMinAmount(meterType);
    }

    public boolean isEnableSpaceManage() {
        return enableSpaceManage;
    }

    public Long getEnterpriseDefaultHouseholdId() {
        return enterpriseDefaultHouseholdId;
    }

    public int getShowModel() {
        return activityViewModel.getShowModel();
    }

    public Integer getSortType() {
        return activityViewModel.getSortType();
    }

    public MutableLiveData<Integer> getCycleReadRecordTotalState() {
        return cycleReadRecordTotalState;
    }

    public void loadCycleReadRecordListTotalState() {
        Long total = MeterCycleReadRecordDaoManager.getInstance().countCycleReadRecord(
            activityViewModel.getEnterpriseId(),
            this.meterType,
            activityViewModel.getCycleReadDate(),
            activityViewModel.getSearchText(),
                activityViewModel.getShowModel()
        );

        // A null count is published as 0.
        cycleReadRecordTotalState.postValue(total==null?0:total.intValue());
    }



    public MutableLiveData<PageListVo<MeterCycleReadRecord>> getPageListState() {
        return pageListState;
    }

    /**
     * The count and the page use the same filters, with sort type added for the page, so the total
     * matches the list being paged; both go out in one posted value.
     */
    public void loadCycleReadRecordList(int pageNum, int pageSize){
        PageListVo<MeterCycleReadRecord> pageListVo = new PageListVo<>();
        Long total = MeterCycleReadRecordDaoManager.getInstance().countCycleReadRecord(
                activityViewModel.getEnterpriseId(),
                this.meterType,
                activityViewModel.getCycleReadDate(),
                activityViewModel.getSearchText(),
                activityViewModel.getShowModel()
        );
        List<MeterCycleReadRecord> list = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecordPageList(
                activityViewModel.getEnterpriseId(),
                this.meterType,
                activityViewModel.getCycleReadDate(),
                activityViewModel.getSearchText(),
                activityViewModel.getShowModel(),
                activityViewModel.getSortType(),
                pageNum,
                pageSize
        );
        pageListVo.setList(list);
        pageListVo.setTotal(total==null?0:total.intValue());
        pageListState.postValue(pageListVo);
    }

    public void setMeterCycleReadRecordCountState() {
        Long noDataSize  = MeterCycleReadService.getNoDataMeterSize( activityViewModel.getEnterpriseId(),this.meterType, activityViewModel.getCycleReadDate(),activityViewModel.getSearchText());
        Long hasDataSize = MeterCycleReadService.getHasDataMeterSize(activityViewModel.getEnterpriseId(),this.meterType,activityViewModel.getCycleReadDate(),activityViewModel.getSearchText());
        Long delSize = MeterCycleReadService.getDelMeterSize(activityViewModel.getEnterpriseId(),this.meterType,activityViewModel.getCycleReadDate(),activityViewModel.getSearchText());

        MeterCycleReadRecordCountVo recordCountVo = new MeterCycleReadRecordCountVo();
        recordCountVo.setComplete(hasDataSize);
        recordCountVo.setWait(noDataSize);
        // Deleted meters are reported on their own and left out of the total; e.g. 7 with data, 3
        // without and 2 deleted give complete 7, wait 3, total 10, del 2. These counts take search
        // text but not show model.
        recordCountVo.setTotal(hasDataSize+noDataSize);
        recordCountVo.setDel(delSize);

        meterCycleReadRecordCountState.postValue(recordCountVo);
    }

    public MutableLiveData<MeterCycleReadRecordCountVo> getMeterCycleReadRecordCountState() {
        return meterCycleReadRecordCountState;
    }

    public MutableLiveData<Integer> getMeterCycleRecordUpdateState() {
        return meterCycleRecordUpdateState;
    }

    /**
     * Forwards to the shared activity setting, so every fragment uses the same field choice.
     */
    public boolean isPrepareMeterReadField(String prepareMeterReadField) {
        return activityViewModel.isPrepareMeterReadField(prepareMeterReadField);
    }
}

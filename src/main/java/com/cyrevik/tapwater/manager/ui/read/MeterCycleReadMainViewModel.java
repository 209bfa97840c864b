/*
 * Holds the state behind the meter reading cycle list: one config object (enterprise, cycle date,
 * meter type, search text, show model, sort type, minimum amount) plus LiveData streams the screen
 * observes for counts, pages, totals and switches. setMeterCycleReadConfigVo must run first, since
 * every query, count and switch reads its filters from that config. Switching meter type or cycle
 * date rewrites the config, recomputes the minimum amount, posts the switch and recounts the
 * completed, waiting and deleted meters. update saves a reading locally, bumps the counts on a
 * first submission, then commits a copy to the server on a background executor. The instance
 * registers with EventBus when built and unregisters when cleared, and a successful sync finish
 * event tells observers to reload records.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.MeterCycleReadService;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MeterCycleReadGlobalConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveLogger;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.ui.read.vo.MeterCycleReadRecordCountVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterCycleReadMainViewModel extends AndroidViewModel {

    private static final String TAG = "tw_MeterCycleReadMainViewModel";
    private static final MyLogger logger = MyLogger.getInstance();

    /**
     * 抄表周期列表统计状态：已完成、待录入、缺失
     */
    private MutableLiveData<MeterCycleReadRecordCountVo> meterCycleReadRecordCountState = new MutableLiveData<>();

    /**
     * APP表册列表配置对象
     */
    private MeterCycleReadGlobalConfigVo meterCycleReadConfigVo = new MeterCycleReadGlobalConfigVo();

    /**
     * 计费类型
     */
    private int businessType = 0;

    //Application对象
    private MyApplication myApplication;

    //App数据
    private MyAppData appData = MyAppData.getInstance();

    //切换抄表日期状态
    private MutableLiveData<EnterpriseCycleBill> switchToCycleReadDateState = new MutableLiveData<>();

    //切换表类型状态
    private MutableLiveData<Integer> switchToMeterTypeState = new MutableLiveData<>();

    //抄表周期列表数据总数状态
    private MutableLiveData<Integer> cycleReadRecordTotalState = new MutableLiveData<>();

    //抄表周期列表分页数据状态
    private MutableLiveData<PageListVo<MeterCycleReadRecord>> pageListState = new MutableLiveData<>();

    //定位服务定位请求队列
    private Queue<Long> locationRequestQueue = new ConcurrentLinkedQueue<>();

    //定位服务定位请求时间记录
    private Map<Long, Long> locationRequestTimeMap = new ConcurrentHashMap<>();

    //定位服务定位请求时间戳记录
    private Map<Long, Long> locationRequestTimeHistoryMap = new ConcurrentHashMap<>();

    /**
     * 监听表抄表记录更新事件
     */
    private MutableLiveData<Integer> meterCycleRecordUpdateState = new MutableLiveData<>();

    /**
     * The cast requires the application to be a MyApplication, or construction throws
     * ClassCastException. Registering here is paired with unregistering in onCleared; without that
     * pairing EventBus would keep a reference to a cleared instance and keep calling its
     * subscribers.
     */
    public MeterCycleReadMainViewModel(Application application) {
        super(application);
        myApplication = (MyApplication) application;

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // 取消订阅者
        EventBus.getDefault().unregister(this);
    }

    public MeterCycleReadGlobalConfigVo getMeterCycleReadConfigVo() {
        return this.meterCycleReadConfigVo;
    }

    public int getBusinessType() {
        return this.businessType;
    }

    /**
     * Builds the list config for one enterprise and cycle, then derives the minimum amount and the
     * counts from it, so this must run before any method that reads the config.
     */
    public void setMeterCycleReadConfigVo(Long enterpriseId, String cycleReadDate, String cycleDisplayName, Integer meterType, List<Integer> meterTypeList, String searchText, Integer showModelParam) {
        //计费类型
        this.businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);

        String sortTypeConfigValue = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "meterCycleReadListSortType");
        // A missing sort setting means sort type 0, and a stored value that is not an integer
        // makes Integer.valueOf throw NumberFormatException.
        Integer sortType = sortTypeConfigValue != null ? Integer.valueOf(sortTypeConfigValue) : 0;

        // A null parameter and an explicit -1 both mean "use the stored setting". For example,
        // null with no stored value gives 0, and null with a stored "2" gives 2.
        Integer showModel = showModelParam != null ? showModelParam : -1;
        if (showModel == -1) {
            String showModelConfigValue = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, "meterCycleReadListShowModel");
            showModel = StringUtils.isEmpty(showModelConfigValue) ? 0 : Integer.valueOf(showModelConfigValue);
        }

        //显示模式3按0处理
        if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) showModel = 0;

        //赋值给配置对象
        Integer _showModel = showModel;
        // The minimum amount starts at 0.0 here and is replaced by setMeterReadConfig on the next
        // step, which reads the enterprise id and cycle date just stored.
        meterCycleReadConfigVo.init(enterpriseId, cycleReadDate, cycleDisplayName, meterType, meterTypeList, searchText, _showModel, sortType, 0.0);

        //参数设置计费规则最低消费参数等
        setMeterReadConfig(meterType);

        // Counts run last because they query with the filters set above.
        setMeterCycleReadRecordCountState();
    }

    //显示数据模式
    public Integer getShowDataModel() {
        return meterCycleReadConfigVo.getShowModel();
    }

    /**
     * Persisting the mode means a later setMeterCycleReadConfigVo called with a null mode restores
     * it. Unlike setSortType, the MyAppData cache is not updated.
     */
    public void setShowDataModel(Integer showModel) {
        meterCycleReadConfigVo.setShowModel(showModel);

        //将最新的配置保存到本地
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(meterCycleReadConfigVo.getEnterpriseId(),
                "meterCycleReadListShowModel", String.valueOf(showModel));
    }

    public String getCycleDate() {
        return meterCycleReadConfigVo.getCycleReadDate();
    }

    public void setSearchText(String searchText) {
        meterCycleReadConfigVo.setSearchText(searchText);
    }

    /**
     * Any non-zero amount turns the minimum on, so 0.0 gives false, while 15.5 and negative values
     * give true. Callers changing the meter type or the date must call this afterwards so the
     * amount matches the new filters.
     */
    public void setMeterReadConfig(Integer meterType) {
        //计费计费规则最低消费等参数设置
        double monthMinAmount = MeterCycleReadUtil.getMonthMinAmount(meterCycleReadConfigVo.getEnterpriseId(),
                meterType, meterCycleReadConfigVo.getCycleReadDate());
        meterCycleReadConfigVo.setMonthMinAmount(monthMinAmount);
        if (meterCycleReadConfigVo.getMonthMinAmount() == 0) {
            meterCycleReadConfigVo.setUseMinAmount(false);
        } else {
            meterCycleReadConfigVo.setUseMinAmount(true);
        }
    }

    public Integer getSortType() {
        return meterCycleReadConfigVo.getSortType();
    }

    /**
     * The value is written both to the local config table and to the MyAppData cache.
     * reloadSortTypeFromLocal reads back only the table.
     */
    public void setSortType(Integer sortType) {
        meterCycleReadConfigVo.setSortType(sortType);

        //将最新的配置保存到本地
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(meterCycleReadConfigVo.getEnterpriseId(),
                "meterCycleReadListSortType", String.valueOf(sortType));

        //更新排序类型的配置
        MyAppData.getInstance().updateEnterpriseConfig(meterCycleReadConfigVo.getEnterpriseId(),
                "meterCycleReadListSortType", String.valueOf(sortType));
    }

    public void reloadSortTypeFromLocal() {
        String sortTypeConfigValue = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(meterCycleReadConfigVo.getEnterpriseId(), "meterCycleReadListSortType");
        Integer sortType = sortTypeConfigValue != null ? Integer.valueOf(sortTypeConfigValue) : 0;
        meterCycleReadConfigVo.setSortType(sortType);
    }

    public boolean getUseMinAmount() {
        return meterCycleReadConfigVo.isUseMinAmount();
    }

    public void setUseMinAmount(boolean useMinAmount) {
        meterCycleReadConfigVo.setUseMinAmount(useMinAmount);
    }

    public double getMonthMinAmount() {
        return meterCycleReadConfigVo.getMonthMinAmount();
    }

    /**
     * 切换表类型
     *
     * @param meterType
     */
    public void switchMeterType(Integer meterType) {
        // The ints are compared, not the Integer objects, so equal values above the Integer cache
        // range still match. A null argument fails on unboxing. When the type is unchanged,
        // nothing is posted or recounted.
        if (meterCycleReadConfigVo.getMeterType().intValue() == meterType.intValue()) return;

        meterCycleReadConfigVo.setMeterType(meterType);

        //参数设置计费规则最低消费参数等
        setMeterReadConfig(meterType);

        // postValue can be called off the main thread, and observers receive the value later on
        // the main thread.
        switchToMeterTypeState.postValue(meterType);

        setMeterCycleReadRecordCountState();
    }

    /**
     * Saves a user's reading locally as unsynced, updates the on-screen and stored finish counts
     * only for a first submission, and then sends a detached copy to the server.
     */
    public void update(MeterCycleReadRecord cycleReadRecord) {
        // A reading saved before and not yet committed (no server) is not counted again.
        MeterCycleReadRecord stored = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(cycleReadRecord.getMeterRecordId());
        // Only this method sets sync status 1 before saving, so a stored record already at 1
        // counts as an earlier, uncommitted save and must not be counted again.
        boolean savedBefore = stored != null && stored.getSyncStatus() == 1;
        //记录状态设置为：未同步
        cycleReadRecord.setSyncStatus(1);

        //记录抄表员
        cycleReadRecord.setCommitBy(MyApplication.getInstance().getLoginUser() == null ? "" : MyApplication.getInstance().getLoginUser().getNickName());

        // The returned flag records the commit-time state before the save, and it is passed later
        // to resolveFirstCommitTime.
        final boolean hasCommitTimeBeforeSave = MeterReadFirstCommitTimeStore.prepareCommitTimeBeforeSave(
                cycleReadRecord,
                DateUtils.getNowUtcTimeStr());

        //更新抄表数据
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(cycleReadRecord);

        Long cycleReadRecordId = cycleReadRecord.getId();
        // The JSON round trip gives the background task its own object, so later changes to the
        // caller's record cannot reach the commit. The id is set explicitly so the copy refers to
        // the same record.
        MeterCycleReadRecord commitMeterCycleReadRecord = JSONObject.parseObject(JSONObject.toJSONString(cycleReadRecord), MeterCycleReadRecord.class);
        commitMeterCycleReadRecord.setId(cycleReadRecordId);

        // This is read after prepareCommitTimeBeforeSave and the save, so it sees whatever commit
        // time they leave on the record. A null commit time counts as a first submission and bumps
        // the counters below, unless the reading was saved before.
        boolean addCompletedCount = cycleReadRecord.getCommitTime() == null && !savedBefore;
        // The commit copy's update time is always this moment. Its record time is whatever
        // resolveFirstCommitTime picks from the stored first commit time, this moment and the
        // pre-save flag.
        String currentCommitTime = DateUtils.getNowUtcTimeStr();
        commitMeterCycleReadRecord.setRecordTime(
                MeterReadFirstCommitTimeStore.resolveFirstCommitTime(
                        commitMeterCycleReadRecord,
                        MeterReadFirstCommitTimeStore.get(cycleReadRecord.getEnterpriseId(), cycleReadRecord.getMeterRecordId()),
                        currentCommitTime,
                        hasCommitTimeBeforeSave));
        commitMeterCycleReadRecord.setUpdateTime(currentCommitTime);

        //如果是首次抄表提交，则更新"已完成"数量，"待录入"数量，统计数量
        if (addCompletedCount) {
            //更新"已完成"数量，"待录入"数量
            MeterCycleReadRecordCountVo originCountVo = meterCycleReadRecordCountState.getValue();
            // A fresh object is posted rather than the observed one being changed. For example,
            // complete 10, wait 5, total 15 becomes 11, 4, 15; the total stays the same because it
            // is complete plus wait.
            MeterCycleReadRecordCountVo newCountVo = new MeterCycleReadRecordCountVo();
            newCountVo.setComplete(originCountVo.getComplete() + 1);
            newCountVo.setWait(originCountVo.getWait() - 1);
            newCountVo.setTotal(originCountVo.getTotal());
            newCountVo.setDel(originCountVo.getDel());
            meterCycleReadRecordCountState.postValue(newCountVo);

            //把完成数通知周期列表更新
            MeterCycleDateDaoManager.getInstance().updateFinishAmount(
                    meterCycleReadConfigVo.getEnterpriseId(),
                    meterCycleReadConfigVo.getMeterType(),
                    meterCycleReadConfigVo.getCycleReadDate(),
                    1);
        }

        MeterReadSaveLogger.logSave("MeterCycleReadMainViewModel", cycleReadRecord, addCompletedCount);

        // The local save and the count updates are done before this point, so the network commit
        // runs off the caller's thread and does not delay them.
        ExecutorUtils.exec(new Runnable() {
            @Override
            public void run() {
                //请求服务器(抄表提交)
                appData.commitMeterCycleData(commitMeterCycleReadRecord);
            }
        });
    }

    public MutableLiveData<EnterpriseCycleBill> getSwitchToCycleReadDateState() {
        return this.switchToCycleReadDateState;
    }

    /**
     * 切换抄表日期
     */
    public void switchCycleReadDate(EnterpriseCycleBill cycleBill) {
        // The comparison uses the formatted date, so picking the bill already shown returns early
        // without posting or recounting.
        if (DateUtils.formatDateByYyyyMmDd(cycleBill.getCycleDate()).equals(meterCycleReadConfigVo.getCycleReadDate()))
            return;

        //更改cycleReadDate值
        meterCycleReadConfigVo.setCycleDisplayName(cycleBill.getCycleDisplayName());
        // The date is stored before setMeterReadConfig because that method reads the minimum
        // amount for the config's date.
        meterCycleReadConfigVo.setCycleReadDate(DateUtils.formatDateByYyyyMmDd(cycleBill.getCycleDate()));

        //参数设置计费规则最低消费参数等
        setMeterReadConfig(meterCycleReadConfigVo.getMeterType());

        switchToCycleReadDateState.postValue(cycleBill);

        setMeterCycleReadRecordCountState();
    }

    public MutableLiveData<Integer> getSwitchToMeterTypeState() {
        return this.switchToMeterTypeState;
    }

    public MutableLiveData<Integer> getCycleReadRecordTotalState() {
        return this.cycleReadRecordTotalState;
    }

    /**
     * 统计并更新界面抄表周期列表数量
     */
    public void loadCycleReadRecordListTotalState() {
        //统计抄表周期列表数据总数
        Long totalCount = MeterCycleReadRecordDaoManager.getInstance().countCycleReadRecord(meterCycleReadConfigVo.getEnterpriseId(),
                meterCycleReadConfigVo.getMeterType(), meterCycleReadConfigVo.getCycleReadDate(),
                meterCycleReadConfigVo.getSearchText(), meterCycleReadConfigVo.getShowModel());

        //更新界面
        cycleReadRecordTotalState.postValue(totalCount == null ? 0 : totalCount.intValue());
    }

    public MutableLiveData<PageListVo<MeterCycleReadRecord>> getPageListState() {
        return this.pageListState;
    }

    /**
     * Runs the count and the page query as two separate DAO calls with the same filters; only the
     * page query uses the sort type. pageIndex and pageSize pass through unchanged, so their
     * meaning is set by the DAO.
     */
    public void loadCycleReadRecordList(int pageIndex, int pageSize) {
        PageListVo<MeterCycleReadRecord> listVo = new PageListVo<>();

        //统计抄表周期列表数据总数
        Long totalCount = MeterCycleReadRecordDaoManager.getInstance().countCycleReadRecord(meterCycleReadConfigVo.getEnterpriseId(),
                meterCycleReadConfigVo.getMeterType(), meterCycleReadConfigVo.getCycleReadDate(),
                meterCycleReadConfigVo.getSearchText(), meterCycleReadConfigVo.getShowModel());

        //统计抄表列表数据的分页列表
        List<MeterCycleReadRecord> meterCycleReadRecordList = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecordPageList(meterCycleReadConfigVo.getEnterpriseId(),
                meterCycleReadConfigVo.getMeterType(), meterCycleReadConfigVo.getCycleReadDate(),
                meterCycleReadConfigVo.getSearchText(), meterCycleReadConfigVo.getShowModel(),
                meterCycleReadConfigVo.getSortType(), pageIndex, pageSize);

        listVo.setList(meterCycleReadRecordList);
        listVo.setTotal(totalCount == null ? 0 : totalCount.intValue());
        pageListState.postValue(listVo);
    }

    /**
     * 设置抄表周期列表统计状态：已完成、待录入、缺失
     */
    public void setMeterCycleReadRecordCountState() {
        // These counts ignore the show model, unlike the list queries. The total covers only
        // waiting and completed meters and leaves out deleted ones; for example, 8 complete, 2
        // waiting and 1 deleted posts a total of 10.
        Long wariteCount = MeterCycleReadService.getNoDataMeterSize(meterCycleReadConfigVo.getEnterpriseId(),
                meterCycleReadConfigVo.getMeterType(), meterCycleReadConfigVo.getCycleReadDate(),
                meterCycleReadConfigVo.getSearchText());
        Long completeCount = MeterCycleReadService.getHasDataMeterSize(meterCycleReadConfigVo.getEnterpriseId(),
                meterCycleReadConfigVo.getMeterType(), meterCycleReadConfigVo.getCycleReadDate(),
                meterCycleReadConfigVo.getSearchText());
        Long delCount = MeterCycleReadService.getDelMeterSize(meterCycleReadConfigVo.getEnterpriseId(),
                meterCycleReadConfigVo.getMeterType(), meterCycleReadConfigVo.getCycleReadDate(),
                meterCycleReadConfigVo.getSearchText());

        MeterCycleReadRecordCountVo countVo = new MeterCycleReadRecordCountVo();
        countVo.setComplete(completeCount);
        countVo.setWait(wariteCount);
        countVo.setTotal(completeCount + wariteCount);
        countVo.setDel(delCount);
        meterCycleReadRecordCountState.postValue(countVo);
    }

    public MutableLiveData<MeterCycleReadRecordCountVo> getMeterCycleReadRecordCountState() {
        return meterCycleReadRecordCountState;
    }

    public MutableLiveData<Integer> getMeterCycleRecordUpdateState() {
        return this.meterCycleRecordUpdateState;
    }

    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // Only a successful event with trigger type 21 posts the value 1. Other trigger types and
        // failed syncs are ignored.
        if (event.getTriggerType().intValue() == 21
                && event.isSuccess()) {
            //更新抄表记录
            meterCycleRecordUpdateState.postValue(1);
        }
    }

    @Subscribe
    public void onMeterCycleReadRecordUpdateEvent(MeterCycleReadRecordUpdateEvent event) {
        // A successful update event is only logged here; nothing is posted to observers.
        if (event.isSuccess()) {
            Log.d(TAG, "onMeterCycleReadRecordUpdateEvent: showDataModel=" + meterCycleReadConfigVo.getShowModel());
        }
    }

    /**
     * 设置定位参数
     */
    private void setLocationConfig() {
    }

    /**
     * 初始化定位服务
     */
    public void initLocationService() {
    }

    public void requestLocation(Long meterCycleReadRecordId) {
    }
}

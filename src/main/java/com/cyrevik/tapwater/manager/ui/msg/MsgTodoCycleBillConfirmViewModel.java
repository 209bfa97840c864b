/*
 * Builds a paged list of pending bill-confirmation to-dos for one enterprise and starts confirm
 * and notify actions on those bills. Each to-do is joined with its household cycle bill, its
 * household, and per-meter bill rows that carry the current and previous read records and the
 * meter, plus text summaries of extra fees and the first adjustment. Results are posted through
 * LiveData. A single requestStatus value lets only one confirm or notify run at a time, and the
 * EventBus subscriber methods clear it when the matching outcome event arrives. An enterprise
 * config switch gates both the list and the has-to-do flag.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MsgConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdAdditionalFee;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillConfirmEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillNotifyEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.bill.vo.HouseholdCycleBillConfirmResultVo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoCycleBillConfirmTodoVo;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgTodoCycleBillConfirmViewModel extends AndroidViewModel {

    private static final MyLogger logger = MyLogger.getInstance();
    private static final String TAG = "tw_" + MsgTodoCycleBillConfirmViewModel.class.getSimpleName();
    /**
     * These status codes are also passed as the first argument of
     * HouseholdCycleBillConfirmResultVo, so observers can tell whether a result came from a
     * confirm or a notify.
     */
    private static final int requestStatus_none = 0;
    private static final int requestStatus_confirming = 1;
    private static final int requestStatus_notifing = 2;
    private MutableLiveData<PageListVo<MsgTodoCycleBillConfirmTodoVo>> todoPageListState = new MutableLiveData<>();
    /**
     * Set by confirm and notify and cleared by the subscribers. Under EventBus's default mode the
     * subscribers run on whatever thread posts the event, so volatile makes each write visible
     * across threads.
     */
    private volatile int requestStatus = requestStatus_none;
    private volatile Long confirmHouseholdCycleBillId;
    private volatile Long confirmEnterpriseId;
    private volatile Long confirmHouseholdId;
    /**
     * Of the stored notify ids, notifyEnterpriseId is read back when a successful notify event
     * arrives, to resync that enterprise's bills.
     */
    private volatile Long notifyHouseholdCycleBillId;
    private volatile Long notifyEnterpriseId;
    private volatile Long notifyHouseholdId;
    /**
     * Shared by confirm and notify outcomes; the status code inside each value tells them apart.
     */
    private MutableLiveData<HouseholdCycleBillConfirmResultVo> householdCycleBillConfirmResultState = new MutableLiveData<>();
    private MutableLiveData<Long> lastPayHouseholdCycleBillIdState = new MutableLiveData<>();
    /**
     * Set to true only when the switch is on and the enterprise has at least one bill-confirmation
     * to-do of any status.
     */
    private MutableLiveData<Boolean> enterpriseTodoDataState = new MutableLiveData<>();

    public MsgTodoCycleBillConfirmViewModel(Application application) {
        super(application);
        // 将当前订阅者注册到EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        // Unregistering here is the counterpart of the constructor's register; without it EventBus
        // would keep this ViewModel and keep delivering events after its screen is gone.
        super.onCleared();
        // 将当前订阅者从EventBus中取消注册
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<PageListVo<MsgTodoCycleBillConfirmTodoVo>> getTodoPageListState() {
        return todoPageListState;
    }

    /**
     * Runs every DAO query synchronously and publishes with postValue, so it may be called from a
     * background thread. The page holds to-dos with status 0 for the given page number and size.
     */
    public void loadData(Long enterpriseId, int pageNum, int pageSize) {

        // 判断是否开启了企业配置项 todoStatus4HouseholdCycleBill
        if(!isSwitchEnabled(enterpriseId, "todoStatus4HouseholdCycleBill")) {
            // A disabled switch still posts a page, empty with total 0, so observers replace any
            // earlier list instead of keeping it.
            PageListVo<MsgTodoCycleBillConfirmTodoVo> pageListVo = new PageListVo<>();
            pageListVo.setPageNum(pageNum);
            pageListVo.setPageSize(pageSize);
            pageListVo.setTotal(0);
            pageListVo.setList(new ArrayList<>());
            todoPageListState.postValue(pageListVo);
            return;
        }

        // total counts every matching to-do, while list holds one page only, so total can exceed
        // the list size.
        int total = MsgTodoDaoManager.getInstance().countList(enterpriseId, MsgConstant.todo_type_cycleBillConfirm, 0);
        List<MsgTodo> list = MsgTodoDaoManager.getInstance().queryList(enterpriseId, MsgConstant.todo_type_cycleBillConfirm, 0, pageNum, pageSize);
        List<MsgTodoCycleBillConfirmTodoVo> todoVoList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(list)) {
            // Each to-do's sourceId is treated as a household cycle bill id and is used for both
            // the bill and the meter bill lookups.
            List<Long> householdCycleBillIdList = list.stream()
                    .map(MsgTodo::getSourceId)
                    .collect(Collectors.toList());

            List<HouseholdCycleBill> cycleBillList = HouseholdCycleBillDaoManager.getInstance().getListByIds(householdCycleBillIdList);
            // Passing through a Set removes duplicate household ids before the query, for example
            // when two bills on the page belong to the same household.
            List<Long> householdIdList = cycleBillList.stream()
                    .map(HouseholdCycleBill::getHouseholdId)
                    .collect(Collectors.toSet())
                    .stream()
                    .collect(Collectors.toList());
            // Collectors.toMap throws IllegalStateException on a duplicate key, so each id must
            // appear once in the query result; the same holds for the maps built below.
            Map<Long, Household> householdMap = HouseholdDaoManager.getInstance().getListByIds(householdIdList).stream()
                    .collect(Collectors.toMap(Household::getHouseholdId, item -> item));

            Map<Long, HouseholdCycleBill> cycleBillMap = cycleBillList.stream()
                    .collect(Collectors.toMap(HouseholdCycleBill::getHouseholdCycleBillId, item -> item));

            // Current and previous read record ids go into one list so a single query fetches
            // both. The contains checks keep each id once.
            List<Long> meterIdList = new ArrayList<>();
            List<MeterCycleBill> meterCycleBillList = MeterCycleBillDaoManager.getInstance().getListByHouseholdCycleBillId(householdCycleBillIdList);
            List<Long> meterCycleReadRecordIdList = new ArrayList<>();
            meterCycleBillList.forEach(meterCycleBill -> {
                if(!meterCycleReadRecordIdList.contains(meterCycleBill.getCycleRecordId())) {
                    meterCycleReadRecordIdList.add(meterCycleBill.getCycleRecordId());
                }
                // a meter with no earlier reading (a monitor point has no initial record) has no previous record
                if(meterCycleBill.getLastCycleRecordId() != null && !meterCycleReadRecordIdList.contains(meterCycleBill.getLastCycleRecordId())) {
                    meterCycleReadRecordIdList.add(meterCycleBill.getLastCycleRecordId());
                }
                if(!meterIdList.contains(meterCycleBill.getMeterId())) {
                    meterIdList.add(meterCycleBill.getMeterId());
                }
            });
            Map<Long, MeterCycleReadRecord> meterCycleReadRecordMap = MeterCycleReadRecordDaoManager.getInstance().getListByIds(meterCycleReadRecordIdList).stream()
                    .collect(Collectors.toMap(MeterCycleReadRecord::getMeterRecordId, item -> item));
            Map<Long, Meter> meterMap = MeterDaoManager.getInstance().queryListByIds(meterIdList).stream()
                    .collect(Collectors.toMap(Meter::getMeterId, item -> item));
            // Keyed by household cycle bill id, then by meter type. Each row is Object[4] holding
            // the meter bill, its current read record, its previous read record and its meter; any
            // of the last three is null when not found. Example: two type-1 meter bills and one
            // type-2 meter bill on bill 10 give {10: {1: [r1, r2], 2: [r3]}}.
            Map<Long, Map<Integer, List<Object[]>>> meterCycleBillMap = new HashMap<>();
            meterCycleBillList.forEach(meterCycleBill -> {
                Long householdCycleBillId = meterCycleBill.getHouseholdBillId();
                Integer meterType = meterCycleBill.getMeterType();

                MeterCycleReadRecord cycleRecord = meterCycleReadRecordMap.get(meterCycleBill.getCycleRecordId());
                MeterCycleReadRecord lastCycleRecord = meterCycleReadRecordMap.get(meterCycleBill.getLastCycleRecordId());
                Object[] arr = new Object[4];
                arr[0] = meterCycleBill;
                arr[1] = cycleRecord;
                arr[2] = lastCycleRecord;
                arr[3] = meterMap.get(meterCycleBill.getMeterId());

                Map<Integer, List<Object[]>> rowsByMeterType;
                List<Object[]> meterTypeRows;
                // Newly created inner maps and lists are put back at the end of this step so they
                // are stored; re-putting existing ones changes nothing.
                if(meterCycleBillMap.containsKey(householdCycleBillId)) {
                    rowsByMeterType = meterCycleBillMap.get(householdCycleBillId);
                } else {
                    rowsByMeterType = new HashMap<>();
                }
                if (rowsByMeterType.containsKey(meterType)) {
                    meterTypeRows = rowsByMeterType.get(meterType);
                } else {
                    meterTypeRows = new ArrayList<>();
                }
                meterTypeRows.add(arr);
                rowsByMeterType.put(meterType, meterTypeRows);
                meterCycleBillMap.put(householdCycleBillId, rowsByMeterType);
            });

            // Iterates in to-do order so the page keeps its query order. A to-do whose bill was
            // not found is skipped, so the list can be shorter than the page while total is
            // unchanged.
            list.forEach(msgTodo -> {
                Long householdCycleBillId = msgTodo.getSourceId();
                HouseholdCycleBill cycleBill = cycleBillMap.get(householdCycleBillId);
                if(cycleBill == null) {
                    return;
                }
                // A bill with no meter rows is still listed, with an empty map, and the gap is
                // logged.
                Map<Integer, List<Object[]>> rowsByMeterType = meterCycleBillMap.get(householdCycleBillId);
                if(rowsByMeterType == null) {
                    logger.e("loadData: householdCycleBillId=" + householdCycleBillId + " has no meterCycleBillMap");
                    rowsByMeterType = new HashMap<>();
                }
                MsgTodoCycleBillConfirmTodoVo item = new MsgTodoCycleBillConfirmTodoVo();
                item.setCycleBill(cycleBill);
                // The household is null when the household query did not return it.
                item.setHousehold(householdMap.get(cycleBill.getHouseholdId()));
                item.setMeterCycleBillMap(rowsByMeterType);
                item.setMsgTodo(msgTodo);

                // 收费项目摘要
                List<HouseholdAdditionalFee> feeList = HouseholdAdditionalFeeDaoManager.getInstance()
                        .getByHouseholdCycleBillId(householdCycleBillId);
                if (CollectionUtils.isNotEmpty(feeList)) {
                    // Joins the fees as "name ¥amount" with the amount from
                    // NumberUtils.formatValue, separated by "、". Fees with an empty name are
                    // skipped, and when none has a name the summary stays unset.
                    StringBuilder feeSummary = new StringBuilder();
                    for (HouseholdAdditionalFee f : feeList) {
                        if (StringUtils.isEmpty(f.getFeeName())) {
                            continue;
                        }
                        if (feeSummary.length() > 0) {
                            feeSummary.append("、");
                        }
                        feeSummary.append(f.getFeeName()).append(" ¥").append(NumberUtils.formatValue(f.getCost()));
                    }
                    if (feeSummary.length() > 0) {
                        item.setAdditionalFeesSummary(feeSummary.toString());
                    }
                }

                // 调账明细摘要
                String extraConfig = cycleBill.getExtraConfig();
                // Only the first entry of the "adjustments" array is summarized. adjustmentType 1
                // is labeled 调增 and any other value, including a missing one, is labeled 调减; a
                // non-empty reason is added in full-width parentheses. Example: type 2, amount
                // "10", reason "x" gives 调减 ¥ + formatValue("10") + （x）. Any parse error is only
                // logged, and the item is still added without this summary.
                if (StringUtils.isNotEmpty(extraConfig)) {
                    try {
                        com.alibaba.fastjson.JSONObject extra =
                                com.alibaba.fastjson.JSONObject.parseObject(extraConfig);
                        com.alibaba.fastjson.JSONArray adjustments = extra.getJSONArray("adjustments");
                        if (adjustments != null && !adjustments.isEmpty()) {
                            com.alibaba.fastjson.JSONObject adj = adjustments.getJSONObject(0);
                            Integer adjustmentType = adj.getInteger("adjustmentType");
                            String adjustmentAmount = adj.getString("adjustmentAmount");
                            String reason = adj.getString("reason");
                            String typeLabel = adjustmentType != null && adjustmentType == 1 ? "调增" : "调减";
                            StringBuilder adjSummary = new StringBuilder();
                            adjSummary.append(typeLabel).append(" ¥").append(NumberUtils.formatValue(adjustmentAmount));
                            if (StringUtils.isNotEmpty(reason)) {
                                adjSummary.append("（").append(reason).append("）");
                            }
                            item.setAdjustmentSummary(adjSummary.toString());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "parse adjustment failed: " + e.getMessage());
                    }
                }

                todoVoList.add(item);
            });
        }

        PageListVo<MsgTodoCycleBillConfirmTodoVo> pageListVo = new PageListVo<>();
        pageListVo.setPageNum(pageNum);
        pageListVo.setPageSize(pageSize);
        pageListVo.setTotal(total);
        pageListVo.setList(todoVoList);
        todoPageListState.postValue(pageListVo);
    }

    public MutableLiveData<HouseholdCycleBillConfirmResultVo> getHouseholdCycleBillConfirmResultState() {
        return householdCycleBillConfirmResultState;
    }

    /**
     * 确认账单
     *
     * @param enterpriseId
     * @param householdCycleBillId
     * @param householdId
     * @return
     */
    public boolean confirm(Long enterpriseId, Long householdCycleBillId, Long householdId) {

        // Refuses with false while any confirm or notify is pending. The status is set before the
        // call so that a second tap is rejected. On a normal return it stays confirming until the
        // confirm event arrives; if the call throws, it is reset so the user can retry.
        if (requestStatus != requestStatus_none) {
            return false;
        }

        requestStatus = requestStatus_confirming;
        try {
            confirmEnterpriseId = enterpriseId;
            confirmHouseholdCycleBillId = householdCycleBillId;
            confirmHouseholdId = householdId;

            // The outcome arrives later as a HouseholdCycleBillConfirmEvent, not as this call's
            // return.
            MyAppData.getInstance().confirmHouseholdCycleBill(enterpriseId, householdCycleBillId, householdId);
            return true;
        } catch (Exception e) {
            logger.e("[][confirm][failed,case:" + e.getMessage() + "]");
        }

        requestStatus = requestStatus_none;
        return false;
    }

    /**
     * 账单提醒
     *
     * @param enterpriseId
     * @param householdId
     * @param householdCycleBillId
     * @return
     */
    public boolean notify(Long enterpriseId, Long householdId, Long householdCycleBillId) {

        // Works like confirm with the notifing status. The parameters come as enterpriseId,
        // householdId, householdCycleBillId, which differs from confirm's order and from the order
        // passed to sendNotify.
        if (requestStatus != requestStatus_none) {
            return false;
        }

        requestStatus = requestStatus_notifing;
        try {
            notifyEnterpriseId = enterpriseId;
            notifyHouseholdCycleBillId = householdCycleBillId;
            notifyHouseholdId = householdId;

            EnterpriseService.sendNotify(householdCycleBillId, householdId);
            return true;
        } catch (Exception e) {
            logger.e("[][confirm][failed,case:" + e.getMessage() + "]");
        }

        requestStatus = requestStatus_none;
        return false;
    }

    @Subscribe
    public void onHouseholdCycleBillConfirmEvent(HouseholdCycleBillConfirmEvent event) {
        // Clears only a pending confirm, so a pending notify survives. A result is posted for
        // every confirm event received, including ones this ViewModel did not start.
        if(requestStatus == requestStatus_confirming) {
            requestStatus = requestStatus_none;
        }
        if(event.isSuccess()) {
            // The result carries the ids from the event, not the stored confirm fields.
            householdCycleBillConfirmResultState.postValue(new HouseholdCycleBillConfirmResultVo(requestStatus_confirming, true, event.getHouseholdId(), event.getHouseholdCycleBillId()));
        } else {
            householdCycleBillConfirmResultState.postValue(new HouseholdCycleBillConfirmResultVo(requestStatus_confirming, false, event.getHouseholdId(), event.getHouseholdCycleBillId()));
        }
    }

    @Subscribe
    public void onHouseholdCycleBillNotifyEvent(HouseholdCycleBillNotifyEvent event) {
        // only this screen's own notify: one sent from the bill page it opened leaves its to-do listed
        if(requestStatus != requestStatus_notifing) {
            return;
        }
        // The status is cleared before the outcome is checked, so a failed notify also unlocks new
        // requests.
        requestStatus = requestStatus_none;
        if(event.getStatus().isSuccess()) {
            // The resync uses the enterprise id stored by notify, since only the household and
            // bill ids are read from the event.
            MyAppData.getInstance().syncEnterpriseBill(notifyEnterpriseId, null);
            householdCycleBillConfirmResultState.postValue(new HouseholdCycleBillConfirmResultVo(requestStatus_notifing, true, event.getHouseId(), event.getHouseholdCycleBillId()));
        } else {
            householdCycleBillConfirmResultState.postValue(new HouseholdCycleBillConfirmResultVo(requestStatus_notifing, false, event.getHouseId(), event.getHouseholdCycleBillId()));
        }
    }

    public MutableLiveData<Long> getLastPayHouseholdCycleBillIdState() {return lastPayHouseholdCycleBillIdState;}

    @Subscribe
    public void onHouseholdCycleBillPayEvent(HouseholdCycleBillPayEvent event) {
        // only a payment that went through completes its to-do
        if (event.getStatus() == null || !event.getStatus().isSuccess()) {
            return;
        }
        Long householdCycleBillId = event.getHouseholdCycleBillId();
        // Observers receive the paid bill's id and can act on the matching to-do.
        lastPayHouseholdCycleBillIdState.postValue(householdCycleBillId);
    }

    // 未配置时视为开启，否则仅当配置值为 1 时开启
    private boolean isSwitchEnabled(Long enterpriseId, String configKey) {
        // Integer.parseInt throws NumberFormatException on a non-numeric value. Nothing here
        // catches it, so it reaches loadData or setEnterpriseTodoDataState. Any parsed number
        // other than config_value_switch_on disables the switch.
        String enterpriseConfigValue = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, configKey);
        if(StringUtils.isEmpty(enterpriseConfigValue)) {
            return true;
        }

        if(EnterpriseConfigConstant.config_value_switch_on != Integer.parseInt(enterpriseConfigValue)) {
            return false;
        }

        return true;
    }

    public MutableLiveData<Boolean> getEnterpriseTodoDataState() {return enterpriseTodoDataState;}

    public void setEnterpriseTodoDataState(Long enterpriseId) {
        // When the switch is off, false is posted even if to-dos exist.
        if(!isSwitchEnabled(enterpriseId, "todoStatus4HouseholdCycleBill")) {
            enterpriseTodoDataState.postValue(false);
            return;
        }
        // 判断本企业有没有账单确认待办(不限状态)
        int total = MsgTodoDaoManager.getInstance().countList(enterpriseId, MsgConstant.todo_type_cycleBillConfirm, null);
        enterpriseTodoDataState.postValue(total > 0 ? true: false);
    }

}

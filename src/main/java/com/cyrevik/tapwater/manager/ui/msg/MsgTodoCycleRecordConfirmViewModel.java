package com.cyrevik.tapwater.manager.ui.msg;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MsgConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordConfirmEvent;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoCycleReadRecordConfirmTodoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgTodoCycleRecordConfirmViewModel extends AndroidViewModel {
    private static final MyLogger logger = MyLogger.getInstance();
    private static final String TAG = "tw_" + MsgTodoCycleRecordConfirmViewModel.class.getSimpleName();
    /**
     * Every LiveData here is set with postValue, so the loaders may run off the main thread; if
     * several values are posted before the main thread runs, observers see only the last one.
     */
    private MutableLiveData<PageListVo<MsgTodoCycleReadRecordConfirmTodoVo>> todoPageListState = new MutableLiveData<>();
    private MutableLiveData<Boolean> enterpriseTodoDataState = new MutableLiveData<>();
    private MutableLiveData<MeterCycleReadRecordConfirmEvent> meterCycleReadRecordConfirmEvent = new MutableLiveData<>();

    public MsgTodoCycleRecordConfirmViewModel(@NonNull Application application) {
        super(application);
        // Must be paired with the unregister in onCleared, otherwise the bus keeps this view model
        // reachable after its owner is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<PageListVo<MsgTodoCycleReadRecordConfirmTodoVo>> getTodoPageListState() {
        return todoPageListState;
    }

    public void loadData(Long enterpriseId, int pageNum, int pageSize){
        // 按企业配置开关决定是否处理此类待办
        if (!isSwitchEnabled(enterpriseId, "todoStatus4CycleRecord")){
            // With the switch off, the screen still gets a page object with total 0 and an empty
            // list, so it can show its empty state.
            PageListVo<MsgTodoCycleReadRecordConfirmTodoVo> pageListVo = new PageListVo<>();
            pageListVo.setPageNum(pageNum);
            pageListVo.setPageSize(pageSize);
            pageListVo.setTotal(0);
            pageListVo.setList(new ArrayList<>());
            todoPageListState.postValue(pageListVo);
            return;
        }

        PageListVo<MsgTodoCycleReadRecordConfirmTodoVo> pageListVo;
        List<MsgTodoCycleReadRecordConfirmTodoVo> resultList;
        int total = MsgTodoDaoManager.getInstance().countList(enterpriseId, MsgConstant.todo_type_cycleRecordConfirm, 0);
        List<MsgTodo> list = MsgTodoDaoManager.getInstance().queryList(enterpriseId, MsgConstant.todo_type_cycleRecordConfirm, 0, pageNum, pageSize);
        resultList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            // 查出对应的读表记录
            List<Long> meterRecordIds = list.stream().map(MsgTodo::getSourceId).collect(Collectors.toList());
            List<MeterCycleReadRecord> readRecordList = MeterCycleReadRecordDaoManager.getInstance()
                    .getListByIds(meterRecordIds);
            // Collectors.toMap throws IllegalStateException if two fetched rows share a key; the
            // household and previous-record maps below follow the same rule.
            Map<Long, MeterCycleReadRecord> readRecordMap = readRecordList.stream()
                    .collect(Collectors.toMap(MeterCycleReadRecord::getMeterRecordId, record -> record));
            // Ids pass through a set so each one is queried once; for example, three records from
            // one household yield a single id.
            List<Long> householdIds = readRecordList.stream()
                    .map(MeterCycleReadRecord::getHouseholdId).collect(Collectors.toSet())
                    .stream().collect(Collectors.toList());
            List<Household> householdList = HouseholdDaoManager
                    .getInstance().getListByIds(householdIds);
            Map<Long, Household> householdMap = householdList.stream()
                    .collect(Collectors.toMap(Household::getHouseholdId, household -> household));
            // Records without a previous record are filtered out here, so only real ids reach the
            // query.
            List<Long> prevRecordIds = readRecordList.stream()
                    .map(MeterCycleReadRecord::getPrevRecordId).filter(id -> id != null).collect(Collectors.toSet())
                    .stream().collect(Collectors.toList());
            List<MeterCycleReadRecord> prevRecordList = MeterCycleReadRecordDaoManager.getInstance()
                    .getListByIds(prevRecordIds);
            Map<Long, MeterCycleReadRecord> prevRecordMap = prevRecordList.stream()
                    .collect(Collectors.toMap(MeterCycleReadRecord::getMeterRecordId, record -> record));

            List<Long> meterIds = readRecordList.stream()
                    .map(MeterCycleReadRecord::getMeterId).collect(Collectors.toSet())
                    .stream().collect(Collectors.toList());
            List<Meter> meterList = MeterDaoManager
                    .getInstance().queryListByIds(meterIds);
            Map<Long, Meter> meterMap = meterList.stream()
                    .collect(Collectors.toMap(Meter::getMeterId, meter -> meter));

            list.forEach(todo -> {
                MeterCycleReadRecord record = readRecordMap.get(todo.getSourceId());
                if (record == null){
                    return;
                }

                MeterCycleReadRecord prevRecord = prevRecordMap.get(record.getPrevRecordId());
                Household household = householdMap.get(record.getHouseholdId());

                MsgTodoCycleReadRecordConfirmTodoVo msgTodoCycleReadRecordConfirmTodoVo =
                        new MsgTodoCycleReadRecordConfirmTodoVo();
                msgTodoCycleReadRecordConfirmTodoVo.setCycleReadRecord(record);
                msgTodoCycleReadRecordConfirmTodoVo.setHousehold(household);
                msgTodoCycleReadRecordConfirmTodoVo.setLastCycleReadRecord(prevRecord);
                msgTodoCycleReadRecordConfirmTodoVo.setMsgTodo(todo);

                resultList.add(msgTodoCycleReadRecordConfirmTodoVo);
            });
        }
        pageListVo = new PageListVo<>();
        pageListVo.setPageNum(pageNum);
        pageListVo.setPageSize(pageSize);
        pageListVo.setTotal(total);
        pageListVo.setList(resultList);

        todoPageListState.postValue(pageListVo);
    }

    public MutableLiveData<Boolean> getEnterpriseTodoDataState() {
        return enterpriseTodoDataState;
    }

    /**
     * Posts false when the switch is off, otherwise true only for a count above zero; unlike
     * loadData, it passes null instead of 0 as the third count argument.
     */
    public void setEnterpriseTodoDataState(Long enterpriseId) {
        // 按企业配置开关决定是否处理此类待办
        if (!isSwitchEnabled(enterpriseId, "todoStatus4CycleRecord")){
            enterpriseTodoDataState.postValue(false);
            return;
        }

        int total = MsgTodoDaoManager.getInstance().countList(enterpriseId, MsgConstant.todo_type_cycleRecordConfirm, null);
        enterpriseTodoDataState.postValue(total > 0);
    }

    /**
     * Posts nothing itself; observers of getMeterCycleReadRecordConfirmEvent are updated only
     * through the EventBus handler below.
     */
    public void confirmMeterCycleReadRecord(Long enterpriseId, Long meterRecordId){
        MyAppData.getInstance().confirmMeterCycleReadRecord(enterpriseId, meterRecordId);
    }

    public MutableLiveData<MeterCycleReadRecordConfirmEvent> getMeterCycleReadRecordConfirmEvent() {
        return meterCycleReadRecordConfirmEvent;
    }

    /**
     * With EventBus's default posting mode this runs on the posting thread, so postValue hands the
     * event to the main thread.
     */
    @Subscribe
    public void onMeterCycleReadRecordConfirmEvent(MeterCycleReadRecordConfirmEvent meterCycleReadRecordConfirmEvent){
        this.meterCycleReadRecordConfirmEvent.postValue(meterCycleReadRecordConfirmEvent);
    }

    /**
     * A null or empty value counts as on. Any other value must parse as an int, since
     * Integer.parseInt throws NumberFormatException on text such as "on". Only a value equal to
     * config_value_switch_on enables the switch.
     */
    private boolean isSwitchEnabled(Long enterpriseId, String enterpriseConfigKey){
        // 读取企业配置开关，值为1时开启
        String enterpriseConfigValue = EnterpriseConfigDaoManager.getInstance()
                .getEnterpriseConfigValue(enterpriseId, enterpriseConfigKey);

        if (StringUtils.isEmpty(enterpriseConfigValue)){
            // 没得配置，默认为显示
            return true;
        }
        return EnterpriseConfigConstant.config_value_switch_on == Integer.parseInt(enterpriseConfigValue);
    }
}

/*
 * Builds two badge blocks for a message screen, one for messages and one for to-dos, and publishes
 * each through its own LiveData. For an enterprise, setMessageTabData and setTodoTabData read a
 * per-type on/off switch from the enterprise config. They fetch each type's unread or undone count
 * and its latest record from the local tables, and sum the counts of the items they keep. EventBus
 * callbacks rebuild the blocks when a data sync, a message sync or a meter cycle record update
 * arrives, so the model must stay registered for its whole lifetime. saveSwitch writes a switch
 * locally first and remembers its prior value, so that a failed config update event can restore
 * it.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.service.event.MsgSyncEvent;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MsgTabBlockVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MsgTabItemVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgFragmentViewModel extends AndroidViewModel {
    private static final MyLogger logger = MyLogger.getInstance();

    private static final String TAG = "tw_MsgFragmentViewModel";

    public MsgFragmentViewModel(Application application) {
        super(application);
        // Registering here and unregistering in onCleared keeps the bus from holding on to, and
        // calling into, a cleared model. Every @Subscribe method below depends on this
        // registration.
        EventBus.getDefault().register(this);
        Log.i(TAG, "MsgFragmentViewModel: new viewModel:" + this);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the latest message block. setMessageTabData replaces the whole block on each call
     * instead of editing the one already held.
     */
    private MutableLiveData<MsgTabBlockVo> messageTabBlockVoMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<MsgTabBlockVo> todoTabBlockVoMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<MsgTabBlockVo> getMessageTabBlockVoMutableLiveData() {
        return messageTabBlockVoMutableLiveData;
    }

    /**
     * A type appears only if its switch is on and it has at least one stored message. The map is
     * keyed by message type (1, 2, 3 or 4), so checking them in the order 1, 2, 4, 3 does not
     * change the result. Example: type 1 shown with 3 unread and type 4 with 2 unread gives a tip
     * total of 5. Business type 1 drops types 2 and 3 whatever their switches say.
     */
    public void setMessageTabData(Long enterpriseId){
        if(enterpriseId == null){
            return ;
        }
        /** 消息类型 -> 对应的item，按开关判定是否显示 */
        Map<Integer, MsgTabItemVo> itemVoMap = new HashMap<>();
        /** 总未读计数 */
        int tip_total = 0;
        /** 企业业务类型，为1时不显示缴费提醒和充值提醒. */
        int userBizType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
        if(isSwitchEnabled(enterpriseId, "messageStatus4ProcessTip")){
            MsgTabItemVo itemVo = this.getItemVo4Message(enterpriseId, 1);
            if(itemVo != null){
                itemVoMap.put(1, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }
        /** 缴费提醒. */
        if(userBizType != 1 && isSwitchEnabled(enterpriseId, "messageStatus4PayNotify")){
            MsgTabItemVo itemVo = this.getItemVo4Message(enterpriseId, 2);
            if(itemVo != null){
                itemVoMap.put(2, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }
        /** 公众号信息，绑定和解绑的信息. */
        if(isSwitchEnabled(enterpriseId, "messageStatus4GzhInfo")){
            MsgTabItemVo itemVo = this.getItemVo4Message(enterpriseId, 4);
            if(itemVo != null){
                itemVoMap.put(4, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }
        /** 充值提醒. */
        if(userBizType != 1 && isSwitchEnabled(enterpriseId, "messageStatus4MoneyNotify")){
            MsgTabItemVo itemVo = this.getItemVo4Message(enterpriseId, 3);
            if(itemVo != null){
                itemVoMap.put(3, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }
        MsgTabBlockVo blockVo = new MsgTabBlockVo();
        blockVo.setItemMap(itemVoMap);
        blockVo.setTipTotal(tip_total );
        // postValue lets this run off the main thread, as EventBus handlers do by default on the
        // posting thread. If several posts arrive before the main thread runs, only the last block
        // is delivered.
        messageTabBlockVoMutableLiveData.postValue(blockVo);
    }
    /**
     * Returns null when the type has no stored message at all. The caller then skips the item, and
     * its unread count is not added to the total. The count is narrowed from long to int.
     */
    private MsgTabItemVo getItemVo4Message(Long enterpriseId, int messageType){
        long count = MsgMessageDaoManager.getInstance().countNoReadItem(enterpriseId, messageType);
        MsgMessage lastMessage = MsgMessageDaoManager.getInstance().getLastMessageByType(enterpriseId, messageType);
        if(lastMessage == null){
            return null;
        }
        MsgTabItemVo itemVo = new MsgTabItemVo();
        itemVo.setTipNumber((int)count);
        itemVo.setLastContent(lastMessage != null ? getMessageTitle(lastMessage) : null);
        // Message times are shown as a UTC date, while to-do times are formatted as relative
        // times.
        itemVo.setLastContentTime(lastMessage != null ? DateUtils.formatUtcDateByYyyyMmDd(lastMessage.getCreateTime()) : null);
        itemVo.setType( messageType);
        // Keeps the id of the latest message on the item. To-do items set no id.
        itemVo.setItemId(lastMessage != null ? lastMessage.getMessageId() : null);
        return itemVo;
    }

    public MutableLiveData<MsgTabBlockVo> getTodoTabBlockVoMutableLiveData() {
        return todoTabBlockVoMutableLiveData;
    }

    /**
     * Follows the same scheme as the message tab, with to-do types 1, 2 and 3 and undone counts.
     * Business type 1 hides type 2 only.
     */
    public void setTodoTabData(Long enterpriseId){
        if(enterpriseId == null){
            return ;
        }
        /**  1-抄表记录 2-居民账单 3-拍照记录  做判定，显示对应的item */
        Map<Integer, MsgTabItemVo> itemVoMap = new HashMap<>();
        /** 总未处理数 */
        int tip_total = 0;
        /** 企业业务类型，为1时不显示居民账单待办. */
        int userBizType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
        /** 抄表记录待确认. */
        if(isSwitchEnabled(enterpriseId, "todoStatus4CycleRecord")){
            MsgTabItemVo itemVo = this.getItemVo4Todo(enterpriseId, 1);
            if(itemVo != null){
                itemVoMap.put(1, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }
        /** 居民账单待确认. */
        if(userBizType != 1 && isSwitchEnabled(enterpriseId, "todoStatus4HouseholdCycleBill")){
            MsgTabItemVo itemVo = this.getItemVo4Todo(enterpriseId, 2);
            if(itemVo != null){
                itemVoMap.put(2, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }
        /** 拍照记录待确认. */
        if(isSwitchEnabled(enterpriseId, "todoStatus4PhotoReport")){
            MsgTabItemVo itemVo = this.getItemVo4Todo(enterpriseId, 3);
            if(itemVo != null){
                itemVoMap.put(3, itemVo);
                tip_total = tip_total + itemVo.getTipNumber();
            }
        }

        MsgTabBlockVo blockVo = new MsgTabBlockVo();
        blockVo.setItemMap(itemVoMap);
        blockVo.setTipTotal(tip_total );
        todoTabBlockVoMutableLiveData.postValue(blockVo);
    }
    /**
     * Returns null when the type has no stored to-do, which hides the item in setTodoTabData and
     * leaves its count out of the total.
     */
    private MsgTabItemVo getItemVo4Todo(Long enterpriseId, int todoType){
        long count = MsgTodoDaoManager.getInstance().countNoDo(enterpriseId, todoType);
        MsgTodo lastMessage = MsgTodoDaoManager.getInstance().getLastTodoByType(enterpriseId, todoType);
        if(lastMessage == null){
            return null;
        }
        MsgTabItemVo itemVo = new MsgTabItemVo();
        itemVo.setTipNumber((int)count);
        itemVo.setLastContent(lastMessage != null ? getTodoTitle(lastMessage) : "无");
        itemVo.setLastContentTime(lastMessage != null ? DateUtils.formatDateByRelativeTime(lastMessage.getCreateTime()) : null);
        itemVo.setType( todoType);
        return itemVo;
    }


    /**
     * A missing or empty config value counts as on. Otherwise only the integer 1 is on, so "0" or
     * "2" turns the item off, and a value that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private boolean isSwitchEnabled(Long enterpriseId, String configKey){
        String itemValueString = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, configKey);
        if(StringUtils.isEmpty(itemValueString)){
            return true;
        }
        return 1 == (Integer.parseInt(itemValueString)) ? true : false;
    }
    /**
     * Builds the display line from the to-do's JSON content according to its type. A null to-do
     * gives an empty string. A type other than 1, 2 or 3 leaves the builder empty, which also
     * gives an empty string.
     */
    public static String getTodoTitle(MsgTodo msgTodo){
        if(msgTodo == null){
            return "";
        }
        JSONObject jsonObject = JSONObject.parseObject(msgTodo.getContent());
        int todoType = msgTodo.getTodoType();
        StringBuilder contentBuilder = new StringBuilder();
        switch (todoType){
            case 1:
                contentBuilder.append("请确认 ").append(MeterConstant.getMeterTypeDisplay(jsonObject.getInteger("meterType")))
                        .append(" ").append(jsonObject.getString("meterName")).append("(").append(jsonObject.getString("meterCode")).append(")")
                        .append(jsonObject.getString("cycleDisplayName")).append("记录");
                break;
            case 2:
                contentBuilder.append("请确认 ").append(jsonObject.getString("householdName")).append("(")
                        .append(jsonObject.getString("householdNumber")).append(") ")
                        .append(jsonObject.getString("cycleDisplayName")).append("账单");
                break;
            case 3:
                // The meter type is read as a nullable Integer, and a missing one is passed as 0
                // to the display lookup.
                Integer meterType = jsonObject.getInteger("meterType");
                contentBuilder.append("请确认 ").append(jsonObject.getString("meterName")).append("(")
                        .append(jsonObject.getString("meterCode")).append(") ").append(jsonObject.getString("cycleDisplayName"))
                        .append("上传的")
                        .append(MeterConstant.getMeterTypeDisplay(meterType == null ? 0 : meterType))
                        .append("  拍照记录");
                break;
        }
        return contentBuilder.toString();
    }
    /**
     * Builds the display line from the message's JSON content according to its type. A null
     * message, or a type outside 1 to 4, gives an empty string.
     */
    public static String getMessageTitle(MsgMessage msgMessage){
        if(msgMessage == null){
            return "";
        }
        JSONObject jsonObject = JSONObject.parseObject(msgMessage.getContent());
        int messageType = msgMessage.getMessageType();
        StringBuilder contentBuilder = new StringBuilder();
        switch (messageType){
            case 1:
                JSONObject cycleInfo = jsonObject.getJSONObject("current");
                // Missing counts default to 0. When both are absent they compare equal, and the
                // cycle reads as complete.
                int meterTotalAmount = cycleInfo.containsKey("meterTotalAmount") ? cycleInfo.getInteger("meterTotalAmount") : 0;
                int meterTotalAmount4Read = cycleInfo.containsKey("meterTotalAmount4Read") ? cycleInfo.getInteger("meterTotalAmount4Read") : 0;
                contentBuilder.append(cycleInfo.getString("cycleDisplayName"))
                        .append("抄表");

                if(meterTotalAmount == meterTotalAmount4Read){
                    contentBuilder.append("已完成");
                }else{
                    // Example: 30 of 40 meters read gives 30*100.0/40 = 75.0, which goes through
                    // formatValueNoPoint before the percent sign.
                    contentBuilder.append("未完成,当前进度:")
                            .append(NumberUtils.formatValueNoPoint(meterTotalAmount4Read*100.0/meterTotalAmount))
                            .append("%");
                }
                break;
            case 2:
                JSONObject cycleBillInfo = jsonObject.getJSONObject("householdCycleBill");
                double costTotal = cycleBillInfo.getDouble("costTotal");
                double realCostTotal = cycleBillInfo.getDouble("realCostTotal");
                double useBalanceAmount = cycleBillInfo.containsKey("useBalanceAmount") ? cycleBillInfo.getDouble("useBalanceAmount") : 0;

                contentBuilder.append(jsonObject.getString("householdName")).append("(")
                        .append(jsonObject.getString("householdNumber")).append(") ")
                        .append(cycleBillInfo.getString("cycleDisplayName")).append("账单").append(",已缴费")
                        .append(",金额:").append(NumberUtils.formatValue(costTotal)).append("元,")
                        .append("实交:").append(NumberUtils.formatValue(realCostTotal)).append("元");
                // The balance part is appended only when a positive amount of balance was used; a
                // missing key counts as 0.
                if(useBalanceAmount > 0){
                    contentBuilder.append("(余额-").append(NumberUtils.formatValue(useBalanceAmount)).append("元)");
                }

                break;
            case 3:
                // getDoubleValue yields 0 when the amount key is missing.
                double amount = jsonObject.getDoubleValue("amount");
                contentBuilder.append("充值到账通知: ")
                        .append(jsonObject.getString("householdName")).append("(")
                        .append(jsonObject.getString("householdNumber")).append(")")
                        .append(", 金额").append(NumberUtils.formatValue(amount)).append("元");
                break;
            case 4:
                // bindStatus: 1 绑定，其他为解绑
                int bindStatus = jsonObject.getInteger("bindStatus");
                contentBuilder.append(jsonObject.getString("householdName")).append("(")
                        .append(jsonObject.getString("householdNumber")).append(")")
                        .append(bindStatus == 1 ? ",完成微信绑定" : ",解除微信绑定")
                        .append(",微信号:")
                        .append( jsonObject.getString("wxName"));
                break;
        }
        return contentBuilder.toString();
    }

    /**
     * A finished enterprise data sync can change both local tables, so both tabs are rebuilt.
     */
    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent enterpriseDataSyncFinishEvent) {
        this.setBothTabsData();
    }

    /**
     * Does nothing when no enterprise is current. Otherwise it rebuilds the message tab and then
     * the to-do tab for that enterprise.
     */
    private void setBothTabsData() {
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if(null == enterpriseId){
            return ;
        }
        this.setMessageTabData(enterpriseId);
        this.setTodoTabData(enterpriseId);
    }
    /**
     * 表抄表次记录更新回调.
     */
    @Subscribe
    public void onMeterCycleReadRecordUpdateEvent(MeterCycleReadRecordUpdateEvent event) {
        // Only the to-do tab is rebuilt here; the message tab keeps its last posted block.
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if(null == enterpriseId){
            return ;
        }
        this.setTodoTabData(enterpriseId);
    }
    /** The message switches kept in the local table before their save is back: name → the value before. */
    private final Map<String, String> switchesBeforeSave = new HashMap<>();
    /**
     * Holds the enterprise of the most recent saveSwitch call. Every rollback in
     * onEnterpriseConfigUpdateEvent writes to this one enterprise.
     */
    private Long switchesEnterpriseId;

    /** A message switch: kept in the local table first, then sent. */
    public synchronized void saveSwitch(Long enterpriseId, String configName, String value) {
        // Only the first save of a name since the last config event records a prior value. So
        // toggling a switch from "1" to "0" and back to "1" still keeps "1" as the value to
        // restore. The synchronized methods keep the map from changing during a rollback.
        if (!switchesBeforeSave.containsKey(configName)) {
            switchesBeforeSave.put(configName, EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, configName));
        }
        switchesEnterpriseId = enterpriseId;
        // The local table and the app-wide config copy are both written at once, before any reply
        // arrives.
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(enterpriseId, configName, value);
        MyAppData.getInstance().updateEnterpriseConfig(enterpriseId, configName, value);
    }

    /** A refused or failed save left the server's values, so the switches kept first go back to theirs. */
    @Subscribe
    public synchronized void onEnterpriseConfigUpdateEvent(EnterpriseConfigUpdateEvent event) {
        // On failure, each remembered name gets its prior value back and both tabs are rebuilt,
        // because the switches decide which items show. On success nothing is restored.
        if (!event.isSuccess() && !switchesBeforeSave.isEmpty()) {
            for (Map.Entry<String, String> e : switchesBeforeSave.entrySet()) {
                EnterpriseConfigDaoManager.getInstance().updateConfigValue(switchesEnterpriseId, e.getKey(), e.getValue());
            }
            this.setBothTabsData();
        }
        // The map is cleared on every event, success or failure, so the next saveSwitch records
        // fresh prior values.
        switchesBeforeSave.clear();
    }

    /** A message sync (a push's) refreshes both tabs as a finished data sync does. */
    @Subscribe
    public void on(MsgSyncEvent msgSyncEvent) {
        this.setBothTabsData();
    }
}

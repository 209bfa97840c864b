/*
 * Builds one page of money-reminder messages for an enterprise and publishes it through a LiveData
 * that a screen can observe. loadData first checks the enterprise's money-reminder switch through
 * isSwitchEnabled. When the switch is off, it posts an empty page with total 0. Otherwise it reads
 * the message count and the requested page from MsgMessageDaoManager and posts them together. The
 * work runs on the calling thread, and postValue hands the result to the main thread.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MsgConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 业务提醒 - 金额提醒，数据加载页面逻辑
 */
public class MsgMessageMoneyViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + MsgMessageMoneyViewModel.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();

    // 页面状态 - 消息数据列表
    private MutableLiveData<PageListVo<MsgMessage>> messagePageListState = new MutableLiveData<>();

    public MsgMessageMoneyViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Each loadData call posts a new PageListVo that holds only the requested page, so building up
     * a list across pages is left to the observer.
     */
    public MutableLiveData<PageListVo<MsgMessage>> getMessagePageListState() {
        return messagePageListState;
    }

    /**
     * 加载消息列表
     *
     * @param enterpriseId 二供ID
     * @param pageNum      页号
     * @param pageSize     分页数量
     */
    public void loadData(Long enterpriseId, int pageNum, int pageSize) {

        // 预警提醒-金额提醒消息开关配置
        if (!isSwitchEnabled(enterpriseId, "messageStatus4MoneyNotify")) {
            // messagePageListState Post 空数据
            PageListVo<MsgMessage> pageVo = new PageListVo<>();
            // Posting a page even when the switch is off means the request still gets a result:
            // total 0 and an empty list.
            pageVo.setPageNum(pageNum);
            pageVo.setPageSize(pageSize);
            pageVo.setTotal(0);
            pageVo.setList(new ArrayList<>());
            messagePageListState.postValue(pageVo);
            return;
        }

        // 查询消息总数
        long msgListCount = MsgMessageDaoManager.getInstance().countTotal(enterpriseId, 3);

        // 消息列表
        List<MsgMessage> msgList = MsgMessageDaoManager.getInstance().queryList(enterpriseId, MsgConstant.message_type_money, pageNum, pageSize);

        // messagePageListState Post 加载数据
        PageListVo<MsgMessage> pageVo = new PageListVo<>();
        pageVo.setPageNum(pageNum);
        pageVo.setPageSize(pageSize);
        // The long count is narrowed to int. It covers all matching messages, not just this page,
        // so an observer can compare it with pageNum times pageSize to tell when no pages remain.
        pageVo.setTotal((int) msgListCount);
        pageVo.setList(msgList);
        messagePageListState.postValue(pageVo);
    }

    /**
     * 系统配置是否开启校验
     *
     * @param enterpriseId 二供ID
     * @param configKey    系统配置KEY
     * @return 是否开启
     */
    private boolean isSwitchEnabled(Long enterpriseId, String configKey) {
        // A stored value that is not an integer makes Integer.parseInt below throw
        // NumberFormatException, which propagates out of loadData to its caller.
        String configValue = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, configKey);
        // A missing or empty setting counts as enabled, so reminders load unless the enterprise
        // has stored a value.
        if (StringUtils.isEmpty(configValue)) {
            return true;
        }
        // 1：开启，其他：关闭
        return EnterpriseConfigConstant.config_value_switch_on == Integer.parseInt(configValue);
    }

}

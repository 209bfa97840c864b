/*
 * Builds one page of official-account messages for the current enterprise and posts it to
 * messagePageListState, which the activity observes. loadData first reads the enterprise's push
 * switch through isSwitchEnabled. When the switch is off, it posts an empty page with total 0, so
 * the screen shows its no-data view. Otherwise it counts the messages, queries the requested page
 * and posts both. The queries run on the calling thread; only delivery of the result is deferred,
 * by postValue.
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
 * 消息。微信公众号相关
 */
public class MsgMessageGzhViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + MsgMessageGzhViewModel.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();

    public MsgMessageGzhViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    // 消息列表(分页)
    private MutableLiveData<PageListVo<MsgMessage>> messagePageListState = new MutableLiveData<>();

    /**
     * Exposes the mutable LiveData itself; the activity registers with observeForever and has to
     * remove its own observer.
     */
    public MutableLiveData<PageListVo<MsgMessage>> getMessagePageListState() {
        return messagePageListState;
    }

    /**
     * 获取消息
     * @param enterpriseId
     * @param pageNum
     * @param pageSize
     */
    public void loadData(Long enterpriseId, int pageNum, int pageSize) {
        // 消息推送开关是否打开
        boolean isOpen = this.isSwitchEnabled(enterpriseId, "messageStatus4GzhInfo");
        if (isOpen == false) {
            PageListVo<MsgMessage> pageData = new PageListVo<>();
            pageData.setPageNum(pageNum);
            pageData.setPageSize(pageSize);
            pageData.setTotal(0);
            pageData.setList(new ArrayList<>());
            this.messagePageListState.postValue(pageData);
            return;
        }

        // 查询数据
        long total = MsgMessageDaoManager.getInstance().countTotal(enterpriseId, 4);
        List<MsgMessage> list = MsgMessageDaoManager.getInstance().queryList(enterpriseId, MsgConstant.message_type_gzh, pageNum, pageSize);
        PageListVo<MsgMessage> pageData = new PageListVo<>();
        pageData.setPageNum(pageNum);
        pageData.setPageSize(pageSize);
        pageData.setTotal((int)total);
        pageData.setList(list);
        // postValue hands the page to the main thread later; if two pages are posted before that
        // runs, only the second is delivered.
        this.messagePageListState.postValue(pageData);
    }

    /**
     * 企业消息推送开关是否开启
     * @param enterpriseId
     * @return
     */
    private boolean isSwitchEnabled(Long enterpriseId, String messageViewDisplay) {
        String messageStatus4ReadingInfo = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, messageViewDisplay);
        // A missing or empty config value counts as on, so the messages are shown unless the
        // switch has been set.
        if (StringUtils.isEmpty(messageStatus4ReadingInfo)) {
            return true;
        }
        // A non-numeric value throws NumberFormatException out of loadData; the activity's catch
        // logs it and clears its loading state.
        int messageStatus4ReadingInfoInt = Integer.parseInt(messageStatus4ReadingInfo);
        if (EnterpriseConfigConstant.config_value_switch_on == messageStatus4ReadingInfoInt) {
            return true;
        }
        return false;
    }
}

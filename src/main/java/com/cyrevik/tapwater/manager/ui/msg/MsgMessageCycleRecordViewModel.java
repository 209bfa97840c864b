/*
 * Supplies the activity with pages of progress messages read from the local database and relays
 * the result of closing a reminder. loadData runs its queries on the calling thread and posts a
 * PageListVo to messagePageListState. messageCloseTip hands the close to MyAppData; a close
 * outcome reaches this class as a MsgMessageCloseTipEvent on EventBus, and
 * onMsgMessageCloseTipEvent moves it into messageCloseTipEventState.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MsgConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.service.event.MsgMessageCloseTipEvent;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgMessageCycleRecordViewModel extends AndroidViewModel {
    private final static String TAG = "tw_" + MsgMessageCycleRecordViewModel.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();

    private MutableLiveData<PageListVo<MsgMessage>> messagePageListState = new MutableLiveData<>();
    private MutableLiveData<MsgMessageCloseTipEvent> messageCloseTipEventState = new MutableLiveData<>();

    public MsgMessageCycleRecordViewModel(@NonNull Application application) {
        super(application);
        // Registered here and unregistered in onCleared, so events are received for as long as the
        // view model lives, including across activity recreations.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<PageListVo<MsgMessage>> getMessagePageListState() {
        return messagePageListState;
    }

    public void loadData(Long enterpriseId, int pageNum, int pageSize) {
        // When the switch is off, the page reports total 0 with an empty list, which the activity
        // shows as its no-data layout.
        if (!isSwitchEnabled(enterpriseId, "messageStatus4ProcessTip")) {
            PageListVo<MsgMessage> pageListVo = new PageListVo<>();
            pageListVo.setPageNum(pageNum);
            pageListVo.setPageSize(pageSize);
            pageListVo.setTotal(0);
            pageListVo.setList(new ArrayList<MsgMessage>());
            messagePageListState.postValue(pageListVo);
            return;
        }

        /**
         * 总数量
         */
        long total = MsgMessageDaoManager.getInstance().countTotal(enterpriseId, 1);
        List<MsgMessage> list = MsgMessageDaoManager.getInstance().queryList(enterpriseId, MsgConstant.message_type_cycleRecordProgress, pageNum, pageSize);

        PageListVo<MsgMessage> pageListVo = new PageListVo<>();
        pageListVo.setPageNum(pageNum);
        pageListVo.setPageSize(pageSize);
        // The long count is narrowed to int to fit PageListVo.
        pageListVo.setTotal((int) total);
        pageListVo.setList(list);
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and a second post before that delivery replaces the first.
        messagePageListState.postValue(pageListVo);
    }

    public void messageCloseTip(Long messageId) {
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        // Without an enterprise id nothing is sent, so no event and no toast follow.
        if (enterpriseId != null) {
            MyAppData.getInstance().messageCloseTip(enterpriseId, messageId);
        }
    }

    public MutableLiveData<MsgMessageCloseTipEvent> getMessageCloseTipEventState() {
        return messageCloseTipEventState;
    }

    /**
     * With the default thread mode this runs on the poster's thread, which is why postValue is
     * used rather than setValue.
     */
    @Subscribe
    public void onMsgMessageCloseTipEvent(MsgMessageCloseTipEvent event) {
        messageCloseTipEventState.postValue(event);
    }

    private boolean isSwitchEnabled(Long enterpriseId, String key) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, key);
        // A missing or empty setting counts as on. Any other value must parse as an integer; a
        // non-numeric value makes parseInt throw NumberFormatException, which the activity's
        // loadData catches and logs.
        if (StringUtils.isEmpty(value)) {
            return true;
        }
        int setting = Integer.parseInt(value);
        return EnterpriseConfigConstant.config_value_switch_on == setting;
    }

}

/*
 * Backs the WeChat user screen for one household. init stores the household id, posts the
 * household loaded through HouseholdDaoManager and asks MyAppData for the bound user list. Results
 * come back as event-bus events handled by the @Subscribe methods, which post either the list to
 * wxUserListLiveData or a command string to cmd. Each request and the notify handler use the id
 * stored by init, so init must run first.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdWxUserGetEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdWxUserUnbindEvent;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdWxUserNotifyEvent;
import com.cyrevik.tapwater.manager.service.vo.WxUserVo;
import com.cyrevik.tapwater.manager.ui.BaseViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HouseholdWxUserViewModel extends BaseViewModel implements HouseholdConstant {

    private static final String TAG = "tw_HouseholdWxUserViewModel";

    /**
     * Command values posted to cmd; the screen matches each one with equals and shows a toast for
     * it.
     */
    public static final String cmd_getlist_failed = "cmd_getlist_failed";
    public static final String cmd_unbind_failed = "cmd_unbind_failed";
    public static final String cmd_unbind_success = "cmd_unbind_success";
    public static final String cmd_bind_success = "cmd_bind_success";

    private MutableLiveData<Household> householdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<WxUserVo>> wxUserListLiveData = new MutableLiveData<>();
    /**
     * Set by init and read by every request and by the notify handler; it stays null until init
     * runs.
     */
    private Long householdId;
    private MutableLiveData<String> cmd = new MutableLiveData<>();

    public HouseholdWxUserViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Household> getHouseholdLiveData() {
        return householdLiveData;
    }

    public MutableLiveData<List<WxUserVo>> getWxUserListLiveData() {
        return wxUserListLiveData;
    }

    public MutableLiveData<String> getCmd() {
        return cmd;
    }

    public void init(Long householdId) {
        this.householdId = householdId;

        Household household = HouseholdDaoManager.getInstance().getHousehold(this.householdId);
        // postValue hands the value to observers later on the main thread, so init may be called
        // from any thread.
        this.householdLiveData.postValue(household);

        getWxUserList();
    }

    public void getWxUserList() {
        MyAppData.getInstance().getHouseholdWxUserList(this.householdId);
    }

    public void unbindWxUser(Long wxUserId) {
        MyAppData.getInstance().unbindHouseholdWxUser(this.householdId, wxUserId);
    }

    public void getWxUserQrcode() {
        this.getWxUserQrcode(this.householdId);
    }

    @Subscribe
    public void onHouseholdWxUserGetEvent(HouseholdWxUserGetEvent event) {
        if(event.isSuccess()) {
            this.wxUserListLiveData.postValue(event.getWxUserList());
        } else {
            cmd.postValue(HouseholdWxUserViewModel.cmd_getlist_failed);
        }
    }

    @Subscribe
    public void onHouseholdWxUserUnbindEvent(HouseholdWxUserUnbindEvent event) {
        // Posts the outcome first; on success the list is requested again so the removed user
        // disappears from the screen.
        cmd.postValue(event.isSuccess() ? cmd_unbind_success : cmd_unbind_failed);
        if(event.isSuccess()) {
            this.getWxUserList();
        }
    }

    @Subscribe
    public void onHouseholdWxUserNotifyEvent(HouseholdWxUserNotifyEvent event) {
        // Only notifications for this household are handled. Bind type 1 posts a bind success, 0
        // posts an unbind success, and any other type posts nothing, but every matching event
        // reloads the list.
        if(householdId.longValue() == event.getHouseholdId().longValue()) {
            if(event.getBindType() == 1) {
                cmd.postValue(cmd_bind_success);
            } else if(event.getBindType() == 0) {
                cmd.postValue(cmd_unbind_success);
            }
            this.getWxUserList();
        }
    }

}

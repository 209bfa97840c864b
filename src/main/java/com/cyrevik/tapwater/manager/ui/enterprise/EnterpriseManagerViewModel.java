/*
 * Keeps the state for one enterprise's management screen. init loads the local enterprise row,
 * fills its phone from the admin user's record and posts it to LiveData; it also stores the
 * enterpriseId that every later call uses, so it must run first. Rename and admin edits are sent
 * through MyAppData. The updateLocal methods write a new name into the local database rows and
 * into the in-memory session copies. EventBus events are relayed into LiveData, and phone-code
 * replies pass only when their uuid matches the last request.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseManagerEvent;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EnterpriseManagerViewModel extends AndroidViewModel {

    private static final String TAG = "tw_EnterpriseManagerViewModel";

    /**
     * Registering here pairs with the unregister in onCleared; without that unregister the bus
     * would keep this ViewModel and keep delivering events to it after the screen is gone.
     */
    public EnterpriseManagerViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only init writes to this, through postValue, and it does so only when the local row exists.
     */
    private MutableLiveData<Enterprise> enterpriseMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Enterprise> getEnterpriseMutableLiveData() {
        return enterpriseMutableLiveData;
    }

    private Long enterpriseId;

    /**
     * The id is stored before the lookup, so a missing row still leaves later calls bound to this
     * enterprise, while the LiveData keeps its previous value.
     */
    public void init(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
        Enterprise e = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        if (e == null) {
            // 本地企业记录缺失：跳过 admin 取值，避免空指针。
            MyLogger.getInstance().e(TAG + " init: local enterprise row missing,enterpriseId=" + enterpriseId);
            return;
        }
        Long adminId = e.getAdminId();
        SysUser user = SysUserDaoManager.getInstance().getUser(adminId);
        // The admin's phone replaces the row's phone only when it is non-blank; for example, a
        // blank admin phone leaves whatever phone the row already had.
        if (user != null && StringUtils.isNotBlank(user.getPhonenumber())) {
            e.setPhone(user.getPhonenumber());
        } else {
            // admin 用户记录缺失或无手机号：仅记录日志，不阻塞 enterprise 写入 livedata。
            MyLogger.getInstance().e(TAG + " init: admin info missing,enterpriseId=" + enterpriseId + ",adminId=" + adminId);
        }
        // postValue can be called off the main thread; observers get the value later on the main
        // thread, and only the last of several quick posts is delivered.
        enterpriseMutableLiveData.postValue(e);
    }

    public Enterprise getEnterprise() {
        // A value posted by init may not be visible here until the main thread has dispatched it,
        // so this can still return null right after init.
        return enterpriseMutableLiveData.getValue();
    }

    public void saveEnterpriseNewName(String enterpriseName) {
        // Only the MyAppData request is made here; this method changes no local row or session
        // copy, which is what updateLocalEnterpriseName does.
        MyAppData.getInstance().updateEnterpriseName(enterpriseId, enterpriseName);
    }

    public void updateLocalEnterpriseName(String newName) {
        Enterprise e = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        if (e == null) {
            MyLogger.getInstance().e(TAG + " updateLocalEnterpriseName: local enterprise row missing,enterpriseId=" + enterpriseId);
            return;
        }
        e.setEnterpriseName(newName);
        EnterpriseDaoManager.getInstance().insertEnterprise(e);
        // the session's copy of the current site (the profile screen names it) takes the new name too
        Enterprise current = MyApplication.getEnterprise();
        // Long is compared with equals, not ==, so two equal ids held in different boxes still
        // match.
        if (current != null && enterpriseId.equals(current.getEnterpriseId())) {
            current.setEnterpriseName(newName);
        }
        // and so does the session's view of it (the sub-site form names its parent by it)
        EnterpriseBrief brief = EnterpriseSession.getInstance().getCurrentBrief();
        if (brief != null && enterpriseId.equals(brief.getEnterpriseId())) {
            // The brief is not changed in place: it is turned into a JSONObject, its
            // "enterpriseName" key is replaced, and it is rebuilt with fromJson. The key must
            // match the property name that fromJson reads.
            JSONObject json = (JSONObject) JSON.toJSON(brief);
            json.put("enterpriseName", newName);
            EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(json));
        }
    }

    public MutableLiveData<EnterpriseManagerEvent> getEnterpriseManagerEventState() {
        return enterpriseManagerEventState;
    }

    private MutableLiveData<EnterpriseManagerEvent> enterpriseManagerEventState = new MutableLiveData<>();

    //event 接口函数
    @Subscribe
    public void onEnterpriseManagerEvent(EnterpriseManagerEvent event) {
        // Every event is forwarded unfiltered; observers must decide which ones concern them.
        enterpriseManagerEventState.postValue(event);
    }

    /**
     * volatile because it is written on the caller's thread and read in the bus callback, which by
     * default runs on the posting thread.
     */
    private volatile String getPhoneCodeUuid = null;
    public void getPhoneValidateCode(String oldPhone) {
        //获取更换手机号所需的短信验证码
        getPhoneCodeUuid=EnterpriseService.getPhoneCode4SwitchPhone(oldPhone);
    }
    private MutableLiveData<PhoneCodeEvent> phoneCodeEventMutableLiveData=new MutableLiveData<>();
    public MutableLiveData<PhoneCodeEvent> getPhoneCodeEventMutableLiveData() {
        return phoneCodeEventMutableLiveData;
    }
    //event 接口函数
    @Subscribe
    public void onPhoneCodeEvent(PhoneCodeEvent event) {
        // Before any request the uuid is null, so every phone-code event is ignored.
        if(this.getPhoneCodeUuid!=null && this.getPhoneCodeUuid.equals(event.getUuid())){
            phoneCodeEventMutableLiveData.postValue(event);
        }
    }

    public void saveEnterpriseAdminInfo(String contactName, String contactPhone, String validateCode) {
        // Uses the id stored by init; the validateCode is the one obtained through
        // getPhoneValidateCode.
        MyAppData.getInstance().updateEnterpriseAdmin(this.enterpriseId, contactName, contactPhone, validateCode);
    }

    public void logout() {
        ActivityUtils.logout(this.enterpriseId);
    }

    /**
     * 将管理员昵称写回本地：
     * <ul>
     *   <li>{@link Enterprise#setEnterpriseContacts}：企业联系人字段</li>
     *   <li>{@link SysUser#setNickName}：管理员的展示昵称</li>
     * </ul>
     * <pre>
     * 防御式策略：
     *   - 企业行缺失 → 仅记录日志，跳过本地写入。
     *   - SysUser 行缺失 → 仅记录日志，跳过 admin 写入。
     * </pre>
     */
    public void updateLocalAdminName(String newName) {
        Enterprise e = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        if (e == null) {
            MyLogger.getInstance().e(TAG + " updateLocalAdminName: local enterprise row missing,enterpriseId=" + enterpriseId);
            return;
        }
        // The contacts field is saved before the admin is looked up, so it stays updated even when
        // the admin row turns out to be missing.
        e.setEnterpriseContacts(newName);
        EnterpriseDaoManager.getInstance().insertEnterprise(e);
        SysUser admin = SysUserDaoManager.getInstance().getUser(e.getAdminId());
        if (admin == null) {
            // 企业行存在但 admin 缺失：仅记录日志，跳过 admin 写入。
            MyLogger.getInstance().e(TAG + " updateLocalAdminName: admin user missing,enterpriseId=" + enterpriseId + ",adminId=" + e.getAdminId());
            return;
        }
        admin.setNickName(newName);
        SysUserDaoManager.getInstance().saveOrUpdateUser(admin);
        // the admin is the logged-in user: the session's copy (the profile screen and the Me tab name them by it) too
        SysUser loginUser = MyApplication.getInstance().getLoginUser();
        // Only when the admin is the logged-in user is the session copy renamed; setLoginUser then
        // stores the changed object back.
        if (loginUser != null && admin.getUserId().equals(loginUser.getUserId())) {
            loginUser.setNickName(newName);
            MyApplication.getInstance().setLoginUser(loginUser);
        }
    }
}

/*
 * Holds the main screen's state for one enterprise session. It turns database reads and EventBus
 * events into LiveData values that the screens observe. init loads the enterprise and user, marks
 * finished app updates and requests a token refresh. The LoginEvent that matches the stored
 * loginUuid then starts a full sync and the WebSocket service, and the sync-finish event rebuilds
 * the meter-reading data, the update status and the push token. The constructor registers with
 * EventBus and onCleared unregisters, so the @Subscribe methods only run while the ViewModel
 * lives. Most results are published through postValue, and enterpriseId, set by init, is the key
 * for most queries and event filters.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.EnterpriseCycleBillConstant;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.constant.SyncTableConstant;
import com.cyrevik.tapwater.manager.constant.SysAppConstant;
import com.cyrevik.tapwater.manager.db.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.db.event.HouseholdUpdateEvent;
import com.cyrevik.tapwater.manager.db.event.MeterCycleDateUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysAppLogRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysDataSyncRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.event.ByteArrayEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncProgressEvent;
import com.cyrevik.tapwater.manager.service.event.DeviceTokenUpdateEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCycleDateStartEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseOperateEvent;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.service.event.SysAppLogRecordEvent;
import com.cyrevik.tapwater.manager.service.event.SysAppNewVersionEvent;
import com.cyrevik.tapwater.manager.service.event.TokenTimeoutSystemEvent;
import com.cyrevik.tapwater.manager.service.msg.HuaweiMsgService;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.newmain.vo.EnterpriseCycleBillNewVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.EnterpriseInfoVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.EnterpriseSettleInfo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.LoadingStateVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.LoginInfoVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MeterCycleReadingInfo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.SysAppLogRecordStatusVo;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.LogSafe;
import com.cyrevik.tapwater.manager.util.QrCodeChargeUtil;
import com.cyrevik.tapwater.manager.util.ThreadUtils;
import com.cyrevik.tapwater.manager.ws.WsClientUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + NewMainViewModel.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();
    /**
     * Minimum gap between two accepted queries in refreshLastSyncTime: a call within 2,000 ms of
     * the previous accepted one returns without touching the database.
     */
    private static final long LAST_SYNC_TIME_REFRESH_MIN_INTERVAL_MS = 2_000L;

    private MyApplication myApplication;

    /**
     * Current enterprise, set by init and read by the queries, the sync calls and the enterprise
     * filters in the event handlers; it is null until init runs.
     */
    private Long enterpriseId;
    /**
     * Id returned by the latest getEnterpriseQrCode call; onByteArrayEvent posts image bytes only
     * for a reply carrying this id, so replies to older requests are dropped.
     */
    private String getEnterpriseQrCodeRequestId;

    /**
     * Shared singleton that carries out the sync, cycle-record and QR-code work this ViewModel
     * delegates.
     */
    private MyAppData appData = MyAppData.getInstance();

    /**
     * Enterprise plus user for the main screen, posted by init and refreshLoginInfo;
     * onTokenTimeoutSystemEvent reads the user id back from it.
     */
    private MutableLiveData<LoginInfoVo> loginInfoState = new MutableLiveData<>();

    private MutableLiveData<Long> enterpriseIdState = new MutableLiveData<>();

    private MutableLiveData<MeterCycleReadingInfo> meterCycleReadingInfoState = new MutableLiveData<>();

    private MutableLiveData<EnterpriseSettleInfo> enterpriseSettleState = new MutableLiveData<>();

    private MutableLiveData<Integer> tabIndexState = new MutableLiveData<>();

    /**
     * Written through the showLoading overloads, by init when the enterprise row is missing, and
     * by failed login and cycle-start events.
     */
    private MutableLiveData<LoadingStateVo> loadingState = new MutableLiveData<>();
    /**
     * Display name of the table currently being synced, filled by
     * onEnterpriseDataSyncProgressEvent; the next field holds the formatted last sync time, or
     * null when there is none.
     */
    private MutableLiveData<String> syncProgressTableState = new MutableLiveData<>();
    private MutableLiveData<String> lastSyncTimeState = new MutableLiveData<>();
    // Time of the last "最近同步" subtitle refresh, used to rate-limit the DB query.
    private long lastSyncTimeRefreshAtMs = 0;

    /**
     * finish posts 1 here as a one-shot signal for the screen to close.
     */
    private MutableLiveData<Integer> logoutState = new MutableLiveData<>();

    // ----------- app update --------------------
    // 是否刷新过APP升级状态
    private boolean hasFlushAppUpdate = false;
    // ----------- app update --------------------

    // ----------- flush token -------------
    // 用于判断是哪个请求过来的
    private volatile String loginUuid = null;
    // ----------- flush token -------------

    // --------------------------------------------------------
    private volatile boolean isInit4MeterReadingFragment = false;
    /**
     * This flag and the one above are set to true when the meter-reading and settle data are first
     * built; volatile makes each write visible to other threads at once.
     */
    private volatile boolean isInit4EnterpriseSettleFragment = false;

    // 用于通知前端企业二维码图片
    private MutableLiveData<byte[]> enterpriseQrCodeState = new MutableLiveData<>();

    // 用于控制是否通知前端结算日期修改成功
    private MutableLiveData<EnterpriseCycleDateStartEvent> enterpriseCycleDateStartState = new MutableLiveData<>();

    // 用于控制是否通知前端日常数据同步成功
    private MutableLiveData<Boolean> enterpriseDataSyncState = new MutableLiveData<>();

    // 用来判断用户的设备token是否更新成功
    private boolean userTokenHasUpdate = false;

    /**
     * Becomes true after the first successful sync with trigger type 10 or 11; from then on
     * syncEnterpriseData requests only data changed in the last 30 days instead of a full load.
     */
    private boolean initEnterpriseDataSyncStatus = false;

    // 用于通知前端更新日志同步状态
    private MutableLiveData<SysAppLogRecordStatusVo> sysAppLogRecordStatusState = new MutableLiveData<>();

    // 用于通知前端更新企业信息
    private MutableLiveData<EnterpriseInfoVo> enterpriseInfoVoState = new MutableLiveData<>();
    /**
     * Filled by initMeData with the enterprise row for the given id, which may be null.
     */
    private MutableLiveData<Enterprise> enterpriseState = new MutableLiveData<>();

    /**
     * Filled by setNewCycleBillState; the next field forwards households from
     * HouseholdUpdateEvent.
     */
    private MutableLiveData<EnterpriseCycleBillNewVo> newCycleBillState = new MutableLiveData<>();
    private MutableLiveData<Household> householdUpdateState = new MutableLiveData<>();
    // 升级包通知
    private MutableLiveData<SysApp> newAppState = new MutableLiveData<>();
    /**
     * true or false according to the result of a clean_close operation.
     */
    private MutableLiveData<Boolean> closeCleanStatusState = new MutableLiveData<>();

    // 通知前端更新抄表状态
    private MutableLiveData<MeterCycleDate> meterCycleDateDataState = new MutableLiveData<>();
    /**
     * Business type read from the local enterprise config after a successful sync.
     */
    private MutableLiveData<Integer> enterpriseBusinessTypeState = new MutableLiveData<>();

    // 通知前端更改资产楼栋展示模式
    private MutableLiveData<EnterpriseConfig> householdListFragmentShowModelState = new MutableLiveData<>();

    public NewMainViewModel(@NonNull Application application) {
        super(application);
        myApplication = (MyApplication) application;
        EventBus.getDefault().register(this);
        Log.i(TAG, "NewMainViewModel: new viewModel:" + this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering removes EventBus's reference to this ViewModel, so no event reaches it
        // after the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新APP升级状态
     * 1.如果有APP安装包信息
     * 2.如果安装的版本正确表示升级成功
     */
    public void flushAppUpdateStatus() {
        // Runs at most once per ViewModel. The flag is set at the end whether or not an installing
        // app was found, so later sync-finish events skip the lookup.
        if (hasFlushAppUpdate) return;
        // 获取正在安装的app信息
        SysApp installingApp = SysAppDaoManager.getInstance().getInstallingApp(MyApplication.getInstance().getPackageName());
        // Without a row in the installing state there is nothing to reconcile, and only the flag
        // is set.
        if (installingApp != null) {
            String appVersion = installingApp.getAppVersion();
            Long appVersionCode = installingApp.getAppVersionCode();
            // The installed version matches the running one: the upgrade succeeded
            if (appVersion.equalsIgnoreCase(MyApplication.getInstance().getAppVersion())
                    && appVersionCode.longValue() == MyApplication.getInstance().getAppVersionCode()) {
                SysAppDaoManager.getInstance().updateUpdateStatus(installingApp.getAppId(), SysAppConstant.UPDATE_STATUS_INSTALL_OK);
                LogUtils.i("[][][update success,versionName:" + appVersion + ",versioCode:" + appVersionCode + "]");
                // 删除apk文件
                new File(installingApp.getUpdatePackageStorePath()).delete();
                LogUtils.i("[][][delete update file:" + installingApp.getUpdatePackageStorePath() + "]");
            } else {
                // Any mismatch in version name or code marks the install as failed. Example: a row
                // for 2.1 with code 21 while 2.0 with code 20 runs gives failed.
                SysAppDaoManager.getInstance().updateUpdateStatus(installingApp.getAppId(), SysAppConstant.UPDATE_STATUS_INSTALL_FAILED);
                LogUtils.i("[][][update failed,versionName:" + appVersion + ",versioCode:" + appVersionCode + "]");
            }
        }
        hasFlushAppUpdate = true;
    }

    /**
     * 加载用户和企业信息
     *
     * @param enterpriseId 企业id
     * @param userName     用户账号
     */
    public void init(Long enterpriseId, String userName) {
        // 0.先加载升级包
        flushAppUpdate();
        // 1.获取所有的登录信息
        this.enterpriseId = enterpriseId;
        // A missing row is treated as a lost session. Loading ends with desc "timeout" and no
        // login info is posted, so the screen gets the timeout state instead of a header.
        Enterprise enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        MyLogger cachedLogger = MyLogger.getInstance();
        // Enterprise row missing: report a timeout and stop.
        if (enterprise == null) {
            Log.e(TAG, "init: enterprise not found in DB for enterpriseId=" + enterpriseId
                    + ", redirect to login");
            if (cachedLogger != null) {
                cachedLogger.e("[STARTUP][main] init failed,enterprise row missing,eid="
                        + enterpriseId + ",user=" + LogSafe.account(userName));
            }
            loadingState.postValue(new LoadingStateVo(false, "timeout"));
            return;
        }
        if (cachedLogger != null) {
            cachedLogger.i("[STARTUP][main] init,eid=" + enterpriseId
                    + ",user=" + LogSafe.account(userName));
        }

        // Publishes the enterprise to the application before the id and login info reach
        // observers.
        MyApplication.setEnterprise(enterprise);
        enterpriseIdState.postValue(enterpriseId);
        LoginInfoVo loginInfoVo = new LoginInfoVo();
        loginInfoVo.setEnterprise(enterprise);
        // The user is looked up by account name, and its id is then used directly for the token
        // request.
        SysUser user = SysUserDaoManager.getInstance().getUserByUserName(userName);
        loginInfoVo.setUser(user);
        loginInfoState.postValue(loginInfoVo);
        // Shows loading and sends a token request. The reply arrives as a LoginEvent in
        // onLoginEvent, which starts the full sync.
        flushToken(user.getUserId());
    }

    public MutableLiveData<LoginInfoVo> getLoginInfoState() {
        return loginInfoState;
    }

    /**
     * Posts a new LoginInfoVo with the stored enterprise (the previous one when its row is
     * missing) and the current login user. If MyApplication.getInstance().getLoginUser() returns
     * null, the user of the previous LoginInfoVo is kept.
     */
    public void refreshLoginInfo() {
        LoginInfoVo current = loginInfoState.getValue();

        // A new object is built, so the value currently held by loginInfoState is not modified.
        LoginInfoVo next = new LoginInfoVo();
        Enterprise stored = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        if (stored != null) {
            next.setEnterprise(stored);
        } else if (current != null) {
            next.setEnterprise(current.getEnterprise());
        }
        SysUser user = MyApplication.getInstance().getLoginUser();
        if (user == null && current != null) {
            user = current.getUser();
        }
        next.setUser(user);
        loginInfoState.postValue(next);
    }

    /**
     * 检查更新状态
     * 1.获取所有未安装的升级包信息
     * 2.更新升级状态，并删除旧的apk文件
     */
    private void flushAppUpdate() {
        // 获取安装中的升级apk信息
        List<SysApp> uninstallSysApp = SysAppDaoManager.getInstance()
                .getUninstallSysApp(MyApplication.getInstance().getPackageName(),
                        MyApplication.getInstance().getAppVersion(),
                        MyApplication.getInstance().getAppVersionCode());
        // Each returned row is marked installed and its package file removed when a path is
        // stored; rows with an empty path only get the status update.
        if (CollectionUtils.isNotEmpty(uninstallSysApp)) {
            for (SysApp sysApp : uninstallSysApp) {
                // The try is inside the loop, so a row whose update or file deletion throws is
                // logged and the remaining rows are still processed.
                try {
                    // 2.更新升级状态
                    SysAppDaoManager.getInstance().updateUpdateStatus(sysApp.getAppId(), SysAppConstant.UPDATE_STATUS_INSTALL_OK, null);
                    // app 安装
                    if (StringUtils.isNotEmpty(sysApp.getUpdatePackageStorePath())) {
                        // 删除apk 文件
                        String updatePackageStorePath = sysApp.getUpdatePackageStorePath();
                        File oldFile = new File(updatePackageStorePath);
                        // Deletion is attempted only when the file exists, and its boolean result
                        // is logged.
                        if (oldFile.exists()) {
                            boolean rs = oldFile.delete();
                            LogUtils.i("[][flushAppUpdate][delete old apk file,rs:" + rs + ",path:" + updatePackageStorePath + "]");
                        }
                        LogUtils.i("[][][app update success," + sysApp.getAppPackageName() + "," + sysApp.getAppVersion() + "," + sysApp.getAppVersionCode() + "]");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "[][flushAppUpdate][update app error,app:" + sysApp.getAppPackageName() + "," + sysApp.getAppVersion() + "," + sysApp.getAppVersionCode() + "]", e);
                }
            }
        }
    }

    /**
     * Entry point used by init: shows loading first, then asks for a token with a full sync to
     * follow (onlyGetToken false).
     */
    private void flushToken(Long userId) {
        showLoading(true);
        flushToken(userId, false);
    }

    /**
     * 更新刷新Token
     */
    private void flushToken(Long userId, boolean onlyGetToken) {
        // A request is sent only when the last login record belongs to the same userId. A fresh
        // random loginUuid is stored before sending, so onLoginEvent can ignore replies to any
        // earlier request.
        SysUserLoginRecord sysUserLoginRecord = LoginService.getLastLoginRecordState();
        MyLogger cachedLogger = MyLogger.getInstance();
        if (sysUserLoginRecord != null && userId != null && userId.longValue() == sysUserLoginRecord.getUserId().longValue()) {
            // 更新刷新Token
            loginUuid = UUID.randomUUID().toString();
            if (cachedLogger != null) {
                cachedLogger.i("[STARTUP][token flush] request,uuid=" + loginUuid
                        + ",onlyGetToken=" + onlyGetToken + ",userId=" + userId);
            }
            // The reply comes back asynchronously as a LoginEvent; onLoginEvent accepts it only
            // when its uuid equals loginUuid.
            EnterpriseService.token(loginUuid, sysUserLoginRecord.getUserId(), sysUserLoginRecord.getUserName(), sysUserLoginRecord.getPhonenumber(), onlyGetToken);
        } else if (cachedLogger != null) {
            // No matching last-login record for this userId: no token request is sent.
            cachedLogger.e("[STARTUP][token flush] skip,no matched last-login,userId=" + userId);
        }
    }

    /**
     * 设置抄表界面信息
     *
     * @param enterpriseId
     */
    public void setMeterReadingFragmentData(Long enterpriseId) {
        isInit4MeterReadingFragment = true;
        Log.i(TAG, "setMeterReadingFragmentData: start");
        // With at least one bill, the result describes the newest cycle and its per-meter-type
        // rows. Without one, it only reports whether households can be added.
        MeterCycleReadingInfo meterCycleReadingInfo = new MeterCycleReadingInfo();
        // get clean_status
        Enterprise enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        // queryEnterprise's result is used without a null check, so the enterprise row must exist
        // when this runs.
        meterCycleReadingInfo.setCleanStatus(enterprise.getCleanStatus());
        Log.i(TAG, "setMeterReadingFragmentData: " + meterCycleReadingInfo.getCleanStatus());
        // get all bills
        List<EnterpriseCycleBill> enterpriseCycleBillList =
                EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(enterpriseId, 10);

        // The bill query is limited to 10 rows. The first element is treated as the current cycle,
        // and the whole list, the first bill included, becomes the history.
        if (CollectionUtils.isNotEmpty(enterpriseCycleBillList)) {
            // Whenever a bill exists, adding households is allowed; ActivityUtils.isAddHousehold
            // is consulted only when there is no bill.
            meterCycleReadingInfo.setAddHousehold(true);
            // get first one
            EnterpriseCycleBill enterpriseCycleBill = enterpriseCycleBillList.get(0);
            // set basic info
            meterCycleReadingInfo.setEnterpriseCycleBillId(enterpriseCycleBill.getEnterpriseCycleBillId());
            meterCycleReadingInfo.setCycleDate(enterpriseCycleBill.getCycleDate());
            meterCycleReadingInfo.setCycleDisplayDate(enterpriseCycleBill.getCycleDisplayDate());
            meterCycleReadingInfo.setCycleDisplayName(enterpriseCycleBill.getCycleDisplayName());
            meterCycleReadingInfo.setEnterpriseId(enterpriseCycleBill.getEnterpriseId());
            List<MeterCycleDate> meterCycleReadingDateList = MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(enterpriseCycleBill.getEnterpriseId(), enterpriseCycleBill.getCycleDate());
            meterCycleReadingInfo.setMeterCycleReadingDateList(meterCycleReadingDateList);
            // The cycle counts as finished only when every row's total equals its finish count,
            // and an empty row list leaves it finished. Example: rows 5/5 and 3/4 give "抄表中".
            boolean isFinishCycle = true;
            for (MeterCycleDate mcrd : meterCycleReadingDateList) {
                // intValue compares the numbers themselves; comparing the boxed Integer objects
                // with != would test identity.
                if (mcrd.getTotalAmount().intValue() != mcrd.getFinishAmount().intValue()) {
                    isFinishCycle = false;
                }
            }
            meterCycleReadingInfo.setCycleStatus(isFinishCycle ? "已完成" : "抄表中");
            // set support meter type
            if (CollectionUtils.isNotEmpty(meterCycleReadingDateList)) {
                // Collects distinct meter types in the order first seen. Example: rows with types
                // 1, 2, 1 give [1, 2].
                ArrayList<Integer> supportMeterTypeList = new ArrayList<>();
                for (MeterCycleDate mcrd : meterCycleReadingDateList) {
                    // collection support meter type
                    Integer meterType = mcrd.getMeterType();
                    if (!supportMeterTypeList.contains(meterType)) {
                        supportMeterTypeList.add(meterType);
                    }
                }
                meterCycleReadingInfo.setSupportMeterTypeList(supportMeterTypeList);
            } else {
                // An empty row list gives null here rather than an empty list.
                meterCycleReadingInfo.setSupportMeterTypeList(null);
            }

            // set history
            meterCycleReadingInfo.setMeterCycleReadingHistoryList(enterpriseCycleBillList);
        } else {
            // get add household or not
            meterCycleReadingInfo.setAddHousehold(ActivityUtils.isAddHousehold(enterpriseId));
            // set basic info
            meterCycleReadingInfo.setMeterCycleReadingDateList(null);
            meterCycleReadingInfo.setCycleDate(null);
            meterCycleReadingInfo.setCycleDisplayDate(null);
            meterCycleReadingInfo.setCycleDisplayName(null);
        }
        // postValue lets this method run off the main thread; observers receive the finished
        // object in one update.
        meterCycleReadingInfoState.postValue(meterCycleReadingInfo);
        Log.i(TAG, "setMeterReadingFragmentData: finish");
    }

    public MutableLiveData<MeterCycleReadingInfo> getMeterCycleReadingInfoState() {
        return meterCycleReadingInfoState;
    }

    /**
     * 设置结算界面数据
     *
     * @param enterpriseId
     */
    public void setEnterpriseSettleFragmentData(Long enterpriseId) {
        isInit4EnterpriseSettleFragment = true;
        EnterpriseSettleInfo enterpriseSettleInfo = new EnterpriseSettleInfo();
        // Unlike the meter-reading tab, this query has no row limit.
        List<EnterpriseCycleBill> enterpriseCycleBillList = EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(enterpriseId);
        // With no bills, an empty EnterpriseSettleInfo is still posted, so the settle tab always
        // receives a value.
        if (CollectionUtils.isEmpty(enterpriseCycleBillList)) {
            // no new and history settle bill
            enterpriseSettleState.postValue(enterpriseSettleInfo);
            return;
        } else {
            // get first one
            EnterpriseCycleBill enterpriseCycleBill = enterpriseCycleBillList.get(0);
            // When the first bill is finished, every bill goes to history and no in-settle bill is
            // set. Otherwise the first bill is the one being settled. Example: bills [B3 open, B2,
            // B1] give in-settle B3 and history [B2, B1].
            if (enterpriseCycleBill.getStatus().intValue() == EnterpriseCycleBillConstant.status_finish) {
                // new status is summary,it is history new cycle bill
                enterpriseSettleInfo.setHistorySettleBills(enterpriseCycleBillList);
            } else {
                // has new settle
                // set first settle cycle date
                enterpriseSettleInfo.setCycleDate(enterpriseCycleBill.getCycleDate());
                enterpriseSettleInfo.setCycleDisplayDate(enterpriseCycleBill.getCycleDisplayDate());
                enterpriseSettleInfo.setStatus(enterpriseCycleBill.getStatus());
                // set first settle info
                enterpriseSettleInfo.setInSettleBill(enterpriseCycleBill);
                // set it s household info
                List<MeterCycleDate> meterCycleDateList = MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(
                        enterpriseCycleBill.getEnterpriseId(), enterpriseCycleBill.getCycleDate());
                enterpriseSettleInfo.setMeterReadingCycleDateList(meterCycleDateList);
                // set settle history list
                enterpriseCycleBillList.remove(0);
                enterpriseSettleInfo.setHistorySettleBills(enterpriseCycleBillList);
            }

            // post
            enterpriseSettleState.postValue(enterpriseSettleInfo);
        }
        // Reached only when at least one bill exists, because the empty case returns above.
        Log.i(TAG, "setEnterpriseSettleFragmentData: finish");
    }

    public MutableLiveData<EnterpriseSettleInfo> getEnterpriseSettleState() {
        return enterpriseSettleState;
    }

    public MutableLiveData<LoadingStateVo> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<String> getSyncProgressTableState() {
        return syncProgressTableState;
    }

    public MutableLiveData<String> getLastSyncTimeState() {
        return lastSyncTimeState;
    }

    private void refreshLastSyncTime() {
        // The id is copied to a local, so the background task queries the enterprise current at
        // call time even if init changes the field later.
        Long currentEnterpriseId = enterpriseId;
        if (currentEnterpriseId == null
                || SysDataSyncRecordDaoManager.getInstance() == null) {
            return;
        }
        // Rate-limit the DB query
        long nowMs = System.currentTimeMillis();
        // Example: accepted calls at 10,000 ms and then 11,500 ms; the second returns because
        // 1,500 < 2,000, and a call at 12,100 ms runs. The timestamp is updated before submitting,
        // so a failed submit still starts a new window.
        if (nowMs - lastSyncTimeRefreshAtMs < LAST_SYNC_TIME_REFRESH_MIN_INTERVAL_MS) {
            return;
        }
        lastSyncTimeRefreshAtMs = nowMs;
        try {
            // The query runs on the ThreadUtils executor and its result is posted back. A null
            // time posts null, which clears the subtitle value.
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    // A failing query is logged instead of thrown, and lastSyncTimeState keeps its
                    // previous value.
                    try {
                        Date lastSyncTime = SysDataSyncRecordDaoManager.getInstance()
                                .getLastSyncTime(currentEnterpriseId);
                        lastSyncTimeState.postValue(lastSyncTime == null
                                ? null
                                : DateUtils.formatUtcDateByYyyyMmDdhhmm(lastSyncTime));
                    } catch (Throwable e) {
                        MyLogger cachedLogger = MyLogger.getInstance();
                        if (cachedLogger != null) {
                            cachedLogger.e(TAG + " refreshLastSyncTime query failed", e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // An exception while submitting the task is logged the same way, and nothing is
            // posted.
            MyLogger cachedLogger = MyLogger.getInstance();
            if (cachedLogger != null) {
                cachedLogger.e(TAG + " refreshLastSyncTime submit failed", e);
            }
        }
    }

    @Subscribe
    public void onEnterpriseDataSyncProgressEvent(EnterpriseDataSyncProgressEvent event) {
        // An event is dropped when it has no table name, when its trigger type is other than 10 or
        // 11, or when it names another enterprise. A null id on either side lets the event
        // through.
        if (event == null || StringUtils.isEmpty(event.getTableName())) {
            return;
        }
        Integer triggerType = event.getTriggerType();
        if (triggerType == null
                || (triggerType.intValue() != 10
                && triggerType.intValue() != 11)) {
            return;
        }
        Long eventEnterpriseId = event.getEnterpriseId();
        if (this.enterpriseId != null && eventEnterpriseId != null && !this.enterpriseId.equals(eventEnterpriseId)) {
            return;
        }
        // The raw table name is mapped to a display name by SyncTableConstant before it is posted.
        syncProgressTableState.postValue(SyncTableConstant.getDisplayName(event.getTableName()));
    }

    public void showLoading(boolean finishOrTimeOut, String desc) {
        loadingState.postValue(new LoadingStateVo(finishOrTimeOut, desc));
    }

    /**
     * Only the true form also calls refreshLastSyncTime, which is rate-limited. Both forms post a
     * LoadingStateVo built from the flag.
     */
    public void showLoading(boolean finishOrTimeOut) {
        if (finishOrTimeOut) {
            // 开始显示加载时，同时刷新"最近同步"时间
            refreshLastSyncTime();
        }
        loadingState.postValue(new LoadingStateVo(finishOrTimeOut));
    }

    /**
     * This form and the two-argument form carry a message and do not touch the last-sync time.
     */
    public void showLoading(String desc) {
        loadingState.postValue(new LoadingStateVo(desc));
    }

    /**
     * Uses the stored enterpriseId rather than a parameter, so init must have run first.
     */
    public void startEnterpriseCycleDate(Date cycleDate, String cycleDateDisplayName, String cycleDateDisplayDate, Integer defaultCycleType, Map<Integer, MeterReadConfigVo> meterTypeMap) {
        appData.generateCycleReadRecord(enterpriseId, cycleDate, cycleDateDisplayName, cycleDateDisplayDate, defaultCycleType, meterTypeMap);
    }

    /**
     * 同步企业数据
     */
    public void syncEnterpriseData(Long enterpriseId) {
        // Shows loading, which also refreshes the last-sync time.
        showLoading(true);
        // A null date asks for all data, and is used until initEnterpriseDataSyncStatus is true.
        // The 60L literal keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, above
        // int's maximum of 2,147,483,647.
        Date lastUpdateDate = null;
        if (initEnterpriseDataSyncStatus) {
            // 初始化同步完成后，只同步最近30天的数据
            lastUpdateDate = new Date(System.currentTimeMillis() - 60L * 60 * 24 * 30 * 1000);
        }
        // 上传+查询
        appData.syncEnterpriseAllData(enterpriseId, lastUpdateDate);
        // run task,upload meter reading photo; the photos it uploads are committed by a diff sync
        // when it ends (the full sync above took its snapshot of uploaded photos at once). Started
        // second, so a round that ends at once cannot take the sync lock from the full sync.
        MeterReadPhotoRetryTask.run(enterpriseId, () -> appData.syncEnterpriseDiffData(enterpriseId));
    }

    /**
     * Runs only the diff sync for the given id, with no loading state and no photo upload.
     */
    public void syncEnterpriseDiffData(Long enterpriseId) {
        appData.syncEnterpriseDiffData(enterpriseId);
    }

    public MutableLiveData<byte[]> getEnterpriseQrCodeState() {
        return enterpriseQrCodeState;
    }

    /**
     * The returned id replaces any earlier one, so only the reply to the newest request is shown.
     */
    public void getEnterpriseQrCode() {
        getEnterpriseQrCodeRequestId = MyAppData.getInstance().getEnterpriseQrCode(enterpriseId);
    }

    @Subscribe
    public void onByteArrayEvent(ByteArrayEvent byteArrayEvent) {
        // Failed replies and replies to other requests are dropped. equals is called on the
        // event's id, so the event must carry a non-null request id.
        if (byteArrayEvent.isSuccess() && byteArrayEvent.getRequestId().equals(getEnterpriseQrCodeRequestId)) {
            enterpriseQrCodeState.postValue(byteArrayEvent.getBytes());
        }
    }

    public MutableLiveData<EnterpriseCycleDateStartEvent> getEnterpriseCycleDateStartState() {
        return enterpriseCycleDateStartState;
    }

    /**
     * 获取开始抄表事件
     */
    @Subscribe
    public void onEnterpriseCycleDateEvent(EnterpriseCycleDateStartEvent enterpriseCycleDateStartEvent) {
        // On success a full sync (null date) follows. On failure loading ends with the translated
        // error, and only the enterprise_pricenotconfig_configError message is also forwarded to
        // enterpriseCycleDateStartState for the screen to react to.
        if (enterpriseCycleDateStartEvent.getStatus().isSuccess()) {
            // 同步数据
            appData.syncEnterpriseAllData(enterpriseId, null);
        } else {
            String errorMessage = enterpriseCycleDateStartEvent.getStatus().getMsg();
            showLoading(false, OperateStatus.getErrorInfo(errorMessage));
            if ("enterprise_pricenotconfig_configError".equals(errorMessage)) {
                enterpriseCycleDateStartState.postValue(enterpriseCycleDateStartEvent);
            }
        }
    }

    public MutableLiveData<Boolean> getEnterpriseDataSyncState() {
        return enterpriseDataSyncState;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * 日常数据同步事件
     *
     * @param enterpriseDataSyncFinish
     */
    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent enterpriseDataSyncFinish) {
        // A sync of another enterprise (still running after a switch) is dropped, as in the
        // progress handler.
        if (this.enterpriseId != null && enterpriseDataSyncFinish.getEnterpriseId() != null
                && !this.enterpriseId.equals(enterpriseDataSyncFinish.getEnterpriseId())) {
            return;
        }
        // Only trigger types 10 and 11 are handled; finish events with any other trigger type
        // change nothing here.
        if (enterpriseDataSyncFinish.getTriggerType().intValue() == 10
                || enterpriseDataSyncFinish.getTriggerType().intValue() == 11) {
            // On success the business type is posted and the first-sync flag is set, so later
            // syncs use the 30-day window. The meter-reading tab is rebuilt, the update status is
            // reconciled once, and a push token is requested until onDeviceTokenUpdateEvent
            // reports success.
            if (enterpriseDataSyncFinish.isSuccess()) {
                // 获取本地企业配置
                int businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(getEnterpriseId());
                // 更新业务类型
                enterpriseBusinessTypeState.postValue(businessType);
                // 添加了初始化完成的标志，用于处理下次同步数据
                initEnterpriseDataSyncStatus = true;
                // 更新界面
                setMeterReadingFragmentData(getEnterpriseId());
                // 更新APP状态
                flushAppUpdateStatus();
                // 更新推送设备Token
                if (!userTokenHasUpdate) {
                    // getLoginUser must return a user at this point, because its id is read
                    // directly.
                    HuaweiMsgService.getToken(myApplication.getBaseContext(), myApplication.getLoginUser().getUserId(), myApplication.getBrandName(), myApplication.getModel());
                }
            }
            // Loading ends and enterpriseDataSyncState receives the success flag for both
            // outcomes. Only trigger type 10 then also checks for an app update and downloads the
            // enterprise QR image when none is stored.
            if (enterpriseDataSyncFinish.getTriggerType().intValue() == 10
                    || enterpriseDataSyncFinish.getTriggerType().intValue() == 11) {
                // 关闭正在更新按钮
                showLoading(false);
            }
            // 通知更新日常数据同步
            enterpriseDataSyncState.postValue(enterpriseDataSyncFinish.isSuccess());
            // 请求更新APP 和 二维码信息
            if (enterpriseDataSyncFinish.getTriggerType().intValue() == 10) {
                // 检查更新
                EnterpriseService.checkUpdate(false, getEnterpriseId(), null);
                // 如果没有获取过企业二维码则现在获取
                if (!QrCodeChargeUtil.hasQrCode(myApplication, getEnterpriseId())) {
                    // The image is fetched only when QrCodeChargeUtil finds none for this
                    // enterprise; it is saved to the path that same util computes.
                    Log.i(TAG, "onEnterpriseDataSyncFinishEvent: start to download qrcode");
                    // 下载企业二维码
                    EnterpriseService.downloadQrcodeChargePicture(getEnterpriseId(),
                            QrCodeChargeUtil.getQrCodeImagePath(myApplication, getEnterpriseId()));
                }
            }
        }
    }

    /**
     * 设备Token更新结果
     *
     * @param deviceTokenUpdateEvent
     */
    @Subscribe
    public void onDeviceTokenUpdateEvent(DeviceTokenUpdateEvent deviceTokenUpdateEvent) {
        // Once true, the flag stops later sync-finish events from requesting the token again. A
        // failure leaves it false, so the next successful sync retries.
        if (deviceTokenUpdateEvent.getStatus().isSuccess()) userTokenHasUpdate = true;
    }

    /**
     * 点击后需要切换Tab
     *
     * @param tabIndex
     */
    public void switchTab(Integer tabIndex) {
        // Observers of tabIndexState perform the actual switch.
        tabIndexState.postValue(tabIndex);
    }

    public MutableLiveData<Integer> getTabIndexState() {
        return tabIndexState;
    }

    public void logout() {
        // Logout is handled by ActivityUtils for the stored enterprise; the separate finish method
        // only posts the close signal.
        ActivityUtils.logout(enterpriseId);
    }

    public void finish() {
        logoutState.postValue(1);
    }

    public MutableLiveData<Integer> getLogoutState() {
        return logoutState;
    }

    /**
     * 登录事件
     *
     * @param loginEvent
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // must equals
        if (this.loginUuid != null && this.loginUuid.equals(loginEvent.getUuid())) {
            // Reached only for the reply to the latest flushToken request. Replies with another
            // uuid, or any reply before flushToken has run, are ignored.
            MyLogger cachedLogger = MyLogger.getInstance();
            if (loginEvent.getStatus().isSuccess()) {
                if (cachedLogger != null) {
                    cachedLogger.i("[STARTUP][token flush] success,onlyGetToken="
                            + loginEvent.isOnlyGetToken()
                            + ",tokenLen=" + LogSafe.tokenLen(loginEvent.getToken()));
                }
                // A token-only refresh, as after a token timeout, skips the full sync; both kinds
                // restart the WebSocket with the new token.
                if (!loginEvent.isOnlyGetToken()) {
                    appData.syncEnterpriseAllData(enterpriseId, null);
                }
                String token = loginEvent.getToken();
                // connect webSocket ,run on UI thread
                final NewMainActivity newMainActivity = NewMainActivity.instance;
                // The activity comes from NewMainActivity's static instance and is checked alive
                // first; if it is gone, the WebSocket is not started. runOnUiThread is needed
                // because this subscriber uses EventBus's default mode, which runs on the posting
                // thread.
                if (ActivityUtils.isActivityAlive(newMainActivity, TAG + "[refresh token]")) {
                    newMainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WsClientUtils.startService(MyApplication.getInstance().getBaseContext(), token);
                        }
                    });
                }
            } else {
                if (cachedLogger != null) {
                    cachedLogger.e("[STARTUP][token flush] failed,onlyGetToken="
                            + loginEvent.isOnlyGetToken()
                            + ",msg=" + loginEvent.getStatus().getMsg());
                }
                // The server message is shown through the loading state, which also ends the
                // loading started by flushToken.
                showLoading(false, loginEvent.getStatus().getMsg());
            }
        }
    }

    public MutableLiveData<SysAppLogRecordStatusVo> getSysAppLogRecordStatusState() {
        return sysAppLogRecordStatusState;
    }

    /**
     * 初始化信息
     */
    public void initMeData(Long eid) {
        // Refreshes the log-sync date first, then posts the enterprise for the given id; the
        // posted value is null when the row is missing.
        flushLogRecordStatus();
        Enterprise enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(eid);
        enterpriseState.postValue(enterprise);
    }

    public void updateEnterpriseInfo() {
        // When the admin user is not found, the name is simply left unset and the vo is still
        // posted.
        Enterprise enterprise = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
        // Local enterprise row missing: log it and post nothing.
        if (enterprise == null) {
            MyLogger.getInstance().e("[ME] updateEnterpriseInfo: local enterprise row missing,eid="
                    + enterpriseId);
            return;
        }
        EnterpriseInfoVo enterpriseInfoVo = new EnterpriseInfoVo();
        enterpriseInfoVo.setEnterpriseName(enterprise.getEnterpriseName());
        SysUser user = SysUserDaoManager.getInstance().getUser(enterprise.getAdminId());
        if (user != null) {
            enterpriseInfoVo.setAdminName(user.getNickName());
        }
        enterpriseInfoVoState.postValue(enterpriseInfoVo);
    }

    public MutableLiveData<EnterpriseInfoVo> getEnterpriseInfoVoState() {
        return enterpriseInfoVoState;
    }

    public MutableLiveData<Enterprise> getEnterpriseState() {
        return enterpriseState;
    }

    /**
     * 刷新日志记录状态
     */
    private void flushLogRecordStatus() {
        // Three outcomes: no successful record gives an empty string, a record without a date
        // gives "--", otherwise the date formatted by formatDateByYyyyMmDd.
        SysAppLogRecordStatusVo sysAppLogRecordStatusVo = new SysAppLogRecordStatusVo();
        SysAppLogRecord sysAppLogRecord = SysAppLogRecordDaoManager.getInstance().getLastSyncSuccessLogRecord();
        if (sysAppLogRecord == null) {
            sysAppLogRecordStatusVo.setLastUpdateDate("");
        } else {
            if (sysAppLogRecord.getLogDate() == null) {
                sysAppLogRecordStatusVo.setLastUpdateDate("--");
            } else {
                sysAppLogRecordStatusVo.setLastUpdateDate(DateUtils.formatDateByYyyyMmDd(sysAppLogRecord.getLogDate()));
            }
        }
        sysAppLogRecordStatusState.postValue(sysAppLogRecordStatusVo);
    }

    /**
     * 用于处理日志记录
     *
     * @param sysAppLogRecordEvent
     */
    @Subscribe
    public void onSysAppLogRecordEvent(SysAppLogRecordEvent sysAppLogRecordEvent) {
        // Every log record event re-reads the last successful record instead of using the event's
        // contents.
        flushLogRecordStatus();
    }

    /**
     * Token超时，重新获取Token（只获取Token，不同步数据）
     *
     * @param tokenTimeoutSystemEvent
     */
    @Subscribe
    public void onTokenTimeoutSystemEvent(TokenTimeoutSystemEvent tokenTimeoutSystemEvent) {
        LogUtils.i("[][onTokenTimeoutSystemEvent][to flush token]");
        // Requests only a new token, so no sync follows. It reads the user from loginInfoState, so
        // init must have posted login info with a user before a timeout event arrives.
        flushToken(loginInfoState.getValue().getUser().getUserId(), true);
    }

    /**
     * 更新抄表数据
     */
    public MutableLiveData<EnterpriseCycleBillNewVo> getNewCycleBillState() {
        return newCycleBillState;
    }

    public void setNewCycleBillState(Long eid) {
        // Builds defaults for starting a new cycle: a date range from the newest bill's creation
        // time to today, the months elapsed since that bill's cycle date, default period names,
        // and per-meter-type reading settings.
        EnterpriseCycleBillNewVo enterpriseCycleBillNewVo = new EnterpriseCycleBillNewVo();
        List<EnterpriseCycleBill> enterpriseCycleBillList = EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(eid);
        Date cycleBillDate = null, createTime = null;
        if (CollectionUtils.isNotEmpty(enterpriseCycleBillList)) {
            // get first one
            EnterpriseCycleBill enterpriseCycleBill = enterpriseCycleBillList.get(0);
            createTime = enterpriseCycleBill.getCreateTime();
            cycleBillDate = enterpriseCycleBill.getCycleDate();
        }
        // 结算日期显示格式
        String cycleDateDisplay = DateUtils.getNowDateByDisplayFormat();
        // No bill, or a bill without a creation time, gives the "第一次抄表," prefix; otherwise the
        // range starts at the bill's creation date.
        if (createTime == null) {
            cycleDateDisplay = "第一次抄表," + cycleDateDisplay;
        } else {
            cycleDateDisplay = DateUtils.formatByYmdWithNyr(createTime) + " — " + cycleDateDisplay;
        }
        enterpriseCycleBillNewVo.setCycleDateDisplay(cycleDateDisplay);
        int durationMonth = 1;
        // 获取本地企业配置
        String variableStr = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(eid, "dailyMeterReadingStatus");
        // A value of 1 selects daily mode with a duration of 0. Integer.valueOf throws
        // NumberFormatException for a non-numeric value, and the == compares the unboxed int with
        // 1.
        if (StringUtils.isNotEmpty(variableStr) && Integer.valueOf(variableStr) == 1) {
            // 每日抄表模式
            durationMonth = 0;
        } else {
            if (cycleBillDate == null) {
                durationMonth = 1;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(cycleBillDate);
                int oldYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 to get 1 to 12, the same for now
                // below.
                int oldMonth = calendar.get(Calendar.MONTH) + 1;
                calendar.setTime(new Date());
                int nowYear = calendar.get(Calendar.YEAR);
                int nowMonth = calendar.get(Calendar.MONTH) + 1;
                // Same year: a plain difference, e.g. March to June gives 3. The same month gives
                // 0, which the floor below raises to 1.
                if (oldYear == nowYear) {
                    durationMonth = nowMonth - oldMonth;
                } else {
                    // 跨年：上次抄表年份剩余月份 + 中间整年的月份 + 今年的月份
                    int oldYearTotalMonth = 12 - oldMonth;
                    // Example across a year change: last cycle in November and now February gives
                    // (12 − 11) + 2 = 3 months; a year later it gives 3 + 12 = 15.
                    durationMonth = oldYearTotalMonth + (nowYear - oldYear - 1) * 12 + nowMonth;
                }
                // 距离当前时间最小1个月
                if (durationMonth < 1) durationMonth = 1;
            }
        }
        // 设置距离上次抄表经历的月份
        enterpriseCycleBillNewVo.setDurationMonths(durationMonth);
        // 设置默认选择的季度
        enterpriseCycleBillNewVo.setCycleDisplayName4Quarter(DateUtils.getLastQuarter4Cycle());
        enterpriseCycleBillNewVo.setCycleDisplayName4Month(DateUtils.getDefaultMonth4Cycle());
        enterpriseCycleBillNewVo.setCycleDisplayName4AlternativeMonth(DateUtils.getAlternativeMonth4Cycle());
        enterpriseCycleBillNewVo.setCycleDisplayName4Day(DateUtils.getLastDay4Cycle(null));
        // query meter type
        List<EnterpriseMeterType> meterTypeList = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(eid);
        // With no meter types the config map is never set on the vo.
        if (CollectionUtils.isNotEmpty(meterTypeList)) {
            // 启用的表类型使用其配置，其余使用默认配置
            Map<Integer, MeterReadConfigVo> meterTypeMonthMinConfig = new HashMap<>();
            for (EnterpriseMeterType meterType : meterTypeList) {
                // Enabled types use their own config and the others the default. A meter type
                // listed twice keeps the later entry, because put overwrites.
                if (meterType.getStatus().intValue() == EnterpriseMeterTypeConstant.status_enable) {
                    MeterReadConfigVo meterReadConfigVo = MeterReadConfigVo.getMeterReadConfigVo(meterType);
                    meterTypeMonthMinConfig.put(meterType.getMeterType(), meterReadConfigVo);
                } else {
                    meterTypeMonthMinConfig.put(meterType.getMeterType(), MeterReadConfigVo.getDefaultMeterReadConfigVo());
                }
            }
            if (MapUtils.isNotEmpty(meterTypeMonthMinConfig))
                enterpriseCycleBillNewVo.setMeterTypeMonthMinConfig(meterTypeMonthMinConfig);
        }
        // Posted even when no bill or meter type exists, so the dialog always receives defaults.
        newCycleBillState.postValue(enterpriseCycleBillNewVo);
    }

    /**
     * 用于获取更改客户信息
     *
     * @return
     */
    public MutableLiveData<Household> getHouseholdUpdateState() {
        return householdUpdateState;
    }

    @Subscribe
    public void onHouseholdUpdateEvent(HouseholdUpdateEvent householdUpdateEvent) {
        // Forwards the household from the event unchanged.
        householdUpdateState.postValue(householdUpdateEvent.getHousehold());
    }

    /**
     * 用于通知主页有升级包下载好了
     *
     * @return
     */
    public MutableLiveData<SysApp> getNewAppState() {
        return newAppState;
    }

    /**
     * This second onHouseholdUpdateEvent overload takes a SysAppNewVersionEvent; EventBus
     * dispatches by parameter type, so the shared name does not matter.
     */
    @Subscribe
    public void onHouseholdUpdateEvent(SysAppNewVersionEvent sysAppNewVersionEvent) {
        // 手动检查更新的结果不在主页通知
        if (sysAppNewVersionEvent.isManual()) return;
        // Only successful automatic checks that carry app info reach newAppState.
        if (sysAppNewVersionEvent.getStatus().isSuccess()) {
            if (sysAppNewVersionEvent.getAppInfo() != null) newAppState.postValue(sysAppNewVersionEvent.getAppInfo());
        }
    }

    /**
     * 清除数据
     */
    public void cleanData(Long eid, String cleanType, String months) {
        // onEnterpriseOperateEvent reacts to events whose cmd is clean_data.
        EnterpriseService.cleanData(eid, cleanType, months);
    }

    @Subscribe
    public void onEnterpriseOperateEvent(EnterpriseOperateEvent enterpriseOperateEvent) {
        // After a successful clean_data, the enterprise's sync records are deleted before
        // preCleanAndSyncEnterpriseData runs, so the following sync has no earlier sync record to
        // start from. A failed clean does nothing here.
        if ("clean_data".equals(enterpriseOperateEvent.getCmd())) {
            if (enterpriseOperateEvent.getStatus().isSuccess()) {
                SysDataSyncRecordDaoManager.getInstance().deleteByEnterpriseId(enterpriseId);
                // 重新同步
                showLoading(true);
                // 同步数据
                appData.preCleanAndSyncEnterpriseData(enterpriseId);
            }
        } else if ("clean_close".equals(enterpriseOperateEvent.getCmd())) {
            // clean_close posts its outcome as true or false; commands other than these two are
            // ignored.
            if (enterpriseOperateEvent.getStatus().isSuccess()) {
                closeCleanStatusState.postValue(true);
            } else {
                closeCleanStatusState.postValue(false);
            }
        }
    }

    /**
     * 通知关闭清除
     */
    public MutableLiveData<Boolean> getCloseCleanStatusState() {
        return closeCleanStatusState;
    }

    public void cleanClose(Long eid) {
        // The outcome arrives through onEnterpriseOperateEvent with cmd clean_close.
        EnterpriseService.cleanClose(eid);
    }

    /**
     * 通知更新抄表状态表
     */

    public MutableLiveData<MeterCycleDate> getMeterCycleDateDataState() {
        return meterCycleDateDataState;
    }

    @Subscribe
    public void onMeterCycleDateUpdateEvent(MeterCycleDateUpdateEvent meterCycleDateUpdateEvent) {
        // Forwards the updated row so observers can refresh that meter cycle's progress.
        meterCycleDateDataState.postValue(meterCycleDateUpdateEvent.getMeterCycleDate());
    }

    public MutableLiveData<Integer> getEnterpriseBusinessTypeState() {
        return enterpriseBusinessTypeState;
    }

    /**
     * 更改资产显示模式
     * @return
     */
    public MutableLiveData<EnterpriseConfig> getHouseholdListFragmentShowModelState() {
        return householdListFragmentShowModelState;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this event on the main thread, which is why setValue
     * can be used here instead of postValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseholdListFragmentShowModelChange(EnterpriseConfigUpdateEvent enterpriseConfigUpdateEvent) {
        householdListFragmentShowModelState.setValue(enterpriseConfigUpdateEvent.getEnterpriseConfig());
    }

}

/*
 * Feeds the main screen with the signed-in user, the user's first enterprise, meter-reading cycle
 * data and a household count, posting each to its own LiveData. start uses the last saved login
 * record to decide between sending the UI to the login page and showing locally stored data at
 * once. A later login reply makes it request user info and accept only the reply matching its own
 * request id. It then requests the configuration of each of the user's enterprises and rebuilds
 * the enterprise views once all replies are in. loginEnterprise and waterManagerConfig are shared
 * between steps, so the set-up calls must run in a fixed order.
 */
package com.cyrevik.tapwater.manager.ui.main;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.WaterManagerSettingConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigEvent;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.WaterManagerSettingService;
import com.cyrevik.tapwater.manager.ui.main.vo.HouseholdInfoVo;
import com.cyrevik.tapwater.manager.ui.vo.WaterManagerConfigVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + MainViewModel.class.getSimpleName();

    /**
     * This LiveData and the next three each have a plain field holding the same value. Later steps
     * read the field, because postValue reaches observers only afterwards.
     */
    private MutableLiveData<LoginUserState> loginUserState = new MutableLiveData<>();
    // 登录用户信息
    private volatile SysUser loginUser = null;

    private MutableLiveData<Enterprise> loginEnterpriseData = new MutableLiveData<>();
    // 登录的当前企业
    private volatile Enterprise loginEnterprise = null;

    private MutableLiveData<Date> nowCycleReadDateState = new MutableLiveData<>();
    private Date nowCycleReadDate = null;

    private MutableLiveData<WaterManagerConfigVo> waterManagerConfigData = new MutableLiveData<>();
    /**
     * setViewInfo4NowMeterCycleReadDate and setViewInfo4MeterCycleRead dereference this field, so
     * the config must be loaded before either runs.
     */
    private volatile WaterManagerConfigVo waterManagerConfig = null;

    private MutableLiveData<MeterCycleReadModel> meterCycleReadState = new MutableLiveData<>();

    private MutableLiveData<MeterCycleSettlementModel> meterCycleSettlementState = new MutableLiveData<>();

    private MutableLiveData<MeterPoliceModel> meterPoliceState = new MutableLiveData<>();

    private MutableLiveData<HouseholdInfoVo> householdInfoState = new MutableLiveData<>();


    // 企业配置是否全部初始化成功
    private volatile boolean configEnterpriseConfigInitSuccess = true;
    /**
     * Ids of enterprises whose configuration reply is still pending. Each reply removes its id,
     * and an empty set ends the round.
     */
    private Set<Long> enterpriseConfigInitIds = new HashSet<>();


    /**
     * start posts login_no_default_user when there is no usable saved user, and onLoginEvent posts
     * login_token_failed when a login fails.
     */
    public static final String login_no_default_user = "1";
    public static final String login_token_success = "2";
    public static final String login_token_failed = "-2";
    private MutableLiveData<String> loginState = new MutableLiveData<>();

    /**
     * Id returned by the user-info request started in onLoginEvent; onUserInfoEvent ignores
     * replies that carry any other id.
     */
    private volatile String getUserInfoUuid = null;


    private static final long one_day_millis = 24L * 60 * 60 * 1000;
    private static final long three_days_millis = 3L * one_day_millis;

    private MyApplication myApplication;

    public MainViewModel(Application application) {
        super(application);
        myApplication = (MyApplication) application;

        EventBus.getDefault().register(this);
    }

    public MutableLiveData<LoginUserState> getLoginUserState() {
        return loginUserState;
    }

    public MutableLiveData<Enterprise> getLoginEnterpriseData() {
        return loginEnterpriseData;
    }

    public MutableLiveData<Date> getNowCycleReadDateState() {
        return nowCycleReadDateState;
    }


    public MutableLiveData<WaterManagerConfigVo> getWaterManagerConfigData() {
        return waterManagerConfigData;
    }

    public MutableLiveData<MeterCycleReadModel> getMeterCycleReadState() {
        return meterCycleReadState;
    }

    public MutableLiveData<HouseholdInfoVo> getHouseholdInfoState() {
        return householdInfoState;
    }

    public MutableLiveData<String> getLoginState() {
        return loginState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        // The id is null until onLoginEvent has sent a request, so info replies arriving before
        // that are dropped.
        if (getUserInfoUuid == null || !getUserInfoUuid.equals(userInfoEvent.getUuid())) {
            return;
        }
        if (!userInfoEvent.getStatus().isSuccess()) {
            Log.e(TAG, "onUserInfoEvent: failed," + userInfoEvent);
            return;
        }

        // The user and enterprise views are set first because the config round finishes by reading
        // loginEnterprise.
        Long userId = userInfoEvent.getUserId();
        // 设置用户信息
        setViewInfo4UserInfo(userId);
        //同步当前用户的企业配置信息
        syncEnterpriseConfig(userId);
    }

    @Subscribe
    public void onEnterpriseConfigEvent(EnterpriseConfigEvent enterpriseConfigEvent) {
        if (!enterpriseConfigEvent.getStatus().isSuccess()) {
            // 配置初始化失败
            configEnterpriseConfigInitSuccess = false;
        }
        // Removing an id that is not in the set has no effect. With enterprises 1 and 2 pending,
        // the reply for 1 leaves {2} and returns. The reply for 2 empties the set, and the refresh
        // then runs whether or not any reply failed.
        enterpriseConfigInitIds.remove(enterpriseConfigEvent.getEnterpriseId());
        if (CollectionUtils.isNotEmpty(enterpriseConfigInitIds)) {
            return;
        }

        // Only loginEnterprise is refreshed, even though configs were fetched for every enterprise
        // of the user.
        Log.i(TAG, "onEnterpriseConfigEvent: enterprise config sync finish,configEnterpriseConfigInitSuccess=" + configEnterpriseConfigInitSuccess);

        // 同步后，要重新设置一次信息，并且可以调用企业信息同步
        setViewInfo4EnterpriseInfo(loginEnterprise.getEnterpriseId());

        syncEnterpriseInfo(loginEnterprise.getEnterpriseId());

    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getStatus().isSuccess()) {
            // The returned id is kept so that onUserInfoEvent can pick out the reply to this
            // request.
            getUserInfoUuid = EnterpriseService.getInfo();
        } else {
            loginState.postValue(login_token_failed);
        }
    }

    /**
     * 根据最近一次登录记录启动
     *
     * 没有登录记录或本地没有该用户 -- > 跳转登录页
     * 有 -- > 使用本地用户数据启动
     */
    public void start() {
        // Once loginState holds a value, later calls return at once. A posted value counts only
        // after it is delivered, and a local start leaves loginState empty, so calling start again
        // repeats the local start.
        if (loginState.getValue() != null) {
            return;
        }
        SysUserLoginRecord loginRecord = LoginService.getLastLoginRecordState();
        if (loginRecord == null) {
            // 没有
            // 跳转
            loginState.postValue(login_no_default_user);
            return;
        }
        // The record is matched to a local user by name, and a record whose user is no longer
        // stored is treated like no record.
        SysUser user = SysUserDaoManager.getInstance().getUserByUserName(loginRecord.getUserName());
        if (user == null) {
            loginState.postValue(login_no_default_user);
        } else {
            localStart(user.getUserId());
        }
    }

    /**
     * 本地启动(读取本地数据展示)
     *
     * @param userId
     */
    private void localStart(Long userId) {
        // Order matters. setViewInfo4UserInfo sets loginEnterprise, which the following lines
        // read, and setViewInfo4EnterpriseInfo loads waterManagerConfig, which the cycle-date call
        // needs.
        setViewInfo4UserInfo(userId);
        setViewInfo4EnterpriseInfo(loginEnterprise.getEnterpriseId());
        setViewInfo4Household(loginEnterprise.getEnterpriseId());
        setViewInfo4NowMeterCycleReadDate(loginEnterprise.getEnterpriseId());
    }

    /**
     * 获取当前用户下的所有企业后，再获取企业配置信息
     *
     * @param userId
     */
    private void syncEnterpriseConfig(Long userId) {
        List<Enterprise> enterprises = EnterpriseDaoManager.getInstance().queryEnterprisesBySysUser(userId);
        // The set is filled completely before any request goes out, so an early reply cannot find
        // it empty while ids are still being added. With no enterprises, no request is sent.
        enterpriseConfigInitIds.clear();
        configEnterpriseConfigInitSuccess = true;
        for (Enterprise enterprise : enterprises) {
            enterpriseConfigInitIds.add(enterprise.getEnterpriseId());
        }
        for (Enterprise enterprise : enterprises) {
            EnterpriseService.getEnterpriseConfigs(enterprise.getEnterpriseId());
        }
    }

    /**
     * @param enterpriseId 设置企业配置信息
     *                     1.水表配置信息
     *                     2.计算NowCycleReadDate
     *                     3.更新下次抄表日期
     *                     4.抄表信息
     */
    private void setViewInfo4EnterpriseInfo(Long enterpriseId) {
        // 1.设置水表配置信息
        setState4WaterManagerConfigData(WaterManagerSettingService.getWaterManagerConfig(enterpriseId));

        // 2.计算NowCycleReadDate,查询到下次抄表日期~~
        setViewInfo4NowMeterCycleReadDate(enterpriseId);

        // 3.是否需要更新下次抄表日期
        updateNextCycleReadDate(enterpriseId);

        // 4.计算抄表信息
        setViewInfo4MeterCycleRead(enterpriseId, DateUtils.formatDateByYyyyMmDd(nowCycleReadDate));
    }

    /**
     * 企业信息同步，暂未实现
     *
     * @param enterpriseId
     */
    private void syncEnterpriseInfo(Long enterpriseId) {

    }

    /**
     * 设置登录用户及其第一个企业
     */
    public void setViewInfo4UserInfo(Long userId) {
        // The first enterprise in the query result becomes loginEnterprise; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        List<Enterprise> enterpriseList = EnterpriseDaoManager.getInstance().queryEnterprisesBySysUser(userId);

        loginEnterprise = enterpriseList.get(0);
        loginEnterpriseData.postValue(loginEnterprise);

        SysUser user = SysUserDaoManager.getInstance().getUser(userId);
        LoginUserState loginUserState = new LoginUserState(user, null);
        this.loginUserState.postValue(loginUserState);
        this.loginUser = user;

    }

    /**
     * 启动，以及从企业配置信息同步成功，计算出next抄表周期和切换周期
     *
     * @param enterpriseId
     */
    public void setViewInfo4NowMeterCycleReadDate(Long enterpriseId) {
        // Every case here derives from the next reading date in waterManagerConfig, which must
        // already be loaded.
        Date waterMeterReadStartTime = DateUtils.getDateByYyyyMmDd(waterManagerConfig.getMeterCycleReadDate4Next());

        Date now = new Date(System.currentTimeMillis());
        // The test takes now minus the next date. If the next date is 10 days ahead, the
        // difference is negative and larger than 3 days, so the shown cycle steps back one month
        // for the monthly type and one quarter for any other type.
        if (now.getTime() - waterMeterReadStartTime.getTime() < 0 && Math.abs(now.getTime() - waterMeterReadStartTime.getTime()) > three_days_millis) {
            // 下次周期未到开始时间，并且没到切换日期的三天前，不切换
            setState4NowCycleReadDate(WaterManagerSettingConstant.meter_cycle_read_type_month.equals(waterManagerConfig.getMeterCycleReadType())
                    ? DateUtils.backToLastMonth(waterMeterReadStartTime) : DateUtils.backToLastQuarter(waterMeterReadStartTime));
            Log.d(TAG, "setViewInfo4NowMeterCycleReadDate: success,nowCycleReadDate:" + nowCycleReadDate);
        } else {
            // 1.抄表策略是？月抄还是季抄
            if (WaterManagerSettingConstant.meter_cycle_read_type_month.equals(waterManagerConfig.getMeterCycleReadType())) {
                // 下次抄表日期
                setState4NowCycleReadDate(DateUtils.getDateByYyyyMmDd(waterManagerConfig.getMeterCycleReadDate4Next()));
                // From three days before the next date onward, the next date itself is posted as
                // the cycle date. If the month setting equals meter_cycle_read_month_next, a
                // second post replaces it with the date one month earlier.
                if (WaterManagerSettingConstant.meter_cycle_read_month_next.equals(waterManagerConfig.getMeterCycleReadMonth())) {
                    setState4NowCycleReadDate(DateUtils.backToLastMonth(waterMeterReadStartTime));
                }
            } else {
                setState4NowCycleReadDate(DateUtils.getDateByYyyyMmDd(waterManagerConfig.getMeterCycleReadDate4Next()));
                // Any non-monthly type works the same way but steps back one quarter when the
                // quarter setting equals meter_cycle_read_quarter_next.
                if (WaterManagerSettingConstant.meter_cycle_read_quarter_next.equals(waterManagerConfig.getMeterCycleReadQuarter())) {
                    setState4NowCycleReadDate(DateUtils.backToLastQuarter(waterMeterReadStartTime));
                }
            }
        }
    }

    /**
     * 判断是否需要更新下次抄表日期
     *
     * @param enterpriseId
     */
    private void updateNextCycleReadDate(Long enterpriseId) {
        // 下次抄表时间
        EnterpriseConfig nextMeterCycleReadDateConfig = WaterManagerSettingService.getNextCycleReadDateConfig(enterpriseId);
        // The stored next-date row is read directly, and the regenerated value is written back
        // into this same row.
        String nextCycleReadDateStr = nextMeterCycleReadDateConfig.getEnterpriseConfigValue();
        Date nextMeterCycleReadDate = DateUtils.getDateByYyyyMmDd(nextCycleReadDateStr);

        Date now = new Date(System.currentTimeMillis());

        // The date is regenerated only after more than a day has passed since it. When the parsed
        // next date is 20 hours past, 72,000,000 ms is below 86,400,000 and nothing changes; at 30
        // hours past, it is regenerated.
        if (now.before(nextMeterCycleReadDate)) {
            // 当前时间比下次抄表日期小，无需更新下次抄表日期
            return;
        }
        if ((now.getTime() - nextMeterCycleReadDate.getTime()) < one_day_millis) {
            // 当前时间小于下次抄表时间的1天后，再更新下次抄表时间
            return;
        }
        Log.i(TAG, "updateNextCycleReadDate:now:" + DateUtils.getNowTime() + ",nextCycleReadDateStr:" + nextCycleReadDateStr);

        // 重新生成下次抄表时间
        WaterManagerConfigVo waterManagerConfig = WaterManagerSettingService.getWaterManagerConfig(enterpriseId);
        // A fresh config is read into a local that shadows the field. The field is left as it was,
        // so the views keep the earlier next date until the config is loaded again.
        String type = waterManagerConfig.getMeterCycleReadType();
        String month = waterManagerConfig.getMeterCycleReadMonth();
        String quarter = waterManagerConfig.getMeterCycleReadQuarter();
        String day = waterManagerConfig.getMeterCycleReadDay();

        String newNextMeterCycleReadDate = WaterManagerSettingService.generateNextCycleReadDate(type, month, quarter, day);
        nextMeterCycleReadDateConfig.setEnterpriseConfigValue(newNextMeterCycleReadDate);
        EnterpriseConfigDaoManager.getInstance().updateConfigValue(nextMeterCycleReadDateConfig);
        Log.i(TAG, "updateNextCycleReadDate: newNextMeterCycleReadDate=" + newNextMeterCycleReadDate);
    }

    private void setViewInfo4MeterCycleRead(Long enterpriseId, String nowCycleReadDateValue) {
        // The cycle date arrives as a string formatted from nowCycleReadDate and is parsed back
        // here.
        Date meterReadDate = DateUtils.getDateByYyyyMmDd(nowCycleReadDateValue);

        /*
          抄表日期
         */
        String displayNextReadDate = DateUtils.formatByMm(meterReadDate);

        // The monthly title and a month-formatted date are the defaults; only the quarter type
        // constant switches both to the quarterly form.
        String cycleReadTitle = "月度抄表";
        /*
        抄表方式为季度抄表时，显示所属季度
         */
        if (WaterManagerSettingConstant.meter_cycle_read_type_quarter.equals(waterManagerConfig.getMeterCycleReadType())) {
            // 季抄
            displayNextReadDate = DateUtils.formatByQuarter(meterReadDate) + "季度";
            cycleReadTitle = "季度抄表";
        }

        MeterCycleReadModel meterCycleReadModel = new MeterCycleReadModel();
        meterCycleReadModel.setCycleReadDate(nowCycleReadDateValue);
        meterCycleReadModel.setCycleReadTitle(cycleReadTitle);
        meterCycleReadModel.setDisplayCycleReadDate(displayNextReadDate);
        meterCycleReadModel.setTotal(2);
        meterCycleReadModel.setRemainder(1);
        this.meterCycleReadState.postValue(meterCycleReadModel);
    }

    /**
     * 住户数量
     */
    private void setViewInfo4Household(Long enterpriseId) {
        // 住户数量
        long countHousehold = HouseholdDaoManager.getInstance().countHouseholdList(enterpriseId);
        // Posts the number of households stored locally for the enterprise.
        HouseholdInfoVo enterpriseInfoVo = new HouseholdInfoVo();
        enterpriseInfoVo.setTotal(countHousehold);
        this.householdInfoState.postValue(enterpriseInfoVo);
    }


    /**
     * The field is written before the post, so code running right after sees the new date, while
     * observers receive it later on the main thread.
     */
    private void setState4NowCycleReadDate(Date value) {
        this.nowCycleReadDate = value;
        this.nowCycleReadDateState.postValue(this.nowCycleReadDate);
    }


    private void setState4WaterManagerConfigData(WaterManagerConfigVo waterManagerConfigVo) {
        waterManagerConfigData.postValue(waterManagerConfigVo);
        this.waterManagerConfig = waterManagerConfigVo;
    }

    public void onRestart(Long enterpriseId) {
    }

}

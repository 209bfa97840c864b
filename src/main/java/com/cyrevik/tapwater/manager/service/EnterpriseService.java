/*
 * Builds the request parameters for each call to the app's server and hands them, with an endpoint
 * path and a callback object, to HttpClientUtils. The methods return before any response arrives,
 * so results reach the callbacks rather than the callers. Captcha, sign-in, verification-code,
 * registration, password-reset, token-exchange and runtime-log calls use the plain doGet and
 * doPost helpers, and every other request uses the WithToken variants, with the gzip forms for the
 * large list syncs. Sync calls page with pageNum and pageSize, taken from arguments, from the
 * callback's own getters or from fixed values, and add an updateTime cutoff only when one is
 * present. Some methods create a random UUID request id, give it to their callback and return it
 * so a caller can match the later result, while others reuse an id the caller supplies. Two
 * methods touch only the local store, reading, creating and saving the sync record for an
 * enterprise and type through SysDataSyncRecordDaoManager.
 */
package com.cyrevik.tapwater.manager.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.manager.SysDataSyncRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MeterLocation;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.db.model.PayOrder;
import com.cyrevik.tapwater.manager.db.model.SysDataSyncRecord;
import com.cyrevik.tapwater.manager.service.callback.BillReportGetShareUrlCallback;
import com.cyrevik.tapwater.manager.service.callback.CaptchaImageCallback;
import com.cyrevik.tapwater.manager.service.callback.CleanCloseCallback;
import com.cyrevik.tapwater.manager.service.callback.CleanDataCallback;
import com.cyrevik.tapwater.manager.service.callback.DeviceSearchCallback;
import com.cyrevik.tapwater.manager.service.callback.DeviceTokenUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseAdminUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCancelCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseConfigInitCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseConfigUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCurrentCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleBillGetShareUrlCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleBillSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseCycleDateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseDataSubscribeCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseDetailCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterPriceSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterPriceUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterTypeSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterTypeUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMyListCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseNameUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseQuitCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseQuotaCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderAddCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderDeleteCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderListCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderProfileUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderRoleUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseSetupCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseSubAddCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseSwitchCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseTopAddCallback;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseUserInfoGetCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdAddCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdAddCycleRecordCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdAdditionalFeeSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdBalancesRecordEnterpriseSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdBalancesRecordSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillAdjustmentCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillConfirmCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillDeleteCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillNotifyCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillPayByFace2FaceCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillPayCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillRestoreCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdCycleBillUndoPayCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdDefaultInitCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdHistoryBillPayCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdHistoryBillSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdLastCycleRecordCallback;
import com.cyrevik.tapwater.manager.service.callback.HouseholdOperateCallback;
import com.cyrevik.tapwater.manager.service.callback.LoginCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterAddCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleBillSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleDateSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordCommitCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordConfirmCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterCycleReadRecordUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterDataExportListener;
import com.cyrevik.tapwater.manager.service.callback.MeterDataExportProgressCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterDataExportTriggerCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterLocationCommitCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterProofreadRecordCommitCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterRecordDailyCreateCallback;
import com.cyrevik.tapwater.manager.service.callback.MeterRecordDailyReportCallback;
import com.cyrevik.tapwater.manager.service.callback.MonitorDataLastCallback;
import com.cyrevik.tapwater.manager.service.callback.MonitorDataListCallback;
import com.cyrevik.tapwater.manager.service.callback.MonitorDayAmountListCallback;
import com.cyrevik.tapwater.manager.service.callback.MonitorMeterAddCallback;
import com.cyrevik.tapwater.manager.service.callback.MsgMessageCloseTipCallback;
import com.cyrevik.tapwater.manager.service.callback.MsgMessageReadTipCallback;
import com.cyrevik.tapwater.manager.service.callback.MsgMessageSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.MsgTodoSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.NoticeContentCallback;
import com.cyrevik.tapwater.manager.service.callback.PayOrderSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.PhoneCodeCallback;
import com.cyrevik.tapwater.manager.service.callback.QrCodeChargeDownloadCallback;
import com.cyrevik.tapwater.manager.service.callback.RegisterCallback;
import com.cyrevik.tapwater.manager.service.callback.ResetPasswordCallback;
import com.cyrevik.tapwater.manager.service.callback.SpaceLeaseOperateCallback;
import com.cyrevik.tapwater.manager.service.callback.SpaceLeaseSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.SpaceOperateCallback;
import com.cyrevik.tapwater.manager.service.callback.SpaceSyncCallback;
import com.cyrevik.tapwater.manager.service.callback.SysAppCheckUpdateCallback;
import com.cyrevik.tapwater.manager.service.callback.SysFileDownloadCallback;
import com.cyrevik.tapwater.manager.service.callback.SysUncaughtAppLogRecordCallback;
import com.cyrevik.tapwater.manager.service.callback.UserCloseCallback;
import com.cyrevik.tapwater.manager.service.callback.UserProfileUpdateCallback;
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentApplyVo;
import com.cyrevik.tapwater.manager.service.vo.HouseholdCycleBillAdjustmentCancelVo;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.util.AESUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Callback;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static and every field is a constant, so there is nothing to construct or reset;
 * much device data comes from the MyApplication singleton at call time.
 */
public class EnterpriseService {
    private static final String TAG = "tw_EnterpriseService";
    /**
     * Used only by token(), as the AESUtils.encrypt key for the JSON credential payload; the
     * runtime log call uses a separate literal key instead.
     */
    private static final String key = "AES_KEY_PLACEHOLDER";


    /**
     * Sends no parameters and creates no request id, so everything about the captcha response is
     * handled inside the new CaptchaImageCallback.
     */
    public static void getCaptchaImage() {
        HttpClientUtils.doGet("/captchaImage", null, new CaptchaImageCallback());
    }

    /**
     * Returns a fresh random UUID as soon as the request is queued, before any response; the same
     * id goes into LoginCallback with the mode string login and autoLogout false, so the caller
     * can match the asynchronous result to this call.
     */
    public static String login(String username, String password, String code, String uuid) {

        // Only the username appears in the log and the password is masked; the captcha code and
        // uuid are sent but not logged.
        LogUtils.d("[][login][userName:" + username + "," +
                "password:******]");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("password", password);
        map.put("code", code);
        map.put("uuid", uuid);
        // The same three device fields, deviceId, brandName and model, are added by loginByPhone,
        // resiter and token, so a change to one list usually needs the others to match.
        map.put("deviceId", MyApplication.getInstance().getAid());
        map.put("brandName", MyApplication.getInstance().getBrandName());
        map.put("model", MyApplication.getInstance().getModel());


        // The id is created here rather than passed in, unlike getEnterpriseMyList or
        // switchEnterprise, which take one from the caller.
        String requestId = UUID.randomUUID().toString();

        HttpClientUtils.doPost("/mobile/login", map, new LoginCallback(requestId, "login", false));

        return requestId;
    }


    /**
     * The phone argument goes out as phonenumber, and the phoneCode argument goes out as
     * phonecode; the log labels it code. Callers must keep that order.
     */
    public static String loginByPhone(String phone, String phoneCode, Integer registerStatus) {

        // Follows the same path as login: device fields from MyApplication, a new UUID returned
        // before the response, and LoginCallback in login mode with autoLogout false.
        LogUtils.d("[][login][phone:" + phone + ",code:" + phoneCode + "]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phonenumber", phone);
        map.put("phonecode", phoneCode);
        map.put("deviceId", MyApplication.getInstance().getAid());
        map.put("brandName", MyApplication.getInstance().getBrandName());
        map.put("model", MyApplication.getInstance().getModel());

        // A null registerStatus leaves the key out of the body entirely rather than sending an
        // empty value.
        if (registerStatus != null) {
            map.put("registerStatus", registerStatus);
        }

        String requestId = UUID.randomUUID().toString();

        HttpClientUtils.doPost("/mobile/loginbyphone", map, new LoginCallback(requestId, "login", false));

        return requestId;
    }

    /**
     * Four code requests share /mobile/phonecode and PhoneCodeCallback and differ only in scene: 2
     * here, 3 in getPhoneCode4Login, 1 in getPhoneCodeWithExistPhone, and no scene key at all in
     * getPhoneCode.
     */
    public static String getPhoneCode4SwitchPhone(String phone) {
        LogUtils.d("[][login][phone:" + phone + "]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("scene", "2");


        // Each call makes its own id, so two taps produce two distinct ids for two separate
        // PhoneCodeCallback instances.
        String requestId = UUID.randomUUID().toString();
        HttpClientUtils.doPost("/mobile/phonecode", map, new PhoneCodeCallback(requestId));

        return requestId;
    }


    /**
     * Sends only the phone, with no scene key, but otherwise matches the scene variants, including
     * the returned request id.
     */
    public static String getPhoneCode(String phone) {

        LogUtils.d("[][login][phone:" + phone + "]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);

        String requestId = UUID.randomUUID().toString();
        HttpClientUtils.doPost("/mobile/phonecode", map, new PhoneCodeCallback(requestId));

        return requestId;
    }

    /**
     * Returns the new id so the caller can tell this code request's result apart from other
     * requests handled by PhoneCodeCallback.
     */
    public static String getPhoneCode4Login(String phone) {

        LogUtils.d("[][login][phone:" + phone + "]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("scene", "3");


        String requestId = UUID.randomUUID().toString();
        HttpClientUtils.doPost("/mobile/phonecode", map, new PhoneCodeCallback(requestId));

        return requestId;
    }


    /**
     * Same request shape and returned id as the other scene variants, with scene 1.
     */
    public static String getPhoneCodeWithExistPhone(String phone) {

        LogUtils.d("[][login][phone:" + phone + "]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("scene", "1");


        String requestId = UUID.randomUUID().toString();
        HttpClientUtils.doPost("/mobile/phonecode", map, new PhoneCodeCallback(requestId));

        return requestId;
    }

    /**
     * Returns nothing and sends no device fields; ResetPasswordCallback is built without a request
     * id, so overlapping resets cannot be told apart by id.
     */
    public static void resetPassword(String phone, String phoneCode, String password) {
        LogUtils.d("[][resetPassword][phone:" + phone + "," +
                "code:" + phoneCode + "," +
                "password:******]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        // The phoneCode argument is the verification code and is sent as code. The password is
        // masked only in the log line.
        map.put("code", phoneCode);
        map.put("password", password);


        HttpClientUtils.doPost("/mobile/password", map, new ResetPasswordCallback());
    }

    /**
     * Sends the enterprise name, contact, phone, verification code and remark with the device
     * fields; no request id is created, and the outcome goes only to a new RegisterCallback.
     */
    public static void resiter(String enterpriseName, String contacts, String phone, String phoneCode, String remark) {
        LogUtils.d("[][resetPassword][enterpriseName:" + enterpriseName + "," +
                "contacts:" + contacts + "," +
                "phone:" + phone + "," +
                "code:" + phoneCode + "," +
                "remark:" + remark + "]");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("enterpriseName", enterpriseName);
        map.put("contacts", contacts);
        map.put("phone", phone);
        // The verification code travels under code here and in resetPassword, while loginByPhone
        // sends the same kind of value under phonecode.
        map.put("code", phoneCode);
        map.put("remark", remark);
        map.put("deviceId", MyApplication.getInstance().getAid());
        map.put("brandName", MyApplication.getInstance().getBrandName());
        map.put("model", MyApplication.getInstance().getModel());


        HttpClientUtils.doPost("/mobile/registerv2", map, new RegisterCallback());
    }

    /**
     * Unlike login, the caller supplies the request id, and LoginCallback runs in token mode with
     * the caller's autoLogout flag; the fields below never travel as separate parameters, only
     * inside the encrypted content string.
     */
    public static void token(String requestId, Long id, String username, String phonenumber, boolean autoLogout) {
        JSONObject data = new JSONObject();
        data.put("userId", id);
        data.put("username", username);
        data.put("phonenumber", phonenumber);
        data.put("deviceId", MyApplication.getInstance().getAid());
        data.put("brandName", MyApplication.getInstance().getBrandName());
        data.put("model", MyApplication.getInstance().getModel());

        // A stored token is included only when it is not blank; when none is stored, the payload
        // carries just the user and device fields.
        String token = UserDataService.getToken();
        if (StringUtils.isNotBlank(token)) {
            data.put("token", token);
        }


        // The whole JSON text, userId and any token included, is encrypted with the class key, and
        // only that ciphertext is placed in the request map.
        String content = AESUtils.encrypt(data.toJSONString(), key);


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", content);

        HttpClientUtils.doPost("/mobile/token", map, new LoginCallback(requestId, "token", autoLogout));
    }

    /**
     * Sends no parameters and takes any ResponseCallback, so the caller decides how the refreshed
     * result is handled.
     */
    public static void flushToken(ResponseCallback callback) {
        HttpClientUtils.doGetWithToken("/mobile/flushtoken", null, callback);
    }


    /**
     * Generates and returns its own id, whereas the enterprise calls below that take resquestId
     * reuse whatever id the caller passes.
     */
    public static String getInfo() {
        String resquestId = UUID.randomUUID().toString();
        HttpClientUtils.doGetWithToken("/mobile/enterprise/info", null, new EnterpriseUserInfoGetCallback(resquestId));
        return resquestId;
    }

    /**
     * Returns the same id it was given, unchanged, so a caller can pass it straight on; nothing
     * here creates or checks it.
     */
    public static String getEnterpriseMyList(String resquestId) {
        HttpClientUtils.doGetWithToken("/mobile/enterprise/my-list", null, new EnterpriseMyListCallback(resquestId));
        return resquestId;
    }

    /**
     * Returns nothing; the outcome reaches EnterpriseSwitchCallback under the caller's id, and the
     * enterprise id is sent as text.
     */
    public static void switchEnterprise(String resquestId, Long enterpriseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/switch", map, new EnterpriseSwitchCallback(resquestId));
    }

    public static String getEnterpriseCurrent(String resquestId) {
        HttpClientUtils.doGetWithToken("/mobile/enterprise/current", null, new EnterpriseCurrentCallback(resquestId));
        return resquestId;
    }

    /**
     * The id goes in the URL path rather than the query, and the callback also receives it with
     * the freshly created request id.
     */
    public static String getEnterpriseDetail(Long enterpriseId) {
        String resquestId = UUID.randomUUID().toString();
        HttpClientUtils.doGetWithToken("/mobile/enterprise/detail/" + enterpriseId, null,
                new EnterpriseDetailCallback(resquestId, enterpriseId));
        return resquestId;
    }

    /**
     * The name is sent as given, while the address is trimmed and sent only when not blank.
     * readCycle, meterTypes and the paraMap extras are nested under chargeType: with chargeType
     * null they are all dropped, so chargeType null with readCycle 1 sends only the name and any
     * address.
     */
    public static void addSubEnterprise(String resquestId, String enterpriseName, String enterpriseAddress,
                                        Integer chargeType, Integer readCycle, String meterTypes, Map<String, String> paraMap) {

        Map<String, Object> map = new HashMap<>();

        map.put("enterpriseName", enterpriseName);

        if (StringUtils.isNotBlank(enterpriseAddress)) {
            map.put("enterpriseAddress", enterpriseAddress.trim());
        }

        if (chargeType != null) {
            map.put("chargeType", chargeType);

            if (readCycle != null) {
                map.put("readCycle", readCycle);
            }

            if (StringUtils.isNotBlank(meterTypes)) {
                map.put("meterTypes", meterTypes);
            }


            // Extras are copied with trimmed values and blank values skipped; because they are put
            // last, a key such as chargeType in paraMap overwrites the value set above. Example:
            // {"remark": " a ", "x": " "} adds remark "a" and drops x.
            if (MapUtils.isNotEmpty(paraMap)) {
                Iterator<Map.Entry<String, String>> iterator = paraMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (StringUtils.isNotBlank(entry.getValue())) {
                        map.put(entry.getKey(), entry.getValue().trim());
                    }
                }
            }

        }

        HttpClientUtils.doPostWithToken("/mobile/enterprise/sub", map, new EnterpriseSubAddCallback(resquestId));
    }

    public static String getEnterpriseQuota(String resquestId) {
        HttpClientUtils.doGetWithToken("/mobile/enterprise/quota", null, new EnterpriseQuotaCallback(resquestId));
        return resquestId;
    }

    /**
     * Builds exactly the same map as addSubEnterprise, including the chargeType gate and the
     * paraMap override order, but posts it to the top endpoint with EnterpriseTopAddCallback; the
     * two builders are duplicated line for line.
     */
    public static void addTopEnterprise(String resquestId, String enterpriseName, String enterpriseAddress,
                                        Integer chargeType, Integer readCycle, String meterTypes, Map<String, String> paraMap) {

        Map<String, Object> map = new HashMap<>();

        map.put("enterpriseName", enterpriseName);

        if (StringUtils.isNotBlank(enterpriseAddress)) {
            map.put("enterpriseAddress", enterpriseAddress.trim());
        }

        if (chargeType != null) {
            map.put("chargeType", chargeType);

            if (readCycle != null) {
                map.put("readCycle", readCycle);
            }

            if (StringUtils.isNotBlank(meterTypes)) {
                map.put("meterTypes", meterTypes);
            }


            if (MapUtils.isNotEmpty(paraMap)) {
                Iterator<Map.Entry<String, String>> iterator = paraMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (StringUtils.isNotBlank(entry.getValue())) {
                        map.put(entry.getKey(), entry.getValue().trim());
                    }
                }
            }

        }

        HttpClientUtils.doPostWithToken("/mobile/enterprise/top", map, new EnterpriseTopAddCallback(resquestId));
    }

    /**
     * The flag goes out under confirmUnsettled as a real boolean, not as text, while the
     * enterprise id is stringified.
     */
    public static void cancelEnterprise(String resquestId, Long enterpriseId, boolean checkUnsettledAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("confirmUnsettled", checkUnsettledAmount);

        HttpClientUtils.doPostWithToken("/mobile/enterprise/cancel", map, new EnterpriseCancelCallback(resquestId));
    }

    /**
     * Only the stringified enterprise id is sent; the outcome goes to EnterpriseQuitCallback under
     * the caller's id.
     */
    public static void quitEnterprise(String resquestId, Long enterpriseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));

        HttpClientUtils.doPostWithToken("/mobile/enterprise/quit", map, new EnterpriseQuitCallback(resquestId));
    }

    /**
     * 获取企业参数配置
     *
     * @param enterpriseId
     */
    public static void getEnterpriseConfigs(Long enterpriseId) {
        // Convenience form: it builds a default EnterpriseConfigInitCallback for the same
        // enterprise and delegates, so both overloads send the identical request.
        getEnterpriseConfigs(enterpriseId, new EnterpriseConfigInitCallback(enterpriseId));
    }

    /**
     * The id is sent as a query parameter here, unlike getEnterpriseDetail, which puts it in the
     * path.
     */
    public static void getEnterpriseConfigs(Long enterpriseId, EnterpriseConfigInitCallback callback) {
        Map<String, String> map = new HashMap<>(1);
        map.put("enterpriseId", String.valueOf(enterpriseId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/config", map, callback);
    }


    /**
     * 同步表数据
     *
     * @param enterpriseId
     * @param updateTime
     * @param pageNum
     * @param pageSize
     */
    public static void getMeters(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, ResponseCallback callback) {
        // The enterprise id is in the path and the paging is in the query; when updateTime is null
        // the key is omitted, otherwise DateUtils writes it with date and time. The gzip GET
        // variant is used, as in the other large list syncs.
        String url = "/mobile/enterprise/meter/list/" + enterpriseId;
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * Used only by commitMeterCycleReadRecord.
     */
    private static final String COMMIT_METER_CYCLE_RECORD_URL = "/mobile/enterprise/meter/cycle/record/commit";

    /**
     * 抄表数据提交
     */
    public static void commitMeterCycleReadRecord(List<MeterCycleReadRecord> meterCycleReadRecords,
                                                  MeterCycleReadRecordCommitCallback callback) {
        // The records are rounded and reshaped by buildCommitJsonObjects before posting, and that
        // rounding also changes the caller's record objects in place, not just the request copies.
        HttpClientUtils.doPostWithToken(COMMIT_METER_CYCLE_RECORD_URL, buildCommitJsonObjects(meterCycleReadRecords),
                callback);
    }

    /**
     * 构建抄表数据提交参数
     */
    private static List<JSONObject> buildCommitJsonObjects(List<MeterCycleReadRecord> meterCycleReadRecords) {
        // The output matches the input one for one and in the same order; an empty input gives an
        // empty list, and a null input throws on the for-each.
        List<JSONObject> jsonObjects = new ArrayList<>();

        // Each of amount, realAmount and minAmount goes through NumberUtils.roundDouble only when
        // non-null; a null stays null, and fastjson leaves null fields out of the JSON.
        for (MeterCycleReadRecord record : meterCycleReadRecords) {
            //提交前数据精确处理
            if (record.getAmount() != null) {
                record.setAmount(NumberUtils.roundDouble(record.getAmount()));
            }
            if (record.getRealAmount() != null) {
                record.setRealAmount(NumberUtils.roundDouble(record.getRealAmount()));
            }
            if (record.getMinAmount() != null) {
                record.setMinAmount(NumberUtils.roundDouble(record.getMinAmount()));
            }

            // The record goes through a JSON round trip to get a mutable JSONObject copy. Fields
            // can then be stripped from the request without touching the record itself. Dates are
            // written as the request writes them (not as epoch milliseconds).
            JSONObject obj = JSONObject.parseObject(JSONObject.toJSONStringWithDateFormat(record, DateUtils.format_yyyy_mm_dd_hhmmss));

            // Only the copy loses the nested meter object, delStatus, createTime and
            // locationStatus, so the record keeps them; any field added to MeterCycleReadRecord
            // later is sent unless it is also removed here.
            obj.remove("meter");
            obj.remove("delStatus");
            obj.remove("createTime");
            obj.remove("locationStatus");

            jsonObjects.add(obj);
        }

        return jsonObjects;
    }

    /**
     * 删除抄表记录
     */
    public static void delMeterCycleReadRecord(Long meterCycleRecordId, MeterCycleReadRecordUpdateCallback callback) {

        // The id goes as a number inside one JSON object, whereas confirmMeterCycleReadRecord
        // sends it as text wrapped in an array.
        JSONObject object = new JSONObject();
        object.put("meterCycleRecordId", meterCycleRecordId);

        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/cycle/record/del", object, callback);
    }

    /**
     * 取消移除抄表记录
     */
    public static void cancelDelMeterCycleReadRecord(Long meterCycleRecordId, MeterCycleReadRecordUpdateCallback callback) {

        // Same body shape as the delete call; only the endpoint differs, and the caller's callback
        // type is shared.
        JSONObject object = new JSONObject();
        object.put("meterCycleRecordId", meterCycleRecordId);

        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/cycle/record/canceldel", object, callback);
    }

    /**
     * 撤销抄表记录
     */
    public static void resetMeterCycleReadRecord(Long meterCycleRecordId, MeterCycleReadRecordUpdateCallback callback) {

        // Third call on the same shape as delete and cancel-delete, all answering through
        // MeterCycleReadRecordUpdateCallback.
        JSONObject object = new JSONObject();
        object.put("meterCycleRecordId", meterCycleRecordId);

        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/cycle/record/reset", object, callback);
    }


    /**
     * Unlike the other paged syncs, paging is written straight into the URL while enterpriseId and
     * updateTime go in the POST body, sent through the gzip POST helper. Example: pageNum 2 and
     * pageSize 500 give ...initlist?pageNum=2&pageSize=500; the int parameters cannot be null.
     */
    public static void getMeterCycleReadInitRecord(Long enterpriseId, Date updateTime, int pageNum, int pageSize,
                                                   ResponseCallback callback) {
        Map<String, String> paraMap = new HashMap<>(4);
        paraMap.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            paraMap.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doPostWithTokenGzip("/mobile/enterprise/meter/cycle/record/initlist?pageNum=" + pageNum + "&pageSize=" + pageSize, paraMap, callback);
    }

    /**
     * 表照片上传
     */
    public static void uploadMeterPicture(String fileName, String md5, Long fileSize, File file, ResponseCallback callback) {
        // Multipart form with the file under uploadFile beside its name, md5 and size; the md5 and
        // size are sent as given, and nothing here computes or checks them against the file.
        Map<String, Object> paraMap = new HashMap<>(3);
        paraMap.put("uploadFile", file);
        paraMap.put("fileName", fileName);
        paraMap.put("md5", md5);
        paraMap.put("fileSize", fileSize);
        HttpClientUtils.doPostUseFormData("/mobile/enterprise/upload/meter/photo", paraMap, true, callback);
    }

    /**
     * 查看表照片详情
     */
    public static void getMeterPictureDetails(Long enterpriseMeterPictureId, ResponseCallback callback) {
        // The picture id is the last path segment and no query is sent.
        HttpClientUtils.doGetWithToken("/mobile/enterprise/meter/photo/details/" + enterpriseMeterPictureId,
                null, callback);
    }

    /**
     * 表位误差采集数据提交
     */
    public static void commitMeterProofreadRecord(MeterProofreadRecord meterProofreadRecord, MeterProofreadRecordCommitCallback callback) {
        // Up to four photos are attached in fixed order: target start, target end, proofread
        // start, proofread end. A path whose file does not exist is skipped, so positions shift;
        // if only the two proofread photos exist, the list is [proofreadStart, proofreadEnd]. Each
        // path must be non-null, since new File(null) throws.
        List<File> files = new ArrayList<>();

        String targetStartPhotoLocalPath = meterProofreadRecord.getTargetStartPhotoLocalPath();
        File targetStartFile = new File(targetStartPhotoLocalPath);
        if (targetStartFile.exists()) {
            files.add(targetStartFile);
        }

        String targetEndPhotoLocalPath = meterProofreadRecord.getTargetEndPhotoLocalPath();
        File targetEndFile = new File(targetEndPhotoLocalPath);
        if (targetEndFile.exists()) {
            files.add(targetEndFile);
        }

        String proofreadStartPhotoLocalPath = meterProofreadRecord.getProofreadStartPhotoLocalPath();
        File proofreadStartFile = new File(proofreadStartPhotoLocalPath);
        if (proofreadStartFile.exists()) {
            files.add(proofreadStartFile);
        }

        String proofreadEndPhotoLocalPath = meterProofreadRecord.getProofreadEndPhotoLocalPath();
        File proofreadEndFile = new File(proofreadEndPhotoLocalPath);
        if (proofreadEndFile.exists()) {
            files.add(proofreadEndFile);
        }

        // The whole record object goes under record next to the files list; how each part is
        // encoded into the form is left to doPostUseFormData.
        Map<String, Object> paraMap = new HashMap<>(3);
        paraMap.put("files", files);
        paraMap.put("record", meterProofreadRecord);
        HttpClientUtils.doPostUseFormData("/mobile/enterprise/meter/proofread/record", paraMap, true, callback);
    }

    /**
     * 停用表
     */
    public static void stopMeter(Long meterId, MeterOperateCallback callback) {
        // Only the stringified meter id is sent; the caller's MeterOperateCallback gets the
        // result.
        Map<String, Object> map = new HashMap<>();
        map.put("meterId", String.valueOf(meterId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/stop", map, callback);
    }

    /**
     * 表顺序号排序
     */
    public static void updateMeterReadIndexBatch(Map<String, Integer> params, MeterOperateCallback callback) {
        // The caller's map is nested as the single indexMap value rather than flattened into the
        // body, with string keys and integer values.
        Map<String, Object> map = new HashMap<>();
        map.put("indexMap", params);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/read-index/batch-update", map, callback);
    }

    /**
     * 用户顺序号排序
     */
    public static void updateHouseholdIndexBatch(Map<String, Integer> params, HouseholdOperateCallback callback) {
        // Same nested indexMap shape as the meter reorder, on the household endpoint with a
        // HouseholdOperateCallback.
        Map<String, Object> map = new HashMap<>();
        map.put("indexMap", params);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/index/batch-update", map, callback);
    }

    /**
     * 同步用户数据
     *
     * @param enterpriseId
     * @param updateTime
     * @param pageNum
     * @param pageSize
     */
    public static void getHouseholdList(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, ResponseCallback callback) {
        // Same paging and optional updateTime as getMeters, on the household list path.
        String url = "/mobile/enterprise/household/list/" + enterpriseId;

        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * 更新用户
     */
    public static void updateHousehold(Household household, ResponseCallback callback) {
        // This form posts the Household object itself; the three-argument overload below flattens
        // it to a map first and forces reservedFieldNumber1 to be present.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/update", household, callback);
    }

    /**
     * 添加用户
     */
    public static void addHousehold(HouseholdAddVo householdAddV, HouseholdAddCallback callback) {
        // The add form object is the request body as it stands.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/add", householdAddV, callback);
    }

    /**
     * 用户停用
     */
    public static void stopHousehold(Long householdId, String cmd, HouseholdOperateCallback callback) {

        // householdId is sent as a number here, while most calls in this class stringify their
        // ids.
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", householdId);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/stop", map, callback);
    }

    /**
     * 用户删除
     */
    public static void delHousehold(Long householdId, String cycleDate, String cmd, HouseholdOperateCallback callback) {
        // cycleDate is added only when non-empty; StringUtils.isNotEmpty keeps a whitespace-only
        // value, unlike the isNotBlank checks used elsewhere in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", householdId);
        if (StringUtils.isNotEmpty(cycleDate)) {
            map.put("cycleDate", cycleDate);
        }
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/delete", map, callback);
    }

    /**
     * 用户更换表
     */
    public static void changeHousehold(Long householdId, Long meterId, String oldMeterValue, String newMeterValue,
                                       HouseholdOperateCallback callback) {
        // Delegates with changeCycleType and targetRecordId both null, so neither key is sent.
        changeHousehold(householdId, meterId, oldMeterValue, newMeterValue, null, null, callback);
    }

    public static void changeHousehold(Long householdId, Long meterId, String oldMeterValue, String newMeterValue,
                                       String changeCycleType, Long targetRecordId, HouseholdOperateCallback callback) {
        // Both readings are passed through as the caller's strings, with no parsing or rounding
        // here.
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", householdId);
        map.put("meterId", meterId);
        map.put("oldMeterValue", oldMeterValue);
        map.put("newMeterValue", newMeterValue);
        if (changeCycleType != null) {
            map.put("changeCycleType", changeCycleType);
        }
        if (targetRecordId != null) {
            map.put("targetRecordId", targetRecordId);
        }
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/meter/change", map, callback);
    }

    /**
     * 撤销用户更换表
     */
    public static void undoChangeHousehold(Long recordId, HouseholdOperateCallback callback) {
        // The change record id is sent as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/meter/change/undo", map, callback);
    }


    /**
     * 同步企业账单
     *
     * @param enterpriseId
     * @param updateTime
     */
    public static void syncEnterpriseCycleBill(Long enterpriseId, Date updateTime,
                                               EnterpriseCycleBillSyncCallback callback) {
        // Neither paged nor gzip: a plain GET with enterpriseId in the query and the optional
        // updateTime, with no pageNum or pageSize.
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithToken("/mobile/enterprise/bill/list", map, callback);
    }


    public static void syncMeterCycleDate(Long enterpriseId, Date updateTime, MeterCycleDateSyncCallback callback) {

        // Same unpaged shape as syncEnterpriseCycleBill, on the cycle date list.
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithToken("/mobile/enterprise/meter/cycle/date/list", map, callback);
    }

    /**
     * 同步用户账单
     *
     * @param enterpriseId
     * @param updateTime
     */
    public static void syncHouseholdCycleBill(Long enterpriseId, Date updateTime,
                                              HouseholdCycleBillSyncCallback callback) {
        // Page number and size are read from the callback at call time rather than from arguments,
        // so the page requested is whatever callback.getPageNum() reports at the moment of the
        // call.
        String url = "/mobile/enterprise/household/bill/" + enterpriseId;

        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }


    /**
     * 同步用户历史账单
     */
    public static void syncHouseholdHistoryBill(Long enterpriseId, Date updateTime,
                                                HouseholdHistoryBillSyncCallback callback) {
        // Callback-driven paging as in syncHouseholdCycleBill, with the enterprise id in the
        // history bill path.
        String url = "/mobile/enterprise/history/bill/list/" + enterpriseId;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * 缴费用户历史账单
     */
    public static void payHouseholdHistoryBill(Long householdId, BigDecimal payAmount, String remark, Date payTime,
                                               HouseholdHistoryBillPayCallback callback) {
        // The amount goes out as BigDecimal text under billCost and keeps its scale, so new
        // BigDecimal("12.50") is sent as 12.50.
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", String.valueOf(householdId));
        map.put("billCost", String.valueOf(payAmount));
        map.put("remark", remark);
        // updateTime is the given payTime, or the device's current time when payTime is null.
        map.put("updateTime", payTime != null ? DateUtils.formatDateByYyyyMmDdhhmmss(payTime) : DateUtils.getNowTime());
        HttpClientUtils.doPostWithToken("/mobile/enterprise/history/bill/pay", map, callback);
    }

    /**
     * 同步表月账单
     *
     * @param enterpriseId
     * @param updateTime
     */
    public static void syncMeterCycleBill(Long enterpriseId, Date updateTime,
                                          MeterCycleBillSyncCallback callback) {
        // Callback-driven paging with the enterprise id in the meter bill path, using the gzip GET
        // helper.
        String url = "/mobile/enterprise/meter/bill/" + enterpriseId;

        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * Used only by the public pay(PayOrder); the whole PayOrder object is the request body.
     */
    private static void pay(PayOrder payOrder, HouseholdCycleBillPayCallback callback) {
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/pay", payOrder, callback);
    }


    /**
     * 当面付
     */
    public static void payByFace2Face(PayOrder payOrder) {
        // Posts the same PayOrder body as pay to a different endpoint, and the callback receives
        // that same order object.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/pay-qrcode", payOrder,
                new HouseholdCycleBillPayByFace2FaceCallback(payOrder));
    }

    /**
     * 缴费
     */
    public static void pay(PayOrder payOrder) {
        // Wraps the order in a new HouseholdCycleBillPayCallback built from it, so this path
        // offers no way to supply a different callback.
        EnterpriseService.pay(payOrder, new HouseholdCycleBillPayCallback(payOrder));
    }

    /**
     * 撤销缴费
     */
    public static void undoPay(PayOrder payOrder) {
        // The order object is both the body and the argument of the new undo callback.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/pay/undo", payOrder,
                new HouseholdCycleBillUndoPayCallback(payOrder));
    }

    /**
     * 删除自定义账单（本地软删除）
     */
    public static void deleteHouseholdCycleBill(Long enterpriseId, Long householdId, Long householdCycleBillId) {
        // All three ids are stringified, but only the bill id is given to the callback.
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("householdId", String.valueOf(householdId));
        map.put("householdCycleBillId", String.valueOf(householdCycleBillId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/delete", map,
                new HouseholdCycleBillDeleteCallback(householdCycleBillId));
    }

    /**
     * 恢复自定义账单（本地软删除）
     */
    public static void restoreHouseholdCycleBill(Long enterpriseId, Long householdId, Long householdCycleBillId) {
        // Mirror of deleteHouseholdCycleBill: same body, restore endpoint, and only the bill id
        // goes to the callback.
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("householdId", String.valueOf(householdId));
        map.put("householdCycleBillId", String.valueOf(householdCycleBillId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/restore", map,
                new HouseholdCycleBillRestoreCallback(householdCycleBillId));
    }

    /**
     * 账单确认
     */
    public static void confirm(Long householdId, Long householdCycleBillId, HouseholdCycleBillConfirmCallback callback) {
        // Both ids are sent as text; the caller's callback gets nothing extra from here.
        Map<String, Object> map = new HashMap<>();
        map.put("householdCycleBillId", String.valueOf(householdCycleBillId));
        map.put("householdId", String.valueOf(householdId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/confirm", map, callback);
    }

    /**
     * 账单通知
     */
    public static void sendNotify(Long householdCycleBillId, Long householdId) {
        // The callback is built here from both ids, so callers pass only the ids.
        HouseholdCycleBillNotifyCallback callback = new HouseholdCycleBillNotifyCallback(householdCycleBillId, householdId);
        Map<String, Object> map = new HashMap<>();
        map.put("householdCycleBillId", String.valueOf(householdCycleBillId));
        map.put("householdId", String.valueOf(householdId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/notify", map, callback);
    }

    /**
     * 开启企业抄表周期
     */
    public static void startEnterpriseCycleDate(String processId, Long enterpriseId, Date cycleDate,
                                                String cycleDisplayDate, String cycleDisplayName, Integer durationMonths,
                                                Map<Integer, MeterReadConfigVo> meterReadConfigVoMap, EnterpriseCycleDateCallback callback) {
        // processId is sent only when non-empty. cycleDate is written with
        // DateUtils.formatDateByYyyyMmDd, a different formatter from the
        // formatDateByYyyyMmDdhhmmss used for updateTime in the sync calls.
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(processId)) {
            map.put("processId", processId);
        }
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("cycleDate", DateUtils.formatDateByYyyyMmDd(cycleDate));
        map.put("cycleDisplayDate", cycleDisplayDate);
        map.put("cycleDisplayName", cycleDisplayName);
        map.put("durationMonths", durationMonths);
        // A null or empty map leaves meterReadParams out entirely. Otherwise integer keys become
        // string JSON keys: {1: voA, 2: voB} becomes meterReadParams {"1": voA, "2": voB}.
        if (MapUtils.isNotEmpty(meterReadConfigVoMap)) {
            JSONObject meterReadParams = new JSONObject();
            for (Map.Entry<Integer, MeterReadConfigVo> entry : meterReadConfigVoMap.entrySet()) {
                // This local key hides the class's key constant inside the loop.
                Integer key = entry.getKey();
                MeterReadConfigVo value = entry.getValue();
                meterReadParams.put(String.valueOf(key), value);
            }
            map.put("meterReadParams", meterReadParams);
        }
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/cycle/record/init", map, callback);
    }

    /**
     * 版本更新检测
     */
    public static void checkUpdate(boolean isManual, Long enterpriseId, Long userId) {
        // Each id is sent only when non-null, so either can be absent from the query.
        Map<String, String> map = new HashMap<>();
        if (enterpriseId != null) {
            map.put("enterpriseId", String.valueOf(enterpriseId));
        }
        if (userId != null) {
            map.put("userId", String.valueOf(userId));
        }
        // type is 1 for a manual check and 0 otherwise. The same flag also goes to
        // SysAppCheckUpdateCallback.
        map.put("type", String.valueOf(isManual ? 1 : 0));
        map.put("packageName", MyApplication.getInstance().getPackageName());
        map.put("version", MyApplication.getInstance().getAppVersion());
        map.put("versionCode", String.valueOf(MyApplication.getInstance().getAppVersionCode()));
        map.put("deviceId", MyApplication.getInstance().getAid());
        map.put("deviceBrandName", MyApplication.getInstance().getBrandName());
        map.put("deviceModel", MyApplication.getInstance().getModel());
        map.put("deviceSystemVersion", MyApplication.getInstance().getSystemVersion());
        map.put("deviceBaseVersion", MyApplication.getInstance().getAndroidVersion());
        HttpClientUtils.doGetWithToken("/mobile/app/checkupdate", map, new SysAppCheckUpdateCallback(isManual));
    }


    /**
     * 文件下载
     */
    public static void download(Long appId, Long fileId, Long start) {
        // Resumable download: start is logged with both ids and also handed to the callback.
        LogUtils.i("[][download][appId:" + appId + "," +
                "fileId:" + fileId + "," +
                "start:" + start + "]");

        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", String.valueOf(appId));
        map.put("fileId", String.valueOf(fileId));

        Map<String, String> headMap = new HashMap<String, String>();
        // The Range header asks for bytes from start onward: start 0 gives bytes=0- for the whole
        // file, and start 1048576 gives bytes=1048576-.
        headMap.put("Range", "bytes=" + start + "-");

        // The four-argument doGetWithToken form carries the extra header map.
        HttpClientUtils.doGetWithToken("/mobile/app/rdownload", map, headMap,
                new SysFileDownloadCallback(appId, fileId, start, true));
    }

    /**
     * 应用运行日志记录接口
     */
    public static void recordAppRuntimeLog(String deviceId, Long enterpriseId, Long userId, String logName, String text) {
        // Sent with plain doPost rather than the token variant, and logType is fixed to uncaught.
        Map<String, Object> map = new HashMap<String, Object>(7);
        map.put("deviceId", String.valueOf(deviceId));
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("userId", String.valueOf(userId));
        map.put("logName", logName);
        map.put("logType", "uncaught");
        map.put("text", text);
        // logTime is taken once and used both as its own field and as the text encrypted into
        // remark, so the two come from the same value.
        String logTime = DateUtils.getNowTime();
        map.put("logTime", logTime);
        // remark is logTime encrypted with a separate literal key and then URL-encoded as UTF-8.
        // If either step throws, the stack trace is printed and the log is still sent, just
        // without remark.
        try {
            map.put("remark", URLEncoder.encode(AESUtils.encrypt(logTime, "LOG_AES_KEY_PLACEHOLDER"), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClientUtils.doPost("/mobile/app/log/runtime", map, new SysUncaughtAppLogRecordCallback());
    }

    /**
     * 同步企业计费数据
     */
    public static void syncEnterpriseMeterPrice(Long enterpriseId, String transactionId,
                                                EnterpriseMeterPriceSyncCallback callback) {
        // The incremental cutoff comes from callback.getUpdateTime() rather than from an argument,
        // and is left out when that returns null.
        Map<String, String> map = new HashMap<>(7);
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (callback.getUpdateTime() != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(callback.getUpdateTime()));
        }
        HttpClientUtils.doGetWithToken("/mobile/enterprise/meter/price/list", map, callback);
    }

    /**
     * 更新计费数据
     */
    public static void updateEnterpriseMeterPrice(Long meterPriceId, Long enterpriseId, Integer meterType,
                                                  Integer meterUseType,
                                                  String unitPrice, Integer priceType, String remark, Long defaultMeterId,
                                                  EnterpriseMeterPriceUpdateCallback callback) {
        // meterPriceId and defaultMeterId are sent only when non-null and non-zero, so 0 counts as
        // no id: meterPriceId 0 omits the key, while 15 sends "15". priceType is sent only when
        // non-null, and the remaining fields are sent every time.
        Map<String, Object> map = new HashMap<String, Object>(10);
        if (meterPriceId != null && meterPriceId != 0) {
            map.put("meterPriceId", String.valueOf(meterPriceId));
        }
        if (priceType != null) {
            map.put("priceType", String.valueOf(priceType));
        }
        if (defaultMeterId != null && defaultMeterId != 0) {
            // defaultMeterId travels under the key meterId.
            map.put("meterId", String.valueOf(defaultMeterId));
        }
        map.put("remark", remark);
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("meterType", String.valueOf(meterType));
        map.put("meterUseType", String.valueOf(meterUseType));
        map.put("unitPrice", String.valueOf(unitPrice));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/price/update", map, callback);
    }

    /**
     * 删除具体计费数据
     */
    public static void delEnterpriseMeterPrice(Long meterPriceId, EnterpriseMeterPriceUpdateCallback callback) {
        // Only the price record id is sent, as text.
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("meterPriceId", String.valueOf(meterPriceId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/price/del", map, callback);
    }

    /**
     * 设置表关联计价数据
     */
    public static void changeEnterpriseMeterPrice(Long meterId, Long meterPriceId, EnterpriseMeterPriceUpdateCallback callback) {
        // Links one meter to one price record; both ids are sent as text.
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("meterId", String.valueOf(meterId));
        map.put("meterPriceId", String.valueOf(meterPriceId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/price/change", map, callback);
    }

    /**
     * 表位定位提交
     */
    public static void commitMeterLocation(List<MeterLocation> meterLocations, MeterLocationCommitCallback callback) {
        // The list itself is the body, not wrapped in a map.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/location/commit", meterLocations, callback);
    }

    /**
     * 更新同步时间
     */
    public static void updateSyncTime(Long enterpriseId, String transactionId, Date syncTime, String type) {

        // Touches only SysDataSyncRecordDaoManager and never HttpClientUtils: it reads or creates
        // the record for this enterprise and type, sets the new time and transaction id, and saves
        // it.
        SysDataSyncRecord sysDataSyncRecord = EnterpriseService.getDataSyncRecord(enterpriseId, type);
        sysDataSyncRecord.setSyncTime(syncTime);
        sysDataSyncRecord.setTransactionId(transactionId);
        SysDataSyncRecordDaoManager.getInstance().saveDataSyncRecord(sysDataSyncRecord);
    }

    /**
     * 同步记录，不存在时先创建
     */
    public static SysDataSyncRecord getDataSyncRecord(Long enterpriseId, String type) {

        // A missing record is created with only enterpriseId and the type stored as tableName,
        // saved, then fetched again through the same lookup, so the caller gets the stored copy
        // rather than the unsaved object.
        SysDataSyncRecord sysDataSyncRecord = SysDataSyncRecordDaoManager.getInstance().getDataSyncRecord(enterpriseId, type);
        if (sysDataSyncRecord == null) {
            SysDataSyncRecord newRecord = new SysDataSyncRecord();
            newRecord.setEnterpriseId(enterpriseId);
            newRecord.setTableName(type);
            SysDataSyncRecordDaoManager.getInstance().saveDataSyncRecord(newRecord);

            sysDataSyncRecord = SysDataSyncRecordDaoManager.getInstance().getDataSyncRecord(enterpriseId, type);
        }

        return sysDataSyncRecord;
    }

    /**
     * 获取用户绑定微信用户列表
     */
    public static void getHouseholdWxUserList(Long householdId, ResponseCallback callback) {
        // The household id is the last path segment and no query is sent.
        HttpClientUtils.doGetWithToken("/mobile/enterprise/household/wxuser/list/" + householdId, null, callback);
    }

    /**
     * 用户解绑微信用户
     */
    public static void unbindHouseholdWxUser(Long householdId, Long wxUserId, ResponseCallback callback) {
        // Both ids are sent as text in the unbind body.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("householdId", String.valueOf(householdId));
        map.put("wxUserId", String.valueOf(wxUserId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/wxuser/unbind", map, callback);
    }


    /**
     * 用户绑定微信二维码
     */
    public static void getHouseholdWxUserBindQrCode(Long householdId, Callback callback) {
        // Takes a raw okhttp3 Callback rather than a ResponseCallback, so the caller handles the
        // raw response; the next three lookups do the same.
        Map<String, String> map = new HashMap<String, String>();
        map.put("householdId", String.valueOf(householdId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/household/wxuser/bindqrcode", map, callback);
    }

    /**
     * 查询企业收款二维码
     */
    public static void getEnterpriseQrCode(Long enterpriseId, Callback callback) {
        // The enterprise id goes in the query under enterpriseId.
        Map<String, String> map = new HashMap<String, String>();
        map.put("enterpriseId", String.valueOf(enterpriseId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/qrcode", map, callback);
    }

    /**
     * 生成企业当前最大用户编号
     */
    public static void getEnterpriseMaxNumber(Long enterpriseId, Callback callback) {
        // The enterprise id travels under the key id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(enterpriseId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/household/number/max", map, callback);
    }

    /**
     * 清除数据可选账单列表
     */
    public static void getEnterpriseList4Clean(Long enterpriseId, Callback callback) {
        // The enterprise id again travels under id, as in getEnterpriseMaxNumber.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(enterpriseId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/bill/clist", map, callback);
    }

    /**
     * 同步余额流水段
     */
    public static void syncHouseholdBalancesRecords(Long enterpriseId, Date updateTime,
                                                    HouseholdBalancesRecordEnterpriseSyncCallback callback) {
        // Callback-driven paging, with the enterprise id in the query rather than in the path.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip("/mobile/enterprise/household/balances/list", map, callback);
    }

    /**
     * 同步支付订单
     */
    public static void syncPayOrders(Long enterpriseId, Date updateTime, PayOrderSyncCallback callback) {
        // Same query shape as the balances sync: callback paging, enterpriseId in the query,
        // optional updateTime.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip("/mobile/enterprise/payorder/list", map, callback);
    }

    public static void updateDeviceTokenInfo(Long userId, String deviceName,
                                             String deviceModel, String deviceToken, DeviceTokenUpdateCallback callback) {
        // The device fields come from arguments here, not from MyApplication as in the sign-in
        // calls; only userId is stringified.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("deviceName", deviceName);
        map.put("deviceModel", deviceModel);
        map.put("deviceToken", deviceToken);
        HttpClientUtils.doPostWithToken("/mobile/device/update", map, callback);
    }

    /**
     * A GET with no parameters; results go to a new UserCloseCallback.
     */
    public static void closeUser() {
        HttpClientUtils.doGetWithToken("/mobile/enterprise/user/close", null, new UserCloseCallback());
    }

    /**
     * Callback-driven paging with enterpriseId in the query, on the meter type list.
     */
    public static void syncEnterpriseMeterType(Long enterpriseId, Date updateTime, EnterpriseMeterTypeSyncCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip("/mobile/enterprise/metertype/list", map, callback);
    }

    /**
     * The caller's map is posted as it stands; no keys are added or checked here.
     */
    public static void setUp(Map<String, Object> params) {
        HttpClientUtils.doPostWithToken("/mobile/enterprise/setup", params, new EnterpriseSetupCallback());
    }

    /**
     * Same form layout as uploadMeterPicture, sent to the payment QR code upload endpoint.
     */
    public static void uploadQrcodeChargePicture(String fileName, String md5, Long fileSize, File file, ResponseCallback callback) {
        Map<String, Object> paraMap = new HashMap<>(3);
        paraMap.put("uploadFile", file);
        paraMap.put("fileName", fileName);
        paraMap.put("md5", md5);
        paraMap.put("fileSize", fileSize);
        HttpClientUtils.doPostUseFormData("/mobile/enterprise/upload/payQrCode", paraMap, true, callback);
    }

    public static void downloadQrcodeChargePicture(Long enterpriseId, String saveToPath) {
        Map<String, String> paraMap = new HashMap<>(3);
        // The only query parameter has an empty name and the current time in milliseconds as its
        // value, so no two calls send the same parameters. saveToPath is not sent at all; it only
        // reaches the callback, together with enterpriseId.
        paraMap.put("", String.valueOf(System.currentTimeMillis()));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/download/payqrcode", paraMap, null, new QrCodeChargeDownloadCallback(enterpriseId, saveToPath));
    }

    /**
     * Unlike the two-argument form, the Household is flattened to a plain map through fastjson
     * first, so only non-null fields become keys, and dates use fastjson's default encoding rather
     * than the format given in updateMeter.
     */
    public static void updateHousehold(Household household, String cmd, HouseholdOperateCallback callback) {
        JSONObject custom = JSONObject.parseObject(JSONObject.toJSONString(household));
        Map<String, Object> params = new HashMap<>();
        params.putAll(custom.getInnerMap());
        // An emptied area is sent as an empty string, so the key stays and the server clears it.
        params.putIfAbsent("reservedFieldNumber1", "");
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/update", params, callback);
    }

    /**
     * Both ids are sent as text.
     */
    public static void delMeter(Long enterpriseId, Long meterId, MeterOperateCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("meterId", String.valueOf(meterId));
        map.put("enterpriseId", String.valueOf(enterpriseId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/del", map, callback);
    }

    /**
     * The form object is posted directly, while updateMeter flattens the same type into a map with
     * a date format first.
     */
    public static void addMeter(MeterFormVo meterFormVo, MeterAddCallback callback) {
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/add", meterFormVo, callback);
    }

    public static void updateMeter(MeterFormVo meterFormVo, MeterOperateCallback callback) {
        // Same JSON-to-map conversion as the household update. Fields of the form that are null
        // are not sent. Dates are written as the request writes them (not as epoch milliseconds).
        JSONObject custom = JSONObject.parseObject(JSONObject.toJSONStringWithDateFormat(meterFormVo, DateUtils.format_yyyy_mm_dd_hhmmss));
        Map<String, Object> params = new HashMap<>();
        params.putAll(custom.getInnerMap());
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/update", params, callback);
    }

    /**
     * meterId and isBindQrcode stay numeric in the JSON body; the QR code text and its md5 are
     * sent as given.
     */
    public static void bindMeterQrcode(Long meterId, int isBindQrcode, String bindQrcode, String bindQrcodeMd5, MeterOperateCallback callback) {
        JSONObject params = new JSONObject();
        params.put("meterId", meterId);
        params.put("bindQrcode", bindQrcode);
        params.put("isBindQrcode", isBindQrcode);
        params.put("bindQrcodeMd5", bindQrcodeMd5);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/bindQrcode", params, callback);
    }

    /**
     * Sends the meter id and the QR code text to be unbound.
     */
    public static void unBindMeterQrcode(Long meterId, String bindQrcode, MeterOperateCallback callback) {
        JSONObject params = new JSONObject();
        params.put("meterId", meterId);
        params.put("bindQrcode", bindQrcode);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/unbindQrcode", params, callback);
    }

    /**
     * The lookup is a POST whose body holds only the scanned code text.
     */
    public static void getMeterBindQrcode(String bindQrcode, MeterOperateCallback callback) {
        JSONObject params = new JSONObject();
        params.put("bindQrcode", bindQrcode);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/qrcode", params, callback);
    }

    /**
     * enterpriseId is sent as a number and handed to the callback with null as the second
     * argument.
     */
    public static void cleanClose(Long enterpriseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", enterpriseId);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/clclose", map, new CleanCloseCallback(enterpriseId, null));
    }

    /**
     * cycleDate and cycleDisplayDate are passed through as strings with no formatting here, unlike
     * startEnterpriseCycleDate, which formats a Date.
     */
    public static void cleanData(Long enterpriseId, String cycleDate, String cycleDisplayDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", enterpriseId);
        map.put("cycleDate", cycleDate);
        map.put("cycleDisplayDate", cycleDisplayDate);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/cldata", map, new CleanDataCallback(enterpriseId, null));
    }

    /**
     * 余额充值
     */
    public static void balancesRecharge(Long householdId, Integer payWay, Double amount, String remark, HouseholdOperateCallback callback) {
        // amount is a Double sent as a number with no rounding here, and householdId and payWay
        // also stay numeric, while balanceDeduction stringifies the household id.
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", householdId);
        map.put("payWay", payWay);
        map.put("amount", amount);
        map.put("remark", remark);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/balanceRecharge", map, callback);
    }

    /**
     * 余额抵扣
     */
    public static void balanceDeduction(Long householdId, Double amount, String remark, HouseholdOperateCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", String.valueOf(householdId));
        map.put("amount", amount);
        map.put("remark", remark);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/balanceDeduction", map, callback);
    }

    /**
     * 余额记录
     */
    public static void getBalancesRecordList(Long enterpriseId, Long householdId, HouseholdBalancesRecordSyncCallback callback) {
        // Always asks for page 1 with size 100; there is no argument to request any other page.
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(100));
        map.put("enterpriseId", String.valueOf(enterpriseId));
        map.put("householdId", String.valueOf(householdId));
        HttpClientUtils.doGetWithTokenGzip("/mobile/enterprise/household/balancesRecordList", map, callback);
    }

    /**
     * 获取用户最近抄表记录
     */
    public static void getLastRecordList(Long householdId) {
        // The household id goes in the query and is also given to the callback it builds.
        Map<String, String> map = new HashMap<>(2);
        map.put("householdId", String.valueOf(householdId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/household/lastRecords", map, new HouseholdLastCycleRecordCallback(householdId));
    }

    /**
     * 生成用户历史账单
     */
    public static void settlement4Household(Long householdId, String cycleDate, List<MeterCycleReadRecord> meterCycleReadRecords, HouseholdOperateCallback callback) {
        // Each record is reduced to meterValue and meterId in list order, and every other field is
        // dropped. Example: meters 7 and 9 read 120.5 and 88 become cycleRecords
        // [{meterValue:120.5, meterId:7}, {meterValue:88, meterId:9}]; an empty list sends an
        // empty array.
        Map<String, Object> map = new HashMap<>(2);
        map.put("householdId", String.valueOf(householdId));
        map.put("cycleDate", cycleDate);
        JSONArray array = new JSONArray();
        for (int i = 0, len = meterCycleReadRecords.size(); i < len; i++) {
            MeterCycleReadRecord record = meterCycleReadRecords.get(i);
            JSONObject obj = new JSONObject();
            obj.put("meterValue", record.getMeterValue());
            obj.put("meterId", record.getMeterId());
            array.add(obj);
        }
        map.put("cycleRecords", array);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/settlement", map, callback);
    }

    /**
     * 同步集抄设备
     */
    public static void getDevices(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, ResponseCallback callback) {
        // Same paging and optional updateTime as getMeters, with the enterprise id in the device
        // list path.
        String url = "/mobile/enterprise/device/list/" + enterpriseId;

        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    public static void searchDevices(Long enterpriseId, Integer meterType, String searchKey, DeviceSearchCallback callback) {
        // The meter type and the search text go in the query, the text under the key deviceInfo.
        Map<String, String> map = new HashMap<>(2);
        map.put("meterType", String.valueOf(meterType));
        map.put("deviceInfo", String.valueOf(searchKey));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/device/slist", map, callback);
    }

    /**
     * The meter's current reading goes under oldMeterValue and the device's reading under
     * newDeviceValue, each as BigDecimal text.
     */
    public static void bindDevice(Long householdId, Long meterId, BigDecimal meterValue, Long deviceId, BigDecimal deviceValue, MeterOperateCallback callback) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("householdId", String.valueOf(householdId));
        map.put("meterId", String.valueOf(meterId));
        map.put("oldMeterValue", String.valueOf(meterValue));
        map.put("deviceId", String.valueOf(deviceId));
        map.put("newDeviceValue", String.valueOf(deviceValue));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/bind", map, callback);
    }

    /**
     * The three ids are sent as text, with no readings.
     */
    public static void unbindDevice(Long householdId, Long meterId, Long deviceId, MeterOperateCallback callback) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("householdId", String.valueOf(householdId));
        map.put("meterId", String.valueOf(meterId));
        map.put("deviceId", String.valueOf(deviceId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/unbind", map, callback);
    }

    /**
     * Same paging and optional updateTime as getMeters, with the enterprise id in the command list
     * path.
     */
    public static void getMeterCmds(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, ResponseCallback callback) {
        String url = "/mobile/enterprise/meter/cmd/" + enterpriseId;

        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * meterId and cmd are put first and params is merged afterwards, so a params entry named
     * meterId or cmd overrides them; a null params map makes putAll throw.
     */
    public static void meterCmd(String cmd, Long meterId, Map<String, Object> params, MeterOperateCallback callback) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("meterId", String.valueOf(meterId));
        map.put("cmd", cmd);
        map.putAll(params);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/operate", map, callback);
    }

    /**
     * The list of config entries is the body itself.
     */
    public static void updateConfig(List<EnterpriseConfig> enterpriseConfigs, EnterpriseConfigUpdateCallback callback) {
        HttpClientUtils.doPostWithToken("/mobile/enterprise/config/update", enterpriseConfigs, callback);
    }

    /**
     * No field is checked or left out here; extraConfig is a string the caller has already built.
     */
    public static void updateMeterType(Long enterpriseId, Integer meterType, Double monthMinAmount, String extraConfig, EnterpriseMeterTypeUpdateCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("enterpriseId", enterpriseId);
        map.put("meterType", meterType);
        map.put("monthMinAmount", monthMinAmount);
        map.put("extraConfig", extraConfig);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/metertype/update", map, callback);
    }

    /**
     * The Date is written with formatDateByYyyyMmDd and sent under cycleMonth.
     */
    public static void addHouseholdCycleRecord(Long householdId, Date month, HouseholdAddCycleRecordCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("householdId", householdId);
        map.put("cycleMonth", DateUtils.formatDateByYyyyMmDd(month));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/addCycleRecord", map, callback);
    }

    /**
     * 同步站内信
     */
    public static void getMessages(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize,
                                   MsgMessageSyncCallback callback) {
        // Same paging and optional updateTime as the meter syncs, with the enterprise id in the
        // message list path.
        String url = "/mobile/msg/message/list/" + enterpriseId;

        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * 同步待办
     */
    public static void getTodos(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, MsgTodoSyncCallback callback) {
        // Same as getMessages, on the to-do list path.
        String url = "/mobile/msg/td/list/" + enterpriseId;

        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip(url, map, callback);
    }

    /**
     * 抄表数据确认
     */
    public static void confirmMeterCycleReadRecord(Long meterCycleRecordId, MeterCycleReadRecordConfirmCallback callback) {
        // The endpoint body is an array, so the single id, sent as text, is wrapped in a
        // one-element list.
        JSONObject object = new JSONObject();
        object.put("meterCycleRecordId", String.valueOf(meterCycleRecordId));
        JSONArray array = new JSONArray();
        array.add(object);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/cycle/record/confirm", array, callback);
    }

    /**
     * 关闭消息弹窗
     */
    public static void messageCloseTip(Long messageId, MsgMessageCloseTipCallback callback) {
        // Only the message id is sent, as text.
        JSONObject object = new JSONObject();
        object.put("messageId", String.valueOf(messageId));
        HttpClientUtils.doPostWithToken("/mobile/msg/message/close/tip", object, callback);
    }

    /**
     * 消息设置已读
     */
    public static void messageReadTip(Long messageId, MsgMessageReadTipCallback callback) {
        // Same body as messageCloseTip, on the read endpoint.
        JSONObject object = new JSONObject();
        object.put("messageId", String.valueOf(messageId));
        HttpClientUtils.doPostWithToken("/mobile/msg/message/read/tip", object, callback);
    }


    /**
     * 修改企业名称
     */

    public static void modifyEnterpriseName(Long enterpriseId, String enterpriseName, EnterpriseNameUpdateCallback callback) {
        // The enterprise id and the new name are both sent through String.valueOf.
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("enterpriseName", String.valueOf(enterpriseName));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/update/name", object, callback);
    }

    /**
     * 企业管理员更换
     */
    public static void modifyEnterpriseAdmin(Long enterpriseId, String nickName, String phonenumber, String validateCode, EnterpriseAdminUpdateCallback callback) {
        // The new admin's nickname, phone and verification code are sent together with the
        // enterprise id.
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("phonenumber", String.valueOf(phonenumber));
        object.put("validateCode", String.valueOf(validateCode));
        object.put("nickName", String.valueOf(nickName));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/update/admin", object, callback);
    }

    /**
     * 企业抄表员查询
     */
    public static void getEnterpriseReaderList(EnterpriseReaderListCallback callback) {
        // A GET with no parameters.
        HttpClientUtils.doGetWithToken("/mobile/enterprise/manager/reader/list", null, callback);
    }

    /**
     * 删除抄表员
     */
    public static void deleteEnterpriseReader(Long enterpriseId, Long userId, EnterpriseReaderDeleteCallback callback) {
        // Both ids are sent as text.
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("userId", String.valueOf(userId));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/reader/delete", object, callback);
    }

    /**
     * 添加抄表员
     */
    public static void addEnterpriseReader(Long enterpriseId, String nickname, String phonenumber, List<String> roleKeyList, String remark, EnterpriseReaderAddCallback callback) {
        // roleKeys is left out when the list is null or empty, and remark when null or empty; the
        // phone and nickname are sent every time, the nickname under nickName.
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("phonenumber", phonenumber);
        object.put("nickName", nickname);
        if (roleKeyList != null && !roleKeyList.isEmpty()) {
            object.put("roleKeys", roleKeyList);
        }
        if (remark != null && !remark.isEmpty()) {
            object.put("remark", remark);
        }
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/reader/add", object, callback);
    }

    /**
     * 修改抄表员角色
     */
    public static void updateEnterpriseReaderRole(Long enterpriseId, Long userId, List<String> roles, EnterpriseReaderRoleUpdateCallback callback) {
        // roleKeys is sent even when the list is empty, unlike addEnterpriseReader, which omits an
        // empty list.
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("userId", String.valueOf(userId));
        object.put("roleKeys", roles);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/reader/role/update", object, callback);
    }

    /**
     * 修改抄表员昵称/备注
     */
    public static void updateEnterpriseReaderProfile(Long enterpriseId, Long userId, String nickname, String remark,
                                                     boolean nicknameChanged, boolean remarkChanged,
                                                     EnterpriseReaderProfileUpdateCallback callback) {
        // Partial update driven by the two flags: a field is sent only when its flag is true. A
        // changed remark that is null goes as "", so nicknameChanged false, remarkChanged true and
        // remark null send only enterpriseId, userId and remark "".
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("userId", String.valueOf(userId));
        if (nicknameChanged) {
            object.put("nickName", nickname);
        }
        if (remarkChanged) {
            object.put("remark", remark != null ? remark : "");
        }
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/reader/update", object, callback);
    }


    /**
     * 个人信息修改
     */

    public static void updateUserProfile(String nickName, UserProfileUpdateCallback callback) {
        // Only the nickname is sent.
        JSONObject object = new JSONObject();
        object.put("nickName", nickName);
        HttpClientUtils.doPostWithToken("/mobile/user/profile", object, callback);
    }

    /**
     * 数据订阅
     */
    public static void dataSubscribe(Long enterpriseId, String cycleMonth, EnterpriseDataSubscribeCallback callback) {

        // cycleMonth is passed as the caller's string, with no formatting here.
        JSONObject object = new JSONObject();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        object.put("cycleMonth", cycleMonth);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/manager/data/subscribe", object, callback);
    }

    /**
     * 手动添加监测表
     */
    public static void addMonitorMeter(Long deviceId, String meterName, String installAddress, MonitorMeterAddCallback callback) {

        // The device id is sent as text, and the name and address as given.
        JSONObject object = new JSONObject();
        object.put("deviceId", String.valueOf(deviceId));
        object.put("meterName", meterName);
        object.put("installAddress", installAddress);
        HttpClientUtils.doPostWithToken("/mobile/monitor/meter/create", object, callback);
    }

    /**
     * 监测项数据列表
     */
    public static void getMonitorDataList(Long id, String date, MonitorDataListCallback callback) {
        // A POST although it reads data; the id goes under meterId and the date string under
        // startTime without formatting.
        JSONObject object = new JSONObject();
        object.put("meterId", String.valueOf(id));
        object.put("startTime", date);
        HttpClientUtils.doPostWithToken("/mobile/monitor/data/list", object, callback);
    }

    /**
     * 监测项数据
     */
    public static void getMonitorDataLast(Long id, MonitorDataLastCallback callback) {
        // The meter id travels under mid here and in the next three monitor calls.
        Map<String, String> object = new HashMap<>();
        object.put("mid", String.valueOf(id));
        HttpClientUtils.doGetWithToken("/mobile/monitor/data/last", object, callback);
    }

    /**
     * 记录日报
     */
    public static void getMonitorDayAmountList(Long id, MonitorDayAmountListCallback callback) {

        // Only mid is sent; the endpoint takes no date.
        Map<String, String> object = new HashMap<>();
        object.put("mid", String.valueOf(id));
        HttpClientUtils.doGetWithToken("/mobile/monitor/data/lastmonth", object, callback);
    }

    /**
     * 记录日报表
     */
    public static void getMeterRecordReport(Long id, Integer year, Integer month, Integer day, MeterRecordDailyReportCallback callback) {

        // dailyDate is built by plain concatenation with no zero padding, so month 3 and day 7
        // give Y-3-7 for a year Y.
        Map<String, String> object = new HashMap<>();
        object.put("mid", String.valueOf(id));
        object.put("dailyDate", year + "-" + month + "-" + day);
        HttpClientUtils.doGetWithToken("/mobile/monitor/daily/report/info", object, callback);
    }

    /**
     * 创建记录日报表
     */
    public static void createMeterRecordReport(Long id, Integer year, Integer month, Integer day, MeterRecordDailyCreateCallback callback) {
        // Builds dailyDate the same way as getMeterRecordReport, so both calls send identical
        // parameters for the same day.
        Map<String, String> object = new HashMap<>();
        object.put("mid", String.valueOf(id));
        object.put("dailyDate", year + "-" + month + "-" + day);
        HttpClientUtils.doGetWithToken("/mobile/monitor/daily/report/create", object, callback);
    }

    /**
     * 更新表读数
     */
    public static void updateMeterValue(Long meterId, BigDecimal readValue, MeterOperateCallback callback) {
        // Only meterId and meterValue are set on a fresh MeterFormVo, and the JSON round trip
        // drops its null fields, so the body carries little beyond those two.
        MeterFormVo vo = new MeterFormVo();
        vo.setMeterId(meterId);
        vo.setMeterValue(readValue);
        JSONObject custom = JSONObject.parseObject(JSONObject.toJSONString(vo));
        Map<String, Object> params = new HashMap<>();
        params.putAll(custom.getInnerMap());
        HttpClientUtils.doPostWithToken("/mobile/enterprise/meter/updateValue", params, callback);
    }

    /**
     * 初始化默认用户以及集抄设备
     */
    public static void initDefaultHousehold(Long enterpriseId, HouseholdDefaultInitCallback callback) {
        // The plain map holding the stringified enterprise id is the body.
        Map<String, Object> object = new HashMap<String, Object>();
        object.put("enterpriseId", String.valueOf(enterpriseId));
        JSONObject.parseObject(JSONObject.toJSONString(object));
        HttpClientUtils.doPostWithToken("/mobile/enterprise/defaultHousehold", object, callback);
    }

    /**
     * 查询App公告信息详情
     */
    public static void getNotice(String id, NoticeContentCallback callback) {
        // The id is appended to the query string without URL encoding, so it must already be
        // URL-safe.
        HttpClientUtils.doGetWithToken("/mobile/app/notice/content?key=" + id, null, callback);
    }

    /**
     * 分享抄表账单
     */
    public static void getEnterpriseCycleBillShareUrl(Long enterpriseCycleBillId, EnterpriseCycleBillGetShareUrlCallback callback) {
        // The bill id is appended straight into the query string.
        HttpClientUtils.doGetWithToken("/mobile/enterprise/bill/share?billId=" + enterpriseCycleBillId, null, callback);
    }

    /**
     * 分享数据报表报表
     */
    public static void getBillReportShareUrl(Long enterpriseCycleBillId, int dataBehavior, BillReportGetShareUrlCallback callback) {
        // Example: bill 42 with dataBehavior 1 requests
        // ...report/share?enterpriseCycleBillId=42&dataBehavior=1.
        HttpClientUtils.doGetWithToken("/mobile/enterprise/bill/report/share?enterpriseCycleBillId="
                        + enterpriseCycleBillId + "&dataBehavior=" + dataBehavior,
                null, callback);
    }

    /** 触发导出任务 */
    public static void meterDataExportTrigger(String cycleDate, MeterDataExportListener listener) {
        // Only this export call uses MeterDataExportTriggerCallback; progress, download URL and
        // latest all wrap the listener in MeterDataExportProgressCallback.
        Map<String, Object> map = new HashMap<>(1);
        map.put("cycleDate", cycleDate);
        HttpClientUtils.doPostWithToken("/mobile/meter-data/export/trigger", map,
                new MeterDataExportTriggerCallback(listener));
    }

    /** 查询导出任务进度 */
    public static void meterDataExportProgress(String taskId, MeterDataExportListener listener) {
        // taskId is sent as the only query parameter.
        HttpClientUtils.doGetWithToken("/mobile/meter-data/export/progress",
                meterDataExportTaskIdParams(taskId), new MeterDataExportProgressCallback(listener));
    }

    /** 获取导出下载链接 */
    public static void meterDataExportDownloadUrl(String taskId, MeterDataExportListener listener) {
        // Reuses MeterDataExportProgressCallback rather than a callback type of its own.
        HttpClientUtils.doGetWithToken("/mobile/meter-data/export/download-url",
                meterDataExportTaskIdParams(taskId), new MeterDataExportProgressCallback(listener));
    }

    /** 查询最新一次导出任务 */
    public static void meterDataExportLatest(String cycleDate, MeterDataExportListener listener) {
        // Looks the task up by cycleDate instead of by task id.
        Map<String, String> map = new HashMap<>(1);
        map.put("cycleDate", cycleDate);
        HttpClientUtils.doGetWithToken("/mobile/meter-data/export/latest", map,
                new MeterDataExportProgressCallback(listener));
    }

    /**
     * Builds a new single-entry map on every call for the two taskId requests.
     */
    private static Map<String, String> meterDataExportTaskIdParams(String taskId) {
        Map<String, String> map = new HashMap<>(1);
        map.put("taskId", taskId);
        return map;
    }

    /** 铺位列表 */
    public static void getSpaceList(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, SpaceSyncCallback callback) {
        // pageNum, pageSize and the optional updateTime make up the whole query.
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip("/mobile/space/list", map, callback);
    }

    /** 铺位租赁列表 */
    public static void getSpaceLeaseList(Long enterpriseId, Date updateTime, Integer pageNum, Integer pageSize, SpaceLeaseSyncCallback callback) {
        // Same query as getSpaceList, on the lease list path.
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        HttpClientUtils.doGetWithTokenGzip("/mobile/space/lease/list", map, callback);
    }

    /** 强制铺位释放 */
    public static void spaceLeaseForce(Long enterpriseId, Long householdId, Long spaceId, SpaceLeaseOperateCallback callback) {
        // Only the household and space ids, as text, go in the body.
        Map<String, Object> map = new HashMap<>(2);
        map.put("householdId", String.valueOf(householdId));
        map.put("spaceId", String.valueOf(spaceId));
        HttpClientUtils.doPostWithToken("/mobile/space/lease/force", map, callback);
    }

    /** 铺位租赁终止 */
    public static void spaceLeaseTerminate(Long enterpriseId, Long householdId, Long spaceId, SpaceLeaseOperateCallback callback) {
        // Same body as spaceLeaseForce, on the terminate endpoint.
        Map<String, Object> map = new HashMap<>(2);
        map.put("householdId", String.valueOf(householdId));
        map.put("spaceId", String.valueOf(spaceId));
        HttpClientUtils.doPostWithToken("/mobile/space/lease/terminate", map, callback);
    }

    /** 铺位添加 */
    public static void spaceAdd(SpaceFormVo vo, SpaceOperateCallback callback) {
        // Posts under /h5 rather than /mobile, with the form object as the body.
        HttpClientUtils.doPostWithToken("/h5/space/add", vo, callback);
    }

    /** 铺位更新 */
    public static void spaceUpdate(SpaceFormVo vo, SpaceOperateCallback callback) {
        // The vo's id goes in the path while the whole object is also the body.
        HttpClientUtils.doPostWithToken("/h5/space/update/" + vo.getId(), vo, callback);
    }

    /** 用户附加费用同步 */
    public static void syncHouseholdAdditionalFee(Long enterpriseId, Date updateTime, HouseholdAdditionalFeeSyncCallback callback) {
        // Callback-driven paging with enterpriseId and the optional updateTime in the query.
        Map<String, String> map = new HashMap<>(3);
        map.put("enterpriseId", String.valueOf(enterpriseId));
        if (updateTime != null) {
            map.put("updateTime", DateUtils.formatDateByYyyyMmDdhhmmss(updateTime));
        }
        map.put("pageNum", String.valueOf(callback.getPageNum()));
        map.put("pageSize", String.valueOf(callback.getPageSize()));
        HttpClientUtils.doGetWithTokenGzip("/mobile/enterprise/household/bill/additionalFee/sync", map, callback);
    }

    /** 附加费用设置 - 费用项列表 */
    public static void getAdditionalFeeList(Long enterpriseId, ResponseCallback callback) {
        // The enterprise id is the only query parameter.
        Map<String, String> map = new HashMap<>(1);
        map.put("enterpriseId", String.valueOf(enterpriseId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/additionalFee/list", map, callback);
    }

    /** 附加费用设置 - 新增/编辑费用项 */
    public static void saveAdditionalFee(JSONObject feeItem, ResponseCallback callback) {
        // The caller's JSONObject is posted as it stands; this method adds no keys, so create and
        // edit differ only in what the caller puts in it.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/save", feeItem, callback);
    }

    /** 附加费用设置 - 删除费用项 */
    public static void delAdditionalFee(Long feeItemId, ResponseCallback callback) {
        // The fee item id stays numeric in the body.
        JSONObject params = new JSONObject();
        params.put("id", feeItemId);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/del", params, callback);
    }

    /** 附加费用设置 - 切换启停状态 */
    public static void updateAdditionalFeeStatus(Long feeItemId, Integer status, ResponseCallback callback) {
        // The id and status both stay numeric.
        JSONObject params = new JSONObject();
        params.put("id", feeItemId);
        params.put("status", status);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/status", params, callback);
    }

    /** 排除用户 - 列表 */
    public static void getAdditionalFeeExcludeList(Long feeItemId, ResponseCallback callback) {
        // The exclusion list is looked up by fee item id in the query.
        Map<String, String> map = new HashMap<>(1);
        map.put("feeItemId", String.valueOf(feeItemId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/additionalFee/exclude/list", map, callback);
    }

    /** 排除用户 - 添加 */
    public static void saveAdditionalFeeExclude(Long feeItemId, Long householdId, ResponseCallback callback) {
        // Both ids stay numeric in the body.
        JSONObject params = new JSONObject();
        params.put("feeItemId", feeItemId);
        params.put("householdId", householdId);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/exclude/save", params, callback);
    }

    /** 排除用户 - 移除 */
    public static void delAdditionalFeeExclude(Long id, ResponseCallback callback) {
        // Takes the exclusion entry's own id, not the fee item or household id.
        JSONObject params = new JSONObject();
        params.put("id", id);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/exclude/del", params, callback);
    }

    /** 指定用户 - 列表 */
    public static void getAdditionalFeeHouseholdList(Long feeItemId, ResponseCallback callback) {
        // Same query shape as the exclusion list, on the designated-household path.
        Map<String, String> map = new HashMap<>(1);
        map.put("feeItemId", String.valueOf(feeItemId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/additionalFee/household/list", map, callback);
    }

    /** 指定用户 - 添加 */
    public static void saveAdditionalFeeHousehold(Long feeItemId, Long householdId, ResponseCallback callback) {
        // Same body as saveAdditionalFeeExclude, on the designated-household endpoint.
        JSONObject params = new JSONObject();
        params.put("feeItemId", feeItemId);
        params.put("householdId", householdId);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/household/save", params, callback);
    }

    /** 指定用户 - 移除 */
    public static void delAdditionalFeeHousehold(Long id, ResponseCallback callback) {
        // Takes the designation entry's own id.
        JSONObject params = new JSONObject();
        params.put("id", id);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/additionalFee/household/del", params, callback);
    }

    /** 用户维度附加费已配置列表 */
    public static void getHouseholdAdditionalFeeList(Long householdId, ResponseCallback callback) {
        // Looked up by household id rather than by fee item.
        Map<String, String> map = new HashMap<>(1);
        map.put("householdId", String.valueOf(householdId));
        HttpClientUtils.doGetWithToken("/mobile/enterprise/household/additionalFee/list", map, callback);
    }

    /** 用户维度新增附加费 */
    public static void addBillAdditionalFee(JSONObject feeItem, ResponseCallback callback) {
        // The caller's JSONObject is posted as it stands.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/additionalFee/add", feeItem, callback);
    }

    /** 用户维度删除附加费 */
    public static void delBillAdditionalFee(Long id, ResponseCallback callback) {
        // Takes the bill fee entry's own id, sent as a number.
        JSONObject params = new JSONObject();
        params.put("id", id);
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/additionalFee/del", params, callback);
    }

    /** 账单调整 - 列表 */
    public static void getAdjustments(Long householdCycleBillId, HouseholdCycleBillAdjustmentCallback callback) {
        // The bill id sits in the middle of the path, before /adjustments.
        HttpClientUtils.doGetWithToken("/mobile/enterprise/household/bill/" + householdCycleBillId + "/adjustments", null, callback);
    }

    /** 账单调整 - 修改 */
    public static void applyAdjustment(HouseholdCycleBillAdjustmentApplyVo vo, HouseholdCycleBillAdjustmentCallback callback) {
        // The apply form object is the body; the result goes to the shared adjustment callback
        // type.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/adjustment/apply", vo, callback);
    }

    /** 账单调整 - 撤回 */
    public static void cancelAdjustment(HouseholdCycleBillAdjustmentCancelVo vo, HouseholdCycleBillAdjustmentCallback callback) {
        // Uses the same callback type as the list and apply calls.
        HttpClientUtils.doPostWithToken("/mobile/enterprise/household/bill/adjustment/cancel", vo, callback);
    }


}

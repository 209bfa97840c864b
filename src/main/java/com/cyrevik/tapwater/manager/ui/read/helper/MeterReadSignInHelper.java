/*
 * Keeps a QR sign-in inside the record's extraConfig JSON string under "signInInfo", next to a
 * "forceSaveRecords" array of override entries. Each writer parses the current extraConfig,
 * changes one key and writes the whole string back, so the other keys survive. createSignInInfo
 * stamps a new object with the current UTC time, writeSignInInfo stores it, and getStatus reads it
 * back and measures its age against a window in minutes. Parse failures are logged and treated as
 * if there were no sign-in, not thrown.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.vo.SignInInfoVO;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表签到记录工具类
 * <p>管理抄表单的签到信息存储（extraConfig 字段），提供签到的读写、状态判断和强制保存记录。
 * 签到信息以 JSON 格式存储在 MeterCycleReadRecord 的 extraConfig 字段的 signInInfo 键中。</p>
 * <p>签到状态定义：
 * <ul>
 *     <li>STATUS_UNSIGNED(0)：未签到</li>
 *     <li>STATUS_SIGNED(1)：已签到（在有效期内）</li>
 *     <li>STATUS_EXPIRED(2)：已过期（超过配置的过期分钟数）</li>
 * </ul>
 * </p>
 */
public class MeterReadSignInHelper {

    private static final String TAG = "tw_MeterReadSignInHelper";
    private static final String KEY_SIGN_IN_INFO = "signInInfo";
    private static final String KEY_FORCE_SAVE_RECORDS = "forceSaveRecords";
    /**
     * The long literal keeps the expiry product in long arithmetic; 30 minutes gives 1,800,000 ms.
     */
    private static final long MILLIS_PER_MINUTE = 60 * 1000L;

    /** 未签到 */
    public static final int STATUS_UNSIGNED = 0;
    /** 已签到（在有效期内） */
    public static final int STATUS_SIGNED = 1;
    /** 签到已过期 */
    public static final int STATUS_EXPIRED = 2;

    /** 签到要求规则标识 */
    public static final String RULE_SIGN_IN_REQUIRED = "SIGN_IN_REQUIRED";
    /** 签到过期规则标识 */
    public static final String RULE_SIGN_IN_EXPIRED = "SIGN_IN_EXPIRED";
    /** 拍照要求规则标识 */
    public static final String RULE_PHOTO_REQUIRED = "PHOTO_REQUIRED";
    /** 拍照过期规则标识 */
    public static final String RULE_PHOTO_EXPIRED = "PHOTO_EXPIRED";

    /**
     * 从抄表记录的 extraConfig 中读取签到信息
     *
     * @param record 抄表周期记录
     * @return 签到信息对象，无签到记录或解析失败时返回 null
     */
    public static SignInInfoVO readSignInInfo(MeterCycleReadRecord record) {
        String extraConfig = record.getExtraConfig();
        if (StringUtils.isEmpty(extraConfig)) return null;
        try {
            JSONObject json = JSONObject.parseObject(extraConfig);
            JSONObject signInJson = json.getJSONObject(KEY_SIGN_IN_INFO);
            // When the key is absent, null is passed to SignInInfoVO.fromJSON, and its result is
            // returned as-is.
            return SignInInfoVO.fromJSON(signInJson);
        } catch (Exception e) {
            Log.e(TAG, "readSignInInfo failed", e);
            return null;
        }
    }

    /**
     * 将签到信息写入抄表记录的 extraConfig（覆盖式写入）
     *
     * @param record 抄表周期记录
     * @param signInInfo 签到信息
     */
    public static void writeSignInInfo(MeterCycleReadRecord record, SignInInfoVO signInInfo) {
        try {
            String extraConfig = record.getExtraConfig();
            JSONObject json;
            if (StringUtils.isNotEmpty(extraConfig)) {
                // If the existing text fails to parse, the catch below replaces the whole
                // extraConfig with only signInInfo, which drops any forceSaveRecords stored there.
                json = JSONObject.parseObject(extraConfig);
            } else {
                json = new JSONObject();
            }
            json.put(KEY_SIGN_IN_INFO, signInInfo.toJSON());
            record.setExtraConfig(json.toJSONString());
        } catch (Exception e) {
            Log.e(TAG, "writeSignInInfo failed, fallback", e);
            // 解析失败时降级为新建
            JSONObject json = new JSONObject();
            // signInInfo must be non-null: toJSON is called again in this fallback, which has no
            // catch of its own.
            json.put(KEY_SIGN_IN_INFO, signInInfo.toJSON());
            record.setExtraConfig(json.toJSONString());
        }
    }

    /**
     * 清除签到信息
     *
     * @param record 抄表周期记录
     */
    public static void clearSignInInfo(MeterCycleReadRecord record) {
        String extraConfig = record.getExtraConfig();
        // With nothing stored there is nothing to remove; unparsable text is left unchanged after
        // logging.
        if (StringUtils.isEmpty(extraConfig)) return;
        try {
            JSONObject json = JSONObject.parseObject(extraConfig);
            json.remove(KEY_SIGN_IN_INFO);
            record.setExtraConfig(json.toJSONString());
        } catch (Exception e) {
            Log.e(TAG, "clearSignInInfo failed", e);
        }
    }

    /**
     * 获取签到状态
     * <p>判断逻辑：读取签到信息 → 解析签到时间 → 与当前时间比较是否超过过期时间。</p>
     *
     * @param record        抄表周期记录
     * @param expireMinutes 签到过期分钟数
     * @return {@link #STATUS_UNSIGNED}（未签到）、{@link #STATUS_SIGNED}（已签到有效）或 {@link #STATUS_EXPIRED}（已过期）
     */
    public static int getStatus(MeterCycleReadRecord record, int expireMinutes) {
        SignInInfoVO info = readSignInInfo(record);
        if (info == null || StringUtils.isEmpty(info.getSignInTime())) {
            return STATUS_UNSIGNED;
        }

        try {
            // 解析签到时间（UTC 格式）
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stored text is read as UTC, so getTime gives epoch millis that compare directly
            // with System.currentTimeMillis.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long signInTime = sdf.parse(info.getSignInTime()).getTime();
            long now = System.currentTimeMillis();

            // The comparison is strict. With 30 minutes, an age of exactly 1,800,000 ms is still
            // SIGNED and one more millisecond is EXPIRED. A sign-in time in the future gives a
            // negative age and counts as SIGNED.
            if ((now - signInTime) > expireMinutes * MILLIS_PER_MINUTE) {
                return STATUS_EXPIRED;
            }
            return STATUS_SIGNED;
        } catch (Exception e) {
            Log.e(TAG, "getStatus: parse time failed, signInTime=" + info.getSignInTime(), e);
            // An unparsable time is reported as unsigned, not as expired, so the save gate shows
            // the "please sign in" message.
            return STATUS_UNSIGNED;
        }
    }

    /**
     * 记录强制保存操作到 extraConfig 的 forceSaveRecords 数组中
     * <p>每条记录包含操作人、时间和规则标识。</p>
     *
     * @param record   抄表周期记录
     * @param operator 操作人
     * @param rule     被跳过的规则标识（如 {@link #RULE_SIGN_IN_REQUIRED}）
     */
    public static void recordForceSave(MeterCycleReadRecord record, String operator, String rule) {
        try {
            String extraConfig = record.getExtraConfig();
            JSONObject json;
            if (StringUtils.isNotEmpty(extraConfig)) {
                json = JSONObject.parseObject(extraConfig);
            } else {
                json = new JSONObject();
            }

            // 获取已有的强制保存记录数组
            JSONArray records = json.getJSONArray(KEY_FORCE_SAVE_RECORDS);
            // A new array is put into json before the item is added, so the appended entry is
            // serialized together with it.
            if (records == null) {
                records = new JSONArray();
                json.put(KEY_FORCE_SAVE_RECORDS, records);
            }

            // 追加新的强制保存记录
            JSONObject item = new JSONObject();
            item.put("operator", operator);
            item.put("time", DateUtils.getNowUtcTimeStr());
            item.put("rule", rule);
            records.add(item);

            // Every call appends an entry, even a duplicate one. On any exception nothing is
            // written back, and extraConfig keeps its previous text.
            record.setExtraConfig(json.toJSONString());
        } catch (Exception e) {
            Log.e(TAG, "recordForceSave failed", e);
        }
    }

    /**
     * 判断签到是否有效（便捷方法）
     *
     * @param record        抄表周期记录
     * @param expireMinutes 签到过期分钟数
     * @return true 表示签到有效（未过期）
     */
    public static boolean hasValidSignIn(MeterCycleReadRecord record, int expireMinutes) {
        return getStatus(record, expireMinutes) == STATUS_SIGNED;
    }

    /**
     * 判断是否有签到记录（不校验过期，仅判断是否存在）
     *
     * @param record 抄表周期记录
     * @return true 表示有签到记录
     */
    public static boolean hasSignInRecord(MeterCycleReadRecord record) {
        // This is true even for an expired sign-in or one with an empty time; it only checks that
        // an info object could be read.
        return readSignInInfo(record) != null;
    }

    /**
     * 创建签到信息（便捷工厂方法）
     *
     * @param qrcode   扫码结果（抄表码）
     * @param signInBy 签到人
     * @return 新建的签到信息对象
     */
    public static SignInInfoVO createSignInInfo(String qrcode, String signInBy) {
        SignInInfoVO info = new SignInInfoVO();
        // The time comes from DateUtils as a UTC string, which is the form getStatus parses back.
        info.setSignInTime(DateUtils.getNowUtcTimeStr());
        info.setSignInBy(signInBy);
        info.setSignInQrcode(qrcode);
        return info;
    }
}

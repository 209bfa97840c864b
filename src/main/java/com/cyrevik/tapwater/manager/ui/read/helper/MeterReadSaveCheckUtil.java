/*
 * Decides whether a meter-read record may be saved by running two independent gates, one for a
 * valid QR sign-in and one for a valid photo, each switched on by per-enterprise config values
 * read through EnterpriseConfigDaoManager. Each gate returns true to let the save continue, or
 * shows an alert and returns false. The alert's confirm button calls the callback's onCancel. The
 * valid, expired or missing decision comes from MeterReadSignInHelper.getStatus or
 * MeterReadPhotoHelper.getStatus, and both gates use the same expiry key with a 30-minute
 * fallback. A true forceSave returns before any config is read.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.content.Context;

import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表保存前的签到/拍照校验工具类
 * <p>负责在保存抄表记录前，根据企业配置检查签到和拍照要求</p>
 */
public class MeterReadSaveCheckUtil {

    /**
     * 校验未通过时的回调接口
     */
    public interface ForceSaveCallback {
        /**
         * 用户在提示弹窗中点击确定时的回调
         */
        void onCancel();
    }

    /**
     * 保存前签到检查
     * <p>根据企业配置检查签到要求，如不满足则弹窗提示用户</p>
     *
     * @param ctx            上下文
     * @param cycleReadRecord 抄表周期记录
     * @param forceSave      是否强制保存
     * @param callback       用户在提示弹窗中点击确定时的回调
     * @return true=允许保存, false=拦截保存
     */
    public static boolean checkSignInBeforeSave(Context ctx, MeterCycleReadRecord cycleReadRecord,
                                                 boolean forceSave, ForceSaveCallback callback) {
        // 用户强制保存，跳过检查
        if (forceSave) return true;

        // Past the forceSave shortcut, cycleReadRecord must be non-null, because its enterprise id
        // is read straight away.
        EnterpriseConfigDaoManager configMgr = EnterpriseConfigDaoManager.getInstance();
        Long entId = cycleReadRecord.getEnterpriseId();

        // 解析签到配置开关
        boolean signInEnabled = NumberUtils.parseIntSafe(
                configMgr.getEnterpriseConfigValue(entId, "meterReadSignInEnabled"), 0) == 1;
        // Both flags pass 0 as the parse fallback, so sign-in is enforced only when both stored
        // values parse to exactly 1; a missing value, an unparsable value or "2" all leave the
        // gate off.
        boolean signInRequired = NumberUtils.parseIntSafe(
                configMgr.getEnterpriseConfigValue(entId, "meterReadRequireSignIn"), 0) == 1;

        // 前置条件不满足，放行保存
        if (!signInEnabled || !signInRequired
                || cycleReadRecord.getMeter() == null
                || StringUtils.isEmpty(cycleReadRecord.getMeter().getBindQrcode())) {
            // The gate applies only when both flags are on and the record has a meter with a
            // non-empty bindQrcode; every other combination saves without a check.
            return true;
        }

        // 解析签到过期时间配置
        String expireMinutesStr = configMgr.getEnterpriseConfigValue(entId, "meterReadSignInExpireMinutes");
        // An empty or missing value and an unparsable value both end at 30 minutes; "45" gives 45.
        int expireMinutes = StringUtils.isNotEmpty(expireMinutesStr)
                ? NumberUtils.parseIntSafe(expireMinutesStr, 30) : 30;

        // 解析签到模式（first=仅首次签到）
        boolean alreadyCommitted = cycleReadRecord.getCommitTime() != null;
        String signInMode = configMgr.getEnterpriseConfigValue(entId, "meterReadSignInMode");

        // In "first" mode, a record that already has a commit time skips the check, so only the
        // first submission needs sign-in. Any other mode value, including null, checks on every
        // save.
        if ("first".equals(signInMode) && alreadyCommitted) {
            return true;
        }

        // Example: signed in 40 minutes ago with expireMinutes 30 gives STATUS_EXPIRED; signed in
        // 20 minutes ago gives STATUS_SIGNED.
        int status = MeterReadSignInHelper.getStatus(cycleReadRecord, expireMinutes);
        if (status == MeterReadSignInHelper.STATUS_SIGNED) {
            // 签到有效，允许保存
            return true;
        }

        // STATUS_UNSIGNED and any unexpected status code both get the "not signed in" message.
        String msg = status == MeterReadSignInHelper.STATUS_EXPIRED
                ? "签到已过期（超过" + expireMinutes + "分钟），请重新签到"
                : "尚未完成扫码签到，请先签到";

        DialogUtil.showAlert(ctx, "确认提示", msg, "确定",
                (dialog, which) -> {
                    // The callback runs only when the confirm button is tapped, never during this
                    // method, so it must be non-null whenever this branch can be reached.
                    callback.onCancel();
                }, null, null);
        return false;
    }

    /**
     * 保存前拍照检查
     * <p>根据企业配置检查拍照要求，如不满足则弹窗提示用户</p>
     *
     * @param ctx            上下文
     * @param cycleReadRecord 抄表周期记录
     * @param forceSave      是否强制保存
     * @param callback       用户在提示弹窗中点击确定时的回调
     * @return true=允许保存, false=拦截保存
     */
    public static boolean checkPhotoBeforeSave(Context ctx, MeterCycleReadRecord cycleReadRecord,
                                                boolean forceSave, ForceSaveCallback callback) {
        // 用户强制保存，跳过检查
        if (forceSave) return true;

        EnterpriseConfigDaoManager configMgr = EnterpriseConfigDaoManager.getInstance();
        Long entId = cycleReadRecord.getEnterpriseId();

        // 解析拍照配置开关
        boolean photoEnabled = NumberUtils.parseIntSafe(
                configMgr.getEnterpriseConfigValue(entId, "meterReadPhotoEnabled"), 1) == 1;
        // Unlike sign-in, the enabled flag falls back to 1, so the photo gate is on by default and
        // photoRequired alone decides. There is also no meter or QR-code precondition here.
        boolean photoRequired = NumberUtils.parseIntSafe(
                configMgr.getEnterpriseConfigValue(entId, "meterReadRequirePhoto"), 0) == 1;

        // 前置条件不满足，放行保存
        if (!photoEnabled || !photoRequired) return true;

        // 解析拍照过期时间配置（与签到共用）
        String expireMinutesStr = configMgr.getEnterpriseConfigValue(entId, "meterReadSignInExpireMinutes");
        // The expiry window is read from the sign-in key, so changing that setting moves both
        // deadlines together.
        int expireMinutes = StringUtils.isNotEmpty(expireMinutesStr)
                ? NumberUtils.parseIntSafe(expireMinutesStr, 30) : 30;

        // 解析拍照模式（first=仅首次拍照）
        boolean alreadyCommitted = cycleReadRecord.getCommitTime() != null;
        String photoMode = configMgr.getEnterpriseConfigValue(entId, "meterReadPhotoMode");

        if ("first".equals(photoMode) && alreadyCommitted) {
            return true;
        }

        int status = MeterReadPhotoHelper.getStatus(cycleReadRecord, expireMinutes);
        // Plain codes are used here, with 1 meaning a valid photo and 2 meaning expired; any other
        // value gets the "not yet photographed" message.
        if (status == 1) {
            // 拍照有效，允许保存
            return true;
        }

        // 2 表示拍照已过期
        String msg = status == 2
                ? "拍照已过期（超过" + expireMinutes + "分钟），请重新拍照"
                : "尚未完成拍照留档，请先拍照";

        DialogUtil.showAlert(ctx, "确认提示", msg, "确定",
                (dialog, which) -> {
                    callback.onCancel();
                }, null, null);
        return false;
    }

}

/*
 * Opens the sign-in detail dialog or the photo detail dialog for a reading record. Each has one
 * overload that takes a record and one that takes a raw extra-config string and an enterprise id,
 * wraps them in a throwaway record and delegates. Both return without showing anything when the
 * record, the string, or the sign-in info or commit info read from the record is missing.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.read.vo.SignInInfoVO;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 水表流水明细页"额外信息"查看帮助类。
 * <p>
 * 封装"查看签到信息"与"查看水表照片"两条分支的"读配置 → 构造 VO → 弹对话框"链路。
 * 方法都是无状态的静态工具方法, 仅依赖调用方传入的 Context。</p>
 */
public class MeterReadExtraInfoHelper {
    public static void showSignInDetail(Context context, MeterCycleReadRecord record) {
        if (record == null) {
            return;
        }
        SignInInfoVO signInInfo = MeterReadSignInHelper.readSignInInfo(record);
        if (signInInfo == null) {
            return;
        }
        // The expiry shown uses the enterprise's setting, as the reading screen and save check do.
        String expire = record.getEnterpriseId() == null ? null : EnterpriseConfigDaoManager.getInstance()
                .getEnterpriseConfigValue(record.getEnterpriseId(), "meterReadSignInExpireMinutes");
        // 30 minutes is used when there is no enterprise id or no configured value.
        int expireMinutes = StringUtils.isNotEmpty(expire) ? NumberUtils.parseIntSafe(expire, 30) : 30;
        SignInDialogUtil.showSignInDetail(context, signInInfo, false, expireMinutes, null);
    }

    public static void showSignInDetail(Context context, String extraConfig, Long enterpriseId) {
        if (StringUtils.isEmpty(extraConfig)) {
            return;
        }

        // The temporary record carries only these two fields into the record overload.
        MeterCycleReadRecord mcr = new MeterCycleReadRecord();
        mcr.setEnterpriseId(enterpriseId);
        mcr.setExtraConfig(extraConfig);
        showSignInDetail(context, mcr);
    }

    public static void showPhotoDetail(Context context, MeterCycleReadRecord record) {
        if (record == null) {
            return;
        }
        JSONObject jsonTemp = MeterReadPhotoHelper.readCommitInfo(record);
        if (jsonTemp == null) {
            return;
        }
        // The meterValue string from the commit info is passed to the dialog along with the
        // record.
        String value = jsonTemp.getString("meterValue");
        PhotoArchiveDialogUtil.showPhotoArchiveDialog(context, null, jsonTemp,
                record, value, false, null, null, true);
    }

    public static void showPhotoDetail(Context context, String extraConfig, Long enterpriseId) {
        if (StringUtils.isEmpty(extraConfig)) {
            return;
        }
        // Built the same way as for sign-in, carrying only the enterprise id and the extra config.
        MeterCycleReadRecord mcr = new MeterCycleReadRecord();
        mcr.setEnterpriseId(enterpriseId);
        mcr.setExtraConfig(extraConfig);
        showPhotoDetail(context, mcr);
    }
}

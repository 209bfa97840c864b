/*
 * Turns a MeterReadEntry into the Intent that opens a reading screen, and adds a date-based
 * overload that first builds the entry from stored cycle-date rows. The target screen depends on
 * the enterprise's configured read type. The extras use the same keys MeterReadEntry.parse reads,
 * so an entry survives the round trip, except that the type list sent out is never empty. Optional
 * extras are written only when set, so parse falls back to its own defaults for them.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.content.Context;
import android.content.Intent;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainActivity;
import com.cyrevik.tapwater.manager.ui.read.MultipleMeterReadActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * {@link MeterReadEntry} 与 Intent 之间的转换入口。
 */
public final class MeterReadEntryIntentFactory {

    private static final String TAG = "tw_MeterReadEntryIntentFactory";

    private MeterReadEntryIntentFactory() {
    }

    public static MeterReadEntry parse(Intent intent) {
        return MeterReadEntry.parse(intent);
    }

    /**
     * 把已就绪的 {@link MeterReadEntry} 转换为发往目标抄表页的 Intent。
     * 目标类由企业配置的抄表类型决定。
     */
    public static Intent buildIntent(Context context, MeterReadEntry entry) {
        if (context == null || entry == null) {
            return null;
        }
        // The target is looked up in the enterprise config on each call.
        Class<?> targetClass = resolveTargetClass(entry.getEnterpriseId());
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("enterpriseId", entry.getEnterpriseId());
        // The resolved display type is sent rather than the raw field, so -1 never leaves here.
        intent.putExtra("meterType", entry.resolveDisplayMeterType());
        // A missing date is written as an empty string rather than null.
        intent.putExtra("nowMeterCycleReadDate", StringUtils.defaultString(entry.getCycleReadDate()));
        String displayName = entry.displayNameOrFallback();
        if (StringUtils.isEmpty(displayName)) {
            MyLogger.getInstance().e(TAG + " buildIntent: cycleDisplayName/cycleReadDate both empty,entry=" + entry);
        }
        intent.putExtra("nowMeterCycleDisplayName", displayName);
        // The list falls back to the display type, so an entry with no types and meterType -1
        // sends [1].
        intent.putIntegerArrayListExtra("meterTypeList", buildTypeList(entry.getMeterTypeList(), entry.resolveDisplayMeterType()));
        // Search text and show mode are skipped when unset, so the receiving parse falls back to
        // null and -1.
        if (StringUtils.isNotEmpty(entry.getSearchText())) {
            intent.putExtra("nowMeterCycleSearchName", entry.getSearchText());
        }
        if (entry.getShowModel() != -1) {
            intent.putExtra("nowMeterCycleShowModel", entry.getShowModel());
        }
        intent.putExtra("fromBillDetail", entry.isFromBillDetail());
        return intent;
    }

    /**
     * 老签名兼容壳：按企业与周期日期采集 typeList/displayName 后构建 Intent。
     */
    public static Intent buildIntent(Context context, Long enterpriseId, Date cycleDate) {
        // Any null argument returns null instead of an Intent.
        if (context == null || enterpriseId == null || cycleDate == null) {
            return null;
        }
        // 收集该日期下所有的 meterType 与 cycleDisplayName
        List<MeterCycleDate> dbList = MeterCycleDateDaoManager.getInstance()
                .queryMeterCycleDateList(enterpriseId, cycleDate);
        ArrayList<Integer> typeList = new ArrayList<>();
        String displayName = null;
        // Types are gathered without repeats in row order, and the display name comes from the
        // first row that has a nonempty one.
        if (CollectionUtils.isNotEmpty(dbList)) {
            for (MeterCycleDate m : dbList) {
                if (m == null) {
                    continue;
                }
                Integer mt = m.getMeterType();
                if (mt != null && !typeList.contains(mt)) {
                    typeList.add(mt);
                }
                if (StringUtils.isEmpty(displayName)) {
                    displayName = m.getCycleDisplayName();
                }
            }
        }
        // An empty result is only logged; the entry is still built and its type list falls back
        // later.
        if (typeList.isEmpty()) {
            MyLogger.getInstance().e(TAG + " buildIntent(legacy): no METER_CYCLE_DATE,enterpriseId=" + enterpriseId + ",cycleDate=" + cycleDate);
        }
        // Passing meterType -1 lets the display type fall back to the collected types, then to 1.
        return buildIntent(context, new MeterReadEntry(enterpriseId, -1,
                DateUtils.formatDateByYyyyMmDd(cycleDate), displayName, typeList, null, -1, false));
    }

    /**
     * Read type 1 selects the cycle-read main screen; any other value, or a null enterprise,
     * selects the multiple-meter screen.
     */
    static Class<?> resolveTargetClass(Long enterpriseId) {
        int readType = 0;
        if (enterpriseId != null) {
            readType = EnterpriseConfigDaoManager.getInstance().getMeterReadType(enterpriseId);
        }
        return readType == 1 ? MeterCycleReadMainActivity.class : MultipleMeterReadActivity.class;
    }

    /**
     * Copies the types without nulls or repeats; an empty result gets the single fallback type, so
     * the receiver always sees at least one.
     */
    private static ArrayList<Integer> buildTypeList(List<Integer> input, int fallback) {
        ArrayList<Integer> out = new ArrayList<>();
        if (input != null) {
            for (Integer t : input) {
                if (t == null) {
                    continue;
                }
                if (!out.contains(t)) {
                    out.add(t);
                }
            }
        }
        if (out.isEmpty()) {
            MyLogger.getInstance().e(TAG + " buildTypeList: empty type list,fallback displayMeterType=" + fallback);
            out.add(fallback);
        }
        return out;
    }
}

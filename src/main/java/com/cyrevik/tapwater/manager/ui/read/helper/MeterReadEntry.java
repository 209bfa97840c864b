/*
 * Immutable snapshot of the extras that open a reading screen: enterprise, explicit meter type,
 * cycle date, display name, type list, search text, show mode and a bill-detail flag. It is built
 * from an Intent by parse or directly through the constructor or of. MeterReadEntryIntentFactory
 * and MeterReadEntryRouter read it to build intents and to decide whether a new entry is a
 * different job. A value of -1 marks an unset meter type or show mode, and the type list is always
 * a non-null, deduplicated, unmodifiable list.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表页入口的不可变值对象。
 * <p>
 * 汇总企业、表类型、周期日期、显示名、搜索词、显示模式等入口字段,
 * 供抄表页"换单/重启"判定使用。
 */
public final class MeterReadEntry {

    private final Long enterpriseId;
    private final int meterType;
    private final String cycleReadDate;
    private final String cycleDisplayName;
    /**
     * Never null, because the constructor normalizes it, so callers can use isEmpty and get
     * without checks.
     */
    private final List<Integer> meterTypeList;
    private final String searchText;
    private final int showModel;
    private final boolean fromBillDetail;

    public MeterReadEntry(Long enterpriseId, int meterType, String cycleReadDate,
                          String cycleDisplayName, List<Integer> meterTypeList,
                          String searchText, int showModel, boolean fromBillDetail) {
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
        this.cycleReadDate = cycleReadDate;
        this.cycleDisplayName = cycleDisplayName;
        this.meterTypeList = normalizeList(meterTypeList);
        this.searchText = searchText;
        this.showModel = showModel;
        this.fromBillDetail = fromBillDetail;
    }

    /**
     * 从 Intent 读取字段。
     */
    public static MeterReadEntry parse(Intent intent) {
        if (intent == null) {
            // A null Intent gives the same defaults as a bare Intent: enterprise 0, unset type and
            // mode, no strings and an empty list.
            return new MeterReadEntry(0L, -1, null, null, null, null, -1, false);
        }
        // These keys must match the ones MeterReadEntryIntentFactory.buildIntent writes, or the
        // fields read back as defaults.
        Long enterpriseId = intent.getLongExtra("enterpriseId", 0L);
        int meterType = intent.getIntExtra("meterType", -1);
        String cycleReadDate = intent.getStringExtra("nowMeterCycleReadDate");
        String cycleDisplayName = intent.getStringExtra("nowMeterCycleDisplayName");
        ArrayList<Integer> typeList = intent.getIntegerArrayListExtra("meterTypeList");
        String searchText = intent.getStringExtra("nowMeterCycleSearchName");
        int showModel = intent.getIntExtra("nowMeterCycleShowModel", -1);
        boolean fromBillDetail = intent.getBooleanExtra("fromBillDetail", false);
        return new MeterReadEntry(enterpriseId, meterType, cycleReadDate, cycleDisplayName,
                typeList, searchText, showModel, fromBillDetail);
    }

    /**
     * 无 Intent 的 typeList 入口工厂。
     */
    public static MeterReadEntry of(Long enterpriseId, String cycleReadDate, List<Integer> typeList,
                                     String cycleDisplayName, String searchText, int showModel,
                                     boolean fromBillDetail) {
        // The explicit meter type stays at -1, so the display type comes from the list.
        return new MeterReadEntry(enterpriseId, -1, cycleReadDate, cycleDisplayName,
                typeList, searchText, showModel, fromBillDetail);
    }

    /**
     * Drops nulls and repeats while keeping first-seen order, so [3, null, 1, 3] becomes [3, 1].
     * Null or empty input gives the shared empty list.
     */
    static List<Integer> normalizeList(List<Integer> raw) {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyList();
        }
        List<Integer> copy = new ArrayList<>();
        for (Integer t : raw) {
            if (t == null) {
                continue;
            }
            if (!copy.contains(t)) {
                copy.add(t);
            }
        }
        return Collections.unmodifiableList(copy);
    }

    /**
     * 解析主表类型, 优先使用显式 {@code meterType}, 否则取 typeList 第一项, 都没有时为 1。
     */
    public int resolveDisplayMeterType() {
        // With meterType -1 and the list [4, 2] this resolves to 4; with an empty list it resolves
        // to 1.
        if (meterType != -1) {
            return meterType;
        }
        if (!meterTypeList.isEmpty()) {
            return meterTypeList.get(0);
        }
        return 1;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public int getMeterType() {
        return meterType;
    }

    public String getCycleReadDate() {
        return cycleReadDate;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public List<Integer> getMeterTypeList() {
        return meterTypeList;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getShowModel() {
        return showModel;
    }

    public boolean isFromBillDetail() {
        return fromBillDetail;
    }

    public boolean hasMeterTypeList() {
        return !meterTypeList.isEmpty();
    }

    /**
     * 展示用兜底字符串: 优先显示名, 其次周期日期, 都为空时为空串。
     */
    public String displayNameOrFallback() {
        // The factory uses this for the display-name extra and logs an error when it comes back
        // empty.
        if (StringUtils.isNotEmpty(cycleDisplayName)) {
            return cycleDisplayName;
        }
        return StringUtils.isEmpty(cycleReadDate) ? "" : cycleReadDate;
    }

    @Override
    public String toString() {
        return "MeterReadEntry{" +
                "enterpriseId=" + enterpriseId +
                ", meterType=" + meterType +
                ", cycleReadDate=" + cycleReadDate +
                ", cycleDisplayName=" + cycleDisplayName +
                ", meterTypeList=" + meterTypeList +
                ", searchText=" + searchText +
                ", showModel=" + showModel +
                ", fromBillDetail=" + fromBillDetail +
                '}';
    }
}

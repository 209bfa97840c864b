/*
 * Gathers last-sync times reported under raw sync names. Each name is mapped to a logical table
 * through the ordered prefix table MATCHERS, keeping the newest time per table and overall.
 * missingTables and allSynced check TABLES against what has been received so far. Display names
 * come from SyncTableConstant, with the balance row mapped back to its prefix.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.constant.SyncTableConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据新鲜度（纯数据，非 UI）。
 */
public final class DataFreshness {

    /**
     * This logical key differs from its prefix "HOUSEHOLD_BALANCES_RECORD"; every sync name with
     * that prefix folds into this single row.
     */
    public static final String T_BALANCE = "HOUSEHOLD_BALANCES_RECORD_list";
    public static final String T_BILL = "HOUSEHOLD_CYCLE_BILL";
    public static final String T_ENTERPRISE_CYCLE = "ENTERPRISE_CYCLE_BILL";
    public static final String T_FEE = "HOUSEHOLD_ADDITIONAL_FEE";
    public static final String T_HISTORY = "HOUSEHOLD_HISTORY_BILL";
    public static final String T_HOUSEHOLD = "HOUSEHOLD";
    public static final String T_PAY = "PAY_ORDER";
    public static final String T_READ = "METER_CYCLE_READ_RECORD";

    /** 需要同步的全部逻辑表。 */
    public static final List<String> TABLES = Collections.unmodifiableList(Arrays.asList(
            "HOUSEHOLD_CYCLE_BILL", "PAY_ORDER", "HOUSEHOLD_BALANCES_RECORD_list",
            "HOUSEHOLD", "METER_CYCLE_READ_RECORD", "HOUSEHOLD_HISTORY_BILL",
            "HOUSEHOLD_ADDITIONAL_FEE", "ENTERPRISE_CYCLE_BILL"));

    /** 同步键前缀 → 逻辑表名（余额表合并为一行）；按顺序取第一个匹配项。 */
    private static final String[][] MATCHERS = {
            {"HOUSEHOLD_CYCLE_BILL", "HOUSEHOLD_CYCLE_BILL"},
            {"HOUSEHOLD_HISTORY_BILL", "HOUSEHOLD_HISTORY_BILL"},
            {"HOUSEHOLD_ADDITIONAL_FEE", "HOUSEHOLD_ADDITIONAL_FEE"},
            {"HOUSEHOLD_BALANCES_RECORD", "HOUSEHOLD_BALANCES_RECORD_list"},
            {"METER_CYCLE_READ_RECORD", "METER_CYCLE_READ_RECORD"},
            {"ENTERPRISE_CYCLE_BILL", "ENTERPRISE_CYCLE_BILL"},
            {"PAY_ORDER", "PAY_ORDER"},
            {"HOUSEHOLD", "HOUSEHOLD"},
    };

    /** key=逻辑表名 value=最后同步时间。 */
    public final Map<String, Date> tableTimes = new LinkedHashMap<>();
    /** 所有表里最新的一次同步时间。 */
    public Date lastSyncTime;

    /**
     * True once any time has been accepted for the logical name; the age of that time is not
     * checked.
     */
    public boolean isSynced(String table) { return tableTimes.containsKey(table); }

    /** 尚未同步的表列表。 */
    public List<String> missingTables() {
        List<String> m = new ArrayList<>();
        // Iterates TABLES, so missing tables are listed in TABLES order.
        for (String t : TABLES) if (!tableTimes.containsKey(t)) m.add(t);
        return m;
    }

    public boolean allSynced() { return missingTables().isEmpty(); }

    /** 表的中文显示名；余额表按 HOUSEHOLD_BALANCES_RECORD 取名，其它走 SyncTableConstant。 */
    public static String displayName(String key) {
        // The balance row is stored under a logical name, so the lookup uses the prefix key.
        if ("HOUSEHOLD_BALANCES_RECORD_list".equals(key)) return SyncTableConstant.getDisplayName("HOUSEHOLD_BALANCES_RECORD");
        return SyncTableConstant.getDisplayName(key);
    }

    /**
     * 接收一条同步键的最后同步时间，更新 lastSyncTime，并按前缀映射到逻辑表后保留较新的时间。
     * null 入参无操作。
     */
    public void accept(String tableName, Date t) {
        if (tableName == null || t == null) return;
        // Updated before matching, so a sync name with no matching prefix still advances
        // lastSyncTime.
        if (lastSyncTime == null || t.after(lastSyncTime)) lastSyncTime = t;
        // The first matching prefix wins; "HOUSEHOLD" comes last because it is a prefix of other
        // names, and moving it earlier would file HOUSEHOLD_CYCLE_BILL under HOUSEHOLD.
        for (String[] p : MATCHERS) {
            if (!tableName.startsWith(p[0])) continue;
            String key = p[1];
            Date prev = tableTimes.get(key);
            // An equal or older time keeps the stored one.
            if (prev == null || t.after(prev)) tableTimes.put(key, t);
            return;
        }
    }
}

/*
 * Immutable result row that holds, for one cycle key, the total meter count and the count of
 * meters already read, both as longs.
 */
package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 抄表统计的查询结果行：按账期（{@code cycleKey}）分组的 表数 / 已抄量表。
 */
public final class ReadStatRow {
    public final String cycleKey;   // 账期
    public final long totalTables;  // 该账期的总表数
    public final long readTables;   // 该账期的已抄量表数

    public ReadStatRow(String cycleKey, long totalTables, long readTables) {
        this.cycleKey = cycleKey;
        this.totalTables = totalTables;
        this.readTables = readTables;
    }
}

/*
 * Immutable candidate row for filtering by billing cycle: an id, a nullable cycle date and a
 * display name.
 */
package com.cyrevik.tapwater.manager.domain.finance.model;

/**
 * 按账期筛时的候选行：id + 账期日期（可能为 null）+ 显示名。
 */
public class CycleRawRow {
    public final long id;
    public final Long cycleDate;
    public final String displayName;

    public CycleRawRow(long id, Long cycleDate, String displayName) {
        this.id = id;
        this.cycleDate = cycleDate;
        this.displayName = displayName;
    }
}

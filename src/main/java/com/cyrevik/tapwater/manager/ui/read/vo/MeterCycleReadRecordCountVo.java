/*
 * Holds a meter cycle's read-record counts as four nullable Long fields with plain accessors;
 * nothing here computes or cross-checks them.
 */
package com.cyrevik.tapwater.manager.ui.read.vo;

/**
 * 抄表记录统计：已抄、未抄、总数、已删除
 */
public class MeterCycleReadRecordCountVo {

    private Long complete;  // 已抄
    private Long wait;      // 未抄
    private Long total;     // 总数（已抄 + 未抄）
    private Long del;       // 已删除

    public Long getComplete() {
        return complete;
    }

    public void setComplete(Long complete) {
        this.complete = complete;
    }

    public Long getWait() {
        return wait;
    }

    public void setWait(Long wait) {
        this.wait = wait;
    }

    /**
     * Returns the stored value as set; it is not recomputed from complete and wait.
     */
    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getDel() {
        return del;
    }

    public void setDel(Long del) {
        this.del = del;
    }
}

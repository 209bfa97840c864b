/*
 * Marks a finished meter-change recalculation. The success flag is always true, and the whole
 * operation context is carried instead of separate ids.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.service.business.vo.MeterChangeOperationContext;

/**
 * 更换表记录重算完成事件
 */
public class MeterChangeRecalcFinishEvent extends BaseBusinessEvent {
    private final MeterChangeOperationContext context;
    /**
     * The attempt count is stored as given, and the class places no range on it.
     */
    private final int attempt;

    public MeterChangeRecalcFinishEvent(MeterChangeOperationContext context, int attempt) {
        super(true);
        this.context = context;
        this.attempt = attempt;
    }

    public MeterChangeOperationContext getContext() {
        return context;
    }

    public int getAttempt() {
        return attempt;
    }
}

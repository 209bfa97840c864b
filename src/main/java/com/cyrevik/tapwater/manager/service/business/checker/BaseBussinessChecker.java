/*
 * Adapts BusinessChecker to a caller-supplied event. Success and failure both return that same
 * instance with its success flag set, so the terminal event is the object the caller passed in.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础业务校验
 *
 */
public class BaseBussinessChecker extends BusinessChecker {

    private Map<String,Integer> checkMap;
    private BaseBusinessEvent businessEvent;

    public BaseBussinessChecker(BaseBusinessEvent businessEvent) {
        this.businessEvent = businessEvent;
        // A plain HashMap, unlike the concurrent maps the other checkers use.
        this.checkMap = new HashMap<>();

    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        businessEvent.setSuccess(true);
        return businessEvent;
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        businessEvent.setSuccess(false);
        return businessEvent;
    }
}

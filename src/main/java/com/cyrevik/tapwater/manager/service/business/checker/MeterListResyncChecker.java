package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.event.MeterListResyncEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link BusinessChecker} for a meter list resync flow.
 *
 * <p>The request id is carried into the completion event.</p>
 */
public class MeterListResyncChecker extends BusinessChecker {
    private final Map<String, Integer> checkMap = new ConcurrentHashMap<>();
    private final Long enterpriseId;
    private final String requestId;

    /**
     * @param enterpriseId enterprise of the flow
     * @param requestId correlation id carried into the completion event
     */
    public MeterListResyncChecker(Long enterpriseId, String requestId) {
        this.enterpriseId = enterpriseId;
        this.requestId = requestId;
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        return new MeterListResyncEvent(requestId, enterpriseId, true);
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        return new MeterListResyncEvent(requestId, enterpriseId, false);
    }
}

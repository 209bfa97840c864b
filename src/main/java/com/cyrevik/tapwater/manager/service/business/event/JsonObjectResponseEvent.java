/*
 * Hands a fastjson response body, unparsed, to the subscriber that asked for it, together with the
 * success flag kept by BaseBusinessEvent.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.alibaba.fastjson.JSONObject;

/**
 * Carries a whole response body to subscribers, which match it by requestId.
 */
public class JsonObjectResponseEvent extends BaseBusinessEvent {
    private String requestId;
    private JSONObject response;

    /**
     * The body is stored as given, so a caller may pass null here.
     */
    public JsonObjectResponseEvent(String requestId, boolean success, JSONObject response) {
        super(success);
        this.requestId = requestId;
        this.response = response;
    }

    public String getRequestId() {
        return requestId;
    }

    public JSONObject getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // Prints the whole body, so a large response gives a long string.
        return "JsonObjectResponseEvent{" +
                "requestId='" + requestId + '\'' +
                ", success=" + isSuccess() +
                ", response=" + response +
                '}';
    }
}

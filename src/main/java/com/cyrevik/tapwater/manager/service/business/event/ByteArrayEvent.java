/*
 * Wraps a binary response for subscribers: a request id, the success flag kept by
 * BaseBusinessEvent, and optional bytes. The two constructors differ only in whether bytes are
 * set.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 二进制响应事件（如二维码图片），subscribers match it by requestId. A failed event carries no
 * bytes.
 */
public class ByteArrayEvent extends BaseBusinessEvent {
    private String requestId;
    private byte[] bytes;

    /**
     * Leaves bytes null, so getBytes returns null for this form.
     */
    public ByteArrayEvent(String requestId, boolean success) {
        super(success);
        this.requestId = requestId;
    }

    public ByteArrayEvent(String requestId, boolean success, byte[] bytes) {
        super(success);
        this.requestId = requestId;
        this.bytes = bytes;
    }

    public String getRequestId() {
        return requestId;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        // Logs the byte count instead of the content; a null array shows as size 0.
        return "ByteArrayEvent{" +
                "requestId='" + requestId + '\'' +
                ", success=" + isSuccess() +
                ", size=" + (bytes == null ? 0 : bytes.length) +
                '}';
    }
}

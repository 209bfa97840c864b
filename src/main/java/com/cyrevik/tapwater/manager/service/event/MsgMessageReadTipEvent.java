/*
 * Business event carrying a success flag for BaseBusinessEvent and the id of the message whose
 * read reminder it concerns.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

/**
 * 阅读消息提醒事件
 */
public class MsgMessageReadTipEvent extends BaseBusinessEvent {
    /**
     * 消息id
     */
    private Long messageId;

    public MsgMessageReadTipEvent(Long messageId, boolean success) {
        super(success);
        this.messageId = messageId;
    }

    public Long getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        // Shows only the message id; the success flag and error details from the base class are
        // not printed.
        return "MsgMessageReadTipEvent{" +
                "messageId=" + messageId +
                '}';
    }
}

/*
 * Business event that holds nothing beyond the success flag passed to BaseBusinessEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

public class MsgSyncEvent extends BaseBusinessEvent {
    public MsgSyncEvent(boolean success) {
        super(success);
    }
}

/*
 * Carries only the success outcome of committing proofread meter records, plus the inherited error
 * fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class MeterProofreadRecordCommitFinishEvent extends BaseBusinessEvent {
    public MeterProofreadRecordCommitFinishEvent(boolean success) {
        super(success);
    }
}

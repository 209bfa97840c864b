/*
 * Sends a read-tip request for one message through EnterpriseService.messageReadTip, passing only
 * the message id. The result goes to a MsgMessageReadTipCallback created with the checker and that
 * id.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MsgMessageReadTipCallback;

public class MsgMessageReadTipRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;

    private Long messageId;
    private MsgMessageReadTipCallback callback;

    public MsgMessageReadTipRunner(Long enterpriseId, Long messageId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.messageId = messageId;
        // Built after messageId is set; swapping the two lines would hand the callback a null id.
        this.callback = new MsgMessageReadTipCallback(this.checker, this.messageId);
    }

    @Override
    public void run() {
        EnterpriseService.messageReadTip(this.messageId, this.callback);
    }
}

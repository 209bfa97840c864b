/*
 * Starts a paged message sync for one enterprise. run() first calls init() on the
 * MsgMessageSyncCallback. It then reads the callback's update time, page number and page size as
 * the arguments to EnterpriseService.getMessages, and passes the callback itself to receive the
 * page.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MsgMessageSyncCallback;

public class MsgMessageSyncRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;
    private MsgMessageSyncCallback callback;

    public MsgMessageSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new MsgMessageSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        // Must come before the getters on the next line, because the request arguments are read
        // from the callback after init().
        this.callback.init();
        EnterpriseService.getMessages(this.enterpriseId, this.callback.getUpdateTime(), this.callback.getPageNum(), this.callback.getPageSize(), this.callback);
    }
}

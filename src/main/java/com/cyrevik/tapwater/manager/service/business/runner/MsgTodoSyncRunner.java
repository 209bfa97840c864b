package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MsgTodoSyncCallback;

public class MsgTodoSyncRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;
    private MsgTodoSyncCallback callback;

    public MsgTodoSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new MsgTodoSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        // Called first so that the three values read on the next line reflect the callback's state
        // after init(). A runner whose run() is called again re-initialises the same callback.
        this.callback.init();
        EnterpriseService.getTodos(this.enterpriseId, this.callback.getUpdateTime(), this.callback.getPageNum(), this.callback.getPageSize(), this.callback);
    }
}

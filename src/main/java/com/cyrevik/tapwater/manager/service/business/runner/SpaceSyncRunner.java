/*
 * Syncs one enterprise's spaces page by page. The SpaceSyncCallback is initialised at the start of
 * run(). It then supplies the update time, page number and page size for
 * EnterpriseService.getSpaceList and is passed along to receive the response.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.SpaceSyncCallback;

public class SpaceSyncRunner implements Runner {

    private Long enterpriseId;

    private String transactionId;
    private BusinessChecker checker;
    private SpaceSyncCallback callback;

    public SpaceSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;

        this.transactionId = transactionId;
        this.checker = checker;

        this.callback = new SpaceSyncCallback(this.enterpriseId, this.transactionId, this.checker);
    }

    @Override
    public void run() {
        // Comes before the getters, so the request uses the values set up by init().
        this.callback.init();
        EnterpriseService.getSpaceList(this.enterpriseId, this.callback.getUpdateTime(), this.callback.getPageNum(), this.callback.getPageSize(), this.callback);
    }
}

/*
 * A sync callback that always finishes after its first response, so its next() is never reached
 * and is left empty.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;

import java.util.Date;

/**
 * 企业数据同步结果不分页回调
 */
public abstract class EnterpriseDataSyncNoPageCallback extends EnterpriseDataSyncCallback {

    public EnterpriseDataSyncNoPageCallback(Long enterpriseId, String tableName, BusinessChecker checker) {
        super(enterpriseId, tableName, false, checker);
    }

    @Override
    public void next(Long enterpriseId, Date updateTime, int pageNum, int pageSize) {
    }

}

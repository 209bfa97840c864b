/*
 * Replaces a reader's role keys in an enterprise via EnterpriseService.updateEnterpriseReaderRole;
 * unlike most runners here it takes no checker, and its callback is built from the enterprise id
 * only.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderRoleUpdateCallback;

import java.util.List;

/**
 * 维护员角色修改 runner
 *
 */
public class EnterpriseReaderRoleUpdateRunner implements Runner {
    private Long enterpriseId;
    private Long userId;
    private List<String> roleKeys;
    private EnterpriseReaderRoleUpdateCallback callback;

    public EnterpriseReaderRoleUpdateRunner(Long enterpriseId, Long userId, List<String> roleKeys) {
        this.enterpriseId = enterpriseId;
        this.userId = userId;
        // The role key list is kept by reference and handed to the service as is.
        this.roleKeys = roleKeys;
        this.callback = new EnterpriseReaderRoleUpdateCallback(enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.updateEnterpriseReaderRole(enterpriseId, userId, roleKeys, callback);
    }
}

/*
 * Adds a maintenance reader account to an enterprise: the constructor keeps nickname, phone
 * number, role keys and remark and builds an add callback from the checker and enterprise id, and
 * run passes these to EnterpriseService.addEnterpriseReader.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderAddCallback;

import java.util.List;

/**
 * 维护员添加 runner
 *
 */
public class EnterpriseReaderAddRunner implements Runner {
    private Long enterpriseId;
    private String nickName;
    private String phonenumer;
    /**
     * The role key list is stored by reference, so edits the caller makes before run reach the
     * service call.
     */
    private List<String> roleKeys;
    private String remark;
    private String transactionId;
    private BusinessChecker checker;
    private EnterpriseReaderAddCallback callback;

    /**
     * Nickname, phone number, remark and transaction id are all Strings, so the argument order has
     * to be kept exactly.
     */
    public EnterpriseReaderAddRunner(Long enterpriseId, String nickName, String phonenumer, List<String> roleKeys, String remark, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.nickName = nickName;
        this.phonenumer = phonenumer;
        this.roleKeys = roleKeys;
        this.remark = remark;
        this.transactionId = transactionId;
        this.checker = checker;
        this.callback = new EnterpriseReaderAddCallback(checker, this.enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.addEnterpriseReader(enterpriseId, nickName, phonenumer, roleKeys, remark, callback);
    }
}

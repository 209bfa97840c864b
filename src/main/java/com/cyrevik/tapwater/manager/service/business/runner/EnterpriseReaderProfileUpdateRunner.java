/*
 * Edits a reader's nickname and remark for an enterprise: the constructor stores both values with
 * a flag for each and builds a profile update callback from the enterprise id alone, with no
 * checker, and run forwards everything to EnterpriseService.updateEnterpriseReaderProfile.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseReaderProfileUpdateCallback;

/**
 * 维护员档案修改 runner
 *
 */
public class EnterpriseReaderProfileUpdateRunner implements Runner {
    private Long enterpriseId;
    private Long userId;
    private String nickName;
    private String remark;
    /**
     * Each flag travels next to its value; both values are passed even when their flag is false.
     */
    private boolean updateNickName;
    private boolean updateRemark;
    private EnterpriseReaderProfileUpdateCallback callback;

    public EnterpriseReaderProfileUpdateRunner(Long enterpriseId, Long userId, String nickName, String remark, boolean updateNickName, boolean updateRemark) {
        this.enterpriseId = enterpriseId;
        this.userId = userId;
        this.nickName = nickName;
        this.remark = remark;
        this.updateNickName = updateNickName;
        this.updateRemark = updateRemark;
        this.callback = new EnterpriseReaderProfileUpdateCallback(enterpriseId);
    }

    @Override
    public void run() {
        EnterpriseService.updateEnterpriseReaderProfile(enterpriseId, userId, nickName, remark, updateNickName, updateRemark, callback);
    }
}

/*
 * Adds or updates a space from a SpaceFormVo. The constructor builds a SpaceOperateCallback from
 * the command, the form and the checker. run() then chooses spaceAdd or spaceUpdate on
 * EnterpriseService according to the command.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import android.util.Log;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.SpaceOperateCallback;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;

/**
 * 空间管理 变动操作
 */
public class SpaceOperateRunner implements Runner {

    private final String TAG = "tw_SpaceOperateRunner";

    private Long enterpriseId;
    private String operationCmd;
    private SpaceFormVo spaceFormVo;

    private SpaceOperateCallback callback;

    public SpaceOperateRunner(String operationCmd, Long enterpriseId, SpaceFormVo spaceFormVo, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.operationCmd = operationCmd;
        this.spaceFormVo = spaceFormVo;

        this.callback = new SpaceOperateCallback(operationCmd, spaceFormVo, checker);
    }

    @Override
    public void run() {
        // Matching is exact and case-sensitive: "ADD" or "UPDATE" sends the form, and anything
        // else, including null, only logs a warning and sends nothing. The enterprise id is not
        // passed to either call.
        if ("ADD".equals(this.operationCmd)) {
            EnterpriseService.spaceAdd(spaceFormVo, this.callback);
        } else if ("UPDATE".equals(this.operationCmd)) {
            EnterpriseService.spaceUpdate(spaceFormVo, this.callback);
        } else {
            Log.w(TAG, "run: unknown operationCmd: " + this.operationCmd);
        }
    }
}

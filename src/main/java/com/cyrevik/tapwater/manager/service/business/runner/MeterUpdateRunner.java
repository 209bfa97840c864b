/*
 * Sends an edited meter form to EnterpriseService.updateMeter. The reply goes to a
 * MeterOperateCallback keyed by the form's meter id, the caller's operation command and the
 * checker.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;

public class MeterUpdateRunner implements Runner {

    private MeterFormVo meterForm;
    private MeterOperateCallback callback;

    public MeterUpdateRunner(MeterFormVo meterForm, String operationCmd, BusinessChecker checker) {
        this.meterForm = meterForm;
        // The meter id is read from the form here, at construction, so a null form fails at this
        // point rather than later inside run().
        this.callback = new MeterOperateCallback(meterForm.getMeterId(), operationCmd, checker);
    }

    @Override
    public void run() {
        EnterpriseService.updateMeter(this.meterForm, this.callback);
    }
}

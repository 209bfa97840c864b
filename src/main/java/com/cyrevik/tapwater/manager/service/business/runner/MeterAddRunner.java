/*
 * Submits a new-meter form: the MeterFormVo given to the constructor is passed on by run() to
 * EnterpriseService.addMeter without being touched here, and the MeterAddCallback is built from
 * the checker alone, with no meter id since none is supplied.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterAddCallback;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;

/**
 * 水表新增业务任务
 */
public class MeterAddRunner implements Runner {

    private MeterFormVo meterForm;
    private MeterAddCallback callback;

    public MeterAddRunner(MeterFormVo meterForm, BusinessChecker checker) {
        this.meterForm = meterForm;
        this.callback = new MeterAddCallback(checker);
    }

    @Override
    public void run() {
        EnterpriseService.addMeter(this.meterForm, this.callback);
    }
}

/*
 * Sends a named command to one meter: run() passes the command name, meter id and a map of command
 * data to EnterpriseService.meterCmd, and the MeterOperateCallback is tagged with the same command
 * name.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

import java.util.Map;

public class MeterCmdOperateRunner implements Runner {
    private Long meterId;
    /**
     * Free-form command parameters held by reference as given; keys and values are not checked
     * here.
     */
    private Map<String,Object> cmdData;
    private String meterCmd;
    private MeterOperateCallback callback;

    public MeterCmdOperateRunner(Long meterId, String meterCmd, Map<String,Object> cmdData, BusinessChecker businessChecker) {
        this.meterId = meterId;
        this.cmdData = cmdData;
        this.meterCmd = meterCmd;
        this.callback = new MeterOperateCallback(meterId, meterCmd, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.meterCmd(this.meterCmd, this.meterId, this.cmdData, this.callback);
    }
}

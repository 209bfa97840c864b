/*
 * Submits a list of meter locations in a single request. The constructor wraps the list and
 * checker in a MeterLocationCommitCallback, and run passes the list and that callback to
 * EnterpriseService.commitMeterLocation. The list is stored without copying, so its contents at
 * the time run is called are what get sent.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.db.model.MeterLocation;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterLocationCommitCallback;

import java.util.List;

public class CommitMeterLocationRunner implements Runner {

    private List<MeterLocation> meterLocations;
    private BusinessChecker checker;
    private MeterLocationCommitCallback callback;

    public CommitMeterLocationRunner(List<MeterLocation> meterLocations, BusinessChecker checker) {
        this.meterLocations = meterLocations;
        this.checker = checker;
        this.callback = new MeterLocationCommitCallback(meterLocations, checker);
    }

    @Override
    public void run() {
        EnterpriseService.commitMeterLocation(meterLocations, callback);
    }
}

/*
 * Removes a qrcode binding from a meter: run() passes the meter id and qrcode to
 * EnterpriseService.unBindMeterQrcode, and the MeterOperateCallback is built from the same meter
 * id plus the caller's cmd and checker.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

/**
 * 水表解绑二维码任务
 */
public class MeterBindQrcodeUnbindRunner implements Runner {
    private Long meterId;
    private String qrcode;
    private MeterOperateCallback callback;

    public MeterBindQrcodeUnbindRunner(Long meterId, String qrcode, String cmd, BusinessChecker businessChecker) {
        this.meterId = meterId;
        this.qrcode = qrcode;
        // cmd is not kept in a field; it only tags the callback.
        this.callback = new MeterOperateCallback(meterId, cmd, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.unBindMeterQrcode(this.meterId, this.qrcode, this.callback);
    }
}

/*
 * Looks up the device bound to a qrcode: run() queries EnterpriseService.getMeterBindQrcode by the
 * qrcode string, while the meter id and cmd go into the MeterOperateCallback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

/**
 * 查询水表的二维码设备任务
 */
public class MeterBindQrcodeGetRunner implements Runner {
    private Long meterId;
    private String qrcode;
    private MeterOperateCallback callback;

    public MeterBindQrcodeGetRunner(Long meterId, String qrcode, String cmd, BusinessChecker businessChecker) {
        this.meterId = meterId;
        this.qrcode = qrcode;
        this.callback = new MeterOperateCallback(meterId, cmd, businessChecker);
    }

    @Override
    public void run() {
        // Only the qrcode and the callback are passed; a null qrcode is forwarded as is.
        EnterpriseService.getMeterBindQrcode(this.qrcode, this.callback);
    }
}

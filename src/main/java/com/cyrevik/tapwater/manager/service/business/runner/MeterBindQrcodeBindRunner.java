/*
 * Sends a meter qrcode binding request: the constructor stores the meter id, the bind flag, the
 * qrcode and its MD5 string, and run() hands them to EnterpriseService.bindMeterQrcode with a
 * MeterOperateCallback tagged by the caller's cmd.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.MeterOperateCallback;

/**
 * 水表绑定二维码任务
 */
public class MeterBindQrcodeBindRunner implements Runner {
    private Long meterId;
    private String qrcode;
    private int isBindQrcode;
    private String qrcodeMd5;
    private MeterOperateCallback callback;

    /**
     * isBindQrcode is a plain int passed through as given; no value is checked here, and cmd is
     * not stored but only tags the callback.
     */
    public MeterBindQrcodeBindRunner(Long meterId, int isBindQrcode, String qrcode, String qrcodeMd5, String cmd, BusinessChecker businessChecker) {
        this.meterId = meterId;
        this.qrcode = qrcode;
        this.isBindQrcode = isBindQrcode;
        this.qrcodeMd5 = qrcodeMd5;
        this.callback = new MeterOperateCallback(meterId, cmd, businessChecker);
    }

    @Override
    public void run() {
        EnterpriseService.bindMeterQrcode(this.meterId, this.isBindQrcode, this.qrcode, this.qrcodeMd5, this.callback);
    }
}

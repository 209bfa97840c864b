/*
 * Broadcasts the outcome of a meter command on the EventBus, carrying the meter id, the command
 * and whether the request succeeded.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class MeterOperateCallback extends ResponseCallback {

    private Long meterId;

    private BusinessChecker checker;
    private String cmd;

    public MeterOperateCallback(Long meterId, String cmd, BusinessChecker checker) {
        this.meterId = meterId;
        this.checker = checker;
        this.cmd = cmd;
        // The checker is optional. Without it no key is registered.
        if (checker != null) {
            this.checker.addCheck(this.getTableName());
        }
    }

    /**
     * 二维码绑定相关的命令，事件中会带上完整响应，data 可能是对象
     */
    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        // Only the three QR code commands get the full response attached. Any other command,
        // including a null one, posts the event without it.
        if("getbindqrcode".equals(cmd) || "unbindqrcode".equals(cmd) || "bindqrcode".equals(cmd)){
            //data 可能是对象
            EventBus.getDefault().post(new MeterOperateEvent(status.isSuccess(), meterId, cmd, response));
        }else {
            EventBus.getDefault().post(new MeterOperateEvent(status.isSuccess(), meterId, cmd));
        }
        return true;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }

    @Override
    protected String getTableName() {
        // The key is fixed, so every meter command shares the same key.
        return "METER_operate";
    }
}

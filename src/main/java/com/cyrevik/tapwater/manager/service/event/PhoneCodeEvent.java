package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 短信验证码发送结果事件
 */
public class PhoneCodeEvent extends BaseEvent {
    private String uuid;
    private String phone;
    /**
     * True until the response says otherwise, matching the rule that a missing "exist" counts as
     * true.
     */
    private boolean exist = true;

    public PhoneCodeEvent(String uuid, ResponseStatus responseStatus) {
        super(responseStatus);
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}

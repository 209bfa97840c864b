/*
 * Carries a captcha request's outcome as its status, and on success the captcha uuid and the
 * Base64 image text.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 图形验证码事件：uuid 与 Base64 图片数据仅在成功时携带
 */
public class CaptchaImageEvent extends BaseEvent {
    private String uuid;
    private String imgData;

    /**
     * Failure form: uuid and imgData both stay null.
     */
    public CaptchaImageEvent(ResponseStatus responseStatus) {
        super(responseStatus);
    }

    public CaptchaImageEvent(ResponseStatus responseStatus, String uuid, String imgData) {
        super(responseStatus);
        this.uuid = uuid;
        this.imgData = imgData;
    }

    public String getUuid() {
        return uuid;
    }

    public String getImgData() {
        return imgData;
    }
}

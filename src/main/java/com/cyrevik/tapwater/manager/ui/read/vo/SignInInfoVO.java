/*
 * Carries the sign-in time, the signer and the QR code as strings, and converts them to and from
 * fastjson objects. The signInTime, signInBy and signInQrcode keys are fixed by the JSONField
 * annotations.
 */
package com.cyrevik.tapwater.manager.ui.read.vo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 签到信息视图对象
 * 对应签到数据段中的信息字段，用于存储签到所需信息
 */
public class SignInInfoVO {

    @JSONField(name = "signInTime")
    private String signInTime;  // 签到时间

    @JSONField(name = "signInBy")
    private String signInBy;    // 签到人

    @JSONField(name = "signInQrcode")
    private String signInQrcode;    // 签到二维码

    public SignInInfoVO() {
    }

    public SignInInfoVO(String signInTime, String signInBy, String signInQrcode) {
        this.signInTime = signInTime;
        this.signInBy = signInBy;
        this.signInQrcode = signInQrcode;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignInBy() {
        return signInBy;
    }

    public void setSignInBy(String signInBy) {
        this.signInBy = signInBy;
    }

    public String getSignInQrcode() {
        return signInQrcode;
    }

    public void setSignInQrcode(String signInQrcode) {
        this.signInQrcode = signInQrcode;
    }

    /**
     * 从JSONObject创建SignInInfoVO对象
     * @param json 包含签到信息的JSON对象
     * @return SignInInfoVO对象
     */
    public static SignInInfoVO fromJSON(JSONObject json) {
        // A null input gives null, not an empty object. Values are taken from the three annotated
        // keys.
        if (json == null) {
            return null;
        }
        return json.toJavaObject(SignInInfoVO.class);
    }

    /**
     * 将SignInInfoVO转换为JSONObject
     * @return JSONObject对象
     */
    public JSONObject toJSON() {
        // Serializes through the annotated names, so the result uses the same keys that fromJSON
        // reads back.
        return (JSONObject) JSONObject.toJSON(this);
    }
}

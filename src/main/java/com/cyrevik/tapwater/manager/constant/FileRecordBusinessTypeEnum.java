/*
 * File record business types, each pairing a lowercase code string with a Chinese description;
 * getCode and getDesc return them unchanged, and only the constructor sets them.
 */
package com.cyrevik.tapwater.manager.constant;

/**
 * 文件记录业务类型枚举
 */
public enum FileRecordBusinessTypeEnum {

    BUSINESS_LICENSE("business_license", "营业执照"),
    ID_CARD_FRONT("id_card_front", "身份证正面"),
    ID_CARD_BACK("id_card_back", "身份证反面"),
    BANK_CARD_FRONT("bank_card_front", "银行卡正面"),
    BANK_CARD_BACK("bank_card_back", "银行卡反面");

    private String code;
    private String desc;

    FileRecordBusinessTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}

/*
 * Names each gated action and the roles allowed to perform it. AppPermission grants the capability
 * when any listed role's key is among the current role keys.
 */
package com.cyrevik.tapwater.manager.session;

/**
 * 本地能力：权限由「能做什么」表达，而非页面名。
 */
public enum Capability {
    /** 抄表：抄表员 */
    METER_READ("抄表", Role.READER),
    /** 账单/收费：收费员 */
    BILL("账单", Role.CASHIER),
    /** 充值：收费员 */
    RECHARGE("充值", Role.CASHIER),
    /** 档案：档案管理员 */
    ARCHIVE("档案", Role.ARCHIVIST),
    /** 仪表：档案管理员 */
    METER_OPERATE("仪表", Role.ARCHIVIST),
    /** 站点/成员/数据订阅/企业配置/商户等：仅管理员 */
    ADMIN_ONLY("管理员", Role.ADMIN),
    ;

    public final String label;
    /**
     * Holds the varargs array exactly as passed to the constructor.
     */
    public final Role[] roles;

    Capability(String label, Role... roles) {
        this.label = label;
        this.roles = roles;
    }
}

/*
 * Catalogues gated actions, each with a description, an integer count and the capabilities that
 * unlock it. PermissionGuard.require passes an entry's caps to AppPermission and puts its constant
 * name and description into the denial log, so renaming a constant changes that log text. With
 * several caps, holding a role of any one suffices, and admins always pass.
 */
package com.cyrevik.tapwater.manager.session;

/**
 * 业务入口点：每个入口点 {@link EntryPoint#caps} 声明「访问此入口所需的能力集合」，
 * 任一能力的角色命中即放行。管理员永远放行。
 */
public enum EntryPoint {

    // ---------------- 抄表 ----------------
    A1("开始/新建抄表任务", 1, Capability.METER_READ),
    A2("确认提交抄表任务", 1, Capability.METER_READ),
    A3("删除抄表任务", 1, Capability.METER_READ),
    A4("拍照上报", 1, Capability.METER_READ),
    A5("保存单表读数（常规）", 1, Capability.METER_READ),
    A7("多表拍照保存", 1, Capability.METER_READ),
    A8("进入抄表录入页", 4, Capability.METER_READ),
    A9("删除单条抄表记录", 1, Capability.METER_READ),
    A10("恢复已删除抄表记录", 1, Capability.METER_READ),
    A11("查看已删除抄表记录", 1, Capability.METER_READ),
    A12("补录抄表记录", 1, Capability.METER_READ),
    // 抄表或仪表能力任一满足即放行
    A13("修改抄表序号", 1, Capability.METER_READ, Capability.METER_OPERATE),

    // ---------------- 账单 / 收费 ----------------
    B1("确认账单", 2, Capability.BILL),
    B2("收款", 2, Capability.BILL),
    B3("收款码", 1, Capability.BILL),
    B4("面对面收款", 1, Capability.BILL),
    B5("催缴", 1, Capability.BILL),
    B6("费用调整（新增）", 1, Capability.BILL),
    B7("撤销费用调整", 1, Capability.BILL),
    B8("删除账单", 1, Capability.BILL),
    B9("撤销支付", 1, Capability.BILL),
    B10("自动出账", 1, Capability.BILL),
    B11("查看/恢复删除账单", 1, Capability.BILL),
    B12("出账/结算", 2, Capability.BILL),
    B13("附加费管理", 1, Capability.BILL),
    B16("收支统计", 2, Capability.BILL),
    B17("账单统计", 1, Capability.BILL),
    B18("欠费户", 1, Capability.BILL),

    // ---------------- 充值 ----------------
    C1("进入户余额充值页", 1, Capability.RECHARGE),
    C2("保存充值", 1, Capability.RECHARGE),

    // ---------------- 档案 ----------------
    D1("新建档案（详情页）", 1, Capability.ARCHIVE),
    D2("新建档案（列表/工具栏）", 4, Capability.ARCHIVE),
    D3("保存新建档案", 1, Capability.ARCHIVE),
    D7("删除档案（详情页）", 1, Capability.ARCHIVE),
    D8("删除档案（列表长按弹窗）", 1, Capability.ARCHIVE),
    D11("停用/启用档案", 2, Capability.ARCHIVE),

    // ---------------- 仪表 ----------------
    E1("新增仪表（详情页）", 1, Capability.METER_OPERATE),
    E2("新增仪表（其他入口）", 1, Capability.METER_OPERATE),
    E3("保存新增仪表", 1, Capability.METER_OPERATE),
    E19("修改仪表（OCR 弹窗快捷入口）", 1, Capability.METER_OPERATE),
    E7("删除仪表（详情页）", 1, Capability.METER_OPERATE),
    E8("删除仪表（列表长按弹窗）", 1, Capability.METER_OPERATE),

    // ---------------- 管理员 ----------------
    F1("站点详情", 1, Capability.ADMIN_ONLY),
    F2("抄表员/成员管理", 2, Capability.ADMIN_ONLY),
    F3("数据订阅", 1, Capability.ADMIN_ONLY),
    F7("企业配置修改（非价格）", 7, Capability.ADMIN_ONLY ),
    /**
     * Unlike the neighbouring admin entries, this one is gated by BILL, so a cashier passes as
     * well as an admin.
     */
    F8("价格/附加费配置", 9, Capability.BILL),

    // ---------------- 商户 ----------------
    G1("进入商户管理", 4, Capability.BILL),
    G2("新开商户（开通申请）", 2, Capability.ADMIN_ONLY),
    G3("复用上级商户", 3, Capability.ADMIN_ONLY),
    G5("切换收款商户", 2, Capability.ADMIN_ONLY),
    G6("商户微信认证", 1,  Capability.ADMIN_ONLY),
    G7("查看/继续商户申请", 1, Capability.ADMIN_ONLY),
    G8("商户授权管理（新增/撤销）", 3, Capability.ADMIN_ONLY),

    ;
    public final String desc;
    /**
     * Stored as given; the permission check uses only caps.
     */
    public final int sites;
    /**
     * An entry created with no capabilities would be denied to everyone except admins.
     */
    public final Capability[] caps;

    EntryPoint(String desc, int sites, Capability... caps) {
        this.desc = desc;
        this.sites = sites;
        this.caps = caps;
    }
}

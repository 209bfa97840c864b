/*
 * Turns a sync table key into a Chinese label by scanning an ordered table of name prefixes and
 * taking the first one the key starts with, falling back to a generic label when nothing matches.
 */
package com.cyrevik.tapwater.manager.constant;

public final class SyncTableConstant {

    private static final String DEFAULT_DISPLAY_NAME = "数据";
    // 按前缀匹配，较长的表名前缀需排在较短的之前
    private static final String[][] TABLE_DISPLAY_NAMES = new String[][]{
            {"METER_CYCLE_READ_RECORD", "抄表记录"},
            {"METER_CYCLE_BILL", "抄表账单"},
            {"METER_CYCLE_DATE", "抄表周期"},
            {"METER_LOCATION", "仪表位置"},
            {"HOUSEHOLD_CYCLE_BILL", "用户账单"},
            {"HOUSEHOLD_HISTORY_BILL", "历史账单"},
            {"HOUSEHOLD_ADDITIONAL_FEE", "附加费用"},
            {"HOUSEHOLD_BALANCES_RECORD", "余额记录"},
            {"ENTERPRISE_CYCLE_BILL", "企业账单"},
            {"ENTERPRISE_METER_PRICE", "水价配置"},
            {"ENTERPRISE_METER_TYPE", "仪表类型"},
            {"DEVICE_CMD", "设备指令"},
            {"MSG_MESSAGE", "消息"},
            {"MSG_TODO", "待办事项"},
            {"SPACE_LEASE", "空间租赁"},
            {"PAY_ORDER", "缴费订单"},
            {"METER", "仪表"},
            {"HOUSEHOLD", "用户档案"},
            {"DEVICE", "设备"},
            {"SPACE", "空间"}
    };

    private SyncTableConstant() {
    }

    public static String getDisplayName(String tableKey) {
        // Null or blank keys go straight to the default; only the blank test trims, so a key with
        // a leading space matches no prefix and also gets the default.
        if (tableKey != null && tableKey.trim().length() != 0) {
            for (int idx = 0; idx < TABLE_DISPLAY_NAMES.length; idx++) {
                String[] entry = TABLE_DISPLAY_NAMES[idx];
                // The first match wins and matching is case-sensitive, so order matters:
                // METER_CYCLE_BILL_X hits the METER_CYCLE_BILL row before the bare METER row,
                // which would otherwise claim every key starting with METER.
                if (tableKey.startsWith(entry[0])) {
                    return entry[1];
                }
            }
        }
        return DEFAULT_DISPLAY_NAME;
    }
}

/*
 * Maps a cycle display name to one of four integer cycle-type codes by searching it for Chinese
 * keywords.
 */
package com.cyrevik.tapwater.manager.util;

import org.apache.commons.lang3.StringUtils;

public class EnterpriseCycleBillUtils {

    /**
     * 无
     */
    public static final int CYCLEDISPLAYNAMETYPE_NONE = 0;

    /**
     * 月份
     */
    public static final int CYCLEDISPLAYNAMETYPE_MONTH = 1;

    /**
     * 季度
     */
    public static final int CYCLEDISPLAYNAMETYPE_QUARTER = 2;

    /**
     * 日
     */
    public static final int CYCLEDISPLAYNAMETYPE_DAY = 3;

    /**
     * 用展示名称CycleDisplayName来获取周期的枚举
     */
    public static int getCycleDisplayNameType(String cycleDisplayName) {
        int type = CYCLEDISPLAYNAMETYPE_NONE;
        // Null or empty names give NONE (0) without any search.
        if (StringUtils.isEmpty(cycleDisplayName)) {
            return type;
        }

        // The order of checks decides ties: 季度 first, then 日, then 月. A name containing both 日 and
        // 月 yields DAY, and a name containing none of them stays NONE.
        if (cycleDisplayName.indexOf("季度") != -1) {
            type = CYCLEDISPLAYNAMETYPE_QUARTER;
        } else if (cycleDisplayName.indexOf("日") != -1) {
            type = CYCLEDISPLAYNAMETYPE_DAY;
        } else if (cycleDisplayName.indexOf("月") != -1) {
            type = CYCLEDISPLAYNAMETYPE_MONTH;
        }
        return type;
    }
}

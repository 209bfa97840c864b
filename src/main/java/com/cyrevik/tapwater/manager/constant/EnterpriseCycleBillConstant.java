/*
 * Status codes 0 to 3 for an enterprise billing cycle, running from reading to finished.
 * getStatusDisplay maps each code to its Chinese label, and any other number yields a label that
 * carries it, so 7 gives 未知(7).
 */
package com.cyrevik.tapwater.manager.constant;

public class EnterpriseCycleBillConstant {

    public static final int status_reading = 0;
    public static final int status_in_settle = 1;
    public static final int status_charge = 2;
    public static final int status_finish = 3;

    public static final String getStatusDisplay(int status) {
        switch (status) {
            case status_reading:
                return "正在抄表";
            case status_in_settle:
                return "正在结算";
            case status_charge:
                return "正在收费";
            case status_finish:
                return "已完成";
        }
        return "未知(" + status + ")";
    }

    public static final String METERREADCONFIG_NAME_MONTHMINADMOUNT = "monthMinAmount";

}

/*
 * Carries the outcome of a service call as a numeric code, a message, an optional exception and an
 * optional total, and lists the code constants the service uses. Code, message and exception are
 * fixed by the constructor and have no setters, while total can be set afterwards. Success means
 * exactly code 200, a value none of the constants take. EnterpriseConfigResponseStatus extends it
 * with a list of configurations.
 */
package com.cyrevik.tapwater.manager.service.vo;

/**
 *  接口服务响应对象
 */
public class ResponseStatus {
    /**
     * 系统内部错误
     */
    public static final int code_server_internal_error = 500;
    /**
     * 没有权限
     */
    public static final int code_server_noAuth = 401;
    /**
     * 请求参数错误
     */
    public static final int code_sys_param_error = 1001;
    /**
     * 用户备份数据版本错误
     */
    public static final int code_sys_dataversion_error = 601;

    /**
     * 目标数据库对象不存在
     */
    public static final int code_sys_db_notexist_error = 614;
    /**
     * 本地报文返回服务器报文超时
     */
    public static final int code_error_local_token_timeout = -10001;
    /**
     * 服务器生命体征丢失
     */
    public static final int code_error_local_server_lose = -10002;

    /**
     * Business codes grouped by number range: 10xx for household and meter checks, 11xxx for bills
     * and fees, 12003 for reader binding, 16xxx for enterprise members and 17xxx for enterprise
     * operations; numbers within a range skip values, for example 11013 to 11015 and then 11017.
     */
    public static final int code_household_index_not_positive = 1022;
    public static final int code_household_not_belong_enterprise = 1023;
    public static final int code_household_cycle_bill_paid = 11001;
    public static final int code_enterprise_manager_reader_bind_other_enterprise = 12003;
    public static final int code_household_settlement_exist = 11006;
    public static final int code_meter_not_belong_enterprise = 1019;
    public static final int code_meter_read_index_not_positive = 1018;
    public static final int code_household_cycle_bill_data_changed = 11012;
    public static final int code_additional_fee_exist = 11013;
    public static final int code_additional_fee_item_disabled = 11014;
    public static final int code_additional_fee_name_duplicate = 11015;

    public static final int code_additional_fee_scope_change_forbidden = 11017;

    public static final int code_household_cycle_bill_delete_paid = 11032;
    public static final int code_household_cycle_bill_not_exist = 11034;
    public static final int code_meter_cycle_record_restore_paid = 11035;

    public static final int code_enterprise_config_invalid = 17008;
    public static final int code_enterprise_operation_busy = 17009;
    public static final int code_enterprise_top_quota_exceeded = 17011;

    public static final int code_enterprise_cancel_has_children = 17012;
    public static final int code_enterprise_cancel_not_owner = 17014;
    public static final int code_enterprise_cancel_unsettled = 17015;

    public static final int code_enterprise_name_exists = 17004;

    public static final int code_enterprise_member_main_admin_forbidden = 16006;
    public static final int code_enterprise_member_admin_remove_forbidden = 16007;
    public static final int code_enterprise_member_role_invalid = 16008;
    public static final int code_enterprise_member_not_belong = 16009;
    public static final int code_enterprise_member_enterprise_admin_role_forbidden = 16010;
    public static final int code_enterprise_member_role_update_busy = 16011;
    public static final int code_enterprise_member_profile_update_busy = 16013;

    public static final int code_enterprise_quit_owner_forbidden = 17019;

    /**
     * Optional count, null unless setTotal is called, since the constructor leaves it unset.
     */
    private Integer total;
    private Integer code;
    private String msg;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Declared after the total accessors but set only by the constructor, with no setter.
     */
    private Exception exception;

    public ResponseStatus(Integer code, String msg, Exception exception) {
        this.code = code;
        this.msg = msg;
        this.exception = exception;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Only 200 counts as success; a null code or any other value, including every constant above,
     * returns false.
     */
    public boolean isSuccess() {
        return code != null && 200 == code;
    }

    /**
     * Prints code, total, quoted message and exception, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "ResponseStatus{" +
                "code=" + code +
                ", total=" + total +
                ", msg='" + msg + '\'' +
                ", exception=" + exception +
                '}';
    }
}

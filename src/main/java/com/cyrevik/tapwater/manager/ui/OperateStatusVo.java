package com.cyrevik.tapwater.manager.ui;

/**
 * An operation status code (see OperateStatus for the login and account codes) with an optional
 * error text.
 */
public class OperateStatusVo {

    private Integer status;

    private String error;

    public OperateStatusVo(Integer status) {
        this.status = status;
    }

    public OperateStatusVo(Integer status, String error) {
        this.status = status;
        this.error = error;
    }

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "OperateStatusVo{" +
                "status=" + status +
                ", error='" + error + '\'' +
                '}';
    }
}

package com.cyrevik.tapwater.manager.ui;

/**
 * Result of one screen operation. operate names the operation, tip is the message to show, and
 * data carries an operation-specific value (for a settlement, the cycle date string).
 */
public class OperateResult {

    public boolean isSuccess;

    public String tip;

    private String operate;

    private Object data;

    public OperateResult(boolean isSuccess, String tip) {
        this.isSuccess = isSuccess;
        this.tip = tip;
    }

    public OperateResult(String operate, boolean isSuccess, String tip) {
        this.operate = operate;
        this.isSuccess = isSuccess;
        this.tip = tip;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getTip() {
        return tip;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OperateResult{" +
                "operate='" + operate + '\'' +
                ", isSuccess=" + isSuccess +
                ", tip='" + tip + '\'' +
                ", data=" + data +
                '}';
    }
}

/*
 * Holds the outcome of one form check: whether it passed and, if it did not, which field failed
 * and the message to show.
 */
package com.cyrevik.tapwater.manager.ui;

public class FormValidateVo {

    /**
     * 判断是否通过校验
     */
    private boolean success;
    /**
     * 字段
     */
    private String errorFieldName;
    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * The fieldName argument is stored as errorFieldName.
     */
    public FormValidateVo(boolean success, String fieldName, String errorMsg) {
        this.success = success;
        this.errorFieldName = fieldName;
        this.errorMsg = errorMsg;
    }
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorFieldName() {
        return errorFieldName;
    }

    public void setErrorFieldName(String errorFieldName) {
        this.errorFieldName = errorFieldName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "FormValidateVo{" +
                "success=" + success +
                ", errorFieldName='" + errorFieldName + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}

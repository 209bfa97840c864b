/*
 * Immutable result of a form submission, set once through one of two constructors and read back
 * through getters; the two-argument constructor leaves operationName null.
 */
package com.cyrevik.tapwater.manager.ui;

/**
 * Outcome of a form submission. operationName is set only where one screen submits several kinds
 * of operation.
 */
public class FormSubmitResultVo {

    private String operationName;

    private boolean success;

    /**
     * Holds whatever text the submitter passes; no check ties it to success being false.
     */
    private String errorMsg;

    public FormSubmitResultVo(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public FormSubmitResultVo(String operationName, boolean success, String errorMsg) {
        this.operationName = operationName;
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public String getOperationName() {
        return operationName;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Both text fields are printed in quotes, and a null value appears as 'null'.
        return "FormSubmitResultVo{" +
                "operationName='" + operationName + '\'' +
                ", success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}

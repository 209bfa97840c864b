/*
 * Holds the outcome shared by most of the business result classes in this package. The success
 * flag is set at construction, while the error message and status stay null until their setters
 * are called. setSuccess returns the instance so calls can be chained; the other setters return
 * nothing.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class BaseBusinessEvent {
    private boolean success;
    private String errorMsg;
    private ResponseStatus errorStatus;


    /**
     * There is no no-argument constructor, so every subclass must pass a success flag to super.
     */
    public BaseBusinessEvent(boolean success){
        this.success=success;
    }

    public boolean isSuccess() {
        return success;
    }

    public BaseBusinessEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResponseStatus getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(ResponseStatus errorStatus) {
        this.errorStatus = errorStatus;
    }


    @Override
    public String toString() {
        // Subclasses that override toString without calling super.toString drop these three fields
        // from their output.
        return "BaseBusinessEvent{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorStatus=" + errorStatus +
                '}';
    }
}

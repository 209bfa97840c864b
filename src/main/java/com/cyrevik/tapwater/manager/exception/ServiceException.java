/*
 * Unchecked business exception that carries an int code alongside the message. The String-only
 * constructor leaves code at 0, and the Integer-only one leaves the message null.
 */
package com.cyrevik.tapwater.manager.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {


    private int code;

    public ServiceException(String message) {
        super(message);
    }

    /**
     * Unboxes the argument, so passing a null Integer throws NullPointerException.
     */
    public ServiceException(Integer code) {
        this.code = code;
    }

    public ServiceException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ServiceException{" +
                "code=" + code +
                "message=" + getMessage() +
                "}";
    }
}

/*
 * Unchecked exception for finance data errors, carrying a message and optionally the underlying
 * cause.
 */
package com.cyrevik.tapwater.manager.data.finance;

public class FinanceDataException extends RuntimeException {
    public FinanceDataException(String message) {
        super(message);
    }

    public FinanceDataException(String message, Throwable cause) {
        super(message, cause);
    }
}

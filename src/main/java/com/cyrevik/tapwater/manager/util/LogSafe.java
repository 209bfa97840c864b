/*
 * Masks account strings and reduces tokens to their length, so these values can be logged without
 * printing them whole.
 */
package com.cyrevik.tapwater.manager.util;

public final class LogSafe {
    private LogSafe() {
    }

    public static String account(String value) {
        if (value == null) return "null";
        if (value.length() <= 4) return "***";
        if (value.length() < 7) return value.charAt(0) + "***";
        // Example: "abcdefghijk" (11 chars) becomes "abc****hijk"; a value of 5 or 6 chars keeps
        // only its first character.
        return value.substring(0, 3) + "****" + value.substring(value.length() - 4);
    }

    public static String tokenLen(String value) {
        return value == null ? "0" : String.valueOf(value.length());
    }
}

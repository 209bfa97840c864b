/*
 * Checks meter readings typed as text. normalize puts the text into a standard form and rejects
 * bad formats, parse turns it into a BigDecimal, and validateOld and validateNew map input to one
 * error code. The checks run in the order required, format, sign and then, for old values only,
 * the lower bound.
 */
package com.cyrevik.tapwater.manager.ui.meter.helper;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public final class MeterReadingValidator {
    private MeterReadingValidator() {
    }

    public enum OldValueError {
        REQUIRED,
        INVALID,
        NEGATIVE,
        LESS_THAN_TARGET,
        OK
    }

    public enum NewValueError {
        REQUIRED,
        INVALID,
        NEGATIVE,
        OK
    }

    /**
     * Trims the text, adds a leading zero and drops a trailing dot, then requires up to 9 integer
     * digits and up to 3 decimals. Examples: ".5" gives "0.5", "12." gives "12", "1.2345" gives
     * null, and a blank string gives null.
     */
    public static String normalize(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        String normalized = value.trim();
        if (normalized.isEmpty()) {
            return null;
        }
        if (normalized.startsWith(".")) {
            normalized = "0" + normalized;
        }
        if (normalized.endsWith(".")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        if (!normalized.matches("-?\\d{1,9}(\\.\\d{1,3})?")) {
            return null;
        }
        return normalized;
    }

    public static BigDecimal parse(String value) {
        String normalized = normalize(value);
        if (normalized == null) {
            return null;
        }
        try {
            return new BigDecimal(normalized);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * An old reading must be non-negative and, when targetMinimum is given, at least
     * targetMinimum.
     */
    public static OldValueError validateOld(String value, BigDecimal targetMinimum) {
        String normalized = normalize(value);
        if (normalized == null) {
            // normalize returns null both for blank input and for bad input, so the raw value is
            // checked again here to tell REQUIRED apart from INVALID.
            return StringUtils.isEmpty(value) || value.trim().isEmpty()
                    ? OldValueError.REQUIRED
                    : OldValueError.INVALID;
        }
        BigDecimal parsed = parse(normalized);
        if (parsed == null) {
            return OldValueError.INVALID;
        }
        if (parsed.compareTo(BigDecimal.ZERO) < 0) {
            return OldValueError.NEGATIVE;
        }
        // compareTo ignores scale, so "5.0" is not less than a minimum of 5. A null minimum skips
        // this check.
        if (targetMinimum != null && parsed.compareTo(targetMinimum) < 0) {
            return OldValueError.LESS_THAN_TARGET;
        }
        return OldValueError.OK;
    }

    /**
     * Same checks as validateOld, without the lower bound.
     */
    public static NewValueError validateNew(String value) {
        String normalized = normalize(value);
        if (normalized == null) {
            return StringUtils.isEmpty(value) || value.trim().isEmpty()
                    ? NewValueError.REQUIRED
                    : NewValueError.INVALID;
        }
        BigDecimal parsed = parse(normalized);
        if (parsed == null) {
            return NewValueError.INVALID;
        }
        if (parsed.compareTo(BigDecimal.ZERO) < 0) {
            return NewValueError.NEGATIVE;
        }
        return NewValueError.OK;
    }
}

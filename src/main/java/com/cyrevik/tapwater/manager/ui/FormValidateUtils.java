/*
 * Static checks for form input: an 11-digit mobile number and a numeric meter reading. Both return
 * false on null or empty input.
 */
package com.cyrevik.tapwater.manager.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FormValidateUtils {


    /**
     * A 1, then a digit from 3 to 9, then nine digits: "13800138000" passes and "12800138000"
     * fails.
     */
    final static String MOBILE_RULE = "^1[3-9]\\d{9}$";
    /**
     * Digits with an optional dot and decimals: "12.5" passes, while "12.", ".5" and "-3" fail.
     */
    final static String METER_RULE = "^\\d+(\\.(\\d)+)?$";

    public static boolean isLegalMobileNumber(String mobileNumber) {
        if (StringUtils.isEmpty(mobileNumber) || mobileNumber.length() != 11) {
            return false;
        }
        Pattern pattern = Pattern.compile(MOBILE_RULE);
        Matcher matcher = pattern.matcher(mobileNumber);
        return matcher.find();
    }

    public static boolean isMeterValueNumber(String meterValue) {
        if (StringUtils.isEmpty(meterValue)) {
            return false;
        }
        Pattern pattern = Pattern.compile(METER_RULE);
        Matcher matcher = pattern.matcher(meterValue);
        return matcher.find();
    }


}

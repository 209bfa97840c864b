package com.cyrevik.tapwater.manager.util;

import com.cyrevik.tapwater.manager.ui.FormValidateUtils;

import java.util.regex.Pattern;

/**
 * 账号表单校验：手机号、短信验证码、密码、邮箱。每个方法在输入合法时返回 true，null 视为不合法。
 */
public class ValidateUtils {

    /**
     * 4 to 6 digits.
     */
    private static final Pattern PHONE_CODE = Pattern.compile("^\\d{4,6}$");

    /**
     * At least one letter and one digit; length is checked by the screens (8 to 24).
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).+$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Same rule as the household form: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean validatePhone(String phone) {
        return FormValidateUtils.isLegalMobileNumber(phone);
    }

    public static boolean validatePhoneCode(String phoneCode) {
        return phoneCode != null && PHONE_CODE.matcher(phoneCode).matches();
    }

    public static boolean validatePassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}

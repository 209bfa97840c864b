/*
 * Builds a one-entry request header map whose value is an AESUtils-encrypted string. The string
 * holds a fixed 100, the application's aid, and the enterprise and user ids of the last recorded
 * login. Each value is prefixed by one random alphanumeric character and separated from the next
 * by two random letters.
 */
package com.cyrevik.tapwater.manager.util;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.manager.SysUserLoginRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

public class AppUfeatureUtils {
    public static final String HEADER_NAME = "App-Ufeature";

    private AppUfeatureUtils() {
    }

    public static Map<String, String> buildHeaderMap() {
        // With no login record, both ids stay null, and string concatenation then writes them as
        // "null".
        Long userId = null;
        Long enterpriseId = null;
        SysUserLoginRecord lastLogin = SysUserLoginRecordDaoManager.getInstance().getLastLogin();
        if (lastLogin != null) {
            userId = lastLogin.getUserId();
            enterpriseId = lastLogin.getEnterpriseId();
        }
        // Values are separated by "&" and padded with random characters
        String plainText = RandomStringUtils.randomAlphabetic(2) + "&"
                + RandomStringUtils.randomAlphanumeric(1) + "100&"
                + RandomStringUtils.randomAlphabetic(2) + "&"
                + RandomStringUtils.randomAlphanumeric(1) + MyApplication.getInstance().getAid() + "&"
                + RandomStringUtils.randomAlphabetic(2) + "&"
                + RandomStringUtils.randomAlphanumeric(1) + enterpriseId + "&"
                + RandomStringUtils.randomAlphabetic(2) + "&"
                + RandomStringUtils.randomAlphanumeric(1) + userId + "&"
                + RandomStringUtils.randomAlphabetic(2);
        // A new map is built on each call, so callers may add their own headers to it.
        Map<String, String> map = new HashMap<>();
        map.put(HEADER_NAME, AESUtils.encrypt(plainText, "YOUR_16_CHAR_KEY"));
        return map;
    }

}

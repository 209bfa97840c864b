package com.cyrevik.tapwater.manager.session;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.Enterprise;

/**
 * Lenient readers for enterprise payloads: ids and numbers may arrive as JSON numbers or strings,
 * and "null" or blank text counts as absent.
 */
public class EnterpriseVoParser {

    private EnterpriseVoParser() {
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value).trim();
        return s.isEmpty() || "null".equalsIgnoreCase(s) ? null : s;
    }

    /** Null when absent or not a whole number. */
    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String s = text(value);
        try {
            return s == null ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Null when absent or not a whole number. */
    public static Integer toInteger(Object value) {
        Long l = toLong(value);
        return l == null ? null : l.intValue();
    }

    /** Enterprise entity from GET /mobile/enterprise/detail/{id} data; null for null data. */
    public static Enterprise parseDetailToEnterprise(JSONObject data) {
        return data == null ? null : data.toJavaObject(Enterprise.class);
    }
}

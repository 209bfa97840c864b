/*
 * Builds one string by joining four pieces in order; a null piece becomes the text "null".
 */
package com.cyrevik.tapwater.manager.util;

public final class ApiUrlResolver {
    private ApiUrlResolver() {
    }

    public static String resolve(String s1, String s2, String s3, String s4) {
        return s1+s2+s3+s4;
    }
}

/*
 * Turns numeric ids into short typed strings and back, and classifies scanned QR content. Encoding
 * XORs the id with a fixed key, writes the result in base 36, and prepends a five-character prefix
 * for the id type. Decoding checks the prefix and the character set first and returns 0 when
 * either check fails. getBindQrcodeId recognises bind-code QR content and decodes its code; any
 * other content is kept as is together with an MD5 digest.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

public class SecureIdConverter {

    private static final String TAG = "tw_SecureIdConverter";

    /**
     * XOR with the same key is its own inverse, so decodeSecure undoes encodeSecure.
     */
    private static final long XOR_KEY = 0x123456789ABCDEFL;

    // 实际为 36 进制字符集（0-9a-z）
    private static final String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final int BASE = BASE62.length();

    /**
     * Reverse lookup from character to digit, filled once by the static block and used for both
     * decoding and validation.
     */
    private static final Map<Character, Integer> CHAR_TO_VALUE = new HashMap<>();
    static {
        for (int i = 0; i < BASE; i++) {
            CHAR_TO_VALUE.put(BASE62.charAt(i), i);
        }
    }

    /**
     * 异或后编码
     */
    public static String encodeSecure(long id) {
        long secureId = id ^ XOR_KEY;
        return base62Encode(secureId);
    }

    /**
     * 解码后异或还原
     */
    public static long decodeSecure(String secureIdStr) {
        long secureId = base62Decode(secureIdStr);
        return secureId ^ XOR_KEY;
    }

    /**
     * 36 进制编码（字符集 0-9a-z）
     */
    private static String base62Encode(long num) {
        // Zero needs its own case because the loop below would not run and would return an empty
        // string.
        if (num == 0) return "0";

        StringBuilder sb = new StringBuilder();
        // Digits are produced least significant first, then reversed; for example, 100 gives 28
        // ('s') then 2, so the result is "2s".
        while (num > 0) {
            sb.append(BASE62.charAt((int)(num % BASE)));
            num /= BASE;
        }
        return sb.reverse().toString();
    }

    /**
     * 36 进制解码
     */
    private static long base62Decode(String str) {
        // Example: "2s" gives 2 × 36 + 28 = 100. Any character outside the set makes the lookup
        // null and the unboxing throw, so callers check with isEncodedBody first; very long input
        // wraps the long silently.
        long num = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int value = CHAR_TO_VALUE.get(c);
            num = num * BASE + value;
        }
        return num;
    }

    public static String encodeMeterId(long id) {
        return "lbcb2" + encodeSecure(id);
    }

    public static long decodeMeterId(String secureIdStr) {
        // Every prefix is five characters long, so substring(5) is the encoded body; a null
        // argument throws.
        if (!secureIdStr.startsWith("lbcb2") || !isEncodedBody(secureIdStr.substring(5))) {
            return 0;
        }
        return decodeSecure(secureIdStr.substring(5));
    }

    public static String encodeHouseholdId(long id) {
        return "lbcb1" + encodeSecure(id);
    }

    public static long decodeHouseholdId(String secureIdStr) {
        if (!secureIdStr.startsWith("lbcb1") || !isEncodedBody(secureIdStr.substring(5))) {
            return 0;
        }
        return decodeSecure(secureIdStr.substring(5));
    }

    private static Long decodeBindCode(String secureIdStr) {
        // Unlike the meter and household decoders, a bare prefix with no body is rejected here.
        if (!secureIdStr.startsWith("lbcb3") || secureIdStr.length() == 5 || !isEncodedBody(secureIdStr.substring(5))) {
            return 0L;
        }
        return decodeSecure(secureIdStr.substring(5));
    }

    /**
     * 判断字符串是否只含 36 进制字符集（0-9a-z）中的字符
     */
    private static boolean isEncodedBody(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!CHAR_TO_VALUE.containsKey(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the marker text for the bind-QR address appears anywhere in the content.
     */
    private static boolean isBindQrcode(String content) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        int index = content.indexOf("https://h5.meter-app.example/bqc/lbcb3");
        return index != -1;
    }

    public static BindQrcodeVo getBindQrcodeId(Long userId, String content) {
        BindQrcodeVo bindQrcodeVo = new BindQrcodeVo();
        // Defaults are set first so that empty content still returns a fully filled non-bind
        // result.
        bindQrcodeVo.setIsBindQrcode(0);
        bindQrcodeVo.setContent("");
        bindQrcodeVo.setContentDisplay("");
        bindQrcodeVo.setContentMd5("");

        if (StringUtils.isEmpty(content)) {
            return bindQrcodeVo;
        }
        if (isBindQrcode(content)) {
            int index = content.lastIndexOf("/");
            // The text after the last '/' is taken as the code; for a marker match this starts
            // with the bind prefix.
            String qrcodeContent = content.substring(index + 1);
            Long bindCode = decodeBindCode(qrcodeContent);
            // Only a positive decoded value counts as a bind code; 0 (rejected input) falls
            // through to the generic branch.
            if (bindCode != null && bindCode > 0) {
                bindQrcodeVo.setIsBindQrcode(1);
                bindQrcodeVo.setContent(String.valueOf(bindCode));
                bindQrcodeVo.setContentDisplay(qrcodeContent);
                // For bind codes this field holds the decimal code itself, not a hash.
                bindQrcodeVo.setContentMd5(String.valueOf(bindCode));
                return bindQrcodeVo;
            }
        }
        // 非绑定二维码：原样保存内容，并以 userId + 内容的 MD5 作为展示值和摘要
        bindQrcodeVo.setIsBindQrcode(0);
        bindQrcodeVo.setContent(content);
        // Joining userId makes the digest differ per user for the same content; a null userId
        // becomes the text "null" in the concatenation.
        bindQrcodeVo.setContentDisplay(DigestUtils.md5Hex(userId + "_" + content));
        bindQrcodeVo.setContentMd5(DigestUtils.md5Hex(userId + "_" + content));
        return bindQrcodeVo;
    }

}

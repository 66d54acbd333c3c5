/*
 * Null-safe emptiness tests for strings and lists, plus a null-to-empty string conversion.
 */
package com.braralor.utils;

import java.util.List;

public class CheckUtils {

    /**
     * Only the length counts, so " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * null 转成 ""，其余原样返回，便于直接 setText。
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}

/*
 * isEmpty is true for null and for a zero-length string, but not for a string of whitespace.
 */
package com.kp.base.sdk.utils;

public class KPStrUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

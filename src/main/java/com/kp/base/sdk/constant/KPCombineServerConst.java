/*
 * Holds one mutable public static string whose value equals its field name.
 */
package com.kp.base.sdk.constant;

public class KPCombineServerConst {
    public static String E1123 = "E1123";
}

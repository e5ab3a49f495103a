/*
 * Supported languages, each paired with a numeric index and a Locale; KPCombine.setLanguage stores
 * the chosen one.
 */
package com.kp.base.sdk.constant;

import java.util.Locale;

public enum KPCombineELanguage {
    ZH_CN(1, Locale.SIMPLIFIED_CHINESE),
    EN(2, Locale.ENGLISH);

    private int index;
    private Locale locale;

    KPCombineELanguage(int index, Locale locale) {
        this.index = index;
        this.locale = locale;
    }

    /**
     * 根据index获取对应的语言, 未知的index返回ZH_CN
     */
    public static KPCombineELanguage getEnum(int index) {
        // Linear scan of both constants: index 2 returns EN, while an index such as 0 or 3 matches
        // neither and falls through to ZH_CN.
        for (KPCombineELanguage value : KPCombineELanguage.values()) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        return ZH_CN;
    }

    public int getIndex() {
        return index;
    }

    public Locale getLocale() {
        return locale;
    }
}

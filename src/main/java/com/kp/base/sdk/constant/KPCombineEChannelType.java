/*
 * Enumerates distribution channels, each with a title string and a numeric index. The two getEnum
 * overloads map an index or a title back to a constant and return None when nothing matches.
 */
package com.kp.base.sdk.constant;

public enum KPCombineEChannelType {
    None("none",0),
    CHANNEL_KunPan("KunPan", 1),
    CHANNEL_TapTap("TapTap", 2),
    CHANNEL_Google("Google", 3),
    CHANNEL_Apple("Apple", 4),
    CHANNEL_YYB("Yyb", 101),
    CHANNEL_Vivo("Vivo", 111),
    CHANNEL_Oppo("Oppo", 121),
    CHANNEL_XiaoMi("Xiaomi", 131),
    CHANNEL_JiuYou("Jiuyou", 141),
    CHANNEL_BiliBili("Bilibili", 151),
    CHANNEL_MuMu("Mumu", 161),
    CHANNEL_4399("M4399", 171),
    CHANNEL_LeiTing("Leiting", 181),
    CHANNEL_HuaWei("Huawei", 191),
    CHANNEL_Honor("Honor", 201),
    CHANNEL_LeiDian("Leidian", 211),
    CHANNEL_Douyin("Douyin", 221),
    CHANNEL_Youxifan("Youxifan", 231),
    CHANNEL_Baidu("Baidu", 241),
    CHANNEL_Android("Android", 99),

    ;

    /**
     * Both fields are set only by the constructor, and each constant has a distinct index.
     */
    private String title;
    private int index;

    KPCombineEChannelType(String title, int index) {
        this.title = title;
        this.index = index;
    }

    /**
     * 根据code信息获取对应的枚举类型
     */
    public static KPCombineEChannelType getEnum(int index) {
        // Index 99 (CHANNEL_Android) has no case here, so getEnum(99) returns None, as do 0 and
        // any other unlisted number.
        switch (index) {
            case 1:
                return CHANNEL_KunPan;
            case 2:
                return CHANNEL_TapTap;
            case 3:
                return CHANNEL_Google;
            case 4:
                return CHANNEL_Apple;
            case 101:
                return CHANNEL_YYB;
            case 111:
                return CHANNEL_Vivo;
            case 121:
                return CHANNEL_Oppo;
            case 131:
                return CHANNEL_XiaoMi;
            case 141:
                return CHANNEL_JiuYou;
            case 151:
                return CHANNEL_BiliBili;
            case 161:
                return CHANNEL_MuMu;
            case 171:
                return CHANNEL_4399;
            case 181:
                return CHANNEL_LeiTing;
            case 191:
                return CHANNEL_HuaWei;
            case 201:
                return CHANNEL_Honor;
            case 211:
                return CHANNEL_LeiDian;
            case 221:
                return CHANNEL_Douyin;
            case 231:
                return CHANNEL_Youxifan;
            case 241:
                return CHANNEL_Baidu;
            default:
                return None;
        }
    }
    /**
     * 根据code信息获取对应的枚举类型
     */
    public static KPCombineEChannelType getEnum(String index) {
        // Matching is exact and case-sensitive, so "Yyb" gives CHANNEL_YYB while "YYB" falls
        // through to None. "Android" also returns None because it has no case. A null argument
        // throws NullPointerException, since a Java switch on a String dereferences it.
        switch (index) {
            case "none":
                return None;
            case "KunPan":
                return CHANNEL_KunPan;
            case "TapTap":
                return CHANNEL_TapTap;
            case "Google":
                return CHANNEL_Google;
            case "Apple":
                return CHANNEL_Apple;
            case "Yyb":
                return CHANNEL_YYB;
            case "Vivo":
                return CHANNEL_Vivo;
            case "Oppo":
                return CHANNEL_Oppo;
            case "Xiaomi":
                return CHANNEL_XiaoMi;
            case "Jiuyou":
                return CHANNEL_JiuYou;
            case "Bilibili":
                return CHANNEL_BiliBili;
            case "Mumu":
                return CHANNEL_MuMu;
            case "M4399":
                return CHANNEL_4399;
            case "Leiting":
                return CHANNEL_LeiTing;
            case "Huawei":
                return CHANNEL_HuaWei;
            case "Honor":
                return CHANNEL_Honor;
            case "Leidian":
                return CHANNEL_LeiDian;
            case "Douyin":
                return CHANNEL_Douyin;
            case "Youxifan":
                return CHANNEL_Youxifan;

            case "Baidu":
                return CHANNEL_Baidu;

            default:
                return None;
        }
    }

    /**
     * The title is the same string that getEnum(String) accepts, except for "Android".
     */
    public String getTitle() {
        return title;
    }

    /**
     * The index is the number that getEnum(int) accepts, except for 99.
     */
    public int getIndex() {
        return index;
    }
}

/*
 * Enumerates login methods, each with a type string and a numeric index. It maps an index back to
 * a constant and maps a constant to a drawable resource ID from the SDK's R class for showing that
 * login option.
 */
package com.kp.base.sdk.constant;

import com.kp.base.sdk.R;

/**
 * 枚举类，登录信息枚举
 */
public enum KPCombineELoginType {
    None("none", 0),
    Token("Token", 99),

    Phone("phone", 1),
    WX("WX", 2),
    QQ("QQ", 3),
    GUEST("Guest", 4),
    KP("KP", 5),
    TapTap("Tap", 6),

    FB("FB", 11),
    GOOGLE("Google", 12),
    APPLE("Apple", 13),
    TWITTER("Twitter", 14),
    LINE("Line", 15),

    Account("Account", 20),//KP 账号 账号登陆

    YYB("YYB", 101),
    VIVO("Vivo", 111),
    OPPO("Oppo", 121),
    BiliBili("BiliBili", 131),
    XiaoMi("Xiaomi", 141),
    JiuYou("JiuYou", 151),
    MuMu("Mumu", 161),
    M4399("M4399", 171),
    Huawei("Huawei", 191),
    Honor("Honor", 201),
    Leidian("Leidian", 211),
    Douyin("Douyin", 221),
    Youxifan("Youxifan", 231),
    Baidu("Baidu", 241),

    Other("Account", 999),
    ;

    /**
     * Type strings do not always differ, since Other and Account both use "Account", so type alone
     * cannot tell them apart.
     */
    private String type;
    private int index;

    KPCombineELoginType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * 根据code信息获取对应的枚举类型
     */
    public static KPCombineELoginType getEnum(int index) {
        // Only the base and social logins are mapped here. Channel logins such as YYB (101) and
        // Other (999) have no case, so getEnum(101) returns None, as does 0.
        switch (index) {
            case 99:
                return Token;
            case 1:
                return Phone;
            case 2:
                return WX;
            case 3:
                return QQ;
            case 4:
                return GUEST;
            case 5:
                return KP;
            case 6:
                return TapTap;
            case 11:
                return FB;
            case 12:
                return GOOGLE;
            case 13:
                return APPLE;
            case 14:
                return TWITTER;
            case 15:
                return LINE;
            case 20:
                return Account;
            default:
                return None;
        }
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    /**
     * Looks up the icon by index rather than by constant. A null type throws NullPointerException
     * when getIndex is called.
     */
    public static int getDrawableWithLoginType(KPCombineELoginType type){
        int res = 0;
        switch (type.getIndex()){
            case 1:
                res = R.drawable.kp_combine_img_phone;
                break;
            case 2:
                res = R.drawable.kp_combine_img_wx;
                break;
            case 3:
                res = R.drawable.kp_combine_img_qq;
                break;
            // 这些类型没有图标
            case 4:
            case 5:
            case 13:
            case 99:
                break;
            case 6:
                res = R.drawable.kp_combine_img_tap;
                break;
            case 11:
                res = R.drawable.kp_combine_img_fb;
                break;
            case 12:
                res = R.drawable.kp_combine_img_google;
                break;

            case 14:
                res = R.drawable.kp_combine_img_tw;
                break;
            case 15:
                res = R.drawable.kp_combine_img_line;
                break;
            case 20:
                res = R.drawable.kp_combine_img_kp;
                break;
            // Any index not listed, including None (0) and the channel logins such as 101, gets
            // the QQ icon instead of 0.
            default:
                res = R.drawable.kp_combine_img_qq;
                break;
        }

        return res;
    }
}

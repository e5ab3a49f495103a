/*
 * Anti-addiction error codes, each paired with the message shown to the player; both lookups match
 * on the code string.
 */
package com.kp.combine.sdk.constant;

/**
 * 防沉迷错误码及提示
 */
public enum KPEAntiErrorType {
    // 本地提示, %d 为剩余分钟数
    E1001Local("E1001", "您今日剩余游戏时间%d分钟"),
    E1510("E1510", "您今日的游戏时间已用完"),
    E1511("E1511", "未满8周岁的用户不能充值"),
    E1512("E1512", "8至16周岁的用户单次充值不能超过50元"),
    E1513("E1513", "8至16周岁的用户每月充值不能超过200元"),
    // %s 为单次充值限额
    E1514("E1514", "单次充值不能超过%s元"),
    E1515("E1515", "16至18周岁的用户每月充值不能超过400元"),
    // %s 为每月充值限额
    E1516("E1516", "每月充值不能超过%s元"),
    E1517("E1517", "每日22:00至次日8:00不能进行游戏"),
    E1531("E1531", "您还未完成实名认证"),
    E1532("E1532", "您的实名认证正在审核中");

    private String code;
    private String msg;

    KPEAntiErrorType(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 根据code获取提示, 不区分大小写, 未知的code返回""
     */
    public static String getMsgByCode(String code) {
        for (KPEAntiErrorType value : KPEAntiErrorType.values()) {
            // equalsIgnoreCase returns false for null, so getMsgByCode(null) gives an empty string
            // and getMsgWithCode(null) gives "(null)". E1001Local is found by the code "E1001".
            if (value.getCode().equalsIgnoreCase(code)) {
                return value.getMsg();
            }
        }
        return "";
    }

    /**
     * 提示后加上code, 如 "您还未完成实名认证(E1531)"
     */
    public static String getMsgWithCode(String code) {
        // Messages come back unformatted, so E1001Local, E1514 and E1516 still contain %d or %s.
        // An unknown code such as E9999 gives "(E9999)".
        return getMsgByCode(code) + "(" + code + ")";
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

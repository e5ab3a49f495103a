/*
 * Enumerates server environments by name and index. getEnum turns a stored index back into an
 * environment and falls back to Production.
 */
package com.kp.base.sdk.constant;

public enum KPCombineENetType {
    Production("production", 1),
    Test("test", 2),
    Stage("stage", 3),
    Tmp("tmp", 4);



    private String type;
    private int index;

    KPCombineENetType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * 根据code信息获取对应的枚举类型
     */
    public static KPCombineENetType getEnum(int index) {
        // Scans values() in order and returns the first constant whose index matches.
        for (KPCombineENetType value : KPCombineENetType.values()) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        // An unknown index such as 0 or 5 selects Production.
        return Production;
    }

    public int getIndex() {
        return index;
    }
    public String getType() {
        return type;
    }
}

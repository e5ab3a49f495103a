package com.kp.combine.sdk.constant;

/**
 * Pay channels as the SDK server numbers them; the index matches the channel's.
 */
public enum KPCombineEPayType {
    MuMu("MuMu", 161);

    private String title;
    private int index;

    KPCombineEPayType(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

package com.kp.combine.mumu;

public final class R {
    private R() {
    }
}

/*
 * Callback with no arguments: result() carries no data, only that it was called.
 */
package com.kp.base.sdk.callback;

public interface KPDelayCallback {
    void result();
}

package com.kp.combine.sdk.callback;

/**
 * Dialog button listener; callers override the buttons they care about, the rest do nothing.
 */
public class KPDialogListener {
    public void ok() {
    }

    public void cancel() {
    }

    public void close() {
    }

    public void msg(int type) {
    }
}

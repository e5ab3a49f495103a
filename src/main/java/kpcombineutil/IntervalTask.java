/*
 * The task never starts itself: the caller sets running and posts it to the handler once. running
 * is checked both before and after callback, so a callback that clears it ends the repeat at once,
 * and a post already queued returns without running.
 */
package kpcombineutil;

import android.os.Handler;

/**
 * Runs callback every interval ms on handler while running is set.
 */
public class IntervalTask implements Runnable {
    public boolean running;
    public final Handler handler;
    public final long interval;
    public final Runnable callback;

    public IntervalTask(Handler handler, long interval, Runnable callback) {
        this.handler = handler;
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        callback.run();
        if (running) {
            handler.postDelayed(this, interval);
        }
    }
}

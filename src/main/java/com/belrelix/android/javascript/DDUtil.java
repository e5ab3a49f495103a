package com.belrelix.android.javascript;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends script calls to the game engine's JavaScript bridge.
 */
public class DDUtil {

    public static void glCall(Activity app, final String script) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /** Escapes text for a single-quoted script string literal. */
    public static String escapeForScript(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }
}

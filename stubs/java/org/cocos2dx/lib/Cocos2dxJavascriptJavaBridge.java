// Stand-in for the Cocos2d-x game engine's JavaScript bridge; not the real engine.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    /** Logs the script (tag "JsBridge") so a run can read what the game was told. */
    public static int evalString(String script) {
        Log.i("JsBridge", script);
        return 0;
    }
}

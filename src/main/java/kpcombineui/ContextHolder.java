package kpcombineui;

import android.content.Context;

/**
 * The application context, set by KPCombine.applicationOnCreate.
 */
public class ContextHolder {
    public static Context context;
}

/*
 * Looks up an SDK string resource by name in KPCombineAppData's language, through
 * ContextHolder.context, which must be set before the first call.
 */
package kpcombinetext;

import android.content.Context;
import android.content.res.Configuration;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import kpcombineui.ContextHolder;

/**
 * SDK texts in the language set by KPCombine.setLanguage.
 */
public class TextResolver {

    public static String getString(String name) {
        Context context = ContextHolder.context;
        // A copy is changed so that the app's own configuration keeps its locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(KPCombineAppData.getInstance().language.getLocale());
        // createConfigurationContext yields a context whose resources follow the copied locale.
        return context.createConfigurationContext(configuration).getString(KPResourceUtil.getStringId(context, name));
    }
}

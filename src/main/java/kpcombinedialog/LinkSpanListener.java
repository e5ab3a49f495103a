/*
 * Clickable span that opens its url with KPUIUtil.goWebView, on the activity DialogHelper holds
 * when the link is tapped.
 */
package kpcombinedialog;

import android.view.View;

import com.kp.combine.sdk.utils.KPUIUtil;

import kpcombinetext.LinkSpan;

public class LinkSpanListener extends LinkSpan {
    public final DialogHelper helper;
    public final String url;

    public LinkSpanListener(DialogHelper helper, String url) {
        this.helper = helper;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        KPUIUtil.goWebView(helper.activity, url);
    }
}

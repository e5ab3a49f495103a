package garravan;

import android.app.Activity;
import android.content.Context;

public class LogoutHelper {

    /**
     * channel is true when the channel's own account should log out too.
     */
    public static void logout(Context context, boolean channel) {
        ChannelMgr channelMgr = ChannelMgr.getInstance();
        if (channel && !channelMgr.isBaseNull("logout")) {
            channelMgr.base.logout((Activity) context);
        }
    }
}

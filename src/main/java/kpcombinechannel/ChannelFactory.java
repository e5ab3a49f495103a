package kpcombinechannel;

import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.KPCombineEChannelType;
import com.kp.combine.mumu.MumuAdapter;

/**
 * The channel named in channel.json; null when this build has no such channel.
 */
public class ChannelFactory {

    public static KPCombineBase create(String channel) {
        if (KPCombineEChannelType.getEnum(channel) == KPCombineEChannelType.CHANNEL_MuMu) {
            return new MumuAdapter();
        }
        return null;
    }
}

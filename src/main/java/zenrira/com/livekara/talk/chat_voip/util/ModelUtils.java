package zenrira.com.livekara.talk.chat_voip.util;

import com.morlunk.jumble.model.IChannel;

import java.util.LinkedList;
import java.util.List;

public class ModelUtils {
    /**
     * Retrieves a list of channels including every channel and its subchannels.
     * @param channel The channel to build a list on.
     * @return A list of all channels and its recursed subchannels.
     */
    public static List<IChannel> getChannelList(IChannel channel) {
        List<IChannel> channels = new LinkedList<IChannel>();
        getChannelList(channel, channels);
        return channels;
    }

    /**
     * Pre-order walk: each parent is added before its subchannels, so the given channel comes
     * first. Null subchannels are skipped, but getSubchannels itself must not return null.
     */
    private static void getChannelList(IChannel channel, List<IChannel> list) {
        list.add(channel);
        for(IChannel subchannel : channel.getSubchannels())
            if(subchannel != null) getChannelList(subchannel, list);
    }
}

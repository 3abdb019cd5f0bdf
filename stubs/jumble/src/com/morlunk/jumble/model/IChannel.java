// Stand-in for Jumble's IChannel (com.morlunk.jumble, not served here): a Mumble channel.
package com.morlunk.jumble.model;

import java.util.List;

public interface IChannel {
    int getId();

    String getName();

    List<? extends IChannel> getSubchannels();
}

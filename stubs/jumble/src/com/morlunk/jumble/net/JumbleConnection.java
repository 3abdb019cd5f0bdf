// Stand-in for Jumble's JumbleConnection (com.morlunk.jumble, not served here): the connection to a
// Mumble server, which this stand-in never has (JumbleService.getConnection() is null).
package com.morlunk.jumble.net;

import com.google.protobuf.Message;

public interface JumbleConnection {
    boolean isSynchronized();

    void sendTCPMessage(Message message, JumbleTCPMessageType type);
}

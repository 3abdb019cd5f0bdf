// Stand-in for Jumble's JumbleTCPMessageType (com.morlunk.jumble, not served here), with the message
// type this app adds for its room commands.
package com.morlunk.jumble.net;

public enum JumbleTCPMessageType {
    RoomCommand
}

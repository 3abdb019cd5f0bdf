// Stand-in for Jumble's JumbleObserver (com.morlunk.jumble, not served here): the events a client
// overrides, all empty by default.
package com.morlunk.jumble.util;

import com.morlunk.jumble.model.IChannel;
import com.morlunk.jumble.model.IUser;

import java.security.cert.X509Certificate;

public class JumbleObserver {
    public void onConnected() {
    }

    public void onConnecting() {
    }

    public void onDisconnected(JumbleException e) {
    }

    public void onTLSHandshakeFailed(X509Certificate[] chain) {
    }

    public void onChannelAdded(IChannel channel) {
    }

    public void onChannelStateUpdated(IChannel channel) {
    }

    public void onChannelRemoved(IChannel channel) {
    }

    public void onUserConnected(IUser user) {
    }

    public void onUserStateUpdated(IUser user) {
    }

    public void onUserTalkStateUpdated(IUser user) {
    }

    public void onUserJoinedChannel(IUser user, IChannel newChannel, IChannel oldChannel) {
    }

    public void onUserRemoved(IUser user, String reason) {
    }

    public void onPermissionDenied(String reason) {
    }

    public void onUserTalking(IUser user) {
    }
}

// Stand-in for net.ossrs.rtmp.ConnectCheckerRtmp (pedro's rtmp module, not served here), in the form
// this app's callers implement: each callback names the connection it is about.
package net.ossrs.rtmp;

import com.github.faucamp.simplertmp.io.RtmpConnection;

public interface ConnectCheckerRtmp {
    void onConnectionSuccessRtmp(RtmpConnection connection);

    void onConnectionFailedRtmp(RtmpConnection connection, String reason);

    void onDisconnectRtmp(RtmpConnection connection);

    void onAuthErrorRtmp(RtmpConnection connection);

    void onAuthSuccessRtmp(RtmpConnection connection);
}

// Stand-in for com.fentarel.videostreaming's VideoPlayer (a renderer library not served here): the
// factory the app asks for a player of a given type.
package com.fentarel.videostreaming;

public class VideoPlayer {
    public enum PlayerType {
        LIVE_STREAM
    }

    public static VideoPlayer getPlayer(PlayerType type) {
        return new RTSPPlayer();
    }
}

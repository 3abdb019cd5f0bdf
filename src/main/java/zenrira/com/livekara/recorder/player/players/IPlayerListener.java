/*
 * Callbacks a player sends about playback changes, errors, seeks, full-screen and buffering; each
 * takes the sending player as sender.
 */
package zenrira.com.livekara.recorder.player.players;

public interface IPlayerListener
{
    void onStartPlaying(Object sender);
    void onPlayerPause(Object sender);
    void onPlayerResume(Object sender);
    void onError(Object sender, String error_message);
    void onReport();
    void onSeekTo(Object sender, double position);
    void onPlayerEnded(Object sender);
    //extra
    void onFullScreen(Object sender, boolean enable);
    void onBuffering(Object sender);
    void onBuffered(Object sender);
}

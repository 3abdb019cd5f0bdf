/*
 * Common contract for the recorder's players: playback control, position and buffering queries in
 * seconds, error reporting, temporary event muting and teardown.
 */
package zenrira.com.livekara.recorder.player.players;

import android.view.View;

public interface IPlayer
{
    //player
    View getView();
    void start();
    void stop();
    void pause();
    void resume();

    void seek(float t);
    boolean isRunning();
    boolean isStopped();

    boolean canSeek(float t);
    boolean isReady();
    float getElapsedTimeInSeconds();

    float getDurationInSeconds();
    float getBufferredTimeInSeconds();
    boolean isBuffering();
    boolean isPaused();
    boolean isError();
    String getErrorString();
    String name();

    void rejectEvent(int id,int timeout);
    void destroy();

    public void resetListeners();
}

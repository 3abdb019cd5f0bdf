/*
 * Declares the callbacks for an overlay that tracks player progress and view state.
 */
package zenrira.com.livekara.recorder.player.views;

public interface IPlayerOverlayState
{
    void onProgress(float curTime, float maxTime);
    int getState();
    void updatePlayerState(int viewState);
}

/*
 * Serves as a base for player views: it keeps the shared player fields and gives every operation
 * an empty default, so subclasses override only what they support. State queries read the integer
 * mState, which subclasses set.
 */
package zenrira.com.livekara.recorder.player.views;

import android.view.ViewGroup;

import zenrira.com.livekara.recorder.player.players.IPlayerListener;

public class IPlayViewer
{
    /**
     * Values for setControlType, which this base class ignores.
     */
    public static final int CONTROL_NONE = 1;
    public static final int CONTROL_MIN = 2;
    public static final int CONTROL_FULL = 3;

    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_IFRAME = 2;
    public static final int TYPE_EMBEDDED = 3;




    public static final int STATE_ERROR = 9;


    protected float mLastX;

    protected float mLastY;
    protected boolean mIsBackgroundMode;
    protected boolean mIsDestroyed;
    protected int mSeekPosition;
    /**
     * Compared against bare numbers below: 4 and up counts as loaded, above 4 as ready, 5 as
     * playing and 6 as paused; STATE_ERROR is 9.
     */
    protected int mState;
    protected boolean mIsMoving = false;
    protected int mPlayerType;
    protected ViewGroup mParentView;
    protected IPlayerListener mListener;
    protected boolean mIsPrepared;
    String mYoutubeID;

    /**
     * Stricter than isVideoLoaded: state 4 is loaded but not ready, while 5 (playing) and 6
     * (paused) both count as ready.
     */
    public boolean isReadyForPlay()
    {
        return mState > 4;
    }

    public int getPlayerType()
    {
        return mPlayerType;
    }


    public boolean canPutOverlayOn()
    {
        return false;
    }
    public void setFullscreenMode(boolean flag) {
    }




    public void setBackgroundMode(boolean flag)
    {
    }

    public boolean isBackgroundMode() {
        return mIsBackgroundMode;
    }

    public void playVideo(String videoId, int startTimeInSecond, boolean isAutoPlay)
    {

    }

    public int getState() { return mState; }
    public boolean isVideoLoaded() { return mState >= 4; }

    public boolean isPlaying() { return mState == 5; }

    public boolean isPaused() { return mState == 6; }


    public void resume()
    {

    }


    public void setPlayerSize(int toWidth, int toHeight) {

    }



    public void log()
    {
    }

    public void seek(float posInSecond) {
    }

    /**
     * Both position getters and getDurationInSeconds return zero in this base class, so callers
     * get 0 until a subclass overrides them.
     */
    public float getPositionInSeconds() {
        return 0.0f;
    }

    public double getPositionInSecondsD() {
        return 0;
    }

    public float getDurationInSeconds()
    {
        return 0f;
    }

    public void attachToParent() {

    }

    public void detachFromParent() {

    }


    public void onSizeChanged(int width, int height)
    {
    }


    public void destroyPlayer() {
    }

    public void onSuspendDevice()
    {
    }

    public void onResumeDevice()
    {
    }

    public void pause() { }
    public void stop() {}


    public int getMaxMiniY()
    {
        return 0;
    }

    /**
     * Same test as isPlaying.
     */
    public boolean isPlayingState()
    {
         return this.mState == 5;
    }
    public void setControlType(int type) {

    }
    public void restartPlayer()
    {

    }

    public void togglePlay()
    {

    }

    public void changeQuality(String quality) {

    }


}

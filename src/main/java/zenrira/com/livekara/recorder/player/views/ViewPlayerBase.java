/*
 * Abstract base for the player screens: it holds the host activity and fragment, the player
 * surface as an IPlayViewer, and a playerType code read by the isPlayer helper methods. Subclasses
 * must implement the start, stop, suspend, resume, release and rotation methods. The other hooks
 * are empty or return neutral defaults, so subclasses override only what they use.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.PlayerFragment;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;

public abstract class ViewPlayerBase extends ViewBase {
    /**
     * Codes for playerType; only the first four have an is-check here.
     */
    public static int PLAYER_IS_PLAYBACK = 0;
    public static int PLAYER_IS_RECORDER = 1;
    public static int PLAYER_IS_PREVIEWER = 2;
    public static int PLAYER_IS_EFFECT_EDITOR = 3;
    public static int PLAYER_IS_TESTING_VOICE_RECORDER = 4;
    public static int PLAYER_IS_TESTING_VOICE_PREVIEWER = 5;
    public PlayerActivity activity;
    public PlayerFragment playerFragment;
    public ViewPlayerBase(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clickable, so touches stop at this view instead of reaching views behind it.
        setClickable(true);
    }
    protected FrameLayout frameMasterPlayer, frameSubContainer;
    protected ViewGroup actionBar;
    protected View viewVideoInfo;


    protected IPlayViewer iPlayer;
    protected int playerType;

    /**
     * Requires iPlayer to be set. Landscape fills the parent and puts the player in fullscreen;
     * portrait sizes the container to the screen width and 3/5 of that in height, e.g. 1080 wide
     * gives 648 high.
     */
    public void setSizeForPlayer(View container, int screenW, int screenH) {
        boolean isLanscape = PlayerActivity.getInstance().isDeviceLanscape();
        if (isLanscape) {
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iPlayer.setFullscreenMode(true);
        } else {
            int playerH = screenW * 3 / 5;
            iPlayer.setFullscreenMode(false);
            container.setLayoutParams(new LinearLayout.LayoutParams(screenW, playerH));
        }
    }


    public boolean isPlayerPlayback(){
        return playerType == PLAYER_IS_PLAYBACK;
    }

    public boolean isPlayerRecorder(){
        return playerType == PLAYER_IS_RECORDER;
    }
    public boolean isPlayerPreviewer() {
        return playerType == PLAYER_IS_PREVIEWER;
    }

    public boolean isPlayerEffectEditor(){
        return playerType == PLAYER_IS_EFFECT_EDITOR;
    }

    public boolean shouldMinimize() {
        return false;
    }
    public abstract void start();
    public abstract void stop();
    public abstract void suspend();
    public abstract void releasePlayer();
    public abstract void resume();

    public abstract void onDeviceRotation(int newRotationSide);

    public boolean onClickBack() { return false;}

    /**
     * The default ignores the value and returns 0.
     */
    public float updateAdjustAudioTimeValue(float fValue) {
        return 0.0f;
    }

    /**
     * One buffer reused by every call and cleared at the start of each.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Formats as zero-padded mm:ss with minutes not wrapped at 60: 125 gives "02:05" and 3725
     * gives "62:05".
     */
    public String secondsToTimeFormat(int seconds) {
        sb.setLength(0);
        int hours = seconds / 3600;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        String sMin = minutes < 10 ? "0" + minutes : "" + minutes;
        String sSec = seconds < 10 ? "0" + seconds : "" + seconds;
        sb.append(sMin).append(':').append(sSec);
        return sb.toString();
    }

    public UploadingRecord getUploadingRecord(){return null;}

    /**
     * The hooks below do nothing or return null unless a subclass overrides them.
     */
    void setPlayerFullscreenMode(boolean newFullscreen, PlayerActivity parent) {

    }

    public void showSendGiftView(){

    }
    public void showSendSpecialMessView(){

    }
    public void showCreateCMHView(){

    }
    public void hideTimeSyncControls(){}
    public EffectJsonParser getEffectProperties(){
        return null;
    }
    public void hideEffectSettingControls(){}
    public void onMusicVolumeChanged(float value){

    }
    public void onMicPlugged(boolean plugged_in){}
    public void prepareSing(MSRecord songToRecord){

    }
    public void hideSingingQuiteWarning(){}

    @Override
    public boolean onOptionMenuEvent(int menuItemID) {
        return false;
    }

    @Override
    public int getOptionMenuResourceID() {
        return 0;
    }
}

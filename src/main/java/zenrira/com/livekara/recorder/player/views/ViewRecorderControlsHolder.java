/*
 * Wires the recorder overlay's controls, found inside a parent view: the play/record button, the
 * effect and mic buttons, a progress bar, position and duration labels and a loading spinner.
 * Button clicks are forwarded to the IRecorderControlsListener. IPlayerOverlayState updates for
 * state and progress are posted to a Handler made in the constructor, so their view work runs on
 * that thread's looper. The last state is kept in overlayState: 3 shows the loading indicator, 5
 * shows the record image for a recorder or the pause image otherwise, and any other value shows
 * the play image. The effect and mic buttons behave as a pair, where marking one active resets the
 * other's icon.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.viewlib.PlaybackProgressView;
import zenrira.com.livekara.xlib.xUtils;

public class ViewRecorderControlsHolder implements IPlayerOverlayState {
    public interface IRecorderControlsListener{
        void onClickPlay();
        void onClickEffect();
        void onClickMicOut();
        float getMicVolume();
    }

    Context context;
    IRecorderControlsListener listener;
    int playerType;
    /**
     * Must run on a thread with a Looper, because new Handler() binds to it. setControlsListener
     * must be called before any button is clicked, since every click handler calls listener
     * directly.
     */
    public ViewRecorderControlsHolder(final Context context, View parent, int playerType){
        this.context = context;
        this.playerType = playerType;
        _shouldFlashing = false;

        progressView = parent.findViewById(R.id.overlay_progress);
        progressView.setFillColor(0xFFAB241C);




        buttonPlay = parent.findViewById(R.id.recorder_control_play);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });

        loadingIndicator = parent.findViewById(R.id.overlay_loading);
        {
            tvPosition = (TextView) parent.findViewById(R.id.overlay_progress_position);
            tvDuration = (TextView)parent.findViewById(R.id.overlay_progress_duration);

            // The labels stay hidden until the first onProgress call makes them visible.
            tvPosition.setVisibility(View.INVISIBLE);
            tvDuration.setVisibility(View.INVISIBLE);
        }

        buttonEffect = parent.findViewById(R.id.recorder_control_effect);
        buttonEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewRecorderControlsHolder.this.onClickEffect(v);
            }
        });
        imgEffect = (ImageView)buttonEffect.findViewById(R.id.recorder_control_effect_icon);

        buttonMicOut = parent.findViewById(R.id.recorder_control_vol);
        buttonMicOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewRecorderControlsHolder.this.onClickMicOut(v);
            }
        });
        imgVolume = (ImageView)buttonMicOut.findViewById(R.id.recorder_control_volume_icon);

        handler = new Handler();
    }
    public PlaybackProgressView getProgressView(){
        return this.progressView;
    }

    public void setControlsListener(IRecorderControlsListener listener){
        this.listener = listener;
    }

    /**
     * Sets the mic icon from shouldActive and always resets the effect icon to its inactive image,
     * so at most one of the two looks active.
     */
    public void onSelectVolumeButtonChanged(boolean shouldActive){

        this.imgVolume.setImageResource(shouldActive
                ?R.drawable.ic_record_mic_1: R.drawable.ic_record_mic3x);
        this.imgEffect.setImageResource(R.drawable.ic_effect3x);
    }
    /**
     * Mirror of onSelectVolumeButtonChanged: the mic icon is reset and the effect icon follows
     * shouldActive.
     */
    public void onSelectEffectButtonChanged(boolean shouldActive){

        this.imgVolume.setImageResource(R.drawable.ic_record_mic3x);
        this.imgEffect.setImageResource(shouldActive
                ?R.drawable.ic_effect3x_1: R.drawable.ic_effect3x);
    }

    int _flashingImageIdx = 0;
    boolean _isFlashingRecorderButton = false;
    /**
     * Set true when a recorder enters state 5 and false when another player type does; all other
     * states leave it unchanged.
     */
    boolean _shouldFlashing;


    View loadingIndicator;
    View buttonPlay;
    PlaybackProgressView progressView;
    TextView tvDuration, tvPosition;

    View buttonEffect;
    ImageView imgEffect;

    View buttonMicOut;
    ImageView imgVolume;

    View buttonTutorial;


    /**
     * Ignored while the activity shows its overlay menu. If the listener reports a new state, that
     * change is only posted, so on the holder's own thread the check below still sees the state
     * from before the click. In that pre-click state 5, the play image is shown; otherwise a
     * recorder shows the record image and other types hide both. The pause image is not touched
     * here.
     */
    void onClickPlay(){
        if (PlayerActivity.getInstance().isShowingOverlayMenu()){
            return;
        }
        listener.onClickPlay();
        if (overlayState == 5) {
            buttonPlay.findViewById(R.id.recorder_control_play_img_record).setVisibility(View.INVISIBLE);
            buttonPlay.findViewById(R.id.recorder_control_play_img_play).setVisibility(View.VISIBLE);
        }else {
            if (playerType == ViewPlayerBase.PLAYER_IS_RECORDER) {
                buttonPlay.findViewById(R.id.recorder_control_play_img_record).setVisibility(View.VISIBLE);
                buttonPlay.findViewById(R.id.recorder_control_play_img_play).setVisibility(View.INVISIBLE);

            } else {
                buttonPlay.findViewById(R.id.recorder_control_play_img_record).setVisibility(View.INVISIBLE);
                buttonPlay.findViewById(R.id.recorder_control_play_img_play).setVisibility(View.INVISIBLE);

            }
        }
    }
    /**
     * The effect icon is marked active, and the mic icon reset, before the listener is notified.
     */
    void onClickEffect(View effectButton){
        onSelectEffectButtonChanged(true);
        listener.onClickEffect();
    }

    /**
     * The mic icon is marked active, and the effect icon reset, before the listener is notified.
     */
    void onClickMicOut(View effectButton){
        onSelectVolumeButtonChanged(true);
        listener.onClickMicOut();
    }
    Handler handler ;
    /**
     * Last state applied by _updatePlayerState; it stays 0 until the first posted update runs.
     */
    int overlayState;
    @Override
    public int getState(){
        return overlayState;
    }
    @Override
    public void updatePlayerState(int state) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                _updatePlayerState(state);
            }
        });
    }
    /**
     * Any state other than 3 hides the loading indicator. Besides 3 and 5, any value, for example
     * 4, shows only the play image and leaves _shouldFlashing as it was.
     */
    void _updatePlayerState(int state){
        overlayState = state;
        xUtils.trace("State = " + overlayState);

        if (overlayState == 3){
            loadingIndicator.setVisibility(View.VISIBLE);
        }else {
            loadingIndicator.setVisibility(View.INVISIBLE);

            if (overlayState == 5) {
                if (playerType == ViewPlayerBase.PLAYER_IS_RECORDER){
                    buttonPlay.findViewById(R.id.recorder_control_play_img_record).setVisibility(View.VISIBLE);
                    buttonPlay.findViewById(R.id.recorder_control_play_img_play).setVisibility(View.INVISIBLE);
                    buttonPlay.findViewById(R.id.recorder_control_play_img_pause).setVisibility(View.INVISIBLE);

                    _shouldFlashing = true;
                }else{
                    buttonPlay.findViewById(R.id.recorder_control_play_img_record).setVisibility(View.INVISIBLE);
                    buttonPlay.findViewById(R.id.recorder_control_play_img_play).setVisibility(View.INVISIBLE);
                    buttonPlay.findViewById(R.id.recorder_control_play_img_pause).setVisibility(View.VISIBLE);

                    _shouldFlashing = false;
                }
            } else {
                buttonPlay.findViewById(R.id.recorder_control_play_img_record).setVisibility(View.INVISIBLE);
                buttonPlay.findViewById(R.id.recorder_control_play_img_play).setVisibility(View.VISIBLE);
                buttonPlay.findViewById(R.id.recorder_control_play_img_pause).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onProgress(final float _curtime, final float _total_time){
        this.handler.post(new Runnable() {
            @Override
            public void run() {


                if (tvPosition.getVisibility() == View.INVISIBLE) {
                    tvPosition.setVisibility(View.VISIBLE);
                    tvDuration.setVisibility(View.VISIBLE);
                }

                if (_total_time > 0) {
                    progressView.onProgress(_curtime / _total_time);
                    String s = String.format("%d:%02d", ((int)_total_time) / 60, ((int)_total_time) % 60);
                    tvDuration.setText(s);

                    // The position label is capped at the total, so it never reads past the
                    // duration label.
                    float progressTime = _curtime < _total_time ? _curtime : _total_time;
                    String s2 = String.format("%d:%02d", ((int)progressTime) / 60, ((int)progressTime) % 60);
                    tvPosition.setText(s2);
                }else{
                    // With a total of 0 or less, both labels read "0:0" and the bar is set to 0,
                    // which also avoids dividing by zero.
                    tvPosition.setText("0:0");
                    tvDuration.setText("0:0");
                    progressView.onProgress(0);
                }
            }
        });
    }
    public void release(){

    }
}

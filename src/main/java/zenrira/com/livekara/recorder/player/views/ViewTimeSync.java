/*
 * Shows and adjusts the player's audio time offset in a panel with rewind, forward and done
 * buttons. Each rewind or forward tap asks the player to shift the audio by 0.05 either way. The
 * value the player returns is stored in its effect properties, and the label is redrawn from that
 * stored value. The done button asks the player to hide this panel.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class ViewTimeSync extends LinearLayout {

    /**
     * Held weakly so this panel does not keep the player alive; every handler reaches it through
     * get().
     */
    WeakReference<ViewPlayerBase> viewPlayerRecorder;
    int adjustTimeID = 0;

    float StartToSelfieVideoChanged = 0.0f;

    public ViewTimeSync(Context context, ViewPlayerBase player) {
        super(context);
        viewPlayerRecorder = new WeakReference<>(player);

        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The layout must be inflated before the findViewById calls below, since they look up
        // buttons inside it.
        PlayerActivity.getInstance().getLayoutInflater().inflate(R.layout.view_effect_timesync, this);

        findViewById(R.id.buttonMoveRewind).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveAudioForward(false);
            }
        });

        findViewById(R.id.buttonMoveForward).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveAudioForward(true);
            }
        });

        findViewById(R.id.button_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPlayerRecorder.get().hideTimeSyncControls();
            }
        });

        // Fills the label with the current offset as soon as the panel is built.
        updateAdjustedTime();
    }

    void updateAdjustedTime() {
        // The label shows the negation of changedTimeAudio, so a stored 0.10 is displayed as
        // -0.10.
        float startTime = -viewPlayerRecorder.get().getEffectProperties().changedTimeAudio;

        String strValue = "0.00";
        if (startTime < 0) {
            strValue = String.format("%.2f", startTime);
        } else if (startTime > 0) {
            strValue = String.format("%.2f", startTime);
        }

        // A tiny negative value such as -0.001 formats as -0.00, so it is mapped to 0.00 to avoid
        // a signed zero.
        if (strValue.equals("-0.00")) {
            strValue = "0.00";
        }

        TextView textViewTitle = (TextView) findViewById(R.id.textViewEffectTitle);
        textViewTitle.setText("" + strValue);
    }

    void updateAdjustedSelfieTime() {
        String strValue = "";
        if (StartToSelfieVideoChanged > 0) {
            strValue = String.format("%.2f", StartToSelfieVideoChanged);
        }
        TextView textViewTitle = (TextView) findViewById(R.id.textViewEffectSelfieTitle);
        textViewTitle.setText("" + strValue);
    }

    void moveAudioForward(boolean bForward) {
        float delta = (bForward) ? 0.05f : -0.05f;
        float startTime = viewPlayerRecorder.get().updateAdjustAudioTimeValue(delta);
        // -1000 signals the adjustment went out of range
        if (startTime == -1000.0f) {
            // Out of range: show a failure message and leave changedTimeAudio and the label
            // unchanged.
            String message;
            if(bForward)
                message = PlayerActivity.getInstance().getString(R.string.time_sync_too_much_forward);
            else
                message = PlayerActivity.getInstance().getString(R.string.time_sync_too_much_backward);
            NotificationUtil.showFail(PlayerActivity.getInstance(), message);
            return;
        }

        xUtils.trace("Audio StartTime:" + startTime);
        // Writing the returned value back keeps updateAdjustedTime, which reads this field, in
        // step with the player.
        viewPlayerRecorder.get().getEffectProperties().changedTimeAudio = startTime;

        viewPlayerRecorder.get().isPlayerPreviewer();
        updateAdjustedTime();
    }

}

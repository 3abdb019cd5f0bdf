/*
 * Sets up three child views of a record button frame: a FlashingButton, a full grey or coloured
 * ring, and a progress arc over it. Progress is a fraction from 0 to 1 turned into an arc that
 * starts at the top and runs clockwise. destroy() stops the flashing button.
 */
package zenrira.com.livekara.liveroom.views;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.ViewUtils;

public class ViewMasterButtonHolder {
    ViewArc viewBorder, viewProgress;
    FlashingButton flashingButton;
    float _progress;

    public float getProgress() {
        return _progress;
    }

    public void setProgress(float progress) {
        this._progress = progress;
        setProgressForView(progress, viewProgress);
    }

    /**
     * Start 270 is the top of the circle. A progress of 0.25 sweeps 90 degrees, to the right-hand
     * side.
     */
    void setProgressForView(float progress, ViewArc view) {
        view.setStartAngle(270);
        view.setEndAngle(progress * 360);
        view.invalidate();
    }


    /**
     * The frame must contain the register_song_flashing, master_border and master_process ids. The
     * border sweeps the full 360 degrees and the progress arc starts empty. Both are 2 dp thick.
     */
    public ViewMasterButtonHolder(FrameLayout holder, ArrayList<Integer> images, int borderColor, int progressColor, boolean enableAnimation) {
        flashingButton = holder.findViewById(R.id.register_song_flashing);
        if(enableAnimation){
            flashingButton.start(images, 1.0f);
            flashingButton.setVisibility(View.VISIBLE);
        }else{
            flashingButton.setVisibility(View.INVISIBLE);
        }

        viewBorder = holder.findViewById(R.id.master_border);
        viewBorder.setStartAngle(0);
        viewBorder.setEndAngle(360);
        viewBorder.setPaintInfo(borderColor, ViewUtils.dpToPx(2.0f));

        viewProgress = holder.findViewById(R.id.master_process);
        viewProgress.setStartAngle(0);
        viewProgress.setEndAngle(0);
        viewProgress.setPaintInfo(progressColor, ViewUtils.dpToPx(2.0f));
    }

    /**
     * Uses two built-in record frames, a grey 2 dp border and a 3 dp progress arc in the app's
     * primary colour.
     */
    public ViewMasterButtonHolder(FrameLayout holder, boolean enableAnimation) {
        flashingButton = holder.findViewById(R.id.register_song_flashing);
        if(enableAnimation){
            ArrayList<Integer> alistImage = new ArrayList<>();
            alistImage.add(Integer.valueOf(R.drawable.pk_live_record0));
            alistImage.add(Integer.valueOf(R.drawable.pk_live_record1));
            flashingButton.start(alistImage, 1.0f);
            flashingButton.setVisibility(View.VISIBLE);
        }else{
            flashingButton.setVisibility(View.INVISIBLE);
        }

        viewBorder = holder.findViewById(R.id.master_border);
        viewBorder.setStartAngle(0);
        viewBorder.setEndAngle(360);
        viewBorder.setPaintInfo(0xFF808080, ViewUtils.dpToPx(2.0f));

        viewProgress = holder.findViewById(R.id.master_process);
        viewProgress.setStartAngle(0);
        viewProgress.setEndAngle(0);
        viewProgress.setPaintInfo(ContextCompat.getColor(holder.getContext(), R.color.colorPrimary), ViewUtils.dpToPx(3.0f));
    }
    /**
     * Converts a value and total to a fraction. For example, 30 of 120 gives 0.25. A total of zero
     * or less shows no progress instead of dividing by it.
     */
    public void setProgress(float value, float total) {
        if(total > 0) {
            setProgress(value / total);
        }else{
            setProgress(0.0f);
        }
    }

    /**
     * Stops the flashing button. It is called even when the animation was never started.
     */
    public void destroy(){
        flashingButton.stop();
    }
}

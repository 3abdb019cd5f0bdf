/*
 * Fills its parent with the busy_progress layout, inflated straight into this frame, and gives
 * itself match-parent layout params so it covers the whole container it is added to.
 */
package zenrira.com.livekara.recorder.player.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;

public class BusyView extends FrameLayout
{

    public BusyView(Context ctx)
    {
        super(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.busy_progress, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
    }

}

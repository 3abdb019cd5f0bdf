/*
 * Shows the progress of a titled task: a percent label, a title and an estimated time remaining,
 * all in the inflated view_circle_progress layout, plus a horizontal ViewLine filled in proportion
 * to progress. Two ViewArc rings are also configured and the progress ring's sweep is updated on
 * every call. setProgress derives the remaining time from how long the same title has been showing
 * and how far progress has got.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.Utils;

public class ViewCircleProgress extends FrameLayout{

    ViewArc viewProgress, viewBorder;
    ViewLine mViewLine;
    // The remaining upload time text
    private String mTimeUpload;
    // The start time to record
    private Long mStartTimeUpload = 0L;
    // The current time to record
    private Long mCurrentTime;

    Context mContext;

    /**
     * context must be an Activity because its layout inflater fills this view; resId is not read.
     */
    public ViewCircleProgress(Activity context, int resId) {
        super(context);

        mContext = context;
        context.getLayoutInflater().inflate(R.layout.view_circle_progress, this);
        viewBorder = new ViewArc(context);
        viewBorder.setStartAngle(0);
        viewBorder.setEndAngle(360);
        viewBorder.setPaintInfo(0xFF808080, Utils.pointToPixels(1, context));
        int size = (int) Utils.pointToPixels(1, context);
        viewBorder.setPadding(size, size, size, size);

        viewProgress = new ViewArc(context);
        viewProgress.setStartAngle(270);
        // Starts at the top of the circle; setProgress later replaces the sweep with 360 times the
        // progress.
        viewProgress.setEndAngle(80);
        viewProgress.setPaintInfo(Utils.getThemeColor(context), Utils.pointToPixels(2.5f, context));
        size = (int) Utils.pointToPixels(6, context);
        viewProgress.setPadding(size, size, size, size);

        mViewLine = new ViewLine(context);
        mViewLine.setColor(Utils.getThemeColor(context));
        addView(mViewLine);
    }

    public void setProgress(float progress, String title) {
        this.progress = progress;
        // Compares the title shown from the previous call with the new one before it is
        // overwritten, so the first call with a new title restarts the clock instead of
        // estimating.
        boolean isUploadInProgress = ((TextView)findViewById(R.id.tv_progress_title)).getText().equals(title);
        if (isUploadInProgress && !(progress <= 0) && !(progress > 1)) {
            mCurrentTime = System.currentTimeMillis();
            // Linear estimate: elapsed times the remaining fraction over the done fraction; for
            // example 30000 ms elapsed at 0.25 gives 30000 * 0.75 / 0.25 = 90000 ms, shown as
            // 01:30.
            Long remaining_time = (long) (((mCurrentTime - mStartTimeUpload) * (1.0f - progress) / progress));
            mTimeUpload = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(remaining_time),
                    TimeUnit.MILLISECONDS.toSeconds(remaining_time) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining_time)));
        } else {
            // New title, or progress outside 0 exclusive to 1 inclusive: the start time is stamped
            // now and a placeholder is shown until the next valid call.
            mStartTimeUpload = System.currentTimeMillis();
            mTimeUpload = "-:-";
        }

        // The line uses its current measured width, so before layout the width is 0 and the line
        // stays empty.
        float endAngle = 360 * progress;
        ViewLine line = mViewLine;
        line.setLength((int)(progress * line.getWidth()));
        line.setMaxLength(line.getWidth());
        line.setCoordinateY(line.getHeight() / 2);
        line.invalidate();
        viewProgress.setEndAngle(endAngle);
        // Capped only for the percent text, so a value above 1 still reads 100%.
        if(progress >1) progress = 1;
        String strPercent = String.format("%.0f%%", progress * 100.0);
        ((TextView)findViewById(R.id.tv_progress_percent)).setText(strPercent);
        ((TextView)findViewById(R.id.remaining_time_upload_record)).setText(String.format(mContext.getString(R.string.remaining_time_record), mTimeUpload));
        ((TextView)findViewById(R.id.tv_progress_title)).setText(title);
    }

    // Current progress
    public float progress;
}

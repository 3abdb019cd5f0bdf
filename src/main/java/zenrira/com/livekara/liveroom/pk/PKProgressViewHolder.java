/*
 * Splits a bar between two score images using layout weights, so the left image's share of the
 * width follows the left score's share of the total points.
 */
package zenrira.com.livekara.liveroom.pk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.ViewUtils;

public class PKProgressViewHolder {
    public View view;
    ImageView left;
    ImageView right;
    ImageView ball;
    float progress;
    float ballW;
    public PKProgressViewHolder(Context context, View container){
        view = container;
        progress = 50;
        left = view.findViewById(R.id.progress_left);
        right = view.findViewById(R.id.progress_right);
        ball = view.findViewById(R.id.progress_ball);
        ballW = (float)ViewUtils.dpToPx(20);
    }



    /**
     * Same-sign scores give left/(left+right), for example 30 and 10 give 0.75. Two negatives give
     * the complement, for example -1 and -3 give 1 minus 0.25, which is 0.75. Two zeros give 0.5.
     * Any other mix gives 0 when left is at most 0, otherwise 0.99.
     */
    public void setPoints(int left, int right){
        // Casting to long keeps the sign test from overflowing when both scores are large.
        if ((long) left * right > 0){
            progress = (float)left / (left + right);
            if ((left < 0) ||  (right < 0)){
                progress = 1 - progress;
            }
        }else if ((left == 0) && (right == 0)){
            progress = 0.5f;
        }else if (left <= 0){
            progress = 0;
        }else{
            progress = 0.99f;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.left.getLayoutParams();
        // Width 0 lets the weight alone decide the size, and the two weights always add up to 1.
        params.width = 0;
        params.weight = progress;
        this.left.setLayoutParams(params);

        LinearLayout.LayoutParams paramsR = (LinearLayout.LayoutParams) this.right.getLayoutParams();
        paramsR.width = 0;
        paramsR.weight = 1 - progress;
        this.right.setLayoutParams(paramsR);

    }

}

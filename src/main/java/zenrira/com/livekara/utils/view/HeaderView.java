package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zenrira.com.livekara.databinding.PullToRefreshHeaderBinding;

/**
 * The pull-to-refresh header of a list. Its visible height is how far the list has been pulled;
 * its state is 0 (pulling), 1 (pulled far enough: releasing refreshes) or 2 (refreshing).
 */
public class HeaderView extends LinearLayout {
    final PullToRefreshHeaderBinding binding;

    public HeaderView(Context context) {
        super(context);
        binding = PullToRefreshHeaderBinding.inflate(LayoutInflater.from(context));
        // Closed until pulled; the content sits at the bottom of what is shown.
        binding.getRoot().setGravity(Gravity.BOTTOM);
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public int getVisiableHeight() {
        return binding.getRoot().getLayoutParams().height;
    }

    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        lp.height = Math.max(height, 0);
        binding.getRoot().setLayoutParams(lp);
    }

    public void setState(int state) {
        boolean refreshing = state == 2;
        binding.xlistviewHeaderArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        binding.xlistviewHeaderProgressbar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCircleProgressBarProgress(int progress) {
        binding.xlistviewHeaderArrow.setProgress(progress);
    }
}

package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zenrira.com.livekara.databinding.LoadMoreFooterBinding;

/**
 * The load-more footer of a list. State 0 (pulling), 1 (pulled far enough), 2 (loading: the
 * progress shows) or 3 (nothing to load: the footer folds away). The bottom margin is how far it
 * has been pulled up.
 */
public class FooterView extends LinearLayout {
    final LoadMoreFooterBinding binding;

    public FooterView(Context context) {
        super(context);
        binding = LoadMoreFooterBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        binding.xlistviewFooterContent.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
        binding.xlistviewFooterProgressbar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    public int getBottomMargin() {
        return ((MarginLayoutParams) binding.xlistviewFooterContent.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int margin) {
        MarginLayoutParams lp = (MarginLayoutParams) binding.xlistviewFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        binding.xlistviewFooterContent.setLayoutParams(lp);
    }
}

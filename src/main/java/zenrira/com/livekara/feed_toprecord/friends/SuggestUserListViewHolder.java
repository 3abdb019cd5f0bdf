/*
 * Runs the ViewPager2 inside the given frame that pages through suggested records, with
 * neighbouring pages shifted and shrunk by MarginScaleTransformer. The fragment builds one per
 * result set; bind then hands the records and the fragment's listener to a SuggestUserAdapter and,
 * for longer lists, moves off the first page.
 */
package zenrira.com.livekara.feed_toprecord.friends;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.utils.IActionListener;

public class SuggestUserListViewHolder{
    View view;
    ViewPager2 viewPager2;
    SuggestUserAdapter adapter;
    BaseFragment baseFragment;
    IActionListener actionListener;

    public SuggestUserListViewHolder(View view, BaseFragment f, IActionListener listener) {
        this.view = view;
        baseFragment = f;
        actionListener = listener;

        viewPager2 = view.findViewById(R.id.vpSuggest);
        // Keeps one page laid out on each side of the current one, so the transformer has
        // neighbours to shift and scale.
        viewPager2.setOffscreenPageLimit(1);
        // 14 points converted to pixels for this device.
        final int pageMarginPx = DeviceInfo.pointsToPixels(14.0f);
        final MarginScaleTransformer transformer = new MarginScaleTransformer(pageMarginPx);
        viewPager2.setPageTransformer(transformer);

        adapter = new SuggestUserAdapter();
        viewPager2.setAdapter(adapter);

    }

    public void bind(ArrayList<MSRecord> records){
        adapter.setData(records,actionListener);

        // With three or more records it moves to index 1 after 100 ms; with one or two it stays on
        // index 0.
        if(records.size() > 2) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager2.setCurrentItem(1);
                }
            }, 100);
        }
    }

    class MarginScaleTransformer implements ViewPager2.PageTransformer {
        private final int mMarginPx;

        public MarginScaleTransformer(int marginPx) {
            Preconditions.checkArgumentNonnegative(marginPx, "Margin must be non-negative");
            mMarginPx = marginPx;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            ViewPager2 viewPager2 = requireViewPager(page);
            // position is 0 for the centred page and about ±1 for its neighbours. Example: margin
            // 42 px at position -1 gives translation -42 px and scaleY 0.75.
            float offsetPx = mMarginPx * position;
            if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                page.setTranslationX(offsetPx);
            } else {
                page.setTranslationY(offsetPx);
            }
            float viewMoveFactor = 0.25f;
            // Only the height shrinks, by a quarter per page of distance from the centre.
            float scale = 1.0f - Math.abs(position) * viewMoveFactor;
            page.setScaleY(scale);
        }

        private ViewPager2 requireViewPager(@NonNull View page) {
            // A page sits in the RecyclerView that ViewPager2 holds; any other parent chain
            // throws.
            ViewParent parent = page.getParent();
            ViewParent parentParent = parent.getParent();
            if (parent instanceof RecyclerView && parentParent instanceof ViewPager2) {
                return (ViewPager2) parentParent;
            }
            throw new IllegalStateException(
                    "Expected the page view to be managed by a ViewPager2 instance.");
        }
    }
}

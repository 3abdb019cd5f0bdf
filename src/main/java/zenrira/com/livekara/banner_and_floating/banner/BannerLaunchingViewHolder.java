/*
 * Wires a ViewPager of launch banners to the shared banner list. The constructor builds a
 * BannerPagerAdapter, hands it the click handler, reports each page selection to VTBannerManager
 * and links a CircleIndicator to the pager. show() makes the frame visible and hides the indicator
 * when exactly one banner exists. refreshBanners() makes the pager re-read the manager's list
 * after it changes.
 */
package zenrira.com.livekara.banner_and_floating.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTBanner;
import zenrira.com.livekara.model.data.entity.VTBannerManager;

public class BannerLaunchingViewHolder {

    View viewBannerFrame;
    BannerPagerAdapter adapter;
    ViewPager viewPager;

    /**
     * _rootView must contain the pager_banners and pager_indicator views. The handler is passed on
     * to the adapter and is called when a banner page is tapped.
     */
    public BannerLaunchingViewHolder(View _rootView, ILaunchAppBannerClick _adHandler) {

        viewBannerFrame = _rootView;

        viewPager = viewBannerFrame.findViewById(R.id.pager_banners);
        adapter = new BannerPagerAdapter();
        adapter.setOnBannerClick(_adHandler);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Each page that becomes selected is reported to the shared manager by its index.
                VTBannerManager.sharedInstance().onBannerViews(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CircleIndicator circleIndicator = (CircleIndicator) viewBannerFrame.findViewById(R.id.pager_indicator);
        circleIndicator.setViewPager(viewPager);
    }

    public void show() {
        viewBannerFrame.setVisibility(View.VISIBLE);

        int banners = VTBannerManager.sharedInstance().Banners().size();
        if (banners == 1) {
            CircleIndicator circleIndicator = (CircleIndicator) viewBannerFrame.findViewById(R.id.pager_indicator);
            // INVISIBLE hides the dots but keeps their space in the layout.
            circleIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshBanners() {
        // Needed after the manager's banner list changes, because getCount reads that list live on
        // each call.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public interface ILaunchAppBannerClick {
        void OnClickBanner(VTBanner _banner);
    }
}

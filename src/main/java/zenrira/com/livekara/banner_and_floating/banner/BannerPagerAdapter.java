/*
 * Supplies ViewPager pages built from the banners held by VTBannerManager, reading that list on
 * every count and item request instead of keeping a copy. Each page inflates launchapp_banner_view
 * and sizes its card to a fixed side-margined width and a height derived from the banner. It then
 * shows one of three views: a Lottie-based effect view, a VideoView playing the banner's Image()
 * as a URI, or an ImageView. The banner is stored as the tag of an overlay view, and a click on
 * that view forwards the banner to the handler given to setOnBannerClick.
 */
package zenrira.com.livekara.banner_and_floating.banner;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.entity.VTBanner;
import zenrira.com.livekara.model.data.entity.VTBannerManager;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Set by BannerLaunchingViewHolder before the pager gets this adapter. A tap dereferences it
     * without a null check, so it must be set before any page is clicked.
     */
    BannerLaunchingViewHolder.ILaunchAppBannerClick OnBannerClick;

    /**
     * Key object returned from instantiateItem. The pager hands it back to isViewFromObject and
     * destroyItem, which use it to find the inflated page view.
     */
    class ViewObject {
        public View view;
        public int position;

        public ViewObject(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    public void setOnBannerClick(BannerLaunchingViewHolder.ILaunchAppBannerClick _onBannerClick) {
        OnBannerClick = _onBannerClick;
    }

    @Override
    public int getCount() {
        // Read live, so a change to the manager's list takes effect once notifyDataSetChanged is
        // called.
        return VTBannerManager.sharedInstance().Banners().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewObject) object).view == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position comes from the pager and must be below getCount, which reads the same list.
        VTBanner banner = VTBannerManager.sharedInstance().Banners().get(position);
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.launchapp_banner_view, null);
        ImageView imageView = rootView.findViewById(R.id.vImage);
        LottieAnimationViewEx effectView = rootView.findViewById(R.id.effectView);
        VideoView videoView = rootView.findViewById(R.id.videoView);
        View overlayView = rootView.findViewById(R.id.overlayView);

        // The card gets the shared item width and a height the banner derives from that width, so
        // every page has the same width.
        float itemWidth = itemWidth();
        View cardView = rootView.findViewById(R.id.cardView);
        FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        cardLayoutParams.width = (int) itemWidth;
        cardLayoutParams.height = (int) banner.bannerHeightWithWidth(itemWidth);

        // Each branch sets visibility so that only one content view shows. If rendering throws,
        // the error is swallowed and the page is still added with whatever visibility was set
        // before the throw.
        try {
            if (banner.isEffectBanner()) {
                imageView.setVisibility(View.GONE);
                effectView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                renderEffectBanner(banner, effectView);

            } else if (banner.isMp4Banner()) {
                imageView.setVisibility(View.GONE);
                effectView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                // Stops any earlier playback on this view before pointing it at the banner's
                // Image() string, parsed as a URI, and starting.
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(banner.Image()));
                videoView.start();
            } else {
                imageView.setVisibility(View.VISIBLE);
                effectView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                renderImageBanner(banner, imageView);
            }
        } catch (Throwable e) {
        }

        // The tag lets the listener read back this page's banner at click time.
        overlayView.setTag(banner);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VTBanner onClickBanner = (VTBanner) v.getTag();
                OnBannerClick.OnClickBanner(onClickBanner);
            }
        });

        ViewObject viewObject = new ViewObject(rootView, position);
        // PagerAdapter expects instantiateItem to add the page to the container itself, so the
        // page is added here.
        container.addView(rootView);
        return viewObject;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewObject viewObject = (ViewObject) object;
        container.removeView(viewObject.view);
    }

    /**
     * Device width minus two 36-point margins converted to pixels. For example, a 1080-pixel
     * screen where 36 points is 108 pixels gives 1080 - 216 = 864.
     */
    float itemWidth() {
        return DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(36f) * 2;
    }

    void renderEffectBanner(VTBanner banner, LottieAnimationViewEx effectView) {
        int maxW = (int) itemWidth();
        int maxH = (int) banner.bannerHeightWithWidth((float) maxW);
        VTEffect effect = banner.Effect();

        // Stops before sizing or rendering when the width or the derived height is zero or
        // negative.
        if (maxW <= 0 || maxH <= 0) return;
        float _w, _h, ratio, fitH;
        _w = maxW;
        _h = maxH;
        ratio = _w / _h;
        // Example: maxW 300 and maxH 150 give ratio 2 and fitH 300 / 2 = 150. That is not below
        // _h, so the else branch keeps _h at 150 and the view is sized 300 by 150.
        fitH = _w / ratio;

        // Widen to the ratio when the width-fitted height is smaller, otherwise use that height
        if (fitH < _h) {
            _w = ratio * _h;
        } else {
            _h = fitH;
        }
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) effectView.getLayoutParams();
        flp.width = (int) _w;
        flp.height = (int) _h;
        effectView.setLayoutParams(flp);

        // getInstance is called before the static renderEffect, and its result is not kept.
        VTEffectManager.getInstance();
        VTEffectManager.renderEffect(effectView.getContext(), effect, effectView, true);
    }

    /**
     * Sizes the image to the same width and height as the card, then asks the banner to load its
     * content into the image view.
     */
    void renderImageBanner(VTBanner banner, ImageView vImage) {
        int w = (int) itemWidth();
        int h = (int) banner.bannerHeightWithWidth(w);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vImage.getLayoutParams();
        params.width = w;
        params.height = h;
        vImage.setLayoutParams(params);
        banner.setContentForBanner(vImage);
    }
}

/*
 * Builds a row of playback-effect thumbnails from a VTEffect list and drives the preview area
 * above it. The constructor inflates one thumb per effect, tags it with its effect and routes
 * clicks to the shared onClickListener. selectDefault then simulates a click on the first thumb
 * after a short delay. A click reports the effect ID through IOnSelectEffect, then swaps the
 * preview: the YouTube image pair for ID -10, otherwise a Lottie animation. Last, it moves the
 * highlight frame. effectPreview holds the one live animation view, which is cancelled and removed
 * before a replacement is added.
 */
package zenrira.com.livekara.recorder.player.headset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.glide.GlideOptions;
import zenrira.com.livekara.xlib.xUtils;

public class EffectPlaybackSelectionViewHolder {
    public interface IOnSelectEffect {
        void onSelectEffect(long effectid);
    };
    /**
     * Left at its default 0 and sent to the listener when a view without a tag is clicked.
     */
    public static int EFFECT_ID_NONE;
    public static int EFFECT_ID_NEED_AVATAR = -1;

    ArrayList<VTEffect> effects;
    View view;
    LottieAnimationViewEx effectPreview;
    Context context;
    View currentSelectedThumb;
    IOnSelectEffect onSelectEffect;
    MSRecord msRecord;

    FrameLayout effectPreviewFrame;
    FrameLayout effectPreviewFrameYT;

    public EffectPlaybackSelectionViewHolder(final MSRecord msRecord, ArrayList<VTEffect> effects, View view, final Context context, IOnSelectEffect onSelectEffect) {
        this.view = view;
        this.context = context;
        this.effects  = effects;
        this.onSelectEffect = onSelectEffect;
        this.msRecord = msRecord;
        effectPreviewFrame = (FrameLayout) view.findViewById(R.id.playbackEffect);
        effectPreviewFrameYT = (FrameLayout) this.view.findViewById(R.id.playbackEffect_yt);;

        LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.listEffects);
        // With no effects the preview and list are hidden and selectDefault is never scheduled.
        if (effects == null || effects.size() == 0) {
            // hide effect
            effectPreviewFrame.setVisibility(View.GONE);
            view.findViewById(R.id.listEffects).setVisibility(View.GONE);
            view.findViewById(R.id.thumbsScroll).setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < effects.size(); ++i) {
            VTEffect effect = effects.get(i);
            View effectThumb = LayoutInflater.from(context).inflate(R.layout.headset_effect_thumb, null);
            effectThumb.findViewById(R.id.imgNoEffect).setVisibility(View.GONE);
            effectThumb.findViewById(R.id.thumbEffectDemo).setVisibility(View.VISIBLE);
            effectThumb.findViewById(R.id.imgHilightFrame).setVisibility(View.INVISIBLE);

            effectThumb.setTag(effect);
            effectThumb.setOnClickListener(onClickListener);
            // Only the first thumb is kept here, making it the default that selectDefault clicks.
            if (currentSelectedThumb == null) this.currentSelectedThumb = effectThumb;
            TextView title = (TextView) effectThumb.findViewById(R.id.title);
            title.setText(effect.Name);
            ImageView thumbEffectIcon = (ImageView) effectThumb.findViewById(R.id.thumbEffectDemo);
            // -10 is the YouTube effect
            if (effect.getID() == -10L) {
                thumbEffectIcon.setImageResource((Global.isEnterprise) ?
                        R.drawable.youtube_thumb3x :
                        R.drawable.yt_ic_default_v);
            } else {
                Glide.with(context).load(effect.ThumbnailSV).apply(new RequestOptions().centerCrop()).into(thumbEffectIcon);
            }
            listLayout.addView(effectThumb);

        }
        selectDefault();
    }

    final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View effectView) {
            // Thumbs built in the constructor always carry a tag. An untagged view reports
            // EFFECT_ID_NONE and falls back to selectDefault.
            if (effectView.getTag() != null) {
                VTEffect selectedEffect = (VTEffect) effectView.getTag();
                onSelectEffect.onSelectEffect(selectedEffect.getID());
                selectEffect(selectedEffect);
            } else {
                onSelectEffect.onSelectEffect(EFFECT_ID_NONE);                   // select NONE effect
                selectEffect(null);
            }
            // The previous highlight is hidden before the clicked view becomes current, so only
            // one frame shows as selected.
            if (currentSelectedThumb != null) {
                currentSelectedThumb.findViewById(R.id.imgHilightFrame).setVisibility(View.INVISIBLE);
            }
            currentSelectedThumb = effectView;
            currentSelectedThumb.findViewById(R.id.imgHilightFrame).setVisibility(View.VISIBLE);
        }
    };

    /**
     * The click runs on a worker thread after 250 ms and is posted back to the UI thread, because
     * views may only be changed there. The context must be a BaseActivity for that cast. The
     * deferral also means selectEffect reads view.getWidth() after the constructor has returned,
     * since that width is 0 until layout.
     */
    public void selectDefault() {
        if (currentSelectedThumb == null)
            return;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(250);
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onClickListener.onClick(currentSelectedThumb);
                        }
                    });
                } catch (Throwable e) {}
            }
        });
        t.start();
    }
    void selectEffect(VTEffect effect) {

        if (effect == null) {
            selectDefault();
        } else if (effect.getID() == -10L) {

            view.findViewById(R.id.guideView).setVisibility(View.INVISIBLE);
            if (effectPreview != null) {
                effectPreview.cancelAnimation();
                effectPreviewFrame.removeView(effectPreview);
                effectPreview = null;
            }
            effectPreviewFrame.setVisibility(View.INVISIBLE);
            effectPreviewFrameYT.setVisibility(View.VISIBLE);
            // With no content path the two YouTube images keep whatever they last displayed.
            if (!xUtils.isNullString(effect.ContentPath)) {
                ImageView imgYtBG = (ImageView) effectPreviewFrameYT.findViewById(R.id.imgYtBG);
                ImageView imgYt = (ImageView) effectPreviewFrameYT.findViewById(R.id.imgYt);

                // The same image is loaded twice: blurred with radius 50 as the background, and
                // fit-centered on top with a placeholder chosen by Global.isEnterprise.
                Glide.with(context).load(effect.ContentPath).apply(
                        GlideOptions.bitmapTransform(new BlurTransformation(50))).into(imgYtBG);

                if (Global.isEnterprise) {
                    Glide.with(context).load(effect.ContentPath).apply(new RequestOptions().fitCenter().placeholder(R.drawable.yt_ic_demo1x)).into(imgYt);
                } else {
                    Glide.with(context).load(effect.ContentPath).apply(new RequestOptions().fitCenter().placeholder(R.drawable.yt_ic_default)).into(imgYt);
                }
            }

        } else {

            effectPreviewFrameYT.setVisibility(View.GONE);
            view.findViewById(R.id.guideView).setVisibility(View.VISIBLE);
            // create lottie animation
            LottieAnimationViewEx animationView = new LottieAnimationViewEx(context);
            int widthWeet = view.getWidth();

            // set width and height of the animation view
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthWeet, widthWeet);

            animationView.setLayoutParams(params);

            // set effect
            VTEffectManager.getInstance();
            VTEffectManager.renderEffect(context, effect.effectDemo, animationView, true);
            // The new animation is rendered before the old one is removed, so the frame never
            // holds two live previews once this block ends.
            if (effectPreview != null) {
                effectPreview.cancelAnimation();
                effectPreviewFrame.removeView(effectPreview);
                effectPreview = null;
            }
            effectPreviewFrame.setVisibility(View.VISIBLE);
            effectPreviewFrame.addView(animationView);
            effectPreview = animationView;
        }
    }
}

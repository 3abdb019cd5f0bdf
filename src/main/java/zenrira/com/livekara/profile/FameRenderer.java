/*
 * Fills a reusable fame badge view with one of three presentations, in priority order: a Lottie
 * effect, a remote image, or a coloured text label. The view is tagged with the fame it shows, so
 * the asynchronous effect preparation can tell whether the view was rebound before its callback
 * arrived. A null fame hides the whole badge.
 */
package zenrira.com.livekara.profile;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSFame;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class FameRenderer {
    public static void renderFame(MSFame aFame, View aFameView) {
        if(aFameView == null) return;
        // The tag is written before the null check, so a pending callback for an earlier fame is
        // discarded even when the view is being cleared.
        aFameView.setTag(R.id.fameLottie, aFame);
        if(aFame == null) {
            aFameView.setVisibility(View.GONE);
            return;
        }

        aFameView.setVisibility(View.VISIBLE);

        TextView fameText = aFameView.findViewById(R.id.fameText);
        ImageView fameImage = aFameView.findViewById(R.id.fameImage);

        LottieAnimationViewEx lottieAnimationViewEx = aFameView.findViewById(R.id.fameLottie);

        // All three children start hidden and the chosen branch reveals one. The effect branch
        // reveals none when the effect's HeightOfView is not positive.
        fameText.setVisibility(View.GONE);
        fameImage.setVisibility(View.GONE);
        lottieAnimationViewEx.setVisibility(View.GONE);

        if(aFame.Effect() != null) {
            final VTEffect effect = aFame.Effect();
            // prepareEffect calls back once the effect is ready, possibly after this method has
            // returned.
            Global.getMe().effectManager.prepareEffect(aFameView.getContext(), effect,new VTDBService.IActionListener(){
                public void onActionCompleted(int aCommand, String aError) {
                    // Reference comparison: if the view was rebound to another fame while the
                    // effect was being prepared, as in a recycled list row, this result is stale
                    // and is dropped.
                    if(aFameView.getTag(R.id.fameLottie) != aFame) return;
                    try {
                        VTEffect effect = aFame.Effect();
                        if(aFame.Effect().HeightOfView > 0) {
                            // Height is the fame's own height in dp, or 30 dp by default, and
                            // width keeps the effect's aspect ratio. A 200×50 effect at 90 px high
                            // gets 200 × 90 / 50 = 360 px wide. The parent must be a LinearLayout
                            // for the params cast to succeed.
                            float h = ViewUtils.dpToPx(aFame.getHeight() > 0 ? aFame.getHeight() : 30f);
                            float w = (float) effect.WidthOfView * h / (float) effect.HeightOfView;
                            lottieAnimationViewEx.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lottieAnimationViewEx.getLayoutParams();
                            params.width = (int)w;
                            params.height = (int)h;
                                    lottieAnimationViewEx.setLayoutParams(params);
                            VTEffectManager.renderEffect(aFameView.getContext(), effect, lottieAnimationViewEx, VTEffectManager.canLoop());
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }
            });
        } else if(!xUtils.isNullString(aFame.getImage())) {
            String url = aFame.getImage();
            fameImage.setVisibility(View.VISIBLE);
            // Width wraps the image and height is fixed, so with SIZE_ORIGINAL Glide decodes the
            // full-resolution bitmap and fitCenter scales it into that height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fameImage.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewUtils.dpToPx(aFame.getHeight() > 0 ? aFame.getHeight() : 30f);
            fameImage.setLayoutParams(params);
            RequestOptions options = new RequestOptions().fitCenter();
            options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            Glide.with(aFameView.getContext()).load(url).apply(options).into(fameImage);
        } else {
            fameText.setVisibility(View.VISIBLE);
            // A colour value of 0 is treated as unset. The text then gets no background or
            // padding, and the theme colour below replaces a zero TitleColor.
            if (aFame.TitleBGColor() != 0) {
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(ViewUtils.dpToPx(5f));
                shape.setColor(aFame.TitleBGColor());
                fameText.setBackground(shape);
                fameText.setPadding(ViewUtils.dpToPx(5f), 0, ViewUtils.dpToPx(5f), 0);
            } else {
                fameText.setBackgroundResource(0);
                fameText.setBackgroundColor(0);
                fameText.setPadding(0,0,0,0);
            }

            if (aFame.TitleColor() != 0) {
                fameText.setTextColor(aFame.TitleColor());
            }else {
                fameText.setTextColor(Utils.getThemeColor(aFameView.getContext()));
            }

            // Title takes precedence over Name. When both are empty, no text is set and the view
            // keeps whatever it showed before.
            if(xUtils.isNullString(aFame.getTitle())) {
                if(!xUtils.isNullString(aFame.getName())) {
                    fameText.setText(aFame.getName());
                }
            } else {
                fameText.setText(aFame.getTitle());
            }
        }

    }
}

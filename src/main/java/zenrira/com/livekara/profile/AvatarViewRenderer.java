/*
 * Draws a user's avatar inside a square frame view that also holds an optional Lottie effect ring
 * and an optional chat-status badge. Each rendering entry point first resolves the frame
 * (avatar_frame or avatar_frame2). It then shrinks and centres the avatar image within the frame's
 * layout width using avatarSizeFromView, and shows or hides effect_anim depending on whether an
 * effect was supplied. Finally it loads either a bundled default drawable or the remote picture
 * through Glide. Overloads pick the effect in order: an explicit argument, then the account's own
 * EffectIDAvatar, then the effect tied to the account's level from the global effect manager. The
 * frame's layout width must be a fixed pixel size, because every size and position is derived from
 * it.
 */
package zenrira.com.livekara.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.ViewUtils;

public class AvatarViewRenderer {
    /**
     * Renders the placeholder avatar for the signed-in account held by Global, not for any passed
     * account, with the given effect or none, and always hides the chat status. Returns the effect
     * view, which is null when the frame has no effect_anim child.
     */
    public static LottieAnimationViewEx renderDefaultAvatarAndEffect(Context context, VTEffect aEffect, View aLayoutAvatar) {
        View layoutAvatar = aLayoutAvatar;
        // When the passed view is not itself a frame, its descendants are searched for
        // avatar_frame first and avatar_frame2 second. The passed view must be or contain one of
        // them, because the result is dereferenced below without a null check.
        if (layoutAvatar.getId() != R.id.avatar_frame && layoutAvatar.getId() != R.id.avatar_frame2) {
            View v = null;
            try{
                v = layoutAvatar.findViewById(R.id.avatar_frame);
            } catch (Throwable t) {

            }

            if(v == null){
                try {
                    layoutAvatar = layoutAvatar.findViewById(R.id.avatar_frame2);
                } catch (Throwable t) {
                    layoutAvatar = v;
                }
            } else {
                layoutAvatar = v;
            }
        }

        LottieAnimationViewEx effectAnim = layoutAvatar.findViewById(R.id.effect_anim);

        ImageView avatar = layoutAvatar.findViewById(R.id.avatar);

        // Example: a frame 130 px wide gives a 98 px avatar at x = y = 16, centring the avatar and
        // leaving the outer ring for the effect.
        VTDictionary rect = AvatarViewRenderer.avatarSizeFromView(layoutAvatar);
        int w = rect.objectForKeyAsInt("size");
        ViewGroup.LayoutParams avatarLP = avatar.getLayoutParams();
        avatarLP.width = w;
        avatarLP.height = w;
        avatar.setLayoutParams(avatarLP);

        avatar.setX(rect.objectForKeyAsFloat("x"));
        avatar.setY(rect.objectForKeyAsFloat("y"));

        // A null effect hides the animation with INVISIBLE rather than GONE, so it keeps its place
        // in the frame layout.
        if (effectAnim != null) {
            if (aEffect != null) {
                VTEffectManager.renderEffect(context, aEffect, effectAnim, true);
                effectAnim.setVisibility(View.VISIBLE);
            } else {
                effectAnim.setVisibility(View.INVISIBLE);
            }
        }

        renderDefaultAvatar(Global.getMe().Account, avatar);

        View chatStatus = layoutAvatar.findViewById(R.id.chat_status);
        if (chatStatus != null) {
            chatStatus.setVisibility(View.GONE);
        }
        return effectAnim;
    }

    /**
     * Same flow as the overload above, but the default picture is chosen from the given account's
     * gender instead of the global account's.
     */
    public static LottieAnimationViewEx renderDefaultAvatarAndEffect(Context context, VTAccount aAccount, VTEffect aEffect, View aLayoutAvatar) {
        View layoutAvatar = aLayoutAvatar;
        if (layoutAvatar.getId() != R.id.avatar_frame && layoutAvatar.getId() != R.id.avatar_frame2) {
            View v = null;
            try{
                v = layoutAvatar.findViewById(R.id.avatar_frame);
            } catch (Throwable t) {

            }

            if(v == null){
                try {
                    layoutAvatar = layoutAvatar.findViewById(R.id.avatar_frame2);
                } catch (Throwable t) {
                    layoutAvatar = v;
                }
            } else {
                layoutAvatar = v;
            }
        }

        LottieAnimationViewEx effectAnim = layoutAvatar.findViewById(R.id.effect_anim);

        ImageView avatar = layoutAvatar.findViewById(R.id.avatar);

        VTDictionary rect = AvatarViewRenderer.avatarSizeFromView(layoutAvatar);
        int w = rect.objectForKeyAsInt("size");
        ViewGroup.LayoutParams avatarLP = avatar.getLayoutParams();
        avatarLP.width = w;
        avatarLP.height = w;
        avatar.setLayoutParams(avatarLP);

        avatar.setX(rect.objectForKeyAsFloat("x"));
        avatar.setY(rect.objectForKeyAsFloat("y"));

        if (effectAnim != null) {
            if (aEffect != null) {
                VTEffectManager.renderEffect(context, aEffect, effectAnim, true);
                effectAnim.setVisibility(View.VISIBLE);
            } else {
                effectAnim.setVisibility(View.INVISIBLE);
            }
        }

        renderDefaultAvatar(aAccount, avatar);

        View chatStatus = layoutAvatar.findViewById(R.id.chat_status);
        if (chatStatus != null) {
            chatStatus.setVisibility(View.GONE);
        }
        return effectAnim;
    }

    /**
     * Loads the real avatar picture and, when aRenderStatus is true, positions the status badge.
     * aAccount must be non-null because isMe is called on it.
     */
    public static LottieAnimationViewEx renderAvatarAndEffect(Context context, VTAccount aAccount, VTEffect aEffect, Boolean aRenderStatus, View aLayoutAvatar) {
        // For the current user, the globally held account object is used in place of the passed
        // one, so its avatar version and state come from Global.
        VTAccount account = aAccount.isMe() ? Global.getMe().Account : aAccount;

        View layoutAvatar = aLayoutAvatar;
        if (layoutAvatar.getId() != R.id.avatar_frame && layoutAvatar.getId() != R.id.avatar_frame2) {
            View v = null;
            try{
                v = layoutAvatar.findViewById(R.id.avatar_frame);
            } catch (Throwable t) {

            }

            if(v == null){
                try {
                    layoutAvatar = layoutAvatar.findViewById(R.id.avatar_frame2);
                } catch (Throwable t) {
                    layoutAvatar = v;
                }
            } else {
                layoutAvatar = v;
            }
        }

        LottieAnimationViewEx effectAnim = layoutAvatar.findViewById(R.id.effect_anim);

        ImageView avatar = layoutAvatar.findViewById(R.id.avatar);

        VTDictionary rect = AvatarViewRenderer.avatarSizeFromView(layoutAvatar);
        int w = rect.objectForKeyAsInt("size");
        ViewGroup.LayoutParams avatarLP = avatar.getLayoutParams();
        avatarLP.width = w;
        avatarLP.height = w;
        avatar.setLayoutParams(avatarLP);

        avatar.setX(rect.objectForKeyAsFloat("x"));
        avatar.setY(rect.objectForKeyAsFloat("y"));

        if (effectAnim != null) {
            if (aEffect != null) {
                VTEffectManager.renderEffect(context, aEffect, effectAnim, true);
                effectAnim.setVisibility(View.VISIBLE);
            } else {
                effectAnim.setVisibility(View.INVISIBLE);
            }
        }

        renderAvatar(account, avatar);

        // aRenderStatus is unboxed for this comparison, so a null Boolean throws here.
        if (aRenderStatus == true) {
            ImageView status = layoutAvatar.findViewById(R.id.chat_status);
            if (status != null) {
                status.setVisibility(View.VISIBLE);

                status.setImageResource(account.getUserStateIcon());
                // The badge is centred on a point placed by fractions of the frame width. With a
                // 300 px frame and a 42 px badge, x = 300/5.82 − 21 ≈ 30.5 and y = 300/4 − 21 =
                // 54. sw / 2 is integer division, so an odd badge size loses half a pixel.
                int parentW = layoutAvatar.getLayoutParams().width;
                int sw = ViewUtils.dpToPx(14f);
                float mt = (float) parentW / 5.82f - (float) (sw / 2);
                status.setX(mt);
                status.setY((float) parentW / 4f - (float) (sw / 2));
            }
        } else {
            ImageView status = layoutAvatar.findViewById(R.id.chat_status);
            if (status != null) {
                status.setVisibility(View.GONE);
            }
        }


        return effectAnim;
    }

    /**
     * Avatar diameter is 49/65 of the container width; a 65 px container gives 49 px.
     */
    public static float avatarSizeFromEffectSize(int avatarContainerW) {
        return avatarContainerW * 49f / 65f;
    }

    /**
     * Returns the avatar's square size, truncated to int, under "size", and its top-left offset
     * under "x" and "y". The offset uses the untruncated size: for a 100 px frame, size is 75 and
     * x = y = (100 − 75.38) / 2 ≈ 12.31. It reads the layout params width, so MATCH_PARENT or
     * WRAP_CONTENT, which are negative constants, produce negative values.
     */
    public static VTDictionary avatarSizeFromView(View aLayoutAvatar) {
        int w = aLayoutAvatar.getLayoutParams().width;
        VTDictionary rect = new VTDictionary();
        float aw = AvatarViewRenderer.avatarSizeFromEffectSize(w);
        rect.setValueInt((int) aw, "size");
        double x = (double) (w - aw) / 2.0;
        double y = (double) (w - aw) / 2.0;
        rect.setValueDouble(x, "x");
        rect.setValueDouble(y, "y");
        return rect;
    }

    /**
     * Container width for a given avatar width, adding 8/45 of it on each side: 90 px becomes 90 +
     * 16 × 2 = 122 px.
     */
    public static float effectSizeFromAvatarSize(int avatarContainerW) {
        return (float) avatarContainerW + (avatarContainerW * 8f) / 45f * 2f;
    }

    public static void renderEffectVip(Context context, VTAccount aAccount, View aLayoutAvatar) {

    }

    /**
     * Renders the avatar with the account's level effect and no status badge. When the manager has
     * no effect for that level, it returns null without touching the view at all.
     */
    public static LottieAnimationViewEx renderAvatarAndLevelEffect(Context context, VTAccount aAccount, View aLayoutAvatarn) {
        int l = aAccount.Level();
        VTEffect effect = Global.getMe().effectManager.effectAvatarByLevel(l);
        if (effect != null) return renderAvatarAndEffect(context, aAccount, effect, false, aLayoutAvatarn);
        return null;
    }

    public static void renderHVSignal(VTAccount aAccount, ImageView avatar) {

    }

    /**
     * Unlike the overload above, this renders even when no level effect exists; effect_anim is
     * then hidden.
     */
    public static LottieAnimationViewEx renderAvatarAndLevelEffect(Context context, VTAccount aAccount, Boolean aRenderStatus, View aLayoutAvatar) {
        int l = aAccount.Level();
        VTEffect effect = Global.getMe().effectManager.effectAvatarByLevel(l);
        LottieAnimationViewEx ret = renderAvatarAndEffect(context, aAccount, effect, aRenderStatus, aLayoutAvatar);

        return ret;
    }

    /**
     * An effect chosen by the account (EffectIDAvatar > 0) wins if the manager knows it. An
     * unknown id, or a zero or negative one, falls through to the level effect.
     */
    public static LottieAnimationViewEx renderAvatarAndEffect(Context context, VTAccount aAccount, Boolean aRenderStatus, View aLayoutAvatar) {
        VTEffect effect = null;
        if (aAccount.EffectIDAvatar > 0) {
            effect = Global.getMe().effectManager.effectById(aAccount.EffectIDAvatar);
        }
        if (effect != null)
            return renderAvatarAndEffect(context, aAccount, effect, aRenderStatus, aLayoutAvatar);
        return renderAvatarAndLevelEffect(context, aAccount, aRenderStatus, aLayoutAvatar);
    }


    /**
     * Convenience form with the status badge hidden.
     */
    public static LottieAnimationViewEx renderAvatarAndEffect(Context context, VTAccount aAccount, View aLayoutAvatar) {
        return renderAvatarAndEffect(context, aAccount, false, aLayoutAvatar);
    }


    /**
     * Updates only the effect ring and leaves the avatar image untouched; aLayoutAvatar is
     * searched directly, with no frame lookup. An id of 0 means use the level effect, a negative
     * id hides the ring, and an id the manager cannot resolve also hides it.
     */
    public static LottieAnimationViewEx renderNoAvatarAndEffect(Context context, VTAccount aAccount, View aLayoutAvatar) {
        LottieAnimationViewEx effectAnim = aLayoutAvatar.findViewById(R.id.effect_anim);

        if (effectAnim != null) {
            long effectId = aAccount.EffectIDAvatar;
            if (effectId == 0) {
                VTEffect effect = Global.getMe().effectManager.effectAvatarByLevel(aAccount.Level());
                if (effect != null) {
                    effectId = effect.getID();
                }
            }
            if (effectId > 0) {
                VTEffect effect = Global.getMe().effectManager.effectById(effectId);
                if (effect != null) {
                    VTEffectManager.renderEffect(context, effect, effectAnim, true);
                    effectAnim.setVisibility(View.VISIBLE);
                    return effectAnim;
                }
            }

            effectAnim.setVisibility(View.INVISIBLE);

        }
        return effectAnim;
    }

    /**
     * GenderType 2 selects the male drawable and every other value the female one; a null account
     * shows the neutral default.
     */
    public static void renderDefaultAvatar(VTAccount aAccount, ImageView aImageView) {
        if (aAccount != null) {
            if(aAccount.GenderType() == 2) aImageView.setImageResource(R.drawable.avatar_male3x);
            else aImageView.setImageResource(R.drawable.avatar_female3x);
        } else {
            aImageView.setImageResource(R.drawable.avatar_default3x);
        }
    }

    /**
     * Loads the account's Avatar into a circle crop with a red placeholder. The cache signature is
     * tied to AvatarVersion, so a new version forces a fresh load instead of reusing the cached
     * image for the same URL.
     */
    public static void renderAvatar(VTAccount aAccount, ImageView aImageView) {
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                ;

        options.placeholder(R.drawable.avatar_default_red);
        options.signature(new ObjectKey(aAccount.AvatarVersion));

        // With a fixed layout width, decoding is capped to a width-by-width square. The signature
        // is replaced by one that also encodes the view's current measured size, e.g. "120_120_7"
        // for a 120 px view at version 7. Before the first layout pass, getWidth and getHeight are
        // 0, giving "0_0_7".
        if (aImageView.getLayoutParams().width > 0) {
            options.override(aImageView.getLayoutParams().width, aImageView.getLayoutParams().width);
            options.signature(new ObjectKey(String.format("%d_%d_%d", aImageView.getWidth(), aImageView.getHeight(), aAccount.AvatarVersion)));
        }

        Glide.with(aImageView.getContext())
                .load(aAccount.Avatar)
                .apply(options)
                .into(aImageView);
    }

    /**
     * Loads an avatar from the given string, using the string itself as the cache signature. A
     * null string returns early and leaves whatever image the view already shows.
     */
    public static void renderAvatar(String aAvarId, ImageView aImageView) {
        if(aAvarId == null) return;
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                ;

                options.signature(new ObjectKey(aAvarId));

        if (aImageView.getLayoutParams().width > 0) {
            options.override(aImageView.getLayoutParams().width, aImageView.getLayoutParams().width);
            options.signature(new ObjectKey(String.format("%d_5d_%s", aImageView.getWidth(), aImageView.getHeight(), aAvarId)));
        }

        Glide.with(aImageView.getContext())
                .load(aAvarId)
                .apply(options)
                .into(aImageView);
    }

    /**
     * Shows the status badge without any frame lookup, using slightly different factors from
     * renderAvatarAndEffect. For a 300 px layout and a 42 px badge, x ≈ 300/5.73 − 21 ≈ 31.4 and y
     * ≈ 300/3.85 − 21 ≈ 56.9. A null account returns and leaves the badge as it was.
     */
    public static void renderStatus(VTAccount aAccount, View aLayoutAvatar) {
        if (aAccount == null) return;
        ImageView status = aLayoutAvatar.findViewById(R.id.chat_status);
        if (status != null) {
            status.setVisibility(View.VISIBLE);

            status.setImageResource(aAccount.getUserStateIcon());
            int parentW = aLayoutAvatar.getLayoutParams().width;
            int sw = ViewUtils.dpToPx(14f);
            float mt = (float) parentW / 5.73f - (float) (sw / 2);
            status.setX(mt);
            status.setY((float) parentW / 3.85f - (float) (sw / 2));
        }
    }
}

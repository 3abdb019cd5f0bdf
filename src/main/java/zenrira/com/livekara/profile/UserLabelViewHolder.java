/*
 * Binds a user's name and tag badges into a row view, optionally fitting both into a maximum width
 * by trimming tags. The name's width is measured with the TextView's paint and the tags' width
 * with UserTagViewHolder.calcTagWidth. Tags are dropped from the end of the list until the name
 * plus the remaining tags fits. renderUserTagOnView draws one tag as a 16-point-high badge from a
 * remote image or a bundled asset image, plus an optional Lottie effect.
 */
package zenrira.com.livekara.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTUserTag;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class UserLabelViewHolder {

    /**
     * Unconstrained form: sets the name and renders every tag without width checks. aRootView must
     * contain both tv_user_name and allUserTags.
     */
    public static void bind(VTAccount user, View aRootView, Activity aActivity) {
        TextView label = aRootView.findViewById(R.id.tv_user_name);
        label.setText(user.Username);

        View layoutUserTags = aRootView.findViewById(R.id.allUserTags);
        UserTagViewHolder.renderTags(user.UserTags, layoutUserTags, aActivity);
    }

    public static void bindWithSubtractW(VTAccount user, View aRootView, float aSubtractForPonint, Activity aActivity) {
        // Available width is the full device width minus a margin given in points.
        float maxW = DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(aSubtractForPonint);
        bind(user, aRootView, maxW, aActivity);
    }

    /**
     * Looks up tv_user_name, then tvUsername2; with neither, or with a null user or username,
     * nothing changes. Tapping the name opens the profile only for other users, and only when an
     * activity is supplied.
     */
    public static void bind(VTAccount aUser, View aRootView, float aMaxTextW, Activity aActivity) {
        TextView aTextView = ViewUtils.textView(aRootView, R.id.tv_user_name);
        if(aTextView == null) aTextView = ViewUtils.textView(aRootView, R.id.tvUsername2);
        if(aTextView == null) return;

        if (aUser != null && aUser.Username != null) {
            if(aActivity != null && !aUser.isMe() ) {
                aTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUserProfile.startActivityWithAccount(aUser, aActivity);
                    }
                });
            }
            String name = aUser.Username;
            float nameW = aTextView.getPaint().measureText(name);
            float tagW = UserTagViewHolder.calcTagWidth(aUser.UserTags);

            // The name width is clamped to the limit, so a name wider than aMaxTextW is given
            // exactly aMaxTextW and leaves no room for any tag.
            float maxContentW = nameW > aMaxTextW ? aMaxTextW : nameW;
            if (maxContentW + tagW <= aMaxTextW) {
                aUser.renderUsername(aTextView, maxContentW);
                UserTagViewHolder.renderTags(aUser.UserTags, aRootView.findViewById(R.id.allUserTags), aActivity);
            } else {
                // Drop tags from the end until name and tags fit
                ArrayList<VTUserTag> showedTags = new ArrayList<>();
                showedTags.addAll(aUser.UserTags);
                // Example with aMaxTextW 300 and a 200 px name: if calcTagWidth gives 150 for
                // three tags, 110 for two and 60 for one, the loop drops two tags and shows one
                // (200 + 60 ≤ 300). If nothing fits, the list ends empty.
                while (showedTags.size() > 0) {
                    showedTags.remove(showedTags.size() - 1);
                    tagW = UserTagViewHolder.calcTagWidth(showedTags);
                    if (maxContentW + tagW <= aMaxTextW) {
                        break;
                    }
                }

                aUser.renderUsername(aTextView, maxContentW);
                UserTagViewHolder.renderTags(showedTags, aRootView.findViewById(R.id.allUserTags), aActivity);
            }
        }
    }

    /**
     * viewContainer must sit in a LinearLayout and contain imgTag, whose parent must be a
     * FrameLayout, and effectTag.
     */
    public static void renderUserTagOnView(VTUserTag userTag, View viewContainer) {
        ImageView imgTag = viewContainer.findViewById(R.id.imgTag);
        LottieAnimationViewEx effectTag = viewContainer.findViewById(R.id.effectTag);

        float h = xUtils.pointToPixels(16, viewContainer.getContext());
        float w = userTag.Width();
        float eh = userTag.Height();

        // A zero tag width falls back to 30 points. Otherwise the tag's width is scaled to the
        // 16-point height by its own aspect ratio, so a 60×20 tag becomes 60 × 16 / 20 = 48 points
        // wide, in pixels.
        w = w == 0 ? xUtils.pointToPixels(30, viewContainer.getContext()) : xUtils.pointToPixels(w, viewContainer.getContext()) * h / xUtils.pointToPixels(eh, viewContainer.getContext());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewContainer.getLayoutParams();
        params.width = (int) w;
        params.height = (int) h;
        viewContainer.setLayoutParams(params);

        if(xUtils.isNullString(userTag.ImageUrl())) {
            imgTag.setVisibility(View.GONE);
        } else {
            imgTag.setVisibility(View.VISIBLE);

            String nameImage = userTag.ImageUrl();
            // Names starting with "http" are fetched by Glide; anything else is read as an asset
            // file name, and a missing asset hides the image.
            if(nameImage.indexOf("http") == 0){
                Glide
                        .with(imgTag.getContext())
                        .load(userTag.ImageUrl())
                        .apply(new RequestOptions())
                        .into(imgTag)
                ;
            } else {
                Bitmap bm = xUtils.getBitmapFromAsset(viewContainer.getContext(), nameImage);
                if (bm != null) {
                    imgTag.setImageBitmap(bm);

                    // The asset image is resized to 16 points high, keeping the bitmap's own
                    // aspect ratio, independently of the container width set above.
                    float bmW = bm.getWidth();
                    float bmH = bm.getHeight();
                    float h1 = xUtils.pointToPixels(16, viewContainer.getContext());
                    float w1 = bmW * h1 / bmH;

                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) w1, (int) h1);
                    imgTag.setLayoutParams(params1);
                } else {
                    imgTag.setVisibility(View.GONE);
                }
            }
        }

        // The image and the effect are handled independently, so a tag can show both, either or
        // neither.
        if(userTag.Effect()== null) {
            effectTag.setVisibility(View.GONE);
        } else {
            effectTag.setVisibility(View.VISIBLE);
            VTEffectManager.renderEffect(viewContainer.getContext(), userTag.Effect(), effectTag, true, null);
        }
    }
}

/*
 * Static helper that binds an account's avatar, avatar effect and follower count into whatever
 * cell root it is given, so several layouts can share it. The avatar frame is looked up as
 * frameAvatar, then frameAvatar2; without either, nothing is bound at all, follower count
 * included.
 */
package zenrira.com.livekara.feed_record.onlinerecords;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;

public class UserCellDataFeed {

    public static void bind(final Activity activity, final VTAccount user, View itemViewRoot, boolean showNumFollowers) {
        View frameAvatar = itemViewRoot.findViewById(R.id.frameAvatar);

        if (frameAvatar == null) {
            frameAvatar = itemViewRoot.findViewById(R.id.frameAvatar2);
        }
        if (frameAvatar == null) {
            return;
        }
        frameAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens that user's profile, except for the current user's own
                // avatar.
                if (!user.isMe()) {
                    ActivityUserProfile.startActivityWithAccount(user, activity);
                }
            }
        });
        if (user != null) {
            LottieAnimationView vAvatarEffect = AvatarViewRenderer.renderAvatarAndEffect(itemViewRoot.getContext(), user, frameAvatar);
            vAvatarEffect.setRepeatCount(LottieDrawable.INFINITE);
        }
        TextView tvNumFollowers = itemViewRoot.findViewById(R.id.tvNumFollowers);
        if (tvNumFollowers != null) {
            // Uses the plural followers string only above one: 5 gives "5 " plus followers, while
            // 0 and 1 take the singular follower string.
            if (user.CountFollowers > 1) {
                tvNumFollowers.setText(user.CountFollowers + " " + tvNumFollowers.getContext().getString(R.string.followers));
            } else {
                tvNumFollowers.setText(user.CountFollowers + " " + tvNumFollowers.getContext().getString(R.string.follower));
            }
        }
    }
}

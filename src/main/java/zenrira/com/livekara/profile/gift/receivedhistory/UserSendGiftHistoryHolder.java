/*
 * Binds one gift-sent row: the sender's follow icons, name label and avatar, a line with the
 * donation time and the title of the entry the gift went to, and the gift itself as either an
 * animated effect or a still image. The constructor looks up all child views once. bind stores the
 * donater in a public field that UserSendGiftHistoryAdapter's click handlers read later.
 */
package zenrira.com.livekara.profile.gift.receivedhistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.TimeUtils;

public class UserSendGiftHistoryHolder extends RecyclerView.ViewHolder {
    boolean hasInit = false;

    FollowUserViewHolder followUserViewHolder;
    View followUserView;
    public View mAvatarView;
    public TextView tvFName;
    public TextView tvTime;

    /**
     * Item last passed to bind; it stays null until the first bind.
     */
    public VTDonater donater;
    private ImageView imgGift;
    private LottieAnimationViewEx effectPresent;
    private TextView tvGiftName;

    public UserSendGiftHistoryHolder(View view) {
        super(view);

        followUserViewHolder = FollowUserViewHolder.createNew(
                followUserView = view.findViewById(R.id.followUserIconsViews), true);

        mAvatarView = view.findViewById(R.id.frameAvatar);
        tvFName = view.findViewById(R.id.tv_user_name);
        tvTime = view.findViewById(R.id.tvFNumberFollow);
        imgGift = view.findViewById(R.id.img_gift);
        effectPresent = view.findViewById(R.id.effect_present);
        tvGiftName = view.findViewById(R.id.tv_gift_name);
    }

    /**
     * donater and its Donation must be non-null; User is handed to the follow, label and avatar
     * helpers.
     */
    public void bind(final VTDonater donater) {
        this.donater = donater;

        followUserViewHolder.setData(donater.User);
        UserLabelViewHolder.bindWithSubtractW(donater.User, itemView, 180.0F, null);

        String timeStr = TimeUtils.getTimeStamp(donater.Donation.DonatedTime, tvFName.getContext());
        // Picks the entry title by its type: Name for a record or a room, Subject for a live
        // stream, and an empty string otherwise, so an unknown entry gives a line like "<time> -
        // ".
        String nameStr = donater.Entry instanceof MSRecord ? ((MSRecord) donater.Entry).Name :
                donater.Entry instanceof VTRoom ? ((VTRoom) donater.Entry).Name :
                        donater.Entry instanceof VTLiveStream ? ((VTLiveStream) donater.Entry).Subject : "";
        tvTime.setText(timeStr + " - " + nameStr);

        AvatarViewRenderer.renderAvatarAndLevelEffect(mAvatarView.getContext(), donater.User, mAvatarView);

        //gift render
        VTEffect effect = donater.Donation.ThumbEffect();
        // A thumbnail effect replaces the still icon: the effect view is shown and the image
        // hidden, and the reverse happens when there is no effect.
        if (effect != null) {
            effectPresent.setVisibility(View.VISIBLE);
            imgGift.setVisibility(View.GONE);
            VTEffectManager.renderEffect(tvTime.getContext(), effect, effectPresent, VTEffectManager.canLoop());
        } else {
            effectPresent.setVisibility(View.GONE);
            imgGift.setVisibility(View.VISIBLE);
            donater.Donation.fillToView(imgGift);
        }

        donater.Donation.fillToView(imgGift);
        // Shows the gift name and count; for example, Name "Rose" with Amount 3 gives "Rose x3".
        tvGiftName.setText(donater.Donation.Name + " x" + donater.Donation.Amount);
    }
}

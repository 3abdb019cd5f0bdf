/*
 * Fills one donation row: the donor's follow icons, name, a time-and-entry line, avatar, the gift
 * as an animated effect or a still image, and the amount. The constructor finds every view once
 * and sets hasInit, and setData then refills those views for each GiftComponent, so one holder can
 * be reused for many rows.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.AvatarImage;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.TimeUtils;

public class GiftHistoryHolder {
    /**
     * setData does nothing until the constructor has finished finding the views.
     */
    boolean hasInit = false;
    private Context mContext;
    View followUserView;
    FollowUserViewHolder followUserViewHolder;
    public AvatarImage mAvatarView;
    public TextView tvFName;
    public TextView tvTime;
    private Drawable drawableFromTheme;
    private ImageView imgGift;
    private LottieAnimationViewEx effectPresent;
    private TextView tvGiftCount;

    public GiftHistoryHolder(Context mContext, View view) {
        this.mContext = mContext;
        // init holder views
        followUserViewHolder = FollowUserViewHolder.createNew(followUserView = view.findViewById(R.id.followUserIconsViews), true);

        mAvatarView = (AvatarImage) view.findViewById(R.id.frameAvatar);
        tvFName = (TextView) view.findViewById(R.id.tv_user_name);
        tvTime = (TextView) view.findViewById(R.id.tvFNumberFollow);
        imgGift = (ImageView) view.findViewById(R.id.img_gift);
        effectPresent = view.findViewById(R.id.effect_present);
        tvGiftCount = (TextView) view.findViewById(R.id.tv_gift_number);


        hasInit = true;
    }

    public void setData(GiftComponent component) {
        // msDonater is read before the hasInit check and is used without a null check, so only
        // components built with a donater (type 2) can be bound.
        VTDonater misDonater = component.msDonater;
        if (!hasInit) return;

        followUserViewHolder.setData(misDonater.User);

        // A missing account shows "N/A" in place of the username.
        String sFName = 	(component.getVTAccount() == null) ? "N/A" : (component.getVTAccount().Username);
        tvFName.setText(sFName);
        String timeStamp = TimeUtils.getTimeStamp(misDonater.Donation.DonatedTime, mContext);
        // The entry name appears only when the entry is an MSRecord; otherwise the line ends as
        // "timestamp - ".
        String entryName = (misDonater.Entry instanceof MSRecord) ? ((MSRecord) misDonater.Entry).Name : "";
        tvTime.setText(timeStamp + " - " + entryName);

        // reset avatar view
        mAvatarView.setMsAccount(component.getVTAccount());
        mAvatarView.renderAvatar();


        VTEffect effect = misDonater.Donation.ThumbEffect();

        // When a thumbnail effect exists, the animation view is shown and the still image hidden;
        // without one, the reverse.
        if (effect != null) {
            effectPresent.setVisibility(View.VISIBLE);
            imgGift.setVisibility(View.GONE);
            VTEffectManager.renderEffect(mContext, effect, effectPresent, VTEffectManager.canLoop());

        } else {
            effectPresent.setVisibility(View.GONE);
            imgGift.setVisibility(View.VISIBLE);
            misDonater.Donation.fillToView(imgGift);
        }
        misDonater.Donation.fillToView(imgGift);
        // The amount is shown with an "x" prefix, so an amount of 3 reads "x3".
        tvGiftCount.setText("x" + misDonater.Donation.Amount);
    }
}

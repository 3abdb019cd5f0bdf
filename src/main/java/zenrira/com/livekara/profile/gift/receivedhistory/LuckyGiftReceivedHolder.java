/*
 * Binds one MSExchangeLuckyPresent to a history row: the gifted present's name, its creation time,
 * its thumbnail (an animated effect or a static image) and the reward the exchange gave, chosen by
 * the lucky item's Type. bind stores the item first, so luckyPresent is set even when the row is
 * left unfilled.
 */
package zenrira.com.livekara.profile.gift.receivedhistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSExchangeLuckyPresent;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.TimeUtils;

public class LuckyGiftReceivedHolder extends RecyclerView.ViewHolder {
    public View mAvatarView;
    public TextView tvTitle;
    public TextView tvTime;
    private ImageView imgGift;
    private LottieAnimationViewEx effectPresent;
    private TextView tvGiftName;

    /**
     * The last bound item, which the adapter's click listener reads.
     */
    public MSExchangeLuckyPresent luckyPresent;
    boolean hasInit = false;

    public LuckyGiftReceivedHolder(View itemView) {
        super(itemView);
        mAvatarView = itemView.findViewById(R.id.frameAvatar);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvTime = (TextView) itemView.findViewById(R.id.tvCreatedTime);
        imgGift=(ImageView)itemView.findViewById(R.id.imgGift);
        effectPresent=(LottieAnimationViewEx)itemView.findViewById(R.id.effect_present);
        tvGiftName=(TextView)itemView.findViewById(R.id.tvGiftDetail);

    }

    /**
     * Returns without touching any view when the item has no present. The present fields are
     * filled before the lucky-item check, so a missing lucky item still shows the name, time and
     * thumbnail.
     */
    public void bind(MSExchangeLuckyPresent present) {
        this.luckyPresent = present;
        if (present.Present()==null){
            return;
        }

        // CreatedTime is turned into display text by TimeUtils using the row's context.
        long time = present.CreatedTime();
        String sTime = TimeUtils.getTimeStamp(time, tvTitle.getContext());
        tvTime.setText(sTime);

        tvTitle.setText(present.Present().Name);

        VTPresent vtPresent = present.Present();
        if (vtPresent != null) {
            // An effect thumbnail takes precedence: the animation is rendered into effect_anim and
            // shown, while the static avatar image is hidden. chat_status is hidden in both
            // branches.
            if (vtPresent.ThumbEffect() != null) {
                VTEffect vtEffect = vtPresent.ThumbEffect();
                VTEffectManager.renderEffect(mAvatarView.getContext(), vtEffect,
                        (LottieAnimationViewEx) mAvatarView.findViewById(R.id.effect_anim), false);
                mAvatarView.findViewById(R.id.avatar).setVisibility(View.GONE);
                mAvatarView.findViewById(R.id.effect_anim).setVisibility(View.VISIBLE);
                mAvatarView.findViewById(R.id.chat_status).setVisibility(View.GONE);
            } else {
                mAvatarView.findViewById(R.id.avatar).setVisibility(View.VISIBLE);
                mAvatarView.findViewById(R.id.effect_anim).setVisibility(View.GONE);
                mAvatarView.findViewById(R.id.chat_status).setVisibility(View.GONE);
                // Without an effect, the present's image is loaded into the avatar ImageView
                // instead.
                vtPresent.fillToLargeView((ImageView) mAvatarView.findViewById(R.id.avatar));
            }
        } else {
            mAvatarView.setVisibility(View.INVISIBLE);
        }
        if (present.LuckyItem()==null){
            return;
        }
        // Amount is cast to int before formatting, so the quantity shown is the truncated integer
        // value.
        int nQuantity=(int) present.LuckyItem().Amount;
        // Type picks the icon and label: 1 is experience, 0 diamonds, 4 beans, and anything else a
        // gift. For Type 0 and Amount 50, the text is the diamonds string followed by " x50".
        if (present.LuckyItem().Type==1){
            //exp
            imgGift.setImageResource(R.drawable.lucky_dkn3x);
            String sgiftname=String.format("%s x%d",tvTitle.getContext().getString(R.string.experience_point),nQuantity);
            tvGiftName.setText(sgiftname);
        }else if (present.LuckyItem().Type==0){
            //diamonds
            imgGift.setImageResource(R.drawable.kimcuong_mayman3x);
            String sgiftname=String.format("%s x%d",tvTitle.getContext().getString(R.string.diamonds),nQuantity);
            tvGiftName.setText(sgiftname);
        }else if (present.LuckyItem().Type==4){
            //beans
            imgGift.setImageResource(R.drawable.bean_mayman3x);
            String sgiftname=String.format("%s x%d",tvTitle.getContext().getString(R.string.beans),nQuantity);
            tvGiftName.setText(sgiftname);
        }else{
            //gift other
            imgGift.setImageResource(R.drawable.lucky_gift3x);
            String sgiftname;
            // For other types the label is the nested present's name, or just the quantity, such
            // as "x3", when that present is null.
            if (present.LuckyItem().Present()!=null){
                sgiftname=String.format("%s x%d",present.LuckyItem().Present().Name,nQuantity);
            }else{
                sgiftname=String.format("x%d",nQuantity);
            }
            tvGiftName.setText(sgiftname);
        }

    }
}

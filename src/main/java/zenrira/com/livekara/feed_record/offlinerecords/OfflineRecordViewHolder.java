/*
 * Fills one offline recording cell from an MSRecord: the recorder's avatar and label, time,
 * caption, featured partner for couple records, pin, selfie, duet and private markers, thumbnail,
 * and gift and play counts. Profile taps push a UserProfileFragment through baseFragment and do
 * nothing while it is null. Every optional view is shown or hidden on each bind, so a recycled
 * cell doesn't keep an earlier record's state.
 */
package zenrira.com.livekara.feed_record.offlinerecords;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.xlib.xUtils;

public class OfflineRecordViewHolder extends RecyclerView.ViewHolder {
    MSRecord record;
    public BaseFragment baseFragment;
    public OfflineRecordViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(final MSRecord record){
        this.record = record;
        itemView.findViewById(R.id.img_user_avatar);

        VTAccount account = record.Recorder();
        // The avatar and the profile click depend on this check.
        if(account!=null){
            AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.getContext() , account, false, itemView);

            if (itemView.findViewById(R.id.userinfo_view) != null) {
                itemView.findViewById(R.id.userinfo_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VTAccount c = account;
                        BaseFragment frg = UserProfileFragment.Companion.newInstance(c);
                        if (baseFragment != null) baseFragment.pushFragment(frg, true);
                    }
                });
            }
        }
        // Runs even when account is null. Without a fragment, the activity comes from
        // BaseActivity.currentActivity().
        UserLabelViewHolder.bindWithSubtractW(account, itemView, 130, baseFragment != null ? baseFragment.getActivity() : BaseActivity.currentActivity());
        TextView tvTime = itemView.findViewById(R.id.tvCreatedTime);
        if (tvTime != null) {
            // Relative time derived from the record's CreatedTime.
            tvTime.setText(TextViewUtil.getTimeStampWithAgo(record.CreatedTime(), tvTime.getContext()));
        }
        TextView tvCaption = itemView.findViewById(R.id.tvCaption);
        // Caption is hidden when xUtils.isNullString treats it as empty.
        if(xUtils.isNullString(record.Caption)){
            tvCaption.setVisibility(View.GONE);
        }else{
            tvCaption.setVisibility(View.VISIBLE);
            tvCaption.setText(record.Caption);
        }

        //Featured user
        View avatarFeatUser = itemView.findViewById(R.id.avatarFeatUserFrame);
        // The partner frame shows only for a couple record that has a FeatUser. It is hidden
        // otherwise so a reused cell drops an old partner.
        if(record.isCoupleRecord() && record.FeatUser!=null){
            avatarFeatUser.setVisibility(View.VISIBLE);
            View imageView = avatarFeatUser.findViewById(R.id.vFeatAvatar);
            AvatarViewRenderer.renderAvatarAndEffect(imageView.getContext(), record.FeatUser, imageView);
            AvatarViewRenderer.renderEffectVip(avatarFeatUser.getContext(), record.FeatUser, avatarFeatUser);

            FragmentActivity activity = baseFragment != null ? baseFragment.getActivity() : BaseActivity.currentActivity();
            UserLabelViewHolder .bindWithSubtractW(record.FeatUser, avatarFeatUser,170, activity);
            avatarFeatUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileFragment frg = UserProfileFragment.Companion.newInstance(record.FeatUser);
                    if (baseFragment != null) baseFragment.pushFragment(frg, true);
                }
            });
        }else{
            avatarFeatUser.setVisibility(View.GONE);
        }
        itemView.findViewById(R.id.ispin).setVisibility(record.isPin()?View.VISIBLE:View.GONE);
        ((TextView) itemView.findViewById(R.id.tvRecordTitle)).setText(record.Name());
        //Room title
        TextView tvTitleRoom = itemView.findViewById(R.id.tvTitleRoom);
        if(tvTitleRoom!=null){
            // Room title comes from the record's "Entry" dictionary "Name", prefixed with the
            // liveroom string, and is hidden when absent.
            VTDictionary activityInfo = record.objectForKeyAsDictionary("Entry");
            if(activityInfo != null && activityInfo.hasObject("Name")){
                tvTitleRoom.setVisibility(View.VISIBLE);
                tvTitleRoom.setText(itemView.getContext().getString(R.string.liveroom) + ": " + activityInfo.objectForKeyAsString("Name"));
            }else{
                tvTitleRoom.setVisibility(View.GONE);
            }

        }

        // Some layouts lack the selfie marker, so it is only set when found.
        if(itemView.findViewById(R.id.vHasSelfie)!=null)
                itemView.findViewById(R.id.vHasSelfie).setVisibility(record.IsSelfie()? View.VISIBLE: View.GONE);

        if(record.isCoupleRecord()){
            itemView.findViewById(R.id.vDuetSignal).setVisibility(View.VISIBLE);
        }else{
            itemView.findViewById(R.id.vDuetSignal).setVisibility(View.GONE);
        }
        // The cast binds before the modulo, so the placeholder index is the int ID mod 4: ID 10
        // gives 2, videothumb3. Without an account the first placeholder is used.
        int id = account != null ? (int) account.getID() % 4 : 0;
        final int drawable[] = {R.drawable.videothumb1, R.drawable.videothumb2, R.drawable.videothumb3, R.drawable.videothumb4};
        RequestOptions options = RequestOptions.centerCropTransform().placeholder(drawable[id]);

        ImageView imgThumb = itemView.findViewById(R.id.imgThumb);
        if (imgThumb != null) {
            // An empty thumbnail URL falls back to the recorder's avatar; the placeholder from
            // options is used while Glide loads.
            String thumbUrl = record.getThumbUrl();
            if(xUtils.isNullString(thumbUrl) && account != null)
                thumbUrl = account.getAvatar();
            Glide.with(itemView.getContext()).load(thumbUrl).apply(options).into(imgThumb);
        }

        View imgPrivate = itemView.findViewById(R.id.imgPrivate);
        imgPrivate.setVisibility(record.isPrivate() ? View.VISIBLE
                : View.GONE);

        TextView tvGift = itemView.findViewById(R.id.tvGift);
        // Gift count shows ExPoint and play count shows CountPlay, both through the same compact
        // number formatter.
        tvGift.setText(xUtils.formatNumberAsKMBLen3(record.ExPoint(), 1));

        TextView tvViewCount = itemView.findViewById(R.id.tvViewCount);

        tvViewCount.setText(xUtils.formatNumberAsKMBLen3(record.CountPlay(), 1));

    }
}

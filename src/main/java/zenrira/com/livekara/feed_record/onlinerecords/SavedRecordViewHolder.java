/*
 * Fills one saved-record list cell from an MSRecord: the recorder's avatar with a looping level
 * effect and name label, follower count, creation time, title, optional live-room title and selfie
 * badge, a thumbnail, a pending-deletion warning and the gift and play counts. bind stores the
 * record, reads its recorder once, then sets each part of the cell in turn. Views looked up with a
 * null check may be absent from the inflated layout, while tvDatetime, tvRecordTitle, tvGift and
 * tvViewCount must exist. Each optional view whose visibility varies is set explicitly on every
 * bind, so a recycled cell never keeps the previous record's state.
 */
package zenrira.com.livekara.feed_record.onlinerecords;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.xlib.xUtils;

public class SavedRecordViewHolder extends RecyclerView.ViewHolder {

    /**
     * Last record passed to bind; the room title, selfie badge and warning mask read it from here.
     */
    MSRecord record;

    public SavedRecordViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(MSRecord _record) {
        record = _record;
        itemView.findViewById(R.id.img_user_avatar);
        // The recorder may be null; then the avatar effect is skipped and the follower count and
        // thumbnail fall back to empty values, though the label binding still receives null.
        VTAccount user = record.Recorder();
        if (user != null) {
            LottieAnimationView vAvatarEffect = AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.getContext(), user, false, itemView);
            // Loops the returned avatar animation indefinitely instead of playing it once.
            vAvatarEffect.setRepeatCount(LottieDrawable.INFINITE);
        }
        UserLabelViewHolder.bindWithSubtractW(user, itemView, 140, MainHomeActivity.currentActivity());

        TextView tvNumFollowers = itemView.findViewById(R.id.tvNumFollowers);
        if (tvNumFollowers != null) {
            tvNumFollowers.setText(user != null ? user.CountFollowers + "" : "");
        }

        String datetime = xUtils.timeLongLocalToGMTDateFormat_HHmm_ddMMyyyy(_record.CreatedTime());
        ((TextView) itemView.findViewById(R.id.tvDatetime)).setText(datetime);

        ((TextView) itemView.findViewById(R.id.tvRecordTitle)).setText(_record.Name());

        TextView tvTitleRoom = itemView.findViewById(R.id.tvTitleRoom);
        if (tvTitleRoom != null) {
            boolean hasRoom = false;
            VTDictionary entry = record.objectForKeyAsDictionary("Entry");
            // The room line shows only when the record's Entry dictionary has a Name, e.g. Name
            // "Hits" shows the liveroom string followed by ": Hits"; any other case hides it.
            if (entry != null) {
                if (entry.hasObject("Name")) {
                    String roomName = entry.objectForKeyAsString("Name");
                    tvTitleRoom.setText(itemView.getContext().getString(R.string.liveroom) + ": " + roomName);
                    tvTitleRoom.setVisibility(View.VISIBLE);
                    hasRoom = true;
                }
            }
            if (!hasRoom) {
                tvTitleRoom.setVisibility(View.GONE);
            }
        }
        if (itemView.findViewById(R.id.vHasSelfie) != null) {
            itemView.findViewById(R.id.vHasSelfie).setVisibility(this.record.IsSelfie() ? View.VISIBLE : View.GONE);
        }

        // Picks one of four placeholder drawables from the recorder's ID, e.g. ID 10 gives 10 % 4
        // = 2 and so videothumb3; with no recorder the first is used.
        int key = user != null ? (int) user.getID() % 4 : 0;
        int imgRes[] = {R.drawable.videothumb1, R.drawable.videothumb2, R.drawable.videothumb3, R.drawable.videothumb4};
        RequestOptions options = RequestOptions.centerCropTransform()
                .placeholder(imgRes[key]);
        ImageView imgThumb = itemView.findViewById(R.id.imgThumb);
        if (imgThumb != null) {
            // Loads the recorder's avatar rather than a video frame, centre-cropped, with the
            // chosen placeholder shown until it arrives.
            Glide.with(itemView.getContext()).load(user != null ? user.getAvatar() : null).apply(options).into(imgThumb);
        }

        if (itemView.findViewById(R.id.warningMask) != null) {
            // The deletion warning applies only to live-room records made by the current user; for
            // every other record the mask is hidden.
            if (!(record instanceof LKLiveroomRecord) || user == null || !user.isMe()) {
                itemView.findViewById(R.id.warningMask).setVisibility(View.GONE);
            } else {
                // Shown only when the current account's subscription has expired, with the weeks
                // left before removal, from Global.timeToRemoveSavedRecord, formatted into the
                // warning text.
                if (Global.getMe().Account.isSubscriptedExpire()) {
                    LKLiveroomRecord liveroomRecord = (LKLiveroomRecord) this.record;
                    int weekNumber = Global.timeToRemoveSavedRecord(liveroomRecord);
                    String text = String.format(
                            itemView.getContext().getString(R.string.myrecord_warning_delete),
                            weekNumber);
                    ((TextView)itemView.findViewById(R.id.warningMaskMsg)).setText(text);
                    itemView.findViewById(R.id.warningMask).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.warningMask).setVisibility(View.GONE);
                }
            }
        }
        ((TextView) itemView.findViewById(R.id.tvGift)).setText(xUtils.formatNumberAsKMBLen3(record.ExPoint(), 1));
        ((TextView) itemView.findViewById(R.id.tvViewCount)).setText(xUtils.formatNumberAsKMBLen3(record.CountPlay(), 1));
    }
}

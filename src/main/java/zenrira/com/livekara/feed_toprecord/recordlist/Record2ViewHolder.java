/*
 * Fills one RecyclerView row that shows up to two records side by side, taken from a shared list
 * at positions itemIndex*2 and itemIndex*2+1. bind stores the list, row index, context object and
 * both delegates, then calls fillData once per filled frame to set the thumbnail, type icon,
 * title, badges, avatar, username and counters. Tapping a frame hands the record, the whole list
 * and the context object to the collection delegate, and the more button hands just the record to
 * the more delegate. isMineRecord is read inside fillData, so it must be set before bind to hide
 * the owner's avatar and name.
 */
package zenrira.com.livekara.feed_toprecord.recordlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.feed_toprecord.top.ICollectionDelegate;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.xlib.xUtils;

public class Record2ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only read during fillData; changing it after bind has no effect until the next bind.
     */
    public boolean isMineRecord = false;
    /**
     * These fields are read by the click listeners at tap time, so a tap always reports the values
     * from the most recent bind.
     */
    ICollectionDelegate collectionDelegate;
    IRecordMoreDelegate moreDelegate;
    int itemIndex;
    ArrayList<MSRecord> records;
    VTBaseModel object;

    public Record2ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static Record2ViewHolder newInstance(View view) {
        return new Record2ViewHolder(view);
    }

    public void bind(ArrayList<MSRecord> records, int itemIndex, VTBaseModel object,
                     ICollectionDelegate collectionDelegate, IRecordMoreDelegate moreDelegate) {
        this.collectionDelegate = collectionDelegate;
        this.moreDelegate = moreDelegate;
        this.itemIndex = itemIndex;
        this.records = records;
        this.object = object;

        // Converts the row index to the first record index, e.g. row 3 covers records 6 and 7.
        int i = itemIndex * 2;

        int[] frames = {R.id.frmRecord1, R.id.frmRecord2};
        int frameIndex = 0;
        // With 7 records and itemIndex 3, recIndex 6 fills the first frame, and 7 is past the end,
        // so the second frame is made INVISIBLE.
        for (int j = 0; j < 2; j++) {
            int recIndex = i + j;
            // The index into frames moves only after a frame is filled, so each record goes into
            // the next frame not yet used.
            View frameView = itemView.findViewById(frames[frameIndex]);

            if (recIndex < records.size()) {
                frameView.setVisibility(View.VISIBLE);
                frameView.setVisibility(View.VISIBLE);
                this.fillData(records.get(recIndex), frameView);
                frameIndex++;
            } else {
                // INVISIBLE rather than GONE keeps the empty frame's space, so a lone record keeps
                // the same width as in a full row.
                frameView.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * The itemView parameter is one frame and hides the holder's itemView; lookups run inside the
     * frame, while Glide and the avatar renderer take their context from this.itemView. Most views
     * are null-checked, so frames may omit any of them.
     */
    void fillData(MSRecord record, View itemView) {

        // Passing the full list and the context object lets the receiver play the tapped record
        // within its surrounding records.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDelegate.onClickItem(record, records, object);
            }
        });

        ImageView ivThumb = itemView.findViewById(R.id.ivThumb);

        ImageView ivRecordType1 = itemView.findViewById(R.id.ivRecordTypeV);
        ImageView ivRecordType2 = itemView.findViewById(R.id.ivRecordTypeM);

        TextView tvRecordTitle = itemView.findViewById(R.id.tvRecordTitle);
        // Selection state is what lets a TextView with marquee ellipsizing scroll.
        tvRecordTitle.setSelected(true);

        View frameAvatar = itemView.findViewById(R.id.frameAvatar);
        TextView tvUserName = itemView.findViewById(R.id.tv_user_name);
        TextView tvLike = itemView.findViewById(R.id.tvLike);
        TextView tvGift = itemView.findViewById(R.id.tvGift);
        TextView tvComent = itemView.findViewById(R.id.tvComment);

        ImageView imgPrivate = itemView.findViewById(R.id.imgPrivate);
        ImageView imgDuet = itemView.findViewById(R.id.imgDuet);
        ImageView imgPin = itemView.findViewById(R.id.imgPin);

        View btnMore = itemView.findViewById(R.id.btnMore);
        if (btnMore != null) {
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDelegate.onClickMore(record);
                }
            });
        }

        // RENDER THUMB
        if (ivThumb != null) {
            // Center crop runs before rounding, so the 16-point radius, converted to pixels, is
            // applied to the cropped image's corners.
            RequestOptions requestOptions = new RequestOptions().transform(
                    new CenterCrop(), new RoundedCorners(DeviceInfo.pointsToPixels(16)));

            try {

                Glide.with(this.itemView.getContext())
                        .load(record.getThumbUrl())
                        .apply(requestOptions)
                        .into(ivThumb);

            } catch (Throwable e) {
                Glide.with(this.itemView.getContext())
                        .load(record.getThumbUrl())
                        .apply(requestOptions)
                        .into(ivThumb);
            }
        }

        // Only the first icon is null-checked, so any frame that has the V icon must also have the
        // M icon. Exactly one is shown: V for a selfie video, M otherwise.
        if (ivRecordType1 != null) {

            if (record.hasSelfieVideo()) {
                ivRecordType1.setVisibility(View.VISIBLE);
                ivRecordType2.setVisibility(View.GONE);
            } else {
                ivRecordType1.setVisibility(View.GONE);
                ivRecordType2.setVisibility(View.VISIBLE);
            }

        }

        tvRecordTitle.setText(record.Name());

        if (imgPrivate != null) {
            imgPrivate.setVisibility(record.isPrivate() ? View.VISIBLE : View.GONE);
        }

        if (imgDuet != null) {
            imgDuet.setVisibility(record.isCoupleRecord() ? View.VISIBLE : View.GONE);
        }


        // RENDER AVATAR

        if (frameAvatar != null) {
            try {
                AvatarViewRenderer.renderAvatarAndEffect(this.itemView.getContext(), record.Recorder, frameAvatar);
            } catch (Throwable e) {
                AvatarViewRenderer.renderAvatarAndEffect(this.itemView.getContext(), record.Recorder, frameAvatar);
            }
        }

        if (imgPin != null) {
            // The pin uses INVISIBLE, not GONE, so its slot stays reserved when the record is not
            // pinned.
            imgPin.setVisibility(record.isPin() ? View.VISIBLE : View.INVISIBLE);
        }

        // RENDER USERNAME
        View frmUsername = itemView.findViewById(R.id.frmUsername);
        if (frmUsername != null) {
            // getWidth is 0 before the first layout pass, so a third of the device width is used
            // instead, e.g. 1080 px gives 360 px, minus the 60 points converted to pixels.
            float usernameFrameWidth = frmUsername.getWidth();
            if (usernameFrameWidth == 0)
                usernameFrameWidth = DeviceInfo.getDeviceWidth() / 3;
            float maxUsernameWidth = usernameFrameWidth - DeviceInfo.pointsToPixels(4 + 32 + 8 + 16);
            record.Recorder.renderUsername(tvUserName, maxUsernameWidth);
            // effect for frame
            AvatarViewRenderer.renderEffectVip(itemView.getContext(), record.Recorder, frmUsername);
        } else {
            // Without the username frame, the name is set as-is, with no width limit and no VIP
            // effect.
            tvUserName.setText(record.Recorder.Username);
        }

        // This runs after the avatar and name are rendered, so it only hides them.
        if (isMineRecord) {
            if (frameAvatar != null) {
                frameAvatar.setVisibility(View.GONE);
            }
            if (frmUsername != null) {
                frmUsername.setVisibility(View.GONE);
            }
            if (tvUserName != null) {
                tvUserName.setVisibility(View.GONE);
            }
        }

        if (tvLike != null) {
            tvLike.setText(xUtils.formatNumberAsKMBLen3(record.CountLiked, 1));
        }
        if (tvGift != null) {
            tvGift.setText(xUtils.formatNumberAsKMBLen3(record.ExPoint(), 1));
        }
        if (tvComent != null) {
            tvComent.setText(xUtils.formatNumberAsKMBLen3(record.CountComments, 1));
        }

    }

    /**
     * Receives the record whose more button was tapped.
     */
    public interface IRecordMoreDelegate {
        void onClickMore(MSRecord record);
    }
}

/*
 * Binds one RecyclerView row of records. bind picks the slice of the list's entities that belongs
 * to this row and hands each record to fillData, which fills a card and wires its click to the
 * delegate. The row index times Rows gives the first entity. With Rows == 1 the whole itemView
 * shows one record. Otherwise up to five frame slots are filled and the rest are hidden. bind sets
 * entityList, records and collectionDelegate, and the click listeners read them later, so bind
 * must run before any click.
 */
package zenrira.com.livekara.feed_toprecord.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.xlib.xUtils;

public class RecordsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read when a card is clicked, not when it is bound; each bind replaces it along with the
     * listeners.
     */
    ICollectionDelegate collectionDelegate;
    public static RecordsViewHolder newInstance(final View view) {
        return new RecordsViewHolder(view);
    }

    public RecordsViewHolder(View itemView) {
        super(itemView);
    }

    LKEntityList entityList;
    int itemIndex;
    /**
     * Passed to the delegate alongside the clicked record and rebuilt on each bind. In the
     * single-row case it holds every MSRecord of the whole list; in the multi-row case it holds
     * only this row's records.
     */
    ArrayList<MSRecord> records;

    public void bind(final LKEntityList linklist, int itemIdx, ICollectionDelegate delegate) {
        records = new ArrayList<>();

        itemIndex = itemIdx;

        entityList = linklist;
        collectionDelegate = delegate;

        // Example: Rows 3 and itemIdx 2 give startIndex 6, so entities 6, 7 and 8 feed this row.
        int startIndex = itemIndex * linklist.Rows;

        if (linklist.Rows == 1) {
            // Cast without a type check, so the entity at startIndex must be an MSRecord. With
            // Rows 1, startIndex equals itemIndex.
            final MSRecord record = (MSRecord) linklist.Entities_Base.get(startIndex);
            // Collects every MSRecord of the list and skips other entity types, so the delegate
            // gets the full list rather than this row alone.
            for (int i = 0; i < linklist.Entities_Base.size(); i++) {
                if (linklist.Entities_Base.get(i) instanceof MSRecord) {
                    records.add((MSRecord) linklist.Entities_Base.get(i));
                }
            }
            fillData(record, this.itemView, true);
        } else {
            // Rows must not exceed 5 here, since frmIndex indexes this five-entry array.
            int frmIDs[] = new int[]{R.id.frmRecord1, R.id.frmRecord2, R.id.frmRecord3, R.id.frmRecord4, R.id.frmRecord5};
            int frmIndex = 0;
            for (int i = 0; i < linklist.Rows; i++) {
                // Stops at the end of the list, so the last row may fill fewer slots. For example,
                // 7 entities with Rows 3 leave row 2 holding only entity 6.
                if (startIndex + i < linklist.Entities_Base.size()) {
                    View v = itemView.findViewById(frmIDs[frmIndex]);
                    v.setVisibility(View.VISIBLE);
                    // Unlike the single-row path, this cast is unchecked, so every entity in a
                    // multi-row list must be an MSRecord.
                    MSRecord record2 = (MSRecord) linklist.Entities_Base.get(startIndex + i);
                    records.add(record2);
                    fillData(record2, v, false);
                    frmIndex++;
                }
            }


            // Hides the unused slots, since a recycled view may still show slots left visible by
            // an earlier, fuller row.
            for (int i = frmIndex; i < 5; i++) {
                View v = itemView.findViewById(frmIDs[i]);
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layouts differ, so most child views are null-checked and skipped when absent. The title view
     * and the username frame are used unconditionally. singleRecord marks the title selected and
     * narrows the username width.
     */
    void fillData(final MSRecord record, View view, boolean singleRecord) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured record is the clicked one; records and entityList are read from the
                // fields at click time.
                collectionDelegate.onClickItem(record, records, entityList);
            }
        });
        ImageView ivThumb = (ImageView) view.findViewById(R.id.ivThumb);
        ImageView ivRecordTypeV = (ImageView) view.findViewById(R.id.ivRecordTypeV);
        ImageView ivRecordTypeM = (ImageView) view.findViewById(R.id.ivRecordTypeM);
        TextView tvRecordTitle = (TextView) view.findViewById(R.id.tvRecordTitle);
        if (singleRecord) {
            tvRecordTitle.setSelected(true);
        }

        View frameAvatar = view.findViewById(R.id.frameAvatar);
        TextView tvUsername = view.findViewById(R.id.tv_user_name);

        TextView tvLike = view.findViewById(R.id.tvLike);
        TextView tvGift = view.findViewById(R.id.tvGift);
        TextView tvComment = view.findViewById(R.id.tvComment);
        ImageView ivDuetIcon = view.findViewById(R.id.ivDuetIcon);

        if (ivThumb != null) {
            RequestOptions options = new RequestOptions();
            if (!xUtils.isNullString(record.getThumbUrl())) {
                // A thumbnail URL wins. Without one, only songs of SourceType 2 get a default
                // drawable, and ivThumb is left unchanged for any other source type.
                Glide.with(itemView.getContext()).load(record.getThumbUrl()).apply(options).into(ivThumb);
            }else {
                if (record.Song.SourceType == 2) {
                     int resId = record.Song.defaultThumbnailSemiMidi();
                     ivThumb.setImageResource(resId);
                }
            }

        }

        if (ivRecordTypeV != null) {
            // Exactly one of the two type icons shows. ivRecordTypeM must exist whenever
            // ivRecordTypeV does, since only the latter is null-checked.
            if (record.hasSelfieVideo()) {
                ivRecordTypeV.setVisibility(View.VISIBLE);
                ivRecordTypeM.setVisibility(View.GONE);
            } else {
                ivRecordTypeV.setVisibility(View.GONE);
                ivRecordTypeM.setVisibility(View.VISIBLE);
            }
        }

        tvRecordTitle.setText(record.Name());

        if (ivDuetIcon != null) {
            ivDuetIcon.setVisibility(record.isCoupleRecord() ? View.VISIBLE : View.GONE);
        }

        if (frameAvatar != null) {
            AvatarViewRenderer.renderAvatarAndEffect(itemView.getContext(), record.Recorder, frameAvatar);
        }


        View frameUsername = view.findViewById(R.id.frmUsername);
        // Username label width is given in points and converted to pixels: 130 for the
        // single-record layout, 170 for grid slots.
        float maxWidth = DeviceInfo.pointsToPixels(singleRecord ? 130.0f : 170.0f);
        UserLabelViewHolder.bind(record.Recorder(), frameUsername, maxWidth, BaseActivity.currentActivity());

        if (tvLike != null) {
            // All three counts go through formatNumberAsKMBLen3 with argument 1; the gift slot
            // shows ExPoint rather than a count field.
            tvLike.setText(xUtils.formatNumberAsKMBLen3(record.CountLiked, 1));
        }
        if (tvGift != null) {
            tvGift.setText(xUtils.formatNumberAsKMBLen3(record.ExPoint(), 1));

        }
        if (tvComment != null) {
            tvComment.setText(xUtils.formatNumberAsKMBLen3(record.CountComments, 1));
        }
    }

}

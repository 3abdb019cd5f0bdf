/*
 * Adapter for a list of records that may start with one semi record drawn in its own cell. setData
 * copies the semi record to index 0 of the records list and the rest after it, so adapter
 * positions index that list directly and getItemViewType only has to test position 0. Record cells
 * forward taps on their buttons, thumbnail and user info to actionListener with one of the ACTION
 * codes. actionListener should be set before cells are created, because the semi cell's holder
 * receives its value at construction, while record cells read the field at tap time.
 */
package zenrira.com.livekara.feed_record.sanglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_record.offlinerecords.OfflineRecordViewHolder;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.songbook.SemiSongViewHolder;
import zenrira.com.livekara.utils.IActionListener;

public class AdapterSangRecords extends RecyclerView.Adapter {


    /**
     * Action codes sent as the second argument of actionListener.onAction, with the tapped record,
     * or its recorder for the avatar, as the payload.
     */
    public static final int ACTION_MORE = 1;
    public static final int ACTION_SEND_GIFT = 2;
    public static final int ACTION_PLAY = 3;
    public static final int ACTION_ONLICK_AVATAR = 5;


    public BaseFragment baseFragment;

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    final int CELL_SEMI_SONG = 0;
    final int CELL_RECORD = 1;
    final int CELL_NUMS = 2;

    /**
     * Non-null means position 0 of records holds this record and uses the semi cell.
     */
    MSRecord semiRecord;


    public IActionListener actionListener = null;
    ArrayList<MSRecord> records;

    public AdapterSangRecords() {
        super();
        records = new ArrayList<>();

    }

    /**
     * Replaces all content and redraws the whole list, e.g. semi S with [A, B] gives [S, A, B],
     * three items with S in the semi cell; records must not be null.
     */
    public void setData(MSRecord semiRecord, ArrayList<MSRecord> records) {
        this.records.clear();
        this.semiRecord = semiRecord;
        if (this.semiRecord != null) {
            this.records.add(this.semiRecord);
        }
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == CELL_SEMI_SONG) {
            View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.semi_record_cell, null);
            // The more button is hidden in the semi cell of this list.
            cellView.findViewById(R.id.btnMore).setVisibility(View.GONE);
            viewHolder = new SemiSongViewHolder(cellView, actionListener);
        } else if (viewType == CELL_RECORD) {
            View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offlinerecord_cell, null);
            viewHolder = new OfflineRecordViewHolder(cellView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MSRecord record = records.get(position);
        int typeView = getItemViewType(position);
        if (typeView == CELL_SEMI_SONG) {
            MSRecord semiRecord = records.get(position);
            SemiSongViewHolder semiSongViewHolder = (SemiSongViewHolder) holder;
            semiSongViewHolder.bind(semiRecord);
        } else if (holder instanceof OfflineRecordViewHolder) {
            OfflineRecordViewHolder offlineRecordViewHolder = (OfflineRecordViewHolder) holder;
            offlineRecordViewHolder.bind(record);
            // Listeners are set again on every bind, replacing those of the view's previous
            // record, and each captures the record at this position.
            holder.itemView.findViewById(R.id.btn_room_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(AdapterSangRecords.this, ACTION_MORE, record);
                }
            });

            holder.itemView.findViewById(R.id.vSendGift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(AdapterSangRecords.this, ACTION_SEND_GIFT, record);
                }
            });

            holder.itemView.findViewById(R.id.imgThumb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(AdapterSangRecords.this, ACTION_PLAY, record);
                }
            });
            // The user info view is optional in this layout.
            if (holder.itemView.findViewById(R.id.userinfo_view) != null) {
                holder.itemView.findViewById(R.id.userinfo_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction(AdapterSangRecords.this, ACTION_ONLICK_AVATAR, record.Recorder());
                    }
                });
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is a semi cell only while a semi record is set; with no semi record, position
        // 0 is an ordinary record.
        if (position == 0 && semiRecord != null) {
            return CELL_SEMI_SONG;
        } else {
            return CELL_RECORD;
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}

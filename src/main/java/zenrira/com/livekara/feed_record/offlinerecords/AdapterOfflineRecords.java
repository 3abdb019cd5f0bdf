/*
 * Feeds a RecyclerView from one list of MSRecord, where sentinel IDs mark rows that are not
 * recordings: -99 is a banner at the top, -100 a limited-records warning at the end, -1 a warning
 * about HV. setData rebuilds the list from caller data and caps the count by the current account's
 * level. setLimitedRecordWarning must run before setData for the warning row to be added. Taps on
 * rows are forwarded to actionListener with one of the ACTION_ codes and the row's record.
 * baseFragment must be set before holders are created, because banner and record holders take it
 * at creation.
 */
package zenrira.com.livekara.feed_record.offlinerecords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_record.BannerViewHolder;
import zenrira.com.livekara.feed_record.onlinerecords.SavedRecordViewHolder;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TextViewDecor;
import zenrira.com.livekara.utils.ViewUtils;

public class AdapterOfflineRecords extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    final int CELL_BANNER = 0;
    final int CELL_RECORD = 1;
    final int CELL_HV_WARNING = 2;
    final int CELL_LIMITED_RECORDS_WARNING = 3;
    final int CELL_NUMS = 4;
    /**
     * Sentinel IDs for synthetic rows; getItemViewType tells them apart from real records by these
     * values.
     */
    final long RECORDID_BANNER= -99;
    final long RECORDID_LIMITED_WARNING= -100;
    public final static int ACTION_MORE = 1;
    public final static int ACTION_SEND_GIFT = 2;
    public final static int ACTION_PLAY = 3;
    public final static int ACTION_UPGRAGE_HV = 4;
    public final static int ACTION_ONLICK_AVATAR = 5;
    public final static int ACTION_LIMITTED_RECORDS_GUIDE_MORE = 6;
    public BaseFragment baseFragment;
    /**
     * Must be set before any clickable row is tapped. The click handlers call it without checking
     * for null.
     */
    public IActionListener actionListener = null;
    /**
     * Count shown in the limited-records warning text; -1 until setLimitedRecordWarning is called.
     */
    int limitedRecords = -1;
    MSRecord recordLimited = null;
    ArrayList<MSRecord> records;
    public AdapterOfflineRecords() {
        super();
        records = new ArrayList<>();
    }

    /**
     * Replaces every row. The banner sentinel comes first, then the capped records, then the
     * warning sentinel if one exists.
     */
    public void setData(boolean isHasBanner, ArrayList<MSRecord> arrData){
        records.clear();
        if(isHasBanner){
            MSRecord r = new MSRecord();
            r.setID(RECORDID_BANNER);
            records.add(r);
        }
        // A positive limit keeps only the first limit records: with a limit of 10, 25 records give
        // 10 rows and 4 records give 4. A limit of zero or less keeps them all.
        int limitNumRecord = Global.limitNumRecordByLevel(Global.getMe().Account);
        //Limitted num records;
        if(limitNumRecord>0){
            if(arrData.size()<=limitNumRecord)
                limitNumRecord = arrData.size();
            for(int i = 0; i < limitNumRecord; i++){
                records.add(arrData.get(i));
            }
        }else{
            records.addAll(arrData);
        }

        if(recordLimited!=null)
            records.add(recordLimited);
        notifyDataSetChanged();
    }
    /**
     * Only a positive num creates the warning sentinel. A zero or negative num changes the count
     * but leaves any earlier warning record in place.
     */
    public void setLimitedRecordWarning(int num){
        limitedRecords = num;
        if(num>0){
            recordLimited = new MSRecord();
            recordLimited.setID(RECORDID_LIMITED_WARNING);
        }
    }
    public void onRecordRemoved(MSRecord record){

    }

    /**
     * Reorders rows after a pin change: the first row is set aside if its ID is not positive,
     * pinned records follow in their current order, then unpinned records from newest to oldest
     * CreatedTime.
     */
    public void onPinOfRecordChanged(MSRecord record) {
        int index = records.size() > 0 ? 0 : -1;
        MSRecord banner = index >= 0 ? records.get(index) : null;
        if (banner != null && banner.getID() > 0)
            banner = null;
        if (banner != null) {
            records.remove(banner);
        }
        if (records.size() > 0) {
            ArrayList<MSRecord> arrPin = new ArrayList<>();
            ArrayList<MSRecord> arrNoPin = new ArrayList<>();
            for (MSRecord m : records) {
                if (m.isPin())
                    arrPin.add(m);
                else
                    arrNoPin.add(m);
            }
            if (arrNoPin.size() > 0) {
                // Descending order: unpinned records created at times 5, 9 and 7 end up as 9, 7,
                // 5. Comparing instead of subtracting avoids overflow on large timestamps.
                Collections.sort(arrNoPin, new Comparator<MSRecord>() {
                    @Override
                    public int compare(MSRecord o1, MSRecord o2) {
                        if (o1.CreatedTime < o2.CreatedTime)
                            return 1;
                        if (o1.CreatedTime > o2.CreatedTime)
                            return -1;
                        return 0;
                    }
                });
            }

            records.clear();
            if (banner != null)
                records.add(banner);
            if (arrPin.size() > 0)
                records.addAll(arrPin);
            if (arrNoPin.size() > 0)
                records.addAll(arrNoPin);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Each banner row gets a new BannerViewHolder built from baseFragment. Both warning rows
        // reuse SavedRecordViewHolder as a plain holder with their own layouts.
        if(viewType == CELL_BANNER){
            BannerViewHolder viewHolder = new BannerViewHolder(baseFragment);
            return new BannerViewHolder.BannerRecyclerView(viewHolder);
        }else if(viewType == CELL_RECORD) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offlinerecord_cell, null);
            OfflineRecordViewHolder offlineRecordViewHolder = new OfflineRecordViewHolder(v);
            offlineRecordViewHolder.baseFragment = baseFragment;
            return offlineRecordViewHolder;
        }else if(viewType == CELL_HV_WARNING) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_savedrecord_warning_not_hv_cell, null);
            return new SavedRecordViewHolder(v1);
        }else if(viewType == CELL_LIMITED_RECORDS_WARNING) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_limited_records_warning, null);
            return new SavedRecordViewHolder(v1);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offlinerecord_cell, null);
        }


        OfflineRecordViewHolder offlineRecordViewHolder = new OfflineRecordViewHolder(v);
        offlineRecordViewHolder.baseFragment = baseFragment;
        return offlineRecordViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        MSRecord record = records.get(position);
        // The banner type applies only at position 0. A -99 record anywhere else would be bound as
        // an ordinary record.
        if (position == 0 && record.getID() == RECORDID_BANNER)
            return CELL_BANNER;
        if(record.getID() == -1)
            return CELL_HV_WARNING;
        if(record.getID() == RECORDID_LIMITED_WARNING)
            return CELL_LIMITED_RECORDS_WARNING;

        return CELL_RECORD;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MSRecord record = records.get(position);
        int type = getItemViewType(position);
        if(type == CELL_BANNER){
            BannerViewHolder.BannerRecyclerView bannerViewHolder = (BannerViewHolder.BannerRecyclerView) holder;
            // Runs on every bind. Once the shared banner list is loaded, this only reapplies it
            // without a new query.
            bannerViewHolder.bannerViewHolder.getBanners();
        }else if(type == CELL_HV_WARNING){
            SavedRecordViewHolder savedRecordViewHolder = (SavedRecordViewHolder) holder;
            TextView tvTitle = savedRecordViewHolder.itemView.findViewById(R.id.tvTitle);
            // If the record has an "hvkey" value, that substring of the title is colored and made
            // clickable to raise ACTION_UPGRAGE_HV; otherwise the title is plain text.
            String hvName = record.getValueString("hvkey", null);
            String text = record.Name();
            if(hvName!=null){
                int index = text.indexOf(hvName);
                TextViewDecor.create(text)
                        .setColor(ViewUtils.getResourceColor(R.color.colorAccent), index, hvName.length())
                        .setClick(index, hvName.length(), new TextViewDecor.OnClickText() {
                            @Override
                            public void onClick(Object param) {
                                actionListener.onAction(AdapterOfflineRecords.this, ACTION_UPGRAGE_HV, record);
                            }
                        })
                        .apply(tvTitle);
            }else{
                tvTitle.setText(text);
            }
        }else if(type == CELL_LIMITED_RECORDS_WARNING){
            SavedRecordViewHolder savedRecordViewHolder = (SavedRecordViewHolder) holder;
            TextView tvTitle = savedRecordViewHolder.itemView.findViewById(R.id.tvTitle);
            // The warning text takes limitedRecords as its format argument. A tap anywhere on the
            // row sends the guide action with a null record.
            tvTitle.setText(String.format(tvTitle.getContext().getString(R.string.store_warning_limit), limitedRecords));
            savedRecordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(AdapterOfflineRecords.this, ACTION_LIMITTED_RECORDS_GUIDE_MORE, null);
                }
            });

        }else{
            // Record rows: bind the data, then attach the more, gift and play handlers. They are
            // reset on every bind so a recycled holder reports the record now at this position.
            if (holder instanceof OfflineRecordViewHolder) {
                OfflineRecordViewHolder savedRecordViewHolder = (OfflineRecordViewHolder) holder;
                savedRecordViewHolder.baseFragment = baseFragment;
                savedRecordViewHolder.bind(record);
                holder.itemView.findViewById(R.id.btn_room_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(AdapterOfflineRecords.this, ACTION_MORE, record);
                    }
                });

                holder.itemView.findViewById(R.id.vSendGift).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(AdapterOfflineRecords.this, ACTION_SEND_GIFT, record);
                    }
                });

                holder.itemView.findViewById(R.id.imgThumb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(AdapterOfflineRecords.this, ACTION_PLAY, record);
                    }
                });
            }
        }
    }

}

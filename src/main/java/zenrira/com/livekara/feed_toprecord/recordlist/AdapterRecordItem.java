/*
 * Lays out records two to a row, with an optional last row that warns the user's records are
 * limited. getItemCount counts rows (half the records, rounded up) plus one for the warning, and
 * getItemViewType gives the warning type only to that last row. Record rows get the whole list and
 * their row position, not one record. setDelegate and setData supply the callbacks and data before
 * binding, and setLimitedRecordWarning creates the placeholder record that a tap on the warning
 * sends to the more delegate.
 */
package zenrira.com.livekara.feed_toprecord.recordlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.feed_record.onlinerecords.SavedRecordViewHolder;
import zenrira.com.livekara.feed_toprecord.top.ICollectionDelegate;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;

public class AdapterRecordItem extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    final int CELL_RECORD = 0;
    final int CELL_HV_WARNING = 1;
    final int CELL_LIMITED_RECORDS_WARNING = 2;
    final int CELL_NUMS = 3;

    /**
     * Negative IDs mark placeholder records that stand for warning rows rather than real records.
     */
    public static final long RECORDID_HV_WARNING = -101;
    public static final long RECORDID_LIMITED_WARNING = -100;
    ArrayList<MSRecord> records;
    /**
     * Count inserted into the warning text; recordLimited being non-null is what adds the warning
     * row.
     */
    int limitedRecords;
    MSRecord recordLimited;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Record2ViewHolder){
            Record2ViewHolder recHolder = (Record2ViewHolder)holder;
            recHolder.isMineRecord = this.isMineRecord;
            recHolder.bind(this.records, position,this.object,this.collectionDelegate,this.moreDelegate);
        }else if(holder instanceof SavedRecordViewHolder){
            // Both warning layouts use SavedRecordViewHolder, so the view type is checked again;
            // only the limited-records row gets text and a click handler.
            int itemType = getItemViewType(position);
            if(itemType == CELL_LIMITED_RECORDS_WARNING){
                SavedRecordViewHolder lrHolder = (SavedRecordViewHolder)holder;
                TextView tvTitle = lrHolder.itemView.findViewById(R.id.tvTitle);
                // Fills the localized format string with the count, for example 20.
                tvTitle.setText(String.format(tvTitle.getContext().getString(R.string.store_warning_limit),limitedRecords));
                lrHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreDelegate.onClickMore(recordLimited);
                    }
                });
            }

        }
    }

    public boolean isMineRecord=false;
    VTBaseModel object;
    ICollectionDelegate collectionDelegate;
    Record2ViewHolder.IRecordMoreDelegate moreDelegate;
    public AdapterRecordItem() {
        records = new ArrayList<>();
        limitedRecords = 0;
        this.recordLimited = null;
    }

    public void setDelegate(ICollectionDelegate delegate, Record2ViewHolder.IRecordMoreDelegate moreDelegate){
        this.collectionDelegate = delegate;
        this.moreDelegate = moreDelegate;
    }
    /**
     * Removes by equals and refreshes everything, because removing one record shifts every later
     * record into a different row or column; null is ignored.
     */
    public void removeRecord(MSRecord record){
        if(record!=null){
            records.remove(record);
            notifyDataSetChanged();
        }
    }
    /**
     * Copies the items into the adapter's own list, so later changes to recs are not seen; recs
     * must not be null.
     */
    public void setData(ArrayList<MSRecord> recs, VTBaseModel obj){
        this.records.clear();
        this.records.addAll(recs);
        this.object = obj;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if(i==CELL_HV_WARNING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_savedrecord_warning_not_hv_cell,null);
            return new SavedRecordViewHolder(view);
        }

        if(i==CELL_LIMITED_RECORDS_WARNING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_limited_records_warning,null);
            return new SavedRecordViewHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.toprecord_item_big_thumb_squares,null);
        return Record2ViewHolder.newInstance(view);

    }

    @Override
    public int getItemViewType(int position) {

        // With 5 records and the warning set there are 4 rows, so position 3 is the warning.
        int count = getItemCount();
        if(this.recordLimited!=null && position == count-1){
            return CELL_LIMITED_RECORDS_WARNING;
        }
        return CELL_RECORD;
    }

    @Override
    public int getItemCount() {
        // two records per row, plus a trailing warning row when records are limited
        int count = 0;
        int recCount = this.records.size();
        count = recCount/2;
        // For 5 records: 5/2 gives 2 rows, and the remainder 1 adds a third row for the unpaired
        // record.
        if(recCount%2>0){
            count = count+1;
        }
        if(recordLimited!=null){
            count = count+1;
        }
        return count;
    }
    /**
     * A positive count creates the placeholder; 0 or less leaves any earlier placeholder in place.
     * Nothing is refreshed here, so the change shows on the next refresh, such as setData.
     */
    public void setLimitedRecordWarning(int count){
        this.limitedRecords = count;
        if(count>0){
            this.recordLimited = new MSRecord();
            this.recordLimited.setID(RECORDID_LIMITED_WARNING);
        }
    }
}

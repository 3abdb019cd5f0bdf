/*
 * RecyclerView adapter that lists live-room records, where the first entry can stand for a banner,
 * entries with ID -1 show an upgrade warning, and the rest show record cells. setData rebuilds the
 * list; getItemViewType picks a cell kind from position and record ID; onCreateViewHolder builds
 * the matching holder; onBindViewHolder fills it and routes clicks to actionListener with an
 * ACTION_ code. The owner sets the public actionListener and baseFragment fields before binding,
 * and actionListener must be set before any click.
 */
package zenrira.com.livekara.feed_record.onlinerecords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_record.BannerViewHolder;
import zenrira.com.livekara.feed_record.offlinerecords.OfflineRecordViewHolder;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TextViewDecor;
import zenrira.com.livekara.utils.ViewUtils;

public class AdapterOnlineRecords extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    final int CELL_BANNER = 0;
    final int CELL_RECORD = 1;
    final int CELL_HV_WARNING = 2;

    /**
     * Action codes passed to actionListener.onAction together with the clicked record, or with
     * record.Recorder() for ACTION_ONLICK_AVATAR.
     */
    public final static int ACTION_MORE = 1;
    public final static int ACTION_SEND_GIFT = 2;
    public final static int ACTION_PLAY = 3;
    public final static int ACTION_UPGRAGE_HV = 4;
    public final static int ACTION_ONLICK_AVATAR = 5;
    final int CELL_NUMS = 2;
    /**
     * Owned by the adapter: setData copies the caller's entries in, so later changes to the
     * caller's list do not show until setData is called again.
     */
    ArrayList<LKLiveroomRecord> records = new ArrayList<>();
    public IActionListener actionListener = null;
    public BaseFragment baseFragment;

    /**
     * With adsBanner true and 3 records, the adapter holds 4 items and index 0 is the placeholder.
     */
    public void setData(boolean adsBanner, ArrayList<LKLiveroomRecord> records) {

        this.records.clear();
        if (adsBanner) {
            // empty placeholder record occupies the banner cell
            this.records.add(new LKLiveroomRecord());
        }
        this.records.addAll(records);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;

        // The banner holder is built from baseFragment, not from parent.
        if (viewType == CELL_BANNER) {
            BannerViewHolder bannerViewHolder = new BannerViewHolder(baseFragment);
            return new BannerViewHolder.BannerRecyclerView(bannerViewHolder);
        } else if (viewType == CELL_RECORD) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offlinerecord_cell, null);
        } else if (viewType == CELL_HV_WARNING) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_savedrecord_warning_not_hv_cell, null);
            return new SavedRecordViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offlinerecord_cell, null);
        }

        // Record cells and the fallback share OfflineRecordViewHolder.
        OfflineRecordViewHolder holder = new OfflineRecordViewHolder(v);
        holder.baseFragment = baseFragment;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {

        LKLiveroomRecord record = records.get(position);
        int viewType = getItemViewType(position);
        if (viewType == CELL_BANNER) {
            BannerViewHolder.BannerRecyclerView bannerRecyclerView = (BannerViewHolder.BannerRecyclerView) holder1;
            // The placeholder record is not read; banners are fetched on every bind of this cell.
            bannerRecyclerView.bannerViewHolder.getBanners();
        } else  if (viewType == CELL_HV_WARNING) {
            SavedRecordViewHolder holder = (SavedRecordViewHolder) holder1;
            TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            // When hvkey is present, that part of the title is coloured and clickable. For a title
            // "Upgrade to HV now" with key "HV", indexOf gives 11 and the span covers 2
            // characters.
            String hv_k = record.getValueString("hvkey", null);
            String title = record.Name();

            if(hv_k!=null) {
                int re1 = title.indexOf(hv_k);

                TextViewDecor.create(title)
                        .setColor(ViewUtils.getResourceColor(R.color.colorAccent), re1, hv_k.length())
                        .setClick( re1, hv_k.length(), o -> {
                            actionListener.onAction(this,ACTION_UPGRAGE_HV, record);
                        })
                        .apply(tvTitle);


            }else
                tvTitle.setText(title);


        } else if (holder1 instanceof OfflineRecordViewHolder) {

            OfflineRecordViewHolder holder = (OfflineRecordViewHolder) holder1;
            holder.baseFragment = baseFragment;
            holder.bind(record);

            // Holders are recycled, so listeners are set again on each bind to capture the current
            // record.
            holder1.itemView.findViewById(R.id.btn_room_more).setOnClickListener(v -> {
                actionListener.onAction(AdapterOnlineRecords.this, ACTION_MORE, record);
            });

            holder1.itemView.findViewById(R.id.vSendGift).setOnClickListener(v -> {
                actionListener.onAction(AdapterOnlineRecords.this, ACTION_SEND_GIFT, record);
            });

            holder1.itemView.findViewById(R.id.imgThumb).setOnClickListener(v -> {
                actionListener.onAction(AdapterOnlineRecords.this, ACTION_PLAY, record);
            });

            // The layout may lack userinfo_view, so the avatar listener is set only when it
            // exists.
            if (holder1.itemView.findViewById(R.id.userinfo_view) != null) {
                holder1.itemView.findViewById(R.id.userinfo_view).setOnClickListener(v -> {
                    actionListener.onAction(AdapterOnlineRecords.this, ACTION_ONLICK_AVATAR, record.Recorder());
                });
            }

            // The private marker is always hidden in this list.
            holder1.itemView.findViewById(R.id.imgPrivate).setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemViewType(int position) {
        LKLiveroomRecord record = records.get(position);

        // Index 0 with ID 0 gives the banner. An ID of -1 at any position gives the warning cell.
        // Every other case gives a record cell.
        if (position != 0 || record.getID() != 0) {
            if (record.getID() == -1)
                return CELL_HV_WARNING;

            return CELL_RECORD;
        }

        return CELL_BANNER;
    }


    @Override
    public int getItemCount() {

        // The count includes the banner placeholder when setData added one.
        return records.size();
    }

}

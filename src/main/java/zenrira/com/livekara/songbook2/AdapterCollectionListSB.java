/*
 * Top-level songbook adapter. Each row is one LKEntityList shown through
 * CollectionItemViewHolderSB, which in turn nests a horizontal AdapterCollectionItemSB, and an
 * optional banner row sits at position 0. getItemViewType chooses a layout from the list's
 * EntityType, Rows and first entity, and that same value becomes the collection type passed down
 * to the nested adapter. When hasBanner is true, every adapter position is one ahead of its index
 * into entityLists.
 */
package zenrira.com.livekara.songbook2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_record.BannerViewHolder;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;

public class AdapterCollectionListSB extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount works before setData; setData replaces the reference rather
     * than copying the list.
     */
    ArrayList<LKEntityList> entityLists = new ArrayList<>();
    ICollectionDelegateSB collectionDelegate;
    /**
     * Except for the banner type, these values double as the nested AdapterCollectionItemSB view
     * types, so they must match the cases in its onCreateViewHolder.
     */
    static final int COLLECTION_TYPE_RECORD_BIG_THUMB = 0;

    static final int COLLECTION_TYPE_TOPIC_SMALL_ROW = 1;
    static final int COLLECTION_TYPE_RECORD_NORMAL_ROW = 2;
    static final int COLLECTION_TYPE_RECORD_NORMAL_SEMI_ROW = 3;
    static final int COLLECTION_TYPE_BANNER = 4;
    static final int COLLECTION_TYPE_USER = 5;
    BaseFragment baseFragment;
    /**
     * Toggling this needs a setData or notify call, because it shifts every position by one.
     */
    public boolean hasBanner = true;

    public void setCollectionDelegate(ICollectionDelegateSB collectionDelegate) {
        this.collectionDelegate = collectionDelegate;
    }

    public void setData(ArrayList<LKEntityList> entityLists){
        this.entityLists = entityLists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        CollectionItemViewHolderSB viewHolder = null;

        // The banner row bypasses the collection layout and the delegate entirely.
        if(viewType == COLLECTION_TYPE_BANNER){
            BannerViewHolder bannerViewHolder = new BannerViewHolder(baseFragment);
            return new BannerViewHolder.BannerRecyclerView(bannerViewHolder);
        }
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_collection_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        viewHolder = CollectionItemViewHolderSB.newInstance(view, viewType, collectionDelegate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position0) {
        // With the banner, adapter position 0 maps to -1 and position 3 maps to entityLists index
        // 2.
        int position= position0;
        // the banner occupies the first row when present
        if(hasBanner){
            position--;
        }
        if(position < 0){
            BannerViewHolder.BannerRecyclerView bannerRecyclerView = (BannerViewHolder.BannerRecyclerView) holder;
            // The banner is asked to fetch its banners on every bind, including after scrolling
            // back to it.
            bannerRecyclerView.bannerViewHolder.getBanners();
            return;
        }
        LKEntityList entityList = entityLists.get(position);
        if(holder instanceof CollectionItemViewHolderSB){
            CollectionItemViewHolderSB cvh = (CollectionItemViewHolderSB) holder;
            cvh.bind(entityList);
        }

    }

    @Override
    public int getItemCount() {
        return entityLists.size()+ (hasBanner?1:0);
    }

    @Override
    public int getItemViewType(int p) {
        int position = p;
        if(hasBanner){
            position --;
        }
        if(position < 0){
            return COLLECTION_TYPE_BANNER;
        }
        LKEntityList entityList = entityLists.get(position);

        // Checks run in order: topic lists (EntityType 3) and user lists (EntityType 4) win
        // regardless of Rows, then single-row lists get the big thumbnail layout.
        if (entityList.EntityType == 3) {
            return COLLECTION_TYPE_TOPIC_SMALL_ROW;
        }
        if(entityList.EntityType == 4){
            return COLLECTION_TYPE_USER;
        }

        if(entityList.Rows == 1){
            return COLLECTION_TYPE_RECORD_BIG_THUMB;
        }
        // Multi-row lists pick their layout from the first entity; an empty Entities_Base throws
        // on get(0) and falls back to the normal row.
        try {
            VTBaseModel item = entityList.Entities_Base.get(0);
            if(item instanceof MSRecord){
                return COLLECTION_TYPE_RECORD_NORMAL_SEMI_ROW;
            }else {
                return COLLECTION_TYPE_RECORD_NORMAL_ROW;
            }
        }catch (Throwable err){
            return COLLECTION_TYPE_RECORD_NORMAL_ROW;
        }

    }
}

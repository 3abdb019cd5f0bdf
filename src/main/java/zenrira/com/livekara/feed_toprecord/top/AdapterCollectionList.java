/*
 * Backs the vertical list of collection sections, where each position is one LKEntityList shown by
 * a CollectionItemViewHolder with its own horizontal list. The view type chosen per list becomes
 * the inner adapter's collectionType when the holder is created, so RecyclerView only reuses a
 * holder for lists of the same kind.
 */
package zenrira.com.livekara.feed_toprecord.top;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.LKEntityList;

public class AdapterCollectionList extends RecyclerView.Adapter {
    /**
     * These values must match the view types that AdapterCollectionItem.onCreateViewHolder
     * handles.
     */
    static final int COLLECTION_TYPE_RECORD_BIG_THUMB = 0;
    static final int COLLECTION_TYPE_TOPIC_SMALL_ROW = 1;
    static final int COLLECTION_TYPE_RECORD_NORMAL_ROW = 2;
    /**
     * Starts empty, so the count is 0 before setData.
     */
    ArrayList<LKEntityList> entityLists = new ArrayList<>();
    ICollectionDelegate collectionDelegate;

    /**
     * The delegate is handed to holders when they are created, so it must be set before the
     * RecyclerView first creates holders.
     */
    public void setCollectionDelegate(ICollectionDelegate collectionDelegate) {
        this.collectionDelegate = collectionDelegate;
    }

    /**
     * Stores the caller's list object, not a copy, so later changes the caller makes to it show up
     * on the next rebind.
     */
    public void setData(ArrayList<LKEntityList> entityLists) {
        this.entityLists = entityLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null parent, so full-width and wrap-height params are set by hand.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toprecord_collection_item, null);
        RecyclerView.LayoutParams recyclerViewParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(recyclerViewParams);
        return CollectionItemViewHolder.newInstance(v, viewType, collectionDelegate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LKEntityList entityList = entityLists.get(position);

        if (holder instanceof CollectionItemViewHolder) {
            ((CollectionItemViewHolder) holder).bind(entityList);
        }
    }

    @Override
    public int getItemCount() {
        return entityLists.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;
        // Checks run in order: EntityType 3 wins even when Rows is 1, then Rows 1 gives big
        // thumbs, and any other Rows value gives normal rows.
        LKEntityList entityList = entityLists.get(position);

        // EntityType 3 is shown as a topic row
        if (entityList.EntityType == 3)
            viewType = COLLECTION_TYPE_TOPIC_SMALL_ROW;
        else if (entityList.Rows == 1) {
            viewType = COLLECTION_TYPE_RECORD_BIG_THUMB;
        } else {
            viewType = COLLECTION_TYPE_RECORD_NORMAL_ROW;
        }
        return viewType;
    }
}

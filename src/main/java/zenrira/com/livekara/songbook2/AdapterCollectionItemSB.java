/*
 * Adapter for the horizontal strip inside one songbook collection. It holds a single LKEntityList
 * and a collection type fixed by newInstance, and every item uses that type as its view type.
 * onCreateViewHolder maps the type to a holder class and layout, onBindViewHolder hands the whole
 * list plus the position and delegate to the holder, and getItemCount turns the entity count into
 * a number of columns. setData must run before the RecyclerView queries the count, since
 * entityList starts null.
 */
package zenrira.com.livekara.songbook2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.xlib.xUtils;

public class AdapterCollectionItemSB extends RecyclerView.Adapter {
    LKEntityList entityList;
    ICollectionDelegateSB collectionDelegate;
    int collectionType;
    /**
     * The type and delegate are set once here and are not changed afterwards.
     */
    public static AdapterCollectionItemSB newInstance(int collectionType, ICollectionDelegateSB collectionDelegate){
        AdapterCollectionItemSB f = new AdapterCollectionItemSB();
        f.collectionType = collectionType;
        f.collectionDelegate = collectionDelegate;
        return f;
    }
    public void setData(LKEntityList entityList){
        this.entityList = entityList;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 0, 2 and 3 all use SongsViewHolder with different layouts; 1 is topics and 5 is
        // singers. Only the type 3 view gets explicit MATCH_PARENT by WRAP_CONTENT params, since
        // inflating with a null parent leaves none.
        if(viewType == 0){
            viewHolder = SongsViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_item_big_thumb, null));
        }else if(viewType == 1){
            viewHolder = TopicViewHolderSB.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_item_topics, null));
        }else if(viewType == 2){
            viewHolder = SongsViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_item_mediums, null));
        }else if(viewType == 5){
            viewHolder = SingerCollectionViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_item_singer, null));
        }else if(viewType == 3){
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_item_mediums_semi, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = SongsViewHolder.newInstance(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item has view type collectionType, so type 1 always got a TopicViewHolderSB from
        // onCreateViewHolder, which makes this cast hold.
        if(collectionType == 1){
            TopicViewHolderSB topicViewHolder = (TopicViewHolderSB) holder;
            topicViewHolder.bind(entityList, position, collectionDelegate);
        }
        if(holder instanceof SongsViewHolder){
            SongsViewHolder cvh = (SongsViewHolder) holder;
            if(entityList.Name.equalsIgnoreCase("Song ca cực đỉnh")){
                xUtils.trace("a");
            }
            // The holder receives the full list and the column position rather than one entity.
            cvh.bind(entityList, position, collectionDelegate);
        }else if(holder instanceof SingerCollectionViewHolder){
            SingerCollectionViewHolder cvh = (SingerCollectionViewHolder) holder;
            // Singer holders treat the position directly as an entity index, one entity per
            // column.
            VTAccount entity = (VTAccount) entityList.Entities_Base.get(position);
            cvh.bind(entity, collectionDelegate);
        }
    }

    // one page per column of Rows entities, rounded up
    @Override
    public int getItemCount() {
        // Integer division happens before the widening to double, so the result is already
        // floored; for 7 entities with Rows 3, 7 / 3 is 2 and 7 % 3 is 1, giving 3 columns. Rows
        // must be non-zero or the division throws.
        double entityPages =  (entityList.Entities_Base.size() / entityList.Rows);
        int entityPagesfloor = (int) entityPages;
        return entityList.Entities_Base.size() % entityList.Rows > 0 ? entityPagesfloor + 1 : entityPagesfloor;
    }
    @Override
    public int getItemViewType(int position) {
        return collectionType;
    }
}

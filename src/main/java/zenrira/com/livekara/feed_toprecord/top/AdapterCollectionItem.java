/*
 * Backs the horizontal list inside one collection section, where each adapter position is a page
 * that holds entityList.Rows entities. Every page has the same view type, the collectionType fixed
 * at creation: 0 inflates a big-thumb record page, 1 a topic page, and 2 a record page whose width
 * is clamped. Binding hands the whole entity list, the page position and the delegate to the
 * holder, which picks its own entities.
 */
package zenrira.com.livekara.feed_toprecord.top;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.entity.LKEntityList;

public class AdapterCollectionItem extends RecyclerView.Adapter {

    int collectionType;
    LKEntityList entityList;
    ICollectionDelegate collectionDelegate;

    /**
     * collectionType stays fixed for the adapter's lifetime. setData must supply a list before the
     * RecyclerView asks for the count, because getItemCount dereferences entityList.
     */
    public static AdapterCollectionItem newInstance(int collectionType, ICollectionDelegate collectionDelegate) {
        AdapterCollectionItem adapterCollectionItem = new AdapterCollectionItem();
        adapterCollectionItem.collectionType = collectionType;
        adapterCollectionItem.collectionDelegate = collectionDelegate;

        return adapterCollectionItem;
    }

    public void setData(LKEntityList entityList) {
        this.entityList = entityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder itemView = null;

        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toprecord_item_big_thumb, null);
            itemView = RecordsViewHolder.newInstance(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toprecord_item_topics, null);
            itemView = TopicViewHolder.newInstance(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toprecord_item_mediums, null);
            // The (int) cast applies to the width before the multiply, so the result is truncated,
            // e.g. 1000 px gives 2000 / 3 = 666 px. It is then clamped to between 220 and 320
            // points.
            int itemWidth = (int)DeviceInfo.getDeviceWidth() * 2 / 3;
            if (itemWidth < DeviceInfo.pointsToPixels(220))
                itemWidth = DeviceInfo.pointsToPixels(220);
            if (itemWidth > DeviceInfo.pointsToPixels(320))
                itemWidth = DeviceInfo.pointsToPixels(320);
            // Inflating with a null parent yields no RecyclerView params, so they are set here: a
            // fixed width and the full height of the list.
            RecyclerView.LayoutParams recyclerViewParams = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(recyclerViewParams);
            itemView = RecordsViewHolder.newInstance(v);
        }

        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For type 1, the holder was created as a TopicViewHolder, which is what the cast relies
        // on. Types 0 and 2 are bound through the instanceof check below.
        if (collectionType == 1) {
            ((TopicViewHolder) holder).bind(entityList, position, collectionDelegate);
        }

        if (holder instanceof RecordsViewHolder) {
            ((RecordsViewHolder) holder).bind(entityList, position, collectionDelegate);
        }
    }

    @Override
    public int getItemCount() {
        // Page count is the ceiling of entities / Rows, e.g. 7 entities with 3 Rows gives 2 plus 1
        // for the remainder, so 3. Rows must be nonzero, or the division throws
        // ArithmeticException.
        int count = 0;
        int n = entityList.Entities_Base.size();
        count = n / entityList.Rows;
        if (n % entityList.Rows > 0)
            count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;

        viewType = collectionType;
        return viewType;
    }
}

/*
 * View holder for one collection row: a title, an optional view-more control and a horizontal
 * RecyclerView. That RecyclerView's AdapterCollectionItemSB is built once in the constructor with
 * this row's collection type. bind only swaps the data in the nested adapter, so a recycled holder
 * keeps its layout manager and adapter and just shows the new list.
 */
package zenrira.com.livekara.songbook2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.LKEntityList;

public class CollectionItemViewHolderSB extends RecyclerView.ViewHolder {
    TextView tvTitle;
    RecyclerView rvView;
    LKEntityList entityList;
    public ICollectionDelegateSB collectionDelegate;

    AdapterCollectionItemSB adapterCollectionItem;
    int collectionType;
    public static CollectionItemViewHolderSB newInstance(View view, int collectionType, ICollectionDelegateSB collectionDelegate){
        return new CollectionItemViewHolderSB(view, collectionType, collectionDelegate);
    }
    public CollectionItemViewHolderSB(View itemView, int collectionType, ICollectionDelegateSB collectionDelegate) {
        super(itemView);
        this.collectionDelegate = collectionDelegate;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        View tvViewMore = itemView.findViewById(R.id.tvViewMore);
        // The control is null-checked because the layout may lack it; the listener reads
        // entityList when clicked, so it reports the list from the latest bind.
        if (tvViewMore != null) {
            tvViewMore.setClickable(true);
            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectionDelegate.onClickViewAll(entityList);
                }
            });
        }
        rvView = itemView.findViewById(R.id.rvCollection);
        // Horizontal and not reversed, so the collection's columns scroll sideways from the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        rvView.setLayoutManager(layoutManager);
        adapterCollectionItem = AdapterCollectionItemSB.newInstance(collectionType, collectionDelegate);
        rvView.setAdapter(adapterCollectionItem);
        this.collectionType = collectionType;
    }
    public void bind(LKEntityList entityList){
        this.entityList = entityList;
        // View more is hidden for topic lists and for lists with fewer than two entities;
        // INVISIBLE keeps its space, so the title row does not shift.
        if(entityList.EntityType == 3){
            itemView.findViewById(R.id.tvViewMore).setVisibility(View.INVISIBLE);
        }else if(this.entityList.Entities_Base.size()<2){
            itemView.findViewById(R.id.tvViewMore).setVisibility(View.INVISIBLE);
        }else {
            itemView.findViewById(R.id.tvViewMore).setVisibility(View.VISIBLE);
        }
        tvTitle.setText(entityList.Name);
        adapterCollectionItem.setData(entityList);
    }
}

/*
 * Holds one collection section: a title, a view-more link and a horizontal RecyclerView. The
 * constructor builds the inner adapter once, with the section type fixed, and bind only swaps its
 * data, sets the title and decides whether the view-more link shows. The link's listener reads
 * entityList at tap time, so it reports whichever list was bound last.
 */
package zenrira.com.livekara.feed_toprecord.top;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.LKEntityList;

public class CollectionItemViewHolder extends RecyclerView.ViewHolder {
    public ICollectionDelegate collectionDelegate;

    RecyclerView rvView;
    AdapterCollectionItem adapterCollectionItem;
    int collectionType;
    TextView tvTitle;
    LKEntityList entityList;

    public static CollectionItemViewHolder newInstance(View view, int collectionType, ICollectionDelegate collectionDelegate) {
        return new CollectionItemViewHolder(view, collectionType, collectionDelegate);
    }

    public CollectionItemViewHolder(@NonNull View itemView, int collectionType, ICollectionDelegate collectionDelegate) {
        super(itemView);

        this.collectionDelegate = collectionDelegate;

        tvTitle = itemView.findViewById(R.id.tvTitle);
        View tvViewMore = itemView.findViewById(R.id.tvViewMore);
        if (tvViewMore != null) {
            tvViewMore.setClickable(true);
            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // entityList is read when tapped, so this is null if tapped before the first
                    // bind.
                    collectionDelegate.onClickViewAll(entityList);
                }
            });
        }
        rvView = itemView.findViewById(R.id.rvCollection);
        // The inner list scrolls horizontally, left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        rvView.setLayoutManager(linearLayoutManager);
        this.adapterCollectionItem = AdapterCollectionItem.newInstance(collectionType, collectionDelegate);
        rvView.setAdapter(adapterCollectionItem);
        this.collectionType = collectionType;
    }

    public void bind(LKEntityList entityList) {
        this.entityList = entityList;
        // View-more is hidden for topic lists and for lists with fewer than 2 entities, e.g. a
        // single record. INVISIBLE keeps the title row's layout unchanged.
        if (entityList.EntityType == 3) {
            itemView.findViewById(R.id.tvViewMore).setVisibility(View.INVISIBLE);
        } else {
            if (this.entityList.Entities_Base.size() < 2) {
                itemView.findViewById(R.id.tvViewMore).setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.tvViewMore).setVisibility(View.VISIBLE);
            }
        }
        tvTitle.setText(entityList.Name);
        // setData calls notifyDataSetChanged, so the inner pages are rebound from the new list.
        adapterCollectionItem.setData(entityList);
    }

}

/*
 * Binds one RecyclerView row of topic collections. bind takes up to Rows entities starting at
 * itemIndex times Rows, fills one of five frame slots per LKCollection through fillData, and hides
 * the unused slots. A click hands the collection and the whole list to the delegate, with null in
 * place of a record list.
 */
package zenrira.com.livekara.feed_toprecord.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;

public class TopicViewHolder extends RecyclerView.ViewHolder {
    ICollectionDelegate collectionDelegate;
    public static TopicViewHolder newInstance(final View view) {
        return new TopicViewHolder(view);
    }

    public TopicViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final LKEntityList linklist, int itemIndex, ICollectionDelegate delegate) {
        // Example: Rows 2 and itemIndex 3 start at entity 6, so entities 6 and 7 feed this row.
        int startIndex = itemIndex* linklist.Rows;
        collectionDelegate = delegate;
        int frmIDs[] = new int[] {R.id.frmRecord1, R.id.frmRecord2, R.id.frmRecord3, R.id.frmRecord4, R.id.frmRecord5};
        int frmIndex = 0;
        // Rows must not exceed 5, the number of slots. Positions past the end of the list fill no
        // slot.
        for (int i = 0; i< linklist.Rows; i++) {
            if (startIndex + i < linklist.Entities_Base.size()) {
                View v = itemView.findViewById(frmIDs[frmIndex]);
                v.setVisibility(View.VISIBLE);

                // Final so the click listener below captures this slot's own collection; each
                // entity here must be an LKCollection.
                final LKCollection collection = (LKCollection) linklist.Entities_Base.get(startIndex+i);
                fillData(collection, v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectionDelegate.onClickItem(collection, null, linklist);
                    }
                });
                frmIndex ++;
            }
        }


        // Hides slots left visible by a recycled, fuller row.
        for (int i=frmIndex; i<5; i++) {
            View v = itemView.findViewById(frmIDs[i]);
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the record holder, the title and thumbnail views are used without null checks, so
     * every slot layout must contain both. Thumbnail is passed to Glide with no null or empty
     * check.
     */
    void fillData(LKCollection collection, View view) {
        TextView tvTopicTitle = (TextView) view.findViewById(R.id.tvTopicTitle);
        tvTopicTitle.setText(collection.Name);


        ImageView ivThumb = (ImageView) view.findViewById(R.id.ivThumb);

            RequestOptions options = new RequestOptions();
            Glide.with(itemView.getContext()).load(collection.Thumbnail).apply(options).into(ivThumb);

    }
}

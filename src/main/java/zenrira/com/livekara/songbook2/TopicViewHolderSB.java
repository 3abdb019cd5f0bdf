/*
 * Shows one page of topic collections in up to five fixed frames. The page starts at itemIndex ×
 * Rows; each entry that exists is cast to LKCollection and gets its title, a rounded thumbnail and
 * a click listener that reports the collection and its list to the delegate. Frames left unused
 * are hidden, so recycled holders do not show stale topics.
 */
package zenrira.com.livekara.songbook2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;

public class TopicViewHolderSB extends RecyclerView.ViewHolder {
    public static TopicViewHolderSB newInstance(View view) {
        return new TopicViewHolderSB(view);
    }
    public TopicViewHolderSB(final View itemView) {
        super(itemView);
    }
    ICollectionDelegateSB collectionDelegate;
    public void bind(LKEntityList entityList, int itemIndex, final ICollectionDelegateSB collectionDelegate) {
        int startPosition = itemIndex * entityList.Rows;
        this.collectionDelegate = collectionDelegate;
        List<Integer> frmRecords = new ArrayList<>();
        frmRecords.add(R.id.frmRecord1);
        frmRecords.add(R.id.frmRecord2);
        frmRecords.add(R.id.frmRecord3);
        frmRecords.add(R.id.frmRecord4);
        frmRecords.add(R.id.frmRecord5);
        int recordIndex = 0;
        // frmRecords has five ids, so Rows must not exceed five.
        for (int i = 0; i < entityList.Rows; i++) {
            int currentPosition = startPosition + i;
            // Positions past the list end are skipped. With 12 entries, Rows = 5 and itemIndex =
            // 2, only positions 10 and 11 fill frames 1–2.
            if (currentPosition < entityList.Entities_Base.size()) {
                View recordItemView = itemView.findViewById(frmRecords.get(recordIndex));
                recordItemView.setVisibility(View.VISIBLE);
                LKCollection collection = (LKCollection) entityList.Entities_Base.get(currentPosition);
                fillData(collection, recordItemView);
                // A new listener replaces the previous one on each bind and captures this entry's
                // collection.
                recordItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field rather than the parameter, so the delegate from the
                        // latest bind is used.
                        TopicViewHolderSB.this.collectionDelegate.onClickItem(collection, entityList);
                    }
                });
                recordIndex++;
            }
        }
        for (int k = recordIndex; k < 5;k++) {
            View recordItemView = itemView.findViewById(frmRecords.get(k));
            recordItemView.setVisibility(View.GONE);
        }
    }
    void fillData(LKCollection collection, View itemView) {
        TextView textView = itemView.findViewById(R.id.tvTopicTitle);
        textView.setText(collection.Name);
        ImageView imageView = itemView.findViewById(R.id.ivThumb);
        // Center-crops first, then rounds corners by 10 points converted to pixels, so the
        // rounding fits the cropped shape.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DeviceInfo.pointsToPixels(10.0F)));
        Glide.with(itemView.getContext())
                .load(collection.Thumbnail)
                .apply(requestOptions)
                .into(imageView);
    }
}

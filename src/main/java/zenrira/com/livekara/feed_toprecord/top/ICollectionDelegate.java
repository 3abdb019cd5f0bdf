/*
 * Callback that collection views use to report taps: a section's view-all link, or an item with
 * its record list and context.
 */
package zenrira.com.livekara.feed_toprecord.top;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;

public interface ICollectionDelegate {
    void onClickViewAll(LKEntityList object);

    void onClickItem(VTBaseModel object, ArrayList<MSRecord> records, VTBaseModel object2);
}

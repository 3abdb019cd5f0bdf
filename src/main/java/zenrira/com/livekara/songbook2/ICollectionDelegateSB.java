/*
 * Callback contract through which songbook rows report a section's view-all tap, an item tap with
 * an optional context model, or an avatar tap.
 */
package zenrira.com.livekara.songbook2;

import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;

public interface ICollectionDelegateSB {
    void onClickViewAll(LKEntityList entityList);
    void onClickItem(VTBaseModel item, VTBaseModel params);
    void onClickAvatar(VTAccount account);
}

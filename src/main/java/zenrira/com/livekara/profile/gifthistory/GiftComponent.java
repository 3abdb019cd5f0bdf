/*
 * Plain data holder for one row of the gift history list. It keeps the donater record, the account
 * shown, a follow flag and follower count, and the row's view type, position and view references.
 * GiftHistoryAdapter reads getViewType to pick a layout, and the holders read msDonater and
 * getVTAccount to fill the row.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.widget.CheckBox;
import android.widget.ProgressBar;

import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTDonater;

public class GiftComponent {
    private boolean isFollow = false;
    private long numfollower = 0;
    private VTAccount account;

    private CheckBox cbIsFollow;
    private ProgressBar pbIsloading;
    private int position;
    private int viewType;
    /**
     * Read directly by the holders and the adapter; GiftFanHolder needs it to be non-null.
     */
    public VTDonater msDonater;

    /**
     * Leaves viewType at 0, which GiftHistoryAdapter treats as a gift history row.
     */
    public GiftComponent() {

    }

    public GiftComponent(int viewType) {
        this.viewType = viewType;
    }

    public long getNumfollower() {
        return numfollower;
    }

    public void setNumfollower(long numfollower) {
        this.numfollower = numfollower;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public VTAccount getVTAccount() {
        return account;
    }

    public void setVTAccount(VTAccount account) {
        this.account = account;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }

    public CheckBox getCbIsFollow() {
        return cbIsFollow;
    }

    public void setCbIsFollow(CheckBox cbIsFollow) {
        this.cbIsFollow = cbIsFollow;
    }

    public ProgressBar getPbIsloading() {
        return pbIsloading;
    }

    public void setPbIsloading(ProgressBar pbIsloading) {
        this.pbIsloading = pbIsloading;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

/*
 * Keeps the view and reads its Context once, in the constructor, so the view must already return a
 * usable Context then.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.content.Context;

public class GiftHistoryPresenter implements GiftHistoryMVP.PresenterOps{
    private GiftHistoryMVP.RequiredViewOps mView;
    private Context mContext;

    public GiftHistoryPresenter(GiftHistoryMVP.RequiredViewOps view) {
        this.mView = view;
        this.mContext = view.getContext();
    }

    @Override
    public void loadData() {

    }
}

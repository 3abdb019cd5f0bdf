/*
 * Contracts for a gift history view, which gives a Context and shows data or errors, and for its
 * presenter.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.content.Context;

public interface GiftHistoryMVP {
    interface RequiredViewOps {
        Context getContext();

        void showData();

        void showError();
    }

    interface PresenterOps {
        void loadData();
    }
}

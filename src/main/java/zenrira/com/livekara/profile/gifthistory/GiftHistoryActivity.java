/*
 * Hosts GiftHistoryFragment full screen, in a mode (gift history, top fans or fans of one entry)
 * taken from the "activityType" intent extra. For the fan mode, startActivityFanOfEntry puts the
 * entry in a static field before launching, and onCreate hands it to the fragment. When the
 * fragment reports selected accounts, the first one opens its profile as a pushed fragment.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;

public class GiftHistoryActivity extends BaseActivity {
    /**
     * Same numbers as GiftHistoryAdapter's VIEW_TYPE constants.
     */
    public static final int ACTIVITY_GIFT_HISTORY = 0;
    public static final int ACTIVITY_TOP_FAN = 1;
    public static final int ACTIVITY_FAN_OF_ENTRY = 2;

    private GiftHistoryFragment giftHistoryFragment;
    private int activityType = ACTIVITY_GIFT_HISTORY;

    /**
     * Set by startActivityFanOfEntry and read in onCreate; being static, it keeps its value across
     * launches.
     */
    public static VTBaseModel entry = null;

    public static void startActivityFanOfEntry(Activity context, VTBaseModel entry) {
        GiftHistoryActivity.entry = entry;
        Intent activityIntent = new Intent(context, GiftHistoryActivity.class);
        activityIntent.putExtra("activityType", ACTIVITY_FAN_OF_ENTRY);
        context.startActivity(activityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // Lets the content draw under the status bar while keeping the layout insets stable.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_gift_history);
        // getExtras() must be non-null, so every launch has to pass activityType.
        activityType = getIntent().getExtras().getInt("activityType");
        giftHistoryFragment = new GiftHistoryFragment();

        // The fan-of-entry mode gets an empty title.
        setTitle(activityType == ACTIVITY_GIFT_HISTORY ? getString(R.string.redeem_history) :
                activityType == ACTIVITY_TOP_FAN ? getString(R.string.top_fan) : "");

        giftHistoryFragment.setType(activityType, new IOnAccountSelected() {
            @Override
            public void onAccountSelected(Vector<VTAccount> accountList) {
                // Only the first account is opened; a null or empty list does nothing.
                if (accountList != null && accountList.size() > 0) {
                    _onAccountSelected(accountList.firstElement());
                }
            }
        });

        if (entry != null) {
            giftHistoryFragment.setEntry(entry);
        }

        if (giftHistoryFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, giftHistoryFragment, "giftHistoryFragment");
            ft.commit();
        }
    }

    void _onAccountSelected(VTAccount account) {
        pushFragment(UserProfileFragment.Companion.newInstance(account), true);
    }
}

/*
 * Opens the diamond exchange screen for one donation. The static start methods store the donation
 * in msDonation and then launch this activity, one of them asking for a result under
 * RQ_CODE_EXCHANGE_DIAMOND. On a first onCreate, the stored donation goes to a new
 * ExchangeDiamondFragment that fills the window content.
 */
package zenrira.com.livekara.profile.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.VTDonation;

public class ExchangeDiamondActivity extends BaseActivity {
    public static final int RQ_CODE_EXCHANGE_DIAMOND = 1001;
    public static final int RQ_CODE_PLAY_LIXI = 1002;

    /**
     * Hands the donation to onCreate in place of an intent extra; a first onCreate reads whatever
     * the most recent start call stored here.
     */
    public static VTDonation msDonation = null;

    public static void startActivityExchange(Activity activity, VTDonation donation) {
        Intent intent = new Intent(activity, ExchangeDiamondActivity.class);
        // This must be set before starting, since onCreate reads this field instead of an intent
        // extra.
        msDonation = donation;
        activity.startActivity(intent);
    }

    public static void startActivityExchangeForResult(Activity activity, VTDonation donation) {
        Intent intent = new Intent(activity, ExchangeDiamondActivity.class);
        msDonation = donation;
        activity.startActivityForResult(intent, RQ_CODE_EXCHANGE_DIAMOND);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.diamond_exchange));
        // A re-created activity gets its fragment back from the fragment manager.
        if (savedInstanceState != null) return;
        ExchangeDiamondFragment fragment = new ExchangeDiamondFragment();
        // setData also puts the donation into the fragment's arguments as JSON, which the fragment
        // falls back on when it is re-created.
        fragment.setData(msDonation);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, "exchangeDiamondFragment");
        transaction.commit();
    }
}

/*
 * Screen with no layout that clears the stored trust store, confirms it with a long toast, and
 * closes itself, all within onCreate.
 */
package zenrira.com.livekara.talk.chat_voip.preference;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import zenrira.com.livekara.R;
import zenrira.com.livekara.talk.chat_voip.util.PlumbleTrustStore;

/**
 * Removes all trusted server certificates from the Plumble trust store when created.
 */
public class ServerCertificateClearActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlumbleTrustStore.clearTrustStore(this);
        Toast.makeText(this, R.string.trust_cleared, Toast.LENGTH_LONG).show();
        // The activity ends at once, returning the user to the previous screen.
        finish();
    }
}

/*
 * Hosts a user profile screen and shows incoming notifications over it. startActivityWithAccount
 * stores the account in a static field and starts the activity, and onCreate builds
 * UserProfileFragment from that field into R.id.container on first creation. Dropdown notification
 * data goes to a floating banner inside frameNotification, and FCM notifications open a dialog.
 */
package zenrira.com.livekara.profile.user_profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.banner_and_floating.floating.FloatingBannerViewHolder;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTFcmNotification;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class ActivityUserProfile extends BaseActivity {

    /**
     * Static, so one value is shared by every instance and each call to startActivityWithAccount
     * replaces it; it is read only when onCreate adds the root fragment.
     */
    static VTAccount _account;
    FloatingBannerViewHolder floatingBannerViewHolder;

    public static void startActivityWithAccount(VTAccount account, final Activity activity) {
        _account = account;
        Intent intent = new Intent(activity, ActivityUserProfile.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // Lets the layout extend behind the status bar while keeping a stable layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        FrameLayout frameNotification = findViewById(R.id.frameNotification);
        floatingBannerViewHolder = new FloatingBannerViewHolder(frameNotification, 0, this);

        // On recreation the fragment manager restores the fragment, so adding it again would place
        // a second copy.
        if (savedInstanceState == null) {
            addFragmentAsRoot(UserProfileFragment.Companion.newInstance(_account), R.id.container, "userprofile");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean canHandleNotification(VTFcmNotification notification) {
        // Accepts every non-null notification.
        if (notification == null)
            return false;
        else
            return true;
    }

    @Override
    public void showDropdownNotification(VTDictionary data) {
        if (floatingBannerViewHolder != null) {
            floatingBannerViewHolder.showNotification(data, null);
        }
    }

    @Override
    public void onFcmNotification(VTFcmNotification notification) {
        if (notification != null)
            showNotificationDialog(notification);
    }
}

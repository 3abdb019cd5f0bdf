/*
 * Supplies the pages of the user records pager. Position 0 is offline records and position 1 is
 * online records, both with their banner turned off; any other position gives the saved-songs
 * page. getCount returns 2, so only the first two pages appear.
 */
package zenrira.com.livekara.profile.myrecords;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.feed_record.offlinerecords.OfflineRecordFragment;
import zenrira.com.livekara.feed_record.onlinerecords.OnlineRecordFragment;
import zenrira.com.livekara.model.data.entity.VTAccount;

public class UserRecordsFragmentAdapter extends FragmentStatePagerAdapter {
    public UserRecordsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Account whose records the pages show; it must be set before the pager asks for pages.
     */
    public VTAccount user;
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            OfflineRecordFragment fragment = OfflineRecordFragment.Companion.newInstance(user);
            fragment.disableBanner();
            return fragment;
        } else if (position == 1) {
            OnlineRecordFragment fragment = OnlineRecordFragment.Companion.newInstance(user);
            fragment.disableBanner();
            return fragment;
        } else {
            return SavedSongFragment.Companion.newInstance();
        }
    }

    @Override
    public int getCount() {
        if(user != null && user.isMe()){
            boolean isEnterprise = Global.isEnterprise;
        }
        return 2;
    }

    /**
     * Titles follow the same position order as getItem.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return MainApplication.getInstance().getString(R.string.feed_record_offline);
        } else if (position == 1) {
            return MainApplication.getInstance().getString(R.string.feed_record_online);
        } else {
            return MainApplication.getInstance().getString(R.string.saved_records);
        }
    }
}

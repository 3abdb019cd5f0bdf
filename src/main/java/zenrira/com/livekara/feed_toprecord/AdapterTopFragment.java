/*
 * Supplies the three pages of a ViewPager: page 0 is a FragmentTopRecordTop, and pages 1 and 2 are
 * FragmentTopRecordFriends built with arguments 0 and 1. Each page is cached in an array. getItem
 * fills an empty slot lazily, and instantiateItem overwrites the slot with the fragment the pager
 * actually attaches.
 */
package zenrira.com.livekara.feed_toprecord;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_toprecord.friends.FragmentTopRecordFriends;
import zenrira.com.livekara.feed_toprecord.top.FragmentTopRecordTop;

public class AdapterTopFragment extends FragmentStatePagerAdapter {
    /**
     * One slot per pager position; a slot stays null until that page is first built or restored.
     */
    BaseFragment[] fragments = new BaseFragment[]{null, null, null};
    public AdapterTopFragment(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if(position==0){
            if(fragments[0] == null){
                fragments[0] = FragmentTopRecordTop.newInstance();
            }
        }
        else if(position == 1){
            if(fragments[1] == null){
                fragments[1] = FragmentTopRecordFriends.newInstance(0);
            }
        }
        else{
            if(fragments[2] == null){
                fragments[2] = FragmentTopRecordFriends.newInstance(1);
            }
        }

        return fragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The base class may hand back a fragment restored from saved state instead of calling
        // getItem, so the slot is overwritten to match the fragment really on screen.
        fragments[position] = (BaseFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return 3;
    }
}

/*
 * Hosts a three-page ViewPager of record feeds with its own tab strip, notification button and
 * search button. Selecting a page, by swipe or tab tap, highlights one tab and stores the index
 * under "tabrecord_section" in Global.vars(). It also calls changeThemeBlack, which turns the
 * activity's tab bar and a black action bar background on for pages 1 and 2. onResume reapplies
 * the theme from the stored index, and the static isTopRecordSuggestsOrFriends lets other code
 * read the resulting flag. EventBus registration lasts from onActivityCreated to onDestroyView,
 * and events of type 302 start a mini playback of the current playlist.
 */
package zenrira.com.livekara.feed_toprecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordListSearcher;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.notification.NotificationFragmentManager;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackList;
import zenrira.com.livekara.xlib.xUtils;

public class TopRecordManagerFragment extends BaseFragment {
    ViewPager viewPager;
    View rootView;
    AdapterTopFragment adapterTopFragment;

    LinearLayout tabTop, tabSuggest, tabFriends;
    TextView tvTop, tvSuggest, tvFriends;

    /**
     * True while page 1 or 2 is selected; it is set only through changeThemeBlack and is read by
     * isTopRecordSuggestsOrFriends.
     */
    boolean themeIsBlack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toprecord_mamager, null);

        viewPager = rootView.findViewById(R.id.pagerContent);

        return rootView;
    }

    boolean isAttached = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adjustActionbarY(R.id.actionbar, rootView);

        // Paired with the unregister in onDestroyView, so a recreated view registers once per view
        // lifetime rather than piling up subscriptions.
        EventBus.getDefault().register(this);

        ImageView btnNoti = rootView.findViewById(R.id.btn_noti);
        Glide.with(getContext()) // replace with 'this' if it's in activity
                .asGif()
                .load(R.drawable.nav_notice_has_new_white3x)
                .into(btnNoti);
        btnNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragmentManager scene = new NotificationFragmentManager();
                pushFragment(scene, true);

            }
        });

        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentRecordListSearcher scene = FragmentRecordListSearcher.newInstance(null);
                pushFragment(scene, "srecords", true);
            }
        });

        //indi
        tabTop = rootView.findViewById(R.id.tab_top);
        tvTop = tabTop.findViewById(R.id.tvTop);

        tabSuggest = rootView.findViewById(R.id.tab_suggest);
        tvSuggest = tabSuggest.findViewById(R.id.tvSuggest);

        tabFriends = rootView.findViewById(R.id.tab_friends);
        tvFriends = tabFriends.findViewById(R.id.tvFriends);

        //pager
        adapterTopFragment = new AdapterTopFragment(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The adapter is built on the child fragment manager, so the pages are nested inside this
        // fragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed.
        viewPager.setAdapter(adapterTopFragment);
        // A limit of 3 is more than the page count minus one, so once created, all three pages
        // stay instantiated while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Persisted for onResume: selecting page 2 stores 2, and the next onResume sees a
                // non-zero value and applies the black theme.
                Global.vars().setValueInt(position, "tabrecord_section");

                // Each branch highlights exactly one tab. The notification button shows only on
                // page 0, which is also the only page with the light theme.
                if(position == 0){

                    rootView.findViewById(R.id.btn_noti).setVisibility(View.VISIBLE);
                    tabTop.setSelected(true);
                    tabSuggest.setSelected(false);
                    tabFriends.setSelected(false);

                    tvTop.setTextColor(xUtils.getResourceColor(getContext(), R.color.white));
                    tvSuggest.setTextColor(xUtils.getResourceColor(getContext(), R.color.textGrayLight2));
                    tvFriends.setTextColor(xUtils.getResourceColor(getContext(), R.color.textGrayLight2));

                    changeThemeBlack(false);
                }
                else if(position == 1){

                    rootView.findViewById(R.id.btn_noti).setVisibility(View.INVISIBLE);
                    tabTop.setSelected(false);
                    tabSuggest.setSelected(true);
                    tabFriends.setSelected(false);

                    tvTop.setTextColor(xUtils.getResourceColor(getContext(), R.color.textGrayLight2));
                    tvSuggest.setTextColor(xUtils.getResourceColor(getContext(), R.color.white));
                    tvFriends.setTextColor(xUtils.getResourceColor(getContext(), R.color.textGrayLight2));

                    changeThemeBlack(true);
                }
                else{

                    rootView.findViewById(R.id.btn_noti).setVisibility(View.INVISIBLE);
                    tabTop.setSelected(false);
                    tabSuggest.setSelected(false);
                    tabFriends.setSelected(true);

                    tvTop.setTextColor(xUtils.getResourceColor(getContext(), R.color.textGrayLight2));
                    tvSuggest.setTextColor(xUtils.getResourceColor(getContext(), R.color.textGrayLight2));
                    tvFriends.setTextColor(xUtils.getResourceColor(getContext(), R.color.white));

                    changeThemeBlack(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Page 1 is the starting page; its tab is marked selected directly here instead of being
        // left to onPageSelected.
        int index = 1;
        tabTop.setSelected(false);
        tabSuggest.setSelected(true);
        tabFriends.setSelected(false);
        viewPager.setCurrentItem(index);

        // Tab taps only move the pager; highlighting, theme and persistence all happen in
        // onPageSelected.
        tabTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        tabSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        tabFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Pushes the theme to the tab bar through the MainHomeActivity singleton, stores the flag, and
     * switches the black action bar background between VISIBLE and GONE.
     */
    void changeThemeBlack(boolean isBlack){
        MainHomeActivity.getInstance().setTabbarOfTopBlack(isBlack);
        themeIsBlack = isBlack;

        if(isBlack)
            rootView.findViewById(R.id.actionbar_bg_black).setVisibility(View.VISIBLE);
        else
            rootView.findViewById(R.id.actionbar_bg_black).setVisibility(View.GONE);
    }

    /**
     * Returns the flag of the first visible TopRecordManagerFragment among the activity's
     * top-level fragments. It returns false for a non-MainHomeActivity, when no such fragment is
     * visible, or when page 0 is showing.
     */
    public static boolean isTopRecordSuggestsOrFriends(FragmentActivity context){
        if(context instanceof MainHomeActivity){
            List<Fragment> fragments = context.getSupportFragmentManager().getFragments();
            if(fragments != null){
                for(Fragment fm : fragments){
                    if(fm != null && fm.isVisible() && fm instanceof TopRecordManagerFragment){
                        return ((TopRecordManagerFragment)fm).themeIsBlack;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Falls back to 0, the light theme, when nothing has been stored yet; any other stored
        // index means black.
        int topFragmentPos = Global.vars().getValueInt("tabrecord_section", 0);

        if(topFragmentPos == 0){
            changeThemeBlack(false);
        }
        else{
            changeThemeBlack(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so minimizePlayback can use the activity and its views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject event) {
        switch (event.type){
            // Only type 302 is handled; other event types pass through unchanged.
            case 302:{
                minimizePlayback();
                break;
            }
        }
    }

    void minimizePlayback(){
        // Does nothing unless a playback list is currently set. The activity's permission check
        // runs before the mini player starts.
        if(TiktokPlaybackList.currentPlaybackList != null){
            ((MainHomeActivity)requireActivity()).checkAppearOnTopPermission();

            TiktokPlaybackList.currentPlaybackList.startMiniPlayback(MainHomeActivity.getInstance());
        }
    }

    /**
     * Forwards visibility changes only to the page currently shown, and only while this fragment
     * is added.
     */
    @Override
    public void onVisibility(boolean isVisible) {
        super.onVisibility(isVisible);

        if(!isAdded()){
            return;
        }

        if(adapterTopFragment != null){
            // getItem returns the cached page, or builds one if its slot is still empty, before
            // the cast to BaseFragment.
            int current = viewPager.getCurrentItem();
            ((BaseFragment)adapterTopFragment.getItem(current)).onVisibility(isVisible);
        }
    }
}

/*
 * Shows the live room's PK challenge screen: a two-page pager of challenge lists, with tab buttons
 * kept in sync with the current page in both directions. The create button first checks for an
 * existing own request, then opens a songbook picker. A picked song pops the picker and, after a
 * short delay, pushes a challenge creation screen. The approve button and showPKResponses place a
 * request list inside the topLayer container and register a back-key listener. That listener, or
 * action 0 from the list, removes the list and unregisters the listener.
 */
package zenrira.com.livekara.liveroom.pk;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.ViewUtils;

public class ChallengesManagerFragment extends BaseFragment {

    /**
     * When set before the view is created, onCreateView opens the songbook picker straight away on
     * this collection.
     */
    public LKCollection initialCollection = null;

    View rootView;
    ViewPager pager;
    /**
     * Set only through newInstance; the pages, the picker and the request lists all read it.
     */
    VTLiveRoom liveRoom;
    public static ChallengesManagerFragment newInstance(VTLiveRoom liveRoom) {
        ChallengesManagerFragment fragment = new ChallengesManagerFragment();
        fragment.liveRoom = liveRoom;
        return fragment;
    }
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pk_challenge_manager,null);
        rootView = v;
        View actionBar = v.findViewById(R.id.action_bar_choose_song);
        // The cast requires the action bar to sit inside a ConstraintLayout; a top margin equal to
        // the status bar height keeps the bar below the status bar.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) actionBar.getLayoutParams();
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext());
        actionBar.setLayoutParams(params);
        v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengesManagerFragment.this.popCurrentFragment(true);
            }
        });
        pager = v.findViewById(R.id.pager_pk);
        PKPagerAdapter adapter = new PKPagerAdapter(getChildFragmentManager());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping keeps the tabs in step: page 0 selects the paired tab, and any other
                // page selects the challenges tab.
                getView().findViewById(R.id.tab_paired_pk).setSelected(i == 0);
                getView().findViewById(R.id.tab_challenges).setSelected(!(i == 0));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pager.setAdapter(adapter);
        v.findViewById(R.id.tab_paired_pk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickTab(R.id.tab_paired_pk);
            }
        });
        v.findViewById(R.id.tab_challenges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickTab(R.id.tab_challenges);
            }
        });
        v.findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCreateChallenge();
            }
        });
        v.findViewById(R.id.btn_approve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickApproveChallenge();
            }
        });

        setApprovePKLabel();
        // The observer is tied to this fragment's lifecycle and calls setApprovePKLabel on every
        // change; onDestroy also removes it.
        liveRoom.liveRequestingTurns.observe(this, objectObserver);
        // This runs after the pager is set up, so the picker opens on top of a complete screen.
        if (initialCollection != null){
            showCollection(initialCollection);
        }
        return v;
    }

    Observer<Object> objectObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
            setApprovePKLabel();
        }
    };

    @Override
    public void onDestroy() {
        // The back listener is also removed here, in case the fragment is destroyed while a
        // request list is still showing.
        liveRoom.liveRequestingTurns.removeObserver(objectObserver);
        ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        // The screen always opens on the paired tab, whatever page the pager restored.
        onClickTab(R.id.tab_paired_pk);
    }

    /**
     * Any id other than tab_paired_pk leads to page 1, so only the two tab ids should be passed.
     */
    void onClickTab(int tab){
        ((LinearLayout) getView().findViewById(tab)).setSelected(true);
        if (tab == R.id.tab_paired_pk){
            pager.setCurrentItem(0);
            rootView.findViewById(R.id.tab_challenges).setSelected(false);
        }else {
            pager.setCurrentItem(1);
            rootView.findViewById(R.id.tab_paired_pk).setSelected(false);
        }
    }

    void showCollection(LKCollection collection){
        SongbookCategoryFragmentNew fragment = SongbookCategoryFragmentNew.newInstance(
                liveRoom,
                new IActionListener() {
                    @Override
                    public void onAction(Object sender, int action, Object info) {
                        popCurrentFragment(false);
                        // Action 1 means a song was picked, and info is cast to VTBaseModel; the
                        // create screen is pushed 100 ms after the picker is popped, not in the
                        // same call.
                        if (action == 1){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showCreateChallengeFragment((VTBaseModel)info);
                                }
                            },100);

                        }
                    }
                }
        );
        fragment.initialCollection = collection;
        pushFragment(fragment,"songbook",true);
    }

    void onClickCreateChallenge(){
        // Only one own main PK request is allowed at a time; a second attempt shows a failure
        // message and pushes nothing.
        if (liveRoom.getMyPKRequestMainTurn() != null){
            showFail(getString(R.string.pk_you_has_created_challenge));
            return;
        }
        pushFragment(SongbookCategoryFragmentNew.newInstance(liveRoom, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object info) {
                popCurrentFragment(false);
                if (action == 1){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCreateChallengeFragment((VTBaseModel)info);
                        }
                    },100);

                }
            }
        }),true);
    }

    void showCreateChallengeFragment(VTBaseModel song){
        ChallengeCreateFragment challengeCreateFragment = ChallengeCreateFragment.newInstance(song,liveRoom);
        challengeCreateFragment.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object info) {
                // The create screen is always popped; action 1 pops one more fragment after it.
                popCurrentFragment(true);
                if (action == 1) {
                    popCurrentFragment(true);
                }
            }
        };
        pushFragment(challengeCreateFragment,true);
    }

    void onClickApproveChallenge(){
        // Action 0 from the list closes it through the same path as the back key.
        RequestTurnsDialogHolder2 holder = new RequestTurnsDialogHolder2(getActivity(), liveRoom, RequestTurnsDialogHolder2.TYPE_SONG_REQUESTS, null, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object info) {
                if (action == 0){
                    backListener.onBackPressed();
                }
            }
        });
        ViewGroup topLayer = getView().findViewById(R.id.topLayer);
        // Clearing the container first means only one request list is ever shown, replacing any
        // earlier one.
        topLayer.removeAllViews();
        topLayer.addView(holder.view);
        // After the list is shown, a back-key listener is registered so the next back press closes
        // this list before anything else.
        topLayer.setVisibility(View.VISIBLE);
        ((BaseActivity)getActivity()).addOnBackKeyListener( backListener);
    }

    void showPKResponses(VTRoomTurn mainPK){
        // The same overlay as the approve button, but it lists responses to the given main PK
        // instead of song requests.
        RequestTurnsDialogHolder2 holder = new RequestTurnsDialogHolder2(getActivity(),liveRoom,RequestTurnsDialogHolder2.TYPE_PKRESPONSE_REQUESTS,mainPK,new IActionListener(){
            @Override
            public void onAction(Object sender, int action, Object info) {
                if (action == 0){
                    backListener.onBackPressed();
                }
            }
        });
        ViewGroup topLayer = getView().findViewById(R.id.topLayer);
        topLayer.removeAllViews();
        topLayer.addView(holder.view);
        topLayer.setVisibility(View.VISIBLE);
        ((BaseActivity)getActivity()).addOnBackKeyListener( backListener);
    }

    void setApprovePKLabel(){

    }

    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            // Returning true consumes the back press; the listener removes itself, so later back
            // presses get the activity's normal handling.
            ViewGroup topLayer = getView().findViewById(R.id.topLayer);
            topLayer.removeAllViews();
            topLayer.setVisibility(View.GONE);

            ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);

            return true;
        }
    };

    /**
     * Creates page fragments on demand: index 0 gives the paired list, and every other index gives
     * the request list; both get this fragment as their host.
     */
    class PKPagerAdapter extends FragmentStatePagerAdapter{

        public PKPagerAdapter( FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0){
                return ChallengesFragment.newInstance(ChallengesFragment.PKLIST_PAIRED,liveRoom,ChallengesManagerFragment.this);
            }else{
                return ChallengesFragment.newInstance(ChallengesFragment.PKLIST_REQUEST,liveRoom,ChallengesManagerFragment.this);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}

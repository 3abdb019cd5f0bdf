/*
 * Shows a chat group's members on two swipeable pages, one listing everyone and one listing
 * moderators plus the admin, and lets the user act on a member. Members are fetched from
 * VTDBService one page at a time into the shared members list, and loadMembers calls itself until
 * the server reports no more. onMemberLoaded then writes the list back into msChatGroup and pushes
 * filtered copies into whichever ListView adapters the pager has created. Appointing,
 * de-appointing and removing a member each go through a confirmation dialog and a server call; on
 * success the code updates msChatGroup locally, saves the chat groups, sends a notice message
 * through chatGroup and redraws without refetching. The fragment must be built with newInstance,
 * registers on EventBus in onViewCreated and unregisters in destroyFragment.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatGroup;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetMemberMore;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class FragmentGroupMembers extends BaseFragment {

    /**
     * Set only by newInstance and not kept in a Bundle, so both are null when the system
     * re-creates the fragment.
     */
    MSChatGroup msChatGroup;
    ChatGroup chatGroup;
    View rootView;
    ViewPager pager;
    MemberListAdapter adapter;

    ListView listAllMembers;
    ListView listModMembers;

    View pageAllMembers;
    View pageModMembers;

    /**
     * Returning true consumes the back key after teardown, so the activity does no further back
     * handling; it is added in onViewCreated and removed in destroyFragment.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            destroyFragment();
            return true;
        }
    };

    /**
     * Fields are assigned directly rather than through arguments, so this is the only path that
     * gives the screen its group objects.
     */
    public static FragmentGroupMembers newInstance(MSChatGroup chatGroup, ChatGroup firbaseGroup) {
        FragmentGroupMembers fragment = new FragmentGroupMembers();
        fragment.msChatGroup = chatGroup;
        fragment.chatGroup = firbaseGroup;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_members, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-created by the system, the screen has no group or conversation: it closes.
        if (chatGroup == null) {
            popCurrentFragment(true);
            return;
        }

        adjustActionbar((FrameLayout) rootView.findViewById(R.id.actionbar_frame));

        imgBack = rootView.findViewById(R.id.imgBackFrame);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyFragment();
            }
        });

        imgShare = (ImageView) rootView.findViewById(R.id.imgShare);
        if(msChatGroup.isMod(Global.getMe().Account) || msChatGroup.IsFreeInvite()) {
            // current user is a MOD or the group allows free invites => show add member button
            imgShare.setVisibility(View.VISIBLE);
            imgShare.setImageResource(R.drawable.add_member);
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAddMember();
                }
            });
        }

        ((BaseActivity)getActivity()).addOnBackKeyListener(backListener);
        setTitle(getString(R.string.gc_members).toUpperCase());
        initViews();
        showProgress();

        // The runnable runs on the main thread 100 ms later, after initViews has already created
        // the pager adapter that onMemberLoaded notifies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMembers();
            }
        }, 100);

        // EventBus throws if this object is already registered, for example when the view is
        // created a second time; the catch keeps that from crashing the screen.
        try {
            EventBus.getDefault().register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key and the back image both end here, so the subscription and the back listener are
     * released on either path before the fragment is popped.
     */
    void destroyFragment() {
        EventBus.getDefault().unregister(this);
        ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
        popCurrentFragment(false);
    }

    /**
     * Page order matters: page1 is added first and so is position 0 (all members), page2 is
     * position 1 (moderators), and the tab clicks and setPageTitle rely on those indexes.
     */
    void initViews() {
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        adapter = new MemberListAdapter();
        adapter.addPage(R.id.page1);
        adapter.addPage(R.id.page2);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setPageTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        pageAllMembers = rootView.findViewById(R.id.tabAllMembers);
        pageAllMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        pageModMembers = rootView.findViewById(R.id.tabMods);
        pageModMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        setPageTitle(0);
    }

    /**
     * Index 0 selects the all-members tab and any other index selects the moderators tab; the
     * counts are refreshed on every page change.
     */
    void setPageTitle(int index) {
        updateMemberCount();
        if(index == 0) {
            pageAllMembers.setSelected(true);
            pageModMembers.setSelected(false);
        } else {
            pageAllMembers.setSelected(false);
            pageModMembers.setSelected(true);
        }
    }

    /**
     * Counts come from getMembers each time, so before loading finishes "all" shows 0 while
     * moderators shows 1, because the admin is appended even when members is empty.
     */
    void updateMemberCount() {
        ((TextView)pageAllMembers.findViewById(R.id.tvAllMembers)).setText(String.format(getString(R.string.gc_normal_members), getMembers(false).size()));
        ((TextView)pageModMembers.findViewById(R.id.tvModMembers)).setText(String.format(getString(R.string.gc_mod_members), getMembers(true).size()));
    }

    /**
     * Serves page views that already exist in the layout, found by ID, instead of inflating new
     * ones; isViewFromObject therefore compares by identity.
     */
    class MemberListAdapter extends PagerAdapter {

        ArrayList<Integer> pageIds = new ArrayList<>();

        public void addPage(int pageID){
            pageIds.add(pageID);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = container.findViewById(pageIds.get(position));
            ListView list = null;
            // page1 holds listMembers; any other page ID is treated as the moderators page holding
            // listModerates.
            if(pageIds.get(position) == R.id.page1) {
                list = page.findViewById(R.id.listMembers);
            } else {
                list = page.findViewById(R.id.listModerates);
            }
            // Each instantiation attaches a fresh, empty list adapter; it receives rows only the
            // next time onMemberLoaded runs.
            initMemberList(list, position);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Accumulates every fetched page; its size is the offset sent for the next page request.
     */
    ArrayList<VTAccount> members = new ArrayList<>();

    /**
     * Guards against overlapping requests; a call made while a request is in flight is dropped,
     * not queued.
     */
    boolean isLoadingMembers = false;
    /**
     * Tells the next loadMembers call to continue paging instead of clearing members and starting
     * again.
     */
    boolean isLoadingNextPage = false;
    /**
     * Example: the first call clears members and asks from offset 0; if 50 rows come back with
     * hasMore, the flag is set and the recursive call asks from offset 50 without clearing; the
     * last page, with hasMore false, hides the progress and calls onMemberLoaded.
     */
    void loadMembers() {
        if(isLoadingMembers)
            return;

        isLoadingMembers = true;
        showProgress();
        if(!isLoadingNextPage)
            members.clear();
        // Reset right away so that any later outside call starts a fresh load from offset 0.
        isLoadingNextPage = false;
        VTDBService.chatGroupListMember(getActivity(), msChatGroup, members.size(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean hasMore, ArrayList result) {
                isLoadingMembers = false;
                // A non-success code adds nothing, but hasMore still decides whether paging
                // continues.
                if(responseCode == ENUM.VTResponseCodeSuccess) {
                    members.addAll(result);
                }
                if(hasMore){
                    isLoadingNextPage = true;
                    loadMembers();
                } else {
                    dismissProgress();
                    onMemberLoaded();
                }
            }

            @Override
            public void onActionCompleted(int responseCode, String message) {
                isLoadingMembers = false;
                dismissProgress();
                NotificationUtil.showFail(getActivity(), message);
            }
        });
    }

    /**
     * Also called after a promote or removal to redraw from the local state without asking the
     * server again.
     */
    void onMemberLoaded() {
        adapter.notifyDataSetChanged();
        msChatGroup.setMembers(members);
        updateMemberCount();
        // Each list is null until the pager has instantiated its page, so only the lists that
        // exist are refreshed.
        if(listAllMembers != null) {
            try {
                AdapterGroupMembers amembers = (AdapterGroupMembers) listAllMembers.getAdapter();
                amembers.setChatGroup(msChatGroup);
                amembers.setUsers(getMembers(false));
                amembers.notifyDataSetChanged();
                amembers.activity = getActivity();
            } catch (Throwable e) { }
        }

        if(listModMembers != null) {
            try {
                AdapterGroupMembers amembers = (AdapterGroupMembers) listModMembers.getAdapter();
                amembers.setChatGroup(msChatGroup);
                amembers.setUsers(getMembers(true));
                amembers.notifyDataSetChanged();
                amembers.activity = getActivity();
            } catch (Throwable e) {}
        }
    }

    /**
     * The same delegate serves both lists, so avatar and more clicks behave the same on either
     * page.
     */
    void initMemberList(ListView listView, int index) {
        AdapterGroupMembers amembers = new AdapterGroupMembers();
        amembers.setIAccountSelector(iMemberListener);
        if(index == 0) {
            listAllMembers = listView;
            listAllMembers.setAdapter(amembers);
        } else {
            listModMembers = listView;
            listModMembers.setAdapter(amembers);
        }
    }

    /**
     * With false it returns a copy of members; with true it keeps the loaded members whose ID is
     * in ModIds, so a mod not yet loaded is left out, then appends the admin unless the admin's ID
     * is already in ModIds. Example: ModIds [5, 9], loaded IDs 3, 5, 9, admin ID 3 gives 5, 9,
     * then 3.
     */
    ArrayList<VTAccount> getMembers(boolean isModeratorsOnly) {
        ArrayList<VTAccount> results = new ArrayList<>();
        if(isModeratorsOnly == false) {
            results.addAll(members);
        } else {
            ArrayList<Integer> mods = msChatGroup.ModIds();
            for(VTAccount user : members) {
                for(int i = 0; i < mods.size(); i++) {
                    if(user.getID() == mods.get(i))
                        results.add(user);
                }
            }

            // add admin to list mods
            boolean shouldAhdd = true;
            // The admin object is taken from msChatGroup, not from members, so it is appended even
            // when it was not among the loaded rows.
            for(int id : mods)
                if(id == msChatGroup.Admin().getID()) {
                    shouldAhdd = false;
                    break;
                }
            if(shouldAhdd)
                results.add(msChatGroup.Admin());
        }

        return results;
    }

    AdapterGroupMembers.IMemberDelegate iMemberListener = new AdapterGroupMembers.IMemberDelegate() {
        @Override
        public void onClickAvatar(VTAccount user) {
            onClickUser(user);
        }

        @Override
        public void onClickMore(VTAccount user) {
            onClickUserMore(user);
        }
    };

    void onClickUserMore(final VTAccount user) {
        ActionSheetMemberMore.Companion.newInstance(user, msChatGroup, new Function2<Integer, VTAccount, Unit>() {
            @Override
            public Unit invoke(Integer action, VTAccount account) {
                // Action 1 goes to appointAsMod, which toggles: a user who is already mod or admin
                // is offered de-appointment instead. Any action other than 1 or 2 is ignored.
                if(action == 1) // APPOINT
                    appointAsMod(account);
                else if(action == 2) // remove
                    removeUserFromGroup(account);
                return null;
            }
        }).show(getFragmentManager(), "123");
    }

    void onClickUser(VTAccount user) {
        UserProfileFragment.Companion.pushFragmentUserProfile(user, this);
    }

    /**
     * Three outcomes: a mod or admin gets a de-appoint confirmation; otherwise, if ModIds already
     * holds Global.groupChatMaxMod() entries (say 3 of 3), only a warning is shown and no request
     * is sent; otherwise an appoint confirmation is shown.
     */
    void appointAsMod(final VTAccount user){
        if(msChatGroup.IsModOrAdmin(user.getID())){

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.warning);
            builder.setMessage(String.format(getString(R.string.gc_deappoint_mod_confirm), user.Username));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.gc_deappoint_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    _doAppointAsMod(user, false);
                }
            });
            builder.show();
        } else {
            if(msChatGroup.ModIds().size() >= Global.groupChatMaxMod()){
                String message = String.format(getString(R.string.gc_mod_member_exceed), Global.groupChatMaxMod());
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.warning);
                builder.setMessage(message);
                builder.setNegativeButton(R.string.close, null);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.warning);
                builder.setMessage(String.format(getString(R.string.gc_appoint_mod_confirm), user.Username));
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.gc_appoint_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _doAppointAsMod(user, true);
                    }
                });
                builder.show();
            }

        }
    }

    void _doAppointAsMod(final VTAccount user, final boolean isAppoint){
        showProgress();
        // The same promote call carries 1 to appoint and 0 to de-appoint; removal uses it with 11.
        VTDBService.chatGroupPromoteMember(getActivity(), msChatGroup, user, isAppoint ? 1 : 0, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int responseCode, String message) {
                dismissProgress();
                // On failure only the message is shown and the local moderator list is left
                // unchanged.
                if(responseCode == ENUM.VTResponseCodeSuccess) {
                    if(isAppoint) {
                        // ModIds holds Integers, hence the cast; no duplicate check is made here
                        // because appointAsMod sends existing mods and the admin to the de-appoint
                        // branch.
                        msChatGroup.ModIds().add((int)user.getID());
                        chatGroup.sendNoticeMessage(user.Username, VTFirebaseService.VTChatMessageSubType_AssignMod, null);
                    }
                    else {
                        msChatGroup.removeMod(user.getID());
                        chatGroup.sendNoticeMessage(user.Username, VTFirebaseService.VTChatMessageSubType_RemoveMod, null);
                    }
                    // The local change is saved before redrawing, so the stored groups match what
                    // the lists now show.
                    Global.getMe().saveChatGroups();
                    onMemberLoaded();
                } else {
                    NotificationUtil.showFail(getActivity(), message);
                }
            }
        });
    }

    void removeUserFromGroup(final VTAccount user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.warning);
        builder.setMessage(String.format(getString(R.string.gc_remove_from_group_confirm), user.Username));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.gc_remove_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doRemoveUserFromGroup(user);
            }
        });
        builder.show();
    }

    /**
     * On success the user is removed locally from both msChatGroup and members (members by
     * VTAccount equality), the groups are saved, and the Firebase conversation kick is started;
     * the progress indicator stays until the kick callback runs.
     */
    void _doRemoveUserFromGroup(final VTAccount user) {
        showProgress();
        VTDBService.chatGroupPromoteMember(getActivity(), msChatGroup, user, 11, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int responseCode, String message) {
                if(responseCode == ENUM.VTResponseCodeSuccess) {
                    msChatGroup.removeMember(user);
                    members.remove(user);
                    Global.getMe().saveChatGroups();
                    VTFirebaseService.getInstance().kickUserFromConversation(user.getID(), msChatGroup.conversationID() , new IActionListener() {
                        @Override
                        public void onAction(Object data, int responseCode, Object object) {
                            // The kick callback may arrive after the fragment has left its
                            // activity; then it returns with no UI work.
                            Activity activity = getActivity();
                            if(activity == null)
                                return;
                            // UI updates are posted to the main thread since the Firebase callback
                            // is not guaranteed to run on it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgress();
                                        onMemberLoaded();
                                        NotificationUtil.showSuccess(getActivity(), getString(R.string.success));
                                        chatGroup.sendNoticeMessage(user.Username, VTFirebaseService.VTChatMessageSubType_RemoveUser, null);
                                    } catch (Throwable e) {
                                        dismissProgress();
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    // Posted as soon as the kick is started, not after it completes; this fragment
                    // reacts only to EVT_GROUPCHAT_ADDED_MEMBER, so it does not reload on its own
                    // post.
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUP_CHAT_USERS_CHANGED, null));
                } else {
                    dismissProgress();
                    NotificationUtil.showFail(getActivity(), message);
                }
            }
        });
    }

    void onClickAddMember() {
        // Unlike the check that shows the button, this one uses IsModOrAdmin, so the admin is also
        // allowed.
        if(msChatGroup.IsModOrAdmin(Global.getMe().Account.getID()) || msChatGroup.IsFreeInvite()) {
            pushFragment(FragmentAddMemberToGroup.newInstance(msChatGroup, chatGroup, false), true);
        } else {
            // current user is neither MOD nor Admin and the group has no free invites => won't be able to add member
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.gc_cannot_add_member);
            builder.setNegativeButton(R.string.close, null);
            builder.show();
        }
    }

    /**
     * Runs on the main thread; an added-member event triggers a full reload from offset 0, unless
     * a load is already in flight, in which case loadMembers drops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject event){
        if(event.type == BusEventObject.EVT_GROUPCHAT_ADDED_MEMBER){
            loadMembers();
        }
    }
}

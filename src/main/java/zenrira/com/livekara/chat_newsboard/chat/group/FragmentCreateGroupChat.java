/*
 * Lets the user pick accounts they follow (or found by search) and either create a new group chat
 * with them or invite them into an existing group. newInstance picks the mode: a null group means
 * creating, with a blank name and free invites, while a given group means inviting into it. The
 * adapter reports taps through accountSelector into selectedAccount, and every change rebuilds the
 * strip of chosen avatars. The follow list is paged with the last follow's ID as a cursor, and a
 * search temporarily replaces it. onClickCreate validates the input and then calls either
 * chatGroupCreate or chatGroupInvite; on success the fragment unregisters its back handler and
 * pops itself.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTFollow;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.view.PullAndLoadListview;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentCreateGroupChat extends BaseFragment {

    View rootView;

    PullAndLoadListview listView;
    AdapterCreateGC adapter;
    /**
     * Set by newInstance only; it picks the screen title and whether onClickCreate creates a group
     * or invites into chatGroup.
     */
    boolean isCreating;
    LinearLayout listSelected;

    /**
     * Paging cursor: hasNext mirrors the last server reply, and lastFollow is the final raw entry
     * of the last page, whose ID starts the next page.
     */
    boolean hasNext = false;
    VTFollow lastFollow = null;

    /**
     * friends accumulates every loaded page, and searchFriends holds only the current search
     * result. selectedAccount is the shared selection that the adapter reads and changes through
     * accountSelector.
     */
    ArrayList<VTAccount> friends = new ArrayList<>();
    ArrayList<VTAccount> searchFriends = new ArrayList<>();
    ArrayList<VTAccount> selectedAccount = new ArrayList<>();
    MSChatGroup chatGroup;

    /**
     * In create mode the fresh group gets an empty name and free invite on, so the name check in
     * onClickCreate has a non-null string to trim.
     */
    public static FragmentCreateGroupChat newInstance(MSChatGroup group) {
        FragmentCreateGroupChat f = new FragmentCreateGroupChat();
        if (group == null) {
            f.isCreating = true;
            group = new MSChatGroup();
            group.setName("");
            group.setIsFreeInvite(true);
        } else {
            f.isCreating = false;
        }
        f.chatGroup = group;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_group_chat, null);
        listSelected = rootView.findViewById(R.id.listSelected);
        rootView.findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCreate();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustActionbar((FrameLayout) rootView.findViewById(R.id.actionbar_frame));
        imgBack = rootView.findViewById(R.id.imgBackFrame);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        destroyFragment();
                    }
                }

        );
        ((BaseActivity) getActivity()).addOnBackKeyListener(backListener);
        if (isCreating)
            setTitle(getResources().getString(R.string.create_group_chat).toUpperCase());
        else
            setTitle(getResources().getString(R.string.information).toUpperCase());
        initViews();
    }

    void destroyFragment() {
        ((BaseActivity) getActivity()).removeOnBackKeyListener(backListener);
        popCurrentFragment(false);
    }

    void initViews() {
        listView = rootView.findViewById(R.id.list_members);

        adapter = new AdapterCreateGC();
        adapter.IncludeCreateGroupInfo = true;
        adapter.setChatGroup(chatGroup);
        adapter.setIAccountSelector(accountSelector);
        listView.setAdapter(adapter);
        listView.setListViewListener(new PullAndLoadListview.ListViewListener() {
            @Override
            public void onRefresh() {
                reloadFollowData();
            }

            @Override
            public void onLoadMore() {
                // A load-more gesture is ignored when the last reply said there is no next page,
                // so the cursor is not re-requested past the end.
                if (hasNext) {
                    loadMoreFriends(lastFollow);
                }
            }
        });
        reloadFollowData();
    }

    // Follow entries are unwrapped to the followed account; plain accounts are kept as they are
    ArrayList<VTAccount> followsToAccounts(ArrayList<VTBaseModel> follows) {
        ArrayList<VTAccount> accs = new ArrayList<>();
        for (VTBaseModel bm : follows) {
            if (bm instanceof VTFollow) {
                accs.add(((VTFollow) bm).Follow);
            } else if (bm instanceof VTAccount) {
                accs.add((VTAccount) bm);
            }
        }
        return accs;
    }

    /**
     * Resets the cursor and empties friends before requesting, so a pull-to-refresh replaces the
     * list with a fresh first page instead of appending to it.
     */
    void reloadFollowData() {
        hasNext = false;
        friends.clear();
        lastFollow = null;
        loadMoreFriends(lastFollow);
    }

    void loadMoreFriends(final VTFollow lastF) {
        // An ID of 0 asks for the first page; otherwise the ID of the last follow seen is sent as
        // the starting point.
        long fid = (lastF == null) ? 0 : lastF.getID();
        VTDBService.getFollowing(getActivity(), Global.getMe().Account, fid, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean hasNext, ArrayList data) {
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
                // The qualified name is needed because the callback parameter hasNext hides the
                // field of the same name.
                FragmentCreateGroupChat.this.hasNext = hasNext;

                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(hasNext);
                listView.setPullRefreshEnable(hasNext);

                if (data != null && data.size() > 0) {
                    // The cursor is taken from the raw follow entry before unwrapping, since the
                    // next request needs the follow's ID, not the account's.
                    lastFollow = (VTFollow) data.get(data.size() - 1);
                    friends.addAll(followsToAccounts(data));
                }
                // The adapter always gets the whole accumulated list; for example, two pages of 20
                // give it 40 rows.
                adapter.setUsers(friends);
            }

            @Override
            public void onActionCompleted(int responseCode, String message) {
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }

    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            destroyFragment();
            return true;
        }
    };

    AdapterCreateGC.IAccountSelector accountSelector = new AdapterCreateGC.IAccountSelector() {

        @Override
        public boolean selectAccount(VTAccount account) {
            // Matching is by ID, not by object, so another instance of an already chosen account
            // counts as the same pick and toggles it off.
            VTAccount selectedAcc = null;
            for (VTAccount acc : selectedAccount) {
                if (acc.getID() == account.getID()) {
                    selectedAcc = acc;
                    break;
                }
            }
            if (selectedAcc != null) {
                selectedAccount.remove(selectedAcc);
            } else {
                // The limit applies only to adding; removing always succeeds. For example, with a
                // max of 10 and 10 chosen, an 11th tap shows the message, returns false and leaves
                // the list unchanged.
                if (getSelectedCount() >= Global.chatgroupMaxSelected()) {
                    String msg = String.format(getString(R.string.gc_max_selected_members), Global.chatgroupMaxSelected());
                    NotificationUtil.showFail(getActivity(), msg);
                    return false;
                }
                selectedAccount.add(account);
            }
            // Both add and remove rebuild the selected strip before returning true to the adapter.
            onSelectedUserChanged(account);
            return true;
        }

        @Override
        public boolean isSelected(VTAccount account) {
            for (VTAccount acc : selectedAccount) {
                if (acc.getID() == account.getID()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean hasBeenAdded(VTAccount account) {
            // Returns false for every account, so no row is ever shown as already in the group.
            return false;
        }

        @Override
        public int getSelectedCount() {
            return selectedAccount.size();
        }

        @Override
        public void doSearch(String kwd) {
            _doSearch(kwd);
        }
    };

    void _doSearch(String kwd) {
        // A null keyword ends the search: it restores the follow list and its paging state. A
        // keyword that is blank after trimming does nothing and keeps whatever list is shown.
        if (kwd == null) {
            adapter.setUsers(friends);
            listView.setPullLoadEnable(hasNext);
            listView.setPullRefreshEnable(true);
            return;
        }
        kwd = kwd.trim();
        if (kwd.length() == 0)
            return;

        // Only the first result page (offset 0) is requested; while results are shown, both pull
        // gestures are turned off so paging cannot mix them with friends.
        searchFriends.clear();
        VTDBService.searchUser(getActivity(), kwd, 0, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean hasNext, ArrayList data) {
                if (data != null && data.size() > 0) {
                    searchFriends.addAll(followsToAccounts(data));
                    adapter.setUsers(searchFriends);
                    listView.setPullLoadEnable(false);
                    listView.setPullRefreshEnable(false);
                } else {
                    NotificationUtil.showFail(getActivity(), getString(R.string.no_data));
                }
            }

            @Override
            public void onActionCompleted(int responseCode, String message) {
                NotificationUtil.showSuccess(getActivity(), getString(R.string.no_data));
            }
        });
    }

    /**
     * The whole strip is rebuilt from selectedAccount, whatever account is passed in;
     * onClickRemoveAcc passes null.
     */
    void onSelectedUserChanged(VTAccount a) {
        listSelected.removeAllViews();

        for (VTAccount acc : selectedAccount) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gc_acc_selected, null);
            ImageView avatar = view.findViewById(R.id.avatar);

            // An avatar is loaded only for a non-empty URL. AvatarVersion is used as the cache
            // signature, so a new version fetches a fresh image instead of reusing the cached one.
            if (acc.Avatar != null && acc.Avatar.length() > 0) {
                RequestOptions req = RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.avatar_default_red)
                        .signature(new ObjectKey(acc.AvatarVersion));
                Glide.with(getContext())
                        .load(acc.Avatar)
                        .apply(req)
                        .into(avatar);
            }

            // The account is stored as the tag so the shared click handler can read it back from
            // the view that was clicked.
            view.findViewById(R.id.remove).setTag(acc);
            view.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickRemoveAcc((VTAccount) view.getTag());
                }
            });
            listSelected.addView(view);
        }
    }

    /**
     * notifyDataSetChanged lets the list rows redraw their selected state after removal from the
     * strip.
     */
    void onClickRemoveAcc(VTAccount acc) {
        selectedAccount.remove(acc);
        onSelectedUserChanged(null);
        adapter.notifyDataSetChanged();
    }

    void onClickCreate() {
        // The trimmed name is written back before the checks, so a name of only spaces counts as
        // empty and is also saved trimmed.
        String name = chatGroup.Name().trim();
        String msg = null;
        chatGroup.setName(name);

        // Only the first failing check is reported. For example, a 51-character name fails the
        // length check even when no members are chosen.
        if (chatGroup.Name().length() == 0) {
            msg = getString(R.string.gc_name_is_null);
        } else if (chatGroup.Name().length() > 50) {
            msg = String.format(getString(R.string.gc_name_too_long), 50);
        } else if (selectedAccount.size() > Global.groupChatMaxMembers()) {
            msg = String.format(getString(R.string.gc_member_exceed), Global.groupChatMaxMembers());
        } else if (selectedAccount.size() == 0) {
            msg = getString(R.string.gc_member_none);
        }

        if (msg != null) {
            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setTitle(R.string.error);
            b.setMessage(msg);
            b.setNegativeButton(R.string.close, null);
            b.show();
            return;
        }

        // In edit mode the same checks apply, but only the chosen accounts are invited into
        // chatGroup.
        if (!isCreating) {
            showProgress();
            doInviteMember();
            return;
        }

        // In create mode the current user becomes admin and the type is set to 0 before the group
        // is sent together with the chosen accounts.
        chatGroup.setAdmin(Global.getMe().Account);
        chatGroup.setType(0);
        showProgress();
        xUtils.trace("create chat group...");
        VTDBService.chatGroupCreate(getActivity(), chatGroup, selectedAccount, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {
                dismissProgress();
                if (responseCode == ENUM.VTResponseCodeSuccess) {
                    MSChatGroup group = (MSChatGroup) data;
                    // The group returned by the server gets the local selection attached, so the
                    // member sync and the new-group broadcast both use getAllMembers.
                    group.setMembers(selectedAccount);

                    VTFirebaseService.getInstance().updateAllMembersToGroup(group.participantID(), group.getAllMembers());
                    VTFirebaseService.getInstance().broadcastNewChatGroup(group, group.getAllMembers());
                    Global.getMe().addChatgroup(group);

                    // The conversation is opened as chat type 1 under the group's ID; it is added
                    // to the recents and saved only when the conversation screen actually starts.
                    Peer peer = new Peer();
                    peer.userId = group.getID();
                    peer.chatType = 1;
                    peer.isNew = true;
                    peer.hasNewChat = false;
                    if (ActivityChatConversation.startActivityChatConversation(peer, getActivity())) {
                        VTFirebaseService.getInstance().getChatRecents().addRecent(peer, true);
                        VTFirebaseService.getInstance().getChatRecents().saveRecents();
                    }

                    // Listeners get the new group through the event bus before this fragment
                    // removes itself.
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUPCHAT_ADDED, group));
                    destroyFragment();
                } else {
                    // When the code is not success, data is treated as a message string for both
                    // the log and the failure toast.
                    xUtils.trace("create chat group: NOK, " + data.toString());
                    NotificationUtil.showFail(getActivity(), (String) data);
                }
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String message) {
                dismissProgress();
                xUtils.trace("create chat group: NOK2, " + message);
                NotificationUtil.showFail(getActivity(), message);
            }
        });

    }

    /**
     * Called with the progress dialog already showing, and each reply dismisses it; on success the
     * fragment is popped before the success toast appears.
     */
    void doInviteMember() {
        xUtils.trace("create chat group: inviting..." + selectedAccount.size());
        VTDBService.chatGroupInvite(getActivity(), chatGroup, selectedAccount, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int responseCode, String message) {
                dismissProgress();
                if (responseCode == ENUM.VTResponseCodeSuccess) {
                    xUtils.trace("create chat group: invited OK");
                    destroyFragment();
                    NotificationUtil.showSuccess(getActivity(), getActivity().getString(R.string.success));
                } else {
                    xUtils.trace("create chat group: failed to invite: " + message);
                    NotificationUtil.showFail(getActivity(), message);
                }
            }
        });
    }

}

/*
 * Shows the user's recent chats (private and group) with a newsboard row, a search mode over names
 * and message history, and a per-row delete menu. onCreateView inflates the layout and starts
 * loading chat groups; onViewCreated then wires the action bar, starts a refresh timer, builds
 * both adapters in initViews and registers for EventBus group events. The shared Handler drives a
 * self-rescheduling tick that asks the Firebase service for the online state of visible peers.
 * onResume and onPause attach and detach the new-chat listener and recreate or drop that Handler,
 * which gates the timer and refreshUI. Adapter refreshes mostly go through
 * notifyDataChangedOnAdapter, which drops calls that come within one second of the last one.
 */
package zenrira.com.livekara.chat_newsboard.messengers;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.AdapterRecents;
import zenrira.com.livekara.chat_newsboard.chat.AdapterSeasrchInRecents;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatGroup;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatRecents;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.MessageManager;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentCreateGroupChat;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentGroupchatProperties;
import zenrira.com.livekara.chat_newsboard.news_board.LiveKaraNoticeFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.notification.NotificationFragmentManager;
import zenrira.com.livekara.utils.HandlerEx;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.KeyboardUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class MessengerFragment extends BaseFragment {
    
    ListView listViewRecents;
    private LinearLayout lnContent;
    AdapterRecents adapterRecents;
    AdapterSeasrchInRecents adapterRecentsSearch;
    private ViewSwitcher viewSwitcher;
    private EditText edtSearch;
    private TextView tvCancel;
    private ImageView imgClearText;
    private ListView lvSearchFriend;

    View viewNoResult;

    View rootView;

    /**
     * Taken from the VTFirebaseService singleton in initViews; the tick, the search and the
     * EventBus handler all read recents from it.
     */
    ChatRecents chatRecents;
    /**
     * Added in onResume and removed in onPause, so new chats only refresh the list and trigger
     * group-name lookups while the fragment is resumed.
     */
    VTFirebaseService.IOnNewChat onNewChatListener = new VTFirebaseService.IOnNewChat() {
        @Override
        public void onNewChatReceived(Peer peer, ChatRecents chatRecents) {
            onNewConversationUpdated();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_messenger, null);
        adjustActionbarY(R.id.action_bar_container, rootView);
        // The empty callback means nothing here waits for the groups; initViews and
        // onNewConversationUpdated fetch names for any group still unnamed when they run.
        Global.getMe().loadChatGroups(getActivity(), new IActionListener() {
            @Override
            public void onAction(Object param1, int code, Object param2) {
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView, which initViews0 and initViews search for
        // their views.
        initViews0();
    }

    void initViews0() {
        rootView.findViewById(R.id.imgChatAddGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a group needs a signed-in Firebase session; otherwise a failure notice
                // is shown and nothing is pushed.
                if (!VTFirebaseService.isSignedIn()) {
                    NotificationUtil.showFail(getActivity(), getString(R.string.chat_not_init));
                    return;
                }
                FragmentCreateGroupChat fragmentChat = FragmentCreateGroupChat.newInstance(null);
                pushFragment(fragmentChat, true); //new create group chat
            }
        });

        rootView.findViewById(R.id.imgBack).setVisibility(View.GONE);
        rootView.findViewById(R.id.imgChatSearch).setOnClickListener(onClickListener);

        setTitle(getString(R.string.messenger));

        // The first tick fires after 10 seconds and then reschedules itself every 60 seconds.
        // Because this runs before the first onResume, onResume sees a non-null handler and does
        // not post a second tick.
        handler = new Handler();
        handler.postDelayed(onTick, 10000);

        ImageView btnAlarm = (ImageView) rootView.findViewById(R.id.btnAlarm);
        Glide.with(getContext()).asGif().load(R.drawable.nav_notice_has_new_white3x).into(btnAlarm);

        btnAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragmentManager f = new NotificationFragmentManager();
                pushFragment(f, true);
            }
        });
        // initViews must create adapterRecents before onNewConversationUpdated and onEvent use it,
        // so the EventBus registration comes last.
        initViews(rootView);
        onNewConversationUpdated();
        EventBus.getDefault().register(this);

    }

    /**
     * Runs the search for the current text and pushes the results into the search adapter. With
     * results, the list is re-shown only if the no-result view was visible; with none, the list
     * becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void doSearchUser(String key) {
        ArrayList<AdapterSeasrchInRecents.SearchItem> results = searchWithKey(key);
        adapterRecentsSearch.setData(results);
        adapterRecentsSearch.notifyDataSetChanged();
        if (results.size() > 0) {
            if (viewNoResult.getVisibility() == View.VISIBLE) {
                viewNoResult.setVisibility(View.GONE);
                lvSearchFriend.setVisibility(View.VISIBLE);
            }
        } else {
            viewNoResult.setVisibility(View.VISIBLE);
            lvSearchFriend.setVisibility(View.INVISIBLE);
        }
    }

    void initViews(View view) {
        zenrira.com.livekara.model.data.entity.VTAccount account = Global.getMe().Account;

        chatRecents = VTFirebaseService.getInstance().getChatRecents();

        viewSwitcher = view.findViewById(R.id.viewswitcher);
        lnContent = view.findViewById(R.id.lnContent);
        edtSearch = view.findViewById(R.id.edtSearch);
        tvCancel = view.findViewById(R.id.tvcancel);
        imgClearText = view.findViewById(R.id.imgCleartext);
        viewNoResult = view.findViewById(R.id.tv_no_result);


        lvSearchFriend = (ListView) view.findViewById(R.id.lvSearchFriend);
        adapterRecentsSearch = new AdapterSeasrchInRecents();
        adapterRecentsSearch.activity = getActivity();
        lvSearchFriend.setAdapter(adapterRecentsSearch);
        lvSearchFriend.setDivider(null);

        // The newsboard row's highlight comes from the HasNewNotice flag read below; tapping that
        // row clears the flag before opening the notice fragment.
        peers = chatRecents.getRecents();
        listViewRecents = view.findViewById(R.id.chat_recent_listview);

        adapterRecents = new AdapterRecents();
        // Each row's more button routes here to open the delete popup for that peer.
        adapterRecents.setMoreListener(new AdapterRecents.IMore() {
            @Override
            public void onClickMore(View view, Peer peer) {
                _onClickMore(view, peer);
            }
        });

        adapterRecents.setData(chatRecents.getRecents());
        adapterRecents.activity = getActivity();
        boolean hasNews = Global.vars().getValueBool("HasNewNotice", false);
        adapterRecents.setHasNewNotice(hasNews);

        adapterRecents.onClickNewsboard = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.vars().setValueBool(false, "HasNewNotice");
                LiveKaraNoticeFragment f = new LiveKaraNoticeFragment();
                pushFragment(f, true);
            }
        };

        listViewRecents.setAdapter(adapterRecents);
        listViewRecents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        tvCancel.setOnClickListener(onClickListener);
        imgClearText.setOnClickListener(onClickListener);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box clears the results and hides the clear icon without calling
                // doSearchUser, so the no-result view keeps its last state; any non-empty text
                // reruns the full search on every change.
                if (s.length() == 0) {
                    imgClearText.setVisibility(View.GONE);
                    adapterRecentsSearch.setData(new ArrayList<>());
                    adapterRecentsSearch.notifyDataSetChanged();
                } else {
                    imgClearText.setVisibility(View.VISIBLE);
                    doSearchUser(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL with ACTION_DOWN is a hardware Enter press; since the && stops early,
                // event is only read in that case. Returning false lets the default handling
                // continue.
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    xUtils.hideVirtualKeyboard(getActivity(), v);
                }
                return false;
            }

        });

        //load name for group
        boolean hasGroup = false;
        // For each group peer whose cached group has no name, a bare MSChatGroup carrying only the
        // ID is sent to chatGroupGetInfo; on success that same object is added to the account's
        // groups and saved.
        for (final Peer peer : chatRecents.getRecents()) {
            if (peer.isGroup()) {

                final MSChatGroup queryingGroup = Global.getMe().getChatGroup(peer.userId);
                if (queryingGroup != null && !xUtils.isNullString(queryingGroup.Name())) {
                    continue;
                }
                hasGroup = true;
                final MSChatGroup g = new MSChatGroup();
                g.setID(peer.userId);

                VTDBService.chatGroupGetInfo(getActivity(), g, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int code, Object obj) {
                        if (code == ENUM.VTResponseCodeSuccess) {
                            Global.getMe().addChatgroup(g);
                            Global.getMe().saveChatGroups();

                        }
                    }

                    @Override
                    public void onActionCompletedWithError(int code, String error) {
                    }
                });
            }
        }
        // hasGroup is true when at least one lookup was started. A single refresh 2 seconds later
        // lets names that arrived by then show; it still passes through the one-second throttle,
        // and later arrivals wait for the tick.
        if (hasGroup) {
            new HandlerEx().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        notifyDataChangedOnAdapter();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }, 2000);

        }

    }

    Vector<Peer> peers;
    Handler handler;
    /**
     * Reschedules before doing the work, so an exception in _onTickRefresh is caught after the
     * next tick is already queued and the 60-second loop keeps running.
     */
    Runnable onTick = new Runnable() {
        @Override
        public void run() {
            try {
                handler.postDelayed(onTick, 60000);
                _onTickRefresh();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    };


    /**
     * Collects the peers at the list's visible positions, read from chatRecents by position, and
     * asks the service for their state; the callback goes through refreshUI. With no rows laid
     * out, last is first minus one (e.g. 0 and -1), so the check is skipped but the adapter is
     * still refreshed.
     */
    void _onTickRefresh() {
        //check state of visible peers
        int firstPos = listViewRecents.getFirstVisiblePosition();
        int lastPos = listViewRecents.getLastVisiblePosition();
        if (!(lastPos < firstPos || firstPos < 0)) {
            Vector<Peer> visiblePeers = new Vector<Peer>(10);
            for (int i = firstPos; i <= lastPos; i++) {
                visiblePeers.add(chatRecents.getRecentAt(i));
            }

            VTFirebaseService.getInstance().checkStateOfUsers(visiblePeers, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int code, String error) {
                    refreshUI();
                }
            });
        }

        notifyDataChangedOnAdapter();
    }

    /**
     * Time in milliseconds of the last adapter refresh that went through; starts at 0 so the first
     * call always passes.
     */
    long timeNotifyDataChanged = 0;

    /**
     * Calls within 1000 ms of the last accepted one are dropped, not deferred: with a refresh at
     * t=0, a call at t=500 does nothing and one at t=1200 goes through. Any exception is
     * swallowed.
     */
    void notifyDataChangedOnAdapter() {
        try {
            if (System.currentTimeMillis() - timeNotifyDataChanged > 1000) {
                timeNotifyDataChanged = System.currentTimeMillis();
                adapterRecents.notifyDataSetChanged();
            }
        } catch (Throwable ex) {
        }
    }

    boolean isRefreshing = false;

    /**
     * Coalesces state callbacks: while one delayed refresh is pending, further calls are ignored,
     * and after 2 seconds the flag clears and one throttled refresh runs. With handler null (after
     * onPause) nothing is scheduled.
     */
    void refreshUI() {
        if (isRefreshing || handler == null)
            return;
        isRefreshing = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                notifyDataChangedOnAdapter();
            }
        }, 2000);

    }

    /**
     * Opens the conversation for the peer at the given adapter position; a null peer does nothing.
     */
    void _onClickARecent(int position) {
        final Peer peer = adapterRecents.getPeerAtPosition(position);
        if (peer != null) {
            ActivityChatConversation.startActivityChatConversation(peer, getActivity());
        }
    }

    /**
     * Exceptions from the service are swallowed so the timer is still stopped. Nulling handler
     * tells onResume to restart the tick and makes refreshUI skip scheduling while paused.
     */
    @Override
    public void onPause() {
        try {
            VTFirebaseService.getInstance().removeOnNewChatListener(onNewChatListener);
            VTFirebaseService.getInstance().onSuspend();
        } catch (Throwable ex) {
        }

        if (handler != null) {
            handler.removeCallbacks(onTick);
            handler = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VTFirebaseService.getInstance().addOnNewChatListener(onNewChatListener);
        VTFirebaseService.getInstance().onResume();
        notifyDataChangedOnAdapter();
        // Only true after an onPause; the restarted tick fires after 2 seconds instead of the
        // initial 10.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(onTick, 2000);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call at the end of initViews0.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Refreshes the list, then requests info for every group peer with no cached name that is not
     * marked bad. Code 1 stores the group and refreshes the adapter directly, bypassing the
     * throttle; any other positive code marks the peer bad so later passes skip it, while zero or
     * negative codes leave it to be tried again.
     */
    void onNewConversationUpdated() {
        notifyDataChangedOnAdapter();
        for (final Peer peer : VTFirebaseService.getInstance().getChatRecents().getRecents()) {
            if (peer.isGroup() && !peer.isBadPeer) {
                MSChatGroup cg = Global.getMe().getChatGroup(peer.userId);
                if (cg == null) {
                    cg = new MSChatGroup();
                    cg.setID(peer.userId);
                }
                if (xUtils.isNullString(cg.Name())) {
                    final MSChatGroup queryingGroup = cg;
                    VTDBService.chatGroupGetInfo(getActivity(), cg, new VTDBService.IActionWithDataListener() {
                        @Override
                        public void onActionCompleted(int code, Object obj) {
                            if (code == 1) {
                                Global.getMe().addChatgroup(queryingGroup);
                                adapterRecents.notifyDataSetChanged();
                                Global.getMe().saveChatGroups();
                            } else if (code > 0) {
                                peer.isBadPeer = true;
                            }
                        }

                        @Override
                        public void onActionCompletedWithError(int code, String error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * A progress indicator is shown and is dismissed in each path's callback. Groups are deleted
     * through FragmentGroupchatProperties.doDeleteGroup; a private chat instead sends a notice of
     * type 20 with the user's own name and, on code 1, clears the last message, deletes the recent
     * and removes any group entry with the same ID before saving. Other codes show param2 as the
     * failure text.
     */
    public void doDeleteConversation(final Peer peer) {
        showProgress();
        if (peer.isGroup()) {
            ChatGroup chatgroup = new ChatGroup(peer);
            try {
                FragmentGroupchatProperties.doDeleteGroup(chatgroup, getActivity(), new IActionListener() {
                    @Override
                    public void onAction(Object param1, int code, Object param2) {
                        dismissProgress();
                        if (code == 1) {
                            adapterRecents.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            ChatUser chatUser = new ChatUser(peer);
            String username = Global.getMe().Account.Username;
            int NOTICE_MESSAGE_LEAVEPEER = 20;
            chatUser.sendNoticeMessage(username, NOTICE_MESSAGE_LEAVEPEER, new IActionListener() {
                @Override
                public void onAction(Object param1, int code, Object param2) {
                    dismissProgress();
                    if (code == 1) {
                        VTFirebaseService.getInstance().clearLastMessage(peer.participantID());
                        VTFirebaseService.getInstance().deleteRecentByPeer(peer);
                        Global.getMe().removeChatGroup(peer.userId);
                        Global.getMe().saveChatGroups();
                        adapterRecents.notifyDataSetChanged();
                    } else {
                        NotificationUtil.showFail(getActivity(), (String) param2);
                    }
                }
            });
        }
    }

    void _onClickMore(View view, final Peer peer) {
        // The popup holds one item, and the click is matched by its title text against the same
        // resource string.
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        final String s_delete = view.getContext().getString(R.string.chat_menu_delete_recent);
        popup.getMenu().add(s_delete);
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(s_delete)) {
                    doDeleteConversation(peer);
                }
                return true;
            }
        });
    }

    /**
     * Delivered on the main thread; both the group-removed and group-added events reload the
     * adapter from chatRecents and redraw it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject busEventObject) {
        if (busEventObject.type == BusEventObject.EVT_GROUPCHAT_REMOVE) {
            //refresh recents
            adapterRecents.setData(this.chatRecents.getRecents());
            adapterRecents.notifyDataSetChanged();
        }

        if (busEventObject.type == BusEventObject.EVT_GROUPCHAT_ADDED) {
            adapterRecents.setData(this.chatRecents.getRecents());
            adapterRecents.notifyDataSetChanged();
        }

    }


    /**
     * One MessageManager per peer, built by the first search and reused on later keystrokes; the
     * cancel button sets it to null so the next search builds it again from the current recents.
     */
    ArrayList<MessageManager> mms = new ArrayList<MessageManager>();
    /**
     * Case-insensitive substring search: "Ann" becomes "ann" and matches a username like "JoANNa".
     * The first pass checks each recent by group name or username, then account username for
     * private chats, then the text of a normal last message. matched stays false after an
     * account-username hit, so the last-message test can add a second item for that peer. The
     * second pass adds matching history messages from each MessageManager, skipping duplicates.
     */
    public ArrayList<AdapterSeasrchInRecents.SearchItem> searchWithKey(String key) {
        key = key.toLowerCase();
        Vector<Peer> peers = chatRecents.getRecents();
        ArrayList<Message> filtered_texts = new ArrayList<Message>();
        ArrayList<AdapterSeasrchInRecents.SearchItem> results = new ArrayList<AdapterSeasrchInRecents.SearchItem>();
        for (Peer peer : peers) {
            boolean matched = false;
            if (peer.isGroup()) {
                MSChatGroup chatGroup = Global.getMe().getChatGroup(peer.userId);
                if (chatGroup != null && chatGroup.Name() != null) {
                    if (chatGroup.Name().toLowerCase().indexOf(key) >= 0) {
                        results.add(new AdapterSeasrchInRecents.SearchItem(peer, peer.lastMessage));
                        matched = true;
                    }
                }
            } else {
                if (peer.username != null && peer.username.toLowerCase().indexOf(key) >= 0) {
                    results.add(new AdapterSeasrchInRecents.SearchItem(peer, peer.lastMessage));
                    matched = true;
                }
            }

            if (!matched) {
                if (peer.isPrivateChat()) {
                    VTAccount a = VTAccountManager.getAccountById(peer.userId);
                    if (a != null && a.Username != null) {
                        if (a.Username.toLowerCase().indexOf(key) >= 0) {
                            results.add(new AdapterSeasrchInRecents.SearchItem(peer, peer.lastMessage));
                        }
                    }
                }

                if (!matched) {
                    if (peer.lastMessage != null && peer.lastMessage.getMessage() != null &&
                            peer.lastMessage.getType() == Message.TYPE_NORMAL) {
                        if (peer.lastMessage.getMessage().toLowerCase().indexOf(key) >= 0) {
                            matched = true;
                            results.add(new AdapterSeasrchInRecents.SearchItem(peer, peer.lastMessage));
                        }
                    }
                }
            }
        }

        // When the cache is null or empty it is built while searching; if there are no recents it
        // stays empty and is built again on the next call.
        if (mms == null || mms.size() == 0) {
            //create and cached
            mms = new ArrayList<MessageManager>();
            for (Peer peer : peers) {
                // filtered_texts is reused, so it is cleared before each peer's messages are
                // collected into it.
                filtered_texts.clear();
                MessageManager mm = new MessageManager(peer.conversationID());
                mm.searchWithKey(key, filtered_texts);
                mm.peer = peer;
                mms.add(mm);

                for (Message msg : filtered_texts) {
                    AdapterSeasrchInRecents.SearchItem item = new AdapterSeasrchInRecents.SearchItem(peer, msg);
                    if (!isContainResult(item, results)) {
                        results.add(item);
                    }
                    // The size check leaves only the current peer's message loop; later peers are
                    // still searched, and each can add one more item before breaking again.
                    if (results.size() > 100) {
                        break;
                    }
                }
            }
        } else {
            for (MessageManager mm : mms) {
                filtered_texts.clear();
                mm.searchWithKey(key, filtered_texts);
                for (Message msg : filtered_texts) {
                    AdapterSeasrchInRecents.SearchItem item = new AdapterSeasrchInRecents.SearchItem(mm.peer, msg);
                    if (!isContainResult(item, results)) {
                        results.add(item);
                    }
                    if (results.size() > 100) {
                        break;
                    }
                }
            }
        }

        return results;
    }

    /**
     * An item counts as a duplicate only when an existing result has the same Peer object, by
     * reference, and equal message text; existing results with a null message or text never match.
     */
    boolean isContainResult(AdapterSeasrchInRecents.SearchItem item, ArrayList<AdapterSeasrchInRecents.SearchItem> results) {
        boolean b = false;
        for (AdapterSeasrchInRecents.SearchItem i : results) {
            if (i.peer == item.peer && i.message != null && i.message.getMessage() != null
                    && i.message.getMessage().equals(item.message.getMessage())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Shared by the search icon, the cancel label and the clear icon. Search switches to the
     * search view, focuses the box and swaps the action bars. Cancel drops the message cache, goes
     * back and clears the text, which also clears the results through the text watcher, as the
     * clear icon does.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                int id = view.getId();
                if (id == R.id.imgChatSearch) {
                    viewSwitcher.showNext();
                    edtSearch.requestFocus();
                    KeyboardUtil.showKeyboard(edtSearch);
                    rootView.findViewById(R.id.actionbar).setVisibility(View.INVISIBLE);
                    rootView.findViewById(R.id.searchActionBar).setVisibility(View.VISIBLE);
                } else if (id == R.id.tvcancel) {
                    mms = null;
                    KeyboardUtil.hiddenKeyboard(edtSearch);
                    viewSwitcher.showPrevious();
                    edtSearch.setText("");
                    rootView.findViewById(R.id.actionbar).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.searchActionBar).setVisibility(View.GONE);
                } else if (id == R.id.imgCleartext) {
                    edtSearch.setText("");
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    };
}

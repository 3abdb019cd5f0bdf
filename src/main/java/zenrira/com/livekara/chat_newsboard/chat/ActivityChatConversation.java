/*
 * Opens a one-to-one or group chat and hosts it on screen. The static entry points check the peer,
 * email verification, network and the Firebase service. For groups they check membership on the
 * server, and for users they make sure the account is cached. They then make sure Firebase is
 * signed in, log the start of a private chat, put the peer in the static _peer and start the
 * activity. onCreate reads _peer, builds a ChatUser or ChatGroup, wires the ViewChatScreen
 * callbacks and, for groups, loads members from the server page by page and from Firebase. An
 * overlay shows a pinned message or a photo viewer, and back closes the overlay first. leaveChat
 * saves messages and recents and releases the chat object.
 */
package zenrira.com.livekara.chat_newsboard.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatGroup;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentGroupchatProperties;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentPrivatechatProperties;
import zenrira.com.livekara.chat_newsboard.chat.views.SimplePhotoViewHolder;
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.utils.imageUtil.JpgScaler;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class ActivityChatConversation extends BaseActivity {

    /**
     * Holds the inflated pinned-message view only while it is shown in the overlay; dismissOverlay
     * sets it back to null.
     */
    View viewPinMessageFull;
    /**
     * Container for the pinned message or the photo viewer; its visibility decides whether back
     * closes the overlay or the activity.
     */
    ViewGroup viewOverlay;
    /**
     * A ChatUser for private chats and a ChatGroup for groups; leaveChat sets it to null, which is
     * why the async callbacks check it before use.
     */
    ChatObject chatUser;
    /**
     * Static handoff between the launcher methods and onCreate: it is assigned just before
     * startActivity and read in onCreate, which finishes at once if it is null.
     */
    static Peer _peer;
    /**
     * Collects the pages of group members from the server; its size is the offset for the next
     * page, and getChatGroupInfo clears it before reloading.
     */
    ArrayList<VTAccount> members = new ArrayList<VTAccount>();

    public static boolean startActivityChatConversationForResult(VTAccount account, final Activity activity, int requestCode) {
        return startActivityChatConversation(account, activity);
    }

    /**
     * Gets the recent entry for the account's id and copies the account's Username onto it so the
     * title shows it. Any throwable, such as a null account, is printed and ends in false.
     */
    public static boolean startActivityChatConversation(VTAccount account, final Activity activity) {
        try {
            Peer peer = VTFirebaseService.getInstance().getChatRecents().getRecent(account.getID(), 0, true);
            peer.username = account.Username;
            return startActivityChatConversation(peer, activity, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean startActivityChatConversation(final Peer peer, final Activity activity) {
        return startActivityChatConversation(peer, activity, false);
    }

    /**
     * Returns false when it stops at once: null peer, email not verified, no network, no Firebase
     * service instance, or a group missing from the local list. In that last case the async check
     * below may still open the chat. Otherwise it returns true and the opening goes on
     * asynchronously.
     */
    public static boolean startActivityChatConversation(final Peer peer, final Activity activity, boolean fromRecent) {
        if (peer == null)
            return false;

        if (Global.needVerifyEmail(activity))
            return false;

        if (!BaseActivity.isNetworkAvailable(activity)) {
            NotificationUtil.showFail(activity, activity.getString(R.string.message_network_error));
            return false;
        }

        if (VTFirebaseService.getInstance() == null) {
            return false;
        }

        if (peer.isGroup()) {
            if (Global.getMe().getChatGroup(peer.userId) == null) {
                ChatGroup.isKickedFromGroup(peer.participantID(), new IActionListener() {
                    @Override
                    public void onAction(Object sender, int result, Object data) {
                        if (activity instanceof BaseActivity)
                            ((BaseActivity) activity).dismissProgress();
                        if (result == 1)
                            BaseActivity.showMessageInDialog(activity, activity.getString(R.string.warning),
                                    activity.getString(R.string.gc_youare_not_member), R.string.cancel, 0);
                        else {
                            VTDictionary dict = (VTDictionary) data;
                            if (dict != null && dict.objectForKeyAsBoolean("enable_user_chat")) {
                                MSChatGroup group = new MSChatGroup();
                                group.setID(peer.userId);
                                VTDBService.chatGroupGetInfo(activity, group, new VTDBService.IActionWithDataListener() {
                                    @Override
                                    public void onActionCompleted(int responseCode, Object responseData) {
                                        if (responseCode == ENUM.VTResponseCodeSuccess) {
                                            // Adding the fetched group to my list lets the later
                                            // getChatGroup lookups in onCreate find it instead of
                                            // falling back to the placeholder.
                                            Global.getMe().addChatgroup(group);
                                            checkFirebaseSignedIn(peer, activity, fromRecent);
                                        }
                                    }

                                    @Override
                                    public void onActionCompletedWithError(int responseCode, String error) {
                                        NotificationUtil.showFail(activity, error);
                                    }
                                });
                            } else
                                BaseActivity.showMessageInDialog(activity, activity.getString(R.string.warning),
                                        activity.getString(R.string.gc_deleted), R.string.back, 0);
                        }
                    }
                });
                return false;
            } else {
                // Known group: progress stays on during the kick check and is dismissed in the
                // callback whatever the result.
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).showProgress();
                ChatGroup.isKickedFromGroup(peer.participantID(), new IActionListener() {
                    @Override
                    public void onAction(Object sender, int result, Object data) {
                        if (activity instanceof BaseActivity)
                            ((BaseActivity) activity).dismissProgress();
                        if (result == 1)
                            BaseActivity.showMessageInDialog(activity, activity.getString(R.string.warning),
                                    activity.getString(R.string.gc_youare_not_member), R.string.cancel, 0);
                        else {
                            checkFirebaseSignedIn(peer, activity, fromRecent);
                        }
                    }
                });
            }
        } else {
            // Private chat with an uncached account: info is fetched first. The flow continues
            // only if the account manager returns the account after the call; otherwise it shows a
            // server-connection error.
            if (VTAccountManager.getAccountById(peer.userId) == null) {
                VTAccount account = new VTAccount();
                account.setID(peer.userId);
                VTDBService.getInfo(activity, account, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int responseCode, Object responseData) {
                        if (VTAccountManager.getAccountById(peer.userId) != null) {
                            checkFirebaseSignedIn(peer, activity, fromRecent);
                        } else
                            NotificationUtil.showFail(activity, activity.getString(R.string.err_cannot_connect_server));
                    }

                    @Override
                    public void onActionCompletedWithError(int responseCode, String error) {

                    }
                });
            } else {
                checkFirebaseSignedIn(peer, activity, fromRecent);
            }
        }
        return true;
    }

    /**
     * Already signed in leads straight to onFirebaseReady. If no sign-in is running, it starts one
     * under a progress indicator; on failure it shows chat_not_init and asks MainHomeActivity to
     * prepare a new sign-in. If a sign-in is already running, it does not wait: it shows
     * chat_not_init and stops.
     */
    static void checkFirebaseSignedIn(final Peer peer, final Activity activity, boolean fromRecent) {
        if (!VTFirebaseService.isSignedIn()) {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showProgress();
            if (!VTFirebaseService.getInstance().isSiginingIn()) {
                VTFirebaseService.signinFirebase(new VTFirebaseService.ISignin() {
                    @Override
                    public void onSigninCompleted(boolean result) {
                        if (activity instanceof BaseActivity)
                            ((BaseActivity) activity).dismissProgress();
                        if (result)
                            onFirebaseReady(peer, activity, fromRecent);
                        else {
                            NotificationUtil.showFail(activity, activity.getString(R.string.chat_not_init));
                            MainHomeActivity.getInstance().firebasePrepareForReSignin();
                        }
                    }
                });
            } else {
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).dismissProgress();
                NotificationUtil.showFail(activity, activity.getString(R.string.chat_not_init));
            }
        } else
            onFirebaseReady(peer, activity, fromRecent);
    }

    static void onFirebaseReady(final Peer peer, final Activity activity, boolean fromRecent) {
        // Checked again because this is also reached from the sign-in callback.
        if (!VTFirebaseService.isSignedIn()) {
            NotificationUtil.showFail(activity, activity.getString(R.string.chat_not_init));
            return;
        }
        if (!peer.isGroup()) {
            // Private chats are logged on the server as started (true) before opening. On a
            // non-success code a VTError's message is shown. A transport error shows
            // chat_not_init.
            VTDBService.logChatWithUser(activity, peer.userId, true, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int responseCode, Object responseData) {
                    if (responseCode == ENUM.VTResponseCodeSuccess) {
                        // _peer has to be assigned before startActivity, since onCreate reads it
                        // and finishes if it is null.
                        _peer = peer;
                        Intent intent = new Intent(activity, ActivityChatConversation.class);
                        activity.startActivity(intent);
                    } else {
                        if (responseData != null && responseData instanceof VTError) {
                            String chatError = ((VTError) responseData).error;
                            NotificationUtil.showFail(activity, chatError);
                        }

                    }
                }

                @Override
                public void onActionCompletedWithError(int responseCode, String error) {
                    NotificationUtil.showFail(activity, activity.getString(R.string.chat_not_init));
                }
            });
        } else {
            // Group chats skip the server log and open directly.
            _peer = peer;
            Intent intent = new Intent(activity, ActivityChatConversation.class);
            activity.startActivity(intent);
        }
    }

    ViewChatScreen viewChatScreen;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ViewChatScreen.REQUEST_CODE_PHOTO) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK && !isDestroyed()) {
                try {
                    // data is used without a null check; a null result intent throws here and is
                    // swallowed by the catch below.
                    xUtils.trace("picked image: " + data.getExtras());
                    String photoPath = data.getStringExtra("original_image_path");
                    // An existing picked file is scaled down to fit 1024 by 1024 into one fixed
                    // temp file in the app folder. The old temp file is removed first, so each
                    // pick overwrites the previous one.
                    if (xFileManager.isFileExist(photoPath)) {
                        String path = Global.mAppFolder + "/tempimage.jpg";
                        xFileManager.removeFile(path);
                        JpgScaler.JpgDownscaler(photoPath, path, 1024, 1024);
                        photoPath = path;
                    }
                    // Only a non-empty file is handed to the chat screen, so a failed scale or a
                    // missing path sends nothing.
                    if (xFileManager.getFileSize(photoPath) > 0)
                        viewChatScreen.onImagePicked(photoPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Covers a launch that did not go through the static entry points.
        if (_peer == null) {
            finish();
            return;
        }

        // Lets the content draw behind the status bar while keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_chat_conversation2);

        viewOverlay = findViewById(R.id.viewOverlay);
        // This listener is replaced further down, so in the end the back icon calls
        // destroyActivity rather than onBackPressed.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Private chat: the title comes from the peer's username, then getUserInfo refreshes it
        // and the avatar from the server.
        if (_peer.isPrivateChat()) {
            chatUser = new ChatUser(_peer);

            //  set user name into top bar
            setTitle(_peer.username);
            getUserInfo();
            renderPeerAvatar();

        } else {
            // Group chat: the avatar is hidden. The title and the member-count subtitle come from
            // the local group before getChatGroupInfo refreshes them and loads members.
            findViewById(R.id.peer_avatar).setVisibility(View.GONE);
            chatUser = new ChatGroup(_peer);
            // set group name into top bar
            MSChatGroup group = getMSChatGroup();
            if (group == null) {
                group = new MSChatGroup();
                group.setName(getString(R.string.gc_deleted));
            }
            setTitle(group.Name());
            TextView tv = findViewById(R.id.tvSubTitle);
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format(getString(R.string.gc_subtitle), group.CurrentMembers()));
            getChatGroupInfo();
        }

        ImageView imgDone = findViewById(R.id.imgDone);
        imgDone.setVisibility(View.VISIBLE);
        // Must run after chatUser is set, because isChatEnabled tests its type; a disabled chat
        // gets the delete icon, an enabled one the more icon.
        _onConversationDisabled(!isChatEnabled());
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyActivity();
            }
        });

        chatUser.startConversation();
        // Clearing the new-chat flag and saving recents right away removes the unread mark from
        // the recent list as soon as the chat opens.
        chatUser.peer.hasNewChat = false;
        VTFirebaseService.getInstance().getChatRecents().saveRecents();
        //  this viewChatScreen in layout
        viewChatScreen = findViewById(R.id.viewChatScreen);
        viewChatScreen.initWithChatObject(this, chatUser, false);
        // Routes the chat screen's requests to the activity: close leads to destroyActivity,
        // pinned messages and photos go to the overlay, and the disabled state switches the
        // top-right icon. Zoom requests are ignored.
        viewChatScreen.iChatScreen = new ViewChatScreen.IChatScreen() {
            @Override
            public void closeChatScreen() {
                destroyActivity();
            }

            @Override
            public void showOverlayMessage(Message msg) {
                _showOverlayMessage(msg);
            }

            @Override
            public void showPhoto(Message msg, int index, ArrayList<Message> allPhotoMessages) {
                _showPhoto(msg, index, allPhotoMessages);
            }

            @Override
            public void onConversationDisabled(boolean disabled) {
                _onConversationDisabled(disabled);
            }

            @Override
            public void onZoomChatRequest() {

            }
        };
    }

    /**
     * Writes to the layout's own tvTitle view rather than the window title.
     */
    public void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * Private chats are always enabled. A group is enabled only if my account id is a member of
     * the group getMSChatGroup returns, which is a fresh placeholder when the group is not in my
     * list.
     */
    boolean isChatEnabled() {
        return (!isGroupChat()) || (getMSChatGroup().IsMember(Global.getMe().Account.getID()));
    }

    @Override
    public void onBackPressed() {
        // An open overlay takes the back press and closes; only with no overlay does back leave
        // the activity.
        if (viewOverlay.getVisibility() == View.VISIBLE) {
            dismissOverlay();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void exitThisActivity() {
        leaveChat();
        super.exitThisActivity();
    }

    /**
     * Refreshes only accounts that are already cached. After the request, the account is read
     * again from the cache to update the title and avatar. chatUser is checked again because
     * leaveChat may have cleared it while the request was pending.
     */
    void getUserInfo() {
        if (chatUser == null)
            return;
        VTAccount account = VTAccountManager.getAccountById(chatUser.peer.userId);
        if (account == null)
            return;
        VTDBService.getInfo(this, account, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object responseData) {
                if (chatUser == null)
                    return;
                VTAccount account = VTAccountManager.getAccountById(chatUser.peer.userId);
                ActivityChatConversation.this.setTitle(account.Username);
                renderPeerAvatar();
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {

            }
        });
    }

    /**
     * Picks the avatar source. For me it is my own Avatar and AvatarVersion. Otherwise it is the
     * peer's avatar URL if not empty, else the account's Avatar, both with the account's version.
     * The version is the Glide signature, so a new version bypasses the cached image. The account
     * must be cached. An empty URL leaves the image view unchanged.
     */
    void renderPeerAvatar() {
        VTAccount account = VTAccountManager.getAccountById(chatUser.peer.userId);
        String url = "";
        int version = 0;
        if (account.isMe()) {
            url = Global.getMe().Account.Avatar;
            version = Global.getMe().Account.AvatarVersion;
        } else if (!xUtils.isNullString(chatUser.peer.avatar)) {
            url = chatUser.peer.avatar;
            version = account.getAvatarVersion();
        } else {
            url = account.Avatar;
            version = account.getAvatarVersion();
        }
        ImageView imageView = findViewById(R.id.peer_avatar);
        if (!xUtils.isNullString(url))
            Glide.with(this).load(url).apply(RequestOptions.circleCropTransform().signature(new ObjectKey(version))
                    .placeholder(R.drawable.avatar_default_red)).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intentionally empty
            }
        });
    }

    /**
     * Never returns null: a group missing from my list yields a new unsaved placeholder named
     * gc_deleted with the peer's id, built again on each call.
     */
    MSChatGroup getMSChatGroup() {
        MSChatGroup msChatGroup = Global.getMe().getChatGroup(chatUser.getPeer().userId);
        if (msChatGroup == null) {
            msChatGroup = new MSChatGroup();
            msChatGroup.setName(getString(R.string.gc_deleted));
            msChatGroup.setID(chatUser.getPeer().userId);
        }
        return msChatGroup;
    }

    void getChatGroupInfo() {
        MSChatGroup group = getMSChatGroup();
        // An id of 0 means there is no group to query; the placeholder carries the peer id, so
        // this happens only if that id is 0.
        if (group.getID() == 0)
            return;
        VTDBService.chatGroupGetInfo(this, group, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object responseData) {
                if (responseCode == ENUM.VTResponseCodeSuccess) {
                    // The title comes from the response group, but the subtitle count is read from
                    // getMSChatGroup, the locally stored group.
                    ActivityChatConversation.this.setTitle(((MSChatGroup) responseData).Name());
                    if (_peer.isGroup()) {
                        TextView tv = findViewById(R.id.tvSubTitle);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(String.format(getString(R.string.gc_subtitle), getMSChatGroup().CurrentMembers()));
                    }
                }
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {

            }
        });
        // The member list is emptied so the paged server load starts again at offset 0.
        members.clear();
        loadValidMembersFromServer();
        getAllMembersFromFirebase();
    }

    /**
     * Loads member ids from Firebase and then tells the chat screen with false; the server path in
     * loadValidMembersFromServer passes true.
     */
    void getAllMembersFromFirebase() {
        MSChatGroup group = getMSChatGroup();
        if (group.getID() == 0)
            return;

        VTFirebaseService.getInstance().loadAllMembersOfGroup(chatUser.peer.participantID(), group, new IActionListener() {
            @Override
            public void onAction(Object sender, int result, Object data) {
                //  all members IDs of this group are loaded to ID list
                if (chatUser != null) {
                    viewChatScreen.onAllUsersLoaded(false);

                }
            }
        });
    }

    /**
     * Pages through members: each call asks from offset members.size(), appends the page and
     * stores the list on the group. It calls itself again while hasMore is true. For example,
     * pages of 20 then 7 rows mean a second call from offset 20 and then a total of 27. Progress
     * is shown on each call and dismissed on the last page or on error.
     */
    void loadValidMembersFromServer() {
        showProgress();
        MSChatGroup group = getMSChatGroup();
        VTDBService.chatGroupListMember(this, group, members.size(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean hasMore, ArrayList data) {
                if (responseCode == ENUM.VTResponseCodeSuccess) {
                    members.addAll(data);
                    getMSChatGroup().setMembers(members);
                    viewChatScreen.onAllUsersLoaded(true);
                    ImageView imgDone = findViewById(R.id.imgDone);
                    // Runs after every page, so the icon can change as pages arrive. If my id is
                    // only on the second page, the first page sets the delete icon and the second
                    // switches it to more.
                    if (getMSChatGroup().getMember(Global.getMe().Account.getID(), true) == null) {    //  if I leaved group
                        // icon delete conversation
                        imgDone.setImageResource(R.drawable.semi_removerecord3x);
                        imgDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickDeleteConversation();
                            }
                        });
                    } else {
                        // icon more
                        imgDone.setImageResource(R.drawable.more_white);
                        imgDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickMore();
                            }
                        });
                    }
                }
                // hasMore is acted on even when the response code is not a success.
                if (hasMore) {
                    loadValidMembersFromServer();
                } else
                    dismissProgress();
            }

            @Override
            public void onActionCompleted(int responseCode, String error) {
                dismissProgress();
            }
        });
    }

    /**
     * Logs the end of the chat (false) on the server, stops my typing indicator, saves messages,
     * clears the new-chat flag, saves recents and leaves the conversation. Then it drops chatUser.
     * Any throwable is caught, so the exit paths still finish.
     */
    void leaveChat() {
        try {
            VTDBService.logChatWithUser(this, chatUser.peer.userId, false, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int responseCode, Object responseData) {

                }

                @Override
                public void onActionCompletedWithError(int responseCode, String error) {

                }
            });

            if (chatUser != null) {
                chatUser.fbUserTyping(false);
                if (chatUser.messageManager() != null)
                    chatUser.messageManager().saveMessage();
                chatUser.peer.hasNewChat = false;
                VTFirebaseService.getInstance().getChatRecents().saveRecents();
                chatUser.leaveConversation();
                chatUser = null;
            }
            // The chat screen is told to leave after the chat object has been released.
            viewChatScreen.leaveChatConversation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the back icon and the chat screen's close request, so the conversation is left
     * before the activity finishes.
     */
    void destroyActivity() {
        leaveChat();
        finish();
    }

    @Override
    public void onPause() {
        // The Firebase service is suspended while the screen is paused and resumed in onResume;
        // both check that the instance exists.
        if (VTFirebaseService.getInstance() != null)
            VTFirebaseService.getInstance().onSuspend();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (VTFirebaseService.getInstance() != null)
            VTFirebaseService.getInstance().onResume();
    }

    /**
     * Both checks go by the runtime type of chatUser, so both are false once leaveChat has set it
     * to null.
     */
    boolean isPrivateChat() {
        return chatUser instanceof ChatUser;
    }

    boolean isGroupChat() {
        return chatUser instanceof ChatGroup;
    }

    /**
     * Hides the keyboard, then pushes the group properties with the local group and ChatGroup, or
     * the private properties with my account and ChatUser.
     */
    void onClickMore() {
        xUtils.hideVirtualKeyboard(this, null);
        if (chatUser.peer.isGroup()) {
            pushFragment(FragmentGroupchatProperties.newInstance(Global.getMe().getChatGroup(chatUser.peer.userId), (ChatGroup) chatUser), true);
        } else {
            pushFragment(FragmentPrivatechatProperties.newInstance(Global.getMe().Account, (ChatUser) chatUser), true);
        }
    }

    /**
     * Sends a DeleteAll notice signed with my username. On result 1 it removes the recent entry
     * and the local group, saves the groups, posts EVT_GROUPCHAT_REMOVE and finishes. Any other
     * result shows data as the error text.
     */
    void onClickDeleteConversation() {
        showProgress();
        chatUser.sendNoticeMessage(Global.getMe().Account.Username, VTFirebaseService.VTChatMessageSubType_DeleteAll, new IActionListener() {
            @Override
            public void onAction(Object sender, int result, Object data) {
                dismissProgress();
                if (result == 1) {
                    VTFirebaseService.getInstance().removeRecentChat(chatUser.peer);
                    Global.getMe().removeChatGroup(chatUser.peer.userId);
                    Global.getMe().saveChatGroups();
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUPCHAT_REMOVE, null));
                    finish();
                } else {
                    NotificationUtil.showFail(ActivityChatConversation.this, (String) data);
                }
            }
        });
    }

    /**
     * Replaces any overlay content with a fresh pinned-message view; a tap on that view or on the
     * overlay closes it.
     */
    void _showOverlayMessage(Message message) {
        viewOverlay.removeAllViews();
        viewPinMessageFull = LayoutInflater.from(this).inflate(R.layout.chat_pin_message_full, null);
        viewPinMessageFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOverlay();
            }
        });
        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOverlay();
            }
        });
        viewOverlay.addView(viewPinMessageFull);
        viewOverlay.setVisibility(View.VISIBLE);
        // Filled in after being added, so the view is already in the overlay when its fields are
        // set.
        refreshPinMessage(viewPinMessageFull, message);
    }

    void dismissOverlay() {
        viewOverlay.removeAllViews();
        viewOverlay.setVisibility(View.GONE);
        viewPinMessageFull = null;
    }

    /**
     * Uses my account for my own messages, otherwise the cached account of the sender. The name is
     * updated only if its label is visible, and the label is hidden when no cached account exists.
     * A null message hides the whole view.
     */
    void refreshPinMessage(View view, Message message) {
        if (message != null) {
            TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            TextView chat_msg = (TextView) view.findViewById(R.id.chat_msg);
            VTAccount accEffect = null;
            if (message.isMe()) {
                accEffect = Global.getMe().Account;
            } else {
                accEffect = VTAccountManager.getAccountById(message.getSenderIDLong());
            }
            if (tv_user_name.getVisibility() == View.VISIBLE) {
                if (accEffect != null) {
                    TextViewUtil.setUsernameWithVipIcon(accEffect, tv_user_name);
                } else {
                    tv_user_name.setVisibility(View.GONE);
                }
            }
            AvatarViewRenderer.renderAvatarAndEffect(this, accEffect, view.findViewById(R.id.avatar));
            chat_msg.setText(message.getMessage());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the media URLs of all photo messages in order and starts at the first match of the
     * tapped URL. For example, message A with 2 photos and B with 3 gives [A0, A1, B0, B1, B2];
     * tapping B at index 1 starts at 3. A repeated URL matches its earlier copy, and a URL not in
     * the list gives -1.
     */
    void _showPhoto(final Message msg, int mediaIndex, ArrayList<Message> messages) {
        String startPage = msg.getMediaUrl(mediaIndex);
        ArrayList<String> fullImages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            for (int j = 0; j < messages.get(i).getMediaCount(); j++) {
                fullImages.add(messages.get(i).getMediaUrl(j));
            }
        }
        int index = fullImages.indexOf(startPage);
        SimplePhotoViewHolder simplePhotoViewHolder = new SimplePhotoViewHolder(index, fullImages, this);
        // Back in the viewer goes through onBackPressed, which closes the overlay because it is
        // visible.
        simplePhotoViewHolder.onBackClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        viewOverlay.removeAllViews();
        viewOverlay.addView(simplePhotoViewHolder.getView());
        viewOverlay.setVisibility(View.VISIBLE);
        // Slides the viewer up from the bottom over 300 ms.
        Animation animationPinList = AnimationUtils.loadAnimation(this, R.anim.anim_view_bottom_top);
        animationPinList.setDuration(300);
        simplePhotoViewHolder.getView().startAnimation(animationPinList);
    }

    /**
     * Shows the delete icon for a disabled chat and the more icon otherwise.
     * loadValidMembersFromServer also sets this icon with another delete drawable, so whichever
     * runs last decides what is shown.
     */
    public void _onConversationDisabled(boolean disabled) {
        ImageView imgDone = findViewById(R.id.imgDone);
        imgDone.setVisibility(View.VISIBLE);
        if (disabled) {
            imgDone.setImageResource(R.drawable.chat_recent_delete);
            imgDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickDeleteConversation();
                }
            });
        } else {
            imgDone.setImageResource(R.drawable.more_white);
            imgDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickMore();
                }
            });
        }
    }
}

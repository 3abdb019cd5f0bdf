/*
 * Shows one chat conversation, either one-to-one or group, as a self-inflating layout. It lists
 * messages through AdapterChatConversation and wires the input field, the send and image buttons,
 * the pin banner and the typing or system notice line. Outgoing text goes straight to the
 * ChatObject. A picked image first appears as a local message, then is uploaded over HTTP, and is
 * sent with the returned URL. Incoming changes arrive as EventBus events and through conversation
 * and avatar listeners, and each refreshes the adapter or the banners. A 500 ms handler loop ends
 * the typing state, and navigation goes through the host's IChatScreen. The expected order is:
 * construct, set iChatScreen (and optionally the parent fragment), call initWithChatObject, and
 * finally call leaveChatConversation.
 */
package zenrira.com.livekara.chat_newsboard.chat.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.AdapterChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatGroup;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser;
import zenrira.com.livekara.chat_newsboard.chat.firebase.FBUtilities;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.MessageManager;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentGroupchatProperties;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.TextViewDecor;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.utils.image.ImagePickerActivity;
import zenrira.com.livekara.utils.view.KTBEditTextWithListener;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class ViewChatScreen extends LinearLayout {
    BaseActivity activity;
    BaseFragment parentFragment;
    /**
     * Host callbacks for navigation, photo viewing and disabling. Nothing here assigns it, so the
     * host must set it before the user can press back, zoom, or close a dialog.
     */
    public IChatScreen iChatScreen;
    AdapterChatConversation adapterChatConversation;
    ListView listViewConversation;
    KTBEditTextWithListener editText;
    ChatObject chatObject;
    View buttonSend;
    View buttonSendImage;
    View buttonSendNext;
    /**
     * Set by leaveChatConversation. The upload and send callbacks check it and drop their results
     * once the screen is gone.
     */
    public boolean isDestroyed = false;
    /**
     * Runs the typing tick, the delayed seen call and the notice timeout. leaveChatConversation
     * sets it to null, which stops the tick from requeuing.
     */
    Handler handler;
    /**
     * Request code used when starting ImagePickerActivity for a result from the host activity.
     */
    static public int REQUEST_CODE_PHOTO = 1005;
    /**
     * The EVT_ constants are the action types the adapter passes to handleEvent through its
     * delegate.
     */
    static public int EVT_PLAY_RECORD = 1;
    static public int EVT_VIEW_PHOTO = 2;
    static public int EVT_ONCLICK_MESSAGE = 3;
    static public int EVT_ONCLICK_AVATAR = 4;
    /**
     * Self-rescheduling loop: each run checks the typing timeout and then posts itself again 500
     * ms later. An exception from _tick skips the requeue, so the loop ends there.
     */
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            try {
                _tick();
                queueNextTick();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Image source sheet. It is kept in a field so the row click handlers can dismiss it.
     */
    BottomSheetDialog bottomSheet = null;

    /**
     * Turns false once a block, kick, delete or not-member state disables the conversation.
     * Nothing in this class sets it back to true, and message context menus stay closed while it
     * is false.
     */
    boolean enableChat = true;
    /**
     * Shared guard for the disable dialogs (blocked, kicked, deleted, not a member): while one is
     * showing, the block, kick and delete handlers show no second dialog. Each dialog's button
     * clears it.
     */
    AlertDialog disaledChatDialog = null;
    /**
     * Pinned-message banner frame. It is shown or hidden by refreshPinMessage.
     */
    View viewPin;
    /**
     * In mini mode the compact navigation bar is shown and handleEvent ignores every adapter
     * action.
     */
    boolean isMiniMode;
    public Peer getPeer(){
        return chatObject.peer;
    }
    /**
     * Requeuing stops once leaveChatConversation has nulled the handler. A tick that was already
     * posted still runs one last time.
     */
    void queueNextTick(){
        if (handler!=null)
            handler.postDelayed(tick, 500);
    }

    /**
     * Every constructor inflates the layout and starts the timers through initViews. The chat data
     * only arrives later, in initWithChatObject.
     */
    public ViewChatScreen(Context context) {
        super(context);
        initViews(context);
    }

    public ViewChatScreen(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewChatScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates chat_peer_view2 into this layout itself, so views can be looked up by id right
     * away.
     */
    void initViews(final Context context) {
        LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.chat_peer_view2, this);
        viewPin = findViewById(R.id.chat_pin_frame);
        // A long press on the pin banner opens the copy and unpin menu.
        viewPin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showContextButtonsOfPinMessage(view);
                return true;
            }
        });
        handler = new Handler();
        // Three seconds after construction, marks the conversation as seen, but only if a chat
        // object has been bound by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatObject != null)
                    chatObject.sendUserSeen();
            }
        }, 3000);
        // Starts the typing tick; the first check runs 500 ms later.
        queueNextTick();
    }
    public void setParentFragment(BaseFragment parentFragment){
        this.parentFragment = parentFragment;

    }

    public ChatObject getChatUser() {
        return chatObject;
    }

    /**
     * Binds the view to a chat and wires every control, so it must run before any send, upload or
     * event handling. The conversation listener, the avatar callback and the EventBus registration
     * all lead to adapter refreshes.
     */
    public void initWithChatObject(BaseActivity activity, ChatObject chatUser, boolean isMiniMode) {
        this.chatObject = chatUser;
        this.activity = activity;
        this.isMiniMode = isMiniMode;
        // The compact header is used only in mini mode. Its back and zoom buttons delegate to
        // iChatScreen.
        if (isMiniMode){
            findViewById(R.id.miniNavigation).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.miniNavigation).findViewById(R.id.chatTitle)).setText(chatUser.peer.username);
            findViewById(R.id.buttonBack).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    iChatScreen.closeChatScreen();
                }
            });
            findViewById(R.id.buttonZoomChat).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    iChatScreen.onZoomChatRequest();
                }
            });
        }
        // Each conversation change re-renders the list. The adapter field is assigned below in
        // this same method, before any user action can occur.
        chatObject.addOnConversationUpdate(new ChatObject.IOnConversationUpdate() {
            @Override
            public void onConversationUpdate(ChatObject chatObject, Message lastMessage) {
                adapterChatConversation.notifyDataSetChanged();
            }
        });
        // An avatar URL update only needs a list redraw, so the URL argument is not used.
        VTFirebaseService.getInstance().getUserAvatar(chatUser.getPeer(), new IAvatarUpdate() {
            @Override
            public void onAvatarUpdated(String avatarUrl) {
                adapterChatConversation.notifyDataSetChanged();
            }
        });
        // The block check runs only for one-to-one chats.
        if (chatUser instanceof ChatUser)
            checkUserBlocked();
        listViewConversation = (ListView)findViewById(R.id.chat_listview);

        adapterChatConversation = new AdapterChatConversation();
        // The adapter reads its messages from the chat object itself, so notifyDataSetChanged is
        // enough to show new state.
        adapterChatConversation.setMessages(chatUser);
        // Adapter actions such as a photo tap, message tap or avatar tap are routed to
        // handleEvent.
        adapterChatConversation.setDelegate(new IActionListener() {
            @Override
            public void onAction(Object listener, int type, Object data) {
                handleEvent(type, data);
            }
        });
        listViewConversation.setAdapter(adapterChatConversation);
        buttonSend = findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendButtonClicked();
            }
        });
        editText = (KTBEditTextWithListener)findViewById(R.id.tvChatEdit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {

                // Any edit, including the clear after sending, swaps the image button for
                // buttonSendNext. That button's own click swaps them back.
                if(buttonSendNext.getVisibility() != View.VISIBLE) {
                    buttonSendNext.setVisibility(View.VISIBLE);
                    buttonSendImage.setVisibility(View.GONE);
                }

                // The typing-on signal is sent only on the first change. Later changes only move
                // timeSendTyping forward, and _tick sends typing off after 1.5 s of quiet.
                if (!chatUser.isTyping)
                    chatUser.fbUserTyping(true);
                timeSendTyping = System.currentTimeMillis();
                xUtils.trace("tvChatEdit onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Caps the input at the service's maximum message length; the LengthFilter truncates
        // longer input, including pasted text.
        int maxChars = VTFirebaseService.getInstance().getMaxCharsOfMessage();
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxChars)
        });

        // Feature send image
        buttonSendImage = findViewById(R.id.buttonSendImage);
        buttonSendImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonSendImage();
            }
        });
        buttonSendNext = findViewById(R.id.buttonSendNext);
        // Starts hidden so that the image button shows until the user types.
        buttonSendNext.setVisibility(GONE);
        buttonSendNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSendNext.setVisibility(View.GONE);
                buttonSendImage.setVisibility(View.VISIBLE);
            }
        });

        // Group chats show their current pin straight away. Later pin changes come through the
        // EVT_CHAT_PIN_CHANGED event.
        if (isChatGroup()){
            Message pinMessage = ((ChatGroup)chatObject).getPinMessage();
            refreshPinMessage(viewPin, pinMessage);
        }
        // Registers for the @Subscribe onEvent handler. Any failure, for example an already
        // registered instance, is swallowed.
        try {
            EventBus.getDefault().register(this);
        } catch (Throwable e) {

        }
    }
    /**
     * Time of the last text change, in milliseconds, read by _tick.
     */
    long timeSendTyping;
    /**
     * Clears the typing state after more than 1500 ms without a keystroke. For example, with a
     * keystroke at time 0 and ticks every 500 ms, the tick at 1500 sees e = 1500, which is not
     * above 1500, so it waits; the tick at 2000 sends typing false.
     */
    void _tick(){
        if (chatObject.isTyping) {
            long e = System.currentTimeMillis() - timeSendTyping;
            if (!(e > 1500))return;
            chatObject.fbUserTyping(false);
        }
    }
    /**
     * Teardown. The destroyed flag is set first so pending upload callbacks drop out. Nulling the
     * handler stops the tick and the notice timeout, and unregistering stops bus events. A failure
     * in any step skips the steps after it without an error.
     */
    public void leaveChatConversation(){
        try {
            isDestroyed = true;
            chatObject.leaveConversation();
            chatObject.cleanup();
            this.handler = null;
            EventBus.getDefault().unregister(this);
        } catch (Throwable e) {
        }
    }


    /**
     * Sends the field's text as a text message and clears the field. Null or empty text, as judged
     * by xUtils.isNullString, sends nothing.
     */
    void onSendButtonClicked(){
        EditText editText = (EditText)findViewById(R.id.tvChatEdit);
        String newMessage = editText.getText().toString();
        if(xUtils.isNullString(newMessage)) return;

        chatObject.sendTextMessage(newMessage);
        editText.setText("");
    }
    /**
     * Opens the picker straight away in library mode (type 1) with the ORIGINAL mode extra,
     * without showing the sheet.
     */
    void onClickButtonSendImage0(){
        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
        intent.putExtra("EXTRA_TYPE_PICKER", 1);
        intent.putExtra("mode", ImagePickerActivity.Mode.ORIGINAL);
        activity.startActivityForResult(intent, ViewChatScreen.REQUEST_CODE_PHOTO);
    }

    /**
     * Offers camera or library in a bottom sheet. Both rows start ImagePickerActivity for
     * REQUEST_CODE_PHOTO, with EXTRA_TYPE_PICKER set to 2 for the camera row and 1 for the library
     * row.
     */
    void onClickButtonSendImage(){
        bottomSheet = new BottomSheetDialog(activity, R.style.SheetDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_avatar, null);
        // The camera row is hidden only when the device reports neither a back nor a front camera
        // feature.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            view.findViewById(R.id.ln_choose_camera).setVisibility(View.GONE);
        }

        view.findViewById(R.id.ln_choose_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera picker starts 100 ms later, after the dismiss call below has already
                // run. Failures to start it are swallowed.
                ViewChatScreen.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(activity, ImagePickerActivity.class);
                            intent.putExtra("EXTRA_TYPE_PICKER", 2);
                            activity.startActivityForResult(intent, ViewChatScreen.REQUEST_CODE_PHOTO);
                        } catch (Throwable e) {
                        }
                    }
                }, 100);
                bottomSheet.dismiss();
            }
        });

        view.findViewById(R.id.ln_choose_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(activity, ImagePickerActivity.class);
                intent.putExtra("EXTRA_TYPE_PICKER", 1);
                activity.startActivityForResult(intent, ViewChatScreen.REQUEST_CODE_PHOTO);
                bottomSheet.dismiss();
            }
        });
        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    /**
     * Adds a local photo message at once so it shows while sending, then uploads the file. On
     * success the message is sent with the server URL; on failure it is marked as an upload and
     * send error. The EVT_CHAT_PHOTO bus event also routes here.
     */
    public void onImagePicked(String imageFilename){
        Message message = MessageManager.createMesage(FBUtilities.getTimeAsDouble(), "",
                1, (int)Global.getMe().Account.getID());
        // Width and height are read once into this array. The upload callback reuses them when it
        // swaps the local path for the URL.
        int [] info = new int[]{0,0};
        xUtils.getImageInfo(imageFilename, info);
        message.setMediaPhoto(imageFilename,info[0],info[1]);
        // Locally created, so the message is not treated as a new incoming one.
        message.isNew = false;    // Free new flag from new message

        // The message is added before its status and conversation fields are set. The adapter
        // refresh below shows it in the sending state.
        chatObject.messageManager().addMessage(message, false);
        message.status = Message.STATUS_SENDING;
        message.uploadingState = Message.UPLOADING_STATE_NOT_UPDATE;
        message.setChatType(chatObject.peer.chatType);
        message.conversationID = chatObject.conversationID();
        adapterChatConversation.notifyDataSetChanged();

        // Listener codes: 1 carries the uploaded URL, and anything else carries an error text.
        uploadPhoto(imageFilename, new IActionListener() {
            @Override
            public void onAction(Object listener, int type, Object data) {
                // Once the screen has been left, the result is ignored and the message keeps its
                // sending state.
                if(isDestroyed) return;
                if (type == 1) {
                    String url = (String) data;
                    message.setMediaPhoto(url, info[0], info[1]);
                    message.uploadingState = Message.UPLOADING_STATE_UPLOADED;
                    // Sends the now-uploaded message, and redraws the list when the send reports
                    // back.
                    chatObject.sendTextMessage(message, new IActionListener() {
                        @Override
                        public void onAction(Object listener, int type, Object data) {
                            adapterChatConversation.notifyDataSetChanged();
                        }
                    });

                }else{
                    // The failure sets both the upload state and the send status to error.
                    message.uploadingState = Message.UPLOADING_STATE_UPLOAD_FAILED;
                    message.status = Message.STATUS_SEND_ERROR;
                }
                adapterChatConversation.notifyDataSetChanged();
            }
        });
    }
    /**
     * Uploads the file to the chat image URL. The server-side name is the conversation ID, then
     * the current time in seconds, then the file's extension: for example conversation abc, time
     * 1234 and file x.jpg give abc1234.jpg. The name goes both in the parameter list and as a
     * header. Results reach the listener on the UI thread as 1 with a URL, or 0 with an error
     * text.
     */
    void uploadPhoto(String filenameUpload, final IActionListener listener){
        String url = Global.chatImageUploadUrl();
        ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
        String name = chatObject.conversationID() + xUtils.timeNowToLongSeconds() + "." + xUtils.getFileExtension(filenameUpload);
        parameters.add(new BasicNameValuePair("name", name));
        xHttpDownloader downloader = new xHttpDownloader(activity, url ,null, new IDownloadDelegate() {
            public void onProgress(xHttpBase dl, int percent, int total) {

            }
            // Both callbacks return early once the screen is destroyed, so the listener is then
            // never called.
            public void onDone(xHttpBase dl, xDataOutput data) {
                if(isDestroyed) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response is decoded as UTF-8 and read as a dictionary, and its
                            // url key is the photo URL. Any decode, parse or listener failure
                            // reports code 0 with the common server error string.
                            String result = new String(data.getBytes(),0,data.size(),"utf-8");
                            String photoUrl = new VTDictionary(result).objectForKey("url");
                            listener.onAction(null, 1, photoUrl);
                        } catch (Throwable e) {
                            try {
                                e.printStackTrace();
                                listener.onAction(null, 0, activity.getString(R.string.server_error_common));
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
            public void onError(xHttpBase dl, final String error) {
                if(isDestroyed) return;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onAction(null, 0, error);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        downloader.addHeader("name", name);
        downloader.startUpload(filenameUpload);
    }
    /**
     * Asks the server whether the current user is blocked by the peer. The check is skipped when
     * offline, and errors are ignored. A blocked result disables the chat through showBlockDialog.
     */
    private void checkUserBlocked() {

        boolean isOnline = NetworkUtil.isOnline(activity);
        if (isOnline) {
            VTDBService.blockCheckWithUserID(getContext(), chatObject.getPeer().userId, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int action, Object obj) {
                    boolean isBlocked = (Boolean) obj;
                    if (isBlocked) {
                        showBlockDialog();
                    }
                }

                @Override
                public void onActionCompletedWithError(int action, String error) {

                }
            });
        }
    }

    /**
     * Disables sending and shows a non-cancelable notice, unless another disable dialog is already
     * up. Pressing OK reports the disabled state to the host.
     */
    private void showBlockDialog() {
        if (disaledChatDialog != null) return;
        enableChat = false;
        findViewById(R.id.sendButtonsFrame).setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.you_are_blocked_cannot_chat);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disaledChatDialog = null;
                iChatScreen.onConversationDisabled(true);
            }
        });
        builder.setCancelable(false);
        disaledChatDialog = builder.create();
        disaledChatDialog.show();
    }

    /**
     * Re-renders the list from the chat object's current messages.
     */
    public void reloadData() {
        adapterChatConversation.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because it touches views. Each branch handles one BusEventObject
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject msg) {
        if (msg.type == BusEventObject.EVT_CHAT_PIN_CHANGED){
            MSChatGroup msChatGroup = (MSChatGroup) msg.data;
            // The group is compared by reference, so only the exact MSChatGroup instance bound to
            // this screen refreshes the banner.
            if (msChatGroup == getMSChatGroup()) {
                Message pinMessage = ((ChatGroup)chatObject).getPinMessage();
                refreshPinMessage(viewPin, pinMessage);
            }
        }else if(msg.type == BusEventObject.EVT_CHAT_CONVERSATION_UPDATE ||
                msg.type == BusEventObject.EVT_CHAT_CONVERSATION_DELETED ||
                msg.type == BusEventObject.EVT_CHAT_MESSAGE_UPDATE) {
            adapterChatConversation.notifyDataSetChanged();
        }else if(msg.type == BusEventObject.EVT_GROUP_CHAT_KICKED) {
            showDialogIsKicked();
        }else if(msg.type == BusEventObject.EVT_GROUP_CHAT_DELETED) {
            showDialogIsDeleted();
        }else if(msg.type == BusEventObject.EVT_CHAT_NOTIFY_MESSAGE) {
            Message newMessage = (Message) msg.data;
            // Drops notices older than the peer's last message by more than 3 time units. For
            // example, with a last time of 100, a notice at 96 gives 99 < 100 and is dropped,
            // while one at 97 gives 100 and is shown.
            if (getPeer().lastMessage != null && getPeer().lastMessage.getTime()>0){
                // Already seen message
                if (newMessage.getTime() +3 < getPeer().lastMessage.getTime()){
                    return;
                }
            }
            showNotification(newMessage);
        }
        else if (msg.type == BusEventObject.EVT_CHAT_PHOTO){
            onImagePicked((String)msg.data);
        }else if (msg.type == BusEventObject.EVT_SOMEONE_IS_TYPING){

            // USER_TYPING
            VTDictionary dictionary = (VTDictionary) msg.data;
            // Typing signals from the current user are ignored, and so are those from senders with
            // no known account or username.
            long senderID = xUtils.stringToLong(dictionary.objectForKeyAsString("sender_id"));
            int userTyping = dictionary.objectForKeyAsInt("user_typing");
            if (Global.getMe().Account.getID() == senderID) return;
            VTAccount user = VTAccountManager.getAccountById(senderID);
            if (user==null||user.Username==null) return ;
            TextView tvNotify = (TextView)findViewById(R.id.tvNotify);

            // A value of 1 shows "someone is typing" with the name in bold; any other value hides
            // the line. INVISIBLE keeps its layout space, so the list does not jump.
            if (userTyping == 1) {
                String text = String.format(activity.getString(R.string.chat_someone_is_typing), user.Username);
                tvNotify.setVisibility(View.VISIBLE);
                TextViewDecor td = TextViewDecor.create(text);
                td.setStyle(Typeface.BOLD, user.Username);
                td.apply(tvNotify);
            }else{
                tvNotify.setVisibility(View.INVISIBLE);
            }
        }else if (msg.type == BusEventObject.EVT_NEED_UPDATE_CONVERSATION){
            adapterChatConversation.notifyDataSetChanged();
        }
    }
    /**
     * Handles actions forwarded from the adapter. Mini mode ignores all of them, and record
     * playback is a no-op.
     */
    void handleEvent(int actionType, Object object) {
        if(isMiniMode) return;
        if(actionType == EVT_PLAY_RECORD) {
            return;
        }
        else if(actionType == EVT_VIEW_PHOTO){
            VTDictionary dictionary = (VTDictionary)object;
            Message message = (Message)dictionary.getObject("message");
            int index = dictionary.objectForKeyAsInt("index");
            // The viewer receives every photo message in the conversation along with the tapped
            // message and index, so it can page between photos.
            ArrayList<Message> photolist = getPhotolist();
            iChatScreen.showPhoto(message,index,photolist);
        }else if(actionType == EVT_ONCLICK_MESSAGE){
            VTDictionary dictionary = (VTDictionary)object;
            Message m = (Message)dictionary.getObject("message");
            View v = (View)dictionary.getObject("view");
            showContextButtonsOfPMessage(m, v);
        }else if(actionType == EVT_ONCLICK_AVATAR){
            VTAccount account = (VTAccount) object;
            // Taps on an unknown account or on the current user's own avatar do nothing.
            if(account == null|| account.isMe()) return;
            // A parent fragment, when set, takes precedence for pushing the profile; otherwise the
            // activity pushes it.
            if (parentFragment!=null) {
                UserProfileFragment.Companion.pushFragmentUserProfile(account,parentFragment);
            }else if (activity!=null){
                UserProfileFragment profile = UserProfileFragment.Companion.newInstance(account);
                activity.pushFragment(profile,true);
            }
        }
    }
    /**
     * Media type 1 selects photo messages from the manager.
     */
    ArrayList<Message> getPhotolist(){
        return chatObject.messageManager().getMediaMessages(1);
    }
    boolean isChatGroup(){
        return chatObject.peer.isGroup();
    }

    MSChatGroup getMSChatGroup(){
        return ((ChatGroup)chatObject).getMsChatGroup();
    }
    public void sendRecord(MSRecord record){

    }
    void onClickButtonSendRecord(){

    }
    /**
     * Called with a new avatar URL once the service updates the peer's avatar.
     */
    public interface IAvatarUpdate {
        void onAvatarUpdated(String urlOfAvatarUpdate);

    };
    /**
     * Implemented by the screen's host. It handles photo viewing, the pinned-message overlay,
     * closing, disabling and zooming.
     */
    public interface IChatScreen {
        void showPhoto(Message message, int index, ArrayList<Message> imageList);
        void showOverlayMessage(Message message);
        void closeChatScreen();
        void onConversationDisabled(boolean disabled);
        void onZoomChatRequest();
    };

    //*************************************************
    void showContextButtonsOfPMessage(final Message m, final View v){
        // No menu opens while the chat is disabled, or for message types above the normal type,
        // such as system messages.
        if (!enableChat) return;
        if (m.getType()> VTFirebaseService.VTChatMessageType_Normal) {
            return;
        }
        PopupList menu = new PopupList(v.getContext());
        final String s_copy = v.getContext().getString(R.string.chat_menu_copy);
        final String s_delete = v.getContext().getString(R.string.chat_menu_delete);
        final String s_pin = v.getContext().getString(R.string.chat_menu_pin);
        // The list changes by role and message type, so the click handler matches items by title
        // rather than by position.
        final ArrayList<String> items = new ArrayList<>();
        // Pin appears only in groups, and only for moderators or admins.
        if (chatObject.peer.isGroup() && ((ChatGroup)chatObject).getMsChatGroup().IsModOrAdmin(Global.getMe().Account.getID())){
            items.add(s_pin);
        }
        // Copy appears for normal and photo messages; for a photo it copies the first media URL.
        // Delete is always offered.
        if (m.getType() == Message.TYPE_NORMAL || m.getType() == Message.TYPE_PHOTO) {
            items.add(s_copy);
        }
        items.add(s_delete);
        menu.bind(v, items, new PopupList.PopupListListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                String title = items.get(position);
                if (title.equalsIgnoreCase(s_copy)){
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = m.getType() == Message.TYPE_PHOTO ?
                            ClipData.newPlainText("message", m.getMediaUrl(0)) :
                            ClipData.newPlainText("message", m.getMessageStr());
                    clipboard.setPrimaryClip(clip);
                }else if (title.equalsIgnoreCase(s_delete)) {
                    chatObject.deleteMessage(m);
                    adapterChatConversation.notifyDataSetChanged();
                } else if (title.equalsIgnoreCase(s_pin)) {
                    ChatObject chatGroup = ViewChatScreen.this.chatObject;
                    ChatGroup cgroup = (ChatGroup) chatGroup;
                    boolean isPinned = cgroup.isPinnedMessage(m);
                    // The current pin state is passed with the message; the pin menu passes true
                    // for its own message. The banner is then redrawn from the group's pin.
                    ViewChatScreen.this.chatObject.pinMessage(m, isPinned);
                    Message pinMessage = ((ChatGroup)ViewChatScreen.this.chatObject).getPinMessage();
                    refreshPinMessage(viewPin, pinMessage);
                }
            }

            @Override
            public boolean showPopupList(View contextView, View anchorView, int contextPosition) {
                return true;
            }
        });

        // The popup is offset from the tapped message by 25 dp horizontally and 10 dp vertically.
        menu.showPopup(ViewUtils.dpToPx(25), ViewUtils.dpToPx(10));
    }

    /**
     * A null pin hides the banner. Otherwise the banner shows the sender's name, avatar and text,
     * and a tap opens the full message.
     */
    void refreshPinMessage(View viewPin, Message pin){
        if (pin!=null){
            viewPin.setVisibility(View.VISIBLE);
            viewPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pin is read again at tap time, so the overlay shows the current pin even
                    // if it has changed since this listener was set.
                    Message pinMessage = ((ChatGroup)chatObject).getPinMessage();
                    showPinMessageFull(pinMessage);
                }
            });
        }else{
            viewPin.setVisibility(View.GONE);
            return;
        }
        ImageView avatar = viewPin.findViewById(R.id.avatar);
        TextView tv_user_name = viewPin.findViewById(R.id.tv_user_name);
        TextView chat_msg = viewPin.findViewById(R.id.chat_msg);
        VTAccount user = null;
        // Own messages use the local account; other senders are looked up by ID, which can return
        // null.
        if (pin.isMe()){
            user = Global.getMe().Account;
        }else{
            user = VTAccountManager.getAccountById(pin.getSenderIDLong());
        }
        // The name is filled only while its view is visible. An unknown sender hides it, and
        // because of this check it then stays hidden on later refreshes.
        if (tv_user_name.getVisibility()==View.VISIBLE){
            if (user != null){
                TextViewUtil.setUsernameWithVipIcon(user,tv_user_name);
            }else tv_user_name.setVisibility(View.GONE);
        }
        if (user != null) {
            String avatarUrl = user.Avatar;
            int version = user.getAvatarVersion();
            // Using the avatar version as the Glide cache signature makes a version change load a
            // new image instead of a cached one.
            Glide.with(activity).load(avatarUrl)
                    .apply(RequestOptions.circleCropTransform().signature(new ObjectKey(version)).placeholder(R.drawable.avatar_default_red))
                    .into(avatar);
        }
        chat_msg.setText(pin.getMessage());

    }

    /**
     * Refreshes the list once member data has loaded. Only in a group, on a forced reload, when
     * the current user is no longer a member and the chat is still enabled, it shows a not-member
     * dialog and disables the chat.
     */
    public void onAllUsersLoaded(boolean isForceReload) {
        adapterChatConversation.notifyDataSetChanged();

        if (!isChatGroup()) return;
        if (!isForceReload) {
            return;
        }
        if (getMSChatGroup().getMember(Global.getMe().Account.getID(), true) != null) {
            return;
        }
        if (!enableChat) return;
        // If another disable dialog is already showing, no second one is shown, but sending is
        // still hidden and the host is still told the chat is disabled.
        if (disaledChatDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.gc_youare_not_member);
            builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        disaledChatDialog = null;
                        iChatScreen.closeChatScreen();
                    } catch (Throwable e) {
                    }
                }
            });
            builder.setCancelable(false);
            disaledChatDialog = builder.show();
        }
        findViewById(R.id.sendButtonsFrame).setVisibility(View.GONE);
        enableChat = false;
        iChatScreen.onConversationDisabled(true);
    }

    public void showPinMessageFull(Message pinMessage) {
        iChatScreen.showOverlayMessage(pinMessage);
    }

    /**
     * Long-press menu for the pin banner, with unpin for moderators or admins and copy for normal
     * or photo pins. With no pin it returns before building the menu.
     */
    void showContextButtonsOfPinMessage(final View v){
        PopupList menu = new PopupList(v.getContext());
        final String s_copy = v.getContext().getString(R.string.chat_menu_copy);
        final String s_pin = v.getContext().getString(R.string.chat_menu_unpin);
        final ArrayList<String> items = new ArrayList<>();

        final Message m = ((ChatGroup)chatObject).getPinMessage();
        if (m==null) return;
        if (chatObject.peer.isGroup() && ((ChatGroup)chatObject).getMsChatGroup().IsModOrAdmin(Global.getMe().Account.getID())){
            items.add(s_pin);
        }
        if (m.getType() == Message.TYPE_NORMAL || m.getType() == Message.TYPE_PHOTO) {
            items.add(s_copy);
        }
        menu.bind(v, items, new PopupList.PopupListListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                String title = items.get(position);
                if (title.equalsIgnoreCase(s_copy)){
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = m.getType() == Message.TYPE_PHOTO ?
                            ClipData.newPlainText("message", m.getMediaUrl(0)) :
                            ClipData.newPlainText("message", m.getMessageStr());
                    clipboard.setPrimaryClip(clip);
                }else if (title.equalsIgnoreCase(s_pin)) {
                    ChatObject chatGroup = ViewChatScreen.this.chatObject;
                    ChatGroup cgroup = (ChatGroup) chatGroup;
                    ViewChatScreen.this.chatObject.pinMessage(m, true);
                    Message pinMessage = ((ChatGroup)ViewChatScreen.this.chatObject).getPinMessage();
                    refreshPinMessage(viewPin, pinMessage);
                }
            }

            @Override
            public boolean showPopupList(View contextView, View anchorView, int contextPosition){
                return true;
            }
        });

        // The popup is placed near the horizontal middle: half the width minus 50 dp, and 16 dp
        // down. For example, a 1080 px width at 3 px per dp gives 540 - 150 = 390 px.
        menu.showPopup(getWidth()/2 - ViewUtils.dpToPx(50), ViewUtils.dpToPx(16));
    }

    /**
     * On a kick, the current user is removed from the local member list and the list is saved
     * before the dialog shows. The dialog offers Close, which closes the screen, or Remove, which
     * deletes the group locally.
     */
    void showDialogIsKicked() {
        if (disaledChatDialog != null) return;
        enableChat = false;
        findViewById(R.id.sendButtonsFrame).setVisibility(View.GONE);
        getMSChatGroup().removeMember(Global.getMe().Account);
        getMSChatGroup().saveAllMembers();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.chat_user_kicked);
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disaledChatDialog = null;
                iChatScreen.closeChatScreen();
            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.gc_remove_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doRemoveGroupChat();
            }
        });
        disaledChatDialog = builder.show();
    }
    /**
     * Applies only to group chats. A progress indicator shows while the group is deleted, and any
     * callback result dismisses it and closes the screen.
     */
    void _doRemoveGroupChat() {
        if (!isChatGroup()) return;
        activity.showProgress();
        FragmentGroupchatProperties.doDeleteGroup((ChatGroup) chatObject, activity, new IActionListener() {
            @Override
            public void onAction(Object listener, int type, Object data) {
                activity.dismissProgress();
                disaledChatDialog = null;
                iChatScreen.closeChatScreen();
            }
        });
    }

    /**
     * Same flow as the kick dialog, but for a group that has been deleted; the member removal and
     * save also come first.
     */
    void showDialogIsDeleted() {
        if (disaledChatDialog != null) return;
        enableChat = false;
        findViewById(R.id.sendButtonsFrame).setVisibility(View.GONE);
        getMSChatGroup().removeMember(Global.getMe().Account);
        getMSChatGroup().saveAllMembers();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.chat_group_deleted);
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disaledChatDialog = null;
                iChatScreen.closeChatScreen();
            }
        });
        builder.setPositiveButton(R.string.gc_remove_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doRemoveGroupChat();
            }
        });
        builder.setCancelable(false);
        disaledChatDialog = builder.show();
    }

    /**
     * Hides the notice line after its timeout. After teardown the handler is null and the line is
     * left as it is.
     */
    Runnable runnableStatus = new Runnable() {
        @Override
        public void run() {
            try {
                if (handler!=null) {
                    TextView tvNotify = (TextView) findViewById(R.id.tvNotify);
                    tvNotify.setVisibility(View.INVISIBLE);
                }
            } catch (Throwable e) {
            }
        }
    };

    /**
     * Maps a system message subtype to a notice string. Subtypes with a name slot are formatted
     * with the sender name and then the message text; the others use only the message text. Each
     * inserted value is shown in bold, and any other subtype shows nothing.
     */
    void showNotification(Message message){
        int message_text = 0;
        boolean hasLastname = false;
        switch (message.getSubtype()){
            case VTFirebaseService.VTChatMessageSubType_Rename:
                message_text = R.string.chat_group_rename;
                break;
            case VTFirebaseService.VTChatMessageSubType_JoinGroup:
                message_text = R.string.chat_notify_user_added;
                hasLastname = true;
                break;
            case VTFirebaseService.VTChatMessageSubType_LeaveGroup:
                message_text = R.string.chat_notify_user_leaved;
                break;
            case VTFirebaseService.VTChatMessageSubType_AddUsers:
                message_text = R.string.chat_notify_user_added;
                hasLastname = true;
                break;
            case VTFirebaseService.VTChatMessageSubType_RemoveUser:
                message_text = R.string.chat_notify_user_kicked;
                hasLastname = true;
                break;
            case VTFirebaseService.VTChatMessageSubType_AssignMod:
                message_text = R.string.chat_notify_add_mod;
                hasLastname = true;
                break;
            case VTFirebaseService.VTChatMessageSubType_RemoveMod:
                message_text = R.string.chat_notify_resigned_mod;
                hasLastname = true;
                break;
        }
        if (message_text!=0) {
            TextView tvNotify = (TextView) findViewById(R.id.tvNotify);
            if (hasLastname) {
                TextViewDecor td = TextViewDecor.create(String.format(activity.getString(message_text), message.senderName(), message.getMessage()));
                td.setStyle(Typeface.BOLD, message.senderName());
                td.setStyle(Typeface.BOLD, message.getMessage());
                td.apply(tvNotify);
            } else {
                TextViewDecor td = TextViewDecor.create(String.format(activity.getString(message_text), message.getMessage()));

                td.setStyle(Typeface.BOLD, message.getMessage());
                td.apply(tvNotify);
            }
            tvNotify.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 5-second timeout, so a new notice
            // replaces the old one and stays up for the full time.
            handler.removeCallbacks(runnableStatus);
            handler.postDelayed(runnableStatus,5000);
        }
    }
}

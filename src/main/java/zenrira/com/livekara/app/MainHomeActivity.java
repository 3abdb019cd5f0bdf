/*
 * Hosts the app's home screen: five tab-root fragments share one container, and switching tabs
 * hides the active fragment and then shows or adds the target, which is found or created by the
 * tag "home_<index>". onCreate sends the user to the splash screen when app state is gone.
 * Otherwise it registers for EventBus events, starts server loads and turns the launching intent's
 * push payload into either the static waitingCommand or a deferred notification. A waiting command
 * runs after chat sign-in, through listenNewNotice and then processWaitingCommand; a deferred push
 * runs after a short delay or once the launch banner closes. The isActive flag, true from onResume
 * to onPause, gates in-app notification dialogs, the five-minute badge polling loop and the
 * deferred songbook switch.
 */
package zenrira.com.livekara.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.obbebex.livekara.services.MiniRoomService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.banner_and_floating.banner.BannerLaunchingViewHolder;
import zenrira.com.livekara.banner_and_floating.floating.FloatingBannerViewHolder;
import zenrira.com.livekara.banner_and_floating.floating.FloatingViewHolder;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.messengers.MessengerFragment;
import zenrira.com.livekara.diemdanh.DialogDiemdanh;
import zenrira.com.livekara.event.ActivityEventDetail;
import zenrira.com.livekara.event.EventFragment;
import zenrira.com.livekara.fcm.MyFirebaseMessagingService;
import zenrira.com.livekara.fcm.NotificationShareInstance;
import zenrira.com.livekara.feed_room.RoomCategoryFragment;
import zenrira.com.livekara.feed_toprecord.TopRecordManagerFragment;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.liveroom.cmh.history.CMHHistoryActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSFameManager;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.entity.VTBanner;
import zenrira.com.livekara.model.data.entity.VTBannerManager;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTFcmNotification;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.others.VTAppConfigsManager;
import zenrira.com.livekara.model.data.push.VTButtonScheme;
import zenrira.com.livekara.model.data.push.VTFrame;
import zenrira.com.livekara.model.data.push.VTPushNew;
import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.MyProfileFragment;
import zenrira.com.livekara.profile.asset.luckypresent.LuckyPresentActivity;
import zenrira.com.livekara.profile.gift.ExchangeDiamondFragment;
import zenrira.com.livekara.profile.myrecords.SaveRecordManager;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.songbook2.FragmentSongbook2;
import zenrira.com.livekara.splash_login.splash.SplashActivity;
import zenrira.com.livekara.utils.ActivityFragmentCarrierFullscreen;
import zenrira.com.livekara.utils.AppRater;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.SharePreferencesUtils;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

/**
 * The tab constants are the indices passed to onClickTabbarItemWithIndex. They also build each tab
 * fragment's tag, so index 2 maps to "home_2".
 */
public class MainHomeActivity extends BaseActivity {
    /**
     * openTabRoot accepts only this 0–4 range; any other index reaching onClickTabbarItemWithIndex
     * resets the bar and then returns without changing fragments.
     */
    public static final int TAB_ROOT_LIST = 0;
    public static final int TAB_ROOT_RECORD = 1;
    public static final int TAB_ROOT_SONGBOOK = 2;
    public static final int TAB_ROOT_MESSENGER = 3;
    public static final int TAB_ROOT_PROFILE = 4;
    /**
     * Static, so it outlives any single activity instance. onNewIntent sets it, and
     * processWaitingCommand reads it, clears it and dispatches on its "type" value. onCreate also
     * skips loading launch banners while it is non-null.
     */
    public static VTDictionary waitingCommand;
    /**
     * Assigned in onCreate before the splash-redirect check, so it is set briefly even when the
     * activity finishes at once. onDestroy clears it, so getInstance can return null.
     */
    static MainHomeActivity _instance;
    /**
     * Holds a push that arrived while the launch banner was showing; onClickBannerClose processes
     * it and then clears it.
     */
    public VTFcmNotification waitingFcmNotification;
    View btnRoomList, btnRecord, btnSongbook, btnMessenger, btnMyProfile, btnSongbookDark;
    ViewGroup rootViewHome;
    View iconBadge;
    ImageView userAvatar;

    /**
     * Last index passed to onClickTabbarItemWithIndex. showBadgeNotification reads it to skip the
     * badge on the messenger tab, and isToprecordTabSelected reads it to decide the dark bar.
     */
    int currentTab;
    /**
     * Starts from the saved preference and is replaced by each version the new-notice listener
     * reports. Tapping the messenger tab hands it to saveNewNoticeVersion.
     */
    long _noticeVersion;
    int _roottabID;
    private AlertDialog dialog;
    /**
     * Map read from the intent extra "pushData"; null when the intent carries no push.
     */
    HashMap<String, String> pushData;
    /**
     * True between onResume and onPause, and also set by onNewIntent for non-group pushes. The
     * notification dialog, the badge check and openSongBook all test it.
     */
    private Boolean isActive = false;
    /**
     * Created lazily. onPause removes the pending badge check and nulls this field, so the next
     * schedule starts on a fresh handler.
     */
    Handler handler;
    /**
     * Non-null while the daily bonus dialog is open; onResume tests it to avoid opening a second
     * one.
     */
    DialogDiemdanh dialogDiemdanh;
    /**
     * Set when openSongBook is called while inactive; onResume clears it and retries the switch.
     */
    boolean _openSongbookAsResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the redirect check so getInstance works even during the splash hand-off.
        _instance = this;

        // When process state has been lost, control goes to the splash screen with NO_HISTORY and
        // this activity finishes. The early return skips setContentView, so none of the view
        // fields are set on this path.
        if (Global.isAppKilled()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
            return;
        }

        View decorView = getWindow().getDecorView();
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the layout draw behind the status bar
        // without resizing when system bars change.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(zenrira.com.livekara.R.layout.activity_main_home);

        rootViewHome = (ViewGroup) findViewById(zenrira.com.livekara.R.id.rootView);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // load more configurations from the server
        VTAppConfigsManager.shareInstance().loadOnline(this);

        // load fcm token to server if needed
        MyFirebaseMessagingService.updateTokenToServer();

        // Both callbacks are empty, so success or failure of this request changes nothing on this
        // screen.
        PresentManager.getInstance().getNewPresents(true, this, null, new PresentManager.IGetPresent() {
            @Override
            public void onGetFail() {
            }

            @Override
            public void onGetSuccess() {
            }
        });

        // The completion callback is empty; the result is not used here.
        MSFameManager.shareInstance().getNewFames(new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int statusCode, String Message) {
            }
        });

        btnRoomList = findViewById(zenrira.com.livekara.R.id.btn_room_list);
        btnRecord = findViewById(zenrira.com.livekara.R.id.btn_record);
        btnSongbook = findViewById(zenrira.com.livekara.R.id.btnSongbook);
        btnSongbookDark = findViewById(zenrira.com.livekara.R.id.btn_songbook);
        btnMessenger = findViewById(zenrira.com.livekara.R.id.btn_messenger);
        btnMyProfile = findViewById(zenrira.com.livekara.R.id.btn_profile);

        userAvatar = (ImageView) findViewById(zenrira.com.livekara.R.id.img_avatar);
        iconBadge = findViewById(zenrira.com.livekara.R.id.icon_badge);

        // All six tab buttons share one listener, which routes by view id in _onClickTabbarItem.
        btnRoomList.setOnClickListener(onClickTabbarItem);
        btnRecord.setOnClickListener(onClickTabbarItem);
        btnSongbook.setOnClickListener(onClickTabbarItem);
        btnSongbookDark.setOnClickListener(onClickTabbarItem);
        btnMessenger.setOnClickListener(onClickTabbarItem);
        btnMyProfile.setOnClickListener(onClickTabbarItem);

        setUserAvatar();
        AudioLatency.getAudioLatency(this);

        // tab requested by the launching intent
        int openTab = 0;
        // Reads the requested tab from "tab_index"; it defaults to 0 when there are no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            openTab = bundle.getInt("tab_index", 0);
        }

        // Always opens the room list first. Only the songbook request is honored here: after 2000
        // ms it switches to the songbook, and only if the chat service instance exists by then.
        // Other tab_index values are ignored.
        this.onClickTabbarItemWithIndex(TAB_ROOT_LIST);
        if (openTab == TAB_ROOT_SONGBOOK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VTFirebaseService.getInstance() != null) {
                        onClickTabbarItemWithIndex(TAB_ROOT_SONGBOOK);
                    }
                }
            }, 2000);
        }

        getSomeEssentialData();
        // Routes the launching intent through the same push handling as later intents. It must run
        // before the banner check below, because that check reads the waitingCommand and
        // fcmNotification that it sets.
        onNewIntent(getIntent());

        _noticeVersion = SharePreferencesUtils.getUDNoticeVersion();

        // Floating holder slot 0 forwards each notification it receives to
        // showDropdownNotification; its button starts hidden.
        FloatingViewHolder.getInstance(0, (FrameLayout) findViewById(zenrira.com.livekara.R.id.floatingButtonHolder000), this, new FloatingViewHolder.INotificationReceiver() {
            @Override
            public void onNotification(VTDictionary notificationInfo) {
                showDropdownNotification(notificationInfo);
            }
        }).showButton(false);

        // BANNER & FLOATING NOTIFICATION
        FrameLayout frameNotification = (FrameLayout) findViewById(zenrira.com.livekara.R.id.frameNotification);
        // Created here; showDropdownNotification checks it for null, which covers calls that
        // arrive before this line.
        floatingBannerViewHolder = new FloatingBannerViewHolder(frameNotification, 0, this);
        // The onNewIntent call above sets one of these for every push kind. Group and room pushes
        // set waitingCommand, and any other push leaves fcmNotification set until its 500 ms
        // delayed run, so banners are requested only for launches without a push.
        if (MainHomeActivity.waitingCommand == null && this.fcmNotification == null) // skip banners when opened from a push
            VTBannerManager.sharedInstance().getNewBanners(this);

        // Both button-config fetches only trace on completion; no state here depends on them.
        VTButtonScheme.fetchMyProfileButtonsConfig(this, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                xUtils.trace("fetchMyProfileButtonsConfig done");
            }
        });

        VTButtonScheme.fetchLiveroomButtonsConfig(this, null, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                xUtils.trace("fetchLiveroomButtonsConfig done");
            }
        });

        // Both callbacks are empty, so the response is not used on this screen.
        VTDBService.getButtonsOnBannerCompletionHandler(this, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int statusCode, Object data) {

            }

            @Override
            public void onActionCompletedWithError(int statusCode, String error) {

            }
        });
    }

    /**
     * Dispatches on the event type: 2 reloads the avatar, 34 stores the payload under "notiInfo"
     * in Global vars and opens the daily bonus dialog, and 15 shows the chat badge. onEvent below
     * receives the same event class and handles its own types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdate(BusEventObject event) {
        if (event.type == 2)
            setUserAvatar();
        else if (event.type == 34) {
            if (event.data instanceof JSONObject) {
                VTDictionary dict = (VTDictionary) event.data;
                // showFistRunDialog reads this key back, and onResume checks it to reopen the
                // dialog when nothing is showing.
                Global.vars().setValue(dict, "notiInfo");
                showFistRunDialog();
            }
        } else if (event.type == 15)
            showBadgeNotification();
    }

    /**
     * Shows the notification through the floating banner holder; the call does nothing before
     * onCreate has created it.
     */
    @Override
    public void showDropdownNotification(VTDictionary notiInfo) {
        if (floatingBannerViewHolder != null) {
            floatingBannerViewHolder.showNotification(notiInfo, null);
        }
    }


    /**
     * Type 1 (chat) only lights the badge. Every other type is appended to the shared notification
     * list and shown at once if active; otherwise it stays queued until onResume calls
     * checkToShowNotificationInApp.
     */
    @Override
    public void onFcmNotification(VTFcmNotification n) {
        if (n != null) {
            if (n.Type == 1)
                onNewChat(n);
            else {
                NotificationShareInstance.Companion.getShareInstance().getListNotification().add(n);
                checkToShowNotificationInApp();
            }
        }
    }

    /**
     * EventBus entry point on the main thread; it shares the same handling as direct calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotification(VTFcmNotification n) {
        this.onFcmNotification(n);
    }

    /**
     * Non-group push waiting to be processed. onCreate's banner decision reads it, and the delayed
     * runnable and onNewIntent clear it.
     */
    VTFcmNotification fcmNotification = null;

    /**
     * Called by onCreate with the launching intent and by the system for later intents. A push
     * becomes either a static waitingCommand (group chat or room invite) or a notification
     * processed after 500 ms, or it is deferred to waitingFcmNotification while the launch banner
     * is up.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Timber.d("onNewIntent");

        if (intent != null) {
            // Unchecked cast of the serializable extra; it is null when the extra is absent, and
            // then nothing else runs.
            pushData = (HashMap<String, String>) intent.getSerializableExtra("pushData");
            if (pushData != null) {
                // Reports that the push was opened; the result is ignored.
                VTDBService.logPushActive(this, VTDictionary.createDictionaryHM(pushData), new VTDBService.IActionListener() {
                    @Override
                    public void onActionCompleted(int statusCode, String Message) {

                    }
                });
                // A group push becomes a chat command. For example, group ID 42 gives ID
                // "group_42" and T 1. openChatConversation later strips the "group_" prefix back
                // to 42 and uses T as the peer's chat type.
                if (pushData.containsKey("CGROUP")) {
                    VTDictionary ginfo = VTDictionary.createDictionary(pushData.get("CGROUP"));
                    ginfo.objectForKeyAsInt("Type");
                    int gid = ginfo.objectForKeyAsInt("ID");

                    // command 22: open the group conversation
                    waitingCommand = new VTDictionary();
                    waitingCommand.setValueInt(CMD_CHAT_NEW_3, "type");
                    waitingCommand.setValueString("group_" + gid, "ID");
                    waitingCommand.setValueInt(1, "T");
                } else {
                    // Marks the screen active ahead of onResume, so the isActive gates pass for
                    // work started from this push.
                    isActive = true;
                    fcmNotification = new VTFcmNotification(pushData);
                    // A non-empty RoomInfo turns the push into an invite command shown later by
                    // processWaitingCommand. Clearing fcmNotification keeps the delayed path from
                    // handling it too.
                    if (!TextUtils.isEmpty(fcmNotification.RoomInfo)) {
                        // command 23: show the room notification
                        waitingCommand = new VTDictionary();
                        waitingCommand.setValueInt(CMD_INVITE_ROOM, "type");
                        waitingCommand.setValue(fcmNotification, "notification");
                        fcmNotification = null;
                    } else if (bannerLaunchingViewHolder == null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    processNotification(fcmNotification.dictionary);
                                    fcmNotification = null;
                                } catch (Throwable tr) {
                                }
                            }
                        }, 500);
                    } else {
                        // While the launch banner is on screen the push waits; onClickBannerClose
                        // processes it.
                        waitingFcmNotification = fcmNotification;
                    }
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Takes the newest entry (the last one) off the shared list, one per call. With three queued
     * it shows the third, and the other two wait for later calls.
     */
    private void checkToShowNotificationInApp() {
        if (isActive) {
            List<VTFcmNotification> list = NotificationShareInstance.Companion.getShareInstance().getListNotification();
            if (list.size() > 0) {
                VTFcmNotification n = list.remove(list.size() - 1);
                if (n != null) {
                    showNotificationDialog(n);
                }
            }
        }
    }


    /**
     * When inactive, the switch is deferred through _openSongbookAsResume and replayed by
     * onResume.
     */
    public void openSongBook() {
        if (isActive)
            onClickTabbarItemWithIndex(TAB_ROOT_SONGBOOK);
        else
            _openSongbookAsResume = true;
    }


    /**
     * Non-cancelable prompt; Agree fetches the room by ID and joins it, and Cancel just closes.
     */
    private void showInviteDialog(final long roomID, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setNegativeButton(zenrira.com.livekara.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(zenrira.com.livekara.R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getRoomToJoin(roomID);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the payload's "Message"; Open starts the history screen.
     */
    private void showCMHDialog(VTDictionary data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(data.objectForKeyAsString("Message"));
        builder.setNegativeButton(zenrira.com.livekara.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(zenrira.com.livekara.R.string.open, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainHomeActivity.this, CMHHistoryActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Fetches full room data from a stub holding only the ID, under a progress indicator. On
     * success the cast room goes to the first BaseFragment found by getCurrentFragment; on error a
     * failure message is shown.
     */
    private void getRoomToJoin(long id) {

        VTRoom room = new VTRoom();
        room.setID(id);
        showProgress();
        VTDBService.roomById(MainHomeActivity.this, room, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int statusCode, Object data) {
                dismissProgress();
                VTRoom newRoom = (VTRoom) data;
                BaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onJoinRoom(newRoom);
                }
            }

            @Override
            public void onActionCompletedWithError(int statusCode, String error) {
                dismissProgress();
                NotificationUtil.showFail(MainHomeActivity.this, error);
            }
        });
    }

    /**
     * A chat push only lights the badge; the conversation itself opens from the messenger tab.
     */
    private void onNewChat(VTFcmNotification n) {
        this.showBadgeNotification();
    }

    /**
     * With no avatar URL, the bundled asset chosen by Global.defaultAvatarPath loads from the
     * asset folder; otherwise the remote URL loads. Keying the Glide signature on AvatarVersion
     * makes a new version a separate cache entry, so a changed avatar is fetched again. Both paths
     * use a circle crop with the default drawable for placeholder and error.
     */
    private void setUserAvatar() {

        // user asset as default image for common
        if (xUtils.isNullString(Global.getMe().Account.Avatar)) {
            RequestOptions myOptions = new RequestOptions().circleCrop().error(zenrira.com.livekara.R.drawable.avatar_default_profile).placeholder(zenrira.com.livekara.R.drawable.avatar_default_profile)
                    .signature(new ObjectKey(Global.getMe().Account.AvatarVersion));
            Glide.with(this).load("file:///android_asset/" + Global.defaultAvatarPath(Global.getMe().Account)).apply(myOptions).into(userAvatar);
        } else {
            RequestOptions myOptions = new RequestOptions().circleCrop().error(zenrira.com.livekara.R.drawable.avatar_default_profile).placeholder(zenrira.com.livekara.R.drawable.avatar_default_profile)
                    .signature(new ObjectKey(Global.getMe().Account.AvatarVersion));
            Glide.with(this).load(Global.getMe().Account.Avatar).apply(myOptions).into(userAvatar);
        }
    }

    private void getSomeEssentialData() {
        Global.getMe().startBackgroundServices(this);
    }

    /**
     * Maps view ids to tab indices, and both songbook buttons map to index 2. The messenger tap
     * also hides the badge and passes the current _noticeVersion to saveNewNoticeVersion.
     */
    public void _onClickTabbarItem(View w) {

        int vId = w.getId();
        if (vId == zenrira.com.livekara.R.id.btn_room_list) {
            onClickTabbarItemWithIndex(0);
        } else if (vId == zenrira.com.livekara.R.id.btn_record) {
            onClickTabbarItemWithIndex(1);
        } else if (vId == zenrira.com.livekara.R.id.btn_messenger) {
            onClickTabbarItemWithIndex(3);
            iconBadge.setVisibility(View.GONE);

            if (VTFirebaseService.getInstance() != null)
                VTFirebaseService.getInstance().saveNewNoticeVersion(_noticeVersion);
        } else if (vId == zenrira.com.livekara.R.id.btn_profile) {
            onClickTabbarItemWithIndex(4);
        } else if (vId == zenrira.com.livekara.R.id.btnSongbook || vId == zenrira.com.livekara.R.id.btn_songbook) {
            onClickTabbarItemWithIndex(2);
        }
    }

    /**
     * Initialized with the instance, so it already exists when onCreate attaches it to the
     * buttons.
     */
    View.OnClickListener onClickTabbarItem = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            _onClickTabbarItem(v);
        }
    };

    /**
     * Back first closes an open web overlay and only otherwise falls through to the default
     * behavior.
     */
    @Override
    public void onBackPressed() {
        if (this.isOverlayWebShowing) {
            this.dismissOverlayWeb();
        } else
            super.onBackPressed();
    }

    @Override
    public void dismissOverlayWeb() {
        super.dismissOverlayWeb();

        // When the active fragment is a WebFragment it is hidden and activeFragment is cleared, so
        // the next tab switch has nothing to hide.
        BaseFragment f = activeFragment;
        if (f != null && f instanceof zenrira.com.livekara.base.web.WebFragment) {
            getSupportFragmentManager().beginTransaction().hide(f).commit();
            activeFragment = null;
        }
    }

    /**
     * Accepts only indices 0–4. It switches tab and then closes any web overlay, and it swallows
     * any exception from either step.
     */
    public void openTabRoot(int tabId) {
        if (tabId >= 0 && tabId <= 4) {
            try {
                this.onClickTabbarItemWithIndex(tabId);
                this.dismissOverlayWeb();
            } catch (Throwable tr) {
            }
        }
    }

    public boolean isToprecordTabSelected() {
        return  (this.currentTab == TAB_ROOT_RECORD);
    }

    /**
     * The dark style applies only when topRecord is true and the record tab is current. For
     * example, topRecord true on the profile tab still gives the white bar. It swaps the white and
     * dark icon variants and the two songbook buttons.
     */
    public void setTabbarOfTopBlack(boolean topRecord) {
        ViewGroup bottomNavigatorView = (ViewGroup) findViewById(zenrira.com.livekara.R.id.bottom_navigation_bar);
        if (topRecord && this.isToprecordTabSelected()) {
            bottomNavigatorView.setBackgroundColor(0xFF000000);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivphonghatw).setVisibility(View.VISIBLE);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivphonghat).setVisibility(View.INVISIBLE);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivtrochuyenw).setVisibility(View.VISIBLE);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.img_messenger).setVisibility(View.INVISIBLE);
            btnSongbook.setVisibility(View.INVISIBLE);
            btnSongbookDark.setVisibility(View.VISIBLE);
        } else {
            bottomNavigatorView.setBackgroundColor(0xFFFFFFFF);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivphonghatw).setVisibility(View.GONE);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivphonghat).setVisibility(View.VISIBLE);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivtrochuyenw).setVisibility(View.GONE);
            bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.img_messenger).setVisibility(View.VISIBLE);
            btnSongbook.setVisibility(View.VISIBLE);
            btnSongbookDark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets every button, the bar and the labels to the unselected look, then highlights the
     * chosen tab and shows its fragment. The previous fragment is hidden in its own transaction;
     * an already-added target is shown, otherwise it is added to the container with its tag. Every
     * tab except record posts event 302.
     */
    private void onClickTabbarItemWithIndex(int roottab) {
        currentTab = roottab;

        btnRoomList.setSelected(false);
        btnRecord.setSelected(false);
        btnMessenger.setSelected(false);
        btnMyProfile.setSelected(false);
        btnSongbook.setSelected(false);

        // The bar goes back to white here; the record case below may switch it to black again.
        ViewGroup bottomNavigatorView = (ViewGroup) findViewById(zenrira.com.livekara.R.id.bottom_navigation_bar);
        bottomNavigatorView.setBackgroundColor(0xFFFFFFFF);

        bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivphonghatw).setVisibility(View.GONE);
        bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivphonghat).setVisibility(View.VISIBLE);
        bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.ivtrochuyenw).setVisibility(View.GONE);
        bottomNavigatorView.findViewById(zenrira.com.livekara.R.id.img_messenger).setVisibility(View.VISIBLE);
        btnSongbook.setVisibility(View.VISIBLE);
        btnSongbookDark.setVisibility(View.INVISIBLE);

        this.findViewById(zenrira.com.livekara.R.id.rootView);

        ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabLiveroom).setTextColor(0xFF808080);
        ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabRecord).setTextColor(0xFF808080);
        ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabChat).setTextColor(0xFF808080);
        ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabProfile).setTextColor(0xFF808080);

        // Context.getColor(int) requires API level 23 or later.
        int selectColor = this.getColor(zenrira.com.livekara.R.color.colorPrimary);

        _roottabID = roottab;
        Fragment f = null;
        // The tag ties each tab to one fragment instance; for example, tab 3 uses "home_3", and
        // later switches find that instance instead of creating a new one.
        String fragmentTag = "home_" + roottab;
        switch (roottab) {
            case TAB_ROOT_LIST: {
                btnRoomList.setSelected(true);
                ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabLiveroom).setTextColor(selectColor);
                f = findOrCreateFragmentByTag(fragmentTag, RoomCategoryFragment.class);

                EventBus.getDefault().post(new BusEventObject(302, null));
            }
            break;

            // The songbook case sets no button or label as selected, so after the reset every tab
            // label stays grey.
            case TAB_ROOT_SONGBOOK:
                f = findOrCreateFragmentByTag(fragmentTag, FragmentSongbook2.class);
                EventBus.getDefault().post(new BusEventObject(302, null));
                break;

            case TAB_ROOT_RECORD: {
                // Section 0 of the record tab keeps the white bar; any other saved section makes
                // it black.
                int sectionIndex = Global.vars().getValueInt("tabrecord_section", 0);
                if(sectionIndex == 0)
                    setTabbarOfTopBlack(false);
                else
                    setTabbarOfTopBlack(true);

                ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabRecord).setTextColor(selectColor);
                btnRecord.setSelected(true);
                f = findOrCreateFragmentByTag(fragmentTag, TopRecordManagerFragment.class);
            }
            break;

            case TAB_ROOT_MESSENGER:
                btnMessenger.setSelected(true);
                ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabChat).setTextColor(selectColor);
                f = findOrCreateFragmentByTag(fragmentTag, MessengerFragment.class);
                EventBus.getDefault().post(new BusEventObject(302, null));
                break;

            case TAB_ROOT_PROFILE:
                btnMyProfile.setSelected(true);
                ViewUtils.textView(rootViewHome, zenrira.com.livekara.R.id.tvHometabProfile).setTextColor(selectColor);
                f = findOrCreateFragmentByTag(fragmentTag, MyProfileFragment.class);
                EventBus.getDefault().post(new BusEventObject(302, null));
                break;
        }

        // An index outside the five cases leaves f null, so the bar is reset but activeFragment
        // and the container stay as they were.
        if (f == null)
            return; //unknown tab roots

        // Hide and show are separate transactions queued in order. When the same tab is clicked
        // again, activeFragment equals f, the hide runs first and the show then restores it.
        if (activeFragment != null && activeFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(activeFragment).commit();
        }
        if (f.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(f).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(zenrira.com.livekara.R.id.container, f, fragmentTag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }

        // The cast requires each tab fragment class to extend BaseFragment.
        activeFragment = (BaseFragment) f;
    }

    /**
     * Creates the fragment only when it must be shown; with show false and no existing "room_list"
     * fragment nothing happens. It uses its own tag, separate from the "home_<n>" tab tags.
     */
    private void showRoomListFragment(boolean show) {
        Fragment tabRootFragment = getSupportFragmentManager().findFragmentByTag("room_list");
        if (show || tabRootFragment != null) {
            Fragment fragmentToAddAndShow = findOrCreateFragmentByTag("room_list", RoomCategoryFragment.class);
            addAndShowFragment(fragmentToAddAndShow, zenrira.com.livekara.R.id.container, "room_list", show);
        }
    }

    /**
     * Same pattern as showRoomListFragment, with the "messenger" tag.
     */
    private void showMessengerFragment(boolean show) {
        Fragment tabFragment = getSupportFragmentManager().findFragmentByTag("messenger");
        if (show || tabFragment != null) {
            Fragment fragmentToAddAndShow = findOrCreateFragmentByTag("messenger", MessengerFragment.class);
            addAndShowFragment(fragmentToAddAndShow, zenrira.com.livekara.R.id.container, "messenger", show);
        }
    }

    /**
     * Same pattern, with the "toprecords" tag.
     */
    private void showRecordManagerFragment(boolean show) {
        Fragment tabFragment = getSupportFragmentManager().findFragmentByTag("toprecords");
        if (show || tabFragment != null) {
            Fragment fragmentToAddAndShow = findOrCreateFragmentByTag("toprecords", TopRecordManagerFragment.class);
            addAndShowFragment(fragmentToAddAndShow, zenrira.com.livekara.R.id.container, "toprecords", show);
        }
    }

    /**
     * Same pattern, with the "my_profile" tag.
     */
    private void showMyProfileFragment(boolean show) {
        Fragment tabRootFragment = getSupportFragmentManager().findFragmentByTag("my_profile");
        if (show || tabRootFragment != null) {
            Fragment fragmentToAddAndShow = findOrCreateFragmentByTag("my_profile", MyProfileFragment.class);
            addAndShowFragment(fragmentToAddAndShow, zenrira.com.livekara.R.id.container, "my_profile", show);
        }
    }

    /**
     * Returns the fragment already registered under tag, or a new instance from the class's
     * no-argument constructor, without adding it. When reflection fails the result is null.
     */
    private <T extends Fragment> Fragment findOrCreateFragmentByTag(String tag, Class<T> fragmentClass) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            try {
                f = fragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return f;
    }

    /**
     * Fragment currently shown in the container. Tab switches and the add/show methods set it, and
     * closing the web overlay clears it.
     */
    BaseFragment activeFragment;

    @Override
    public void addAndShowFragment(Fragment f, int containerViewId, String fragmentTag, boolean show) {
        FragmentTransaction fmTransaction = getSupportFragmentManager().beginTransaction();
        if (f.isAdded()) {
            if (show) {
                fmTransaction.show(f);
                activeFragment = (BaseFragment) f;
            } else {
                fmTransaction.hide(f);
            }
        } else {
            fmTransaction.add(containerViewId, f, fragmentTag);
            if (show) {
                fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                activeFragment = (BaseFragment) f;
            } else {
                fmTransaction.hide(f);
            }
        }
        fmTransaction.commit();

        if (f instanceof BaseFragment) {
            ((BaseFragment) f).onVisibility(show);
        }
    }

    @Override
    public void addAndShowFragmentWithAnimation(Fragment f, int containerViewId, String fragmentTag, boolean show, int animationId) {
        FragmentTransaction fmTransaction = getSupportFragmentManager().beginTransaction();

        if (f.isAdded()) {
            fmTransaction.setCustomAnimations(zenrira.com.livekara.R.animator.fragment_animation_fade_in, zenrira.com.livekara.R.animator.fragment_animation_fade_out);

            if (show) {
                fmTransaction.show(f);
                activeFragment = (BaseFragment) f;
            } else {
                fmTransaction.hide(f);
            }
        } else {
            fmTransaction.add(containerViewId, f, fragmentTag);
            fmTransaction.addToBackStack(null);
            if (show) {
                fmTransaction.show(f);
                activeFragment = (BaseFragment) f;
            } else {
                fmTransaction.hide(f);
            }
        }
        fmTransaction.commit();

        if (animationId != 0) {
            Animation anim = AnimationUtils.loadAnimation(this, animationId);
            anim.setDuration(400);
            View nextFragment = findViewById(containerViewId);
            nextFragment.startAnimation(anim);
        }

        if (f instanceof BaseFragment) {
            ((BaseFragment) f).onVisibility(show);
        }
    }

    /**
     * Same pattern as the other show helpers, with the "songbook" tag.
     */
    void showSongbookFragment(boolean show) {
        Fragment tabRootFragment = getSupportFragmentManager().findFragmentByTag("songbook");
        if (show || tabRootFragment != null) {
            Fragment fragmentToAddAndShow = findOrCreateFragmentByTag("songbook", FragmentSongbook2.class);
            addAndShowFragment(fragmentToAddAndShow, zenrira.com.livekara.R.id.container, "songbook", show);
        }
    }

    /**
     * Users with their own room hand off to the current fragment. Otherwise, after the
     * email-verification check, an action sheet offers choices: action 1 joins a random top room,
     * or opens the room list when there is none, and any other action opens room creation.
     */
    private void showMyRoom() {
        if (Global.getMe().Account.MyRoom != null) {
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onJoinMyRoom();
            }
        } else {
            if (Global.needVerifyEmail(this))
                return;

            // no own room: action 1 joins a random top room, otherwise create a room
            ActionSheetNoRoom.Companion.newInstance(getCurrentFragment(), new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer action) {
                    if (action.intValue() == 1) {
                        VTRoom topRoom = Global.getTopRoomRandom();
                        if (topRoom != null)
                            onJoinRoom(topRoom);
                        else
                            onClickTabbarItemWithIndex(TAB_ROOT_LIST);
                    } else {
                        startActivity(new Intent(MainHomeActivity.this, CreateRoomActivity.class));
                        overridePendingTransition(zenrira.com.livekara.R.anim.slide_in_up, zenrira.com.livekara.R.anim.hold);
                    }
                    return null;
                }
            }).show(getSupportFragmentManager(), "noroom");
        }
    }

    @Override
    public void onPause() {
        // Clearing isActive stops the dialog and badge gates. Removing the pending runnable and
        // dropping the handler ends the five-minute polling loop until onResume starts it again.
        isActive = false;
        if (handler != null) {
            handler.removeCallbacks(runNotificationChecking);
            handler = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
        // An existing chat sign-in attaches the listener at once; otherwise a logged-in account
        // (ID above 0) starts a sign-in whose completion attaches it. The success flag is not
        // checked.
        if (VTFirebaseService.isSignedIn()) {
            listenNewNotice();
        } else if ((Global.getMe().Account.getID() > 0) && (!Global.isFirebaseSigningIn || !VTFirebaseService.isSignedIn())) {
            VTFirebaseService.initFirebaseService(this);
            VTFirebaseService.signinFirebase(new VTFirebaseService.ISignin() {
                @Override
                public void onSigninCompleted(boolean success) {
                    xUtils.trace("Firebase logined SUCCESS");
                    listenNewNotice();
                }
            });

            // Records that a sign-in was started; the condition above reads this flag.
            Global.isFirebaseSigningIn = true;
        }

        // Reopens the daily bonus dialog while its info is still stored and no dialog instance is
        // held.
        if (Global.vars().objectForKeyAsDictionary("notiInfo") != null && dialogDiemdanh == null) {
            showFistRunDialog();
        }

        checkToShowNotificationInApp();
        // Checks the badge at once and starts the five-minute repeat, because each check queues
        // the next.
        _doCheckNewNotificationBadge();

        // Cleared before the call so that openSongBook, now that the screen is active, switches
        // directly and does not defer again.
        if(this._openSongbookAsResume){
            this._openSongbookAsResume = false;
            this.openSongBook();
        }
    }

    /**
     * 300000 ms is five minutes. Each badge check queues the next one, forming a loop that stops
     * when onPause removes the runnable or isActive is false.
     */
    void queueNextCheckingNotiBage() {
        // queue a checking after 5 minute
        if (!isActive) return;
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(runNotificationChecking, 300000);
    }

    Runnable runNotificationChecking = new Runnable() {
        public void run() {
            _doCheckNewNotificationBadge();
        }
    };

    /**
     * The next check is queued as soon as the request is sent, whatever the response. The badge
     * and event 33 follow only a success code combined with the "HasNewNotice" flag in Global
     * vars.
     */
    void _doCheckNewNotificationBadge() {
        if (!isActive)
            return;

        VTDBService.userCheckNotificationCompletionHandler(this, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int statusCode, Object data) {
                if (statusCode == ENUM.VTResponseCodeSuccess && Global.vars().objectForKeyAsBoolean("HasNewNotice")) {
                    showBadgeNotification();
                    EventBus.getDefault().post(new BusEventObject(33, null));
                }
            }

            @Override
            public void onActionCompletedWithError(int statusCode, String error) {

            }
        });

        queueNextCheckingNotiBage();
    }

    private void listenNewNotice() {
        // Each reported notice shows the badge, sets "HasNewNotice", posts event 33 and stores the
        // version that the messenger tab later saves.
        VTFirebaseService.getInstance().addNewNoticeListener(new VTFirebaseService.NewNoticeListener() {
            @Override
            public void onNewNotice(long noticeVersion) {
                showBadgeNotification();
                Global.vars().setValueBool(true, "HasNewNotice");
                EventBus.getDefault().post(new BusEventObject(33, null));
                _noticeVersion = noticeVersion;
            }
        });

        if (handler == null)
            handler = new Handler();
        // Pending commands run 100 ms after the listener is attached, which is after chat sign-in
        // on both onResume paths.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processWaitingCommand();
            }
        }, 100);
    }

    /**
     * The static command is cleared before dispatch, so each command runs at most once. Both chat
     * command types open the conversation, and the invite type shows the stored notification as a
     * dialog.
     */
    void processWaitingCommand() {
        if (MainHomeActivity.waitingCommand == null) {
            return;
        }

        VTDictionary command = MainHomeActivity.waitingCommand;
        MainHomeActivity.waitingCommand = null;
        int commandType = command.objectForKeyAsInt("type");
        command.objectForKey("data");
        command.objectForKeyAsString("Message");
        if (commandType == CMD_CHAT_NEW) {
            openChatConversation(command);
        } else if (commandType == CMD_CHAT_NEW_3) {
            openChatConversation(command);
        } else if (commandType == CMD_INVITE_ROOM) {
            showNotificationDialog((VTFcmNotification) command.getObject("notification"));
        }
    }

    /**
     * A null command just opens the messenger tab. An ID beginning with 'g' is parsed after
     * removing "group_", so "group_42" gives 42; any other ID is read as a number, and an empty
     * one leaves 0. The chat type comes from "T" and defaults to 0.
     */
    public void openChatConversation(VTDictionary data) {
        if(data == null){
            onClickTabbarItemWithIndex(TAB_ROOT_MESSENGER);
            return;
        }

        String gid = data.objectForKeyAsString("ID");
        long id = 0;
        if (gid.length() > 0) {
            if (gid.charAt(0) == 'g') {
                id = xUtils.stringToLong(gid.replace("group_", ""));
            } else {
                id = data.objectForKeyAsLong("ID");
            }
        }
        String name = data.objectForKeyAsString("N");
        final Peer peer = new Peer();

        peer.userId = id;
        peer.username = name;
        peer.chatType = (byte) (data.hasObject("T") ? data.objectForKeyAsInt("T"): 0);

        if (VTFirebaseService.isSignedIn())
            openChatConversationAfterSignedInFirebase(peer);
        else {
            xUtils.trace("firebase's signing is in progress, waiting...");
            this.showProgress();
            // Polls Firebase sign-in on a background thread for at most 5 × 1000 ms, then switches
            // back to the UI thread to open the chat or report failure. The progress shown above
            // is dismissed in openChatConversationAfterSignedInFirebase or on failure.
            Thread loopWaitingSignin = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int k = 0; k < 5; k++) {
                            if (VTFirebaseService.isSignedIn()) {
                                xUtils.trace("firebase is signed in OK, starting the conversation");
                                break;
                            }
                            int millis = 1000;
                            Thread.sleep(millis);
                        }

                        // The loop can end by running out of attempts, so sign-in is checked once
                        // more on the UI thread before choosing between opening the chat and
                        // showing the failure.
                        MainHomeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (VTFirebaseService.isSignedIn()) {
                                    openChatConversationAfterSignedInFirebase(peer);
                                } else {
                                    xUtils.trace("firebase is not signed in, no conversation is made");
                                    dismissProgress();
                                    NotificationUtil.showFail(getInstance(), getString(zenrira.com.livekara.R.string.chat_signin_error));
                                }
                            }
                        });

                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            });
            loopWaitingSignin.start();
        }
    }


    /**
     * A group missing from the local list loads the chat groups first and opens afterwards; both
     * paths dismiss the progress. The conversation is added to and saved in recents only when the
     * start call returns true.
     */
    void openChatConversationAfterSignedInFirebase(final Peer peer) {
        xUtils.trace("firebase is signed in OK");
        if (peer.isGroup() && Global.getMe().getChatGroup(peer.userId) == null) {
            Global.getMe().loadChatGroups(this, new IActionListener() {
                @Override
                public void onAction(Object sender, int action, Object data) {
                    try {
                        dismissProgress();
                        if (ActivityChatConversation.startActivityChatConversation(peer, MainHomeActivity.this, true)) {
                            VTFirebaseService.getInstance().getChatRecents().addRecent(peer, true);
                            VTFirebaseService.getInstance().getChatRecents().saveRecents();
                        }
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            });
        } else {
            dismissProgress();
            if (ActivityChatConversation.startActivityChatConversation(peer, this, true)) {
                VTFirebaseService.getInstance().getChatRecents().addRecent(peer, true);
                VTFirebaseService.getInstance().getChatRecents().saveRecents();
            }
        }
    }

    /**
     * Returns the first BaseFragment in the fragment manager's list, without checking whether it
     * is visible; it returns null when there is none.
     */
    private BaseFragment getCurrentFragment() {
        List<Fragment> fList = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fList.size(); i++) {
            Fragment f = fList.get(i);
            if (f instanceof BaseFragment) {
                return (BaseFragment) f;
            }
        }
        return null;
    }

    /**
     * The badge is never shown while the messenger tab is current.
     */
    public void showBadgeNotification() {
        if(currentTab != TAB_ROOT_MESSENGER)
            iconBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Each signing certificate is SHA-digested and Base64-encoded with flag 0 (DEFAULT, which ends
     * with a newline), then shown in a toast and logged. Errors are only logged.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Toast.makeText(pContext, hashKey, Toast.LENGTH_LONG).show();
                Log.i("MainHomeActivity", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("MainHomeActivity", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("MainHomeActivity", "printHashKey()", e);
        }
    }

    /**
     * Does nothing without stored "notiInfo". When the dialog reports an action the field is
     * cleared first, so onResume can open it again.
     */
    public void showFistRunDialog() {
        VTDictionary bonus = Global.vars().objectForKeyAsDictionary("notiInfo");
        if (bonus == null)
            return;
        dialogDiemdanh = new DialogDiemdanh(bonus, this, new IActionListener() {


            @Override
            public void onAction(Object sender, int action, Object data) {
                dialogDiemdanh = null;
                // Action 1 carries a donation to open; action 2 carries a dictionary whose "url"
                // and "title" open a full-screen web page.
                if (action == 1) {
                    VTDonation donation = (VTDonation) data;
                    openLixi(donation);
                } else if (action == 2) {
                    VTDictionary donation = (VTDictionary) data;
                    WebFragment wf = WebFragment.newInstance(donation.objectForKeyAsString("url"), donation.objectForKey("title"));
                    ActivityFragmentCarrierFullscreen.startActivityWithFragment(MainHomeActivity.this, wf);
                }
            }
        });
        dialogDiemdanh.show();
    }

    /**
     * Type 0 pushes the diamond exchange screen, type 4 hands the donation to the lucky-present
     * screen, and any other type switches to the profile tab and posts event 200 100 ms later,
     * after the tab transaction has been committed.
     */
    void openLixi(VTDonation donation) {
        if (donation.Type == 0) {
            ExchangeDiamondFragment f = new ExchangeDiamondFragment();
            f.setData(donation);
            pushFragment(f, true);
        } else if (donation.Type == 4) {
            LuckyPresentActivity.Companion.set_LuckyPresent(donation);
            startActivity(new Intent(MainHomeActivity.this, LuckyPresentActivity.class));
        }
        else {
            onClickTabbarItemWithIndex(MainHomeActivity.TAB_ROOT_PROFILE);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BusEventObject(200, null));
                }
            }, 100);
        }
    }

    /**
     * The cleanup steps and finish are wrapped separately, so an exception during cleanup still
     * lets the activity finish.
     */
    void cleanupAndFinish() {
        try {
            EventBus.getDefault().post(new BusEventObject(120, null));
            VTAccountManager.cleanup();
            Global.cleanup();
            VTFirebaseService.cleanup();
        } catch (Throwable tr) {
        }
        try {
            finish();
        } catch (Throwable tr) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the guarded registration in onCreate.
        EventBus.getDefault().unregister(this);
        AudioLatency.cleanup();
        MiniRoomService.destroyService(this);
        _instance = null;
        super.onDestroy();
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public static MainHomeActivity getInstance() {
        return _instance;
    }

    @Override
    public void exitThisActivity() {

        // When the rate prompt is shown, exiting is left to its callback, which finishes unless
        // the user rated; the confirm dialog is then skipped.
        if (AppRater.rateMe(this, new AppRater.IAppRate() {
            @Override
            public void onRateCompleted(int resultCode) {
                if (resultCode != AppRater.RATE_DID)
                    cleanupAndFinish();
            }
        }))
            return;

        // Runs before the confirm dialog, so it happens even if the user then cancels.
        SaveRecordManager.destroy();

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);

        alertDialog.setTitle(getResources().getString(zenrira.com.livekara.R.string.exit_app_title));

        alertDialog.setMessage(getResources().getString(zenrira.com.livekara.R.string.exit_app_message));

        alertDialog.setPositiveButton(getResources().getString(zenrira.com.livekara.R.string.exit_app_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cleanupAndFinish();
            }
        });

        alertDialog.setNegativeButton(getResources().getString(zenrira.com.livekara.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * true sets the soft keyboard visible with pan, which shifts the window rather than resizing
     * it; false sets no adjustment.
     */
    public void setSoftwareInputModeAdjust(boolean adjustResize) {
        if (adjustResize)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        else
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Non-null while the launch banner is on screen. onNewIntent defers pushes while it is set,
     * and banner clicks are ignored once it is null.
     */
    BannerLaunchingViewHolder bannerLaunchingViewHolder = null;
    FloatingBannerViewHolder floatingBannerViewHolder;
    /**
     * Type 201 shows the launch banner only when banners exist, the banner view is present and
     * Global allows it. Type 303 switches to the profile tab and posts 304 after 100 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject event) {
        if (event.type == 201) {
            if (VTBannerManager.sharedInstance().Banners() == null || VTBannerManager.sharedInstance().Banners().size() <= 0) {
                return;
            }

            View bView = findViewById(zenrira.com.livekara.R.id.launchapp_banner_view);
            if (bView == null)
                return;

            if (Global.isValidShowLaunchAppBanner()) {
                bannerLaunchingViewHolder = new BannerLaunchingViewHolder(bView, onBannerClick);
                bannerLaunchingViewHolder.show();

                View btnX = bView.findViewById(zenrira.com.livekara.R.id.bannerClose);
                btnX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBannerClose();
                    }
                });
            }
        } else if (event.type == 303) {
            onClickTabbarItemWithIndex(TAB_ROOT_PROFILE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBus.getDefault().post(new BusEventObject(304, null));
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Removes the banner view from the root and clears the holder, so later pushes take the direct
     * path; a push deferred while the banner was up is then processed.
     */
    void onClickBannerClose() {
        ViewGroup bView = (ViewGroup) findViewById(zenrira.com.livekara.R.id.rootView);
        bView.removeView(findViewById(zenrira.com.livekara.R.id.launchapp_banner_view));
        bannerLaunchingViewHolder = null;

        if (waitingFcmNotification != null) {
            try {
                processNotification(waitingFcmNotification.dictionary);
                waitingFcmNotification = null;
            } catch (Throwable tr) {
            }
        }
    }

    BannerLaunchingViewHolder.ILaunchAppBannerClick onBannerClick = new BannerLaunchingViewHolder.ILaunchAppBannerClick() {
        @Override
        public void OnClickBanner(VTBanner banner) {
            _onClickBanner(banner);
        }
    };

    /**
     * The clicked banner is removed from the list first; the remaining ones are refreshed, or the
     * banner closes when none are left. Its open type then selects the destination.
     */
    void _onClickBanner(VTBanner banner) {
        if (bannerLaunchingViewHolder == null)
            return;

        VTBannerManager.sharedInstance().banners.remove(banner);
        if (VTBannerManager.sharedInstance().Banners().size() > 0) {
            bannerLaunchingViewHolder.refreshBanners();
        } else {
            onClickBannerClose();
        }

        // open types: 1 membership, 2 event, 3 user, 5 record, 6 duet, 100 web
        int opt = banner.OpenType();
        if (opt == 1) {
            ActivityDangkyHoivien.startActivity(this);
        } else if (opt == 2) {
            VTEvent e = new VTEvent();
            e.setID(banner.OpenObjectAsLong());
            // A non-null Message is shown as a failure. Otherwise a user event or type 1 event
            // opens EventFragment full screen, and any other event opens the detail screen.
            VTDBService.getEventInfoById(this, e, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int statusCode, String Message) {
                    if (Message != null)
                        NotificationUtil.showFail(MainHomeActivity.this, Message);
                    else if (e != null) {
                        if (e.isEventUser() || e.Type == 1) {
                            BaseFragment f = EventFragment.Companion.newInstance(e, false, MainHomeActivity.this);
                            ActivityFragmentCarrierFullscreen.startActivityWithFragment(MainHomeActivity.this, f);
                        } else
                            ActivityEventDetail.startEventDetail(e, false, MainHomeActivity.this);
                    }
                }
            });
        } else if (opt == 3) {
            VTAccount user = new VTAccount();
            user.setID(banner.OpenObjectAsLong());

            // The profile opens only with a success code; errors show the failure text.
            VTDBService.userGetInfo(this, user, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int statusCode, Object Data) {
                    if (statusCode == ENUM.VTResponseCodeSuccess)
                        ActivityUserProfile.startActivityWithAccount(user, MainHomeActivity.this);
                }

                @Override
                public void onActionCompletedWithError(int statusCode, String Error) {
                    NotificationUtil.showFail(MainHomeActivity.this, Error);
                }
            });
        } else if (opt == 5) {
            MSRecord rec = new MSRecord();
            rec.setID( banner.OpenObjectAsLong());
            // The completed callback plays the record without checking the status code.
            VTDBService.recordById(this, rec, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int statusCode, Object Data) {
                    PlayerActivity.playRecord(MainHomeActivity.this, rec, null);
                }

                @Override
                public void onActionCompletedWithError(int statusCode, String Error) {
                    NotificationUtil.showFail(MainHomeActivity.this, Error);
                }
            });
        } else if (opt == 6) {
            MSRecord rec = new MSRecord();
            rec.setID(banner.OpenObjectAsLong());
            // A non-success code in the completed callback treats Data as the message string.
            VTDBService.recordById(this, rec, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int statusCode, Object Data) {
                    if (statusCode == ENUM.VTResponseCodeSuccess)
                        CheckMicroActivity.prepareForSingCompleteDuet((MSRecord) Data, MainHomeActivity.this);
                    else
                        NotificationUtil.showFail(MainHomeActivity.this, (String) Data);
                }

                @Override
                public void onActionCompletedWithError(int statusCode, String Error) {
                    NotificationUtil.showFail(MainHomeActivity.this, Error);
                }
            });
        } else if (opt == 100) {
            // The URL gets the user's info appended, and an empty banner name falls back to the
            // generic title.
            String url = banner.OpenObject();
            url = Global.stringUrlByAppendingMyInfo(url);
            String title = banner.Name();
            BaseFragment f = zenrira.com.livekara.base.web.WebFragment.newInstance(url, xUtils.isNullString(title) ? getString(zenrira.com.livekara.R.string.more_notification): title);
            ActivityFragmentCarrierFullscreen.startActivityWithFragment(this, f);
        }
    }

    /**
     * The counter under "check_top_perm" grows by one per call and is saved. Calls with counts
     * 0–3, the first four, check the permission, request it when missing and return false whatever
     * the result; from the fifth call on the method returns true at once.
     */
    public boolean checkAppearOnTopPermission(){
        int d = Global.localConfig().getValueInt("check_top_perm", 0);
        if(d > 3)
        return true;

        boolean granted = false;
        Global.localConfig().setValueInt(d + 1, "check_top_perm");

        Global.saveLocalConfig();
        try {
            granted = Settings.canDrawOverlays(this);
            if(granted == false){
                showDialogAppearOnTopRequest();
            }
        }catch(Throwable tr){
        }
        return false;
    }

    /**
     * Not cancelable; Grant opens the system overlay-permission page for this package.
     */
    public void showDialogAppearOnTopRequest(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(zenrira.com.livekara.R.string.information);
        builder.setMessage(zenrira.com.livekara.R.string.livekara_request_appear_on_top_permission);
        builder.setPositiveButton(zenrira.com.livekara.R.string.grant, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * kích hoạt Notification
     * @param o
     */
    public void processNotification(VTDictionary o){
        // push_new takes precedence over "H", which takes precedence over "H2". Within push_new, a
        // request URL without a scheme opens the overlay web view with its frame, a scheme is
        // processed directly, and a plain URL is converted into a scheme.
        if(o.hasObject("push_new")){
            VTDictionary d = o.objectForKeyAsDictionary("push_new");
            VTPushNew n = new VTPushNew();
            n.setInfo(d);

            if(n.UrlRequest() != null && n.UrlScheme() == null){
                VTFrame frame = n.getFrame();
                this.showWebFullscreenOverlay(n.UrlRequest(), frame);
            }
            else if(n.UrlScheme() != null){
                this.processUrlScheme(n.UrlScheme());
            }
            else if(n.Url() != null){
                this.processUrlScheme(VTUrlScheme.initWithUrl(n.Url()));
            }
        } else if (o.hasObject("H")) {
            // H and H2 are handled the same way: URL "U" with user info appended, and the title
            // taken from name, then title, then description, with no title passed when all three
            // are empty.
            VTDictionary h = VTDictionary.createDictionary(o.objectForKeyAsDictionary("H"));
            String url = h.objectForKeyAsString("U");
            url = Global.stringUrlByAppendingMyInfo(url);

            String title = o.objectForKeyAsString("name");
            if (xUtils.isNullString(title)) {
                title = o.objectForKeyAsString("title");
                if (xUtils.isNullString(title)) {
                    title = o.objectForKeyAsString("description");
                }
            }

            if (!xUtils.isNullString(title)) {
                showWebFullscreen(url, title);
            } else {
                showWebFullscreen(url);
            }
        } else if (o.hasObject("H2")) {
            VTDictionary h = VTDictionary.createDictionary(o.objectForKeyAsDictionary("H2"));
            String url = h.objectForKeyAsString("U");
            url = Global.stringUrlByAppendingMyInfo(url);
            String title = o.objectForKeyAsString("name");
            if (xUtils.isNullString(title)) {
                title = o.objectForKeyAsString("title");
                if (xUtils.isNullString(title)) {
                    title = o.objectForKeyAsString("description");
                }
            }

            if (!xUtils.isNullString(title)) {
                showWebFullscreen(url, title);
            } else {
                showWebFullscreen(url);
            }
        }
    }

    /**
     * Builds a bonus dictionary with reward values and a nested bonus object, and posts it as
     * event type 34, the type onProfileUpdate handles.
     */
    void fakeDiemdanh(){
        VTDictionary bonus = new VTDictionary();

        bonus.setValueKO("Bonus_Url", "http://bonus.example/nvhn/");
        bonus.setValueKO("Bonus_Title", "NHẬN THÊM QUÀ");
        bonus.setValueKO("Bonus_Description", "Vẫn còn các phần quà khác đang đợi bạn, bạn có muốn tiếp tục nhận thêm không?");
        bonus.setValueKO("Bonus_Image_Url", "");

        VTDictionary info = new VTDictionary();
        try {
            info.setValueKO("Exps", 2);
            info.setValueKO("Beans", 3);
            info.setValueKO("Diamonds", 4);
            info.setValueKO("Bonus_Sang", 1);
            info.setValueKO("factor_beans", 1.2);
            info.setValueKO("Bonus_Vip_Rollup", 5.0);
            info.setValueKO("Bonus_Vip_Percent", 6.0);
            info.setValueKO("tp_lkt_roll_up", 7.123);
            info.setValueKO("tp_lkt_roll_up_msg", "tp_lkt_roll_up_msg");
            info.setValue(bonus, "BonusObject");
            EventBus.getDefault().post(new BusEventObject(34, info));
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    @Override
    public boolean canHandleNotification(VTFcmNotification fcmNotification) {
        // Accepts every notification type without looking at it.
        return true;
    }

    public void firebasePrepareForReSignin() {
    }

    public int rootViewIdOfCurrentFragment() {
        // Fragments hosted by this screen are told to use the window's content view as their root.
        return android.R.id.content;
    }
}

/*
 * Base activity that the app's screens extend. On create it restarts the app at the splash screen
 * when global data is missing. On resume it registers itself as the current activity and hooks up
 * the record-download listener. It manages fragment transactions, a shared progress dialog, a
 * stack of back-key listeners and an overlay web panel; onBackPressed checks the panel's
 * isOverlayWebShowing flag first, and dismissOverlayWeb clears it. Room joining runs onJoinRoom,
 * then checkRoom, then the live room, and reports 1 or 0 to a callback. Push notifications become
 * property dictionaries handed to showDropdownNotification, a hook that subclasses fill in.
 */
package zenrira.com.livekara.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.banner_and_floating.noti_center.UrlSchemeHandler;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTFcmNotification;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.push.VTFrame;
import zenrira.com.livekara.model.data.push.VTNamedScheme;
import zenrira.com.livekara.model.data.push.VTPushNew;
import zenrira.com.livekara.model.data.push.VTSchemeCenter;
import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.asset.AssetActivity;
import zenrira.com.livekara.profile.myrecords.ARecord;
import zenrira.com.livekara.profile.myrecords.SaveRecordManager;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.songbook.RecentSongManager;
import zenrira.com.livekara.splash_login.splash.SplashActivity;
import zenrira.com.livekara.utils.ActionSheetCommon;
import zenrira.com.livekara.utils.ActivityFragmentCarrierFullscreen;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.KeyboardUtil;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class BaseActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    /**
     * Created lazily by showProgress and then reused for the life of the activity; dismissProgress
     * only hides it and never clears the reference.
     */
    private ProgressDialogUtil progress;
    public static final int CMD_CHAT_NEW = 15;
    public static final int CMD_CHAT_NEW_2 = 16;
    public static final int CMD_CHAT_NEW_3 = 22;
    public static final int CMD_INVITE_ROOM = 23;

    /**
     * Handed to SaveRecordManager in every onResume, so download results are reported on whichever
     * activity was resumed most recently.
     */
    protected SaveRecordManager.ISaveRecordListener saveRecordListener = new SaveRecordManager.ISaveRecordListener() {
        @Override
        public void onDownloaded(ARecord record) {
            // A null record is ignored. State 4 uses one message template, states 5 and 6 share
            // another, and any other state produces no notification. Every message, including the
            // one shared by states 5 and 6, goes through showSuccess.
            if (record != null) {
                String message = null;
                if (record.state == 6) {
                    message = String.format("Lỗi tải bài: %s", record.song.Name);
                } else if (record.state == 5) {
                    message = String.format("Lỗi tải bài: %s", record.song.Name);
                } else if (record.state == 4) {
                    message = String.format("Tải xong: %s", record.song.Name);
                }
                if (message != null) {
                    showSuccess(message);
                }
            }
        }
    };

    /**
     * Treated as a stack: onBackPressed asks only the last-added listener. add does not check for
     * duplicates, and remove drops just the first matching entry, so a listener added twice must
     * be removed twice.
     */
    protected ArrayList<IBackListener> backListeners = new ArrayList<IBackListener>();
    /**
     * When false, onBackPressed still dismisses the overlay web panel and still asks the top back
     * listener, but it neither pops fragments nor finishes the activity.
     */
    protected boolean isBackEnabled = true;
    /**
     * Set by the two overlay-showing methods when the first overlay web fragment is added, and
     * cleared by dismissOverlayWeb once no overlay fragment remains.
     */
    public boolean isOverlayWebShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is in a valid state before it can be finished.
        super.onCreate(savedInstanceState);
        // Missing global data means the app was not started through the splash screen in this
        // process. The new task flags replace the whole task with the splash screen. finish() only
        // schedules the close, so a subclass onCreate keeps running after this returns.
        if (Global._globalData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Lets content draw under the status bar. Callers then use adjustActionbarY to push a bar back
     * down by the status bar height.
     */
    public void setFullscreenActivity() {
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Sets the view's top margin to the status bar height and resets its left, right and bottom
     * margins to 0. Only the four listed LayoutParams types are handled; any other type leaves the
     * view untouched. findViewById must find the id, or the getLayoutParams call fails.
     */
    public void adjustActionbarY(int resId) {
        View view = findViewById(resId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(this), 0, 0);
            view.setLayoutParams(p);
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(this), 0, 0);
            view.setLayoutParams(p);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(this), 0, 0);
            view.setLayoutParams(p);
        } else if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(this), 0, 0);
            view.setLayoutParams(p);
        }
    }

    /**
     * Static twin of the method above, for callers that already hold the view and a context, such
     * as fragments or views outside this activity.
     */
    public static void adjustActionbarY(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(context), 0, 0);
            view.setLayoutParams(p);
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(context), 0, 0);
            view.setLayoutParams(p);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(context), 0, 0);
            view.setLayoutParams(p);
        } else if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) params;
            p.setMargins(0, ViewUtils.getStatusBarHeight(context), 0, 0);
            view.setLayoutParams(p);
        }
    }


    /**
     * Listeners registered later take priority, because onBackPressed consults only the end of the
     * list.
     */
    public void addOnBackKeyListener(IBackListener lis) {
        backListeners.add(lis);
    }

    /**
     * A null argument is ignored rather than passed to ArrayList.remove.
     */
    public void removeOnBackKeyListener(IBackListener lis) {
        if (lis != null) {
            backListeners.remove(lis);
        }
    }

    /**
     * dont add to backstack if we need to show the root fragment
     *
     * @param fragment
     * @param containerViewId
     * @param tag
     */
    public void addFragmentAsRoot(Fragment fragment, int containerViewId, String tag) {
        // No addToBackStack here, so the back key never removes this fragment, and
        // isBackStackFragmentEmpty stays true while it is the only fragment.
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragMan.beginTransaction();
        fragTransaction.add(containerViewId, fragment, tag);
        fragTransaction.commit();
    }

    /**
     * Shows or hides the fragment inside containerViewId.
     */
    public void addAndShowFragment(Fragment fragment, int containerViewId, String tag, boolean isVisibility) {
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragMan.beginTransaction();
        // An already-added fragment only toggles visibility, with a fade, and leaves the back
        // stack alone. A new fragment is added and put on the back stack, so a later pop removes
        // it again.
        if (fragment.isAdded()) {
            fragTransaction.setCustomAnimations(R.animator.fragment_animation_fade_in,
                    R.animator.fragment_animation_fade_out);
            if (isVisibility) {
                fragTransaction.show(fragment);
            } else {
                fragTransaction.hide(fragment);
            }
        } else {
            fragTransaction.add(containerViewId, fragment, tag);
            fragTransaction.addToBackStack(null);
            if (isVisibility) {
                fragTransaction.show(fragment);
            } else {
                fragTransaction.hide(fragment);
            }
        }

        // commit() is asynchronous, so onVisibility below reaches the fragment before the
        // transaction has actually run.
        fragTransaction.commit();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onVisibility(isVisibility);
        }
    }

    /**
     * Same as addAndShowFragment, but it can also animate the container view itself.
     */
    public void addAndShowFragmentWithAnimation(Fragment fragment, int containerViewId, String tag, boolean isVisibility, int animResId) {
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragMan.beginTransaction();
        if (fragment.isAdded()) {
            fragTransaction.setCustomAnimations(R.animator.fragment_animation_fade_in,
                    R.animator.fragment_animation_fade_out);
            if (isVisibility) {
                fragTransaction.show(fragment);
            } else {
                fragTransaction.hide(fragment);
            }
        } else {
            fragTransaction.add(containerViewId, fragment, tag);
            fragTransaction.addToBackStack(null);
            if (isVisibility) {
                fragTransaction.show(fragment);
            } else {
                fragTransaction.hide(fragment);
            }
        }

        fragTransaction.commit();
        // An animResId of 0 skips the animation. Otherwise the resource's duration is replaced by
        // 400 ms, and the animation runs on the whole container, not on the fragment's view alone.
        if (animResId != 0) {
            Animation animation = AnimationUtils.loadAnimation(this, animResId);
            animation.setDuration(400);
            View v = findViewById(containerViewId);
            v.startAnimation(animation);
        }
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onVisibility(isVisibility);
        }
    }

    /**
     * Any Throwable is swallowed, so calling this after the window is gone or before showProgress
     * ever ran has no effect.
     */
    public void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The null check after creation is redundant but harmless. The isShowing check keeps repeated
     * calls from stacking dialogs. show(false) returns the dialog helper, which is stored back
     * into progress.
     */
    public void showProgress() {
        try {
            if (progress == null) {
                progress = new ProgressDialogUtil(this);
            }
            if (progress != null && !progress.isShowing()) {
                progress = progress.show(false);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Pushes the fragment as a new screen, using tag as the back-stack entry name.
     */
    public void pushFragment(BaseFragment fragment, String tag, boolean animated) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            // Four slide animations, covering enter, exit, pop-enter and pop-exit, so popping the
            // back stack plays the reverse motion.
            transaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit
            );
        }
        // A fragment that is already added is only shown again, but the transaction still adds a
        // back-stack entry, so back hides it once more.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // MainHomeActivity chooses the container of its current page. Every other activity
            // uses the window's content root.
            if (this instanceof MainHomeActivity) {
                transaction.add(((MainHomeActivity) this).rootViewIdOfCurrentFragment(), fragment);
            } else {
                transaction.add(android.R.id.content, fragment);
            }
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Same as the tagged overload, except the back-stack name is the fragment's simple class name.
     */
    public void pushFragment(BaseFragment fragment, boolean animated) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            transaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit
            );
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            if (this instanceof MainHomeActivity) {
                transaction.add(((MainHomeActivity) this).rootViewIdOfCurrentFragment(), fragment);
            } else {
                transaction.add(android.R.id.content, fragment);
            }
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Always uses the content root, even inside MainHomeActivity, so the fragment covers the whole
     * window. commitAllowingStateLoss lets this run after onSaveInstanceState, at the cost of
     * losing the transaction if the activity is recreated.
     */
    public void pushFragmentFullscreen(BaseFragment fragment, boolean animated) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            transaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit
            );
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(android.R.id.content, fragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * True when no fragment transaction is on the back stack. Root fragments added by
     * addFragmentAsRoot do not count.
     */
    protected boolean isBackStackFragmentEmpty() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        return backStackEntryCount == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to every fragment in the manager, including hidden ones, before the
        // framework's own handling. Each fragment must therefore ignore request codes it did not
        // start.
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to all fragments in the same way as onActivityResult.
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, so it closes even when a listener consumes the back press.
        hideKeyBoard();
        // The order of checks is: overlay web panel, then the top back listener, then the fragment
        // back stack, then finishing the activity. For example, with an overlay open and two
        // pushed fragments, the first back press closes only the overlay.
        if (isOverlayWebShowing) {
            dismissOverlayWeb();
            return;
        }
        if (backListeners.size() > 0) {
            if (backListeners.get(backListeners.size() - 1).onBackPressed()) {
                return;
            }
        }
        if (isBackEnabled) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                exitThisActivity();
            } else {
                // Popping after the state is saved would throw, and popBackStackImmediate returns
                // false when nothing was popped. In either case the activity finishes instead.
                if (getSupportFragmentManager().isStateSaved() || !getSupportFragmentManager().popBackStackImmediate()) {
                    exitThisActivity();
                }
            }
        }

    }

    /**
     * Overridable so subclasses can change what happens when back reaches the bottom of the stack.
     */
    protected void exitThisActivity() {
        this.finish();
    }

    private void hideKeyBoard() {
        // Takes the input service from the application context and uses the content view's window
        // token. When the content view is missing, nothing happens.
        InputMethodManager imm = (InputMethodManager) MainApplication.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = findViewById(android.R.id.content);
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void enableBackKey(boolean enabled) {
        this.isBackEnabled = enabled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkDeviceToken();

        // The record listener and the "activity" entry in Global.vars are overwritten by each
        // activity's onResume. Nothing in this class clears them on pause.
        SaveRecordManager.getInstance().setListener(saveRecordListener);
        Global.vars().setValue(this, "activity");
    }

    /**
     * Returns whatever activity last ran onResume. The cast assumes only BaseActivity instances
     * are stored under "activity".
     */
    public static BaseActivity currentActivity() {
        return (BaseActivity) Global.vars().getObject("activity");
    }

    /**
     * Return true to consume the back press; false lets onBackPressed continue with the fragment
     * back stack.
     */
    public interface IBackListener {
        boolean onBackPressed();
    }

    /**
     * The raw offset in milliseconds is divided down to whole minutes using integer division, then
     * converted to hours as a double. For example, UTC+5:30 gives 19800000 ms, then 330 minutes,
     * then 5.5.
     */
    private double getOffset() {
        return TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60.0;
    }

    /**
     * Joins the room with a callback that ignores the result.
     */
    public void onJoinRoom(VTRoom room) {
        this.onJoinRoom(room, new IActionListener() {
            @Override
            public void onAction(Object sender, int cmd, Object data) {

            }
        });
    }

    public void onJoinMyRoom() {
        // Joins the room stored on the signed-in account.
        this.onJoinRoom(Global.getMe().Account.MyRoom);
    }

    public void createNewRoom() {
        Intent createRoomIntent = new Intent(this, CreateRoomActivity.class);
        startActivity(createRoomIntent);
        // Slides the new screen up from the bottom while this one holds in place.
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
    }

    /**
     * Reports 1 to the callback only after a successful join; every failure or cancellation
     * reports 0.
     */
    public void onJoinRoom(VTRoom vtRoom, final IActionListener callback) {
        // Offline, no request is made: a failure notice is shown and the callback gets 0 straight
        // away.
        if (NetworkUtil.isOnline(this)) {
            showProgress();
            VTDBService.roomById(this, vtRoom, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int code, Object data) {
                    dismissProgress();
                    // The room is fetched again by id, so checkRoom works on the server's current
                    // state, password and owner rather than on the possibly stale vtRoom.
                    if (code == ENUM.VTResponseCodeSuccess) {
                        if (data != null) {
                            VTRoom room = (VTRoom) data;
                            checkRoom(room, callback);
                        } else {
                            callback.onAction(BaseActivity.this, 0, null);
                        }
                    } else {
                        callback.onAction(BaseActivity.this, 0, null);
                    }
                }

                @Override
                public void onActionCompletedWithError(int error, String errorMess) {
                    dismissProgress();
                    // If the request fails but the caller's room belongs to the signed-in user,
                    // checkRoom still runs with the local copy. For anyone else's room, the error
                    // message is shown.
                    if (vtRoom.getUser() != null && (vtRoom.getUser().getID() == Global.getMe().Account.getID())) {
                        checkRoom(vtRoom, callback);
                    } else {
                        showFail(errorMess);
                    }
                    callback.onAction(BaseActivity.this, 0, null);
                }
            });
        } else {
            showFail(getString(R.string.internet_offline));
            callback.onAction(BaseActivity.this, 0, null);
        }
    }

    /**
     * Asks the user before leaving the room that is still running in mini mode in order to join
     * another.
     */
    void leaveMiniroomConfirmation(final VTRoom currentRoom, final VTRoom aroom, final IActionListener callback) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(R.string.warning);
        builer.setMessage(String.format(getString(R.string.room_leave_miniroom_join_other), currentRoom.Name, aroom.Name));
        builer.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Disconnects the mini room through the event bus and clears the "miniroom" flag
                // before calling checkRoom again. Without clearing the flag, checkRoom would show
                // this dialog again.
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_DISCONNECT_AND_LEAVE_MINIROOM, null));
                Global.vars().setValueBool(false, "miniroom");
                checkRoom(aroom, callback);
            }
        });
        builer.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling keeps the mini room and reports 0.
                callback.onAction(BaseActivity.this, 0, null);
            }
        });
        builer.show();
    }

    /**
     * Decides how to enter aroom and always ends by calling the callback or showing a dialog that
     * will.
     */
    private void checkRoom(final VTRoom aroom, final IActionListener callback) {
        // While a mini room is active, a different room triggers the leave confirmation, and the
        // same room is restored through the event bus with 0 reported. If no live room exists
        // despite the flag, the normal checks below run.
        if (Global.vars().objectForKeyAsBoolean("miniroom")) {
            final VTLiveRoom liveRoom = Global.getLiveRoom();
            if (liveRoom != null) {
                if (liveRoom != null && liveRoom.room().getID() != aroom.getID()) {
                    leaveMiniroomConfirmation(liveRoom.room(), aroom, callback);
                } else if (liveRoom != null && liveRoom.room().getID() == aroom.getID()) {
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_RESTORE_FROM_MINIROOM, null));
                    callback.onAction(BaseActivity.this, 0, null);
                }
                return;
            }
        }
        // State 2 and above blocks entry. The owner is offered a renewal, and everyone else sees
        // the suspended notice.
        if (aroom.State >= 2) {
            if (aroom.getUser().getID() == Global.getMe().Account.getID()) {
                showDialogRenewalRoom();
            } else {
                showFail(getString(R.string.live_room_suspended_mess));
            }
            callback.onAction(this, 0, null);
        } else if (!Global.getMe().validToJoinRoom(aroom)) {
            showFail(getString(R.string.you_have_been_kick_out_room));
            callback.onAction(this, 0, null);
        } else if (aroom.Password != null && aroom.Password.length() > 0 && aroom.getUser().getID() != Global.getMe().Account.getID()) {

            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated without a parent because AlertDialog supplies the container through
            // setView.
            @SuppressLint("InflateParams") View passView = inflater.inflate(R.layout.dialog_room_password_view, null);
            final EditText edtPassWord = (EditText) passView.findViewById(R.id.edt_password);

            new AlertDialog.Builder(this).setView(passView).setTitle(getString(R.string.dialog_room_password_title)).setMessage(getString(R.string.dialog_room_password_mess)).setPositiveButton(R.string.join_room, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String password = edtPassWord.getText().toString();
                    // The entered text is compared exactly, and case-sensitively, with the
                    // password held in the room object. Tapping cancel closes the dialog without
                    // calling the callback.
                    if (aroom.Password.equals(password)) {
                        LiveRoomActivity.Companion.joinRoom(aroom, BaseActivity.this);
                        callback.onAction(BaseActivity.this, 1, null);
                    } else {
                        showFail(getString(R.string.password_not_correct));
                        callback.onAction(BaseActivity.this, 0, null);
                    }
                }
            }).setNegativeButton(R.string.cancel, null).create().show();
            // The Handler is bound to the calling thread's looper, which here is the UI thread, so
            // the focus change runs there.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delay so the dialog is shown before focusing the field and raising the keyboard
                    edtPassWord.requestFocus();
                    KeyboardUtil.showKeyboard(edtPassWord);
                }
            }, 200);
        } else {
            LiveRoomActivity.Companion.joinRoom(aroom, BaseActivity.this);
            callback.onAction(BaseActivity.this, 1, null);
        }
    }


    /**
     * Tapping one's own profile does nothing. Other users' profiles are pushed with animation.
     */
    public void pushProfileFragment(VTAccount user) {
        if (user.isMe()) {
            return;
        }
        pushFragment(UserProfileFragment.Companion.newInstance(user), true);
    }


    public void showDialogRenewalRoom() {
        // The renewal price in diamonds comes from the live-room config key "RenewalRoom" and is
        // formatted into the alert text.
        final int renewDiamondRoom = Global.liveRoomConfig().objectForKeyAsInt("RenewalRoom");
        String message = String.format(getString(R.string.liveroom_expired_alert_mess), renewDiamondRoom);
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setMessage(message);
        builer.setPositiveButton(R.string.renew, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a manual renewal is requested from here; cancel just closes the dialog.
                onRenewalRoomForGoldMember(true);
            }
        });
        builer.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builer.create().show();
    }

    /**
     * Offers to open the diamond shop through earnDiamonds.
     */
    public void notEnoughDiamondAndEarnMoreDilog() {
        new AlertDialog.Builder(this).setTitle(R.string.dlg_not_enough_diamond_title).setMessage(R.string.dlg_not_enough_diamond_msg).setPositiveButton(R.string.earn_diamond, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                earnDiamonds();
            }
        }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * With manually true, renews the user's own room for the configured diamond price.
     */
    private void onRenewalRoomForGoldMember(final boolean manually) {
        showProgress();
        final int renewDiamondRoom = Global.liveRoomConfig().objectForKeyAsInt("RenewalRoom");
        if (manually) {
            showProgress();
            VTDBService.roomRenewalManually(this, Global.getMe().Account.MyRoom, renewDiamondRoom, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int code, Object data) {
                    dismissProgress();
                    // A true result means the account lacked diamonds. false means the renewal
                    // went through, so event 35 is posted on the bus for listeners to refresh,
                    // followed by a confirmation alert. The unboxing assumes data is always a
                    // Boolean.
                    if ((Boolean) data) {
                        notEnoughDiamondAndEarnMoreDilog();
                    } else {
                        EventBus.getDefault().post(new BusEventObject(35, null));
                        new AlertDialog.Builder(BaseActivity.this).setMessage(R.string.liveroom_renew_succeded).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }

                @Override
                public void onActionCompletedWithError(int errorCode, String error) {
                    dismissProgress();
                    showFail(error);
                }
            });
        }
    }

    // Request earn diamonds
    public void earnDiamonds() {
        // earnDiamonds and earnBeans differ only in the integer "type" extra passed to
        // AssetActivity.
        Intent shopIntent = new Intent(this, AssetActivity.class);
        shopIntent.putExtra("type", 2);
        startActivity(shopIntent);
    }

    // Request earn beans
    public void earnBeans() {
        Intent shopIntent = new Intent(this, AssetActivity.class);
        shopIntent.putExtra("type", 1);
        startActivity(shopIntent);
    }

    /**
     * Protected wrappers around NotificationUtil, so subclasses can change how messages look.
     */
    protected void showSuccess(String message) {
        NotificationUtil.showSuccess(this, message);
    }

    protected void showFail(String message) {
        NotificationUtil.showFail(this, message);
    }

    /**
     * The positive button resends the verification email; cancel does nothing.
     */
    public void showAlertVerifyEmail() {
        String message = getString(R.string.verify_confirm_msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.verify_resend, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doVerifyEmail();
            }
        });
        builder.show();
    }

    void doVerifyEmail() {
        // A success code shows the sent notice; any other code shows the server's message.
        VTDBService.verifyEmailSend(this, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int error, String message) {
                if (error == ENUM.VTResponseCodeSuccess) {
                    showSuccess(getString(R.string.verify_request_sent));
                } else {
                    showFail(message);
                }
            }
        });
    }


    public static boolean isNetworkAvailable(Activity activity) {
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A button id of 0 omits that button. Supplying a negative button also makes the dialog
     * impossible to dismiss by back or by tapping outside. Both buttons only close the dialog.
     */
    public static void showMessageInDialog(Activity activity, String title, String message, int negativeButton, int positiveButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null)
            builder.setTitle(title);
        builder.setMessage(message);
        if (negativeButton != 0) {
            builder.setCancelable(false);
            builder.setNegativeButton(negativeButton, null);
        }
        if (positiveButton != 0) {
            builder.setPositiveButton(positiveButton, null);
        }
        builder.show();
    }

    /**
     * Each of these helpers opens the web fragment in a separate fullscreen carrier activity
     * rather than in this activity's overlay panel.
     */
    public void showWebview(String url, String title, int sizeType) {
        ActivityFragmentCarrierFullscreen.startActivityWithFragment(this, WebFragment.newInstance(url, title));
    }

    public void showWebFullscreen(String url) {
        ActivityFragmentCarrierFullscreen.startActivityWithFragment(this, WebFragment.newInstance(url));
    }

    public void showWebFullscreen(String url, String title) {
        ActivityFragmentCarrierFullscreen.startActivityWithFragment(this, WebFragment.newInstance(url, title));
    }

    public void showWebFullscreen(String url, VTFrame frame) {
        ActivityFragmentCarrierFullscreen.startActivityWithFragment(this, WebFragment.newInstance(url));
    }

    /**
     * Generic messages reuse the success style.
     */
    public void showMessage(String message) {
        NotificationUtil.showSuccess(this, message);
    }

    private void checkDeviceToken(){ }

    /**
     * Default hooks: this class handles no notification itself and shows no dropdown. Subclasses
     * override them to take part in notification handling.
     */
    public boolean canHandleNotification(VTFcmNotification notification) {
        return false;
    }

    public void onFcmNotification(VTFcmNotification notification) {
    }

    public void onFirebaseSignedIn() {

    }

    public void showDropdownNotification(VTDictionary properties) {

    }
    /**
     * Any failure, such as a null dictionary, yields false rather than an exception.
     */
    public static boolean isPushnewNotification(VTFcmNotification novel){
        try {
            VTDictionary dic = novel.dictionary;
            return dic.hasObject("push_new");
        }catch (Throwable e){

        }
        return false;
    }

    /**
     * True only when the "push_new" entry parses into a VTPushNew that has a request URL.
     */
    public static boolean isPushnewWebNotification(VTFcmNotification novel){
        try {
            VTDictionary dic = novel.dictionary;
            if(dic.hasObject("push_new")){
                VTDictionary dict = dic.objectForKeyAsDictionary("push_new");
                VTPushNew push = new VTPushNew();
                push.setInfo(dict);
                if(push.UrlRequest()!=null){
                    return true;
                }
            }
        }catch (Throwable e){

        }
        return false;
    }

    /**
     * Turns an incoming notification into the properties dictionary consumed by
     * showDropdownNotification. RoomInfo is checked first, then CMH, then the raw data dictionary,
     * and exactly one of these sources is used.
     */
    public void showNotificationDialog(final VTFcmNotification data) {
        VTDictionary properties = new VTDictionary();

        String description = data.Message;
        properties.setValue(data.Message, "description");
        // Every dropdown built from properties starts with the message as its description and a
        // display time of 4.5.
        properties.setValueFloat(4.5f, "time_display");

        if (!TextUtils.isEmpty(data.RoomInfo)) {
            VTDictionary sendInfo = VTDictionary.createDictionary(data.RoomInfo);
            int type = sendInfo.objectForKeyAsInt("Type");
            long objectid = sendInfo.objectForKeyAsLong("ID");

            properties.setValue(sendInfo.objectForKeyAsString("imageurl"), "imageurl");
            properties.setValueLong(objectid, "openobject");

            // Only types 42 and 43 with a positive id get opentype 4. Other room infos carry the
            // image and object id with no opentype.
            if ((type == 42 || type == 43) && objectid > 0) {
                properties.setValueInt(4, "opentype");
            }

            showDropdownNotification(properties);
        } else if (!TextUtils.isEmpty(data.CMH)) {
            VTDictionary sendInfo = VTDictionary.createDictionary(data.CMH);
            // The id is read as an int, defaulting to 0 when missing, and stored as a long
            // "openobject".
            long objectid = sendInfo.getValueInt("ID", 0);

            properties.setValueLong(objectid, "openobject");
            properties.setValueInt(101, "opentype");

            // Cached account counters are updated from the payload and saved once, even when only
            // one of the two keys is present.
            if (sendInfo.hasObject("My_Diamonds") || sendInfo.hasObject("HV_CMH_Messages")) {
                if (sendInfo.hasObject("My_Diamonds")) {
                    Global.getMe().Account.Diamonds = sendInfo.objectForKeyAsInt("My_Diamonds");
                }
                if (sendInfo.hasObject("HV_CMH_Messages")) {
                    Global.getMe().Account.setHV_CmhMessages(sendInfo.objectForKeyAsInt("HV_CMH_Messages"));
                }
                Global.getMe().save();
            }

            String message = null;
            // The "alert" inside "aps" may be a plain string or a JSON string whose "body" holds
            // the text.
            if (sendInfo.hasObject("aps")) {
                VTDictionary dictaps = sendInfo.objectForKeyAsDictionary("aps");
                if (dictaps.hasObject("alert")) {
                    if (dictaps.getObject("alert") instanceof String) {
                        message = dictaps.objectForKeyAsString("alert");
                    } else {
                        VTDictionary dictalert = VTDictionary.createDictionary(dictaps.objectForKeyAsString("alert"));
                        message = dictalert.objectForKeyAsString("body");
                    }
                }
            }
            if (!xUtils.isNullString(message)) {
                properties.setValue(data.Message, "description");
            }

            showDropdownNotification(properties);
        } else {
            VTDictionary sendInfo = data.dictionary;
            // A "push_new" payload is handled on its own, and the return at the end of this block
            // also skips the CGROUP-style checks and the IntroInfo handling below.
            if (sendInfo.hasObject("push_new")) {
                try {
                    VTDictionary dict = sendInfo.objectForKeyAsDictionary("push_new");
                    VTPushNew push = new VTPushNew();
                    push.setInfo(dict);

                    // A push that has a request URL but no URL scheme opens straight into the
                    // overlay web panel instead of a dropdown, using the push's frame for
                    // placement.
                    if (push.UrlRequest() != null && push.UrlScheme() == null) {
                        showWebFullscreenOverlay(push.UrlRequest(), push.getFrame());

                        return;
                    }

                    // When the payload has no description, its "message" is copied to
                    // "description" and a display time is added, so the dropdown has text to show.
                    if (!sendInfo.hasObject("description")) {
                        if (sendInfo.hasObject("message")) {
                            sendInfo.setValueString(sendInfo.objectForKeyAsString("message"), "description");
                        }
                        if (sendInfo.hasObject("imageurl")) {
                            sendInfo.setValueString(sendInfo.objectForKeyAsString("imageurl"), "imageurl");
                        }
                        sendInfo.setValueFloat(4.5f, "time_display");
                    }

                    showDropdownNotification(sendInfo);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return;

            } else if (sendInfo.hasObject("H")) {
                // H and H2 payloads are copied into properties whole, together with their image
                // URL. Processing then continues into the checks below.
                VTDictionary dict = VTDictionary.createDictionary(sendInfo.objectForKeyAsDictionary("H"));
                properties.setValue(dict, "H");
                properties.setValue(dict.objectForKeyAsString("imageurl"), "imageurl");
                showDropdownNotification(properties);
            } else if (sendInfo.hasObject("H2")) {
                VTDictionary dict = VTDictionary.createDictionary(sendInfo.objectForKeyAsDictionary("H2"));
                properties.setValue(dict, "H2");
                properties.setValue(dict.objectForKeyAsString("imageurl"), "imageurl");
                showDropdownNotification(properties);
            }


            // For a chat group, a nested object is built with type 22, an ID of "group_" plus the
            // numeric id (for example, 15 gives "group_15") and T set to 1. Its JSON becomes
            // "openobject" under opentype 102.
            if (sendInfo != null && sendInfo.has("CGROUP")) {
                VTDictionary info = VTDictionary.createDictionary(sendInfo.objectForKeyAsDictionary("CGROUP"));
                int type = info.objectForKeyAsInt("Type");
                int id = info.objectForKeyAsInt("ID");

                VTDictionary subInfo = new VTDictionary();
                subInfo.setValueInt(22, "type");
                subInfo.setValueString("group_" + id, "ID");
                subInfo.setValueInt(1, "T");

                properties.setValue(info.objectForKeyAsString("imageurl"), "imageurl");
                properties.setValue(subInfo.toJSON(), "openobject");
                properties.setValueInt(102, "opentype");

                showDropdownNotification(properties);

            } else if (sendInfo != null && sendInfo.has("E_Lottery")) {
                VTDictionary info = VTDictionary.createDictionary(sendInfo.objectForKeyAsDictionary("E_Lottery"));

                properties.setValue(info.objectForKeyAsString("imageurl"), "imageurl");
                properties.setValue(info.objectForKeyAsInt("ID"), "openobject");
                properties.setValueInt(2, "opentype");

                showDropdownNotification(properties);

            } else if (sendInfo != null && sendInfo.has("RInfo")) {
                VTDictionary info = VTDictionary.createDictionary(sendInfo.objectForKeyAsDictionary("RInfo"));

                properties.setValue(info.objectForKeyAsString("imageurl"), "imageurl");
                // R_ID takes priority over ID as the object to open, and the info's Type travels
                // along as "datatype".
                if (info.hasObject("R_ID")) {
                    properties.setValue(info.objectForKeyAsInt("R_ID"), "openobject");
                } else {
                    properties.setValue(info.objectForKeyAsInt("ID"), "openobject");
                }
                properties.setValueInt(5, "opentype");
                properties.setValueInt(info.objectForKeyAsInt("Type"), "datatype");

                showDropdownNotification(properties);

            } else if (sendInfo != null && sendInfo.has("CI_Info")) {
                VTDictionary info = VTDictionary.createDictionary(sendInfo.objectForKeyAsDictionary("CI_Info"));

                properties.setValue(info.objectForKeyAsString("imageurl"), "imageurl");
                properties.setValue(info.objectForKeyAsInt("ID"), "openobject");
                properties.setValueInt(6, "opentype");

                showDropdownNotification(properties);
            }
        }

        Timber.d("show Notification type = " + data.Type);

        // Runs for every source except the push_new one. Both IntroInfo and a message are
        // required. Diamonds are overwritten only by a positive value, and malformed JSON is
        // logged without stopping the message toast.
        if (!TextUtils.isEmpty(data.IntroInfo) && !TextUtils.isEmpty(data.Message)) {
            showMessage(data.Message);
            try {
                VTDictionary sendInfo = new VTDictionary(data.IntroInfo);
                double diamonds = sendInfo.objectForKeyAsDouble("Diamonds");
                if (diamonds > 0) {
                    Global.getMe().Account.Diamonds = diamonds;
                    Global.getMe().save();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Closes the top overlay web fragment, or just the top back-stack entry, since overlays are
     * added to the back stack by addAndShowFragment.
     */
    public void dismissOverlayWeb(){
        FragmentManager fm1 = getSupportFragmentManager();
        if(fm1.getBackStackEntryCount() > 0){
            fm1.popBackStackImmediate();
        }
        // Overlays are nested by tag: the first is "overlayweb", later ones "overlayweb1". If
        // either is still present and the back stack is not empty, the panel stays visible for it.
        boolean isOverlayWeb1Showing = fm1.findFragmentByTag("overlayweb1") != null;
        boolean isOverlayWeb2Showing = fm1.findFragmentByTag("overlayweb") != null;
        boolean noOverlayWebFound = !isOverlayWeb1Showing && !isOverlayWeb2Showing;

        // The panel is torn down and the flag cleared only when the back stack is empty or neither
        // overlay tag is still found.
        if(fm1.getBackStackEntryCount() == 0 || noOverlayWebFound) {
            isOverlayWebShowing = false;
            ((FrameLayout) findViewById(R.id.overlay_web)).removeAllViews();
            (findViewById(R.id.frameOverlayWeb)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a web page in the overlay panel, sized and positioned by frame.
     */
    public void showWebFullscreenOverlay(String url, VTFrame frame) {
        final WebFragment webFragment = WebFragment.newInstance(url, null);

        FrameLayout frameOverlay = findViewById(R.id.frameOverlayWeb);
        // Tapping the dimmed area around the web view closes the overlay, the same as back.
        frameOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOverlayWeb();
            }
        });

        FrameLayout overlayWebFrame = findViewById(R.id.overlay_web);
        boolean hasCloseButton = false;

        // A frame with a positive width sets an explicit position and size in pixels, and the dim
        // backdrop takes the frame's alpha. Without a usable frame, the web view fills the panel.
        if(frame != null && frame.getW() > 0){

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)overlayWebFrame.getLayoutParams();

            layoutParams.topMargin = (int)(frame.getY());
            layoutParams.leftMargin = (int)frame.getX();
            layoutParams.width = (int)frame.getW();
            layoutParams.height = (int)frame.getH();

            overlayWebFrame.setLayoutParams(layoutParams);

            int BlackAlpha = xUtils.colorBlackWithAlpha(frame.getAlpha());

            frameOverlay.setBackgroundColor(BlackAlpha);
        }else{
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)overlayWebFrame.getLayoutParams();

            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            overlayWebFrame.setLayoutParams(layoutParams);
        }

        frameOverlay.setVisibility(View.VISIBLE);

        // A null frame means no entry animation, since addAndShowFragmentWithAnimation skips an id
        // of 0.
        int animRes = frame != null ? frame.displayTypeAnimRes() : 0;

        webFragment.isSnapshotWeb = true;
        // A close button is shown when there is no frame, when the frame height is 0, or when the
        // frame is at least as tall as the device. For example, on a 1920-pixel-tall device, a
        // 600-pixel frame gets no close button and a 1920-pixel frame does.
        webFragment.hasCloseButton = frame == null || !(frame.getH() < DeviceInfo.getDeviceHeight()) || frame.getH() == 0;

        // Back inside the web fragment stops it and closes the overlay, and always consumes the
        // event. Any error while stopping is swallowed.
        webFragment.backDelegate = new IBackListener() {
            @Override
            public boolean onBackPressed() {
                try {
                    webFragment.stop();
                    dismissOverlayWeb();
                } catch (Throwable e) {
                }

                return true;
            }
        };

        // The first overlay sets the showing flag; a nested one reuses the flag under a second
        // tag. Both go through the back stack, so dismissOverlayWeb can pop them.
        if(isOverlayWebShowing){
            addAndShowFragmentWithAnimation(webFragment, R.id.overlay_web, "overlayweb1", true, animRes);
        }else{
            isOverlayWebShowing = true;
            addAndShowFragmentWithAnimation(webFragment, R.id.overlay_web, "overlayweb", true, animRes);
        }
    }

    /**
     * Shows a web page in the overlay panel, sized by sizeType in quarters of the device height.
     */
    public void showWebviewOverlay(String url, String title, final int sizeType) {
        boolean hasCloseButton = false;
        // A sizeType of 1 or less fills the panel, with no snapshot mode and no close-button
        // change.
        if (sizeType <= 1) {
            final WebFragment webFragment = WebFragment.newInstance(url, title);
            FrameLayout frameOverlay = findViewById(R.id.frameOverlayWeb);
            frameOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOverlayWeb();
                }
            });

            FrameLayout overlayWebFrame = findViewById(R.id.overlay_web);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)overlayWebFrame.getLayoutParams();

            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            overlayWebFrame.setLayoutParams(layoutParams);

            frameOverlay.setVisibility(View.VISIBLE);

            webFragment.isSnapshotWeb = false;

            webFragment.backDelegate = new IBackListener() {
                @Override
                public boolean onBackPressed() {
                    try{
                        webFragment.stop();
                        dismissOverlayWeb();
                    }catch (Throwable e){}

                    return true;
                }
            };

            if(isOverlayWebShowing){
                addAndShowFragment(webFragment, R.id.overlay_web, "overlayweb1", true);
            }else{
                isOverlayWebShowing = true;
                addAndShowFragment(webFragment, R.id.overlay_web, "overlayweb", true);
            }
        } else {
            final WebFragment webFragment = WebFragment.newInstance(url, title);

            // The height is sizeType quarters of the device height, anchored to the bottom by the
            // top margin. On a 2000-pixel device, sizeType 2 gives a height of 1000 at top 1000,
            // and sizeType 4 gives 2000 at top 0. Values above 4 make the top margin negative.
            float offset = sizeType  * DeviceInfo.getDeviceHeight() / 4.0f;

            FrameLayout frameOverlay = findViewById(R.id.frameOverlayWeb);
            frameOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOverlayWeb();
                }
            });

            FrameLayout overlayWebFrame = findViewById(R.id.overlay_web);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)overlayWebFrame.getLayoutParams();
            layoutParams.topMargin = (int)(DeviceInfo.getDeviceHeight() - offset);
            layoutParams.bottomMargin = (int) xUtils.pointToPixels(0, this);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.height = (int)offset;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            // The debug readout is written only if the panel's layout contains a tvDebug view.
            if(frameOverlay.findViewById(R.id.tvDebug) != null){
                String debugText = String.format("dH=%d; frameH=%d; webH=%d;off=%d", (int)DeviceInfo.getDeviceHeight(), frameOverlay.getHeight(), layoutParams.height, layoutParams.topMargin);
                ((TextView)frameOverlay.findViewById(R.id.tvDebug)).setText(debugText);
            }

            overlayWebFrame.setLayoutParams(layoutParams);

            frameOverlay.setVisibility(View.VISIBLE);

            webFragment.isSnapshotWeb = true;
            // Only full-height panels, sizeType 4 or more, get a close button.
            webFragment.hasCloseButton = sizeType >= 4;

            webFragment.backDelegate = new IBackListener() {
                @Override
                public boolean onBackPressed() {
                    try{
                        webFragment.stop();
                        dismissOverlayWeb();
                    }catch (Throwable e){}
                    return true;
                }
            };

            // These panels use their own tags, "weboverlay" and "weboverlay1", but share the
            // showing flag with the other overlay.
            if(isOverlayWebShowing){
                addAndShowFragment(webFragment, R.id.overlay_web, "weboverlay1", true);
            }else{
                isOverlayWebShowing = true;
                addAndShowFragment(webFragment, R.id.overlay_web, "weboverlay", true);
            }
        }
    }

    /**
     * A solo record holds just the song. CheckMicroActivity handles the microphone check before
     * singing.
     */
    public void onSingSolo(MSSong song) {
        MSRecord record = new MSRecord();
        record.Song = song;
        CheckMicroActivity.prepareForSing(record, this);
    }

    public void onSingDuet(MSSong song) {
        MSRecord record = new MSRecord();
        record.Song = song;

        // Duet state 1 marks a duet started from a song, and the song is added to the recent list,
        // which solo singing does not do.
        record.DuetState = 1;
        RecentSongManager.getInstance().addSongToRecent(song);

        CheckMicroActivity.prepareForSing(record, this);
    }

    public void onSingDuetComplete(MSRecord record) {
        // Finishing a duet passes the existing record instead of building a new one.
        CheckMicroActivity.prepareForSingCompleteDuet(record, this);
    }

    public void playARecord(MSRecord record) {
        // Plays the record with both optional arguments left null.
        TiktokPlaybackActivity.playRecord(this, record, null, null);
    }

    public void processUrlScheme(String scheme) {
        // initWithUrl may give null, and the overload below then does nothing.
        VTUrlScheme urlScheme = VTUrlScheme.initWithUrl(scheme);
        processUrlScheme(urlScheme);
    }

    public void processUrlScheme(VTUrlScheme scheme) {
        if (scheme != null) {
            // A new UrlSchemeHandler bound to this activity is created for each scheme processed.
            VTSchemeCenter.processUrlSchema(scheme, this, new UrlSchemeHandler(this));
        }
    }

    public void showActionSheetScheme(VTUrlScheme scheme) {
        ArrayList<VTNamedScheme> list = scheme.Buttons();
        // With no buttons, no sheet is shown.
        if (list.size() == 0) {
            return;
        }

        ArrayList<VTDictionary> items = new ArrayList<>();
        for (VTNamedScheme named : list) {
            VTDictionary dict = new VTDictionary();
            // When both images exist, the GIF wins because it is written later under the same
            // "image" key.
            if (!xUtils.isNullString(named.Image))
                dict.setValue(named.Image, "image");

            if (!xUtils.isNullString(named.ImageGif))
                dict.setValue(named.ImageGif, "image");

            // The Vietnamese name is used when the device language is Vietnamese or no English
            // name exists; otherwise the English name is used.
            if (Global.deviceLanguageIsVietNamese() || xUtils.isNullString(named.NameEN)) {
                dict.setValue(named.Name, "title");
            } else {
                dict.setValue(named.NameEN, "title");
            }

            // The VTNamedScheme itself rides along under "data", so the selection callback can
            // recover its URL scheme.
            dict.setValue(named, "data");
            items.add(dict);
        }

        ActionSheetCommon acs = ActionSheetCommon.createActionSheet(items, new IActionListener() {
            @Override
            public void onAction(Object sender, int cmd, Object data) {
                // Picking an item feeds that button's scheme back through processUrlScheme, so
                // buttons can chain into further schemes.
                VTDictionary dict = (VTDictionary) data;
                VTNamedScheme named = (VTNamedScheme) dict.getValue("data", null);
                VTUrlScheme scheme = named.UrlScheme;
                processUrlScheme(scheme);
            }
        });
        acs.show(getSupportFragmentManager(), "sheetscheme");
    }

    /**
     * checkSelfPermission returns only GRANTED or DENIED, so each Denied check is the exact
     * opposite of its Granted twin.
     */
    public boolean isAudioRecordGranted() {
        int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        return res == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isAudioRecordDenied() {
        int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        return res == PackageManager.PERMISSION_DENIED;
    }

    public boolean isCameraGranted() {
        int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return res == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isCameraDenied() {
        int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return res == PackageManager.PERMISSION_DENIED;
    }
}

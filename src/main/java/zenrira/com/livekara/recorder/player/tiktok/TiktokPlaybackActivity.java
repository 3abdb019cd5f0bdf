/*
 * Portrait, full-screen activity hosting TiktokPlaybackFragment2 to play a record and its
 * playlist. Callers use the static playRecord, which builds and filters the playlist, stores
 * record, playlist and object in static fields, stops mini playback and starts the activity;
 * onCreate reads those fields to build the fragment, so they must be set first. The "playing" flag
 * in Global.vars is set on creation and cleared when back finally leaves. Deletion goes to
 * VTDBService and EventBus, while back presses and notifications are passed to the fragment.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTFcmNotification;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.xlib.xUtils;

public class TiktokPlaybackActivity extends BaseActivity {

    private String TAG = TiktokPlaybackActivity.class.getName();

    protected ProgressDialogUtil progress;

    TiktokPlaybackFragment2 playerFragment;

    /**
     * Hand-off fields written by playRecord and read in onCreate; the Intent carries no extras.
     */
    public static MSRecord record;
    public static ArrayList<MSRecord> playlist;
    public static VTBaseModel object;



    boolean isMiniMode = false;

    /**
     * Reads the flag that onCreate sets and onBackPressed clears, defaulting to false.
     */
    public static boolean isPlaying() {
        return Global.vars().getValueBool("playing", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // From here on, disk reads, disk writes and network use on this thread are logged rather
        // than failing.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());

        // Lets the layout draw behind the status bar while keeping insets stable.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tiktok_playback);

        // Without the global vars store the playing flag can't be set, so the activity closes.
        if (Global.vars() == null) {
            this.finish();
            return;
        }


        Global.vars().setValueBool(true, "playing");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        playerFragment = TiktokPlaybackFragment2.newInstance(record, playlist, object);
        // A deletion requested by the fragment arrives here with the record as data.
        playerFragment.setRemoveRecordDelegate(new IActionListener() {
            @Override
            public void onAction(Object caller, int action, Object data) {
                _deleteRecord((MSRecord)data);
            }
        });
        addFragmentAsRoot(playerFragment, R.id.container, "playback");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        playerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back is handled in order: close the overlay web view, pop a fragment when more than two
        // exist, let the player fragment consume it, and only then clear the playing flag and
        // leave.
        if (isOverlayWebShowing) {
            dismissOverlayWeb();
            return;
        }

        if (getSupportFragmentManager().getFragments().size() > 2) {
            playerFragment.popCurrentFragment(true);
            return;
        }

        if (playerFragment != null && playerFragment.onBackPressed()) {
            return;
        }
        Global.vars().setValueBool(false, "playing");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        xUtils.trace("----PlayerActivity destroyed!");
        super.onDestroy();
    }

    public void exitActivity() {
        finish();
    }

    public static void playRecord(Activity activity, MSRecord record, ArrayList<MSRecord> playlist, VTBaseModel object) {

        // Don't allow playing record in liveroom
        if (Global.isInLiveRoom()) {
            return;
        }

        // A record needs a non-null Url or MasterUrl; otherwise an error dialog shows and nothing
        // starts.
        if (record == null || (record.Url == null && record.MasterUrl == null)) {
            xUtils.showDialog(activity, "", activity.getString(R.string.record_audio_error), activity.getString(R.string.close), null, null);

            return;
        }

        ArrayList<MSRecord> newPlaylist = new ArrayList<>();
        // For an entity list of type 1 or 2, its record entities become the playlist and the
        // playlist argument is ignored.
        if (object != null && object instanceof LKEntityList && (((LKEntityList)object).EntityType == 1 ||
                ((LKEntityList)object).EntityType == 2)) {
            for (VTBaseModel _object : ((LKEntityList)object).Entities_Base) {
                if (_object instanceof MSRecord || _object instanceof LKLiveroomRecord) {
                    newPlaylist.add((MSRecord) _object);
                }
            }
        }
        TiktokPlaybackActivity.record = record;
        TiktokPlaybackActivity.object = object;

        // add to playlist
        if (newPlaylist.size() == 0 && playlist != null) {
            // The passed playlist is used only when the entity list gave nothing.
            for (MSRecord _record : playlist) {
                newPlaylist.add(_record);
            }
        }

        // Keeps only entries with a record URL and a recorder username; three entries where one
        // has no Recorder leave two. The chosen record itself is not filtered here.
        ArrayList<MSRecord> recList = new ArrayList<>();
        for (MSRecord rec : newPlaylist) {
            if (!xUtils.isNullString(rec.RecordURL()) && rec.Recorder != null && !xUtils.isNullString(rec.Recorder.Username)) {
                recList.add(rec);
            }
        }

        TiktokPlaybackActivity.playlist  = recList;

        // Stops any mini player before the full player starts.
        MiniPlaybackService.stopMiniPlayback(activity);

        Intent i = new Intent(activity, TiktokPlaybackActivity.class);
        activity.startActivity(i);
    }


    @Override
    protected void onPause() {
        // The screen stays on only while the activity is in the foreground; onResume adds the flag
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }


    @Override
    protected void finalize() throws Throwable {
        xUtils.trace("----PlayerActivity released");
        super.finalize();
    }


    /**
     * Mini height at 16:9, multiplying before dividing to keep integer precision: a 160 px height
     * gives 2560 / 9 = 284.
     */
    public static int miniPlaybackW(Activity activity) {
        return miniPlaybackH(activity)*16/9;
    }

    public static int miniPlaybackH(Activity activity) {
        return (int)xUtils.pointToPixels(90, activity);
    }

    public boolean isSuspended() {
        return false;
    }

    @Override
    public void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
        catch (Throwable e) {}
    }

    @Override
    public void showProgress() {
        try {
            if (progress != null && !progress.isShowing())
            {
                // show returns the dialog, which replaces the stored one; nothing is shown while
                // progress is null.
                progress = progress.show(false);
            }
        }
        catch (Throwable e) {}
    }

    /**
     * Liveroom records go to sRecordDelete and others to recordDelete. Either way the progress is
     * dismissed and a removal event is posted, even on error; success closes the activity, failure
     * shows the error.
     */
    void _deleteRecord(MSRecord record) {
        playerFragment.showProgress();
        if (record instanceof MSRecord && !(record instanceof LKLiveroomRecord)) {
            VTDBService.recordDelete(this, record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String error) {
                    playerFragment.dismissProgress();
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_REMOVE_SAVED_RECORD, record));

                    if (error == null) {
                        finish();
                    }
                    else {
                        NotificationUtil.showFail(TiktokPlaybackActivity.this, error);
                    }
                }
            });
        }
        else if (record instanceof LKLiveroomRecord) {
            VTDBService.sRecordDelete(this, record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String error) {
                    playerFragment.dismissProgress();
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_REMOVE_SAVED_RECORD, record));

                    if (error == null) {
                        finish();
                    }
                    else {
                        NotificationUtil.showFail(TiktokPlaybackActivity.this, error);
                    }
                }
            });
        }
    }
	//---------------- HANDLE NOTIFICATIONS -----------------
    @Override
    public boolean canHandleNotification(VTFcmNotification notification) {
        // Accepts only notifications that isPushnewNotification matches.
        return isPushnewNotification(notification);
    }
    @Override
    public void onFcmNotification(VTFcmNotification notification) {
        if (notification == null) {
            return;
        }
        showNotificationDialog(notification);
    }

    @Override
    public void showDropdownNotification(VTDictionary dictData) {
        playerFragment.showDropdownNotification(dictData);
    }
}

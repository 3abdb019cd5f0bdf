/*
 * Hosts the karaoke player screen around a single PlayerFragment. Static entry points store their
 * request in playData, playData2 and playCommand, then start this activity, and onCreate passes
 * those values to a new PlayerFragment and clears them. While the activity runs, it follows
 * headset plugging through a broadcast receiver and phone call state through a telephony listener.
 * It forwards mic changes, activity results and back presses to the fragment. Folder setup and
 * screen metrics run on a background thread, and the shared 'playing' flag in Global.vars() is set
 * in onCreate and cleared when back handling reaches the activity.
 */
package zenrira.com.livekara.recorder.player;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dd.plist.NSNumber;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.recorder.player.views.ViewPlayerPlaybackRecord2;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpGetFileSupportRedirect;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerActivity extends BaseActivity
{
	
	private String TAG = PlayerActivity.class.getName();
	/**
	 * Set in onCreate and cleared only by exitActivity while it still points here; static helpers
	 * reach the fragment through it.
	 */
	static PlayerActivity	instance;
	
	public int mDeviceW, mDeviceH;
	protected float mDeviceWPhysic, mDeviceHPhysic;
	protected int mDensityDPI;
	/**
	 * Placeholder diagonal until getDeviceInfo computes the real one on the startup thread.
	 */
	protected double mScreenInches = 5;
	
	protected ProgressDialogUtil progress;
	
	PlayerFragment playerFragment;
	String duetRawFile  =  "duetvoice1.raw";
	
	/**
	 * Request slots read once by onCreate and reset there, so a later launch cannot pick up a
	 * stale request.
	 */
	public static Object playData;
	public static int playCommand;
	boolean isMiniMode = false;
	
	public static PlayerActivity getInstance(){
		return instance;
	}	
	
	/**
	 * Reads the global flag rather than the instance, so it reflects what onCreate and
	 * onBackPressed last stored.
	 */
	public static boolean isPlaying() {
		return Global.vars().getValueBool("playing", false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// penaltyLog is the only penalty, so main-thread disk and network access is logged, not
		// blocked.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork() // or .detectAll() for all detectable problems
				.penaltyLog().build());
		
		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
		
		super.onCreate(savedInstanceState);
		
		// The flag is reset to false and set true only for accounts whose email contains both
		// markers; any exception here is printed and ignored.
		try {
			Global.vars().setValue(new NSNumber (false), "record_button_done_always");
			
			if (Global.getMe().Account.Email.contains("adtest") && Global.getMe().Account.Email.contains("appmaker.example"))
			{
				Global.vars().setValue(new NSNumber (true), "record_button_done_always");
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		FFmpegCommander.getInstance(MainApplication.getInstance());
		
		// Without the global store, the activity finishes before the 'playing' flag is set or any
		// listener is registered.
		if (Global.vars() == null) {
			finish();
			return;
		}
		
		Global.vars().setValueBool(true, "playing");
		
		micReceiver = new MusicIntentReceiver();
		micReceiver.startListen(this);
		isActivityFinished = false;
		instance = this;
		isCancelled = false;
		isDownloadingAudio = false;
		
		BridgeToSuperpowered.getInstance().initKaraokeSystem(2);
		
		// Runs concurrently with the rest of onCreate, so mAppFolder and the size fields may not
		// be set yet while the fragment is first built.
		new MyKaraThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					initForPlayer();
					getDeviceInfo();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}).start();
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The fragment receives the stored request, then the static slots are cleared.
		playerFragment = PlayerFragment.newInstance(playCommand, playData, playData2);
		playData = null;
		playCommand = 0;
		playData2 = null;
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction mainFragmentTransaction  = fm.beginTransaction();
		mainFragmentTransaction.add(android.R.id.content, playerFragment, "player");
		mainFragmentTransaction.commit();
		
		TelephonyManager telMan = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// From Android 12 the callback is registered only if READ_PHONE_STATE is granted; older
		// versions use MyPhoneStateListener, with no permission check here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				telMan.registerTelephonyCallback(getMainExecutor(), callStateListener);
				callStateListenerRegistered = true;
			}
		} else {
			phoneStateListener = new MyPhoneStateListener();
			telMan.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			callStateListenerRegistered = true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also handed to playerFragment.
		playerFragment.onActivityResult(requestCode, resultCode, data);
	}

	private boolean callStateListenerRegistered = false;
	/**
	 * Created only on Android 12 and later, where TelephonyCallback exists; it is null on older
	 * versions.
	 */
	private CallStateListener callStateListener = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? new CallStateListener() {
		@Override public void onCallStateChanged(int i) {
            switch (i)  {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onPhoneOffhook();
                    break;
				case TelephonyManager.CALL_STATE_RINGING:
					Log.d("CallRecorder", "CALL_STATE_RINGING");
					onPhoneRinging();                    
					break;
                // Returning to idle clears the ringing flag, just as off-hook does.
                case TelephonyManager.CALL_STATE_IDLE:
                    onPhoneOffhook();                            
                    break;
                default:
                    break;
            }
		}
	} : null;
	
	void onPhoneRinging() {
		isPhoneOnHook = true;
	}
	
	void onPhoneOffhook() {		
		isPhoneOnHook = false;
	}
		
	static DisplayMetrics displayMetrics;

	/**
	 * True only while a call is ringing; off-hook and idle both reset it.
	 */
	public boolean isPhoneOnHook = false;
	
	@Override
	public void onBackPressed() {
		// Back is consumed in order by popping a stacked fragment when more than two are attached,
		// by an open overlay menu, or by the fragment itself; super.onBackPressed is never called,
		// so the activity is not finished here.
		if (getSupportFragmentManager().getFragments().size() > 2) {
			playerFragment.popCurrentFragment(true);
			return;
		} else if (playerFragment.isShowingOverlayMenu())
			return;
		else if (playerFragment != null) {
			if (playerFragment.onBackPressed()) // process back message by PlayerFragment itself
				return;
		}
		
		if (isDownloadingAudio) {
			// Only a flag is raised here; nothing is stopped directly.
			shouldCancelDownloadAudio = true;
		}
		
		Global.vars().setValueBool(false, "playing");
		
		stopListeningToCalls();
	}

	private void stopListeningToCalls() {
		TelephonyManager telMan = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// The flag makes the calls from onBackPressed and again from onDestroy unregister only
			// once, and skips unregistering when permission was denied.
			if (callStateListenerRegistered) {
				telMan.unregisterTelephonyCallback(callStateListener);
				callStateListenerRegistered = false;
			}
		} else {
			if(phoneStateListener != null)
				telMan.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}
	
	MyPhoneStateListener phoneStateListener;

	/**
	 * Pre-Android 12 call-state listener with the same mapping as callStateListener: ringing sets
	 * isPhoneOnHook, while off-hook and idle clear it.
	 */
	public class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber)  {
            switch (state)  {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onPhoneOffhook();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    onPhoneOffhook();                            
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("CallRecorder","CALL_STATE_RINGING");  
                    onPhoneRinging();                    
                    break;
                default:
                    break;
            }
        }
	}

	@Override
	protected void onDestroy(){
		xUtils.trace("----PlayerActivity destroyed!");
		if(micReceiver!= null)
			micReceiver.stopListen();

		stopListeningToCalls();

		super.onDestroy();
	}	
	
	public static String getAppFolder() {				
		return mAppFolder;
	}
	
	public static String getTempPath() {
		return mTempFolder;
	}
	
	public void initForPlayer() {
		try {
			// The folders are copied from Global once per process, since the statics outlive the
			// activity; the app and temp folders share one path.
			if (mAppFolder == null) {
				mAppFolder = Global.mAppFolder;
				mTempFolder = mAppFolder;
			}

			xFileManager.createAllDirs(mAppFolder);
			xFileManager.createAllDirs(mTempFolder);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	static String mAppFolder;
	static String mTempFolder;
	
	public void getDeviceInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		mDeviceW = displayMetrics.widthPixels;
		mDeviceH = displayMetrics.heightPixels;
		mDensityDPI = displayMetrics.densityDpi;
		// A zero density or dpi would make the inch values below divide by zero, so the baseline
		// density of 160 is used instead.
		if (mDensityDPI == 0) {
			mDensityDPI = 160;
		}

		float dpiX = displayMetrics.xdpi;
		float dpiY = displayMetrics.ydpi;

		if (dpiX == 0) {
			dpiX = 160;
		}

		if (dpiY == 0) {
			dpiY = 160;
		}

		// For example, 1080 px at 420 dpi gives about 2.57 inches of width.
		mDeviceWPhysic = (float) mDeviceW / dpiX;
		mDeviceHPhysic = (float) mDeviceH / dpiY;

		xUtils.trace("DEVICE: W/H=" + mDeviceW + "/" + mDeviceH + " PHYSIC: W/H=" + mDeviceWPhysic + "/"
				+ mDeviceHPhysic + " DPI=" + mDensityDPI + "xDPI=" + displayMetrics.xdpi);

		// For example, 1080x2400 px at 420 dpi gives sqrt(2.57² + 5.71²), about 6.27 inches.
		double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
		double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
		mScreenInches = Math.sqrt(x + y);
	}
	
	public boolean isDeviceLanscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public void exitActivity() {
		finish();
		
		// The static reference is cleared only if it is still this instance, so a newer
		// PlayerActivity keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
	
	MusicIntentReceiver micReceiver;  
	  
    private  class MusicIntentReceiver extends BroadcastReceiver {  
  
        @Override  
        public void onReceive(Context ctx, Intent intent) {  
            // The state extra is 0 when the headset is unplugged and 1 when it is plugged in; any
            // other value, including the -1 default, is ignored.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {  
                int state = intent.getIntExtra("state", -1);  
                switch (state) {  
                case 0:  
                	Global.vars().setValueBool(false, "headset");
                	Utils.micPlugged = false;
                	
                	try {
                		// The fragment call is wrapped so that a failure there still leaves the
                		// global 'headset' flag and Utils.micPlugged updated.
                		playerFragment.onMicPlugged(false);
            		} catch (Throwable e) {
            			e.printStackTrace();
            		}
                    
                    break;
                case 1:
                	Global.vars().setValueBool(true, "headset");
                	Utils.micPlugged = true;
                	
                	try {
                		playerFragment.onMicPlugged(true);
            		} catch (Throwable e) {
            			e.printStackTrace();
            		}
                    
                    break;
                }  
            }  
        }  

        public void startListen(Activity con) {  
            // Unregistering first stops repeated calls from registering twice; stopListen swallows
            // the exception thrown when the receiver is not registered.
            stopListen();         
            con.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }  

        public void stopListen() {
        	try {
        		unregisterReceiver(this);
			} catch (Throwable e) {}
        }
    }

	public static void playRecord(Activity activity, MSRecord entiObj, Vector cmtVec) {
		// Leaves any live mini room first, then hands off to TiktokPlaybackActivity;
		// PlayerActivity itself is not started on this path.
		if (Global.isInLiveRoom()) {
			
			EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_DISCONNECT_AND_LEAVE_MINIROOM, null));
			Global.vars().setValueBool(false, "miniroom");
		}
		
		if (cmtVec != null) {
			ArrayList<MSRecord> cmtArr = new ArrayList<MSRecord>();
			// The raw Vector's elements are copied unchecked into an MSRecord list.
			cmtArr.addAll(cmtVec);
			TiktokPlaybackActivity.playRecord(activity, entiObj, cmtArr, null);
		}
		else {
			TiktokPlaybackActivity.playRecord(activity, entiObj, null, null);
		}		
	}
	
	static Object playData2;
		
	public void runOnUIThread(Runnable r, int dlay) {
		// Delegates to the fragment, so onCreate must already have created playerFragment.
		playerFragment.runOnUIThread(r, dlay);
	}
	
	public static void stopCurrentPlayback() {
	}
	
	public static void closePlayerImmediately() {
		// Closes the fragment of a live instance, and any error is ignored.
		if (getInstance() != null) {
			try {
				getInstance().playerFragment.closePlayerImmediately();
			} catch (Throwable e) {
			}
		}
	}
	
	static ViewPlayerPlaybackRecord2 currentPlayback;
	
	public static void playRecordVote(Activity activity, MSRecord entiObj, VTDictionary cmtDic) {
		stopCurrentPlayback();
		// At least one of Url or MasterUrl is required; otherwise an error dialog is shown and
		// nothing is launched.
		if (entiObj == null || (entiObj.Url == null && entiObj.MasterUrl == null)) {
			xUtils.showDialog(activity,
					"",
					activity.getString(R.string.record_audio_error),
					activity.getString(R.string.close), null, null);
			return;
		}
		
		// Any open player is closed before the new launch, and a null activity falls back to
		// Utils.getTopActivity.
		closePlayerImmediately();
		
		if (activity == null) {
			activity = Utils.getTopActivity();
		}
		
		if (activity == null) {
			return;
		}
		
		playData = entiObj;
		playData2 = cmtDic;
		// Command 5 tags this entry point, and playData2 carries the comment dictionary.
		playCommand = 5;		
		activity.startActivity(new Intent(activity, PlayerActivity.class));
		
	}
	
	public static void singWithRecord(Activity activity, MSRecord entiObj) {		
		stopCurrentPlayback();
		
		// For a second-voice duet, the edit effect is copied into the master effect before
		// singing.
		if (entiObj.isDuetVoice2()) {
			entiObj.MasterEffectString = entiObj.EditEffect;
		}
		
		if (entiObj.SelfieVideoUrl != null) {
			// If the selfie video is not in the HTTP cache, the camera is switched off and both
			// selfie URLs are dropped, so singing goes ahead without it.
			String path = HttpCacher.getCachedfileFromCache(entiObj.SelfieVideoUrl);
			if (path == null) {
				Global.vars().setValue(new NSNumber(false), "camera");
				entiObj.SelfieVideoUrl = null;
				entiObj.SelfieVideoUrlDecrypted = null;
			}
		}
		
		playData = entiObj;
		playCommand = 2;
		activity.startActivity(new Intent(activity, PlayerActivity.class));
	}
		
	public static void previewTheRecord(Activity activity, UploadingRecord entiObj) {		
		if (activity == null) {
			activity = Utils.getTopActivity();
		}
		
		if (activity == null) {
			return;
		}
		
		playData = entiObj;
		// Command 4 tags the preview of an UploadingRecord.
		playCommand = 4;
		activity.startActivity(new Intent(activity, PlayerActivity.class));		
	}
	
	public static void editTheRecordSong(final Activity activity, final MSRecord entiObj) {				
		if (entiObj.Url == null && entiObj.MasterUrl == null) {
			xUtils.showDialog(activity,
					"",
					activity.getString(R.string.bad_record_for_edit),
					activity.getString(R.string.close), null, null);
			return;
		}
		
		// The request is stored and the activity started only when CheckMicroActivity calls back
		// onStartRecorder, not at once.
		CheckMicroActivity.prepareForEdit(entiObj, activity, new CheckMicroActivity.IStartRecorder() {
			
			@Override
			public void onStartRecorder() {
				playData = entiObj;
				playCommand = 3;
				
				Intent intent = new Intent(activity, PlayerActivity.class);
				activity.startActivity(intent);
			}
		});
	}
	
	public boolean isShowingOverlayMenu() {
		return playerFragment.isShowingOverlayMenu();
	}
	
	private static int dp2px(Activity context, int dp) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	public static int miniPlaybackW(Activity context) {
		// The width follows a 16:9 ratio from the 90 dp height; at density 3.0, a height of 270 px
		// gives 270*16/9 = 480 px, with the multiply done before the integer divide.
		return miniPlaybackH(context) * 16/9;
	}

	public static int miniPlaybackH(Activity context) {
		return dp2px(context, 90);
	}
	
	boolean isCancelled;
	boolean shouldCancelDownloadAudio;
	boolean isDownloadingAudio;
	xHttpGetFileSupportRedirect audioDownloader;
	/**
	 * Set in onPause and cleared in onResume; it is read through isSuspended().
	 */
	boolean isSuspended;
	
	@Override
	public void dismissProgress() {
		try {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public void showProgress() {
		try {
			if (progress != null && !progress.isShowing()) {
				// Runs only when a dialog object already exists and is hidden; the instance
				// returned by show replaces it, and errors are ignored.
				progress = progress.show(false);
			}
		} catch (Throwable e) {
		}
	}	
	
	static boolean isActivityFinished;
	
	@Override
	protected void onPause() {
		isSuspended = true;
		// The screen is kept on only while the activity is resumed.
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		isSuspended = false;
	}
	
	@Override
	protected void finalize() throws Throwable {
		xUtils.trace("----PlayerActivity released");
		super.finalize();
	}
	
	public boolean isSuspended() {
		// In mini mode the player reports itself as not suspended, even while the activity is
		// paused.
		if (isMiniMode)
			return false;
		
		return isSuspended;
	}
	
	// lets the Android 12+ call-state callback be written as an anonymous class
	private abstract static class CallStateListener extends TelephonyCallback
			implements TelephonyCallback.CallStateListener {
		@Override
		public abstract void onCallStateChanged(int state);
	}
	
}

/*
 * Hosts one player view inside the fragment's main frame and picks which view to build from a
 * command code and two data objects given to newInstance. onViewCreated passes the command to
 * doCommand. The matching helper removes any current view, gets a new one from ViewPlayerFactory,
 * attaches it with setView and starts it. Lifecycle callbacks and mic events are forwarded to that
 * view. closePlayer, closePlayerImmediately and minimizePlayer detach it and end the activity
 * through exitActivity, which uses isActivityFinished so the host activity is exited at most once.
 */
package zenrira.com.livekara.recorder.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;
import zenrira.com.livekara.recorder.player.viewlib.ViewHelper;
import zenrira.com.livekara.recorder.player.views.ViewPlayerBase;
import zenrira.com.livekara.recorder.player.views.ViewPlayerFactory;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerFragment extends BaseFragment{

	View rootView;
	/**
	 * One of the CMD_ constants. onCreateView reads it to pick the layout, and onViewCreated reads
	 * it to decide which player view to build.
	 */
	int _command;
	/**
	 * Untyped payloads that doCommand casts per command: MSRecord for record, edit and vote;
	 * UploadingRecord for preview; and VTDictionary as the second value for vote.
	 */
	Object _data1;
	Object _data2;
	
	public static final int CMD_NONE = 0;
	public static final int CMD_PLAY_RECORD = 1;
	public static final int CMD_RECORD = 2;
	public static final int CMD_EDIT_RECORD = 3;
	public static final int CMD_PREVIEW_RECORD = 4;
	public static final int CMD_PLAY_RECORD_VOTE = 5;
	
	/**
	 * Set by minimizePlayer. While it is true, isShowingOverlayMenu reports false even if
	 * overlayMenu is still set.
	 */
	boolean isMiniMode = false;
	View overlayMenu = null;
	ViewPlayerBase mPlayerView;
	Handler mUIHandler;
	
	/**
	 * The command and data are kept in plain fields rather than an arguments bundle, so they exist
	 * only on this instance.
	 */
	public static PlayerFragment newInstance(int command, Object data1, Object data2) {
		PlayerFragment fragment = new PlayerFragment();
		fragment._command = command;
		fragment._data1 = data1;
		fragment._data2 = data2;
		
		fragment.mUIHandler = new Handler();
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only the two playback commands get the playback layout; every other command, CMD_NONE
		// included, gets the recorder layout.
		if (_command == CMD_PLAY_RECORD || _command == CMD_PLAY_RECORD_VOTE)
			rootView = inflater.inflate(zenrira.com.livekara.R.layout.activity_playback, container, false);
		else
			rootView = inflater.inflate(zenrira.com.livekara.R.layout.activity_recorder, container, false);
		super.adjustActionbarY(zenrira.com.livekara.R.id.actionbar_pos, rootView);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// doCommand must run first because it is what creates mPlayerView. CMD_NONE and
		// CMD_PLAY_RECORD build no view here, so mPlayerView can still be null here.
		this.doCommand(_command, _data1, _data2);


        if (mPlayerView != null)
            mPlayerView.playerFragment = this;
	}

	@Override
	public boolean onBackPressed() {
		mPlayerView.onClickBack();
		return true;
	}

	/**
	 * The view is handed to Global.playback instead of being released, so it stays referenced
	 * after this fragment's field is cleared. exitActivity(0) runs while isActivityFinished may
	 * still be false, so it can exit the activity before the flags are set here.
	 */
	void minimizePlayer() {
		getMainFrame().removeView(mPlayerView);
		
		Global.playback = mPlayerView;
		mPlayerView = null;
		
		exitActivity(0);
		
		isMiniMode = true;
		isActivityFinished = true;
	}
	
	public ViewGroup getMainFrame() {
		return (ViewGroup) rootView.findViewById(zenrira.com.livekara.R.id.main_frame);
	}
	
	public ViewGroup getRootView() {
		return (ViewGroup) rootView;
	}
	
	
	/**
	 * CMD_PLAY_RECORD builds nothing. For a duet-voice-2 record, CMD_RECORD first points
	 * MasterRawUrl at semiPcmFilepath(); both of its branches then start the recorder with
	 * CMD_PLAY_RECORD_VOTE.
	 */
	void doCommand(int cmd, Object data1, Object data2) {
		if (cmd == CMD_NONE)
			return;
		
		switch (cmd) {
			case CMD_PLAY_RECORD:
				break;
			case CMD_RECORD:
				MSRecord record = (MSRecord)data1;
				if (record.isDuetVoice2()) {
					record.MasterRawUrl = record.semiPcmFilepath(); 
					_singWithSong(record, CMD_PLAY_RECORD_VOTE);
				}
				else
					_singWithSong(record, CMD_PLAY_RECORD_VOTE);
				break;
			case CMD_PREVIEW_RECORD:
				_previewTheRecord((UploadingRecord)data1);
				break;
			case CMD_EDIT_RECORD:
				_editTheRecordSong((MSRecord)data1);
				break;
			case CMD_PLAY_RECORD_VOTE:
				_playRecordForVoting((MSRecord)data1, (VTDictionary)data2);
				break;
		}
		
	}
	
	/**
	 * Preview the recorded song
	 * @param rec - the record item
	 */
	void _previewTheRecord(UploadingRecord rec) {
		// Any failure while removing the old view is ignored, so creating the replacement still
		// goes ahead.
		try {
			getMainFrame().removeView(mPlayerView);
		} catch (Throwable e) {
		}

		//Create the view with passed song data
    	
    	mPlayerView = ViewPlayerFactory.getInstance().previewRecord(rec, this);
    	
		setView(mPlayerView);
    	
    	//Start playing
    	this.mPlayerView.start();
	}
	void _editTheRecordSong(MSRecord rec) {
		try {
			getMainFrame().removeView(mPlayerView);
		} catch (Throwable e) {
		}

		//Create the view with passed song data

		mPlayerView = ViewPlayerFactory.getInstance().editRecord(rec, this);

		setView(mPlayerView);

		//Start playing
		this.mPlayerView.start();
	}
	
	public void _playRecordForVoting(MSRecord rec, VTDictionary info) {
		// A Url that is null or shorter than 15 characters counts as unplayable. An error dialog
		// is shown, no view is built, and the activity finishes only when the dialog callback
		// reports index -1.
		if (rec.Url == null || rec.Url.length() < 15) {
			String msg = getString(zenrira.com.livekara.R.string.record_audio_error);
			ViewHelper.showDialog(this.getActivity(), null, msg, "OK", null, new ViewHelper.IDialogListener() {
				@Override
				public void onClickButton(int index) {
					if (index == -1) {
						getActivity().finish();
					}
				}
			});
			return;
		}
		
		try {
			getMainFrame().removeView(mPlayerView);
		} catch (Throwable e) {
		}
		
		mPlayerView = ViewPlayerFactory.getInstance().playRecordForVoting(rec, info, this);
		
		setView(mPlayerView);
		
		this.mPlayerView.start();
	}
	
	
	/**
	 * Sing the song by restarting the recorder
	 * @param record
	 */
	void _singWithSong(MSRecord record, int playMode) {
		this.restartRecorder(record, playMode);
	}
	
	/**
	 * Replaces the current view with a fresh recorder. prepareSing hands it the record before
	 * start is called.
	 */
	public void restartRecorder(MSRecord record, int playMode) {
		try {
			getMainFrame().removeView(mPlayerView);
		} catch (Throwable e) {
		}

    	mPlayerView = ViewPlayerFactory.getInstance().createRecorder(this);
		
		setView(mPlayerView);
		
    	//Prepare the view
    	mPlayerView.prepareSing(record);
		
    	mPlayerView.start();
	}
	
	
	public void onMicPlugged(boolean plug) {
		this.mPlayerView.onMicPlugged(plug);
	}
	
	/**
	 * The view is added before its layout params are read, because addView assigns default params
	 * to a view that has none. Reading them first could return null.
	 */
	public void setView(View view) {
		getMainFrame().addView(view);
		
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		
		view.setLayoutParams(params);
	}
	
	
	/**
	 * The steps run in this order: close the overlay, clear the "playing" flag, destroy the native
	 * player, then stop and release the view. Errors from stop or release are printed but do not
	 * stop the exit, which is scheduled 50 ms later.
	 */
	public void closePlayer() {
		dismissOverlayMenu();

		Global.vars().setValueBool(false, "playing");
		
		BridgeToSuperpowered.setPlayerDestroy();
		
		try {
			if (mPlayerView != null)
				mPlayerView.stop();
			if (mPlayerView != null) {
				mPlayerView.releasePlayer();
				mPlayerView = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		exitActivity(50);
		
	}

	
	/**
	 * The delay is in milliseconds. The handler is recreated only if newInstance did not set it.
	 */
	public void runOnUIThread(Runnable run, int delay) {
		if (mUIHandler == null)
			mUIHandler = new Handler();
		mUIHandler.postDelayed(run, delay);
	}


	@Override
	public void onPause() {
		super.onPause();

		// In landscape, suspend runs 1000 ms later and checks mPlayerView again at that time, so a
		// view cleared in between is skipped. In other orientations the view suspends at once.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.runOnUIThread(new Runnable(){

				@Override
				public void run() {
					try {
						if (mPlayerView != null)
							mPlayerView.suspend();
					} catch (Throwable e) {
					}	
				}
				
			}, 1000);
		}
		else
		if (mPlayerView != null)
			mPlayerView.suspend();

	}


	@Override
	public void onResume() {
		super.onResume();
		try {
			if (this.mPlayerView != null) {
				this.mPlayerView.resume();
			}
		} catch (Throwable e) {
			
		}

	}


	/**
	 * Unlike closePlayer, this neither dismisses the overlay nor destroys the native player. It
	 * also calls finish() directly after exitActivity(0).
	 */
	public void closePlayerImmediately() {
		try {
			Global.vars().setValueBool(false, "playing");

			if (mPlayerView != null) {
				mPlayerView.stop();
				mPlayerView.releasePlayer();
			}
			
			exitActivity(0);
			this.getActivity().finish();

			isActivityFinished = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Once this is true, exitActivity only clears the "playing" flag and returns.
	 */
	boolean isActivityFinished = false;
	public void exitActivity(int delay) {
		Global.vars().setValueBool(false, "playing");
		
		xUtils.trace("player exitActivity delay for ms: "+delay);
		
		xUtils.trace("player exitActivity delay for ms: "+delay);
		
		if (isActivityFinished) {
			xUtils.trace("player exitActivity completed: isActivityFinished");
			
			return;
		}
		
		// For example, closePlayer calls exitActivity(50), which posts exitActivity(0). Fifty ms
		// later that call removes the view, calls PlayerActivity.exitActivity and sets the flag.
		// The cast requires the host activity to be a PlayerActivity.
		if (delay == 0) {
			xUtils.trace("player exitActivity assigning mPlayerView = null");
			
			if (mPlayerView != null) {
				
				try {
					getMainFrame().removeView(mPlayerView);
					mPlayerView = null;
				} catch (Throwable e) {
				}
			}
			
			xUtils.trace("player exitActivity calling finish()");
			((PlayerActivity)getActivity()).exitActivity();
			isActivityFinished = true;
		}
		else {
			
			xUtils.trace("player exitActivity schedule for: "+delay);
			
			//run on main thread to kill activity
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					exitActivity(0);
				}
			}, delay);
		}
		
		
	}

	public void setBackground(int resId) {
		ImageView background = (ImageView) rootView.findViewById(zenrira.com.livekara.R.id.player_background_image);
		background.setVisibility(View.VISIBLE);
		background.setImageResource(resId);
	}

	/**
	 * Only one overlay menu is tracked, so setting a new one removes the previous one from
	 * player_root_window first.
	 */
	public void setOverlayMenu(View overlayMenu) {
		ViewGroup window = (ViewGroup) rootView.findViewById(zenrira.com.livekara.R.id.player_root_window);
		
		//Replace the previous overlay menu, if any
		if (this.overlayMenu != null)
			window.removeView(this.overlayMenu);
		
		this.overlayMenu = overlayMenu;
		window.addView(overlayMenu);
	}

	public void dismissOverlayMenu() {
		if (overlayMenu != null) {
			((ViewGroup) rootView.findViewById(zenrira.com.livekara.R.id.player_root_window)).removeView(overlayMenu);
			overlayMenu = null;
		}
	}

	public boolean isShowingOverlayMenu() {
		if (isMiniMode)
			return false;
		return overlayMenu != null;
	}

	/**
	 * Views added here are not stored in overlayMenu, so dismissOverlayMenu and
	 * isShowingOverlayMenu ignore them. Failures are swallowed.
	 */
	public void addOverlay(View view) {
		try {
			((ViewGroup) rootView.findViewById(zenrira.com.livekara.R.id.player_root_window)).addView(view);
		} catch (Throwable e) {
		}
	}

	public void removeOverlay(View view) {
		try {
			((ViewGroup) rootView.findViewById(zenrira.com.livekara.R.id.player_root_window)).removeView(view);
		} catch (Throwable e) {
		}
	}

}

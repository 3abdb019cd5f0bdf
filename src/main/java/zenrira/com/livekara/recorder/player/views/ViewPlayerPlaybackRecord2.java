/*
 * Plays one recorded song inside the player screen. It picks either a direct video player, or an
 * audio-only player paired with an animated album player, and puts a comment and control panel or
 * a voting panel under the video. The constructor deletes a stale cached copy, inflates the
 * layout, installs the sub-panel through setRecord and starts a 100 ms tick loop on a Handler.
 * start() builds the players 200 ms later. Each tick reads time from masterPlayer, reports the
 * play once per record and updates the overlay controls. Playlist stepping, gift sending and mini
 * mode all share playingRecord, handler and the player fields, and releasePlayer() unregisters
 * from EventBus and ends the tick loop.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.ActionSheetDialogBase;
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.asset.AssetActivity;
import zenrira.com.livekara.recorder.comment.CommentExpandableListView;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.PlayerFragment;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.actionsheet.ActionSheetPlaybackRecord;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.recorder.player.players.PlayerAvatarAlbum;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideo;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideoAudioOnly;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.RunnableA;
import zenrira.com.livekara.xlib.xUtils;

public class ViewPlayerPlaybackRecord2 extends ViewPlayerBase {
	/**
	 * Record currently shown. setRecord replaces it, and createPlayers, the tick loop and the gift
	 * code all read it.
	 */
	MSRecord playingRecord; 
	/**
	 * Drives timing: its elapsed time and duration feed onTick and seekTo, and the error callback
	 * only acts when the sender is this player.
	 */
	IPlayer masterPlayer;
	/**
	 * Set only on the audio-only path with an effect; it follows the master's pause and resume.
	 */
	IPlayer secondPlayer;
	/**
	 * Size worked out by adjustFrameVideo; in vote mode masterH becomes the top margin of the
	 * sub-container.
	 */
	int masterW;
	int masterH;
	/**
	 * Taken from the "play_effect" key of the record's EditEffect dictionary, or 0 when that
	 * dictionary cannot be built.
	 */
	int effectPlaybackID;
	/**
	 * A null handler turns off both the tick loop and delayed play-next posts; stop and suspend
	 * clear it, while resume and miniModeStart create a new one.
	 */
	Handler handler;
	private ViewSubControlPlayback3 subControlPlayback;
	OverlayControlViewHolder overlayControlViewHolder = null;
	View rootContent;
	FrameLayout frameOverlay;
	/**
	 * The vote flags are set before setRecord because setRecord reads isVoteEvent to choose
	 * ViewVoting over the comment panel.
	 */
	public void playRecordForVoting(MSRecord record, VTDictionary voteEvent){
		this.isVoteEvent = true;
		this.voteEvent = voteEvent;
		setRecord(record);
	}
	public ViewPlayerPlaybackRecord2(Activity context, MSRecord record, PlayerFragment fragment){
		super(context);
		this.playerFragment = fragment;
		this.activity = (PlayerActivity)context;
		this.playingRecord = record;
		Global.vars().removeObject("silences");
		// A cached copy older than the record is deleted. CreatedTime is compared in seconds, so
		// lastModified is divided from milliseconds: CreatedTime 1,000,000 against a file stamped
		// 999,000,000 ms gives 999,000 < 1,000,000, so the file is removed. Failures are only
		// logged.
		if (HttpCacher.isCached(record.Url)){
			try {
				long utcDateTime = record.CreatedTime;
				String localFile = HttpCacher.getCachedfileFromCache(record.Url, HttpCacher.SIZE_MB_0_5);
				File f = new File(localFile);
				if (utcDateTime > f.lastModified()/1000){
					f.delete();
				}
			}
			catch (Throwable throwable){
				throwable.printStackTrace();
			}
		}
		
		xUtils.trace("playing record: " + record.getID());
		if (record.Url!=null)
			xUtils.trace("playing record URL: " + record.RecordURL());
		if (record.SelfieVideoUrl!=null)
			xUtils.trace("playing record SelfieURL: " + record.SelfieVideoUrl);
		
		// -1 is MATCH_PARENT, so the view fills its parent in both directions.
		this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		inflater.inflate(R.layout.view_player_playback, this);
		rootContent = this.findViewById(R.id.playbackRoot);
		frameOverlay = (FrameLayout)rootContent.findViewById(R.id.frameOverlay);
		this.frameSubContainer = (FrameLayout)this.findViewById(R.id.frame_player_info);
		VTDictionary effectDict = VTDictionary.createDictionary(this.playingRecord.EditEffect);
		if (effectDict != null)
			effectPlaybackID = effectDict.objectForKeyAsInt("play_effect");
		else
			effectPlaybackID = 0;
		this.viewVideoInfo = null;
		this.playerType = PLAYER_IS_PLAYBACK;
		
		handler = new Handler();
		// Runs after frameSubContainer is looked up above, because setRecord adds the sub-panel
		// into it.
		this.setRecord(record);
		
		// The check avoids a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// Starts the tick loop; it reschedules itself until handler becomes null.
		this.queueNextOnTick();
	}
	Vector<MSRecord> playlist;
	/**
	 * Copies only MSRecord elements, so [A, "x", B] becomes [A, B]; a null argument leaves an
	 * empty list rather than null.
	 */
	public void setPlaylist(Vector playlist){
		this.playlist = new Vector();
		if (playlist==null)
			return;
		for (Object row : playlist){
			if (row instanceof MSRecord){
				this.playlist.add((MSRecord)row);
			}
		}
	}
	/**
	 * Called from every tick. When the activity reports nothing is playing, the whole player is
	 * released instead of updating the overlay.
	 */
	void _onProgress(float curTime, float duration){
		if (PlayerActivity.isPlaying() == false){
			try{
				this.releasePlayer();
			}catch (Throwable e){ e.printStackTrace(); }
			return;
		}
		//-- update header
		if (overlayControlViewHolder != null)
			overlayControlViewHolder.onProgress(curTime, duration);
	}

	boolean isPostPlayActivity = false;
	/**
	 * One listener is shared by every player built in createPlayers; the sender argument tells
	 * them apart.
	 */
	IPlayerListener playerListener = new IPlayerListener() {
		@Override
		public void onError(Object sender, String message) {
			// Only master errors are surfaced, and the overlay update and error dialog run through
			// runOnUiThread.
			if (sender == masterPlayer){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							if (overlayControlViewHolder != null)
								overlayControlViewHolder.updatePlayerState(10);
							_onPlayError(message);
						}catch (Throwable e){ e.printStackTrace(); }
					}
				});
			}
		}

		@Override
		public void onReport() {

		}

		@Override
		public void onStartPlaying(Object sender){
		    // Same guard as _onProgress: a start that arrives after playback was stopped tears the
		    // player down.
		    if (PlayerActivity.isPlaying() == false){
		        try{
		        	releasePlayer();
		        }
		        catch (Throwable e){ e.printStackTrace(); }
		        return;
		    }
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onStartPlaying");
			if (overlayControlViewHolder != null)
				overlayControlViewHolder.updatePlayerState(5);
		}
		@Override
		public void onPlayerEnded(Object sender) {
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onPlayerEnded");
			_onPlayerEnded();
		}
		@Override
		public void onPlayerPause(Object sender) {
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onPlayerPause");
			if (overlayControlViewHolder != null)
				overlayControlViewHolder.updatePlayerState(6);
		}
		@Override
		public void onPlayerResume(Object sender) {
		    if (PlayerActivity.isPlaying() == false){
		        try{
		        	releasePlayer();
		        }
		        catch (Throwable e){ e.printStackTrace(); }
		        return;
		    }
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onPlayerResume");
			if (overlayControlViewHolder != null)
				overlayControlViewHolder.updatePlayerState(5);
		}
		@Override
		public void onBuffering(Object sender) {
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onBuffering");
			if (overlayControlViewHolder != null)
				overlayControlViewHolder.updatePlayerState(3);
		}

		@Override
		public void onBuffered(Object sender) {
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onBuffered");
			if (overlayControlViewHolder != null)
				overlayControlViewHolder.updatePlayerState(4);
		}

		@Override
		public void onSeekTo(Object sender, double duration) {
			xUtils.trace("IPlayerListener:" + ((IPlayer)sender).name() + " onSeekTo");
		}

		@Override
		public void onFullScreen(Object sender, boolean isFullScreen) {

		}
	};

	/**
	 * In vote mode the player closes. In mini mode the view detaches and releases itself.
	 * Otherwise playback moves to the next playlist item, or, while a gift dialog is open,
	 * playNextSongFlag defers that step to the dialog's dismiss listener.
	 */
	void _onPlayerEnded(){
		if (this.isVoteEvent){
			this.playerFragment.closePlayer();
			return;
		}
		xUtils.trace("ViewPlayerPlayback Ended");
		xUtils.trace("ViewPlayerPlayback: preparing to restart");
		if (overlayControlViewHolder != null)
			overlayControlViewHolder.updatePlayerState(10);
		if (isMiniMode == true){
			try{
				this.parentView.removeView(this);
				this.parentView.setVisibility(View.GONE);
				stop();
				this.releasePlayer();
			}
			catch (Throwable e){ e.printStackTrace(); }
			return;
		}
		if (sendGiftDialog == null && sendGiftDialog2 == null)
			onClickPlayNext(+1);
		else
			playNextSongFlag = true;
	}

	Dialog sendGiftDialog;
	ActionSheetDialogBase sendGiftDialog2;
	SendGiftViewHolder sendGiftView;
	boolean playNextSongFlag;
	VTDictionary voteEvent;

	/**
	 * Resets isPostPlayActivity so the new record gets its own play report, and rebuilds the
	 * sub-panel. It does not create players; playRecord calls createPlayers afterwards.
	 */
	public void setRecord(MSRecord record){
		this.playingRecord = record;
		this.isPostPlayActivity = false;
		if (this.viewVideoInfo != null) {
			this.frameSubContainer.removeView(this.viewVideoInfo);
			this.viewVideoInfo = null;
		}
		this.frameSubContainer.removeAllViews();
		if (isVoteEvent == false){
			subControlPlayback = new ViewSubControlPlayback3(this.activity, this.playerFragment, this.playingRecord);
			this.frameSubContainer.addView(subControlPlayback);
			subControlPlayback.setPlayerPlaybackRecord(this);
			// The two callbacks differ only in the flag: onScrollPositionChanged passes true and
			// only moves the video frame, while onScrollDidChanged passes false and also resizes
			// the overlay.
			subControlPlayback.setOnCommentOffsetChanged(new CommentExpandableListView.IScrollPositionChanged() {
				@Override
				public void onScrollPositionChanged(int scrollYPosition) {
					if (overlayControlViewHolder != null)
						overlayControlViewHolder.hideOverlayControlsImmediately();
					onCommentOffsetChanged(scrollYPosition, true);
				}

				@Override
				public void onScrollDidChanged(int scrollYPosition) {
					onCommentOffsetChanged(scrollYPosition, false);
				}
			});
		}
		else if (isVoteEvent){
			ViewVoting v = new ViewVoting(this.activity);
			v.setRecord(this.playingRecord, this.voteEvent);
			this.frameSubContainer.addView(v);
			// Applies only to an overlay that already exists; createPlayers disables the buttons
			// again on each overlay it builds.
			if (this.overlayControlViewHolder != null)
				overlayControlViewHolder.enablePrevNext(false);
		}
	}
	/**
	 * Slides the video up by half the comment scroll, capped so its bottom never rises above the
	 * sub-container's top. With frame height 600, sub-container top 336 and yOffset 600, marginTop
	 * is 300; 600 - 300 = 300 < 336, so it becomes 264.
	 */
	void onCommentOffsetChanged(int yOffset, boolean isFinal){
		xUtils.trace("comment offset: " + yOffset);
		FrameLayout frameMaster = (FrameLayout)rootContent.findViewById(R.id.frameVideo);
		int marginTop = yOffset/2;
		int tray = frameMaster.getHeight();
		int frameSubContainerTop = (int)frameSubContainer.getY();
		if (frameMaster.getHeight() - marginTop < frameSubContainerTop)
			marginTop = frameMaster.getHeight() - frameSubContainerTop;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)frameMaster.getLayoutParams();
		// A negative top margin pulls the frame up by marginTop.
		lp.setMargins(0, -marginTop, 0, 0);
		frameMaster.setLayoutParams(lp);


		// With the numbers above the overlay becomes 600 - 264 = 336 high, so the controls cover
		// only the part of the video still visible.
		if (isFinal == false){
			int spaceForVideo = frameMaster.getHeight() - marginTop;
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-1, spaceForVideo);
			lp2.setMargins(0, marginTop, 0, 0);
			frameOverlay.setLayoutParams(lp2);
		}


	}

	@Override
	public void showSendGiftView(){
		sendGiftDialog2 = playerFragment.showSendgiftDialog(playingRecord, new IActionListener() {
			@Override
			public void onAction(Object cell, int action, Object payload) {

			}
		});
		sendGiftDialog2.setOnDismiss(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				sendGiftDialog2 = null;
				if (playNextSongFlag){
					playNextSongFlag = false;
					onClickPlayNext(+1);
				}
			}
		});
	}
	/**
	 * Builds a full-width bottom dialog around a SendGiftViewHolder; _sendPresent uses
	 * sendGiftView from here for its progress indicator.
	 */
	public void showSendGiftView_old(){
		sendGiftView = new SendGiftViewHolder(activity, true);
		sendGiftView.setOnSentPresentDelegate(SendPresentDelegate);
		sendGiftView.setToUser(this.playingRecord.Recorder, this.playingRecord);
        sendGiftDialog = new Dialog(activity, R.style.Theme_Bottom_Dialog);
        Window window = sendGiftDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.ShareDialogAnimation;
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        sendGiftDialog.setTitle(null);
        sendGiftDialog.setContentView(sendGiftView.viewRoot);
        sendGiftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendGiftDialog = null;
				if (playNextSongFlag){
					playNextSongFlag = false;
					onClickPlayNext(+1);
				}
            }
        });
        sendGiftDialog.show();
	}
	/**
	 * Dismisses only the Dialog variant; sendGiftDialog2 is not touched here.
	 */
	void dismissSendGiftView(){
		if (sendGiftDialog != null)
			sendGiftDialog.dismiss();
	}
	/**
	 * Blocks gifts to the user's own account before _sendPresent, which repeats that check only on
	 * the diamond path.
	 */
	SendGiftViewHolder.OnSendPresentDelegate SendPresentDelegate = new SendGiftViewHolder.OnSendPresentDelegate() {
		@Override
		public void sendPresent(VTPresent present, int qty, VTAccount toUser, VTBaseModel usage) {
			if (toUser.getID() == Global.getMe().Account.getID()){
				NotificationUtil.showFail((Activity)getContext(), getContext().getString(R.string.cannot_send_a_gift_to_yourself));
				dismissSendGiftView();
			}
			else
				_sendPresent(present, qty, toUser, usage);
		}
		@Override
		public void dismissDialog() {
			dismissSendGiftView();
		}
	};
	/**
	 * With an activity, an alert shows the message, or "Internal error!" for null, and closing it
	 * closes the player. Without one, the player is stopped and released directly.
	 */
	void _onPlayError(String error){
		if (this.activity != null)
			this.activity.runOnUiThread(new RunnableA("viewPlayback3", new Runnable() {
				@Override
				public void run() {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("");
						builder.setMessage(error == null ? "Internal error!" : error);
						builder.setNegativeButton(activity.getResources().getString(R.string.close), null);
						builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								playerFragment.closePlayer();
							}
						});
						builder.show();
					}catch (Throwable e){  }
				}
			}));
		else{
			try{
				this.stop();
				this.releasePlayer();
			}catch (Throwable e){  }
		}
	}
	/**
	 * Set by miniModeStart and cleared by miniModeEnd; _onPlayerEnded reads it to detach the view
	 * instead of moving on.
	 */
	boolean isMiniMode = false;
	boolean supportMiniModeWithSelfieRecord = true;
	/**
	 * Both shouldMinimize and canMinimize always answer false.
	 */
	@Override public boolean shouldMinimize() {	return false; }
	public boolean canMinimize(){
		return false;
	}
	@Override public void onDeviceRotation(int rotationType){

	}
	boolean isVoteEvent = false;
	/**
	 * Moves this view into a new parent; the same parent is a no-op, and an old parent is hidden.
	 * The parent is placed 50 points from the top-left corner. A new Handler lets onClickPlayNext
	 * post again after stop or suspend cleared it.
	 */
	public void miniModeStart(Activity main, ViewGroup parent){
		this.handler = new Handler();
		if (this.isMiniMode){
			if (this.parentView == parent)
				return;
			//close player from parent
			this.parentView.removeView(this);
			this.parentView.setVisibility(View.GONE);
		}
		this.parentView = parent;
		this.parentView.addView(this);
		this.isMiniMode = true;
		this.parentView.setVisibility(View.VISIBLE);
		this.parentView.setX(Utils.pointToPixels(50, main));
		this.parentView.setY(Utils.pointToPixels(50, main));
	}
	/**
	 * Removes miniCover from the master_video frame and drops the reference.
	 */
	public void miniModeEnd(){
		if (isMiniMode){
			isMiniMode = false;
			FrameLayout frame = (FrameLayout)findViewById(R.id.master_video);
			frame.removeView(this.miniCover);
			this.miniCover = null;
		}
	}

	public void miniUpdateActivity(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void start() {
		new Handler().postDelayed(new RunnableA("viewPlayback4", new Runnable() {
			@Override
			public void run() {
				try{
					createPlayers();
				}catch (Throwable e){ e.printStackTrace(); }
			}
		}), 200);
	}
	/**
	 * progress is a fraction of the duration: 0.5 of 240 s seeks to 120 s, while 1.0 gives 240,
	 * which is not below the duration, so no seek happens. Errors such as a null master are
	 * swallowed.
	 */
	void seekTo(float progress){
		try{
			float t = progress*masterPlayer.getDurationInSeconds();
			if (t < masterPlayer.getDurationInSeconds())
				masterPlayer.seek(t);
		}
		catch (Throwable e){  }
	}
	/**
	 * Width is the view's width, and height starts out square. Live-room records stay square. For
	 * others, a 640x360 default or the effect's video_w/video_h sets the height by aspect ratio: W
	 * 1080 at 640x360 gives 1080 * 0.5625 = 607. The 0.75 couple-selfie height survives only when
	 * the final width or height is not positive.
	 */
	void adjustFrameVideo(float vw, float vh){
		// An album player with no measured size is treated as square, 640x640.
		if (vw == 0 && this.secondPlayer != null &&
				this.secondPlayer instanceof PlayerAvatarAlbum){
			vw = 640;
			vh = 640;
		}
		FrameLayout frameMaster = (FrameLayout)rootContent.findViewById(R.id.frameVideo);

		int W = this.getWidth();
		int H = W;
		if (this.playingRecord instanceof LKLiveroomRecord == false) {
			if (this.playingRecord.isCoupleRecord() && this.playingRecord.hasSelfieVideo())
				H = (int) (W * 0.75f);
			VTDictionary e = VTDictionary.createDictionary(this.playingRecord.EditEffect);
			if (vw == 0) {
				vw = 640;
				vh = 360;
			}
			// video_w and video_h stored in EditEffect win over the size that MediaPlayer reports.
			if (e != null && e.hasObject("video_w")) {
				vw = e.objectForKeyAsFloat("video_w");
				vh = e.objectForKeyAsFloat("video_h");
			}
			if (vw > 0 && vh > 0)
				H = (int) (W * (vh / vw));
		}
		masterW = W;
		masterH = H;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(W, H);
		frameMaster.setLayoutParams(lp);
		{
			// In vote mode the voting panel starts right under the video, and no comment header is
			// set.
			if (isVoteEvent){
				FrameLayout.LayoutParams mc = (FrameLayout.LayoutParams)(this.frameSubContainer.getLayoutParams());
				mc.setMargins(0, this.masterH, 0, 0);
				this.frameSubContainer.setLayoutParams(mc);
				return;
			}
			// the comment list starts at 56% of the width; the rest of the video is covered by its header
			float commentOffsetY = W * 0.56f;
			FrameLayout.LayoutParams mc = (FrameLayout.LayoutParams)(this.frameSubContainer.getLayoutParams());
			mc.setMargins(0, (int)commentOffsetY, 0, 0);
			this.frameSubContainer.setLayoutParams(mc);
			// The header covers the video below the comment start: W 1080 with H 1080 puts the
			// list at 604.8 and gives a header of 475.2.
			subControlPlayback.setCommentHeaderHeight(H-commentOffsetY);
		}
	}

	/**
	 * Clears both players and the video frame, then picks the player path and rebuilds the overlay
	 * controls. It runs from start(), and directly from playRecord on each playlist step.
	 */
	void createPlayers(){
		// Resets the global set_volume0 flag before the new players start.
		Global.vars().setValueBool(false, "set_volume0");
		xUtils.trace("ViewPlayerRecord2: _start()");
		this.masterPlayer = null;
		this.secondPlayer = null;
		FrameLayout frame = (FrameLayout)this.findViewById(R.id.master_video);
		frame.removeAllViews();


		VTDictionary effectDict = VTDictionary.createDictionary(this.playingRecord.EditEffect);
		// Read again here because setRecord may have swapped in a record with a different
		// EditEffect since the constructor ran.
		this.effectPlaybackID = effectDict != null ? effectDict.objectForKeyAsInt("play_effect") : 0;
		VTEffect effect = null;
		if (this.effectPlaybackID > 0)
			effect = VTEffectManager.getInstance().effectById(this.effectPlaybackID);

		EffectJsonParser edits = new EffectJsonParser(this.playingRecord.EditEffect);
		//-- check if record should be played as audio-only
 		String audioRecordFormat = xUtils.getFileExtension(this.playingRecord.RecordURL());
 		// A record with a selfie video counts as video; an mp4 URL also counts when EditEffect
 		// holds a positive video_w and video_h.
 		boolean couldBeMP4 = this.playingRecord.hasSelfieVideo();
 		if (audioRecordFormat.equalsIgnoreCase("mp4")){
 			VTDictionary ma = VTDictionary.createDictionary(this.playingRecord.EditEffect);
 			if (ma != null){
 				float w = ma.objectForKeyAsFloat("video_w");
 				float h = ma.objectForKeyAsFloat("video_h");
 				if (w > 0 && h > 0) couldBeMP4 = true;
			}
		}
		FrameLayout layoutVideo = (FrameLayout)this.findViewById(R.id.master_video);
		// Direct video is used for a live-room record, a video mp4, or when no effect could be
		// found. So an mp3 whose play_effect matches a known effect goes audio-only with the album
		// player, while an unknown effect id leaves effect null and falls back to direct video.
		if (this.playingRecord instanceof LKLiveroomRecord ||
				audioRecordFormat.equalsIgnoreCase("mp4")==true && couldBeMP4 == true ||
			effect == null){
			PlayerDirectVideo player2 = new PlayerDirectVideo(this.getContext(), layoutVideo, this.playerListener);
			// Once the media is prepared, the frame is resized to the real video size; zero sizes
			// from audio-only media are ignored.
			player2.setPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						int w = mp.getVideoWidth();
						int h = mp.getVideoHeight();
						if (w > 0 && h > 0)
							adjustFrameVideo(w, h);
					}catch (Throwable e){  }
				}
			});
			player2.setVideoLink(this.playingRecord.RecordURL(), true);
			this.masterPlayer = player2;
		}
		else {
			PlayerDirectVideoAudioOnly master = new PlayerDirectVideoAudioOnly(this.getContext(),  this.playerListener);
			master.setVideoLink(this.playingRecord.RecordURL(), true);
			this.masterPlayer = master;

			PlayerAvatarAlbum second = new PlayerAvatarAlbum(this.getContext(), layoutVideo, this.playerListener);
			if (effect != null){
				second.setEffectAndAccounts(effect, (float) this.playingRecord.Duration, this.playingRecord.Recorder, this.playingRecord.FeatUser);
				this.secondPlayer = second;
			}
		}
		// The overlay is rebuilt on each call so it binds to the new players, and MATCH_PARENT
		// undoes any resizing from comment scrolling.
		frameOverlay.removeAllViews();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameOverlay.setLayoutParams(lp);
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		FrameLayout overlay = (FrameLayout)inflater.inflate(R.layout.view_player_overlay_controls, null);
		this.overlayControlViewHolder = new OverlayControlViewHolder(overlay, iOverlayControls);
		frameOverlay.addView(overlay);
		overlay.findViewById(R.id.actionbar_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMore();
			}
		});
		// Gives the frame a first size before the prepared listener reports the real one.
		adjustFrameVideo(0, 0);
		if (this.overlayControlViewHolder != null){
			this.overlayControlViewHolder.setPlaybackType();
			this.overlayControlViewHolder.setTitle(this.playingRecord.Name);
			this.overlayControlViewHolder.backButtonListener = this.backButtonListener;
			//-- hide prvious/next button for vote event
			if (this.isVoteEvent)
				overlayControlViewHolder.enablePrevNext(false);
			// The seek bar reports a fraction, which seekTo turns into seconds.
			this.overlayControlViewHolder.setSeekable(true, new OverlayControlViewHolder.ISeekProgress() {
				@Override
				public void onSeek(float f) {
					seekTo(f);
				}
			});
		}
	}
	/**
	 * Clearing handler halts the tick loop and any pending play-next, and dropping the players
	 * makes later ticks return early.
	 */
	@Override public void stop() {
		this.handler = null;
		if (this.masterPlayer != null){
			this.masterPlayer.stop();
		}
		this.masterPlayer = null;
		this.secondPlayer = null;
	}
	/**
	 * Pauses both players and stops the tick loop until resume.
	 */
	@Override public void suspend() {
		if (this.masterPlayer != null) {
			this.masterPlayer.pause();
			if (this.secondPlayer != null)
				this.secondPlayer.pause();
		}
		this.handler = null;
	}

	/**
	 * Records headset state in globals, resumes both players and restarts the tick loop on a new
	 * Handler.
	 */
	@Override public void resume() {
		Global.vars().setValueBool(Utils.isMicPluggedIn(activity), "headset");
		if (this.masterPlayer != null) {
			this.masterPlayer.resume();
			if (this.secondPlayer != null)
				this.secondPlayer.resume();
		}
		this.handler = new Handler();
		this.queueNextOnTick();
	}
	/**
	 * Stops playback, unregisters from EventBus and clears Global.playback. Any error along the
	 * way is only logged.
	 */
	public void releasePlayer(){
		try{
			this.stop();
            EventBus.getDefault().unregister(this);
			if (this.masterPlayer != null){
				this.masterPlayer.stop();
				this.masterPlayer = null;
				this.secondPlayer = null;
			}
        	Global.playback = null;
		}catch (Throwable e){ e.printStackTrace();  }
	}
	/**
	 * Returns true only when the sub-panel handles back itself; otherwise the player is closed and
	 * false is returned.
	 */
	public boolean onClickBack(){
	    if (this.subControlPlayback != null && this.subControlPlayback.onBackkeyPressed())
	        return true;
	    this.playerFragment.closePlayer();
	    return false;
    }
	
	/**
	 * Play starts the master but resumes the second player; both calls assume masterPlayer is
	 * already built.
	 */
	OverlayControlViewHolder.IOverlayControls iOverlayControls = new OverlayControlViewHolder.IOverlayControls() {
		@Override
		public void overlayPlay() {
			masterPlayer.start();
			if (secondPlayer != null) secondPlayer.resume();
		}
		@Override
		public void overlayPause() {
			masterPlayer.pause();
			if (secondPlayer != null) secondPlayer.pause();
		}

		// Volume changes are only traced.
		@Override
		public void overlaySetVocalVolume(float volume) {
			xUtils.trace(String.format("volume=%.1f", volume));
		}
		@Override
		public void overlayPlayNext(int direction){
			onClickPlayNext(direction);
		}
		@Override
		public void overlayReport() {

		}
	};
	OverlayControlViewHolder.IBackButtonListener backButtonListener = new OverlayControlViewHolder.IBackButtonListener() {
		@Override
		public void onBackPressed() {
			try{
				playerFragment.closePlayer();
			}catch (Throwable e){ e.printStackTrace(); }
		}
	};
	/**
	 * Posts the step 100 ms later on handler; the request is dropped when handler is null after
	 * stop or suspend.
	 */
	void onClickPlayNext(final int direction){
		if (handler!=null){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try{
						_onClickPlayNext(direction);
					}catch (Throwable e){ e.printStackTrace(); }
				}
			}, 100);
		}
	}
	/**
	 * Finds the current record by ID and wraps around. With 3 items, index 2 plus 1 becomes 0, and
	 * index 0 minus 1 becomes 2. If the current ID is not found, cur stays 0, so +1 goes to index
	 * 1. A list of fewer than two items does nothing.
	 */
	void _onClickPlayNext(int direction){
		if (this.playlist.size()<=1)
			return;
		int cur = 0;
		for (int i=0; i < this.playlist.size(); i++){
			if (this.playlist.elementAt(i).getID() == this.playingRecord.getID()){
				cur = i;
				break;
			}
		}
		cur += direction;
		if (cur < 0)
			cur = this.playlist.size()-1;
		if (cur >= this.playlist.size())
			cur = 0;
		if (cur >= 0 && cur < this.playlist.size()){
			MSRecord record = this.playlist.elementAt(cur);
			this.playRecord(record);
		}
	}
	/**
	 * Builds players at once, without start()'s 200 ms delay; errors are logged.
	 */
	public void playRecord(MSRecord record){
		try{
			setRecord(record);
			this.createPlayers();
		}
		catch (Throwable e){ e.printStackTrace(); }
	}

	@Subscribe
	public void onEvent(BusEventObject o) {

	}

	@Override
	protected void finalize() throws Throwable {
		xUtils.trace("----Playback Record released");
		super.finalize();
	}
	/**
	 * Fires onTick every 100 ms while handler is set.
	 */
	void queueNextOnTick(){
		if (this.handler != null){
			this.handler.postDelayed(new RunnableA("viewPlaybackNextOnTick", new Runnable() {
				@Override
				public void run() {
					onTick();
				}
			}), 100);
		}
	}
	void onTick(){
		// Rescheduling comes first, so an exception in the body below does not end the loop.
		this.queueNextOnTick();
		
		try{
			if (this.masterPlayer == null)
				return;
			float t = this.masterPlayer.getElapsedTimeInSeconds();
			float duration = this.masterPlayer.getDurationInSeconds();
			if (this.isPostPlayActivity == false && duration > 0f){
				//-- report the play after 2 minutes
                //-- or for short records, 5 seconds before the end
                float receiverTime = 2 * 60;
                // Records shorter than 125 s report 5 s before the end: a 60 s record reports
                // after 55 s, while a 300 s record reports after 120 s.
                if (duration < (receiverTime+5))
                    receiverTime = duration-5;
                if (t > (receiverTime)){
                    // The flag is set before the network call, so each record reports only once
                    // until setRecord resets it.
                    this.isPostPlayActivity = true;
                    VTDBService.recordDidPlay(this.activity, this.playingRecord, new VTDBService.IActionListener() {
                        @Override
                        public void onActionCompleted(int result, String error) {
						
                        }
                    });
                }
			}
			// Forwards time and duration, which can release the player instead; any exception in
			// the tick is swallowed.
			this._onProgress(t, duration);
		}
		catch (Throwable e){
		}
	}
	//--check if enough (gold, diamonds) then take action
	void _sendPresent(VTPresent present, int quantity, VTAccount accRecipient, VTBaseModel usage){
		VTMe me = Global.getMe();
		float quotaNeeded = (present.Diamonds()>0 ? present.Diamonds() :  present.Beans)*quantity*1f;
		if (present.Diamonds() > 0){	//using diamonds
			if (me.Account.Diamonds < quotaNeeded){
				xUtils.showDialog((Activity)this.getContext(), this.getContext().getString(R.string.not_enough_diamond),
						this.getContext().getString(R.string.buy_more),
						this.getContext().getString(R.string.earn_diamonds),
						this.getContext().getString(R.string.cancel),
						new xUtils.IDialogListener() {
							@Override
							public void onClickButton(int buttonIndex) {
								if (buttonIndex==1) {
									onEarnDiamonds();
									dismissSendGiftView();
								}
							}
						});
			}
			else{
				if (accRecipient.getID() == Global.getMe().Account.getID()){
					NotificationUtil.showFail((Activity)this.getContext(), this.getContext().getString(R.string.cannot_send_a_gift_to_yourself));
					return;
				}
				this.sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
				VTDBService.donatePresent(this.activity, present, quantity, usage, accRecipient, null, new VTDBService.IActionListener() {
					@Override
					public void onActionCompleted(int result, String error) {
						if (error != null)
							NotificationUtil.showFail((Activity)(getContext()), error);
						else
							NotificationUtil.showSuccess((Activity)(getContext()), getContext().getString(R.string.gift_sent_successfully) );
						sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
						dismissSendGiftView();
						// After either result the sub-panel reloads donations so the new gift
						// shows.
						subControlPlayback.requestDonations();
					}
				});

			}
		}
		else{	//using beans (gold)
			if (me.Account.Beans < quotaNeeded ){
				xUtils.showDialog((Activity)this.getContext(), this.getContext().getString(R.string.not_enough_beans),
						this.getContext().getString(R.string.buy_more),
						this.getContext().getString(R.string.earn_beans),
						this.getContext().getString(R.string.cancel),
						new xUtils.IDialogListener() {
							@Override
							public void onClickButton(int buttonIndex) {
								if (buttonIndex==1) {
									onEarnBeans();
									dismissSendGiftView();
								}
							}
						});
			}
			else{
				this.sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
				VTDBService.donatePresent(this.activity, present, quantity, usage, accRecipient, null, new VTDBService.IActionListener() {
					@Override
					public void onActionCompleted(int result, String error) {
						if (error != null)
							NotificationUtil.showFail((Activity)(getContext()), error);
						else
							NotificationUtil.showSuccess((Activity)(getContext()), getContext().getString(R.string.gift_sent_successfully) );
						sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
						dismissSendGiftView();
						subControlPlayback.requestDonations();
					}
				});
			}
		}
	}
	void onEarnDiamonds(){
		Intent intent = new Intent(this.activity, AssetActivity.class);
		// type 2 is sent for diamonds and type 1 for beans; AssetActivity reads this extra.
		intent.putExtra("type", 2);
		this.activity.startActivity(intent);
	}
	void onEarnBeans(){
		Intent intent = new Intent(this.activity, AssetActivity.class);
		intent.putExtra("type", 1);
		this.activity.startActivity(intent);
	}
	float miniX, miniY;
	long miniTimeTap;
	int miniOriginalW, miniOriginalH;
	boolean miniPlayerSuspend;
    View miniCover;
	/**
	 * Container that holds this view in mini mode; miniModeStart and _onPlayerEnded remove the
	 * view from it.
	 */
	public ViewGroup parentView;
	void onClickMore(){
		// Opens the action sheet for the current record through the fragment's manager.
		ActionSheetPlaybackRecord menu = ActionSheetPlaybackRecord.newInstance(this.playingRecord, this.playerFragment);
		menu.show(this.playerFragment.getFragmentManager(), "actionsheet");
	}
}

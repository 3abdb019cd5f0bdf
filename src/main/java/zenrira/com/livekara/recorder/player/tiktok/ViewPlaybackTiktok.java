/*
 * Plays one recorded performance inside a full-screen view and keeps the surrounding social views
 * in step with it. The constructor inflates the layout, wires the seek bar and overlay controls,
 * and binds the record's users, caption, song title, like, gift and comment counts through
 * setRecord. createPlayers builds either a direct video player or an audio-only player paired with
 * an avatar album; startPlayback then waits on a background thread until the master player is
 * ready and starts both players on the UI thread. While the handler field is non-null, a 100 ms
 * tick loop moves the seek bar, adds up watched time and reports plays and views to the server. A
 * static field marks the one view allowed to play, and when a record ends the next playlist entry
 * is loaded, or held back until an open gift or comment dialog closes.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.ActionSheetDialogBase;
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_record.onlinerecords.UserCellDataFeed;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.FameRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.profile.asset.AssetActivity;
import zenrira.com.livekara.recorder.comment.DialogCommentTiktok;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.actionsheet.ActionSheetPlaybackRecord;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.recorder.player.players.PlayerAvatarAlbum;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideo;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideoAudioOnly;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.RunnableA;
import zenrira.com.livekara.utils.TextViewDecor;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.xlib.xUtils;

public class ViewPlaybackTiktok extends FrameLayout
{
    /**
     * Drives timing and the overlay state: elapsed time, duration, seeking and errors are all read
     * from this player. It is null before createPlayers and after stop.
     */
    IPlayer masterPlayer;
    /**
     * Optional companion player that is paused, resumed and started alongside the master. It is
     * set only when an audio-only master is paired with a PlayerAvatarAlbum.
     */
    IPlayer secondPlayer;
    /**
     * Set once the did-play report for the current record has been sent. playRecord clears it so
     * that the next record can report again.
     */
    boolean isPostPlayActivity = false;
    /**
     * Set by _onPlayError. startPlayback checks it and refuses to start players for a record that
     * failed.
     */
    boolean _isError = false;
    /**
     * Receives events from both players and turns them into overlay state codes. onStartPlaying
     * and onPlayerResume send 5, onPlayerPause sends 6, onBuffering sends 3, onBuffered sends 4,
     * and errors send 10.
     */
    IPlayerListener playerListener = new IPlayerListener()
    {
        @Override
        public void onError(Object player, String error)
        {
            // Only the master player's errors mark the view as failed. An error from the companion
            // album player is ignored here.
            if (player == masterPlayer) {
                // The error callback may arrive off the UI thread, so the overlay and the error
                // text view are touched only inside runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (overlayControlViewHolder != null) {
                                overlayControlViewHolder.updatePlayerState(10);
                            }
                            _onPlayError(error);
                        }
                        catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onStartPlaying(Object player) {
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onStartPlaying");
            if (overlayControlViewHolder != null) {
                overlayControlViewHolder.updatePlayerState(5);
            }
        }

        @Override
        public void onPlayerEnded(Object player) {
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onPlayerEnded");
            _onPlayerEnded();
        }

        @Override
        public void onFullScreen(Object player, boolean fullscreen) {
        }

        @Override
        public void onPlayerPause(Object player) {
            // Flushes the watched time built up so far before the pause, so the view report covers
            // the time played up to this point.
            updateRecordDidView();
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onPlayerPause");
            if (overlayControlViewHolder != null) {
                overlayControlViewHolder.updatePlayerState(6);
            }
        }

        @Override
        public void onPlayerResume(Object player) {
            // If the hosting player screen is no longer playing, a late resume event releases the
            // players instead of showing a playing state.
            if (!PlayerActivity.isPlaying()) {
                try {
                    releasePlayer();
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onPlayerResume");
            if (overlayControlViewHolder != null) {
                overlayControlViewHolder.updatePlayerState(5);
            }
        }

        @Override
        public void onBuffering(Object player) {
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onBuffering");
            if (overlayControlViewHolder != null) {
                overlayControlViewHolder.updatePlayerState(3);
            }
        }

        @Override
        public void onBuffered(Object player) {
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onBuffered");
            if (overlayControlViewHolder != null) {
                overlayControlViewHolder.updatePlayerState(4);
            }
        }

        @Override
        public void onSeekTo(Object player, double time) {
            xUtils.trace("IPlayerListener:" + ((IPlayer)player).name() + " onSeekTo");
        }

        @Override
        public void onReport() {

        }
    };

    /**
     * The host must set this before the overlay play and pause buttons or the end of the playlist
     * are used, because those paths call it without a null check.
     */
    public void setTiktokActions(ITiktokPlaybackEvent tiktokActions) {
        this.tiktokActions = tiktokActions;
    }

    ITiktokPlaybackEvent tiktokActions;

    View rootContent;
    FrameLayout frameOverlay;
    AppCompatSeekBar seekBarProgress;
    /**
     * True while the user drags the seek bar. During that time tick updates leave the bar alone
     * and the position bubble is shown.
     */
    boolean isSeeking;
    public ViewGroup parentView;
    /**
     * Doubles as the "active" flag: a non-null handler keeps the tick loop running and means
     * playback has been started. pausePlayback, stop, suspend and _onPlayerEnded clear it, so the
     * next play request goes through startPlayback.
     */
    Handler handler;

    Activity activity;
    MSRecord playingRecord;

    /**
     * Chooses between the full caption and the collapsed two-line caption with a "view more"
     * suffix. It is toggled by tapping the caption.
     */
    boolean showFullCaption = false;
    OverlayPlaybackViewHolder overlayControlViewHolder = null;
    SendGiftViewHolder sendGiftView;
    Dialog sendGiftDialog;
    ActionSheetDialogBase sendGiftDialog2;
    /**
     * Set when a record ends while a gift or comment dialog is open. The dialog's dismiss listener
     * then advances the playlist and clears the flag.
     */
    boolean playNextSongFlag;
    Vector<MSRecord> playlist;

    /**
     * Effect id read from the "play_effect" key of the record's EditEffect JSON, or 0 if there is
     * none. A positive id selects the audio-only master with an avatar album in createPlayers.
     */
    int effectPlaybackID;
    BaseFragment playerFragment;


    /**
     * The constructor binds views for the record but creates no players. preparePlayback or
     * playRecord must build them, and startPlayback must run before anything is heard.
     */
    public ViewPlaybackTiktok(final Activity acty, final MSRecord record, BaseFragment fragment) {
        super(acty);
        playerFragment = fragment;
        activity = acty;
        playingRecord = record;
        // Clears a shared "silences" value so data left from a previous record is not reused for
        // this one.
        Global.vars().removeObject("silences");
        // A cached copy of the record's media is dropped when the record is newer than the file.
        // CreatedTime is compared in seconds against lastModified divided by 1000, so a record
        // created at 1,700,000,100 s removes a file written at 1,700,000,000,000 ms.
        if (HttpCacher.isCached(record.Url)) {
            try {
                long recordUpdatedDate = record.CreatedTime;
                String filename = HttpCacher.getCachedfileFromCache(record.Url, HttpCacher.SIZE_MB_0_5);
                File file = new File(filename);
                long fileDate = file.lastModified();
                // Any failure while looking up or deleting the cached file is caught and printed,
                // and construction goes on with the cache unchanged.
                if (recordUpdatedDate > fileDate / 1000) {
                    file.delete();
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
        xUtils.trace("playing record: " + record.getID());
        if (record.Url != null)
            xUtils.trace("playing record URL: " + record.RecordURL());
        if (record.SelfieVideoUrl != null)
            xUtils.trace("playing record SelfieURL: " + record.SelfieVideoUrl);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(activity).inflate(R.layout.view_player_playback_tiktok, this);
        rootContent = findViewById(R.id.playbackRoot);

        initSeekbar();
        initOverlay();

        frameSubContainer = (ViewGroup)findViewById(R.id.frame_player_info);
        // The effect id is read here and read again in createPlayers, so a record swapped in later
        // through playRecord gets its own value.
        VTDictionary dict = VTDictionary.createDictionary(playingRecord.EditEffect);
        if (dict != null) {
            effectPlaybackID = dict.objectForKeyAsInt("play_effect");
        }
        else {
            effectPlaybackID = 0;
        }

        handler = new Handler();
        // setRecord needs rootContent and overlayControlViewHolder, which is why it runs after
        // inflation and initOverlay.
        setRecord(record);
    }

    /**
     * The seek bar is used on a 0..1000 scale: progress divided by 1000 gives the fraction of the
     * record. Ticks write to it, and releasing a drag seeks the master player.
     */
    void initSeekbar() {
        seekBarProgress = rootContent.findViewById(R.id.seekBar_progress);
        Drawable ico = this.getContext().getResources().getDrawable(R.drawable.playback_thumb_w);
        seekBarProgress.setThumb(ico);
        seekBarProgress.setProgressBackgroundTintList(ColorStateList.valueOf(0xFF888888));
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When the record's duration is unknown or 0, no position text is shown while
                // dragging.
                if (playingRecord.Duration > 0) {
                    // Turns the bar position into seconds. Progress 500 on a 200 s record gives
                    // 100 s, which is shown as "01:40/03:20".
                    float p = (float)(seekBar.getProgress() / 1000f * playingRecord.Duration);
                    if (isSeeking) {
                        View frame = rootContent.findViewById(R.id.overlay_seeking_progress_position_frame);
                        if (p < 0) {
                            frame.setVisibility(View.GONE);
                            return;
                        }
                        frame.setVisibility(View.VISIBLE);
                        TextView tv = (TextView)frame.findViewById(R.id.overlay_seeking_progress_position);
                        String text = String.format("%02d:%02d/%02d:%02d", (int)p / 60, (int)p % 60,
                                (int)playingRecord.Duration / 60, (int)playingRecord.Duration % 60);
                        tv.setText(text);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                xUtils.trace("seek to: (onStopTrackingTouch)" + seekBar.getProgress());
                isSeeking = false;
                // The position bubble stays visible for 1.2 s after the finger lifts, and is then
                // hidden on a new Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View frame = rootContent.findViewById(R.id.overlay_seeking_progress_position_frame);
                            frame.setVisibility(View.GONE);
                        }
                        catch (Throwable e) {

                        }
                    }
                }, 1200);
                // The seek runs at once. Only the bubble's hiding is delayed.
                seekTo(seekBar.getProgress() / 1000f);
            }
        });

    }

    /**
     * The overlay's play, pause and like taps are routed back into this view. The holder also
     * receives the current record so it can render its own controls.
     */
    void initOverlay() {
        frameOverlay = (FrameLayout) rootContent.findViewById(R.id.frameOverlay);
        overlayControlViewHolder = new OverlayPlaybackViewHolder(frameOverlay, new OverlayPlaybackViewHolder.IOverlayControls(){

            @Override
            public void overlayPlay() {
                // Any mini player is stopped before full playback starts, so two players do not
                // run at the same time.
                MiniPlaybackService.stopMiniPlayback(activity);
                // With no handler the view is stopped, paused or ended, so a full start is needed.
                // Otherwise the existing players are simply started or resumed.
                if (handler == null) {
                    startPlayback();
                }
                else {
                    masterPlayer.start();
                    if (secondPlayer != null)
                        secondPlayer.resume();
                }
                tiktokActions.onPlayerResume();
            }

            @Override
            public void overlaySetVocalVolume(float volume) {
            }

            @Override
            public void overlayPause() {
                // Records watched time before pausing, which keeps the view report in line with
                // what was actually played.
                updateRecordDidView();
                masterPlayer.pause();
                if (secondPlayer != null)
                    secondPlayer.pause();
                tiktokActions.onPlayerPaused();
            }

            @Override
            public void onClickLike(float velocityX, float velocityY) {
                ViewPlaybackTiktok.this.onClickLike();
            }
        });

        overlayControlViewHolder.setRecord(playingRecord);
    }

    /**
     * Always replaces the playlist with a fresh Vector, so passing null leaves an empty playlist
     * rather than none. With an empty or single-entry playlist, _onClickPlayNext does nothing.
     */
    public void setPlaylist(ArrayList<MSRecord> playlist) {
        this.playlist = new Vector<>();
        if (playlist == null) return;
        for (Object item : playlist) {
            if (item instanceof  MSRecord) {
                this.playlist.add((MSRecord)item);
            }
        }
    }

    /**
     * Called on every tick. It adds the time since the previous tick to _timeElapsed only when
     * that gap is under 250 ms. With 100 ms ticks, playing time is counted, while a pause or stall
     * that leaves a gap of, say, 3 s adds nothing.
     */
    void _onProgress(float currentTime, float duration) {
        long deltaMs = System.currentTimeMillis() - _timeMark;
        if (deltaMs < 250)
            _timeElapsed+=deltaMs;
        _timeMark = System.currentTimeMillis();

        final float progress = currentTime / duration;
        // If another view has become the current playback, this view pauses itself instead of
        // updating its UI.
        if (_currentPlayback != this)
        {
            pausePlayback();
            return;
        }
        // The seek bar update is posted through the view's own handler so it runs on the UI
        // thread. It is skipped while the user is dragging.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isSeeking)
                        seekBarProgress.setProgress((int) (progress * 1000));
                }
                catch (Throwable e) {

                }
            }
        });
    }

    long _timeElapsed;
    long _timeMark;

    /**
     * Reports watched time to the server in whole seconds and then resets the counter. Under 0.3 s
     * nothing is reported and the time is kept for the next call. For example, 12,700 ms is sent
     * as 12.
     */
    void updateRecordDidView() {
        double timeSeekTo = _timeElapsed / 1000f;
        if (timeSeekTo < 0.3) return;
        // Zeroing the mark makes the next gap in _onProgress huge, so the first tick after a
        // report is not counted.
        _timeMark = 0;
        if (timeSeekTo <= 0 || timeSeekTo >= 100000) {
            return;
        }
        // Records without a positive id are not reported. Their elapsed time is not reset either
        // and keeps building up.
        if (playingRecord == null || playingRecord.getID() <= 0) {
            return;
        }
        try {
            xUtils.trace(String.format("recordDidView: %d=%.1f", playingRecord.getID(), timeSeekTo));
            VTDBService.recordDidView(activity, playingRecord, (int)timeSeekTo,
                    new VTDBService.IActionListener() {
                        @Override
                        public void onActionCompleted(int errorNumber, String errorString) {
                        }
                    });
        }
        catch (Throwable e) {
        }
        _timeElapsed = 0;
    }

    /**
     * Handles the natural end of the master player. It reports watched time, marks the view
     * stopped by clearing the handler, and moves to the next record.
     */
    void _onPlayerEnded() {
        updateRecordDidView();
        handler = null;
        xUtils.trace("ViewPlayerPlayback Ended");
        xUtils.trace("ViewPlayerPlayback: preparing to restart");
        if (overlayControlViewHolder != null) {
            overlayControlViewHolder.updatePlayerState(10);
        }
        // Switching records while a dialog about the current one is open is held back. The
        // dialog's dismiss listener calls onClickPlayNext once it closes.
        if (sendGiftDialog != null || sendGiftDialog2 != null || isShowingCommentDialog) {
            playNextSongFlag = true;
        }
        else {
            onClickPlayNext(1);
        }
    }

    /**
     * In full mode the whole caption is shown and a tap collapses it again. In collapsed mode the
     * caption is cut to one full line plus as much of a second line as fits in front of "... view
     * more". A tap on that text expands it.
     */
    public void renderCaption(MSRecord record) {
        TextView tvRecordCaption = (TextView)rootContent.findViewById(R.id.tvRecordCaption);
        if (showFullCaption) {
            if (record.Caption != null && record.Caption.length() > 0) {
                tvRecordCaption.setVisibility(View.VISIBLE);
                tvRecordCaption.setText(record.Caption);
                // The tap-to-collapse listener is attached 200 ms later through the handler field.
                // This path expects the view to be active, because the handler is null while
                // paused or stopped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TextView tvRecordCaption = (TextView)rootContent.findViewById(R.id.tvRecordCaption);
                            tvRecordCaption.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showFullCaption = false;
                                    renderCaption(playingRecord);
                                }
                            });
                        }
                        catch (Throwable e) {

                        }
                    }
                }, 200);
            }
            else {
                tvRecordCaption.setVisibility(View.GONE);
            }
            return;
        }

        // Collapsed caption: keep the first line, then as much of the second line as fits before "... view more"
        float w = DeviceInfo.getDeviceWidth() - xUtils.pointToPixels(10, activity) - xUtils.pointToPixels(50, activity);
        w -= xUtils.pointToPixels(5, activity);
        TextPaint pt = tvRecordCaption.getPaint();

        if (record.Caption == null) {
            tvRecordCaption.setVisibility(View.GONE);
            return;
        }
        pt.measureText(record.Caption);
        String viewMore = activity.getString(R.string.view_more);
        String viewMore2 = "... " + viewMore;
        // Width kept free on the second line for the "... view more" suffix plus 16 points of
        // padding.
        float w2 = pt.measureText(viewMore2) + xUtils.pointToPixels(16, activity);
        boolean overflow = false;
        // Words are split on single spaces only, so line breaks and tabs stay inside words and
        // count toward the width.
        String[] mm = record.Caption.split("[ ]");

        String lastString = "";
        String secondLine = "";
        int lastWorldId = 0;
        StringBuffer sb = new StringBuffer();
        // Builds the first line word by word. When adding a word pushes the width past w,
        // lastString holds the text that still fitted. For example, if five words fit and six do
        // not, lastString is the five words and lastWorldId ends at 4.
        for (int i = 0; i < mm.length; i++) {
            lastString = sb.toString();
            if (i == 0)
                sb.append(mm[i]);
            else
                sb.append(" ").append(mm[i]);
            float ww = pt.measureText(sb.toString());
            if (ww > w) {
                overflow = true;
                lastWorldId = i - 1;
                break;
            }
        }
        // The second line starts at the first word that did not fit. If the whole caption fits on
        // one line, overflow stays false and the caption is shown unchanged.
        if (overflow) {
            lastWorldId++;
            sb.setLength(0);
            int firstOverflowId = 0;
            // Adds words to the second line while they fit together with the reserved suffix
            // width. secondLine keeps the text that fitted before the word that overflowed. If
            // every remaining word fits, overflow is reset to false and the full caption is shown.
            for (int i = lastWorldId; i < mm.length; i++) {
                secondLine = sb.toString();
                if (sb.length() == 0)
                    sb.append(mm[i]);
                else
                    sb.append(" ").append(mm[i]);
                float ww2 = pt.measureText(sb.toString());
                ww2 += w2;
                if (ww2 >= w && firstOverflowId == 0) {
                    firstOverflowId = i;
                }
                if (ww2 > w) {
                    overflow = true;
                    break;
                }
                overflow = false;
            }
        }
        if (overflow) {
            tvRecordCaption.setOnClickListener(null);
            String s = activity.getString(R.string.view_more);
            // The collapsed text is the first line, the part of the second line that fitted, and
            // the suffix. Only the "view more" word is tinted gray.
            TextViewDecor decor = TextViewDecor.create(lastString + " " + secondLine + "... " + s);
            tvRecordCaption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullCaption = true;
                    renderCaption(playingRecord);
                }
            });
            decor.setColor(0xFF808080, s);
            decor.apply(tvRecordCaption);
        }
        else {
            if (record.Caption != null && record.Caption.length() > 0) {
                tvRecordCaption.setVisibility(View.VISIBLE);
                tvRecordCaption.setText(record.Caption);
            }
            else {
                tvRecordCaption.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every record-dependent view: user cells, fame, date, caption, room label, song title,
     * play count, follow button, likes, gifts and comments. playRecord calls it before building
     * new players.
     */
    public void setRecord(MSRecord record) {
        playingRecord = record;
        overlayControlViewHolder.setRecord(record);
        float margin = 0;
        // Reserves an extra 60 points for the user label while the follow button is visible, so
        // the name is laid out narrower.
        if (!record.Recorder.isMe() && !Global.getMe().isFollowing(record.Recorder)) {
            margin += 60;
        }
        final ViewGroup frameUsers = rootContent.findViewById(R.id.frameUsers);
        // A duet shows the uploader in the first cell and the featured user in the second. A null
        // featured username is replaced by an empty string before binding.
        if (record.FeatUser != null) {
            frameUsers.findViewById(R.id.frameUser2).setVisibility(View.VISIBLE);
            VTAccount acc1 = record.FeatUser;
            VTAccount uploader = record.Recorder;
            if (acc1.Username == null) {
                acc1.Username = "";
            }
            UserCellDataFeed.bind(activity, uploader, frameUsers.findViewById(R.id.frameUser1), true);
            UserLabelViewHolder.bindWithSubtractW(uploader, frameUsers.findViewById(R.id.frameUser1), margin + 135, activity);
            UserCellDataFeed.bind(activity, acc1, frameUsers.findViewById(R.id.frameUser2), true);
            UserLabelViewHolder.bindWithSubtractW(acc1, frameUsers.findViewById(R.id.frameUser2), 165, activity);
        }
        else {
            frameUsers.findViewById(R.id.frameUser2).setVisibility(View.GONE);

            VTAccount acc1 = record.Recorder;
            UserCellDataFeed.bind(activity, acc1, frameUsers.findViewById(R.id.frameUser1), true);
            UserLabelViewHolder.bindWithSubtractW(acc1, frameUsers.findViewById(R.id.frameUser1), margin + 135, activity);
        }

        FameRenderer.renderFame(record.Recorder.getFame(), frameUsers.findViewById(R.id.fameFrame));

        TextView tvDate = (TextView)frameUsers.findViewById(R.id.tvDate);
        tvDate.setText(TextViewUtil.getTimeStampWithAgo(record.CreatedTime(), activity));
        renderCaption(record);
        updateRoomInfo(record);

        TextView tvSong = rootContent.findViewById(R.id.tvSongTitle);
        // The title comes from the record's own name, then the song's name, and the view is hidden
        // when neither is set.
        if (!xUtils.isNullString(record.Name)) {
            tvSong.setText(record.Name);
        }
        else if (record.Song != null && !xUtils.isNullString(record.Song.Name)) {
            tvSong.setText(record.Song.Name);
        }
        else {
            tvSong.setVisibility(View.GONE);
        }
        // Selecting the text view lets a marquee-style TextView scroll a long title.
        tvSong.setSelected(true);
        TextView tvPlayed = (TextView)rootContent.findViewById(R.id.tvPlayedCount);
        tvPlayed.setText(xUtils.formatNumberAsKMB(record.CountPlay(), 1));

        View followButton = frameUsers.findViewById(R.id.frameFollowButtonText);
        // The follow button is hidden for the user's own records and for uploaders already
        // followed. Otherwise a follow holder is bound, and it hides the button once the follow
        // state shows the uploader as followed.
        if (record.Recorder.isMe()) {
            followButton.setVisibility(View.GONE);
        }
        else if (Global.getMe().isFollowing(record.Recorder)) {
            followButton.setVisibility(View.GONE);
        }
        else {
            FollowUserViewHolder userViewHolder = FollowUserViewHolder.createNew(followButton, false);
            userViewHolder.listener = new FollowUserViewHolder.IFollowListener() {
                @Override
                public void onFollowStateChanged() {
                    if (Global.getMe().isFollowing(record.Recorder)) {
                        frameUsers.findViewById(R.id.frameFollowButtonText).setVisibility(View.GONE);
                    }
                }
            };
            userViewHolder.setData(record.Recorder);
        }

        updateLikeInfo();
        updateGiftInfo();
        (rootContent.findViewById(R.id.btnCommment)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComment();
            }
        });
        updateCommentInfo();
    }

    protected ViewGroup frameSubContainer;
    /**
     * Opens the fragment's gift dialog for this record and refreshes the gift count on each send
     * action. On dismiss, both gift dialog fields are cleared and any track change held back by
     * _onPlayerEnded runs.
     */
    public void showSendGiftView() {
        sendGiftDialog2 = playerFragment.showSendgiftDialog(playingRecord, new IActionListener() {
            @Override
            public void onAction(Object payload, int tag, Object userInfo) {
                updateGiftInfo();
            }
        });
        sendGiftDialog2.setOnDismiss(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendGiftDialog = null;
                sendGiftDialog2 = null;
                if (playNextSongFlag) {
                    playNextSongFlag = false;
                    onClickPlayNext(1);
                }
            }
        });
    }

    /**
     * Only the plain Dialog field is dismissed here. The action-sheet dialog opened by
     * showSendGiftView closes on its own and clears the fields through its dismiss listener.
     */
    void dismissSendGiftView() {
        if (sendGiftDialog != null) {
            sendGiftDialog.dismiss();
        }
    }

    /**
     * Stops a gift addressed to the signed-in account with a failure notice and closes the gift
     * view. Any other recipient goes through _sendPresent's balance checks.
     */
    SendGiftViewHolder.OnSendPresentDelegate SendPresentDelegate = new SendGiftViewHolder.OnSendPresentDelegate() {
        @Override
        public void sendPresent(VTPresent giftItem, int amount, VTAccount toUser, VTBaseModel emitter) {
            if (toUser.getID() == Global.getMe().Account.getID()) {
                NotificationUtil.showFail((Activity)getContext(), getContext().getString(R.string.cannot_send_a_gift_to_yourself));
                dismissSendGiftView();
            }
            else {
                _sendPresent(giftItem, amount, toUser, emitter);
            }
        }
        @Override
        public void dismissDialog() {
            dismissSendGiftView();
        }
    };

    /**
     * Sets the error flag and shows a fixed message. The error text passed in is not displayed.
     */
    void _onPlayError(String msg) {
        _isError =true;
        TextView tvMsg = findViewById(R.id.tvError);
        tvMsg.setText(getContext().getString(R.string.cannot_play_video_error));
        tvMsg.setVisibility(View.VISIBLE);
    }

    public boolean isError() {
        return _isError;
    }

    /**
     * Rewinds and pauses both players without releasing them. Any exception, such as a null master
     * player, is caught and ignored.
     */
    public void resetPlayer() {
        try {
            masterPlayer.seek(0);
            masterPlayer.pause();
            if (secondPlayer != null) {
                secondPlayer.seek(0);
                secondPlayer.pause();
            }
        }
        catch (Throwable e) {

        }
    }

    /**
     * Builds the players 200 ms later instead of at once. Playback still needs startPlayback,
     * which waits until the master player is ready.
     */
    public void preparePlayback() {
        xUtils.trace("tiktok: preparePlayback " + playingRecord.Name);
        new Handler().postDelayed(new RunnableA("viewPlayback4", new Runnable() {
            @Override
            public void run() {
                try {
                    createPlayers();
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }), 200);

    }

    /**
     * The single view allowed to play. startPlayback and resumePlayback claim it, and pause, stop
     * and suspend let it go. Ticks and the start thread of any other view stop themselves when
     * they see it changed.
     */
    static ViewPlaybackTiktok _currentPlayback;

    /**
     * With no handler, playback starts from the beginning. With a handler and a master that is
     * ready and has made progress, both players resume where they were. Anything else falls back
     * to a full start.
     */
    public void resumePlayback() {
        try {
            if (handler == null) {
                startPlayback();
                return;
            }
            // State 5 is the same code the listener sends when playing starts or resumes.
            overlayControlViewHolder.updatePlayerState(5);
            xUtils.trace("tiktok resumePlayback 1");
            if (masterPlayer.isReady() && _progressInSeconds > 0) {
                if (masterPlayer != null) {
                    xUtils.trace("tiktok resumePlayback 2");
                    masterPlayer.resume();
                    _currentPlayback = this;
                }
                if (secondPlayer != null) {
                    secondPlayer.resume();
                }
            }
            else {
                startPlayback();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Master position saved by pausePlayback. startPlayback resets it to 0, and resumePlayback
     * needs it above 0 to resume in place.
     */
    float _progressInSeconds;
    /**
     * Clears the handler, which ends the tick loop, saves the position, pauses both players and
     * gives up the current-playback slot if this view held it.
     */
    public void pausePlayback() {
        try {
            handler = null;
            overlayControlViewHolder.updatePlayerState(6);
            if (masterPlayer != null) {
                _progressInSeconds = masterPlayer.getElapsedTimeInSeconds();
                masterPlayer.pause();
            }
            if (secondPlayer != null) {
                secondPlayer.pause();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        if (this == _currentPlayback)
            _currentPlayback = null;
    }

    /**
     * A failed record is not started. In mini mode its end is faked after 10 ms so the next record
     * loads.
     */
    public void startPlayback() {
        handler = new Handler();
        overlayControlViewHolder.updatePlayerState(5);
        _progressInSeconds = 0;
        if (_isError) {
            if (isMiniMode) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _onPlayerEnded();
                    }
                }, 10);
            }
            return;
        }
        _currentPlayback = this;
        xUtils.trace("tiktok: startPlayback " + playingRecord.Name);
        if (tiktokActions != null) {
            tiktokActions.onStartPlay(playingRecord);
        }
        // Polls up to 100 times at 100 ms, about 10 seconds, for the master player to be ready. It
        // stops early if another view becomes current. Once ready, it starts both players and the
        // tick loop on the UI thread. If the player is never ready, nothing starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 100; i++) {
                    try {
                        if (_currentPlayback != ViewPlaybackTiktok.this) return;
                        if (masterPlayer == null || !masterPlayer.isReady()) {
                            Thread.sleep(100);
                            continue;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The preparing mask is hidden in a separately posted step,
                                    // just after the players are started.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                findViewById(R.id.videoPreparingMask).setVisibility(View.GONE);
                                            }
                                            catch (Throwable e) {

                                            }
                                        }
                                    }, 1);
                                    masterPlayer.start();
                                    if (secondPlayer != null)
                                        secondPlayer.start();

                                    queueNextOnTick();
                                }
                                catch (Throwable e) {

                                }
                            }
                        });
                        return;
                    }
                    catch (Throwable e) {

                    }
                }
            }
        }).start();
    }

    /**
     * Takes a fraction from 0 to 1 and converts it to seconds of the master's duration. A fraction
     * of 1 gives a time equal to the duration, which fails the strict check, so dragging to the
     * very end does not seek.
     */
    void seekTo(float percentage) {
        try {
            float time = percentage * masterPlayer.getDurationInSeconds();
            if (time < masterPlayer.getDurationInSeconds()) {
                masterPlayer.seek(time);
            }
        }
        catch (Throwable e) {

        }
    }

    /**
     * Size last given to the master video frame, in pixels.
     */
    int masterW;
    int masterH;
    /**
     * Sizes the master video frame to the view's full width with a height that follows the aspect
     * ratio. The video_w and video_h values in EditEffect take priority over the measured size,
     * and with neither, 640x360 is used. At 1080 px wide that gives 360/640 × 1080 = 607 px.
     */
    void adjustFrameVideo(float videoW, float videoH) {
        // An album player without a measured video size is treated as 640x640, so the frame
        // becomes square.
        if (videoW == 0 && secondPlayer != null && secondPlayer instanceof PlayerAvatarAlbum) {
            videoW = 640f;
            videoH = 640f;
        }
        FrameLayout masterVideo = ((FrameLayout) rootContent.findViewById(R.id.master_video));
        int w0 = getWidth();
        // The default frame is square. Live-room records keep that square shape whatever size is
        // passed in.
        int h0 = w0;
        VTDictionary dict = null;
        if (playingRecord instanceof LKLiveroomRecord)
        {
        }
        else {
            if (playingRecord.isCoupleRecord() && playingRecord.hasSelfieVideo()) {
                // Couple records with a selfie video start from a 3:4 height. This is kept only
                // when the final width and height are not both positive.
                h0 = (int)(w0 * 0.75f);
            }
            dict = VTDictionary.createDictionary(playingRecord.EditEffect);
            if (videoW == 0) {
                videoW = 640f;
                videoH = 360f;
            }
            if (dict != null && dict.hasObject("video_w")) {
                videoW = dict.objectForKeyAsFloat("video_w");
                videoH = dict.objectForKeyAsFloat("video_h");
            }

            if (videoW > 0 && videoH > 0) {
                h0 = (int) (videoH / videoW * w0);
            }
        }
        masterW = w0;
        masterH = h0;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)masterVideo.getLayoutParams();
        params.width = w0;
        params.height = h0;
        masterVideo.setLayoutParams(params);
    }

    /**
     * Tears down any previous players and builds new ones for playingRecord. Players are created
     * but not started, and the mask stays visible until startPlayback hides it.
     */
    void createPlayers() {
        ((TextView)findViewById(R.id.tvError)).setVisibility(GONE);
        // Resets a shared "set_volume0" flag to false before the new players are created.
        Global.vars().setValueBool(false, "set_volume0");
        xUtils.trace("ViewPlayerRecord2: _start()");
        masterPlayer = null;
        secondPlayer = null;
        VTEffect vtEffect = null;
        FrameLayout master_video = findViewById(R.id.master_video);
        findViewById(R.id.videoPreparingMask).setVisibility(View.VISIBLE);
        // Removes the previous player's views from the video frame so the new player renders into
        // an empty container.
        master_video.removeAllViews();
        VTDictionary effectDict = VTDictionary.createDictionary(playingRecord.EditEffect);
        effectPlaybackID = effectDict != null ? effectDict.objectForKeyAsInt("play_effect") : 0;
        if (effectPlaybackID > 0) {
            vtEffect = VTEffectManager.getInstance().effectById(effectPlaybackID);
        }

        new EffectJsonParser(playingRecord.EditEffect);
        String recordType = xUtils.getFileExtension(playingRecord.RecordURL());
        // A second video exists when the record has a selfie video, or when an mp4 record's
        // EditEffect gives a positive video_w and video_h.
        boolean hasSecondVideo = playingRecord.hasSelfieVideo();
        if (recordType.equalsIgnoreCase("mp4")) {
            VTDictionary vtEditDict = VTDictionary.createDictionary(playingRecord.EditEffect);
            if (vtEditDict != null) {
                float w = vtEditDict.objectForKeyAsFloat("video_w");
                float h = vtEditDict.objectForKeyAsFloat("video_h");
                if (w > 0 && h > 0) {
                    hasSecondVideo = true;
                }
            }
        }

        FrameLayout master_view = findViewById(R.id.master_video);
        // Live-room records, mp4 records with a second video and records without a known effect
        // play as direct video. Everything else is audio-only with an effect album. The else
        // branch is reached only when vtEffect is non-null, so the album is always attached there.
        if (playingRecord instanceof LKLiveroomRecord || (recordType.equalsIgnoreCase("mp4") && hasSecondVideo) || vtEffect == null) {
            PlayerDirectVideo player = new PlayerDirectVideo(getContext(), master_view, playerListener);
            // Once the real video size is known, the frame is resized again, replacing the
            // provisional size set at the end of this method.
            player.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int w = 360;
                    int h = 360;
                    try {
                        w = mp.getVideoWidth();
                        h = mp.getVideoHeight();
                        if (w > 0 && h > 0) {
                            adjustFrameVideo(w, h);
                        }
                    }
                    catch (Throwable e) {

                    }
                }
            });
            String link = playingRecord.RecordURL();
            player.setVideoLink(link, false);
            masterPlayer = player;
            xUtils.trace(String.format("Tiktok1: %s", toString()));
        }
        else {
            masterPlayer = new PlayerDirectVideoAudioOnly(getContext(), playerListener);
            ((PlayerDirectVideoAudioOnly)masterPlayer).setVideoLink(playingRecord.RecordURL(), false);
            xUtils.trace(String.format("Tiktok: %s", toString()));
            PlayerAvatarAlbum album = new PlayerAvatarAlbum(getContext(), master_view, playerListener);
            if (vtEffect != null) {
                album.setEffectAndAccounts(vtEffect, (float) playingRecord.Duration, playingRecord.Recorder, playingRecord.FeatUser);
                secondPlayer = album;
            }
        }

        // The overlay is stretched to fill the view so its controls cover the whole player area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameOverlay.setLayoutParams(layoutParams);

        // Sets a provisional frame size before the player reports its video dimensions.
        adjustFrameVideo(0, 0);
    }

    /**
     * Reports watched time, releases the current slot, stops the tick loop and stops and drops
     * both players. After this, createPlayers is needed before playing again.
     */
    public void stop() {
        updateRecordDidView();
        if (this == _currentPlayback)
            _currentPlayback = null;
        handler = null;
        if (masterPlayer != null) {
            masterPlayer.stop();
        }
        masterPlayer = null;
        secondPlayer = null;
    }

    /**
     * Like stop, but it only pauses the players and keeps them, so resume can continue from the
     * same position.
     */
    public void suspend() {
        updateRecordDidView();
        if (this == _currentPlayback)
            _currentPlayback = null;
        if (masterPlayer != null) {
            masterPlayer.pause();
            if (secondPlayer != null)
                secondPlayer.pause();
        }
        handler = null;
    }

    /**
     * Saves whether a headset or microphone is plugged in to shared state, resumes both players
     * and restarts the tick loop with a new handler.
     */
    public void resume() {
        Global.vars().setValueBool(Utils.isMicPluggedIn(activity),"headset");
        if (masterPlayer != null) {
            masterPlayer.resume();
            if (secondPlayer != null)
                secondPlayer.resume();
        }
        handler = new Handler();
        queueNextOnTick();
    }

    public boolean isPlaying() {
        if (masterPlayer != null)
            return masterPlayer.isRunning();
        return false;
    }

    /**
     * stop already drops both players, so the only extra step here is clearing the shared
     * Global.playback reference. Failures are caught and printed.
     */
    public void releasePlayer() {
        try {
            stop();
            if (masterPlayer != null) {
                masterPlayer.stop();
                masterPlayer = null;
                secondPlayer = null;
            }
            Global.playback = null;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void onClickPlayNext(int direction) {
        _onClickPlayNext(direction);
    }

    /**
     * With no playlist at all, the host is told playback is complete. Otherwise the current record
     * is found by id, index 0 if it is missing, and the index wraps around. In a list of 5, moving
     * +1 from index 4 goes to 0, and moving -1 from index 0 goes to 4.
     */
    void _onClickPlayNext(int direction) {
        if (playlist == null) {
            tiktokActions.onPlayerCompleted();
            return;
        }
        // A playlist with one entry or none does nothing here: no wrap, and no completion event.
        if (playlist.size() <= 1) return;
        int currentIndex = 0;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.elementAt(i).getID() == playingRecord.getID()) {
                currentIndex = i;
                break;
            }
        }
        int nextIndex = currentIndex + direction;
        if (nextIndex < 0) {
            nextIndex = playlist.size() - 1;
        }
        if (nextIndex >= playlist.size()) {
            nextIndex = 0;
        }
        if (nextIndex < 0 || nextIndex >= playlist.size()) return;
        MSRecord nextRecord = playlist.elementAt(nextIndex);
        playRecord(nextRecord);
    }

    /**
     * Switches the view to another record. It resets the caption mode and the did-play flag,
     * rebinds the views and rebuilds the players. It does not start them; after an end the handler
     * is null, so the next play request goes through startPlayback.
     */
    public void playRecord(MSRecord newRecord) {
        showFullCaption = false;
        isPostPlayActivity = false;
        try {
            // Mini mode keeps the existing audio-only master and only swaps its link, without
            // rebinding views. If the master is not audio-only, the cast throws, and the error is
            // caught and printed.
            if (isMiniMode) {
                playingRecord = newRecord;
                masterPlayer = (PlayerDirectVideoAudioOnly)masterPlayer;
                ((PlayerDirectVideoAudioOnly) masterPlayer).setVideoLink(newRecord.Url, true);
                return;
            }
            setRecord(newRecord);
            createPlayers();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        xUtils.trace("----Playback Record released");
        super.finalize();
    }

    /**
     * Schedules the next tick in 100 ms, but only while the handler is set. Clearing the handler
     * therefore ends the loop after the tick already queued.
     */
    void queueNextOnTick() {
        if (handler != null) {
            handler.postDelayed(new RunnableA("viewPlaybackNextOnTick", new Runnable() {
                @Override
                public void run() {
                    onTick();
                }
            }), 100);
        }
    }

    void onTick() {
        // The next tick is queued before any work, so an exception later in this tick does not
        // break the loop.
        queueNextOnTick();
        try {
            if (masterPlayer == null) return;
            float time = masterPlayer.getElapsedTimeInSeconds();
            float duration = masterPlayer.getDurationInSeconds();
            // The did-play call is sent at most once per record, because playRecord resets
            // isPostPlayActivity. The threshold is min_elapsed_did_play (default 5 s). For short
            // clips it drops to duration - 5, e.g. an 8 s clip reports after 3 s. A clip of 5 s or
            // less reports on the first tick.
            if (!isPostPlayActivity && duration > 0) {
                VTDictionary dict = Global.getDoneButtonDict();
                float dictMin;
                if (dict != null) {
                    dictMin = dict.getValueInt("min_elapsed_did_play", 5);
                }
                else {
                    dictMin = 5;
                }
                if (duration < dictMin + 5) {
                    dictMin = duration - 5;
                }

                if (time > dictMin) {
                    isPostPlayActivity = true;
                    // Live-room records and regular records report plays through separate service
                    // calls, and both refresh the play count when the call returns.
                    if (playingRecord instanceof LKLiveroomRecord) {
                        VTDBService.srecordDidPlay(activity, playingRecord, new VTDBService.IActionListener() {
                            @Override
                            public void onActionCompleted(int errorNumber, String errorString) {
                                try {
                                    _onRecordDidPlay();
                                }
                                catch (Throwable e) {

                                }
                            }
                        });
                    }
                    else {
                        VTDBService.recordDidPlay(activity, playingRecord, new VTDBService.IActionListener() {
                            @Override
                            public void onActionCompleted(int errorNumber, String errorString) {
                                try {
                                    _onRecordDidPlay();
                                }
                                catch (Throwable e) {

                                }
                            }
                        });
                    }
                }
            }
            // Runs on every tick whether or not a play was reported, so the seek bar and watched
            // time keep updating.
            _onProgress(time, duration);
        }
        catch (Throwable e) {

        }
    }

    /**
     * Fetches the record again after a play report and redraws the play count. The count is read
     * from playingRecord, not from the callback's data, and errors leave the old value.
     */
    void _onRecordDidPlay() {
        if (playingRecord instanceof LKLiveroomRecord) {
            VTDBService.sRecordByID(activity, (LKLiveroomRecord)playingRecord, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int errorNumber, Object errorString) {
                    try {
                        TextView tvPlayed = (TextView)rootContent.findViewById(R.id.tvPlayedCount);
                        tvPlayed.setText(xUtils.formatNumberAsKMB(playingRecord.CountPlay(), 1));
                    }
                    catch (Throwable e) {

                    }
                }

                @Override
                public void onActionCompletedWithError(int errorNumber, String errorString) {
                }
            });
        }
        else {
            VTDBService.recordById(activity, playingRecord, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int errorNumber, Object errorString) {
                    try {
                        TextView tvPlayed = (TextView) rootContent.findViewById(R.id.tvPlayedCount);
                        tvPlayed.setText(xUtils.formatNumberAsKMB(playingRecord.CountPlay(), 1));
                    } catch (Throwable e) {

                    }
                }

                @Override
                public void onActionCompletedWithError(int errorNumber, String errorString) {
                }
            });
        }
    }


    /**
     * The cost is the diamond price times the amount when the present has a diamond price,
     * otherwise the bean price times the amount. For example, 3 presents at 10 diamonds cost 30,
     * and an account with 25 diamonds gets the not-enough dialog.
     */
    void _sendPresent(final VTPresent present, int amount, final VTAccount toUser, VTBaseModel emitter) {
        VTMe me = Global.getMe();

        float diamond = 1.0f;
        if (present.Diamonds() > 0) {
            diamond = present.Diamonds() * amount * 1.0f;
        }
        else {
            diamond = present.Beans * amount * 1.0f;
        }
        if (present.Diamonds() > 0) {
            if (me.Account.Diamonds < diamond) {

                xUtils.showDialog((Activity)getContext(), getContext().getString(R.string.not_enough_diamond),
                        getContext().getString(R.string.buy_more), getContext().getString(R.string.earn_diamonds), getContext().getString(R.string.cancel),
                        new xUtils.IDialogListener() {
                            @Override
                            public void onClickButton(int buttonIndex) {
                                // Button index 1 of the not-enough dialog opens the earn screen
                                // and closes the gift view. Other buttons only close the dialog.
                                if (buttonIndex == 1) {
                                    onEarnDiamonds();
                                    dismissSendGiftView();
                                }
                            }
                        });
            }
            else {
                // The diamond path checks again that the gift is not addressed to the signed-in
                // account. The bean path relies on the check in SendPresentDelegate.
                if (toUser.getID() == Global.getMe().Account.getID()) {
                    NotificationUtil.showFail((Activity) getContext(), getContext().getString(R.string.cannot_send_a_gift_to_yourself));
                }
                else {
                    // A progress indicator on the gift view is shown while the donation request
                    // runs and hidden when it completes, whether it succeeded or failed.
                    sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
                    VTDBService.donatePresent(activity, present, amount, emitter, toUser, null, new VTDBService.IActionListener() {
                        @Override
                        public void onActionCompleted(int a0, String error) {
                            // A non-null error string means failure. The server's text is shown as
                            // the failure notice.
                            if (error != null) {
                                NotificationUtil.showFail((Activity) getContext(), error);
                            }
                            else {
                                NotificationUtil.showSuccess((Activity) getContext(), getContext().getString(R.string.gift_sent_successfully));
                            }
                            sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
                            dismissSendGiftView();
                        }
                    });
                }
            }
        }
        else {
            if (me.Account.Beans < diamond) {
                xUtils.showDialog((Activity)getContext(), getContext().getString(R.string.not_enough_beans),
                        getContext().getString(R.string.buy_more), getContext().getString(R.string.earn_beans), getContext().getString(R.string.cancel),
                        new xUtils.IDialogListener() {
                            @Override
                            public void onClickButton(int buttonIndex) {
                                if (buttonIndex == 1) {
                                    onEarnBeans();
                                    dismissSendGiftView();
                                }
                            }
                        });
            }
            else {
                sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
                VTDBService.donatePresent(activity, present, amount, emitter, toUser, null, new VTDBService.IActionListener() {
                    @Override
                    public void onActionCompleted(int a0, String error) {
                        if (error != null) {
                            NotificationUtil.showFail((Activity) getContext(), error);
                        }
                        else {
                            NotificationUtil.showSuccess((Activity) getContext(), getContext().getString(R.string.gift_sent_successfully));
                        }
                        sendGiftView.viewRoot.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
                        dismissSendGiftView();
                    }
                });

            }
        }
    }

    /**
     * Opens the asset screen with type 2 for diamonds. onEarnBeans uses type 1 for beans.
     */
    void onEarnDiamonds() {
        Intent intent = new Intent(activity, AssetActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    void onEarnBeans() {
        Intent intent = new Intent(activity, AssetActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    /**
     * Opens the record's action sheet. The delete action is attached only when the host allows
     * deleting this record, and the deleted record is passed back to the host.
     */
    void onClickMore() {
        ActionSheetPlaybackRecord actionsheet = ActionSheetPlaybackRecord.newInstance(playingRecord, playerFragment);
        if (tiktokActions.canDeleteRecord(playingRecord))
            actionsheet.deleteRecordDelegate = new IActionListener() {
                @Override
                public void onAction(Object payload, int tag, Object userInfo) {
                    MSRecord record = (MSRecord)userInfo;
                    tiktokActions.onPlayerDeleteRecord(record);
                }
            };
        actionsheet.show(playerFragment.getFragmentManager(), "actionsheet");
    }

    /**
     * Records with an EditEffect never show a room label. Others are fetched as live-room records,
     * with a regular record wrapped by its id. The label shows "liveroom: name" when the fetched
     * entry is a room and is hidden when it is not.
     */
    void updateRoomInfo(MSRecord record) {
        TextView tvRoomInfo = (TextView)rootContent.findViewById(R.id.tvRoomInfo);
        if (!xUtils.isNullString(record.EditEffect)) {
            tvRoomInfo.setVisibility(View.GONE);
            return;
        }
        LKLiveroomRecord roomRecord;
        if (record instanceof LKLiveroomRecord) {
            roomRecord = (LKLiveroomRecord) record;
        }
        else {
            roomRecord = new LKLiveroomRecord();
            roomRecord.setID(record.getID());
        }

        VTDBService.sRecordByID(activity, roomRecord,
            new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int errorNumber, Object errorString) {
                    try {
                        if (errorString instanceof LKLiveroomRecord) {
                            TextView tvDate = (TextView) rootContent.findViewById(R.id.tvRoomInfo);
                            tvDate.setVisibility(View.VISIBLE);
                            LKLiveroomRecord record1 = (LKLiveroomRecord) errorString;
                            if (record1.Entry() != null && record1.Entry() instanceof VTRoom) {
                                VTRoom room = (VTRoom) record1.Entry();
                                tvDate.setText(getContext().getString(R.string.liveroom) + ": " + room.Name);
                            }
                            else {
                                tvDate.setVisibility(View.GONE);
                            }
                        }
                    }
                    catch (Throwable e) {

                    }
                }

                @Override
                public void onActionCompletedWithError(int errorNumber, String errorString) {

                }
            });
    }

    /**
     * Chooses the liked or unliked icon from the signed-in user's like state, shows the like
     * count, and rewires the like button each time it runs.
     */
    void updateLikeInfo() {
        if (playingRecord == null) return;
        if (Global.getMe().isLike(playingRecord)) {
            ((ImageView)rootContent.findViewById(R.id.ivLike)).setImageResource(R.drawable.playback_liked3x);
        }
        else {
            ((ImageView)rootContent.findViewById(R.id.ivLike)).setImageResource(R.drawable.playback_like3x);
        }
        ((TextView)rootContent.findViewById(R.id.tvLike)).setText(xUtils.formatNumberAsKMB2(playingRecord.CountLiked, 1));

        View btnLike = rootContent.findViewById(R.id.btnLike);
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLike();
            }
        });
    }

    /**
     * Toggles the like on the server and redraws from local state when the call returns, whatever
     * the error result.
     */
    void onClickLike() {
        if (Global.getMe().isLike(playingRecord)) {
            VTDBService.recordLike(activity, playingRecord, false, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int errorNumber, String errorString) {
                    updateLikeInfo();
                }
            });
        }
        else {
            VTDBService.recordLike(activity, playingRecord, true, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int errorNumber, String errorString) {
                    updateLikeInfo();
                }
            });
        }
    }

    /**
     * Shows the record's ExPoint value as the gift count, plays the animated gift icon through
     * Glide and wires the gift button to the send-gift dialog.
     */
    void updateGiftInfo() {
        TextView tvGift = rootContent.findViewById(R.id.tvGift);
        tvGift.setText(xUtils.formatNumberAsKMBLen3(playingRecord.ExPoint(), 1));
        ImageView ivGift = rootContent.findViewById(R.id.ivGift);
        Glide.with(this.getContext()).asGif().load(R.drawable.gift_anim).into(ivGift);
        View btnGift = rootContent.findViewById(R.id.btnGift);
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendGiftView();
            }
        });
    }

    /**
     * Besides the comment count, this wires the "more" button to the action sheet.
     */
    void updateCommentInfo() {
        ((TextView)rootContent.findViewById(R.id.tvComment)).setText(xUtils.formatNumberAsKMB2(playingRecord.CountComments, 1));
        View btnMore = rootContent.findViewById(R.id.btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });
    }


    boolean isShowingCommentDialog;
    /**
     * The flag set here makes _onPlayerEnded defer the track change. On dismiss, a deferred change
     * runs; otherwise the comment count is refreshed.
     */
    void onClickComment() {
        isShowingCommentDialog = true;
        DialogCommentTiktok dlCmt = DialogCommentTiktok.newInstance(playingRecord, playerFragment);
        dlCmt.show(playerFragment.getFragmentManager(), "comment_dialog");
        dlCmt.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowingCommentDialog = false;
                if (playNextSongFlag) {
                    playNextSongFlag = false;
                    onClickPlayNext(1);
                }
                else {
                    updateCommentInfo();
                }
            }
        });
    }

    /**
     * Returns 0 when no master player exists.
     */
    public float elapsedInSeconds() {
        if (masterPlayer != null)
            return masterPlayer.getElapsedTimeInSeconds();
        return 0;
    }

    /**
     * Pauses whichever view currently holds the playback slot, if any, and also stops the mini
     * player.
     */
    public static void pauseCurrentPlayback(Activity activity) {
        if (_currentPlayback != null) {
            _currentPlayback.pausePlayback();
        }
        MiniPlaybackService.stopMiniPlayback(activity);
    }

    /**
     * When true, playRecord swaps only the audio link, and a failed record is ended automatically
     * so the next one loads.
     */
    boolean isMiniMode = false;

    public boolean canMinimize() {
        return false;
    }

    public void onVisibility(boolean yes) {

    }

    /**
     * Callbacks from this view to its host: start of play, pause and resume from the overlay,
     * completion when there is no playlist, and record deletion, which is gated by
     * canDeleteRecord.
     */
    public interface ITiktokPlaybackEvent {
        void onPlayerCompleted();
        void onPlayerError();
        void onPlayerPaused();
        void onPlayerResume();
        void onStartPlay(MSRecord record);
        void onPlayerDeleteRecord(MSRecord record);
        boolean canDeleteRecord(MSRecord record);
    }
};

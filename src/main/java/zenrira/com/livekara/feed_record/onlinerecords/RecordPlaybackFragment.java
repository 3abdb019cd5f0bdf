/*
 * Plays one record's video from its URL in a VideoView and lets the user seek, pause, step through
 * a list of records, send gifts, and open save, invite or remove actions. onViewCreated wires
 * every control and starts a 100 ms tick loop on the handler. Each tick refreshes the seek bar and
 * time labels, counts a play once per record, and hides the control overlay about three seconds
 * after it was shown while playing. The prepared callback sizes the VideoView against the root
 * view and starts playback. Completion, a zero-size video and an error while online all move to
 * the next record after 100 ms. The fields record, isPlaying, isShowingInfo and isRunning are
 * shared by these callbacks, and _onBackPressed stops the loop, releases the back listener and
 * pops the fragment.
 */
package zenrira.com.livekara.feed_record.onlinerecords;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_room.actionsheet.SendGiftDialog;
import zenrira.com.livekara.invite.invite_record.RecordInviteFriendsFragment;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.ffmpegcmd.VideoInfo;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class RecordPlaybackFragment extends BaseFragment {
    /**
     * The record now playing. playRecord replaces it, and previous/next find its position in
     * listRecords with indexOf.
     */
    MSRecord record;
    /**
     * Playlist for the previous and next buttons. If it is empty, both buttons do nothing.
     */
    ArrayList<MSRecord> listRecords = new ArrayList<>();

    VideoView videoView;
    /**
     * Whether playback is meant to run. onVideoPrepared sets it, the play button toggles it, and
     * the overlay auto-hide only fires while it is true.
     */
    boolean isPlaying;
    View rootView;
    SavedRecordViewHolder recordViewHolder;

    Handler handler;
    /**
     * True only while the user drags the seek bar, so progress that onTick writes does not cause a
     * seek.
     */
    boolean isProgressTraking = false;
    /**
     * Time in ms when the overlay was last shown. onTick hides the overlay once more than 2900 ms
     * have passed.
     */
    long timeShowingInfo;
    /**
     * Set for near-square videos, so subInfo stays visible when the overlay hides.
     */
    boolean isAlwayShowingSubInfo;
    /**
     * Once isRunning is false, onTick stops queueing the next tick, which ends the update loop.
     */
    boolean isShowingInfo, isRunning = true;
    ImageView imgPlay;
    SeekBar seekBarProgress;
    TextView progressElapsed, progressTotal;

    /**
     * Stores the caller's list itself, so later changes to that list show up in previous/next.
     */
    public static RecordPlaybackFragment newInstance(MSRecord record, ArrayList<MSRecord> listRecords) {
        RecordPlaybackFragment fr = new RecordPlaybackFragment();
        fr.record = record;
        fr.listRecords = listRecords;
        return fr;
    }


    /**
     * Copies into a new list because an ArrayList<LKLiveroomRecord> cannot be assigned to
     * ArrayList<MSRecord>, even though each element is an MSRecord.
     */
    public static RecordPlaybackFragment newInstanceSavedRecords(LKLiveroomRecord record, ArrayList<LKLiveroomRecord> listRecords) {
        RecordPlaybackFragment fr = new RecordPlaybackFragment();
        fr.record = record;
        ArrayList<MSRecord> newList = new ArrayList<>();
        for (LKLiveroomRecord r : listRecords) {
            newList.add(r);
        }
        fr.listRecords = newList;

        return fr;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, which every later findViewById call goes
        // through.
        rootView = inflater.inflate(R.layout.fragment_record_playback, null);
        return rootView;
    }


    /**
     * Returns true so the activity treats back as consumed and leaves the navigation to
     * _onBackPressed.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            _onBackPressed();
            return true;
        }
    };

    /**
     * Order matters. isRunning goes false first so the tick loop stops re-queueing, then playback
     * stops, then the listener is removed before popping so a later back press no longer reaches
     * this fragment.
     */
    void _onBackPressed() {
        isRunning = false;
        videoView.stopPlayback();

        BaseActivity activity = (BaseActivity) getActivity();
        activity.removeOnBackKeyListener(backListener);
        backListener = null;

        popCurrentFragment(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created on the UI thread, so ticks and delayed retries posted to it run there and may
        // touch views.
        handler = new Handler();

        String source;
        source = record.RecordURL();

        BaseActivity activity = (BaseActivity) getActivity();
        activity.addOnBackKeyListener(backListener);

        videoView = (VideoView) rootView.findViewById(R.id.videoView);

        // When offline, no URI is set and onVideoError shows the offline dialog after 500 ms.
        if (BaseActivity.isNetworkAvailable(activity)) {
            videoView.setVideoURI(Uri.parse(source));
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onVideoError();
                }
            }, 500);
        }


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                final MediaPlayer player = mp;
                // Sizing and starting happen on the UI thread, and any Throwable thrown there is
                // only printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onVideoPrepared(player);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompleted();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled by onVideoError.
                onVideoError();
                return true;
            }
        });

        rootView.findViewById(R.id.igmClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });

        overlayView = rootView.findViewById(R.id.overlay);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickOverlay();
            }
        });
        // The auto-hide timer counts from now. onTick only hides the overlay once isPlaying is
        // true, so if preparing takes longer than 2900 ms, the overlay hides on the first tick
        // after playback starts.
        isShowingInfo = true;
        timeShowingInfo = System.currentTimeMillis();
        rootView.findViewById(R.id.img_user_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAvatar();
            }
        });
        rootView.findViewById(R.id.username_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAvatar();
            }
        });

        recordViewHolder = new SavedRecordViewHolder(rootView);
        recordViewHolder.bind(record);

        // Kept hidden until onVideoPrepared positions the seek bar and makes it visible.
        rootView.findViewById(R.id.seekBar_progressFrame).setVisibility(View.INVISIBLE);
        seekBarProgress = (SeekBar) rootView.findViewById(R.id.seekBar_progress);
        seekBarProgress.setProgress(0);

        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress uses the 0..1000 scale that onTick writes, and doSeekTo turns it back
                // into milliseconds.
                if (isProgressTraking) {
                    float newPercent = seekBar.getProgress();
                    doSeekTo(newPercent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isProgressTraking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isProgressTraking = false;
            }
        });
        progressElapsed = (TextView) rootView.findViewById(R.id.progressElapsed);
        progressTotal = (TextView) rootView.findViewById(R.id.progressTotal);

        progressElapsed.setText(formatPlayTime(0));
        progressTotal.setText(formatPlayTime(0));

        imgPlay = (ImageView) rootView.findViewById(R.id.buttonPlay);
        // Shows the pause icon from the start because onVideoPrepared starts playback on its own.
        imgPlay.setImageResource(R.drawable.player_pause3x);
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _onClickPlay();
            }
        });
        rootView.findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPlayPrevious();
            }
        });
        rootView.findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPlayNext();
            }
        });
        rootView.findViewById(R.id.vSendGift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSendGift();
            }
        });
        rootView.findViewById(R.id.btn_room_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMore();
            }
        });

        isRunning = true;
        // Starts the loop. Each onTick posts the next one 100 ms later while isRunning holds.
        queueTick();
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
     */
    String formatPlayTime(int totalSeconds) {
        int minPart = totalSeconds / 60;
        int secondPart = totalSeconds % 60;
        return String.format("%02d:%02d", minPart, secondPart);
    }


    /**
     * A single reused Runnable, so the handler can post the same tick object again and again.
     */
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    void queueTick() {
        long delay = 100;
        handler.postDelayed(tick, delay);
    }

    boolean _increasePlayCount;

    /**
     * Reports a play only for LKLiveroomRecord. Both the result and any error are ignored.
     */
    void increasePlayCount() {
        if (record instanceof LKLiveroomRecord) {
            VTDBService.savedRecordPlay(getActivity(), (LKLiveroomRecord) record, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int action, Object data) {
                }

                @Override
                public void onActionCompletedWithError(int action, String error) {
                }
            });
        }
    }

    void onTick() {
        // Skips the display update until the player reports a positive position and duration, for
        // example while a new URI is still loading.
        if (videoView.getCurrentPosition() > 0 && videoView.getDuration() > 0) {
            int elapsedSeconds = videoView.getCurrentPosition() / 1000;
            int totalSeconds = videoView.getDuration() / 1000;
            // Example: position 50000 ms and duration 200000 ms give 0.25, so the progress is 250
            // and the labels read "00:50" and "03:20".
            double percent = (double) videoView.getCurrentPosition() / videoView.getDuration();
            int seekbarProgress = (int) (percent * 1000);
            seekBarProgress.setProgress(seekbarProgress);
            progressElapsed.setText(formatPlayTime(elapsedSeconds));
            progressTotal.setText(formatPlayTime(totalSeconds));

            // Counts a play once per record as soon as the position passes 25 s. A seek past that
            // point also counts, and playRecord resets the flag.
            if (elapsedSeconds > 25 && !_increasePlayCount) {
                _increasePlayCount = true;
                increasePlayCount();
            }
        }


        // Re-queued before the auto-hide check below, so hiding the overlay never interrupts the
        // loop.
        if (isRunning)
            queueTick();

        // hide the controls automatically a short while after they were shown
        if (isShowingInfo && isPlaying) {
            if (System.currentTimeMillis() - timeShowingInfo > 2900) {
                // isShowingInfo is true here, so this toggle hides the overlay.
                onClickOverlay();
            }
        }
    }

    void onVideoPrepared(MediaPlayer mp) {
        dismissProgress();

        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        // A stream with no video size is treated as finished: the view is hidden and
        // onVideoCompleted moves on to the next record.
        if (videoHeight == 0 || videoWidth == 0) {
            videoView.setVisibility(View.INVISIBLE);
            onVideoCompleted();
            return;
        }

        float aspectRatio = videoWidth / (float) videoHeight;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();

        // Fits the video to the root width, and falls back to the root height if that is too tall.
        // For example, a 720x720 video in a 1080x1920 root becomes 1080x1080.
        int newVideoWidth = rootView.getWidth();
        int newVideoHeight = newVideoWidth * videoHeight / videoWidth;
        if (newVideoHeight > rootView.getHeight()) {
            newVideoHeight = rootView.getHeight();
            newVideoWidth = newVideoHeight * videoWidth / videoHeight;
        }

        View playbackControls = rootView.findViewById(R.id.playbackControls);
        View seekBarFrame = rootView.findViewById(R.id.seekBar_progressFrame);
        seekBarFrame.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams playbackControlsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams seekBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // An aspect ratio within 0.11 of 1.0 counts as square. For example, 640x600 gives about
        // 1.067.
        if (Math.abs(1.0 - aspectRatio) < 0.11f) {
            // fill screen
            params.width = newVideoWidth;
            params.height = newVideoHeight;
            // Centres the video horizontally and pins it to the top of the root.
            params.setMargins((rootView.getWidth() - newVideoWidth) / 2, 0, 0, 0);
            videoView.setLayoutParams(params);


            // The margins come from the video width, which roughly equals its height here. This
            // places the controls mid-video and the seek bar 30 dp above the video's lower edge.
            playbackControlsParams.setMargins(0, newVideoWidth / 2 - ViewUtils.dpToPx(10), 0, 0);
            seekBarParams.setMargins(0, newVideoWidth - ViewUtils.dpToPx(30), 0, 0);
            playbackControls.setLayoutParams(playbackControlsParams);
            seekBarFrame.setLayoutParams(seekBarParams);


            isAlwayShowingSubInfo = true;
        } else {
            // These margins use the width from the first fit, before the full-width recomputation
            // below.
            playbackControlsParams.setMargins(0, newVideoWidth / 2 - ViewUtils.dpToPx(10), 0, 0);
            seekBarParams.setMargins(0, newVideoWidth - ViewUtils.dpToPx(30), 0, 0);
            playbackControls.setLayoutParams(playbackControlsParams);
            seekBarFrame.setLayoutParams(seekBarParams);

            // full width
            newVideoWidth = rootView.getWidth();
            newVideoHeight = newVideoWidth * videoHeight / videoWidth;

            if (newVideoHeight < rootView.getHeight()) {
                int fixWidth = newVideoWidth;
                int fixHeight = newVideoHeight;
                // Videos less than 1.5 times taller than wide grow by 5% up to three times. For
                // example, 1280x720 in a 1080x1920 root goes 1080x607, 1134x637, 1190x668,
                // 1249x701, stopping early once the height passes the root height minus 8 points.
                if (videoHeight/(float)videoWidth < 1.5f) {
                    for (int i = 0; i < 3; i++) {
                        // The compound assignment truncates back to int at each step, so 607*1.05
                        // becomes 637.
                        fixHeight *= 1.05;
                        fixWidth *= 1.05;
                        if (fixHeight > rootView.getHeight() - DeviceInfo.pointsToPixels(8))
                            break;
                    }
                }
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(fixWidth, fixHeight);
                // Centres the video on both axes. A width beyond the root gives a negative left
                // margin, -84 in the 1249-wide example, so the sides overflow evenly.
                params2.setMargins((rootView.getWidth() - fixWidth) / 2, (rootView.getHeight() - fixHeight) / 2, 0, 0);
                videoView.setLayoutParams(params2);

            } else {
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(newVideoWidth, newVideoHeight);
                // Aligns the video's bottom with the root. A video taller than the root gets a
                // negative top margin, so its top is the part pushed out of view.
                params2.setMargins(0, rootView.getHeight() - newVideoHeight, 0, 0);
                videoView.setLayoutParams(params2);
            }

            isAlwayShowingSubInfo = false;
        }


        videoView.start();
        isPlaying = true;

        _updatePlayIcon();
    }

    void _onClickPlay() {
        try {
            // The flag flips first and then decides between start and pause, so the icon always
            // follows the new state.
            isPlaying = !isPlaying;
            if (isPlaying) {
                videoView.start();
            } else {
                videoView.pause();
            }
            _updatePlayIcon();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void _updatePlayIcon() {
        imgPlay.setImageResource(isPlaying ? R.drawable.player_pause3x : R.drawable.player_play3x);
    }

    View overlayView;

    void onClickOverlay() {
        // Each call flips visibility, so the same method serves overlay taps, auto-hide and the
        // forced show used by next and avatar.
        isShowingInfo = !isShowingInfo;

        if (isShowingInfo) {
            rootView.findViewById(R.id.playbackControls).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.seekBar_progressFrame).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.subInfo).setVisibility(View.VISIBLE);
            // Color.TRANSPARENT is 0, so the background becomes 0x80000000, which is black at half
            // alpha, dimming the video behind the controls.
            rootView.findViewById(R.id.overlay).setBackgroundColor(Color.TRANSPARENT + 0x80000000);

            // Restarts the auto-hide countdown each time the overlay is shown.
            timeShowingInfo = System.currentTimeMillis();
        } else {
            rootView.findViewById(R.id.playbackControls).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.seekBar_progressFrame).setVisibility(View.INVISIBLE);
            // Near-square layouts keep subInfo on screen even with the controls hidden.
            if (!isAlwayShowingSubInfo)
                rootView.findViewById(R.id.subInfo).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.overlay).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    void onClickSendGift() {
        SendGiftDialog.showSenfGiftDialog(record, this, new IActionListener() {
            @Override
            public void onAction(Object view, int action, Object data) {
                // Action 1 rebinds the holder so the shown record info reflects the sent gift.
                if (action == 1) {
                    recordViewHolder.bind(record);
                }
            }
        });
    }


    void onClickMore() {
        ActionSheetSavedRecord fSheet = ActionSheetSavedRecord.Companion.newInstance(record, this, new Function3<MSRecord, Integer, Boolean, Unit>() {
            @Override
            public Unit invoke(MSRecord msRecord, Integer action, Boolean isSharing) {
                if (action == ActionSheetSavedRecord.ACTION_SAVE_RECORD) {
                    RecordPlaybackFragment.onClickSaveRecord(getActivity(), msRecord);
                } else if (action == ActionSheetSavedRecord.ACTION_INVITE_RECORD) {
                    RecordInviteFriendsFragment newFrag = RecordInviteFriendsFragment.Companion.newInstance(msRecord, RecordInviteFriendsFragment.TYPE_FRIENDs);
                    pushFragment(newFrag, true);
                } else if (action == ActionSheetSavedRecord.ACTION_REMOVE_RECORD) {
                    RecordPlaybackFragment.onClickRemoveRecord(getActivity(), msRecord, new IActionListener() {
                        @Override
                        public void onAction(Object view, int action, Object data) {
                            // Action 1 means the delete succeeded. The EventBus event tells other
                            // subscribers the record is gone, and then the player closes.
                            if (action == 1) {
                                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_REMOVE_SAVED_RECORD, msRecord));
                                _onBackPressed();
                            }
                        }
                    });
                }
                // Function3 must return a Unit, and null is returned since the result is not used.
                return null;
            }
        });
        fSheet.show(getFragmentManager(), "actionsheet_record");
    }

    /**
     * Static, so it only needs an Activity and can run without this fragment. The download goes
     * through MP3Downloader using the record URL as the source.
     */
    public static void onClickSaveRecord(final Activity activity, final MSRecord record) {

        MSSong newSong = new MSSong();
        newSong.Source = record.RecordURL();
        // No lyrics or XML file is fetched; only the media source is downloaded.
        newSong.XmlUrl = null;
        newSong.Name = record.Name();

        MP3Downloader downloader = new MP3Downloader(activity, new ICallback1() {
            @Override
            public void onCallback(VTError error) {
                if (error != null) {
                    NotificationUtil.showFail(activity, error.error);

                } else {
                    // On success, the file is looked up in the HTTP cache by the same URL and
                    // moved into Global.mRecordFolder under a name derived from that URL.
                    String cachedFile = HttpCacher.getCachedfileFromCache(record.RecordURL());
                    if (cachedFile != null) {
                        String savedFile = Global.mRecordFolder + "/" + xUtils.urlToFilename(record.RecordURL());

                        xFileManager.renameFile(cachedFile, savedFile);
                        xUtils.trace("save record to: " + savedFile);

                        // Reads the duration from the moved file, which fills the song info and
                        // the saved entry.
                        VideoInfo videoInfo = FFmpegCommander.getInstance(activity).getVideoInfo(savedFile);

                        try {
                            MSSong songDownloaded = new MSSong();
                            VTDictionary songInfo = new VTDictionary();
                            songInfo.setValueString(record.Name(), "Name");
                            songInfo.setValueFloat(videoInfo.duration, "Duration");
                            songDownloaded.setInfo(songInfo);

                            Global.addSavedSong(record.Name, songDownloaded, record.Recorder(), savedFile, (int) videoInfo.duration, record.CreatedTime());


                            NotificationUtil.showSuccess(activity, activity.getString(R.string.saved_to_library));
                        } catch (Throwable e1) {
                            e1.printStackTrace();

                            // Any failure while reading info or adding the saved song reports the
                            // not-saved message, and the moved file stays in the record folder.
                            NotificationUtil.showSuccess(activity, activity.getString(R.string.saved_to_media_false));
                        }

                    } else {
                        // Shows the not-saved message when the download left no cached file for
                        // the URL.
                        NotificationUtil.showSuccess(activity, activity.getString(R.string.saved_to_media_false));
                    }

                }
            }
        });
        downloader.startDownloadResource(newSong);
    }

    void onClickBack() {
        _onBackPressed();
    }

    public static void onClickRemoveRecord(final Activity activity, final MSRecord record, final IActionListener actionListener) {
        // Asks for confirmation first. Cancel has no listener, so it only closes the dialog and
        // actionListener is not called.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.delete_record_confirm);

        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doDeleteRecord(activity, record, actionListener);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    static void _doDeleteRecord(final Activity activity, final MSRecord record, final IActionListener actionListener) {
        // Deletes only LKLiveroomRecord instances. For any other record, nothing happens and
        // actionListener is never called.
        if (record instanceof LKLiveroomRecord) {
            VTDBService.sRecordDelete(activity, record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String error) {
                    // A null or empty error means success, reported as action 1 with the record.
                    // Otherwise the error is shown and action 0 is reported.
                    if (!xUtils.isNullString(error)) {
                        NotificationUtil.showFail(activity, error);
                        actionListener.onAction(null, 0, null);
                    } else {
                        NotificationUtil.showSuccess(activity, activity.getString(R.string.record_deleted));
                        actionListener.onAction(null, 1, record);
                    }
                }
            });
        }
    }


    void onClickPlayPrevious() {
        // indexOf relies on equals. A record not in the list gives -1, so newIndex is -2 and wraps
        // to the last item.
        int currentIndex = listRecords.indexOf(record);
        int newIndex = currentIndex - 1;
        if (newIndex < 0) {
            newIndex = listRecords.size() - 1;
        }
        // Only an empty list fails this check, since its wrapped index is -1.
        if (newIndex >= 0 && newIndex < listRecords.size()) {
            playRecord(listRecords.get(newIndex));
        }
    }

    void onClickPlayNext() {
        // A record not in the list gives -1, so playback starts from index 0.
        int currentIndex = listRecords.indexOf(record);
        int newIndex = currentIndex + 1;
        if (newIndex >= listRecords.size()) {
            newIndex = 0;
        }

        if (newIndex >= 0 && newIndex < listRecords.size()) {
            // skip a leading item without a valid id when wrapping around
            if (newIndex == 0 && listRecords.get(0).getID() <= 0)
                newIndex++;

            // Reached when the only item has an ID of 0 or less. With nothing valid to play, the
            // player closes.
            if (newIndex >= listRecords.size()) {
                _onBackPressed();
                return;
            }
            // With one valid item, next wraps to index 0 and replays the same record.
            playRecord(listRecords.get(newIndex));
            // Forcing the flag to false makes onClickOverlay toggle it to true, which shows the
            // controls and restarts the auto-hide timer.
            isShowingInfo = false;
            onClickOverlay();
        }
    }

    void playRecord(MSRecord newRecord) {
        // Offline, the current record stays unchanged and onVideoError shows the offline dialog.
        if (!BaseActivity.isNetworkAvailable(getActivity())) {
            onVideoError();
            return;
        }
        // Resets the flag so the new record can be counted once it passes 25 s.
        _increasePlayCount = false;
        // The progress shown here is dismissed in onVideoPrepared.
        showProgress();

        this.record = newRecord;
        this.recordViewHolder.bind(newRecord);

        try {
            videoView.stopPlayback();
            videoView.setVideoURI(Uri.parse(this.record.RecordURL()));
            videoView.start();

            // Hidden again until the new video is prepared and the layout is recomputed.
            rootView.findViewById(R.id.seekBar_progressFrame).setVisibility(View.INVISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void doSeekTo(float percent) {
        try {
            // The percent is on the 0..1000 scale. For example, 250 of a 200000 ms video gives
            // 50000 ms, which the trace reports as 50 seconds.
            double newTime = (double) videoView.getDuration() * percent / 1000;
            xUtils.trace(String.format("playback seek: %s; seconds = %d", percent, (int) (newTime / 1000)));
            videoView.seekTo((int) newTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void onVideoError() {

        // Offline, the user chooses between closing and retrying. While online, the error is
        // treated as completion, which skips to the next record.
        if (!BaseActivity.isNetworkAvailable(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.internet_offline);

            builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    _onBackPressed();
                }
            });
            builder.setPositiveButton(R.string.internet_offline_retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Still offline: the dialog opens again after 500 ms. Otherwise the current
                    // record is reloaded from its URL.
                    if (!BaseActivity.isNetworkAvailable(getActivity())) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onVideoError();
                            }
                        }, 500);
                    } else
                        playRecord(record);
                }
            });
            builder.show();
        } else
            onVideoCompleted();

    }

    void onVideoCompleted() {
        // Next is called 100 ms later from the handler instead of inside the player callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClickPlayNext();
            }
        }, 100);
    }


    void onClickAvatar() {
        // Tapping one's own avatar does nothing.
        if (record.Recorder().isMe())
            return;

        // Forcing the flag to false makes onClickOverlay show the controls, then playback pauses.
        // The auto-hide stays idle while isPlaying is false.
        if (isPlaying) {
            isShowingInfo = false;
            onClickOverlay();
            _onClickPlay();
        }
        UserProfileFragment.Companion.pushFragmentUserProfile(record.Recorder(), this);
    }

}

/*
 * Shows a bottom sheet of actions for one recording: share its link, send it to friends, save it
 * locally, report it, or delete it when the current user owns it and editing is allowed.
 * newInstance stores the record and host fragment, onCreateView decides ownership, and
 * onViewCreated reads that result to choose which buttons to show and wire. Each button handler
 * performs its action and then dismisses the sheet. Saving downloads the recording's audio through
 * MP3Downloader, moves the cached file into the record folder, reads its duration with
 * FFmpegCommander and registers it through Global.
 */
package zenrira.com.livekara.recorder.player.actionsheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.invite.invite_record.RecordInviteFriendsFragment;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.ffmpegcmd.VideoInfo;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class ActionSheetPlaybackRecord extends BottomSheetDialogFragment {

    MSRecord record;
    BaseFragment parentFragment;
    /**
     * Set only in onCreateView, when the recorder is the current user and editable is true;
     * onViewCreated reads it, so it relies on onCreateView having run first.
     */
    boolean isMine = false;
    /**
     * Defaults to false, so owner actions appear only if the caller sets this before the view is
     * created.
     */
    boolean editable;
    final int ACTION_SAVE_RECORD = 2;
    /**
     * Called with this sheet, action code 0 and the record; when null, the delete button is left
     * as the layout defines it, even for owners.
     */
    public IActionListener deleteRecordDelegate;
    boolean isSharing;

    /**
     * Fields are assigned directly; parentFragment is later used to push the invite and report
     * screens.
     */
    public static ActionSheetPlaybackRecord newInstance(MSRecord record, BaseFragment parentFragment) {
        ActionSheetPlaybackRecord sheet = new ActionSheetPlaybackRecord();
        sheet.record = record;
        sheet.parentFragment = parentFragment;
        return sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme);

        isSharing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.action_sheet_playback_record, container, false);

        // All three conditions must hold for owner mode: a record, recorded by the current user,
        // with editing enabled.
        if (this.record != null && this.record.Recorder().isMe() && editable) {
            isMine = true;
            v.findViewById(R.id.btnReport).setVisibility(View.GONE);
            if (deleteRecordDelegate != null) {
                v.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
                v.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delegate runs before dismiss, so it still receives a live sheet
                        // reference.
                        deleteRecordDelegate.onAction(ActionSheetPlaybackRecord.this, 0, record);
                        ActionSheetPlaybackRecord.this.dismiss();
                    }
                });
            }
        }
        return v;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every handler below uses record, so a null record closes the sheet before any wiring.
        if (this.record == null) {
            dismiss();
            return;
        }

        // Save is hidden when the save tab is unsupported, or when the record belongs to someone
        // else and saving others' records is unsupported; e.g. isMine false, supportSaveTab true,
        // supportSaveRAll false hides it.
        if (!Global.supportSaveTab() || (!isMine && !Global.supportSaveRAll())) {
            view.findViewById(R.id.btnSave).setVisibility(View.GONE);
        }

        // An already-saved record shows Save even if the check above hid it, so tapping it reports
        // that it was saved already.
        if (Global.isRecordSaved(record)) {
            view.findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
        }


        view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareRecordToFacebook();
                ActionSheetPlaybackRecord.this.dismiss();
            }
        });
        view.findViewById(R.id.sendToFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordInviteFriendsFragment fragment = RecordInviteFriendsFragment.Companion.newInstance(record, RecordInviteFriendsFragment.TYPE_FRIENDs);
                parentFragment.pushFragment(fragment, true);
                ActionSheetPlaybackRecord.this.dismiss();
            }
        });

        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: already saved shows a failure message, local saving allowed
                // starts the download, otherwise a dialog explains the requirement; the sheet
                // closes in every case.
                if (Global.isRecordSaved(record)) {
                    NotificationUtil.showFail(getActivity(), getString(R.string.saved_to_media_already));
                } else if (Global.canSaveToLocal()){
                    onClickSaveRecord(record);
                } else {
                    Global.showDialogHVRequired(getActivity().getString(R.string.hv_save_local_required), getActivity());
                }
                ActionSheetPlaybackRecord.this.dismiss();

            }
        });
        // Report is wired only for non-owners, matching onCreateView hiding the button for owners.
        if (!isMine) {
            view.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportFragment();
                    ActionSheetPlaybackRecord.this.dismiss();

                }
            });
        }

    }

    private void showReportFragment() {
        parentFragment.pushFragment(FlagUserFragment.newInstance(record), true);
        isSharing = false;
    }

    /**
     * Sends the record's ShareUrl as plain text through the system chooser, so it goes to whatever
     * app the user picks.
     */
    private void onShareRecordToFacebook() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        share.putExtra(Intent.EXTRA_TEXT, record.ShareUrl());

        startActivity(Intent.createChooser(share, getString(R.string.share)));
        isSharing = true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Builds a minimal MSSong whose Source is the record URL and whose XmlUrl is null; the
     * activity is captured now because the sheet is dismissed right after this returns, and the
     * callback runs later.
     */
    void onClickSaveRecord(final MSRecord record) {
        MSSong song = new MSSong();
        song.Source = record.RecordURL();
        song.XmlUrl = null;
        song.Name = record.Name();
        final FragmentActivity activity = getActivity();

        new MP3Downloader(activity, new ICallback1() {
            @Override
            public void onCallback(VTError error1) {
                // An error without a message produces no notification at all.
                if (error1 != null) {
                    if (error1.error != null) {
                        NotificationUtil.showFail(activity, error1.error);
                    }
                } else {
                    // On success the downloaded file is located in the HTTP cache by the record
                    // URL; a null path shows the saved_to_media_false message.
                    String filepath = HttpCacher.getCachedfileFromCache(record.RecordURL());
                    if (filepath != null ) {
                        // The file is moved, not copied, into Global.mRecordFolder under a name
                        // derived from the URL.
                        String toPath = Global.mRecordFolder + "/" + xUtils.urlToFilename(record.RecordURL());
                        xFileManager.renameFile(filepath, toPath);
                        xUtils.trace("save record to: $destPath");

                        // Duration is stored as a float in the info dictionary but truncated to
                        // int for addSavedSong, e.g. 183.7 seconds becomes 183.
                        VideoInfo vi = FFmpegCommander.getInstance(activity).getVideoInfo(toPath);
                        try {
                            MSSong song = new MSSong();
                            VTDictionary info = new VTDictionary();
                            info.setValueString(record.Name(), "Name");
                            info.setValueFloat(vi.duration, "Duration");
                            song.setInfo(info);
                            Global.addSavedSong(record.Name, song, record.Recorder(), toPath, (int)vi.duration, record.CreatedTime());

                            try {
                                NotificationUtil.showSuccess(activity, activity.getString(R.string.saved_to_library));

                            } catch (Throwable ignored) {
                                ignored.printStackTrace();
                            }
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                            try {
                                NotificationUtil.showSuccess(activity, activity.getString(R.string.saved_to_media_false));

                            } catch (Throwable ignored1) {
                                ignored1.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            NotificationUtil.showSuccess(activity, activity.getString(R.string.saved_to_media_false));

                        } catch (Throwable ignored1) {
                            ignored1.printStackTrace();
                        }
                    }
                }
            }
        }).startDownloadResource(song);
    }
}

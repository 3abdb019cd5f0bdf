/*
 * Final screen after a recording: the user edits the record's details, previews it, restarts
 * singing, discards it, or starts encoding and upload. launchActivityWithRecord passes an
 * UploadingRecord through the Global vars under "uploadingRecord". screenID moves from edit to
 * upload to done, and it decides whether back asks for confirmation. pushView swaps the visible
 * content and refreshes the title, and the action bar is reworked once the RecordEncoderViewHolder
 * takes over. For video songs whose effect has play_effect -10, the video size is looked up from
 * the cached source and written into the record's EditEffect.
 */
package zenrira.com.livekara.recorder.player.edit_upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.AppContext;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.ffmpegcmd.VideoInfo;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;

public class RecordUploaderActivity extends BaseActivity{
    ViewGroup actionBar;
    /**
     * Screen states move in one direction. Edit comes first, doUploadingProcess sets upload, and
     * onUploadCompleted sets done.
     */
    static int SCREEN_EDIT=1, SCREEN_UPLOAD=2, SCREEN_DONE=3;
    /**
     * The static reference is set in onCreate and cleared here only when the user confirms a
     * discard.
     */
    static RecordUploaderActivity instance;
    int screenID;

    View contentView;
    ViewRecordEdit viewRecordEdit;

    AppContext appContext;
    private RecordEncoderViewHolder viewUploader;
    Handler mUIHandler;
    UploadingRecord mRecord;

    int mOptionMenuID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The static instance is set and garbage collection is requested before the layout is
        // built.
        RecordUploaderActivity.instance = this;
        System.gc();

        setContentView(R.layout.activity_record_uploader);//fullscreen activity
        mUIHandler = new Handler();
        mOptionMenuID = 0;

        // actionBar must be found before any of the button getters run, because they search inside
        // it.
        actionBar = (ViewGroup) findViewById(R.id.actionBarFrame);
        this.adjustActionbarY(this, actionBar);

        this.getLeftButton().setVisibility(View.VISIBLE);

        this.getRightButton().setVisibility(View.GONE);
        // The left button is used to restart the recording, and the right image button is hidden.
        this.getLeftButton().setImageResource(R.drawable.record_done_restart);

        this.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RecordUploaderActivity.this._restartRecorder();
                } catch (Throwable ignored) {
                }
            }
        });

        // The activity must be started through launchActivityWithRecord so that this key holds an
        // UploadingRecord.
        mRecord = (UploadingRecord) Global.vars().getObject("uploadingRecord");

        screenID = SCREEN_EDIT;
        final RecordUploaderActivity self = this;
        // The edit view works on the record inside mRecord, so changes made there are uploaded
        // later. Delete goes through the discard confirmation instead of deleting directly.
        viewRecordEdit = new ViewRecordEdit(this, mRecord.record, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object object) {
                if(action == ViewRecordEdit.ACTION_ONCLICK_PREVIEW) doPreview();
                else if(action == ViewRecordEdit.ACTION_ONCLICK_DONE) doUploadingProcess();
                else if(action == ViewRecordEdit.ACTION_ONCLICK_DELETE_RECORD){
                    self.showDiscardRecordConfirmation();
                }
            }
        });
        this.pushView(viewRecordEdit);



        //-----------------
        // correct the song effect of video songs
        if(mRecord.record.Song.SourceType == 0) {
            VTDictionary dictEffect = VTDictionary.createDictionary(mRecord.record.EditEffect);
            if (dictEffect.getValueInt("play_effect", 0) == -10) {
                //Cac bai co play_effect = -10 thieu video_w = 0
                //Do do voi moi record can upload video qua android(otp ca ios) ma play_effect = -10 thi can relaculate video_w, video_h
                String path = HttpCacher.getCachedfileFromCache(mRecord.record.Song.Source);
                // The lookup is asynchronous. EditEffect changes only when the callback returns a
                // non-null result with a positive width, and nothing here waits for it.
                FFmpegCommander.getInstance(this).getVideoInfo(path, new VideoInfo.IVideoInfo() {
                    @Override
                    public void onVideoInfoRetrieved(VideoInfo info) {
                        if (info != null && info.width>0) {
                            // play_effect is dropped, and video_w, video_h and ytv = 1 are written
                            // in its place. The dictionary is then serialized back into
                            // EditEffect, so the later upload sends the corrected values.
                            dictEffect.removeObject("play_effect");
                            dictEffect.setValueInt(info.width, "video_w");
                            dictEffect.setValueInt(info.height, "video_h");
                            dictEffect.setValueInt(1, "ytv");
                            mRecord.record.EditEffect = dictEffect.toJSON();
                            //cap nhat effect cho record; upload luc sau tu cho nay nen su dung cho OTP
                        }
                    }
                });
            }
        }


        updateTitle();
    }

    void updateTitle(){
        // The title follows the type of the current content. The encoder view also switches the
        // action bar to a Cancel text button.
        if(contentView instanceof RecordEncoderViewHolder){
            String title = getString(R.string.uploader_uploading);
            setTitle(title);

            //prepare action bar
            prepareActionBarForUploader();
        }
        if(contentView instanceof ViewRecordEdit){
            String title = getString(R.string.edit_record);
            setTitle(title);

        }
    }

    @Override
    protected void onDestroy() {
        AppContext.destroyAppContext();
        super.onDestroy();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (title == null || title.length() <= 0) return;
        String manipulatedTitle = title.trim();
        //Fix KARAOKE bai
        /*
        Eg: [Karaoke] Love Story - Taylor Swift
        Eg: (Karaoke) Love Story - Taylor Swift
        Eg: Karaoke - Love Story - Taylor Swift
        */
        if(manipulatedTitle.indexOf("[Karaoke]") == 0){
            manipulatedTitle = manipulatedTitle.substring("[Karaoke]".length());
        }else if(manipulatedTitle.indexOf("[karaoke]") == 0){
            manipulatedTitle = manipulatedTitle.substring("[Karaoke]".length());
        }

        // A bracket prefix and a parenthesis or dash prefix can both be removed in turn, but the
        // second one is matched without trimming the first result.
        if(manipulatedTitle.indexOf("(Karaoke)") == 0){
            manipulatedTitle = manipulatedTitle.substring("(Karaoke)".length());
        }else if(manipulatedTitle.indexOf("(karaoke)") == 0){
            manipulatedTitle = manipulatedTitle.substring("(Karaoke)".length());
        }else if(manipulatedTitle.indexOf("Karaoke - ") == 0){
            manipulatedTitle = manipulatedTitle.substring("Karaoke - ".length());
        }else if(manipulatedTitle.indexOf("karaoke - ") == 0){
            manipulatedTitle = manipulatedTitle.substring("Karaoke - ".length());
        }

        manipulatedTitle = manipulatedTitle.trim();
        TextView tvTitle = ((TextView) actionBar.findViewById(R.id.tvTitle));
        tvTitle.setSelected(true);
        tvTitle.setText(manipulatedTitle);
    }


    /**
     * The record travels through the global store, not the Intent, under the same
     * "uploadingRecord" key that onCreate reads.
     */
    public static void launchActivityWithRecord(PlayerActivity context,  UploadingRecord record){
        Intent mIntent = new Intent(context, RecordUploaderActivity.class);
        Global.vars().setValue(record, "uploadingRecord");
        context.startActivity(mIntent);
    }

    public void pushView(View aView){
        // The view is added to the main frame without removing earlier views, so callers hide the
        // old view themselves, as doUploadingProcess does.
        this.contentView = aView;
        getMainFrame().addView(contentView);
        updateTitle();
    }
    //------------------------------------------------------------
    public void runOnUIThread(Runnable action, int delayMillis) {
        // delayMillis: thoi gian delay cho UI thread
        mUIHandler.postDelayed(action, delayMillis);
    }
    //-----

    public ViewGroup getMainFrame() {return (ViewGroup) this.findViewById(R.id.main_frame); }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        Utils.hideVirtualKeyboard(this, null);
        // While editing or uploading, back asks to discard instead of leaving. Only the done state
        // leaves directly.
        if(screenID == SCREEN_EDIT || screenID == SCREEN_UPLOAD) {
            showDiscardRecordConfirmation();
            return;
        }
        super.onBackPressed();
    }

    void showDiscardRecordConfirmation() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(this.getResources().getString(R.string.action_discard_record_confirm));
        builder.setNegativeButton(this.getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(this.getResources().getString(R.string.action_discard), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // viewUploader is set only in doUploadingProcess, so the upload is cancelled only
                // in the upload state, where it exists.
                RecordUploaderActivity.instance = null;
                if(screenID == SCREEN_UPLOAD)
                    viewUploader.cancelUploader();
                onDidDiscardRecod();
                finish();
            }
        });
        builder.show();
    }
    void onDidDiscardRecod(){
        // The discard report is sent only when a record is present. Its result is ignored.
        if(mRecord != null && mRecord.record != null) {
            VTDBService.recordDidDiscard(this, mRecord.record, (float) mRecord.record.Duration, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int what, String msg) {

                }
            });
        }
    }
    //------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionMenuID = 0;
        return false;
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public ImageView getLeftButton() {return (ImageView) actionBar.findViewById(R.id.actionbar_left); }
    public ImageView getRightButton() {return (ImageView) actionBar.findViewById(R.id.actionbar_right); }
    public TextView getRightTextButton() {return (TextView) actionBar.findViewById(R.id.done_tvt); }
    //---------------------------------------------------------
    public void prepareActionBarForUploader(){
        // Both image buttons are hidden, and the text button turns into Cancel, which opens the
        // discard confirmation.
        this.getLeftButton().setVisibility(View.INVISIBLE);
        this.getRightButton().setVisibility(View.INVISIBLE);

        this.getRightTextButton().setVisibility(View.VISIBLE);
        this.getRightTextButton().setText(getString(R.string.cancel));
        this.getRightTextButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiscardRecordConfirmation();
            }
        });
    }
    public void onUploadCompleted(){
        // Moving to the done state lets the Done button's onBackPressed call leave without a
        // confirmation.
        screenID = SCREEN_DONE;
        this.getRightTextButton().setText(getString(R.string.done));
        this.getRightTextButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    void _restartRecorder(){
        final RecordUploaderActivity activity = this;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(this.getResources().getString(R.string.action_restart_singing_confirm));
        builder.setNegativeButton(this.getResources().getString(R.string.action_cancel), null);
        builder.setPositiveButton(this.getResources().getString(R.string.action_restart), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDidDiscardRecod();
                mRecord.record.Duration = 0;
                PlayerActivity.singWithRecord(activity, mRecord.record);
                activity.finish();
            }
        });
        builder.show();
    }

    //---------------------------------------------
    // Override the onActivityResult method
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle the result for the request code set for the intent
        if (resultCode == RESULT_OK) {
            if(viewRecordEdit != null)
                viewRecordEdit.onActivityResult(requestCode, resultCode, data);
        }
    }
    //----------------------------------------
    void doPreview(){
        // The whole UploadingRecord goes to the player, and this instance is finished.
        PlayerActivity.previewTheRecord(RecordUploaderActivity.this, mRecord);
        finish();//kill the this instance
    }
    void doUploadingProcess(){
        // The upload state is set first, so that back and Cancel ask for confirmation and a
        // discard cancels the uploader.
        screenID = RecordUploaderActivity.SCREEN_UPLOAD;
        viewRecordEdit.setVisibility(View.GONE);
        // The thumbnail is generated from the edit view and stored before the encoder view is
        // built, because that view receives mRecord with the thumbnail path.
        String tImgOK = viewRecordEdit.genThumbImage();
        mRecord.jpgRecordThumb = tImgOK;

        // Assigning viewUploader inside the call makes it available to the discard dialog's cancel
        // step.
        pushView(viewUploader = new RecordEncoderViewHolder(this, mRecord));
        updateTitle();
    }
}

/*
 * Screen for changing the properties of an existing record. launchActivityWithRecord hands the
 * record over through the Global vars under "record". onCreate reads it back as oriRecord, edits a
 * clone, and shows the clone in a ViewRecordEdit whose actions route to preview, save or delete.
 * Saving uploads a new thumbnail first when one was chosen, then sends both the original and the
 * edited record to VTDBService.recordEdit, posts an edited event and closes after a second.
 * Deleting reports the discard, asks VTDBService to delete the record and, on success, closes
 * after a second.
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

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.player.AppContext;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class RecordEditActivity extends BaseActivity {
    static int SCREEN_EDIT=1;
    int screenID;
    ViewRecordEdit viewRecordEdit;
    Handler mUIHandler;
    MSRecord oriRecord;
    MSRecord editRecord;

    int mOptionMenuID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_common);//fullscreen activity
        mUIHandler = new Handler();
        mOptionMenuID = 0;

        // The right button is shown, but this method attaches no listener to it. Back is wired to
        // onBackPressed, so the keyboard is hidden before leaving.
        this.getRightButton().setVisibility(View.VISIBLE);
        getBackButton().setVisibility(View.VISIBLE);
        this.getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    RecordEditActivity.this.onBackPressed();
                } catch (Throwable ignored) {
                }
            }
        });

        // The activity must be started through launchActivityWithRecord; otherwise there is no
        // "record" value to cast and clone.
        oriRecord = (MSRecord) Global.vars().getObject("record");
        // All edits go to the clone, so oriRecord keeps the server-side values until recordEdit
        // receives both of them.
        editRecord = oriRecord.clone();
        // The copy carries the original thumbnail URL only when that URL is non-empty.
        if(!xUtils.isNullString(oriRecord.ThumbnailUrl)){
            editRecord.ThumbnailUrl = oriRecord.ThumbnailUrl;
        }
        screenID = SCREEN_EDIT;
        // The view edits editRecord, and its three button actions are mapped to this activity's
        // handlers. Any other action code is ignored.
        viewRecordEdit = new ViewRecordEdit(this, editRecord, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object object) {
                if(action == ViewRecordEdit.ACTION_ONCLICK_PREVIEW) doPreview();
                else if(action == ViewRecordEdit.ACTION_ONCLICK_DONE) {
                    onClickDone();
                }else if(action == ViewRecordEdit.ACTION_ONCLICK_DELETE_RECORD){
                    onClickRemoveRecord();
                }
            }
        });
        getMainFrame().addView(viewRecordEdit);
        updateTitle();
        updateTitle();
    }

    void updateTitle(){
        String title = getString(R.string.edit_record);
        setTitle(title);
    }

    @Override
    protected void onDestroy() {
        // Tears down the shared AppContext whenever this screen is destroyed.
        AppContext.destroyAppContext();
        super.onDestroy();
    }

    public void setTitle(String title) {
        TextView tvTitle = ((TextView) this.findViewById(R.id.tvTitle));
        tvTitle.setSelected(true);
        tvTitle.setText(title);
    }


    /**
     * The record travels through the global store rather than the Intent, so onCreate must read
     * the same "record" key.
     */
    public static void launchActivityWithRecord(BaseActivity context, MSRecord record){
        Intent mIntent = new Intent(context, RecordEditActivity.class);
        Global.vars().setValue(record, "record");
        context.startActivity(mIntent);
    }

    //------------------------------------------------------------
    public void runOnUIThread(Runnable action, int delayMillis) {
        // delayMillis: thoi gian delay cho UI thread
        mUIHandler.postDelayed(action, delayMillis);
    }
    //-----

    public ViewGroup getMainFrame() {return (ViewGroup) this.findViewById(R.id.view_container); }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        Utils.hideVirtualKeyboard(this, null);
        super.onBackPressed();
    }

    /**
     * Discarding only finishes the screen. Cancel does nothing.
     */
    void showDiscardRecordConfirmation() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(this.getResources().getString(R.string.action_discard_record_confirm));
        builder.setNegativeButton(this.getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(this.getResources().getString(R.string.action_discard), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
    //------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        mOptionMenuID = 0;
        return false;
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // When nothing has focus, a fresh View supplies the window token, so the hide call always
        // has a view to work with.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public ImageView getBackButton() {return (ImageView) this.findViewById(R.id.imgBack); }

    public ImageView getRightButton() {
        return (ImageView) this.findViewById(R.id.img_done);
    }
    public TextView getRightTextButton() {return (TextView) this.findViewById(R.id.tvRightButton); }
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
        // For a semi record, editing opens only when the recorder is the current user, and it uses
        // the edited copy. Otherwise the tap does nothing. Other records simply play the original.
        if(oriRecord.isSemi()){
            if(!oriRecord.Recorder().isMe()) return;
            PlayerActivity.editTheRecordSong(this, editRecord);
        }else{
            PlayerActivity.playRecord(this, oriRecord, null);
        }
    }
    void onClickDone(){
        // The progress indicator stays up on success until the screen closes. It is dismissed only
        // on an error path.
        this.showProgress();
        // A non-empty thumbnail file means the user picked a new image. It must be uploaded before
        // the properties are saved, so the save runs from onDone.
        if(xFileManager.getFileSize(editRecord.editingChangingThumb)>0){
            RecorderUploadManager manager = new RecorderUploadManager(this, new RecorderUploadManager.IProgressListener() {
                @Override
                public void onError(String msg, boolean removePartFile) {
                    // A failed thumbnail upload shows the message and stops there; no properties
                    // are saved.
                    NotificationUtil.showFail(RecordEditActivity.this, msg);
                    dismissProgress();
                }

                @Override
                public void onProgress(float percentComplete) {
                }

                @Override
                public void onDone() {
                    updateRecordProperty();
                }
            });
            manager.uploadRecordThumb(editRecord, editRecord.editingChangingThumb);
        }else{
            updateRecordProperty();
        }
    }
    void updateRecordProperty(){
        // Both records are passed, so the service can compare the original with the edited values.
        VTDBService.recordEdit(this, oriRecord, editRecord, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int action, Object data) {
                NotificationUtil.showSuccess(RecordEditActivity.this, RecordEditActivity.this.getString(R.string.success));
                // Other screens learn of the change through this event, which carries oriRecord.
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_ON_RECORD_EDITED, oriRecord));
                // The one-second delay leaves the success notice visible before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecordEditActivity.this.finish();
                    }
                }, 1000);
            }

            @Override
            public void onActionCompletedWithError(int action, String errorMessage) {
                NotificationUtil.showFail(RecordEditActivity.this, errorMessage);
                dismissProgress();
            }
        });
    }
    void onClickRemoveRecord(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.delete_record_confirm);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doDeleteRecord();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
    void _doDeleteRecord(){
        this.showProgress();
        // The discard report runs with an empty listener, and its result is not awaited. The
        // duration comes from the edited copy, cast to float.
        VTDBService.recordDidDiscard(this, oriRecord, (float) editRecord.Duration, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int what, String msg) {

            }
        });
        // The delete is started right after the discard report without waiting for it. The screen
        // closes only when no error message comes back.
        VTDBService.recordDelete(this, oriRecord, new VTDBService.IRemoveRecordListener() {
            @Override
            public void finishedRemoveRecord(MSRecord vtMSRecord, String errorMessage) {
                dismissProgress();
                if (errorMessage == null) {
                    NotificationUtil.showSuccess(RecordEditActivity.this, RecordEditActivity.this.getString(R.string.record_deleted));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecordEditActivity.this.finish();
                        }
                    }, 1000);
                }else{
                    NotificationUtil.showFail(RecordEditActivity.this, errorMessage);
                }
            }
        });
    }
}

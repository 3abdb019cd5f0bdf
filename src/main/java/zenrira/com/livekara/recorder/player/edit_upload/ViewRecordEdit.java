/*
 * A full-screen form for editing a recording's title, caption, privacy, auto-invite choice and
 * thumbnail before it is saved or continued. The constructor inflates the layout, then
 * setupFormNormal fills the fields from the MSRecord, wires the listeners and loads the thumbnails
 * through createDefaultRecordThumbnail. User actions are passed out through IActionListener as an
 * action code plus the record. For done, updateRecordProperties first writes the form values back
 * into the record and can stop the action. A new thumbnail is chosen in ImagePickerActivity; a
 * result that reaches onActivityResult is stored on the record by setRecordThumbnail, and
 * genThumbImage can render the thumbnail frame to a JPEG file.
 */
package zenrira.com.livekara.recorder.player.edit_upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.viewlib.ViewHelper;
import zenrira.com.livekara.recorder.player.views.ViewBase;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.image.ImagePickerActivity;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;
import zenrira.com.livekara.xlib.xUtils;

public class ViewRecordEdit extends ViewBase {

    /**
     * Action codes passed as the second argument of iActionListener.onAction, so the listener can
     * tell a preview tap, a done tap and a delete tap apart while always getting the same record.
     */
    public static int ACTION_ONCLICK_PREVIEW = 1;
    public static int ACTION_ONCLICK_DONE = 2;
    public static int ACTION_ONCLICK_DELETE_RECORD = 3;


    /**
     * Request code for the picker activity; both the camera and the library row use
     * REQUEST_CODE_TAKE_IMAGE, and onActivityResult checks only this code.
     */
    static final int REQUEST_CODE_TAKE_IMAGE = 1;
    static final int REQUEST_CODE_TAKE_IMAGE_CROP = 2;


    BaseActivity activity;
    Context mContext;
    IActionListener iActionListener;
    MSRecord record;

    boolean _isCancelled;


    /**
     * Main thumbnail view, assigned in setupFormNormal before createDefaultRecordThumbnail runs,
     * because that method loads images into it.
     */
    ImageView imgThumb;


    /**
     * Small circular avatar of the featured user, visible only for duet voice 2 records.
     */
    ImageView imgThumb2Small;


    /**
     * The layout must be inflated into this view before setupFormNormal, since every findViewById
     * call there looks up the inflated children.
     */
    public ViewRecordEdit(BaseActivity ctx, MSRecord record, IActionListener iActionListener) {
        super(ctx);
        this.activity = ctx;
        this.mContext = ctx;
        this.iActionListener = iActionListener;
        this.record = record;
        this._isCancelled = false;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.activity.getLayoutInflater().inflate(R.layout.view_edit_record, this);
        this.setClickable(true);


        setupFormNormal();

        findViewById(R.id.btnContinue).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDone();
            }
        });


        // A record with a positive ID gets the save wording, the thumbnail label and a hidden
        // auto-invite checkbox in place of the defaults.
        if (record.getID() > 0) {
            ((TextView) findViewById(R.id.tvContinue)).setText(R.string.save_record);
            ((TextView) findViewById(R.id.tvReplayAndEdit)).setText(R.string.record_thumb);
            findViewById(R.id.cbAutoInvite).setVisibility(GONE);
        }


    }


    /**
     * Picks the thumbnail source in order: a locally chosen file in editingChangingThumb, then the
     * record's thumb URL, then for normal records the recorder's avatar, and finally a bundled
     * default avatar asset for the current account. For a duet voice 2 record with an empty thumb
     * URL, the recorder's avatar is skipped and the asset path is used straight away.
     */
    void createDefaultRecordThumbnail() {
        FrameLayoutAspect f = (FrameLayoutAspect) findViewById(R.id.frameThumb);

        if (record.isCoupleRecord()) {
            f.setAspectHperW(1f);
        } else {
            f.setAspectHperW(1f);
        }

        // A locally chosen file is shown with setImageURI directly and skips Glide and its center
        // crop.
        if (record.editingChangingThumb != null) {
            imgThumb.setImageURI(Uri.fromFile(new File(record.editingChangingThumb)));
        } else {
            Uri uri = null;
            if (record.isDuetVoice2()) {
                String url = record.getThumbUrl();
                if (!xUtils.isNullString(url)) uri = Uri.parse(url);
                else uri = Uri.parse("file:///android_asset/" + Global.defaultProfileAvatarPath(Global.getMe().Account));
            } else if (!xUtils.isNullString(record.getThumbUrl())) {
                String url = record.getThumbUrl();
                uri = Uri.parse(url);
            } else {
                String url = record.Recorder.Avatar();
                if (!xUtils.isNullString(url)) uri = Uri.parse(url);
                else uri = Uri.parse("file:///android_asset/" + Global.defaultProfileAvatarPath(Global.getMe().Account));
            }

            // Remote or asset images are center-cropped to fill the frame.
            RequestOptions options = RequestOptions.centerCropTransform();
            Glide.with(activity).load(uri).apply(options).into(imgThumb);


        }


        // The featured user's avatar is circle-cropped; if it is empty, a bundled default avatar
        // chosen from record.FeatUser is loaded instead.
        if (record.isDuetVoice2()) {
            String myAvatar = record.FeatUser.getAvatar();
            if (xUtils.isNullString(myAvatar)) {
                Glide.with(activity).load(Uri.parse("file:///android_asset/" + Global.defaultAvatarPath(record.FeatUser)))
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgThumb2Small);
            } else {
                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                Glide.with(activity).load(myAvatar).apply(requestOptions).into(imgThumb2Small);
            }

        }


    }

    void setupFormNormal() {
        // The caption section is hidden for master and duet voice 1 records, matching
        // updateRecordProperties, which saves an empty caption for them.
        if (record.isDuetVoice1() || record.IsMaster) {
            if (record.IsMaster || record.isDuetVoice1()) findViewById(R.id.section_caption).setVisibility(GONE);
        }


        // The title is prefilled with the record's name, or with the song name when
        // xUtils.isNullString reports the name as empty.
        String defaultText = record.Song.Name;
        ViewHelper.setStringForEditText(xUtils.isNullString(record.Name) ? defaultText : record.Name, R.id.edtNameRecord, this);
        ViewHelper.setStringForEditText("", R.id.edtCaption, this);


        ((ImageView) findViewById(R.id.imgClearTitle)).setVisibility(VISIBLE);

        ((EditText) findViewById(R.id.edtNameRecord)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the title has text, and each edit is also
                // copied into the activity title.
                int visibility = s.length() > 0 ? VISIBLE : INVISIBLE;
                ((ImageView) findViewById(R.id.imgClearTitle)).setVisibility(visibility);
                activity.setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.imgClearTitle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged above, which hides the clear icon again.
                ViewHelper.setStringForEditText("", R.id.edtNameRecord, ViewRecordEdit.this);
            }
        });

        // Caption text
        EditText edtCaption = ((EditText) findViewById(R.id.edtCaption));
        edtCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visibility = s.length() > 0 ? VISIBLE : INVISIBLE;
                ((ImageView) findViewById(R.id.imgClearCaption)).setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The caption is set after the watcher is attached so that onTextChanged runs and the
        // clear icon matches the starting caption.
        edtCaption.setText(record.Caption);

        findViewById(R.id.imgClearCaption).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHelper.setStringForEditText("", R.id.edtCaption, ViewRecordEdit.this);
            }
        });


        // PRIVACY SECTION
        findViewById(R.id.framePrivacy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole privacy row acts as the toggle: the checkbox is flipped by hand and
                // the explanation text changes with it, checked meaning public.
                CheckBox cb = findViewById(R.id.cbSecurity);
                boolean oldChecked = cb.isChecked();
                boolean newChecked = !oldChecked;
                int strID = newChecked ? R.string.pf_public_exp : R.string.pf_private_exp;
                ((TextView) findViewById(R.id.tvPrivacyExplain)).setText(strID);
                cb.setChecked(newChecked);

                //hide or show auto invite button if record is duet voice 1
                if (record.isDuetVoice1()) {
                    // For duet voice 1, the auto-invite row follows the privacy toggle and is
                    // visible only while public is checked.
                    findViewById(R.id.frameAutoInvitation).setVisibility(newChecked ? VISIBLE : GONE);
                }
            }
        });

        CheckBox cb = findViewById(R.id.cbSecurity);
        // The checkbox starts checked only when Security equals MSSecurityTypePublic; any other
        // value shows as private.
        cb.setChecked(record.Security == MSRecord.MSSecurityTypePublic);
        int strID1 = cb.isChecked() ? R.string.pf_public_exp : R.string.pf_private_exp;
        ((TextView) findViewById(R.id.tvPrivacyExplain)).setText(strID1);

        //auto invite
        CheckBox cbAutoInvite = findViewById(R.id.cbAutoInvite);
        // Auto-invite starts checked for duet voice 1 records and can be toggled by tapping its
        // row; for every other record the row is hidden.
        if (record.isDuetVoice1()) {
            cbAutoInvite.setChecked(true);
            findViewById(R.id.frameAutoInvitation).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = findViewById(R.id.cbAutoInvite);
                    boolean oldChecked = cb.isChecked();
                    cb.setChecked(!oldChecked);
                }
            });

        } else
            findViewById(R.id.frameAutoInvitation).setVisibility(GONE);

        // Image Thumb Section

        imgThumb = (ImageView) findViewById(R.id.imgThumb);
        imgThumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the thumbnail reports ACTION_ONCLICK_PREVIEW rather than changing the
                // image.
                iActionListener.onAction(ViewRecordEdit.this, ACTION_ONCLICK_PREVIEW, record);
            }
        });


        imgThumb2Small = (ImageView) findViewById(R.id.imgThumb2Small);
        if (record.isDuetVoice2()) {
            imgThumb2Small.setVisibility(VISIBLE);
        } else {
            imgThumb2Small.setVisibility(GONE);
        }


        findViewById(R.id.frameChangeThumb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the bottom sheet opens.
                Utils.hideVirtualKeyboard(activity, null);
                takePhoto();
            }
        });

        // delete section

        findViewById(R.id.tvDeleteNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDeleteRecod();
            }
        });
        // Called last because it uses imgThumb and imgThumb2Small, which are assigned above.
        createDefaultRecordThumbnail();

    }

    /**
     * Returns an error message, or null on success. The title is checked before anything is
     * written, so a rejected form leaves the record unchanged. For example, a title of three
     * spaces trims to length 0 and returns the invalid-title string.
     */
    String updateRecordProperties() {
        String recordTitle = ViewHelper.getStringOfEditText(this, R.id.edtNameRecord).trim();
        if (recordTitle.length() == 0)
            return getResources().getString(R.string.invalid_record_title);

        // if master or duet voice 1, no need to enter caption
        String captionStr = record.IsMaster || record.isDuetVoice1() ? "" : ViewHelper.getStringOfEditText(this, R.id.edtCaption).trim();
        record.Name = recordTitle;
        record.Caption = captionStr;

        CheckBox cb = (CheckBox) findViewById(R.id.cbSecurity);
        record.Security = cb.isChecked() ? MSRecord.MSSecurityTypePublic : MSRecord.MSSecurityTypePrivate;

        CheckBox cbAutoInvite = findViewById(R.id.cbAutoInvite);
        // editingAutoInvite is written only for duet voice 1 records. A private record always gets
        // false, even if the box is still checked, because the check reads the Security value just
        // written above.
        if (record.isDuetVoice1()) {
            if (record.Security == MSRecord.MSSecurityTypePublic) {
                record.editingAutoInvite = cbAutoInvite.isChecked();
            } else {
                record.editingAutoInvite = false;
            }
        }

        return null;
    }

    /**
     * Hides the keyboard for both text fields. On a validation error it shows the message and
     * returns without notifying the listener.
     */
    void onClickDone() {
        Utils.hideVirtualKeyboard(activity, findViewById(R.id.edtNameRecord));
        Utils.hideVirtualKeyboard(activity, findViewById(R.id.edtCaption));


        String error;
        if ((error = updateRecordProperties()) != null) {
            // mContext is the BaseActivity passed to the constructor, so the cast holds.
            NotificationUtil.showFail((Activity) mContext, error);
            return;
        }

        iActionListener.onAction(this, ACTION_ONCLICK_DONE, record);
    }


    /**
     * Opens a cancelable bottom sheet with camera, library and cancel rows; each row dismisses the
     * sheet.
     */
    private void takePhoto() {
        ViewHolder holder = new ViewHolder(R.layout.menu_take_photo_gift);
        final DialogPlus dialog = DialogPlus.newDialog(activity)
                .setContentHolder(holder)
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .create();
        dialog.findViewById(R.id.lnFromCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed at once and the picker starts 100 ms later, posted
                // through a Handler on the thread that ran the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, ImagePickerActivity.class);
                        // The camera row passes picker type 2 and the library row passes type 1;
                        // all other extras are the same.
                        int imagePickerType = 2;
                        intent.putExtra("EXTRA_TYPE_PICKER", imagePickerType);
                        intent.putExtra("mode", ImagePickerActivity.Mode.CROP);
                        // Aspect 4:4 asks for a square crop, and 720 by 720 is the output size,
                        // matching the 1:1 aspect set on the thumbnail frame.
                        int cIntX = 4;
                        int cIntY = 4;
                        int cIntWidth = 720;
                        int cIntHeight = 720;

                        intent.putExtra("aspectX", cIntX);
                        intent.putExtra("aspectY", cIntY);
                        intent.putExtra("outputX", cIntWidth);
                        intent.putExtra("outputY", cIntHeight);

                        // Started from the hosting activity, so the result is delivered to that
                        // activity with REQUEST_CODE_TAKE_IMAGE.
                        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE);
                    }
                }, 100);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.lnFromLib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, ImagePickerActivity.class);
                        int imagePickerType = 1;
                        intent.putExtra("EXTRA_TYPE_PICKER", imagePickerType);
                        intent.putExtra("mode", ImagePickerActivity.Mode.CROP);
                        int cIntX = 4;
                        int cIntY = 4;
                        int cIntWidth = 720;
                        int cIntHeight = 720;

                        intent.putExtra("aspectX", cIntX);
                        intent.putExtra("aspectY", cIntY);
                        intent.putExtra("outputX", cIntWidth);
                        intent.putExtra("outputY", cIntHeight);
                        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE);
                    }
                }, 100);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.lnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Only a successful picker result is handled; a cancelled pick or any other request code
     * leaves the thumbnail as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                ImagePickerActivity.ImageReceiver receiver = new ImagePickerActivity.ImageReceiver(data);
                setRecordThumbnail(receiver.getCroppedPath());
            }
        }
    }

    /**
     * Stores the path in editingChangingThumb, the same field createDefaultRecordThumbnail checks
     * first, and shows the file right away.
     */
    public void setRecordThumbnail(String filePath) {
        record.editingChangingThumb = filePath;
        ((ImageView) findViewById(R.id.imgThumb)).setImageURI(Uri.fromFile(new File(filePath)));
    }


    /**
     * Renders the thumbnail frame into a fixed file in the app folder, replacing any earlier image
     * there on each call. The play icon is hidden during the capture so it is not drawn into the
     * image, then shown again.
     */
    public String genThumbImage() {
        String path = Global.mAppFolder + "/" + "editthumb.jpg";
        FrameLayoutAspect f = (FrameLayoutAspect) findViewById(R.id.frameThumb);
        f.findViewById(R.id.imgPlay).setVisibility(INVISIBLE);
        Utils.viewToImage(f, path);
        f.findViewById(R.id.imgPlay).setVisibility(VISIBLE);
        return path;
    }

    /**
     * Only reports the delete request to the listener; no confirmation is shown in this view.
     */
    void onClickDeleteRecod() {
        iActionListener.onAction(this, ACTION_ONCLICK_DELETE_RECORD, record);
    }
}

/*
 * Shows a room's news board as a full-screen fragment: it lists the board's messages through
 * AdapterNews, lets the user post, copy, edit and delete messages, and lets the room owner replace
 * the board cover image. newInstance returns null when Firebase chat is not signed in or the
 * device is offline. onViewCreated hooks up the back handler and EventBus, creates its own
 * VTFirebaseNB when none was passed in, and builds the adapter only after the board information
 * has loaded. EventBus events then refresh the list or start a cover upload. Changing the cover
 * goes from the camera-permission check, to a bottom sheet, to ImagePickerActivity, to a file
 * path, to an S3 upload, and finally to an update of the room info. destroyFragment reverses the
 * setup and pops the fragment.
 */
package zenrira.com.livekara.liveroom.newsboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.image.ImagePickerActivity;
import zenrira.com.livekara.utils.s3.S3UploadManager;
import zenrira.com.livekara.utils.s3.S3Utils;
import zenrira.com.livekara.utils.view.KTBEditTextWithListener;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentNewsBoard extends BaseFragment {
    VTRoom room;
    AdapterNews adapterNews;
    View rootView;
    VTFirebaseNB firebaseNB;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult checks for it
     * before opening the photo sheet.
     */
    static final int REQUEST_PERMISSION_CAMERA_CODE_COVER = 1007;
    BottomSheetDialog bottomSheet;
    /**
     * Set only when onViewCreated created the VTFirebaseNB itself, so destroyFragment cleans up
     * only an instance this fragment owns and leaves one passed into newInstance alone.
     */
    boolean shouldCleanupFirebaseNB;
    View buttonSend;

    /**
     * Shows a failure toast and returns null instead of a fragment when chat is not signed in or
     * the network is down, so callers must handle null.
     */
    public static FragmentNewsBoard newInstance(VTRoom room, VTFirebaseNB firebaseNB, Activity activity) {
        if (!VTFirebaseService.isSignedIn()) {
            NotificationUtil.showFail(activity, activity.getString(R.string.chat_not_init));
            return null;
        }
        if (!NetworkUtil.isOnline(activity)) {
            NotificationUtil.showFail(activity, activity.getString(R.string.message_network_error));
            return null;
        }

        FragmentNewsBoard fragment = new FragmentNewsBoard();
        fragment.room = room;
        fragment.firebaseNB = firebaseNB;
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Soft-input adjust mode is turned on while the board is open; destroyFragment turns it
        // back off.
        if (getActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) getActivity()).setSoftwareInputModeAdjust(true);
        }
        rootView = inflater.inflate(R.layout.fragment_newsboard, null);
        // A tap on the root view closes the board the same way the back key does.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onBackPressed();
            }
        });
        return rootView;
    }

    /**
     * Returns true so the activity treats the back press as handled after the fragment has torn
     * itself down.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            destroyFragment();
            return true;
        }
    };

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).addOnBackKeyListener(backListener);
        // Registered here and unregistered at the end of destroyFragment; onEvent only receives
        // events in between.
        EventBus.getDefault().register(this);

        if (firebaseNB == null) {
            shouldCleanupFirebaseNB = true;
            firebaseNB = new VTFirebaseNB(this.room);
        }
        // Recent messages start loading before the board information request, which is shown
        // behind a progress indicator until its callback runs.
        firebaseNB.loadRecent();

        showProgress();
        firebaseNB.loadNewsBoardInformation(new IActionListener() {
            @Override
            public void onAction(Object o, int action, Object arg1) {
                try {
                    dismissProgress();
                    // adapterNews is created only inside this callback, so it stays null until the
                    // board information has arrived.
                    ListView listview = (ListView) rootView.findViewById(R.id.listview);
                    adapterNews = new AdapterNews();
                    adapterNews.initAdapter(room, firebaseNB, getActivity());

                    // setMessages already calls notifyDataSetChanged, so the list shows this data
                    // as soon as the adapter is attached below.
                    adapterNews.setMessages(firebaseNB.getMessages());
                    adapterNews.setDelegate(new AdapterNews.IAdapterDelegate() {
                        @Override
                        public void onClickChangeRoomCover() {
                            _onClickChangeRoomCover();
                        }

                        @Override
                        public void onClickMore(VTNews sEntity) {
                            _onClickMore(sEntity);
                        }
                    });
                    listview.setAdapter(adapterNews);
                } catch (Throwable e) {
                }
            }
        });
        buttonSend = rootView.findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendButtonClicked();
            }
        });

        KTBEditTextWithListener edtChat = rootView.findViewById(R.id.tvChatEdit);
        edtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // LengthFilter stops typed or pasted text at the service's maximum message length.
        int maxChars = VTFirebaseService.getInstance().getMaxCharsOfMessage();
        edtChat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
    }

    /**
     * Teardown order: remove the back listener, restore the input mode, mark all messages read and
     * save, post EVT_NB_NEW_MESSAGE, release an owned VTFirebaseNB, pop the fragment, then
     * unregister from EventBus.
     */
    void destroyFragment() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.removeOnBackKeyListener(backListener);

        if (this.getActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) this.getActivity()).setSoftwareInputModeAdjust(false);
        }
        if (firebaseNB != null) {
            firebaseNB.newsManager.setAllRead();
            firebaseNB.newsManager.save();

            // post bus comment
            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_NB_NEW_MESSAGE, null));

            // cleanup
            if (shouldCleanupFirebaseNB) {
                firebaseNB.cleanup();
                firebaseNB = null;
            }
        }

        this.popCurrentFragment(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses EventBus's default thread mode, so this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(BusEventObject evt) {
        if (evt.type == BusEventObject.EVT_NB_NEW_MESSAGE ||
                evt.type == BusEventObject.EVT_NB_INFO_UPDATE ||
                evt.type == BusEventObject.EVT_NB_MESSAGE_CHANGED) {

            // update chat
            ArrayList<VTNews> msg = firebaseNB.getMessages();
            adapterNews.setMessages(msg);
            adapterNews.notifyDataSetChanged();
        } else if (evt.type == BusEventObject.EVT_CHAT_PHOTO) {
            // For EVT_CHAT_PHOTO the event data is a local file path, and it is uploaded as the
            // cover only if that file exists.
            String url = (String) evt.data;
            if (xFileManager.isFileExist(url)) {
                uploadThumb(url);
            }
        }
    }


    /**
     * Text is trimmed before sending, so input made only of spaces is not sent. Status 1 in the
     * callback means success, and any other status shows a failure toast.
     */
    void onSendButtonClicked() {
        KTBEditTextWithListener edtChat = rootView.findViewById(R.id.tvChatEdit);
        String chatContent = edtChat.getText().toString().trim();
        if (chatContent.length() > 0) {
            firebaseNB.sendMessage(chatContent, 0, new IActionListener() {
                @Override
                public void onAction(Object o, int status, Object arg1) {
                    if (status == 1) {
                        // nothing need to do
                    } else {
                        NotificationUtil.showFail(getActivity(), getActivity().getString(R.string.nb_send_msg_error));
                    }
                }
            });
        }
        // The field is cleared and the keyboard hidden on every tap, whether or not anything was
        // sent, and before the send result comes back.
        edtChat.setText("");
        xUtils.hideVirtualKeyboard(getActivity(), edtChat);
    }

    /**
     * The bottom sheet opens only once camera permission has been granted, even though it also
     * offers the library option. Without the permission, the request is made and
     * onRequestPermissionsResult continues the flow.
     */
    void _onClickChangeRoomCover() {
        Context context = requireActivity();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            takePhoto(4053);
        } else {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.CAMERA;
            ActivityCompat.requestPermissions(requireActivity(), permissions, REQUEST_PERMISSION_CAMERA_CODE_COVER);
        }
    }

    void _onClickMore(final VTNews sEntity) {
        // The action sheet calls back with an action code and the message; the code chooses edit,
        // copy or delete.
        ActionSheetMore more = ActionSheetMore.Companion.newInstance(sEntity, room, new Function2<Integer, VTNews, Unit>() {
            @Override
            public Unit invoke(Integer action, VTNews param2) {
                if (action == ActionSheetMore.ACTION_EDIT) {
                    // edit
                    showEditDialog(param2);
                } else if (action == ActionSheetMore.ACTION_COPY) {
                    // copy
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies only the message text, under the clip label "message".
                    ClipData clip = ClipData.newPlainText("message", param2.Message());
                    clipboard.setPrimaryClip(clip);
                } else if (action == ActionSheetMore.ACTION_DELETE) {
                    // delete
                    showProgress();
                    // Shows progress while the delete runs. The progress is hidden 300 ms after
                    // the result arrives, whatever the outcome, and the list is refreshed only
                    // when the status is 1.
                    firebaseNB.deleteMessage(param2, new IActionListener() {
                        @Override
                        public void onAction(Object o, int status, Object arg1) {
                            // short delay before hiding the progress
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                }
                            }, 300);

                            if (status == 1) {
                                adapterNews.notifyDataSetChanged();
                            } else {
                                NotificationUtil.showFail(getActivity(), FragmentNewsBoard.this.getString(R.string.nb_delete_msg_error));
                            }
                        }
                    });
                }
                // Function2 has to return a Unit, and this callback has no value to give back.
                return null;
            }
        });

        more.show(getFragmentManager(), "more");
    }

    /**
     * Builds the cover-source bottom sheet. Both options start ImagePickerActivity in crop mode
     * with an 18:9 aspect and 1024x512 output, which is the same 2:1 ratio. Only the camera option
     * also puts the request code in the extras.
     */
    void takePhoto(final int requestCode) {
        bottomSheet = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
        View sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.menu_take_photo_gift, null);
        // The camera option is hidden only when the device reports neither the any-camera feature
        // nor the front-camera feature.
        if (!requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && !requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            sheetView.findViewById(R.id.lnFromCamera).setVisibility(View.GONE);
        }
        sheetView.findViewById(R.id.lnFromCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                intent.putExtra("EXTRA_TYPE_PICKER", 2);
                intent.putExtra("mode", ImagePickerActivity.Mode.CROP);
                intent.putExtra("aspectX", 18);
                intent.putExtra("aspectY", 9);
                intent.putExtra("outputX", 1024);
                intent.putExtra("outputY", 512);
                intent.putExtra("request_code", requestCode);
                // Activity.startActivityForResult sends the result to the host activity's
                // onActivityResult, not straight to this fragment.
                getActivity().startActivityForResult(intent, requestCode);
                bottomSheet.dismiss();
            }
        });

        sheetView.findViewById(R.id.lnFromLib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                intent.putExtra("EXTRA_TYPE_PICKER", 1);
                intent.putExtra("mode", ImagePickerActivity.Mode.CROP);
                intent.putExtra("aspectX", 18);
                intent.putExtra("aspectY", 9);
                intent.putExtra("outputX", 1024);
                intent.putExtra("outputY", 512);
                getActivity().startActivityForResult(intent, requestCode);
                bottomSheet.dismiss();
            }
        });

        sheetView.findViewById(R.id.lnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE_COVER) {
            // The sheet opens only when exactly one result comes back and it is a grant; a denial
            // does nothing further.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto(4053);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to takePhoto from both the direct path and the
        // permission path.
        if (requestCode == 4053) {
            if (resultCode == Activity.RESULT_OK) {
                ImagePickerActivity.ImageReceiver receiver = new ImagePickerActivity.ImageReceiver(data);
                // The file path is taken from the first of these that is present: the cropped
                // path, then the path of the result's data URI, then the result's action string
                // parsed as a URI.
                String path = receiver.getCroppedPath();
                if (path == null) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null)
                        path = selectedImageUri.getPath();
                    else
                        path = Uri.parse(data.getAction()).getPath();
                }
                if (xFileManager.isFileExist(path)) {
                    uploadThumb(path);
                }
            }
        }
    }

    /**
     * Shows progress and starts the S3 upload for this room's cover. A false return means the
     * upload could not start, and that is reported right away with the same message as an upload
     * error.
     */
    void uploadThumb(String filepath) {
        showProgress();
        if (!S3Utils.uploadRoomNBCover(Global.getMe(), room.getID(), filepath, new S3UploadManager.IS3UploaderListener() {
            @Override
            public void onS3UploadDone(int id, String urlUpload) {
                // The upload callbacks are moved onto the UI thread with runOnUiThread before they
                // touch views or the progress indicator.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissProgress();

                            // Stores the uploaded URL under the key the adapter's header reads,
                            // then saves the room info. notifyDataSetChanged then redraws the
                            // header with the new cover.
                            firebaseNB.roomInfo().setValue(urlUpload, "NewsBoardInformationCover");
                            firebaseNB.setNewsBoardInformation(firebaseNB.roomInfo());

                            adapterNews.notifyDataSetChanged();

                        } catch (Throwable e) {
                        }
                    }
                });
            }

            @Override
            public void onS3Error(int id, String message) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        NotificationUtil.showFail(getActivity(), getString(R.string.err_cannot_connect_server));
                    }
                });
            }

            @Override
            public void onS3Progress(int id, long current, long total) {

            }
        })) {
            dismissProgress();
            NotificationUtil.showFail(getActivity(), getString(R.string.err_cannot_connect_server));
        }
    }

    /**
     * Opens an edit dialog filled with the message text, with the global/private checkbox hidden.
     * Posting calls modifyMessage only when the trimmed text is non-empty and the device is
     * online. Because AlertDialog.Builder buttons close the dialog after any click, an empty or
     * offline attempt also closes it after showing its toast.
     */
    void showEditDialog(final VTNews com) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setTitle(this.getActivity().getResources().getString(R.string.nb_edit_comment));

        View viewInflated = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_comment, null);
        final EditText edtComment = viewInflated.findViewById(R.id.edt_comment);
        edtComment.setText(com.Message());
        final CheckBox cbGlobalComment = viewInflated.findViewById(R.id.cb_global_private_comment);
        cbGlobalComment.setVisibility(View.GONE);
        alert.setView(viewInflated);
        alert.setPositiveButton(this.getActivity().getResources().getString(R.string.post_comment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String val = edtComment.getText().toString().trim();
                if (val.length() > 0) {
                    if (NetworkUtil.isOnline(getActivity())) {
                        firebaseNB.modifyMessage(com, val);
                        dialog.dismiss();
                    } else {
                        NotificationUtil.showFail(getActivity(), getString(R.string.internet_offline));
                    }
                } else {
                    NotificationUtil.showFail(getActivity(), getString(R.string.nb_comment_empty));
                }
            }
        });

        alert.setNegativeButton(this.getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alert.create();
        // SOFT_INPUT_STATE_VISIBLE makes the keyboard come up when the dialog opens. It is set on
        // the created dialog's window just before show.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
    }
}

/*
 * Shows an event's web page in a WebView and answers the page's own requests: vote requests are
 * consumed, present donations are sent through VTDBService and the page reloads on success, mailto
 * links open an email intent, and other links go to the base class. HTML file inputs are answered
 * with a cropped image. onShowFileChooser stores the WebView callback in mFilePathCallback and
 * checks the camera permission. It then shows a bottom dialog, either directly or after
 * onRequestPermissionsResult. The chosen option starts ImagePickerActivity, and onActivityResult
 * hands the cropped file URI to the callback and clears it. Denial and cancel paths answer null.
 */
package zenrira.com.livekara.event;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.image.ImagePickerActivity;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class EventWebFragment extends WebFragment {
    /**
     * Request codes matched in onActivityResult: 301 leads into the CropImage step, and 302
     * carries the result of ImagePickerActivity.
     */
    public static final int INPUT_FILE_REQUEST_CODE=301;
    public static final int REQUEST_CODE_TAKE_IMAGE=302;

    //============== CameraPicker==========================
    private String mCameraPhotoPath;
    /**
     * Pending WebView file-chooser callback. It is set in onShowFileChooser, and each handler that
     * answers it sets it back to null so that the same callback is not answered twice.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * When true, the next onResume clears it and reloads the page once.
     */
    boolean shouldReloadWhenResume=false;
    /**
     * Matched in onRequestPermissionsResult to tell the camera request apart from other permission
     * results.
     */
    private int REQUEST_PERMISSION_CAMERA_CODE=1002;
    //=============END CameraPicker =========================

    public static EventWebFragment newInstance(String title, int activeIndex,VTEvent e){
        EventWebFragment f = new EventWebFragment();
        Bundle b = new Bundle();
        // An active index above zero is appended as a query parameter, so activeIndex 3 turns the
        // URL into "<url>&active=3". The '&' only forms a valid query when the event URL already
        // has one.
        String eventUrl=e.urlOfEventNewStyle();
        if(activeIndex>0){
            eventUrl=String.format("%s&active=%d",eventUrl,activeIndex);
        }
        // Title falls back first to the event name, then to the generic event string resource, so
        // a blank title argument never reaches the arguments.
        if(xUtils.isNullString(title)){
            title=e.Name;
        }
        if(xUtils.isNullString(title)){
            title = MainApplication.getInstance().getString(R.string.event);
        }
        b.putString("url",eventUrl);
        b.putString("title",title);
        // The event is stored as JSON so initView can rebuild it from the arguments after the
        // fragment is recreated.
        b.putString("e",e.toJSON());
        f.setArguments(b);
        return f;
    }

    /**
     * Rebuilt in initView from the "e" argument written by newInstance.
     */
    VTEvent _event;
    @Override
    protected void initView(View view) {
        super.initView(view);
        // getArguments() is null for an instance not created through newInstance, and this line
        // would then throw.
        String json= getArguments().getString("e");
        _event=new VTEvent();
        _event.setInfo(VTDictionary.createDictionary(json));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event bus is registered here and unregistered in onDestroy so that onEvent only
        // receives events while this fragment exists.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that the reload happens only on the first resume
        // after it was set.
        if(shouldReloadWhenResume){
            shouldReloadWhenResume=false;
            reloadWebContent();
        }
    }

    void _onVoteRecord(){
    }
    @Override
    protected boolean handleUrlRequestWithType(
            String urlString,
            final int newpage,
            final VTDictionary info) {

        Uri.parse(urlString).getScheme();
        // 22: vote in event, 31: open gift
        if (newpage==ENUM.MSWebViewRequestTypeRecordVoting){
            // Vote requests go to _onVoteRecord and are then reported as handled by the return
            // below.
            _onVoteRecord();
        }else if(newpage==ENUM.MSWebViewRequestTypeDonatePresent){
            // All values are read as ints from the request dictionary; the ids are widened to long
            // for setID.
            long itemID=info.objectForKeyAsInt("receiver_id");
            int recordType=info.objectForKeyAsInt("entry_type");
            long recordId=info.objectForKeyAsInt("entry_id");
            int presentId=info.objectForKeyAsInt("present_id");
            VTPresent p= PresentManager.getInstance().presentByID(presentId);
            int quantity=info.objectForKeyAsInt("amount");
            // The donation is sent only when the present id resolves through PresentManager and
            // the receiver, entry and amount are all positive. Otherwise the request is consumed
            // without any call or message.
            if(p!=null&&itemID>0&&recordId>0&&quantity>0){

                VTBaseModel rec=null;
                VTBaseModel other=null;
                // The entry type picks the entity that receives the donation. Only a record entry
                // also passes the same object as the extra model. An unknown type leaves rec null,
                // so nothing is sent.
                switch (recordType){
                    case ENUM.MSDonationEntryTypeRecord:
                        rec= new MSRecord();
                        other= rec;
                        break;
                    case ENUM.MSDonationEntryTypeUser:
                        rec= new VTAccount();
                        break;
                    case ENUM.MSDonationEntryTypeSingRoom:
                        rec= new VTRoom();
                        break;
                }
                // The receiving user is a bare account that carries only the receiver id.
                VTAccount user=new VTAccount();
                user.setID(itemID);
                if(rec!=null){
                    rec.setID(recordId);
                    // Progress is shown before the asynchronous call and dismissed in its callback
                    // on both outcomes.
                    showProgress();
                    VTDBService.donatePresent(requireActivity(), p, quantity, rec, user, other, new VTDBService.IActionListener() {
                        @Override
                        public void onActionCompleted(int command, String messageinfo) {
                            // The callback can arrive after the fragment has left its activity.
                            // requireActivity() then throws IllegalStateException, which the catch
                            // absorbs instead of crashing.
                            try {
                                dismissProgress();
                                // A non-null message means the donation failed and is shown as-is.
                                // Null means success, so the page reloads to show the new state.
                                if (messageinfo != null) {
                                    NotificationUtil.showFail(requireActivity(), messageinfo);
                                } else {
                                    reloadWebContent();
                                    NotificationUtil.showSuccess(requireActivity(), getString(R.string.success));
                                }
                            } catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }

        // Every request type that reaches this method is reported as handled, so none fall through
        // to default loading.
        return true;
    }

    @Subscribe
    @Override
    public void onEvent(BusEventObject event){
        // A reload-my-events bus event refreshes this page; any other event goes to the base
        // handler.
        if(event.type==BusEventObject.EVT_NEED_RELOAD_MYEVENTS){
            reloadWebContent();
        }else{
            super.onEvent(event);
        }
    }
    @Override
    protected void initWebView(WebView webView, String urlString) {
        // File access and JavaScript are enabled so the page's scripts and file input can work
        // with local file URIs returned by the picker.
        WebSettings webSettings = webView.getSettings();
        //============== CameraPicker==========================
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(false);
        //=================End==============================

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page completion stops both the pull-to-refresh spinner and the progress dialog,
                // whichever started the load.
                getSwipeRefreshLayout().setRefreshing(false);
                dismissProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("UrlRequest = "+url);
                // mailto links are turned into an email intent instead of being loaded. Returning
                // true keeps the WebView from trying to open the mailto scheme itself.
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    Intent myIntent = newEmailIntent(getActivity(), mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can send the email; stay on the current page.
                    }
                    view.reload();
                    return true;
                } else {
                    // Other URLs go to the base handler; true means it consumed the URL, and false
                    // lets the WebView load it normally.
                    if (EventWebFragment.this.handleUrlRequest(url)) return true;

                }
                return false;
            }
        });
        //============== CameraPicker==========================
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                if(mFilePathCallback!=null) {
                    // Any previous chooser is answered with null before the callback is replaced,
                    // so that earlier file input is not left waiting.
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                // With the camera permission already granted the dialog opens at once; otherwise
                // the flow continues in onRequestPermissionsResult.
                if(ContextCompat.checkSelfPermission(requireActivity(),Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
                    showChooseImageOptions();
                }else
                {
                    requestPermissionCamera();
                }
                // Returning true tells the WebView that the app owns this chooser and will invoke
                // the callback later.
                return true;
            }
        });
        //=================== END CameraPicker ================

        webView.loadUrl(urlString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //============== CameraPicker==========================
        if(requestCode==REQUEST_CODE_TAKE_IMAGE && mFilePathCallback!=null){
            try{

                // On success the cropped file path from the picker becomes a single file URI. Any
                // other result code answers null so the page's input is released.
                if (resultCode == Activity.RESULT_OK) {
                    ImagePickerActivity.ImageReceiver re=new ImagePickerActivity.ImageReceiver(data);

                    String path=re.getCroppedPath();
                    Uri[] result = new Uri[]{Uri.fromFile(new File(path))};
                    mFilePathCallback.onReceiveValue(result);
                    mFilePathCallback = null;
                }
                else{
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            // Picker results return early, so they never reach the crop branch or the base class.
            return;
        }
        // The image URI comes from the result intent, or from the last saved photo path when the
        // intent is null. It is then cropped at a 100:100 ratio with a requested size of 1024 by
        // 1024.
        if(requestCode==INPUT_FILE_REQUEST_CODE ) {
            if (resultCode == Activity.RESULT_OK ) {
                Uri fileUri;
                if(data==null ){
                    fileUri= mCameraPhotoPath!=null?Uri.parse(mCameraPhotoPath):null;
                }else{
                    String filePath=data.getDataString();
                    fileUri=filePath!=null?Uri.parse(filePath):null;
                }
                // With no URI from either source the crop is not started.
                if(fileUri==null) return;
                CropImage.activity(fileUri)
                        .setAspectRatio(100,100)
                        .setRequestedSize(1024,1024)
                        .start(requireActivity());
            }
        }else if(requestCode== CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // A successful crop is moved into the public Pictures folder under a name built from
            // "JPEG_", the current time as yyyyMMdd_HHmmss, a trailing "_" and ".jpg".
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                String sourcefilepath=result.getUri().getPath();
                String tfilename ="JPEG_"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())+"_";
                String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + tfilename + ".jpg";

                xFileManager.renameFile(sourcefilepath,filepath);
                // The saved path is kept so a later file-input result without intent data can
                // reuse it.
                mCameraPhotoPath=filepath;
                Uri[] results = new Uri[]{Uri.fromFile(new File(mCameraPhotoPath))};
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        //=================== END CameraPicker ================
        super.onActivityResult(requestCode, resultCode, data);
    }

    //=============== CameraPicker=================================

    void showChooseImageOptions(){

        // Choosing an image always goes through the bottom dialog that offers camera, gallery or
        // cancel.
        takePhoto();


    }


    private void requestPermissionCamera() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // The answer arrives in onRequestPermissionsResult with REQUEST_PERMISSION_CAMERA_CODE.
        ActivityCompat.requestPermissions(requireActivity(), permissions, REQUEST_PERMISSION_CAMERA_CODE);
    }

    boolean isCameraGranted(){
        return ActivityCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The outcome is decided by re-checking the permission rather than reading grantResults.
        // Granted opens the dialog; a denial answers the pending callback with null.
        if(requestCode==REQUEST_PERMISSION_CAMERA_CODE && isCameraGranted()){
            showChooseImageOptions();
        }else if(requestCode==REQUEST_PERMISSION_CAMERA_CODE && mFilePathCallback!=null){
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    private  void takePhoto(){
        // Bottom sheet built from the take-photo layout. It can be cancelled, and cancelling
        // answers the pending chooser with null.
        ViewHolder holder = new ViewHolder(R.layout.menu_take_photo_gift);
        final DialogPlus dialog = DialogPlus.newDialog(requireActivity())
                .setContentHolder(holder)
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        if(mFilePathCallback!=null){
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    }
                })
                .create();

        dialog.findViewById(R.id.lnFromCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts 100 ms after the click while the dialog is dismissed right
                // away. It is launched from the hosting activity with REQUEST_CODE_TAKE_IMAGE and
                // asks for a 100:100 crop at 512 by 512.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(requireActivity(), ImagePickerActivity.class);
                        // 2: camera
                        intent.putExtra("EXTRA_TYPE_PICKER",2);
                        intent.putExtra("mode", ImagePickerActivity.Mode.CROP);
                        intent.putExtra("aspectX", 100);
                        intent.putExtra("aspectY", 100);
                        intent.putExtra("outputX", 512);
                        intent.putExtra("outputY", 512);
                        requireActivity().startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE);

                    }
                }, 100);
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.lnFromLib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery option uses the same extras as the camera option; only the picker
                // type differs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(requireActivity(), ImagePickerActivity.class);
                        // 1: gallery
                        intent.putExtra("EXTRA_TYPE_PICKER",1);
                        intent.putExtra("mode", ImagePickerActivity.Mode.CROP);
                        intent.putExtra("aspectX", 100);
                        intent.putExtra("aspectY", 100);
                        intent.putExtra("outputX", 512);
                        intent.putExtra("outputY", 512);
                        requireActivity().startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE);

                    }
                }, 100);
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.lnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row closes the dialog and answers the chooser with null, so the
                // page's input is not left waiting.
                dialog.dismiss();
                if(mFilePathCallback!=null){
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }

            }
        });

        // The dialog is shown only after all three rows have their listeners.
        dialog.show();

    }
    //======================= END CameraPicker===============================
}

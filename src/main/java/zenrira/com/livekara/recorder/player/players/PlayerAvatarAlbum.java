/*
 * Builds a photo-album animation from the photos of a purchaser account and an optional partner
 * account, and plays it inside the given parent frame. The constructor inflates the layout.
 * setEffectAndAccounts builds the photo list and prepares the effect. On success, download1Image
 * turns one photo at a time into a scaled JPEG in the effect's images folder, and each finished
 * photo triggers the next call. onAllImagesReady then pads the set, has prepareEffectJson rewrite
 * the effect's Lottie data.json to use those images and loop to the recording length, and renders
 * it. The playback methods track a numeric _state and a wall-clock start time. Listener
 * notifications for start and pause can be held back for a time window set by rejectEvent.
 */
package zenrira.com.livekara.recorder.player.players;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.xlib.IDownloadFileDelegate;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpDownloaderFile;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerAvatarAlbum implements IPlayer{
    float duration;
    ViewGroup parentFrame;
    Context context;
    LottieAnimationViewEx _effectView;
    IPlayerListener playerListener;
    /**
     * Playback state code: 5 is running, 6 is paused and 10 is stopped; the constructor starts it
     * at 2.
     */
    int _state;
    Handler handler;
    VTEffect effect;
    float startTime = 0;

    /**
     * Event code whose listener notification is suppressed while fewer than eventRejectingTimeout
     * milliseconds have passed since eventRejectingTime0.
     */
    int eventRejecting;
    long eventRejectingTime0;
    int eventRejectingTimeout;

    /**
     * Wall-clock millisecond origin of the playback time; getElapsedTimeInSeconds measures from it
     * and seek moves it.
     */
    long _timeStartRunning;
    View rootView;
    FrameLayout frameEffectView;
    ImageView imgDefaultAvatar;
    /**
     * Target length in seconds that prepareEffectJson loops the animation out to.
     */
    float _recordDuration;

    /**
     * Effect folder; scaled photos are written to its images subfolder as img_N.jpg.
     */
    String _effectPath;
    /**
     * Photo URLs still to process; download1Image takes them from the end.
     */
    Vector<String> arrPhotos;
    /**
     * Local paths of the scaled images in order; its size is the index of the next img_N.jpg file,
     * so the names stay consecutive from img_0.
     */
    ArrayList<String> arrPhotosDownloaded;
    /**
     * Start of the download chain, used for the 15-second early cut-off in download1Image.
     */
    long _timeStartDownload;
    /**
     * Inflates player_album_view, which holds the fallback avatar image and the frame that later
     * receives the animation, and adds it to the parent frame at full size.
     */
    public PlayerAvatarAlbum(Context context, ViewGroup parentFrame, IPlayerListener playerListener) {
        this.parentFrame = parentFrame;
        parentFrame.setBackgroundColor(Color.BLACK);
        this.context = context;
        this.playerListener = playerListener;
        _state = 2;
        handler = new Handler();
        _timeStartRunning = System.currentTimeMillis();

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.player_album_view, null);
        imgDefaultAvatar = rootView.findViewById(R.id.imgDefaultAvatar);
        frameEffectView = rootView.findViewById(R.id.playbackEffect);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        parentFrame.addView(rootView);
    }

    /**
     * purchaser must be non-null, because its photos and avatar are read without a check; partner
     * may be null. This call must come before playback, since it sets up everything that the
     * download chain and prepareEffectJson read.
     */
    public void setEffectAndAccounts(VTEffect effect, float duration, VTAccount purchaser, VTAccount partner){
        this.effect = effect;
        effect.setNoEffectCache();
        this.duration = duration;
        _effectPath = effect.folderToEffect();
        this._recordDuration = duration;
        arrPhotos = new Vector<>();
        arrPhotosDownloaded = new ArrayList<>();
        Vector<String> arrPhotoPurchaser = new Vector<>();
        Vector<String> arrPhotoPartner = new Vector<>();

        // For an account that is the current user, the account object held by Global.getMe() is
        // used in its place.
        if(purchaser!=null&&purchaser.isMe()) purchaser = Global.getMe().Account;
        if(partner!=null&&partner.isMe()) partner = Global.getMe().Account;

        // For example, 2 purchaser photos and 5 partner photos pad the purchaser list to 5 by
        // random picks. The list grows while being picked from, so later picks can repeat earlier
        // repeats. An empty list is never padded.
        if(purchaser.getPhotos().size()>0){
            arrPhotoPurchaser.addAll(purchaser.getPhotos());
        }
        if(partner!=null&&partner.getPhotos().size()>0){
            arrPhotoPartner.addAll(partner.getPhotos());

            // pad the shorter list with random repeats so both accounts get the same share
            while (arrPhotoPurchaser.size()>0&&arrPhotoPurchaser.size()<arrPhotoPartner.size()) {
                arrPhotoPurchaser.add(arrPhotoPurchaser.get(xUtils.randomInt(arrPhotoPurchaser.size())));
            }
            while (arrPhotoPartner.size()>0&&arrPhotoPartner.size()<arrPhotoPurchaser.size()) {
                arrPhotoPartner.add(arrPhotoPartner.elementAt(xUtils.randomInt(arrPhotoPartner.size())));
            }
        }
        // interleave the photos of both accounts
        do {
            if(arrPhotoPurchaser.size()>0){
                String url = arrPhotoPurchaser.lastElement();
                arrPhotoPurchaser.removeElementAt(arrPhotoPurchaser.size()-1);
                arrPhotos.add(url);
            }
            if(arrPhotoPartner.size()>0){
                String url = arrPhotoPartner.lastElement();
                arrPhotoPartner.removeElementAt(arrPhotoPartner.size()-1);
                arrPhotos.add(url);
            }
        }while (arrPhotos.size()<=40&&(arrPhotoPurchaser.size()!=0||arrPhotoPartner.size()!=0));

        // Shows the purchaser's avatar URL through Glide while the effect loads, or a generated
        // default avatar bitmap when the URL is null or empty.
        String photoUrlDefault = purchaser.Avatar();
        if(photoUrlDefault!=null&&photoUrlDefault.length()!=0) {
            if(!xUtils.isNullString(purchaser.Avatar())){
                Glide
                        .with(parentFrame.getContext())
                        .load(purchaser.Avatar())
                        .apply(new RequestOptions())
                        .into(imgDefaultAvatar);
            }
        }else{
            imgDefaultAvatar.setImageBitmap(Global.defaultProfileAvatar(purchaser));
        }
        // Action 1 means the effect is ready, so the download chain starts and its 15-second timer
        // begins; any other action falls back to onEffectError.
        prepareEffect(context, effect, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                if(action==1) {
                    _timeStartDownload = System.currentTimeMillis();
                    download1Image();
                }else{
                    onEffectError();
                }
            }
        });
    }
    /**
     * Adds an empty animation view, which makes isReady true, and shows the first collected photo
     * as a still image instead of the animation.
     */
    void onEffectError(){
        _effectView = new LottieAnimationViewEx(parentFrame.getContext());
        frameEffectView.addView(_effectView);
        if(arrPhotos.size()>0) {
            Glide
                    .with(parentFrame.getContext())
                    .load(arrPhotos.get(0))
                    .apply(new RequestOptions())
                    .into(imgDefaultAvatar);
        }
    }
    /**
     * Handles one photo per call and then calls itself again. Cached and file: photos recurse
     * right away; network photos recurse from the download callbacks. Every path, whether it
     * succeeds, fails validation or throws inside onDone, goes on to the next photo until the list
     * is empty.
     */
    void download1Image(){
        if(arrPhotos.size()==0){
            onAllImagesReady();
        }else{
            // Whenever exactly one image is ready on entry, it is shown in the avatar view while
            // the rest are processed.
            if(arrPhotosDownloaded.size()==1){
                String file = arrPhotosDownloaded.get(0);
                imgDefaultAvatar.setVisibility(View.VISIBLE);
                Bitmap bm = xUtils.createBitmapFromFile(file);
                imgDefaultAvatar.setImageBitmap(bm);

            }
            // After 15 seconds the chain stops early only if more than 5 images are ready; with 5
            // or fewer it keeps going until the list is empty.
            if(System.currentTimeMillis()-_timeStartDownload>15000f&&arrPhotosDownloaded.size()>5){
                onAllImagesReady();
                return;
            }

            String photo = arrPhotos.lastElement();
            arrPhotos.removeElementAt(arrPhotos.size()-1);

            String filecached = HttpCacher.imageGetFileCachedFromUrl(photo);

            if(!xUtils.isNullString(filecached)) {
                {
                    // The new file takes the next consecutive index. Any old file at that path is
                    // removed, and the image is scaled to the effect's view width and height.
                    String toPath = String.format("%s/images/img_%d.jpg", _effectPath, this.arrPhotosDownloaded.size());
                    xFileManager.removeFile(toPath);
                    xUtils.scaleImage(filecached, toPath, effect.WidthOfView, effect.HeightOfView);
                    this.arrPhotosDownloaded.add(toPath);
                }
                download1Image();
            } else {
                // A file: URL is read as a resource and saved into the app folder. Its width and
                // height must both be positive, or the photo is skipped. PNG sources are
                // re-encoded to a .jpg copy before being added to the image cache.
                if(photo.indexOf("file:")==0 ) {
                    xDataInput data = xFileManager.readResource(photo);
                    if(data!=null) {
                        String fileName = xUtils.filenameFromUrl(photo);
                        xFileManager.saveFile(data.getBytes(), 0, data.size(), Global.mAppFolder, fileName);
                        String file = Global.mAppFolder + "/" + fileName;
                        int[] size = new int[]{0, 0};
                        xUtils.getImageInfo(file, size);
                        if (size[0] > 0 && size[1] > 0) {
                            if (xUtils.getFileExtension(photo).equalsIgnoreCase("png")) {
                                String toFile = Global.mAppFolder + "/" + fileName + ".jpg";
                                xFileManager.removeFile(toFile);
                                xUtils.convertPNGToJpg(file, toFile);
                                file = toFile;
                            }
                            HttpCacher.imageAddFileToCache(file, photo);
                            filecached = HttpCacher.imageGetFileCachedFromUrl(photo);
                            if (filecached != null) {
                                String toPath = String.format("%s/images/img_%d.jpg", _effectPath, this.arrPhotosDownloaded.size());
                                xFileManager.removeFile(toPath);
                                xUtils.scaleImage(filecached, toPath, effect.WidthOfView, effect.HeightOfView);
                                this.arrPhotosDownloaded.add(toPath);
                            }
                        }
                    }
                    download1Image();
                } else {
                    // onError just moves on to the next photo. onDone keeps the file only if it
                    // has positive dimensions, caches it under the photo URL, looks it up again by
                    // the downloader's URL, and scales it into the images folder. Any exception is
                    // swallowed so that the chain still continues.
                    xHttpDownloaderFile downloader = new xHttpDownloaderFile(context, photo, new IDownloadFileDelegate() {
                        @Override
                        public void onProgress(Object sender, float percent) {
                        }

                        @Override
                        public void onError(Object sender, String description) {
                            download1Image();
                        }

                        @Override
                        public void onDone(Object sender, String filename) {
                            try {
                                int[] size = new int[]{0, 0};
                                xUtils.getImageInfo(filename, size);
                                if (size[0] > 0 && size[1] > 0) {
                                    HttpCacher.imageAddFileToCache(filename, photo);
                                    String filecached = HttpCacher.imageGetFileCachedFromUrl(((xHttpDownloaderFile) sender).getUrl());

                                    if (filecached != null) {
                                        String toPath = String.format("%s/images/img_%d.jpg", _effectPath, arrPhotosDownloaded.size());
                                        xFileManager.removeFile(toPath);
                                        xUtils.scaleImage(filecached, toPath, effect.WidthOfView, effect.HeightOfView);
                                        arrPhotosDownloaded.add(toPath);
                                    }
                                }
                            } catch (Throwable e) {

                            }
                            download1Image();
                        }
                    });
                    downloader.startRequest();
                }
            }
        }
    }

    public void setStartTime(float time) {
        this.startTime = time;
    }

    @Override
    public boolean canSeek(float time) {
        return true;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * With no usable image it reports "no avatar" to the listener and stops. Otherwise it pads the
     * set to 14 files by copying random existing ones; 3 images become img_0 to img_13, with img_3
     * onward as copies. A failure while rewriting the JSON is only printed, and the effect is
     * rendered anyway.
     */
    void onAllImagesReady(){
        if(arrPhotosDownloaded.size()==0){
            playerListener.onError(this,"no avatar");
            return;
        }
        while (arrPhotosDownloaded.size() < 14) {
            int rd = xUtils.randomInt(arrPhotosDownloaded.size());
            String toPath = String.format("%s/images/img_%d.jpg", _effectPath, arrPhotosDownloaded.size());
            String fromPath = arrPhotosDownloaded.get(rd);
            xFileManager.removeFile(toPath);
            xFileManager.copyFile(fromPath, toPath);
            arrPhotosDownloaded.add(toPath);
        }
        try {
            prepareEffectJson(effect, arrPhotosDownloaded);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        _effectView = new LottieAnimationViewEx(context);
        _effectView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        VTEffectManager.renderEffect(context, effect, _effectView, false);
        frameEffectView.addView(_effectView);
    }

    /**
     * Rewrites data.json in place. Image assets are matched to the prepared files, every image
     * layer gets the next image in turn, and the timeline is extended when the recording is longer
     * than the animation.
     */
    void prepareEffectJson(VTEffect effect, ArrayList<String> arrImages){
            String effectJson = effect.folderToEffect() + "/data.json";
            String s = xFileManager.readFileAsString(effectJson);
            // Text replace over the whole JSON, so every img_0.png to img_14.png reference becomes
            // .jpg, matching the file names written by download1Image.
            for (int i = 0; i < 15; i++) {
                String a = String.format("img_%d.png", i);
                if (s.contains(a)) {
                    s = s.replace(a, String.format("img_%d.jpg", i));
                }
            }
            VTDictionary data = VTDictionary.createDictionary(s);
            ArrayList<VTDictionary> layers_orig = data.objectForKeyAsArray("assets");
            ArrayList<VTDictionary> layers_data = data.objectForKeyAsArray("layers");
            ArrayList<VTDictionary> layers_image = new ArrayList<>();
            ArrayList<VTDictionary> layers_comps = new ArrayList<>();
            ArrayList<VTDictionary> layers_others = new ArrayList<>();
            ArrayList<VTDictionary> layers_keyframe = new ArrayList<>();
            ArrayList<VTDictionary> arrImageSortdDesc = new ArrayList<>();

            // Assets are split by id: ids containing image_ are images, ids containing comp_ are
            // compositions, and anything else is kept as is.
            for (VTDictionary layerOrig : layers_orig){
                 String id = layerOrig.objectForKeyAsString("id");
                 if(id.contains("image_")){
                     arrImageSortdDesc.add(layerOrig);
                 }else if(id.contains("comp_")) layers_comps.add(layerOrig);
                 else layers_others.add(layerOrig);
            }
            // Plain string order, so image_10 sorts before image_2.
            Collections.sort(arrImageSortdDesc, new Comparator<VTDictionary>() {
                public int compare(VTDictionary v1, VTDictionary v2) {
                    return v1.objectForKeyAsString("id").compareTo(v2.objectForKeyAsString("id"));
                }
            });
            // If the effect has more image assets than images, only the first arrImages.size() are
            // kept. Otherwise the first asset is cloned for each extra index; 10 assets and 14
            // images add image_10 to image_13, pointing at img_10.jpg to img_13.jpg. This branch
            // needs at least one image asset.
            if(arrImageSortdDesc.size()>arrImages.size()) {
                for (int i = 0; i < arrImageSortdDesc.size(); i++) {
                    VTDictionary json = arrImageSortdDesc.get(i);
                    if (i >= arrImages.size()) break;
                    layers_image.add(json);
                }
            }else{
                layers_image.addAll(arrImageSortdDesc);

                VTDictionary json_original = arrImageSortdDesc.get(0);
                int numberOfImages = arrImageSortdDesc.size();

                for (int imageIndex = numberOfImages; imageIndex < arrImages.size(); imageIndex++) {
                    String newId = String.format("image_%d", imageIndex);
                    String newImage = String.format("img_%d.jpg", imageIndex);
                    VTDictionary jsonNewImage = VTDictionary.createDictionary(json_original.getHashMap2());
                    jsonNewImage.setValueString(newId, "id");
                    jsonNewImage.setValueString(newImage, "p");
                    layers_image.add(jsonNewImage);
                }
            }
            // Each top-level layer that refers to an image_ asset is replaced by a copy that
            // points at the next image in layers_image, wrapping to the first. Other layers are
            // kept unchanged. The image id is read before the check, so layers_image must not be
            // empty.
            int a = 0;
            for (VTDictionary json : layers_data) {
                String imageId = layers_image.get(a).objectForKeyAsString("id");
                String refId = json.objectForKeyAsString("refId");
                if(refId!=null&&refId.contains("image_")){
                    VTDictionary json2 = VTDictionary.createDictionary(json.getHashMap2());
                    a++;
                    if(a>= layers_image.size()) a = 0;
                    json2.setValueString(imageId, "refId");
                    layers_keyframe.add(json2);
                }else {
                    layers_keyframe.add(json);
                }
            }
            // The length in seconds is op over fr; for example, op 300 at fr 30 gives 10 s.
            // Looping happens only when that is shorter than the recording and the recording is
            // under 1200 s.
            float frames = data.objectForKeyAsFloat("fr");
            float timeAnimation = data.objectForKeyAsInt("op") / frames;
            if(timeAnimation<_recordDuration&&_recordDuration<20*60) {
                ArrayList<VTDictionary> arrLayersDataLoop = new ArrayList<>();
                for (VTDictionary json : layers_keyframe) {

                    // Takes a snapshot of the layers so that the copies appended below don't
                    // change the list being cycled through.
                    VTDictionary json2 = VTDictionary.createDictionary(json);
                    arrLayersDataLoop.add(json2);

                }

                // Layer copies are placed end to end, and each one starts where the last ended.
                // With fr 30, op 300, a recording of 25 s and layers A (ip 0, op 90) and B (ip 0,
                // op 150), the copies land at A 300–390, B 390–540, A 540–630 and B 630–780. Then
                // 26 s exceeds 25 s, and op becomes 780.
                float toTimeLoop = timeAnimation;
                for (int index = 0; toTimeLoop < _recordDuration; ) {
                    VTDictionary json_origin = VTDictionary.createDictionary(arrLayersDataLoop.get(index));
                    index++;
                    if(index>=arrLayersDataLoop.size()) index = 0;

                    int sframe = (int) (toTimeLoop * frames);
                    int op = json_origin.objectForKeyAsInt("op");
                    int ip = json_origin.objectForKeyAsInt("ip");
                    int duration = op - ip;

                    json_origin.setValueInt(sframe, "ip");
                    sframe += duration;
                    json_origin.setValueInt(sframe, "op");
                    toTimeLoop = sframe / frames;

                    layers_keyframe.add(json_origin);

                }
                data.setValueInt(Math.round(toTimeLoop * frames), "op");
            }
            // Same round-robin image assignment inside each composition's layers, starting again
            // from the first image for every composition.
            for (VTDictionary jsonCOMPOSITION : layers_comps){
                ArrayList<VTDictionary> arrLayers = jsonCOMPOSITION.objectForKeyAsArray("layers");
                ArrayList<VTDictionary> arrLayers2 = new ArrayList<>();
                if(arrLayers.size()>0) {
                    a = 0;
                    for (VTDictionary json : arrLayers) {
                        String imageId = layers_image.get(a).objectForKeyAsString("id");
                        String refId = json.objectForKeyAsString("refId");
                        if (refId != null && refId.contains("image_")) {
                            VTDictionary json2 = VTDictionary.createDictionary(json);
                            a++;
                            if (a >= layers_image.size()) a = 0;
                            json2.setValueString(imageId, "refId");
                            arrLayers2.add(json2);
                        } else {
                            arrLayers2.add(json);
                        }
                    }
                    jsonCOMPOSITION.setValue(VTDictionary.arrayJavaToJArrayJSON(arrLayers2),"layers");
                }
            }

            // Assets are rebuilt with images first, then compositions, then the rest; the old
            // data.json is removed and the new one saved.
            VTDictionary jsonNew = VTDictionary.createDictionary(data);
            layers_image.addAll(layers_comps);
            layers_image.addAll(layers_others);
            jsonNew.setValue(VTDictionary.arrayJavaToJArrayJSON(layers_image),"assets");
            jsonNew.setValue(VTDictionary.arrayJavaToJArrayJSON(layers_keyframe),"layers");
            xFileManager.removeFile(effectJson);
            jsonNew.saveToFile(effectJson);
    }

    /**
     * Deletes the saved effect file before asking the effect manager to prepare it. The result is
     * mapped to action 1 on success, or to action 0 carrying the result string.
     */
    public void prepareEffect(Context context, VTEffect effect, final IActionListener listener){
        Global.getMe().effectManager.deleteSavedEffectFile(effect);
        Global.getMe().effectManager.prepareEffect(context, effect, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int actionType, String result) {
                if (actionType == ENUM.VTResponseCodeSuccess) {
                    listener.onAction(null, 1, null);
                } else {
                    listener.onAction(null, 0, result);
                }
            }
        });
    }
    /**
     * Returns at once when _state is 5; only resume sets that state. Otherwise it notifies
     * onStartPlaying unless that event is being rejected, resets the playback clock and plays any
     * existing animation.
     */
    @Override
    public void start() {
        xUtils.trace("PlayerDirectVideo","start");
        if(_state ==5) return;
        if((!shouldRejectEvent(5))){
            if(this.playerListener!=null) playerListener.onStartPlaying(this);
        }
        this._timeStartRunning = System.currentTimeMillis();
        if(_effectView!=null) {
            _effectView.playAnimation();
        }
    }

    /**
     * Marks the state as stopped (10), which isStopped reports, and cancels the animation.
     */
    @Override
    public void stop() {
        xUtils.trace("PlayerDirectVideo","stop");
        _state =10;
        if(_effectView!=null) {
            _effectView.cancelAnimation();
        }
    }

    /**
     * Does nothing if already paused. Otherwise it marks the state as paused and sends
     * onPlayerPause unless a rejectEvent window for event 6 is active, then pauses the animation.
     */
    @Override
    public void pause() {
        xUtils.trace("PlayerDirectVideo","pause 0");
        if(_state ==6) return;
        _state =6;
        xUtils.trace("PlayerDirectVideo","pause 1");
        if((!shouldRejectEvent(6))){
            if(this.playerListener!=null) playerListener.onPlayerPause(this);
            xUtils.trace(""+name(),"sending event: "+eventRejecting);
        }else xUtils.trace(""+name(),"rejecting: "+eventRejecting);
        xUtils.trace("PlayerDirectVideo","pause 3");
        if(_effectView!=null) _effectView.pauseAnimation();
    }

    /**
     * From pause it resumes where the animation stopped; from any other state it plays the
     * animation. In either case the state becomes 5, and the playback clock is not reset.
     */
    @Override
    public void resume() {
        if(_state ==6) {
            if(_effectView!=null) _effectView.resumeAnimation();
        } else{
            if(_effectView!=null) _effectView.playAnimation();
        }
        _state = 5;
    }

    @Override
    public boolean isRunning() {
        return _state ==5;
    }

    @Override
    public boolean isStopped() {
        return _state ==10||_state ==99;
    }

    /**
     * Requests within 0.5 s of the current time are ignored. Otherwise only the clock moves, so
     * seeking to 12.3 sets the origin to now minus 12300 ms; the animation itself is not
     * repositioned.
     */
    @Override
    public void seek(float pos) {
        xUtils.trace("seek "+name()+" to "+pos);
        float cur = this.getElapsedTimeInSeconds();
        if(Math.abs(cur-pos)<0.5) return;

        this._timeStartRunning = System.currentTimeMillis()-(int)(pos*1000);
    }

    /**
     * True once an animation view exists, either after rendering or after onEffectError, and false
     * again after destroy.
     */
    @Override
    public boolean isReady() {
        return _effectView!=null;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public boolean isError() {
        return false;
    }

    @Override
    public String getErrorString() {
        return null;
    }

    @Override
    public float getDurationInSeconds() {
        return 1000;
    }

    @Override
    public float getBufferredTimeInSeconds() {
        return 100;
    }

    /**
     * Pure wall-clock time since _timeStartRunning, so it keeps growing while paused.
     */
    @Override
    public float getElapsedTimeInSeconds() {
        return (System.currentTimeMillis()-this._timeStartRunning)/1000f;
    }

    @Override
    public String name() {
        return "PlayerDirectVideo";
    }

    /**
     * For example, rejectEvent(6, 1000) stops pause from notifying the listener for the next 1000
     * ms.
     */
    @Override
    public void rejectEvent(int event, int time) {
        this.eventRejecting = event;
        this.eventRejectingTimeout = time;
        this.eventRejectingTime0 = System.currentTimeMillis();
    }

    /**
     * Cancels the animation and drops the reference, but the view stays inside frameEffectView.
     */
    @Override
    public void destroy() {
        if(_effectView!=null) {
            _effectView.cancelAnimation();
            _effectView = null;
        }
    }


    /**
     * True only for the stored event code, and only while the timeout window since rejectEvent has
     * not passed.
     */
    boolean shouldRejectEvent(int event){
        return (this.eventRejecting == event &&System.currentTimeMillis()-this.eventRejectingTime0<this.eventRejectingTimeout);
    }

    /**
     * With the listener cleared, start and pause skip their notifications through their null
     * checks.
     */
    @Override
    public void resetListeners() {
        playerListener = null;
    }
}

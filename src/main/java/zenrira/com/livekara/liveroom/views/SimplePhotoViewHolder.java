/*
 * Shows one photo at a time from a list of image URLs, with a "current/total" title and left/right
 * swipes that animate to the neighbouring photo. Images are fetched through xHttpDownloader,
 * stored with HttpCacher, and decoded at reduced size from the cached file. showImage and
 * downloadImage call each other. A cached image is decoded and shown; an uncached one is
 * downloaded and shown when the download completes. currentIdx, currentImageUrl and
 * downloadingUrls are shared between the swipe animations and the download callbacks, which use
 * them to decide whether a finished image is still the one to display.
 */
package zenrira.com.livekara.liveroom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.view.photoview.PhotoView;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class SimplePhotoViewHolder {
    View root;
    Handler handler;
    PhotoView photoView;
    TextView pageTitle;
    /**
     * URL most recently selected for display; download callbacks compare against it so a late
     * result for another photo is not shown.
     */
    String currentImageUrl;
    /**
     * Duration in milliseconds for both the black-frame and the slide animations.
     */
    final int animDuration = 500;
    RequestOptions requestOptions;
    /**
     * Index of the displayed photo. Swipe handlers change it only when the slide animation ends,
     * so a prefetch started during the slide still sees the old value.
     */
    int currentIdx = 0;
    ArrayList<String> photos;
    /**
     * URLs with a request in flight. showImage uses this list to avoid starting a second download
     * of the same image.
     */
    Vector<String> downloadingUrls = new Vector<>();
    Context context;

    /**
     * Binds to an already inflated view instead of inflating simple_photo_view. The view must
     * contain the photo, page_title and blackFrame ids.
     */
    public SimplePhotoViewHolder(int atIdx, ArrayList<String> photos, View old){
        this.photos = photos;
        context = old.getContext();
        handler = new Handler();
        // An out-of-range start index falls back to the first photo. A negative index is kept as
        // is, and then nothing is loaded.
        if(atIdx >= photos.size()){
            atIdx = 0;
        }
        currentIdx = atIdx;
        root = old;

        photoView = root.findViewById(R.id.photo);
        // A right swipe goes back one photo and a left swipe goes forward one, matching the
        // direction the content moves.
        photoView.setOnTouchListener(new OnSwipeTouchListener(context){
            public void onSwipeRight() {
                moveViewsLeftToRight();
            }
            public void onSwipeLeft() {
                moveViewsRightToLeft();
            }
        });
        pageTitle = root.findViewById(R.id.page_title);
        requestOptions = new RequestOptions();
        if(atIdx >= 0 && atIdx < photos.size()) {
            currentImageUrl =  photos.get(atIdx);
            downloadImage(atIdx);
        }
    }

    public SimplePhotoViewHolder(int atIdx, ArrayList<String> photos, Context context){
        this.photos = photos;
        this.context = context;
        handler = new Handler();
        if(atIdx >= photos.size()){
            atIdx = 0;
        }
        currentIdx = atIdx;

        // Inflated with no parent, so the caller must attach getView() to its own hierarchy.
        root = LayoutInflater.from(context).inflate(R.layout.simple_photo_view, null);
        photoView = root.findViewById(R.id.photo);
        photoView.setOnTouchListener(new OnSwipeTouchListener(context){
            public void onSwipeRight() {
                moveViewsLeftToRight();
            }
            public void onSwipeLeft() {
                moveViewsRightToLeft();
            }
        });
        pageTitle = root.findViewById(R.id.page_title);
        requestOptions = new RequestOptions();
        if(atIdx >= 0 && atIdx < photos.size()) {
            currentImageUrl = photos.get(atIdx);
            downloadImage(atIdx);
        }
    }

    public View getView(){
        return root;
    }

    /**
     * Vector.contains is synchronized on the vector, the same lock the add and remove below take.
     */
    boolean isDownloading(String url){
        return downloadingUrls.contains(url);
    }

    /**
     * Removes only the first matching entry and stops. Calls are paired one-to-one with
     * onStartDownloadUrl.
     */
    void onDownloaded(String url){
        synchronized (downloadingUrls){
            for(int i=0; i<downloadingUrls.size(); i++){
                String u = downloadingUrls.elementAt(i);
                if(u.equals(url)){
                    downloadingUrls.remove(u);
                    break;
                }
            }
        }
    }

    void onStartDownloadUrl(String url){
        synchronized (downloadingUrls) {
            downloadingUrls.add(url);
        }
    }

    /**
     * Resets any offset left by the slide animation and updates the title before loading. With idx
     * 2 of 5 photos the title reads "3/5".
     */
    void showImage(int idx){
        photoView.setX(0);
        photoView.setY(0);
        pageTitle.setText(String.format("%d/%d", idx+1, photos.size()));
        if(idx >= 0 && idx < photos.size()){
            String url = photos.get(idx);
            currentImageUrl = url;
            if(HttpCacher.isCached(url)){
                System.gc();
                photoView.setVisibility(View.VISIBLE);
                String filename = HttpCacher.getCachedfileFromCache(url);
                Bitmap bitmap = decodeFile(new File(filename));
                if(bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }
            }else{
                // When a download for this URL is already running, the view is left as it is and
                // that download's callback shows the image.
                if(!isDownloading(url)) {
                    photoView.setVisibility(View.INVISIBLE);
                    downloadImage(idx);
                }
            }
        }
    }

    /**
     * Shows a cached image at once, but only if idx is still the current photo, so prefetching a
     * neighbour does not replace the visible image.
     */
    void downloadImage(int idx){
        String url = photos.get(idx);
        if(HttpCacher.isCached(url)){
            if(idx == currentIdx) {
                showImage(currentIdx);
            }
            return;
        }
        // The URL is marked before the request starts, so a showImage arriving in between does not
        // start a duplicate.
        onStartDownloadUrl(url);
        xHttpDownloader vdl = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase base, xDataOutput result) {
                // Unmarked on both success and error, so a failed URL can be requested again
                // later.
                onDownloaded(url);
                if(result != null){
                    HttpCacher.cacheFile(result.getBytes(), 0, result.size(), url);
                    // The image is displayed through the Handler, which is bound to the thread
                    // that built this holder. The check inside runs at that later moment against
                    // the then-current index and URL.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(currentImageUrl != null && currentImageUrl.equals(url) && idx == currentIdx) {
                                showImage(currentIdx);
                            }
                        }
                    }, 1);
                }
            }

            @Override
            public void onProgress(xHttpBase base, int at, int total) {
            }

            @Override
            public void onError(xHttpBase base, String reason) {
                onDownloaded(url);
            }
        });
        vdl.start();
    }


    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f){
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f),null,o);

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE=512;
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            // Doubles the sample size while both halved dimensions stay at least 512. For a
            // 3000x2000 image, scale 1 gives 1500x1000, so scale becomes 2. Then 750x500 fails on
            // the height, so the image decodes at 1500x1000.
            while(true){
                if(width_tmp/scale/2<REQUIRED_SIZE || height_tmp/scale/2<REQUIRED_SIZE)
                    break;
                scale*=2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            // A new stream is opened because the bounds pass has already read the first one.
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Null means the file could not be opened, and showImage then keeps the previous bitmap.
        return null;
    }


    /**
     * Moves forward one photo. It does nothing on the last photo, so it never wraps.
     */
    void moveViewsRightToLeft(){
        if(currentIdx + 1 >= photos.size()){
            return;
        }

        final View viewLeft = photoView;
        // The black frame is shown for the transition and hidden again when its animation ends.
        final View blackFrame = root.findViewById(R.id.blackFrame);
        blackFrame.setVisibility(View.VISIBLE);
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_view_right_center);
            animation.setDuration(animDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    root.findViewById(R.id.blackFrame).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            blackFrame.startAnimation(animation);
        }

        {
            // Starts loading the next image while the slide runs. A cache hit here does not
            // display, because currentIdx has not advanced yet.
            int idx = currentIdx+1;
            if(idx >= photos.size()){
                idx = photos.size() - 1;
            }
            downloadImage(idx);
        }
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_view_center_left);
            animation.setDuration(animDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Advances only after the outgoing slide finishes, clamped to the last index,
                    // and then displays or starts the download.
                    currentIdx ++;
                    if(currentIdx >= photos.size()){
                        currentIdx = photos.size()-1;
                    }
                    showImage(currentIdx);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewLeft.startAnimation(animation);
        }
    }

    /**
     * Moves back one photo, with the same structure as moveViewsRightToLeft. It does nothing at
     * index 0.
     */
    void moveViewsLeftToRight(){
        if(currentIdx == 0){
            return;
        }

        final View viewLeft = photoView;
        final View blackFrame = root.findViewById(R.id.blackFrame);
        blackFrame.setVisibility(View.VISIBLE);
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_view_left_center);
            animation.setDuration(animDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    root.findViewById(R.id.blackFrame).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            blackFrame.startAnimation(animation);
        }

        {
            // Prefetches the previous image while the slide runs, clamped to 0.
            int idx = currentIdx-1;
            if(idx < 0){
                idx = 0;
            }
            downloadImage(idx);
        }

        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_view_center_right);
            animation.setDuration(animDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    currentIdx --;
                    if(currentIdx < 0){
                        currentIdx = 0;
                    }
                    showImage(currentIdx);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewLeft.startAnimation(animation);
        }

    }

    /**
     * Passes touches to the PhotoView's own listener and, when the photo is not zoomed, also
     * detects horizontal flings. The owner subclasses this listener to handle the swipe callbacks.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener (Context ctx){
            gestureDetector = new GestureDetector(ctx, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While zoomed in, touches go only to the photo's pan and zoom handling, so dragging
            // the image does not change the photo.
            if(photoView.getScale() > 1.0){
                return photoView.getPhotoTouchListener().onTouch(v, event);
            }
            // The detector sees the event first, and the event is still passed to the photo so
            // pinch zoom keeps working at normal scale.
            gestureDetector.onTouchEvent(event);
            return photoView.getPhotoTouchListener().onTouch(v, event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector follow the whole gesture, so onFling
                // can fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // The fling must be mainly horizontal, cover more than 100 px and move faster than
                // 100 px/s. A positive distance means the finger moved right.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                    result = true;
                }
                return result;
            }
        }

        /**
         * Empty defaults that subclasses override.
         */
        public void onSwipeRight() {
        }

        public void onSwipeLeft() {
        }
    }

    /**
     * Jumps forward without animation and wraps from the last photo to index 0. Because idx equals
     * currentIdx, a cached image is shown immediately.
     */
    public void nextPhoto() {
        currentIdx++;
        if(currentIdx >= photos.size()){
            currentIdx = 0;
        }
        downloadImage(currentIdx);
    }
}

/*
 * Shows a list of photo URLs one at a time in a full-screen swipeable viewer, loading each image
 * through a file cache and decoding it from that cache. The constructor inflates the layout, wires
 * the swipe, close and save controls, and starts loading the starting index. downloadImage either
 * reuses a cached file or calls _downloadImage, whose completion caches the bytes and posts
 * showImage back through the handler. currentIdx and currentImageUrl are shared by the swipe
 * animations, the download callbacks and the save button, and a finished download is drawn only if
 * it still matches them. downloadingUrls records URLs in flight so showImage does not start a
 * second download, and static helpers insert a file into the device media store.
 */
package zenrira.com.livekara.chat_newsboard.chat.views;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.imageUtil.ExifUtil;
import zenrira.com.livekara.utils.view.photoview.PhotoView;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class SimplePhotoViewHolder {

    ArrayList<String> photos;

    Activity context;
    PhotoView photoView;
    TextView pageTitle;
    Handler handler;
    View root;
    /**
     * Index of the photo on screen. Download and animation callbacks compare their own index
     * against it before drawing, so a late result for a page the user has left is not shown.
     */
    int currentIdx = 0;
    RequestOptions requestOptions;
    /**
     * URL last chosen for display; the save button saves the cached file for this URL, and
     * download completion checks it before drawing.
     */
    String currentImageUrl;
    /**
     * URLs with a download in flight. add does not check for duplicates, so a URL can appear more
     * than once, and onDownloaded removes one occurrence per call.
     */
    Vector<String> downloadingUrls = new Vector<>();
    final int animDuration = 500;

    public SimplePhotoViewHolder(int currentIdx, ArrayList<String> photos, Activity context) {
        this.photos = photos;
        this.context = context;
        handler = new Handler();
        // An index past the end falls back to the first photo, e.g. 5 with 3 photos becomes 0. A
        // negative index is kept as is, and the range check below then skips the initial load.
        if (currentIdx >= photos.size())
            currentIdx = 0;
        this.currentIdx = currentIdx;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the owner attaches the view obtained from getView.
        root = inflater.inflate(R.layout.simple_photo_view2, null);

        View buttonSave = root.findViewById(R.id.buttonSave);
        // Save stays hidden until showImage displays a cached image.
        buttonSave.setVisibility(View.INVISIBLE);

        photoView = root.findViewById(R.id.photo);
        // The anonymous subclass fills in the empty swipe hooks, and each swipe moves one page.
        photoView.setOnTouchListener(new OnSwipeTouchListener(context) {

            @Override
            public void onSwipeLeft() {
                moveViewsRightToLeft();
            }

            @Override
            public void onSwipeRight() {
                moveViewsLeftToRight();
            }
        });

        pageTitle = root.findViewById(R.id.page_title);
        requestOptions = new RequestOptions();

        // Loads the starting photo; when it is already cached, downloadImage can show it at once.
        if (currentIdx >= 0 && currentIdx < photos.size()) {
            currentImageUrl = photos.get(currentIdx);
            downloadImage(currentIdx);
        }

        root.findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close runs the same back listener as the back key, so both paths do the same
                // unregister-and-dismiss work.
                backListener.onBackPressed();
            }
        });
        // Only a BaseActivity host delivers back-key presses to this viewer; with other activities
        // only the Close button dismisses it.
        if (context instanceof BaseActivity)
            ((BaseActivity)context).addOnBackKeyListener(backListener);

        root.findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSavePhoto();
            }
        });

    }

    public View getView() {
        return root;
    }

    boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }

    /**
     * Removes just the first matching entry; the synchronized block keeps the scan and the removal
     * together.
     */
    void onDownloaded(String url) {
        synchronized (downloadingUrls) {
            for (int i = 0; i < downloadingUrls.size(); i++) {
                String s = downloadingUrls.elementAt(i);
                if (s != null && s.equals(url)) {
                    downloadingUrls.remove(s);
                    break;
                }
            }
        }
    }

    void onStartDownloadUrl(String url) {
        synchronized (downloadingUrls) {
            downloadingUrls.add(url);
        }
    }

    /**
     * Resets the photo's position, updates the title, then either decodes the cached file or
     * starts a download. The title is set before the range check, e.g. position 0 of 3 gives
     * "1/3".
     */
    void showImage(int position) {
        photoView.setX(0);
        photoView.setY(0);

        String title = String.format("%d/%d", position + 1, photos.size());
        pageTitle.setText(title);
        if (position >= 0 && position < photos.size()) {
            String url = photos.get(position);
            currentImageUrl = url;
            // A cached image makes Save visible and resets its label, so every newly displayed
            // photo can be saved again.
            if (HttpCacher.isCached(url)) {
                // Requests a collection before allocating the next bitmap.
                System.gc();
                View buttonSave = root.findViewById(R.id.buttonSave);
                buttonSave.setVisibility(View.VISIBLE);
                onImageSaved(false);

                photoView.setVisibility(View.VISIBLE);
                String cachedFilePath = HttpCacher.getCachedfileFromCache(url);
                File fileTarget = new File(cachedFilePath);
                final Bitmap bitmap = decodeFile(fileTarget);
                // A failed decode leaves the previously shown bitmap in place.
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }
            } else {
                // If a download for this URL is already running, nothing is done here; its
                // completion calls showImage once the bytes are cached.
                if (isDownloading(url) == false) {
                    View buttonSave = root.findViewById(R.id.buttonSave);
                    buttonSave.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.INVISIBLE);
                    downloadImage(position);
                }
            }
        }
    }

    /**
     * Sends a HEAD request and returns the Content-Length, which is -1 when the server does not
     * send it. Any IOException is rethrown unchecked, and the caller's catch of Throwable absorbs
     * it. This does network I/O, so it is only called from the background thread in downloadImage.
     */
    int getRemoteFileSize(URL url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("HEAD");
            return (int) conn.getContentLengthLong();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Chooses between showing the cached file, checking it against the server, and downloading it.
     * A cached file whose size is 0 or less leads to no action here.
     */
    void downloadImage(int idx) {
        String url = photos.get(idx);
        if (HttpCacher.isCached(url) == true) {
            final String cachedFilePath = HttpCacher.getCachedfileFromCache(url);
            final int localSize = xFileManager.getFileSize(cachedFilePath);
            if (localSize > 0) {
                // With a single photo, the cached size is checked against the server on a new
                // thread, since network calls are not allowed on the main thread. For example, a
                // 2048-byte cache matching a reported 2048 is shown; a reported 4096 or -1 causes
                // a fresh download.
                if (photos.size() == 1) {
                    // single photo: compare the cached size with the remote size before reusing the cache
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int remoteSize = getRemoteFileSize(new URL(url));
                                if (remoteSize == localSize) {
                                    // The result is posted to the handler because views must be
                                    // touched on the thread that built the holder, and only if the
                                    // user is still on this index.
                                    if (idx == currentIdx && handler != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showImage(currentIdx);
                                            }
                                        });
                                    }
                                } else {
                                    // Starts the download from the background thread; its
                                    // completion still reaches the UI through the handler.
                                    _downloadImage(url, idx);
                                }

                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // With several photos the cache is trusted. A preload for a neighbouring index
                    // just returns, because the file is ready when that page is shown.
                    if (idx == currentIdx)
                        showImage(currentIdx);
                }
                return;
            }
        } else {
            _downloadImage(url, idx);
        }
    }

    /**
     * Marks the URL as in flight before starting, so showImage does not begin a duplicate
     * download.
     */
    void _downloadImage(String url, int idx) {
        onStartDownloadUrl(url);

        xHttpDownloader downloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase base, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase base, xDataOutput out) {
                // Clearing the in-flight mark on both success and error lets a later showImage
                // retry a failed URL.
                onDownloaded(url);

                if (out != null) {
                    // The bytes are cached under the URL even when the user has moved on, so a
                    // preloaded page shows instantly later.
                    HttpCacher.cacheFile(out.getBytes(), 0, out.size(), url);

                    // Draws through the handler, so showImage runs on the UI thread whatever
                    // thread delivers onDone.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Draws only when this download matches both the current URL and the
                            // current index; otherwise it was a preload.
                            if (currentImageUrl != null && currentImageUrl.equals(url)
                                    && idx == currentIdx) {
                                showImage(currentIdx);
                            }

                        }
                    }, 1);

                }
            }

            @Override
            public void onError(xHttpBase base, String mess) {
                onDownloaded(url);
            }
        });
        downloader.start();
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes a
     * down-sampled bitmap. Missing files give null.
     */
    private Bitmap decodeFile(File f) {
        Matrix matrix = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            try {
                // Any failure reading EXIF leaves matrix null, so the bitmap is returned
                // unrotated.
                ExifInterface exif = new ExifInterface(f.getAbsolutePath());

                //Now check the ExifInterface to return an identifier for your
                //Orientation, that describes how you want to transform the source bitmap
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix = new Matrix();
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix = new Matrix();
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix = new Matrix();
                    matrix.postRotate(270);
                } else {
                    matrix = null;
                }

            } catch (Throwable th) {
                th.printStackTrace();
            }

            //The new size we want to scale to
            final int REQUIRED_SIZE = 512;

            //Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // Halves the size while both halves stay at least 512. For 2000x1500: 1000x750 passes,
            // 500x375 does not, so scale is 2. For 600x400 the first test fails and scale stays 1.
            // A failed bounds decode gives -1 sizes and scale 1.
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);

            // The matrix only decides whether to call ExifUtil.rotateBitmap, which receives the
            // file path and the decoded bitmap.
            return (matrix != null) ? ExifUtil.rotateBitmap(f.getAbsolutePath(), bm) : bm;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing on the last photo. The black frame slides in while the photo slides out, and
     * currentIdx advances only when the outgoing animation ends.
     */
    void moveViewsRightToLeft() {
        if (currentIdx + 1 >= photos.size())
            return;

        final View view1 = photoView;
        final View view2 = root.findViewById(R.id.blackFrame);
        view2.setVisibility(View.VISIBLE);

        final Animation lastAnimation1 = AnimationUtils.loadAnimation(context, R.anim.anim_view_right_center);
        lastAnimation1.setDuration(animDuration);
        lastAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                root.findViewById(R.id.blackFrame).setVisibility(View.GONE);
            }
        });
        view2.startAnimation(lastAnimation1);

        // Starts loading the photo that becomes current when the animation ends, so the fetch
        // overlaps the 500 ms animation. Its completion then finds idx equal to the new
        // currentIdx.
        int preloadIdx = currentIdx + 1;
        if (preloadIdx >= photos.size())
            preloadIdx = photos.size() - 1;
        downloadImage(preloadIdx);


        final Animation lastAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_view_center_left);
        lastAnimation.setDuration(animDuration);
        lastAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Clamped again in case the index changed while the animation ran.
                currentIdx++;
                if (currentIdx >= photos.size()) {
                    currentIdx = photos.size() - 1;
                }
                showImage(currentIdx);
            }
        });
        view1.startAnimation(lastAnimation);
    }

    /**
     * Mirror of moveViewsRightToLeft: does nothing on the first photo and steps the index back
     * when the outgoing animation ends.
     */
    void moveViewsLeftToRight() {
        if (currentIdx == 0)
            return;

        final View view1 = photoView;
        final View view2 = root.findViewById(R.id.blackFrame);
        view2.setVisibility(View.VISIBLE);

        final Animation lastAnimation1 = AnimationUtils.loadAnimation(context, R.anim.anim_view_left_center);
        lastAnimation1.setDuration(animDuration);
        lastAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                root.findViewById(R.id.blackFrame).setVisibility(View.GONE);
            }
        });
        view2.startAnimation(lastAnimation1);

        // Preloads the previous photo, which becomes current after the animation.
        int preloadIdx = currentIdx - 1;
        if (preloadIdx < 0)
            preloadIdx = 0;
        downloadImage(preloadIdx);

        final Animation lastAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_view_center_right);
        lastAnimation.setDuration(animDuration);
        lastAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                currentIdx--;
                if (currentIdx < 0)
                    currentIdx = 0;
                showImage(currentIdx);
            }
        });
        view1.startAnimation(lastAnimation);
    }

    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When zoomed in, events go only to the photo's own touch handler, so panning never
            // flips pages. Otherwise the gesture detector sees each event first, and the photo
            // handler still receives it and supplies the return value.
            if (photoView.getScale() > 1) {
                return photoView.getPhotoTouchListener().onTouch(v, event);
            } else {
                gestureDetector.onTouchEvent(event);
                return photoView.getPhotoTouchListener().onTouch(v, event);
            }
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // A fling counts as a swipe when horizontal movement dominates and both distance
                // and speed exceed 100. For example dx=-150, dy=40, vx=-800 triggers onSwipeLeft,
                // which shows the next photo.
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
         * Empty hooks that the constructor's subclass overrides.
         */
        public void onSwipeRight() {
        }

        public void onSwipeLeft() {
        }
    }

    /**
     * Unregisters itself from the host, clears the field, and reports the press as handled only
     * when onBackClick is set.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).removeOnBackKeyListener(backListener);
            }
            backListener = null;
            if (onBackClick != null) {
                // The view argument is null, so the owner's onBackClick must not use it.
                onBackClick.onClick(null);
                return true;
            }

            return false;
        }
    };
    /**
     * Set by the owner to dismiss the viewer when Close or back is pressed.
     */
    public View.OnClickListener onBackClick;

    /**
     * Wraps around: with 3 photos, index 2 becomes 0. There is no animation, and the title changes
     * only when showImage runs after the cache check or download.
     */
    public void nextPhoto() {
        currentIdx++;
        if (currentIdx >= photos.size()) {
            currentIdx = 0;
        }
        downloadImage(currentIdx);
    }

    /**
     * Saves the cached file for the current URL and marks success only when the media store
     * returned a URI. Any exception is swallowed, leaving the button enabled.
     */
    void onClickSavePhoto() {
        try {
            if (HttpCacher.isCached(currentImageUrl)) {
                String path = HttpCacher.getCachedfileFromCache(currentImageUrl);
                if (savePicToGallery(context, path))
                    onImageSaved(true);
            }
        } catch (Throwable th) {

        }
    }

    /**
     * true switches the label, disables the button and shows a success notice. false restores the
     * saveable state and is called from showImage for every cached photo.
     */
    void onImageSaved(boolean flag) {
        TextView buttonSave = (TextView) root.findViewById(R.id.buttonSave);
        if (flag) {
            buttonSave.setText(R.string.save_image1);
            buttonSave.setEnabled(false);
            NotificationUtil.showSuccess(context, context.getString(R.string.success));
        } else {
            buttonSave.setText(R.string.save_image);
            buttonSave.setEnabled(true);
        }

    }

    /**
     * Public entry point; it and addPicToGallary0 both discard the success flag from
     * savePicToGallery.
     */
    public static void saveImageToGallery(Context _context, String path) {
        addPicToGallary0(_context, path);
    }


    public static void addPicToGallary0(Context context, String fileName) {
        savePicToGallery(context, fileName);
    }

    /**
     * MediaStore.Images.Media.insertImage copies the file into the media store and returns a
     * content URI string, or null on failure. A NEW_PICTURE broadcast follows only on success, and
     * the method returns whether the insert worked.
     */
    private static boolean savePicToGallery(Context context, String fileName) {
        try {

            File fileTarget = new File(fileName);

            String url = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), fileTarget.getAbsolutePath(),
                    fileTarget.getName(), "saved from Mykara");

            xUtils.trace("media saved to: " + url);

            if (url != null) {
                context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE",
                        Uri.parse(url)));
            }
            return url != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts a media-store row that points at the file through the DATA column instead of copying
     * it. DISPLAY_NAME receives the full path passed in.
     */
    public static void addPicToGallary2(Context context, String fileName) {

        ContentValues values = new ContentValues(9);

        values.put(MediaStore.Images.Media.TITLE, "MyKara Photo");

        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        File f = new File(fileName);
        values.put(MediaStore.Images.ImageColumns.DATA, f.getAbsolutePath());

        values.put(MediaStore.Images.ImageColumns.SIZE, f.length());

        Uri url = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", url));
    }

    /**
     * Asks the media scanner to index the file at this path through a broadcast.
     */
    public static void addPicToGallery(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Inserts a JPEG row pointing at imagePath and returns the path part of the new content URI.
     */
    public static final String insertImage(ContentResolver cr, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "MyKara");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "MyKara");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);

        Uri url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return url.getPath();
    }

}

/*
 * Binds one photo message to a chat row. It shows a progress view and looks for a locally cached
 * file for the message's first media URL, or asks ImageLoader to fetch it. It then sizes the
 * thumbnail from the image's own dimensions and loads the file with Glide. After a fetch, the
 * imageLoader listener is told whether a cached file turned up. The row's tag keeps callbacks from
 * filling a row that now shows another message.
 */
package zenrira.com.livekara.chat_newsboard.chat.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.chat_newsboard.chat.ImageLoader;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.utils.imageUtil.ExifUtil;
import zenrira.com.livekara.xlib.xFileManager;

public class ChatPhotoViewHolder {

    Context context;
    View uploadProgress;
    View parentView;
    /**
     * Receives event 1 after a fetch when a cached file exists and 0 otherwise, with null data.
     */
    IActionListener imageLoader;

    ImageView imgFThumbnailrecord;

    Message message;

    Handler handler;

    public ChatPhotoViewHolder(View view, Context context, IActionListener _imageLoader) {
        this.context = context;

        parentView = view.findViewById(R.id.visibleFrame);
        this.imageLoader = _imageLoader;

        imgFThumbnailrecord = (ImageView) view.findViewById(R.id.imgFThumbnailrecord);
        imgFThumbnailrecord.setClipToOutline(true);
        uploadProgress = view.findViewById(R.id.loadingProgress);
    }


    public void setData(Message msg) {
        this.message = msg;

        final String url = message.getMediaUrl(0);
        final Message requestedMsg = msg;
        // The adapter builds a new holder on every bind but reuses the row, so the row's tag tells
        // a late callback whether its message is still the one shown.
        parentView.setTag(msg);

        // set loading state
        if (uploadProgress != null) {
            // A local file at the media URL together with the uploading state means the photo is
            // still being sent.
            if (xFileManager.isFileExist(url)) {
                if (msg.uploadingState == Message.UPLOADING_STATE_UPLOADING) { // uploading
                    uploadProgress.setVisibility(View.VISIBLE);
                }
                else {
                    uploadProgress.setVisibility(View.GONE);
                }
            }
            else {
                uploadProgress.setVisibility(View.GONE);
            }
        }

        // A null result means the image is not cached yet and must be fetched first.
        String imgName = HttpCacher.getCachedfileFromCache(url);

        // The thumbnail starts as a hidden 50 dp square until onImageLoaded gives it real bounds.
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) imgFThumbnailrecord.getLayoutParams();
        layout.width = ViewUtils.dpToPx(50);
        layout.height = ViewUtils.dpToPx(50);
        imgFThumbnailrecord.setLayoutParams(layout);
        imgFThumbnailrecord.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.VISIBLE);

        if (imgName == null) {
            ImageLoader.imageLoader().loadImage(url, new IActionListener() {
                @Override
                public void onAction(Object sender, int event, Object data) {
                    // The cache is checked again after loading, since the callback's data is not
                    // used for the path.
                    String imgName = HttpCacher.getCachedfileFromCache(url);
                    imageLoader.onAction(null, imgName == null ? 0 : 1, null);
                    // Skips the image when the row has since been bound to another message, though
                    // the listener above is still notified.
                    if (parentView.getTag() == requestedMsg)
                        ChatPhotoViewHolder.this.onImageLoaded(imgName);
                }
            });
        }
        else
            onImageLoaded(imgName);
    }

    /**
     * Returns quietly when the file is missing or its bounds read as zero, which leaves the
     * thumbnail hidden.
     */
    void onImageLoaded(String filepath) {
        String imgName = filepath;
        if (!xFileManager.isFileExist(imgName))
            return;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the width and height without decoding pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgName, options);

            int h = options.outHeight;
            int w = options.outWidth;

            // For images whose orientation is rotated by 90 degrees, the displayed width and
            // height are swapped.
            if (ExifUtil.isRotate90Orientation(imgName)) {
                h = options.outWidth;
                w = options.outHeight;
            }

            int maxParentWidth = parentView.getWidth();
            // Before layout the parent reports width 0, so an estimate is used: device width less
            // 80 dp, times 3/4. For a 1080 px screen at 3x density that is (1080 − 240) × 3 / 4 =
            // 630.
            if (maxParentWidth == 0) {
                maxParentWidth = (int) (DeviceInfo.getDeviceWidth() - ViewUtils.dpToPx(80));
                maxParentWidth *= 3;
                maxParentWidth /= 4;
            }

            FrameLayout.LayoutParams layout;

            if (w == 0 || h == 0 || maxParentWidth == 0)
                return;

            imgFThumbnailrecord.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
            layout = (FrameLayout.LayoutParams) imgFThumbnailrecord.getLayoutParams();

            int width;
            int height = (int) DeviceInfo.getDeviceHeight();
            height /= 2;
            int vHeight;
            // Portrait images take two thirds of the width, and landscape or square ones take five
            // sixths; the height keeps the aspect ratio. With maxParentWidth 600, a 2000×1000
            // landscape image gets 500 by 250.
            if (h > w) {
                width = maxParentWidth * 2 / 3;
                vHeight = h * width / w;
                // shrink portrait images until they fit in half the screen height
                for (int i = 0; i < 5; i++) {
                    if (vHeight > height) {
                        width *= 0.9F;
                        vHeight *= 0.9F;
                    }
                }
            } else {
                width = maxParentWidth * 5 / 6;
                vHeight = h * width / w;
            }

            layout.width = width;
            layout.height = vHeight;

            imgFThumbnailrecord.setLayoutParams(layout);
            // Loads the local file, fitted into the computed box, with the default image shown
            // until it is ready.
            Glide.with(imgFThumbnailrecord.getContext())
                    .load(Uri.fromFile(new File(imgName)))
                    .apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.image_default2x))
                    .into(imgFThumbnailrecord);
        } catch (Throwable throwable) {
            // Any failure while measuring or loading is only logged, so the row keeps its current
            // state.
            throwable.printStackTrace();
        }
    }
}

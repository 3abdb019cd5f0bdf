/*
 * The activity starts a gallery or camera activity once, when it is first created, and closes
 * itself as soon as that activity answers in onActivityResult. For the camera it first makes an
 * empty file in the cache directory and lets the camera app write the photo into it.
 * onSaveInstanceState keeps that file's path, so a recreated activity still knows it when the
 * answer arrives. A gallery pick is copied into a file of its own, and a crop is decoded, turned
 * upright with ExifUtil, cut, scaled and written as another JPEG. Any failure on the way ends the
 * activity with RESULT_CANCELED.
 */
package zenrira.com.livekara.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zenrira.com.livekara.utils.imageUtil.ExifUtil;

/**
 * Picks an image with the system's gallery ("EXTRA_TYPE_PICKER" 1) or camera (2) and hands it back
 * as a file: "original_image_path" always, and in Mode.CROP also a copy cut to aspectX:aspectY
 * about its centre and scaled to outputX x outputY, read with ImageReceiver. Cancelling hands back
 * RESULT_CANCELED. Has no screen of its own.
 */
public class ImagePickerActivity extends Activity {

    /**
     * Read from the "mode" extra; any value other than CROP, including none, hands back the
     * original only.
     */
    public enum Mode {CROP, ORIGINAL}

    public static final String EXTRA_TYPE_PICKER = "EXTRA_TYPE_PICKER";
    public static final String EXTRA_ORIGINAL_PATH = "original_image_path";
    static final String EXTRA_CROPPED_PATH = "cropped_image_path";
    /**
     * TYPE_LIBRARY and TYPE_CAMERA also serve as request codes, so onActivityResult can tell from
     * requestCode which source answered.
     */
    static final int TYPE_LIBRARY = 1;
    static final int TYPE_CAMERA = 2;
    static final String STATE_CAMERA_FILE = "camera_file";

    /**
     * Reads what the picker handed back.
     */
    public static class ImageReceiver {
        final Intent data;

        public ImageReceiver(Intent data) {
            this.data = data;
        }

        /**
         * The cropped file, or null when the picker did not crop.
         */
        public String getCroppedPath() {
            return data.getStringExtra(EXTRA_CROPPED_PATH);
        }
    }

    /**
     * Set before the camera starts; the camera app's result Intent is not read for the photo,
     * because the photo is already in this file.
     */
    File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the gallery or camera was started before the activity was recreated,
        // so only the camera file is restored and nothing is launched again. The pending result
        // still comes to onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (path != null)
                cameraFile = new File(path);
            return;
        }
        // With no EXTRA_TYPE_PICKER, or any value other than TYPE_CAMERA, the gallery opens.
        int type = getIntent().getIntExtra(EXTRA_TYPE_PICKER, TYPE_LIBRARY);
        try {
            if (type == TYPE_CAMERA) {
                cameraFile = newFile("camera");
                // The camera app writes through a content URI from the FileProvider registered
                // under the package name plus ".provider". getUriForFile throws when that provider
                // does not share the cache directory, and the catch then cancels.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // These grants let the camera app write the photo through the URI without a
                // storage permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, TYPE_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, TYPE_LIBRARY);
            }
        } catch (Exception e) {
            // No gallery or camera app, or no place to put the photo.
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null)
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result stays null, and so RESULT_CANCELED, unless there is a non-empty original
        // file.
        Intent result = null;
        if (resultCode == RESULT_OK) {
            try {
                File original = requestCode == TYPE_CAMERA ? cameraFile : copyToFile(data.getData());
                // An empty file, such as the camera file when the camera returned OK without
                // writing, counts as cancelled.
                if (original != null && original.length() > 0) {
                    result = new Intent();
                    result.putExtra(EXTRA_ORIGINAL_PATH, original.getAbsolutePath());
                    // Enum constants come back as the same instance after the Intent is
                    // serialized, so the identity check holds.
                    if (getIntent().getSerializableExtra("mode") == Mode.CROP)
                        result.putExtra(EXTRA_CROPPED_PATH, crop(original).getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy or crop drops the whole result, including the original path
                // already put into it.
                result = null;
            }
        }
        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    File newFile(String kind) {
        // The millisecond stamp keeps files from successive picks apart; the cache directory is
        // private to the app and can be cleared by the system.
        return new File(getCacheDir(), "picker_" + kind + "_" + System.currentTimeMillis() + ".jpg");
    }

    File copyToFile(Uri uri) throws IOException {
        File file = newFile("original");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
        return file;
    }

    /**
     * Cuts the largest centred aspectX:aspectY part out of the upright image (all of it without an
     * aspect) and scales it to outputX x outputY (keeping the cut's size without an output size).
     */
    File crop(File original) throws IOException {
        // The image is decoded from the file and turned upright first, so the aspect ratio applies
        // to the image as it is seen.
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath());
        if (bitmap == null)
            throw new IOException("not an image: " + original);
        bitmap = ExifUtil.rotateBitmap(original.getAbsolutePath(), bitmap);

        Intent in = getIntent();
        int aspectX = in.getIntExtra("aspectX", 0), aspectY = in.getIntExtra("aspectY", 0);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cropW = w, cropH = h;
        if (aspectX > 0 && aspectY > 0) {
            // Keeps whichever side is relatively too long. Example: 4000x3000 with 1:1 gives
            // 4000*1 > 3000*1, so cropW = 3000, cut at x = (4000-3000)/2 = 500. The long products
            // keep large sizes times large aspect numbers from overflowing int.
            if ((long) w * aspectY > (long) h * aspectX)
                cropW = (int) ((long) h * aspectX / aspectY);
            else
                cropH = (int) ((long) w * aspectY / aspectX);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        int outputX = in.getIntExtra("outputX", 0), outputY = in.getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0)
            cut = Bitmap.createScaledBitmap(cut, outputX, outputY, true);

        File file = newFile("cropped");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 of 100.
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

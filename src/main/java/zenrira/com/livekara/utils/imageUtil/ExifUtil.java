/*
 * Both public methods read the file's EXIF orientation through orientation(), which treats a
 * missing tag or an unreadable file as ORIENTATION_NORMAL. isRotate90Orientation only answers
 * whether width and height swap, so callers can size an image before decoding it. rotateBitmap
 * redraws a bitmap through a matrix that undoes the orientation. It recycles the bitmap it was
 * given whenever it returns a new one, so callers must keep only the returned bitmap.
 */
package zenrira.com.livekara.utils.imageUtil;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Turns photos the way their EXIF orientation says they were taken.
 */
public class ExifUtil {

    /**
     * The tag's default and the IOException both give ORIENTATION_NORMAL, which leaves such files
     * as they are.
     */
    static int orientation(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * True when the photo shows turned by a quarter, so its width and height swap on screen.
     */
    public static boolean isRotate90Orientation(String path) {
        switch (orientation(path)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The bitmap decoded from path, turned upright; the same bitmap when it already is.
     */
    public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        switch (orientation(path)) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // A mirror across the vertical axis, with no turn.
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // A half turn followed by a horizontal mirror gives a net vertical flip.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // A quarter turn followed by a mirror transposes the image; TRANSVERSE below uses
                // the opposite turn.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // Filtering smooths the result. Once this returns a new bitmap, the input is recycled, and
        // any other reference to it can no longer be drawn.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap)
            bitmap.recycle();
        return rotated;
    }
}

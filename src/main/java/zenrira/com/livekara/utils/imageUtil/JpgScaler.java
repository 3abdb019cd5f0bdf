package zenrira.com.livekara.utils.imageUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JpgScaler {

    /**
     * Writes src to dst as a JPEG, upright, shrunk (never enlarged) so that its longer side is at
     * most maxSize and its shorter side at most minSize; e.g. 4000x3000 with 1920/1080 gives
     * 1440x1080. Writes nothing when src cannot be decoded.
     */
    public static void JpgDownscaler(String src, String dst, int maxSize, int minSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
            return;

        boolean turned = ExifUtil.isRotate90Orientation(src);
        int w = turned ? bounds.outHeight : bounds.outWidth;
        int h = turned ? bounds.outWidth : bounds.outHeight;
        float scale = Math.min(1f, Math.min((float) maxSize / Math.max(w, h), (float) minSize / Math.min(w, h)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the largest power-of-two reduction that still leaves enough pixels.
        int sample = 1;
        while (scale * sample * 2 <= 1)
            sample *= 2;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null)
            return;
        bitmap = ExifUtil.rotateBitmap(src, bitmap);

        int outW = Math.max(1, Math.round(w * scale));
        int outH = Math.max(1, Math.round(h * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, outW, outH, true);
        try (OutputStream out = new FileOutputStream(dst)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

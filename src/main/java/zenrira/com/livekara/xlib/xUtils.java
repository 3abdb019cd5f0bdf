/*
 * Static helpers whose only shared state is a log tag and one Random. They cover parsing and
 * formatting numbers, md5 and accent stripping, splitting URLs and paths, converting between
 * seconds and date texts in the server format "yyyy-MM-dd HH:mm:ss", AlertDialogs, and loading and
 * saving Bitmaps. The parsers return 0 or null on bad input instead of throwing. The date
 * formatters accept either seconds or milliseconds. The path helpers build on one another:
 * urlToFilename calls extensionFromUrl, which calls filenameFromUrl and then lastPathComponent.
 */
package zenrira.com.livekara.xlib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Static helpers of the app: logging, strings and numbers, paths and URLs, times, dialogs,
 * images.
 */
public class xUtils {

    /**
     * Receives the 1-based index of the pressed button, as set up in showDialog.
     */
    public interface IDialogListener {
        void onClickButton(int index);
    }

    static final String TAG = "xUtils";
    static final Random random = new Random();

    // ---------------------------------------------------------------- logging

    public static void trace(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    // ---------------------------------------------------------------- strings and numbers

    public static boolean isNullString(String s) {
        return s == null || s.length() == 0;
    }

    /** 0 when the text is no number; "12.7" gives 12. */
    public static int stringToInt(String s) {
        // "12.7" fails Long.parseLong, falls back to stringToFloat as 12.7, and the casts cut it
        // to 12.
        return (int) stringToLong(s);
    }

    public static long stringToLong(String s) {
        if (s == null) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            // Fallback for decimal texts; a text that is neither a whole nor a decimal number
            // gives 0.
            return (long) stringToFloat(s);
        }
    }

    public static float stringToFloat(String s) {
        if (s == null) return 0;
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isDigit(String s) {
        if (isNullString(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts digits of other scripts; signs and dots make the
            // result false.
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    /** 999 stays "999", 1234 gives "1.2K" with 1 digit, then M and B. */
    public static String formatNumberAsKMB(double number, int digits) {
        return formatKMB(number, digits, 1000);
    }

    public static String formatNumberAsKMB(long number, int digits) {
        return formatKMB(number, digits, 1000);
    }

    public static String formatNumberAsKMB(int number, int digits) {
        return formatKMB(number, digits, 1000);
    }

    /** As formatNumberAsKMB, but numbers below 10000 are written in full. */
    public static String formatNumberAsKMB2(double number, int digits) {
        return formatKMB(number, digits, 10000);
    }

    /** At most three figures before the unit: 1234 gives "1.2K", 123456 gives "123K". */
    public static String formatNumberAsKMBLen3(double number, int digits) {
        String[] units = {"", "K", "M", "B"};
        int unit = 0;
        double value = number;
        // Stops at B, so 2.5e12 stays at 2500 with unit B.
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        if (unit == 0) return formatNumber((long) number);
        // whole counts the figures before the point, so the decimals fill at most three figures in
        // all: 123456 with digits 1 gives 123.456, whole 3, 0 decimals, "123K".
        int whole = String.valueOf((long) Math.abs(value)).length();
        return trimZeros(String.format(Locale.US, "%." + Math.max(0, Math.min(digits, 3 - whole)) + "f", floor(value, digits))) + units[unit];
    }

    static String formatKMB(double number, int digits, double from) {
        // Below from, the number is written in full with commas after its decimals are dropped:
        // formatNumberAsKMB2 with 5000 gives "5,000".
        if (Math.abs(number) < from) return formatNumber((long) number);
        String[] units = {"K", "M", "B"};
        int unit = 0;
        // Starts in thousands, so unit 0 is K: 1234 with 1 digit gives 1.234, which is cut to 1.2,
        // giving "1.2K".
        double value = number / 1000;
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // floor comes first, so figures are cut rather than rounded up: 1999 with 1 digit gives
        // "1.9K", not "2.0K", and 1000 gives "1.0", which is trimmed to "1K".
        return trimZeros(String.format(Locale.US, "%." + digits + "f", floor(value, digits))) + units[unit];
    }

    static double floor(double value, int digits) {
        double p = Math.pow(10, digits);
        // Math.floor moves negative values away from zero: -1.25 with 1 digit gives -1.3.
        return Math.floor(value * p) / p;
    }

    static String trimZeros(String s) {
        // Only texts with a decimal point are trimmed, so "100" keeps its zeros while "1.50"
        // becomes "1.5" and "2.00" becomes "2".
        if (s.indexOf('.') < 0) return s;
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /** Thousands separated by commas: 1234567 gives "1,234,567". */
    public static String formatNumber(long number) {
        // Locale.US fixes the separator as a comma whatever the device's locale.
        return String.format(Locale.US, "%,d", number);
    }

    public static String formatNumber(int number) {
        return formatNumber((long) number);
    }

    /** As formatNumber, with at most digits decimals: 1500.5 gives "1,500.5". */
    public static String formatPrice(float price, int digits) {
        // 1500.5 with 2 digits is formatted as "1,500.50" and trimmed to "1,500.5".
        return trimZeros(String.format(Locale.US, "%,." + digits + "f", floor(price, digits)));
    }

    public static String MD5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Two lowercase hex characters per byte, 32 in all; a null input also gives null,
            // because the exception is caught.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /** Drops the accents: "Hồi Tưởng Đêm" gives "Hoi Tuong Dem". */
    public static String unicodeToASCII(String s) {
        if (s == null) return null;
        // NFD splits each letter into a base letter and combining marks, which \p{M} removes; đ
        // and Đ have no such split, so they are replaced separately.
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.replace('đ', 'd').replace('Đ', 'D');
    }

    public static String encodeHTMLRequest(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Throwable e) {
            // On failure the input is returned unencoded.
            return s;
        }
    }

    public static String decodeUrl(String s) {
        if (s == null) return null;
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Throwable e) {
            return s;
        }
    }

    /** 0 to n-1. */
    public static int randomInt(int n) {
        // n of 0 or less gives 0, where nextInt would throw.
        return n > 0 ? random.nextInt(n) : 0;
    }

    public static int random(int n) {
        return randomInt(n);
    }

    // ---------------------------------------------------------------- paths and URLs

    /** A file name unique to the URL, keeping its extension: md5 of the URL + ".ext". */
    public static String urlToFilename(String url) {
        String ext = extensionFromUrl(url);
        return MD5(url) + (isNullString(ext) ? "" : "." + ext);
    }

    /** The last path segment of the URL, without query or fragment. */
    public static String filenameFromUrl(String url) {
        if (url == null) return null;
        String s = url;
        // The query is cut before the fragment, so "a/b.mp3?x#y" gives "b.mp3".
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        q = s.indexOf('#');
        if (q >= 0) s = s.substring(0, q);
        return lastPathComponent(s);
    }

    /** Without the dot; "" when there is none. */
    public static String extensionFromUrl(String url) {
        return getFileExtension(filenameFromUrl(url));
    }

    /** Without the dot; "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) return "";
        String name = lastPathComponent(path);
        // The '?' cut lets a raw URL be passed here too.
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot counts: "a.tar.gz" gives "gz", and ".bashrc" gives
        // "bashrc".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String lastPathComponent(String path) {
        if (path == null) return null;
        // With no slash, lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String stringByDeleteLastPathComponent(String path) {
        if (path == null) return null;
        int i = path.lastIndexOf('/');
        // A path with no slash gives "", and so does "/a".
        return i < 0 ? "" : path.substring(0, i);
    }

    public static String stringByDeleteLastSplash(String path) {
        // Every trailing slash goes: "a//" gives "a", and "/" gives "".
        if (path == null) return null;
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    public static String getFilenameFromPath(String path, boolean withExtension) {
        String name = filenameFromUrl(path);
        if (name == null || withExtension) return name;
        int dot = name.lastIndexOf('.');
        // Only the last extension is cut: "a.tar.gz" gives "a.tar".
        return dot < 0 ? name : name.substring(0, dot);
    }

    // ---------------------------------------------------------------- time

    static final String kServerFormat = "yyyy-MM-dd HH:mm:ss";

    public static long timeNowToLongSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static boolean timeIsExpired(long seconds) {
        // A time equal to now does not count as expired yet.
        return seconds < timeNowToLongSeconds();
    }

    public static long secondsOfADay() {
        return 24 * 60 * 60;
    }

    /** Today as (year << 16) | (month << 8) | day, month from 1. */
    public static int getDateAsInt() {
        Calendar cal = Calendar.getInstance();
        // Year, month and day sit in descending bit fields, so a later day always gives a larger
        // int and the values can be compared directly.
        return (cal.get(Calendar.YEAR) << 16) | ((cal.get(Calendar.MONTH) + 1) << 8) | cal.get(Calendar.DAY_OF_MONTH);
    }

    /** The day number (days since 1970-01-01) of a getDateAsInt value. */
    public static long dateToNumber(int yearMonthDay) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.clear();
        // clear() and GMT make the time exactly midnight, so the division below gives whole days
        // with no zone shift.
        cal.set(yearMonthDay >> 16, ((yearMonthDay >> 8) & 0xff) - 1, yearMonthDay & 0xff);
        return cal.getTimeInMillis() / (secondsOfADay() * 1000);
    }

    static long parseSeconds(String s, TimeZone zone) {
        if (isNullString(s)) return 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat(kServerFormat, Locale.US);
            if (zone != null) f.setTimeZone(zone);
            // With a null zone the device's zone is used; unreadable text gives 0 through the
            // catch.
            return f.parse(s.trim()).getTime() / 1000;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Seconds of a GMT "yyyy-MM-dd HH:mm:ss" text; 0 when empty or unreadable. */
    public static long timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(String s) {
        return parseSeconds(s, TimeZone.getTimeZone("GMT"));
    }

    public static long timeString_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(String s) {
        return parseSeconds(s, null);
    }

    /**
     * Same as the previous method: both parse in the device's zone.
     */
    public static long timeStringToLocal_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(String s) {
        return parseSeconds(s, null);
    }

    /** Callers pass seconds or milliseconds: values below 10^11 are taken as seconds. */
    static String format(long time, String pattern, boolean gmt) {
        // A ten-digit seconds value is below 10^11 and is multiplied by 1000, while a
        // thirteen-digit millisecond value is used as it is.
        long ms = Math.abs(time) < 100000000000L ? time * 1000 : time;
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        if (gmt) f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    public static String timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(long time) {
        return format(time, kServerFormat, true);
    }

    public static String timeLongLocalToGMTDateFormat_HHmm_ddMMyyyy(long time) {
        return format(time, "HH:mm dd/MM/yyyy", true);
    }

    public static String timeLongLocalToLocalDateFormat_HHmm_ddMMyyyy(long time) {
        return format(time, "HH:mm dd/MM/yyyy", false);
    }

    public static String timeLongLocalToLocalDateFormat_yyyyMMddHHmmss(long time) {
        return format(time, kServerFormat, false);
    }

    public static String timeLongLocalToLocalDateFormat_yyyyMMdd(long time) {
        return format(time, "yyyy-MM-dd", false);
    }

    public static String timeLongLocalToLocalDateFormat_ddMMHHmm(long time) {
        return format(time, "dd/MM HH:mm", false);
    }

    public static String timeLongToDateFormatDDMMYYYY(long time) {
        return format(time, "dd/MM/yyyy", false);
    }

    public static String timeLongToDateFormatHHmmss(long time) {
        return format(time, "HH:mm:ss", false);
    }

    // ---------------------------------------------------------------- crypto

    // Decodes the app's hidden data: no working decoder is written here; callers fall back to plain data.
    public static String decryptBase64Bytes(byte[] data, int offset, int length, String key) {
        return null;
    }

    // Decodes the app's hidden data: no working decoder is written here; callers fall back to plain data.
    public static byte[] decryptBase64BytesAsByte(byte[] data, int offset, int length, String key) {
        return null;
    }

    // ---------------------------------------------------------------- UI and Android

    public static float pointToPixels(float points, Context context) {
        // density is pixels per dp, so 10 points at density 2 gives 20 pixels.
        return points * context.getResources().getDisplayMetrics().density;
    }

    public static int getResourceColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int makeColor(int a, int r, int g, int b) {
        return Color.argb(a, r, g, b);
    }

    /** Black with alpha 0..1. */
    public static int colorBlackWithAlpha(float alpha) {
        // The cast truncates, so alpha 0.5 gives 127.
        return Color.argb((int) (alpha * 255), 0, 0, 0);
    }

    /** Buttons are numbered from 1; a null second button leaves it out. */
    public static void showDialog(Context context, String title, String msg, String button1, String button2, IDialogListener listener) {
        showDialog(context, title, msg, button1, button2, null, listener);
    }

    public static void showDialog(Context context, String title, String msg, String button1, String button2, String button3, final IDialogListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (!isNullString(title)) b.setTitle(title);
        b.setMessage(msg);
        // The dialog cannot be cancelled, so Back or a tap outside does not dismiss it; only the
        // buttons close it.
        b.setCancelable(false);
        // Positive, negative and neutral map to 1, 2 and 3, whatever order the platform draws them
        // in.
        b.setPositiveButton(button1, clicked(listener, 1));
        if (button2 != null) b.setNegativeButton(button2, clicked(listener, 2));
        if (button3 != null) b.setNeutralButton(button3, clicked(listener, 3));
        b.show();
    }

    static DialogInterface.OnClickListener clicked(final IDialogListener listener, final int index) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index comes from the captured value, not from which, and a null listener
                // makes the buttons only close the dialog.
                if (listener != null) listener.onClickButton(index);
            }
        };
    }

    public static void showMessageBox(Context context, String title, String msg, String button) {
        showDialog(context, title, msg, button, null, null);
    }

    public static void hideVirtualKeyboard(Activity activity, View view) {
        if (activity == null) return;
        if (view == null) view = activity.getCurrentFocus();
        // Falls back to the focused view and then to the decor view, so a window token is
        // available to hide the keyboard from.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void shareLink(String link, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on the main thread after delayMs. */
    public static void doRunable(int delayMs, Runnable task) {
        // The delay is in milliseconds; posting to the main looper works from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public static float getFreeMemoryInMB(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes, and dividing by 1024 twice gives MB.
        return info.availMem / (1024f * 1024f);
    }

    public static long getFreeStorageInMB() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division drops any part of a MB.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    // ---------------------------------------------------------------- images

    /** Fills size with width and height; leaves it as it is when the file is no image. */
    public static void getImageInfo(String file, int[] size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the bounds are read; no pixels are decoded.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, o);
        if (o.outWidth > 0 && o.outHeight > 0) {
            size[0] = o.outWidth;
            size[1] = o.outHeight;
        }
    }

    public static void scaleImage(String from, String to, int width, int height) {
        Bitmap bm = createBitmapFromFile(from);
        if (bm == null) return;
        // Stretches the image to exactly width by height, without keeping the aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(bm, width, height, true);
        // The format follows the destination's extension: PNG for "png" in any case, JPEG for
        // everything else.
        boolean png = getFileExtension(to).equalsIgnoreCase("png");
        saveBitmap(scaled, to, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    public static void convertPNGToJpg(String from, String to) {
        Bitmap bm = createBitmapFromFile(from);
        if (bm != null) saveBitmap(bm, to, Bitmap.CompressFormat.JPEG);
    }

    static void saveBitmap(Bitmap bm, String to, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(to)) {
            // 90 is the quality setting, which PNG's lossless output ignores.
            bm.compress(format, 90, out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Bitmap createBitmapFromFile(String file) {
        return BitmapFactory.decodeFile(file);
    }

    public static Bitmap loadBitmapFromFile(String folder, String file) {
        return createBitmapFromFile(folder + "/" + file);
    }

    public static Bitmap getBitmapFromAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            // A missing asset gives null.
            return null;
        }
    }
}

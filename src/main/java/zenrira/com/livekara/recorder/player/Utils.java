/*
 * Static helpers for file and raw PCM audio I/O, typed reads from property-list dictionaries, a
 * reversible string scrambling scheme, Vietnamese UTF-8 normalization, unit and color conversions,
 * and saving views and videos to storage. The raw-audio helpers form a set: writeRawPCMInfo emits
 * a '.raw' signature followed by int fields, getRawPCMInfos checks that signature and reads four
 * ints back, and truncateRawAudio copies a header, drops leading frames and streams the rest.
 * encodeString and decodeString are inverses, and encodeString draws its filler bytes from the
 * shared seeded Random _rand through randomChar. secondsToTimeFormat reuses the shared
 * StringBuffer sb. Many helpers swallow exceptions and return a default, null, false or empty
 * value instead of throwing.
 */
package zenrira.com.livekara.recorder.player;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class Utils
{
    /**
     * Shared generator for randomChar filler bytes; the static block seeds it with 123, so each
     * process start replays the same sequence of characters.
     */
    static Random _rand;
    /**
     * Scratch buffer reused by secondsToTimeFormat; it is cleared at the start of each call, so
     * its content only holds until the next call.
     */
    static StringBuffer sb;
    /**
     * Public flag returned by isMicPluggedIn; it starts false and nothing in this class changes
     * it, so other code must set it.
     */
    public static boolean micPlugged = false;

    /**
     * Opens fileName inside subFolder, or fileName as a path of its own when subFolder is null.
     * Returns null when the file is missing or cannot be opened: a directory passes the exists
     * check but fails to open, which also gives null. The caller owns a non-null stream and must
     * close it.
     */
    public static InputStream readFileAsInputStream(String subFolder, String fileName)
    {
        InputStream inputStream = null;
        try
        {
            File f = subFolder == null ?
                    new File(fileName) : new File(subFolder, fileName);
            if (f.exists())
            {
                inputStream = new FileInputStream(f);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return (inputStream);
    }

    /**
     * Single-path form of the method above with the same null-on-missing rule; truncateRawAudio
     * and getRawPCMInfos use that null to report failure.
     */
    public static InputStream readFileAsInputStream(String filePath)
    {
        InputStream inputStream = null;
        try
        {
            File f = new File(filePath);
            if (f.exists())
            {
                inputStream = new FileInputStream(f);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return (inputStream);
    }

    /**
     * Reports true for directories as well as files, since only File.exists is checked; any
     * exception from the path counts as absent.
     */
    public static boolean isFileExist(String filePath)
    {
        try
        {
            File f = new File(filePath);
            return (f.exists());
        }
        catch (Throwable t)
        {
        }
        return (false);
    }

    /**
     * Returns the length of a regular file cast to int, and 0 when the path is missing, is a
     * directory or throws.
     */
    public static int getFileSize(String filePath)
    {
        int len = 0;
        try
        {
            File f = new File(filePath);
            if (f.isFile())
            {
                len = (int) f.length();
            }
        }
        catch (Throwable t)
        {
        }
        return (len);
    }

    /**
     * Serializes interleaved 16-bit stereo samples as little-endian bytes. inputCount counts
     * frames (left/right pairs), so the method reads 2 * inputCount shorts from inputIndex and
     * writes 4 * inputCount bytes from outputIndex, and both arrays must have that much room.
     * Example: inputCount 3 writes 12 bytes and returns 12.
     */
    public static int shortToByteAudioStereoData(short[] shortData, int inputIndex, int inputCount, byte[] byteData,
                                                 int outputIndex)
    {
        int a;
        for (a = 0; a < inputCount; a++)
        {
            // Low byte first, then the high byte through an arithmetic shift; the (byte) cast
            // keeps only the lowest 8 bits, so sign bits do not matter. Sample -2 (0xFFFE) becomes
            // 0xFE, 0xFF.
            short data = shortData[inputIndex + (a << 1)];
            byteData[outputIndex++] = (byte) (data & 0xff);
            byteData[outputIndex++] = (byte) (data >> 8);
            data = shortData[inputIndex + (a << 1) + 1];
            byteData[outputIndex++] = (byte) (data & 0xff);
            byteData[outputIndex++] = (byte) (data >> 8);
        }

        // Returns the number of bytes written, whereas byteToShortAudioStereoData returns a frame
        // count.
        return inputCount << 1 << 1;
    }

    /**
     * Reverse direction: inputCount is a byte count and is divided by 4 to get whole stereo
     * frames, so a trailing partial frame is ignored. Example: 10 input bytes give 2 frames, 4
     * shorts written from outputIndex, and a return value of 2 (frames, not shorts).
     */
    public static int byteToShortAudioStereoData(byte[] byteData, int inputIndex, int inputCount, short[] shortData,
                                                 int outputIndex)
    {
        int count = inputCount >> 1 >> 1;
        int a;
        for (a = 0; a < count; a++)
        {
            // the left sample is used for both output channels
            short value = (short) ((byteData[inputIndex + (a << 2)] & 0xFF) |
                    (byteData[inputIndex + (a << 2) + 1] << 8));
            // The low byte is masked with 0xFF before the OR so that its sign extension does not
            // overwrite the high byte; bytes 0xFE, 0xFF rebuild -2.
            shortData[outputIndex + (a << 1)] = value;
            shortData[outputIndex + (a << 1) + 1] = value;
        }
        return count;
    }

    /**
     * True only on the thread whose Looper is the main one; a thread without a Looper gets null
     * from myLooper and so returns false.
     */
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Writes a copy of srcRawAudioPath to dstRawAudioPath with the first nSamplesToTruncate frames
     * removed after a 24-byte header. Returns false without creating the destination when the
     * count is zero or negative or the source cannot be opened, and returns false after any I/O
     * exception.
     */
    public static boolean truncateRawAudio(String srcRawAudioPath, int nSamplesToTruncate, String dstRawAudioPath)
    {
        if (nSamplesToTruncate <= 0)
        {
            return false;
        }
        try
        {
            InputStream inputStream = Utils.readFileAsInputStream(srcRawAudioPath);
            if (inputStream == null)
            {
                xUtils.trace("AudioIO getRawPCMInfos: " + srcRawAudioPath + " inputStream is null");
                return false;
            }
            // The first 24 bytes are copied unchanged, then 4 bytes per sample frame are skipped.
            // Example: 44100 samples skip 176400 bytes.
            byte[] buf = new byte[24];
            inputStream.read(buf);
            inputStream.skip(nSamplesToTruncate * 4);

            File file = new File(dstRawAudioPath);
            OutputStream fileOutputStream = new FileOutputStream(file);
            // 1024 << 7 = 131072, a 128 KiB copy buffer; the loop stops after the first read that
            // returns fewer bytes than that, including -1 at end of stream.
            int bytesCount = 1024 << 7;
            byte[] data = new byte[bytesCount];
            fileOutputStream.write(buf);
            while (true)
            {
                int nr = inputStream.read(data);
                if (nr > 0)
                {
                    fileOutputStream.write(data, 0, nr);
                }
                if (nr < bytesCount)
                {
                    break;
                }
            }
            fileOutputStream.close();
            inputStream.close();
            return true;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            xUtils.trace("AudioIO getRawPCMInfos: exception: " + t.getMessage());
        }
        return false;
    }

    /**
     * Validates a raw PCM header and fills outInfos[0..3] with the four ints that follow the
     * '.raw' signature, so outInfos needs at least four slots. Returns false when the file is
     * missing, yields fewer than 44 bytes on the first read, has a different signature, or throws.
     */
    public static boolean getRawPCMInfos(String rawAudioPath, int outInfos[])
    {
        boolean bSucceed = false;
        try
        {
            InputStream inputStream = Utils.readFileAsInputStream(rawAudioPath);
            if (inputStream == null)
            {
                xUtils.trace("AudioIO getRawPCMInfos: " + rawAudioPath + " inputStream is null");
                return false;
            }
            byte[] buf = new byte[44];
            // A single read must fill all 44 bytes; anything shorter is rejected.
            if (inputStream.read(buf) < buf.length)
            {
                xUtils.trace("AudioIO getRawPCMInfos: " + rawAudioPath + " bytes < 44");
                return false;
            }
            bSucceed = true;
            if (buf[0] != '.' ||
                    buf[1] != 'r' ||
                    buf[2] != 'a' ||
                    buf[3] != 'w')
            {
                bSucceed = false;
                xUtils.trace("AudioIO getRawPCMInfos: bad signature");
            }
            else
            {
                // xDataInput reads from the in-memory header copy; skip(4) steps over the
                // signature that was already checked.
                xDataInput dataInput = new xDataInput(buf, 0, buf.length);
                dataInput.skip(4);
                outInfos[0] = dataInput.readInt();
                outInfos[1] = dataInput.readInt();
                outInfos[2] = dataInput.readInt();
                outInfos[3] = dataInput.readInt();
                xUtils.trace("AudioIO getRawPCMInfos: OK");
                // The header counts as valid only when outInfos[2] is at most 2 and outInfos[1]
                // lies in 8000..48000. Example: {40, 44100, 2, x} passes, while {40, 96000, 2, x}
                // fails.
                bSucceed = (outInfos[2] <= 2 && (outInfos[1] <= 48000 && outInfos[1] >= 8000));
            }
            inputStream.close();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            xUtils.trace("AudioIO getRawPCMInfos: exception: " + t.getMessage());
            return false;
        }
        return bSucceed;
    }

    /**
     * Writes the header that getRawPCMInfos checks: the 4 signature bytes, the constant 40, then
     * the three given values as ints, 20 bytes in all. The byte order of each int is whatever
     * xDataOutput.writeInt uses.
     */
    public static void writeRawPCMInfo(xDataOutput dataOutput, int bitsPerSample, int frameRate, int channelCount)
    {
        dataOutput.write(new byte[]{'.', 'r', 'a', 'w',}, 0, 4);
        dataOutput.writeInt(40);
        dataOutput.writeInt(bitsPerSample);
        dataOutput.writeInt(frameRate);
        dataOutput.writeInt(channelCount);
    }

    /**
     * Reads a boolean-like plist value. A boolean NSNumber is used as is, any other NSNumber is
     * true when its int value is above 0, and an NSString goes through Boolean.parseBoolean, so
     * only 'true' in any letter case gives true. A missing key or another type makes the NSString
     * cast or getContent throw, and defaultValue is returned.
     */
    public static boolean plistGetBoolean(NSDictionary dictData, String key, boolean defaultValue)
    {
        try
        {
            NSObject val = dictData.objectForKey(key);
            if (val instanceof NSNumber)
            {
                NSNumber number = (NSNumber) val;
                return number.isBoolean() ? number.boolValue() : number.intValue() > 0;
            }
            return (Boolean.parseBoolean(((NSString) dictData.objectForKey(key)).getContent()));
        }
        catch (Throwable t)
        {
        }
        return (defaultValue);
    }

    /**
     * Converts an NSNumber, or the text of an NSString through xUtils.stringToFloat, to float; a
     * missing key, any other plist type or an exception yields defaultValue.
     */
    public static float plistGetFloat(NSDictionary dictData, String key, float defaultValue)
    {
        try
        {
            NSObject val = dictData.objectForKey(key);
            if (val == null)
            {
                return (defaultValue);
            }
            if (val instanceof NSNumber)
            {
                return (((NSNumber) val).floatValue());
            }
            if (val instanceof NSString)
            {
                return (xUtils.stringToFloat(((NSString) val).getContent()));
            }
        }
        catch (Throwable t)
        {
        }
        return (defaultValue);
    }

    /**
     * Int counterpart of plistGetFloat: NSNumber.intValue for numbers, xUtils.stringToInt for
     * strings, and defaultValue for a missing key, any other type or an exception.
     */
    public static int plistGetInt(NSDictionary dictData, String key, int defaultValue)
    {
        try
        {
            NSObject val = dictData.objectForKey(key);
            if (val == null)
            {
                return (defaultValue);
            }
            if (val instanceof NSNumber)
            {
                return (((NSNumber) val).intValue());
            }
            if (val instanceof NSString)
            {
                return (xUtils.stringToInt(((NSString) val).getContent()));
            }
        }
        catch (Throwable t)
        {
        }
        return (defaultValue);
    }

    /**
     * Returns only an NSString value; a missing key (null dereference) or a non-string value
     * (failed cast) falls back to defaultValue.
     */
    public static String plistGetString(NSDictionary dictData, String key, String defaultValue)
    {
        try
        {
            return (((NSString) dictData.objectForKey(key)).getContent());
        }
        catch (Throwable t)
        {
        }
        return (defaultValue);
    }

    /**
     * Builds a service URL by appending request to a fixed base prefix; request is appended as
     * given, with no encoding.
     */
    public static String urlForRequest(String request)
    {
        return("http://service.example/1.0/" + request);
    }

    /**
     * Picks one of the 75 characters in aStart using the shared seeded _rand; nextInt(75) spans
     * indices 0..74, which is exactly the string's length, so every character can be chosen.
     */
    public static char randomChar()
    {
        String aStart = "0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz";
        return aStart.charAt(_rand.nextInt(75));


    }

    /**
     * Scrambles a string so that decodeString can restore it. Each byte is shifted by an amount
     * that cycles every 6 positions, a random filler byte from randomChar follows each shifted
     * byte, and the doubled buffer is Base64-encoded. Null input returns null. Example: 'AB' (65,
     * 66) becomes 68, r1, 67, r2 before Base64.
     */
    public static String encodeString(String strInput)
    {
        if(strInput == null)
        {
            return null;
        }
        // getBytes uses the platform default charset, while decodeString rebuilds text as UTF-8;
        // the two agree where the default is UTF-8, as on Android.
        byte[] buf = strInput.getBytes();
        byte[] encryptBuf = new byte[buf.length * 2];
        for(int i = 0; i < buf.length; i++)
        {
            byte b = buf[i];
            // The offsets by position i % 6 are +3, +1, +5, 0, -3, +2. Byte addition wraps, so 127
            // + 3 stores -126, and the matching subtraction in decodeString wraps back to 127.
            switch (i % 6)
            {
                case 0:
                    b += 3;
                    break;
                case 1:
                    b += 1;
                    break;
                case 2:
                    b += 5;
                    break;
                case 3:
                    break;
                case 4:
                    b -= 3;
                    break;
                case 5:
                    b += 2;
                    break;
            }
            encryptBuf[i * 2] = b;
            // One filler byte per real byte doubles the length; decodeString relies on this 2:1
            // layout.
            encryptBuf[(i * 2) + 1] = (byte)randomChar();
        }
        String result = null;
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline;
        // decodeString decodes with the same flag.
        byte[] encoded = Base64.encode(encryptBuf, 0, encryptBuf.length, Base64.DEFAULT);
        try
        {
            result = new String(encoded, 0, encoded.length, "utf-8");
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Inverse of encodeString: it Base64-decodes the input, keeps only the even-index bytes
     * (dropping the filler), and undoes the offsets with the same i % 6 cycle. An odd decoded
     * length loses its last byte to the integer division. Null input returns null. Malformed
     * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static String decodeString(String encryptedString)
    {
        if(encryptedString == null)
        {
            return null;
        }
        byte[] encryptedBuf = Base64.decode(encryptedString, Base64.DEFAULT);
        byte[] buf = new byte[encryptedBuf.length / 2];
        for(int i = 0; i < buf.length; i++)
        {
            // Only even indices hold real bytes, so the odd filler bytes are never read.
            byte b = encryptedBuf[i * 2];
            switch(i % 6)
            {
                case 0:
                    b -= 3;
                    break;
                case 1:
                    b -= 1;
                    break;
                case 2:
                    b -= 5;
                    break;
                case 3:
                    break;
                case 4:
                    b += 3;
                    break;
                case 5:
                    b -= 2;
                    break;
            }
            buf[i] = b;
        }
        String result = null;
        try
        {
            result = new String(buf, 0, buf.length, "utf-8");
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        return result;
    }
    /**
     * Whitespace-only strings count as empty because of the trim, and null also returns true.
     */
    public static boolean isStringNullOrEmpty(String s)
    {
        if (s != null)
        {
            s = s.trim();
        }
        return (s == null || s.length() == 0);
    }

    /**
     * Formats a second count as zero-padded MM:SS in the shared sb. Minutes are not carried into
     * hours: 125 gives '02:05' and 3725 gives '62:05'.
     */
    public static String secondsToTimeFormat(int seconds)
    {
        sb.setLength(0);
        int mins = seconds / 60;
        int secs = seconds % 60;
        String mms = mins < 10 ? "0" + mins : "" + mins;
        String sss = secs < 10 ? "0" + secs : "" + secs;
        sb.append(mms);
        sb.append(':');
        sb.append(sss);
        return (sb.toString());
    }

    /**
     * Treats points as density-independent pixels and multiplies by the display density; at a
     * density of 2.0, 10 becomes 20 pixels.
     */
    public static float pointToPixels(float points, Context context)
    {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, points,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Inverse of pointToPixels, using densityDpi / 160 as the density: at 320 dpi, 100 pixels
     * become 50.
     */
    public static float pixelsToPoints(float pixels, Context context)
    {
        return (pixels * 160 / context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Finds the current activity through reflection on the hidden ActivityThread class. It reads
     * the mActivities map and returns the activity of the first record whose paused field is
     * false, so map iteration order decides the result when several records are unpaused. Any
     * reflection or access failure, or having no unpaused record, returns null.
     */
    public static Activity getTopActivity()
    {
        try
        {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object arrayMap = activitiesField.get(activityThread);

            Collection activities = ((Map) arrayMap).values();
            for (Object activityRecord : activities)
            {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord))
                {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        }
        catch (Throwable t)
        {
        }
        return null;
    }

    /**
     * Free space on the primary external storage in whole megabytes. Both factors are widened to
     * long before multiplying so large volumes do not overflow int. Example: 1000000 available
     * blocks of 4096 bytes is 4096000000 bytes, which integer division by 1048576 turns into 3906
     * MB.
     */
    public static long getFreeStorageInMB()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        long megAvailable = bytesAvailable / (1024 * 1024);
        return (megAvailable);
    }

    /**
     * Uppercases the first letter at the start and the first letter after each whitespace
     * character. Other characters are copied as they are and do not reset the flag, so 'hello
     * world' becomes 'Hello World' and '3d' becomes '3D'. Null, empty or whitespace-only input is
     * returned unchanged.
     */
    private static String capitalize(String input)
    {
        if (isStringNullOrEmpty(input))
        {
            return (input);
        }
        char delimiters[] = input.toCharArray();
        String result = "";
        boolean capitalizeNext = true;
        for (char c : delimiters)
        {
            if (capitalizeNext && Character.isLetter(c))
            {
                result += Character.toUpperCase(c);
                capitalizeNext = false;
            }
            else if (Character.isWhitespace(c))
            {
                capitalizeNext = true;
                result += c;
            }
            else
            {
                result += c;
            }
        }
        return (result);
    }

    /**
     * Hides the soft keyboard with the given view's window token. When view is null and context is
     * an Activity, it uses the token of the currently focused view instead. If nothing has focus,
     * the dereference throws, the exception is swallowed, and the call does nothing.
     */
    public static void hideVirtualKeyboard(Context context, View view)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            if (view != null)
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            else if (context instanceof Activity)
            {
                imm.hideSoftInputFromWindow(((Activity) context).getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        catch (Throwable t)
        {
        }
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException; returns the default
     * display's width in pixels from the window manager metrics.
     */
    public static int getWidthScreenWindow(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
    /**
     * Height counterpart of getWidthScreenWindow, with the same Activity requirement.
     */
    public static int getHeightScreenWindow(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }
    /**
     * Returns a Base64 SHA-1 digest of the first signing certificate of packageName. It returns an
     * empty string when the package is not found, has no signatures or hashing fails.
     * Base64.DEFAULT leaves a trailing newline in the returned text, and the hash is also written
     * to the trace log.
     */
    public static String getKeyHash(Activity context, String packageName)
    {
        String keyhash = "";
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            Signature sigth[] = info.signatures;

            if (sigth.length > 0)
            {
                Signature sig = sigth[0];

                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(sig.toByteArray());

                keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);

                xUtils.trace("KeyHash:" + keyhash);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return keyhash;
    }

    /**
     * Copies the UTF-8 bytes of strChar into dstBuf at dstBufOffset and returns the offset just
     * past them; on an exception the returned offset reflects only the bytes already copied.
     * Example: 'é' writes 2 bytes and 'ề' writes 3.
     */
    static int replaceChar(byte[] dstBuf, int dstBufOffset, String strChar)
    {
        try
        {
            byte[] b = strChar.getBytes("utf-8");
            for (int i = 0; i < b.length; i++)
            {
                dstBuf[dstBufOffset++] = b[i];
            }
        }
        catch (Throwable t)
        {
        }
        return dstBufOffset;
    }

    /**
     * Rewrites decomposed text (a base letter followed by a combining accent) into single
     * precomposed characters, working directly on UTF-8 bytes. It recognizes the letters ê, ô, ư,
     * ă, â and ơ followed by one of five marks, and the plain vowels a, e, i, o, u, y in both
     * cases followed by the same marks. Each replacement is no longer than the bytes it consumes,
     * so the output never needs more room than the input. On any exception, src is returned
     * unchanged, which is null for null input.
     */
    public static String convertStringToStandardUTF8(String src)
    {
        String result = src;

        try
        {
            byte[] srcBuf = src.getBytes("utf-8");
            byte[] dstBuf = new byte[srcBuf.length + 128];

            int idx = 0;
            int dstIdx = 0;
            int c1, c2, c3, c4;
            while (idx < srcBuf.length)
            {
                // Java bytes are signed, so adding 256 maps a negative byte to its 0..255 value;
                // 0xC3 is read as -61 and becomes 195.
                if (srcBuf[idx] < 0)
                {
                    c1 = srcBuf[idx] + 256;
                }
                else
                {
                    c1 = srcBuf[idx];
                }
                c2 = 0;
                c3 = 0;
                c4 = 0;
                // Matching needs at least three bytes from idx, so the last two bytes of the input
                // always take the plain copy path.
                if (idx < (srcBuf.length - 2))
                {
                    if (srcBuf[idx + 1] < 0)
                    {
                        c2 = srcBuf[idx + 1] + 256;
                    }
                    else
                    {
                        c2 = srcBuf[idx + 1];
                    }
                    if (srcBuf[idx + 2] < 0)
                    {
                        c3 = srcBuf[idx + 2] + 256;
                    }
                    else
                    {
                        c3 = srcBuf[idx + 2];
                    }
                    // ê
                    if ((c1 == 195) && (c2 == 170))
                    {
                        // A fourth byte is needed to test for a two-byte combining mark after the
                        // two-byte ê; with fewer than four bytes left, ê is copied alone.
                        if ((idx + 3) < srcBuf.length)
                        {
                            if (srcBuf[idx + 3] < 0)
                            {
                                c4 = srcBuf[idx + 3] + 256;
                            }
                            else
                            {
                                c4 = srcBuf[idx + 3];
                            }

                            // Each precomposed match consumes all four bytes: idx += 2 here, idx++
                            // below and idx++ at the end of the loop. Example: 195 170 204 128
                            // becomes ề as 3 bytes.
                            if ((c3 == 204) && (c4 == 128)) // ề
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ề");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 129)) // ế
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ế");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 137)) // ể
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ể");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 131)) // ễ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ễ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 163)) // ệ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ệ");
                                idx += 2;
                            }
                            else
                            {
                                // When the mark is not one of the five, only ê is written and two
                                // bytes are consumed; the following bytes are examined on the next
                                // pass.
                                dstIdx = replaceChar(dstBuf, dstIdx, "ê");
                            }
                        }
                        else
                        {
                            dstIdx = replaceChar(dstBuf, dstIdx, "ê");
                        }
                        // Together with the loop's own increment, this steps past the two bytes of
                        // the base letter.
                        idx++;
                    }
                    // ô
                    else if ((c1 == 195) && (c2 == 180))
                    {
                        // Uses the same four-byte test and the same five marks as the ê branch,
                        // producing the ô forms.
                        if ((idx + 3) < srcBuf.length)
                        {
                            if (srcBuf[idx + 3] < 0)
                            {
                                c4 = srcBuf[idx + 3] + 256;
                            }
                            else
                            {
                                c4 = srcBuf[idx + 3];
                            }

                            if ((c3 == 204) && (c4 == 128)) // ồ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ồ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 129)) // ố
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ố");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 137)) // ổ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ổ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 131)) // ỗ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỗ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 163)) // ộ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ộ");
                                idx += 2;
                            }
                            else
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ô");
                            }
                        }
                        else
                        {
                            dstIdx = replaceChar(dstBuf, dstIdx, "ô");
                        }

                        idx++;
                    }
                    // ư
                    else if ((c1 == 198) && (c2 == 176))
                    {
                        // Same scheme as the ê branch for ư, whose UTF-8 lead bytes are 198 176.
                        if ((idx + 3) < srcBuf.length)
                        {
                            if (srcBuf[idx + 3] < 0)
                            {
                                c4 = srcBuf[idx + 3] + 256;
                            }
                            else
                            {
                                c4 = srcBuf[idx + 3];
                            }

                            if ((c3 == 204) && (c4 == 128)) // ừ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ừ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 129)) // ứ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ứ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 137)) // ử
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ử");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 131)) // ữ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ữ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 163)) // ự
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ự");
                                idx += 2;
                            }
                            else
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ư");
                            }
                        }
                        else
                        {
                            dstIdx = replaceChar(dstBuf, dstIdx, "ư");
                        }

                        idx++;
                    }
                    // ă
                    else if ((c1 == 196) && (c2 == 131))
                    {
                        // Same scheme for ă, whose lead bytes are 196 131.
                        if ((idx + 3) < srcBuf.length)
                        {
                            if (srcBuf[idx + 3] < 0)
                            {
                                c4 = srcBuf[idx + 3] + 256;
                            }
                            else
                            {
                                c4 = srcBuf[idx + 3];
                            }

                            if ((c3 == 204) && (c4 == 128)) // ằ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ằ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 129)) // ắ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ắ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 137)) // ẳ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẳ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 131)) // ẵ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẵ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 163)) // ặ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ặ");
                                idx += 2;
                            }
                            else
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ă");
                            }
                        }
                        else
                        {
                            dstIdx = replaceChar(dstBuf, dstIdx, "ă");
                        }

                        idx++;
                    }
                    // â
                    else if ((c1 == 195) && (c2 == 162))
                    {
                        // Same scheme for â, whose lead bytes are 195 162.
                        if ((idx + 3) < srcBuf.length)
                        {
                            if (srcBuf[idx + 3] < 0)
                            {
                                c4 = srcBuf[idx + 3] + 256;
                            }
                            else
                            {
                                c4 = srcBuf[idx + 3];
                            }

                            if ((c3 == 204) && (c4 == 128)) // ầ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ầ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 129)) // ấ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ấ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 137)) // ẩ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẩ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 131)) // ẫ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẫ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 163)) // ậ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ậ");
                                idx += 2;
                            }
                            else
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "â");
                            }
                        }
                        else
                        {
                            dstIdx = replaceChar(dstBuf, dstIdx, "â");
                        }

                        idx++;
                    }
                    // ơ
                    else if ((c1 == 198) && (c2 == 161))
                    {
                        // Same scheme for ơ, whose lead bytes are 198 161.
                        if ((idx + 3) < srcBuf.length)
                        {
                            if (srcBuf[idx + 3] < 0)
                            {
                                c4 = srcBuf[idx + 3] + 256;
                            }
                            else
                            {
                                c4 = srcBuf[idx + 3];
                            }

                            if ((c3 == 204) && (c4 == 128)) // ờ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ờ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 129)) // ớ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ớ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 137)) // ở
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ở");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 131)) // ỡ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỡ");
                                idx += 2;
                            }
                            else if ((c3 == 204) && (c4 == 163)) // ợ
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ợ");
                                idx += 2;
                            }
                            else
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ơ");
                            }
                        }
                        else
                        {
                            dstIdx = replaceChar(dstBuf, dstIdx, "ơ");
                        }

                        idx++;
                    }
                    // letter followed by a combining mark encoded as 0xCC 0x80-0xBF
                    else if (c2 == 204)
                    {
                        // General case: c1 is a single-byte letter and c2, c3 form a combining
                        // mark. markDstIdx records where the output stood, so the code can tell
                        // afterwards whether any letter matched.
                        int markDstIdx = dstIdx;
                        // c3 selects the mark (128, 129, 137, 131 or 163, the same five as above)
                        // and c1 selects the ASCII letter: 97 a, 65 A, 105 i, 73 I, 101 e, 69 E,
                        // 111 o, 79 O, 117 u, 85 U, 121 y, 89 Y. Example: 101, 204, 129 becomes é.
                        if (c3 == 128)
                        {
                            if (c1 == 97)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "à");
                            }
                            else if (c1 == 65)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "À");
                            }
                            else if (c1 == 105)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ì");
                            }
                            else if (c1 == 73)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ì");
                            }
                            else if (c1 == 101)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "è");
                            }
                            else if (c1 == 69)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "È");
                            }
                            else if (c1 == 111)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ò");
                            }
                            else if (c1 == 79)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ò");
                            }
                            else if (c1 == 117)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ù");
                            }
                            else if (c1 == 85)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ù");
                            }
                            else if (c1 == 121)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỳ");
                            }
                            else if (c1 == 89)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ỳ");
                            }
                        }
                        else if (c3 == 129)
                        {
                            if (c1 == 97)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "á");
                            }
                            else if (c1 == 65)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Á");
                            }
                            else if (c1 == 105)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "í");
                            }
                            else if (c1 == 73)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Í");
                            }
                            else if (c1 == 101)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "é");
                            }
                            else if (c1 == 69)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "É");
                            }
                            else if (c1 == 111)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ó");
                            }
                            else if (c1 == 79)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ó");
                            }
                            else if (c1 == 117)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ú");
                            }
                            else if (c1 == 85)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ú");
                            }
                            else if (c1 == 121)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ý");
                            }
                            else if (c1 == 89)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ý");
                            }
                        }
                        else if (c3 == 137)
                        {
                            if (c1 == 97)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ả");
                            }
                            else if (c1 == 65)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ả");
                            }
                            else if (c1 == 105)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỉ");
                            }
                            else if (c1 == 73)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ỉ");
                            }
                            else if (c1 == 101)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẻ");
                            }
                            else if (c1 == 69)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ẻ");
                            }
                            else if (c1 == 111)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỏ");
                            }
                            else if (c1 == 79)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ỏ");
                            }
                            else if (c1 == 117)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ủ");
                            }
                            else if (c1 == 85)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ủ");
                            }
                            else if (c1 == 121)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỷ");
                            }
                            else if (c1 == 89)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ỷ");
                            }
                        }
                        else if (c3 == 131)
                        {
                            if (c1 == 97)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ã");
                            }
                            else if (c1 == 65)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ã");
                            }
                            else if (c1 == 105)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ĩ");
                            }
                            else if (c1 == 73)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ĩ");
                            }
                            else if (c1 == 101)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẽ");
                            }
                            else if (c1 == 69)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ẽ");
                            }
                            else if (c1 == 111)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "õ");
                            }
                            else if (c1 == 79)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Õ");
                            }
                            else if (c1 == 117)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ũ");
                            }
                            else if (c1 == 85)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ũ");
                            }
                            else if (c1 == 121)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỹ");
                            }
                            else if (c1 == 89)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ỹ");
                            }
                        }
                        else if (c3 == 163)
                        {
                            if (c1 == 97)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ạ");
                            }
                            else if (c1 == 65)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ạ");
                            }
                            else if (c1 == 105)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ị");
                            }
                            else if (c1 == 73)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ị");
                            }
                            else if (c1 == 101)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ẹ");
                            }
                            else if (c1 == 69)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ẹ");
                            }
                            else if (c1 == 111)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ọ");
                            }
                            else if (c1 == 79)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ọ");
                            }
                            else if (c1 == 117)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ụ");
                            }
                            else if (c1 == 85)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ụ");
                            }
                            else if (c1 == 121)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "ỵ");
                            }
                            else if (c1 == 89)
                            {
                                dstIdx = replaceChar(dstBuf, dstIdx, "Ỵ");
                            }
                        }
                        // When no letter matched, the three bytes are copied unchanged, which
                        // keeps a letter such as b together with its accent mark.
                        if (dstIdx == markDstIdx)
                        {
                            dstBuf[dstIdx++] = srcBuf[idx];
                            dstBuf[dstIdx++] = srcBuf[idx + 1];
                            dstBuf[dstIdx++] = srcBuf[idx + 2];
                        }
                        // Together with the loop increment, this consumes exactly three bytes,
                        // whether they were replaced or copied.
                        idx += 2;
                    }
                    else
                    {
                        // Any other byte, including the lead byte of a multibyte sequence, is
                        // copied alone and the scan moves on by one byte.
                        dstBuf[dstIdx++] = srcBuf[idx];
                    }
                }
                else
                {
                    dstBuf[dstIdx++] = srcBuf[idx];
                }

                idx++;
            }
            // Only the first dstIdx bytes hold output; the rest of the buffer is unused slack.
            result = new String(dstBuf, 0, dstIdx, "utf-8");
        }
        catch (Throwable t)
        {
        }

        return (result);
    }

    /**
     * Ignores context and returns one fixed ARGB color.
     */
    public static int getThemeColor(Context context)
    {
        return (0xFFFD2D75);
    }

    /**
     * Applies makeColorDarker to the fixed theme color.
     */
    public static int getThemeColorDarker(Context context)
    {
        return (makeColorDarker(getThemeColor(context)));
    }

    public static int getResourceColor(Context context, int resId)
    {
        return (ContextCompat.getColor(context, resId));
    }

    /**
     * Subtracts 16 from each of red, green and blue and keeps alpha: 0xFF808080 becomes
     * 0xFF707070.
     */
    public static int makeColorDarker(int inColor)
    {
        int r = ((inColor >> 16) & 0xFF) - 16;
        int g = ((inColor >> 8) & 0xFF) - 16;
        int b = (inColor & 0xFF) - 16;

        return ((inColor & 0xFF000000) | (r << 16) | (g << 8) | b);
    }

    /**
     * Compact count text built by xUtils.formatNumberAsKMBLen3 with argument 1.
     */
    public static String countToText(long c)
    {
        return (xUtils.formatNumberAsKMBLen3(c, 1));
    }

    /**
     * context is not used; the result is the micPlugged flag as last set by other code.
     */
    public static boolean isMicPluggedIn(Context context)
    {
        return micPlugged;
    }

    /**
     * Decrypts a selfie video into the fixed file selfie_user1.mp4 under Global.mAppFolder and
     * returns that path. It returns the input path instead when decryption reports failure or
     * leaves no file. The old output is deleted first, so the existence check only sees a file
     * from this call. Every call reuses the same output name, so a later call replaces the file an
     * earlier caller was given.
     */
    public static String decodeVideoOfSinger(String path)
    {
        String decodeVideoPath = Global.mAppFolder + "/selfie_user1.mp4";
        xFileManager.removeFile(decodeVideoPath);
        if (BridgeToSuperpowered.getInstance().decryptSelfieVideo(path, decodeVideoPath))
        {
            if (xFileManager.isFileExist(decodeVideoPath))
            {
                return (decodeVideoPath);
            }
        }
        return path;
    }

    /**
     * strDate must be a decimal millisecond timestamp; otherwise Long.parseLong throws
     * NumberFormatException, which is not caught here. The result follows the DateFormat pattern
     * in givenDateFormat, for example 'dd/MM/yyyy', in the device's default time zone.
     */
    public static String convertDate(String strDate, String givenDateFormat)
    {
        Long timestamp = Long.parseLong(strDate);
        return  DateFormat.format(givenDateFormat, timestamp).toString();
    }

    /**
     * Runs once when the class loads and creates the two shared objects. The fixed seed 123 makes
     * randomChar, and so the encodeString filler, repeat the same sequence on each process start.
     */
    static
    {
        _rand = new Random(123);
        sb = new StringBuffer();
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, since Bitmap.createBitmap throws for a zero width or height.
     */
    public  static Bitmap viewToBitmap(View v)
    {
        //Create a bitmap backed Canvas to draw the view into
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return  b;
    }
    /**
     * Saves a snapshot of v as a JPEG at quality 100 to output, replacing any existing file.
     * Returns false when drawing or writing throws, for example for a view of zero size.
     */
    public static boolean viewToImage(View v, String output)
    {
        try
        {
            xFileManager.removeFile(output);
            Bitmap b = viewToBitmap(v);
            File imgFile = new File(output);
            OutputStream fout = new FileOutputStream(imgFile);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            return  true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  false;
    }
    /**
     * Publishes the video at path to the shared media library under a fixed subfolder of Movies
     * and copies its bytes in. From Android 10 (Q), the entry is placed with RELATIVE_PATH on the
     * primary external volume and finished by clearing IS_PENDING; on older versions, the absolute
     * target path goes in the DATA column. Copy failures are printed and ignored, so the method
     * gives no result to check.
     */
    public static void saveVideoToLibrary(Context context, String title, String path) {
        ContentResolver mContentResolver = context.getContentResolver();
        String displayName= xUtils.filenameFromUrl(path);

        Uri mVideoUri;
        ContentValues mVideoDetails = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mVideoDetails.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/LiveKara");
            mVideoDetails.put(MediaStore.Video.Media.TITLE, title);
            mVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            mVideoDetails.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
            // 1000.
            mVideoDetails.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis()/1000);
            mVideoUri = mContentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), mVideoDetails);
        }
        else {
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_MOVIES+"/LiveKara");
            File destination = new File(directory, displayName);

            // Before Q, the title column gets the file name rather than the title argument.
            mVideoDetails.put(MediaStore.Video.Media.TITLE, displayName);
            mVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            mVideoDetails.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            mVideoDetails.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis()/1000);
            mVideoDetails.put(MediaStore.Video.Media.DATA, destination.getAbsolutePath());
            mVideoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoDetails);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mVideoDetails.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            mVideoDetails.put(MediaStore.Video.Media.IS_PENDING, 1);
        }

        try
        {
            // Opens the new media entry for writing and streams the source file into it in 8 KiB
            // chunks.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(mVideoUri, "w");
            // get output stream containing the file content
            FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
            // create input stream
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "LiveKara");
            File mVideoFile = new File(path);

            FileInputStream fis = new FileInputStream(mVideoFile);

            byte[] buf = new byte[1024 * 8];
            int len;
            while ((len = fis.read(buf)) > 0)
            {
                fos.write(buf, 0, len);
            }
            fos.close();
            fis.close();
            pfd.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Clearing the values first makes this update change only IS_PENDING, setting it to 0 so
        // that the finished entry becomes visible to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mVideoDetails.clear();
            mVideoDetails.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(mVideoUri, mVideoDetails, null, null);
        }
    }

}

/*
 * Estimates the device's audio output latency in milliseconds and keeps it in static fields that
 * the whole app shares. It also keeps the device's native sample rate and frames-per-buffer, read
 * from AudioManager. The constructor loads a saved latency from SharedPreferences; if there is
 * none, it looks up the device name and runs a background task whose completion saves the current
 * values. A bundled text table keyed by device name and Android version can supply a latency for
 * the buffer size closest to the device's, and a CPU/RAM score can produce a fallback estimate.
 */
package zenrira.com.livekara.audioeffect.deviceinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;
import java.util.regex.Pattern;

import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class AudioLatency {

    /**
     * Current latency estimate in milliseconds. A loaded value above LATENCY_MAX is reset to 0,
     * and saveLatency persists it only while it is positive.
     */
    public static float audioLatency;
    public static int SAMPLERATE_DEVICE = 44100;
    public static int SAMPLERATE_APP = 44100;
    /**
     * Combined CPU/RAM score from 0 to 100, written by getDefaultAudioLatency.
     */
    public static int SystemScore = 50;
    /**
     * Device frames-per-buffer from AudioManager, raised to at least 256. Table rows are ranked by
     * their distance from this value.
     */
    public static int _bufferSize = 512;
    static final int LATENCY_MAX = 1000;
    static AudioLatency instance;
    public static int syncValue;

    BackgroundLatencyDetect backgroundLatencyDetect;

    Activity activity;

    /**
     * Buffer size of the chosen latency-table row, or the value previously saved alongside the
     * latency.
     */
    public static int bufferSize;
    public static String deviceName;

    /**
     * Lazy singleton without synchronization. Only the first caller's Activity is kept; later
     * calls ignore act.
     */
    public static AudioLatency getAudioLatency(Activity act) {
        if (instance == null) {
            instance = new AudioLatency(act);
        }
        return instance;
    }

    /**
     * Accepts only values whose integer part lies strictly between 10 and 600. For example, 599.9
     * truncates to 599 and is stored, while 600.4 truncates to 600 and is ignored. Accepted values
     * are persisted at once.
     */
    public void setUserMeasuredLatency(float value, Context context) {
        boolean valid = isValidLatency(value);
        if (valid) {
            audioLatency = value;
            saveLatency(context);
        }
    }

    public AudioLatency(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("audio_latency", Context.MODE_PRIVATE);
        audioLatency = preferences.getFloat("audio_latency_value", 0);
        // deviceName is assigned only when this callback runs, so the name check below sees it
        // only if the callback has already fired.
        DeviceName.getDeviceName(context, new DeviceName.IDeviceName() {
            @Override
            public void onGetDeviceNameFinished(String name) {
                deviceName = name;
            }
        });
        Context applicationContext = context.getApplicationContext();
        AudioManager myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String sampleRateStr = myAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        String bufferSizeStr = myAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        // getProperty may return null and parseInt then throws. The catch keeps the earlier values
        // (44100 and 512 by default). If only the buffer parse fails, the parsed sample rate is
        // still kept.
        try {
            SAMPLERATE_DEVICE = Integer.parseInt(sampleRateStr);
            _bufferSize = Integer.parseInt(bufferSizeStr);
        } catch (Throwable t) {
        }
        // Floors tiny buffers, so a reported 192 frames becomes 256.
        if (_bufferSize < 256) {
            _bufferSize = 256;
        }
        // For names containing this substring, the sample rate is forced to 44100 whatever the
        // device reported.
        if (deviceName != null && deviceName.toLowerCase().indexOf("xiaomi") != -1) {
            SAMPLERATE_DEVICE = 44100;
            if (_bufferSize < 256) {
                _bufferSize = 256;
            }
        }
        // A stored value above 1000 ms is discarded, which sends control into the detection path
        // below.
        if (audioLatency > LATENCY_MAX) {
            audioLatency = 0;
        }

        bufferSize = preferences.getInt("audio_buffersize_value", 0);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        if (audioLatency <= 0) {
            getLatencyOfDevice(context);
        }
    }


    /**
     * Searches the ABI line plus /proc/cpuinfo case-insensitively for "ARCH64", so "AArch64"
     * matches. Any failure yields false.
     */
    boolean isArch64() {
        try {
            String cpuinfo = getInfo();
            int index64 = cpuinfo.toUpperCase().indexOf("ARCH64");
            if (index64 != -1) {
                return true;
            }
        } catch (Throwable nothing) {
        }
        return false;
    }

    /**
     * Starts with the ABI line, then appends every cpuinfo line. On a read error it keeps whatever
     * was read before the error.
     */
    private String getInfo() {
        StringBuffer info = new StringBuffer();
        info.append("abi: ").append(Build.CPU_ABI).append("\n");
        File file = new File("/proc/cpuinfo");
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(
                        new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    info.append(line + "\n");
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info.toString();
    }

    public int getCPUFrequencyCurrent() throws Exception {
        return readSystemFileAsInt("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    /**
     * Runs cat on the file, joins its lines with no separator and parses the result. For example,
     * "1804800" gives 1804800. Any failure is rethrown wrapped in a plain Exception.
     */
    private int readSystemFileAsInt(final String pSystemFile) throws Exception {
        try {
            Process process = new ProcessBuilder("/system/bin/cat", pSystemFile).start();
            InputStream in = process.getInputStream();
            String content = readFully(in);
            return Integer.parseInt(content);
        } catch (final Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Line breaks are dropped, so multi-line output is concatenated into one string.
     */
    public String readFully(final InputStream pInputStream) throws IOException {
        final StringBuilder s = new StringBuilder();
        Scanner scanner = new Scanner(pInputStream);
        while (scanner.hasNextLine()) {
            s.append(scanner.nextLine());
        }
        return s.toString();
    }

    /**
     * Makes the next getAudioLatency build a fresh instance that re-reads preferences. The other
     * static fields keep their values.
     */
    public static void cleanup() {
        deviceName = null;
        instance = null;
    }

    public void getLatencyFromServer() {
    }

    /**
     * Takes a SHA digest of the string, Base64-encodes it, then replaces '/' with 'a', newlines
     * with 'b' and '=' with 'c', trims the result and encodes it for HTTP requests. If hashing
     * throws, the original string is encoded instead.
     */
    static String hashAString(String originalString) {
        String retval = originalString;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            byte[] bytesOfMessage = originalString.getBytes();
            md.update(bytesOfMessage);
            retval = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            retval = retval.replace('/', 'a');
            retval = retval.replace('\n', 'b');
            retval = retval.replace("=", "c");
            retval = retval.trim();
            xUtils.encodeHTMLRequest(retval);
        } catch (Throwable t) {
        }
        return xUtils.encodeHTMLRequest(retval);
    }



    /**
     * Example trace: 8 cores at 1804800 gives 8 * 1762.5 = 14100, divided by 80 is 176, capped at
     * 100. A RAM of 4000 MB gives 133, capped at 100. The score is 100 and the latency 350 - 250 =
     * 100. With the fallbacks (4 cores, 1024, 300 MB) the CPU score is 0, the RAM score 10, the
     * score 3 and the latency 342.5.
     */
    void getDefaultAudioLatency() {

        int cpu = getNumberOfCpus();
        int memory = getTotalMemoryInMB(activity); //input (MB)
        float freq = getCPUFrequency();
        int score_cpu = (int) (cpu * ((int) freq / 1024.0));
        score_cpu = score_cpu / 80; // ~ 100% --> lantency 100
        if (score_cpu > 100) {
            score_cpu = 100;
        }
        int score_ram = memory / 30;//~ 100% -->3000MB
        if (score_ram > 100) {
            score_ram = 100;
        }
        int score = (score_cpu * 65 + score_ram * 35) / 100;
        SystemScore = score;
        float latency = (float) 350 - (float) score * 2.5f;
        if (latency > LATENCY_MAX) {
            latency = LATENCY_MAX;
        }
        audioLatency = latency;
    }

    public static void updateLatencyAndSyncToServer(int latency, int sync) {

    }

    public static void uploadLatencyToServer(int latency) {
    }

    public static boolean isWeakBenchmark() {
        return false;
    }

    public static boolean isVeryWeakBenchmark() {
        return false;
    }

    /**
     * BenchmarkScore starts at 0, so this returns false until something raises it above 80.
     */
    public static boolean canOutSpeaker() {
        if (BenchmarkScore > 80) {
            return true;
        }
        return false;
    }

    public static double BenchmarkScore = 0;
    boolean isBenchmarkRunning = false;

    int benchmarkProcessedNums = 0;

    /**
     * Spawns a thread that hashes a fixed sentence repeatedly while isBenchmarkRunning is true,
     * counting iterations in benchmarkProcessedNums. The flag must already be true, or the loop
     * exits at once.
     */
    void startABenchmark() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isBenchmarkRunning) {
                        computeSHAHash("the brown fox jumps over the lazy dog");
                        benchmarkProcessedNums++;
                    }
                    xUtils.trace("Benchmark: exit benchmark loop");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Computes a SHA-1 digest and its Base64 form, then drops the result. The call only serves as
     * CPU work for the benchmark loop.
     */
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
        }
        try {
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = mdSha1.digest();

        StringBuffer hash = new StringBuffer();
        String base64Hash = Base64.encodeToString(data, 0, data.length, 0);
        hash.append(base64Hash);
    }

    /**
     * Once the name arrives, builds a BackgroundLatencyDetect wired to this instance and context
     * and executes it with the name. Its onPostExecute then calls onGetLatencyLocalDone.
     */
    public void getLatencyOfDevice(Context context) {
        DeviceName.getDeviceName(context, new DeviceName.IDeviceName() {
            @Override
            public void onGetDeviceNameFinished(String name) {
                try {
                    backgroundLatencyDetect = AudioLatency.this.new BackgroundLatencyDetect();
                    backgroundLatencyDetect.context = context;
                    backgroundLatencyDetect.parent = AudioLatency.this;
                    backgroundLatencyDetect.execute(name);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Scratch buffer reused by peakString, so calls to peakString must not overlap.
     */
    StringBuffer stringBuffer;

    /**
     * Returns the text from curPos up to, but not including, the first of the three stop
     * characters or the end. For example, ("ANDROID 9", 0, ' ', '\t', '\n') gives "ANDROID". The
     * result is empty when curPos is on a stop character or past the end.
     */
    String peakString(String text, int curPos, char escapeChar1, char escapeChar2, char escapeChar3) {
        if (stringBuffer == null) {
            stringBuffer = new StringBuffer(256);
        }
        stringBuffer.setLength(0);
        for (int i = curPos; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == escapeChar1
                    || c == escapeChar2
                    || c == escapeChar3) {
                break;
            }
            stringBuffer.append(c);
        }
        return stringBuffer.toString();
    }

    /**
     * Returns the first index at or after curPos whose character differs from skipChar. If only
     * skipChar remains, or curPos is at the end, it returns curPos unchanged.
     */
    int skipChar(String text, int curPos, char skipChar) {
        for (int i = curPos; i < text.length(); i++) {
            if (text.charAt(i) != skipChar) {
                return i;
            }
        }
        return curPos;
    }

    /**
     * Skips one run of spaces, then one of tabs, then one of newlines, in that order and only once
     * each. For " \t x" it returns 2, the second space.
     */
    int skipBlankChar(String text, int curPos) {
        int curPos1 = skipChar(text, curPos, ' ');
        int curPos2 = skipChar(text, curPos1, '\t');
        return skipChar(text, curPos2, '\n');
    }

    /**
     * Returns the index of the first stopAt at or after curPos, or text.length() if there is none.
     */
    int seekToChar(String text, int curPos, int stopAt) {
        for (int i = curPos; i < text.length(); i++) {
            if (text.charAt(i) == stopAt) {
                return i;
            }
        }
        return text.length();
    }

    /**
     * Finds every occurrence of the uppercased name followed by rows that begin with "ANDROID
     * <version>", with the buffer size after a ')' and then the latency. A row matches when its
     * version equals the release or either one is a prefix of the other, so "9" matches "9.0".
     * Among matching rows, the buffer size nearest _bufferSize sets bufferSize and audioLatency.
     * The method returns true if any row sat under the name, even when no version matched.
     */
    boolean _onGetDeviceNameFinished(String name) throws Throwable {
        if (name == null) {
            return false;
        }
        boolean isDeviceFound = false;
        name = name.toUpperCase();
        String sysVersion = Build.VERSION.RELEASE;
        int curPos = 0;
        int latencyBufferDiff = 100000;
        int devNameLen = name.length();
        String latencyTabString = xFileManager.readResourceAsString("latency.txt");
        while (true) {
            int devNamePos = latencyTabString.indexOf(name, curPos);
            if (devNamePos == -1) {
                break;
            } else {
                // Moves from the end of the matched name to the first row token.
                curPos = skipBlankChar(latencyTabString, devNamePos + devNameLen);
                if (latencyTabString.startsWith("ANDROID", curPos)) {
                    while (curPos < latencyTabString.length()) {
                        String line = peakString(latencyTabString, curPos, ' ', '\t', '\n');
                        if (!line.startsWith("ANDROID")) {
                            break;
                        }
                        // Skips "ANDROID" plus one separator character to reach the version field.
                        curPos += "ANDROID".length() + 1;
                        String itemString = peakString(latencyTabString, curPos, ' ', '\t', '\n');
                        int i = 0;
                        // Jumps to the ')' and then to the first digit from 1 to 9, so the buffer
                        // field starts with a nonzero digit.
                        curPos = seekToChar(latencyTabString, curPos + itemString.length(), ')');
                        for (i = curPos; i < latencyTabString.length(); i++) {
                            char c = latencyTabString.charAt(i);
                            if (c >= '1' && c <= '9') {
                                curPos = i;
                                break;
                            }
                        }
                        // The buffer field ends at a space or tab; the latency field ends at a
                        // space or newline.
                        String bufferSize = peakString(latencyTabString, curPos, ' ', '\t', ' ');
                        int curPos1 = skipBlankChar(latencyTabString, curPos + bufferSize.length());
                        String latency = peakString(latencyTabString, curPos1, ' ', '\n', '\n');
                        curPos = curPos1 + latency.length();
                        itemString = itemString.trim();
                        bufferSize = bufferSize.trim();
                        latency = latency.trim();

                        int buffSize = xUtils.stringToInt(bufferSize);
                        float value = xUtils.stringToFloat(latency);
                        // Table latencies below 100 ms are raised to 100, so a row value of 80
                        // becomes 100.
                        if (value < 100) {// minimum latency is 100ms
                            value = 100;
                        }
                        int diffBufferSize = Math.abs(buffSize - _bufferSize);
                        if (audioLatency > LATENCY_MAX) {
                            audioLatency = LATENCY_MAX;
                        }
                        if (itemString.equals(sysVersion)
                                || itemString.indexOf(sysVersion) == 0
                                || sysVersion.indexOf(itemString) == 0) {
                            // Strict comparison keeps the first row on ties. With _bufferSize 256,
                            // rows of 240 and 480 give distances 16 and 224, so the 240 row wins.
                            if (diffBufferSize < latencyBufferDiff) {
                                AudioLatency.bufferSize = buffSize;
                                audioLatency = value;
                                latencyBufferDiff = diffBufferSize;
                            }
                        }
                        // Moves past the row end. Without a trailing newline, curPos goes beyond
                        // the length and the row loop stops.
                        curPos = seekToChar(latencyTabString, curPos, '\n');
                        if (curPos > 0) {
                            curPos++;
                        }
                        isDeviceFound = true;
                    }
                    // Skips the rest of the line so the next indexOf starts after this block.
                    curPos = seekToChar(latencyTabString, curPos, '\n');
                    if (curPos > 0) {
                        curPos++;
                    }
                }
            }
        }
        return isDeviceFound;
    }

    /**
     * Commits latency and bufferSize synchronously, and only when the latency is positive. Errors
     * are swallowed.
     */
    static void saveLatency(Context context) {
        try {
            if (audioLatency > 0) {
                SharedPreferences preferences = context.getSharedPreferences("audio_latency", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putFloat("audio_latency_value", audioLatency);
                editor.putInt("audio_buffersize_value", bufferSize);
                editor.commit();
            }
        } catch (Throwable t) {
        }
    }

    boolean isValidLatency(float latency) {
        if ((int) latency > 10 && (int) latency < 600) {
            return true;
        }
        return false;
    }

    /**
     * The success flag is not consulted. It saves (a no-op while latency is 0), then releases the
     * Activity reference.
     */
    void onGetLatencyLocalDone(boolean success, Context context) {
        saveLatency(context);
        getLatencyFromServer();
        activity = null;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    int getNumberOfCpus() {
        try {
            File file = new File("/sys/devices/system/cpu/");
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Check if filename is "cpu", followed by a single digit number
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            // Filter to only list the devices we care about
            File[] files = file.listFiles(new CpuFilter());
            // listFiles returns null for an unreadable directory. The resulting exception lands in
            // the catch and yields 1.
            return files.length;

        } catch (Exception e) {// Print exception
            e.printStackTrace();
            return 1;// Default to return 1 core
        }
    }

    /**
     * Returns the cpu0 scaling_cur_freq value, or 1024 when it cannot be read.
     */
    float getCPUFrequency() {
        try {
            final int freq = getCPUFrequencyCurrent();
            return (freq);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return (1024);
    }

    /**
     * Converts bytes to whole MB, so 4294967296 bytes gives 4096. Returns 300 on any failure.
     */
    int getTotalMemoryInMB(Activity context) {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            long totalMemory = memoryInfo.totalMem;
            totalMemory = totalMemory / (1024 * 1024);
            return (int) totalMemory;
        } catch (Throwable t) {
        }
        return (300);
    }

    /**
     * doInBackground does no work and reports true, so onPostExecute hands control back to parent
     * on the main thread. The parent and context fields must be set before execute.
     */
    class BackgroundLatencyDetect extends AsyncTask<String, Void, Boolean> {

        Context context;
        AudioLatency parent;

        @Override
        protected Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean latencyValid) {
            parent.onGetLatencyLocalDone(latencyValid, context);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}

// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg, not served here). The work is
// handed on to Debian's ffmpeg and ffprobe: each command runs as that program with the given
// arguments, its output lines go to the log callback and make up the last command output, and its
// exit code is the return code (RETURN_CODE_CANCEL when cancelled).
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final AtomicLong EXECUTION_IDS = new AtomicLong(3000);
    private static volatile Level logLevel = Level.AV_LOG_INFO;
    private static volatile LogCallback logCallback;
    private static volatile String lastCommandOutput = "";
    private static final List<Process> RUNNING = new ArrayList<>();
    private static volatile boolean cancelled;

    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static long nextExecutionId() {
        return EXECUTION_IDS.incrementAndGet();
    }

    /** Runs /usr/bin/<program> with the arguments and returns its exit code. */
    static int run(String program, String[] arguments, long executionId) {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/" + program, "-loglevel", logLevel.ffmpegName));
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        Process process;
        try {
            // ffmpeg runs here as a separate process, with its stderr merged into stdout so that
            // every log line arrives on one stream, whereas mobile-ffmpeg runs its bundled native
            // library inside the app.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            lastCommandOutput = e.getMessage();
            return 1;
        }
        synchronized (RUNNING) {
            RUNNING.add(process);
            cancelled = false;
        }
        try {
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            for (int c; (c = reader.read()) != -1; ) {
                if (c != '\n' && c != '\r') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() > 0) log(line.toString(), output);
                line.setLength(0);
            }
            if (line.length() > 0) log(line.toString(), output);
            int code = process.waitFor();
            return cancelled ? RETURN_CODE_CANCEL : code;
        } catch (IOException | InterruptedException e) {
            return cancelled ? RETURN_CODE_CANCEL : 1;
        } finally {
            synchronized (RUNNING) {
                RUNNING.remove(process);
            }
            lastCommandOutput = output.toString();
        }
    }

    static void cancelAll() {
        synchronized (RUNNING) {
            cancelled = !RUNNING.isEmpty();
            for (Process p : RUNNING) p.destroy();
        }
    }

    private static void log(String text, StringBuilder output) {
        output.append(text).append('\n');
        LogCallback callback = logCallback;
        if (callback != null) callback.apply(new LogMessage(text));
    }
}

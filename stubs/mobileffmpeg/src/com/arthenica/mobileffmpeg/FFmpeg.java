// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg, not served here): runs the command
// with Debian's ffmpeg on a background thread and calls back there with the return code (see Config).
package com.arthenica.mobileffmpeg;

public class FFmpeg {
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = Config.nextExecutionId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = Config.run("ffmpeg", arguments, executionId);
                if (callback != null) callback.apply(executionId, code);
            }
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }

    public static void cancel() {
        Config.cancelAll();
    }
}

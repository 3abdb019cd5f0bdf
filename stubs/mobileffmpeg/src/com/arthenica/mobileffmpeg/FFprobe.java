// Stand-in for mobile-ffmpeg's FFprobe (com.arthenica.mobileffmpeg, not served here): runs the command
// with Debian's ffprobe and returns its return code (see Config).
package com.arthenica.mobileffmpeg;

public class FFprobe {
    public static int execute(String[] arguments) {
        return Config.run("ffprobe", arguments, Config.nextExecutionId());
    }
}

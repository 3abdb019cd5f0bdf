/*
 * Builds a one-second 440 Hz sine take in the recorder's raw PCM layout inside a temporary folder,
 * then hands it to two tools that report through callbacks. The balancer test measures the take
 * with BridgeToSuperpowered, lets AudioBalancer rescale it, and measures the file it reports. The
 * conversion test turns the take into WAV and reads the WAV's duration with VideoInfo. Each
 * callback feeds a one-slot queue that the test polls with a ten-second limit, so a result that
 * never comes fails as null instead of hanging.
 */
package zenrira.com.livekara.recorder.player.ffmpegcmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;

/**
 * A sung take, through the native engine and ffmpeg: the balancer measures it and raises a quiet
 * vocal, and the take converted to WAV is measured by ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {
    /**
     * Each test gets a fresh folder, removed after the test, which holds the take and the WAV made
     * from it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    String take;

    /** One second of a 440 Hz tone at the given peak level, in the recorder's raw PCM format. */
    String writeTake(double peakDb) throws IOException {
        int rate = 44100;
        // A 44-byte header, then one second of frames of two 16-bit little-endian samples each: 44
        // + 44100 * 4 bytes.
        ByteBuffer data = ByteBuffer.allocate(44 + rate * 4).order(ByteOrder.LITTLE_ENDIAN);
        // position(44) skips the rest of the header, which stays zero from allocate.
        data.put(".raw".getBytes()).putInt(1).putInt(rate).putInt(2).putInt(16).position(44);
        // A peak of -30 dB gives 32767 * 10^(-1.5), about 1036.
        double amplitude = 32767 * Math.pow(10, peakDb / 20);
        for (int i = 0; i < rate; i++) {
            short v = (short) (amplitude * Math.sin(2 * Math.PI * 440 * i / rate));
            // The same sample goes into both slots of each frame.
            data.putShort(v).putShort(v);
        }
        File file = new File(folder.getRoot(), "take.raw");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file.getPath();
    }

    @Before
    public void setUp() throws IOException {
        // Set before any tool runs, so the app folder is this test's temporary folder.
        Global.mAppFolder = folder.getRoot().getPath();
        take = writeTake(-30);
    }

    static float meanDb(String path) {
        return BridgeToSuperpowered.meanDBFromComplex(BridgeToSuperpowered.getInstance().detectVolumeLevel(path));
    }

    @Test
    public void theBalancerRaisesAQuietVocalTowardTheExpectedLevel() throws Exception {
        float before = meanDb(take);
        // A sine's mean power sits 3 dB under its peak, so a -30 dB peak measures near -33 dB.
        assertEquals(-33.0f, before, 0.2f);
        BlockingQueue<String> done = new ArrayBlockingQueue<>(1);
        AudioBalancer balancer = new AudioBalancer(take, -20f, true);
        balancer.setLevelMax(-1f);
        balancer.setDelegate(done::add);
        balancer.start();
        // poll returns null if ten seconds pass with no result, and assertNotNull then fails.
        String scaled = done.poll(10, TimeUnit.SECONDS);
        assertNotNull(scaled);
        // the 13 dB distance is capped at 12: a gain of 10^(12/16), 15 dB louder
        assertEquals(before + 15f, meanDb(scaled), 0.3f);
    }

    @Test
    public void aTakeConvertedToWaveIsMeasuredByFfprobe() throws Exception {
        String wave = new File(folder.getRoot(), "take.wav").getPath();
        assertTrue(BridgeToSuperpowered.getInstance().rawToWave(take, wave));
        BlockingQueue<VideoInfo> info = new ArrayBlockingQueue<>(1);
        VideoInfo.getVideoInfo(RuntimeEnvironment.getApplication(), wave, info::add);
        VideoInfo measured = info.poll(10, TimeUnit.SECONDS);
        assertNotNull(measured);
        // 44100 frames at 44100 per second last 1.0 s.
        assertEquals(1.0f, measured.duration, 0.01f);
    }
}

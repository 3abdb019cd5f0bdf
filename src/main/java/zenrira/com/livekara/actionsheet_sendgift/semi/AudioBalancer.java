/*
 * Measures the loudness of a raw audio file on a background thread, writes a gain-adjusted copy,
 * and reports its path to a delegate. _start gets the mean, peak and environment levels from
 * VTCoreAudio, then scaleVolumeUsingCore turns the gap between the expected and mean level into a
 * gain. That gain is capped so the peak lands at or under volumeLevelMax. Set the delegate,
 * threshold and level cap before calling start, because the worker thread reads those fields.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class AudioBalancer {
    IAudioBalancerDelegate delegate;
    static int ID;
    static final String TAG = "abcer";
    String audioInputFile; // raw file
    String scaledAudioOut; // raw file
    float meandB;
    float meandBHighest;
    float environmentdB;
    float expecteddBLevel;
    /**
     * With the default of 0 every distance passes the check in scaleVolumeUsingCore, so balancing
     * always runs.
     */
    float balanceIfDistanceDBGreaterThan = 0;
    float volumeLevelMax;
    boolean balanceVocalOnly;


    public AudioBalancer(String audioInputFile, float expecteddBLevel, boolean balanceVocalOnly) {
        this.audioInputFile = audioInputFile;
        this.expecteddBLevel = expecteddBLevel;
        this.balanceVocalOnly = balanceVocalOnly;

        // Mean, peak and environment levels start at -50 dB. They keep that value if analysis
        // throws before replacing them.
        meandB  = -50.0f;
        meandBHighest = -50.0f;
        environmentdB = -50.0f;
    }

    public void setDelegate(IAudioBalancerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBalanceIfDistanceDBGreaterThan(float balanceIfDistanceDBGreaterThan) {
        this.balanceIfDistanceDBGreaterThan = balanceIfDistanceDBGreaterThan;
    }

    public void setLevelMax(float volumeLevelMax) {
        this.volumeLevelMax = volumeLevelMax;
    }

    public void start()
    {

        xUtils.trace(TAG, "start");

        // The work runs off the caller's thread, so onDone is also called on this worker thread
        // rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    _start();
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void _start()
    {
        try {

            // The value returned by detection is passed to each of the three level queries below.
            int complexLen = VTCoreAudio.detectVolumeLevel(audioInputFile);

            meandB = VTCoreAudio.meanDBFromComplex(complexLen);
            meandBHighest = VTCoreAudio.maxDBFromComplex(complexLen);
            environmentdB = VTCoreAudio.envDBFromComplex(complexLen);

            xUtils.trace(TAG,
                    String.format("max/mean/env = %f/%f/%f",
                            meandBHighest , meandB , environmentdB));

            scaleVolumeUsingCore();
        } catch (Throwable e) {
            e.getMessage();
        }

        // Runs even after a failure. scaledAudioOut is then null if no path was ever set, either
        // because the input file was missing or because an error came first.
        delegate.onDone(scaledAudioOut);
    }

    void scaleVolumeUsingCore() {
        xUtils.trace(TAG, "scaleVolume vocal only");

        if(xFileManager.isFileExist(audioInputFile)) {
            // The output path depends only on the app folder and TAG, so every instance writes the
            // same file. Any older copy is deleted first.
            scaledAudioOut = String.format("%s/%s_scaled.raw", Global.mAppFolder, TAG);
            xFileManager.removeFile(scaledAudioOut);

            // Worked example: an expected level of -20 dB and a mean of -30 dB give a distance of
            // 10 dB.
            float distance = expecteddBLevel - meandB;
            xUtils.trace(TAG, "scaleVolume: distanceDB = "+distance);
            if(Math.abs(distance) >= balanceIfDistanceDBGreaterThan) {
                // Continuing the example, a peak of -5 dB with volumeLevelMax at -3 would reach +5
                // dB. Distance is cut to -3 - (-5) = 2 dB, which puts the peak exactly on the cap.
                if(meandBHighest + distance > volumeLevelMax) // ear very hurted
                {
                    xUtils.trace(TAG, "scaleVolume: maxDB after applied would be: "+distance);
                    distance = volumeLevelMax - meandBHighest;
                    xUtils.trace(TAG, "scaleVolume: recalc distance: "+distance);
                }
                float power = VTCoreAudio.powerFromdB(distance);

                xUtils.trace(TAG, "scaleVolume: "+scaledAudioOut+" expecteddB: "+expecteddBLevel+" meandB: "+meandB);
                xUtils.trace(TAG, "scaleVolume: power = "+power);
                // Any power below 1.0 is raised to 1.0, so a negative or capped distance never
                // produces a factor under 1.
                if(power < 1.0f)
                {
                    power = 1.0f;
                }
                float vocalThreshold = 0.f;

                // The threshold is computed by Global from all three measured levels and is
                // passed, together with meandB, to the vocal-only volume call.
                vocalThreshold = Global.calcVocalThresholdFromScript(meandB, meandBHighest, environmentdB);
                if (vocalThreshold < -35)
                {
                    float offset = Math.abs(vocalThreshold - meandB);
                }
                xUtils.trace(TAG, String.format("mean/max/env/vocalThreshold = %f/%f/%f/%f",
                        meandB,
                        meandBHighest,
                        environmentdB,
                        vocalThreshold));

                VTCoreAudio.applyVolumeToRawFileVocalOnly(audioInputFile, scaledAudioOut, power, meandB, vocalThreshold);
                // A missing output file after the call is only logged as no volume change.
                // scaledAudioOut still holds the path and is still reported to the delegate.
                if (!xFileManager.isFileExist(scaledAudioOut)) {
                    xUtils.trace(TAG, "scaleVolume: no change on volume");
                }

            }
            else
            {
                xUtils.trace(TAG, "scaleVolume: no need because meandB louds enough");
            }

        }
        else // input prob
        {
            xUtils.trace(TAG, "scaleVolume: raw input file is not existed");
        }
    }

    public interface IAudioBalancerDelegate
    {
        void onDone(String scaledAudioFile);
    }
}

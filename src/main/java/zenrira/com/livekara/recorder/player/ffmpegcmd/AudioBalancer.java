/*
 * Normalizes the loudness of a raw audio file on a background thread. start() spawns a worker that
 * runs _start, which asks BridgeToSuperpowered for one packed volume measurement and unpacks mean,
 * peak and environment dB from it. scaleVolumeUsingCore then derives a gain and writes a scaled
 * copy to a fixed path in the app folder. The delegate's onDone gets that path from the worker
 * thread, not the UI thread. The delegate and the setters must be applied before start, because
 * the worker reads those fields.
 */
package zenrira.com.livekara.recorder.player.ffmpegcmd;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

// normalize audio volume
public class AudioBalancer {
    static final String TAG = "abcer";
    IAudioBalancerDelegate delegate;
    String audioInputFile;
    String scaledAudioOut;
    float expecteddBLevel;

    /**
     * Measured levels start at -50 dB, set in the constructor, and are overwritten by _start
     * before scaling reads them.
     */
    float meandB;
    float meandBHighest;
    float environmentdB;
    /**
     * With the default 0, the check in scaleVolumeUsingCore always passes, since an absolute value
     * is never below 0.
     */
    float balanceIfDistanceDBGreaterThan = 0;
    /**
     * Peak ceiling in dB that scaling must not push the loudest part above; it is 0 unless
     * setLevelMax is called.
     */
    float volumeLevelMax;
    boolean balanceVocalOnly;
    static int ID = 0;
    public interface IAudioBalancerDelegate {
        void onDone(String outputfile);
    }
    public AudioBalancer(String inputfile, float expecteddB, boolean vocalBalancedOnly) {
        audioInputFile = inputfile;
        expecteddBLevel = expecteddB;
        balanceVocalOnly = vocalBalancedOnly;

        meandB = -50.0F;
        meandBHighest = -50.0F;
        environmentdB = -50.0F;
    }

    public void setDelegate(IAudioBalancerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBalanceIfDistanceDBGreaterThan(float distance) {
        balanceIfDistanceDBGreaterThan = distance;
    }
    public void setLevelMax(float dB) {
        volumeLevelMax = dB;
    }
    public void start() {
        xUtils.trace(TAG, "start");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _start();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }
    /**
     * onDone is called after the try block, so it fires whether measurement and scaling succeed or
     * throw. scaledAudioOut is still null when the input file is missing, and onDone then receives
     * null.
     */
    private void _start() {
        try {
            // A single int carries all three measurements; the static meanDBFromComplex,
            // maxDBFromComplex and envDBFromComplex helpers each extract one of them.
            int cx = BridgeToSuperpowered.getInstance().detectVolumeLevel(audioInputFile);
            meandB = BridgeToSuperpowered.meanDBFromComplex(cx);
            meandBHighest = BridgeToSuperpowered.maxDBFromComplex(cx);
            environmentdB = BridgeToSuperpowered.envDBFromComplex(cx);
            xUtils.trace(TAG, String.format("max/mean/env = %f/%f/%f", meandBHighest, meandB, environmentdB));
            scaleVolumeUsingCore();

        } catch (Throwable e) {
            e.getMessage();
        }
        delegate.onDone(scaledAudioOut);
    }


    void scaleVolumeUsingCore() {
        xUtils.trace(TAG, "scaleVolume vocal only");
        if (xFileManager.isFileExist(audioInputFile)) {
            // Every instance writes to the same file name, so a later run replaces an earlier
            // result.
            scaledAudioOut = String.format("%s/%s_scaled.raw", Global.mAppFolder, TAG);
            // The old output is deleted first, so the existence check after applying volume
            // reflects only this run.
            xFileManager.removeFile(scaledAudioOut);
            float distanceDB = expecteddBLevel - meandB;          //positive meaning meandB is softer than expected
            xUtils.trace(TAG, "scaleVolume: distanceDB = " + distanceDB);

            if (Math.abs(distanceDB) >= balanceIfDistanceDBGreaterThan) {
                // sau khi tang mean len, nếu max vượt qua ngưỡng cho phép thì phải tính lại distance dựa trên max
                float recalculedMaxDB = meandBHighest + distanceDB;
                if (recalculedMaxDB > volumeLevelMax) {
                    xUtils.trace(TAG, "scaleVolume: maxDB after applied would be: " + distanceDB);
                    distanceDB = volumeLevelMax - meandBHighest;
                    xUtils.trace(TAG, "scaleVolume: recalc distance: " + distanceDB);
                }

                float power = BridgeToSuperpowered.powerFromdB(distanceDB);

                xUtils.trace(TAG, "scaleVolume: " + scaledAudioOut + " expecteddB: " + expecteddBLevel + " meandB: " + meandB);
                xUtils.trace(TAG, "scaleVolume: power = " + power);
                // A factor below 1 is raised to 1, so the applied gain never goes below unity.
                power = power < 1f ? 1f : power;
                // The vocal threshold comes from all three measured levels and is passed along
                // with the mean, so the core can limit the gain to vocal passages.
                float androidThreshold = Global.calcVocalThresholdFromScript(meandB, meandBHighest, environmentdB);
                if (androidThreshold < -35) {
                    float absBetween = Math.abs(androidThreshold - meandB);
                }
                xUtils.trace(TAG, String.format("mean/max/env/vocalThreshold = %f/%f/%f/%f", meandB, meandBHighest, environmentdB, androidThreshold));
                BridgeToSuperpowered.getInstance().applyVolumeToRawFileVocalOnly(audioInputFile, scaledAudioOut, power, meandB, androidThreshold);
                if (!xFileManager.isFileExist(scaledAudioOut)) {
                    xUtils.trace(TAG, "scaleVolume: no change on volume");
                }
            } else {
                xUtils.trace(TAG, "scaleVolume: no need because meandB louds enough");
            }
        } else {
            xUtils.trace(TAG, "scaleVolume: raw input file is not existed");
        }

    }
}

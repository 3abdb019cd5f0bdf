// Stand-in for pedro's H.264 VideoEncoder, in the form this app's copy of Camera1Base calls it
// (com.pedro.encoder, not served here). The camera is a device here: the encoder keeps the size, rate
// and state it is given, and produces no frames.
package com.pedro.encoder.video;

import android.view.Surface;

import com.pedro.encoder.input.video.Frame;
import com.pedro.encoder.utils.CodecUtil;

public class VideoEncoder {
    public interface IMasterClock {
        double getMasterClockInSeconds();
    }

    public int croptHorizotalFlag;
    public int croptVerticalFlag;
    public boolean flipVideo;

    private int width = 640;
    private int height = 480;
    private int camWidth = 640;
    private int camHeight = 480;
    private int fps = 30;
    private int bitRate = 1200 * 1024;
    private int rotation = 90;

    public VideoEncoder(GetVideoData getVideoData) {
    }

    public boolean prepareVideoEncoder(int width, int height, int codecWidth, int codecHeight, int fps, int bitRate,
                                       int rotation, boolean hardwareRotation, float iFrameInterval,
                                       FormatVideoEncoder formatVideoEncoder) {
        this.camWidth = width;
        this.camHeight = height;
        this.width = codecWidth;
        this.height = codecHeight;
        this.fps = fps;
        this.bitRate = bitRate;
        this.rotation = rotation;
        // Only stores the values and checks that they are positive: unlike the library, no
        // MediaCodec is configured.
        return codecWidth > 0 && codecHeight > 0 && fps > 0;
    }

    public void setForce(CodecUtil.Force force) {
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMasterClock(IMasterClock masterClock) {
    }

    /**
     * No codec runs, so no encoded frames ever reach a receiver.
     */
    public void start() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void startSendBlackImage() {
    }

    public void stopSendBlackImage() {
    }

    public void inputYUVData(Frame frame) {
    }

    public Surface getInputSurface() {
        // Always null here, where the library returns the codec's input surface.
        return null;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCamWidth() {
        return camWidth;
    }

    public int getCamHeight() {
        return camHeight;
    }

    public int getFps() {
        return fps;
    }

    public int getBitRate() {
        return bitRate;
    }
}

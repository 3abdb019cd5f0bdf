// Stand-in for pedro's RtmpCamera1 (com.pedro.rtplibrary, not served here), in the form this app
// builds it: an RTMP connection, the preview SurfaceView and a checker. The camera is a device here:
// it offers the preview sizes the platform camera reports and captures nothing. See RtmpStreamer.
package com.pedro.rtplibrary.rtmp;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.github.faucamp.simplertmp.RtmpPublisher;
import com.pedro.encoder.input.audio.IMicrophoneManager;
import com.pedro.encoder.input.video.Camera1ApiManager;
import com.pedro.encoder.video.FormatVideoEncoder;
import com.pedro.encoder.video.VideoEncoder;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.util.List;

public class RtmpCamera1 extends RtmpStreamer {
    private final Camera1ApiManager cameraManager;
    private final VideoEncoder videoEncoder = new VideoEncoder(null);

    public RtmpCamera1(RtmpPublisher publisher, SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
        super(publisher, null, connectChecker);
        cameraManager = new Camera1ApiManager(surfaceView, null);
    }

    public List<Camera.Size> getResolutionsFront() {
        return cameraManager.getPreviewSizeFront();
    }

    public boolean prepareAudio() {
        return prepareAudio(64 * 1024, 32000, true, false, false);
    }

    public boolean prepareAudio(IMicrophoneManager microphoneManager) {
        this.microphoneManager = microphoneManager;
        return prepareAudio(128 * 1024, microphoneManager.getSampleRate(), microphoneManager.getChannel() == 2, false, false);
    }

    public boolean prepareVideo(int width, int height, float scaleX, float scaleY, int fps, int bitrate,
                                boolean hardwareRotation, int rotation) {
        return videoEncoder.prepareVideoEncoder(width, height, (int) (width * scaleX) / 4 * 4, (int) (height * scaleY) / 4 * 4,
                fps, bitrate, rotation, hardwareRotation, 2, FormatVideoEncoder.SURFACE);
    }

    @Override
    public void startStream(String url) {
        cameraManager.start(true, videoEncoder.getCamWidth(), videoEncoder.getCamHeight(), videoEncoder.getFps());
        super.startStream(url);
    }

    @Override
    public void stopStream() {
        super.stopStream();
        cameraManager.stop();
    }

    public void stopPreview() {
        cameraManager.stop();
    }
}

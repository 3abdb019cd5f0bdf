// Stand-in for pedro's Camera1ApiManager (com.pedro.encoder, not served here). The camera is a device
// here: this keeps the preview state the callers set and asks android.hardware.Camera (which the host
// plays) for the preview sizes it offers; it draws and captures nothing.
package com.pedro.encoder.input.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class Camera1ApiManager {
    public interface IOnRotationChanged {
        void onRotationChanged(int rotation);
    }

    public interface FaceDetectorCallback {
        void onGetFaces(Camera.Face[] faces);
    }

    private SurfaceTexture surfaceTexture;
    private IOnRotationChanged onRotationChanged;
    private FaceDetectorCallback faceDetectorCallback;
    private boolean front;
    private boolean running;
    private boolean lantern;
    private int rotation;
    private int previewOrientation;

    public Camera1ApiManager(SurfaceTexture surfaceTexture, Context context) {
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * The view and the receiver are ignored, while the library keeps them to show the preview and
     * deliver frames.
     */
    public Camera1ApiManager(SurfaceView surfaceView, GetCameraData getCameraData) {
    }

    public Camera1ApiManager(TextureView textureView, GetCameraData getCameraData) {
    }

    public void setIOnRotationChanged(IOnRotationChanged onRotationChanged) {
        this.onRotationChanged = onRotationChanged;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (onRotationChanged != null) onRotationChanged.onRotationChanged(rotation);
    }

    public void setPreviewOrientation(int orientation) {
        this.previewOrientation = orientation;
    }

    public void selectCameraFront(boolean front) {
        this.front = front;
    }

    public void start(boolean front, int width, int height, int fps) {
        this.front = front;
        start(width, height, fps);
    }

    public void start(int width, int height, int fps) {
        // Only sets a flag: unlike the library, no camera is opened and no preview starts.
        running = true;
    }

    public void stop() {
        running = false;
        lantern = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFrontCamera() {
        return front;
    }

    public void switchCamera() throws CameraOpenException {
        if (sizes(!front).isEmpty()) throw new CameraOpenException("This camera is not available");
        front = !front;
    }

    public void enableLantern() throws Exception {
        // Refuses only the front camera, where the library checks the open camera's flash modes
        // for torch support.
        if (front) throw new Exception("Lantern unsupported on the front camera");
        lantern = true;
    }

    public void disableLantern() {
        lantern = false;
    }

    public boolean isLanternEnabled() {
        return lantern;
    }

    public void enableFaceDetection(FaceDetectorCallback callback) {
        // Only keeps the callback, which is never called here, while the library starts face
        // detection on the open camera.
        faceDetectorCallback = callback;
    }

    public void disableFaceDetection() {
        faceDetectorCallback = null;
    }

    public boolean isFaceDetectionEnabled() {
        return faceDetectorCallback != null;
    }

    public List<Camera.Size> getPreviewSizeBack() {
        return sizes(false);
    }

    public List<Camera.Size> getPreviewSizeFront() {
        return sizes(true);
    }

    private static List<Camera.Size> sizes(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) != front) continue;
            Camera camera = null;
            try {
                camera = Camera.open(id);
                return new ArrayList<>(camera.getParameters().getSupportedPreviewSizes());
            } catch (RuntimeException e) {
                return new ArrayList<>();
            } finally {
                if (camera != null) camera.release();
            }
        }
        return new ArrayList<>();
    }
}

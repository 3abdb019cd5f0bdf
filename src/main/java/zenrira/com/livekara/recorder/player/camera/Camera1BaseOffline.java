/*
 * Records camera video and microphone audio into an MP4 file using the pedro encoder library, and
 * exposes that recorder through the IPlayer interface. The constructor chosen decides the video
 * path: the GL views and the off-screen GL thread send the camera into a SurfaceTexture and the
 * encoder takes a surface input, while the SurfaceView and TextureView constructors leave
 * glInterface null, so the encoder takes YUV frames through inputYUVData. A caller builds the
 * object, calls prepareVideo and prepareAudio, may start a preview, and then calls startRecord or
 * start(); start() records only once isRecorderReady is true. Encoder callbacks send formats and
 * encoded buffers to the RecordController, which writes the file. The int state field drives
 * isRunning, isPaused and isStopped, and stop() shuts everything down and nulls the encoders,
 * camera manager and record controller.
 */
package zenrira.com.livekara.recorder.player.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pedro.encoder.audio.AudioEncoder;
import com.pedro.encoder.audio.GetAacData;
import com.pedro.encoder.input.audio.GetMicrophoneData;
import com.pedro.encoder.input.audio.IMicrophoneManager;
import com.pedro.encoder.input.audio.MicrophoneManager;
import com.pedro.encoder.input.video.Camera1ApiManager;
import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.encoder.input.video.CameraOpenException;
import com.pedro.encoder.input.video.Frame;
import com.pedro.encoder.input.video.GetCameraData;
import com.pedro.encoder.utils.CodecUtil;
import com.pedro.encoder.video.FormatVideoEncoder;
import com.pedro.encoder.video.GetVideoData;
import com.pedro.encoder.video.VideoEncoder;
import com.pedro.rtplibrary.base.RecordController;
import com.pedro.rtplibrary.view.GlInterface;
import com.pedro.rtplibrary.view.LightOpenGlView;
import com.pedro.rtplibrary.view.OffScreenGlThread;
import com.pedro.rtplibrary.view.OpenGlView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.xlib.xFileManager;

/**
 * Records camera video and microphone audio to a local file and exposes the
 * recording as an IPlayer.
 *
 */
public class Camera1BaseOffline implements GetAacData, GetCameraData, GetVideoData, GetMicrophoneData, IPlayer {

  /**
   * Tag for the Log.e messages written when a preview start or stop is ignored.
   */
  private static final String TAG = "Camera1Base";

  private Context context;
    /**
     * Null when built from a SurfaceView or TextureView; prepareVideo then picks YUV input, and
     * each GL step below is skipped.
     */
    private GlInterface glInterface;
  private Camera1ApiManager cameraManager;
  protected VideoEncoder videoEncoder;
  private AudioEncoder audioEncoder;
  private IMicrophoneManager microphoneManager;
  private RecordController recordController;
  /**
   * Toggled only by disableVideo and enableVideo; isVideoEnabled reports it.
   */
  private boolean videoEnabled = true;
  /**
   * Set by startPreview and startEncoders and cleared by stopPreview; it blocks a second preview
   * start and gates switchCamera.
   */
  private boolean onPreview = false;
  /**
   * The preview size stored by startPreview and reset to 0 by stopPreview; startEncoders and
   * prepareGlView compare it with the encoder's camera size.
   */
  private int previewWidth;
  private int previewHeight;

  /**
   * Gate read by startRecord(String): it starts false, only outside code sets it true, and
   * destroyCamera clears it.
   */
  public boolean isRecorderReady = false;
  /**
   * Local mute flag: inputPCMData drops PCM while it is true, and isAudioMuted falls back to it
   * when there is no microphone manager.
   */
  boolean isAudioMute = false;

  /**
   *
   * @param openGlView OpenGlView object
   */
  public Camera1BaseOffline(OpenGlView openGlView) {
    context = openGlView.getContext();
    glInterface = openGlView;
    // The GL view is initialised before its SurfaceTexture is given to the camera manager.
    glInterface.init();
    cameraManager = new Camera1ApiManager(glInterface.getSurfaceTexture(), context);
    init();
  }

  /**
   *
   * @param lightOpenGlView LightOpenGlView object
   */
  public Camera1BaseOffline(LightOpenGlView lightOpenGlView) {
    context = lightOpenGlView.getContext();
    glInterface = lightOpenGlView;
    glInterface.init();
    cameraManager = new Camera1ApiManager(glInterface.getSurfaceTexture(), context);
    init();
  }

  /**
   *
   * @param surfaceView SurfaceView object
   */
  public Camera1BaseOffline(SurfaceView surfaceView) {
    context = surfaceView.getContext();
    // Without GL, the camera manager gets this object as its frame callback, so camera frames
    // reach inputYUVData.
    cameraManager = new Camera1ApiManager(surfaceView, this);
    init();
  }

  /**
   *
   * @param textureView TextureView object
   */
  public Camera1BaseOffline(TextureView textureView) {
    context = textureView.getContext();
    cameraManager = new Camera1ApiManager(textureView, this);
    init();
  }

  /**
   * Renders into an off-screen GL thread; startPreview and stopPreview ignore this case, and
   * prepareGlView builds a fresh thread when encoding starts.
   */
  public Camera1BaseOffline(Context context) {
    this.context = context;
    glInterface = new OffScreenGlThread(context);
    glInterface.init();
    cameraManager = new Camera1ApiManager(glInterface.getSurfaceTexture(), context);
    init();
  }

  /**
   * Shared by every constructor: the video encoder uses this object as its output sink, and the
   * audio encoder stays null until a prepareAudio call creates it.
   */
  private void init() {
      state = INITIALIZED;
    videoEncoder = new VideoEncoder(this);
    recordController = new RecordController();
    // Rotation changes seen by the camera manager are passed to the video encoder as they happen.
    cameraManager.setIOnRotationChanged(new Camera1ApiManager.IOnRotationChanged() {
      @Override
      public void onRotationChanged(int rotation) {
        videoEncoder.setRotation(rotation);
      }
    });
  }

  /**
   * Enable Face detection
   *
   * @param faceDetectorCallback you can receive the face detected here and draw in a view.
   */
  public void enableFaceDetection(Camera1ApiManager.FaceDetectorCallback faceDetectorCallback) {
    cameraManager.enableFaceDetection(faceDetectorCallback);
  }

  /**
   * Disable Face detection
   */
  public void disableFaceDetection() {
    cameraManager.disableFaceDetection();
  }

  /**
   * Face detection running?
   *
   * @return true if enabled and false if disabled
   */
  public boolean isFaceDetectionEnabled() {
    return cameraManager.isFaceDetectionEnabled();
  }

  /**
   * Get camera state
   *
   * @return true if front camera and false if back camera
   */
  public boolean isFrontCamera() {
    return cameraManager.isFrontCamera();
  }

  public void enableLantern() throws Exception {
    cameraManager.enableLantern();
  }

  public void disableLantern() {
    cameraManager.disableLantern();
  }

  public boolean isLanternEnabled() {
    return cameraManager.isLanternEnabled();
  }

  /**
   * width and height are the camera size and scaleX and scaleY scale it to the codec size; the
   * boolean result is whether the video encoder prepared.
   */
  public boolean prepareVideo(int width, int height, float scaleX, float scaleY, int fps, int bitrate,
                              boolean hardwareRotation, float iFrameInterval, int rotation) {
    if ((onPreview && width != this.previewWidth || height != this.previewHeight)) {
      stopPreview();
    }
    // YUV420Dynamical means the encoder is fed raw buffers; SURFACE means GL draws into the
    // encoder's input surface.
    FormatVideoEncoder encoder = glInterface == null ? FormatVideoEncoder.YUV420Dynamical : FormatVideoEncoder.SURFACE;
    // The cast truncates; for example width 1000 and height 750 at scale 0.5 give 500 x 375, and
    // the rounding below keeps 500 and cuts 375 to 93 * 4 = 372.
    int codecWidth = (int) (width * scaleX);
    int codecHeight = (int) (height * scaleY);
    // round the codec size down to a multiple of 4
    codecWidth = codecWidth % 4 != 0 ? codecWidth / 4 * 4 : codecWidth;
    codecHeight = codecHeight % 4 != 0 ? codecHeight / 4 * 4 : codecHeight;
    return videoEncoder.prepareVideoEncoder(width, height, codecWidth, codecHeight, fps, bitrate, rotation,
        hardwareRotation, iFrameInterval, encoder);
  }

  public boolean prepareVideo(int width, int height, float scaleX, float scaleY, int fps, int bitrate,
                              boolean hardwareRotation, int rotation) {
    // Same as the full form, with an iFrameInterval of 0.5.
    return prepareVideo(width, height, scaleX, scaleY, fps, bitrate, hardwareRotation, 0.5f, rotation);
  }

  /**
   * The values go straight into the video encoder's public fields, and their meaning is set there.
   */
  public void setCroptOptions(int croptHorizotalFlag, int croptVerticalFlag, boolean flipVideo) {
    videoEncoder.croptHorizotalFlag = croptHorizotalFlag;
    videoEncoder.croptVerticalFlag = croptVerticalFlag;
    videoEncoder.flipVideo = flipVideo;
  }

  public boolean prepareAudio(int bitrate, int sampleRate, boolean stereo, boolean echoCanceler,
                              boolean noiseSuppressor) {
    // Each call creates a new audio encoder and microphone manager, replacing any earlier ones;
    // the encoder is prepared with an input size of 4096.
    audioEncoder = new AudioEncoder(this);
    microphoneManager = new MicrophoneManager(this);
    microphoneManager.createMicrophone(sampleRate, stereo, echoCanceler, noiseSuppressor);
    return audioEncoder.prepareAudioEncoder(bitrate, sampleRate, stereo, 4096);
  }

  public boolean prepareAudio(IMicrophoneManager microphoneManager) {
    // The sample rate and channel count come from the supplied manager: a channel count of 2 means
    // stereo, and any other count means mono.
    int sampleRate = microphoneManager.getSampleRate();
    boolean stereo = microphoneManager.getChannel() == 2;
    this.microphoneManager = microphoneManager;
    // Registers this object for PCM, so the outside manager's audio reaches inputPCMData.
    this.microphoneManager.setGetMicrophoneData(this);
    // audioEncoder is created here when no earlier prepareAudio call has created it.
    if (audioEncoder == null) audioEncoder = new AudioEncoder(this);
    // The bitrate is fixed here at 128 * 1024 = 131072.
    return audioEncoder.prepareAudioEncoder(128 * 1024, sampleRate, stereo, 4096);
  }

  public boolean prepareAudio() {
    // Defaults are 65536 bps, 32000 Hz, stereo, with echo cancelling and noise suppression off.
    return prepareAudio(64 * 1024, 32000, true, false, false);
  }

  public void setForce(CodecUtil.Force videoForce, CodecUtil.Force audioForce) {
    videoEncoder.setForce(videoForce);
    // The audio force applies only after a prepareAudio call has created the audio encoder.
    if (audioEncoder != null) audioEncoder.setForce(audioForce);
  }

  /**
   * The record controller starts on the path before the encoders start, and the encoders then send
   * formats and data through the callbacks below.
   */
  public void startRecord(final String path, final RecordController.Listener listener) throws IOException {
      state = STARTED;
    recordController.startRecord(path, listener);
    startEncoders();
  }
  public void startRecord(final String path) throws IOException {
        // While the gate is false this returns silently: no file is opened and the state does not
        // change.
        if(isRecorderReady){
            startRecord(path, null);
        }
  }


  /**
   * Stops only the file writer; the encoders, camera and microphone keep running until stop()
   * tears them down.
   */
  public void stopRecord() {
    recordController.stopRecord();
  }

  /**
   * Starts the camera preview. Ignored if the preview is already running or an
   * off-screen GL thread is used.
   *
   * @param cameraFacing front or back camera. Like: Config.BACK
   * @param previewWidth of the stream in px
   * @param previewHeight of the stream in px
   * @param rotation camera rotation
   */
  public void startPreview(CameraHelper.Facing cameraFacing, int previewWidth, int previewHeight,
                           int rotation) {
    // The facing is applied to the camera manager even when the preview start below is then
    // ignored.
    if (cameraFacing == CameraHelper.Facing.BACK) {
      cameraManager.selectCameraFront(false);
    } else {
      cameraManager.selectCameraFront(true);
    }
    // The preview starts only when it is not already running and the target is not the off-screen
    // GL thread.
    if (!onPreview && !(glInterface instanceof OffScreenGlThread)) {
      this.previewWidth = previewWidth;
      this.previewHeight = previewHeight;
      if (glInterface != null) {
        // In portrait the GL encoder size is swapped, so a 640 x 480 preview gives 480 x 640.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          glInterface.setEncoderSize(previewHeight, previewWidth);
        } else {
          glInterface.setEncoderSize(previewWidth, previewHeight);
        }
        glInterface.setRotation(0);
        glInterface.start();
        // After the GL view starts, its current SurfaceTexture is given to the camera again.
        cameraManager.setSurfaceTexture(glInterface.getSurfaceTexture());
      }
      cameraManager.setRotation(rotation);
      // The frame rate is the video encoder's current fps value.
      cameraManager.start(cameraFacing == CameraHelper.Facing.FRONT, previewWidth, previewHeight, videoEncoder.getFps());
      onPreview = true;
    } else {
      Log.e(TAG, "Streaming or preview started, ignored");
    }
  }

  public void startPreview(CameraHelper.Facing cameraFacing, int previewWidth, int previewHeight) {
    // The rotation defaults to CameraHelper.getCameraOrientation(context).
    startPreview(cameraFacing, previewWidth, previewHeight, CameraHelper.getCameraOrientation(context));
  }

  /**
   * Default rotation == camera orientation
   * Default resolution == 640 * 480
   *
   * @param cameraFacing front or back camera. Like: Config.BACK
   */
  public void startPreview(CameraHelper.Facing cameraFacing) {
    startPreview(cameraFacing, 640, 480);
  }

  /**
   * Default rotation == camera orientation
   * Default camera == back
   *
   * @param previewWidth of the stream in px
   * @param previewHeight of the stream in px
   */
  public void startPreview(int previewWidth, int previewHeight) {
    startPreview(CameraHelper.Facing.BACK, previewWidth, previewHeight);
  }

  /**
   * Default rotation == camera orientation
   * Default camera == back
   * Default resolution == 640 * 480
   */
  public void startPreview() {
    startPreview(CameraHelper.Facing.BACK);
  }

  public void stopPreview() {
    // Mirrors the startPreview guard; an off-screen GL thread is stopped in stop() instead.
    if (onPreview && !(glInterface instanceof OffScreenGlThread)) {
      if (glInterface != null) {
        glInterface.stop();
      }
      cameraManager.stop();
      onPreview = false;
      previewWidth = 0;
      previewHeight = 0;
    } else {
      Log.e(TAG, "Streaming or preview stopped, ignored");
    }
  }

  public void setPreviewOrientation(int orientation) {
    cameraManager.setPreviewOrientation(orientation);
  }

  /**
   * prepareGlView runs after videoEncoder.start() and attaches whatever input surface the encoder
   * then reports, and the microphone starts after the audio encoder so its PCM has a running
   * encoder.
   */
  private void startEncoders() {
    videoEncoder.start();
    if (audioEncoder != null) audioEncoder.start();
    prepareGlView();
    if (microphoneManager != null) microphoneManager.start();
    // The camera takes the rotation stored in the video encoder.
    cameraManager.setRotation(videoEncoder.getRotation());
    if ((!cameraManager.isRunning() && videoEncoder.getCamWidth() != previewWidth) ||
        videoEncoder.getCamHeight() != previewHeight) {
      cameraManager.start(videoEncoder.getCamWidth(), videoEncoder.getCamHeight(), videoEncoder.getFps());
    }
    // Marks the preview as on, so later startPreview calls are ignored and switchCamera is
    // allowed.
    onPreview = true;
  }

  private void resetVideoEncoder() {
    if (glInterface != null) glInterface.removeMediaCodecSurface();
    videoEncoder.reset();
    if (glInterface != null) glInterface.addMediaCodecSurface(videoEncoder.getInputSurface());
  }

  /**
   * Does nothing when there is no GL interface.
   */
  private void prepareGlView() {
    if (glInterface != null) {
      // An off-screen thread is replaced by a new one, initialised and set to the encoder's fps.
      if (glInterface instanceof OffScreenGlThread) {
        glInterface = new OffScreenGlThread(context);
        glInterface.init();
        ((OffScreenGlThread) glInterface).setFps(videoEncoder.getFps());
      }
      // At a rotation of 90 or 270 the encoder width and height are swapped, so 640 x 480 becomes
      // 480 x 640.
      if (videoEncoder.getRotation() == 90 || videoEncoder.getRotation() == 270) {
        glInterface.setEncoderSize(videoEncoder.getHeight(), videoEncoder.getWidth());
      } else {
        glInterface.setEncoderSize(videoEncoder.getWidth(), videoEncoder.getHeight());
      }
      glInterface.setRotation(0);
      if ((!cameraManager.isRunning() && videoEncoder.getCamWidth() != previewWidth) ||
          videoEncoder.getCamHeight() != previewHeight) {
        glInterface.start();
      }
      // GL draws into the encoder only when the encoder has an input surface; the camera is then
      // pointed at this GL interface's texture.
      if (videoEncoder.getInputSurface() != null) {
        glInterface.addMediaCodecSurface(videoEncoder.getInputSurface());
      }
      cameraManager.setSurfaceTexture(glInterface.getSurfaceTexture());
    }
  }


    /**
     * IPlayer entry point: it always records to selfie.mp4 in the app folder and deletes any old
     * file first. Errors are printed, not thrown, and if isRecorderReady is false the old file is
     * still deleted but nothing is recorded.
     */
    @Override
    public void start() {
        xFileManager.createAllDirs(Global.mAppFolder);
        String filePath = Global.mAppFolder +"/selfie.mp4";
        xFileManager.removeFile(filePath);
        try {
            startRecord(filePath);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the same path that start() writes to, creating the folders first.
     */
    public String getCapturedFilePath(){
        xFileManager.createAllDirs(Global.mAppFolder);
        return Global.mAppFolder +"/selfie.mp4";
    }

    /**
     * The ready flag is cleared first, so later start() calls record nothing.
     */
    public void destroyCamera(){
        try {
            isRecorderReady = false;
            stop();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void stop() {
      state = STOPPED;
        try {
            // The microphone stops first, so no more PCM is sent to the audio encoder.
            if (microphoneManager != null) {
                microphoneManager.stop();
            }
            if (glInterface != null) {
                glInterface.removeMediaCodecSurface();
                // Only an off-screen GL thread is stopped here; the view-backed GL interfaces are
                // left running.
                if (glInterface instanceof OffScreenGlThread) glInterface.stop();
            }

            // Camera shutdown has its own try, so a camera failure does not skip closing the
            // recording and the encoders.
            try{
                cameraManager.stop();
            }catch (Throwable ex){
                ex.printStackTrace();
            }

            if (recordController != null) {
                recordController.stopRecord();
            }
            if (videoEncoder != null) {
                videoEncoder.stop();
            }
            if (audioEncoder != null) {
                audioEncoder.stop();
            }
            // With these set to null, the null checks in pause, resume, destroy and inputPCMData
            // skip the released parts.
            audioEncoder = null;
            videoEncoder = null;
            cameraManager = null;
            recordController = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
      // Set even when teardown throws; STOPPED (9) holds only during teardown, and RELEASED (10)
      // is what isStopped detects.
      state = RELEASED;
    }


    @Override
    public void pause() {
      // Pauses the file writer and the video encoder; the audio encoder, microphone and camera are
      // not paused.
      state = PAUSED;
        if (recordController != null) {
            recordController.pauseRecord();
        }
        if (videoEncoder != null) {
            videoEncoder.pause();
        }
    }

    @Override
    public void resume() {
      // Mirrors pause and returns the state to STARTED.
      state = STARTED;
        if (recordController != null) {
            recordController.resumeRecord();
        }
        if (videoEncoder != null) {
            videoEncoder.resume();
        }
    }

  @Override
  public void seek(float timeInSeconds) {
    // Seeking is not supported
  }

  @Override
  public boolean canSeek(float timeinSecond) {
    // Always false, since seek does nothing.
    return false;
  }

  @Override
  public String name() {
    return "CameraOffline";
  }

  @Override
  public void destroy() {
    // stop() already stops the recorder and nulls it, so the second stop below runs only when stop
    // threw before the nulling.
    this.stop();
    if (recordController != null) {
        recordController.stopRecord();
    }
  }

  @Override
  public float getElapsedTimeInSeconds() {
    // The time comes from the player set through setMasterPlayer.
    return masterPlayer.getElapsedTimeInSeconds();
  }

  @Override
  public float getBufferredTimeInSeconds() {
    // No buffering or known length, so the buffered time and the duration both read 0.
    return 0;
  }

  @Override
  public float getDurationInSeconds() {
    return 0;
  }

  @Override
  public boolean isBuffering() {
    return false;
  }

  @Override
  public boolean isError() {
    return false;
  }

  @Override
  public String getErrorString() {
    return null;
  }

  @Override
  public View getView() {
    return null;
  }

  @Override
  public boolean isReady() {
    // Always true, whatever isRecorderReady holds.
    return true;
  }

  @Override
  public boolean isRunning() {
    // True only in STARTED (5), which startRecord and resume set.
    return state == STARTED;
  }

  @Override
  public boolean isStopped() {
    // Because of >=, only RELEASED counts; INITIALIZED, STARTED, PAUSED and STOPPED all report
    // false.
    return state >= RELEASED;
  }

  @Override
  public boolean isPaused() {
    return state == PAUSED;
  }

  @Override
  public void rejectEvent(int eventNo, int id) {

  }

  @Override
  public void resetListeners() {

  }


  /**
   * Get supported preview resolutions of back camera in px.
   *
   * @return list of camera resolutions supported by the back camera.
   */
  public List<Camera.Size> getResolutionsBack() {
    return cameraManager.getPreviewSizeBack();
  }

  /**
   * Get supported preview resolutions of front camera in px.
   *
   * @return list of camera resolutions supported by the front camera.
   */
  public List<Camera.Size> getResolutionsFront() {
    return cameraManager.getPreviewSizeFront();
  }

  public void disableAudio() {
    // The local flag alone makes inputPCMData drop PCM, even for a microphone manager given from
    // outside.
    if (microphoneManager != null) microphoneManager.mute();
    isAudioMute = true;
  }

  /**
   * Enable Audio stream.
   *
   */
  public void enableAudio() {
    if (microphoneManager != null) microphoneManager.unMute();
    isAudioMute = false;
  }

  /**
   * Get mute state of microphone.
   *
   * @return true if muted, false if enabled
   */
  public boolean isAudioMuted() {
    // The microphone manager's own mute state wins whenever a manager exists.
    return microphoneManager != null ? microphoneManager.isMuted() : isAudioMute;
  }

  /**
   * Get video camera state
   *
   * @return true if enabled, false if disabled
   */
  public boolean isVideoEnabled() {
    return videoEnabled;
  }

  /**
   * Disable send camera frames and send blacks instead of frame.
   */
  public void disableVideo() {
    // The encoder sends black frames in place of camera frames until enableVideo.
    videoEncoder.startSendBlackImage();
    videoEnabled = false;
  }

  /**
   * Enable send camera frames.
   */
  public void enableVideo() {
    videoEncoder.stopSendBlackImage();
    videoEnabled = true;
  }

  /**
   * Get video bitrate
   *
   * @return video bitrate
   */
  public int getBitrate() {
    return videoEncoder.getBitRate();
  }

  /**
   * Get video resolution in px
   *
   * @return video resolution
   */
  public int getResolutionValue() {
    // The pixel count, so 640 x 480 gives 307200.
    return videoEncoder.getWidth() * videoEncoder.getHeight();
  }

  /**
   * Get video width
   *
   * @return video width
   */
  public int getStreamWidth() {
    return videoEncoder.getWidth();
  }

  /**
   * Get video height
   *
   * @return video height
   */
  public int getStreamHeight() {
    return videoEncoder.getHeight();
  }

  /**
   * Switch camera used. Ignored with preview off.
   *
   * @throws CameraOpenException If the other camera can't be opened.
   */

  public void switchCamera() throws CameraOpenException {
    // Ignored while onPreview is false; startEncoders also sets it to true.
    if (onPreview) {
      cameraManager.switchCamera();
    }
  }

  /**
   * Get the OpenGl interface in use.
   *
   * @return a GlInterface.
   */
  public GlInterface getGlInterface() {
    // Throws for objects built from a SurfaceView or TextureView, where glInterface is null.
    if (glInterface != null) {
      return glInterface;
    } else {
      throw new RuntimeException("You can't do it. You are not using Opengl");
    }
  }

  public boolean isOnPreview() {
    return onPreview;
  }

  /**
   * Get record state.
   *
   * @return true if recording, false if not recoding.
   */
  public boolean isRecording() {
    return recordController.isRunning();
  }

  /**
   * Pause record.
   */
  public void pauseRecord() {
    recordController.pauseRecord();
  }

  /**
   * Resume record.
   */
  public void resumeRecord() {
    recordController.resumeRecord();
  }

  /**
   * Get record status.
   *
   * @return status of record.
   */
  public RecordController.Status getRecordStatus() {
    return recordController.getStatus();
  }

  /**
   * AAC data received from audio encoder
   *
   * @param aacBuffer received
   * @param info of buffer
   */
  @Override
  public void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
    // AAC buffers from the audio encoder are written to the file as they arrive.
    recordController.recordAudio(aacBuffer, info);
  }

  /**
   * Encoded video data received from encoder
   *
   * @param h264Buffer received
   * @param info of buffer
   */
  @Override
  public void getVideoData(ByteBuffer h264Buffer, MediaCodec.BufferInfo info) {
    // Encoded video buffers are written to the file in the same way.
    recordController.recordVideo(h264Buffer, info);
  }

  /**
   * Parameter sets are not handled here; the recorder gets the video format through onVideoFormat.
   */
  @Override
  public void onSpsPps(ByteBuffer sps, ByteBuffer pps) {
  }

  @Override
  public void onSpsPpsVps(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps) {
  }

  protected void getAacDataRtp(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
  }

  protected void onSpsPpsVpsRtp(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps) {
  }

  /**
   * PCM data got from microphone
   *
   * @param pcmBuffer received.
   * @param size of data.
   */
  @Override
  public void inputPCMData(byte[] pcmBuffer, int size) {
    // PCM is dropped while muted and also while no audio encoder exists, such as after stop().
    if(!isAudioMute) {
      if (audioEncoder != null) {
        audioEncoder.inputPCMData(pcmBuffer, size);
      }
    }
  }

  /**
   * YUV data got from camera
   *
   * @param frame frame data with all information needed.
   */
  @Override
  public void inputYUVData(Frame frame) {
    // Frames reach here only from camera managers built with this object as their callback, in the
    // SurfaceView and TextureView constructors.
    videoEncoder.inputYUVData(frame);
  }

  @Override
  public void onVideoFormat(MediaFormat mediaFormat) {
    // The encoder output formats are handed to the record controller; the audio format follows in
    // onAudioFormat.
    recordController.setVideoFormat(mediaFormat);
  }

  @Override
  public void onAudioFormat(MediaFormat mediaFormat) {
    recordController.setAudioFormat(mediaFormat);
  }

  /**
   * Stores the player and makes the video encoder's master clock read its elapsed time, so video
   * timing follows that player; it must run while videoEncoder is still set.
   */
  public void setMasterPlayer(IPlayer masterPlayer) {
    this.masterPlayer = masterPlayer;
    videoEncoder.setMasterClock(new VideoEncoder.IMasterClock() {
      @Override
      public double getMasterClockInSeconds() {
        return masterPlayer.getElapsedTimeInSeconds();
      }
    });
  }

  IPlayer masterPlayer;
  /**
   * Holds one of the constants below; it is 0 until init sets INITIALIZED.
   */
  int state;

  /**
   * The numeric order matters, because isStopped compares with >= RELEASED.
   */
  private static final int INITIALIZED = 1;
  private static final int STARTED = 5;
  private static final int PAUSED = 6;
  private static final int STOPPED = 9;
  private static final int RELEASED = 10;
}

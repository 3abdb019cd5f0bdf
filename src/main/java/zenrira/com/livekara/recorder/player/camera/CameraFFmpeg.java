/*
 * Shows a live camera preview as a SurfaceView placed in a parent layout and exposes it through
 * IPlayer, so start, stop, pause and resume drive a small integer state machine rather than a
 * media stream. When the surface is created, initCamera opens the legacy Camera using the stored
 * front/back preference and picks a preview size from the requested output size. A worker thread
 * then hands off to the UI thread, which applies orientation and parameters, starts the preview
 * and resizes the view. setRecorderOutputParams should run first, because outWidth and outHeight
 * feed every size choice and the resize divides by outWidth. The supported-size list is static and
 * shared with getPreviewRate.
 */
package zenrira.com.livekara.recorder.player.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class CameraFFmpeg extends SurfaceView implements SurfaceHolder.Callback, IPlayer
{
    private final static String TAG = "selfie";

    /**
     * Pairs a camera size with a score; both size pickers keep the candidate with the lowest
     * score.
     */
    static class BestFitCameraSize
    {
        public Camera.Size size;
        public double score;
    }

    int outWidth;
    int outHeight;
    String mp4Filepath;
    private Camera camera = null;
    /**
     * Nulled by releaseResources.
     */
    private SavedFrames lastSavedframe;

    /**
     * Preview callback buffers; the frame callback is registered in surfaceChanged only when
     * bufferFrame0 is non-null.
     */
    SavedFrames bufferFrame0;
    SavedFrames bufferFrame1;

    SurfaceHolder surfaceHolder;

    IPlayer masterPlayer;

    /**
     * isReady compares with >=, so the numeric order matters: RECORDING, PAUSED, STOPPING and
     * ERROR all count as at least PREVIEW_RUNNING.
     */
    private final static int STATE_UNINIT = 0;
    private final static int STATE_BUFFERING = 3;
    private final static int STATE_PREVIEW_RUNNING = 4;
    private final static int STATE_RECORDING = 5;
    private final static int STATE_PAUSED = 6;
    private final static int STATE_STOPPING = 10;
    private final static int STATE_ERROR = 99;
    int state;
    boolean isRecording;
    boolean isDestroying = false;

    int cameraID;
    int frameRate;
    View parent;
    View maskViewTop;
    View maskViewBottom;
    boolean fitPreview;
    boolean previewIsRunning;
    float previewRate = 1f;
    int traceCnt = 0;
    boolean isRecordingSaved;
    boolean _receiveFirstBuffer;
    boolean recorderPrepared;
    boolean useAVICodec = false;
    long timeInitCamera = 0;
    long mLastFrameTime;
    Camera.Size videoSize;
    int totalFrame = 0;
    int t = 0;

    Activity activity;



    /**
     * Static, so it is shared by every instance and by getPreviewRate; initCamera overwrites it on
     * each open.
     */
    public static List<Camera.Size> mSupportedPreviewSizes;
    /**
     * View offsets written by _resizeViewSize and setCroptY; a positive cameraCroptX or
     * cameraCroptY means the view was moved left or up by that many pixels.
     */
    public int cameraCroptX;
    public int cameraCroptY;
    boolean cropFromLeft;



    public boolean isCameraIsFront()
    {
		// Defaults to the front camera when no preference is stored; initCamera maps true to
		// camera id 1 and false to id 0.
		return Global.vars().getValueBool("camera_front", true);
    }

	private long startPauseTime = 0;
	private long stopPauseTime = 0;
	private long totalTime = 0;
	private volatile long mAudioTimestamp = 0L;
	private long mLastAudioTimestamp = 0L;
	private long frameTime = 0L;
	private long mVideoTimestamp = 0L;

	private float mAudioTimeRecorded;

	boolean previewOnly;
	private Camera.Size mPreviewSize;

	boolean shouldChangeViewSize;

	/**
	 * The parent is cast to ViewGroup, so it must be one. The view and its two masks are added to
	 * it immediately, and the masks start hidden.
	 */
	public CameraFFmpeg(Activity activity, View parent, boolean cropFromLeft)
    {
        super(activity);

		this.cropFromLeft = cropFromLeft;
		this.activity = activity;
		this.parent = parent;
		fitPreview = false;
        camera = null;

		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Sets the surface type to push buffers, as the legacy Camera preview path uses.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		previewIsRunning = false;

		setZOrderMediaOverlay(false);
		setZOrderOnTop(false);

        previewOnly = true;

		((ViewGroup) parent).addView(this);
		((ViewGroup) parent).addView(maskViewTop = new View(getContext()));
		((ViewGroup) parent).addView(maskViewBottom = new View(getContext()));
		maskViewTop.setBackgroundColor(0xA0FF0000);
		maskViewBottom.setBackgroundColor(0xA0FF0000);
		maskViewTop.setVisibility(View.GONE);
		maskViewBottom.setVisibility(View.GONE);

		state = STATE_UNINIT;

        isRecording = false;

		// The capture path is fixed here under the app's external files folder, and
		// setRecorderOutputParams does not change it.
		String folder = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName()
				+ "/files/selfie";
        xFileManager.createAllDirs(folder);
        if (useAVICodec)
            mp4Filepath = folder + "/selfie.avi";
        else
		    mp4Filepath = folder + "/selfie.mp4";

        shouldChangeViewSize = true;

	}


    public void setRecorderOutputParams(int width, int height, String path)
    {
        // A null path switches to preview-only mode, which lets switchCamera work and makes the
        // recorder setup methods return early; a non-null path has any existing file at that path
        // deleted first.
        previewOnly = path == null;
        outWidth = width;
        outHeight = height;
        if (path != null)
        {
	        xFileManager.removeFile(path);
            xUtils.trace(TAG, "out path: " + path);
        }
    }


    public String getCapturedFilePath()
    {
        return mp4Filepath;
    }


    public boolean switchCamera(boolean front)
    {
        // Returns false without changing anything while recording is configured or before the
        // camera has opened.
        if (!previewOnly)
            return false;

        if (camera == null)
            return false;

        // reopening the camera too soon after the last init fails on some devices
        int minTime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 2500 : 1000;
        if (System.currentTimeMillis() - timeInitCamera < minTime)
            return false;

        // Returns true without reopening when the requested camera is already the stored choice.
        if (front == isCameraIsFront())
            return true;

        Global.vars().setValueBool(front, "camera_front");

        // The new preference is stored before initCamera runs, because initCamera reads the camera
        // id back from Global rather than from the argument.
        recorderPrepared = false;

    	initCamera();

    	return true;
    }


    void initCamera()
    {
	    timeInitCamera = System.currentTimeMillis();

	    xUtils.trace(TAG, "init camera start");

	    cameraID = Global.vars().getValueBool("camera_front", true) ? 1 : 0;

	    // Any camera already open is stopped and released first, because a second Camera.open on a
	    // held camera fails.
	    if (camera != null)
	    {
		    camera.stopPreview();
		    camera.setPreviewCallback(null);
		    camera.release();
		    camera = null;
	    }
	    // Camera.open sits outside the try block, so an open failure propagates to the caller;
	    // surfaceCreated catches it, but switchCamera does not.
	    camera = Camera.open(cameraID);
        mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
	    if (previewOnly)
	        shouldChangeViewSize = false;


		for(Camera.Size str: mSupportedPreviewSizes)
			Log.e(TAG, str.width + "/" + str.height);


	    try {

		    if (mSupportedPreviewSizes != null) {
			    mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, outWidth, outHeight);
		    }


		    // Recorder setup runs off the UI thread. The camera parameters, preview start and view
		    // resize then go back to the UI thread, since resizeViewSize needs the view's handler
		    // and layout.
		    new MyKaraThread(new Runnable()
		    {
			    @Override
			    public void run()
			    {
				    initVideoRecorder();
				    prepareRecorder();

				    activity.runOnUiThread(new Runnable()
				    {
					    @Override
					    public void run()
					    {
						    try
						    {
							    updateOrientation();
                                Camera.Parameters camParams = camera.getParameters();
                                camParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                                camParams.setPreviewFrameRate(frameRate);
                                camera.setParameters(camParams);
                                camera.setPreviewDisplay(surfaceHolder);
                                camera.startPreview();

							    previewIsRunning = true;


							    resizeViewSize();
							    // Only from here does isReady become possible; it also needs a
							    // first preview frame.
							    state = STATE_PREVIEW_RUNNING;

							    isRecording = false;
						    }
						    catch (Throwable t)
						    {
							    t.printStackTrace();
						    }

					    }
				    });

			    }
		    }).start();
	    }
	    catch (Exception e)
	    {
		    e.printStackTrace();
		    Log.d(TAG, "Error starting camera preview: " + e.getMessage());
	    }

	    xUtils.trace(TAG, "init camera end");
    }



	/**
	 * Returns the optimal preview size's height divided by its width, i.e. the portrait aspect.
	 * For example, 1280x720 gives 0.5625. If the size list is not cached yet, a camera is briefly
	 * opened to read it; if that fails, the method returns 1.
	 */
	public static float getPreviewRate(int width, int height)
	{
        if (mSupportedPreviewSizes == null)
        {
            try
            {
                Camera camera = Camera.open(Global.vars().getValueBool("camera_front", false) ? 1 : 0);
	            mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
	            camera.stopPreview();
	            camera.release();
            }
            catch (Throwable e) { e.printStackTrace(); }
        }
        if (mSupportedPreviewSizes == null)
			return 1;
        Camera.Size optimalSize = getOptimalPreviewSize(mSupportedPreviewSizes, width, height);
        float w = optimalSize.height, h = optimalSize.width;
        return w / h > 0 ? w / h : 1f;
	}

    /**
     * Picks the supported size whose height is the smallest one strictly above the view height,
     * then sets the view width from that size's aspect. For a 1000 px tall view and a 1920x1080
     * size, the width is 1000*1920/1080 = 1777 and the height is 1080. If no size is taller, the
     * 100x100 defaults apply.
     */
    void changeViewSizeToFitCamera()
    {
        int sy = getHeight();
        int diff = 10000;
        int bestW = 100, bestH = 100;

        for (Camera.Size r : mSupportedPreviewSizes)
        {
            int d = r.height - sy;
            if (d > 0 && d < diff)
            {
                bestW = r.width;
                bestH = r.height;
                diff = d;
            }
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = (int) (sy * ((float) bestW / (float) bestH));
        params.height = bestH;
        setLayoutParams(params);
    }

    /**
     * Matches by array identity, not by contents; any array other than bufferFrame0's data maps to
     * bufferFrame1.
     */
    SavedFrames getVideoByteBuffer(byte[] data)
    {
        if (bufferFrame0.getFrameBytesData() == data)
            return bufferFrame0;
        return bufferFrame1;
    }


    /**
     * Marks the first frame as received, which isReady needs. While recording, the frame is
     * compared against the master player's clock with a 0.05 s margin. The buffer is handed back
     * to the camera, and mLastFrameTime updated, only when skip ends false or bufferFrame0 is
     * null.
     */
    void _onPreviewFrame(byte[] data, Camera camera)
    {
	    if (++traceCnt <= 1)
		    xUtils.trace("selfie", "START _onPreviewFrame");

        boolean skip = false;

        _receiveFirstBuffer = true;

        if (state == STATE_RECORDING && isRecording)
        {
            skip = true;
        }


	    if (skip) {

		    float selfieTime = getElapsedTimeInSeconds();
		    float skipMs = 0.05f;

		    if (masterPlayer != null)
			    skip = (selfieTime - skipMs) < masterPlayer.getElapsedTimeInSeconds();
	    }

	    if (!skip || bufferFrame0 == null) {
		    xUtils.trace("selfie", "skip frame at time: " + getElapsedTimeInSeconds());
		    camera.addCallbackBuffer(data);
		    mLastFrameTime = System.currentTimeMillis();
	    }
    }

    /**
     * Sets the preview frame rate that initCamera later applies, and resets frameTime; in
     * preview-only mode it stops there.
     */
    private synchronized void initVideoRecorder()
    {
        frameRate = 30;
        frameTime = 0L;

	    if (previewOnly)
		    return;
    }

    public synchronized void prepareRecorder()
    {
        if (previewOnly)
            return;
    }



	/**
	 * Defers the resize to a later message on the view's handler, so it runs after the current
	 * UI-thread work finishes.
	 */
	void resizeViewSize()
	{
		getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				_resizeViewSize();
			}
		}, 1);
	}


	/**
	 * Fits a box with the output aspect inside the parent, then grows it to the preview aspect and
	 * offsets the view so the overflow is cropped. Example with a 1080x1920 parent, 720x1280
	 * output and 1280x960 preview: sy=1920 and sx=1080; _h=1280*1080/960=1440 is below 1920, so
	 * sx=960*1920/1280=1440. maskSize is then (1080-1440)/2=-180, and the view is 1440x1920 placed
	 * at x=-180.
	 */
	void _resizeViewSize()
	{
		// Returns early while destroyCamera runs, so a resize posted earlier does not touch a view
		// that is being removed.
		if (isDestroying)
			return;

		cameraCroptX = 0;
		cameraCroptY = 0;

		int w = parent.getWidth(); int h = parent.getHeight();
		int reqw = outWidth; int reqh = outHeight;
		int sy = w * reqh / reqw;
		int sx;
		boolean cropTop = true;
		boolean maskTopBottom;
		// When the output aspect is too tall for the parent, the box is limited by height and the
		// leftover width would be masked at the sides.
		if (sy > h) {
			sx = reqw * h / reqh;
			maskTopBottom = false;
			sy = h;
		}
		else {
			sx = w;
			maskTopBottom = true;
		}

		int maskSize;

		if (maskTopBottom)
		{
			maskSize = (h - sy) / 2;
			maskViewTop.setVisibility(maskSize > 0 ? View.VISIBLE : View.INVISIBLE);
			maskViewBottom.setVisibility(maskSize > 0 ? View.VISIBLE : View.INVISIBLE);

			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, maskSize);
			maskViewTop.setLayoutParams(param);
			maskViewBottom.setLayoutParams(param);
			maskViewBottom.setY(h - maskSize);
		}
		else
		{
			maskSize = (w - sx) / 2;
			maskViewTop.setVisibility(maskSize > 0 ? View.VISIBLE : View.INVISIBLE);
			maskViewBottom.setVisibility(maskSize > 0 ? View.VISIBLE : View.INVISIBLE);

			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(maskSize, h);
			maskViewTop.setLayoutParams(param);
			maskViewBottom.setLayoutParams(param);
			maskViewBottom.setX(w - maskSize);
		}

		// Both masks end hidden whichever branch ran above; only their size and position stay set.
		maskViewTop.setVisibility(View.GONE);
		maskViewBottom.setVisibility(View.GONE);

		// getPreviewRate fills the static size list when it is still null; it opens a camera to do
		// so.
		if (mSupportedPreviewSizes == null)
			getPreviewRate(outWidth, outHeight);
		mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, outWidth, outHeight);

		int _h = mPreviewSize.width * sx / mPreviewSize.height;
		if (_h < sy)
		{
			// preview too short for the full width: fill the height and crop horizontally
			sx = mPreviewSize.height * sy / mPreviewSize.width;
			maskSize = (w - sx) / 2;
			cropTop = false;
		}
		else
		{
			sy = _h;
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.width = sx;
		params.height = sy;
		setLayoutParams(params);

		if (cropTop)
		{
			// Stores the overflow below the parent and moves the view up by that amount. If sy is
			// smaller than h, the value is negative and the view moves down instead.
			cameraCroptY = sy - h;
			cameraCroptX = 0;
			setY(-cameraCroptY);
			setX((w - sx) / 2);
		}
		else
		{
			cameraCroptX = maskSize;
			cameraCroptY = 0;
			setX(maskSize);
		}
	}


	/**
	 * Keeps the same sign convention as _resizeViewSize: view Y equals minus cameraCroptY.
	 */
	public void setCroptY(int croptY)
	{
		setY(croptY);
		cameraCroptY = -croptY;
	}


	/**
	 * r2 is the preview's portrait aspect. fitPreview true grows one side so the view covers the
	 * parent; false shrinks one side so the whole preview fits. Example for a 1080x1920 parent and
	 * 1280x960 preview with fitPreview false: 1080/960 is smaller than 1920/1280, so h becomes
	 * 1080*1280/960=1440.
	 */
	void resizeViewSizeOld()
	{
		int w = parent.getWidth(); int h = parent.getHeight();
		float r1 = (float) w / (float) h, r2 = (float) mPreviewSize.height / (float) mPreviewSize.width;
		if (fitPreview)
		{
			if (r1 > r2)
				h = (int)(w / r2);
			else
				w = (int)(h * r2);
		}
		else
		{
			if (((float) w / (float) mPreviewSize.height) < ((float) h / (float) mPreviewSize.width))
				w = h * mPreviewSize.height / mPreviewSize.width;
			else
				h = w * mPreviewSize.width / mPreviewSize.height;
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.width = w;
		params.height = h;
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		setLayoutParams(params);


		parent.requestLayout();
	}



	/**
	 * Silences the ringer, then sets it to normal after 2000 ms, not back to whatever mode was
	 * active before. The Handler binds to the calling thread's looper, so this must be called on a
	 * looper thread.
	 */
	void turnOffStartStopSound()
	{
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		android.os.Handler handler = new android.os.Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				catch (Throwable t)
				{
				}
			}
		}, 2000);
	}


	/**
	 * Only flips the state and the flag; frames are not consumed anywhere in this method.
	 */
	public void startRecording()
	{
		try
		{
			xUtils.trace(TAG, "set state STATE_RECORDING");
			state = STATE_RECORDING;
			isRecording = true;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}


	public void stopRecording()
	{
		try
		{
			xUtils.trace(TAG, "set state STATE_STOPPING");
			isRecording = false;

			state = STATE_STOPPING;
			xUtils.trace(TAG, "recorder STOPPED");
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	private void releaseResources()
	{
		isRecordingSaved = true;
		lastSavedframe = null;
	}

	/**
	 * Converts the display's Surface rotation constant to degrees; any other value leaves 0.
	 */
	int getRotationAngle(Activity activity)
	{
		int angle = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		switch (display.getRotation())
		{
			case Surface.ROTATION_0: angle = 0; break;
			case Surface.ROTATION_90: angle = 90; break;
			case Surface.ROTATION_180: angle = 180; break;
			case Surface.ROTATION_270: angle = 270; break;
		}

		return angle;
	}


	/**
	 * Front cameras add the display angle and then mirror the result; back cameras subtract it.
	 * Example: a front sensor at 270 with ROTATION_0 gives (270+0)%360=270, and then
	 * (360-270)%360=90.
	 */
	int determineDisplayOrientation(Activity activity, int cameraId)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		int angle = getRotationAngle(activity);

		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			result = (info.orientation + angle) % 360;
			result = (360 - result) % 360;
		}
		else
		{
			result = (info.orientation - angle + 360) % 360;
		}

		return result;
	}


	/**
	 * Computes the same display orientation as determineDisplayOrientation, but for the current
	 * cameraID, and compares it with the recording angle. For a front sensor at 270 in portrait,
	 * the display value is 90 and the video value is 270, so this returns false.
	 */
	public boolean cameraAngleEqualsPreview()
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraID, info);

		int angle = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();

		switch (display.getRotation()) {
			case Surface.ROTATION_0: angle = 0; break;
			case Surface.ROTATION_90: angle = 90; break;
			case Surface.ROTATION_180: angle = 180; break;
			case Surface.ROTATION_270: angle = 270; break;
		}

		int result1;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result1 = (info.orientation + angle) % 360;
			result1 = (360 - result1) % 360;
		}
		else
		{
			result1 = (info.orientation - angle + 360) % 360;
		}

		return result1 == getVideoOrientationAngle();
	}


	/**
	 * Needs an open camera. The display orientation is applied immediately, while the focus mode
	 * is set only on the Parameters object read at the start.
	 */
	public void updateOrientation()
	{
		Camera.Parameters param = camera.getParameters();
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraID, info);
		int degree = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();

		switch (display.getRotation())
		{
			case Surface.ROTATION_0:
				degree = 0;
				break;
			case Surface.ROTATION_90:
				degree = 90;
				break;
			case Surface.ROTATION_180:
				degree = 180;
				break;
			case Surface.ROTATION_270:
				degree = 270;
				break;
		}

		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			result = (info.orientation + degree) % 360;
			result = (360 - result) % 360;
		}
		else
		{
			result = (info.orientation - degree + 360) % 360;
		}

		camera.setDisplayOrientation(result);

		// Focus preference: continuous-picture on the listed models when they support it,
		// otherwise continuous-video, otherwise fixed; with no focus mode list the method returns
		// before any choice.
		List<String> FocusModes = param.getSupportedFocusModes();
		if (FocusModes == null)
			return;

		Log.i("video", Build.MODEL);
		if ((Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL.endsWith("MEIZU MX3"))
				&& FocusModes.contains(param.FOCUS_MODE_CONTINUOUS_PICTURE))
		{
			param.setFocusMode(param.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		else if (FocusModes.contains(param.FOCUS_MODE_CONTINUOUS_VIDEO))
		{
			param.setFocusMode(param.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		else if (FocusModes.contains(param.FOCUS_MODE_FIXED))
		{
			param.setFocusMode(param.FOCUS_MODE_FIXED);
		}

	}

	/**
	 * Maps display rotation to a recording angle (portrait gives 90, ROTATION_90 gives 0) and adds
	 * 180 for the front camera, so a front camera in portrait gives 270.
	 */
	public int getVideoOrientationAngle()
	{
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraID, info);

		int angle = 90;
		switch (rotation)
		{
			case Surface.ROTATION_0: angle = 90; break;
			case Surface.ROTATION_90: angle = 0; break;
			case Surface.ROTATION_180: angle = 270; break;
			case Surface.ROTATION_270: angle = 180; break;
		}

		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			angle = (angle + 180) % 360;

		return angle;
	}


	/**
	 * Surface creation is what opens the camera; the view must be attached and its surface created
	 * before any preview exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			xUtils.trace("camera surfaceCreated");
			initCamera();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		xUtils.trace(TAG, "surfaceDestroyed");
	}

	/**
	 * Restarts the preview on every surface size change using the optimal size for the requested
	 * output, not the surface's width and height. stopPreview errors are ignored, since the
	 * preview may not be running yet.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.e(TAG, "surfaceChanged => w=" + width + ", h=" + height);

		if (holder.getSurface() == null)
			return;

		try
		{
			camera.stopPreview();
		}
		catch (Exception e)
		{
		}

		try
		{
			Camera.Parameters camParams = camera.getParameters();
			if (mSupportedPreviewSizes != null) {
				mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, outWidth, outHeight);
				xUtils.trace("previewSize: " + mPreviewSize.height + " * " + mPreviewSize.width);
			}
			updateOrientation();
			camParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
			camera.setParameters(camParams);

			camera.setPreviewDisplay(holder);
			camera.startPreview();
			previewIsRunning = true;
			prepareRecorder();

			if (!previewOnly) {
				if (bufferFrame0 != null)
				{
					// The callback is registered with buffers, so the camera delivers frames only
					// into arrays handed to addCallbackBuffer; one buffer is queued here to start
					// the flow.
					camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback()
					{
						@Override
						public void onPreviewFrame(byte[] data, Camera camera)
						{
							_onPreviewFrame(data, camera);
						}
					});
					camera.addCallbackBuffer(bufferFrame0.getFrameBytesData());
				}
			}
		}
		catch (Exception e)
		{
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}

	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * Takes only sizes whose height is at least w-50. Each one is accepted if its height/width
	 * ratio is within diffRatio of w/h or below it, and the smallest accepted width wins. Example
	 * for 720x1280: 1920x1080 and 1280x720 both match 0.5625, 640x480 fails the height test, and
	 * 1280x720 is returned. If no pass accepts a size, the older picker decides.
	 */
	public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h)
	{
		float targetRatio = (float) w / h;

		Vector<BestFitCameraSize> goodSizes = new Vector<BestFitCameraSize>();

		int maxDiffH = 50;
		float diffRatio = 0.02f;
		// widen the ratio tolerance on each pass until some size fits
		for (int pass = 0; pass < 10; pass++)
		{
			for (Camera.Size size : sizes)
			{
				if (size.height < w - maxDiffH)
					continue;
				float ratio = (float) size.height / size.width;
				if (Math.abs(ratio - targetRatio) < diffRatio || ratio < targetRatio)
				{
					BestFitCameraSize bs = new BestFitCameraSize();
					bs.size = size;
					bs.score = size.width;
					goodSizes.add(bs);
				}
			}
			if (goodSizes.size() > 0)
				break;
			// Only helps sizes whose ratio is above the target, since lower ratios are already
			// accepted in the first pass; the height filter stays the same on every pass.
			diffRatio += 0.1;
		}

		BestFitCameraSize bestSize = null;
		int l = goodSizes.size();
		if (l > 0)
		{
			for (BestFitCameraSize item : goodSizes)
			{
				if (bestSize == null || item.score < bestSize.score)
					bestSize = item;
			}
		}
		if (bestSize != null)
		{
			return bestSize.size;
		}

		return getOptimalPreviewSizeOld(sizes, w, h);
	}


	/**
	 * Accepts sizes at least h wide and w tall, and picks the smallest pixel count above w*h. With
	 * no size accepted, it falls back to the first listed size. Example for w=480, h=640: 640x480
	 * scores 0 and beats 1280x720.
	 */
	public static Camera.Size getOptimalPreviewSizeOld(List<Camera.Size> sizes, int w, int h) {
		Camera.Size optimalSize = null;
		int targetPixelCount = w * h;

		Camera.Size size;
		double d;

		Camera.Size ret640 = null;
		BestFitCameraSize bestSize = null;

		Vector<BestFitCameraSize> goodSizes = new Vector<BestFitCameraSize>();

		for (Camera.Size _size : sizes)
		{
			BestFitCameraSize bs = new BestFitCameraSize();
			bs.size = _size;

			size = _size;
			if (size.width == 640 && size.height == 480)
			{
				ret640  = size;
			}
			float sx = (float)(size.width - h) / 100f;
			float sy = (float)(size.height - w) / 100f;
			if (sx == 0) sx = 1;
			if (sy == 0) sy = 1;

			if (sx < 0 || sy < 0)
				continue;
			d = (size.width * size.height) - targetPixelCount;
			bs.score = d;
			goodSizes.add(bs);
		}

		if (goodSizes.size() > 0)
		{
			for( BestFitCameraSize item: goodSizes)
			{
				if (bestSize == null || item.score < bestSize.score)
					bestSize = item;
			}
		}

		if (bestSize == null)
		{
			for (BestFitCameraSize item : goodSizes)
			{
				bestSize = item;
				break;
			}
		}

		if (bestSize != null)
			optimalSize = bestSize.size;

		if (optimalSize == null)
			optimalSize = sizes.get(0);


		// prefer 640x480 when its 4:3 ratio is closer to the requested one
		if (ret640 != null)
		{
			// 640x480 replaces the pick only when its ratio is closer to h/w and it still covers h
			// by w.
			float targetRatio = (float) h / w;
			if (Math.abs(targetRatio - 640f / 480f) < Math.abs(targetRatio - (float) optimalSize.width / optimalSize.height))
			{
				if ((640 - h) / 100f >= 0 && (480 - w) / 100f >= 0)
					optimalSize = ret640;
			}
		}

		return optimalSize;
	}


    /**
     * Releases the camera, drops the buffers, paints the parent black and detaches this view. An
     * exception before the end leaves isDestroying true, so later resizes stay suppressed.
     */
    public void destroyCamera()
    {
    	try
	    {
		    isDestroying = true;
        	xUtils.trace(TAG, "destroyCamera start");

            releaseResources();

	        if (camera != null)
	        {
		        camera.stopPreview();
		        camera.release();
		        camera = null;
	        }


	        bufferFrame0 = null;
	        bufferFrame1 = null;

	        parent.setBackgroundColor(0xff000000);
			((ViewGroup) parent).removeView(this);

	        xUtils.trace(TAG, "destroyCamera end");

	        isDestroying = false;
        }
        catch (Throwable e)
        {
        	e.printStackTrace();
        }
    }




	@Override
	public void rejectEvent(int onBufferring, int onVideoSeek)
	{

	}

	@Override
	public void resetListeners()
	{

	}

	@Override
	public void start()
	{
		startRecording();
	}

	@Override
	public void stop()
	{
		xUtils.trace("CameraFFmpeg: totalFrame = " + totalFrame);
		stopRecording();
	}

	@Override
	public void seek(float timeInSeconds)
	{

	}

	@Override
	public boolean canSeek(float timeInSeconds)
	{
		return false;
	}

	/**
	 * Pause works only from RECORDING and resume only from PAUSED; any other state ignores the
	 * call.
	 */
	@Override
	public void pause()
	{
		if (state == STATE_RECORDING)
			state = STATE_PAUSED;
	}

	@Override
	public void resume()
	{
		if (state == STATE_PAUSED)
			state = STATE_RECORDING;
	}

	@Override
	public boolean isRunning()
	{
		return state == STATE_RECORDING;
	}

	@Override
	public boolean isStopped()
	{
		return state == STATE_STOPPING;
	}

	/**
	 * Needs the preview started and at least one frame delivered through _onPreviewFrame.
	 */
	@Override
	public boolean isReady()
	{
		return state >= STATE_PREVIEW_RUNNING && _receiveFirstBuffer;
	}

	/**
	 * Elapsed, duration and buffered time all return the same mAudioTimeRecorded value.
	 */
	@Override
	public float getElapsedTimeInSeconds()
	{
		return mAudioTimeRecorded;
	}

	@Override
	public float getDurationInSeconds()
	{
		return mAudioTimeRecorded;
	}

	@Override
	public float getBufferredTimeInSeconds()
	{
		return mAudioTimeRecorded;
	}

	@Override
	public boolean isBuffering()
	{
		return state == STATE_BUFFERING;
	}

	public boolean isSupportPause()
	{
		return false;
	}

	@Override
	public boolean isPaused()
	{
		return state == STATE_PAUSED;
	}

	@Override
	public boolean isError()
	{
		return state == STATE_ERROR;
	}

	@Override
	public String getErrorString()
	{
		return "Camera error.";
	}

	@Override
	public String name()
	{
		return "Camera Player";
	}

	@Override
	public void destroy()
    {
        destroyCamera();
    }

	@Override
	public View getView()
	{
		return this;
	}


}

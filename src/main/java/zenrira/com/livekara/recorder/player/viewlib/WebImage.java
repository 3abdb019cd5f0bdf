/*
 * Shows a web image in an ImageView, reading a cached file first and otherwise downloading it,
 * with at most MAX_THREAD downloads running at once. Two static lists shared by every instance
 * track running and waiting requests, and each finished download starts the most recently queued
 * one. Each request stamps its id into the view's tag, so when a view is reused only the newest
 * request for it can set the bitmap.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.Vector;

import zenrira.com.livekara.recorder.player.AppContext;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpGetFileSupportRedirect;
import zenrira.com.livekara.xlib.xUtils;

public class WebImage {
	static int MAX_THREAD = 10;
	static int _imageID = 1;
	static int _imageKey = 123;

	static Vector<WebImage> mURLWaitingImages = new Vector<WebImage>();
	static Vector<WebImage> mURLRunningImages = new Vector<WebImage>();

	String mCacheFile;
	int mWebImageID;
	String mImageURL;
	Activity activity;
	ImageView mThumb;
	xHttpGetFileSupportRedirect mHttpGetFile;
  int mTryCount;

	/**
	 * This only clears the lists, so downloads already started keep running and still reach
	 * _onDone.
	 */
	public static void releaseAllPenddingRequest() {
		mURLWaitingImages.removeAllElements();
		mURLRunningImages.removeAllElements();
	}

	public static void downloadImage(Activity activity, String imageURL, final ImageView imageview, String cacheFile, int resId) {
		if(cacheFile != null) {
			Bitmap bm;
			try {
				bm = xUtils.loadBitmapFromFile(AppContext.FOLDER_CACHE, cacheFile);
				if(bm != null) {
					// Clearing the tag stops an earlier download for this view from replacing the
					// cached bitmap, because a null tag fails the id check in _onImageLoaded.
					imageview.setTag(null);
					imageview.setImageBitmap(bm);
					return;
				}
			} catch (Throwable e) {}
		}
		if (resId > 0) {
			imageview.setImageResource(resId);
		}
		
		WebImage urlDownload = new WebImage(activity, imageURL, imageview, cacheFile);
		if (mURLRunningImages.size() < MAX_THREAD) {
			// run
			mURLRunningImages.add(urlDownload);
			urlDownload.startDownload();
		} else {
			mURLWaitingImages.add(urlDownload);
		}
	}

	public WebImage(Activity activity, String imageURL, ImageView imageThumb, String cacheFile) {
		this.activity = activity;
		this.mThumb = imageThumb;
		this.mCacheFile = cacheFile;
		this.mImageURL = imageURL;
		// A static counter shared by all requests gives each one its own id, starting at 1.
		this.mWebImageID = _imageID ++;
		imageThumb.setTag(mWebImageID); // assign tag - self id
		mTryCount = 0;
	}
	
	void startDownload() {
	  mTryCount++;
		IDownloadDelegate delegate = new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase httpBase, xDataOutput output) {
				if (output != null && output.size() > 0) {
					_onImageLoaded(output.getBytes(), 0, output.size());
				} else if(mTryCount < 2) {
					startDownload();
					return;
				}
				_onDone();
			}

			@Override
			public void onProgress(xHttpBase httpBase, int readSize, int totalSize) {
			}

			@Override
			public void onError(xHttpBase httpBase, String message) {
			}

		};
		new xHttpGetFileSupportRedirect(activity, mImageURL, delegate).start();
	}
	
	
	void _onDone() {
		mURLRunningImages.remove(this);
		if (mURLRunningImages.size() < MAX_THREAD && mURLWaitingImages.size() > 0) {
			// The last queued request is taken, so waiting ones start newest first: with A, B and
			// C queued, C runs next.
			WebImage w = mURLWaitingImages.lastElement();
			mURLWaitingImages.remove(mURLWaitingImages.size() - 1);
			mURLRunningImages.add(w);
			w.startDownload();
		}
	}
	
	void _onImageLoaded(byte[] data, int offset, int len) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		try {
			final Bitmap bm = BitmapFactory.decodeByteArray(data, offset, len, o);
			if (bm != null) {
				// The bytes are cached only after they decode to a bitmap.
				if (mCacheFile != null) {
					xFileManager.saveFile(data, offset, len, AppContext.FOLDER_CACHE, mCacheFile);
					AppContext.getInstance().addThumbCacheFile(mCacheFile);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// A null tag makes this unboxing throw, and the catch swallows it, so
							// the bitmap is dropped.
							int id = (Integer)mThumb.getTag();
							if(id == mWebImageID) {
								mThumb.setImageBitmap(bm);
								mThumb.invalidate();
							}
						} catch (Throwable e) {}
					} 
				});
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		xUtils.trace("------URL Image RELEASED");
		super.finalize();
	}

}

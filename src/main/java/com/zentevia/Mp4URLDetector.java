/*
 * Resolves a direct playable video URL for a VideoInfo and reports the result to a
 * Mp4URLDetectorListener. loadVideoMp4URL either uses an id that already starts with "http", or
 * loads the page built from the Signals prefix, the id and the suffix into an off-screen WebView.
 * It then injects a script and, 500 ms after the page finishes, calls GetUrl(); the result is
 * passed to _taskProcessVideoLinks. That method parses marker-delimited link/quality pairs and
 * stores the accepted ones on the song. If no usable link is found, detectMethod flips to 1, the
 * page bytes are fetched with xHttpDownloader, and taskProcessJavaScript renders them the same
 * way. mLoadingSong, mWebScriptor and mPlayingVideoView are shared by all of these steps.
 */
package com.zentevia;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class Mp4URLDetector {
	public static final String FILE_JAVA_SCRIPT = "code.txt";

	Context context;
	public ViewGroup view;
	/**
	 * Tag attached to the fallback downloader as its user data.
	 */
	static final int NET_GETTING_JAVASCRIPT_FILE = 1;

	/**
	 * Codes passed as the last argument of onVideoMp4URLFailed. This class passes EVT_NET_DOWN
	 * after repeated download errors, and EVT_VIDEO_SEARCH_FAMILIAR when the script or the page
	 * yields no usable link.
	 */
	public static final int EVT_NET_DATA_START = 5;
	public static final int EVT_NET_DONE = 3;
	public static final int EVT_NET_DOWN = 10;
	public static final int EVT_NET_URL_REDIRECTED = 11;
	public static final int EVT_NET_ERROR = 9;
	public static final int EVT_VIDEO_SEARCH_FAMILIAR = 12;

	WebView mWebScriptor;
	/**
	 * Counts download errors over the detector's whole life; only the constructor sets it to zero.
	 */
	int retryCnt = 0;
	Mp4URLDetectorListener mPlayingVideoView;
	/**
	 * 0 means the WebView page route is in use and 1 means the downloader fallback has been tried;
	 * it changes at most once.
	 */
	int detectMethod = 0;
	Signals _signals;

	/**
	 * Song currently being resolved. Every callback and parse result uses this field rather than
	 * the method argument, so a new load call redirects pending results to the newer song.
	 */
	VideoInfo mLoadingSong;
	boolean mIsExited = false;

	public Mp4URLDetector(Context context, Mp4URLDetectorListener player) {
		mPlayingVideoView = player;
		_signals = new Signals();
		this.context = context;
		this.retryCnt = 0;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Every listener call in this class checks mPlayingVideoView for null, so after exit the
	 * pending WebView, Handler and downloader callbacks still run but report nothing.
	 */
	public void exit() {
		mIsExited = true;
		mPlayingVideoView = null;
	}

	/**
	 * Missing keys read as "" through Signals, so an id "abc" yields prefix + "abc" + suffix; a
	 * null id is concatenated as the text "null".
	 */
	public String getJavaScriptPathOfSong(VideoInfo v) {
		String prefix = _signals.getValue(Signals._prefix);
		String suffix = _signals.getValue(Signals._suffix);
		return prefix + v.id + suffix;
	}

	public void loadVideoMp4URL(final VideoInfo song) {
		try {
			// A null id takes the WebView route; an id beginning with "http" is treated as the
			// final URL.
			if (song.id == null || song.id.indexOf("http") != 0) {
				mLoadingSong = song;
				String scriptURL = getJavaScriptPathOfSong(song);
				xUtils.trace("Song-Script:" + scriptURL);
				xUtils.trace("Mp4URLDetector:loadVideoMp4URL: url=" + scriptURL);
				xUtils.trace("detect mp4 by webView");
				// Creating a WebView and a Handler needs a thread with a Looper, normally the UI
				// thread, so this method must be called from there.
				mWebScriptor = new WebView(context);
				mWebScriptor.getSettings().setJavaScriptEnabled(true);
				// Read once per call and captured by the page-finished callback below.
				final String js = getJavaScriptCode();
				WebChromeClient chromeClient = new WebChromeClient() {
					// Handles links reported through alert(). A null alert counts as failure:
					// taskProcessVideoLinks(null) only clears mWebScriptor, so the failure is
					// reported here. Returning true marks the alert as handled, so no dialog
					// appears.
					public boolean onJsAlert(WebView view, String url,
											 String alertContent, JsResult result) {
						if (alertContent == null) {
							xUtils.trace("Mp4URLDetector:onEvent:taskProcessJavaScript: could not get mp4 links.");
							taskProcessVideoLinks(null);
							if (mPlayingVideoView != null) {
								mPlayingVideoView.onVideoMp4URLFailed(mLoadingSong,
										"Could not load script",
										EVT_VIDEO_SEARCH_FAMILIAR);
							}
							result.confirm();
						} else {
							xUtils.trace("==========VIDEO============");
							xUtils.trace(alertContent);
							xUtils.trace("===========================");
							xUtils.trace("Mp4URLDetector:onEvent:taskProcessJavaScript getting mp4 links ...");
							taskProcessVideoLinks(alertContent);
							result.confirm();
						}
						try {
							synchronized (view) {
								view.getSettings().setJavaScriptEnabled(
										false);
								view.setWebChromeClient(null);
								view.setWebViewClient(null);
								view.clearCache(true);
								view.stopLoading();
								view.destroy();
								// Only cleared if no newer view has replaced this one in the
								// meantime.
								if (mWebScriptor == view)
									mWebScriptor = null;
							}
						} catch (Throwable e) {
						}
						;
						return true;
					}
				};

				WebViewClient client = new WebViewClient() {
					// The script is injected first, and GetUrl() is called 500 ms later; its value
					// reaches _taskProcessVideoLinks through UrlValueCallbacks.
					public void onPageFinished(WebView view, String url) {
						mWebScriptor.evaluateJavascript(js, null);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Null when an alert or an earlier result has already torn the
								// view down, so GetUrl is skipped.
								if (mWebScriptor != null)
									mWebScriptor.evaluateJavascript("javascript:GetUrl();", new UrlValueCallbacks(Mp4URLDetector.this));
							}
						}, 500);
					}
				};

				// Forces a fresh page fetch on each detection instead of a cached copy.
				mWebScriptor.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				mWebScriptor.setWebChromeClient(chromeClient);
				mWebScriptor.setWebViewClient(client);
				mWebScriptor.loadUrl(scriptURL);
			} else {
				song.url = song.id;

				// Success is posted 500 ms later, so the caller, as on the WebView route, never
				// gets the callback before this method returns.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							if (mPlayingVideoView != null)
								mPlayingVideoView.onVideoMp4URLSuccess(song);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}, 500);
			}
		} catch (Throwable e) {
		}
		;
	}

	/**
	 * Fallback route that fetches the raw page bytes with HTTP GET instead of letting the WebView
	 * navigate.
	 */
	public void loadVideoMp4URLByDownloader(VideoInfo song) {
		mLoadingSong = song;
		String scriptURL = getJavaScriptPathOfSong(song);
		xUtils.trace("Song-Script:" + scriptURL);
		xUtils.trace("Mp4URLDetector:loadVideoMp4URL: url=" + scriptURL);
		xUtils.trace("detect mp4 by download content");
		xHttpDownloader downloader = new xHttpDownloader(context, scriptURL, new IDownloadDelegate() {
			@Override
			public void onProgress(xHttpBase http, int downloaded, int totalLength) {
			}

			@Override
			public void onDone(xHttpBase http, xDataOutput out) {
				if (out != null) {
					int bl = out.size();
					byte[] bData = out.getBytes();
					xUtils.trace("---------SCRIPT-Length:" + bl);
					xUtils.trace("Mp4URLDetector:onEvent: receive script's content");
					// Bodies under 600 bytes count as invalid; failure is reported at once, with
					// no retry.
					if (bl < 600) {
						// failed
						xUtils.trace("Mp4URLDetector:onEvent: script's content is too short, INVALID.");
						taskProcessVideoLinks(null);
						if (mPlayingVideoView != null) {
							mPlayingVideoView.onVideoMp4URLFailed(mLoadingSong,
									"Could not load script",
									EVT_VIDEO_SEARCH_FAMILIAR);
						}
					} else {
						// Builds the layout taskProcessJavaScript expects: element 0 is the
						// Integer length and element 1 is the byte array.
						Vector<Object> vand = new Vector<Object>(2);
						vand.add(new Integer(bl));
						vand.add(bData);
						xUtils.trace("Mp4URLDetector:onEvent: preparing process script");
						// valid
						taskProcessJavaScript(vand);
					}

				} else {
					_onError();
				}
			}

			@Override
			public void onError(xHttpBase http, String error) {
				_onError();
			}
		});
		downloader.setUserDataInt(NET_GETTING_JAVASCRIPT_FILE);
		downloader.setMethod(xHttpBase.HTTP_GET);
		downloader.start();
	}

	/**
	 * Error 1 and error 2 each wait one second on the calling thread and then restart through
	 * loadVideoMp4URL; the third error reports EVT_NET_DOWN.
	 */
	void _onError() {
		retryCnt++;
		if (retryCnt < 3) {
			try {
				Thread.sleep(1000);
				loadVideoMp4URL(mLoadingSong);
			} catch (Throwable e) {
			}
			;
		} else {
			if (mPlayingVideoView != null) {
				mPlayingVideoView.onVideoMp4URLFailed(mLoadingSong,
						"Network error.", EVT_NET_DOWN);
			}
		}
	}

	/**
	 * Bridges the value returned by GetUrl() back into the detector.
	 */
	class UrlValueCallbacks implements ValueCallback<String> {
		Mp4URLDetector detector;

		UrlValueCallbacks(Mp4URLDetector d) {
			detector = d;
		}

		@Override
		public void onReceiveValue(String s) {
			xUtils.trace("detect mp4: " + s);

			// evaluateJavascript delivers the result JSON-encoded, so the marker search works on
			// the quoted text.
			detector.onMp4UrlDetected(s);
		}

	}

	/**
	 * The copy in the app folder wins unless it is missing or shorter than 512 characters, in
	 * which case the bundled resource is used. The "javascript:" prefix matches how the code is
	 * passed to evaluateJavascript.
	 */
	String getJavaScriptCode() {
		String jsCode = xFileManager.readFileAsString(Global.mAppFolder,
				FILE_JAVA_SCRIPT);
		if (jsCode == null || jsCode.length() < 512)
			jsCode = xFileManager
					.readResourceAsString(FILE_JAVA_SCRIPT);
		return "javascript:" + jsCode;
	}

	static final String CAN_NOT_PLAY = "Can not play the video";

	/**
	 * Precondition: the vector has the layout built in loadVideoMp4URLByDownloader. The previous
	 * view is detached, and a new one runs the same inject-then-GetUrl flow on the downloaded
	 * HTML.
	 */
	public void taskProcessJavaScript(Vector<Object> v) {
		Integer iLength = (Integer) v.elementAt(0);
		byte[] bData = (byte[]) v.elementAt(1);
		try {
			xUtils.trace("Mp4URLDetector:onEvent:taskProcessJavaScript 0 ");
			try {
				// When no previous view exists, the exception from synchronizing on null is
				// swallowed by the empty catch and setup continues.
				synchronized (mWebScriptor) {
					mWebScriptor.getSettings().setJavaScriptEnabled(false);
					mWebScriptor.setWebChromeClient(null);
					mWebScriptor.setWebViewClient(null);
					mWebScriptor.clearCache(true);
					mWebScriptor.stopLoading();
					mWebScriptor = null;
				}
			} catch (Throwable e) {
			}
			;
			mWebScriptor = new WebView(context);
			mWebScriptor.getSettings().setJavaScriptEnabled(true);
			// Decodes exactly iLength bytes with the platform default charset.
			String script_raw = new String(bData, 0, iLength.intValue());
			final String js = getJavaScriptCode();

			xUtils.trace("youtube_script_raw.txt", script_raw);
			WebChromeClient chromeClient = new WebChromeClient() {
				public boolean onJsAlert(WebView view, String url,
										 String alertContent, JsResult result) {
					if (alertContent == null) {
						xUtils.trace("Mp4URLDetector:onEvent:taskProcessJavaScript: could not get mp4 links.");
						taskProcessVideoLinks(null);
						if (mPlayingVideoView != null) {
							mPlayingVideoView.onVideoMp4URLFailed(mLoadingSong,
									"Could not load script",
									EVT_VIDEO_SEARCH_FAMILIAR);
						}
						result.confirm();
					} else {
						xUtils.trace("==========VIDEO============");
						xUtils.trace(alertContent);
						xUtils.trace("===========================");
						xUtils.trace("Mp4URLDetector:onEvent:taskProcessJavaScript getting mp4 links ...");
						taskProcessVideoLinks(alertContent);
						result.confirm();
					}
					try {
						synchronized (view) {
							view.getSettings().setJavaScriptEnabled(
									false);
							view.setWebChromeClient(null);
							view.setWebViewClient(null);
							view.clearCache(true);
							view.stopLoading();
							view.destroy();
							if (mWebScriptor == view)
								mWebScriptor = null;
						}
					} catch (Throwable e) {
					}
					;
					return true;
				}
			};

			WebViewClient client = new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					mWebScriptor.evaluateJavascript(js, null);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mWebScriptor != null)
								mWebScriptor.evaluateJavascript("javascript:GetUrl();", new UrlValueCallbacks(Mp4URLDetector.this));
						}
					}, 500);
				}
			};

			mWebScriptor.setWebChromeClient(chromeClient);
			mWebScriptor.setWebViewClient(client);
			// A null base URL loads the HTML without the original page's address.
			mWebScriptor.loadDataWithBaseURL(null, script_raw, "text/html",
					"UTF-8", null);
		} catch (Throwable e) {
			xUtils.trace(e.toString());
		}
	}

	/**
	 * Used by the alert handlers so that a parse exception cannot escape into WebView's callback.
	 */
	public void taskProcessVideoLinks(String s) {
		try {
			_taskProcessVideoLinks(s);
		} catch (Throwable e) {
		}
	}

	public void _taskProcessVideoLinks(String data) {
		xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks 0 ");
		// Clearing this makes the pending delayed GetUrl find null and skip its call.
		mWebScriptor = null;
		// Returns without notifying the listener or falling back; on the alert routes the caller
		// reports the failure itself.
		if (data == null || data.length() == 0) {
			xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks data is null 2.");
			return;
		}

		Vector<String> links = new Vector<String>(4);
		Vector<String> qualities = new Vector<String>(4);
		int pos = 0;

		while (pos < data.length()) {
			String substr = "taoradengancachvakhongtrung";
			int posStart = data.indexOf(substr, pos);
			if (posStart == -1) {
				break;
			}
			// An opening marker with no closing marker ends parsing, and the text after it is
			// ignored.
			int posEnd = data.indexOf(substr, posStart + substr.length());
			if (posEnd == -1) {
				break;
			}
			posStart += substr.length();
			links.add(data.substring(posStart, posEnd));

			posEnd += substr.length();
			pos = posEnd;
			char ch;
			String sQuality = "";
			// Reads the digits that follow the closing marker; a non-digit right after it gives
			// "". The next indexOf starts at those digits and skips past them.
			for (int i = pos; i < data.length(); i++) {
				ch = data.charAt(i);
				if (ch < '0' || ch > '9') {
					break;
				}
				sQuality += ch;
			}

			qualities.add(sQuality);
		}
		this.mLoadingSong.qualityNames = qualities;
		this.mLoadingSong.qualityURLs = links;

		// Only these four quality strings are accepted. Pairs with any other quality are skipped
		// but stay in the lists, while non-http links are removed.
		String[] sQualityLevels = { "1080", "720", "480", "360", };
		Vector<String> VALID_LINKS = new Vector<String>(4);
		Vector<String> VALID_LEVELS = new Vector<String>(4);
		String VALID_LINK = null;
		xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks link count="
				+ links.size());

		for (int i = 0; i < links.size(); i++) {
			String sQuality = qualities.elementAt(i);
			String sLink = links.elementAt(i);
			boolean orderQualityByArray = false;
			for (int k = 0; k < sQualityLevels.length; k++) {
				if (sQuality.equalsIgnoreCase(sQualityLevels[k])) {
					orderQualityByArray = true;
					xUtils.trace("QUALITY=" + sQuality);
					xUtils.trace("VIDEO=" + sLink);
					break;
				}
			}
			if (!orderQualityByArray)
				continue;

			xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks quality="
					+ sQuality);
			xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks link="
					+ sLink);
			boolean isValid = sLink.startsWith("http");
			if (!isValid) {
				qualities.removeElementAt(i);
				links.removeElementAt(i);
				xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks reject mp4, reason: INVALID.");
				// Both vectors shrink together, so stepping i back keeps the index on the next
				// unvisited pair.
				i--;
				continue;
			}
			// check added quality before
			boolean is_added_link = false;
			// The first link seen for each quality wins, and later duplicates are dropped.
			for (int k = 0; k < VALID_LEVELS.size(); k++) {
				if (VALID_LEVELS.elementAt(k).equalsIgnoreCase(sQuality)) {
					is_added_link = true;
					break;
				}
			}
			// ignore link
			if (is_added_link) {
				xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks reject mp4, reason: added already.");
				continue;
			}

			// add link to valid links
			VALID_LINKS.add(sLink);
			VALID_LEVELS.add(sQuality);
			// Holds the last accepted link, so the order in which links appear decides which one
			// plays: with 720 first and 360 second, the 360 link is used.
			VALID_LINK = sLink;
			xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks VALID quality="
					+ sQuality);
			xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks VALID link="
					+ sLink);
		}

		this.mLoadingSong.qualityNames = VALID_LEVELS;
		this.mLoadingSong.qualityURLs = VALID_LINKS;

		if (VALID_LINK != null) {
			xUtils.trace("detect mp4 PREPARING play: " + VALID_LINK);
			xUtils.trace("Mp4URLDetector:onEvent:_taskProcessVideoLinks DONE. now play:");
			this.mLoadingSong.url = VALID_LINK;
			if (mPlayingVideoView != null) {
				mPlayingVideoView.onVideoMp4URLSuccess(this.mLoadingSong);
			}
		} else {
			// With no usable link, the first attempt falls back to the downloader. The second
			// reports failure.
			if (detectMethod == 0) {
				// detectMethod is never reset, so on this detector any later song with no usable
				// link reports failure without trying the downloader.
				detectMethod = 1;
				loadVideoMp4URLByDownloader(mLoadingSong);
			} else {
				if (mPlayingVideoView != null) {
					mPlayingVideoView.onVideoMp4URLFailed(this.mLoadingSong,
							CAN_NOT_PLAY, EVT_VIDEO_SEARCH_FAMILIAR);
				}
			}
		}
	}

	/**
	 * GetUrl route; unlike taskProcessVideoLinks, it lets exceptions propagate.
	 */
	void onMp4UrlDetected(String mp4Url) {
		_taskProcessVideoLinks(mp4Url);
	}
}

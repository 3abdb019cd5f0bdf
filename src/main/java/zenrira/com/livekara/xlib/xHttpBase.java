/*
 * Holds the settings of one HTTP request: the URL, GET or POST method, form pairs or a string
 * body, content type, extra headers, a listener and caller data. Callers fill these through the
 * constructors and setters before calling start. start and cleanup have empty bodies here. cancel
 * only raises a flag, and isHttpFinished reports isFinished.
 */
package zenrira.com.livekara.xlib;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;

public class xHttpBase {

    public String mUrl;
    public List<Pair<String, String>> mNameValuePairs;

    public IDownloadDelegate mListener;

    public Object mTag;

    public boolean mCancel = false;

    boolean isFinished = false;

    public static final String kApplicationJSon = "application/json";
    public static final String kApplicationStream = "application/octet-stream";
    public static final String kContentType = "Content-Type";

    /**
     * Defaults to HTTP_GET; setMethod expects HTTP_GET or HTTP_POST.
     */
    protected int httpmethod = HTTP_GET;
    public static final int HTTP_GET= 0;
	public static final int HTTP_POST = 1;
	public String mStringBody;
    public String mContentType;
    public String mLocalFile;	/* file to store it*/
    public static int MAX_DATAOUTBUT_BUFFER_SIZE = 512*1024;
	
    /***** header data ****/
    HashMap<String, String> mHeader = new HashMap<>();

    public Object requestInfo;
    int mInfoInt = 0;
    /**
     * Shared by all instances and filled from string resources by the first constructor that finds
     * it null.
     */
    public static String internetOfflineMsg;
    Context mContext;
	Handler handler;
	
	/**
	 * The second constructor leaves mNameValuePairs null until setRequestData is called.
	 */
	public xHttpBase(Context context, String url, List<Pair<String, String>> nameValuePairs, IDownloadDelegate listener){

		mContext = context;
		mListener = listener;
		mUrl = url;
		mNameValuePairs = nameValuePairs;
		if(internetOfflineMsg==null){
			internetOfflineMsg = context.getString(R.string.internet_offline);
		}
	}

    public xHttpBase(Context context, String url, IDownloadDelegate listener){

        mContext = context;
        mListener = listener;
        mUrl = url;
        if(internetOfflineMsg==null){
            internetOfflineMsg = context.getString(R.string.internet_offline);
        }
    }

    public String getURL(){
        return mUrl;
    }
    public Context getContext(){
        return mContext;
    }
	
	public void setMethod(int meth){
		httpmethod = meth;
	}
	
	public void setRequestData(List<Pair<String, String>> nameValuePairs){
		mNameValuePairs = nameValuePairs;
	}
	
	/**
	 * The body is stored as given and the header map is left alone, so a Content-Type header added
	 * earlier stays.
	 */
	public void setHTTPBody(String body, String type){

        mStringBody = body;
        mContentType = type;
	}

    /**
     * The body goes through Global.encodeString, and the Content-Type header is set to
     * octet-stream while mContentType keeps the passed type, so the two can differ.
     */
    public void setEncodeBody(String body, String type){

        mStringBody = Global.encodeString(body);
        mContentType = type;

        mHeader.remove(kContentType);
        mHeader.put(kContentType, kApplicationStream);
    }


    public void addHeader(String key, String value){
        mHeader.put(key, value);
    }

    public static void cleanup(){

    }

    public void start(){

    }

    /**
     * Only sets the flag; stopping depends on code that checks mCancel.
     */
    public void cancel(){
        mCancel =true;
    }

    public int getUserDataInt(){
        return mInfoInt;
    }

    public void setUserDataInt(int info){
        mInfoInt = info;
    }

    public boolean isHttpFinished(){
        return isFinished;
    }
}

/*
 * Models one live stream parsed from a server dictionary. setInfo fills the public fields, builds
 * the broadcaster account, turns the comma-separated schedule string into second timestamps and
 * recurses into an optional nested stream. getStatus prefers that nested stream's status. The two
 * URL getters fall back to playlist addresses derived from Url when the server sent none. Call
 * setInfo before reading the fields, since nothing else here fills them.
 */
package zenrira.com.livekara.model.data.entity;

import java.net.URL;
import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTLiveStream extends VTBaseModel{
    public final static String kID 				= "ID";
    public final static String kSubject 		= "Subject";
    public final static String kUser 			= "User";
    public final static String kUrl 			= "Url";
    public final static String kUrlShare 		= "Url_Share";
    public final static String kUrlOffline 		= "Url_Offline";

    public final static String kStart 			= "Start";
    public final static String kEnd 			= "End";
    public final static String kStatus 			= "Status";
    public final static String kThumbnail 		= "Thumbnail";
    public final static String kExPoint 		= "Ex_Point";
    public final static String kDiamonds 		= "Diamonds";

    public final static String kCountViewers 	= "Viewers";
    public final static String kMaxViewers 		= "Viewers_Max";
    public final static String kLikes 			= "Like";
    public final static String kSchedules 		= "Schedules";

    public final static String kLiveStreaming 	= "Live_Streaming";
    
    /**
     * Nested stream read from the Live_Streaming key. It keeps its previous value when the key is
     * absent, and getStatus reads its Status in place of this object's own.
     */
    public VTLiveStream LiveStreaming;
    /*
     0: End
     1: Active (Streaming, Online, Live)
     */
    public int Status;

    public String Subject;
    public String Url;
    public String UrlShare;
    public String UrlOffline;

    public String Name;
    public String Thumbnail;

    public long Start;
    public long End;

    public long ExPoint;
    public double Diamonds;

    public int CountViewers;
    public int MaxViewers;

    public long Likes;

    public VTAccount User;
    
    public  ArrayList<Long> Schedules;

    @Override
    public void setInfo(VTDictionary json)
    {
        super.setInfo(json);
        setID(json.objectForKeyAsLong(kID));
        Subject 					= json.objectForKeyAsString(kSubject);
        Url 						= json.objectForKeyAsString(kUrl);
        UrlOffline 					= json.objectForKeyAsString(kUrlOffline);
        UrlShare 					= json.objectForKeyAsString(kUrlShare);

        // Start and End go through the dictionary's server-datetime conversion rather than being
        // read as raw numbers.
        Start 						= json.convertServerDatetimeToLong(kStart);
        End 						=  json.convertServerDatetimeToLong(kEnd);
        Status 						= json.objectForKeyAsInt(kStatus);
        Thumbnail 					= json.objectForKeyAsString(kThumbnail);

        ExPoint 					= json.objectForKeyAsInt(kExPoint);
        Diamonds 					= json.objectForKeyAsInt(kDiamonds);

        CountViewers 				= json.objectForKeyAsInt(kCountViewers);
        MaxViewers 					= json.objectForKeyAsInt(kMaxViewers);
        Likes 						= json.objectForKeyAsInt(kLikes);

        // Get Account
        VTAccount acc = new VTAccount();

        // User is always replaced after this step: with a parsed account when the key exists,
        // otherwise with an empty VTAccount, so it is never null once setInfo has run.
        if(json.hasObject(kUser)){
            acc.setInfo(json.objectForKeyAsDictionary(kUser));
        }
        User = acc;

        ArrayList<Long> schedules = new ArrayList<Long>();

        // Schedules is only assigned when the key yields a string; otherwise the previous list,
        // possibly null, stays. For "a, ,b" the split gives three pieces. The blank middle piece
        // trims to empty and is skipped, and each remaining piece is kept only if it converts to a
        // positive number of seconds.
        String schedules_value = json.objectForKeyAsString(kSchedules);
        if(schedules_value != null){
            String[] as = schedules_value.split("[,]");
            for(String s: as){
                String s2 = s.trim();
                if(s2.length() > 0){
                    long s3 = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(s2);
                    if(s3 > 0){
                        schedules.add(s3);
                    }
                }
            }
            Schedules = schedules;
        }
        
        // Recursive parse: the nested dictionary goes through this same setInfo, so it may carry
        // its own user, schedules and nested stream.
        if(json.hasObject(kLiveStreaming)){
        	VTLiveStream ls = new VTLiveStream();
        	ls.setInfo(json.objectForKeyAsDictionary(kLiveStreaming));
        	LiveStreaming = ls;
        }
    }

    /**
     * isActive and isEnded test this object's own Status, not getStatus, so they ignore a nested
     * stream; a Status other than 0 or 1 makes both false.
     */
    public boolean isActive()
    {
        return Status == 1;
    }

    public boolean isEnded()
    {
        return Status == 0;
    }

    public int getStatus()
    {
        return LiveStreaming != null ? LiveStreaming.Status : Status;
    }

    public String getUrlShare()
    {
        String share = UrlShare;
    	if(share == null){
			try {
				URL url = new URL(Url);
				String[] as = Url.split("[/]");
				String file = as[as.length - 1];

				share = String.format("http://%s:%d/livekara_live/mp4:%s.mp4/playlist.m3u8",
						url.getHost(), url.getPort(),
						file);
			} catch (Throwable e) {
				e.printStackTrace();
			}
    	}
        return share;
    }

    public String getUrlOffline()
    {
        String offline = UrlOffline;
    	if(offline == null){
			try {
				URL url = new URL(Url);
				String[] as = Url.split("[/]");
				String file = as[as.length - 1];

				offline = String.format("http://%s:%d/livekara_vod/mp4:%s.mp4/playlist.m3u8",
						url.getHost(), url.getPort(),
						file);

			} catch (Throwable e) {
				e.printStackTrace();
			}
    	}
        return offline;
    }

}

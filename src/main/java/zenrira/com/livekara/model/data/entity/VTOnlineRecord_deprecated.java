/*
 * Adapts a recording dictionary from the server to the MSRecord model. setInfo copies the name,
 * URLs, effect, counters, recorder account and song into inherited fields. The setters change one
 * field and also write the value under the same key through the inherited setValue helpers. The
 * duet and privacy checks read DuetState and Security, and dataItemInfoNoSongInfo and toSemiInfo
 * serialize subsets of the fields back into dictionaries.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTOnlineRecord_deprecated extends MSRecord
{
    /**
     * Codes compared against Security; isPrivate only tests for the private value 0.
     */
    public static int MSSecurityTypePublic 			= 1;
    public static int MSSecurityTypePrivate 		= 0;
    public static int MSSecurityTypeRepublic 		= 2;

    static final String kRecordID 			= "ID";
    static final String kRecordSong 		= "Song";
    static final String kRecordSecurity 	= "Security";
    static final String kRecordName 		= "Name";
    static final String kRecordUrl 			= "Record_Url";
    static final String kRecordTime 		= "Created_Time";
    static final String kRecordCaption 		= "Caption";
    static final String kThumbnail 			= "Thumbnail";

    static final String kRecordCountPlay 	= "Count_Play";
    static final String kRecordCountLiked 	= "Count_Like";
    static final String kRecordCountShared 	= "Count_Share";

    static final String kRecordDuration 		= "Duration";
    static final String kRecordEditEffect 		= "Edit_Effect";
    static final String kRecordStartToAudio 	= "Start_To_Audio";
    static final String kRecordRecorder 		= "Recorder";

    static final String kRecordCountComments 	= "Comments";
    static final String kDuetMessage = "dm";
    public String encodedM4aFilepath;
    
    public String DuetMessage;
    
  

    /**
     * DuetState 0 means a solo song, and 1 and 2 the first and second duet voice; any other value
     * makes all three checks false.
     */
    @Override
    public boolean isSingleSong()
    {
        return DuetState == 0;
    }

    @Override
    public boolean isDuetVoice1()
    {
        return DuetState == 1;
    }

    @Override
    public boolean isDuetVoice2()
    {
        return DuetState == 2;
    }

    @Override
    public void setInfo(VTDictionary json)
    {
        super.setInfo(json);

        setID(json.objectForKeyAsLong(kRecordID));
        long ID = getID();
        Name  = json.objectForKeyAsString(kRecordName);

        if (json.hasObject(kRecordEditEffect))
        {
        }

        Url = json.objectForKeyAsString(kRecordUrl);
        ThumbnailUrl = json.objectForKeyAsString(kThumbnail);
        // EditEffect keeps the converted effect string, not the raw server value.
        this.EditEffect = convertToIOSEffectCompatible(json.objectForKeyAsString(kRecordEditEffect));
        Caption = json.objectForKeyAsString(kRecordCaption);

        Security 		= json.objectForKeyAsInt(kRecordSecurity);

        Duration 		= json.objectForKeyAsDouble(kRecordDuration);
        // Recorder ends up null when the key is missing or when the parsed account fails its own
        // isValidModel check, so callers must null-check it.
        if (json.hasObject(kRecordRecorder))
        {
            VTAccount account = new VTAccount();
            account.setInfo(json.objectForKeyAsDictionary(kRecordRecorder));

            Recorder = account;

            if (!Recorder.isValidModel())
            {
                Recorder = null;
            }
        }
        else
        {
            Recorder = null;
        }

        // A new VTSong is always built, left empty when the Song key is absent, and assigned to
        // Song only at the end of setInfo.
        VTSong song = new VTSong();

        if(json.hasObject(kRecordSong)){
            song.setInfo(json.objectForKeyAsDictionary(kRecordSong));
        }


        // Unlike the other counters, CountPlay is only overwritten when its key exists, so an
        // earlier value survives a dictionary without it.
        if(json.hasObject(kRecordCountPlay)){
            CountPlay 		= json.objectForKeyAsLong(kRecordCountPlay);
        }
        CountLiked 		= json.objectForKeyAsLong(kRecordCountLiked);
        CountShared 	= json.objectForKeyAsInt(kRecordCountShared);
        CountComments 	= json.objectForKeyAsInt(kRecordCountComments);
        StartToAudio  	= json.objectForKeyAsDouble(kRecordStartToAudio);
        
        if (json.hasObject(kDuetMessage))
        {
          DuetMessage = json.objectForKeyAsString(kDuetMessage);
        }
        // The thumbnail is read again and normalized: whatever xUtils.isNullString rejects becomes
        // null, so later code only has to test for null.
        ThumbnailUrl = json.objectForKeyAsString(kThumbnail);
        if (xUtils.isNullString(ThumbnailUrl))
        {
            ThumbnailUrl = null;
        }

        // CreatedTime is first parsed as a GMT date string into seconds. If the key gives null,
        // neither step runs and CreatedTime keeps its previous value. A 10-character value such as
        // "1234567890" can take the numeric fallback below, while any string of 12 or more
        // characters cannot.
        String time = json.objectForKeyAsString(kRecordTime);
        if (time != null)
        {
            CreatedTime = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(time);
        }
        // Fall back to a plain numeric timestamp when the value is not a date string
        if (CreatedTime == 0 && time != null && time.length() < 12)
        {
            CreatedTime = xUtils.stringToLong(time);
        }
        Song = song;
    }

    /**
     * Updates the field and writes the same value under the Security key through the inherited
     * setValueInt, the key setInfo reads.
     */
    public void setSecurity(int security)
    {
        Security = security;
        setValueInt(security, kRecordSecurity);
    }

    @Override
    public void setName(String name)
    {
        Name = name;
        setValueString(name, kRecordName);
    }

    public void setUrl(String url)
    {
        Url = url;
        setValueString(url, kRecordUrl);
    }

    /**
     * The field gets the converted effect, while the raw string is written under the key, matching
     * what setInfo reads from server data.
     */
    public void setEditEffect(String effect)
    {
        EditEffect = this.convertToIOSEffectCompatible(effect);
        setValueString(effect, kRecordEditEffect);
    }

    public void setThumbUrl(String url)
    {
        ThumbnailUrl = url;
        setValueString(url, kThumbnail);
    }

    @Override
    public boolean isValidModel()
    {
        // Valid when the song has a non-empty Source or a positive ID; for example, a song with an
        // empty Source and ID 5 passes.
        return (Song.Source != null && Song.Source.length() > 0) || Song.getID() > 0;
    }

    @Override
    public boolean isPrivate()
    {
        return Security == MSSecurityTypePrivate;
    }

    @Override
    public boolean isUploading()
    {
        // A record counts as still uploading while it has no Url; setUrl with a non-null value
        // ends that state.
        return Url == null;
    }

    @Override
    public VTDictionary dataItemInfoNoSongInfo()
    {
        VTDictionary obj = new VTDictionary();
        obj.setValueLong(getID(), kID);
        obj.setValue(Name, kRecordName);
        obj.setValueString(Url, kRecordUrl);
        obj.setValueString(EditEffect, kRecordEditEffect);
        obj.setValueLong(CreatedTime, kRecordTime);
        obj.setValueLong(CountPlay, kRecordCountPlay);
        obj.setValueDouble(Duration, kRecordDuration);

        if (Recorder != null)
        {
            obj.setValueString(Recorder.dataItemInfo().toJSON(), kRecordRecorder);
        }

        return obj;
    }


    @Override
    public VTDictionary toSemiInfo()
    {
        // Flat dictionary flagged with semi = 1, carrying the start offset, URL, effect, name and
        // duration under keys prefixed with semi_.
        VTDictionary tmp = new VTDictionary();

        tmp.setValueInt(1, "semi");
        tmp.setValueDouble(StartToAudio, "semi_startaudio");
        tmp.setValueString(Url, "semi_url");
        tmp.setValueString(EditEffect, "semi_effect");
        tmp.setValueString(Name, "semi_name");
        tmp.setValueDouble(Duration, "semi_duration");

        return tmp;
    }

}

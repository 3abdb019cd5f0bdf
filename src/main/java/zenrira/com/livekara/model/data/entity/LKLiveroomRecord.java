/*
 * Specializes a record for one saved from a live room. It reads its fields straight from the
 * model's own dictionary under the keys declared here and overrides the MSRecord accessors with
 * them. The recorder and the entry are built lazily from nested dictionaries and cached in private
 * fields; their setters update both the cache and the stored dictionary, so the two stay in step.
 * setInfo runs the MSRecord parse first, then adds the featured user from the Ft_User entry.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class LKLiveroomRecord extends MSRecord {

    /**
     * Cache for Entry(); it stays null until a room is first built from the Entry dictionary or
     * setEntry is called.
     */
    VTBaseModel _entry = null;
    VTAccount _recorder = null;

    public static String kRecord_Url = "Record_Url";
    public static String kRecorder = "Recorder";
    public static String kIs_Selfie = "Is_Selfie";
    public static String kCount_Play = "Count_Play";
    public static String kEx_Point = "Ex_Point";
    public static String kCreated_Time = "Created_Time";
    public static String kExpired_Time = "Expired_Time";
    public static String kMixed_State = "Mixed_State";
    public static String kEntry_Type = "Entry_Type";
    public static String kEntry = "Entry";
    public static String kShare_Url = "Share_Url";

    public static int LKSavedRecordFilterExPoint = 0;
    public static int LKSavedRecordFilterPlay = 1;
    public static int LKSavedRecordFilterNew = 2;

    public static int LKSavedEntryTypeRoom = 0;

    public static int LKMixedStateInit = 0;
    public static int LKMixedStateNone = 1;
    public static int LKMixedStateDone = 2;
    public static int LKMixedStateError = 10;
    public static int LKMixedStateExpired = 100;
    public static int LKMixedStateDeleting = 101;

    @Override
    public void setInfo(VTDictionary resp) {
        super.setInfo(resp);

        // The featured user is replaced only when the entry exists and parses into a valid
        // account; otherwise FeatUser is left as it was.
        if(resp.hasObject(kRecordFeatUser_Online)){
            VTDictionary userdic = resp.objectForKeyAsDictionary(kRecordFeatUser_Online);
            VTAccount user = new VTAccount();
            user.setInfo(userdic);
            if(user.isValidModel())
                FeatUser = user;
        }
    }

    @Override
    public VTAccount Recorder() {
        // Once built, the cached account is returned, so later changes to the raw Recorder entry
        // are not seen unless setRecorder is used.
        if (_recorder != null)
            return _recorder;

        VTDictionary resp = objectForKeyAsDictionary(kRecorder);
        if(resp != null){
            _recorder = new VTAccount();
            _recorder.setInfo(resp);
        }
        // Null when the dictionary has no Recorder entry; in that case every later call tries the
        // parse again.
        return _recorder;
    }
    public void setRecorder(VTAccount recorder) {
        // Updates the cache and the stored entry together so that Recorder() and the dictionary
        // agree.
        _recorder = recorder;
        setValue(recorder,kRecorder);
    }


    @Override
    public String RecordURL() {
        return objectForKeyAsString(kRecord_Url);
    }
    public void setRecordURL(String url) {
        setValueString(url, kRecord_Url);
    }


    @Override
    public boolean IsSelfie() {
        return objectForKeyAsBoolean(kIs_Selfie);
    }
    public void setIsSelfie(boolean val) {
        setValueBool(val, kIs_Selfie);
    }


    public int MixedState() {
        return objectForKeyAsInt(kMixed_State);
    }
    public void setMixedState(int val) {
        setValueInt(val, kMixed_State);
    }


    public int EntryType() {
        return objectForKeyAsInt(kEntry_Type);
    }
    public void setEntryType(int val) {
        setValueInt(val, kEntry_Type);
    }


    public VTBaseModel Entry() {
        if (_entry != null)
            return _entry;
        VTDictionary resp = objectForKeyAsDictionary(kEntry);
        // Only room entries (Entry_Type 0) are turned into a VTRoom; any other entry type leaves
        // the result null even when an Entry dictionary is present.
        if (resp != null && EntryType() == LKSavedEntryTypeRoom) {
            _entry = new VTRoom();
            _entry.setInfo(resp);
        }

        return _entry;
    }
    public void setEntry(VTBaseModel val) {
        _entry = val;
        setValue(val, kEntry);
    }


    @Override
    public long ExPoint() {
        // Stored as an int and widened to long to fit the MSRecord signature.
        return objectForKeyAsInt(kEx_Point);
    }

    @Override
    public void setExPoint(int val) {

        // Writes the dictionary entry that ExPoint() reads, then lets MSRecord update its own
        // state as well.
        setValueInt(val, kEx_Point);
        super.setExPoint(val);
    }


    @Override
    public long CountPlay() {
        return objectForKeyAsInt(kCount_Play);
    }


    @Override
    public String ShareUrl() {
        String url = objectForKeyAsString(kShare_Url);
        // When the stored share link is reported as absent, the record's own URL from RecordURL()
        // is returned instead.
        if (xUtils.isNullString(url)) {
            return RecordURL();
        }
        return url;
    }


    @Override
    public long CreatedTime() {
        // Parses the stored text with the GMT yyyy-MM-dd HH:mm:ss parser into seconds, whereas
        // ExpiredTime uses the local-time parser.
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(objectForKeyAsString(kCreated_Time));
    }


    static final String kRecordFeatUser_Online = "Ft_User";

    public long ExpiredTime() {
        return xUtils.timeStringToLocal_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(objectForKeyAsString(kExpired_Time));
    }

    @Override
    public String Name() {
        return objectForKeyAsString("Name");
    }

    @Override
    public void setName(String val) {
        setValueString(val, "Name");
    }

    @Override
    public boolean isPin() {
        // A record counts as pinned only when Pin_Idx is positive; 0 or a negative index means not
        // pinned.
        return objectForKeyAsInt("Pin_Idx") > 0;
    }
}

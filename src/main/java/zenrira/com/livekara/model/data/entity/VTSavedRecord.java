/*
 * Stores one saved recording, namely its song, the recording account, duration, media path and
 * save time. It writes these to a VTDictionary with dataItemInfo and reads them back with setInfo,
 * using "song" and "account" as nested dictionaries.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTSavedRecord extends VTBaseModel {

    static final String kTitle         = "title";
    static final String kDuration      = "duration";
    static final String kMediaPath     = "path";
    static final String kSaveTime      = "save_time";


    public VTAccount account;
    public MSSong song;
    public int duration;
    public String mediaPath;
    public long savedTime;

    /**
     * Both song and account must be set, since each is serialized through its own dataItemInfo.
     */
    public VTDictionary dataItemInfo() {

        VTDictionary dict = new VTDictionary();

        dict.setValue(this.song.dataItemInfo(), "song");
        dict.setValue(this.account.dataItemInfo(), "account");

        dict.setValueInt(this.duration, kDuration);
        dict.setValueString(this.mediaPath, kMediaPath);
        dict.setValueLong(this.savedTime, kSaveTime);

        return dict;
    }

    public void initWithData(MSSong song, VTAccount account, int duration, String path, long saveTime) {
        this.account = account;
        this.song = song;
        this.duration = duration;
        this.mediaPath = path;
        // A saveTime of 0 means "now" and is replaced by the current time in milliseconds.
        if (saveTime == 0) {
            this.savedTime = System.currentTimeMillis();
        }
        else {
            this.savedTime = saveTime;
        }
    }



    @Override
    public void setInfo(VTDictionary dict) {
        // The song field is filled with a VTSong instance, and both nested objects are created
        // fresh even if their keys are missing.
        this.song = new VTSong();
        this.song.setDataItemInfo(dict.objectForKeyAsDictionary("song"));

        this.account = new VTAccount();
        this.account.setDataItemInfo(dict.objectForKeyAsDictionary("account"));

        this.duration = dict.objectForKeyAsInt(kDuration);
        this.mediaPath = dict.objectForKeyAsString(kMediaPath);
        this.savedTime = dict.objectForKeyAsLong(kSaveTime);

    }

}

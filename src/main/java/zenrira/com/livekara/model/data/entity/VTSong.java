/*
 * Maps song records between server dictionaries and the fields inherited from MSSong, and answers
 * questions about the song's media source. setInfo reads the full server form, with fallbacks
 * across several source keys, while dataItemInfo and setDataItemInfo write and read a shorter
 * form. A semi dictionary marks a song as semi; it is built either from flat semi_* keys or from a
 * stored semi_record JSON string. HttpCacher maps Source to a cached local file, which feeds the
 * MP4 header probe and the decoded PCM path, and cleanupPCMCached removes those PCM files unless
 * the live room has a queued turn.
 */
package zenrira.com.livekara.model.data.entity;

import java.io.File;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class VTSong extends zenrira.com.livekara.model.data.entity.MSSong {
    private static final int DEFAULTNODATA = -1;
    /**
     * Type value for which isPlaylist returns true.
     */
    public static final int PLAYLIST_TYPE = 1;
    public static final String kSongCountRecord = "Records";
    static final String kSongID = "ID";
    static final String kSongName = "Name";
    static final String kSongThumbnail = "Thumbnail";
    static final String kSongThumbnailOriginal = "Thumbnail_Original";
    static final String kSongSource = "Source";
    static final String kSongOriginalSource = "Original_Source";
    static final String kSongSourceType = "Source_Type";
    static final String kSongOriginalType = "Original_Type";
    static final String kSongStandardized = "Standardized";
    static final String kSongDuration = "Duration";
    static final String kSongCountPlay = "Play";

    static final String kSongType = "Type";
    static final String kSongHashType = "Song_#_Type";
    static final String kSongGenre = "Genre";
    static final String kSongGenreID = "Genre_ID";
    static final String kSongGenreName = "Genre_Name";

    static final String kSongTag = "Tag";
    static final String kSongTagID = "Tag_ID";
    static final String kSongTagName = "Tag_Name";

    static final String kSongArtist = "Artist";
    static final String kSongArtistID = "A_ID";
    static final String kSongArtistName = "A_Name";

    static final String kSongAlbum = "Album";
    static final String kSongAlbumID = "Album_ID";
    static final String kSongAlbumName = "Album_Name";

    static final String kSongOwner = "Owner";
    static final String kSongOwnerID = "User_ID";
    static final String kSongOwnerType = "User_Type";
    static final String kSongOwnerName = "Username";

    static final String kSongHasDuet = "Has_Duet";
    static final String kSongXmlUrl = "Xml";
    static final String kSongPrice = "Price";
    static final String kSongFreeLevel = "Free_Level";

    static final String kSongLikePercent = "Like_Percent";

    /**
     * Semi settings merged into the dataItemInfo output; null for songs that are not semi, which
     * is exactly what isSemi tests.
     */
    public VTDictionary semi;
    public String ThumbnailOriginal;

    public String CountPlayStr;

    /**
     * Fills the song from the full server dictionary after the base class has handled it; most
     * fields are overwritten, but some keep their prior value when their key is absent, as noted
     * below.
     */
    @Override
    public void setInfo(VTDictionary info) {
        super.setInfo(info);

        setID(info.objectForKeyAsLong(kSongID));
        Name = info.objectForKeyAsString(kSongName);
        Thumbnail = info.objectForKeyAsString(kSongThumbnail);
        // The literal text "null" from the server is treated as no thumbnail, and the same rule
        // applies to Source below.
        if (Thumbnail != null && Thumbnail.equals("null")) {
            Thumbnail = null;
        }
        ThumbnailOriginal = info.objectForKeyAsString(kSongThumbnailOriginal);

        Source = info.objectForKeyAsString(kSongSource);
        if (Source != null && Source.equals("null")) {
            Source = null;
        }
        // Source falls back first to Original_Source when null, then to Data_Source when still
        // empty by xUtils.isNullString; for example, Source "null" with Original_Source absent and
        // Data_Source present ends with the Data_Source value.
        if (Source == null && info.hasObject(kSongOriginalSource)) {
            Source = info.objectForKeyAsString(kSongOriginalSource);
        }
        if (xUtils.isNullString(Source) && info.hasObject("Data_Source")) {
            Source = info.objectForKeyAsString("Data_Source");
        }

        // Source_Type wins over Original_Type; with neither key present, SourceType keeps its
        // prior value.
        if (info.hasObject(kSongSourceType)) {
            SourceType = info.objectForKeyAsInt(kSongSourceType);
        } else if (info.hasObject(kSongOriginalType)) {
            SourceType = info.objectForKeyAsInt(kSongOriginalType);
        }
        Standardized = info.objectForKeyAsBoolean(kSongStandardized);

        Duration = info.objectForKeyAsInt(kSongDuration);
        CountPlay = info.objectForKeyAsLong(kSongCountPlay);
        CountRecord = info.objectForKeyAsLong(kSongCountRecord);

        Type = info.objectForKeyAsInt(kSongType);
        // HashTag and HashType are both read from the same Song_#_Type key.
        HashTag = info.objectForKeyAsInt(kSongHashType);
        if (info.hasObject(kSongGenreID)) {
            long tmp = info.objectForKeyAsInt(kSongGenreID);
            if (tmp > 0) {
                VTGenre genre = new VTGenre();
                genre.setID(tmp);
                genre.Name = info.objectForKeyAsString(kSongGenreName);
            }
        }

        HashType = info.objectForKeyAsInt(kSongHashType);
        // A Tag is created only for a positive Tag_ID; otherwise Tag keeps its prior value.
        if (info.hasObject(kSongTagID) && info.objectForKeyAsLong(kSongTagID) > 0) {
            Tag = new MSTag();
            Tag.setID(info.objectForKeyAsLong(kSongTagID));
            Tag.Name = info.objectForKeyAsString(kSongTagName);
        }
        // A null A_ID still yields an artist with ID 0 and a non-null name, so name-only artists
        // are kept; a non-null but non-positive ID leaves Artist unchanged.
        if (!info.isNull(kSongArtistID)) {
            long tmp = info.objectForKeyAsLong(kSongArtistID);
            if (tmp > 0) {
                Artist = new MSArtist();
                Artist.setID(tmp);
                Artist.Name = info.objectForKeyAsString(kSongArtistName);
            }
        } else {
            Artist = new MSArtist();
            Artist.setID(0);
            Artist.Name = info.objectForKeyAsString(kSongArtistName);
            if (Artist.Name == null)
                Artist.Name = "";
        }
        if (info.hasObject(kSongHasDuet)) {
            HasDuet = info.objectForKeyAsBoolean(kSongHasDuet);
        } else {
            HasDuet = false;
        }

        XmlUrl = info.objectForKeyAsString(kSongXmlUrl);
        Price = info.objectForKeyAsDouble(kSongPrice);
        FreeLevel = info.objectForKeyAsInt(kSongFreeLevel);

        // semi is built only when the semi flag equals 1, and its values are repacked into a
        // separate dictionary so dataItemInfo can merge them back.
        int semi_type = info.objectForKeyAsInt("semi");
        if (semi_type == 1) {
            String semi_url = info.objectForKeyAsString("semi_url");
            String semi_effect = info.objectForKeyAsString("semi_effect");
            int semi_startaudio = info.objectForKeyAsInt("semi_startaudio");
            semi = new VTDictionary();
            semi.setValueInt(semi_type, "semi");
            semi.setValueInt(semi_startaudio, "semi_startaudio");
            semi.setValueString(semi_url, "semi_url");
            semi.setValueString(semi_effect, "semi_effect");
        }
    }

    @Override
    public boolean isPlaylist() {
        return Type == PLAYLIST_TYPE;
    }

    /**
     * Positive IDs compare by ID alone; when both IDs are equal but not positive, the Source text
     * and SourceType must also match.
     */
    public boolean isSame(VTSong anotherSong) {
        return getID() == anotherSong.getID() &&
                (getID() > 0 || (Source.equals(anotherSong.Source) && SourceType == anotherSong.SourceType));
    }

    @Override
    public String getThumbURL() {
        return Thumbnail;
    }

    @Override
    public boolean isDirectLink() {
        // True when ".mp4" appears anywhere after the first character of Source.
        return Source.indexOf(".mp4") > 0;
    }

    @Override
    public boolean isHttpLink() {
        // Any occurrence of "http" counts, not only a prefix.
        return Source.indexOf("http") != -1;
    }

    @Override
    public boolean isDownloaded() {
        // Only HTTP sources go through the cache, so every other source reports not downloaded.
        if (isHttpLink()) {
            return HttpCacher.isCached(Source);
        }
        return false;
    }

    @Override
    public boolean isVip() {
        return Price > 0;
    }

    /**
     * Builds the compact form that setDataItemInfo reads; artist keys are written only for a
     * non-empty artist name, and the semi keys are merged in last at the top level.
     */
    @Override
    public VTDictionary dataItemInfo() {
        VTDictionary r = new VTDictionary();
        r.setValue(getID(), kSongID);
        r.setValue(Name, kSongName);
        r.setValue(Thumbnail, kSongThumbnail);
        r.setValue(Duration, kSongDuration);
        r.setValue(Source, kSongSource);
        r.setValue(SourceType, kSongSourceType);
        if (XmlUrl != null)
            r.setValue(XmlUrl, kSongXmlUrl);

        if (Artist != null && !xUtils.isNullString(Artist.Name)) {
            r.setValue(Artist.getID(), kSongArtistID);
            r.setValue(Artist.Name, kSongArtistName);
        }

        r.setValue(CountRecord, kSongCountRecord);
        r.setValue(CountPlay, kSongCountPlay);

        if (semi != null) {
            r.copyFromDictionary(semi);
        }
        return r;
    }

    @Override
    public void setDataItemInfo(VTDictionary aDataItem) {
        // Uses the base setInfo rather than the override above, so only the compact keys below are
        // parsed.
        super.setInfo(aDataItem);

        setID(aDataItem.objectForKeyAsLong(kSongID));
        Name = aDataItem.objectForKeyAsString(kSongName);
        Thumbnail = aDataItem.objectForKeyAsString(kSongThumbnail);
        // Duration is read as a double here but as an int in setInfo.
        Duration = aDataItem.objectForKeyAsDouble(kSongDuration);
        Source = aDataItem.objectForKeyAsString(kSongSource);
        XmlUrl = aDataItem.objectForKeyAsString(kSongXmlUrl);
        SourceType = aDataItem.objectForKeyAsInt(kSongSourceType);

        // Artist is updated only when a name key is present, reusing any existing Artist object.
        if (aDataItem.hasObject(kSongArtistName)) {
            if (Artist == null)
                Artist = new MSArtist();
            Artist.setID(aDataItem.objectForKeyAsLong(kSongArtistID));
            Artist.Name = aDataItem.objectForKeyAsString(kSongArtistName);


        }

        // Counts are read as int here but as long in setInfo; absent keys keep the current counts.
        if (aDataItem.hasObject(kSongCountRecord))
            CountRecord = aDataItem.objectForKeyAsInt(kSongCountRecord);
        if (aDataItem.hasObject(kSongCountPlay))
            CountPlay = aDataItem.objectForKeyAsInt(kSongCountPlay);

        int semi_type = aDataItem.objectForKeyAsInt("semi");
        if (semi_type == 1) {
            String semi_url = aDataItem.objectForKeyAsString("semi_url");
            String semi_effect = aDataItem.objectForKeyAsString("semi_effect");
            double semi_startaudio = aDataItem.objectForKeyAsDouble("semi_startaudio");
            String semi_name = aDataItem.objectForKeyAsString("semi_name");
            semi = new VTDictionary();
            semi.setValueInt(semi_type, "semi");
            semi.setValueDouble(semi_startaudio, "semi_startaudio");
            semi.setValueString(semi_url, "semi_url");
            semi.setValueString(semi_effect, "semi_effect");
            semi.setValueString(semi_name, "semi_name");
        } else if (aDataItem.hasObject("semi_record")){
            semi = toSemiRecord().toSemiInfo();
        }
    }

    /**
     * Parses the semi_record JSON held on this object into a live room record that points back at
     * this song; returns null when the key is absent, and a record with zero duration takes the
     * song's Duration.
     */
    @Override
    public LKLiveroomRecord toSemiRecord() {
        if (hasObject("semi_record")) {
            VTDictionary dict = VTDictionary.createDictionary(objectForKeyAsString("semi_record"));
            LKLiveroomRecord semiRecord = new LKLiveroomRecord();
            semiRecord.setInfo(dict);
            semiRecord.Song = this;
            if (semiRecord.Duration == 0)
                semiRecord.Duration = Duration;
            return semiRecord;
        } else
            return null;
    }

    /**
     * Builds a song that stands for a recorded take: song fields come from the record's song, and
     * the record's own info is kept both as semi_record JSON and as the derived semi dictionary,
     * so toSemiRecord can rebuild the record later.
     */
    public static VTSong semiRecordToSong(MSRecord record) {
        VTSong song = new VTSong();
        song.setDataItemInfo(record.Song.dataItemInfo());
        // Must follow setDataItemInfo, which sets the ID to the song's own ID.
        song.setID(record.getID());
        VTDictionary dict = record.dataItemInfoNoSongInfo();
        song.setValueString(dict.toJSON(), "semi_record");
        LKLiveroomRecord semiRecord = new LKLiveroomRecord();
        semiRecord.setInfo(dict);
        song.semi = semiRecord.toSemiInfo();
        return song;
    }

    public boolean isSemi() {
        return semi != null;
    }

    /**
     * Caches a positive probe result only; a negative result is not remembered, so the file is
     * read again on each later call.
     */
    boolean isMp4Media = false;

    // Detects an MP4/QuickTime container by the "ftyp" box signature at byte offset 4 of the cached file.
    @Override
    public boolean isSourceYoutubeVideo() {
        if (isMp4Media) {
            return true;
        } else {
            // With no cached file the probe is skipped and false is returned.
            String sourceFile = HttpCacher.getCachedfileFromCache(Source);
            if (sourceFile != null) {
                xDataOutput output = new xDataOutput(100);
                // The first 28 bytes are enough for every signature compared from offset 4.
                xFileManager.readFileWithSize(output, 28, sourceFile);
                String[] tags = new String[]{"ftypM4V", "ftypMSNV", "ftypisom", "ftypmp42", "ftypqt"};
                byte[] tagBuf = output.getBytes();
                for (int i = 0; i < tags.length; i++) {
                    String tag = tags[i];
                    // The flag doubles as the match result: set true for each signature and
                    // cleared on the first differing byte, so it ends true only when some
                    // signature matched in full.
                    isMp4Media = true;
                    for (int j = 0; j < tag.length(); j++) {
                        if (((byte) tag.charAt(j)) != tagBuf[j + 4]) {
                            isMp4Media = false;
                            break;
                        }
                    }
                    if (isMp4Media) break;
                }
            }

            return isMp4Media;
        }
    }

    @Override
    public String toString() {
        return dataItemInfo().toString();
    }

    @Override
    public String getDecodedPcm() {
        // Path is the cached file path with ".pcm" appended, the name that cleanupPCMCached
        // matches.
        return HttpCacher.getCachedfileFromCache(Source) + ".pcm";
    }

    /**
     * Deletes every file in the cache folder whose name contains ".pcm", but deletes nothing while
     * the live room reports a registered turn of the user.
     */
    public static void cleanupPCMCached() {
        VTLiveRoom room = Global.getLiveRoom();
        if (room != null && room.hasMyRegisterTurn()) {
            xUtils.trace("cache deleting file: has queued turn, no deleting any file");
            return;
        }
        File files[] = xFileManager.listAllFiles(HttpCacher.workingFolder);
        for (File file : files) {
            if (file.getName().contains(".pcm")) {
                xUtils.trace("cache deleting file: " + file.getAbsolutePath());
                file.delete();
            }
        }
    }
}

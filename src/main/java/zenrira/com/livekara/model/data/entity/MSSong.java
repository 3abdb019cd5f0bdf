/*
 * Song entity for the karaoke app, filled from a server dictionary by setInfo and written to and
 * read back from a compact dictionary by dataItemInfo and setDataItemInfo. The fields produced by
 * parsing drive the link and media checks (isDirectLink, isHttpLink, isDownloaded,
 * isSourceYoutubeVideo), which all read Source. Semi data lives in two places: the semi field,
 * filled by setInfo and setDataItemInfo, and the "semi" entry in the base model's own storage,
 * filled by setSemiInfo and setDataItemInfo. isSemiOnline reads the field, while getSemiInfo and
 * isSemiRecord read the stored entry. The static cleanupPCMCached deletes the decoded ".pcm" files
 * that getDecodedPcm names next to cached sources.
 */
package zenrira.com.livekara.model.data.entity;

import java.io.File;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class MSSong extends VTBaseModel {

    /**
     * Keys of the server song dictionary, read by setInfo; several of them are also written by
     * dataItemInfo.
     */
    static final String kSongID = "ID";
    static final String kSongOwnerID = "User_ID";
    static final String kSongOwner = "Owner";
    static final String kSongOwnerName = "Username";
    static final String kSongName = "Name";
    static final String kSongPrice = "Price";
    static final String kSongTag = "Tag";
    static final String kSongArtist = "Artist";
    static final String kSongAlbum = "Album";
    static final String kSongGenre = "Genre";
    static final String kSongArtistName = "A_Name";
    static final String kSongArtistID = "A_ID";
    static final String kSongAlbumName = "Album_Name";
    static final String kSongAlbumID = "Album_ID";
    static final String kSongGenreName = "Genre_Name";
    static final String kSongGenreID = "Genre_ID";
    static final String kSongTagName = "Tag_Name";
    static final String kSongTagID = "Tag_ID";
    static final String kSongDuration = "Duration";
    static final String kSongXmlUrl = "Xml";
    static final String kSongSource = "Source";
    static final String kSongOriginalSource = "Original_Source";
    static final String kSongSourceType = "Source_Type";
    static final String kSongThumbnail = "Thumbnail";
    static final String kSongThumbnailOriginal = "Thumbnail_Original";
    static final String kSongCountPlay = "Play";
    static final String kSongCountRecord = "Records";
    static final String kSongCountLiked = "Like";
    static final String kSongType = "Type";
    static final String kSongHashType = "Song_#_Type";
    static final String kSongHasDuet = "Has_Duet";
    static final String kSongFreeLevel = "Free_Level";
    static final public String kSongSubType = "sub_type";

    static final String kSongStandardized = "Standardized";


    /**
     * Values for SourceType; setInfo maps a source type of 2 whose link is an .mp4 file to
     * SUBTYPE_YT.
     */
    public static final int SUBTYPE_YT = 0;
    public static final int SUBTYPE_MP3 = 1;
    public static final int SUBTYPE_DUET = 2;
    public static final int SUBTYPE_SINGER = 3;
    public static final int SUBTYPE_DB = 4;

    /**
     * Minimum account level at which the song can be saved for free, compared in isFreeSave.
     */
    public int FreeLevel;

    private static final int DEFAULTNODATA = -1;

    /**
     * Value of the inherited Type that marks a playlist rather than a single song, checked by
     * isPlaylist.
     */
    public static final int PLAYLIST_TYPE = 1;

    /**
     * IDs at or above this base mark placeholder rows in lists rather than real songs; isValid
     * rejects six of them.
     */
    public static final long ID_NON_SONG_BASE = 999999900;
    public static final long ID_NO_RESULT = 999999989;
    public static final long ID_BANNER_CELL = 999999993;

    public static final long ID_SECTION_HEADER0 = 999999994;
    public static final long ID_SECTION_SEPERATOR = 999999995;
    public static final long ID_SECTION_HEADER = 999999996;
    public static final long ID_TALKING = 999999997;
    public static final long ID_SINGWITH_CASY = 999999998;
    public static final long ID_INVITED_SONGS = 999999999;

    public boolean HasDuet = false;
    public double Price;
    public String XmlUrl;
    public MSTag Tag;
    public int HashTag;
    public String Name;
    public VTAccount Owner;
    public MSArtist Artist;
    public MSGenre Genre;
    public MSAlbum Album;
    public String Source;
    /**
     * Semi settings parsed by setInfo or setDataItemInfo; a non-null value makes isSemiOnline
     * true.
     */
    public VTDictionary semi;
    public MSRecord semiRecord;
    public int SourceType;
    public int HashType;
    public long CountPlay;
    public long CountRecord;
    public long CountLiked;
    public long CountDisliked;
    public double Duration;
    public String Thumbnail;
    public String ThumbnailLarge;
    public String ThumbnailOriginal;
    public boolean Standardized;

    public MSSong() {
        super();

    }

    @Override
    public void setInfo(String jString) {
        VTDictionary dict = VTDictionary.createDictionary(jString);
        setInfo(dict);
    }

    @Override
    public void setInfo(VTDictionary dict) {
        super.setInfo(dict);
        // The body fills typed fields from the dictionary after the base model has taken it.
        setID(dict.objectForKeyAsLong(kSongID));

        this.Name = dict.objectForKeyAsString(kSongName);
        this.Thumbnail = dict.objectForKey(kSongThumbnail);
        // The server can send the literal text "null", which is turned into a real null so that
        // later null checks on Thumbnail and Source hold.
        if (this.Thumbnail != null && this.Thumbnail.equals("null"))
            this.Thumbnail = null;
        this.Source = dict.objectForKeyAsString(kSongSource);
        if (this.Source != null && this.Source.equals("null"))
            this.Source = null;

        this.SourceType = dict.objectForKeyAsInt(kSongSourceType);

        // The Source null check must come first because isDirectLink calls Source.indexOf; a
        // type-2 source ending in ".mp4" becomes SUBTYPE_YT (0).
        if (this.SourceType == 2 && this.Source != null && this.isDirectLink()) {
            this.SourceType = SUBTYPE_YT;
        }

        this.Standardized = dict.objectForKeyAsBoolean(kSongStandardized);

        this.ThumbnailOriginal = dict.objectForKeyAsString(kSongThumbnailOriginal);

        // Duration is read as an int, so any fraction sent by the server is lost here.
        this.Duration = dict.objectForKeyAsInt(kSongDuration);

        this.CountPlay = dict.objectForKeyAsLong(kSongCountPlay);
        this.CountLiked = dict.objectForKeyAsLong(kSongCountLiked);

        Type = dict.objectForKeyAsInt(kSongType);
        this.CountRecord = dict.objectForKeyAsLong(kSongCountRecord);

        // HashTag and HashType (below) are both read from the same "Song_#_Type" key.
        this.HashTag = dict.objectForKeyAsInt(kSongHashType);

        //Singer info
        VTAccount user = new VTAccount();
        user.setID(dict.objectForKeyAsLong(kSongOwnerID));
        user.Username = dict.objectForKeyAsString(kSongOwnerName);
        this.Owner = user;

        this.HashType = dict.objectForKeyAsInt(kSongHashType);
        //Genre info
        if (dict.hasObject(kSongGenreID)) {
            MSGenre genre = new MSGenre();
            genre.setID(dict.objectForKeyAsLong(kSongGenreID));
            genre.Name = dict.objectForKeyAsString(kSongGenreName);
            this.Genre = genre;
        }

        //Tag info
        if (dict.hasObject(kSongTagID)) {
            MSTag tag = new MSTag();
            tag.setID(dict.objectForKeyAsLong(kSongTagID));
            tag.Name = dict.objectForKeyAsString(kSongTagName);
            this.Tag = tag;
        }
        //Artist info
        if (!dict.isNull(kSongArtistID)) {
            long artistID = dict.objectForKeyAsLong(kSongArtistID);
            if (artistID > 0) {
                MSArtist artist = new MSArtist();
                artist.setID(artistID);
                artist.Name = dict.objectForKeyAsString(kSongArtistName);
                this.Artist = artist;
            }
        } else {
            MSArtist artist = new MSArtist();
            artist.setID(0);
            artist.Name = dict.objectForKeyAsString(kSongArtistName);
            if (artist.Name == null)
                artist.Name = "";
            this.Artist = artist;
        }

        //Album info
        if (dict.hasObject(kSongAlbumID)) {
            // Album is set only when its ID is present and positive; otherwise the previous Album
            // stays.
            long albumID = dict.objectForKeyAsLong(kSongAlbumID);
            if (albumID > 0) {
                MSAlbum album = new MSAlbum();
                album.setID(albumID);
                album.Name = dict.objectForKeyAsString(kSongAlbumName);
                this.Album = album;
            }
        }

        if (dict.hasObject(kSongHasDuet)) {
            this.HasDuet = dict.objectForKeyAsBoolean(kSongHasDuet);
        } else
            this.HasDuet = false;
        this.XmlUrl = dict.objectForKeyAsString(kSongXmlUrl);

        this.Price = dict.objectForKeyAsDouble(kSongPrice);
        this.FreeLevel = dict.objectForKeyAsInt(kSongFreeLevel);

        // Semi data is copied into the semi field only, not into the base model's storage, so
        // isSemiOnline turns true while isSemiRecord depends on what super.setInfo kept.
        if (dict.objectForKeyAsInt("semi") == 1) {
            String semi_url = dict.objectForKeyAsString("semi_url");
            String semi_effect = dict.objectForKeyAsString("semi_effect");
            int semi_startaudio = dict.objectForKeyAsInt("semi_startaudio");
            semi = new VTDictionary();
            semi.setValueInt(1, "semi");;
            semi.setValueInt(semi_startaudio, "semi_startaudio");
            semi.setValueString(semi_url, "semi_url");
            semi.setValueString(semi_effect, "semi_effect");
        }
    }

    public boolean isPlaylist() {
        return Type == PLAYLIST_TYPE;
    }

    public boolean isFreeSave() {
        // Compares the current signed-in account's level with FreeLevel; for example, level 3
        // against FreeLevel 2 gives true.
        return Global.getMe().Account.Level() >= FreeLevel;
    }

    public boolean isVip(){
        return false;
    }
    public boolean isEqualSong(MSSong other) {
        // Songs match on Source text alone; a null argument or a null Source on either side gives
        // false.
        if (other == null || other.Source == null || this.Source == null)
            return false;
        return this.Source.equals(other.Source);
    }

    public boolean isSame(MSSong other) {
        // Equal IDs suffice when the ID is positive; for IDs of 0 or less, Source and SourceType
        // must also match. other must be non-null, and for non-positive IDs this Source must be
        // non-null too.
        return (this.getID() == other.getID() && (this.getID() > 0 || (this.Source.equals(other.Source) && this.SourceType == other.SourceType)));
    }

    public String getThumbURL() {
        return this.Thumbnail;
    }

    public boolean isDirectLink() {
        // True only when ".mp4" occurs after the first character; "a.mp4" gives index 1, so true.
        // Source must be non-null.
        return Source.indexOf(".mp4") > 0;
    }

    public boolean isHttpLink() {
        // True when "http" appears anywhere in Source; Source must be non-null.
        return (Source.indexOf("http") != -1);
    }

    public boolean isDownloaded() {
        if (isHttpLink()) {
            // For web links, "downloaded" means HttpCacher already holds the source in its cache;
            // any other source gives false.
            return HttpCacher.isCached(this.Source);
        }
        return false;
    }

    public int defaultThumbnailSemiMidi() {
        return R.drawable.defaultmp3_duet_ip6;
    }

    @Override
    public boolean isValid() {
        long songId = getID();
        // The six listed placeholder IDs are rejected; any other song is valid only when
        // xUtils.isNullString does not flag its Source.
        if (songId == ID_BANNER_CELL
                || songId == ID_INVITED_SONGS
                || songId == ID_SECTION_HEADER
                || songId == ID_TALKING
                || songId == ID_SECTION_HEADER0
                || songId == ID_SECTION_SEPERATOR
        )
            return false;
        return !xUtils.isNullString(Source);
    }

    /**
     * Builds the compact dictionary that setDataItemInfo reads back: seven song keys plus the
     * stored semi entries merged at the top level.
     */
    public VTDictionary dataItemInfo() {
        VTDictionary dict = new VTDictionary();
        dict.setValue(getID(), kSongID);
        dict.setValue(Name, kSongName);
        dict.setValue(Thumbnail, kSongThumbnail);
        // Duration is cast to int, so 215.7 seconds is stored as 215.
        dict.setValueInt((int) Duration, kSongDuration);
        dict.setValue(Source, kSongSource);
        dict.setValue(XmlUrl, kSongXmlUrl);
        dict.setValueInt(SourceType, kSongSourceType);
        VTDictionary semiinfo = getSemiInfo();
        if (semiinfo != null)
            dict.copyFromDictionary(semiinfo);
        return dict;
    }

    /**
     * Inverse of dataItemInfo. It overwrites only the seven song fields and rebuilds semi data
     * when the "semi" flag is 1, leaving other fields such as Artist untouched.
     */
    public void setDataItemInfo(VTDictionary info) {
        setID(info.objectForKeyAsLong(kSongID));
        Name = info.objectForKeyAsString(kSongName);
        Thumbnail = info.objectForKeyAsString(kSongThumbnail);
        Duration = info.objectForKeyAsDouble(kSongDuration);
        Source = info.objectForKeyAsString(kSongSource);
        XmlUrl = info.objectForKeyAsString(kSongXmlUrl);
        SourceType = info.objectForKeyAsInt(kSongSourceType);
        if (info.getValueInt("semi", 0) == 1) {
            VTDictionary _semi = new VTDictionary();
            String semi_url = info.objectForKeyAsString("semi_url");
            String semi_effect = info.objectForKeyAsString("semi_effect");
            // The start offset is read as a float with a default of 0, while setInfo stores it as
            // an int and setSemiInfo stores it as a double.
            float semi_startaudio = info.getValueFloat("semi_startaudio", 0);
            _semi.setValueInt(1, "semi");

            _semi.setValueString(semi_url, "semi_url");
            _semi.setValueString(semi_effect, "semi_effect");
            _semi.setValueFloat(semi_startaudio, "semi_startaudio");

            //long record info
            _semi.setValueLong(info.objectForKeyAsLong("semi_record_id"), "semi_record_id");
            _semi.setValueLong(info.objectForKeyAsLong("semi_recorder_id"), "semi_recorder_id");
            // Semi data, including the record and recorder IDs, is stored both in the model's
            // storage and in the semi field, so isSemiRecord and isSemiOnline both become true.
            this.setValue(_semi, "semi");

            //cached
            semi = _semi;
        }
    }

    public boolean isSourceYoutubeVideo() {
        // A positive result is memoised in isMp4Media, so the cached file is read at most once
        // after the first match.
        if (isMp4Media)
            return true; //passed it

        String cachedFile = HttpCacher.getCachedfileFromCache(Source, HttpCacher.SIZE_MB_0_5);
        if (cachedFile != null) {
            xDataOutput buff = new xDataOutput(100);
            // Reads the first 28 bytes of the cached copy. In an ISO media file, bytes 0 to 3 hold
            // the box size and the "ftyp" box type starts at byte 4, which is why the comparison
            // below is offset by 4.
            xFileManager.readFileWithSize(buff, 28, cachedFile);
            String[] mp4Header = {
                    "ftypM4V",
                    "ftypMSNV",
                    "ftypisom",
                    "ftypmp42",
                    "ftypqt"};
            byte[] bytes = buff.getBytes();
            for (int i = 0; i < mp4Header.length; i++) {
                String head = mp4Header[i];
                // The flag is set before each candidate header and cleared on the first
                // mismatching byte, so it ends true only when a whole header matches; the longest
                // header, 8 characters, checks bytes 4 to 11.
                isMp4Media = true;

                for (int j = 0; j < head.length(); j++) {
                    char c = head.charAt(j);
                    if ((byte) c != bytes[j + 4]) {
                        isMp4Media = false;
                        break;
                    }
                }
                if (isMp4Media)
                    break;

            }
        }
        // With no cached copy, the previous value is returned, which is false unless an earlier
        // call matched.
        return isMp4Media;
    }

    /**
     * Memo for isSourceYoutubeVideo; nothing in this class resets it once it is true.
     */
    boolean isMp4Media = false;

    public void setHVCS(boolean val) {
        // The flag is kept in the model's storage under "hvcs"; isHVCS reads it with a default of
        // false.
        this.setValueBool(val, "hvcs");
    }

    public boolean isHVCS() {
        return getValueBool("hvcs", false);
    }

    public String getDecodedPcm() {
        // The decoded audio path is the cached source file's path with ".pcm" appended;
        // cleanupPCMCached deletes these files.
        return HttpCacher.getCachedfileFromCache(Source, HttpCacher.SIZE_MB_0_5) + ".pcm";
    }

    /**
     * Stores semi data only in the model's storage, so isSemiRecord becomes true while the semi
     * field, and thus isSemiOnline, is not changed.
     */
    public void setSemiInfo(String semiurl, String effect, double sync) {
        VTDictionary _semi = new VTDictionary();
        _semi.setValueInt(1, "semi");

        _semi.setValueString(semiurl, "semi_url");
        _semi.setValueString(effect, "semi_effect");
        _semi.setValueDouble(sync, "semi_startaudio");
        setValue(_semi, "semi");
    }

    public VTDictionary getSemiInfo() {
        if (this.hasObject("semi")) {
            return this.objectForKeyAsDictionary("semi");
        }
        return null;
    }

    public boolean isSemiRecord() {
        return this.hasObject("semi");
    }


    public static void cleanupPCMCached() {
        VTLiveRoom room = Global.getLiveRoom();
        // While the user has a registered turn in the current live room, every ".pcm" file is
        // kept, since one may still be needed.
        if (room != null && room.hasMyRegisterTurn()) {
            xUtils.trace("cache deleting file: has queued turn, no deleting any file");
            return;
        }

        File[] arr = xFileManager.listAllFiles(HttpCacher.workingFolder);
        for (File file : arr) {
            // Any file in the cache folder whose name contains ".pcm" is deleted, not only files
            // created by getDecodedPcm; the result of delete is ignored.
            if (file.getName().contains(".pcm")) {
                xUtils.trace("cache deleting file: " + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    public boolean isSemiOnline() {
        return semi != null;
    }

    public MSRecord toSemiRecord() {
        // "semi_record" is stored as serialized text and parsed into a new MSRecord that points
        // back to this song.
        if (hasObject("semi_record")) {
            VTDictionary recordInfo = VTDictionary.createDictionary(objectForKeyAsString("semi_record"));
            MSRecord record = new MSRecord();
            record.setInfo(recordInfo);
            record.Song = this;
            // A record without its own length falls back to the song's Duration.
            if (record.Duration == 0.0) {
                record.Duration = Duration;
            }
            return record;
        }
        return null;
    }
}

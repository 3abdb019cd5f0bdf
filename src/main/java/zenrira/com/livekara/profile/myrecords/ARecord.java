/*
 * Holds one live-room turn that is queued for saving. It keeps the turn, its singer and song, the
 * URL of its MP4, and a numeric state that SaveRecordManager moves through pending, ready and
 * downloading to downloaded or bad media.
 */
package zenrira.com.livekara.profile.myrecords;

import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;

public class ARecord {
    public VTAccount singer;
    public MSSong song;
    public String mp4Url;
    public int state;
    /**
     * Time of the last HEAD check on mp4Url. It starts at zero, so the first polling tick checks a
     * new record at once.
     */
    public long timeCheck;
    public VTRoomTurn turn;
    /**
     * Set to the creation time, in milliseconds.
     */
    public long markTime;

    public ARecord(VTRoomTurn turn, String mp4Url) {
        this.turn = turn;
        this.singer = turn.User;
        this.song = turn.Song;
        this.mp4Url = mp4Url;
        state = STATE_MP4_NOT_READY;
        markTime = System.currentTimeMillis();
    }

    public static final int STATE_MP4_NOT_READY = 0;
    public static final int STATE_MP4_PENDING = 1;
    public static final int STATE_MP4_READY = 2;
    public static final int STATE_MP4_DOWNLOADING = 3;
    public static final int STATE_MP4_DOWNLOADED = 4;
    public static final int STATE_MP4_EXPIRED = 5;
    public static final int STATE_MP4_BAD_MEDIA = 6;
}

/*
 * Models one turn in a live room's queue, which can be a song, an MC turn, or a PK (competition)
 * request or acceptance, and converts it to and from a VTDictionary. dataItemInfo writes the
 * fields under the k* keys, and setDataItemInfo and setInfo read them back; accepted PK turns are
 * nested dictionaries parsed recursively into more VTRoomTurn objects. The PK helpers treat this
 * turn as the master and the first element of acceptedPKs as its opponent (the slave), comparing
 * pkTotalPoints and checking which side's User isMe(). Donations collected for the turn are merged
 * by user and present in the donated list.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTRoomTurn extends VTBaseModel {

    /**
     * Holds one of the Turn_* codes, read from kLiveTurnType; isPKRequest compares it against
     * Turn_RequestPK.
     */
    public int turnType;

    public static final  int Turn_Song      = 0;
    public static final  int Turn_MC        = 1;
    public static final  int Turn_RequestPK = 2;
    public static final  int Turn_AcceptPK  = 3;

    public static final String kID = "ID";
    public static final String kUser = "User";
    public static final String kSong = "Song";
    public static final String kIsSelfie = "Is_Selfie";
    public static final String kIsSetPriority = "Is_Set_Priority";
    public static final String kLiveTurnType = "live_turn_type";
    public static final String kExpireTime = "expire_time";
    public static final String kCreatedTime = "created_time";
    public static final String kAutoApprove = "auto_approve";
    public static final String kPenalty = "penalty";
    public static final String kReadyPK = "pk_ready";
    public static final String kAcceptedPK = "accepted_pk";

    public static final String kPKNumOfViewer = "pk_num_of_viewer";
    public static final String kPKTotalPoints = "pk_total_points";
    public static final String kPKMasterAgree = "master_agree";
    public static final String kPKSlateAgree = "slave_agree";
    public static final String kMasterPKTurnID = "master_pk_turn_id";

    public static final String kIsPlaying = "is_playing";
    public static final String kPlayingURL = "playing_url";

    public static final String kPKTurnState = "pk_turn_state";

    /**
     * PK progress codes carried under kPKTurnState and stored in pkState; the numbering runs from
     * PKState_Unknow (0) through the sing phases to PKState_FInished (8).
     */
    public static final int PKState_FInished = 8;
    public static final int PKState_PKSingFinished = 6;
    public static final int PKState_Penalty = 7;
    public static final int PKState_Unknow = 0;
    public static final int PKState_PreparePK = 1;
    public static final int PKState_MasterPrepareSing = 2;
    public static final int PKState_MasterSinging = 3;
    public static final int PKState_SlavePrepareSing = 4;
    public static final int PKState_SlaveSinging = 5;

    public int pkState;

    public String turnID;
    public VTAccount User;
    public MSSong Song;
    public MSRecord SemiRecord;
    public boolean isSelfie;
    public boolean isShowInMessage  = false;
    public boolean isSetPriority    = false;
    public boolean isAutoApprove    = false;
    public boolean readyForPK       = false;
    /**
     * PK helpers only ever look at index 0, the opponent; both parsers set this to null when
     * kAcceptedPK is absent.
     */
    public ArrayList<VTRoomTurn> acceptedPKs;
    public LKPKPains pains;
    public long timeCreate;
    public long expiresTime;//second
    public int pkTotalPoints;
    public int pkNumOfViewer;
    /**
     * Null on a master turn; a slave turn carries the master's turn id here (kMasterPKTurnID),
     * which is what isPKMasterTurn and isPKSlaveTurn test.
     */
    public String mainPKId;
    public int numberOfViews;
    /**
     * Neither parser in this class sets this field, so isTurnApproved reports whatever was
     * assigned directly.
     */
    public boolean approvedTurn;
    public boolean isPlaying = false;
    public int positionInList = -1;

    public String mcStreamId;
    public long timeExpired;

    /**
     * Filled only by setDataItemInfo from kIsPlaying and kPlayingURL, separately from isPlaying.
     */
    public boolean _isPlaying;
    public String _playingUrl;


    /**
     * User and Song must be non-null since both are dereferenced; the penalty entry is written
     * only when pains exists, and kAcceptedPK only when the list is non-empty, each nested turn
     * serialized by this same method.
     */
    public VTDictionary dataItemInfo() {

        VTDictionary dict = new VTDictionary();

        dict.setValue(this.turnID, kID);
        dict.setValue(this.User.dataItemInfo(), kUser);
        dict.setValue(this.Song.dataItemInfo(), kSong);
        dict.setValue(this.isSelfie, kIsSelfie);

        dict.setValueBool(this.isSetPriority, kIsSetPriority);
        dict.setValueInt(this.turnType, kLiveTurnType);

        dict.setValueBool(this.isAutoApprove, kAutoApprove);

        if (this.pains != null) dict.setValue(this.pains.dataItemInfo(), kPenalty);
        dict.setValueBool(this.readyForPK, kReadyPK);

        dict.setValueLong(this.timeCreate, kCreatedTime);
        dict.setValueLong(this.expiresTime, kExpireTime);

        dict.setValueInt(this.pkNumOfViewer, kPKNumOfViewer);
        dict.setValueInt(this.pkTotalPoints, kPKTotalPoints);

        dict.setValueString(this.mainPKId, kMasterPKTurnID);
        if (this.acceptedPKs != null && this.acceptedPKs.size() > 0) {

            ArrayList<VTDictionary> lstTurn = new ArrayList<>();
            for (VTRoomTurn turn : this.acceptedPKs) {
                lstTurn.add(turn.dataItemInfo());

            }
            dict.setValue(lstTurn, kAcceptedPK);
        }
        dict.setValueInt(this.pkState, kPKTurnState);

        return dict;
    }


    /**
     * A null dictionary leaves the object untouched; User, Song and pains keep their previous
     * values when their keys are missing, while acceptedPKs is rebuilt or reset every call.
     */
    public void setDataItemInfo(VTDictionary dict) {

        if (dict == null) return;

        this.turnID = dict.objectForKeyAsString(kID);

        if (dict.hasObject(kUser)) {
            VTDictionary item = dict.objectForKeyAsDictionary(kUser);

            VTAccount x = new VTAccount();
            x.setInfo(item);
            this.User = x;
        }

        if (dict.hasObject(kSong)) {
            VTDictionary item = dict.objectForKeyAsDictionary(kSong);

            MSSong x = new MSSong();
            x.setDataItemInfo(item);
            this.Song = x;

            // A song dictionary with "semi" equal to 1 also yields a SemiRecord built from its
            // "semi_url" and "semi_effect"; any other value leaves SemiRecord as it was.
            int isSemi = item.objectForKeyAsInt("semi");
            if (isSemi == 1) {
                String semi_url = item.objectForKeyAsString("semi_url");
                String semiEffect = item.objectForKeyAsString("semi_effect");
                this.SemiRecord = new MSRecord();
                this.SemiRecord.Url = semi_url;
                this.SemiRecord.EditEffect = semiEffect;
            }
        }

        this.isSelfie = dict.objectForKeyAsBoolean(kIsSelfie);

        this.isSetPriority = dict.objectForKeyAsBoolean(kIsSetPriority);
        this.turnType = dict.objectForKeyAsInt(kLiveTurnType);

        this.isAutoApprove = dict.objectForKeyAsBoolean(kAutoApprove);
        this.readyForPK = dict.objectForKeyAsBoolean(kReadyPK);


        if (dict.hasObject(kPenalty)) {
            this.pains = new LKPKPains();
            this.pains.setInfo(dict.objectForKeyAsDictionary(kPenalty));
        }

        // Each nested entry is parsed with setDataItemInfo, so opponents get the full set of
        // fields including points and mainPKId.
        if (dict.hasObject(kAcceptedPK)) {

            this.acceptedPKs = new ArrayList<>();
            for (VTDictionary item : dict.getArrayDictionary(kAcceptedPK)) {
                VTRoomTurn turn = new VTRoomTurn();
                turn.setDataItemInfo(item);
                this.acceptedPKs.add(turn);
            }
        }
        else {
            this.acceptedPKs = null;
        }

        this.timeCreate = dict.objectForKeyAsLong(kCreatedTime);
        this.expiresTime = dict.objectForKeyAsLong(kExpireTime);

        this.pkTotalPoints = dict.objectForKeyAsInt(kPKTotalPoints);
        this.pkNumOfViewer = dict.objectForKeyAsInt(kPKNumOfViewer);

        this.mainPKId = dict.objectForKeyAsString(kMasterPKTurnID);

        this._isPlaying = dict.objectForKeyAsBoolean(kIsPlaying);
        this._playingUrl = dict.objectForKeyAsString(kPlayingURL);

        this.pkState = dict.objectForKeyAsInt(kPKTurnState);

        xUtils.trace(String.format("turn: %s STATE = %d", this.turnID, this.pkState));
    }


    /**
     * Reads a narrower set of keys than setDataItemInfo: no times, PK points, master id, playing
     * state or semi record. It also assumes dict is non-null.
     */
    @Override
    public void setInfo(VTDictionary dict) {

        super.setInfo(dict);

        this.turnID = dict.objectForKeyAsString(kID);

        if (dict.hasObject(kUser)) {
            VTDictionary item = dict.objectForKeyAsDictionary(kUser);

            VTAccount x = new VTAccount();
            x.setInfo(item);
            this.User = x;
        }

        if (dict.hasObject(kSong)) {
            VTDictionary item = dict.objectForKeyAsDictionary(kSong);

            MSSong x = new MSSong();
            x.setDataItemInfo(item);
            this.Song = x;
        }

        this.isSelfie = dict.objectForKeyAsBoolean(kIsSelfie);

        this.isSetPriority = dict.objectForKeyAsBoolean(kIsSetPriority);
        this.turnType = dict.objectForKeyAsInt(kLiveTurnType);

        if (dict.hasObject(kPenalty)) {
            this.pains = new LKPKPains();
            this.pains.setInfo(dict.objectForKeyAsDictionary(kPenalty));
        }

        this.isAutoApprove = dict.objectForKeyAsBoolean(kAutoApprove);
        this.readyForPK = dict.objectForKeyAsBoolean(kReadyPK);

        this.pkState = dict.objectForKeyAsInt(kPKTurnState);

        if (dict.hasObject(kAcceptedPK)) {

            this.acceptedPKs = new ArrayList<>();
            for (VTDictionary item : dict.getArrayDictionary(kAcceptedPK)) {
                VTRoomTurn turn = new VTRoomTurn();
                turn.setDataItemInfo(item);
                this.acceptedPKs.add(turn);
            }
        }
        else {
            this.acceptedPKs = null;
        }

    }


    /**
     * Scans donated linearly; an entry with the same user ID and present ID has its quantity
     * increased, e.g. stored 3 plus incoming 2 becomes 5, and the incoming dictionary is dropped.
     * Otherwise the incoming dictionary itself is appended.
     */
    public void addDonate(VTDictionary dict) {

        for (VTDictionary item: this.donated) {
            VTAccount mine = (VTAccount) item.getObject("user");
            VTPresent minePresent = (VTPresent) item.getObject("data");

            VTAccount newAcc = (VTAccount)dict.getObject("user");
            VTPresent newPresent = (VTPresent)dict.getObject("data");

            if (mine.getID() == newAcc.getID() && minePresent.getID() == newPresent.getID()) {
                int newQty = item.objectForKeyAsInt("quantity");
                newQty = newQty + dict.objectForKeyAsInt("quantity");

                item.setValueInt(newQty, "quantity");

                return;
            }
        }

        this.donated.add(dict);

    }

    /**
     * Each entry is expected to hold a VTAccount under "user", a VTPresent under "data" and an int
     * "quantity", as addDonate casts and reads them.
     */
    public ArrayList<VTDictionary> donated = new ArrayList<>();

    public boolean isPKRequest() {
        return this.turnType == Turn_RequestPK;
    }

    public boolean isPKWaitingCompetitor() {
        // Approved PK request that has no opponent ready yet; once readyForPK is true it counts as
        // paired instead.
        return isPKRequest() && isTurnApproved() && !this.readyForPK;
    }

    public boolean isPKPaired() {
        return isPKRequest() && this.readyForPK;
    }

    public boolean isTurnApproved() {
        return this.approvedTurn;
    }

    public int getDonatedGiftPoints() {
        return this.pkTotalPoints;
    }

    /**
     * Matches turn ids ignoring case; false when either argument or this turn's id is null.
     */
    public boolean isTurn(VTRoomTurn turn) {
        if (turn != null && this.turnID != null) {
            return turn.turnID.equalsIgnoreCase(this.turnID);
        }
        return false;
    }

    /**
     * Returns this turn if the current user owns it even before pairing; the opponent turn is
     * returned only when readyForPK is set and its user is the current one.
     */
    public VTRoomTurn pkMyTurn() {
        if (this.User.isMe()) return this;
        if (this.readyForPK && this.acceptedPKs != null && this.acceptedPKs.size() > 0) {
            VTRoomTurn slave = acceptedPKs.get(0);
            if (slave.User.isMe()) return slave;
        }

        return null;
    }

    public VTRoomTurn pkOpponentTurn() {
        // The mirror of pkMyTurn: the owner gets the first accepted turn (or null if none), and
        // the opponent gets this master turn.
        if (this.User.isMe()) return this.acceptedPKs != null && this.acceptedPKs.size() > 0 ? acceptedPKs.get(0) : null;
        if (this.readyForPK && this.acceptedPKs != null && this.acceptedPKs.size() > 0) {
            VTRoomTurn slave = acceptedPKs.get(0);

            if (slave.User.isMe()) return this;
        }

        return null;
    }


    /**
     * Always false, so pkLoser never returns null on account of a draw.
     */
    public boolean pkIsDraw() {
        return false;
    }


    public boolean pkIAmWinner() {
        VTAccount acc = pkWinner();
        if (acc != null) return (acc.isMe());
        return false;
    }

    /**
     * Only strictly more points make the master win; with equal points, e.g. 50 against 50, the
     * slave's user is returned.
     */
    public VTAccount pkWinner() {
        if (this.acceptedPKs == null || this.acceptedPKs.size() == 0) return null;

        VTRoomTurn slave = this.acceptedPKs.get(0);

        if ((this.pkTotalPoints > slave.pkTotalPoints)) return this.User;

        return slave.User;

    }

    public VTAccount pkLoser() {
        if (this.acceptedPKs == null || this.acceptedPKs.size() == 0) return null;

        if (pkIsDraw()) return null;

        VTRoomTurn slave = this.acceptedPKs.get(0);
        if ((this.pkTotalPoints > slave.pkTotalPoints)) return slave.User;

        return this.User;

    }


    /**
     * Unlike pkMyTurn, the opponent check here does not require readyForPK.
     */
    public boolean isMine() {
        if (this.User.isMe()) return true;

        if (this.acceptedPKs != null && this.acceptedPKs.size() > 0) {
            VTRoomTurn slave = acceptedPKs.get(0);

            return slave.User.isMe();
        }

        return false;
    }

    public boolean isPKMasterTurn() {
        if (this.mainPKId == null) return true;

        return false;
    }

    public boolean isPKSlaveTurn() {
        if (this.mainPKId != null) return true;

        return false;
    }


    /**
     * Time left before the turn expires, clamped to zero: created 1000, expiry 60, now 1030 gives
     * 30; now 1100 gives 0. timeCreate must be in the same seconds unit as
     * xUtils.timeNowToLongSeconds().
     */
    public int remainsInSeconds() {

        long time = (this.timeCreate + this.expiresTime - xUtils.timeNowToLongSeconds());

        if (time < 0) time = 0;

        return (int)time;
    }


}

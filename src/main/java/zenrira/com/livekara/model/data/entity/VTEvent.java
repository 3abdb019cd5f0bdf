/*
 * Holds one event parsed from a server dictionary and answers time-based questions about it:
 * whether it has started, finished, which round is running, whether voting is open and whether an
 * account may join. setInfo fills the public fields from the dictionary, and updateData merges a
 * newer copy into an existing instance. Final-round times, the new-style flag and the V3 room ID
 * are not fields; they live in the base model's key store and are read back on demand. All time
 * checks compare stored values with the current time in whole seconds (System.currentTimeMillis()
 * / 1000).
 */
package zenrira.com.livekara.model.data.entity;

import android.text.TextUtils;

import java.util.Vector;

import org.json.JSONArray;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

@SuppressWarnings(value={"SpellCheckingInspection"})
public class VTEvent extends VTBaseModel {

    public static final int MSEventActionTypeLikeFanpage = 1;
    public static final int MSEventActionTypeShareRecord = 2;
    public static final int MSEventActionTypeShareRecordTag = 3;
    public static final int MSEventActionTypeInviteFriends = 4;
    //Sharevent = Chiase link event
    public static final int MSEventActionTypeShareEvent = 5;
    public static final int MSEventActionTypeShareEventTag = 6;
    public static final int MSEventActionTypeReviewApp = 7;
    public static final int MSEventActionTypeShareApp = 8;
    public static final int MSEventActionTypeShareAppTag = 9;
    public static final int MSEventActionTypeCommentTag = 10;

    // Rank values run from 1, which matches the 1-based rank that backgroundImageByRank expects; 0
    // means no rank.
    public static final int MSEventRankTypeNone = 0;
    public static final int MSEventRankTypeGold = 1;
    public static final int MSEventRankTypeSilver = 2;
    public static final int MSEventRankTypeBronze = 3;

    static final String kEventID = "ID";
    final static String kComboFactor = "Combo_Factor";
    static final String kEventName = "Name";
    static final String kEventAvailable = "Available";
    static final String kEventHot = "Hot";
    static final String kEventUrl = "Url";
    static final String kEventThumbnail = "Thumbnail";
    static final String kEventPosition = "Position";
    static final String kEventNoticeAward = "Notice_Award";
    static final String kEventThumbnailAward = "Thumbnail_Award";
    static final String kEventBanner = "Banner";
    static final String kEventRequiredActions = "Actions";
    static final String kEventStart = "Start";
    static final String kEventEnd = "End";
    static final String kEndReg = "End_Reg";
    static final String kEventOCommentID = "O_Comment_ID";
    public String Name;
    public boolean Available;
    public boolean Hot;
    public String Url;
    public String Thumbnail;
    public String NoticeAward;
    public String ThumbnailAward;
    public Vector<VTDictionary> RequiredActions;
    public long Start;
    public long End;
    public long EndReg;
    public String Banner;
    public long OCommentID;
    public boolean IsOpeningFromSocial;
    public int MyVoted;
    public int Position;
    public String BxhLink;
    public String[] BackgroundSVs;
    public int ComboThreshold;
    public double ComboFactor;
    public String[] PresentIds;
    static final String kEventLinkInPage = "Link_In_Page";
    public String LinkInPage;
    public boolean IsVoteEnable;
    public boolean IsExPointEnable;
    public long VoteStart;
    public int VoteMax;
    public int MedalPointJoinable;
    public String MedalJoinLink;
    public int Priority;
    public int Type;
    public VTDictionary InputSongList;
    public String UsersJoinable;

    static final String kBxhLink = "Bxh_Link";
    static final String kBackgroundSV = "Background_SV";
    static final String kComboThreshold = "Combo_Threshold";
    static final String kPresentIds = "Present_Ids";
    static final String kIsVoteEnable = "Is_Vote_Enable";
    static final String kIsExPointEnable = "Is_Ex_Point_Enable";
    static final String kVoteStart = "Vote_Start";
    static final String kVoteMax = "Vote_Max";
    static final String kMyVoted = "My_Voted";
    static final String kMedalPointJoinable = "Medal_Point_Joinable";
    static final String kMedalJoinLink = "Medal_Join_Link";
    static final String kPriority = "Priority";
    static final String kType = "Type";
    static final String kInputSongList = "Input_Song_List";
    static final String kUsersJoinable = "Users_Joinable";

    // A model counts as valid only with a positive ID and a non-null name, so a dictionary without
    // "ID" or "Name" gives an invalid event.
    public boolean isValidModel() {
        return ((this.getID() > 0) && (this.Name != null));
    }

    public boolean isStarted() {
        // A missing or zero start time counts as already started.
        if (this.Start <= 0) return true;
        else {
            long now = System.currentTimeMillis() / 1000;
            return now >= this.Start;
        }
    }

    public boolean isFinished() {
        // Uses the later of End and the final-round end, so an event with a final round is
        // finished only once that round has ended. A final-round end of 0 leaves End as the
        // deciding value.
        long time = this.End > this.FinalRoundEnd() ? this.End : this.FinalRoundEnd();
        long now = System.currentTimeMillis() / 1000;
        return time < now;
    }

    public boolean isNextToFinalRound()
    {
        long now = System.currentTimeMillis() / 1000;
        long start = this.FinalRoundStart();
        // True when a final-round start is set and the main End has already passed.
        return start > 0 && this.End < now;
    }

    public boolean isEndRegisterRecord() {
        long now = System.currentTimeMillis() / 1000;
        // A zero EndReg means registration never closes.
        return (this.EndReg > 0) && (this.EndReg < now);
    }

    public boolean hasVote() {
        if (!this.IsVoteEnable)
            return false;

        long now = System.currentTimeMillis() / 1000;
        return this.VoteStart <= now;
    }

    // The comma-separated list is wrapped as "0,list,0" so every ID, including the first and last,
    // has a comma on both sides. For example, "12,34" becomes "0,12,34,0", and account 34 searches
    // for ",34," and matches. Account 3 searches for ",3," and does not match "34". An empty or
    // null list lets anyone join.
    public boolean isJoinable(VTAccount acc) {
        if (!TextUtils.isEmpty(this.UsersJoinable)) {
            String str = String.format("0,%s,0", this.UsersJoinable);
            String uid = String.format(",%d,", acc.getID());
            return str.contains(uid);
        }
        else return true;
    }

    // Rank 1 maps to index 0. For example, with "a.png,b.png" rank 2 returns "b.png", while rank 0
    // or rank 3 returns null.
    public String backgroundImageByRank(int rank) {
        String result = null;
        if (rank > 0 && (rank - 1) < this.BackgroundSVs.length) {
            result = this.BackgroundSVs[rank - 1];
        }
        return result;
    }

    public boolean isOnly1Round() {
        return EndReg == 0;
    }

    // Round 1 runs while the registration end is still in the future. Round 2 starts once it has
    // passed. When EndReg is 0 or less, both checks return false.
    public boolean isRound1() {
        if (this.EndReg <= 0L)
            return false;

        long now = System.currentTimeMillis() / 1000;
        return (this.EndReg > now);
    }

    public boolean isRound2()
    {
        if (this.EndReg <= 0L)
            return false;

        long now = System.currentTimeMillis() / 1000;
        return (this.EndReg < now);
    }

    // Merges a newer copy into this instance. Strings, lists and times replace the current values
    // only when the newer copy has them (non-null or non-zero), so a partial update keeps older
    // data. Flags and the vote, combo and present fields are always copied, even when null or
    // zero. The ID and OCommentID are left unchanged.
    public void updateData(VTEvent e)
    {
        if (e.Name != null) this.Name = e.Name;
        this.Hot = e.Hot;
        this.Available = e.Available;
        if (e.Url != null) this.Url = e.Url;
        if (e.Thumbnail != null) this.Thumbnail = e.Thumbnail;
        if (e.Start != 0) this.Start = e.Start;
        if (e.End != 0) this.End = e.End;
        if (e.EndReg != 0) this.EndReg = e.EndReg;
        if (e.ThumbnailAward != null) this.ThumbnailAward = e.ThumbnailAward;
        if (e.NoticeAward != null) this.NoticeAward = e.NoticeAward;
        if (e.Banner != null) this.Banner = e.Banner;
        if (e.RequiredActions != null) this.RequiredActions = e.RequiredActions;
        if (e.LinkInPage != null) this.LinkInPage = e.LinkInPage;

        this.IsVoteEnable = e.IsVoteEnable;
        this.IsExPointEnable = e.IsExPointEnable;
        this.VoteStart = e.VoteStart;
        this.VoteMax = e.VoteMax;
        this.MyVoted = e.MyVoted;
        this.MedalPointJoinable = e.MedalPointJoinable;
        this.MedalJoinLink = e.MedalJoinLink;
        this.Priority = e.Priority;
        this.Type = e.Type;
        this.InputSongList = e.InputSongList;
        this.UsersJoinable = e.UsersJoinable;
        this.BxhLink = e.BxhLink;
        this.BackgroundSVs = e.BackgroundSVs;
        this.ComboThreshold = e.ComboThreshold;
        this.ComboFactor = e.ComboFactor;
        this.PresentIds = e.PresentIds;

        // These two values are kept in the base key store, not in fields, so they are copied
        // through its setters.
        this.setValueBool(e.isNewStyle(), kIsNewStyle);
        this.setV3RoomID(e.V3RoomID());
    }

    public void setInfo(VTDictionary info)
    {
        // A null dictionary leaves the event untouched, without even calling the base setInfo.
        if (info == null) return;
        super.setInfo(info);
        this.setID(info.objectForKeyAsLong(kEventID));
        this.Name = info.objectForKeyAsString(kEventName);
        this.Available = info.objectForKeyAsBoolean(kEventAvailable);
        this.Hot = info.objectForKeyAsBoolean(kEventHot);

        this.Url = info.objectForKeyAsString(kEventUrl);
        this.Thumbnail = info.objectForKeyAsString(kEventThumbnail);
        this.ThumbnailAward = info.objectForKeyAsString(kEventThumbnailAward);
        this.NoticeAward = info.objectForKeyAsString(kEventNoticeAward);
        this.Banner = info.objectForKeyAsString(kEventBanner);
        String actions = info.objectForKeyAsString(kEventRequiredActions);
        // Starts with an empty list, so RequiredActions is never null after setInfo, even when
        // "Actions" is missing.
        this.RequiredActions = new Vector<>();

        if ((actions != null) && (actions.length() > 0)) {
            actions = actions.trim();
            try {
                // The actions text may hold one JSON object or a JSON array of objects. Text that
                // starts with anything else is ignored.
                if (actions.indexOf("{") == 0) {
                    VTDictionary dict = new VTDictionary(actions);
                    this.RequiredActions.add(dict);
                } else if (actions.indexOf("[") == 0) {
                    JSONArray array = new JSONArray(actions);
                    VTDictionary dict;
                    for (int i = 0; i < array.length(); i++) {
                        dict = VTDictionary.createDictionary(array.getJSONObject(i));
                        this.RequiredActions.add(dict);
                    }
                }
            } catch (Throwable ignored) {

            }

        }


        this.LinkInPage = info.objectForKeyAsString(kEventLinkInPage);
        // Start, End, EndReg and VoteStart are converted by timeFromServerString and are later
        // compared with the current time in seconds.
        this.Start = timeFromServerString(info.objectForKeyAsString(kEventStart));
        this.End = timeFromServerString(info.objectForKeyAsString(kEventEnd));
        this.EndReg = timeFromServerString(info.objectForKeyAsString(kEndReg));

        this.OCommentID = info.objectForKeyAsLong(kEventOCommentID);

        this.IsExPointEnable = info.objectForKeyAsBoolean(kIsExPointEnable);

        this.IsVoteEnable = info.objectForKeyAsBoolean(kIsVoteEnable);
        this.VoteStart = timeFromServerString(info.objectForKeyAsString(kVoteStart));
        this.VoteMax = info.objectForKeyAsInt(kVoteMax);
        this.MyVoted = info.objectForKeyAsInt(kMyVoted);
        this.MedalPointJoinable = info.objectForKeyAsInt(kMedalPointJoinable);
        this.MedalJoinLink = info.objectForKeyAsString(kMedalJoinLink);
        this.Priority = info.objectForKeyAsInt(kPriority);
        this.Type = info.objectForKeyAsInt(kType);

        this.InputSongList = info.objectForKeyAsDictionary(kInputSongList);
        this.UsersJoinable = info.objectForKeyAsString(kUsersJoinable);

        this.BxhLink = info.objectForKeyAsString(kBxhLink);
        String bg = info.objectForKeyAsString(kBackgroundSV);
        // When the background list is empty, BackgroundSVs keeps its previous value. PresentIds,
        // below, is reset to null instead.
        if (!TextUtils.isEmpty(bg)) {
            this.BackgroundSVs = bg.split(",");
        }

        this.ComboThreshold = info.objectForKeyAsInt(kComboThreshold);
        this.ComboFactor = info.objectForKeyAsDouble(kComboFactor);

        String presentIds = info.objectForKeyAsString(kPresentIds);
        if (!TextUtils.isEmpty(presentIds)) {
            this.PresentIds = presentIds.split(",");
        }
        else {
            this.PresentIds = null;
        }
    }

    // Appends the event ID and type to the user-info URL built from Url. For example, ID 15 and
    // type 3 add "&e_id=15&e_type=3".
    public String stringUrlByAppendingEventInfo() {
        String myInfo = Global.stringUrlByAppendingMyInfo(this.Url);
        String eid = "&e_id=%d&e_type=%d";
        String uid = String.format(eid, this.getID(), this.Type);
        myInfo += uid;
        return  myInfo;
    }

    // Works the same way as the method above, but starts from a caller-supplied URL instead of
    // Url.
    public String stringUrlByAppendingEventInfo2(String url) {
        String myInfo = Global.stringUrlByAppendingMyInfo(url);
        String eid = "&e_id=%d&e_type=%d";
        String uid = String.format(eid, this.getID(), this.Type);
        myInfo += uid;
        return myInfo;
    }

    public String UrlBxh() {
        String result = this.URLByDeletingLastPathComponent(this.Url);
        result += "bxh.php";
        return result;
    }

    public String UrlVote() {
        String result = this.URLByDeletingLastPathComponent(this.Url);
        result += "vote.php";
        return result;
    }

    public String UrlRegister() {
        String result = this.URLByDeletingLastPathComponent(this.Url);
        result += "register.php";
        return result;
    }

    public String UrlEdit() {
        String result = this.URLByDeletingLastPathComponent(this.Url);
        result += "register.php";
        return result;
    }

    public String UrlVoteList() {
        String result = this.URLByDeletingLastPathComponent(this.Url);
        result += "vote_list.php";
        return result;
    }

    public String URLByDeletingLastPathComponent(String url) {
        String result;
        int index = url.lastIndexOf("/");
        if (index > 0) {
            result = url.substring(0, index + 1);
        }
        else result = url;

        if (result.contains("http://") || result.contains("https://")) return result;
        else {
            result = url;
            return result;
        }
    }


    /**
     *
     * FINAL ROUND
     *
     */

    static final String kFinalRoundStart = "Final_Round_Start";

    static final String kFinalRoundEnd = "Final_Round_End";


    // Final-round times are read from the base key store as GMT "yyyy-MM-dd HH:mm:ss" strings and
    // converted to seconds.
    public long FinalRoundStart() {
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(this.objectForKeyAsString(kFinalRoundStart));
    }

    public long FinalRoundEnd() {
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(this.objectForKeyAsString(kFinalRoundEnd));
    }

    // Round 3 is active only strictly between the final-round start and end. An end of 0 means
    // there is no final round.
    public boolean isRound3() {
        if (this.FinalRoundEnd() == 0) return false;
        long now = System.currentTimeMillis() / 1000;
        long start = this.FinalRoundStart();
        long end = this.FinalRoundEnd();
        return start < now && now < end;
    }




    /**
     *
     * NEW STYLE CODE
     *
     */
    static final String kIsNewStyle = "Is_New_Style";
    public boolean isNewStyle() {
        return this.objectForKeyAsBoolean(kIsNewStyle);
    }
    // Produces the same result as stringUrlByAppendingEventInfo, but builds it with a single
    // format string.
    public String urlOfEventNewStyle()
    {
        String ms_url = Global.stringUrlByAppendingMyInfo(this.Url);

        return String.format("%s&e_id=%d&e_type=%d", ms_url,this.getID(),this.Type);
    }


    /**
     *
     * V3 CODE
     *
     */
    static final String kV3RoomID = "V3_Room_ID";
    public int V3RoomID()
    {
        return this.objectForKeyAsInt(kV3RoomID);
    }

    public void setV3RoomID(int roomID)
    {
        this.setValueInt(roomID,kV3RoomID);
    }


    // Types 0 and 3 count as user events. The static overload applies the same test to a raw type
    // value.
    public boolean isEventUser() {
        return  Type == 0 || Type ==3;
    }

    public static boolean isEventUser(int type) {
        return   type == 0 || type ==3;
    }
}

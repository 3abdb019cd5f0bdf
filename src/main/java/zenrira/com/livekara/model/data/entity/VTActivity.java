/*
 * Turns one server activity dictionary into an activity with its author, message, time and an
 * Entry object. setInfo reads the plain fields first, then uses the activity type to choose which
 * model class to build from the nested Entry dictionary. The concrete class of Entry therefore
 * depends on Type and, for type 1001, on a separate Entry_Type key. isValidModel then defers
 * entirely to that Entry.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTActivity extends VTBaseModel {
    public static final String kActivityID = "ID";
    public static final String kActivityType = "Activity_Type";
    public static final String kActivityUserType = "User_Type";
    public static final String kUrlScheme = "Url_Scheme";
    public static final String kActivityMessage = "Message";
    public static final String kActivityUser = "User";
    public static final String kActivityUserFameID = "Fame_ID";
    public static final String kActivityUserFameTitle = "Fame_Title";
    public static final String kActivityUserLikes = "Like";
    public static final String kActivityUserChatAvailable = "Chat_Available";
    public static final String kActivityUserFollowers = "Followers";
    public static final String kActivityTime = "Time";
    public static final String kActivityDestination = "Destination";
    public static final String kActivityEntry = "Entry";
    public static final String kActivitySavedTime = "SavedTime";


    public String UrlScheme;
    public int Destination;
    public VTAccount User;
    public long Time;
    public String Message;
    public long SavedTime;
    public VTBaseModel Entry;

    public ArrayList<VTAccount> Donaters = new ArrayList<VTAccount>();
    public boolean IsNew = false;

    @Override
    public void setInfo(VTDictionary participantDic) {
        // setInfo reads the activity ID itself rather than calling the base class setInfo.
        setID(participantDic.objectForKeyAsLong(kActivityID));

        Type = participantDic.objectForKeyAsInt(kActivityType);
        // Type keeps the server value; a missing entry only changes how it is parsed
        int actType = Type;

        long actId = getID();
        if(actId == 26683775){
            xUtils.trace("");
        }

        UrlScheme = participantDic.objectForKeyAsString(kUrlScheme);

        // Destination is reset to 0 on every parse; the Destination key is not read here.
        Destination = 0;



        Message = participantDic.objectForKeyAsString(kActivityMessage);

        // User is set only when a User dictionary is present; otherwise it keeps its earlier
        // value, null on a fresh object.
        VTDictionary actUserDic = participantDic.objectForKeyAsDictionary(kActivityUser);
        if(actUserDic != null) {
            VTAccount account = new VTAccount();
            account.setInfo(actUserDic);
            this.User = account;
        }

        String startTime = participantDic.objectForKeyAsString(kActivityTime);
        // Time is derived from the Time string by an xUtils helper; comments built below take it
        // as their CreatedTime.
        this.Time = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(startTime);

        VTDictionary dic = participantDic.objectForKeyAsDictionary(kActivityEntry);
        // With no Entry dictionary, Entry becomes a plain VTBaseModel and actType -1 matches no
        // case, so the switch leaves that placeholder in place.
        if(dic == null){
            Entry = new VTBaseModel();
            actType = -1;
        }
        // Maps the type to an Entry class, for example type 41 builds a VTRoom and type 20 an
        // MSRecord. A type not listed leaves Entry unchanged, which is null on a fresh object, so
        // isValidModel then returns false.
        switch (actType){
            case 13:
            case 14:{
                MSComment comment = new MSComment();
                comment.setInfo(dic);
                // The comment's creation time is overwritten with the activity's own time.
                comment.CreatedTime = Time;
                Entry = comment;
                break;
            }
            case 70:{
                Entry = new VTBaseModel();
                break;
            }
            case 2:{
                VTAccount account = new VTAccount();
                account.setInfo(dic);
                Entry = account;
                break;
            }
            case 40:
            case 41:
            case 42:
            case 44:{
                VTRoom room = new VTRoom();
                room.setInfo(dic);
                Entry = room;
                break;
            }
            case 1:
            case 3:
            case 5:
            case 10:
            case 16:
            case 18:
            case 20:
            case 21:
            case 22:{
                MSRecord record = new MSRecord();
                record.setInfo(dic);
                Entry = record;
                break;
            }
            case 11:
            case 100:
                {
                VTEvent event = new VTEvent();
                event.setInfo(dic);
                Entry = event;
                break;
            }
            case 1001: {
                // Entry_Type is read from the outer dictionary, not from the entry: 0 gives a
                // record, 2 a donation, 3 a room, and 1 or any other value leaves Entry unset.
                int entryType = participantDic.objectForKeyAsInt("Entry_Type");
                if(entryType == 0){
                    MSRecord record = new MSRecord();
                    record.setInfo(dic);
                    Entry = record;
                }
                else if (entryType == 1){
                }
                else if (entryType == 2){
                    VTDonation donation = new VTDonation();
                    donation.setInfo(dic);
                    Entry = donation;
                }
                else if(entryType == 3){
                    VTRoom room = new VTRoom();
                    room.setInfo(dic);
                    Entry = room;
                }
                break;
            }
            case 52:
            case 53: {
                MSMessageCMH msg = new MSMessageCMH();
                msg.setInfo(dic);
                Entry = msg;
                break;
            }
            case 30:
            case 31:
            case 32:
            case 33:
            case 34: {
                VTLiveStream liveStream = new VTLiveStream();
                liveStream.setInfo(dic);
                Entry = liveStream;
                break;
            }
            case 61:
            case 62:
            case 63:{
                MSFame fame = new MSFame();
                fame.setInfo(dic);
                Entry = fame;
                break;
            }
            case 95:{
                MSChatGroup group = new MSChatGroup();
                group.setInfo(dic);
                Entry = group;
                break;
            }
            case 24:
            case 38: {
                LKLiveroomRecord liveroomRecord = new LKLiveroomRecord();
                liveroomRecord.setInfo(dic);
                Entry = liveroomRecord;
                break;
            }
            case 12:
            case 15:{
                VTHelp help = new VTHelp();
                help.setInfo(dic);
                Entry = help;
                break;
            }
        }
    }

    /**
     * setInfo does not set IsNew; it changes only through direct assignment or markAsRead.
     */
    public boolean isNew(){
        return IsNew;
    }

    public void markAsRead(){
        IsNew = false;
    }

    @Override
    public boolean isValidModel() {
        if(Entry!=null && Entry.isValidModel())
            return true;
        return false;
    }
}

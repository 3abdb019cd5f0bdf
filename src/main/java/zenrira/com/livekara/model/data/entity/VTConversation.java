/*
 * Models one call or chat conversation with a friend. setInfo copies server fields into public
 * fields, and toString writes them back into the dictionary. The friend is resolved through
 * VTAccountManager, so the conversation shares the cached account for that ID. clone builds a copy
 * by passing toString's output to setInfo.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTConversation extends VTBaseModel
{
    public int      CallType;
    public int      State;
    public float    Duration ;
    public long     CreatedTime ;

    public boolean  IsCaller = false;

    public VTAccount Friend;
    public String   LineID;
    public int      VotedPoint = 0;

    public static String   kIsCaller        = "Is_Caller";
    public static String   kCreatedTime     = "Created_Time";
    public static String   kDuration        = "Duration";
    public static String   kVotedPoint      = "Voted_Point";
    public static String   kFriend          = "Friend";
    public static String   kState           = "State";
    public static String   kCall_Type       = "Call_Type";
    public static String   kLineID          = "Line_ID";

    public static final String kTBFIsChat      = "is_chat";


    public String errorConversationNotFound ;

    /**
     * isDropped, fromMatching and talkingModeDisabled are not written by toString, so a clone gets
     * false for each of them.
     */
    public boolean isDropped = false;
    public boolean fromMatching = false;
    public boolean talkingModeDisabled = false;

    public boolean isChatConversation;
    public boolean isWaitingForAccept ;

    public VTConversation() {
        super();
    }

    @Override
    public void setInfo(VTDictionary dict)
    {
        super.setInfo(dict);

        VTDictionary friend = dict.objectForKeyAsDictionary(kFriend);
        VTAccount friend1 = new VTAccount();
        friend1.setInfo(friend);
        // Only a friend with a positive ID is kept; anything else clears Friend. A cached account
        // with that ID is updated and reused, otherwise the new account is cached.
        if(friend1.getID() > 0)
        {
            VTAccount friendN = VTAccountManager.getAccountById(friend1.getID());
            if(friendN == null){
                VTAccountManager.addAccount(friend1);
            }
            else{
                friendN.setInfo(friend);
                friend1 = friendN;
            }
            this.Friend = friend1;
        }
        else this.Friend = null;


        // Reset on every setInfo, including the one that clone performs.
        isWaitingForAccept = false;
        String strCreatedTime = dict.getValueString(kCreatedTime,null);
        // A missing Created_Time falls back to the current time, formatted with the same helper
        // that toString uses.
        if( xUtils.isNullString( strCreatedTime)){
            strCreatedTime = xUtils.timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(System.currentTimeMillis());
        }
        this.CreatedTime = xUtils.timeStringToLocal_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(strCreatedTime);

        this.LineID = dict.getValueString(kLineID,null);
        this.CallType = dict.getValueInt(kCall_Type,0);
        this.State = dict.getValueInt(kState,0);
        this.IsCaller = dict.getValueBool(kIsCaller,false);
        this.Duration = dict.getValueInt(kDuration,0);

        // A missing is_chat key counts as chat, so isVoiceConversation is false unless the data
        // says otherwise.
        isChatConversation = dict.getValueBool(kTBFIsChat,true);

    }


    @Override
    public String toString()
    {
        // Public fields may have changed since setInfo, so they are written back before
        // serializing. Duration is truncated, so 12.7 becomes 12.
        super.getModelData().setValueLong(getID(),kID);
        super.getModelData().setValueInt(Type,kType);
        super.getModelData().setValueInt(CallType,kCall_Type);
        super.getModelData().setValueInt(State,kState);
        super.getModelData().setValueBool(IsCaller,kIsCaller);
        super.getModelData().setValueInt((int)Duration,kDuration);
        super.getModelData().setValueInt(VotedPoint,kVotedPoint);
        super.getModelData().setValueString(LineID,kLineID);
        super.getModelData().setValueBool(isChatConversation,kTBFIsChat);
        super.getModelData().setValueString(xUtils.timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(CreatedTime),kCreatedTime);

        return super.toString();
    }

    @Override
    public VTConversation clone()
    {
        String strData = toString();
        VTConversation conversation = new VTConversation();
        conversation.setInfo(strData);
        // The copy shares this Friend object instead of holding a separately built one.
        conversation.Friend = this.Friend;
        return conversation;
    }

    public boolean isVoiceConversation()
    {
        return !isChatConversation;
    }

    public boolean isMissed()
    {
        return State == ENUM.VTConversationStateMissed ;
    }
}

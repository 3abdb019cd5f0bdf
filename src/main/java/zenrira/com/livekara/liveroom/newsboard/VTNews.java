/*
 * Wraps one news-board message: setInfo copies every key of the database map into this dictionary
 * and builds a VTAccount from the nested User map. That account is reconciled with the shared
 * VTAccountManager cache: an unknown account is added and fetched through VTDBService, and User()
 * prefers the cached copy when its avatar version is at least as new. isValid decides whether
 * VTNewsManager keeps the message.
 */
package zenrira.com.livekara.liveroom.newsboard;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.chat_newsboard.chat.firebase.FBUtilities;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTNews extends VTDictionary {
    /**
     * Top-level keys of a message map; the Time value also serves as the write priority in
     * VTFirebaseNB.sendMessage.
     */
    static final String kNewsID = "ID";
    static final String kNewsCreatedTime = "Time";
    static final String kNewsUser = "User";
    static final String kNewsRoomID = "Room_ID";
    static final String kNewsMessageID = "MessageID";
    static final String kNewsMessageType = "MessageType";
    static final String kNewsMessage = "Message";

    /**
     * Keys inside the nested User map; kNewsAccountID shares the text "ID" with kNewsID but at a
     * different level.
     */
    static final String kNewsAccountID = "ID";
    static final String kNewsAccountFameID = "Fame_ID";
    static final String kNewsAccountUsername = "Username"; // nick name
    static final String KNewsAccountGenderType = "Gender";
    static final String kNewsAccountAvatar = "Avatar";
    static final String kNewsAccountAvatarEffectID = "Effect_ID_Avatar";
    static final String kNewsAccountDiamondsDonated = "Diamonds_Donated";
    static final String kNewsAccountExps = "Exps";
    static final String kNewsAccountAvatarVersion = "Avatar_Version";
    static final String kNewsAccountIsSubscripted = "Is_Subscripted";
    static final String kNewsAccountSubscriptedType = "Subscripted_Type";
    static final String kNewsAccountSubscriptedExpire = "Subscripted_Expire";
    static final String kNewsAccountSubscriptedTime = "Subscripted_Time";

    VTAccount user;

    public void setInfo(VTDictionary dicInfo)
    {
        copyFromDictionary(dicInfo);

        // Without a User key the user field stays as it was, which is null on a new object and
        // makes isValid false.
        if (dicInfo.hasObject(kNewsUser)) {
            VTDictionary dicAcc = dicInfo.objectForKeyAsDictionary(kNewsUser);
            if (dicAcc != null) {
                user = new VTAccount();
                user.setInfo(dicAcc, false, false);
                VTAccount managerAcc = VTAccountManager.getAccountById(user.getID());
                if (managerAcc == null) {
                    VTAccountManager.addAccount(user);
                    // Both callbacks are empty, so nothing here waits for or reacts to the fetch.
                    VTDBService.getInfo(MainHomeActivity.getInstance(), user, new VTDBService.IActionWithDataListener() {
                        @Override
                        public void onActionCompleted(int status, Object data) {

                        }

                        @Override
                        public void onActionCompletedWithError(int status, String data) {

                        }
                    });
                } else if (user._SubscriptedExpire < managerAcc._SubscriptedExpire) {
                    // The stored snapshot has an earlier subscription expiry than the cached
                    // account, e.g. 1000 against 2000, so the cached values replace it.
                    user.setInfo(managerAcc, false, false);
                }
            }
            else
            {
                // User key present but not readable as a dictionary: a placeholder account with
                // "-" as name and avatar.
                user = new VTAccount();
                user.Username = "-";
                user.Avatar = "-";
            }
        }
    }

    public String MessageID() {
        return this.objectForKeyAsString(kNewsMessageID);
    }
    public String Message() {
        return this.objectForKeyAsString(kNewsMessage);
    }
    public void setMessageID(String msgID) {
        setValueString(msgID, kNewsMessageID);
    }
    public int MessageType() {
        return this.objectForKeyAsInt(kNewsMessageType);
    }
    public long RoomID() {
        return this.objectForKeyAsLong(kNewsRoomID);
    }
    /**
     * Returns the cached account when it exists and its AvatarVersion is at least the stored one,
     * e.g. cached 3 and stored 2 gives the cached account; otherwise the stored snapshot, which
     * may be null.
     */
    public VTAccount User() {
        if (user != null) {
            VTAccount acc = VTAccountManager.getAccountById(user.getID());
            if (acc != null && acc.AvatarVersion >= user.AvatarVersion) {
                return acc;
            }
        }
        return user;
    }
    public double CreatedTime() {
        return this.objectForKeyAsDouble(kNewsCreatedTime);
    }
    public long CreatedTimeAsLong() {
        double value = CreatedTime();
        // Converts the database time value to a long using FBUtilities' own conversion rule.
        return FBUtilities.doubleTimeToLongTime(value);
    }
    @Override
    public boolean isValid() {
        // Needs a non-empty MessageID and a sender with ID above zero; VTNewsManager drops any
        // message that fails this.
        return !xUtils.isNullString(MessageID()) && User() != null && User().getID() > 0;
    }
}

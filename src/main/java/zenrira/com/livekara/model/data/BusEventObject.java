/*
 * Carries one app event as an int code plus an untyped payload, and defines the codes that senders
 * and receivers share. A sender builds an object with one of the EVT_ constants and any data; a
 * receiver reads type, compares it with the constants and casts data to whatever that event
 * carries. Both fields are public and mutable, so any holder can change them after the object is
 * built. The codes are plain ints grouped by area rather than an enum, so nothing checks that a
 * stored value is one of them.
 */
package zenrira.com.livekara.model.data;

public class BusEventObject {
    /**
     * Event code; the constructor stores any int without checking it against the EVT_ constants
     * below.
     */
    public int type;
    /**
     * Payload whose runtime type depends on the event; because it is declared as Object, a
     * receiver must cast it, and a wrong cast fails only at run time.
     */
    public Object data;

    public BusEventObject(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static final int EVT_PROFILE_UPDATE = 1;
    public static final int EVT_PHOTOS_UPDATE = 2;
    public static final int EVT_SUBSCRIPTED_VIP = 3;
    public static final int EVT_USER_STATE_CHANGED = 4;
    public static final int EVT_FIREBASE_SIGNED_OK = 5;
    public static final int EVT_RECENT_CHAT_NEED_REFRESH = 6;
    public static final int EVT_FEMALE_ACCEPTED = 7;
    public static final int EVT_FOLLOW_UPDATE = 8;


    /**
     * Codes are matched as plain int values, so gaps in the numbering such as 9 and 13 simply have
     * no event here.
     */
    public static final int EVT_ONLINE_COUNT = 10;
    public static final int EVT_CONTACT_CHANGE = 11;
    public static final int EVT_CONTACT_BLOCK_CHANGE = 12;
    public static final int EVT_CHAT_CONVERSATION_DELETED = 14;
    public static final int EVT_HAS_NEW_CHAT_MESSAGE = 15;
    public static final int EVT_CHAT_CONVERSATION_UPDATE = 16;

    public static final int EVT_LANGUAGE_CHANGED = 25;
    public static final int EVT_USER_SIGNED_IN = 26;
    public static final int EVT_USER_SIGNED_OUT = 28;

    public static final int EVT_MY_ASSETS_CHANGED = 30;
    public static final int EVT_AUDIO_RECORD_PERMISSION_GRANTED = 31;

    public static final int EVT_PREPARING_SINGING = 32;
    public static final int EVT_HAS_NEW_NOTICE = 33;
    public static final int EVT_ROLL_UP_DID_FINISH = 34;
    public static final int EVT_ON_CREATE_NEW_LIVE_ROOM = 35;
    public static final int EVT_EVENT_REGISTER_DID_SUCCESS = 36;
    public static final int EVT_EVENT_USER_EFFECT_CHANGED = 37;
    public static final int EVT_EVENT_ROOM_EFFECT_CHANGED = 38;
    public static final int EVT_EVENT_OWNER_EFFECTS_CHANGED = 39;
    public static final int EVT_EVENT_REWARD_ACTIVITY = 40;
    public static final int EVT_START_MC_CAMERA = 41;
    public static final int EVT_ON_SUSBSCRIPTED_CHANGE = 42;

    public static final int EVT_ROOM_LIST_REFRESH = 39;
    public static final int EVT_ROOM_EGG = 50;
    public static final int EVT_EXCHANGE_GIFT_RESULT = 51;
    public static final int EVT_RECORD_CHANGED = 52;
    public static final int EVT_RECORD_REMOVED = 53;
    public static final int EVT_RECORD_ADDED = 54;

    public static final int EVT_CHAT_MESSAGE_UPDATE = 96;

    public static final int EVT_GROUPCHAT_ADDED_MEMBER = 93;
    public static final int EVT_GROUPCHAT_REMOVE = 95;
    public static final int EVT_GROUPCHAT_ADDED = 97;

    public static final int EVT_CHAT_NOTIFY_MESSAGE = 100;
    public static final int EVT_CHAT_PHOTO = 114;

    /**
     * Declaration order does not follow numeric order, here 131 comes before 130; only the value
     * matters.
     */
    public static final int EVT_NEED_RELOAD_MYEVENTS = 131;
    public static final int EVT_YOURPERFORMANCE_GOT_SAVE = 130;

    public static final int EVT_CHAT_PIN_CHANGED = 107;
    public static final int EVT_GROUP_CHAT_KICKED = 109;
    public static final int EVT_GROUP_CHAT_USERS_CHANGED = 108;
    public static final int EVT_GROUP_CHAT_DELETED = 110;

    public static final int EVT_NB_INFO_UPDATE = 111;
    public static final int EVT_NB_NEW_MESSAGE = 112;
    public static final int EVT_NB_MESSAGE_CHANGED = 113;

    public static final int EVT_SOMEONE_IS_TYPING = 116;
    public static final int EVT_NEED_RELOAD_MYASSETS = 115;
    public static final int EVT_PREPARE_ENTER_NEW_ROOM = 117;
    /**
     * A separate code from EVT_USER_SIGNED_OUT (28), so matching one of them does not match the
     * other.
     */
    public static final int EVT_SIGINED_OUT = 118;
    public static final int EVT_RESTORE_FROM_MINIROOM = 119;

    public static final int EVT_DISCONNECT_AND_LEAVE_MINIROOM = 120;
    public static final int EVT_REMOVE_SAVED_RECORD = 121;
    public static final int EVT_SAVED_RECORD_ADDED = 122;

    public static final int EVT_NEED_UPDATE_CONVERSATION = 123;
    public static final int EVT_APP_ENTER_BACKGROUND = 124;
    public static final int EVT_APP_ENTER_FOREGROUND = 125;

    public static final int EVT_JOIN_NEW_ROOM = 132;

    public static final int EVT_OPEN_TAB_GIFT = 200;
    public static final int EVT_LAUNCH_APP_BANNER = 201;

    public static final int EVT_START_MINIPLAYBACK = 302;
    public static final int EVT_SHOW_SELECT_AND_EDIT_MY_INFO = 303;
    public static final int EVT_SHOW_EDIT_MY_INFO = 304;

    /**
     * Declared after 302 to 304 although its value is lower; where a constant is declared has no
     * effect.
     */
    public static final int EVT_MISSED_CALL = 300;

    public static final int EVT_ON_RECORD_REMOVED = 140;
    public static final int EVT_ON_RECORD_EDITED = 141;
    public static final int EVT_ON_RECORD_VOTED = 151;
    public static final int EVT_ON_BANNER_LOADED = 150;
}

/*
 * Turns a push-message data map of string keys and values into typed fields, and keeps the whole
 * map as a dictionary for later lookups. Missing keys leave strings null and numbers 0.
 */
package zenrira.com.livekara.model.data.entity;

import android.text.TextUtils;

import java.util.Map;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTFcmNotification {
    public VTDictionary dictionary;
    private final String kId = "id";
    private final String kBody = "body";
    private final String kTitle = "title";
    private final String kType = "type";
    private final String kSoundFile = "sound";
    private final String kVibrate = "vibrate";
    private final String kMediaType = "media-type";
    private final String kMediaUrl = "media-url";

    private final String kMessage = "message";
    private final String kRoom = "Room";
    private final String kChat = "C";
    private final String kChat2 = "C2";
    private final String kIntroduceCode = "Intro";
    private final String kGift = "RInfo";



    public long ID;
    public String Body;
    public String Message;

    public String Title;
    public String SoundFile;
    public int Vibrate;
    public String MediaType;
    public String MediaUrl;
    public String RoomInfo;
    public String ChatInfo;
    public String IntroInfo;
    public int Type;
    public String CMH;

    public VTFcmNotification(Map<String, String> data) {
        dictionary = VTDictionary.createDictionary((Map) data);

        String tmp = data.get(kId);
        // The ID and vibrate values are parsed without a catch, so a non-numeric value makes the
        // constructor throw. A bad type value is caught and leaves Type at 0.
        if (!TextUtils.isEmpty(tmp)) ID = Long.parseLong(tmp);
        Body = data.get(kBody);
        Title = data.get(kTitle);

        tmp = data.get(kType);
        if (!TextUtils.isEmpty(tmp)) {
            try {
                Type = Integer.parseInt(data.get(kType));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SoundFile = data.get(kSoundFile);
        tmp = data.get(kVibrate);
        if (!TextUtils.isEmpty(tmp)) Vibrate = Integer.parseInt(tmp);

        MediaType = data.get(kMediaType);
        MediaUrl = data.get(kMediaUrl);

        Message = data.get(kMessage);
        RoomInfo = data.get(kRoom);
        ChatInfo = data.get(kChat);
        // Chat info falls back to the "C2" key only when "C" is absent.
        if (ChatInfo == null) ChatInfo = data.get(kChat2);
        IntroInfo = data.get(kIntroduceCode);

        CMH = data.get("CMH");
    }
}

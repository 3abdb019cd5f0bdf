/*
 * Translates fixed English interface strings into Vietnamese through a lazily created singleton
 * that holds an English-to-Vietnamese table and a reverse table built from it. The constructor
 * fills the forward table and then derives the reverse one, so both are complete before
 * getInstance hands out the object. A lookup translates only when Global reports the device
 * language as Vietnamese. Any text not found in the table comes back unchanged. The two-argument
 * lookup first maps Vietnamese text back to its English key, so text in either language comes out
 * in the device language.
 */
package zenrira.com.livekara.model.data.utils;

import java.util.HashMap;
import java.util.Map;

import zenrira.com.livekara.app.global.Global;

public class MSLocalizedString {

    /**
     * Keys must match the caller's text exactly, including case and whitespace, so "You" and "you"
     * need separate entries. Templates with %s or %d are looked up in their unformatted form, and
     * the caller fills in the arguments after translation.
     */
    private  HashMap<String, String> mLocalizedMap    = new HashMap<>();
    /**
     * Maps Vietnamese text back to its English key. It is filled once in the constructor and never
     * changed afterwards.
     */
    private  HashMap<String, String> mLocalizedMapRevert;

    private static volatile MSLocalizedString instance = null;

    /**
     * The method is synchronized, so threads racing on the first call still create only one
     * instance and one pair of tables.
     */
    public static synchronized MSLocalizedString getInstance() {
        if(instance == null){
            instance = new MSLocalizedString();
        }

        return instance;
    }


    private MSLocalizedString () {

        // Each put overwrites any earlier entry with the same key, so a repeated key keeps only
        // its last translation.
        mLocalizedMap.put("Level",                              "Cấp bậc");
        mLocalizedMap.put("Favorite",                           "Yêu thích");
        mLocalizedMap.put("Follow",                             "Theo dõi");
        mLocalizedMap.put("Daily",                              "Ngày");
        mLocalizedMap.put("Monthly",                            "Tháng");
        mLocalizedMap.put("All",                                "Tất cả");
        mLocalizedMap.put("This singing room has been inactive or deleted", "Phòng hát không hoạt động hoặc đã bị xoá");
        mLocalizedMap.put("Can not load content",               "Nội dung đã bị xoá");
        mLocalizedMap.put("Inappropriate content",              "Nội dung không thích hợp");
        mLocalizedMap.put("Other reasons",                      "Lý do khác");

        mLocalizedMap.put("Wrong song",                     "Bài hát bị lỗi");
        mLocalizedMap.put("Song is removed",                "Bài hát đã bị xoá");
        mLocalizedMap.put("Song infringes copyrights",      "Bài hát vi phạm bản quyền");

        mLocalizedMap.put("Fake account",                   "Tài khoản mạo danh");
        mLocalizedMap.put("Inappropriate or offensive videos/messages",
                                                            "Sử dụng hình ảnh/lời nói khiếm nhã, xúc phạm");
        mLocalizedMap.put("Annoyed everybody",              "Người dùng gây rối");

        mLocalizedMap.put("Song is failed to load",         "Bài hát không tải được");


        mLocalizedMap.put("Content is vulgar or obscene",   "Nội dung thô tục hoặc khiêm dâm");
        mLocalizedMap.put("Violate or discriminate against","Vi phạm pháp luật hoặc kì thị");


        mLocalizedMap.put("Avatar is illegal",              "Hình đại diện không hợp lệ");
        mLocalizedMap.put("Cover image is illegal",         "Ảnh bìa không hợp lệ");

        mLocalizedMap.put("Others",                         "Lý do khác");

        mLocalizedMap.put("Sent MC request already, please wait for approval from the Host.", "Bạn đã gửi đăng ký MC, vui lòng đăng ký lại sau 5 phút.");
        mLocalizedMap.put("Register MC error, please try again later!", "Có lỗi khi đăng ký MC, vui lòng thử lại sau!");
        mLocalizedMap.put("This room has a MC already!", "Phòng đã có MC.");
        mLocalizedMap.put("The MC is busy or left the room now", "MC đang bận hoặc đã rời phòng.");
        mLocalizedMap.put("Your Email hasn't been registered yet!", "Email của bạn chưa được đăng ký!");


        mLocalizedMap.put("A Friend", "Một người bạn");
        mLocalizedMap.put("%s followed You", "%s đã theo dõi Bạn");


        mLocalizedMap.put("Time to show your message has ended, the number of people approaching is %d users", "Đã hết thời gian hiển thị thông điệp của bạn, số người tiếp cận là %d người");

        mLocalizedMap.put("Your message is approved by Admin and will be posted at %s ", "Thông điệp của bạn đã được duyệt và sẽ bắt đầu phát vào lúc %s");
        mLocalizedMap.put("Your message isn't approved because %s", "Thông điệp của bạn không được duyệt vì %s");

        mLocalizedMap.put("Your message isn't approved and cannot be payback diamond because %s", "Thông điệp của bạn không được duyệt và không được trả lại kim cương vì %s");

        mLocalizedMap.put("%s has invited you to join into singing room %s", "%s đã mời bạn tham gia phòng hát %s");
        mLocalizedMap.put("%s has invited you to duet %s", "%s đã mời bạn song ca bài %s");
        mLocalizedMap.put("%s has invited you to join group chat '%s'", "%s đã mời bạn tham giam nhóm chat '%s'");

        mLocalizedMap.put("Room %s renewal success", "Phòng hát %s đã gia hạn thành công");

        mLocalizedMap.put("You", "Bạn");
        mLocalizedMap.put("you", "bạn");

        mLocalizedMap.put("You've just created a new conversation", "Bạn vừa tạo nhóm Chat");
        mLocalizedMap.put("created a new conversation", "vừa tạo nhóm Chat");

        mLocalizedMap.put("Deleted user", "Tài khoản đã bị xoá!");

        mLocalizedMap.put("Just talking to the others in LiveRoom", "Trao đổi, giao lưu, trò chuyện với bạn cùng phòng");

        mLocalizedMap.put("Congratulations! Song %s of %s is qualified and will be saved in the Saved Record section", "Chúc mừng bài hát %s của %s đã đủ điều kiện và được hệ thống lưu lại trong mục Quản lý Bản thu");

        mLocalizedMap.put("My records", "Của tôi");
        mLocalizedMap.put("Saved records", "Đã tải");


        mLocalizedMap.put("The singer has changed. Would you like to give this gift to %s?", "Người nhận quà đã thay đổi. Bạn có muốn tặng quà cho %s không?");
        mLocalizedMap.put("%s has completed the song, cannot send gift!", "%s đã không còn hát nữa.");

        mLocalizedMap.put("%s has completed and cannot receive your gift!", "%s đã trình bày xong nên không thể nhận quà nữa!");

        mLocalizedMap.put("Use", "Sử dụng");
        mLocalizedMap.put("Break the egg", "Đập trứng");

        mLocalizedMap.put("gave you", "tặng bạn");
        mLocalizedMap.put("gave you gifts at song", "đã tặng quà cho bài hát");
        mLocalizedMap.put("singing room", "phòng hát");

        mLocalizedMap.put("liked", "đã thích");

        // This call must stay after every put. An entry added after it would have no reverse
        // mapping and would be skipped by the onlyKey lookup.
        createRevertStringMap();
    }

    private void createRevertStringMap() {
        mLocalizedMapRevert = new HashMap<>();
        // "Other reasons" and "Others" share the value "Lý do khác", so only one reverse entry
        // survives. HashMap iteration order decides which English key it keeps.
        for (Map.Entry<String, String> entry : mLocalizedMap.entrySet()) {
            mLocalizedMapRevert.put(entry.getValue(),entry.getKey());
        }
    }

    /**
     * A null text misses the table because HashMap.get(null) finds no null key, so null is
     * returned. The same happens when the device language is not Vietnamese.
     */
    public String getLocalized(String text) {
        String toReturn = text;
        if(Global.deviceLanguageIsVietNamese()) {
            String localized = mLocalizedMap.get(text);
            if(localized != null) {
                toReturn = localized;
            }
        }
        return toReturn;
    }

    /**
     * For example, "Bạn" with onlyKey true first becomes "You" through the reverse table. That
     * becomes "Bạn" again on a Vietnamese device and stays "You" on any other. With onlyKey false,
     * the call behaves like getLocalized(text).
     */
    public String getLocalized(String text, boolean onlyKey) {
        String toReturn = text;
        if(onlyKey) {
            String real = mLocalizedMapRevert.get(text);
            if(real != null) {
                toReturn = real;
            }
        }
        return getLocalized(toReturn);
    }

}

/*
 * Models one report reason that a user can pick or fill in. It reads the reason's ID, name and
 * type from a server dictionary and swaps known English server texts for the app's localized
 * strings. The type tells whether the reason is chosen from a list or typed by the user.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTReason extends VTBaseModel {

    public static int MSReasonTypeSelect = 0;
    public static int MSReasonTypeInput = 1;
    static String kReportID = "ID";
    static String kReportName = "Name";
    static String kReportType = "Type";

    public String Name;

    @Override
    public void setInfo(VTDictionary info) {

        this.setID(info.objectForKeyAsLong(kReportID));
        String _name = info.objectForKeyAsString(kReportName);
        this.Type = info.objectForKeyAsInt(kReportType);
        this.Name = this.checkLocalizedString(_name);
    }

    // Maps known server reason texts to localized strings
    private String checkLocalizedString(String reason) {
        // Matching is exact and case-sensitive, and any text not listed is returned unchanged.
        // "Other reasons" and "Others" both map to the same flag_other string.
        switch (reason) {
            case "Inappropriate or offensive videos/messages":
                return MainApplication.getInstance().getString(R.string.report_user_inappropriate_or_offensive_videos_messages);
            case "Annoyed everybody":
                return MainApplication.getInstance().getString(R.string.report_user_annoyed_everybody);
            case "Fake account":
                return MainApplication.getInstance().getString(R.string.report_user_fake_account);
            case "Other reasons":
                return MainApplication.getInstance().getString(R.string.flag_other);
            case "Violate or discriminate against":
                return MainApplication.getInstance().getString(R.string.violate_or_discriminate_against);
            case "Song is removed":
                return MainApplication.getInstance().getString(R.string.song_is_remove);
            case "Song infringes copyrights":
                return MainApplication.getInstance().getString(R.string.song_infringes);
            case "Content is vulgar or obscene":
                return MainApplication.getInstance().getString(R.string.content_is_vulgar_or_obscene);
            case "Cover image is illegal":
                return MainApplication.getInstance().getString(R.string.cover_image_is_illegal);
            case "Avatar is illegal":
                return MainApplication.getInstance().getString(R.string.avatar_is_illegal);
            case "Others":
                return MainApplication.getInstance().getString(R.string.flag_other);
            case "Song is failed to load":
                return MainApplication.getInstance().getString(R.string.flag_song_fail_to_load);
            case "Inappropriate content":
                return MainApplication.getInstance().getString(R.string.flag_inappropriate);
            case "Wrong song":
                return MainApplication.getInstance().getString(R.string.wrong_song);
            case "Can not load content":
                return MainApplication.getInstance().getString(R.string.flag_load_content);
        }
        return reason;
    }

    /**
     * A true result means the user types the reason as free text; Type 0, MSReasonTypeSelect,
     * means the reason is picked from a list.
     */
    public boolean isInput() {
        return this.Type == MSReasonTypeInput;
    }
}

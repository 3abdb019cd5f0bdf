/*
 * Holds one selectable language, built either from three strings or from a JSON object.
 */
package zenrira.com.livekara.model.data.entity;

import org.json.JSONObject;

public class VTLanguage {

    public String Language;
    public String LanguageID;
    public String LanguageCode;

    public boolean isSelected = false;

    public VTLanguage(){}

    public VTLanguage(String language, String lanID, String lanCode){
        this.Language = language;
        this.LanguageID = lanID;
        this.LanguageCode = lanCode;
    }

    /**
     * optString gives an empty string for any missing key, so fields built from JSON are never
     * null.
     */
    public VTLanguage(JSONObject data)
    {
        this.Language = data.optString("Language");
        this.LanguageID = data.optString("LanguageID");
        this.LanguageCode = data.optString("LanguageCode");
    }
}

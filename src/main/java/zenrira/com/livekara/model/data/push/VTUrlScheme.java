package zenrira.com.livekara.model.data.push;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTUrlScheme extends VTBaseModel
{
    public String Scheme;
    public VTDictionary Params;
    public String Url;
    public VTPushNew PresentInfo;

    public static VTUrlScheme initWithUrl(String url)
    {
        if (url==null)
            return null;

        int indexStart = url.indexOf("vt_");

        if (indexStart < 0)
            return null;

        String url1 = url.substring(indexStart);
        int index1 = url1.indexOf("://");
        if (index1 <= 0)
            return null;

        String scheme = url1.substring(0, index1);
        if (scheme.indexOf("vt_") != 0)
        {
            return null;
        }

        VTUrlScheme newSchema = new VTUrlScheme();
        newSchema.Url = url;
        newSchema.Scheme = scheme;

        VTDictionary dic = new VTDictionary();
        String paramsURL = url1.substring(index1 + "://".length());


        // For these three schemes the whole remainder is Base64 of a dictionary; if it fails to
        // decode or lists no buttons, lsSchemes stays empty and the method returns null.
        if (scheme.equalsIgnoreCase("vt_alert") || scheme.equalsIgnoreCase("vt_actionsheet") || scheme.equalsIgnoreCase("vt_actionsheet_room"))
        {
            String strBase64 = paramsURL;

            VTDictionary data = VTDictionary.createDictionary(Global.decodeBase64(strBase64));
            ArrayList<VTNamedScheme> lsSchemes = new ArrayList<>();
            if (data != null)
            {
                dic.copyFromDictionary(data);

                ArrayList<VTDictionary> lsBtns = data.objectForKeyAsArray("buttons");
                for (VTDictionary dicBtn : lsBtns) {
                    String urlScheme1 = dicBtn.objectForKeyAsString("url_scheme");
                    // Each button's "url_scheme" is parsed recursively, so a button with a bad or
                    // missing scheme gets a null UrlScheme but is still added.
                    VTUrlScheme schemeButton = initWithUrl(urlScheme1);

                    VTNamedScheme btn1 = new VTNamedScheme();
                    btn1.Name = dicBtn.objectForKeyAsString("name");
                    btn1.NameEN  = dicBtn.objectForKeyAsString("name_en");

                    btn1.Image = dicBtn.objectForKeyAsString("image");
                    btn1.ImageGif = dicBtn.objectForKeyAsString("gif_url");
                    btn1.UrlScheme = schemeButton;
                    lsSchemes.add(btn1);
                }
                dic.setValue(lsSchemes, "buttons");
            }

            if (lsSchemes.size() == 0)
            {
                return null;
            }
        }
        else {
            // Pairs split on "&" and then on the first "=", so "a=b=c" stores key "a" with value
            // "b=c"; pieces without "=" or starting with it are skipped, and values are stored
            // raw.
            String[] coms = paramsURL.split("[&]");
            for (String com : coms) {
                int index2 = com.indexOf("=");
                if (index2 > 0) {
                    String key = com.substring(0, index2);
                    String value = com.substring(index2 + 1);
                    dic.setValue(value, key);
                }
            }

            if (scheme.equalsIgnoreCase("vt_web_nav") || scheme.equalsIgnoreCase("vt_web_nonav"))
            {
                // An encoded "present_info" takes precedence; otherwise a "Display_Type" key means
                // the plain parameters themselves describe the presentation.
                if (dic.objectForKeyAsString("present_info") != null)
                {
                    String b64Params = dic.objectForKeyAsString("present_info");
                    VTDictionary dicPPI = VTDictionary.createDictionary(Global.decodeBase64(b64Params));
                    if (dicPPI != null)
                    {
                        VTPushNew presentInfo = new VTPushNew();
                        presentInfo.setInfo(dicPPI);
                        newSchema.PresentInfo = presentInfo;
                    }
                }
                else if (dic.hasObject("Display_Type"))
                {
                    VTPushNew presentInfo = new VTPushNew();
                    presentInfo.setInfo(dic);
                    newSchema.PresentInfo = presentInfo;
                }
            }
        }

        newSchema.Params = dic;
        return newSchema;
    }


    public ArrayList<VTNamedScheme> Buttons()
    {
        // Holds the VTNamedScheme list only when initWithUrl took the alert or action-sheet path;
        // the unchecked cast fails later if another type is stored.
        Object objButton = Params.getObject("buttons");
        return (ArrayList<VTNamedScheme>) objButton;
    }

    public boolean isPresent()
    {
        return this.Params.objectForKeyAsBoolean("is_present");
    }

    public boolean isClose()
    {
        return this.Params.objectForKeyAsBoolean("is_close");
    }
}

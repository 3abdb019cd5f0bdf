/*
 * Base for the app's server models: a VTDictionary whose entries are the model's fields, filled by
 * setInfo from a JSON string, a JSONObject or another dictionary. Subclasses override setInfo to
 * build typed fields after the copy and override toString to write those fields back. clone and
 * loadFromLocalFile both go through a JSON string and setInfo.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.Iterator;

import org.json.JSONObject;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class VTBaseModel extends VTDictionary
{
    public static String kID            = "ID";
    public static String kType          = "Type";
    public static final String kName    = "Name";

    /**
     * Set from the "Type" entry only when dict has one; otherwise it keeps its previous value.
     */
    public int Type ;

    public VTBaseModel ()
    {
        super();
    }

    public long getID()
    {
        return objectForKeyAsInt(kID);
    }
    public void setID(long id)
    {
        setValueLong(id,kID);
    }

    public void setInfo(String json)
    {
        VTDictionary dict = VTDictionary.createDictionary(json);
        setInfo(dict);
    }

    public void setInfo(JSONObject json)
    {
        VTDictionary dict = VTDictionary.createDictionary(json);
        setInfo(dict);
    }

    public void setInfo(VTDictionary dict)
    {
        if(dict == null) return ;
        dict.hasObject(kID);
        if(dict.hasObject(kType))
            Type = dict.getValueInt(kType,0);

        try
        {
            // Copies every entry of dict onto this dictionary, replacing values under the same
            // keys. A failure partway through is swallowed, leaving only the keys copied so far.
            Iterator<?> keys = dict.keys();
            while(keys.hasNext())
            {
                String key = (String)keys.next();
                Object val = dict.get(key);
                setValue(val, key);
            }
        }catch (Throwable e ){

        }
    }

    public long timeFromServerString(String s){
        long result =0;
        // Null or empty input gives 0; anything else is parsed as a GMT date-time into seconds.
        if(s == null || s.length() == 0){
            return 0;
        }
        result = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(s);
        return result;
    }

    public void writeToFile(VTDictionary dict , String folderName,String fileName){
        dict.saveToFile(folderName,fileName);
    }

    public boolean loadFromLocalFile(String folderName,String fileName)
    {
        try {
            String cache = xFileManager.readFileAsString(folderName,fileName);
            // Returns true only when the file read produced text; read errors are printed and give
            // false.
            if(cache != null){
                setInfo(cache);
                return true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return  false;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    public <T extends VTBaseModel> T clone(Class<T> clazz)
    {
        Object obj = null;
        T childObj = null;
        try {
            // Needs a public no-argument constructor; any failure prints the stack trace and
            // returns null. The copy goes through toString, so a subclass's toString decides which
            // fields survive.
            obj = clazz.newInstance();
            String data = toString();
            ((VTBaseModel)obj).setInfo(data);
            childObj = clazz.cast(obj);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return childObj;
    }

    public VTDictionary getModelData()
    {
        return this;
    }

    public String stringUrlByAppendingEventInfo(String url)
    {
        url = Global.stringUrlByAppendingMyInfo(url);
        // Appends the ID and the simple class name: ID 42 on a VTBanner adds
        // "&e_id=42&class=VTBanner".
        url += String.format("&e_id=%d&class=%s",getID(),getClass().getSimpleName());
        return url;
    }

    public boolean isValidModel()
    {
        return true;
    }
}

/*
 * Holds a user tag's ID and name from a server dictionary and reads its display attributes on
 * demand from the stored dictionary. Width and Height fall back to the view size of the effect
 * looked up by Effect_ID when the stored value is zero.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTUserTag extends VTBaseModel {

    public static final String kGenreID        = "ID";
    public static final String kGenreName      = "Name";

    public static final String kWidth        = "Width";
    public static final String kHeight       = "Height";
    public static final String kCornerRadius = "Corner_Radius";
    public static final String kEffectID     = "Effect_ID";
    public static final String kUrl          = "Url";
    public static final String kImageUrl      = "Image_Url";
    public static final String kFameID       = "Fame_ID";
	public	boolean		CheckedWidth = false;
	
    public String Name;

    @Override
    public void setInfo(VTDictionary info) {
        super.setInfo(info);

        setID(info.objectForKeyAsLong(kGenreID));
        Name = info.objectForKeyAsString(kGenreName);
    }
	
	
	
	@Override
	public void setInfo(String json) {
		super.setInfo(json);
	}



	/**
	 * Looks up the effect through the shared VTEffectManager on every call, so Width and Height
	 * may repeat the lookup several times.
	 */
	public VTEffect Effect() {
		int effectId = this.objectForKeyAsInt(kEffectID);
		return VTEffectManager.getInstance().effectById(effectId);
	}
	
	/**
	 * A nonzero stored width wins; for example, Width 0 with an effect whose WidthOfView is 120
	 * returns 120, and with no such effect returns 0.
	 */
	public float	Width() {
		float w = this.objectForKeyAsFloat(kWidth);
		if (w == 0 && Effect() != null && Effect().WidthOfView > 0) {
			return Effect().WidthOfView;
		}
		return w;
	}
	public float	Height() {
		float h = this.objectForKeyAsFloat(kHeight);
		if (h == 0 && Effect() != null && Effect().HeightOfView > 0) {
			return Effect().HeightOfView;
		}
		return h;
	}
	public float	CornerRadiu() 	{ return this.objectForKeyAsFloat(kCornerRadius);	}
	public String	ImageUrl() 		{ return this.objectForKeyAsString(kImageUrl);		}
	public int		FameID() 		{ return objectForKeyAsInt(kFameID);				}
	/**
	 * Builds a new URL scheme from the raw Url value on each call.
	 */
	public VTUrlScheme UrlScheme() 	{ return VTUrlScheme.initWithUrl(objectForKey(kUrl)); 		}
}

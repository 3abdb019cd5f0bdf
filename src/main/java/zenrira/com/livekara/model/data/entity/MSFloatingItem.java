/*
 * Models a floating item read from a server dictionary. Each accessor reads its value by key from
 * the VTBaseModel data passed to setInfo, and the setters write back under the same keys so later
 * reads see the new value. The integer constants name values for place indexes, item types and
 * open types.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import org.json.JSONArray;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class MSFloatingItem extends VTBaseModel {
	public static final int MSFloatingPlaceIndexAll = 0;
	public static final int MSFloatingPlaceIndexTopRecord = 1;
	public static final int MSFloatingPlaceIndexAccount = 2;
	public static final int MSFloatingPlaceIndexPlayer = 3;
	public static final int MSFloatingPlaceIndexLiveroom = 4;

	public static final int MSFloatingItemTypeHelp = 1;
	public static final int MSFloatingItemTypeGoldenEgg = 2;
	public static final int MSFloatingItemTypeTarot = 3;
	public static final int MSFloatingItemTypeEvent = 4;
	public static final int MSFloatingItemTypeParty = 5;

	public static final int MSFloatingOpenTypeHVSuggestion = 1;
	public static final int MSFloatingOpenTypeEvent = 2;
	public static final int MSFloatingOpenTypeUserProfile = 3;
	public static final int MSFloatingOpenTypeLiveRoom = 4;
	public static final int MSFloatingOpenTypeRecord = 5;
	public static final int MSFloatingOpenTypeSemiRecord = 6;
	public static final int MSFloatingOpenTypeExchangeLuckyPresent = 7;
	public static final int MSFloatingOpenTypeParty = 8;
	public static final int MSFloatingOpenTypeCMH = 101;
	public static final int MSFloatingOpenTypeChatGroup = 102;
	public static final int MSFloatingOpenTypeChatSingle = 103;
	public static final int MSFloatingOpenTypeELottery = 104;
	public static final int MSFloatingOpenTypeOpenLink = 100;
	public static final int MSFloatingOpenTypeGift = 110;

	/**
	 * Dictionary keys used by the accessors below; lookups are by exact key, so each one must
	 * match the server field name.
	 */
	public static final String kName = "Name";
	public static final String kDescription = "Description";
	public static final String kType = "Type";
	public static final String kImageBanner = "Image_Banner";
	public static final String kImageWeb = "Image_Web";
	public static final String kOpenType = "Open_Type";
	public static final String kOpenObject = "Open_Object";
	public static final String kHeightType = "Height_Type";
	public static final String kObjectModel = "Object_Model";
	public static final String kPlaceIndexes = "Place_Indexes";

	public MSFloatingItem(){

	}

	/**
	 * Only delegates to VTBaseModel; no fields are cached, so every accessor reads the dictionary
	 * when it is called.
	 */
	public void setInfo(VTDictionary data){
		super.setInfo(data);
	}


	public String Name(){
		return objectForKeyAsString(kName);
	}
	public String Description(){
		return objectForKeyAsString(kDescription);
	}
	public int Type(){
		return objectForKeyAsInt(kType);
	}

	/**
	 * Place_Indexes is stored as a JSON array string, for example "[1,3]" yields [1, 3].
	 */
	public ArrayList<Integer> PlaceIndexes(){
		ArrayList<Integer> res = new ArrayList<>();
		String indexStr = objectForKeyAsString(kPlaceIndexes);
		// If the string is missing or not a JSON array, or an element is not an integer, the error
		// is printed and the indexes parsed up to that point are returned, possibly none.
		try {
			JSONArray array = new JSONArray(indexStr);
			for (int i = 0; i < array.length(); ++i){
				res.add(array.getInt(i));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return res;

	}

	public String ImageBanner(){
		return objectForKeyAsString(kImageBanner);
	}
	public String ImageWeb(){
		return objectForKeyAsString(kImageWeb);
	}
	public int OpenType(){
		return objectForKeyAsInt(kOpenType);
	}
	public void setOpenType(int opentype) { setValueInt(opentype,kOpenType);	}

	public String OpenObject(){
		return objectForKeyAsString(kOpenObject);
	}

	/**
	 * Converts the OpenObject string with xUtils.stringToLong.
	 */
	public long OpenObjectAsLong(){
		return xUtils.stringToLong(OpenObject());
	}
	public void setOpenObject(String opentObj) { setValueString(opentObj,kOpenObject);	}

	public int HeightType(){
		return objectForKeyAsInt(kHeightType);
	}
	public void setHeightType(int heightype) { setValueInt(heightype,kHeightType);	}


	/**
	 * Returns null when there is no Object_Model dictionary. Otherwise the dictionary is wrapped
	 * in a plain VTBaseModel.
	 */
	public VTBaseModel ObjectModel(){
		// Each call builds a new VTBaseModel around the dictionary rather than keeping one.
		VTDictionary dict = objectForKeyAsDictionary(kObjectModel);
		if(dict == null)return null;

		VTBaseModel model = new VTBaseModel();
		model.setInfo(dict);
		return model;
	}

	public void setName(String name) { setValueString(name,kName);	}
}

/*
 * Models one CMH message read from a server dictionary. setInfo copies the dictionary into public
 * fields and builds nested VTAccount, VTRoom and MSTimeSlotCMH objects. loadObjectFromFile runs
 * the same path on a JSON string read from an xDataInput. The display helpers map BackgroundPath
 * to color resources and convert TintColor between comma-separated text and Android color ints,
 * with addTintColor writing the form that getTintColors parses.
 */
package zenrira.com.livekara.model.data.entity;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xUtils;

public class MSMessageCMH extends VTBaseModel {
	public static final int MSMessageCMHStateNew = 0;
	public static final int MSMessageCMHStateApproved = 1;
	public static final int MSMessageCMHStateRejectedNormal = 2;
	public static final int MSMessageCMHStateRejectedIllegal = 3;
	
	/**
	 * Type 10 marks the message that MSMessageCMHManager builds locally when no server message
	 * qualifies.
	 */
	public static final int MSMessageCMHTypeDefault = 10;
	public static final int MSMessageCMHTypeCommunity = 0;
	public static final int MSMessageCMHTypeFriend = 1;
	public static final int MSMessageCMHTypeRecord = 2;
	public static final int MSMessageCMHTypeRoom = 3;

	/**
	 * View types passed to MSMessageCMHManager.onMessageCMHView; only Seen raises the local view
	 * count there.
	 */
	public static final int MSMessageCMHViewTypeSeen = 0;
	public static final int MSMessageCMHViewTypeOpenMessage = 1;
	public static final int MSMessageCMHViewTypeOpenOwner = 2;
	public static final int MSMessageCMHViewTypeOpenObject = 3;
	public static final int MSMessageCMHViewTypeClose = 10;

	private final String kID = "ID";
	private final String kUser = "User";
	private final String kEntryType = "Entry_Type";
	private final String kEntry = "Entry";
	private final String kMessage = "Message";
	private final String kTimeSlot = "Time_Slot";
	private final String kDiamonds = "Diamonds";
	private final String kState = "State";
	private final String kShowInSeconds = "Show_In_Seconds";
	private final String kResultMessage = "Result_Message";
	private final String kDiamondsRevered = "Diamonds_Reverted";
	private final String kIsFinished = "Is_Finished";
	private final String kCreatedTime = "Created_Time";
	private final String kProcessedTime = "Processed_Time";
	private final String kViewers = "Viewers";
	private final String kMaxOneViews = "Max_One_Views";
	private final String kBackgroundPath = "Background_Path";
	private final String kBackgroundSV = "Background_SV";
	private final String kTintColor = "Tint_Color";

	public VTAccount User;
	public int EntryType;
	public VTBaseModel Entry;
	public String Message;
	public MSTimeSlotCMH TimeSlot;
	public double Diamonds;
	public int State;
	public int ShowInSeconds;
	public String ResultMessage;
	public double DiamondsReverted;
	public double IsFinished;
	public long CreatedTime;
	public long ProcessedTime;
	public int Viewers;
	public int MaxOneViews;
	public String BackgroundPath;
	public String BackgroundSV;
	public String TintColor;

	public void setInfo(VTDictionary info) {
		super.setInfo(info);

		VTDictionary accDict = info.objectForKeyAsDictionary(kUser);
		// A missing User dictionary leaves User as it was.
		if (accDict != null) {
			VTAccount account = new VTAccount();
			account.setInfo(accDict);
			User = account;
		}
		EntryType = info.objectForKeyAsInt(kEntryType);
		VTDictionary entryDict = info.objectForKeyAsDictionary(kEntry);
		if (entryDict != null) {
			VTBaseModel baseEntry = null;
			// Only friend and room entries get a typed model; community, record, default and
			// unknown types leave Entry unchanged even when an Entry dictionary is present.
			switch (EntryType) {
			case MSMessageCMHTypeFriend:
                    baseEntry = new VTAccount();
				break;
			case MSMessageCMHTypeRoom:
                    baseEntry = new VTRoom();
				break;
			default:
				break;
			}
			if(baseEntry != null){
				baseEntry.setInfo(entryDict);
				Entry = baseEntry;
			}
			
		}
		
		VTDictionary timeSlotDict = info.objectForKeyAsDictionary(kTimeSlot);
		if (timeSlotDict != null) {
			MSTimeSlotCMH timeSlot = new MSTimeSlotCMH();
			timeSlot.setInfo(timeSlotDict);
			TimeSlot = timeSlot;
		}
		Message = info.objectForKeyAsString(kMessage);
		Diamonds = info.objectForKeyAsDouble(kDiamonds);
		State = info.objectForKeyAsInt(kState);
		ShowInSeconds = info.objectForKeyAsInt(kShowInSeconds);
		// Logs the display duration and the whole dictionary as JSON through xUtils.trace on every
		// parse.
		xUtils.trace("cmh cmh: showInSeconds="+ShowInSeconds);
		xUtils.trace("cmh="+info.toJSON());
		ResultMessage = info.objectForKeyAsString(kResultMessage);
		DiamondsReverted = info.objectForKeyAsDouble(kDiamondsRevered);
		IsFinished = info.objectForKeyAsDouble(kIsFinished);
		// Both times are converted from the server's string form by timeFromServerString.
		CreatedTime = timeFromServerString(info.objectForKeyAsString(kCreatedTime));
		ProcessedTime = timeFromServerString(info.objectForKeyAsString(kProcessedTime));
		Viewers = info.objectForKeyAsInt(kViewers);
		MaxOneViews = info.objectForKeyAsInt(kMaxOneViews);
		BackgroundPath = info.objectForKeyAsString(kBackgroundPath);
		BackgroundSV = info.objectForKeyAsString(kBackgroundSV);
		TintColor = info.objectForKeyAsString(kTintColor);

	}

	// TintColor holds groups of "red,green,blue,alpha" with alpha in 0..1
	public ArrayList<Integer> getTintColors(){
		ArrayList<Integer> list = new ArrayList<>();
		if (TextUtils.isEmpty(TintColor))
			return list;
		try {
			String[] tints = TintColor.split(",");
			// Each full group of four tokens makes one color and leftover tokens are ignored:
			// seven tokens give one color, fewer than four give none.
			if (tints.length >= 4){
				for (int i = 0; i < tints.length/4; ++i){
					int red = (int)Float.parseFloat(tints[i*4]);
					int green = (int)Float.parseFloat(tints[i*4+1]);
					int blue = (int)Float.parseFloat(tints[i*4+2]);
					// Alpha is scaled from 0..1 to 0..255 and truncated, as are the color parts.
					// For example "255,0,0,0.5" gives Color.argb(127, 255, 0, 0).
					int alpha = (int)(Float.parseFloat(tints[i*4+3])*0xff);
					list.add(Color.argb(alpha,red,green,blue));
				}

			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Only CMH_BG_1 has its own text color; the other listed backgrounds, unknown paths and an
	 * empty path all give white.
	 */
	public int getColorResIdMessage(){
		if (!TextUtils.isEmpty(BackgroundPath)){
            switch (BackgroundPath) {
                case "4_5/CMH_BG_1.png":
                    return R.color.cmh_text_color_1;
                case "4_5/CMH_BG_2.png":
                    return R.color.white;
                case "4_5/CMH_BG_3.png":
                    return R.color.white;
                case "4_5/CMH_BG_5.png":
                    return R.color.white;
                case "4_5/CMH_BG_4.png":
                    return R.color.white;

                default:
                    return R.color.white;
            }
		}else{
			return R.color.white;
		}
	}
	/**
	 * Each of the five listed backgrounds has its own avatar border color; unknown or empty paths
	 * fall back to the first one.
	 */
	public int getColorResIdBorderAvatar(){
		if (!TextUtils.isEmpty(BackgroundPath)){
            switch (BackgroundPath) {
                case "4_5/CMH_BG_1.png":
                    return R.color.cmh_avatar_border_1;
                case "4_5/CMH_BG_2.png":
                    return R.color.cmh_avatar_border_2;
                case "4_5/CMH_BG_3.png":
                    return R.color.cmh_avatar_border_3;
                case "4_5/CMH_BG_5.png":
                    return R.color.cmh_avatar_border_5;
                case "4_5/CMH_BG_4.png":
                    return R.color.cmh_avatar_border_4;
                default:
                    return R.color.cmh_avatar_border_1;
            }
		}else{
			return R.color.cmh_avatar_border_1;
		}
	}

	/**
	 * Returns false only for null input; the stream should hold one UTF string with the message
	 * JSON that setInfo receives.
	 */
	public boolean loadObjectFromFile(xDataInput input) {
		if (input == null)
			return false;
		String json = input.readUTF();
		VTDictionary info = VTDictionary.createDictionary(json);
		setInfo(info);
		return true;
	}

	/**
	 * Appends one "red,green,blue,alpha" group, with a comma before it when groups already exist,
	 * so getTintColors can read it back.
	 */
	public void addTintColor(int color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// For example, a fully opaque color gives alpha 1.0, which %s writes as "1.0".
		float alpha = Color.alpha(color) / 255.0F;
		if (TintColor == null) TintColor = "";
		if (!TextUtils.isEmpty(TintColor))
			TintColor += ",";
		TintColor += String.format("%d,%d,%d,%s", red,green,blue,alpha);

	}
}

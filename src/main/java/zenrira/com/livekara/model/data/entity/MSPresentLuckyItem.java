/*
 * Holds a lucky present item's percent, amount and present ID, which setInfo reads from a server
 * dictionary, and resolves that ID to a VTPresent through PresentManager. The type constants name
 * what an item gives.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSPresentLuckyItem extends VTBaseModel {
	public static final int MSPresentLuckyItemTypeDiamond = 0;
	public static final int MSPresentLuckyItemTypeExps = 1;
	public static final int MSPresentLuckyItemTypeLostTurn = 2;
	public static final int MSPresentLuckyItemTypePresent = 3;

    public static final int MSPresentLuckyItemTypeBean = 4;

    public static final int MSPresentLuckyItemBean = 4;

	public static final String kID = "ID";
	public static final String kPercent = "Percent";
	public static final String kAmount = "Amount";
	public static final String kPresentID = "Present_ID";
	public static final String kType = "Type";
	
	
	
	public double Percent;
	public double Amount;
	public int PresentID;
	
	/**
	 * Looks the present up on every call instead of keeping it, so the result follows
	 * PresentManager at call time.
	 */
	public VTPresent Present(){
		return PresentManager.getInstance().presentByID(PresentID);
	}
	
	public void setInfo(VTDictionary info) {
		super.setInfo(info);
		
		Percent = info.objectForKeyAsDouble(kPercent);
		Amount = info.objectForKeyAsDouble(kAmount);
		PresentID = info.objectForKeyAsInt(kPresentID);
	}
}

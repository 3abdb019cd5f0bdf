/*
 * Genre entry whose setInfo copies the ID and Name from the server dictionary into the model's ID
 * and the public Name field.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSGenre extends VTBaseModel {
	
	public static final String kGenreID = "ID";
	public static final String kGenreName = "Name";
	
	public String Name;
	
	public void setInfo(VTDictionary info) {
		super.setInfo(info);
		setID(info.objectForKeyAsLong(kGenreID));
		Name = info.objectForKeyAsString(kGenreName);
	}
}

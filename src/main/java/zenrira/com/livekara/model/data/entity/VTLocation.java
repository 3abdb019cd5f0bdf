/*
 * Holds a location read from a server dictionary: coordinates, country code and name, postal code,
 * locality names, a location-off flag and a city id.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTLocation {
    private final static String kLongitude 			= "Longitude";
    private final static String kLatitude 			= "Latitude";
    private final static String kCountryCode 		= "Country_Code";
    private final static String kCountryName 		= "Country_Name";
    private final static String kPostalCode	 		= "Postal_Code";
    private final static String kLocality	 		= "Locality";
    private final static String kSubLocality 		= "Sub_Locality";
    private final static String kLocationOff 		= "Location_Off";
    private final static String kCityID 		    = "City_ID";

    public double Longitude;
    public double Latitude;
    public String CountryCode;
    public String CountryName;
    public String PostalCode;
    public String Locality;
    public String SubLocality;
    public boolean LocationOff;
    public long CityID;

    public VTLocation()
    {

    }

    /**
     * Overwrites every field from the dictionary in one pass, using the private key constants
     * above. The values stored for absent keys are whatever the VTDictionary getters return. The
     * class keeps no other state, so calling setInfo again fully replaces the previous location.
     */
    public void setInfo(VTDictionary json)
    {
        Longitude 		= json.objectForKeyAsDouble(kLongitude);
        Latitude 		= json.objectForKeyAsDouble(kLatitude);
        CountryCode 	= json.objectForKeyAsString(kCountryCode);
        CountryName 	= json.objectForKeyAsString(kCountryName);
        PostalCode 		= json.objectForKeyAsString(kPostalCode);
        Locality 		= json.objectForKeyAsString(kLocality);
        SubLocality 	= json.objectForKeyAsString(kSubLocality);
        LocationOff 	= json.objectForKeyAsBoolean(kLocationOff);
        CityID 	        = json.objectForKeyAsLong(kCityID);
    }
}

/*
 * Holds one payment, made of a transaction id, a type, a diamond count and a value, set either
 * through the constructor or from a server dictionary.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTPayment extends VTBaseModel{
    public final static String kTransID = "Trans_ID";
    public final static String kPaymentType = "Type";
    public final static String kDiamonds = "Diamonds";
    public final static String kValue = "Value";
    


    public String TransID;
    public int PaymentType;
    public int Diamonds;
    public double Value;

    public VTPayment(String _TransID, 
						    int _PaymentType,
						    int _Diamonds,
						    double _Value){
    	TransID = _TransID;
    	PaymentType = _PaymentType;
    	Diamonds = _Diamonds;
    	Value = _Value;
    }
    

    /**
     * Overwrites all four fields from the dictionary; unlike VTLiveStream, it does not call
     * super.setInfo first.
     */
    @Override
    public void setInfo(VTDictionary data)
    {
        TransID 						= data.objectForKeyAsString(kTransID);
        PaymentType 					= data.objectForKeyAsInt(kPaymentType);
        Diamonds 						= data.objectForKeyAsInt(kDiamonds);
        Value 							= data.objectForKeyAsDouble(kValue);
    }

}

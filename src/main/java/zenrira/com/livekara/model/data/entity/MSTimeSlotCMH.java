/*
 * Time-slot entity parsed from a server dictionary. It holds start, end and process times
 * converted from server strings, a diamond amount, message limits and counts, and a viewer count.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSTimeSlotCMH extends VTBaseModel {

    public long TimeStart;
    public long TimeEnd;
    public double Diamonds;
    public int MaxMessages;
    public int CurrentMessages;
    public int ApprovedMessages;
    public long ProcessTime;
    public int Viewers;

    /**
     * Slot kinds, normal and golden, given as plain int values.
     */
    public static final int MSTimeSlotCMHTypeNormal = 0;
    public static final int MSTimeSlotCMHTypeGolden = 1;

    public static final String kID = "ID";
    public static final String kTimeStart = "Time_Start";
    public static final String kTimeEnd = "Time_End";
    public static final String kDiamonds = "Diamonds";
    public static final String kMaxMessages = "Max_Messages";
    public static final String kCurrentMessages = "Current_Messages";
    public static final String kApprovedMessages = "Approved_Messages";
    public static final String kProcessTime = "Process_Time";
    public static final String kType = "Type";
    public static final String kViewers = "Viewers";

    @Override
    public void setInfo(VTDictionary dict) {
        super.setInfo(dict);

        // All three time fields pass through the base model's timeFromServerString, so they are
        // stored as numbers rather than as the server's strings.
        this.TimeStart = timeFromServerString(dict.objectForKeyAsString(kTimeStart));
        this.TimeEnd = timeFromServerString(dict.objectForKeyAsString(kTimeEnd));
        // The counters are copied directly; this method does not check CurrentMessages or
        // ApprovedMessages against MaxMessages.
        this.Diamonds = dict.objectForKeyAsDouble(kDiamonds);
        this.MaxMessages = dict.objectForKeyAsInt(kMaxMessages);
        this.CurrentMessages = dict.objectForKeyAsInt(kCurrentMessages);
        this.ApprovedMessages = dict.objectForKeyAsInt(kApprovedMessages);
        this.ProcessTime = timeFromServerString(dict.objectForKeyAsString(kProcessTime));
        this.Viewers = dict.objectForKeyAsInt(kViewers);
    }


}

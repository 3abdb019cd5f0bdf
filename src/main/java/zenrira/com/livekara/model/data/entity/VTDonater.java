/*
 * Parses one donor entry: the donating user, a single donation, a list of donations, and the item
 * donated to, whose model class depends on Entry_Type.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTDonater extends VTBaseModel
{
    public VTAccount User;
    public VTDonation Donation;
    public VTBaseModel Entry;
    public int EntryType;
    public ArrayList<VTDonation> Donations = new ArrayList<>();

    public static final String kUser       = "User";
    public static final String kDonation   = "Donation";
    public static final String kEntryType  = "Entry_Type";
    public static final String kEntry      = "Entry";
    public static final String kDonations  = "Donations";

    @Override
    public void setInfo(VTDictionary dict)
    {
        // User and Donation are set only when their dictionaries are present; otherwise earlier
        // values stay.
        VTDictionary userDict = dict.objectForKeyAsDictionary(kUser);
        if(userDict != null){
            VTAccount User = new VTAccount();
            User.setInfo(userDict);
            this.User = User;
        }

        VTDictionary donationDict = dict.objectForKeyAsDictionary(kDonation);
        if(donationDict != null){
            VTDonation Donation = new VTDonation();
            Donation.setInfo(donationDict);
            this.Donation = Donation;
        }

        this.EntryType = dict.objectForKeyAsInt(kEntryType);
        VTDictionary entryDict = dict.objectForKeyAsDictionary(kEntry);
        if(entryDict != null){
            // 0: record, 1: live stream, 3: live room
            switch (this.EntryType)
            {
                case 0:
                    VTBaseModel record = new MSRecord();
                    ((MSRecord)record).setInfo(entryDict);
                    this.Entry = record;
                    break;
                case 1:
                    VTBaseModel liveStream = new VTLiveStream();
                    ((VTLiveStream)liveStream).setInfo(entryDict);
                    this.Entry = liveStream;
                    break;
                case 3:
                    VTBaseModel room = new VTRoom();
                    ((VTRoom)room).setInfo(entryDict);
                    this.Entry = room;
                    break;
                default:
                    break;
            }
        }

        // Donations is replaced only when the key exists; otherwise it keeps its earlier list,
        // which starts out empty.
        if(dict.hasObject(kDonations))
        {
            ArrayList<VTDictionary> dataArr = dict.getArrayDictionary(kDonations);

            this.Donations = new ArrayList<>();

            for(VTDictionary dic : dataArr){

                VTDonation donation = new VTDonation();
                donation.setInfo(dic);
                Donations.add(donation);
            }
        }

    }
}

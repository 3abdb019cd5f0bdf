/*
 * Keeps the gift lists the app currently shows in one shared instance, plus a second set of lists
 * that caches whatever was last fetched with no target object. getNewPresents either copies that
 * cache back into the current lists or asks VTDBService for fresh lists. It copies non-empty
 * results in and mirrors them into the cache when the object is null. The readers getPresent,
 * presentByID and presentsForObject work only on the current lists, so they see whatever the
 * latest successful fetch or cache restore left there. presentsForObject also writes each
 * restricted present's enable flag onto the shared VTPresent objects.
 */
package zenrira.com.livekara.model.data.entity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.xlib.xUtils;

public class PresentManager {
    /**
     * Presents offered in the store; getPresent and the section part of presentsForObject read it.
     */
    public ArrayList<VTPresent> PresentsInStore = new ArrayList<VTPresent>();
    /**
     * Every known present, including restricted ones; presentByID and the user and room passes of
     * presentsForObject search it.
     */
    public ArrayList<VTPresent> AllPresents = new ArrayList<VTPresent>();

    public ArrayList<MSPresentSection> Sections = new ArrayList<>();

    // cache for no object
    public ArrayList<VTPresent> generalPresents = new ArrayList<VTPresent>();
    public ArrayList<VTPresent> generalAllPresents = new ArrayList<VTPresent>();
    public ArrayList<MSPresentSection> generalSections = new ArrayList<>();

    private static volatile PresentManager instance;

    /**
     * Lazily builds the single instance; synchronized so two threads calling it first cannot each
     * create one.
     */
    public static synchronized PresentManager getInstance(){
        if(instance==null){
            instance = new PresentManager();
        }
        return instance;
    }

    public interface IGetPresent{
        void onGetSuccess();
        void onGetFail();
    }

    /**
     * The cache shortcut applies only when there is no object, the call is not on demand and the
     * cached list of all presents is non-empty; otherwise the server is asked. The current lists
     * are cleared before copying so they hold exactly the cached contents.
     */
    public void getNewPresents(boolean onDemand, Activity activity, VTBaseModel object, IGetPresent iGetPresent){
        if(object==null && !onDemand && generalAllPresents.size()>0){
            AllPresents.clear();
            PresentsInStore.clear();
            Sections.clear();

            AllPresents.addAll(generalAllPresents);
            PresentsInStore.addAll(generalPresents);
            Sections.addAll(generalSections);

            iGetPresent.onGetSuccess();

            return;
        }

        VTDBService.getPresentsWithObject(activity, object, new VTDBService.IFetchPresentsListener() {

            @Override
            public void onActionCompleted(int respCode, ArrayList<VTPresent> presentsInStore, ArrayList<VTPresent> allPresents, ArrayList<MSPresentSection> sections) {
                // An empty or missing list of presents leaves the previous one in place, while
                // sections below are replaced whenever the list is non-null, even if it is empty.
                if(allPresents!=null && allPresents.size()>0){

                    if(AllPresents!=null){
                        AllPresents.clear();
                        AllPresents.addAll(allPresents);

                        // Only a no-object fetch refreshes the cache, which is what the shortcut
                        // at the top restores.
                        if(object==null) {
                            generalAllPresents.clear();
                            generalAllPresents.addAll(AllPresents);
                        }
                    }

                }

                if(presentsInStore!=null && presentsInStore.size()>0) {
                    if (PresentsInStore != null) {
                        PresentsInStore.clear();
                        PresentsInStore.addAll(presentsInStore);

                        if(object==null) {
                            generalPresents.clear();
                            generalPresents.addAll(presentsInStore);
                        }
                    }
                }

                if(sections!=null){
                    Sections.clear();
                    Sections.addAll(sections);

                    if(object==null) {
                        generalSections.clear();
                        generalSections.addAll(Sections);
                    }
                }

                // Success is reported after all three lists are copied, so listeners can read them
                // straight away.
                if(iGetPresent!=null){
                    iGetPresent.onGetSuccess();
                }
            }

            @Override
            public void onActionCompleted(int respCode, String respMsg) {
                if(iGetPresent!=null){
                    iGetPresent.onGetFail();
                }
            }
        });
    }

    /**
     * Returns a new list, so callers can change it without touching PresentsInStore.
     */
    public ArrayList<VTPresent> getPresent() {
        ArrayList<VTPresent> ListInStore = new ArrayList<VTPresent>();

        for (VTPresent present : PresentsInStore) {

            // type 6 presents are hidden once no pieces are left
            if ((present.Type == 6)&&
                (present.Pieces <= 0)) {
                continue;
            }
            ListInStore.add(present);
        }

        return ListInStore;
    }


    /**
     * Linear search by ID; returns null when no present in AllPresents matches.
     */
    public VTPresent presentByID(long presentID) {
        for (VTPresent present : AllPresents) {
            if (present.getID() == presentID) {
                return present;
            }
        }
        return null;
    }

    public ArrayList<VTPresent> presentsForObject(VTBaseModel object){
        return presentsForObject(object, null);
    }

    /**
     * Enabled user-restricted presents and then room-restricted presents are pushed to the front,
     * each new one ahead of earlier ones. Disabled user-restricted presents are inserted by
     * Order_Idx among what is already there. A section with ID 0 means all sections; with no
     * section at all the store presents are left out and only restricted ones are returned.
     */
    public ArrayList<VTPresent> presentsForObject(VTBaseModel object, MSPresentSection section) {

        Vector<VTPresent> presentsVector = new Vector<VTPresent>();

        if(section!=null) {
            for (VTPresent item : PresentsInStore) {
                if(section.getID()!=0 && item.SectionID()!=section.getID()){
                    continue;
                }

                presentsVector.add(item);
            }
        }

        // Wrapping IDs in commas keeps 42 from matching 142 or 420. For example, User_Ids "7,42,9"
        // becomes ",7,42,9,", which contains ",42,".
        String accIDString = String.format(",%d,", Global.getMe().Account.getID());
        for (VTPresent itemPresent : AllPresents) {

            if((section != null && section.getID() != 0 && itemPresent.SectionID() != section.getID()) || xUtils.isNullString(itemPresent.User_Ids())){
                continue;
            }
            if((itemPresent.User_Ids_Expire() != 0 && xUtils.timeIsExpired(itemPresent.User_Ids_Expire()))){
                continue;
            }
            // A present already taken from the store is not added twice.
            if(presentsVector.contains(itemPresent)){
                continue;
            }

            // Wrapped the same way as accIDString so the match is on whole IDs.
            String accountIDs = String.format(",%s,", itemPresent.User_Ids());
            if (accountIDs.indexOf(accIDString)>=0) {
                // setEnable changes the shared object in AllPresents, so the flag reflects the
                // most recent call for any object.
                itemPresent.setEnable(true);
                presentsVector.insertElementAt(itemPresent, 0);
            } else {
                itemPresent.setEnable(false);

                // keep disabled presents sorted by Order_Idx
                int startIdx = 0;
                for(int i=startIdx; i<=presentsVector.size(); i++)
                {
                    if(i>=presentsVector.size())
                    {
                        presentsVector.add(itemPresent);
                        break;
                    }
                    VTPresent preItem = presentsVector.elementAt(i);
                    // Example: with Order_Idx values 3, 5, 9 already in the vector, a present with
                    // 6 stops at index 2 and lands between 5 and 9; if no value is larger it is
                    // appended.
                    if(preItem.Order_Idx() > itemPresent.Order_Idx())
                    {
                        presentsVector.insertElementAt(itemPresent, i);
                        break;
                    }
                }
            }
        }

        for (VTPresent present : AllPresents){
            // Room-restricted presents apply only when the object is a VTRoom; for any other
            // object, including null, this pass adds nothing.
            if(!(object instanceof VTRoom)){
                continue;
            }
            if(xUtils.isNullString(present.Room_Ids())){
                continue;
            }
            if(present.Room_Ids_Expire()!=0L && xUtils.timeIsExpired(present.Room_Ids_Expire())){
                continue;
            }
            if(presentsVector.contains(present)){
                continue;
            }
            // Same comma wrapping as for account IDs, so room 42 becomes ",42," and does not match
            // 142.
            String roomNote = String.format(",%d,", ((VTRoom)object).getID());
            String roomIDs = String.format(",%s,", present.Room_Ids());
            // enable gift for the current room
            if(roomIDs.contains(roomNote)){
                present.setEnable(true);
                // The enable flag is set before this section check, so a matching present from
                // another section is marked enabled but left out of the result.
                if(section != null && section.getID() != 0 && present.SectionID() != section.getID()){
                    continue;
                }
                presentsVector.insertElementAt(present, 0);
            }
        }

        // Copies the Vector into an ArrayList for callers.
        ArrayList<VTPresent> list = new ArrayList<>();
        list.addAll(presentsVector);
        return list;
    }
}

/*
 * Holds the current user's session state and keeps it in step with the server and local storage.
 * That state covers the account, followed account IDs, liked record IDs, chat groups, activity
 * rewards, effects, and per-room invite and kick-out timestamps. Sign-in runs through signIn and
 * onSignupOrSigninSuccess: they clear the in-memory lists, reload the per-account Account.acc
 * file, overlay the server's account data, save it, then sign into Firebase before notifying the
 * caller. startBackgroundServices then starts asynchronous VTDBService requests whose callbacks
 * write into this object's fields. The account file goes into a folder named after the account ID,
 * liked lists into Global.localConfig(), and chat groups into cg.dat in the app folder.
 */
package zenrira.com.livekara.model.data.entity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.xlib.xUtils;

public class VTMe extends VTBaseModel {
    /**
     * Dictionary key under which save() stores the account data inside Account.acc, and
     * loadSaved() reads it back.
     */
    static final String kAccount   = "account";
    /**
     * Replaced wholesale by setAccount, signOut and onSessionExpired, so references taken before
     * those calls go stale.
     */
    public VTAccount        Account;
    private SharedPreferences sharedPreferences;
    /**
     * IDs of accounts the user follows. getFollowingList fills it page by page,
     * onPostActivityResult and setUnFollow change it locally, and isFollowing reads it.
     */
    public ArrayList<Long> mFollowingList = new ArrayList<>();
    public ArrayList<Long> mFollowerList = new ArrayList<>();

    /**
     * Per-activity reward state, rebuilt from the VTActivityRewardManager list in
     * startBackgroundServices while keeping the entries already held for matching types.
     */
    public ArrayList<VTActivityReward> ActivityRewards = new ArrayList<>();

    /**
     * Set to true only by onSessionExpired in this class.
     */
    public boolean IsExpired;
    /**
     * Each entry is a dictionary with RoomID, UserID and TimeSetting in Unix seconds. isInvited
     * treats an entry as live for 24 hours, and save() persists the list under
     * LiveRoomInvitedArray.
     */
    private ArrayList<VTDictionary> arrayLiveRoomInvitedArray = new ArrayList<>();
    /**
     * Each entry holds RoomID and TimeSetting in Unix seconds. validToJoinRoom blocks the room for
     * one hour after that time, and save() persists the list under KickedOutArray.
     */
    private ArrayList<VTDictionary> kickOutArray = new ArrayList<>();

    public boolean isEnableLiveStream;
    public VTProfile Profile;
    public VTEffectManager effectManager = new VTEffectManager();
    /**
     * Its contents are replaced on each successful fetch in getDacquyenHVListProperties, and
     * getLvhvPropertiesOfType filters it.
     */
    public ArrayList<LKHVProperty> lvhvProperties = new ArrayList<>();

    /**
     * Record IDs the user liked, split into live-room records (online) and all others (offline).
     * They are stored in local config under keys that include the account ID.
     */
    ArrayList<Long> likedListOffline = new ArrayList<>();
    ArrayList<Long> likedListOnline = new ArrayList<>();
    /**
     * Cached chat groups, written to cg.dat in the app folder by saveChatGroups.
     */
    ArrayList<MSChatGroup> chatGroups = new ArrayList<>();
    /**
     * Filled page by page in loadMyJoiningGroups. Its size is the next page offset, and it
     * replaces chatGroups only once the last page arrives.
     */
    ArrayList<MSChatGroup> chatGroupsNew = new ArrayList<>(); // khong dumg de luu

    /**
     * Needs both a positive account ID and a non-guest account. ID 0, which onSessionExpired sets,
     * reads as signed out.
     */
    public boolean IsSignedIn(){
        return Account.getID() > 0 && !IsGuest();
    }

    public boolean isBlockUserById(long userId) {
        return false;
    }

    public boolean IsGuest(){
        return Account.IsGuest;
    }

    /**
     * Compares by ID only, so two different VTAccount objects for the same user match; a null
     * argument gives false.
     */
    public boolean isMe(VTAccount account){
        return account!=null && account.getID() == this.Account.getID();
    }

    public VTMe(){
        // Account starts as an empty VTAccount, so the methods that read it do not meet null
        // before loadSaved or sign-in.
        super();
        Account = new VTAccount();
    }

    public void save() {
        // Records this account as the current one in Global before writing, so a later load knows
        // which folder to read. Any error while writing is printed and swallowed.
        Global.setMyAccountID(this.Account.getID());
        Global.saveGlobal();
        // The path is the app folder plus the account ID cast to int, e.g. "<appFolder>/42" for ID
        // 42; loadSaved builds the same path.
        String accountFolder =  String.format("%s/%d",Global.mAppFolder, (int)this.Account.getID());
        try {
            VTDictionary d = new VTDictionary();
            if (this.Account!=null)
                d.setValue(this.Account,kAccount);
            if (this.arrayLiveRoomInvitedArray!=null){
                   d.setValueArrayDictionary(this.arrayLiveRoomInvitedArray,"LiveRoomInvitedArray");
            }
            if (this.kickOutArray!=null){
                d.setValueArrayDictionary(this.kickOutArray,"KickedOutArray");
            }
            super.writeToFile(d,accountFolder,"Account.acc");
        }catch (Throwable ex){
            ex.printStackTrace();
        }

    }

    public void loadSaved(long accountID) {
        // When loadFromLocalFile reports failure, nothing here changes and the current fields are
        // kept.
        String accountFolder =  String.format("%s/%d",Global.mAppFolder, (int)accountID);
        boolean r = super.loadFromLocalFile(accountFolder,"Account.acc");

        if (r){
            try {
                VTDictionary account = super.objectForKeyAsDictionary(kAccount);
                this.Account.setInfo(account);
                // The ID comes from the argument after setInfo, so the folder's ID wins over any
                // ID stored inside the dictionary.
                this.Account.setID(accountID);
                VTAccountManager.loadAccounts();
                // These reads replace both lists wholesale; their keys must match the ones written
                // in save().
                this.arrayLiveRoomInvitedArray =super.getArrayDictionary("LiveRoomInvitedArray");
                this.kickOutArray =super.getArrayDictionary("KickedOutArray");
                Global.loadLocalConfig();
            }catch (Throwable ex){
                ex.printStackTrace();
            }

        }
    }

    public void setAccount(VTAccount account){
        this.Account = account;
        VTAccountManager.loadAccounts();
    }


    /**
     * Records that account was invited to curRoom. A matching RoomID/UserID entry only gets its
     * TimeSetting refreshed, and the method returns without save(), so that change reaches disk on
     * the next save. A new entry is appended and saved at once.
     */
    public void saveAccountInvited(VTAccount account,VTRoom curRoom){
        if(this.arrayLiveRoomInvitedArray != null && this.arrayLiveRoomInvitedArray.size()>0){
            for(VTDictionary dic : this.arrayLiveRoomInvitedArray){
                long valueLong = dic.getValueLong("RoomID",-1);
                if(valueLong == curRoom.getID()){
                    long idUser = dic.getValueLong("UserID",-1);
                    if(idUser == account.getID()){

                        dic.setValueLong(System.currentTimeMillis()/1000, "TimeSetting");
                        return;
                    }
                }
            }
        }
        if(this.arrayLiveRoomInvitedArray == null){
            this.arrayLiveRoomInvitedArray = new ArrayList<VTDictionary>();
        }
        long timeNow = System.currentTimeMillis()/1000;
        VTDictionary dicNew = new VTDictionary();
        dicNew.setValueLong(curRoom.getID(),"RoomID");
        dicNew.setValueLong(account.getID(),"UserID");
        dicNew.setValueLong(timeNow,"TimeSetting");

        this.arrayLiveRoomInvitedArray.add(dicNew);
        save();
    }


    /**
     * True only when this room and user have an entry younger than 86400 seconds. Example:
     * TimeSetting 1000 at now 87399 gives 86399, which is true; at now 87400 the gap is 86400,
     * which fails. A missing TimeSetting defaults to 0, so the entry counts as expired.
     */
    public boolean isInvited(VTAccount account,VTRoom room){

        if(this.arrayLiveRoomInvitedArray != null && this.arrayLiveRoomInvitedArray.size()>0){
            for(VTDictionary dic : this.arrayLiveRoomInvitedArray){
                long valueLong = dic.getValueLong("RoomID",-1);
                if(valueLong == room.getID()){
                    long idUser = dic.getValueLong("UserID",-1);
                    if(idUser == account.getID()){
                        long timeNow = System.currentTimeMillis()/1000;
                        long timeSetting = dic.getValueLong("TimeSetting",0);
                        long number = timeNow - timeSetting;
                        if (number<60*60*24){
                            return true;
                        }
                    }
                }
            }
        }


        return false;
    }

    /**
     * Works like saveAccountInvited but is keyed by room alone. A repeat kick only refreshes the
     * timestamp in memory, while a first kick is appended and saved.
     */
    public void saveToKickedOut(VTRoom room){

        if(this.kickOutArray != null && this.kickOutArray.size()>0){
            for(VTDictionary dic : this.kickOutArray){
                long valueLong = dic.getValueLong("RoomID",-1);
                if(valueLong == room.getID()){

                        dic.setValueLong(System.currentTimeMillis()/1000, "TimeSetting");
                        return;
                }
            }
        }

        if(this.kickOutArray == null){
            this.kickOutArray = new ArrayList<VTDictionary>();
        }

        long timeNow = System.currentTimeMillis()/1000;
        VTDictionary dicNew = new VTDictionary();
        dicNew.setValueLong(room.getID(),"RoomID");
        dicNew.setValueLong(timeNow,"TimeSetting");

        this.kickOutArray.add(dicNew);
        save();
    }


    /**
     * Refuses the room while less than 3600 seconds have passed since its kick timestamp. Example:
     * kicked at 5000, at 8599 the gap is 3599, so joining is refused; at 8600 it is allowed. Rooms
     * with no entry are always allowed.
     */
    public boolean validToJoinRoom(VTRoom room){
        if(this.kickOutArray != null && this.kickOutArray.size()>0){
            for(VTDictionary dic : this.kickOutArray){
                long valueLong = dic.getValueLong("RoomID",-1);
                if(valueLong == room.getID()){
                    long timeNow = System.currentTimeMillis()/1000;
                    long timeSetting = dic.getValueLong("TimeSetting",0);
                    long number = timeNow - timeSetting;
                    if (number<60*60){
                        return false;
                    }
                }

            }
        }
        return true;
    }

    public void signIn(Activity context, VTAccount info, final VTDBService.IActionListener listener){

        // Local config is reloaded before the request. On success the returned dictionary goes to
        // onSignupOrSigninSuccess, which notifies listener later; otherwise listener gets the code
        // and a message.
        Global.loadLocalConfig();
        VTDBService.signIn(context, info, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object object) {
                if(responseCode==ENUM.VTResponseCodeSuccess) {
                    onSignupOrSigninSuccess((VTDictionary) object,context,listener);


                } else {
                    // A non-success code that arrives through the success callback is reported
                    // with a generic message instead of one from the server.
                    listener.onActionCompleted(responseCode, "Server error.");
                }
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {
                listener.onActionCompleted(responseCode, error);
            }
        });
    }
    public void onSignupOrSigninSuccess(VTDictionary object, final Activity context, final VTDBService.IActionListener mListener){

        // Works on Global.getMe() rather than this, and the order matters. cleanup drops the
        // previous user's lists, then loadSaved reads the new user's cached file. setInfo overlays
        // the fresh server data, and save writes the merged result before Firebase sign-in starts.
        final long userID = object.objectForKeyAsLong("ID");

        final VTMe me = Global.getMe();
        me.cleanup();
        me.loadSaved(userID);
        me.Account.setInfo(object);
        me.save();
        // Liked lists are stored per account, e.g. keys liked_online_42 and liked_offline_42 for
        // ID 42; saveLikedList uses the same format.
        String key = String.format("liked_online_%d",me.Account.getID());
        String key2 = String.format("liked_offline_%d",me.Account.getID());
        me.likedListOnline = Global.localConfig().getArrayLong(key);
        me.likedListOffline = Global.localConfig().getArrayLong(key2);
        if (likedListOnline==null) likedListOnline = new ArrayList<>();
        if (likedListOffline==null) likedListOffline = new ArrayList<>();

        VTFirebaseService.initFirebaseService(context);
        // Whatever success flag Firebase sign-in passes back, the caller is told of success and
        // bus events 1 and 26 are posted.
        VTFirebaseService.signinFirebase(new VTFirebaseService.ISignin() {
            @Override
            public void onSigninCompleted(boolean success) {
                if (mListener!=null)
                    mListener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
                EventBus.getDefault().post(new BusEventObject(1,null));
                EventBus.getDefault().post(new BusEventObject(26,null));
            }
        });
    }

    public void signOut(Context context, final VTDBService.IActionListener listener){
        // Liked lists are cleared before the server call, so they stay empty even if signout
        // fails. On success the session resets in this order: Global state, then a fresh account
        // with IsNew false on Global.getMe(). save() then records that account's ID as current,
        // Firebase logs out, and the default SharedPreferences are wiped before the listener is
        // told.
        clearLikedList();
        VTDBService.signout(context, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int responseCode, String error) {
                if(responseCode==ENUM.VTResponseCodeSuccess) {
                    Global.onSignedOut();
                    VTAccount account = new VTAccount();
                    account.IsNew = false;
                    VTMe.this.cleanup();
                    VTMe me = Global.getMe();
                    me.setAccount(account);
                    me.save();
                    if (VTFirebaseService.getInstance()!=null){
                        VTFirebaseService.getInstance().doLogout();
                        VTFirebaseService.cleanup();
                    }
                    PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
                    listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
                }else {
                    listener.onActionCompleted(responseCode, "Server error.");
                }
            }
        });
    }


    /**
     * Empties only the follow, follower, kick-out and invite lists in memory. The account, likes,
     * rewards and chat groups stay as they are.
     */
    public void cleanup(){
        this.mFollowingList.clear();
        this.mFollowerList.clear();
        kickOutArray.clear();
        arrayLiveRoomInvitedArray.clear();
    }

    public void startBackgroundServices(final Context context) {
        // Starts several independent asynchronous requests, none of which blocks, so fields such
        // as mFollowingList and ActivityRewards fill in as responses arrive. The results of
        // fetchHVPackages and getInfo are not handled here.
        Global.loadLocalConfig();
        getFollowingList(context,true,0);
        getLikedRecords(context);

        VTDBService.fetchHVPackages(context, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {

            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {

            }
        });

        VTDBService.getInfo(context, this.Account, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {

            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {

            }
        });

        {// get activity rewards
            // When no rewards are held yet, the list is built from copy() of each manager entry.
            if (ActivityRewards.isEmpty()) {
                ArrayList<VTActivityReward> tmp = new ArrayList<>();
                for (VTActivityReward ar : VTActivityRewardManager.sharedInstance().ActivityReward) {
                    tmp.add(ar.copy());
                }
                ActivityRewards = tmp;
            }else {
                // Otherwise the manager's list decides order and membership. A manager entry with
                // a matching ActivityType takes the held reward in its place, after the six bean,
                // exp and diamond limits are copied onto it. A manager entry with no match is
                // added as is. Held rewards whose type the manager does not list are dropped.
                ArrayList<VTActivityReward> tmp = new ArrayList<>();
                for (VTActivityReward br : VTActivityRewardManager.sharedInstance().ActivityReward) {
                    for (VTActivityReward ar : ActivityRewards) {
                        if (ar.ActivityType == br.ActivityType){
                             ar.BeansPerOnce = br.BeansPerOnce;
                             ar.BeansMax = br.BeansMax;
                             ar.ExpsPerOnce = br.ExpsPerOnce;
                             ar.ExpsMax = br.ExpsMax;
                             ar.DiamondsPerOnce = br.DiamondsPerOnce;
                             ar.DiamondsMax = br.DiamondsMax;
                             br = ar;
                             break;
                        }
                    }
                    // resetIfNeed runs on every entry kept, whether matched or not.
                    br.resetIfNeed();
                    tmp.add(br);
                }
                ActivityRewards = tmp;

            }

            VTDBService.getDailyActivityReward(context, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int responseCode, Object data) {
                    // Runs whatever the response code. It finds the held reward of activity type
                    // 1000. If that reward was never rewarded, or was last rewarded before
                    // Global.resetDailyTime(), it is saved to the server, and the save result is
                    // ignored.
                    VTActivityReward dailyLive = myRewardByActivityType(1000);
                    long lastDailyResetTime = Global.resetDailyTime();

                    if (dailyLive==null) return;

                    if(dailyLive.RewardedTime==0 || dailyLive.RewardedTime < lastDailyResetTime){

                        VTDBService.saveActivityReward(context, dailyLive, null, new VTDBService.IActionWithDataListener() {
                            @Override
                            public void onActionCompleted(int responseCode, Object data) {

                            }

                            @Override
                            public void onActionCompletedWithError(int responseCode, String error) {

                            }
                        });

                    }
                }

                @Override
                public void onActionCompletedWithError(int responseCode, String error) {
                    Timber.d("get Daily Act Reward Fail");
                }
            });
        }

        // Subscribed effects and the property list are fetched only after the full effect list
        // loads successfully, so they run after it, not alongside it.
        this.effectManager.getAllEffect(context, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int responseCode, String error) {
                xUtils.trace("VTMe", "effectManager.getAllEffect with error: " + responseCode);
                if(responseCode == ENUM.VTResponseCodeSuccess){
                    effectManager.getMySubscriptedEffects(context, null);
                    getDacquyenHVListProperties(context);

                }

            }
        });


    }

    /**
     * Replaces lvhvProperties on success; on failure the previous list is kept.
     */
    void getDacquyenHVListProperties(final Context activity){
        VTDBService.hvPropertiesCompletionHandler(activity, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {
                if(responseCode == ENUM.VTResponseCodeSuccess){
                    lvhvProperties.clear();
                    lvhvProperties.addAll((ArrayList<LKHVProperty>) data);
                }
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {

            }
        });
    }

    /**
     * Returns a new list of the properties whose HVType equals the argument; it is empty when none
     * match or nothing has loaded.
     */
    public ArrayList<LKHVProperty> getLvhvPropertiesOfType(int vtTypeFont) {
        ArrayList<LKHVProperty> rs = new ArrayList<>();

        for(LKHVProperty pro : this.lvhvProperties){
            if(pro.HVType() == vtTypeFont){
                rs.add(pro);
            }
        }
        return rs;
    }

    /**
     * Fetches followed accounts page by page. refresh clears the list only on the first call, and
     * each later page is requested recursively with the last VTFollow's ID, cast to int, as the
     * from cursor until isMore is false. When offline nothing is requested, though a refresh has
     * already cleared the list.
     */
    private void getFollowingList(final Context context, final boolean refresh, int from){
        if (refresh) {
            this.mFollowingList.clear();
        }
        if (NetworkUtil.isOnline(context)==false) return;
        VTDBService.getFollowing(context, null, from, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean isMore, ArrayList items) {
                // Items that are not VTFollow are skipped. If a page holds none, lastID stays -1
                // and paging stops even when isMore is true.
                if (items.size() > 0) {
                    long lastID=-1;
                    for (Object e:items){

                        if (e instanceof VTFollow){
                            VTMe.this.mFollowingList.add(((VTFollow) e).Follow.getID());
                            lastID = ((VTFollow) e).getID();
                        }
                    }
                    if (isMore && lastID!=-1)
                        getFollowingList(context,false,(int)lastID);
                }
            }

            @Override
            public void onActionCompleted(int responseCode, String error) {
                Timber.d("MSMe get Following failed"+error);
            }
        });
    }

    /**
     * Only as current as the last getFollowingList pass plus any local follow changes.
     */
    public boolean isFollowing(VTAccount acc){
        if (this.mFollowingList.contains(acc.getID())) return true;
        return false;
    }


    public void onPostActivityResult(int requestCode, VTBaseModel model, String error) {
        // 2: follow added, 6: follow removed
        switch (requestCode){
            case 2:{
                // Failed requests change nothing. The contains check keeps a repeated result from
                // counting twice, so following an account already in the list leaves both counters
                // as they are.
                if (error!=null) break;
                if (!this.mFollowingList.contains(model.getID()))
                {
                    this.mFollowingList.add(model.getID());
                    ((VTAccount)model).CountFollowers ++;
                    this.Account.CountFollowing++;
                    // Bus event 8 is posted only when the list actually changed.
                    EventBus.getDefault().post(new BusEventObject(8,null));
                }
                break;
            }
            case 6:
            {
                if (error!=null) break;
                if (this.mFollowingList.contains(model.getID())){

                    this.mFollowingList.remove(model.getID());
                    ((VTAccount)model).CountFollowers --;
                    this.Account.CountFollowing--;
                    EventBus.getDefault().post(new BusEventObject(8,null));

                }
                break;
            }
        }
    }
    public void stopBackgroundServices() {

    }

    public void onSessionExpired() {
        // Order matters: the ID is zeroed before save(), so the state is written under folder 0
        // and save already records ID 0 as current. The account object is replaced only
        // afterwards.
        this.IsExpired = true;
        this.Account.setID(0);
        this.save();
        Global.setMyAccountID(0);
        this.Account = new VTAccount();
    }
    public boolean isSubscriptedHV() {
        return this.Account.isSubscriptedHV();
    }

    public void SetIsSubscriptedVip(){
        this.Account.IsSubscripted = true;
    }

    /**
     * Changes only the local list: there is no server call and no counter change, unlike
     * onPostActivityResult.
     */
    public void setUnFollow(VTAccount account) {
        this.mFollowingList.remove(account.getID());
    }
    public void updateWithInfo(Context context, VTAccount info, final VTDBService.IActionWithDataListener listener){
        // Copies onto Account only a non-empty Username and Status and, when present, the
        // LocationOff flag from the server result, then forwards the response unchanged.
        VTDBService.updateAllWithInfo(context, this, info, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {
                VTAccount rs = (VTAccount) data;
                if (!TextUtils.isEmpty(rs.Username))
                   Account.Username = rs.Username;
                if (!TextUtils.isEmpty(rs.Status))
                    Account.Status = rs.Status;
                if (rs.Location_2!=null)
                    Account.Location_2.LocationOff = rs.Location_2.LocationOff;

                listener.onActionCompleted(responseCode, data);
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {
                Timber.d("update all error");
                listener.onActionCompletedWithError(responseCode, error);
            }
        });
    }

    public void uploadAndSaveAvatar(Activity wContext, String savedImage, final VTDBService.IActionListener listener){

    }

    public void updateAvatar(Context context, String saveImage, final VTDBService.IActionWithDataListener listener ){
        // Passes this object to VTDBService and forwards both outcomes unchanged.
        VTDBService.updateAvatar(context, this, saveImage, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {
                listener.onActionCompleted(responseCode, data);
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String error) {
                listener.onActionCompletedWithError(responseCode, error);
            }
        });

    }

    /**
     * Linear search over ActivityRewards that returns the first match, or null, e.g. before
     * startBackgroundServices has filled the list.
     */
    public VTActivityReward myRewardByActivityType(int activityType) {
        for (VTActivityReward ar : ActivityRewards){
            if (ar.ActivityType == activityType) return ar;
        }
        return null;
    }


    /**
     * Same lookup as myRewardByActivityType.
     */
    public VTActivityReward activityRewardByType(int activityType) {
        for (VTActivityReward ar : this.ActivityRewards){
            if (ar.ActivityType == activityType) return ar;
        }
        return null;
    }


    public boolean hasEffect(VTEffect effect) {
        // Matches by effect ID among the subscriptions of the same effect type, so an effect
        // counts only if a subscription with that exact ID exists.
        for (VTEffectSubscripted es : this.effectManager.getSubscriptedByEffectType(effect.Type)){
            if (es.Effect.getID() == effect.getID())
                return true;
        }
        return false;
    }

    /**
     * Nếu nguoi dung Vip thi ko can hien canh bao
     * Hoac danh dau la canh bao
     */
    public boolean IsShowCMHMessage() {
        // Example: a subscriber with IsShowCMH false gets false, while a non-subscriber always
        // gets true.
        return this.Account.IsShowCMH || !isSubscriptedHV();
    }

    public boolean haveRoom() {
        // An attached room with ID 0 or less counts as no room.
        return this.Account.MyRoom != null && this.Account.MyRoom.getID() > 0;
    }

    public boolean isMyRoom(VTRoom room) {
        // Also requires a positive ID, so two rooms with ID 0 never match.
        return this.Account.MyRoom != null && this.Account.MyRoom.getID() > 0 && this.Account.MyRoom.getID() == room.getID();
    }

    public ArrayList<MSRecord> mySemiRecords() {
        // Lazily creates one shared list in Global.vars() under mysemi, so every caller gets and
        // changes the same instance.
        if (Global.vars().hasObject("mysemi")){
            return (ArrayList<MSRecord>) Global.vars().getObject("mysemi");
        }
        ArrayList<MSRecord> rs = new ArrayList<>();
        Global.vars().setValue(rs,"mysemi");
        return rs;
    }

    public void addChatgroup(MSChatGroup group) {
        // Groups with ID 0 are ignored. A known ID updates the cached group through setInfo
        // instead of adding a second entry, and either way the whole list is rewritten to cg.dat.
        if (group.getID() == 0) return;
        MSChatGroup g = getChatGroup(group.getID());
        if (g!=null)
            g.setInfo(group);
        else chatGroups.add(group);
        saveChatGroups();
    }
    public MSChatGroup getChatGroup(long groupID){
        // Any exception during the scan is swallowed and treated as not found.
        try {
            for (int i = 0; i < chatGroups.size();i++){
                MSChatGroup g = chatGroups.get(i);
                if (g.getID() == groupID) return g;
            }
        }catch (Throwable er){}
        return null;
    }

    public void removeChatGroup(long groupID) {
        // Removes the first matching group from memory only; saveChatGroups must follow to persist
        // the change.
        for (int i = 0; i < chatGroups.size();i++){
            MSChatGroup g = chatGroups.get(i);
            if (g.getID() == groupID){
                chatGroups.remove(g);
                break;
            }
        }
    }
    public ArrayList<MSChatGroup> getChatGroups(){
        // Returns the live list, so changes a caller makes affect this object.
        return chatGroups;
    }

    public void saveChatGroups(){
        VTDictionary di = new VTDictionary();
        di.setValue(chatGroups,"groups");
        di.saveToFile(Global.mAppFolder,"cg.dat");
    }

    public void loadChatGroups(Activity context, final IActionListener listener){
        // Cached groups come first: cg.dat is read and groups without a name are skipped. Then the
        // server refresh starts, and it replaces chatGroups only after all pages have arrived.
        VTDictionary di = VTDictionary.loadDictFromFile(Global.mAppFolder,"cg.dat");
        this.chatGroups.clear();
        if (di!=null){
            if (di.hasObject("groups")){
                ArrayList<VTDictionary> a = di.objectForKeyAsArray("groups");
                if (a!=null){
                    for (VTDictionary d : a){
                        MSChatGroup chatGroup = new MSChatGroup();
                        chatGroup.setInfo(d);
                        if (chatGroup.Name()!=null && chatGroup.Name().length()!=0)
                            this.chatGroups.add(chatGroup);
                    }
                }
            }
        }
        chatGroupsNew.clear();
        loadMyJoiningGroups(context,listener);
    }
    void loadMyJoiningGroups(final Activity context, final IActionListener actionListener){
        // Uses the buffered count as the page offset; once more than 120 groups are buffered it
        // returns without querying.
        int from = chatGroupsNew.size();
        if (from > 120) return;

        VTDBService.chatGroupListMeJoining(context, from, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean isMore, ArrayList items) {
                if (responseCode == ENUM.VTResponseCodeSuccess){
                    if (items!=null && items.size()>0)
                    {
                        chatGroupsNew.addAll(items);
                    }
                    // After the last page (isMore false or an empty page) the buffer replaces
                    // chatGroups, is saved and cleared, and the listener gets 1. A failure gives
                    // the listener 0 and leaves the groups loaded from file.
                    if (isMore && items.size()>0){
                        loadMyJoiningGroups(context,actionListener);
                    }else {
                        VTMe.this.chatGroups.clear();
                        VTMe.this.chatGroups.addAll(chatGroupsNew);
                        VTMe.this.saveChatGroups();
                        VTMe.this.chatGroupsNew.clear();
                        actionListener.onAction(null,1,null);
                    }
                }

            }

            @Override
            public void onActionCompleted(int responseCode, String error) {
                actionListener.onAction(null,0,null);
            }
        });
    }

    public boolean isMyRecord(MSRecord record) {
        // Requires a positive account ID, so a signed-out user never owns a record.
        return Account.getID() > 0 && Account.getID() == record.Recorder.getID();
    }

    public boolean isSingRecord(MSRecord record) {
        // True when the user is either the recorder or the featured user; a null recorder or
        // featured user on the record is skipped.
        return Account.getID() > 0 && ((record.Recorder !=null &&  Account.getID() == record.Recorder.getID()) || (record.FeatUser!=null && Account.getID() == record.FeatUser.getID()));
    }

    private void getLikedRecords(final Context context ){

        // Requests only when online. The response items are not used; the callback just writes the
        // current in-memory liked lists back to local config.
        if (NetworkUtil.isOnline(context)==false) return;

        VTDBService.getLikedRecords(context, 0, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int responseCode, boolean isMore, ArrayList items) {
                VTMe.this.saveLikedList();
            }

            @Override
            public void onActionCompleted(int responseCode, String error) {
                Timber.d("MSMe get Following failed"+error);
            }
        });
    }
    public void clearLikedList(){
        // In memory only; saveLikedList must follow for the stored lists to change.
        likedListOnline.clear();
        likedListOffline.clear();
    }
    public void saveLikedList(){
        // The keys include the account ID so each account keeps its own lists; they must match the
        // keys read in onSignupOrSigninSuccess.
        String key = String.format("liked_online_%d",this.Account.getID());
        String key2 = String.format("liked_offline_%d",this.Account.getID());
        Global.localConfig().setValue(this.likedListOnline,key);
        Global.localConfig().setValue(this.likedListOffline,key2);
        Global.saveLocalConfig();
    }
    public void addLikedRecord(long recordID, boolean offline ){
        // Does not persist, and an ID already present is appended again.
        if (offline)
            likedListOffline.add(recordID);
        else likedListOnline.add(recordID);
    }
    public boolean isLike( MSRecord rec){
        // Live-room records are checked against the online list, and all other records against the
        // offline list.
        if (rec instanceof LKLiveroomRecord)
            return likedListOnline.contains(rec.getID());
        else return likedListOffline.contains(rec.getID());

    }
    public void didLike( MSRecord rec, boolean islike,boolean offline ){

        // Unlike isLike, this picks the list by the offline flag, not by record type. A like
        // appends even when the ID is already present, and an unlike removes one occurrence; both
        // are saved afterwards.
        if (islike){
            if (offline)
                this.likedListOffline.add(rec.getID());
            else this.likedListOnline.add(rec.getID());
        }else {
            if (offline)
                this.likedListOffline.remove(rec.getID());
            else this.likedListOnline.remove(rec.getID());
        }
        saveLikedList();
    }
}

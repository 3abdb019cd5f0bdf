package zenrira.com.livekara.model.data;
import android.content.Context;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSExchangeLuckyPresent;
import zenrira.com.livekara.model.data.entity.MSPresentSection;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.entity.VTActivityReward;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.model.data.utils.VTDictionaryUtils;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class VTDBService {

    /**
     * Message reported both for transport failures and for replies that do not decode. It is not
     * assigned in this class.
     */
    public static String kErrorWrongResponseFormat;

    /**
     * One overload reports a failure with a message. The other delivers a page of results plus
     * whether more pages follow.
     */
    public interface IQueryList {
        void onActionCompleted(final int responseCode, final String message);
        void onActionCompleted(final int responseCode, final boolean hasNext, final ArrayList list);
    }

    /**
     * Success carries a data object. Failure carries a message. Some paths in this class report
     * failures through onActionCompleted instead.
     */
    public interface IActionWithDataListener {
        void onActionCompleted(final int responseCode, final Object obj);
        void onActionCompletedWithError(final int responseCode, final String message);
    }

    public interface IActionListener {
        void onActionCompleted(final int responseCode, final String message);
    }



    /**
     * Success delivers earning presents, all presents and present sections together.
     */
    public interface IFetchPresentsListener {
        void onActionCompleted(final int responseCode, final String message);
        void onActionCompleted(final int responseCode, final ArrayList<VTPresent> earningPresents, final ArrayList<VTPresent> allPresents, final ArrayList<MSPresentSection> presentSections);
    }

    public static void getExchangeLuckyHistory(final Context activity, final int nOffset, final IQueryList listener) {
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleGetExchangeLuckyHistory(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetExchangeLuckyHistory(http, null, error);
            }
        });
        // The listener and request parameters travel on the downloader itself, in mTag and
        // requestInfo. The handler casts them back, so mTag must hold the interface the handler
        // expects.
        downloader.mTag = listener;

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary params = new VTDictionary(), body = new VTDictionary();
        downloader.requestInfo = params;
        // Present.php serves several operations, told apart by the request type set here. The
        // offset selects the page of history.
        setMyIDAndRequestType(17, body);
        setLocationAndDeviceInfo(body);
        body.setValueInt(nOffset, "offset");

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * Shared by both delegate callbacks. onError passes null output, so network failures surface
     * as kErrorWrongResponseFormat and the error text is not used.
     */
    static void handleGetExchangeLuckyHistory(final xHttpBase http, final xDataOutput output, final String error){
        final VTDictionary params = (VTDictionary) http.requestInfo;
        final IQueryList listener = (IQueryList) http.mTag;
        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary response = Global.toDecodedJSON(output);
        if(response!=null){
            int code = response.objectForKeyAsInt("Code");
            if(code==ENUM.VTResponseCodeSuccess){

                // A missing "Next" means no further page.
                boolean nextPage = response.getValueBool("Next", false);
                ArrayList<VTDictionary> listH = response.getArrayDictionary("Result");
                ArrayList<MSExchangeLuckyPresent> history = new ArrayList<>();
                for(VTDictionary item: listH){
                    MSExchangeLuckyPresent post = new MSExchangeLuckyPresent();
                    post.setInfo(item);
                    history.add(post);
                }

                listener.onActionCompleted(code, nextPage, history);

            }else listener.onActionCompleted( code, response.objectForKeyAsString("Message"));
        }else listener.onActionCompleted( ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends no body, so the request carries neither my id nor device info.
     */
    public static void getActivityRewards(Context activity, final IActionWithDataListener listener){
        String url = Global.urlForActivityReward();
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleGetActivityRewards(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetActivityRewards(http, null, error);
            }
        });
        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        downloader.start();
    }

    static void handleGetActivityRewards(final xHttpBase http, final xDataOutput output, final String error){
        final IActionWithDataListener listener = (IActionWithDataListener) http.mTag;
        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        try {
            // The raw, still-encrypted bytes are written to actrew.json before parsing, so the
            // file is written even when decoding then fails.
            xFileManager.saveFile(output.getBytes(),0, output.size(), Global.mAppFolder, "actrew.json");
            // The payload is Base64 text encrypted with Global.kEncryptKey and holding a plist
            // array. Every element is cast to VTDictionary.
            ArrayList plainRewards = VTDictionaryUtils.convertPlistToArrayList(xUtils.decryptBase64BytesAsByte(output.getBytes(), 0, output.size(), Global.kEncryptKey));
            ArrayList<VTActivityReward> rewards = new ArrayList<VTActivityReward>();
            for(int i = 0; i< plainRewards.size(); i++){
                VTDictionary plain = (VTDictionary) plainRewards.get(i);
                VTActivityReward reward = new VTActivityReward();
                reward.setInfo(plain);
                rewards.add(reward);
            }

            listener.onActionCompleted(ENUM.VTResponseCodeSuccess, rewards);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, error);
        }
    }

    public static void getDailyActivityReward(final Context activity, final IActionWithDataListener listener){
        String url = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                final IActionWithDataListener listener = (IActionWithDataListener) http.mTag;
                if(output==null){
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }
                VTDictionary response = Global.toDecodedJSON(output);
                if(response!=null){
                    int code = response.objectForKeyAsInt("Code");
                    if(code==ENUM.VTResponseCodeSuccess){

                        ArrayList<VTDictionary> listTypeTime = response.getArrayDictionary("List");

                        VTMe me = Global.getMe();
                        // Each server entry updates only the first local reward with the same
                        // Act_Type. Types with no local reward are ignored, and local rewards not
                        // listed keep their values.
                        for(VTDictionary typeTime: listTypeTime){
                            int type = typeTime.objectForKeyAsInt("Act_Type");
                            for(VTActivityReward reward: me.ActivityRewards){
                                if(reward.ActivityType == type){
                                    reward.Exps = typeTime.objectForKeyAsInt("Exps");
                                    reward.Beans = typeTime.objectForKeyAsInt("Beans");
                                    reward.Diamonds = typeTime.objectForKeyAsInt("Diamonds");
                                    // Rewarded_Time arrives as a GMT "yyyy-MM-dd HH:mm:ss" string
                                    // and is stored as seconds.
                                    reward.RewardedTime = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(typeTime.objectForKeyAsString("Rewarded_Time"));
                                    break;
                                }
                            }
                        }
                        me.Account.FreePostCard = response.objectForKeyAsInt("Free_Post_Card");
                        // The updated rewards and free post card count are persisted before the
                        // listener is told. The listener receives null as its data.
                        me.save();
                        listener.onActionCompleted(code, null);
                    }else listener.onActionCompletedWithError(code, response.objectForKeyAsString("Message"));
                }else listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                ((IActionWithDataListener)http.mTag).onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });
        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary body = new VTDictionary();
        setMyIDAndRequestType(1, body);
        setLocationAndDeviceInfo(body);

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();

    }

    public static void getPresentsOld(Context activity, final IQueryList listener) {
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleGetPresents(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetPresents(http, null, error);
            }
        });
        downloader.mTag = listener;

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary params = new VTDictionary(), body = new VTDictionary();
        downloader.requestInfo = params;
        setMyIDAndRequestType(1, body);
        setLocationAndDeviceInfo(body);

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * The object, when given, narrows the request to presents for that item.
     */
    public static void getPresentsWithObject(Context activity, final VTBaseModel object, final IFetchPresentsListener listener){
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {

                handleGetPresents(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetPresents(http, null, error);
            }
        });
        downloader.mTag = listener;

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary params = new VTDictionary(), body = new VTDictionary();
        downloader.requestInfo = params;

        // Object type codes: live room record 4, record 0, account 2, room 3. A null object sends
        // neither field. Any other type sends object_id without object_type.
        setMyIDAndRequestType(100, body);
        if(object!=null){
            body.setValueLong(object.getID(),"object_id");
            if(object instanceof LKLiveroomRecord )
                body.setValueInt(4, "object_type" );
            else if(object instanceof MSRecord)
                body.setValueInt(0, "object_type");
            else if(object instanceof VTAccount)
                body.setValueInt(2, "object_type");
            else if(object instanceof VTRoom)
                body.setValueInt(3, "object_type");
        }
        setLocationAndDeviceInfo(body);

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * Maps the three arrays "List", "All" and "Sections" into earning presents, all presents and
     * sections, in that order of callback arguments.
     */
    static void handleGetPresents(final xHttpBase http, final xDataOutput output, final String error){
        final VTDictionary params = (VTDictionary) http.requestInfo;
        final IFetchPresentsListener listener = (IFetchPresentsListener) http.mTag;

        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        final VTDictionary response = Global.toDecodedJSON(output);
        if(response!=null){
            int code = response.objectForKeyAsInt("Code");
            if(code==ENUM.VTResponseCodeSuccess){
                ArrayList<VTPresent> earningPresents = new ArrayList<>();
                ArrayList<VTDictionary> listD = response.getArrayDictionary("List");
                for(VTDictionary d: listD){
                    VTPresent present = new VTPresent();
                    present.setInfo(d);
                    earningPresents.add(present);
                }
                ArrayList<VTPresent> allPresents = new ArrayList<>();
                listD = response.getArrayDictionary("All");
                for(VTDictionary d: listD){
                    VTPresent present = new VTPresent();
                    present.setInfo(d);
                    allPresents.add(present);
                }
                ArrayList<MSPresentSection> presentSections = new ArrayList<>();
                listD = response.getArrayDictionary("Sections");
                for(VTDictionary d: listD){
                    MSPresentSection presentSection = new MSPresentSection();
                    presentSection.setInfo(d);
                    presentSections.add(presentSection);
                }


                // The listener is null-checked only on this path. The error paths call it
                // directly.
                if(listener!=null) listener.onActionCompleted(code, earningPresents, allPresents, presentSections);
            }else listener.onActionCompleted(code, response.objectForKeyAsString("Message"));
        }else listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }



    public static void donatePresent(Context activity, final VTPresent present, final int count
            , final VTBaseModel entry, final VTAccount receiver
            , final IActionListener listener){
        // Asks the server whether the receiver blocks us before donating. If the check itself
        // fails, the donation still goes ahead. Only a true result stops it, and then the listener
        // gets the blocked message.
        blockCheckWithUserID(activity, receiver.getID(), new IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object obj) {
                boolean isBlocked = (Boolean) obj;
                if(isBlocked)
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, activity.getString(R.string.you_are_blocked_cannot_send_gift));
                else donatePresent(activity, present, count, entry, receiver, null, listener);
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String message) {
                donatePresent(activity, present, count, entry, receiver, null, listener);
            }
        });

    }

    /**
     * Sends the donation directly, with no block check. The extra argument may add song or record
     * details.
     */
    public static void donatePresent(Context activity, final VTPresent present, final int count
            , final VTBaseModel entry, final VTAccount user, final VTBaseModel extra
            , final IActionListener listener){
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleDonatePresent(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleDonatePresent(http, null, error);
            }
        });
        downloader.mTag = listener;

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        final VTDictionary params = new VTDictionary(), body = new VTDictionary();

        // "user" and "receiver" hold the same account. The handler uses "user" as the reward
        // target and "receiver" for the point-event updates.
        params.setValue(entry, "entry");
        params.setValue(user, "user");
        params.setValue(present, "present");
        params.setValueInt(count, "quantity");
        params.setValue(user, "receiver");
        downloader.requestInfo = params;

        setMyIDAndRequestType(2, body);
        setLocationAndDeviceInfo(body);
        // Sends the sum of both of my experience factors as one value.
        body.setValueDouble(Global.getMe().Account.getFactorExps() + Global.getMe().Account.getHV_FactorExps(), "factor_my");
        body.setValueLong(present.getID(), "present_id");
        body.setValueInt(count, "amount");
        // Totals are sent, not unit prices. For example, 3 presents at 10 beans each send amount 3
        // and beans 30. Diamonds and ex_diamonds are scaled the same way.
        body.setValueInt(count * present.Beans, "beans");
        body.setValueDouble(count * present.Diamonds(), "diamonds");
        body.setValueDouble(count * present.ExDiamonds, "ex_diamonds");
        body.setValueInt(count*present.Point, "point");
        body.setValueLong(user.getID(),"receiver_id");
        body.setValueLong(user.EventID,"event_id");
        body.setValueLong(entry.getID(),"entry_id");
        // Entry type codes: live room record 4, record 0, room 3, live stream 1, account 2. A room
        // also sends its factor and event id. Because the first matching instanceof wins, the
        // order of these checks decides the code for any entry that fits more than one type.
        if(entry instanceof LKLiveroomRecord)
            body.setValueInt(4, "entry_type");
        else if(entry instanceof MSRecord)
            body.setValueInt(0, "entry_type");
        else if(entry instanceof VTRoom){
            body.setValueInt(3, "entry_type");
            body.setValueDouble(((VTRoom)entry)._FactorExps(), "factor_room");
            body.setValueInt(((VTRoom)entry).EventID, "entry_event_id");
        }
        else if(entry instanceof VTLiveStream)
            body.setValueInt(1, "entry_type");
        else if(entry instanceof MSRecord)
            body.setValueInt(0, "entry_type");
        else if(entry instanceof VTAccount)
            body.setValueInt(2, "entry_type");

        if(extra!=null){
            if(extra instanceof MSSong){
                MSSong song = (MSSong) extra;
                // A song with a positive id sends it as a number. Otherwise its Source string goes
                // under the same "song_id" key.
                if(song.getID()>0)
                    body.setValueLong(song.getID(), "song_id");
                else body.setValueString(song.Source, "song_id");
                // The name is omitted when xUtils.isNullString reports it empty.
                if(!xUtils.isNullString(song.Name)) body.setValueString(song.Name, "song_name");
            }else if(extra instanceof MSRecord){
                body.setValueLong(((MSRecord)extra).getID(), "record_id");
            }
        }
        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * Runs on the download callback. It reads back the "entry", "user", "present", "quantity" and
     * "receiver" values that donatePresent stored in requestInfo, so those keys must stay in step
     * with the request side.
     */
    static void handleDonatePresent(final xHttpBase http, final xDataOutput output, final String error){
        final VTDictionary params = (VTDictionary) http.requestInfo;
        final VTBaseModel entry = (VTBaseModel) params.valueForKey("entry");
        final VTAccount targetUser = (VTAccount) params.valueForKey("user");
        final VTPresent present = (VTPresent) params.valueForKey("present");

        final IActionListener listener = (IActionListener) http.mTag;

        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary response = Global.toDecodedJSON(output);
        if(response!=null){
            int code = response.objectForKeyAsInt("Code");
            final VTMe me = Global.getMe();
            if(code==ENUM.VTResponseCodeSuccess){
                // my fields to update: beans, diamonds
                me.Account.Beans = response.objectForKeyAsInt("My_Beans");
                me.Account.Diamonds = response.objectForKeyAsDouble("My_Diamonds");
                me.Account.DiamondsDonated = response.objectForKeyAsInt("My_Diamonds_Donated");
                //Other fields to update
                if(entry instanceof VTLiveStream){
                    VTLiveStream liveStream = (VTLiveStream) entry;
                    liveStream.ExPoint = response.objectForKeyAsInt("Ex_Point");
                    if(response.hasObject("Diamonds")) liveStream.Diamonds = response.objectForKeyAsDouble("Diamonds");
                }else if(entry instanceof VTRoom){
                    VTRoom room = (VTRoom) entry;
                    room.ExPoint = response.objectForKeyAsInt("Ex_Point");
                    // Room diamonds are read as an int, while the live stream branch above reads
                    // them as a double.
                    if(response.hasObject("Diamonds")) room.Diamonds = response.objectForKeyAsInt("Diamonds");
                    if(response.hasObject("Beans")) room.Beans = response.objectForKeyAsInt("Beans");


                    if(response.hasObject("Point_Event")) room.PointEvent = response.objectForKeyAsInt("Point_Event");
                    if(response.hasObject("Point_Voted")) room.PointVoted = response.objectForKeyAsInt("Point_Voted");
                }else if(entry instanceof MSRecord){
                    MSRecord record = (MSRecord) entry;
                    if(response.hasObject("Ex_Point")) record.setExPoint( response.objectForKeyAsInt("Ex_Point"));
                }

                VTAccount receiver = null;
                if(params.hasObject("receiver")) receiver = (VTAccount) params.valueForKey("receiver");
                if(receiver!=null) {
                    // Point changes are mirrored into the account cached by VTAccountManager, if
                    // one exists, so other screens holding that instance see the new values.
                    VTAccount accountInDatabase = VTAccountManager.getAccountById(receiver.getID());
                    if(response.hasObject("Point_Event_2")) {
                        receiver.PointEvent = response.objectForKeyAsInt("Point_Event_2");
                        if(accountInDatabase!=null) accountInDatabase.PointEvent = receiver.PointEvent;
                    }
                    if(response.hasObject("Point_Voted_2")) {
                        receiver.PointVoted = response.objectForKeyAsInt("Point_Voted_2");
                        if(accountInDatabase!=null) accountInDatabase.PointVoted = receiver.PointVoted;
                    }
                }
                // Falls back to 1 when "quantity" is absent.
                int count = params.getValueInt("quantity", 1);
                // save gifts reward.
                saveDonateReWard(http.getContext(), present, count, targetUser, entry, new IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int responseCode, Object obj) {

                    }

                    @Override
                    public void onActionCompletedWithError(int responseCode, String message) {

                    }
                });

                if(listener!=null) listener.onActionCompleted(code, null);
            }else{
                // update beans and diamonds when the response carries them
                if(response.hasObject("My_Beans")) me.Account.Beans = response.objectForKeyAsInt("My_Beans");
                if(response.hasObject("My_Diamonds")) me.Account.Diamonds = response.objectForKeyAsDouble("My_Diamonds");

                listener.onActionCompleted(code, response.objectForKeyAsString("Message"));
            }
            // Saves after both a success and a server-reported error, so balance changes from
            // either branch persist. An undecodable reply skips the save.
            Global.getMe().save();
        }else{
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }



}

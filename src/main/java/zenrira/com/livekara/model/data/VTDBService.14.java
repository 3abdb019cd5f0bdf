package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKHVPackage;
import zenrira.com.livekara.model.data.entity.LKHVProperty;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

//======================================================================
public class VTDBService
{
	/**
	 * Message handed to listeners whenever a reply is missing or cannot be decoded as JSON.
	 */
	public static String kErrorWrongResponseFormat;
	
	/**
	 * Callback for paged queries. The message form reports a failure, and the list form delivers
	 * one page plus whether more pages follow.
	 */
	public interface IQueryList
	{
		void onActionCompleted(int resultCode, String message);
		
		void onActionCompleted(int resultCode, boolean hasNext, ArrayList list);
	}
	
	/**
	 * The type of data depends on the request: a dictionary of packages, a list of activities, or
	 * a count. On errors it can be a VTError or a message string instead.
	 */
	public interface IActionWithDataListener
	{
		void onActionCompleted(int resultCode, Object data);
		
		void onActionCompletedWithError(int resultCode, String error);
	}
	
	public interface IActionListener
	{
		void onActionCompleted(int resultCode, String message);
	}

	
	/**********************************************************************************************************
     Room
     ==================================================================
     */
	
	public static void roomByConfig(Context onActivity, int offset, IQueryList farewell)
    {
    	String url = Global.urlForRequest(ENUM.kRequestRoom);
        
        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onError(xHttpBase response, String errorStr)
            {
                handleSearchRoom(response, null, errorStr);
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
            	// Anything thrown while parsing or inside the listener is printed and swallowed
            	// here, so the downloader never sees it.
            	try {
                    handleSearchRoom(response, enDecodedData, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        
        // The listener travels in mTag, and each static handler casts it back, so the type stored
        // here must match that handler's cast.
        downloader.mTag = farewell;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        
        VTDictionary info = new VTDictionary();
        setMyIDAndRequestType(33, info);

        // The offset lets the caller page through the room list.
        info.setValueInt(offset, "offset");
        
        setLocationAndDeviceInfo(info);
        
        downloader.setEncodeBody(info.toString(), "utf-8");
        
        downloader.start();
    }
	

	public static void roomCheckTurnLimit(Context onActivity, VTRoom room, IActionListener farewell)	
	{
		String url = Global.urlForRequest(ENUM.kRequestRoom);

		xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate()
		{
			@Override
			public void onProgress(xHttpBase response, int current, int total)
			{
				
			}
			
	        @Override
	        public void onError(xHttpBase response, String errorStr)
	        {
	            handleRoomCheckTurnLimit(response, null, errorStr);
	        }
	        
	        @Override
	        public void onDone(xHttpBase response, xDataOutput enDecodedData)
	        {
	            try
	            {
	                handleRoomCheckTurnLimit(response, enDecodedData, null);
	            }
	            catch (Throwable e)
	            {
	                e.printStackTrace();
	            }
	        }
	    });

		downloader.mTag = farewell;    
    	downloader.setMethod(1);
    	downloader.addHeader("Content-Type", "application/json");
    	
    	VTDictionary info = new VTDictionary();
    	setMyIDAndRequestType(40, info);
        
    	setLocationAndDeviceInfo(info);
		info.setValueLong(room.getID(), "room_id");
        
    	downloader.setEncodeBody(info.toString(), "utf-8");
        
    	downloader.start();
	}

	
	/**
	 * On success the server's "Result" number is passed as the result code with no message. On a
	 * server error the code is 0 and the message is the server's "Message". A null listener ends
	 * handling silently.
	 */
	static void handleRoomCheckTurnLimit(xHttpBase response, xDataOutput enDecodedData, String errorStr)
	{
		IActionListener f = (IActionListener)response.mTag;
		if(f==null)
		    return;
		
		// Transport errors also arrive as null data, so they report the common error code with
		// kErrorWrongResponseFormat. errorStr is not forwarded to the listener.
		if(enDecodedData==null)
		{
			f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
		else
		{
			VTDictionary recv = Global.toDecodedJSON(enDecodedData);
			if(recv!=null)
			{
				if(recv.objectForKeyAsInt("Code")==ENUM.VTResponseCodeSuccess)
				{
					f.onActionCompleted(recv.objectForKeyAsInt("Result"), null);
				}
				else
				{
					f.onActionCompleted(0, recv.objectForKeyAsString("Message"));
				}
			}
			else
			{
				f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
		}
	}

	
	
	
	/****************************************************************************************************
     POST Report
     ================================================================
     */

	public static void getReasonsReportRecord(Context onActivity, IQueryList farewell)
	{
		String url = Global.urlForRequest("Report.php");

		xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate()
		{
			@Override
			public void onProgress(xHttpBase response, int current, int total)
			{

			}

			@Override
			public void onError(xHttpBase response, String errorStr)
			{
                handleRequestReasonList(response, null, errorStr);
			}

			@Override
			public void onDone(xHttpBase response, xDataOutput enDecodedData)
			{
                try
                {
                    handleRequestReasonList(response, enDecodedData, null);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
			}
		});

		downloader.mTag = farewell;
	    downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");

	    VTDictionary inputArray = new VTDictionary();

		VTDictionary info = new VTDictionary();

		downloader.requestInfo = inputArray;

		setMyIDAndRequestType(41, info);
		setLocationAndDeviceInfo(info);

	    downloader.setEncodeBody(info.toString(), "utf-8");

	    downloader.start();
	}

	
	
	/**********************************************************************************************************
     High Vlue Property List
     =======================================================
     */	

    public static void fetchHVPackages(Context onActivity, IActionWithDataListener farewell)
    {
    	xHttpDownloader downloader = new xHttpDownloader(onActivity, Global.urlForRequest("Help.php"), new IDownloadDelegate()
        {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {

            }

			@Override
			public void onError(xHttpBase response, String errorStr)
			{
				handleFetchHVPackages(response, null, errorStr);
			}

           	@Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
           	{
           		try 
                {
					handleFetchHVPackages(response, enDecodedData, null);
				}
                catch (Throwable e)
                {
					e.printStackTrace();
				}
            }
        });

        downloader.mTag = farewell;
        downloader.setMethod(1);
    	downloader.addHeader("Content-Type", "application/json");
		
		VTDictionary info = new VTDictionary();
        setMyIDAndRequestType(4, info);
		setLocationAndDeviceInfo(info);
		// Reads the id and token straight from Global.getMe().Account, so a logged-in account is
		// required.
		info.setValueLong(Global.getMe().Account.getID(), "u_id");
		info.setValueString(Global.getMe().Account.Token, "token");

		info.setValueInt(Global.currentVersion(), "version");
		
		info.setValueInt(0, "os");
        
		downloader.setEncodeBody(info.toString(), "utf-8");
		downloader.start();
	}

	/**
	 * Groups the returned properties into one LKHVPackage per HV type and orders the packages by
	 * type. The result is published both to Global.vars() under "MSP" and to the listener.
	 */
	static void handleFetchHVPackages(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
    	IActionWithDataListener f = (IActionWithDataListener)response.mTag;
    	
		if(enDecodedData==null)
		{
            if(f!=null)
			    f.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}			
		VTDictionary recv = Global.toDecodedJSON(enDecodedData);
		if(recv!=null)
		{
			int resultCode = recv.objectForKeyAsInt("Code");
			if(resultCode==ENUM.VTResponseCodeSuccess)
			{
				ArrayList<VTDictionary> dictPackages = recv.getArrayDictionary("Result");
				
				VTDictionary list = new VTDictionary();
				
				ArrayList<LKHVPackage> packages = new ArrayList<LKHVPackage>();
				
				// group properties into one package per HV type
				for (VTDictionary packageInfo : dictPackages)
				{
					LKHVProperty hvProperty = new LKHVProperty();
					hvProperty.setInfo(packageInfo);
					
					LKHVPackage myPackage = null;
				
					// The type number written as a string is the grouping key, so type 2 is stored
					// under "2".
					String hv_type = "" + hvProperty.HVType();					
					if(list.hasObject(hv_type)) myPackage = (LKHVPackage)list.getObject(hv_type);
					
					// Only the first property seen for a type sets the package's Name, Diamonds,
					// SaleOff and OriginDiamonds. Later properties of that type are only appended
					// to HVProperties. For rows (type 2, "A"), (type 1, "B"), (type 2, "C") there
					// are two packages, and the type 2 package takes its fields from "A" and holds
					// two properties.
					if(myPackage==null)
					{
						myPackage = new LKHVPackage();
						list.setValue(myPackage, hv_type);
						packages.add(myPackage);
						
						myPackage.HVType = hvProperty.HVType();
						myPackage.Name = packageInfo.objectForKeyAsString("Name");
						myPackage.Diamonds = packageInfo.objectForKeyAsInt("Diamonds");
						myPackage.SaleOff = packageInfo.objectForKeyAsDouble("Sale_Off");
						myPackage.OriginDiamonds = packageInfo.objectForKeyAsInt("Origin_Diamonds");
						
						myPackage.HVProperties = new ArrayList<LKHVProperty>();
					}
					
					myPackage.HVProperties.add(hvProperty);				
				}
				
				// sort here
				Collections.sort(packages, new Comparator<LKHVPackage>()
				{
                	// Orders packages by ascending HVType before they are copied into the keyed
                	// result.
                	public int compare(LKHVPackage  p1, LKHVPackage  p2)
                	{
                		if(p1.HVType < p2.HVType) return -1;
                		return 1;
                	}
                });
				
				VTDictionary packgesInfo = new VTDictionary();
				for (LKHVPackage package_ : packages)
				{
					packgesInfo.setValue(package_, "" + package_.HVType);
				}
				
				// Stored under "MSP" before the listener runs, so code reading Global.vars()
				// inside the callback already sees the new packages.
				Global.vars().setValue(packgesInfo, "MSP");

				// Called without a null check, so this request expects a listener.
				f.onActionCompleted(resultCode, packgesInfo);

				return;
			}
			else
			{
				// On a server error the VTError object goes through onActionCompleted as data.
				// onActionCompletedWithError is used only for missing or undecodable replies.
				VTError error = VTError.errorWithINfo(recv);
                if(f!=null) f.onActionCompleted(resultCode, error);
			}
		}
		else
		{
			if(f!=null) f.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon,  kErrorWrongResponseFormat);
		}
    }

	
	
	
	
	
	/****************************************************************************************************
     Verify user
     ==================================================================
     */
	public static void verifyEmailSend(final Activity onActivity, IActionListener completionHandler)
    {
    	// Only accounts of Type 1 can be verified by email. Any other type fails at once with the
    	// localized verify_not_email text, and no request is sent.
    	if(((VTAccount)Global.getMe().Account).Type!=1)
    	{
    		if(completionHandler!=null)
    			completionHandler.onActionCompleted(ENUM.VTResponseCodeErrorCommon, onActivity.getString(R.string.verify_not_email));
    		return;
    	}
    	
    	String url = Global.urlForRequest("Verify.php");
        
        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onError(xHttpBase response, String errorStr)
            {
				handleVerifyEmail(response, null, errorStr);
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
            	try {
					handleVerifyEmail(response, enDecodedData, null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
            }
        });
        
        downloader.mTag = completionHandler;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        
        VTDictionary info = new VTDictionary();
        
        setLocationAndDeviceInfo(info);
        setMyIDAndRequestType(ENUM.VTRequestVerifyTypeEmailSend, info);
        info.setValueString(Global.getMe().Account.Username, "username");
        info.setValueString(Global.getMe().Account.Email, "email");

        downloader.setEncodeBody(info.toString(), "utf-8");
        downloader.start();
    }
	
	/**
	 * A null listener ends handling before any parsing. Server error text comes from VTError, and
	 * when no VTError can be built the generic format message is used.
	 */
	static void handleVerifyEmail(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
		if(response.mTag==null) return;
		
        IActionListener f = (IActionListener)response.mTag;
        if(enDecodedData==null)
        {
            if(f!=null)
                f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        
        VTDictionary recv = Global.toDecodedJSON(enDecodedData);
        if(recv!=null)
        {
        	int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
            	// Success carries no message, only the result code.
            	f.onActionCompleted(resultCode, null);
                return;
            }
            else
            {
                VTError error = VTError.errorWithINfo(recv);
                if(f!=null)
                {
                	if(error!=null)
                		f.onActionCompleted(resultCode, error.error);
                	else
                		f.onActionCompleted(resultCode, kErrorWrongResponseFormat);
                }
            }
        }
        else
        {
            if(f!=null) f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

	
    
    
	/**********************************************************************************************************
    Notification
    ========================================================
    */	    
    public static void getNotifisByWasDonatedFrom(final Context onActivity, long lastID, boolean isFirst, IQueryList farewell)
    {
    	String url = Global.urlForRequest(ENUM.kRequestAsset);
        
        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onError(xHttpBase response, String errorStr)
            {
				handleNotifisByWasDonatedFrom(response, null, errorStr);
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
            	// This onDone calls the handler without catching, so an exception from parsing or
            	// from the listener reaches the downloader.
            	handleNotifisByWasDonatedFrom(response, enDecodedData, null);
            }
        });
        
        downloader.mTag = farewell;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        
        VTDictionary inputArray = new VTDictionary();
        
        VTDictionary info = new VTDictionary();
        
        // The handler reads this dictionary back through response.requestInfo. It stays empty, and
        // last_id and is_first go only into the body.
        downloader.requestInfo = inputArray;
        
        info.setValueLong(lastID, "last_id");
        info.setValueBool(isFirst, "is_first");
        
        setMyIDAndRequestType(4, info);
        
        setLocationAndDeviceInfo(info);
        
        downloader.setEncodeBody(info.toString(), "utf-8");
        
        downloader.start();
    }
    
    /**
     * Merges the server list into one VTActivity per Entry ID. Each entry keeps the position where
     * it first appears. The listener is used without a null check, so this request needs one.
     */
    static void handleNotifisByWasDonatedFrom(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
		VTDictionary inputArray = (VTDictionary)response.requestInfo;
		IQueryList f = (IQueryList)response.mTag;
		
        if(enDecodedData==null)
        {
        	f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        
        xDataOutput dataJSON = (xDataOutput)enDecodedData;
        VTDictionary recv = Global.toDecodedJSON(dataJSON);
        if(recv!=null)
        {
            int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
            	// "Next" defaults to false when absent, which tells the caller there is no further
            	// page.
            	boolean isNext = recv.getValueBool("Next", false);
            	
            	ArrayList<VTDictionary> acts = recv.getArrayDictionary("List");
            	
            	ArrayList<VTActivity> activities = new ArrayList<VTActivity>();

				for (VTDictionary dictact : acts)
                {
					VTActivity activity = new VTActivity();
					activity.setInfo(dictact);

					// Rows whose model is not valid are dropped before merging and never count as
					// donors.
					if(!activity.isValidModel()) continue;

                    boolean need_add = true;

                    for (VTActivity vCmp : activities)
                    {
						// Matching is by Entry ID only. A later row for the same entry contributes
						// just its User, and its other fields are discarded.
						if(activity.Entry.getID()==vCmp.Entry.getID())
                        {
                            // action is already on the list, so just count user (at most 3)
                            if(vCmp.Donaters.size()<3)
                            {
								// Donaters keeps at most three distinct users per entry, compared
								// by ID. For rows A/u1, A/u2, A/u1, A/u4, A/u5 the entry ends with
								// u1, u2, u4. The second u1 is a duplicate, and u5 arrives after
								// the cap is reached.
								boolean dup = false;
								for (VTAccount vTAccount : vCmp.Donaters)
								{
									if(vTAccount.getID()==activity.User.getID()) { dup=true; break; }
								}

								if(!dup) vCmp.Donaters.add(activity.User);
                            }

                            need_add = false;
                            break;
                        }

                    }

                    if(need_add)
                    {
                        // new action
						activity.Donaters.add(activity.User);
                        // Added only after its own User is in Donaters, so every listed entry has
                        // at least one donor.
                        activities.add(activity);
                    }
                }
                
                f.onActionCompleted(resultCode, isNext, activities);
            }
            else
            {
            	f.onActionCompleted(resultCode, recv.objectForKeyAsString("Message"));
            }
        }
        else
        {
        	f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

	/**********************************************************************************************************
    userGetNotification
    ===========================================================
    */

	public static void userGetNotificationCompletionHandler(final Activity onActivity, IActionWithDataListener completionHandler)
    {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {

            }

            @Override
            public void onError(xHttpBase response, String errorStr)
            {
                handleGetNotification(response, null, errorStr);
            }

            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
                try {
                    handleGetNotification(response, enDecodedData, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        downloader.mTag = completionHandler;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();

        setLocationAndDeviceInfo(info);
        setMyIDAndRequestType(125, info);
        info.setValueString(Global.getMe().Account.Username, "username");
        info.setValueString(Global.getMe().Account.Email, "email");

        downloader.setEncodeBody(info.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Every returned node becomes a VTActivity with no validity check or merging, unlike the
     * donation list.
     */
    static void handleGetNotification(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
        if(response.mTag==null) return;

        IActionWithDataListener f = (IActionWithDataListener)response.mTag;
        if(enDecodedData==null)
        {
            if(f!=null)
                f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary recv = Global.toDecodedJSON(enDecodedData);
        if(recv!=null)
        {
            int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
                ArrayList<VTDictionary> notifications = recv.getArrayDictionary("Result");

                ArrayList<VTActivity> activities = new ArrayList<>();

                Global.getMe();

                for(VTDictionary node:notifications)
                {
                    VTActivity act = new VTActivity();

                    act.setInfo(node);


                    activities.add(act);
                }

                // Last_Notify_ID is stored only when the reply contains it, and it is saved at
                // once. userCheckNotificationCompletionHandler sends this value back as "last_id".
                if(recv.hasObject("Last_Notify_ID"))
                {
                    Global.getMe().Account.setLastNotificationID(recv.objectForKeyAsInt("Last_Notify_ID"));
                    Global.getMe().save();
                }


                // Reached only with a listener, because a null mTag returned at the top.
                f.onActionCompleted(resultCode, activities);
            }
            else
            {
                VTError error = VTError.errorWithINfo(recv);

                if(f!=null)
                {
                    if(error!=null)
                        f.onActionCompleted(resultCode, error.error);
                    else
                        f.onActionCompleted(resultCode, kErrorWrongResponseFormat);
                }
            }
        }
        else
        {
            if(f!=null) f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }


    /**********************************************************************************************************
     userCheckNotification
     =======================================================
     */

    public static void userCheckNotificationCompletionHandler(final Activity onActivity, IActionWithDataListener completionHandler)
    {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {

            }

            @Override
            public void onError(xHttpBase response, String errorStr)
            {
                handleCheckNotification(response, null, errorStr);
            }

            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
                try {
                    handleCheckNotification(response, enDecodedData, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        downloader.mTag = completionHandler;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();

        setLocationAndDeviceInfo(info);
        setMyIDAndRequestType(122, info);
        info.setValueString(Global.getMe().Account.Username, "u_name");
        // The id stored by handleGetNotification, sent so the server can count relative to it.
        info.setValueInt(Global.getMe().Account.LastNotifyID(), "last_id");
        info.setValueString(Global.getMe().Account.Email, "email");

        downloader.setEncodeBody(info.toString(), "utf-8");
        downloader.start();
    }

    static void handleCheckNotification(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
        if(response.mTag==null) return;

        IActionWithDataListener f = (IActionWithDataListener)response.mTag;
        if(enDecodedData==null)
        {
            if(f!=null)
                f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary recv = Global.toDecodedJSON(enDecodedData);
        if(recv!=null)
        {
            int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
                int count = recv.objectForKeyAsInt("Count");

                // HasNewNotice is updated before the listener runs and is true only for a positive
                // count. The count itself goes to the listener as boxed data.
                Global.vars().setValueBool(count>0, "HasNewNotice");

                f.onActionCompleted(resultCode, count);
            }
            else
            {
                VTError error = VTError.errorWithINfo(recv);

                if(f!=null)
                {
                    if(error!=null)
                        f.onActionCompleted(resultCode, error.error);
                    else
                        f.onActionCompleted(resultCode, kErrorWrongResponseFormat);
                }
            }
        }
        else
        {
            if(f!=null) f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    
    
    
    
	/**********************************************************************************************************
    Special Present
    ===========================================================
    */
    public static void getMySpecialPresentCompletionHandler(final Activity onActivity, int spID, IActionWithDataListener f)
    {
    	// onDone has no try/catch here, so exceptions from the handler or the listener reach the
    	// downloader.
    	xHttpDownloader downloader = new xHttpDownloader(onActivity, Global.urlForRequest(ENUM.kRequestAsset), new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
				handleGetMySpecialPresent(response, enDecodedData, null);
            }

			@Override
			public void onError(xHttpBase response, String errorStr)
			{
				handleGetMySpecialPresent(response, null, errorStr);
			}
        });
        
        downloader.mTag = f;
        downloader.setMethod(1);
    	downloader.addHeader("Content-Type", "application/json");
		
		VTDictionary info = new VTDictionary();
        setMyIDAndRequestType(60, info);
        
        // The body carries only the identity, the request type and present_id. It holds no
        // location or device info.
        info.setValueInt(spID, "present_id");
        
    	// Built with toJSON, while every other request in this class uses toString.
    	downloader.setEncodeBody(info.toJSON(), "utf-8");
        downloader.start();
    }
    
    
}
//======================================================================

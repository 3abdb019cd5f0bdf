/*
 * Decides which CMH messages to show and in what order. loadCMHMessages fetches the current list
 * from VTDBService and keeps messages whose local view count is below their MaxOneViews.
 * popCMHMessage then cycles through the kept messages and falls back to a default message built
 * locally. Per-message view counts live in cmh_<account ID>.dat and the daily default counter in
 * cmh.dat, both under Global.mAppFolder. The constructor reads Global.getMe().Account, so an
 * account must be set before the first getInstance call.
 */
package zenrira.com.livekara.model.data.entity;

import android.app.Activity;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.NetworkUtil;

public class MSMessageCMHManager {
	
	
	private static volatile MSMessageCMHManager instance = null;
	
	/**
	 * Messages build up here across loads; nothing in this class removes them.
	 */
	private ArrayList<MSMessageCMH> mMessageShowList;
	private VTDictionary mViewCountDict;
	private VTDictionary mViewCountDefaultDict;
	private String mViewCountFile;

	/**
	 * Reset to false on each successful load; getDefaultMessage sets it to true even when it
	 * returns null.
	 */
	boolean isShowedDefault = false;

	private MSMessageCMHManager() {
		mMessageShowList = new ArrayList<>();
		mViewCountDict = VTDictionary.loadDictFromFile(Global.mAppFolder, filename());
		mViewCountFile = filename();
		mViewCountDefaultDict = VTDictionary.loadDictFromFile(Global.mAppFolder, "cmh.dat");
		loadMessageViewCountFromLocal();
	}
	
	public static synchronized MSMessageCMHManager getInstance() {
        if (instance == null) {
            instance = new MSMessageCMHManager();
        }
       
        return instance;
    }

    String filename(){
		return String.format("cmh_%d.dat", Global.getMe().Account.getID());
	}
	/**
	 * Reloads the counts when the signed-in account changes, for example switching from account 7
	 * to 9 moves from cmh_7.dat to cmh_9.dat.
	 */
	private void ensureViewCountDictForAccount(){
		String name = filename();
		if (!name.equals(mViewCountFile)) {
			mViewCountDict = VTDictionary.loadDictFromFile(Global.mAppFolder, name);
			mViewCountFile = name;
		}
	}
	// Resets the daily counter of default messages once a new day has started
	private void loadMessageViewCountFromLocal(){
		ensureViewCountDictForAccount();
		long today = Global.resetDailyTime();
		// "time" holds the reset moment in seconds; "count" and "lastTime" are read by
		// getDefaultMessage.
		if (mViewCountDefaultDict.objectForKeyAsLong("time") < today ){
			mViewCountDefaultDict.setValueLong(System.currentTimeMillis()/1000, "time");
			mViewCountDefaultDict.setValueInt(0,"count");
			saveMessageViewCountDefaultToLocal();
		}
	}
	private void saveMessageViewCountToLocal(){
		mViewCountDict.saveToFile(Global.mAppFolder, filename());
	}
	private void saveMessageViewCountDefaultToLocal(){
		mViewCountDefaultDict.saveToFile(Global.mAppFolder, "cmh.dat");
	}
	public void addCMHMessage(MSMessageCMH cmhMessage) {
		
		for (MSMessageCMH msg: mMessageShowList) {
			if (msg.getID() == cmhMessage.getID()) {
				return;
			}
		}
		mMessageShowList.add(cmhMessage);
	}

	public interface onLoadMessageCMHCurrentList{
		void onLoadedSuccess(ArrayList<MSMessageCMH> list);
		void onLoadedFail(String err);
	}
	public void loadCMHMessages(final Activity activity, boolean forceReload, final onLoadMessageCMHCurrentList listener) {
		if (NetworkUtil.isOnline(activity)) {
			loadMessageViewCountFromLocal();

			VTDBService.messageCMHCurrentList(activity, new VTDBService.IActionWithDataListener() {
				@Override
				public void onActionCompleted(int code, Object data) {
					MSMessageCMH msg;
					isShowedDefault = false;
					ArrayList<MSMessageCMH> listMsg = (ArrayList<MSMessageCMH>) data;
					for (Object obj: listMsg) {
						if (obj instanceof MSMessageCMH) {
							 msg = (MSMessageCMH) obj;
						} else {
							continue;
						}
						if (shouldShowCMH(msg)) {
							addCMHMessage(msg);
						}
					}
					// The listener receives the manager's own list, including messages kept from
					// earlier loads.
					listener.onLoadedSuccess(mMessageShowList);
				}
				@Override
				public void onActionCompletedWithError(int code, String errMessage) {
					listener.onLoadedFail(errMessage);
				}
			});
		} else {
			listener.onLoadedFail(activity.getString(R.string.message_network_error));
		}
	}
	
	public void onMessageCMHView(final Activity activity, MSMessageCMH msg, int viewType) {
		if (msg != null) {
			if (viewType == MSMessageCMH.MSMessageCMHViewTypeSeen) {
				ensureViewCountDictForAccount();
				// Counts are keyed by the message ID as a string and saved to file after every
				// increment.
				int viewedCount = mViewCountDict.objectForKeyAsInt(""+msg.getID());
				viewedCount = viewedCount + 1;
				
				mViewCountDict.setValueInt(viewedCount, ""+msg.getID());
				saveMessageViewCountToLocal();
			}
			// The server is told of every view type, but only for IDs above zero, and its reply is
			// ignored.
			if (NetworkUtil.isOnline(activity) && msg.getID() > 0) {
				VTDBService.messageCMHDidView(activity, msg, viewType, new VTDBService.IActionListener() {
					
					@Override
					public void onActionCompleted(int code, String errMessage) {
					}
				});
			}
		}
	}
	MSMessageCMH currentCMHMessage;
	// At most 5 default messages a day, one per hour, and once per loaded list
	private MSMessageCMH getDefaultMessage(){
		MSMessageCMH defCMH = new MSMessageCMH();
		defCMH.EntryType = MSMessageCMH.MSMessageCMHTypeDefault;
		defCMH.ShowInSeconds = 30;
		defCMH.User = Global.getMe().Account;

		int viewedCount = mViewCountDefaultDict.objectForKeyAsInt("count");
		// The flag is checked and set before the count and hour checks, so a refused attempt still
		// uses up that load's chance.
		if (isShowedDefault){
			return null;
		}
		isShowedDefault = true;
		if (viewedCount < 5) {
			long lastTime = mViewCountDefaultDict.getValueLong("lastTime",0);
			long time = System.currentTimeMillis();
			// Elapsed seconds since the last default message. For example, 40 minutes gives 2400,
			// which is below 3600, so null is returned; with no lastTime stored, 0 is used and the
			// check passes.
			long interval = (time - lastTime)/1000;
			if (interval >= 3600) {
				mViewCountDefaultDict.setValueLong(time, "lastTime");
				mViewCountDefaultDict.setValueInt(viewedCount + 1, "count");
				saveMessageViewCountDefaultToLocal();
				return defCMH;
			}
		}

		return null;
	}
	
	public MSMessageCMH popCMHMessage() {
		MSMessageCMH res = null;
		if (mMessageShowList.size() > 0) {
			int index = 0;
			// Picks the message after the current one; with three messages and the current at
			// index 2, the index wraps to 0. With no current message, or one not in the list,
			// counting starts at 0, so index 1 is picked.
			if (currentCMHMessage != null) {
				index = mMessageShowList.indexOf(currentCMHMessage);
				if (index == -1) {
					index = 0;
				}
			}
			index += 1;
			if (index >= mMessageShowList.size()) {
				index = 0;
			}

			if (index < mMessageShowList.size()) {
				currentCMHMessage = mMessageShowList.get(index);
				// The pick becomes current even when it has reached its view limit; the default
				// message is then tried instead.
				if (shouldShowCMH(currentCMHMessage)) {
					res = currentCMHMessage;
				}
			}

		}
		if (res == null) {
			res = getDefaultMessage();
			currentCMHMessage = res;
		}
		
		return res;
	}
	
	public boolean shouldShowCMH(MSMessageCMH cmh) {
		ensureViewCountDictForAccount();
		int viewedCount = mViewCountDict.objectForKeyAsInt(""+cmh.getID());
		// For example, MaxOneViews 2 shows a message at counts 0 and 1 and stops at 2, and 0 never
		// shows it.
		return (viewedCount < cmh.MaxOneViews);
	}

}

/*
 * Keeps one chat group's data in the base model's key-value store, with typed getters and setters
 * per key, plus two in-memory member lists. The "members" list holds the current members. The
 * "allMembers" list collects every member seen so far and is saved to and loaded from a per-group
 * file named after participantID(). setInfo converts the moderator ID list and the admin into
 * typed objects, and the admin, moderator and member checks depend on that. setMembers is the step
 * that refreshes both lists, writes the file and updates the stored member count together.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class MSChatGroup extends VTBaseModel {
	static final String kName = "Name";
	static final String kAdmin = "Admin";
	static final String kThumbnail = "Thumbnail";
	static final String kID = "ID";
	
	static final String kThumbnailVersion = "Thumbnail_Version";
	static final String kType = "Type";
	static final String kIsFreeInvite = "Is_Free_Invite";
	static final String kModIds = "Mod_Ids";
	static final String kMaxMembers = "Max_Members";
	/**
	 * The constant's name is misspelled, but its key text "Current_Members" is what gets read and
	 * written.
	 */
	static final String kCurrentMemebers = "Current_Members";
	
	public static final int MSChatGroupTypeNormal = 0;
	public static final int MSChatGroupTypeLiveRoom = 1;
	
	static final String kInviter = "Inviter";
	static final String kMemberType = "Member_Type";
	
	public static final int MSChatGroupMemberTypeNormal = 0;
	public static final int MSChatGroupMemberTypeMod = 1;
	public static final int MSChatGroupMemberTypeAdmin = 2;
	public static final int MSChatGroupMemberTypeKick = 11;
	
	public int MemberType() {
		return objectForKeyAsInt(kMemberType);
	}
	public void setMemberType(int memberType) {
		setValueInt(memberType, kMemberType);
	}

	/**
	 * A public flag that anything can set; isValid() reports it and nothing else. isValidModel()
	 * has its own, separate rule.
	 */
	public boolean _isValid = true;
	@Override
	public boolean isValid() {
		return _isValid;
	}
	@Override
	public boolean isValidModel() {
		// A group counts as a usable model only when its name is non-empty.
		return !xUtils.isNullString(Name());
	}
	
	/**
	 * Builds a new VTAccount on every call, and only when the stored value is a VTDictionary. Any
	 * other stored value gives null, and so does an exception, which is only printed.
	 */
	public VTAccount Inviter() {
		VTAccount account = null;
		try {
			Object inviter = getObject(kInviter);
			
			if (inviter instanceof VTDictionary) {
				account = new VTAccount();
				account.setInfo((VTDictionary)inviter);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return account;
	}
	
	public void setInviter(VTAccount account) {
		setValue(account, kInviter);
	}
	
	/**
	 * Copies only the member type and, when present, the inviter from the given dictionary. Every
	 * other key of the group is left as it was.
	 */
	public void setChatGroupInfo(VTDictionary data) {
		setMemberType(data.objectForKeyAsInt(kMemberType));
		
		if (data.hasObject(kInviter)) {
			VTDictionary dictInviter = data.objectForKeyAsDictionary(kInviter);
			VTAccount accInviter = new VTAccount();
			accInviter.setInfo(dictInviter);
			setInviter(accInviter);
		}
	}
	
	public int MaxMembers() {
		return objectForKeyAsInt(kMaxMembers);
	}
	public void setMaxMembers(int MaxMembers) {
		setValueInt(MaxMembers, kMaxMembers);
	}
	
	public int CurrentMembers() {
		return objectForKeyAsInt(kCurrentMemebers);
	}
	public void setCurrentMembers(int currentMembers) {
		setValueInt(currentMembers, kCurrentMemebers);
	}
	
	/**
	 * Never returns null: a missing admin gives an empty VTAccount. The cast needs the value to be
	 * a VTAccount, which is why setInfo converts the admin dictionary.
	 */
	public VTAccount Admin() {
		VTAccount account = (VTAccount) objectForKeyO(kAdmin);
		if (account == null) {
			account = new VTAccount();
		}
		return account;
	}
	public void setAdmin(VTAccount Admin) {
		setValue(Admin, kAdmin);
	}
	
	public String Name() {
		return objectForKeyAsString(kName);
	}
	public void setName(String Name) {
		setValueString(Name, kName);
	}
	
	public String Thumbnail() {
		return objectForKeyAsString(kThumbnail);
	}
	public void setThumbnail(String Thumbnail) {
		setValueString(Thumbnail, kThumbnail);
	}
	public int ThumbnailVersion() {
		return objectForKeyAsInt(kThumbnailVersion);
	}
	public void setThumbnailVersion(int ThumbnailVersion) {
		setValueInt(ThumbnailVersion, kThumbnailVersion);
	}
	
	public int Type() {
		return objectForKeyAsInt(kType);
	}
	public void setType(int Type) {
		setValueInt(Type, kType);
	}
	
	public boolean IsFreeInvite() {
		return objectForKeyAsBoolean(kIsFreeInvite);
	}
	public void setIsFreeInvite(boolean isFreeInvite) {
		setValueBool(isFreeInvite, kIsFreeInvite);
	}
	
//	modIds
	public ArrayList<Integer> ModIds() {
		Object obj = getObject(kModIds);
		if (obj instanceof ArrayList) {
			return (ArrayList<Integer>) obj;
		} else if (obj instanceof JSONArray) {
			try {
				JSONArray jsArr = (JSONArray) obj;
				ArrayList<Integer> modIDs = new ArrayList<>();
				
				for (int i = 0; i < jsArr.length(); i++) {
					int modID = jsArr.getInt(i);
					modIDs.add(modID);
				}
				return modIDs;
			} catch (Throwable e) {
			}
		}
		return new ArrayList<>();
	}
	public void setModIds(ArrayList<Integer> modIds) {
		setValue(modIds, kModIds);
	}
	/**
	 * Rebuilds the list without every entry equal to userID, so duplicates are removed too. Each
	 * Integer is unboxed and widened to long before comparing.
	 */
	public void removeMod(long userID) {
		ArrayList<Integer> modIds = ModIds();
		ArrayList<Integer> newModIds = new ArrayList<>();
		for (int i = 0; i < modIds.size(); i++) {
			if (modIds.get(i) == userID) {
				continue;
			}
			newModIds.add(modIds.get(i));
		}
		
		setModIds(newModIds);
	}

	/**
	 * "members" is the current member set. "allMembers" keeps every account ever added and is the
	 * list written to the cache file.
	 */
	ArrayList<VTAccount> members = new ArrayList<>();
	ArrayList<VTAccount> allMembers = new ArrayList<>();
	
	/**
	 * The user counts when their ID is among the moderator IDs or equals the admin's ID.
	 */
	public boolean isMod(VTAccount user) {
		ArrayList<Integer> modIds = ModIds();
		for (Integer modID : modIds) {
			if (modID == user.getID()) {
				return true;
			}
		}
		return Admin().getID() == user.getID();
    }
	
	
	@Override
	public void setInfo(VTDictionary dictionary) {
		// The base class runs first, and the conversions below then overwrite its raw values.
		// Mod_Ids may arrive as JSON text or as a JSONArray and is stored as ArrayList<Integer>,
		// so ModIds() can return it directly. Malformed text or a bad element leaves the stored
		// value as super.setInfo put it.
		super.setInfo(dictionary);
		
		Object obj = dictionary.objectForKeyO(kModIds);
		JSONArray jsArr = null;
		if (obj instanceof String) {
			try {
				jsArr = new JSONArray((String) obj);
			} catch (Throwable e) {
			}
		}
		else if (obj instanceof JSONArray) {
			jsArr = (JSONArray) obj;
		}
		
		if (jsArr != null) {
			try {
				ArrayList<Integer> modIDs = new ArrayList<>();
				
				for (int i = 0; i < jsArr.length(); i++) {
					int modID = jsArr.getInt(i);
					modIDs.add(modID);
				}
				setModIds(modIDs);
			} catch (Throwable e) {
				
			}
		}
	
		// Replaces the admin dictionary with a VTAccount so that the cast in Admin() succeeds.
		VTDictionary dictAdmin = dictionary.objectForKeyAsDictionary(kAdmin);
		if (dictAdmin != null) {
			VTAccount accAdmin = new VTAccount();
			accAdmin.setInfo(dictAdmin);
			setAdmin(accAdmin);
		}
	}
	
	/**
	 * Passes the group ID and a fixed 1 to ChatObject. This value also names the member cache
	 * file.
	 */
	public String participantID() {
		return ChatObject.participantID(getID(), 1);
	}
	public String conversationID() {
		return ChatObject.conversationIDPeerID(getID(), 1);
	}

	public boolean IsMyChatGroup() {
		return Global.getMe().isMe(Admin());
	}
	
	public boolean IsModOrAdmin(long userID)  {
		if (Admin() != null && Admin().getID() == userID) {
			return true;
		}
		
		ArrayList<Integer> ModIds = ModIds();
		for (Integer modID : ModIds) {
			if (modID == userID) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks only in the current members, not in allMembers, and also accepts the admin's ID.
	 */
	public boolean IsMember(long userID) {
		for (VTAccount user : members) {
			if (user.getID() == userID) {
				return true;
			}
		}
		
		return Admin().getID() == userID;
	}
	
	/**
	 * Skips accounts that are already current members or are the admin. A new account is added to
	 * allMembers as the same reference when no entry has its ID. Unlike setMembers, this does not
	 * save the file or change the member count.
	 */
	public void addAMember(VTAccount mem) {
		synchronized (members) {
			if (IsMember(mem.getID())) {
				return;
			}
			
			members.add(mem);
			
			boolean hasMember = false;
			for (VTAccount u : allMembers) {
				if (u.getID() == mem.getID()) {
					hasMember = true;
				}
			}
			if (!hasMember) {
				allMembers.add(mem);
			}
		}
	}
	
	/**
	 * Replaces the current members and merges each one into allMembers. It then saves the cache
	 * file and sets Current_Members to the new list size, so a list of 5 stores 5.
	 */
	public void setMembers(ArrayList<VTAccount> memIds) {
		synchronized (memIds) {
			members.clear();
			members.addAll(memIds);
			
			for (VTAccount m : memIds) {
				addMemberToAll(m);
			}
			saveAllMembers();
			
			setCurrentMembers(members.size());
		}
	}
	/**
	 * Returns the live list rather than a copy; callers that change it change this group.
	 */
	public ArrayList<VTAccount> getMembers() {
		return members;
	}
	
	public ArrayList<VTAccount> getAllMembers() {
		return allMembers;
	}
	
	// Looks in current members first; falls back to all known members unless isOffline is set.
	public VTAccount getMember(long userID, boolean isOffline) {
		for (VTAccount u : members) {
			if (u.getID() == userID) {
				return u;
			}
		}
		if (isOffline) {
			return null;
		}
		for (VTAccount u : allMembers) {
			if (u.getID() == userID) {
				return u;
			}
		}
		
		return null;
	}
	public VTAccount getMemberFromAll(long userID) {
		return getMember(userID, false);
	}
	
	/**
	 * Set in milliseconds when the member cache is saved and restored from the file on load. It is
	 * 0 after a load that finds no entries.
	 */
	public long allMembersLoadedTime = 0;
	public boolean needReloadAllMembers() {
		return true;
	}
	
	/**
	 * New entries are copies holding only the ID, avatar and username. An entry with the same ID
	 * is updated in place with the new avatar and username.
	 */
	public void addMemberToAll(VTAccount member) {
		VTAccount memberFound = null;
		for (VTAccount u : allMembers) {
			if (member.getID() == u.getID()) {
				memberFound = u;
				break;
			}
		}
		if (memberFound == null) {
			VTAccount user = new VTAccount();
			user.setID(member.getID());
			user.setAvatar(member.Avatar);
			user.setUserName(member.Username);
			allMembers.add(user);
		} else {
			memberFound.setAvatar(member.Avatar);
			memberFound.setUserName(member.Username);
		}
	}
	
	/**
	 * Writes allMembers under "arr" and the save time under "loaded_time" to "<participantID>.mem"
	 * in the app folder.
	 */
	public void saveAllMembers() {
		String filename = String.format("%s.mem", participantID());
		VTDictionary dictSave = new VTDictionary();
		dictSave.setValue(allMembers, "arr");
		allMembersLoadedTime = System.currentTimeMillis();
		dictSave.setValueLong(allMembersLoadedTime, "loaded_time");
		dictSave.saveToFile(Global.mAppFolder, filename);
	}
	/**
	 * Clears allMembers before reading. A file with no entries leaves the list empty and the time
	 * at 0.
	 */
	public void loadAllMembers() {
		String filename = String.format("%s.mem", participantID());
		VTDictionary dictSaved = VTDictionary.loadDictFromFile(Global.mAppFolder, filename);
		ArrayList<VTDictionary> arrDict = dictSaved.objectForKeyAsArray("arr");
		allMembersLoadedTime = 0;
		allMembers.clear();
		if (arrDict != null && arrDict.size() > 0) {
			allMembersLoadedTime = dictSaved.objectForKeyAsLong("loaded_time");
			for (VTDictionary dictUser : arrDict) {
	            VTAccount user = new VTAccount();
	            user.setInfo(dictUser);
	            xUtils.trace("load user "  + user.toString());
	            allMembers.add(user);
			}
		}
	}
	
	/**
	 * Removes by equality from the current members and always lowers Current_Members by one. It
	 * also drops the user's ID from the moderator list; the admin stays as it is.
	 */
	public void removeMember(VTAccount user) {
		members.remove(user);
		
		setCurrentMembers(CurrentMembers() - 1);
		
		if (IsModOrAdmin(user.getID())) {
			removeMod(user.getID());
		}
	}
}

/*
 * Keeps a static in-memory list of known accounts, a separate list of deleted ones, and saves the
 * active list to a file named after the signed-in user. getAccountById checks the active list,
 * then the current user, then deleted accounts. The add and update methods use it to merge into an
 * existing instance instead of keeping two objects with one ID. saveAccounts writes only accounts
 * flagged shouldSave; loadAccounts clears the active list and reads them back.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;

public class VTAccountManager {
    static ArrayList<VTAccount> accounts = new ArrayList<VTAccount>();
    static ArrayList<VTAccount> accountsDeleted = new ArrayList<VTAccount>();

    public static void cleanup() {
        accounts = null;
    }

    /**
     * When a different object with the same ID is stored and info is given, that stored object is
     * updated and flagged for saving, and the new one is dropped. Without info the old one is
     * replaced and its save flag carries over to the new one. An ID not yet stored is simply
     * appended.
     */
    public static void addAccount(VTAccount account, VTDictionary info, boolean save) {
        if(accounts == null) {
            accounts = new ArrayList<VTAccount>();
        }

        // 先删除同id的account
        for(int i=0; i<accounts.size(); i++){
            VTAccount item = accounts.get(i);
            if(item.getID() == account.getID()) {
                if(item != account){
                    if(info != null) {
                        item.setDataItemInfo2(info);
                        item.shouldSave = true;
                        return;
                    }
                    accounts.remove(item);
                    save = save || item.shouldSave;
                    break;
                }
            }
        }

        account.shouldSave = save;
        accounts.add(account);
    }

    /**
     * Unlike the three-argument form, an existing account absorbs the new one's data through
     * copyFromDictionary and stays the stored instance; new deleted accounts go to accountsDeleted
     * instead of the active list.
     */
    public static void addAccount(VTAccount account) {
        if (account == null){
            return;
        }
        VTAccount rAcc = VTAccountManager.getAccountById(account.getID());
        if(rAcc != null) {
            rAcc.copyFromDictionary(account);
        }
        else {
            if (account.isDeleted){
                VTAccountManager.accountsDeleted.add(account);
            }
            else {
                VTAccountManager.accounts.add(account);
            }
        }
    }

    /**
     * Returns the stored instance, updated with info, when one exists. If there is none, or
     * getAccountById returned the current user, a new object is returned and stored only when
     * isOwner is true, with shouldSave false, so the current user's own account object is not
     * overwritten here.
     */
    public static VTAccount updateAccountWithInfo(VTDictionary info, boolean isOwner){
        VTAccount acc = new VTAccount();
        acc.setInfo(info);
        if(acc.getID() > 0){
            VTAccount preAcc = getAccountById(acc.getID());
            if(preAcc == null || preAcc.isMe()){
                if(isOwner) {
                    VTAccountManager.addAccount(acc, null, false);
                }
            }
            else {
                preAcc.setInfo(info);
                acc = preAcc;
            }
        }
        return acc;
    }

    /**
     * A null list is recreated first, so lookups still work after cleanup.
     */
    public static VTAccount getAccountById(long userId) {
        if(accounts == null) {
            accounts = new ArrayList<VTAccount>();
        }
        for(int i=0; i<accounts.size(); i++) {
            VTAccount account  = accounts.get(i);
            if(account != null) {
                if(account.getID() == userId) {
                    return account;
                }
            }
        }

        // not save current user
        if(userId == Global.getMe().Account.getID()){
            return Global.getMe().Account;
        }

        for(VTAccount account : accountsDeleted){
            if(account.getID() == userId){
                return account;
            }
        }

        return null;
    }

    static String getFilename() {
        // Example: a signed-in user with ID 12345 reads and writes accounts_12345.dat in
        // Global.mAppFolder.
        return String.format("accounts_%d.dat", (int) Global.getMe().Account.getID());
    }

    /**
     * File layout: an int version (1), an int count, then each account's toString() text written
     * with writeUTF; loadAccounts reads it back in the same order, parsing each string as a
     * dictionary.
     */
    public static void saveAccounts() {
        int kAppFileVersion = 1;
        xDataOutput aryOutput = new xDataOutput(20*1024);
        aryOutput.writeInt(kAppFileVersion);

        ArrayList<VTAccount> arrAccounts = new ArrayList<VTAccount>();
        for(VTAccount account : accounts) {
            if(account != null && account.shouldSave) {
                arrAccounts.add(account);
            }
        }
        aryOutput.writeInt(arrAccounts.size());
        for(int i=0; i<arrAccounts.size(); i++) {
            VTAccount account = arrAccounts.get(i);
            String strJson = account.toString();
            aryOutput.writeUTF(strJson);
        }

        xFileManager.saveFile(aryOutput, Global.mAppFolder, getFilename());
    }

    public static void loadAccounts() {
        if(accounts == null) {
            accounts = new ArrayList<VTAccount>();
        }

        accounts.clear();

        xDataInput aryInput = xFileManager.readFile(Global.mAppFolder, getFilename());
        if(aryInput == null) {
            return;
        }

        // Any other version leaves the active list empty.
        int kAppFileVersion = aryInput.readInt();
        if(kAppFileVersion == 1) {
            int itemCount = aryInput.readInt();
            for(int i=0; i<itemCount; i++) {
                String strJson = aryInput.readUTF();

                VTDictionary dicAccount = VTDictionary.createDictionary(strJson);
                VTAccount account = new VTAccount();
                account.setInfo(dicAccount);
                // Entries with ID 0 or less and repeats of an ID already loaded are dropped, so
                // the first copy wins.
                if(account.getID()>0) { // is valid VTAccount
                    boolean found = false;
                    for(int index=0; index<accounts.size(); index++) {
                        VTAccount account2 = accounts.get(index);
                        if(account2.getID() == account.getID()) {
                            found = true;
                            break;
                        }
                    }

                    if(!found) {
                        accounts.add(account);
                    }
                }
            }
        }
    }

    /**
     * Removes the first account with this ID and rewrites the file; the loop breaks right after
     * the removal because continuing a for-each over a list it just changed would throw
     * ConcurrentModificationException.
     */
    public static void removeAccount(int accID){
        for(VTAccount acc : accounts){
            if(acc.getID() == accID){
                accounts.remove(acc);
                saveAccounts();
                break;
            }
        }
    }

    public static void onFirebaseSignedIn() {
        for(VTAccount account : accounts) {
        }
    }

}

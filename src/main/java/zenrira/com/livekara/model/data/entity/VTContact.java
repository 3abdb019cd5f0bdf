/*
 * Keeps a user's friends as a Vector of VTAccount sorted by Username, ignoring case. Each friend
 * is shared with VTAccountManager's cache, so one account object stands for one ID. setInfo builds
 * the list from a "Friends" array, and add and remove keep it sorted and free of duplicate IDs.
 * The search methods match lowercase username substrings, and getModelData and toString write the
 * list back under "Friends".
 */
package zenrira.com.livekara.model.data.entity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTContact extends VTBaseModel
{
    private final String kFriends = "Friends";
    public Vector<VTAccount> Friends;
    public VTContact( )
    {
        super();
        Friends = new Vector<>();
    }


    @Override
    public void setInfo(VTDictionary dictionary) {

        if(dictionary == null) return;
        super.setInfo(dictionary);
        if(dictionary.hasObject(kFriends))
        {
            ArrayList<VTDictionary> friends = dictionary.getArrayDictionary(kFriends);
            // The vector is replaced only for a non-empty array; an empty array leaves the current
            // friends in place.
            if(friends.size() > 0)
            {
                Friends = new Vector<>();
            }
            for(VTDictionary dict : friends)
            {
                VTAccount account = new VTAccount();
                account.setInfo(dict);
                //update local cache
                VTAccount myCacheAccount = VTAccountManager.getAccountById(account.getID());
                // A cached account with the same ID is updated and reused, so holders of that
                // object see the new data; otherwise the new account is added to the cache.
                if(myCacheAccount != null) {
                    myCacheAccount.setInfo(dict);
                    account = myCacheAccount;
                }
                else{
                    VTAccountManager.addAccount(account);
                }
                Friends.add(account);
            }
        }
    }

    public void add(VTAccount user)
    {
        // A friend with the same ID already present makes this a no-op.
        for(VTAccount acc : this.Friends)
        {
            if(acc.getID() == user.getID())
                return;
        }
        for(int i = 0 ; i < this.Friends.size() ; i++)
        {
            VTAccount userTmp = this.Friends.get(i);
            // Inserts before the first friend whose name sorts after the new one: adding "bob" to
            // [anna, Carl] gives [anna, bob, Carl]. A name that sorts after all others goes at the
            // end.
            if(user.Username.compareToIgnoreCase(userTmp.Username) < 0){
                this.Friends.insertElementAt(user,i);
                return;
            }
        }
        this.Friends.add(user);
    }

    public void remove(VTAccount user)
    {
        for(int i =0 ; i < Friends.size() ;i++)
        {
            VTAccount account = Friends.get(i);
            // Removes only the first account with a matching ID, so the caller may pass a
            // different object for the same user.
            if(account.getID() == user.getID()){
                Friends.remove(account);
                break;
            }
        }
    }


    public void importAccounts(ArrayList<VTAccount> lst)
    {
        if(lst == null) return;
        // Sorts the caller's own list in place and then copies it into Friends, keeping the order
        // that add and indexByTitle rely on.
        Collections.sort(lst, new Comparator<VTAccount>() {
            @Override
            public int compare(VTAccount item1, VTAccount item2) {
                return item1.Username.compareToIgnoreCase(item2.Username);
            }
        });
        Friends.clear();
        Friends.addAll(lst);
    }
    public void sort()
    {
        Collections.sort(Friends, new Comparator<VTAccount>() {
            @Override
            public int compare(VTAccount item1, VTAccount item2) {
                return item1.Username.compareToIgnoreCase(item2.Username);
            }
        });
    }

    public int indexByTitle(String title)
    {
        title.replace("đ","Đ");

        // Returns the index just before the first friend whose name sorts after title, never below
        // 0, or the size if none does. With [anna, bob, carl] and "b", bob at index 1 is the first
        // later name, so the result is 0.
        for(int i = 0 ; i < this.Friends.size() ;i++)
        {
            VTAccount acc = this.Friends.elementAt(i);
            if(acc.Username.compareToIgnoreCase(title) > 0)
                return (i-1 >= 0) ? i-1 : 0;
        }
        return this.Friends.size();
    }

    public ArrayList<VTAccount> searchContactByKey(String key)
    {
        key = key.toLowerCase();
        ArrayList<VTAccount> lst = new ArrayList<>();
        for(int i = 0 ; i < this.Friends.size() ; i++)
        {
            VTAccount account = this.Friends.elementAt(i);
            // Substring match against the lowercased key; an empty key matches every friend.
            if(account.UsernameLowercase.indexOf(key) != -1){
                lst.add(account);
            }
        }
        return lst;
    }

    public Observable<ArrayList<VTAccount>> searchContactByKeyOb(String key)
    {
        key = key.toLowerCase();
        final String _key = key;
        Observable<ArrayList<VTAccount>> obs = Observable.create(new ObservableOnSubscribe<ArrayList<VTAccount>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<VTAccount>> emitter) throws Exception {
                ArrayList<VTAccount> result = new ArrayList<>();
                for(int i = 0 ; i < VTContact.this.Friends.size() ;i++)
                {
                    VTAccount account = VTContact.this.Friends.elementAt(i);
                    if(account.UsernameLowercase.indexOf(_key) > -1)
                    {
                        result.add(account);
                    }
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
        return obs;
    }


    public VTAccount userByID(long _id)
    {
        for(VTAccount user : Friends)
        {
            if(user.getID() == _id)
                return user;
        }
        return null;
    }

    @Override
    public VTDictionary getModelData() {

        // Rebuilds the "Friends" entry from the current vector, so the returned dictionary matches
        // the live list.
        JSONArray friends = new JSONArray();
        for(VTAccount acc : Friends)
        {
            friends.put(acc.getModelData());
        }
        super.getModelData().setValue(friends,kFriends);
        return super.getModelData();
    }

    @Override
    public String toString() {

        ArrayList<VTDictionary> friends = new ArrayList<>();
        try {

            // Each account is round-tripped through its JSON string. A parse error stops the loop,
            // and only the friends gathered so far are written.
            for(VTAccount acc : Friends)
            {
                String s = acc.toString();
                VTDictionary dict = new VTDictionary(s);
                friends.add( dict);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.getModelData().setValue(friends,kFriends);
        return super.toString();
    }
}

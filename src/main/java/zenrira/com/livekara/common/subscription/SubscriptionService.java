/*
 * Keeps a fixed in-memory catalogue of store products: three subscription ids in one list and four
 * in-app diamond ids in another, both filled once by the constructor. A lazily created shared
 * instance is reached through getInstance. Callers look entries up by product id or read the id
 * lists. A subscription counts as active when either the public isSubscripting flag is set or
 * activePurchase is non-null.
 */
package zenrira.com.livekara.common.subscription;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionService {

    private static SubscriptionService instance;
    /**
     * Subscription entries, in the order one month, three months, one year; getSubscriptionDefault
     * hands out this same list, so a caller's changes are seen by every later lookup.
     */
    private ArrayList<Receip> listReceips = new ArrayList<Receip>();
    /**
     * In-app entries, each built with a second integer argument of 30, 200, 1000 or 3500; its
     * getter also returns the list itself.
     */
    private ArrayList<Receip> listInappItem = new ArrayList<Receip>();

    public static final String kSubOneMonth = "com.obbebex.histrangers.1month";
    public static final String kSub3Months = "com.obbebex.histrangers.3months";
    public static final String kSubOneYear = "com.obbebex.histrangers.1year";
    public static final String kInapp30Diamonds = "com.obbebex.livekara.30diamons";
    public static final String kInapp200Diamonds = "com.obbebex.livekara.200diamons";
    public static final String kInapp1000Diamonds = "com.obbebex.livekara.1000diamons";
    public static final String kInapp3500Diamonds = "com.obbebex.livekara.3500diamons";

    public String subscriptingId;
    public boolean isSubscripting;

    public boolean isFetchedInforStore = false;

    public Receip activeReceip;

    public Purchase activePurchase;

    public SubscriptionService() {

        listReceips.clear();
        listReceips.add(new Receip(kSubOneMonth));
        listReceips.add(new Receip(kSub3Months));
        listReceips.add(new Receip(kSubOneYear));

        listInappItem.clear();
        listInappItem.add(new Receip(kInapp30Diamonds, 30));
        listInappItem.add(new Receip(kInapp200Diamonds, 200));
        listInappItem.add(new Receip(kInapp1000Diamonds, 1000));
        listInappItem.add(new Receip(kInapp3500Diamonds, 3500));

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * catalogue is built once unless a caller uses the public constructor.
     */
    public static SubscriptionService getInstance() {
        if (instance == null) {
            instance = new SubscriptionService();
        }
        return instance;
    }

    public ArrayList<Receip> getSubscriptionDefault() {
        return listReceips;
    }

    public ArrayList<Receip> getInappItemsDefault() {
        return listInappItem;
    }


    /**
     * Linear scan returning the first entry whose productId equals type, or null when none
     * matches; a null type matches nothing and also yields null.
     */
    public Receip getSubscriptionByType(String type) {
        for (int i = 0; i < listReceips.size(); i++) {
            if (listReceips.get(i).productId.equals(type)) {
                return listReceips.get(i);
            }
        }
        return null;
    }

    public Receip getInAppByType(String type) {
        for (int i = 0; i < listInappItem.size(); i++) {
            if (listInappItem.get(i).productId.equals(type)) {
                return listInappItem.get(i);
            }
        }
        return null;
    }

    public boolean isSubscripting() {
        if (isSubscripting || (activePurchase != null)) {
            return true;
        }

        return false;
    }


    /**
     * Builds a new list on every call, holding the ids in catalogue order, so callers may change
     * the result without touching the catalogue.
     */
    public List<String> getListSubsID() {
        List<String> list = new ArrayList<>();
        for (Receip item : listReceips) {
            list.add(item.productId);
        }
        return list;
    }

    public List<String> getListInAppID() {
        List<String> list = new ArrayList<>();
        for (Receip item : listInappItem) {
            list.add(item.productId);
        }
        return list;
    }
}

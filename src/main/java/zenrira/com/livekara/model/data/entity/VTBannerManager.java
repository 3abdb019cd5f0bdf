/*
 * Holds the app-wide list of banners fetched from the server and hands out the subset still
 * allowed to show. sharedInstance keeps one manager in Global.vars. getNewBanners replaces its
 * list when the server replies and posts an EventBus event, and the query methods filter through
 * VTBanner.bannerIsShowedEnought. onBannerViews records at most one view per banner index while
 * that index's flag in Global.vars stays set.
 */
package zenrira.com.livekara.model.data.entity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;

public class VTBannerManager
{
    public ArrayList<VTBanner> banners = new ArrayList<>();

    public static VTBannerManager sharedInstance()
    {
        // The instance lives in Global.vars under "VTBannerManager" and is created on first call;
        // other code reaches it through this method.
        VTBannerManager obj = (VTBannerManager) Global.vars().getObject("VTBannerManager");
        if(obj == null) {
            obj = new VTBannerManager();
            Global.vars().setValue(obj, "VTBannerManager");
        }
        return obj;
    }

    public ArrayList<VTBanner> Banners()
    {
        ArrayList<VTBanner> notShowedBanner = new ArrayList<>();
        for(VTBanner banner : this.banners)
        {
            if(!banner.bannerIsShowedEnought())
            {
                notShowedBanner.add(banner);
            }
        }

        return notShowedBanner;
    }

    public void getNewBanners(Activity act)
    {
        VTDBService.getBannersCompletionHandler(act, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int totalCount, boolean isFull, ArrayList lst) {

                // Writes to the shared instance rather than this one. A null list becomes an empty
                // list, so later loops never see null.
                VTBannerManager.sharedInstance().banners = lst != null ? lst : new ArrayList<VTBanner>();
                if(lst != null && lst.size() >0){
                    // Listeners are notified only when at least one banner arrived; an empty reply
                    // or the error callback posts nothing.
                    EventBus.getDefault().post(new BusEventObject(201,null));
                }
            }

            @Override
            public void onActionCompleted(int total, String errorMsg) {

            }
        });
    }

    public ArrayList<VTBanner> getBannerByPlaceIndex(int placeIndex)
    {
        ArrayList<VTBanner> objs = new ArrayList<>();
        for(VTBanner banner : this.banners)
        {
            if(banner.PlaceIndex() == placeIndex && !banner.bannerIsShowedEnought())
            {
                objs.add(banner);
            }
        }

        // Sorts by CellIndex in descending order, so cells 1, 3, 2 come out as 3, 2, 1.
        Collections.sort(objs, new Comparator<VTBanner>() {
            @Override
            public int compare(VTBanner s1, VTBanner s2) {

                if(s1.CellIndex() < s2.CellIndex())
                    return 1;

                if(s1.CellIndex() > s2.CellIndex())
                    return -1;

                return 0;
            }
        });
        return objs;
    }

    public void onBannerViews(int iBanner)
    {
        // iBanner indexes the full banners list, not the filtered lists returned by Banners or
        // getBannerByPlaceIndex.
        if(iBanner < 0 || iBanner >= this.banners.size()) return;
        VTBanner banner = this.banners.get(iBanner);
        // There is one flag per index, such as "banner_view_2", so repeated calls for the same
        // index count a single view.
        String bannerViweKey = String.format("banner_view_%d",iBanner);

        boolean isViewed = Global.vars().getValueBool(bannerViweKey,false);
        if (!isViewed) {
            banner.saveBannerShowed();
            Global.vars().setValueBool(true,bannerViweKey);
        }
    }
}

/*
 * Shows a swipeable banner strip, a ViewPager with a circle indicator, filled from one static list
 * shared by every instance. The list is loaded by two chained queries: floating items for place
 * index 1, then room features. A static state flag (-1 not loaded, 0 loading, 1 loaded) lets one
 * instance run the queries while others that call getBanners during a load register on EventBus
 * and wait for the banner-loaded event. Taps on slides are routed by item type to a browser, a web
 * page, an event screen or the floating banner handler.
 */
package zenrira.com.livekara.feed_record;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.banner_and_floating.floating.FloatingBannerViewHolder;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.event.EventFragment;
import zenrira.com.livekara.feed_room.SliderAdapter;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSFloatingItem;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTHelp;

public class BannerViewHolder {

    public View view;
    ViewPager viewPager;
    CircleIndicator pageIndicator;
    SliderAdapter sliderAdapter;
    BaseFragment fragment;

    /**
     * Shared by all holders and appended to by both queries, never cleared here. Both getBanners
     * and onEvent only restart a load after finding it empty.
     */
    static ArrayList<VTBaseModel> listNotify = new ArrayList<>();
    //Load Notify
    static int loadingNotifyState = -1; //-1: not loaded; 0: loading; 1: loaded
    /**
     * Only inflates the view and wires the adapter; the slider stays empty until getBanners is
     * called.
     */
    public BannerViewHolder(BaseFragment fragment) {
        view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.feed_banner_view, null);
        this.fragment = fragment;
        init();
    }

    void init() {
        // Dispatch by item type. A VTActivity only reacts when its Entry is a VTHelp; any other
        // Entry does nothing. The help URL is Url, or UrlRV in review mode, passed through
        // Global.stringUrlByAppendingMyInfo.
        sliderAdapter = new SliderAdapter(new SliderAdapter.ISliderClick() {
            @Override
            public void onNotificationClick(Object item) {
                if (item instanceof VTActivity) {
                    VTActivity a = (VTActivity) item;
                    if (a.Entry instanceof VTHelp) {
                        String xUrl = Global.stringUrlByAppendingMyInfo(Global.isReviewMode() ? ((VTHelp) a.Entry).UrlRV : ((VTHelp) a.Entry).Url);
                        if (a.Type == ENUM.MSActivityTypeHelp_2) {
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("googlechrome://navigate?url=" + xUrl));
                            // NEW_TASK lets the intent start the external browser as a separate
                            // task.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            fragment.getActivity().startActivity(i);
                        } else {
                            BaseFragment webF = WebFragment.newInstance(xUrl, ((VTHelp) a.Entry).Name);
                            fragment.pushFragment(webF, true);
                        }
                    }
                } else if (item instanceof VTEvent) {
                    BaseFragment eventF = EventFragment.Companion.newInstance((VTEvent) item, false, fragment.getActivity());
                    fragment.pushFragment(eventF, true);
                } else if (item instanceof MSFloatingItem) {
                    FloatingBannerViewHolder.onOpenFloatingBannerItem((MSFloatingItem) item, fragment.getActivity());
                }
            }
        });

        viewPager = view.findViewById(R.id.slider_room);
        // The adapter is attached before any data exists; later setData calls refresh it in place.
        viewPager.setAdapter(sliderAdapter);
        pageIndicator = view.findViewById(R.id.pager_indicator);
    }

    /**
     * This holder is registered only while another instance's load is running. It unregisters on
     * the first event of type 150, so it reacts once per wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject event) {
        try{
            // Unregistering first means this holder handles one loaded event per wait, even if
            // more loads finish later.
            if(event.type==BusEventObject.EVT_ON_BANNER_LOADED){
                EventBus.getDefault().unregister(this);
                // A non-empty shared list is shown directly. An empty one means the load found
                // nothing, so the state is reset and this holder starts its own load.
                if(listNotify.size()>0){
                    sliderAdapter.setData(listNotify);
                    pageIndicator.setViewPager(viewPager);
                    if(listNotify.size()>1){
                        pageIndicator.setVisibility(View.VISIBLE);
                    }else{
                        pageIndicator.setVisibility(View.GONE);
                    }
                    return;
                }else{
                    loadingNotifyState = -1;
                    getBanners();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    //[START] Load Notifications
    public void getBanners(){

        // Another holder's load is running. Register and wait for its loaded event instead of
        // querying again. A second register of the same holder makes EventBus throw; that is
        // caught and only printed.
        if(loadingNotifyState == 0){
            try{
                EventBus.getDefault().register(this);
            }catch (Throwable e){
                e.printStackTrace();
            }
            return;
        }
        // Already loaded: reuse the cached list with no query. If the list is empty, fall through
        // and reload.
        if(loadingNotifyState == 1){
            if(listNotify.size()>0){
                sliderAdapter.setData(listNotify);
                pageIndicator.setViewPager(viewPager);
                if(listNotify.size()>1){
                    pageIndicator.setVisibility(View.VISIBLE);
                }else{
                    pageIndicator.setVisibility(View.GONE);
                }
                return;
            }else
                loadingNotifyState = -1;
        }
        // Marking loading before the query makes any holder that calls getBanners meanwhile wait
        // instead of starting a duplicate load.
        if(loadingNotifyState == -1)
            loadingNotifyState = 0;
        // Success and failure both continue to getRoomFeatures, so the state stays 0 until that
        // second query ends. Only MSFloatingItem entries are kept.
        VTDBService.getFloatingItemsByPlaceIndex(fragment.getActivity(), 1, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int actionCode, boolean isOK, ArrayList arrayList) {
                if(arrayList!=null){
                    for (Object o: arrayList) {
                        if(o instanceof MSFloatingItem){
                            listNotify.add((MSFloatingItem) o);
                        }
                    }
                    // Floating items are shown as soon as they arrive, before room features are
                    // appended.
                    sliderAdapter.setData(listNotify);
                    pageIndicator.setViewPager(viewPager);
                    if(listNotify.size()>1){
                        pageIndicator.setVisibility(View.VISIBLE);
                    }else{
                        pageIndicator.setVisibility(View.GONE);
                    }
                }
                getRoomFeatures();
            }

            @Override
            public void onActionCompleted(int actionCode, String errorMsg) {
                getRoomFeatures();
            }
        });
    }

    /**
     * The state becomes 1 whether the query succeeds or fails. Both paths post event 150.
     */
    void getRoomFeatures(){
        VTDBService.roomFeature(fragment.getActivity(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int actionCode, boolean isOK, ArrayList arrayList) {
                // Set before the event is posted so any holder that calls getBanners after the
                // event finds the loaded state.
                loadingNotifyState = 1;
                if(arrayList!=null){
                    for (Object o: arrayList) {
                        if(o instanceof VTActivity){
                            listNotify.add((VTActivity) o);
                        }
                    }
                    sliderAdapter.setData(listNotify);
                    pageIndicator.setViewPager(viewPager);
                    if(listNotify.size()>1){
                        pageIndicator.setVisibility(View.VISIBLE);
                    }else{
                        pageIndicator.setVisibility(View.GONE);
                    }
                }
                // Waiting holders receive this on the main thread. If the list is still empty, the
                // first to react resets the state and starts a new load, and the rest register and
                // wait again.
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_ON_BANNER_LOADED, null));
            }

            @Override
            public void onActionCompleted(int actionCode, String errorMsg) {
                loadingNotifyState = 1;
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_ON_BANNER_LOADED, null));
            }
        });
    }

    /**
     * Adapts BannerViewHolder to RecyclerView: the banner's inflated view becomes itemView, and
     * the wrapper keeps the holder so binding can call getBanners.
     */
    public static class BannerRecyclerView extends RecyclerView.ViewHolder {
        public BannerViewHolder bannerViewHolder;

        public BannerRecyclerView( BannerViewHolder v) {
            super(v.view);
            this.bannerViewHolder = v;
        }
    }

}

/*
 * Shows a grid of effects of one type and lays a detail view over it when an item is tapped.
 * newInstance stores the type before the view exists. onViewCreated then builds the adapter, loads
 * the effects from VTEffectManager and picks the column count. showEffectDetail builds a
 * subscription record for the tapped effect and adds a DetailEffectView to rootView. That view's
 * callback either refreshes it in place or removes it. The current detail view and its record live
 * in fields, so the callback can reach the view it was built for.
 */
package zenrira.com.livekara.effect.buymore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.effect.BuyEffectAdapter;
import zenrira.com.livekara.effect.DetailEffectView;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted;

public class CommonEffectStoreFragment extends BaseFragment {

    /**
     * Adapter for the grid; it is created anew on every onViewCreated.
     */
    BuyEffectAdapter adapterEffect;
    ViewGroup rootView;
    int effectType;

    /**
     * Record shown in the open detail view; after a code-3 callback it may point at the manager's
     * own subscription object.
     */
    VTEffectSubscripted effectSubscripted;
    /**
     * Detail view currently added to rootView, or null once it has been closed.
     */
    DetailEffectView detailEffectView;

    public CommonEffectStoreFragment(){

    }

    /**
     * The type is written straight to the field, not to the arguments Bundle, so onViewCreated
     * reads whatever value was set here.
     */
    public static CommonEffectStoreFragment newInstance(int effectType){
        CommonEffectStoreFragment frag=new CommonEffectStoreFragment();
        frag.effectType=effectType;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=(ViewGroup) inflater.inflate(R.layout.effect_common_store_fragment,null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapterEffect=new BuyEffectAdapter();
        adapterEffect.init(this.effectType,0);


        ArrayList<VTEffect> listEffects=VTEffectManager.getInstance().effectsByType(effectType,true);
        adapterEffect.setEffects(listEffects);

        adapterEffect.onBuyClick=new Function1<VTEffect, Unit>() {
            @Override
            public Unit invoke(VTEffect vtEffect) {

                return null;
            }
        };
        // Tapping a cell opens the detail view for that effect; see showEffectDetail.
        adapterEffect.onClickItem=new Function1<VTEffect, Unit>() {
            @Override
            public Unit invoke(VTEffect vtEffect) {
                showEffectDetail(vtEffect);
                return null;
            }
        };

        RecyclerView listView = recyclerView(R.id.listView);
        listView.setAdapter(adapterEffect);

        // effect types 2, 3 and 4 use two columns, all others three
        int numColum=3;
        if(effectType == ENUM.MSEffectTypeRoomBackground || effectType == ENUM.MSEffectTypeRoomSelfie || effectType == ENUM.MSEffectTypeRoomThumbnail)
            numColum=2;

        listView.setLayoutManager(new StaggeredGridLayoutManager(numColum, RecyclerView.VERTICAL));

    }

    /**
     * Starts from a default record with type 0 and state 0, then takes the type and state from the
     * user's subscription to this effect if one exists. For example, with no subscription the
     * detail view sees type 0 and state 0.
     */
    void showEffectDetail(VTEffect e){
        effectSubscripted=new VTEffectSubscripted();
        effectSubscripted.SubscriptedType=0;
        effectSubscripted.State=0;

        // Only the two fields are copied here, so this record is a separate object from the
        // manager's.
        VTEffectSubscripted vtEffectSubscripted= Global.getMe().effectManager.getSubscriptedByEffect(e);
        if(vtEffectSubscripted !=null) {
            effectSubscripted.SubscriptedType = vtEffectSubscripted.SubscriptedType;
            effectSubscripted.State = vtEffectSubscripted.State;
        }
        effectSubscripted.Effect=e;
        // The callback gets an integer code and first re-enables the back key. Code 3 reloads the
        // subscription and refreshes the open view. Any other code closes the view, and code 1
        // also posts EVT_EVENT_ROOM_EFFECT_CHANGED on the default EventBus first.
        detailEffectView=DetailEffectView.Companion.newInstance(CommonEffectStoreFragment.this, effectSubscripted, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                ((BaseActivity)requireActivity()).enableBackKey(true);
                if(integer == 3){
                    VTEffectSubscripted vtEffectSubscripted= Global.getMe().effectManager.getSubscriptedByEffect(e);
                    if(vtEffectSubscripted !=null) {
                        // Here the manager's object itself replaces the local record, unlike the
                        // copy made when the view opened.
                        effectSubscripted=vtEffectSubscripted;
                    }

                    // The view may already have been closed by an earlier callback, so it is
                    // checked before use.
                    if(detailEffectView !=null)
                        detailEffectView.refreshUI(e,effectSubscripted);
                }else{

                    if(integer == 1)
                        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_EVENT_ROOM_EFFECT_CHANGED,null));
                    if(detailEffectView !=null) {
                        detailEffectView.destroy();
                        rootView.removeView(detailEffectView.view);
                        // Clearing the field makes later callbacks skip the refresh and removal
                        // steps.
                        detailEffectView = null;
                    }

                }

                return null;
            }
        });


        // The detail view is added as the last child of rootView, after the inflated list content.
        rootView.addView(detailEffectView.view);



    }
}

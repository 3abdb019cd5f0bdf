/*
 * Shows one event's details from a VTEvent passed as JSON in the launch intent. onCreate rebuilds
 * the event and picks a web fragment for new-style events or EventFragment for the rest. It then
 * adds that fragment to the content area under the tag "userAssetFragment". If a fragment with
 * that tag already exists, the earlier one is kept instead.
 */
package zenrira.com.livekara.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class ActivityEventDetail extends BaseActivity {
    private Fragment eventsDetailFragment;

    public ActivityEventDetail(){

    }


    /**
     * The flag is stored under the key "bxh" and passed to EventFragment for events that are not
     * new style.
     */
    public static void startEventDetail(VTEvent event,boolean bxh, Activity activity) {
        Intent intent = new Intent(activity, ActivityEventDetail.class);
        intent.putExtra("e", event.toJSON());
        intent.putExtra("bxh",bxh);
        activity.startActivity(intent);
    }
    /**
     * Sends no "bxh" extra, so onCreate reads it as false.
     */
    public static void startEventDetail(VTEvent event, Activity activity) {
        Intent intent = new Intent(activity, ActivityEventDetail.class);
        intent.putExtra("e", event.toJSON());
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar while keeping insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        String jdata=getIntent().getStringExtra("e");
        boolean bxh=getIntent().getBooleanExtra("bxh",false);
        VTEvent e=new VTEvent();
        e.setInfo(VTDictionary.createDictionary(jdata));

        if(e.isNewStyle()) {
            String evName=e.Name;
            // Falls back to the R.string.event title when the event has no name.
            if(xUtils.isNullString(evName)){
                evName=getString(R.string.event);
            }
            eventsDetailFragment = EventWebFragment.newInstance(evName,0,e);
        }
        else {
            eventsDetailFragment = EventFragment.Companion.newInstance(e, bxh, this);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the earlier
        // fragment under this tag. Adding the new one too would stack a second copy, so the
        // restored one is used and the new one is left unused.
        Fragment restoredFragment = fragmentManager.findFragmentByTag("userAssetFragment");
        if (restoredFragment != null) {
            eventsDetailFragment = restoredFragment;
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(android.R.id.content,eventsDetailFragment,"userAssetFragment");
        fragmentTransaction.commit();
    }
}

/*
 * Hosts any Fragment in a plain activity, passing it through a static field because a Fragment
 * instance cannot travel in an Intent. startActivityWithFragment parks the fragment and caller,
 * then starts this activity with a type extra. onCreate takes the parked fragment, clears the
 * statics and adds the fragment over the content area. Back presses, activity results and
 * permission results are then forwarded to that fragment.
 */
package zenrira.com.livekara.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import zenrira.com.livekara.base.BaseActivity;

public class ActivityFragmentCarrier extends BaseActivity{

    static final String EXTRA_TYPE_FRAGMENT = "fragment";
    static final String EXTRA_KEY_TYPE = "activity_type";


    /**
     * Filled by startActivityWithFragment and emptied by the next onCreate, so one launch consumes
     * one fragment.
     */
    static Object pendingFragment, pendingObject;
    static public Activity callerActivity;

    public interface IFragmentKeyListener {
        boolean onFragmentBackPressed();
    }


    public static void startActivityWithFragment(Activity from, Fragment frm){
        ActivityFragmentCarrier.callerActivity = from;
        ActivityFragmentCarrier.pendingFragment = frm;
        Intent intent = new Intent(from,ActivityFragmentCarrier.class);
        // onCreate finishes the activity at once if this extra is missing.
        intent.putExtra(EXTRA_KEY_TYPE, EXTRA_TYPE_FRAGMENT);
        from.startActivity(intent);
    }

    Fragment currentFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try{
            // With no fragment, currentFragment is null; the resulting throw is caught, as is
            // anything the fragment throws.
            currentFragment.onActivityResult(requestCode, resultCode, intent);
        }
        catch (Throwable t){

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_STABLE alone keeps content laid out below the system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        String type = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        if (type == null){
            finish();
            return;
        }

        Fragment fragment = null;

        //Reset token
        callerActivity = null;
        pendingObject = null;

        // A recreated activity finds the static empty, so it adds no fragment and leaves
        // currentFragment null.
        if(pendingFragment != null){
            fragment = (Fragment)pendingFragment;
            pendingFragment = null;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment, "myFragmentTag");
            fragmentTransaction.commit();
        }

        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing IFragmentKeyListener can return true to consume the press and
        // keep the activity open.
        if((currentFragment instanceof IFragmentKeyListener) && ((IFragmentKeyListener)currentFragment).onFragmentBackPressed())
            return;

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (currentFragment != null)
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

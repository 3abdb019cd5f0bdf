/*
 * Carries a Fragment into its own activity whose content is laid out under the status bar.
 * startActivityWithFragment parks the fragment and caller in static fields and launches this
 * activity with a type extra. onCreate claims the fragment, clears every static and adds the
 * fragment to android.R.id.content. The activity then forwards back presses, activity results and
 * permission results to it.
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

public class ActivityFragmentCarrierFullscreen extends BaseActivity{

    static final String EXTRA_TYPE_FRAGMENT = "fragment";
    static final String EXTRA_KEY_TYPE = "activity_type";


    static Object pendingFragment, pendingObject;
    static public Activity callerActivity;

    public interface IFragmentKeyListener {
        boolean onFragmentBackPressed();
    }


    public static void startActivityWithFragment(Activity from, Fragment frm){
        ActivityFragmentCarrierFullscreen.callerActivity = from;
        ActivityFragmentCarrierFullscreen.pendingFragment = frm;
        Intent intent = new Intent(from,ActivityFragmentCarrierFullscreen.class);
        intent.putExtra(EXTRA_KEY_TYPE, EXTRA_TYPE_FRAGMENT);
        from.startActivity(intent);
    }

    Fragment currentFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try{
            // A null currentFragment makes this call throw; the catch absorbs that and anything
            // the fragment throws.
            currentFragment.onActivityResult(requestCode, resultCode, intent);
        }
        catch (Throwable t){

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_FULLSCREEN lets content draw behind the status bar and LAYOUT_STABLE keeps the
        // insets steady as bars show or hide, so the fragment has to handle the top inset itself.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        String type = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        if (type == null){
            finish();
            return;
        }

        // Read before the statics are cleared; since they are cleared in any case, a recreated
        // activity gets null here and adds nothing.
        Fragment fragment = (Fragment)pendingFragment;

        //Reset token
        callerActivity = null;
        pendingObject = null;
        pendingFragment = null;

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
        // The press is consumed only when the fragment implements IFragmentKeyListener and returns
        // true; otherwise default handling runs, and with no back stack entry that finishes the
        // activity.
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

        // Null when no fragment was parked at launch, in which case nothing is forwarded.
        if (currentFragment != null)
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Membership sign-up screen. startActivity gates entry on a verified account and a set gender,
 * asking for the gender in a dialog first when needed. onCreate then builds a tabbed ViewPager
 * with one FragmentHoiVien per package code, 1000 to 4000, and opens the user's current package or
 * the last tab. A full-screen overlay frame hosts the congratulation view, and back presses close
 * it before leaving. A support-call path requests CALL_PHONE and places the call once the
 * permission is granted.
 */
package zenrira.com.livekara.hoivien;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.profile.AvatarViewRenderer;

public class ActivityDangkyHoivien extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Request code shared by the CALL_PHONE permission request and both result handlers that retry
     * the call.
     */
    static final int REQUESTCODE_CALLNOW = 1300;


    /**
     * An unverified user gets the verify-email alert and stops here only when the caller is a
     * BaseActivity; for any other Activity the flow continues.
     */
    public static void startActivity(final Activity activity) {
        if (!Global.getMe().Account.IsVerified()) {
            if (activity instanceof  BaseActivity) {
                ((BaseActivity)activity).showAlertVerifyEmail();
                return;
            }
        }
        int currentGender = Global.getMe().Account.GenderType();

        // Gender already known: the screen opens directly. setGenderType writes back the value
        // just read.
        if (Global.getMe().Account.isGenderSet()) {
            Global.getMe().Account.setGenderType(currentGender);
            Intent intent = new Intent(activity, ActivityDangkyHoivien.class);
            activity.startActivity(intent);
            return;
        }

        // Gender not set yet: ask for it before opening the screen
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final View view = LayoutInflater.from(activity).inflate(R.layout.hv_select_genre_view, null);

        // Each listener highlights its own choice, greys the other, and stores the pick in
        // Global.vars under "Gender": 2 for the boy option, 1 for the girl option.
        View.OnClickListener onClickBoy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvGenreBoy = (TextView) view.findViewById(R.id.tvGenreBoy);
                tvGenreBoy.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));

                TextView tvGenerGirl = (TextView) view.findViewById(R.id.tvGenreGirl);
                tvGenerGirl.setTextColor(Color.BLACK);

                ImageView imgBoy = view.findViewById(R.id.imgGenreBoy);
                imgBoy.setImageResource(R.drawable.genre_boy);

                ImageView imgGirl = view.findViewById(R.id.imgGenreGirl);
                imgGirl.setImageResource(R.drawable.genre_girl_disable);

                Global.vars().setValueInt(2, "Gender");
            }
        };

        View.OnClickListener onClickGirl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvGenreBoy = (TextView) view.findViewById(R.id.tvGenreBoy);
                tvGenreBoy.setTextColor(Color.BLACK);

                TextView tvGenerGirl = (TextView) view.findViewById(R.id.tvGenreGirl);
                tvGenerGirl.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));

                ImageView imgBoy = view.findViewById(R.id.imgGenreBoy);
                imgBoy.setImageResource(R.drawable.genre_boy_disable);

                ImageView imgGirl = view.findViewById(R.id.imgGenreGirl);
                imgGirl.setImageResource(R.drawable.genre_girl);

                Global.vars().setValueInt(1, "Gender");
            }
        };

        ImageView imgBoy = view.findViewById(R.id.imgGenreBoy);
        imgBoy.setOnClickListener(onClickBoy);

        ImageView imgGirl = view.findViewById(R.id.imgGenreGirl);
        imgGirl.setOnClickListener(onClickGirl);


        // The default selection is the girl option. Value 1 is stored, and the listener runs once
        // with a null view, which it never reads, to paint the matching state.
        Global.vars().setValueInt(1, "Gender");
        onClickGirl.onClick(null);

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog comes from the view's tag, which is set right after create.
                AlertDialog dialog = (AlertDialog) view.getTag();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = (AlertDialog) view.getTag();
                dialog.dismiss();

                // Reads the pick held in Global.vars, then writes it to the account and to the
                // local config. The config is saved before the screen opens.
                int gender = Global.vars().objectForKeyAsInt("Gender");

                Global.getMe().Account.setGenderType(gender);
                Global.localConfig().setValueInt(gender, "Gender");

                Global.saveLocalConfig();


                Intent intent = new Intent(activity, ActivityDangkyHoivien.class);
                activity.startActivity(intent);
            }
        });


        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Stores the dialog where the Cancel and Next listeners look for it.
        view.setTag(dialog);
        dialog.show();
    }


    /**
     * Sets up the back button and bar title, then the pager. setupViewPager attaches the adapter,
     * then the tab layout links to the pager so the tabs take the adapter's titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreenActivity();
        setContentView(R.layout.activity_dangkyhoivien);



        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        adjustActionbarY(R.id.include_bar);
        View actionbar = findViewById(R.id.include_bar);
        TextView tvTitle = actionbar.findViewById(R.id.tv_title);

        tvTitle.setText(getString(R.string.hv_dangky));


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Subscribers open on their own package's tab. A code's position in this array is its tab
        // index, so 3000 selects tab 2. This mapping relies on the same order as in
        // setupViewPager.
        if(Global.getMe().Account.isSubscriptedHV() && Global.getMe().Account.SubscriptedType > 0){
            int[] listPackage = new int[]{1000, 2000, 3000, 4000};
            for(int i = 0;i< listPackage.length;i++){
                if(Global.getMe().Account.SubscriptedType == listPackage[i]){
                    viewPager.setCurrentItem(i);
                    // Returns so the default tab below is not applied.
                    return;
                }
            }
        }


        // Default for everyone else, including subscribers whose code is not in the list: tab 3,
        // the 4000 package.
        viewPager.setCurrentItem(3);
    }

    /**
     * Back first closes the overlay when it is showing, emptying it so a later
     * showCongratulationDialog starts from an empty frame. Only when no overlay shows does the
     * screen close.
     */
    @Override
    public void onBackPressed() {
        FrameLayout overlay = findViewById(R.id.overlay);
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.removeAllViews();
            overlay.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds one fragment per package code, with the matching title at the same index. The two
     * arrays must keep the same length and order.
     */
    void setupViewPager(ViewPager viewPager) {
        HoivienAdapter adapter = new HoivienAdapter(getSupportFragmentManager());
        int[] packages = new int[]{1000, 2000, 3000, 4000};
        int[] titles = new int[] {R.string.hvSilver, R.string.hvGold, R.string.hvPlatinum, R.string.hvDiamond};
        for (int i=0; i<packages.length; i++) {
            FragmentHoiVien fragment = new FragmentHoiVien();
            fragment.hvSubsType = packages[i];
            adapter.addFragment(fragment, getString(titles[i]));
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the success view inside the overlay rather than as a dialog, so both onBackPressed and
     * the Understood button close it by clearing the overlay.
     */
    public void showCongratulationDialog(int subscriptedType) {
        FrameLayout overlay = findViewById(R.id.overlay);
        overlay.setVisibility(View.VISIBLE);

        final View view = LayoutInflater.from(this).inflate(R.layout.hv_register_success, null);

        view.findViewById(R.id.btnUnderstood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameLayout overlay = findViewById(R.id.overlay);
                overlay.removeAllViews();
                overlay.setVisibility(View.GONE);
            }
        });

        AvatarViewRenderer.renderAvatarAndEffect(this, Global.getMe().Account,
                view.findViewById(R.id.avatar_frame2));

        String format = getString(R.string.hv_congratulation_detail);
        // The title of the given package code fills the single placeholder of the detail string.
        String hvtype = Global.getHVPackTitle(subscriptedType);

        String text = String.format(format, hvtype);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(text);


        // Refreshes presents with both callbacks left empty, so the result never touches this
        // view.
        PresentManager.getInstance().getNewPresents(true, this, null, new PresentManager.IGetPresent() {
            @Override
            public void onGetSuccess() {

            }

            @Override
            public void onGetFail() {

            }
        });



        overlay.addView(view);
    }

    /**
     * Calls at once when CALL_PHONE is already granted. Otherwise it asks for the permission, and
     * onRequestPermissionsResult places the call after a grant.
     */
    public void supportCallnow() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Global.supportCallnowNumber(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},REQUESTCODE_CALLNOW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result carrying the same request code also retries the call after checking the
        // permission again; other codes go to the base class.
        if (requestCode == REQUESTCODE_CALLNOW) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Global.supportCallnowNumber(this);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission itself rather than grantResults, so a denial simply does nothing.
        if (requestCode == REQUESTCODE_CALLNOW) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Global.supportCallnowNumber(this);
            }
        }
    }

}

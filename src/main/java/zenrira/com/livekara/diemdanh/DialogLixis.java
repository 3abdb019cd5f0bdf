/*
 * Shows donations as pages in a ViewPager, with a CircleIndicator and a title and description that
 * follow the selected page. Tapping a page image or the open button dismisses the dialog and sends
 * ACTION_OPEN_LIXI with that donation to the listener given to show. The close button dismisses it
 * and sends ACTION_CLOSE. Each call to show rebuilds the whole dialog from the stored list.
 */
package zenrira.com.livekara.diemdanh;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;

public class DialogLixis {

    Activity _activity;
    VTDictionary _notiInfo;
    /**
     * The constructor copies the given list into this one, so later removals from the caller's
     * list do not change these pages.
     */
    ArrayList<VTDonation> _donations = new ArrayList<>();
    View _viewContent;
    /**
     * Set on every page selection and read by the open button, so that button always acts on the
     * visible page.
     */
    VTDonation _currentDonation;
    AlertDialog lixiDialog;
    CircleIndicator _indicator;
    IActionListener actionListener;

    public DialogLixis(ArrayList<VTDonation> donations, VTDictionary notiInfo, Activity activity) {

        _donations.addAll(donations);
        _notiInfo = notiInfo;
        _activity = activity;

    }

    public void show(IActionListener actionListener){

        this.actionListener = actionListener;

        // A second call to show dismisses the earlier dialog before building a new one.
        if(lixiDialog != null){
            lixiDialog.dismiss();
        }

        AlertDialog.Builder builderLixi = new AlertDialog.Builder(_activity, R.style.ReportDialogTheme);

        LayoutInflater inflaterLogin = LayoutInflater.from(_activity);
        _viewContent = inflaterLogin.inflate(R.layout.dialog_lixi_run_app, null);

        ViewPager viewPager = (ViewPager) _viewContent.findViewById(R.id.pager_view);

        LixiAdapter lixiAdapter = new LixiAdapter();
        lixiAdapter.setData(_donations);
        lixiAdapter.setOnClick(new IActionListener() {
            @Override
            public void onAction(Object sender, int actionId, Object data) {

                openLixi((VTDonation) data);

            }
        });

        viewPager.setAdapter(lixiAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                VTDonation donation = _donations.get(position);
                onDonationSelected(donation);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        _indicator = (CircleIndicator)_viewContent.findViewById(R.id.pager_indicator);
        _indicator.setViewPager(viewPager);

        // With exactly one donation the indicator is hidden.
        if(_donations.size() == 1){
            _indicator.setVisibility(View.GONE);
        }

        // ViewPager does not fire onPageSelected for the first page, so page 0 is applied by hand.
        // This needs at least one donation, and DialogDiemdanh only opens this dialog with a
        // non-empty list.
        VTDonation donation = _donations.get(0);
        onDonationSelected(donation);

        _viewContent.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lixiDialog != null)
                    lixiDialog.dismiss();
                actionListener.onAction(null, DialogDiemdanh.ACTION_CLOSE, null);
            }
        });

        _viewContent.findViewById(R.id.btn_open_lixi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLixi(_currentDonation);
            }
        });

        // The dialog can't be cancelled, so it ends only through the close or open actions.
        builderLixi.setCancelable(false);
        builderLixi.setView(_viewContent);

        lixiDialog = builderLixi.create();
        lixiDialog.show();

    }

    /**
     * The title joins the name and amount. For example, name "Gift" with amount 3 shows "Gift x
     * 3".
     */
    void onDonationSelected(VTDonation donation){

        _currentDonation = donation;

        ((TextView)_viewContent.findViewById(R.id.tv_lixi_title)).setText(String.format("%s x %d", donation.Name, donation.Amount));
        ((TextView)_viewContent.findViewById(R.id.tv_lixi_des)).setText(donation.Description());

    }

    void openLixi(VTDonation donation){

        // lixiDialog was created in show, which sets up every path that reaches this method.
        lixiDialog.dismiss();

        actionListener.onAction(null, DialogDiemdanh.ACTION_OPEN_LIXI, donation);

    }



}

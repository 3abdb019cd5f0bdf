/*
 * Drives a chain of dialogs from one shared dictionary of notification info. show first checks
 * "Lixis": it turns raw JSON into VTDonation objects, stores them back, and hands a non-empty list
 * to DialogLixis. Each opened item is removed from the list and passed to the delegate. Closing
 * that dialog drops "Lixis" and calls show again, which then builds the reward dialog. Closing the
 * reward dialog shows the "BonusObject" dialog once if that key exists, and then the delegate
 * receives ACTION_CLOSE.
 */
package zenrira.com.livekara.diemdanh;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class DialogDiemdanh {

    /**
     * Holds whichever dialog is showing, the reward one or the bonus one. closeDiemdanh dismisses
     * it and clears it.
     */
    AlertDialog dialog;
    DialogLixis dialogLixis;
    /**
     * The steps below change this dictionary: "Lixis" is converted, shortened or removed, and
     * "BonusObject" is removed once it has been shown.
     */
    VTDictionary notiInfo;
    Activity activity;
    IActionListener delegate;

    /**
     * These action IDs go to the delegate. DialogLixis and LixiAdapter also use them to report
     * back to this class.
     */
    public static final int ACTION_CLOSE = 0;
    public static final int ACTION_OPEN_LIXI = 1;
    public static final int ACTION_OPEN_WEB = 2;

    boolean fakeLixi = false;

    /**
     * Only stores references. Nothing is shown until show is called.
     */
    public DialogDiemdanh(VTDictionary diemdanh_info, Activity activity, IActionListener delegate){

        this.notiInfo = diemdanh_info;
        this.activity = activity;
        this.delegate = delegate;

    }

    public void show(){

        // With no info, the delegate is told to close at once and no dialog is built.
        if(notiInfo == null){
            delegate.onAction(null, ACTION_CLOSE, null);
            return;
        }

        if(notiInfo.hasObject("Lixis")){

            try {

                Object lixiInfo = notiInfo.objectForKeyO("Lixis");

                // Lixis may still be raw JSON; convert it to donation objects once
                if(lixiInfo instanceof String){

                    // objectForKeyAsArray parses the string into dictionaries, and each one fills
                    // a VTDonation through setInfo.
                    ArrayList<VTDictionary> list = notiInfo.objectForKeyAsArray("Lixis");

                    ArrayList<VTDonation> donations = new ArrayList<>();

                    for(VTDictionary lixidic : list){

                        VTDonation lixi = new VTDonation();
                        lixi.setInfo(lixidic);
                        donations.add(lixi);

                    }

                    // The converted list is written back, so when show runs again from the lixi
                    // callback it skips this conversion.
                    notiInfo.setValue(donations, "Lixis");

                }

                // From here on, "Lixis" is read as a list of VTDonation, either freshly converted
                // or stored by an earlier call.
                ArrayList<VTDonation> list = (ArrayList<VTDonation>) notiInfo.get("Lixis");

                // An empty list falls through to the reward dialog, just as a missing key does.
                if(list.size()>0){

                    showLixiDialog(list, notiInfo, activity);
                    return;

                }

            } catch (JSONException e) {
                // A parse failure is only printed, and flow continues to the reward dialog.
                e.printStackTrace();
            }
        }

        // This is reached only when no lixi dialog is shown. The "notiInfo" entry in Global.vars()
        // stays in place while lixi items remain.
        Global.vars().removeObject("notiInfo");

        Timber.d(notiInfo.toString());
        int exp = notiInfo.objectForKeyAsInt("Exps");
        int beans = notiInfo.objectForKeyAsInt("Beans");
        int diamonds = notiInfo.objectForKeyAsInt("Diamonds");
        int bonusTrungSang = notiInfo.objectForKeyAsInt("Bonus_Sang");
        double bonus_factor_beans = notiInfo.objectForKeyAsDouble("factor_beans");

        notiInfo.objectForKeyAsDouble("Bonus_Vip_Rollup");
        double bonusRollupPercent = notiInfo.objectForKeyAsDouble("Bonus_Vip_Percent");

        AlertDialog.Builder builderLogin = new AlertDialog.Builder(activity, R.style.ReportDialogTheme);

        LayoutInflater inflaterLogin = LayoutInflater.from(activity);
        View viewLogin = inflaterLogin.inflate(R.layout.dialog_first_run_app, null);

        // A tap anywhere on the content view closes the dialog, the same as btnReceive.
        viewLogin.setOnClickListener(v -> closeDiemdanh());
        viewLogin.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDiemdanh();
            }
        });

        // The close button gets a listener but is then hidden. The dialog ends through btnReceive,
        // a tap on the content, or cancel.
        viewLogin.findViewById(R.id.btn_close).setVisibility(View.GONE);

        viewLogin.findViewById(R.id.btnReceive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDiemdanh();
            }
        });

        // The diamond row appears only for a positive count. For example, 0 hides
        // frameDiamondNumber and 5 shows "+ 5".
        if(diamonds > 0){
            ((TextView)viewLogin.findViewById(R.id.tv_diamond_number)).setText(String.format("+ %d", diamonds));
        }else{
            viewLogin.findViewById(R.id.frameDiamondNumber).setVisibility(View.GONE);
        }

        ((TextView)viewLogin.findViewById(R.id.tv_bean_number)).setText(String.format("+ %d", beans));

        ((TextView)viewLogin.findViewById(R.id.tv_exp)).setText(String.format("+ %d %s", exp, activity.getString(R.string.expoint)));

        TextView tvRollup = viewLogin.findViewById(R.id.tv_roll_up_vip);

        // Below level 3 a fixed text is used. Otherwise the level and the percent are formatted,
        // with the percent cut to an int, so 12.7 shows as 12.
        if(Global.getMe().Account.DaiGiaLevel()<3) {
            tvRollup.setText(R.string.roll_up_vip0);
        }else{
            tvRollup.setText(String.format(activity.getString(R.string.roll_up_vip3), Global.getMe().Account.DaiGiaLevel(), (int)bonusRollupPercent));
        }

        TextView tvReward = viewLogin.findViewById(R.id.tv_roll_up_reward);

        // A positive bonus picks the string with two arguments, and otherwise the one-argument
        // string is used. Both format bonus_factor_beans through Global.diamondsByDouble.
        if(bonusTrungSang>0){
            tvReward.setText(String.format(activity.getString(R.string.run_app_join_room_reward_des), bonusTrungSang, Global.diamondsByDouble(bonus_factor_beans)));
        }else{
            tvReward.setText(String.format(activity.getString(R.string.run_app_join_room_reward_des_no_diamond), Global.diamondsByDouble(bonus_factor_beans)));
        }

        builderLogin.setCancelable(true);
        // Back press or an outside touch takes the same closeDiemdanh path as the buttons.
        builderLogin.setOnCancelListener(d -> closeDiemdanh());
        builderLogin.setView(viewLogin);

        dialog = builderLogin.create();
        dialog.show();

    }

    /**
     * The callback handles two cases. An opened VTDonation is removed from the shared list and
     * forwarded to the delegate. Any other action drops "Lixis" entirely and re-enters show, which
     * then goes straight to the reward dialog.
     */
    void showLixiDialog(ArrayList<VTDonation> donations, VTDictionary notiInfo, Activity activity){

        dialogLixis = new DialogLixis(donations, notiInfo, activity);
        dialogLixis.show(new IActionListener() {
            @Override
            public void onAction(Object sender, int actionId, Object data) {

                if(data instanceof VTDonation && actionId == ACTION_OPEN_LIXI){

                    VTDonation receivedLixie = (VTDonation)data;

                    // Reads the list stored in notiInfo, not DialogLixis's own copy, so the
                    // removal lasts for later calls.
                    ArrayList<VTDonation> list = (ArrayList<VTDonation>) DialogDiemdanh.this.notiInfo.getObject("Lixis");
                    VTDonation removeLixi = null;
                    for(VTDonation lixi : list){

                        // Items are matched by getID(), and only the first match is removed.
                        if(lixi.getID() == receivedLixie.getID()){
                            removeLixi = lixi;
                            break;
                        }
                    }
                    list.remove(removeLixi);
                    DialogDiemdanh.this.notiInfo.setValue(list, "Lixis");
                    delegate.onAction(null, ACTION_OPEN_LIXI, receivedLixie);
                    return;
                }

                // Without "Lixis", hasObject fails on re-entry, so show builds the reward dialog
                // instead of looping back here.
                DialogDiemdanh.this.notiInfo.removeObject("Lixis");
                show();

            }
        });

    }

    /**
     * The reward dialog and the bonus dialog both call this. For example, closing the reward
     * dialog removes "BonusObject" and shows it. Closing the bonus dialog then finds no key and
     * sends ACTION_CLOSE.
     */
    void closeDiemdanh(){

        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        if(notiInfo.hasObject("BonusObject")){

            VTDictionary bonusObject = notiInfo.objectForKeyAsDictionary("BonusObject");
            // The key is removed before the bonus dialog is shown, so the bonus dialog appears at
            // most once.
            notiInfo.removeObject("BonusObject");

            showMoreBonusDialog(bonusObject);
            return;

        }

        delegate.onAction(null, ACTION_CLOSE, null);

    }

    /**
     * Builds a dialog that can't be cancelled and has two buttons. Both buttons route back through
     * closeDiemdanh, which then reports ACTION_CLOSE.
     */
    void showMoreBonusDialog(VTDictionary bonusObject){

        String bonusTitle, bonusDes, bonusImageUrl;

        AlertDialog.Builder builderLogin = new AlertDialog.Builder(activity, R.style.ReportDialogTheme);

        LayoutInflater inflaterLogin = LayoutInflater.from(activity);
        View viewLogin = inflaterLogin.inflate(R.layout.dialog_more_bonus, null);

        viewLogin.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeDiemdanh();

            }
        });

        viewLogin.findViewById(R.id.btnReceive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delegate first gets ACTION_OPEN_WEB with "url" and "title" taken from the
                // bonus object, and then ACTION_CLOSE from closeDiemdanh.
                VTDictionary openUrlWithDict = new VTDictionary();
                String url = bonusObject.objectForKeyAsString("Bonus_Url");
                String title = bonusObject.objectForKeyAsString("Bonus_Title");

                openUrlWithDict.setValue(url, "url");
                openUrlWithDict.setValue(title, "title");

                delegate.onAction(null, ACTION_OPEN_WEB, openUrlWithDict);

                closeDiemdanh();

            }
        });

        bonusTitle = bonusObject.objectForKey("Bonus_Title");
        bonusDes = bonusObject.objectForKey("Bonus_Description");
        bonusImageUrl = bonusObject.objectForKey("Bonus_Image_Url");

        // Each view is filled only when xUtils.isNullString rejects the value. Otherwise the
        // layout's own text or image stays.
        if(!xUtils.isNullString(bonusTitle)){
            ((TextView)viewLogin.findViewById(R.id.tvMoreBonus)).setText(bonusTitle);
        }

        if(!xUtils.isNullString(bonusDes)){
            ((TextView)viewLogin.findViewById(R.id.tvMoreBonusDesc)).setText(bonusDes);
        }

        if(!xUtils.isNullString(bonusImageUrl)){

            ImageView imgView = viewLogin.findViewById(R.id.imgView);
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(viewLogin.getContext())
                    .load(bonusImageUrl)
                    .apply(requestOptions)
                    .into(imgView);

        }

        // Because the dialog can't be cancelled, only btnCancel or btnReceive can end it.
        builderLogin.setCancelable(false);
        builderLogin.setView(viewLogin);

        dialog = builderLogin.create();
        dialog.show();

    }

}

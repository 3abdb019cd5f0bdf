/*
 * Shows the signup page for one membership tier, chosen by hvSubsType, and lets the user subscribe
 * to it, switch to it from another tier, or cancel it. onCreateView inflates the layout, and
 * initView fills it once: the avatar with a tier effect, the tier header, a grid of benefit cells,
 * the price footer, and either the member or the non-member footer frame. updateUIAfterRegistered
 * redraws the avatar and the footer state. It runs after visibility changes, after EventBus events
 * and after successful server replies. Register and unregister taps both go through
 * onClickRegister, and showPriceWarningDialog then picks doRegisterPack or unsubscribePack, which
 * both call VTDBService.saveSubscriptVip. hvSubsType must be set before the view is created, and
 * some taps and replies cast the host activity to ActivityDangkyHoivien or BaseActivity.
 */
package zenrira.com.livekara.hoivien;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKHVPackage;
import zenrira.com.livekara.model.data.entity.LKHVProperty;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentHoiVien extends BaseFragment{
    View rootView;
    View actionBar;

    /**
     * Tier code for this page. initView reads it during onCreateView, so the creator must assign
     * it before the fragment's view is built. VTAccount.hvLevelToIdx maps it to the index used in
     * the lookup arrays, and the header is only filled for codes 1000 through 4000.
     */
    public int hvSubsType;
    /**
     * Package for hvSubsType, fetched once in initView. Its Diamonds, OriginDiamonds and SaleOff
     * fields drive the price and sale frames in both initView and updateUIAfterRegistered.
     */
    LKHVPackage hvPack;
    /**
     * Footer backgrounds per tier index. Slot 0 holds 0, so indexes from hvLevelToIdx line up with
     * silver at 1 through diamond at 4.
     */
    int[] bottomCell = {0,
            R.drawable.bg_hv_bottom_cell_silver,
            R.drawable.bg_hv_bottom_cell_gold,
            R.drawable.bg_hv_bottom_cell_platinum,
            R.drawable.bg_hv_bottom_cell_diamond};
    /**
     * Text colors per tier index, laid out like bottomCell with a 0 placeholder in slot 0. They
     * color the register and unregister button text.
     */
    int[] colors = {
    0,
    R.color.color_silver_text,
    R.color.color_golden_text,
    R.color.color_platinum_text,
    R.color.color_diamond_text};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView runs, since every view lookup there goes
        // through it.
        rootView = inflater.inflate(R.layout.hv_fragment_dangkyhoivien, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar = view.findViewById(R.id.actionbar);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers work. The redraw is delayed 400 ms and any exception is
        // swallowed, because this hint can arrive before the view exists or after it is gone.
        // updateUIAfterRegistered also returns early while rootView is null.
        if (isVisibleToUser) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateUIAfterRegistered();
                    }
                    catch (Throwable e){}
                }
            }, 400);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The registration check pairs with the one in initView. The try lets super.onDestroy
            // still run if unregistering throws.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        catch (Throwable e){}
        super.onDestroy();
    }

    /**
     * Builds the whole page from hvSubsType and the current account, and runs once per view
     * creation from onCreateView.
     */
    void initView(){
        // The check matters because initView runs again whenever the view is recreated while the
        // fragment object survives, and EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hvPack = Global.hvPackInfor(hvSubsType);

        //region Avatar
        float avatarSize = DeviceInfo.getDeviceWidth() * 0.34285714285714286f;
        // The avatar square is a fixed fraction of the screen width, and the left margin centers
        // it. On a 1080 px wide screen the size is about 370.3, cast to 370, and the margin is
        // (1080 - 370.3) / 2 ≈ 354.9, cast to 354.
        ViewGroup.LayoutParams avatarFrameParams = new FrameLayout.LayoutParams((int)(avatarSize), (int)(avatarSize));
        float shift = DeviceInfo.getDeviceWidth()-avatarSize;
        shift = shift/2;
        ((FrameLayout.LayoutParams) avatarFrameParams).setMargins((int)shift, 0, 0,0);
        ViewGroup miniAvatar = (ViewGroup) rootView.findViewById(R.id.avatar_frame);
        miniAvatar.setLayoutParams(avatarFrameParams);

        // The inner frame gets the same square size, so the renderer draws into a box that matches
        // the outer frame.
        FrameLayout.LayoutParams avf22 = new FrameLayout.LayoutParams((int)(avatarSize), (int)(avatarSize));
        RelativeLayout avf = (RelativeLayout) miniAvatar.findViewById(R.id.avatar_frame2);
        avf.setLayoutParams(avf22);


        final ViewGroup finalMiniAvatar = miniAvatar;
        // Rendering is deferred 10 ms on this thread's Handler, so it runs after initView has
        // applied the layout params above. The null checks inside only log; they do not stop the
        // render call.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                VTEffect eff = null;

                if (getContext() == null)
                    xUtils.trace("ERROR: getContext is NULL");

                if (finalMiniAvatar == null)
                    xUtils.trace("ERROR: miniAvatar is NULL");
                // A free effect tied to this tier wins. If effectFreeByHVType yields null, the
                // avatar is drawn without any effect.
                if (null != (eff = effectFreeByHVType())) {
                    AvatarViewRenderer.renderAvatarAndEffect(rootView.getContext(), Global.getMe().Account, eff, false, finalMiniAvatar);
                } else {
                    AvatarViewRenderer.renderAvatarAndEffect(rootView.getContext(), Global.getMe().Account, finalMiniAvatar);
                }
            }
        }, 10);
        //endregion

        //region Header
        int[] dacquyen_buttons = {0,
                R.drawable.button_dacquyenhv_silver,
                R.drawable.button_dacquyenhv_gold,
                R.drawable.button_dacquyenhv_platinum,
                R.drawable.button_dacquyenhv_diamond};
        //Cell Background
        int[] cellBackgrounds = {0,
                R.drawable.hv_reg_silver_bg2x,
                R.drawable.hv_reg_golden_bg2x,
                R.drawable.hv_reg_platinum_bg2x,
                R.drawable.hv_reg_diamond_bg2x};
        int[] permissions = {
                0,
                R.string.hv_dacquyen_silver,
                R.string.hv_dacquyen_gold,
                R.string.hv_dacquyen_platinum,
                R.string.hv_dacquyen_diamond};
        // Header button, background and benefit title are set only for tier codes 1000 to 4000.
        // Outside that range the layout defaults stay, and the header button gets no click
        // listener.
        if (hvSubsType >= 1000 && hvSubsType <= 4000) {
            int index = VTAccount.hvLevelToIdx(hvSubsType);
            ImageView button = (ImageView) rootView.findViewById(R.id.button_dacquyenhoivien);
            button.setImageResource(dacquyen_buttons[index]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRegister();
                }
            });

            ImageView cellBg = (ImageView)rootView.findViewById(R.id.imgHVCellBg);
            // A 0 entry in cellBackgrounds hides the background image instead of passing 0 as a
            // resource id.
            if (cellBackgrounds[VTAccount.hvLevelToIdx(hvSubsType)] != 0){
                cellBg.setImageResource(cellBackgrounds[index]);
            }
            else {
                cellBg.setVisibility(View.GONE);
            }
            TextView tvBenefits = (TextView)rootView.findViewById(R.id.hvBenefitTitle);
            int perm = permissions[index];
            tvBenefits.setText(perm);
        }

        //endregion

        //region Cels
        initCels();
        //endregion

        //region Footer - Tổng trả
        TextView tvCost = (TextView) rootView.findViewById(R.id.hv_fee_cost);
        // The total shown is the current Diamonds price. OriginDiamonds only appears in the sale
        // frame.
        tvCost.setText("" + hvPack.Diamonds);
        TextView tvPer = (TextView) rootView.findViewById(R.id.hv_fee_period);
        tvPer.setText("/ " + getString(R.string.hv_fee_period));
        //Register
        rootView.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRegister();
            }
        });

        //Hủy/Áp dụng
        rootView.findViewById(R.id.unregister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRegister();
            }
        });

        int col = VTAccount.hvLevelToIdx(hvSubsType);

        // The member footer is shown only when the account is subscribed to exactly this page's
        // tier. Any other tier, or no subscription at all, gets the non-member footer.
        if (Global.getMe().Account.SubscriptedType == hvSubsType && Global.getMe().Account.IsSubscripted){
            View v = rootView.findViewById(R.id.frmHVNoti);
            TextView tvYesHV = (TextView)v.findViewById(R.id.unregister);
            if (Global.getMe().Account.IsSubscripted)
                tvYesHV.setText(getString(R.string.hv_unregister_button));
            else
                tvYesHV.setText(getString(R.string.hv_register_button));
            tvYesHV.setTextColor(ContextCompat.getColor(getContext(), colors[col]));

            // Negative remaining days are clamped to 0, so the message never shows a negative
            // count. A count of 0 or 1 picks the singular string: 1 formats hv_member_on_progress1
            // with 1, while 12 formats hv_member_on_progress with 12.
            int remainDays = Global.getMe().Account.hvGetRemainDays();
            if (remainDays < 0)
                remainDays = 0;
            if (remainDays >= 0){
                String msg = getString(R.string.hv_member_on_progress);
                if (remainDays <= 1)
                    msg = getString(R.string.hv_member_on_progress1);
                msg = String.format(msg, remainDays);
                ((TextView)rootView.findViewById(R.id.hv_member_onprogress)).setText(msg);
                msg = String.format(getString(R.string.hv_member_title), Global.getHVPackTitle(hvSubsType));
                ((TextView)rootView.findViewById(R.id.hv_member_title)).setText(msg);
            }
            rootView.findViewById(R.id.frmHVNoti).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frmNoneHVNoti).setVisibility(View.GONE);

            final View price = rootView.findViewById(R.id.frmNoneHVNoti).findViewById(R.id.price_frame);
            View saleframe = rootView.findViewById(R.id.frmNoneHVNoti).findViewById(R.id.sale_frame);
            // When SaleOff is positive, the sale frame replaces the plain price frame. The
            // original price string embeds a diamond image tag and is struck through with the
            // paint flag, while the new price shows Diamonds per month.
            if (hvPack.SaleOff > 0) {
                saleframe.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
                String value = String.format("%d [img src=diamond_tiny/]/ %s",
                        hvPack.OriginDiamonds,
                        getString(R.string.month));
                TextView tvOrigin = (TextView) saleframe.findViewById(R.id.tvOriginPrice);
                tvOrigin.setText(value);
                tvOrigin.setPaintFlags(tvOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tvOrigin = (TextView) saleframe.findViewById(R.id.tvNewPrice);
                tvOrigin.setText("" + hvPack.Diamonds);
                tvPer = (TextView) saleframe.findViewById(R.id.new_period);
                tvPer.setText("/ " + getString(R.string.month));

            }else {
                saleframe.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
            }

            // The footer background uses the same tier index as the button text color.
            v.setBackgroundResource(bottomCell[col]);
        }else {
            rootView.findViewById(R.id.frmHVNoti).setVisibility(View.GONE);
            rootView.findViewById(R.id.frmNoneHVNoti).setVisibility(View.VISIBLE);
            View v = rootView.findViewById(R.id.frmNoneHVNoti).findViewById(R.id.register);
            TextView tvNoHV = (TextView)v;
            // The non-member register button text takes the tier color.
            tvNoHV.setTextColor(ContextCompat.getColor(getContext(), colors[col]));
        }

        rootView.findViewById(R.id.chat_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support chat opens through Global with the host activity. The call button
                // instead casts the host to ActivityDangkyHoivien, so hosting this fragment in
                // another activity would throw ClassCastException on that tap.
                Global.supportChatnowUrl(getActivity());
            }
        });

        rootView.findViewById(R.id.call_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityDangkyHoivien)getActivity()).supportCallnow();
            }
        });
        //endregion
    }

    /**
     * Redraws the parts of the page that depend on subscription state, and leaves the header and
     * the benefit grid built by initView untouched. Unlike initView, the member test here uses
     * isSubscriptedHVStill instead of the IsSubscripted flag.
     */
    void updateUIAfterRegistered(){
        // Returns while no view has been inflated, for example when setUserVisibleHint fires
        // before onCreateView.
        if (rootView== null)
            return;

        final ViewGroup miniAvatar = (ViewGroup) rootView.findViewById(R.id.avatar_frame);
        Handler h = new Handler();
        // Same deferred avatar render as in initView, so a tier effect granted by a successful
        // register shows up on redraw.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                VTEffect eff = null;
                if (null != (eff = effectFreeByHVType())) {
                    AvatarViewRenderer.renderAvatarAndEffect(rootView.getContext(), Global.getMe().Account, eff, false, miniAvatar);
                } else {
                    AvatarViewRenderer.renderAvatarAndEffect(rootView.getContext(), Global.getMe().Account, miniAvatar);
                }
            }
        }, 10);

        int index = VTAccount.hvLevelToIdx(hvSubsType);
        int col = index;

        if (Global.getMe().Account.SubscriptedType == hvSubsType && Global.getMe().Account.isSubscriptedHVStill()){
            View v = rootView.findViewById(R.id.frmHVNoti);
            TextView tvYesHV = (TextView)v.findViewById(R.id.unregister);
            tvYesHV.setText(getString(R.string.hv_unregister_button));
            tvYesHV.setTextColor(ContextCompat.getColor(getContext(), colors[col]));

            // There is no clamping here. A negative count leaves the previous progress and title
            // text in place.
            int remainDays = Global.getMe().Account.hvGetRemainDays();
            if (remainDays >= 0){
                String msg = getString(R.string.hv_member_on_progress);
                if (remainDays <= 1)
                    msg = getString(R.string.hv_member_on_progress1);
                msg = String.format(msg, remainDays);
                ((TextView)rootView.findViewById(R.id.hv_member_onprogress)).setText(msg);
                msg = String.format(getString(R.string.hv_member_title), Global.getHVPackTitle(hvSubsType));
                ((TextView)rootView.findViewById(R.id.hv_member_title)).setText(msg);
            }
            rootView.findViewById(R.id.frmHVNoti).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frmNoneHVNoti).setVisibility(View.GONE);
            v.setBackgroundResource(bottomCell[col]);
        }else {
            rootView.findViewById(R.id.frmHVNoti).setVisibility(View.GONE);
            rootView.findViewById(R.id.frmNoneHVNoti).setVisibility(View.VISIBLE);
            // In the non-member branch, the sale frame or the plain price frame is chosen from
            // hvPack.SaleOff, as in initView.
            final View price = rootView.findViewById(R.id.frmNoneHVNoti).findViewById(R.id.price_frame);
            View saleframe = rootView.findViewById(R.id.frmNoneHVNoti).findViewById(R.id.sale_frame);
            if (hvPack.SaleOff > 0) {
                saleframe.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
                String value = String.format("%d [img src=diamond_tiny/]/ %s",
                        hvPack.OriginDiamonds,
                        getString(R.string.month));
                TextView tvOrigin = (TextView) saleframe.findViewById(R.id.tvOriginPrice);
                tvOrigin.setText(value);

                tvOrigin = (TextView) saleframe.findViewById(R.id.tvNewPrice);
                tvOrigin.setText("" + hvPack.Diamonds);
                TextView tvPer = (TextView) saleframe.findViewById(R.id.new_period);
                tvPer.setText("/ " + getString(R.string.month));

            }else {
                saleframe.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
            }

            View v = rootView.findViewById(R.id.frmNoneHVNoti).findViewById(R.id.register);
            TextView tvNoHV = (TextView)v;
            tvNoHV.setTextColor(ContextCompat.getColor(getContext(), colors[col]));
        }
    }

    /**
     * Dọn ô cho từng hội viên 3 ô 1 hàng
     */
    void initCels(){
        //Làn lượt dọn ô cho từng hội viên
        ArrayList<LKHVProperty> properties =
                Global.getMe().lvhvProperties;
        // Only the properties of this page's tier are laid out as cells.
        ArrayList<LKHVProperty> hvProperties = Global.getMe().
                getLvhvPropertiesOfType(hvSubsType);

        LinearLayout listProp = (LinearLayout)rootView.findViewById(R.id.list);
        // Rows are the ceiling of count / 3. For example, 7 properties give 7/3 = 2 rows, plus one
        // for the remainder, so 3 rows and 9 cells; an empty list builds no rows.
        int rows = hvProperties.size()/3;
        if (hvProperties.size()%3 >0)
            rows++;
        int index = 0;
        // One listener serves every cell. It reads the LKHVProperty back from the view tag set in
        // initACell.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCell((LKHVProperty) v.getTag());
            }
        };
        for (int r = 0; r < rows; r++){
            // The row is inflated with a null parent, so its XML layout params are dropped. That
            // is why an explicit MATCH_PARENT width and WRAP_CONTENT height are set before adding
            // it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.hv_dacquyen_row, null);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listProp.addView(row);

            //Cột
            int[] cels = {
                R.id.cell_0,
                R.id.cell_1,
                R.id.cell_2
            };
            for (int c = 0; c < 3; c++){
                View cel = row.findViewById(cels[c]);
                // index runs across rows, so cell c of row r shows property r*3+c. Cells past the
                // end of the list become INVISIBLE rather than GONE, so the last row keeps its
                // three-column spacing, and those cells get no listener.
                if (index < hvProperties.size()) {
                    initACell(cel, hvProperties.get(index));
                    cel.setOnClickListener(click);
                }else {
                    cel.setVisibility(View.INVISIBLE);
                }
                index++;
            }

        }
    }

    /**
     * Dọn nội dung ô
     * @param vw
     * @param property
     */
    void initACell(View vw, LKHVProperty property){
        // The tag links the cell view to the shared click listener and to onClickCell.
        vw.setTag(property);
        ImageView img = (ImageView)vw.findViewById(R.id.cell_icon);
        //Image on/off
        int color;
        String on_off_image;
        // Enabled benefits use the "on" asset and black text. Disabled ones use the "off" asset
        // and 0xA0808080, a mid gray at alpha 0xA0 (about 63% opaque).
        if (property.Enable()) {
            on_off_image = property.ImageOn();
            color = Color.BLACK;

        }
        else {
            on_off_image = property.ImageOff();
            color = 0xA0808080;
        }
        // If the asset cannot be loaded, the icon keeps its layout default instead of being
        // cleared.
        Drawable d = ViewUtils.getDrawableImageFromAssets(getContext(), on_off_image);
        if (d != null)
            img.setImageDrawable(d);

        TextView title = (TextView)vw.findViewById(R.id.cell_title);
        title.setText(property.Title());
        title.setTextColor(color);
    }

    /**
     * Decides the first step of a register or unregister tap. If the account still holds a
     * different tier, DialogSwitchingHVPackage asks first, and only action 1 continues. Otherwise
     * the flow goes straight to showPriceWarningDialog, which itself tells subscribing from
     * cancelling.
     */
    void onClickRegister(){
        if (Global.getMe().Account.isSubscriptedHVStill()){
            if (Global.getMe().Account.SubscriptedType != hvSubsType) {
                //Switch
                DialogSwitchingHVPackage.showDialog(getContext(), Global.getMe().Account.SubscriptedType, hvPack.HVType, new IActionListener() {
                    @Override
                    public void onAction(Object data, int action, Object extra) {
                        if (action == 1){
                            showPriceWarningDialog();
                        }
                    }

                });
            }else {
                //Confirm
                showPriceWarningDialog();
            }
        }else {
            showPriceWarningDialog();
        }
    }

    /**
     * Picks the avatar effect to preview for this tier: the first free effect with Type 0 from a
     * property of PropertyType 8 whose gender matches the account's. Effects with GenderType 0
     * never match. With no match, it falls back to the effect for the account's level, and callers
     * draw no effect if that is null.
     */
    VTEffect effectFreeByHVType(){
        for (LKHVProperty pr : Global.getMe().getLvhvPropertiesOfType(hvSubsType)){
            if (pr.PropertyType() == 8){
                for (VTEffect ef : pr.EffectsFree)
                    if (ef.Type == 0 && ef.GenderType() == Global.getMe().Account.GenderType()
                        && ef.GenderType() != 0)
                    return ef;
            }
        }
        return VTEffectManager.getInstance().effectAvatarByLevel(Global.getMe().Account.Level());
    }

    /**
     * Chooses between cancelling and subscribing. current_hvpak is non-null only when the account
     * has a positive SubscriptedType, the IsSubscripted flag and isSubscriptedHV. Cancelling
     * further needs that tier to equal this page's tier and isSubscriptedHVStill to hold. Every
     * other case, including a tier switch, shows the cost warning before doRegisterPack.
     */
    void showPriceWarningDialog(){
        LKHVPackage pak = Global.hvPackInfor(hvSubsType);

        VTAccount account = Global.getMe().Account;
        LKHVPackage current_hvpak = null;
        if (account.SubscriptedType > 0 && account.IsSubscripted){
            if (account.isSubscriptedHV())
                current_hvpak = Global.hvPackInfor(Global.getMe().Account.SubscriptedType);
        }

        if (account.SubscriptedType == hvSubsType && current_hvpak != null && account.isSubscriptedHVStill()){
            unsubscribePack(pak);
        }else {
            // The message format takes the diamond price first and the localized pack name second.
            // Cancel only dismisses the dialog.
            String msg = String.format(getString(R.string.hv_register_cost_warning), pak.Diamonds, pak.NameLocalized(getContext()));
            final LKHVPackage finalPak = pak;
            new AlertDialog.Builder(getContext()).setTitle(getString(R.string.warning)).setMessage(msg).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doRegisterPack(finalPak);
                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    /**
     * Thực thi đăng ký
     * @param fpack
     */
    void doRegisterPack(LKHVPackage fpack){

        // The balance is checked locally first. With 50 diamonds and a 100-diamond pack, the
        // not-enough dialog opens and no request is sent.
        int diamonds = fpack.Diamonds;
        if (Global.getMe().Account.Diamonds < diamonds){
            showNotEnoughDiamond();
            return;
        }
        else {
            showProgress();
            // The true flag and the tier code ask for a subscription. The progress shown just
            // before is dismissed in both callbacks.
            VTDBService.saveSubscriptVip(getActivity(), true, fpack.HVType, fpack.Diamonds, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int responseCode, Object data) {
                    dismissProgress();
                    if (responseCode == ENUM.VTResponseCodeSuccess) {
                        VTError error = null;
                        // A success code still carries a result. Null data or VTError code 1 means
                        // registered, and code 3 means not enough diamonds; any other code only
                        // dismisses the progress.
                        if (data != null && data instanceof VTError)
                            error = (VTError) data;
                        if (data == null || error.errorCode == 1) {
                            showCongratulationDialog();
                            updateUIAfterRegistered();
                        } else if (error != null && error.errorCode == 3) {
                            showNotEnoughDiamond();
                        }
                    } else {
                        // Outside the success code, data is cast to String as the failure message,
                        // so this path expects the service to pass a String.
                        if (responseCode == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                            showNotEnoughDiamond();
                        } else
                            showFail((String) data);
                    }
                }

                @Override
                public void onActionCompletedWithError(int errorCode, String error) {
                    dismissProgress();
                    showFail(error);
                }
            });
        }
    }

    /**
     * Hủy gói
     * @param pl
     */
    void unsubscribePack(final LKHVPackage pl){
        //Warning
        int remainDays = Global.getMe().Account.hvGetRemainDays();
        // The warning names the tier the account currently holds and its remaining days. Only OK
        // proceeds to the server call.
        String msg = String.format(getString(R.string.hv_unsubscribe_warning),
                Global.getHVPackTitle(Global.getMe().Account.SubscriptedType), remainDays);
        new AlertDialog.Builder(getContext()).setTitle(getString(R.string.warning))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _doUnsubscribePack(pl);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
    
    /**
     * Sends the cancel request with the false flag, using pak's tier code and price. The progress
     * is dismissed in both callbacks.
     */
    void _doUnsubscribePack(final LKHVPackage pak){
        showProgress();
        VTDBService.saveSubscriptVip(getActivity(), false, pak.HVType, pak.Diamonds, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {
                dismissProgress();
                if (responseCode == ENUM.VTResponseCodeSuccess){
                    VTError error = null;
                    if (data != null && data instanceof VTError)
                        error = (VTError) data;
                    // Null data or VTError code 1 counts as cancelled: the success text is built
                    // from the pack's localized name and the page is redrawn. Any other VTError
                    // shows its error text.
                    if (data == null || error.errorCode == 1){
                        //dialog success
                        String msg = String.format(getString(R.string.hv_congrats_unsubscribe_success),
                                pak.NameLocalized(getContext()));
                        showSuccess(msg);
                        updateUIAfterRegistered();
                    }else if (error != null){
                        showFail(error.error);
                    }
                }else
                    showFail((String)data);
            }

            @Override
            public void onActionCompletedWithError(int errorCode, String error) {
                dismissProgress();
                showFail(error);
            }
        });
    }

    /**
     * Uses the AndroidX AlertDialog. The earn button hands off to the host, which must be a
     * BaseActivity, and the null cancel listener just lets the dialog dismiss.
     */
    void showNotEnoughDiamond(){
        new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle(R.string.dlg_not_enough_diamond_title)
                .setMessage(R.string.dlg_not_enough_diamond_msg)
                .setPositiveButton(R.string.earn_diamond, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BaseActivity)getActivity()).earnDiamonds();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Click ô, xử lý
     * @param property
     */
    void onClickCell(LKHVProperty property){
        // The detail screen gets the tapped property plus this tier's full list, read fresh from
        // Global rather than from the cells.
        ArrayList<LKHVProperty> orgs = Global.getMe().getLvhvPropertiesOfType(hvSubsType);
        BaseFragment fragment = FragmentHVPropertyDetail.newInstance(property, orgs);
        pushFragment(fragment, true);
    }

    /**
     * Redraws first, then asks the host, cast to ActivityDangkyHoivien, to show its dialog for the
     * account's current SubscriptedType.
     */
    void showCongratulationDialog(){
        updateUIAfterRegistered();
        ((ActivityDangkyHoivien)getActivity()).showCongratulationDialog(Global.getMe().Account.SubscriptedType);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. Only events of type 42 trigger a redraw;
     * others are ignored. Exceptions are swallowed, so an event that arrives after the view is
     * torn down does not crash the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject busEventObject) {
        if (busEventObject.type == 42) {
            try {
                updateUIAfterRegistered();
            } catch (Throwable e){

            }

        }
    }
}

/*
 * Builds a gift-sending sheet for a two-sided contest, where the sender picks one of up to two
 * receiving accounts and a present from category tabs. The constructor inflates the sheet;
 * initView then wires the receivers, quantity, send button and balance labels. initGiftSections
 * next fills the tab pager from PresentManager sections filtered for the entry. Tapping an avatar
 * changes selectedUser, which sendPresent passes to the delegate along with the chosen present and
 * quantity. A present that is not enabled opens a warning dialog instead, offering an upgrade path
 * when the present needs membership.
 */
package zenrira.com.livekara.actionsheet_sendgift.sendgift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.model.data.entity.MSPresentSection;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class SendGiftViewHolderPK extends SendGiftViewHolder {

    @Override
    public void setOnSentPresentDelegate(OnSendPresentDelegate mDelegate) {
        // The delegate must be set before the send button is pressed, since sendPresent and the
        // upgrade dialog call it directly.
        this.mDelegate = mDelegate;
    }

    VTAccount toUser1, toUser2;
    VTAccount selectedUser;
    boolean isRecordUI;
    /**
     * Views and fields are assigned first because initView and initGiftSections read viewRoot,
     * context, entry and both accounts.
     */
    public SendGiftViewHolderPK(Context context, VTBaseModel entry, VTAccount toUser1, VTAccount toUser2, VTAccount selectedUser, Boolean isRecordUI) {
        viewRoot = LayoutInflater.from(context).inflate(R.layout.fragment_action_sheet_gift, null);
        frmSendGift = viewRoot.findViewById(R.id.frmSendGift);
        frmDonations = viewRoot.findViewById(R.id.frmDonationList);
        this.isRecordUI = isRecordUI;
        this.context = context;
        this.toUser1 = toUser1 ;
        this.toUser2 = toUser2;
        this.entry = entry;
        this.selectedUser = selectedUser;
        initView();
        initGiftSections();
    }
    void updateUserBackground(){
        // Compares by reference, so selectedUser must be the same object as toUser1 for the first
        // receiver to be highlighted. Any other value, including null, highlights the second slot.
        if(selectedUser == toUser1){
            if (isRecordUI)
                viewRoot.findViewById(R.id.avatar1_frame).setBackground(ViewUtils.getDrawable(context, R.drawable.bg_gradien_prime));
            else
                viewRoot.findViewById(R.id.avatar1_frame).setBackground(ViewUtils.getDrawable(context, R.drawable.bg_gradien_prime));
            // The unselected receiver gets a plain white frame and a black name, while the
            // selected one gets a gradient frame and a white name.
            viewRoot.findViewById(R.id.avatar2_frame).setBackground(ViewUtils.getDrawable(context, R.drawable.bg_white));
            ((TextView)viewRoot.findViewById(R.id.tvPlayer1)).setTextColor(Color.WHITE);
            ((TextView)viewRoot.findViewById(R.id.tvPlayer2)).setTextColor(Color.BLACK);
        }else {
            viewRoot.findViewById(R.id.avatar1_frame).setBackground(ViewUtils.getDrawable(context, R.drawable.bg_white));
            if (isRecordUI)
                viewRoot.findViewById(R.id.avatar2_frame).setBackground(ViewUtils.getDrawable(context, R.drawable.bg_gradien_prime2));
            else
                viewRoot.findViewById(R.id.avatar2_frame).setBackground(ViewUtils.getDrawable(context, R.drawable.bg_gradien_second));
            ((TextView)viewRoot.findViewById(R.id.tvPlayer1)).setTextColor(Color.BLACK);
            ((TextView)viewRoot.findViewById(R.id.tvPlayer2)).setTextColor(Color.WHITE);
        }
        // With no second receiver the second slot is hidden but still takes up its space.
        if(toUser2 == null)
            viewRoot.findViewById(R.id.avatar2_frame).setVisibility(View.INVISIBLE);
    }

    void setupUsersView(){
        // Switches from the single-receiver header to the two-receiver header.
        viewRoot.findViewById(R.id.send_gift_receiver1user).setVisibility(View.GONE);
        viewRoot.findViewById(R.id.send_gift_receiver2users).setVisibility(View.VISIBLE);

        ImageView imgAvatar1 = viewRoot.findViewById(R.id.imgAvatar1);
        setAvatarImage(toUser1, imgAvatar1);
        ((TextView)viewRoot.findViewById(R.id.tvPlayer1)).setText(toUser1.Username);
        viewRoot.findViewById(R.id.avatar1_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUser = toUser1;
                updateUserBackground();
            }
        });
        if(toUser2 != null) {
            ImageView imgAvatar2 = viewRoot.findViewById(R.id.imgAvatar2);
            setAvatarImage(toUser2, imgAvatar2);
            ((TextView) viewRoot.findViewById(R.id.tvPlayer2)).setText(toUser2.Username);
            viewRoot.findViewById(R.id.avatar2_frame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedUser = toUser2;
                    updateUserBackground();
                }
            });
        }
        updateUserBackground();
    }
    @Override
    void setAvatarImage(VTAccount acc, ImageView imgAvatar){
        String avatar = acc.Avatar;
        // An account without an avatar leaves the image view as it is; otherwise Glide loads the
        // avatar cropped to a circle.
        if(avatar != null){
            RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
            Glide.with(imgAvatar.getContext()).load(avatar).apply(requestOptions).into(imgAvatar);
        }
    }
    @Override
    void initView() {
        // Only record entries show the cells of gifts already given; other entries hide both cell
        // frames.
        if(entry instanceof MSRecord){
            initGiftedCells();
        }else{
            viewRoot.findViewById(R.id.frmMyGiftCells).setVisibility(View.GONE);
            viewRoot.findViewById(R.id.frmGiftCells).setVisibility(View.GONE);
        }
        setupUsersView();
        // Set before initGiftSections runs, since that method copies themeWhite into the category
        // adapter.
        themeWhite = true;
        mQuantity = 1;

        TextView quantityText = viewRoot.findViewById(R.id.send_gift_change_quality);
        // The label shows an up arrow before the quantity, so a quantity of 1 reads as ↑1.
        quantityText.setText("\u2191" + mQuantity);
        viewRoot.findViewById(R.id.send_gift_change_quantity_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQualityOptions(view);
            }
        });
        viewRoot.findViewById(R.id.send_gift_send_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPresent();
            }
        });
        tvDescription = (TextView) viewRoot.findViewById(R.id.tv_bad_present);
        tvDescription.setVisibility(View.INVISIBLE);

        tvDiamondCount = viewRoot.findViewById(R.id.send_gift_diamon_count);
        tvBeanCount = viewRoot.findViewById(R.id.send_gift_beans_count);
        tvSaleOff = (TextView)viewRoot.findViewById(R.id.tv_sale_off);

        refreshDiamondsAndBeansValue();
    }
    private void initGiftSections() {

        TabLayout tabLayout = viewRoot.findViewById(R.id.tab_layout);
        ViewPager gridPager = viewRoot.findViewById(R.id.send_gift_grid_pager);
        gridPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a category restores the present remembered for that tab position.
                VTPresent p = selectedPresent[position];
                selectPresent(p, position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        AdapterGiftCategory adapter = new AdapterGiftCategory(context, new AdapterGiftCategory.OnSelectItem() {
            @Override
            public void onSelectItem(VTPresent present, int categoryIndex) {
                selectPresent(present, categoryIndex);
            }
        });
        mCatagoryViewPager = gridPager;
        mCategoryAdapter = adapter;
        mCategoryAdapter.themeWhite = themeWhite;
        ArrayList<MSPresentSection> sections = PresentManager.getInstance().Sections;
        for(MSPresentSection section : sections){
            String sectionName = section.objectForKeyAsString("Name");
            // Each section's presents are copied into a new list. A section with no presents for
            // this entry gets no tab, so tab positions count only non-empty sections.
            ArrayList<VTPresent> presIdx = PresentManager.getInstance().presentsForObject(entry, section);
            ArrayList<VTPresent> presItems = new ArrayList<VTPresent>();
            presItems.addAll(presIdx);
            if(presIdx.size() > 0)
                adapter.addCategory(presItems, sectionName);
        }
        // The tab mode looks at the count of all sections, including those skipped above. More
        // than five makes the tabs scroll; otherwise they share the width.
        if(sections.size() > 5)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        gridPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(gridPager);
    }
    /**
     * Updates the sale-off and description labels for a present, using the same discount test as
     * GiftPagerAdapter's default pick.
     */
    private void presentSelected(VTPresent present) {
        //sale off
        if(present.Diamonds > 0
                && Global.getMe().Account.SaleOff + present.SaleOff > 0 ){
            tvSaleOff.setVisibility(View.VISIBLE);
            // The percent is the share cut from the original price: an original of 100 and a
            // current price of 80 give (100 − 80) × 100 / 100 = 20.
            tvSaleOff.setText(String.format(context.getString(R.string.sale_off_gift),
                    Math.round((present.DiamondsOrigin() - present.Diamonds())*100/present.DiamondsOrigin())));
        }else{
            tvSaleOff.setVisibility(View.GONE);
        }

        //description
        if(tvDescription != null) {
            // A negative Point shows a fixed explanation in gray. Otherwise the present's own
            // description shows in orange, and with neither the label is hidden but keeps its
            // space.
            if (present.Point < 0){
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setTextColor(ViewUtils.getResourceColor(R.color.textGray));
                tvDescription.setText(R.string.present_slipper_explain);
            }
            else if(present.Description() != null){
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setTextColor(0xffed5010);
                tvDescription.setText(present.Description());
            }
            else{
                tvDescription.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    void sendPresent(){
        VTPresent present = getCurrentSelectedPresent();
        // With nothing selected yet, the tap does nothing.
        if(present == null)
            return ;
        if(present.Enable()){
            xUtils.trace("present sending: " + present.Name);
            mDelegate.sendPresent(present, mQuantity, selectedUser, null);
        }else{
            Context context = mCatagoryViewPager.getContext();
            String msg = "", action_btn = "";
            int buttonType = 0; //close
            // HVType 0 gives only a close button, with the present's description or, if that is
            // empty, a generic requirement text. Any other HVType shows a membership message with
            // a cancel button plus an upgrade button.
            if(present.HVType() == 0){
                msg = xUtils.isNullString(present.Description()) ?
                        context.getString(R.string.gift_special_require_conds) : present.Description();
                action_btn = context.getString(R.string.close);
            }else{
                buttonType = 1; //upgrade;
                msg = context.getString(R.string.gift_buy_require_hv_member);
                action_btn = context.getString(R.string.cancel);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(R.string.warning)
                    .setMessage(msg)
                    .setNegativeButton(action_btn, null);
            if (buttonType != 0){
                //upgrade
                builder.setPositiveButton(context.getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the sheet through the delegate before opening the registration
                        // screen, which casts the pager's context to an Activity.
                        mDelegate.dismissDialog();
                        ActivityDangkyHoivien.startActivity((Activity)context);
                    }
                });
            }
            builder.show();
        }
    }
}

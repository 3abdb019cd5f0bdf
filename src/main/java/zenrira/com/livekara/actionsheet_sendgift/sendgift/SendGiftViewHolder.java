/*
 * Builds and drives a bottom-sheet panel for sending a gift to one user about one entry. The
 * caller constructs it with a Context, sets the delegate and theme, then calls setToUser, which
 * fills in the receiver row, the quantity and send controls, the balance counters and the tabbed
 * category pager. Each pager page keeps its own last-picked present in a shared array, and only
 * the current page's pick drives the sale badge, the description line and what the send button
 * delivers. For MSRecord entries it also fetches recent donations or top donators asynchronously
 * and shows up to five of them, which can be expanded into a full list that temporarily replaces
 * the send panel.
 */
package zenrira.com.livekara.actionsheet_sendgift.sendgift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.donations.DonationListViewHolder;
import zenrira.com.livekara.actionsheet_sendgift.donators.DonatorListViewHolder;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSPresentSection;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class SendGiftViewHolder {
    /**
     * Receives every send request and the dismiss call from the upgrade dialog; it must be set
     * before the send button, the upgrade button or either balance counter is tapped, since those
     * taps call it without a null check.
     */
    OnSendPresentDelegate mDelegate;
    /**
     * Either the own-record or the other-record donation strip, chosen in initGiftedCells;
     * refreshDonationCell reads from it, so it is only valid once initGiftedCells has run.
     */
    View giftedSamplesView;
    ViewPager mCatagoryViewPager;
    AdapterGiftCategory mCategoryAdapter;
    VTAccount toUser;
    VTBaseModel entry;
    /**
     * Quantity sent with the next present; reset to 1 by initView and by picking a type 6 present,
     * otherwise set from the quantity picker (1 to 100).
     */
    int mQuantity;
    /**
     * Read when the category adapter is built and when quantity cells are inflated; the
     * constructor argument does not set it, so assign it directly before calling setToUser for it
     * to take effect.
     */
    public boolean themeWhite = true;
    public View viewRoot;
    ViewGroup frmDonations = null;
    ViewGroup frmSendGift = null;
    /**
     * Filled only for entries that are not the user's own record, replaced wholesale by each
     * successful fetch in requestDonations.
     */
    ArrayList<VTDonation> donations = new ArrayList<>();
    /**
     * Filled only for the user's own record, with the first page of top donators, replaced
     * wholesale on each successful fetch.
     */
    ArrayList<VTDonater> donators = new ArrayList<>();
    /**
     * One slot per category page, indexed by pager position, holding that page's last picked
     * present or null; sixteen slots, so the adapter is expected to hold at most sixteen
     * categories.
     */
    VTPresent selectedPresent[] = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, };

    /**
     * Leaves viewRoot and context null, so none of the view methods can run on an instance built
     * this way.
     */
    public SendGiftViewHolder() {
    }

    /**
     * Inflates the sheet layout and caches the send frame and donation-list frame, which the list
     * screens swap between; the rest of the setup waits for setToUser.
     */
    public SendGiftViewHolder(Context ctx, boolean isWhteTheme) {

        if (isWhteTheme)
            viewRoot = LayoutInflater.from(ctx).inflate(zenrira.com.livekara.R.layout.fragment_action_sheet_gift, null, false);
        else
            viewRoot = LayoutInflater.from(ctx).inflate(zenrira.com.livekara.R.layout.fragment_action_sheet_gift, null, false);

        frmSendGift = viewRoot.findViewById(R.id.frmSendGift);
        frmDonations = viewRoot.findViewById(R.id.frmDonationList);
        context = ctx;
    }

    public void setOnSentPresentDelegate(OnSendPresentDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Must be called once after construction; the three setup steps run in this order because
     * initView caches the text views that selectPresent and the balance counters later use, and
     * initGiftSections needs entry to filter presents.
     */
    public void setToUser(VTAccount user, VTBaseModel entry) {
        toUser = user;
        this.entry = entry;

        initView();
        setupReceiverViews();
        initGiftSections();
    }

    /**
     * Always shows the single-receiver row and hides the two-receiver row, then fills it with the
     * receiver's avatar and username.
     */
    void setupReceiverViews() {
        viewRoot.findViewById(R.id.send_gift_receiver1user).setVisibility(View.VISIBLE);
        viewRoot.findViewById(R.id.send_gift_receiver2users).setVisibility(View.GONE);
        View receiver = viewRoot.findViewById(R.id.send_gift_receiver1user);
        ImageView imageView = receiver.findViewById(R.id.send_gift_avatar);
        setAvatarImage(toUser, imageView);
        TextView nameView = receiver.findViewById(R.id.send_gift_username);
        nameView.setText(toUser.Username);
    }

    /**
     * Loads the avatar URL through Glide with a circular crop; when Avatar is null the ImageView
     * is left untouched, keeping whatever image the layout gave it.
     */
    void setAvatarImage(VTAccount user, ImageView imageView) {
        String avaURL = user.Avatar;
        if (avaURL != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CircleCrop());
            Glide.with(imageView.getContext())
                    .load(avaURL)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Only MSRecord entries get the donation strip; for any other entry both strip variants are
     * hidden.
     */
    void initView() {
        if (entry instanceof MSRecord)
            initGiftedCells();
        else {
            viewRoot.findViewById(R.id.frmMyGiftCells).setVisibility(View.GONE);
            viewRoot.findViewById(R.id.frmGiftCells).setVisibility(View.GONE);
        }

        // Quantity starts at 1 each time the sheet is set up, shown with an up-arrow prefix.
        mQuantity = 1;
        TextView textView = viewRoot.findViewById(R.id.send_gift_change_quality);
        textView.setText("↑" + mQuantity);
        viewRoot.findViewById(R.id.send_gift_change_quantity_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualityOptions(v);
            }
        });
        viewRoot.findViewById(R.id.send_gift_send_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPresent();
            }
        });

        // These text views must be cached here before selectPresent or
        // refreshDiamondsAndBeansValue run, as both use them without lookups.
        tvDescription = viewRoot.findViewById(R.id.tv_bad_present);
        tvDescription.setVisibility(View.INVISIBLE);
        tvDiamondCount = viewRoot.findViewById(R.id.send_gift_diamon_count);
        tvBeanCount = viewRoot.findViewById(R.id.send_gift_beans_count);
        tvSaleOff = viewRoot.findViewById(R.id.tv_sale_off);

        refreshDiamondsAndBeansValue();
    }

    /**
     * Builds one pager page per present section that has at least one present for this entry, and
     * links the tab strip to the pager.
     */
    private void initGiftSections() {
        final TabLayout tabLayout = viewRoot.findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicatorColor(ViewUtils.getResourceColor(R.color.colorPrimary));
        tabLayout.setTabTextColors(ViewUtils.getResourceColor(R.color.text_gray),
                ViewUtils.getResourceColor(R.color.colorPrimary));

        final ViewPager viewPager = viewRoot.findViewById(R.id.send_gift_grid_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching pages restores that page's earlier pick, so the badges and description
                // follow the visible page; if nothing was picked on it, selectPresent returns
                // early and the previous page's badges stay as they were.
                VTPresent onSelPresent = selectedPresent[i];
                selectPresent(onSelPresent, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A tap on a grid cell reports the present and the page it came from; selectPresent stores
        // it in that page's slot.
        AdapterGiftCategory viewPagerAdapter = new AdapterGiftCategory(context, new AdapterGiftCategory.OnSelectItem() {
            @Override
            public void onSelectItem(VTPresent present, int pageindex) {
                selectPresent(present, pageindex);
            }
        });

        mCatagoryViewPager = viewPager;
        mCategoryAdapter = viewPagerAdapter;
        viewPagerAdapter.themeWhite = themeWhite;
        // Pager positions follow only the sections that were added, so a skipped empty section
        // makes position differ from the section's index in this list.
        ArrayList<MSPresentSection> sections = PresentManager.getInstance().Sections;
        for (MSPresentSection section : sections) {
            String sectionName = section.objectForKeyAsString("Name");
            ArrayList<VTPresent> presentsForObj = PresentManager.getInstance().presentsForObject(entry, section);
            // The adapter receives its own copy, so adding to it does not change the list
            // PresentManager returned.
            ArrayList<VTPresent> presentsClone = new ArrayList<>();
            presentsClone.addAll(presentsForObj);
            if (presentsForObj.size() > 0)
                viewPagerAdapter.addCategory(presentsClone, sectionName);
        }
        // Counts every section, including those skipped for having no presents; more than five
        // gives scrollable tabs, otherwise the tabs share the width.
        if (sections.size() > 5)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Records the pick for its page, then updates the shared controls only if that page is the one
     * showing; a null present changes nothing.
     */
    protected void selectPresent(VTPresent clickedPresent, int viewIndex) {
        if (clickedPresent == null)
            return;
        xUtils.trace("present sel: " + clickedPresent.Name + " page: " + viewIndex);
        selectedPresent[viewIndex] = clickedPresent;

        // Picks reported from an off-screen page are kept for later but must not overwrite what
        // the visible page shows.
        if (viewIndex != mCatagoryViewPager.getCurrentItem()) return;

        // process present is selected here
        TextView changeQualityView = viewRoot.findViewById(R.id.send_gift_change_quality);
        // Type 6 presents lock the quantity at 1 and disable both quantity controls; any other
        // type re-enables them but keeps the current quantity.
        if (clickedPresent.Type == 6) {
            changeQualityView.setEnabled(false);
            viewRoot.findViewById(R.id.send_gift_change_quantity_btn).setEnabled(false);
            mQuantity = 1;
            changeQualityView.setText("" + mQuantity);
        } else {

            changeQualityView.setEnabled(true);
            viewRoot.findViewById(R.id.send_gift_change_quantity_btn).setEnabled(true);
        }

        tvSaleOff.setVisibility(View.INVISIBLE);
        // The badge shows only when there is a discounted price below the original. Example:
        // original 30, current 20 gives (30 - 20) * 100 / 30 = 33.33, rounded to 33 and formatted
        // into the sale string.
        if (clickedPresent.Diamonds() > 0 && clickedPresent.DiamondsOrigin() > clickedPresent.Diamonds()) {
            if (clickedPresent.Diamonds() > 0) {
                tvSaleOff.setVisibility(View.VISIBLE);
                double salePercent = (clickedPresent.DiamondsOrigin() - clickedPresent.Diamonds()) * 100f / clickedPresent.DiamondsOrigin();
                tvSaleOff.setText(String.format(context.getString(R.string.sale_off_gift), (int) Math.round(salePercent)));
            } else
                tvSaleOff.setVisibility(View.INVISIBLE);
        }
        // The description starts hidden and is shown in one of three cases: a negative Point (red
        // fixed warning), a lucky or lixi type (orange, own description or a default), or any
        // other present with a non-empty description (orange).
        tvDescription.setVisibility(View.INVISIBLE);
        if (clickedPresent.Point < 0) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setTextColor(0xffff0000);
            tvDescription.setText(context.getString(R.string.gift_desc_receiver_willbesubtracted));
        } else {
            // types 3 and 4 are lucky gifts
            if (clickedPresent.Type == ENUM.MSPresentTypeLixi || clickedPresent.Type == ENUM.MSPresentTypeLucky) {
                tvDescription.setVisibility(View.VISIBLE);
                if (!xUtils.isNullString(clickedPresent.Description()))
                    tvDescription.setText(clickedPresent.Description());
                else
                    tvDescription.setText(context.getString(R.string.gift_desc_lucky));
                tvDescription.setTextColor(0xfff5a633);
            } else if (!xUtils.isNullString(clickedPresent.Description())) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(clickedPresent.Description());
                tvDescription.setTextColor(0xfff5a633);
            }
        }

        int point = clickedPresent.Point;
    }

    /**
     * Alternative badge and description logic: hides the sale badge with GONE instead of
     * INVISIBLE, uses gray text and a different string for negative Point, and a red-orange color
     * for descriptions, showing any non-null description even if empty.
     */
    private void presentSelected(VTPresent presentItem) {

        if (presentItem.Diamonds > 0 && presentItem.DiamondsOrigin() > presentItem.Diamonds()) {
            tvSaleOff.setVisibility(View.VISIBLE);
            String saleText = context.getString(zenrira.com.livekara.R.string.sale_off_gift);
            // Same percentage formula as selectPresent. Example: original 50, current 40 gives 10
            // * 100 / 50 = 20.
            double salePercent = (presentItem.DiamondsOrigin() - presentItem.Diamonds()) * 100f / presentItem.DiamondsOrigin();
            tvSaleOff.setText(String.format(saleText, (int) Math.round(salePercent)));
        } else {
            tvSaleOff.setVisibility(View.GONE);
        }
        if (tvDescription != null) {
            if (presentItem.Point < 0) {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setTextColor(ViewUtils.getResourceColor(R.color.textGray));
                tvDescription.setText(R.string.present_slipper_explain);
            } else {
                if (presentItem.Description() != null) {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setTextColor(0xffed5010);
                    tvDescription.setText(presentItem.Description());
                } else
                    tvDescription.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected TextView tvDiamondCount, tvBeanCount, tvSaleOff;
    TextView tvDescription;

    /**
     * Shows the current account's diamonds and beans, writing a zero balance as the literal "0 >>
     * " and any other value through the KMB formatter with two as its second argument.
     */
    void refreshDiamondsAndBeansValue() {
        if (Global.getMe().Account.Diamonds == 0)
            tvDiamondCount.setText("0 >> ");
        else
            tvDiamondCount.setText(xUtils.formatNumberAsKMB((int) Global.getMe().Account.Diamonds, 2));

        if (Global.getMe().Account.Beans == 0)
            tvBeanCount.setText("0 >> ");
        else
            tvBeanCount.setText(xUtils.formatNumberAsKMB(Global.getMe().Account.Beans, 2));

        // Balance taps reuse the send callback with a null present and null receiver; the second
        // argument is 0 for the diamond counter and 1 for the bean counter, and the delegate
        // decides what that means.
        tvDiamondCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegate.sendPresent(null, 0, null, entry);
            }
        });

        tvBeanCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegate.sendPresent(null, 1, null, entry);
            }
        });
    }

    /**
     * Hides the quantity panel and the cover behind it; the cover keeps this same listener so the
     * next tap outside also dismisses.
     */
    View.OnClickListener dismissQuantityOption = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewRoot.findViewById(R.id.gift_quantity_view).setVisibility(View.GONE);
            viewRoot.findViewById(R.id.cover).setOnClickListener(dismissQuantityOption);
            viewRoot.findViewById(R.id.cover).setVisibility(View.GONE);
        }
    };

    /**
     * Rebuilds the 100 quantity cells each time the picker opens; clearing the table first keeps
     * repeat opens from stacking duplicate cells.
     */
    void showQualityOptions(View view) {
        View optionView = viewRoot.findViewById(R.id.gift_quantity_view);
        LinearLayout table = (LinearLayout) viewRoot.findViewById(R.id.gift_quantity_view).findViewById(R.id.gift_quantity_table);
        table.removeAllViews();
        View.OnClickListener onSelected = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TextView cellView = (TextView) view;
                    // The quantity comes from the cell's own label. Example: tapping the cell
                    // showing "25" sets mQuantity to 25 and the label to "↑25", then closes the
                    // picker.
                    mQuantity = xUtils.stringToInt(cellView.getText().toString());
                    TextView quantityView = viewRoot.findViewById(R.id.send_gift_change_quality);
                    quantityView.setText("↑" + mQuantity);
                    viewRoot.findViewById(R.id.gift_quantity_view).setVisibility(View.GONE);
                    viewRoot.findViewById(R.id.cover).setOnClickListener(dismissQuantityOption);
                    viewRoot.findViewById(R.id.cover).setVisibility(View.GONE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        for (int i = 1; i <= 100; i++) {
            String valueStr = String.format("%d", i);
            View quantityCell = null;
            if (themeWhite)
                quantityCell = LayoutInflater.from(context).inflate(zenrira.com.livekara.R.layout.view_send_gift_quantity_cell_w, null);
            else
                quantityCell = LayoutInflater.from(context).inflate(zenrira.com.livekara.R.layout.view_send_gift_quantity_cell, null);

            TextView cellView = (TextView) quantityCell.findViewById(R.id.gift_quantity_cell);
            cellView.setText(valueStr);
            cellView.setOnClickListener(onSelected);
            table.addView(quantityCell);
        }
        // The cover is shown under the panel so a tap anywhere outside the cells dismisses it
        // without changing the quantity.
        viewRoot.findViewById(R.id.cover).setOnClickListener(dismissQuantityOption);
        viewRoot.findViewById(R.id.cover).setVisibility(View.VISIBLE);
        animateControl(optionView, true);
    }

    /**
     * With up true the view is made visible as the bottom-to-top animation starts; with up false
     * it plays the top-to-bottom animation and hides the view only when it ends.
     */
    void animateControl(final View view, final boolean up) {
        Animation anim = AnimationUtils.loadAnimation(context, up ? zenrira.com.livekara.R.anim.anim_view_bottom_top : zenrira.com.livekara.R.anim.anim_view_top_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!up)
                    view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    /**
     * Returns the current page's last pick, or null if nothing has been picked on the visible page
     * yet.
     */
    VTPresent getCurrentSelectedPresent() {
        int viewIndex = mCatagoryViewPager.getCurrentItem();
        return selectedPresent[viewIndex];
    }

    /**
     * Enabled presents go straight to the delegate with the current quantity, receiver and entry;
     * disabled ones open a warning dialog instead and nothing is sent.
     */
    void sendPresent() {
        VTPresent selPresent = getCurrentSelectedPresent();
        if (selPresent == null) return;
        if (selPresent.Enable()) {
            xUtils.trace("present sending: " + selPresent.Name);
            mDelegate.sendPresent(selPresent, mQuantity, toUser, entry);
        } else {
            String errMsg;
            String positiveTitle;
            boolean needUpgrade = false;
            // HVType 0 means a plain requirement: show the present's own description, or a generic
            // message if it has none, with a close button. Any other HVType asks for a membership
            // upgrade and adds an upgrade button.
            if (selPresent.HVType() == 0) {
                errMsg = xUtils.isNullString(selPresent.Description()) ? context.getString(R.string.gift_special_require_conds) : selPresent.Description();
                positiveTitle = context.getString(R.string.close);
            } else {
                needUpgrade = true;
                errMsg = context.getString(zenrira.com.livekara.R.string.gift_buy_require_hv_member);
                positiveTitle = context.getString(R.string.cancel);
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.warning)
                    .setMessage(errMsg)
                    .setNegativeButton(positiveTitle, null);
            if (needUpgrade) {
                // Upgrading asks the delegate to dismiss the sheet, then starts the membership
                // screen; the cast means the Context given to the constructor must be an Activity
                // for this path.
                dialog.setPositiveButton(context.getString(zenrira.com.livekara.R.string.upgrade), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDelegate.dismissDialog();
                        ActivityDangkyHoivien.startActivity((Activity) context);
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * Set only by the two-argument constructor; it inflates quantity cells, loads animations and
     * strings, builds dialogs, and is cast to Activity for the upgrade screen and both list
     * screens.
     */
    Context context;

    /**
     * Implemented by the sheet's owner: sendPresent handles both real gift sends and the
     * balance-counter taps, and dismissDialog is called before the upgrade screen opens.
     */
    public interface OnSendPresentDelegate {
        public void sendPresent(VTPresent present, int quantity, VTAccount toUser, VTBaseModel entry);

        public void dismissDialog();
    }

    /**
     * Shows the strip variant that matches record ownership and hides the other, wires both its
     * body and its "be first" prompt to open the full list, draws the strip from the current
     * lists, then starts the fetch that redraws it later.
     */
    View initGiftedCells() {
        if (((MSRecord) entry).isMyRecord()) {
            giftedSamplesView = viewRoot.findViewById(R.id.frmMyGiftCells);
            giftedSamplesView.setVisibility(View.VISIBLE);
            viewRoot.findViewById(R.id.frmGiftCells).setVisibility(View.GONE);
        } else {
            giftedSamplesView = viewRoot.findViewById(R.id.frmGiftCells);
            giftedSamplesView.setVisibility(View.VISIBLE);
            viewRoot.findViewById(R.id.frmMyGiftCells).setVisibility(View.GONE);
        }

        giftedSamplesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftedSamplesClick();
            }
        });

        giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftedSamplesClick();
            }
        });

        // Drawn once now with whatever the lists hold, which on first setup is empty, so the "be
        // first" state shows until the fetch returns.
        refreshDonationCell();

        requestDonations();

        return giftedSamplesView;
    }

    /**
     * Redraws the strip from the current lists: the own record shows top donators with avatars and
     * donated points, any other record shows recent donations with an icon and "x" amount, each
     * limited to five slots.
     */
    void refreshDonationCell() {
        MSRecord entry = (MSRecord) this.entry;
        TextView tvGiftedTotalNum = giftedSamplesView.findViewById(R.id.gifted_totalnum);
        // A non-zero ExPoint shows the total and hides the sample row; the ownership branch below
        // can still show the samples again and, on an empty list, hides the total regardless of
        // ExPoint.
        if (entry.ExPoint != 0) {
            tvGiftedTotalNum.setVisibility(View.VISIBLE);
            giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.GONE);
        } else {
            tvGiftedTotalNum.setVisibility(View.GONE);
            giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.VISIBLE);
        }
        tvGiftedTotalNum.setVisibility(entry.ExPoint != 0 ? View.VISIBLE : View.GONE);
        tvGiftedTotalNum.setText(Utils.countToText(entry.ExPoint));

        if (entry.isMyRecord()) {
            if (this.donators.size() > 0) {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(android.view.View.INVISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(android.view.View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_button).setVisibility(android.view.View.VISIBLE);
                giftedSamplesView.findViewById(zenrira.com.livekara.R.id.gifted_expand_button).setVisibility(android.view.View.VISIBLE);
                // Every slot is hidden first, then only the first sampleCount are shown. Example:
                // three donators makes slots 0 to 2 visible and 3 to 4 invisible, keeping their
                // space in the row.
                int sampleCount = this.donators.size() > 5 ? 5 : this.donators.size();
                int[] sampleIds = {R.id.giftedfan_sample0, R.id.giftedfan_sample1, R.id.giftedfan_sample2, R.id.giftedfan_sample3, R.id.giftedfan_sample4};

                int i;
                for (i = 0; i < 5; ++i) {
                    giftedSamplesView.findViewById(sampleIds[i]).setVisibility(android.view.View.INVISIBLE);
                }

                for (i = 0; i < sampleCount; ++i) {
                    View c = giftedSamplesView.findViewById(sampleIds[i]);
                    c.setVisibility(android.view.View.VISIBLE);
                    View avatarView = c.findViewById(zenrira.com.livekara.R.id.giftedfan_icon);
                    VTDonater fl = this.donators.get(i);
                    VTAccount user = fl.User;
                    AvatarViewRenderer.renderAvatarAndLevelEffect(context, user, false, avatarView);
                    TextView donateAmountView = c.findViewById(zenrira.com.livekara.R.id.giftedfan_num);
                    String giftedNum = Utils.countToText(user.PointDonated);
                    donateAmountView.setText("" + giftedNum);
                }
            } else {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(android.view.View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(android.view.View.GONE);
                giftedSamplesView.findViewById(R.id.gifted_button).setVisibility(android.view.View.GONE);
                giftedSamplesView.findViewById(R.id.gifted_expand_button).setVisibility(android.view.View.GONE);
                tvGiftedTotalNum.setVisibility(View.GONE);
            }
        } else {

            // Same five-slot rule as the donator branch, but for donations of other records; each
            // slot shows the present's large icon and its amount prefixed with "x".
            if (this.donations.size() > 0) {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(android.view.View.GONE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(android.view.View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_button).setVisibility(android.view.View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_expand_button).setVisibility(android.view.View.VISIBLE);
                int count = this.donations.size() > 5 ? 5 : this.donations.size();
                int[] sampleIds = new int[]{R.id.gifted_sample0, R.id.gifted_sample1, R.id.gifted_sample2, R.id.gifted_sample3, R.id.gifted_sample4};
                for (int i = 0; i < 5; ++i) {
                    giftedSamplesView.findViewById(sampleIds[i]).setVisibility(android.view.View.INVISIBLE);
                }

                for (int i = 0; i < count; ++i) {
                    View c_ = giftedSamplesView.findViewById(sampleIds[i]);
                    c_.setVisibility(android.view.View.VISIBLE);
                    VTDonation fl = this.donations.get(i);
                    ImageView smView = c_.findViewById(zenrira.com.livekara.R.id.gifted_icon);
                    fl.fillToLargeView(smView);
                    TextView textView = c_.findViewById(zenrira.com.livekara.R.id.gifted_num);
                    textView.setText("x" + fl.Amount);
                }
            } else {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(android.view.View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(android.view.View.GONE);
                giftedSamplesView.findViewById(R.id.gifted_button).setVisibility(android.view.View.GONE);
                giftedSamplesView.findViewById(R.id.gifted_expand_button).setVisibility(android.view.View.GONE);
                tvGiftedTotalNum.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Fetches asynchronously, top donators from page 0 for the own record, recent donations
     * otherwise; on success the matching list is replaced and the strip redrawn, while an error or
     * null result keeps the old list and shows nothing.
     */
    public void requestDonations() {
        MSRecord entry = (MSRecord) this.entry;
        if (entry.isMyRecord()) {
            VTDBService.getTopDonateByEntry(context, entry, 0, new VTDBService.IPagingListener<VTDonater>() {
                @Override
                public void finishRequest(ArrayList<VTDonater> results, boolean hasNextPage, String error) {
                    if (error == null && results != null) {
                        SendGiftViewHolder.this.donators.clear();
                        SendGiftViewHolder.this.donators.addAll(results);
                        refreshDonationCell();
                    }
                }
            });
        } else {
            VTDBService.getNewDonateByEntry(context, entry, new VTDBService.IFetchListListener<VTDonation>() {
                @Override
                public void finishRequest(ArrayList<VTDonation> results, String error) {
                    if (error == null && results != null) {
                        SendGiftViewHolder.this.donations.clear();
                        SendGiftViewHolder.this.donations.addAll(results);
                        refreshDonationCell();
                    }
                }
            });
        }
    }

    /**
     * Opens the full list only when the matching list has entries; taps on an empty strip do
     * nothing.
     */
    void onGiftedSamplesClick() {
        MSRecord entry = (MSRecord) this.entry;
        if (entry.isMyRecord()) {
            if (this.donators.size() > 0) {
                _showDonatorList(entry);
            }
        } else {
            if (donations.size() > 0) {
                _showDonationList(donations, entry.ExPoint);
            }
        }

    }

    /**
     * Swaps the send panel for a full-size donator list, keeping the send panel INVISIBLE so its
     * layout holds; the list's back button restores the send panel and discards the list views.
     * The inflated list must contain a view with id btnBack.
     */
    void _showDonatorList(MSRecord entry) {
        DonatorListViewHolder viewHolder = new DonatorListViewHolder((Activity) context, donators, entry.ExPoint);
        frmDonations.removeAllViews();
        frmDonations.setVisibility(View.VISIBLE);
        frmSendGift.setVisibility(View.INVISIBLE);
        View view = viewHolder.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frmDonations.addView(view);
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frmSendGift.setVisibility(View.VISIBLE);
                frmDonations.setVisibility(View.GONE);
                frmDonations.removeAllViews();
            }
        });
    }

    /**
     * Same swap as the donator list but for donations, passing the record's ExPoint as the total;
     * back restores the send panel and clears the list frame.
     */
    void _showDonationList(ArrayList<VTDonation> donations, long totalAmount) {
        DonationListViewHolder viewHolder = new DonationListViewHolder((Activity) context, donations, totalAmount);
        frmDonations.removeAllViews();
        frmDonations.setVisibility(View.VISIBLE);
        frmSendGift.setVisibility(View.INVISIBLE);
        View view = viewHolder.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frmDonations.addView(view);
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frmSendGift.setVisibility(View.VISIBLE);
                frmDonations.setVisibility(View.GONE);
                frmDonations.removeAllViews();
            }
        });
    }
}

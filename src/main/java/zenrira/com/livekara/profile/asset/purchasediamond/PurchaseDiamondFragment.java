/*
 * Diamond purchase screen: shows the account's diamond balance above a pager of purchase methods.
 * Enterprise builds get a bank-transfer tab before the in-app purchase tab; other builds show
 * in-app purchase alone. The type given to newInstance decides whether the screen draws its own
 * action bar and background or hides them inside the asset screen. The fragment is on the EventBus
 * from onCreate to onDestroy, and bus events of type 115 refresh the balance. Tapping continue on
 * the bank-transfer tab pushes a web help page.
 */
package zenrira.com.livekara.profile.asset.purchasediamond;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.utils.IActionListener;

public class PurchaseDiamondFragment extends BaseFragment implements
        View.OnClickListener{

    public static int TYPE_NORMAL = 0;
    public static int TYPE_IN_ASSET = 1;
    /**
     * A fragment built with the no-argument constructor has mType 0, the same as TYPE_NORMAL.
     */
    int mType; //0 normal, 1 in assets

    private VTAccount currentAccount;

    private View rootView;
    private TextView tvDiamondNumber;
    private ViewPager mViewPager;
    private PurchaseDiamondPagerAdapter mAdapter;
    private TabLayout mTabLayout;

    public static PurchaseDiamondFragment newInstance(int type) {
        PurchaseDiamondFragment fragment = new PurchaseDiamondFragment();
        fragment.mType = type;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentAccount = Global.getMe().Account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_asset_diamond, null);
        initUI(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getResources().getString(R.string.purchase_diamond).toUpperCase());

        // Only the normal type shows the action bar and background and shifts the bar with
        // adjustActionbarY.
        View v = rootView.findViewById(R.id.actionbar);
        View v2 = rootView.findViewById(R.id.img_background);
        if (mType == TYPE_NORMAL) {
            v.setVisibility(View.VISIBLE);
            adjustActionbarY(R.id.actionbar, rootView);
            v2.setVisibility(View.VISIBLE);
        }
        else {
            v.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }

        double dbl = Global.getMe().Account.Diamonds;
        textView(R.id.tv_diamond_number).setText(String.format(Locale.US, "%.1f", dbl));
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);

        // Uses the same formatter as onEvent, so refreshed balances look like the first one.
        String sDiamond = Global.formatDouble(Global.getMe().Account.Diamonds);
        tvDiamondNumber.setText(sDiamond);

        // The pages are this fragment's children: they are added while the parent pager adds this one.
        mAdapter = new PurchaseDiamondPagerAdapter(getChildFragmentManager(), requireContext());
        List<Fragment> fm = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // In this branch the bank-transfer page is index 0 and in-app purchase is index 1.
        // cardPurchase becomes 0 only here; otherwise it stays -1.
        if (Global.isEnterprise) {
            PurchaseBankingTransFragment PurchaseBankingTransFragment = new PurchaseBankingTransFragment();
            PurchaseBankingTransFragment.onClickAutoload = new IActionListener() {
                @Override
                public void onAction(Object sender, int action, Object data) {
                    _onClickAutoload();
                }
            };
            PurchaseInappFragment purchaseInappFragment = new PurchaseInappFragment();
            tabTitles.add(getString(R.string.banking_trans));
            tabTitles.add(getString(R.string.inapp_purchase));
            fm.add(PurchaseBankingTransFragment);
            cardPurchase = 0;
            fm.add(purchaseInappFragment);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            PurchaseInappFragment purchaseInappFragment = new PurchaseInappFragment();
            tabTitles.add(getString(R.string.inapp_purchase));
            fm.add(purchaseInappFragment);
            // With a single page the tab strip is hidden.
            mTabLayout.setVisibility(View.GONE);
        }

        mAdapter.setData(tabTitles, fm);
        mViewPager.setAdapter(mAdapter);
        // With at most two pages, a limit of 2 keeps every page created while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentSelectedTab records the index of the page just selected.
                hideSoftKeyboard(getActivity());
                currentSelectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The tab strip is taken as the TabLayout's first child. The instanceof check skips
        // divider styling if that child is not a LinearLayout.
        View root = mTabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.kTableViewFeedSeparatorColor));
            // A 1 by 1 pixel drawable gives a one-pixel divider between tabs, inset by 10 pixels.
            drawable.setSize(1, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    private void initUI(View view) {
        tvDiamondNumber = (TextView) view.findViewById(R.id.tv_diamond_number);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            requireActivity().onBackPressed();
        }
    }

    private void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    int currentSelectedTab;
    int cardPurchase = -1;
    void onClickDoneButton() {
    }

    @Subscribe
    public void onEvent(BusEventObject e) {
        // Other event types are ignored. The new balance is read from the global account, not from
        // the event.
        if (e.type == 115) {
            double diamonds = Global.getMe().Account.Diamonds;
            tvDiamondNumber.setText(Global.formatDouble(diamonds));
        }
    }

    /**
     * Opens the help URL in a WebFragment pushed over this screen.
     */
    void _onClickAutoload() {
        String url = Global.getAutoLoadDiamondsHelpUrl();
        pushFragment(WebFragment.newInstance(url, "Giao d\u1ecbch"), true);
    }

    ImageView doneButton;

}

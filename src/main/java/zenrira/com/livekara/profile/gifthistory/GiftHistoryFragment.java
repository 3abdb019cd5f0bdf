/*
 * Shows a pull-to-refresh list of either donations to an entry or the user's top fans, choosing
 * the source from the type passed to setType before the view is built. On view creation it wires a
 * GiftHistoryAdapter to the list and, when online, loads the first page after a short delay; when
 * offline it shows the offline panel instead. For types 1 and 2 each load asks VTDBService for a
 * page starting at the shared offset, turns the results into GiftComponent rows and advances
 * offset by the count received. Refresh resets offset to zero, load-more repeats the same request,
 * and tapping a user row forwards that account through IOnAccountSelected.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTFollow;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.utils.view.PullAndLoadListview;

/**
 * One instance handles view clicks, list pull callbacks and adapter row taps, so all three routes
 * end up in this fragment's methods.
 */
public class GiftHistoryFragment extends BaseFragment implements View.OnClickListener,
        PullAndLoadListview.ListViewListener, GiftHistoryAdapter.OnItemClick {

    private final String TAG = getClass().getSimpleName();
    private View rootView = null;
    private Button btRefresh;
    private LinearLayout lnNoresultFollows;
    private TextView tvNoResult;
    private TextView tvOfflineMarquee;
    private PullAndLoadListview pullAndLoadListview;
    private GiftHistoryAdapter adapter;
    private RelativeLayout mGuideRankView;
    private VTFollow msFollow;
    /**
     * Receives the account from a row tap; while it is null, taps do nothing.
     */
    private IOnAccountSelected iOnAccountSelected;
    // 0: redeem history, 1: top fans, 2: fans of an entry
    private int mActivityType;

    public ViewGroup getRootView() {
        return (ViewGroup) rootView;
    }

    /**
     * Count of rows already loaded for the current type, sent as the paging start. Each page adds
     * its size, and onRefresh sets it back to 0. Example: pages of 20 and then 15 leave it at 35,
     * so the next load-more asks from 35.
     */
    private int offset = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;

        View v = inflater.inflate(R.layout.fragment_gift_history, null);
        rootView = v;
        // initUi runs here, before onViewCreated, and reads mActivityType, so setType must already
        // have been called or the type stays 0.
        initUi(v);

        return rootView;
    }

    @Override
    public void onViewCreated(View v0, Bundle savedInstanceState) {
        super.onViewCreated(v0, savedInstanceState);
        // Set view
        View v = rootView;
        imgBack = v.findViewById(R.id.imgBack);
        adjustActionbarY(R.id.include_bar, v);

        imgBack.setOnClickListener(this);

        // Each type gets its own upper-cased title; any other value leaves the title as it is.
        switch (mActivityType) {
            case 0: {
                setTitle(getResources().getString(R.string.redeem_history).toUpperCase());
            }
            break;
            case 1: {
                setTitle(getResources().getString(R.string.top_fan).toUpperCase());
            }
            break;

            case 2: {
                setTitle(getResources().getString(R.string.fan).toUpperCase());
            }
            break;
        }
    }

    private void initUi(View v) {
        progress = new ProgressDialogUtil(getActivity());
        lnNoresultFollows = (LinearLayout) v.findViewById(R.id.lnNoData);
        tvNoResult = (TextView) v.findViewById(R.id.tv_no_data);
        pullAndLoadListview = (PullAndLoadListview) v.findViewById(R.id.lvPullandLoad);
        // The empty-state text follows the type; types 1 and 2 share the same message.
        switch (mActivityType) {
            case 0: {
                tvNoResult.setText(R.string.no_donated);
            }
            break;
            case 1: {
                tvNoResult.setText(R.string.no_top_fan);
                tvNoResult.setText(R.string.no_top_fan);
            }
            break;
            case 2: {
                tvNoResult.setText(R.string.no_top_fan);
            }
            break;
        }

        adapter = new GiftHistoryAdapter(getActivity());
        adapter.setOnItemClick(this);
        // Load-more starts off, and each successful response turns it on or off from
        // isCanLoadmore.
        pullAndLoadListview.setPullLoadEnable(false);
        pullAndLoadListview.setPullRefreshEnable(true);
        pullAndLoadListview.setListViewListener(this);
        pullAndLoadListview.setAdapter(adapter);

        mGuideRankView = (RelativeLayout) v.findViewById(R.id.guide_rank_view);

        if (!NetworkUtil.isOnline(getActivity())) {
            onInternetOffline();
            mGuideRankView.setVisibility(View.GONE);

        } else {
            // The first load is posted to this thread's Handler 100 ms later rather than run
            // inline, and it shows the progress dialog created above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                    dogetUserSuggest();
                }
            }, 100);
            // The guide view is visible only for the top-fan type; its click goes to onClick,
            // which calls showDialogGuide.
            if (mActivityType == 1) {
                mGuideRankView.setVisibility(View.VISIBLE);
            } else {
                mGuideRankView.setVisibility(View.GONE);
            }
            mGuideRankView.setOnClickListener(this);
        }
    }

    /**
     * Loads one page for the current type from offset. When offline it ends the loading state,
     * shows a failure notice and the offline panel, and returns without a request. Type 0 sends no
     * request and only ends the loading state.
     */
    private void dogetUserSuggest() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (!NetworkUtil.isOnline(activity)) {
            onLoadFinish();
            NotificationUtil.showFail(activity, getResources().getString(R.string.internet_offline));
            onInternetOffline();
            return;
        }

        switch (mActivityType) {
            case 0: {
                onLoadFinish();
            }
            break;
            case 2: {
                // entry comes from setEntry and must be set before a type 2 load.
                VTDBService.getTopDonateByEntry(activity, entry, offset, new VTDBService.IPagingListener<VTDonater>() {
                    @Override
                    public void finishRequest(ArrayList<VTDonater> listDonater, boolean isCanLoadmore, String error) {
                        if (error == null) {
                            // An offset of 0 means a first load or a refresh, so existing rows are
                            // cleared before the new page is set.
                            if (offset == 0) {
                                adapter.clear();
                            }
                            // show/hide no result view
                            if (offset == 0 && listDonater.size() == 0) {
                                lnNoresultFollows.setVisibility(View.VISIBLE);
                                pullAndLoadListview.setVisibility(View.GONE);
                            } else {
                                lnNoresultFollows.setVisibility(View.GONE);
                                pullAndLoadListview.setVisibility(View.VISIBLE);
                            }

                            pullAndLoadListview.setPullLoadEnable(isCanLoadmore);
                            List<GiftComponent> listAddItem = new ArrayList<>();
                            for (VTDonater donater : listDonater) {
                                // Each donor becomes a type 2 component that carries the donation
                                // record, the donor account and whether the current user follows
                                // that donor.
                                GiftComponent donateItem = new GiftComponent(2);
                                donateItem.msDonater = donater;
                                donateItem.setVTAccount(donater.User);
                                donateItem.setIsFollow(Global.getMe().isFollowing(donater.User));
                                listAddItem.add(donateItem);
                            }

                            adapter.setData(listAddItem);
                            // The next request starts after the rows received. Example: offset 0
                            // plus 20 donors gives 20.
                            offset += listDonater.size();

                        } else {
                            NotificationUtil.showFail(activity, error);
                        }
                        // Runs on both success and error, so the progress dialog and the list
                        // indicators always stop.
                        onLoadFinish();
                    }
                });
            }
            break;
            case 1: {
                VTDBService.getMyTopDonate(activity, offset, new VTDBService.IQueryList() {
                    @Override
                    public void onActionCompleted(int responseCode, boolean isCanLoadmore, ArrayList listTopFan) {
                        // A null list is reported as a failure and leaves offset and rows
                        // unchanged.
                        if (listTopFan != null) {
                            if (offset == 0) {
                                adapter.clear();
                            }
                            // show/hide no result view
                            if (offset == 0 && listTopFan.size() == 0) {
                                lnNoresultFollows.setVisibility(View.VISIBLE);
                                pullAndLoadListview.setVisibility(View.GONE);
                            } else {
                                lnNoresultFollows.setVisibility(View.GONE);
                                pullAndLoadListview.setVisibility(View.VISIBLE);
                            }

                            pullAndLoadListview.setPullLoadEnable(isCanLoadmore);
                            List<GiftComponent> listAddItem = new ArrayList<>();
                            // The list is raw, so each element is cast to VTAccount; an element of
                            // another type would throw ClassCastException.
                            for (int i = 0; i < listTopFan.size(); i++) {
                                VTAccount entry = (VTAccount) listTopFan.get(i);
                                GiftComponent suggestItem = new GiftComponent(1);
                                suggestItem.setVTAccount(entry);
                                boolean isFollow = Global.getMe().isFollowing(entry);
                                suggestItem.setIsFollow(isFollow);
                                listAddItem.add(suggestItem);
                            }

                            adapter.setData(listAddItem);
                            offset += listTopFan.size();

                        } else {
                            NotificationUtil.showFail(activity, activity.getString(R.string.feed_record_offline));
                        }
                        onLoadFinish();
                    }

                    @Override
                    public void onActionCompleted(int responseCode, String message) {
                        onLoadFinish();
                        onInternetOffline();
                    }
                });
            }
            break;
        }
    }

    /**
     * Stops the progress dialog and both the refresh and load-more indicators, whichever one is
     * active.
     */
    private void onLoadFinish() {
        dismissProgress();
        pullAndLoadListview.stopRefresh();
        pullAndLoadListview.stopLoadMore();
    }

    private void initUIOffline(View rootView) {
        tvOfflineMarquee = (TextView) rootView.findViewById(R.id.tvOffline);
        tvOfflineMarquee.setSelected(true);
        imgBack = (ImageView) rootView.findViewById(R.id.imgBack);

        btRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Detaching and re-attaching in one transaction destroys and rebuilds this
                // fragment's view, so onCreateView and initUi run again.
                ft.detach(GiftHistoryFragment.this);
                ft.attach(GiftHistoryFragment.this);
                ft.commit();

            }
        });


    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the host activity, and the guide view opens the guide dialog.
        switch (v.getId()) {
            case R.id.imgBack: {
                getActivity().finish();
            }
            break;
            case R.id.guide_rank_view: {
                showDialogGuide();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both offset and the list's last-item marker are reset, so the reload starts from the
        // first page.
        offset = 0;
        pullAndLoadListview.resetPreLasitem();
        dogetUserSuggest();
    }

    @Override
    public void onLoadMore() {
        // Reuses the normal load, which continues from the current offset.
        dogetUserSuggest();
    }

    /**
     * Must be called before the view is created, because initUi and onViewCreated read the type.
     */
    public void setType(int mActivityType, IOnAccountSelected iOnAccountSelected) {
        this.mActivityType = mActivityType;
        this.iOnAccountSelected = iOnAccountSelected;
    }

    @Override
    public void onUserClick(VTAccount account) {
        // Taps on the signed-in user's own row are ignored. Any other account is wrapped in a
        // one-element Vector for the listener.
        if (iOnAccountSelected != null && Global.getMe().Account.getID() != account.getID()) {
            Vector<VTAccount> entries = new Vector<VTAccount>();
            entries.add(account);
            iOnAccountSelected.onAccountSelected(entries);
        }
    }

    /**
     * Only type 2 loads read this; it is sent as the entry whose donors are listed.
     */
    private VTBaseModel entry;

    public void setEntry(VTBaseModel model) {
        this.entry = model;
    }

    private void showDialogGuide() {
    }

    /**
     * Does nothing while still offline. Once online it hides the offline panel, shows progress,
     * reloads from the current offset and restores the guide view's visibility and click handling.
     */
    void onRetryClick() {
        if (NetworkUtil.isOnline(getActivity())) {
            View rootView = GiftHistoryFragment.this.rootView;
            rootView.findViewById(R.id.view_offline).setVisibility(View.GONE);
            showProgress();
            dogetUserSuggest();
            if (mActivityType == 1) {
                mGuideRankView.setVisibility(View.VISIBLE);
            } else {
                mGuideRankView.setVisibility(View.GONE);
            }
            mGuideRankView.setOnClickListener(GiftHistoryFragment.this);
        }
    }

    /**
     * Hides the guide view at once, then after 100 ms shows the offline panel and wires its retry
     * button to onRetryClick. Any exception while finding those views, for example when the view
     * is gone, is swallowed.
     */
    void onInternetOffline() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    View rootView = GiftHistoryFragment.this.rootView;
                    View inflate = rootView.findViewById(R.id.view_offline);
                    inflate.setVisibility(View.VISIBLE);
                    inflate.findViewById(R.id.offline_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetryClick();
                        }
                    });
                } catch (Throwable t) {
                }
            }
        }, 100);
        mGuideRankView.setVisibility(View.GONE);
    }
}

/*
 * Shows the signed-in user's top donors as a paged list, under a header with that user's favourite
 * points for a chosen period. initView finds the views and wires the list, the endless-scroll
 * listener, retry, pull-to-refresh and the period popup. initData restarts loading at offset 0.
 * getTopFan requests a page through VTDBService.getMyTopDonate, appends the VTAccount results to
 * mListFollowAccount and hands that list to TopFanAdapter. Each response sets hasNext, which
 * decides whether scrolling asks for another page, and failures go through showLoadFailed, which
 * picks the offline view or a failure notice depending on whether any rows are loaded.
 */
package zenrira.com.livekara.profile.topfan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.utils.NotificationUtil;

public class TopFanFragment extends BaseFragment {
    VTAccount vtAccount;
    /**
     * Rows gathered across pages; its size is the offset for the next page and decides whether
     * progress, the empty view or the offline view may appear.
     */
    ArrayList<VTAccount> mListFollowAccount = new ArrayList<>();
    /**
     * Replaced by every successful response; while false, reaching the end of the list requests
     * nothing.
     */
    boolean hasNext = false;
    long offsetId = 0;
    TopFanAdapter followAdapter;
    View view_no_data;
    SwipeRefreshLayout swipe_refresh;
    View view_offline;
    View offline_retry;
    View btn_top_fan_filter;
    TextView tv_favorite_point, tv_filter;
    View view_favorite_point;

    public static TopFanFragment newInstance(VTAccount item) {
        TopFanFragment fragment = new TopFanFragment();
        fragment.vtAccount = item;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_top, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before initView because initView attaches it to the RecyclerView.
        followAdapter = new TopFanAdapter();
        followAdapter.setFragment(this);

        initView();
        // Must follow initView, since getTopFan and its callbacks use the views found there.
        initData();

    }

    void initView() {
        view_offline = getView().findViewById(R.id.view_offline);
        view_no_data = getView().findViewById(R.id.view_no_data);

        RecyclerView lvTopDonateCenter = ((RecyclerView) getView().findViewById(R.id.listView));
        // Drops any earlier scroll listeners so only the endless listener added below reacts to
        // scrolling.
        lvTopDonateCenter.clearOnScrollListeners();
        lvTopDonateCenter.setAdapter(followAdapter);
        lvTopDonateCenter.setLayoutManager(new LinearLayoutManager(requireContext()));
        lvTopDonateCenter.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) lvTopDonateCenter.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The next page starts at the current row count, so with 20 rows loaded the
                // request uses offset 20.
                if (hasNext) {
                    getTopFan(mListFollowAccount.size());
                }
            }
        }, 1));

        offline_retry = getView().findViewById(R.id.offline_retry);
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        view_favorite_point = getView().findViewById(R.id.view_favorite_point);
        btn_top_fan_filter = getView().findViewById(R.id.btn_top_fan_filter);
        tv_favorite_point = (TextView) getView().findViewById(R.id.tv_favorite_point);
        tv_filter = (TextView) getView().findViewById(R.id.tv_filter);

        offline_retry.setOnClickListener(view -> {
            initData();
        });

        TextView tv_no_data_message = (TextView) getView().findViewById(R.id.tv_no_data);

        String noTopDonateMessage = getString(R.string.no_top_gift);

        tv_no_data_message.setText(noTopDonateMessage);
        view_favorite_point.setVisibility(View.VISIBLE);
        // The header starts on all-time points, type 3, with the matching label.
        setFavoritePoint(3);

        btn_top_fan_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopFanMoreBtnClick();
            }
        });


        swipe_refresh.setRefreshing(false);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Maps 1, 2 and 3 to the weekly, monthly and all-time ExPoint of Global.getMe().Account and
     * sets the label to match; any other value leaves both texts unchanged. Only the header
     * changes, the list is not reloaded.
     */
    void setFavoritePoint(int type) {
        if (type == 1) { //week
            tv_favorite_point.setText(String.format("%s", Global.formatDoubleShort(Global.getMe().Account.ExPointWeekly)));
            tv_filter.setText(getString(R.string.week_cap));
        } else if (type == 2) { //month
            tv_favorite_point.setText(String.format("%s", Global.formatDoubleShort(Global.getMe().Account.ExPointMonthly)));
            tv_filter.setText(getString(R.string.month_cap));
        } else if (type == 3) { //all
            tv_favorite_point.setText(String.format("%s", Global.formatDoubleShort(Global.getMe().Account.ExPoint)));
            tv_filter.setText(getString(R.string.all_cap));
        }
    }

    /**
     * Items are added from string resources, and the click handler matches the tapped title
     * against the same strings to pick the type: week and month compare exactly, all ignores case.
     * Returning true marks the click as handled.
     */
    void onTopFanMoreBtnClick() {
        PopupMenu popup = new PopupMenu(requireContext(), btn_top_fan_filter);
        popup.getMenu().add(R.string.week_cap);
        popup.getMenu().add(R.string.month_cap);
        popup.getMenu().add(R.string.all_cap);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                String menuItemTitle = menuItem.getTitle().toString();
                if (menuItemTitle.equals(getString(R.string.week_cap))) {
                    setFavoritePoint(1);
                } else if (menuItemTitle.equals(getString(R.string.month_cap))) {
                    setFavoritePoint(2);
                } else if (menuItemTitle.equalsIgnoreCase(getString(R.string.all_cap))) {
                    setFavoritePoint(3);
                }
                return (true);
            }
        });

        popup.show();
    }

    void initData() {
        // mListFollowAccount is not cleared here; old rows stay visible until a response for
        // offset 0 arrives with a non-null list.
        offsetId = 0;
        getTopFan(0);
    }

    void getTopFan(int offset) {
        // The full progress indicator appears only on an empty list; with rows shown, the
        // adapter's loading row or the refresh spinner covers the wait.
        if (mListFollowAccount.size() == 0)
            showProgress();

        // Without a network no request is sent and the failure path runs at once.
        if (BaseActivity.isNetworkAvailable(getActivity())) {
            VTDBService.getMyTopDonate(getActivity(), offset, new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int responseCode, boolean hasNext, final ArrayList listObj) {
                    dismissProgress();
                    swipe_refresh.setVisibility(View.VISIBLE);
                    view_offline.setVisibility(View.GONE);
                    view_no_data.setVisibility(View.GONE);

                    followAdapter.hideLoading();
                    swipe_refresh.setRefreshing(false);


                    // Stored even when listObj is null, so the next scroll still follows the
                    // server's answer.
                    TopFanFragment.this.hasNext = hasNext;
                    if (listObj != null) {
                        // Offset 0 means a fresh load, so the previous rows are replaced rather
                        // than extended.
                        if (offset == 0)
                            mListFollowAccount.clear();
                        if (listObj.size() > 0) {
                            for (Object obj : listObj) {
                                // Entries that are not VTAccount are skipped.
                                if (obj instanceof VTAccount) {
                                    mListFollowAccount.add((VTAccount) obj);
                                }
                            }
                            followAdapter.setData(mListFollowAccount);
                        } else {
                            // An empty page shows the empty view only when no rows exist; an empty
                            // later page leaves the loaded list in place.
                            if (mListFollowAccount.size() == 0) {
                                swipe_refresh.setVisibility(View.GONE);
                                view_offline.setVisibility(View.GONE);
                                view_no_data.setVisibility(View.VISIBLE);
                            }
                        }

                        if (hasNext) {
                            // Adds the adapter's loading row while more pages remain; it was
                            // hidden above at the start of each response.
                            followAdapter.showLoading();
                        }
                    }
                }

                @Override
                public void onActionCompleted(int responseCode, String errorMessage) {
                    followAdapter.hideLoading();
                    // Uses the server's message when given, otherwise the offline text.
                    showLoadFailed(errorMessage != null ? errorMessage : getString(R.string.internet_offline));
                }
            });
        } else {
            showLoadFailed(getString(R.string.internet_offline));
        }
    }

    /**
     * With no network or a failed load, the offline view replaces the list only when it is empty.
     * Otherwise the rows stay and the failure message is shown.
     */
    private void showLoadFailed(String message) {
        dismissProgress();
        swipe_refresh.setRefreshing(false);
        if (mListFollowAccount.size() == 0) {
            swipe_refresh.setVisibility(View.GONE);
            view_offline.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        } else {
            NotificationUtil.showFail(requireActivity(), message);
        }
    }

}

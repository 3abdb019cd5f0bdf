/*
 * Shows a paged list of lucky-gift exchange history, loaded by offset from
 * VTDBService.getExchangeLuckyHistory. initData resets the offset to zero and fetches the first
 * page. Pull-to-refresh, the offline retry button and the endless-scroll listener all go through
 * getData, so every load shares the same offset, hasNext flag and luckyPresents list. Each
 * successful response adds to luckyPresents and hands a copy to LuckyGiftReceivedAdapter, which
 * adds or removes a loading footer row according to hasNext. The list, empty and offline views are
 * switched after each load so the user sees data, a no-data message or a retry screen.
 */
package zenrira.com.livekara.profile.gift.receivedhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSExchangeLuckyPresent;
import zenrira.com.livekara.utils.NotificationUtil;

public class LuckyGiftHistoryFragment extends BaseFragment {
    LuckyGiftReceivedAdapter receivedGiftAdapter;
    View view_offline;
    View view_no_data;
    /**
     * Holds every item fetched since the last reset. Its size decides whether a load shows the
     * full-screen progress, and whether a failure shows the offline view or only a notification.
     */
    ArrayList<MSExchangeLuckyPresent> luckyPresents = new ArrayList<>();
    View offline_retry;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Both fields are written only by the success callback. hasNext gates further scroll loads,
     * and offset is where the next page request starts.
     */
    boolean hasNext = false;
    int offset = 0;

    public static LuckyGiftHistoryFragment newInstance() {
        return new LuckyGiftHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_user_send_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receivedGiftAdapter = new LuckyGiftReceivedAdapter();
        receivedGiftAdapter.setFragment(this);
        initView();
        initData();
    }

    void initView() {
        view_offline = getView().findViewById(R.id.view_offline);
        view_no_data = getView().findViewById(R.id.view_no_data);
        RecyclerView lstPresent = getView().findViewById(R.id.listView);
        // Drops any scroll listeners already on the RecyclerView, so the endless-scroll listener
        // added below is the only one that can trigger page loads.
        lstPresent.clearOnScrollListeners();;
        lstPresent.setAdapter(receivedGiftAdapter);
        lstPresent.setLayoutManager(new LinearLayoutManager(requireContext()));
        lstPresent.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager)lstPresent.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Triggered only when new data needs to be appended to the list
                if (hasNext) {
                    // Reads the field at scroll time, so the request continues from the end of the
                    // last page received.
                    int off = offset;
                    getData(off);
                }
            }
        }, 1));

        offline_retry = getView().findViewById(R.id.offline_retry);
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);

        offline_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        TextView tv_no_data = getView().findViewById(R.id.tv_no_data);
        tv_no_data.setText(getString(R.string.no_top_gift));

        swipe_refresh.setRefreshing(false);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initData();
            }
        });
    }

    void initData() {
        // Setting offset to 0 is what makes the success callback clear luckyPresents, so a refresh
        // or retry replaces the list instead of appending to it.
        this.offset = 0;
        getData(offset);
    }

    void getData(final int offset) {
        getReceivedGifts(offset);
    }

    void getReceivedGifts(final int offset) {
        // The full-screen progress appears only for a load into an empty list; later pages rely on
        // the adapter's loading footer instead.
        if (luckyPresents.size() == 0) {
            showProgress();
        }
        // With no network the request is skipped and the same failure handling as the error
        // callback runs at once.
        if (BaseActivity.isNetworkAvailable(getActivity())) {
            VTDBService.getExchangeLuckyHistory(getActivity(), offset, new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int result, boolean hasNext, ArrayList list) {
                    dismissProgress();
                    swipe_refresh.setVisibility(View.VISIBLE);
                    view_offline.setVisibility(View.GONE);
                    view_no_data.setVisibility(View.GONE);
                    // The footer placeholder is removed before new items arrive, so it never ends
                    // up in the middle of the list.
                    receivedGiftAdapter.hideLoading();
                    swipe_refresh.setRefreshing(false);
                    LuckyGiftHistoryFragment.this.hasNext = hasNext;
                    if (list != null) {
                        // The parameter offset is the page start and shadows the field. The field
                        // advances by the raw response size, which includes any objects skipped
                        // below for not being MSExchangeLuckyPresent. For example, a request at
                        // offset 20 that returns 20 entries sets the next offset to 40.
                        LuckyGiftHistoryFragment.this.offset = offset + list.size();
                        // A page starting at 0 is a fresh load, so earlier items are discarded
                        // before the new ones are added.
                        if (offset == 0) {
                            luckyPresents.clear();
                        }
                        if (list.size() > 0) {
                            for (Object obj : list) {
                                if (obj instanceof MSExchangeLuckyPresent) {
                                    luckyPresents.add((MSExchangeLuckyPresent) obj);
                                }
                            }
                            // setData copies the list into the adapter, so later changes to
                            // luckyPresents show only after the next setData call.
                            receivedGiftAdapter.setData(luckyPresents);
                        } else if (luckyPresents.size() == 0) {
                            swipe_refresh.setVisibility(View.GONE);
                            view_offline.setVisibility(View.GONE);
                            view_no_data.setVisibility(View.VISIBLE);
                        }
                        // The footer is added after setData because setData replaces the adapter's
                        // items and would drop a footer added earlier.
                        if (hasNext) {
                            receivedGiftAdapter.showLoading();
                        }
                    }
                }

                @Override
                public void onActionCompleted(int result, String mesage) {
                    dismissProgress();
                    swipe_refresh.setRefreshing(false);
                    // When items are already on screen, a failure keeps them and only shows a
                    // notification. When there are none, the offline view with its retry button
                    // replaces the list.
                    if (luckyPresents.size() == 0) {
                        swipe_refresh.setVisibility(View.GONE);
                        view_offline.setVisibility(View.VISIBLE);
                        view_no_data.setVisibility(View.GONE);
                    } else {
                        NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline));
                    }
                }
            });
        } else {
            dismissProgress();
            swipe_refresh.setRefreshing(false);
            if (luckyPresents.size() == 0) {
                swipe_refresh.setVisibility(View.GONE);
                view_offline.setVisibility(View.VISIBLE);
                view_no_data.setVisibility(View.GONE);
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline));
            }
        }
    }

    public void onClickGift(MSExchangeLuckyPresent ms) {
    }
}

/*
 * Shows a paged list of gifts the user received, loaded by offset from
 * VTDBService.getHistoryWasDonated as VTDonater entries and shown through
 * UserSendGiftHistoryAdapter. Pull-to-refresh and the offline retry button restart from offset 0.
 * The endless-scroll listener requests the next page only while hasNext is true. All three go
 * through getData and share the donaters list, offset and hasNext. onClickGift acts on one
 * donation entry: it either shows a notification or opens the entry's recording in the player.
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
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.utils.NotificationUtil;

public class UserReceivedGiftHistoryFragment extends BaseFragment {
    UserSendGiftHistoryAdapter userSendGiftHistoryAdapter;
    View view_offline;
    View view_no_data;
    /**
     * All donations loaded since the last reset. When it is empty, loads show the full-screen
     * progress and failures show the offline view.
     */
    ArrayList<VTDonater> donaters = new ArrayList<>();
    View offline_retry;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Copied from each successful response; when false, scroll loads are blocked.
     */
    boolean hasNext = false;
    /**
     * The offset for the next page request. initData resets it and the success callback advances
     * it.
     */
    int offset = 0;

    public static UserReceivedGiftHistoryFragment newInstance() {
        return new UserReceivedGiftHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_user_send_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userSendGiftHistoryAdapter = new UserSendGiftHistoryAdapter();
        userSendGiftHistoryAdapter.setFragment(this);
        initView();
        initData();
    }

    void initView() {
        view_offline = getView().findViewById(R.id.view_offline);
        view_no_data = getView().findViewById(R.id.view_no_data);
        RecyclerView lstPresent = getView().findViewById(R.id.listView);
        // Removes existing scroll listeners so the EndlessScrollListener added below is the only
        // one that can start page loads.
        lstPresent.clearOnScrollListeners();;
        lstPresent.setAdapter(userSendGiftHistoryAdapter);
        lstPresent.setLayoutManager(new LinearLayoutManager(requireContext()));
        lstPresent.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager)lstPresent.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Triggered only when new data needs to be appended to the list
                if (hasNext) {
                    // Uses the offset stored by the last successful response, so consecutive
                    // scroll loads request consecutive pages.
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
        // The empty state reuses the no_top_gift string.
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
        // A zero offset makes the callback clear donaters, so retry and refresh replace the list
        // rather than append to it.
        this.offset = 0;
        getData(offset);
    }

    void getData(final int offset) {
        getReceivedGifts(offset);
    }

    void getReceivedGifts(final int offset) {
        // Progress shows only for loads into an empty list; paging loads use the adapter's footer
        // instead.
        if (donaters.size() == 0) {
            showProgress();
        }
        if (BaseActivity.isNetworkAvailable(getActivity())) {
            VTDBService.getHistoryWasDonated(getActivity(), offset, new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int result, boolean hasNext, ArrayList list) {
                    dismissProgress();
                    swipe_refresh.setVisibility(View.VISIBLE);
                    view_offline.setVisibility(View.GONE);
                    view_no_data.setVisibility(View.GONE);
                    // The footer placeholder is removed first so that new rows follow the real
                    // items, not the placeholder.
                    userSendGiftHistoryAdapter.hideLoading();
                    swipe_refresh.setRefreshing(false);
                    UserReceivedGiftHistoryFragment.this.hasNext = hasNext;
                    if (list != null) {
                        // Clearing happens before adding. For example, a refresh that returns 10
                        // VTDonater entries leaves exactly those 10.
                        if (offset == 0) {
                            donaters.clear();
                        }
                        // Advances by the raw response size, including entries that are not
                        // VTDonater. A page of 15 at offset 30 sets the next offset to 45.
                        UserReceivedGiftHistoryFragment.this.offset = offset + list.size();
                        if (list.size() > 0) {
                            for (Object obj : list) {
                                if (obj instanceof VTDonater) {
                                    donaters.add((VTDonater) obj);
                                }
                            }
                            userSendGiftHistoryAdapter.setData(donaters);
                        } else if (donaters.size() == 0) {
                            swipe_refresh.setVisibility(View.GONE);
                            view_offline.setVisibility(View.GONE);
                            view_no_data.setVisibility(View.VISIBLE);
                        }
                        // The footer is added after setData because setData replaces the adapter
                        // contents.
                        if (hasNext) {
                            userSendGiftHistoryAdapter.showLoading();
                        }
                    }
                }

                @Override
                public void onActionCompleted(int result, String mesage) {
                    dismissProgress();
                    swipe_refresh.setRefreshing(false);
                    // An error keeps existing rows and only shows a notification. With no rows,
                    // the offline view and its retry button are shown instead.
                    if (donaters.size() == 0) {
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
            if (donaters.size() == 0) {
                swipe_refresh.setVisibility(View.GONE);
                view_offline.setVisibility(View.VISIBLE);
                view_no_data.setVisibility(View.GONE);
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline));
            }
        }
    }

    public void onClickGift(VTDonater ms) {
        // For a live stream or a room, the tap only shows the gift_send_to_liveroom notification.
        if (ms.Entry instanceof VTLiveStream ||ms.Entry instanceof VTRoom){
            NotificationUtil.showSuccess(getActivity(),getString(R.string.gift_send_to_liveroom));
        }else{
            // Every other entry is cast to MSRecord and opened in PlayerActivity with a null third
            // argument. The cast throws ClassCastException for any other type.
            MSRecord msRecord = (MSRecord) ms.Entry;
            PlayerActivity.playRecord(getActivity(), msRecord,null );
        }

    }
}

/*
 * Shows a paged list of the gifts the current user has sent, loaded through
 * VTDBService.getHistoryDonated into donaters and shown by UserSendGiftHistoryAdapter.
 * onViewCreated builds the adapter, wires the views and then loads from offset 0. Pull-to-refresh
 * and the offline retry button both reload from 0. The endless scroll listener asks for the next
 * page at offset donaters.size() while hasNext is true. Each response appends entries, switches
 * between the list, empty and offline views, and shows a loading footer while more pages remain.
 */
package zenrira.com.livekara.profile.gifthistory;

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
import zenrira.com.livekara.profile.gift.receivedhistory.UserSendGiftHistoryAdapter;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.utils.NotificationUtil;

public class SendGiftToUserHistoryFragment extends BaseFragment {
    /**
     * Holds every page loaded so far. Its size is the offset for the next page, and it decides
     * whether a failure shows the full-screen offline view or only a toast.
     */
    ArrayList<VTDonater> donaters = new ArrayList<>();

    /**
     * Copied from the last server response and checked by the load-more listener, so scrolling
     * stops requesting once the server reports no further page.
     */
    boolean hasNext = false;

    UserSendGiftHistoryAdapter userSendGiftHistoryAdapter;
    /**
     * Records the last offset requested; getSentGift works from its own parameter, which shadows
     * this field.
     */
    int offset = 0;

    public static SendGiftToUserHistoryFragment newInstance() {
        return new SendGiftToUserHistoryFragment();
    }

    @Override
    /* list donate of me */

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_user_send_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before initView, which attaches it to the RecyclerView.
        userSendGiftHistoryAdapter = new UserSendGiftHistoryAdapter();
        userSendGiftHistoryAdapter.setFragment(this);

        initView();
        initData();
    }

    void initView() {
        view_offline = getView().findViewById(R.id.view_offline);
        view_no_data = getView().findViewById(R.id.view_no_data);
        RecyclerView listView = getView().findViewById(R.id.listView);
        // Drops listeners left from an earlier run so repeated setup does not stack several
        // load-more listeners on the same list.
        listView.clearOnScrollListeners();
        listView.setAdapter(userSendGiftHistoryAdapter);
        LinearLayoutManager pAdapter = new LinearLayoutManager(requireContext());
        listView.setLayoutManager(pAdapter);

        // pageCount is ignored; the offset comes from the item count, e.g. with 20 donaters loaded
        // the next request uses offset 20.
        listView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) listView.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageCount, int totalItemsCount) {
                if (hasNext) {
                    offset = donaters.size();
                    getData(offset);
                }
            }
        }, 1));

        offline_retry = getView().findViewById(R.id.offline_retry);
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);

        // Retry restarts from offset 0, so the callback clears the list before refilling it.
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

    /**
     * Offset 0 is the signal that makes the success callback clear donaters, so a refresh replaces
     * the list instead of appending duplicates.
     */
    void initData() {
        offset = 0;
        getData(offset);
    }

    void getData(int offset) {
        getSentGift(offset);
    }

    SwipeRefreshLayout swipe_refresh;
    View view_offline;
    View view_no_data;
    View offline_retry;

    void getSentGift(final int offset) {
        // The blocking progress appears only on the first load, so paging further down does not
        // cover the list already shown.
        if (donaters.size() == 0)
            showProgress();

        // With no network no request is made, and this is handled the same way as the error
        // callback below.
        if (BaseActivity.isNetworkAvailable(getActivity())) {
            VTDBService.getHistoryDonated(getActivity(), offset, new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int errCode, boolean hasNext, ArrayList newDonaters) {
                    dismissProgress();
                    swipe_refresh.setVisibility(View.VISIBLE);
                    view_offline.setVisibility(View.GONE);
                    view_no_data.setVisibility(View.GONE);
                    userSendGiftHistoryAdapter.hideLoading();
                    swipe_refresh.setRefreshing(false);
                    // Qualified with the class name because the callback parameter of the same
                    // name shadows the field.
                    SendGiftToUserHistoryFragment.this.hasNext = hasNext;
                    if (newDonaters != null) {
                        // Clearing happens here rather than before the request, so the old list
                        // stays visible while a refresh is in flight.
                        if (offset == 0)
                            donaters.clear();

                        if (newDonaters.size() > 0) {
                            // The callback delivers a raw list, so any element that is not a
                            // VTDonater is skipped.
                            for (Object newDonater : newDonaters) {
                                Object obj = newDonater;
                                if (obj instanceof VTDonater)
                                    donaters.add((VTDonater) obj);
                            }
                            userSendGiftHistoryAdapter.setData(donaters);
                        } else {
                            // An empty page shows the no-data view only when nothing was loaded
                            // before; an empty later page leaves the existing list in place.
                            if (donaters.size() == 0) {
                                swipe_refresh.setVisibility(View.GONE);
                                view_offline.setVisibility(View.GONE);
                                view_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        // The footer was hidden above, so it comes back only when the server says
                        // another page exists.
                        if (hasNext)
                            userSendGiftHistoryAdapter.showLoading();
                    }
                }

                @Override
                public void onActionCompleted(int status, String msg) {
                    dismissProgress();
                    swipe_refresh.setRefreshing(false);
                    // With nothing on screen the offline view replaces the list; otherwise the
                    // loaded entries stay and only a failure toast is shown.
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

    /**
     * Live stream and room entries only show a notice. Every other entry is cast to MSRecord and
     * opened in the player.
     */
    public void onClickGift(VTDonater donater) {
        if (donater.Entry instanceof VTLiveStream || donater.Entry instanceof VTRoom) {
            NotificationUtil.showSuccess(getActivity(), this.getString(R.string.gift_received_from_liveroom));
        } else {
            MSRecord record = (MSRecord) donater.Entry;
            PlayerActivity.playRecord(getActivity(), record, null);
        }
    }
}

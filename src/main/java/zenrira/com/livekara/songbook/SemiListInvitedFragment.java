/*
 * Shows a paged, pull-to-refresh list of semi records from VTDBService.recordSemiListInvited.
 * newInstance stores the action callback and offline flag in fields, and onActivityCreated then
 * builds the views and starts the first load. Each load asks the server for items starting at the
 * number already held, appends the result, and switches between the list and a no-data view.
 * Scrolling near the end loads the next page while the last reply said more exist; a pull to
 * refresh empties the list and starts again at offset 0.
 */
package zenrira.com.livekara.songbook;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.utils.NotificationUtil;

public class SemiListInvitedFragment extends BaseFragment {
    View rootView;
    SongbookAdapter adapter;
    ISongAction iSongAction;
    boolean isOfflineSongbook = false;
    SwipeRefreshLayout refreshLayout;
    /**
     * Every item loaded so far; its size is the offset of the next page request.
     */
    ArrayList<VTBaseModel> arrInvited;
    int offset;
    /**
     * Set only from a successful reply, so paging stays blocked until a reply reports more items.
     */
    boolean hasNext;

    public static SemiListInvitedFragment newInstance(boolean isOffline, ISongAction callback) {
        SemiListInvitedFragment fragment = new SemiListInvitedFragment();
        fragment.iSongAction = callback;
        fragment.isOfflineSongbook = isOffline;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.semisong_invitedlist_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustActionbarY(R.id.actionbar, rootView);
        initViews();
    }

    void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getString((R.string.semi_invited_songlist_title)));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_song);
        refreshLayout.setRefreshing(false);
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCurrentFragment(true);
            }
        });
        arrInvited = new ArrayList<>();
        adapter = new SongbookAdapter(iSongAction);
        adapter.setOfflineSongbook(isOfflineSongbook);
        adapter.setHasHVCS(false);
        adapter.setBaseFragment(this);
        rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
        rootView.findViewById(R.id.rv_song).setVisibility(View.VISIBLE);
        RecyclerView lst = rootView.findViewById(R.id.rv_song);
        lst.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lst.setLayoutManager(layoutManager);
        lst.addOnScrollListener(new EndlessScrollListener(lst.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The load is posted 100 ms later through a Handler on the current thread's looper
                // rather than run inside the scroll callback.
                if (hasNext == true) {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMyInvitedSemi();
                        }
                    }, 100);
                }
            }
        }, 1));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list first makes loadMyInvitedSemi compute offset 0, so the reply
                // replaces the list.
                arrInvited.clear();
                loadMyInvitedSemi();
            }
        });
        offset = 0;
        hasNext = false;
        loadMyInvitedSemi();
    }

    void loadMyInvitedSemi() {
        showProgress();
        // The page position is the count of items already held, e.g. with 20 items the request
        // starts at 20, and with 40 after the next page it starts at 40.
        offset = arrInvited.size();
        VTDBService.recordSemiListInvited(getActivity(), offset, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int code, boolean hasNext1, ArrayList items) {
                dismissProgress();
                refreshLayout.setRefreshing(false);
                // A reply with any other code only stops the spinners, leaving items, hasNext and
                // visibility unchanged, and shows no message.
                if (code == ENUM.VTResponseCodeSuccess) {
                    hasNext = hasNext1;
                    // A reply for offset 0 replaces whatever is in the list, so a refresh does not
                    // duplicate items.
                    if (offset == 0) arrInvited.clear();
                    arrInvited.addAll(items);
                    adapter.setData(arrInvited);
                    // An empty result hides the list with INVISIBLE and shows the no-data view;
                    // any items reverse that.
                    if (arrInvited.size() == 0) {
                        rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
                        rootView.findViewById(R.id.rv_song).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onActionCompleted(int code, String message) {
                // The error path shows the server's message and leaves hasNext and the items as
                // they were.
                dismissProgress();
                refreshLayout.setRefreshing(false);
                NotificationUtil.showFail(getActivity(), message);
            }
        });
    }
}

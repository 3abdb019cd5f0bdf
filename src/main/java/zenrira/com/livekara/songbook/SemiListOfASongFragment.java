/*
 * Lists semi records in pages, either for one song or for one user, depending on which factory
 * built the fragment: a non-null song means the per-song query, otherwise the user's. Both queries
 * share one item list, offset and hasNext flag, and follow the same cycle: the offset is the
 * number of items held, a reply at offset 0 replaces the list, later replies append, and an empty
 * list switches to the no-data view. Infinite scroll and pull to refresh both go through loadData,
 * which routes to the right query.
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
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.utils.NotificationUtil;

public class SemiListOfASongFragment extends BaseFragment {
    View rootView;
    SongbookAdapter adapter;
    ISongAction iSongAction;
    SwipeRefreshLayout refreshLayout;
    ArrayList<VTBaseModel> arrInvited;
    int offset;
    boolean hasNext;
    MSSong song;
    VTAccount user;

    /**
     * Song mode: the title shows the song name and loading uses recordSemiListBySong.
     */
    public static SemiListOfASongFragment newInstance(MSSong song, ISongAction callback) {
        SemiListOfASongFragment fragment = new SemiListOfASongFragment();
        fragment.iSongAction = callback;
        fragment.song = song;
        return fragment;
    }

    /**
     * User mode: song is set to null on purpose, since initViews and loadData pick the mode only
     * by whether song is null.
     */
    public static SemiListOfASongFragment newInstance(VTAccount user, ISongAction iSongAction) {
        SemiListOfASongFragment fragment = new SemiListOfASongFragment();
        fragment.iSongAction = iSongAction;
        fragment.song = null;
        fragment.user = user;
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
        TextView semi_title =  (TextView) rootView.findViewById(R.id.tv_title);
        if (song != null) { // danh sách phòng của 1 bài hát
            semi_title.setText(song.Name);
        } else {
            // In user mode the title is the fixed record_semi string, not the user's name.
            semi_title.setText(getString((R.string.record_semi)));
        }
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
        // The adapter is always put in offline mode here, whatever the caller.
        adapter.setOfflineSongbook(true);
        adapter.setHasHVCS(false);
        adapter.setBaseFragment(this);
        rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
        rootView.findViewById(R.id.rv_song).setVisibility(View.VISIBLE);
        RecyclerView lst = rootView.findViewById(R.id.rv_song);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lst.setLayoutManager(layoutManager);
        lst.setAdapter(adapter);
        lst.addOnScrollListener(new EndlessScrollListener(lst.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The next page loads only when the last successful reply reported more; the load
                // is posted 100 ms later through a Handler on this thread.
                if (hasNext == true) {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 100);
                }
            }
        }, 1));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list makes the next loader compute offset 0.
                arrInvited.clear();
                loadData();
            }
        });
        offset = 0;
        hasNext = false;
        loadData();
    }

    /**
     * Routing by song lets scroll and refresh share one listener in both modes.
     */
    void loadData() {
        if (song != null) {
            loadMyInvitedSemi();
        } else {
            loadSemiListOfUser();
        }
    }

    void loadMyInvitedSemi() {
        showProgress();
        // e.g. with 15 items held, the request starts at 15.
        offset = arrInvited.size();
        VTDBService.recordSemiListBySong(getActivity(), song, offset, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int code, boolean hasNext1, ArrayList items) {
                dismissProgress();
                refreshLayout.setRefreshing(false);
                // Other codes only stop the spinners; nothing else changes and no message is
                // shown.
                if (code == ENUM.VTResponseCodeSuccess) {
                    hasNext = hasNext1;
                    // The first page replaces the list, so a refresh does not stack old and new
                    // items.
                    if (offset == 0) arrInvited.clear();
                    arrInvited.addAll(items);
                    adapter.setData(arrInvited);
                    if (arrInvited.size() == 0) {
                        rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.rv_song).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onActionCompleted(int code, String message) {
                dismissProgress();
                refreshLayout.setRefreshing(false);
                NotificationUtil.showFail(getActivity(), message);
            }
        });
    }

    /**
     * Same flow as the song loader, but it queries recordSemiByUser with the user passed to
     * newInstance.
     */
    void loadSemiListOfUser() {
        showProgress();
        offset = arrInvited.size();
        VTDBService.recordSemiByUser(getActivity(), user, offset, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int code, boolean hasNext1, ArrayList items) {
                dismissProgress();
                refreshLayout.setRefreshing(false);
                if (code == ENUM.VTResponseCodeSuccess) {
                    hasNext = hasNext1;
                    if (offset == 0) arrInvited.clear();
                    arrInvited.addAll(items);
                    adapter.setData(arrInvited);
                    if (arrInvited.size() == 0) {
                        rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.rv_song).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onActionCompleted(int code, String message) {
                // A failure shows the server message and keeps the list and hasNext as they were.
                dismissProgress();
                refreshLayout.setRefreshing(false);
                NotificationUtil.showFail(getActivity(), message);
            }
        });
    }
}

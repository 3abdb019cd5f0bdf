/*
 * Shows a paged list of semi records for one account, fetched through VTDBService.recordSemiByUser
 * and kept in the list returned by Global.getMe().mySemiRecords(), which is copied into the
 * adapter on each setData call. initViews wires the title, the back and create buttons,
 * pull-to-refresh and endless scrolling. loadMySemi appends the next page using the stored list
 * size as offset, while reloadData fetches again from offset zero and replaces the list. Row
 * actions from the adapter go to _onRecordAction, which opens further screens or action sheets
 * that differ when the account is the signed-in user. EventBus events keep the list in step with
 * records added, changed or removed elsewhere; the fragment registers in onActivityCreated and
 * unregisters in onDestroy.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.feed_record.sanglist.SemiSangListFragment;
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.recorder.player.edit_upload.RecordEditActivity;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.songbook.SemiSongViewHolder;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class MySemiFragment extends BaseFragment {
    /**
     * Start index of the latest page request, set from the shared list size in loadMySemi; it
     * equals 0 only when the list was empty, which makes a successful response replace the list
     * instead of appending.
     */
    int offset;
    /**
     * Whether the last successful response said more pages exist; endless scrolling requests
     * another page only while this is true.
     */
    boolean hasNext;
    /**
     * Account whose records are listed; it is set only by newInstance and must be non-null before
     * initViews, which calls isMe on it.
     */
    VTAccount user;
    SwipeRefreshLayout refreshLayout;
    MySemiRecordAdapter adapter;
    View rootView;

    public static MySemiFragment newInstance(VTAccount user) {
        MySemiFragment fragment = new MySemiFragment();
        fragment.user = user;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.semisonglist_fragment, null);
        return rootView;
    }

    /**
     * Registering after initViews means events reach onEvent only once the adapter exists, since
     * onEvent uses the adapter directly.
     */
    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        this.adjustActionbarY(R.id.actionbar, rootView);
        this.initViews();
        // A failure to register is caught and only printed, so the screen still works without live
        // updates.
        try {
            EventBus.getDefault().register(this);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregister errors are ignored, for example when the registration in onActivityCreated
        // had failed.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable th) {

        }
        super.onDestroy();
    }

    void initViews() {
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        // The title differs depending on whether the listed account is the signed-in user.
        if (this.user.isMe()) {
            tv_title.setText(getString(R.string.semi_songlist_title));
        } else {
            tv_title.setText(getString(R.string.record_semi));
        }

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_song);
        refreshLayout.setRefreshing(false);

        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCurrentFragment(true);
            }
        });
        ArrayList<MSRecord> mine_songs = Global.getMe().mySemiRecords();

        adapter = new MySemiRecordAdapter();
        // The adapter passes each row's action, with the row's MSRecord as data, to
        // _onRecordAction.
        adapter.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                _onRecordAction(sender, action, data);
            }
        };

        (rootView.findViewById(R.id.nodata)).setVisibility(View.GONE);
        (rootView.findViewById(R.id.rv_song)).setVisibility(View.VISIBLE);
        RecyclerView rv = rootView.findViewById(R.id.rv_song);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // When the scroll listener asks for more, a page is loaded only if hasNext is set; the
        // load runs from a Runnable posted 100 ms later instead of inside the scroll callback.
        rv.addOnScrollListener(new EndlessScrollListener(rv.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int i, int i1) {
                if (hasNext) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMySemi();
                        }
                    }, 100);
                }
            }
        }, 1));
        // Pull-to-refresh restarts paging at offset 0 through reloadData instead of appending.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        // Only the signed-in user's own list shows the create button; for other accounts it is
        // hidden.
        if (this.user.isMe()) {
            rootView.findViewById(R.id.btnCreateRecord).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickCreateRecord();
                }
            });
        } else {
            rootView.findViewById(R.id.btnCreateRecord).setVisibility(View.GONE);
        }
        // Paging state is reset before the first load, so no further page is requested until a
        // response sets hasNext.
        offset = 0;
        hasNext = false;
        mine_songs.clear();
        if (mine_songs != null && mine_songs.size() > 0) {
            adapter.setData(this.user.isMe(), mine_songs);
        } else {
            loadMySemi();
        }
    }

    /**
     * Fetches the first page again and replaces the whole shared list with it. The refresh spinner
     * is stopped in both the success and the failure callbacks. The list is shown only if records
     * came back, and the empty view otherwise.
     */
    void reloadData() {
        VTDBService.recordSemiByUser(getActivity(), this.user, 0, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int errorCode, boolean hasNextPage, ArrayList arrObjects) {
                refreshLayout.setRefreshing(false);
                if (errorCode == ENUM.VTResponseCodeSuccess) {
                    hasNext = hasNextPage;
                    ArrayList<MSRecord> records = Global.getMe().mySemiRecords();
                    records.clear();
                    records.addAll(arrObjects);
                    adapter.setData(user.isMe(), records);
                    // An empty result hides the list and shows the empty view; a non-empty one
                    // also hides any offline view left from a failed load.
                    if (records.size() == 0) {
                        MySemiFragment.this.rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                        MySemiFragment.this.rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        MySemiFragment.this.rootView.findViewById(R.id.rv_song).setVisibility(View.VISIBLE);
                        MySemiFragment.this.rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
                        MySemiFragment.this.rootView.findViewById(R.id.view_offline).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onActionCompleted(int errorCode, String message) {
                // On failure the message is shown and the screen falls back to the empty view,
                // whatever was loaded before.
                NotificationUtil.showFail(getActivity(), message);
                refreshLayout.setRefreshing(false);
                MySemiFragment.this.rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                MySemiFragment.this.rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the offline and empty views before trying again; if the network is still down,
     * loadMySemi shows the offline view again.
     */
    void onClickRetry() {
        (rootView.findViewById(R.id.view_offline)).setVisibility(View.GONE);
        (rootView.findViewById(R.id.nodata)).setVisibility(View.GONE);
        loadMySemi();
    }

    /**
     * Loads the next page. With no network it shows the offline view and a retry button and
     * returns without a request or a progress dialog. Otherwise the page starts at the current
     * size of the shared list.
     */
    void loadMySemi() {
        if (Global.isNetworkAvailable(requireContext()) == false) {
            View offlineView = (rootView.findViewById(R.id.view_offline));
            offlineView.setVisibility(View.VISIBLE);
            offlineView.findViewById(R.id.offline_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRetry();
                }
            });
            return;
        }
        showProgress();
        // For example, with 20 records already loaded the request asks for records from offset 20;
        // with none loaded it asks from 0.
        offset = Global.getMe().mySemiRecords().size();
        VTDBService.recordSemiByUser(getActivity(), this.user, offset, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int errorCode, boolean hasNextPage, ArrayList arrObjects) {
                dismissProgress();
                if (errorCode == ENUM.VTResponseCodeSuccess) {
                    hasNext = hasNextPage;
                    ArrayList<MSRecord> records = Global.getMe().mySemiRecords();
                    // On the first page the shared list is cleared so stale entries are replaced
                    // rather than kept ahead of the new ones.
                    if (offset == 0) {
                        records.clear();
                    }
                    records.addAll(arrObjects);
                    adapter.setData(user.isMe(), records);
                    // Only the empty case switches views here; a non-empty page leaves the current
                    // visibility as it is.
                    if (records.size() == 0) {
                        MySemiFragment.this.rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                        MySemiFragment.this.rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onActionCompleted(int errorCode, String message) {
                // Any failed page, including a later one, hides the list and shows the empty view.
                NotificationUtil.showFail(getActivity(), message);
                dismissProgress();
                MySemiFragment.this.rootView.findViewById(R.id.rv_song).setVisibility(View.INVISIBLE);
                MySemiFragment.this.rootView.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Closes this screen first, then asks the main home activity to open the song book.
     */
    void onClickCreateRecord() {
        popCurrentFragment(true);
        MainHomeActivity.getInstance().openSongBook();
    }

    /**
     * Dispatches row actions by their code; every branch casts the data to MSRecord.
     */
    void _onRecordAction(Object sender, int action, Object data) {
        if (action == SemiSongViewHolder.ACTION_SELECTED) {
            doSanglist((MSRecord)data);
        } else if (action == 16) {
            MSRecord record = (MSRecord)data;
            if (record.Recorder.isMe()) {
                doInviteCompleteDuet(record);
            } else {
                CheckMicroActivity.prepareForSingCompleteDuet(record, getActivity());
            }
        } else if (action == SemiSongViewHolder.ACTION_MORE) {
             // The user's own list gets an action sheet with invite, sang list, edit and remove;
             // any other account gets one with report, complete duet and sang list. Both are shown
             // with the tag "semiMore".
             if (this.user.isMe()) {
                 ActionSheetMySemiRecord.Companion.newInstance((MSRecord)data, this, new Function2<Integer, MSRecord, Void>() {
                     @Override
                     public Void invoke(Integer i, MSRecord record) {
                         if (i.intValue() == ActionSheetMySemiRecord.ACTION_INVITE_COMPLETE_DUET) {
                             doInviteCompleteDuet(record);
                         } else if (i.intValue() == ActionSheetMySemiRecord.ACTION_SANGLIST) {
                             doSanglist(record);
                         } else if (i.intValue() == ActionSheetMySemiRecord.ACTION_EDIT_RECORD) {
                             doEditRecord(record);
                         } else if (i.intValue() == ActionSheetMySemiRecord.ACTION_REMOVE_RECORD) {
                             doRemoveRecord(record);
                         }
                         return null;
                     }
                 }).show(getFragmentManager(), "semiMore");
             } else {
                 ActionSheetUserSemiRecord.Companion.newInstance(this.user, (MSRecord)data, this, new Function2<Integer, MSRecord, Unit>() {
                     @Override
                     public Unit invoke(Integer i, MSRecord record) {
                         if (i.intValue() == ActionSheetUserSemiRecord.ACTION_REPORT_SEMI) {
                             FlagUserFragment report = FlagUserFragment.newInstance(record);
                             pushFragment(report, true);
                         } else if (i.intValue() == ActionSheetUserSemiRecord.ACTION_DUET_COMPLETE) {
                             CheckMicroActivity.prepareForSingCompleteDuet(record, getActivity());
                         } else if (i.intValue() == ActionSheetUserSemiRecord.ACTION_SEMI_SANG_LIST) {
                             SemiSangListFragment sanglist = SemiSangListFragment.Companion.newInstance(record);
                             pushFragment(sanglist, true);
                         }
                         return null;
                     }
                 }).show(getFragmentManager(), "semiMore");
             }
        }
    }

    void doEditRecord(MSRecord wbRecord) {
        RecordEditActivity.launchActivityWithRecord((BaseActivity) getActivity(), wbRecord);
    }

    void doShareRecord(MSRecord wbRecord) {

    }

    void doSanglist(MSRecord wbRecord) {
        SemiSangListFragment sanglist = SemiSangListFragment.Companion.newInstance(wbRecord);
        pushFragment(sanglist, true);
    }

    void doInviteCompleteDuet(MSRecord wbRecord) {
        pushFragment(SemiInviteFriendsFragment.Companion.newInstance(wbRecord, 1), true);
    }

    /**
     * Deletes on the server first; only on success is the record removed from the shared list
     * (matched by equals) and the adapter refreshed. On failure the message is shown and the list
     * stays unchanged.
     */
    void doRemoveRecord(final MSRecord wbRecord) {
        VTDBService.recordSemiDelete(getContext(), wbRecord,  new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int errorCode, String message) {
                if (errorCode == ENUM.VTResponseCodeSuccess) {
                    NotificationUtil.showSuccess(MySemiFragment.this.getActivity(), getString(R.string.success));
                    ArrayList<MSRecord> records = Global.getMe().mySemiRecords();
                    records.remove(wbRecord);
                    adapter.setData(user.isMe(), records);
                } else {
                    NotificationUtil.showFail(getActivity(), message);
                }
            }
        });
    }

    /**
     * Events are delivered on the main thread, so the views can be touched directly. An added
     * record triggers a full reload from offset 0. A changed record only redraws the rows, since
     * the adapter holds the same MSRecord objects. A removed record is taken out of the shared
     * list and copied to the adapter again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject eventObject) {
        if (eventObject.type == BusEventObject.EVT_RECORD_ADDED) {
            this.reloadData();
        } else if (eventObject.type == BusEventObject.EVT_RECORD_CHANGED) {
            this.adapter.notifyDataSetChanged();
        } else if (eventObject.type == BusEventObject.EVT_RECORD_REMOVED) {
            ArrayList<MSRecord> mine_songs = Global.getMe().mySemiRecords();
            mine_songs.remove(eventObject.data);
            adapter.setData(this.user.isMe(), mine_songs);
        }
    }
}

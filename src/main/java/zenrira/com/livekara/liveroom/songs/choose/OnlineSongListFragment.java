/*
 * Lists songs, records or singers for one songbook section (an LKEntityList) or one collection (an
 * LKCollection), with paging and pull-to-refresh. newInstance fixes the source and its type;
 * onCreateView builds the title, search button, endless scroll and refresh; onViewCreated chooses
 * between a singer adapter and a song adapter before requesting the first page. getData fetches a
 * page from VTDBService, or from RecentSongManager for the locally stored collection, and
 * handleList merges it into records while advancing the shared offset and hasNext. Registrations
 * chosen here or in the search and per-account screens are passed to actionListener.
 */
package zenrira.com.livekara.liveroom.songs.choose;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.semi.ActionSheetUserSemiRecord;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.feed_record.sanglist.SemiSangListFragment;
import zenrira.com.livekara.feed_record.sanglist.SongSangListFragment;
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.songbook.ISongAction;
import zenrira.com.livekara.songbook.RecentSongManager;
import zenrira.com.livekara.songbook.SemiListOfASongFragment;
import zenrira.com.livekara.songbook.SongbookAdapter;
import zenrira.com.livekara.songbook2.ICollectionDelegateSB;
import zenrira.com.livekara.songbook2.singer.SongbookSingerAdapter;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class OnlineSongListFragment extends BaseFragment {

    View rootView;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Assigned by the caller after newInstance; the registration and search callbacks dereference
     * it, so it must be set before the user can pick a song.
     */
    public IActionListener actionListener;
    VTLiveRoom vtLiveRoom;
    /**
     * Every page received so far, in order; the same list is handed to whichever adapter is
     * active.
     */
    ArrayList<VTBaseModel> records = new ArrayList<>();

    /**
     * Any model that is not an LKEntityList, null included, becomes LIST_COLLECTION, and getData
     * and the title code then cast it to LKCollection.
     */
    public static OnlineSongListFragment newInstance(VTLiveRoom vtLiveRoom, VTBaseModel entityListOrCollection, ICollectionDelegateSB delegate) {
        OnlineSongListFragment ret = new OnlineSongListFragment();
        ret.vtLiveRoom = vtLiveRoom;
        if (entityListOrCollection instanceof LKEntityList) {
            ret.type = LIST_ENTITYLIST;
        } else {
            ret.type = LIST_COLLECTION;
        }
        ret.collectionDelegate = delegate;
        ret.entityListOrCollection = entityListOrCollection;

        return ret;
    }

    static final int LIST_ENTITYLIST = 0;
    static final int LIST_COLLECTION = 1;

    int type;
    VTBaseModel entityListOrCollection;
    ICollectionDelegateSB collectionDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_song_list, null);
        adjustActionbarY(R.id.action_bar_container, rootView);

        TextView tv = rootView.findViewById(R.id.tv_title);
        if (type == LIST_ENTITYLIST) {
            tv.setText(((LKEntityList) entityListOrCollection).Name.toUpperCase());
        } else if (type == LIST_COLLECTION) {
            tv.setText(((LKCollection) entityListOrCollection).Name.toUpperCase());
        } else {
            tv.setText("Records");
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });
        // Collection type 100 is the one getData serves from local recents; its search button is
        // hidden.
        if (entityListOrCollection instanceof LKCollection) {
            if (((LKCollection) entityListOrCollection).Type == 100) {
                rootView.findViewById(R.id.btn_search).setVisibility(View.GONE);
            }
        }

        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search result is forwarded with a null source and the search's own type
                // code, while onClickRegisterSong passes this fragment and 1.
                OnlineSongbookSearchCollectionFragment f = OnlineSongbookSearchCollectionFragment.Companion.newInstance(vtLiveRoom, entityListOrCollection, new Function2<Integer, Object, Unit>() {
                    @Override
                    public Unit invoke(Integer type, Object song) {
                        actionListener.onAction(null, type, song);
                        return null;
                    }
                });
                pushFragmentUp(f, true);
            }
        });
        recyclerView = rootView.findViewById(R.id.rvRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // More pages are requested only when the last response reported hasNext, and the request
        // uses the running item offset rather than the page index the listener supplies.
        EndlessScrollListener mScrollListener = new EndlessScrollListener(
                (LinearLayoutManager) recyclerView.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasNext) {
                    getData(offset);
                }
            }
        }, 1);

        recyclerView.addOnScrollListener(mScrollListener);
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        // Resetting offset to 0 makes handleList clear records, and getData shows its progress
        // dialog in place of the swipe spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                refreshLayout.setRefreshing(false);
                getData(offset);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This test must match the one in handleList, since only the adapter created here is
        // non-null.
        if (entityListOrCollection instanceof LKEntityList && ((LKEntityList) entityListOrCollection).EntityType == 4) { //Entity Type = Member
            songbookSingerAdapter = new SongbookSingerAdapter();
            songbookSingerAdapter.setDelegate(new ICollectionDelegateSB() {
                @Override
                public void onClickItem(VTBaseModel m, VTBaseModel collectionOrList) {
                    showSemiListOfAAccount(((VTAccount) m));
                }

                @Override
                public void onClickAvatar(VTAccount account) {

                }

                @Override
                public void onClickViewAll(LKEntityList entityList) {

                }
            });

            recyclerView.setAdapter(songbookSingerAdapter);

        } else {
            songbookAdapter = new SongbookAdapter(new ISongAction() {
                @Override
                public void onRegisterSong(int type, Object song) {
                    onClickRegisterSong(type, (VTBaseModel) song);
                }

                @Override
                public void onReportSong(Object record) {
                    if (record instanceof MSRecord) {
                        reportSong((MSRecord) record);
                    } else if (record instanceof MSSong) {
                        reportSong((MSSong) record);
                    }
                }

                @Override
                public void onClickMore(Object record) {
                    showMoreDialog((VTBaseModel) record);
                }
            });
            songbookAdapter.setOfflineSongbook(true);
            songbookAdapter.setHasHVCS(false);

            recyclerView.setAdapter(songbookAdapter);
        }

        // Offset 0 both clears records in handleList and shows the progress dialog.
        getData(0);
    }

    SongbookAdapter songbookAdapter;
    SongbookSingerAdapter songbookSingerAdapter;

    /**
     * offset counts items received so far and is the next request's offset; hasNext is the flag
     * from the latest response.
     */
    int offset;
    boolean hasNext;

    /**
     * The parameter shadows the field; showProgress runs only for the first page, while
     * dismissProgress runs on each completion.
     */
    void getData(final int offset) {
        if (offset == 0) showProgress();

        if (type == LIST_ENTITYLIST) {
            VTDBService.songBySection((LKEntityList) entityListOrCollection, offset, getActivity(), new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int actionID, boolean hasNext, ArrayList result) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                    handleList(hasNext, result);
                }

                @Override
                public void onActionCompleted(int actionID, String errorMsg) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                    NotificationUtil.showFail(requireActivity(), errorMsg);
                }
            });

        } else if (type == LIST_COLLECTION) {
            final LKCollection collection = (LKCollection) entityListOrCollection;
            // Recents arrive in one synchronous batch with hasNext false, so endless scroll never
            // asks for more; the progress dialog is dismissed 200 ms later on the main thread,
            // after handleList has already run.
            if (collection.Type == 100) {
                // Recent songs come from the local store
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                }, 200);
                handleList(false, RecentSongManager.getInstance().getRecents());
            } else {
                VTDBService.songByCollection(((LKCollection) entityListOrCollection), null, offset, getActivity(), new VTDBService.IQueryList() {
                    @Override
                    public void onActionCompleted(int actionID, boolean hasNext, ArrayList result) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        handleList(hasNext, result);
                    }

                    @Override
                    public void onActionCompleted(int actionID, String errorMsg) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        NotificationUtil.showFail(requireActivity(), errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Example: the first page of 20 clears records and sets offset to 20; the next page of 20
     * brings offset to 40 and records to 40. Offset grows before any placeholder is inserted, so
     * the placeholder is never counted.
     */
    void handleList(boolean hasNext, ArrayList list) {
        this.hasNext = hasNext;

        if (offset == 0) records.clear();
        offset += list.size();

        if (entityListOrCollection != null && entityListOrCollection instanceof LKEntityList) {

            // The placeholder is inserted into the incoming list only when records is empty, that
            // is on the first page, so after addAll it sits at position 0 and appears once.
            if (((LKEntityList) entityListOrCollection).SectionType == 0) {
                if (records.size() == 0) {
                    MSRecord record = new MSRecord();
                    record.setID(999999999L);
                    list.add(0, record); //Placeholder item at the top of the list
                }
            }

            if (Global.isInLiveRoom()) {
                int sectionType = ((LKEntityList) entityListOrCollection).SectionType;
            }
        }

        records.addAll(list);

        // The singer adapter also receives the source model; the song adapter gets only the rows.
        if (entityListOrCollection instanceof LKEntityList && ((LKEntityList) entityListOrCollection).EntityType == 4) { //Entity Type = Member
            songbookSingerAdapter.setData(records, entityListOrCollection);
        } else {
            songbookAdapter.setData(records);
        }
    }


    void onClickBack() {
        popCurrentFragment(true);
    }

    /**
     * The type argument is not used; every registration reaches actionListener as action 1 with
     * this fragment as source.
     */
    void onClickRegisterSong(int type, VTBaseModel song) {
        actionListener.onAction(this, 1, song);
    }

    /**
     * Only MSRecord items open the sheet; for any other model this does nothing. The sheet's
     * sang-list entry is disabled before it is shown.
     */
    void showMoreDialog(VTBaseModel object) {
        if (object instanceof MSRecord) {
            MSRecord record = (MSRecord) object;

            ActionSheetUserSemiRecord as;
            as = ActionSheetUserSemiRecord.Companion.newInstance(record.Recorder, record, this, new Function2<Integer, MSRecord, Unit>() {
                @Override
                public Unit invoke(Integer act, MSRecord rec) {
                    if (act == ActionSheetUserSemiRecord.ACTION_DUET_COMPLETE) {
                        onClickRegisterSong(act, rec);
                    } else if (act == ActionSheetUserSemiRecord.ACTION_REPORT_SEMI) {
                        reportSong(rec);
                    } else if (act == ActionSheetUserSemiRecord.ACTION_SEMI_SANG_LIST) {
                        showSangList(rec);
                    }
                    return null;
                }
            });
            as.disableSanglist();
            as.show(getFragmentManager(), "actionsheet_semi");
        }
    }

    void doInviteFriends(MSRecord record) {
        pushFragment(SemiInviteFriendsFragment.Companion.newInstance(record, 1), true);
    }


    /**
     * Opens the flag screen for either a record or a song.
     */
    void reportSong(VTBaseModel model) {
        FlagUserFragment f = FlagUserFragment.newInstance(model);
        pushFragment(f, true);
    }

    /**
     * Anything that is not an MSRecord is cast to MSSong, so other model types would fail here.
     */
    void showSangList(VTBaseModel record) {
        if (record instanceof MSRecord) {
            SemiSangListFragment sangListFragment = SemiSangListFragment.Companion.newInstance((MSRecord) record);
            pushFragment(sangListFragment, true);
        } else {
            SongSangListFragment songSangListFragment = SongSangListFragment.Companion.newInstance((MSSong) record);
            pushFragment(songSangListFragment, true);
        }
    }

    /**
     * Opens a record list for the given account; its callbacks route back into this fragment, so
     * registrations still reach actionListener, while reports act only on MSRecord objects.
     */
    void showSemiListOfAAccount(VTAccount account) {
        SemiListOfASongFragment f = SemiListOfASongFragment.newInstance(account, new ISongAction() {
            @Override
            public void onRegisterSong(int type, Object object) {
                onClickRegisterSong(type, (VTBaseModel) object);
            }

            @Override
            public void onReportSong(Object object) {
                if (object instanceof MSRecord) {
                    reportSong((MSRecord) object);
                }
            }

            @Override
            public void onClickMore(Object object) {
                showMoreDialog((VTBaseModel) object);
            }
        });
        pushFragment(f, "semifragment", true);
    }

}

/*
 * Shows one songbook section or collection as a paged list of songs, records or singers, and
 * passes the user's choices to the caller. newInstance fixes the list kind. onCreateView builds
 * the title, the back and search buttons, scroll paging and pull-to-refresh. onViewCreated picks
 * an adapter and loads the first page. getData fetches a page from VTDBService, or reads the
 * recent-songs store, and handleList merges each page into records while tracking offset and
 * hasNext. The scroll listener reads those two fields to ask for the next page. Row actions either
 * go to actionListener or open other fragments for reporting, sang lists and action sheets.
 */
package zenrira.com.livekara.songbook2.songlist;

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
import zenrira.com.livekara.actionsheet_sendgift.semi.MySemiFragment;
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
import zenrira.com.livekara.songbook.ISongAction;
import zenrira.com.livekara.songbook.RecentSongManager;
import zenrira.com.livekara.songbook.SemiListOfASongFragment;
import zenrira.com.livekara.songbook.SongbookAdapter;
import zenrira.com.livekara.songbook.SongbookSearchCollectionFragment;
import zenrira.com.livekara.songbook2.ICollectionDelegateSB;
import zenrira.com.livekara.songbook2.singer.SongbookSingerAdapter;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class FragmentSongList extends BaseFragment {
    View rootView;
    public IActionListener actionListener;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    SongbookAdapter songbookAdapter;
    SongbookSingerAdapter songbookSingerAdapter;

    /**
     * Rows gathered across all loaded pages. The list is cleared only when a page arrives while
     * offset is 0, and the active adapter is handed this same list on every update.
     */
    ArrayList<VTBaseModel> records = new ArrayList<>();
    /**
     * Copied from the latest result. The recent list always stores false here, so scrolling never
     * asks it for another page.
     */
    boolean hasNext;
    /**
     * Counts the items received since the last reset and is used as the start position of the next
     * request. It is set back to 0 only by pull-to-refresh, and it never counts the placeholder
     * row.
     */
    int offset;
    VTBaseModel entityListOrCollection;
    ICollectionDelegateSB collectionDelegate;

    final static int LIST_ENTITYLIST = 0;
    final static int LIST_COLLECTION = 1;
    /**
     * Set only in newInstance. Default 0 equals LIST_ENTITYLIST, so the "Records" title branch in
     * onCreateView cannot be reached through newInstance.
     */
    int type;


    /**
     * Anything that is not an LKEntityList is treated as a collection. onCreateView casts it to
     * LKCollection, so other model types throw ClassCastException. The values are plain fields,
     * not fragment arguments, so a fragment the system re-creates closes itself in onCreate.
     */
    public static FragmentSongList newInstance(VTBaseModel entityListOrCollection, ICollectionDelegateSB collectionDelegate){
        FragmentSongList fragment = new FragmentSongList();
        if(entityListOrCollection instanceof LKEntityList){
            fragment.type = LIST_ENTITYLIST;
        }else{
            fragment.type = LIST_COLLECTION;
        }
        fragment.collectionDelegate = collectionDelegate;
        fragment.entityListOrCollection = entityListOrCollection;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the list has no collection or listener: it closes before its
        // view is built.
        if (entityListOrCollection == null || actionListener == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_song_list, null);
        adjustActionbarY(R.id.action_bar_container, rootView);
        TextView tv = rootView.findViewById(R.id.tv_title);
        if(this.type == LIST_ENTITYLIST){
            tv.setText(((LKEntityList)this.entityListOrCollection).Name.toUpperCase());
        }else if(this.type == LIST_COLLECTION){
            tv.setText(((LKCollection)this.entityListOrCollection).Name.toUpperCase());
        }else{
            tv.setText("Records");
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        // Type 100 marks the recent-songs collection, which getData reads from RecentSongManager,
        // so its search button is hidden.
        if(entityListOrCollection instanceof LKCollection
            && ((LKCollection)entityListOrCollection).Type == 100
        ){
            rootView.findViewById(R.id.btn_search).setVisibility(View.GONE);
        }

        // Search results send their action and model back through onClickRegisterSong, so they
        // take the same path as taps on list rows.
        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongbookSearchCollectionFragment fragment = SongbookSearchCollectionFragment.Companion.newInstance(
                        entityListOrCollection,
                        new Function2<Integer, Object, Unit>() {
                            @Override
                            public Unit invoke(Integer action, Object model) {
                                onClickRegisterSong(action, (VTBaseModel)model);
                                return null;
                            }
                        }
                );
                pushFragmentUp(fragment, true);

            }
        });


        recyclerView = rootView.findViewById(R.id.rvRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The page and count given to onLoadMore are ignored. Paging runs only on the offset and
        // hasNext fields that handleList sets.
        EndlessScrollListener scrolllistener = new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(hasNext){
                    getData(offset);
                }
            }
        }, 1);

        recyclerView.addOnScrollListener(scrolllistener);

        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        // Resetting offset to 0 makes getData show its progress dialog and makes handleList clear
        // records. The swipe spinner is hidden at once, since the dialog stands in for it.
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
        // EntityType 4 sections list accounts, and taps cast their items to VTAccount. handleList
        // repeats this same test to pick which adapter gets the data, so the two tests must stay
        // in step, or handleList will call an adapter that was never created.
        if(entityListOrCollection instanceof LKEntityList &&
                ((LKEntityList)entityListOrCollection).EntityType == 4
        ){
            songbookSingerAdapter = new SongbookSingerAdapter();
            songbookSingerAdapter.setDelegate(new ICollectionDelegateSB() {
                @Override
                public void onClickItem(VTBaseModel item, VTBaseModel parent) {
                    showSemiListOfAAccount((VTAccount)item);
                }

                @Override
                public void onClickViewAll(LKEntityList parent) {

                }

                @Override
                public void onClickAvatar(VTAccount item) {

                }
            });

            recyclerView.setAdapter(songbookSingerAdapter);
        }else{
            songbookAdapter = new SongbookAdapter(new ISongAction() {
                @Override
                public void onRegisterSong(int type, Object data) {
                    onClickRegisterSong(type, (VTBaseModel)data);
                }

                @Override
                public void onReportSong(Object data) {
                    if(data instanceof MSRecord){
                        reportSong((MSRecord) data);
                    }else if(data instanceof MSSong){
                        reportSong((MSSong)data);
                    }

                }

                @Override
                public void onClickMore(Object recordOrSong) {
                    showMoreDialog((VTBaseModel)recordOrSong);
                }
            });

            songbookAdapter.setBaseFragment(this);
            songbookAdapter.setOfflineSongbook(true);
            songbookAdapter.setHasHVCS(false);
            recyclerView.setAdapter(songbookAdapter);
        }

        // Loads the first page. Offset is still 0 at this point, so a progress dialog is shown and
        // the records list starts empty.
        getData(0);


    }

    /**
     * The offset parameter hides the field of the same name. Callers pass the field, and the field
     * changes only inside handleList. Both callbacks close the progress dialog and the refresh
     * spinner before they handle the result.
     */
    void getData(int offset){
        if(offset == 0){
            showProgress();
        }
        VTDBService.IQueryList completeAction = new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int result, boolean hasNext, ArrayList arrayList) {
                dismissProgress();
                refreshLayout.setRefreshing(false);
                handleList(hasNext, arrayList);
            }

            @Override
            public void onActionCompleted(int result, String errorMsg) {
                dismissProgress();
                refreshLayout.setRefreshing(false);
                // A fragment left before the error arrives has no activity, so it shows no
                // failure message.
                if (getActivity() != null)
                    NotificationUtil.showFail(getActivity(), errorMsg);
            }
        };
        if(this.type == LIST_ENTITYLIST){
            VTDBService.songBySection((LKEntityList)entityListOrCollection, offset, getActivity(), completeAction);
        }else if(this.type == LIST_COLLECTION){
            LKCollection collection = (LKCollection)entityListOrCollection;
            if(collection.Type == 100){
                //recent list
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                }, 200);
                ArrayList list = RecentSongManager.getInstance().getRecents();
                // Passing false for hasNext stops endless scrolling. The recent list grows again
                // only when it is refreshed, which reloads it from offset 0.
                handleList(false, list);
            }else{
                VTDBService.songByCollection((LKCollection) entityListOrCollection, null, offset, getActivity(), completeAction);
            }
        }
    }

    /**
     * Example: a first page of 20 rows from a section with SectionType 0. Offset is 0, so records
     * is cleared and offset becomes 20. The placeholder is then put at index 0 of the incoming
     * list, so records holds 21 rows, yet the next request still starts at item 20. A second page
     * of 20 rows sets offset to 40 and adds no placeholder, because records is no longer empty.
     */
    void handleList(boolean hasNext, ArrayList list){
        this.hasNext = hasNext;
        if(offset == 0){
            records.clear();
        }
        // The size is added before the placeholder is inserted, so offset keeps matching the
        // number of real items fetched.
        offset += list.size();

        if(entityListOrCollection != null && entityListOrCollection instanceof LKEntityList){
            if(((LKEntityList)entityListOrCollection).SectionType == 0){
                if(records.size() == 0){
                    //placeholder record at the top of the list
                    MSRecord dummyrecord = new MSRecord();
                    dummyrecord.setID(999999999L);
                    list.add(0, dummyrecord);
                }
            }
        }

        records.addAll(list);

        if(entityListOrCollection instanceof LKEntityList &&
                ((LKEntityList)entityListOrCollection).EntityType == 4
        ){
            songbookSingerAdapter.setData(records, entityListOrCollection);
        }else{
            songbookAdapter.setData(records);
        }
    }

    void onClickBack(){
        popCurrentFragment(true);
    }

    /**
     * Only records open the action sheet, and a tap on a song's "more" button does nothing. The
     * sheet's callback maps duet-complete, report and sang-list actions back to this fragment's
     * methods.
     */
    void showMoreDialog(VTBaseModel recordOrSong){
        if(recordOrSong instanceof MSRecord){
            MSRecord record = (MSRecord)recordOrSong;
            ActionSheetUserSemiRecord fragment = ActionSheetUserSemiRecord.Companion.newInstance(record.Recorder, record, this, new Function2<Integer, MSRecord, Unit>() {
                @Override
                public Unit invoke(Integer action, MSRecord record) {
                    if(action == ActionSheetUserSemiRecord.ACTION_DUET_COMPLETE){
                        onClickRegisterSong(action, record);
                    }else if(action == ActionSheetUserSemiRecord.ACTION_REPORT_SEMI){
                        reportSong(record);
                    }else if(action == ActionSheetUserSemiRecord.ACTION_SEMI_SANG_LIST){
                        showSangList(record);
                    }
                    return null;
                }
            });

            // Shown with the deprecated getFragmentManager(), while the screens pushed elsewhere
            // in this fragment go through BaseFragment's push methods.
            fragment.show(getFragmentManager(), "actionsheet_semi");
        }
    }

    /**
     * Both branches end in actionListener.onAction(this, type, data), because the one-argument
     * overload sends action 1 itself. actionListener is a public field that this code never
     * assigns, so the caller must set it after newInstance. onCreate closes a fragment that has no
     * listener.
     */
    void onClickRegisterSong(int type, VTBaseModel data){
        if(type == 1){
            onClickRegisterSong(data);
        }else{
            actionListener.onAction(this, type, data);
        }
    }

    void onClickRegisterSong(VTBaseModel data){
        actionListener.onAction(this, 1, data);

    }

    void doInviteFriends(MSRecord record){
        //invite friends
        SemiInviteFriendsFragment fragment = SemiInviteFriendsFragment.Companion.newInstance(
                record,
                SemiInviteFriendsFragment.TYPE_FRIENDs
        );
        pushFragment(fragment, true);

    }

    /**
     * Receives an MSRecord or an MSSong from the adapter callback or from the action sheet, and
     * pushes the flag screen for it.
     */
    void reportSong(VTBaseModel data){
        FlagUserFragment fragment = FlagUserFragment.newInstance(data);
        pushFragment(fragment, true);
    }

    /**
     * Any value that is not an MSRecord is cast to MSSong, so other model types throw
     * ClassCastException. In this fragment it is reached only from the action sheet, which passes
     * records.
     */
    void showSangList(VTBaseModel data){
        if(data instanceof MSRecord){
            pushFragment(SemiSangListFragment.Companion.newInstance((MSRecord)data), true);
        }else{
            pushFragment(SongSangListFragment.Companion.newInstance((MSSong)data), true);
        }

    }

    void showSemiListOfASong(MSSong song){
        SemiListOfASongFragment semiListOfASongFragment = SemiListOfASongFragment.newInstance(song, new ISongAction() {
            @Override
            public void onRegisterSong(int type, Object data) {
                onClickRegisterSong(type, (VTBaseModel)data);
            }

            @Override
            public void onReportSong(Object data) {
                reportSong((VTBaseModel) data);

            }

            @Override
            public void onClickMore(Object recordOrSong) {
                showMoreDialog((VTBaseModel) recordOrSong);
            }
        });
        pushFragment(semiListOfASongFragment, true);
    }

    /**
     * Opened for a tapped singer row and pushed with the "semifragment" tag.
     */
    void showSemiListOfAAccount(VTAccount account){
        MySemiFragment fragment = MySemiFragment.newInstance(account);
        pushFragment(fragment, "semifragment",true);
    }
}

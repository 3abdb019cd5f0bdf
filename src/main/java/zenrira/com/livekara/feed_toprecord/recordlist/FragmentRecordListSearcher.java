/*
 * Lets the user search one account's recordings by keyword and page through the results, with
 * actions on each recording. onCreateView wires the search box, history list, endless scrolling
 * and pull-to-refresh, and onViewCreated attaches the adapter and loads the first page. getData
 * records the start position in offset and queries VTDBService, and recordQueryList passes each
 * response to handleList, which replaces or extends the shared records list and rebinds the
 * adapter. A record's more button opens an action sheet, and handleMoreAction routes the chosen
 * action to save, delete, pin, sing, edit or invite handlers. EventBus registration in
 * onCreateView is paired with unregistration in onDetach.
 */
package zenrira.com.livekara.feed_toprecord.recordlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.feed_record.offlinerecords.ActionSheetRecord;
import zenrira.com.livekara.feed_record.offlinerecords.LimittedRecordsLearnMoreFragment;
import zenrira.com.livekara.feed_record.onlinerecords.ActionSheetSavedRecord;
import zenrira.com.livekara.feed_toprecord.top.ICollectionDelegate;
import zenrira.com.livekara.invite.invite_record.RecordInviteFriendsFragment;
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.edit_upload.RecordEditActivity;
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.recorder.player.ffmpegcmd.VideoInfo;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.KeyboardUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.SharePreferencesUtils;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentRecordListSearcher extends BaseFragment
    {
    View rootView;
    RecyclerView recyclerView;
    AdapterRecordItem adapterRecordItem;
    /**
     * Single backing list for the results; handleList, the delete and pin callbacks and onEvent
     * all change it, and the adapter is given this same list through setData.
     */
    ArrayList<MSRecord> records=new ArrayList<>();
    SwipeRefreshLayout refreshLayout;

    /**
     * Handed to the adapter with every setData call; when isMyRecordList is true it is cast to
     * LKCollection in onViewCreated, so it must hold one before the view is created.
     */
    VTBaseModel entityListOrCollection;
    static final int LIST_ENTITYLIST=0;
    /**
     * newInstance always sets type to LIST_COLLECTION.
     */
    static final int LIST_COLLECTION=1;
    int type;
    /**
     * Start index of the request in flight; getData sets it, handleList treats 0 as "replace the
     * list" and then moves it to records.size().
     */
    int offset;
    /**
     * Sets only the user and the type, so _keyword starts null and the first getData(0) lists all
     * of that user's records with an empty query.
     */
    public static FragmentRecordListSearcher newInstance(VTAccount user)
        {
        FragmentRecordListSearcher c=new FragmentRecordListSearcher();
        c._user=user;
        c.type=LIST_COLLECTION;
        return  c;
        }
    /**
     * Created in initSearchView; initHistory depends on it, so it is only valid after the view is
     * built.
     */
    HistoryAdapter historyAdapter;
    boolean navTheme=false;
    VTAccount _user;
    /**
     * Stays null until a search is submitted or a history entry is tapped; getData branches on it.
     */
    String _keyword;

    /**
     * Must be set before onViewCreated runs; it turns on the record-limit warning path for the
     * user's own collection.
     */
    public boolean isMyRecordList = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        rootView= inflater.inflate(R.layout.fragment_record_list, null);
        // Reuses the common record-list layout: the search bar is shown and the normal action bar
        // is hidden.
        rootView.findViewById(R.id.action_bar_search).setVisibility(View.VISIBLE);
        adjustActionbarY(R.id.action_bar_container,rootView);
        rootView.findViewById(R.id.actionbar).setVisibility(View.GONE);


        // Must run after rootView is inflated, because it looks up its views there; it also
        // creates historyAdapter.
        initSearchView();

        View tvTitle=rootView.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.INVISIBLE);

        navTheme=true;
        rootView.findViewById(R.id.actionbarBg).setVisibility(View.VISIBLE);

        recyclerView=rootView.findViewById(R.id.rvRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // When scrolling nears the end, requests the next page starting at the current list size,
        // unless the last response reported no further page.
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager) (this.recyclerView.getLayoutManager()), new EndlessScrollListener.OnLoadMoreListener()
            {
            @Override
            public void onLoadMore(int page, int totals)
                {
                if(!hasNext)
                    return;

                getData(records.size());
                }
            },1);
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        // Pull-to-refresh resets offset to 0 so that handleList clears the list before adding the
        // new results; the swipe spinner is hidden at once.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
            @Override
            public void onRefresh()
                {
                offset=0;
                refreshLayout.setRefreshing(false);
                getData(offset);
                }
            });
        // Paired with the unregister call in onDetach; onEvent receives bus events on the main
        // thread.
        EventBus.getDefault().register(this);

        if(firstTime)
            {
            firstTime=false;
            }
        return rootView;
        }
    boolean firstTime=true;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, before the first getData call, so it exists by the time any
        // response reaches handleList.
        adapterRecordItem = new AdapterRecordItem();
        recyclerView.setAdapter(adapterRecordItem);

        // The warning depends on the collection owner's level, not on the viewer. Example:
        // numLimit 50 shows the banner with 50 in it, and tapping it opens the learn-more screen;
        // numLimit 20 hides the banner and passes 20 to the adapter instead.
        if(isMyRecordList)

            {
            LKCollection ms = (LKCollection) entityListOrCollection;
            VTAccount vtAccount = (VTAccount) ms.getObject("user");

            final View limitRecordWarning=rootView.findViewById(R.id.limitRecordWarning);
            if(vtAccount.isMe())
                {
                final int numLimit = Global.limitNumRecordByLevel(vtAccount);
                if(numLimit > 30)
                    {
                    limitRecordWarning.setVisibility(View.VISIBLE);

                    TextView tvTitle=(TextView)limitRecordWarning.findViewById(R.id.tvTitle);

                    tvTitle.setText(String.format(getString(R.string.store_warning_limit), numLimit));
                    limitRecordWarning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LimittedRecordsLearnMoreFragment dlg = LimittedRecordsLearnMoreFragment.Companion.newInstance();
                            pushFragment(dlg, true);
                        }
                    });
                    }
                else
                    {
                    limitRecordWarning.setVisibility(View.GONE);
                    adapterRecordItem.setLimitedRecordWarning(numLimit);
                    }
                }


            }


        getData(0);
        }
    /**
     * Forwards taps on record items to playRecord; taps on any other item type and view-all taps
     * do nothing.
     */
    ICollectionDelegate collectionDelegate=new ICollectionDelegate()
        {
        @Override
        public void onClickItem(VTBaseModel item, ArrayList<MSRecord> listRecords, VTBaseModel object)
            {
            if(item instanceof MSRecord)
                {
                playRecord((MSRecord )item, listRecords,object);
                }
            }


        @Override
        public void onClickViewAll(LKEntityList item)
            {

            }
        };

    /**
     * Copies only the MSRecord entries of listRecords into a new queue for playback; when the list
     * is null, the record plays alone with no queue and no context object.
     */
    void playRecord(MSRecord item, ArrayList<MSRecord> listRecords, VTBaseModel object)
        {
        if(listRecords!=null)
            {
            ArrayList<MSRecord> arr = new ArrayList<>();
            for (VTBaseModel r:listRecords)
                {
                if(r instanceof  MSRecord)
                    arr.add((MSRecord) r);
                }
            TiktokPlaybackActivity.playRecord(requireActivity(),item,arr,object);
            }
        else
            TiktokPlaybackActivity.playRecord(requireActivity(), item,null,null);
        }

    /**
     * Sets offset before the request so handleList knows whether this response starts a new list.
     * With no keyword, the user's records are fetched with an empty query from position
     * start. With neither keyword nor user, nothing is requested. A keyword search shows
     * progress only for its first page.
     */
    void getData(int start)
        {
        offset =start;
        if(_keyword == null)
            {
            if(_user!=null)
                {
                showProgress();
                VTDBService.searchRecordByUser(getActivity(), _user, "", start, recordQueryList);
                }
            }
        else
            {
            if(start==0)
                showProgress();
            VTDBService.searchRecordByUser(getActivity(), _user, _keyword, start, recordQueryList);
            }

        }
    boolean hasNext;
    /**
     * Both outcomes stop the progress dialog and the swipe spinner; on success the empty-state
     * view is toggled from the merged list, so a first page with no results shows it.
     */
    VTDBService.IQueryList recordQueryList=new VTDBService.IQueryList()
    {
        @Override
        public void onActionCompleted(int responseCode, boolean hasNextPage, ArrayList results)
        {
            dismissProgress();
            refreshLayout.setRefreshing(false);
            handleList(hasNextPage, results);
            if(records.size()==0){
                rootView.findViewById(R.id.view_no_data).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.view_no_data).setVisibility(View.GONE);
            }
        }
        @Override
        public void onActionCompleted(int responseCode, String responseMsg)
        {
            dismissProgress();
            refreshLayout.setRefreshing(false);
            NotificationUtil.showFail(requireActivity(),responseMsg);

        }

    };
    /**
     * Example: offset 0 with 20 results clears the list, adds the 20 and sets offset to 20; the
     * next scroll calls getData(20), and 20 more results are appended, giving 40. The more-button
     * delegate is attached again on every response.
     */
    void handleList(boolean hasNextPage, ArrayList result)
    {
        this.hasNext=hasNextPage;

        if(offset ==0)
        {
            records.clear();
        }


        records.addAll(result);

        offset = records.size();

        adapterRecordItem.setData(records, entityListOrCollection);
        // Records with a positive ID open the action sheet; an ID of 0 or any negative ID other
        // than -100 does nothing.
        adapterRecordItem.setDelegate(collectionDelegate, new Record2ViewHolder.IRecordMoreDelegate() {
            @Override
            public void onClickMore(MSRecord record) {
                if(record.getID() > 0)
                {
                    _onClickMore(record);
                }
                // -100 marks the record-limit placeholder item
                else if(record.getID() == -100){
                    LimittedRecordsLearnMoreFragment dlg = LimittedRecordsLearnMoreFragment.Companion.newInstance();
                    pushFragment(dlg, true);
                }
            }
        });
    }

    /**
     * Wired to the cancel button in initSearchView.
     */
    void onClickBack()
        {
        popCurrentFragment(true);
        }
    @Override
    public void onDetach()
        {
        // Any throwable from unregistering is swallowed so that super.onDetach still runs.
        try
            {
            EventBus.getDefault().unregister(this);
            }
        catch (Throwable t){}
        super.onDetach();

        }
    /**
     * Live-room records get ActionSheetSavedRecord and all others get ActionSheetRecord, under
     * different tags; both send the chosen action to handleMoreAction and ignore the Boolean
     * argument.
     */
    void _onClickMore(MSRecord record) {

        if(record instanceof LKLiveroomRecord)
            {
            final MSRecord _record = record;
                ActionSheetSavedRecord dlg = ActionSheetSavedRecord.Companion.newInstance(_record, this, new Function3<MSRecord, Integer, Boolean, Unit>() {
                    @Override
                    public Unit invoke(MSRecord record, Integer action, Boolean aBoolean) {
                        handleMoreAction(record,action);
                        return null;
                    }
                });
                dlg.show(getFragmentManager(), "moreol_dlg");
            }
        else
            {
            final MSRecord _record = record;
                ActionSheetRecord dlg = ActionSheetRecord.Companion.newInstance(_record, this, new Function3<MSRecord, Integer, Boolean, Unit>() {
                    @Override
                    public Unit invoke(MSRecord record, Integer action, Boolean aBoolean) {
                        handleMoreAction(record,action);
                        return null;
                    }
                });
                dlg.show(getFragmentManager(), "more_actions");
            }

        }
    /**
     * Action codes are compared against ActionSheetRecord constants even when the saved-record
     * sheet produced them; a code that matches none of them does nothing.
     */
    void handleMoreAction(MSRecord record, int action)
        {
        if(action==ActionSheetRecord.ACTION_SAVE_RECORD)
            {
            onClickSaveRecord(record);
            }
        else if(action==ActionSheetRecord.ACTION_REMOVE_RECORD)
            {
            onClickRemoveRecord(record);
            }
        else if(action==ActionSheetRecord.ACTION_SING_SOLO)
            {
            ((BaseActivity)getActivity()).onSingSolo(record.Song);
            }
        else if(action==ActionSheetRecord.ACTION_SING_DUET)
            {
            ((BaseActivity)getActivity()).onSingDuet(record.Song);
            }
        else if(action==ActionSheetRecord.ACTION_EDIT_RECORD)
            {
            RecordEditActivity.launchActivityWithRecord((BaseActivity) requireActivity(), record);
            }
        else if(action==ActionSheetRecord.ACTION_PIN_RECORD)
            {
            onClickPinRecord(record);
            }
        else if(action == ActionSheetRecord.ACTION_INVITE_RECORD)
            {
            ///check verified email
            if(Global.needVerifyEmail(requireActivity())) return;

            RecordInviteFriendsFragment dlg = RecordInviteFriendsFragment.Companion.newInstance(record, RecordInviteFriendsFragment.TYPE_FRIENDs);
            pushFragment(dlg, true);
            }
        }
    /**
     * Downloads the recording's audio through MP3Downloader, using a song whose Source is the
     * record URL and whose XmlUrl is null. On success it finds the downloaded file in the
     * HttpCacher cache, moves it into the record folder, reads its duration with FFmpeg and
     * registers it with Global.addSavedSong.
     */
    void onClickSaveRecord(final MSRecord record)
        {
        MSSong song=new MSSong();
        song.Source=record.RecordURL();
        song.XmlUrl=null;
        song.Name=record.Name();

        MP3Downloader mp3Downloader=new MP3Downloader(requireActivity(), new ICallback1()
            {
            @Override
            public void onCallback(VTError err)
                {
                if(err!=null)
                    {
                    NotificationUtil.showFail(requireActivity(), err.error);
                    }
                else
                    {
                    // The downloader's result is looked up through the cache by the record URL; if
                    // nothing is found there, the else branch shows the saved_to_media_false
                    // message.
                    String sourcePath=HttpCacher.getCachedfileFromCache(record.RecordURL());

                    if(sourcePath!=null)
                        {
                        // The destination file name is derived from the record URL, so saving the
                        // same URL twice targets the same path.
                        String destPath=Global.mRecordFolder+"/"+ xUtils.urlToFilename(record.RecordURL());
                        xFileManager.renameFile( sourcePath,destPath);

                        xUtils.trace("save record to: $destPath");
                        VideoInfo vi = FFmpegCommander.getInstance(requireActivity()).getVideoInfo(destPath);

                        // Any throwable while reading the duration or registering the song is
                        // caught, and the saved_to_media_false message is shown instead of the
                        // success message.
                        try
                            {
                            MSSong s=new MSSong();
                            VTDictionary st=new VTDictionary();
                            st.setValueString(record.Name(),"Name");
                            st.setValueFloat(vi.duration,"Duration");
                            s.setInfo(st);

                            Global.addSavedSong(record.Name,s,record.Recorder(),destPath,(int)vi.duration,record.CreatedTime());
                            NotificationUtil.showSuccess(requireActivity(),getString(R.string.saved_to_library));

                            }
                        catch (Throwable t)
                            {
                            t.printStackTrace();
                            NotificationUtil.showSuccess(requireActivity(),getString(R.string.saved_to_media_false));

                            }


                        }
                    else
                        NotificationUtil.showSuccess(requireActivity(),getString(R.string.saved_to_media_false));
                    }
            }
        });
        mp3Downloader.startDownloadResource(song);


        }

    /**
     * Deletion only happens on the positive button; cancel just closes the dialog.
     */
    void onClickRemoveRecord(final MSRecord record)
        {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(requireActivity());
        dlgAlert.setTitle(R.string.warning);
        dlgAlert.setMessage(R.string.delete_record_confirm);
        dlgAlert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener()
            {
            public void onClick(DialogInterface dialog, int whichButton)
                {
                _doDeleteRecord(record);
                }
            });
        dlgAlert.setNegativeButton(R.string.cancel,null);
        dlgAlert.show();
        }

    /**
     * Live-room records are deleted through sRecordDelete and others through recordDelete; on
     * success the record is removed from both the records list and the adapter.
     */
    void _doDeleteRecord(final MSRecord record)
        {
        showProgress();
        if(record instanceof LKLiveroomRecord)
            {
            VTDBService.sRecordDelete(requireActivity(), record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String err) {
                    dismissProgress();
                    if (err == null) {
                        records.remove(record);
                        adapterRecordItem.removeRecord(record);
                        NotificationUtil.showSuccess(requireActivity(), getString(R.string.record_deleted));
                    } else {
                        NotificationUtil.showFail(requireActivity(), err);
                    }
                }
            });
            }
        else
            {
            VTDBService.recordDelete(requireActivity(), record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String err) {
                    dismissProgress();
                    if (err == null) {
                        records.remove(record);
                        adapterRecordItem.removeRecord(record);
                        NotificationUtil.showSuccess(requireActivity(), getString(R.string.record_deleted));
                    } else {
                        NotificationUtil.showFail(requireActivity(), err);
                    }
                }
            });
            }

        }
    /**
     * Flips the record's current pin state on the server. On success the record moves to the
     * front. Example: a record at index 5 is removed and inserted at index 0, and the entries that
     * were at indexes 0 to 4 shift down by one.
     */
    void onClickPinRecord(final MSRecord record)
        {
        showProgress();
        final boolean status=!record.isPin();
        VTDBService.recordUpdateWithPin(requireActivity(), record, status, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int responseCode, String responseMsg)
                {
                dismissProgress();
                if(responseCode== ENUM.VTResponseCodeSuccess)
                    {
                    records.remove(record);
                    records.add(0,record);
                    adapterRecordItem.notifyDataSetChanged();
                    NotificationUtil.showSuccess(requireActivity(),getString(R.string.success));
                    }
                else
                    {
                    NotificationUtil.showFail(requireActivity(), responseMsg);
                    }
                }
            });
        }
        /**
         * When a saved record is removed elsewhere, it is dropped from the list. If fewer than 5
         * remain, for example 4, the list is reloaded from 0, which clears it first; otherwise the
         * adapter is simply rebound. An edit event only redraws the rows.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(BusEventObject event)
            {

            if(event.type == BusEventObject.EVT_REMOVE_SAVED_RECORD)
                {
                MSRecord record =(MSRecord) event.data;
                records.remove(record);
                if(records.size()<5)
                    getData(0);
                else
                    adapterRecordItem.setData(records,entityListOrCollection);
                }
            else if(event.type == BusEventObject.EVT_ON_RECORD_EDITED)
                {
                adapterRecordItem.notifyDataSetChanged();
                }
            }
    /**
     * Switches back from the history list to the results list.
     */
    void clearHistory() {
        rootView.findViewById(R.id.rv_history).setVisibility(View.GONE);
        rootView.findViewById(R.id.swipeLayout).setVisibility(View.VISIBLE);
    }
    /**
     * Shows the search history in place of the results, the empty-state view and the offline view.
     * The stored list is reversed in place before it is displayed.
     */
    void initHistory() {
        rootView.findViewById(R.id.rv_history).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.swipeLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_no_data).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_offline).setVisibility(View.GONE);

        List<String> arr = SharePreferencesUtils.getHistory(requireContext(),"SEARCH_RECORD_HISTORY");
        Collections.reverse(arr);
        historyAdapter.setData(arr);
    }
    /**
     * Sets up the search box, its clear button, the history list and the cancel button; it creates
     * historyAdapter, so it must run before initHistory.
     */
    void initSearchView(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        };
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        AutoCompleteTextView edt_search = (AutoCompleteTextView)rootView.findViewById(R.id.edt_search);
        // Requests focus and the keyboard again after 500 ms, later than the immediate calls
        // further down.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edt_search.requestFocus();
                KeyboardUtil.showKeyboard(edt_search);
            }
        }, 500);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action submits; the trimmed text becomes the keyword
                // and is added to history. An empty trimmed text is still non-null, so getData
                // searches with an empty query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    _keyword = v.getText().toString().trim();
                    SharePreferencesUtils.addHistory(requireContext(),_keyword,"SEARCH_RECORD_HISTORY");
                    clearHistory();
                    getData(0);
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
        edt_search.requestFocus();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows count, the number of characters this change inserted, not the
                // total text length.
                if(count == 0){
                    rootView.findViewById(R.id.btn_clear_text).setVisibility(View.GONE);
                }else{
                    rootView.findViewById(R.id.btn_clear_text).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rootView.findViewById(R.id.btn_clear_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument sets the text without running the autocomplete filter; the
                // history list is then shown again.
                edt_search.setText("", false);
                initHistory();
            }
        });
        KeyboardUtil.showKeyboard(edt_search);

        // Tapping a history entry does the same as submitting a search, using the tapped text, and
        // also puts that text in the box.
        historyAdapter = new HistoryAdapter(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                _keyword = s;
                edt_search.setText(_keyword);

                SharePreferencesUtils.addHistory(requireContext(), _keyword, "SEARCH_RECORD_HISTORY");
                clearHistory();
                getData(0);
                hideKeyboard();
                return null;
            }
        });
        RecyclerView rv_history = (RecyclerView) rootView.findViewById(R.id.rv_history);
        rv_history.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv_history.setAdapter(historyAdapter);
        rv_history.setHasFixedSize(true);

    }
    }

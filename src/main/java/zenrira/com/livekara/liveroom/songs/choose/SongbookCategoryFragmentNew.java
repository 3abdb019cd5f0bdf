/*
 * Lets a live-room user pick a song or a recording to sing, prepares what it needs, and hands the
 * choice back through the delegate with action 1. On start it loads the room's songbook as
 * sections into a collection list. When initialCollection is set, it instead shows that
 * collection's items with paging and a collection-scoped search. Most taps from these lists and
 * from the sub-screens and action sheets it opens feed into onClickRegisterSong. That method may
 * ask about singing with the selfie camera and checks the per-user turn limit. It then either
 * prepares a recording through PrepareSemiRecord or downloads and decodes a song's audio before
 * calling the delegate. newInstance must supply vtLiveRoom and delegate, since nearly every path
 * reads them.
 */
package zenrira.com.livekara.liveroom.songs.choose;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentevia.TDownloader;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.semi.ActionSheetUserSemiRecord;
import zenrira.com.livekara.actionsheet_sendgift.semi.PrepareSemiRecord;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.feed_record.sanglist.SemiSangListFragment;
import zenrira.com.livekara.feed_record.sanglist.SongSangListFragment;
import zenrira.com.livekara.liveroom.songs.choose.requestbeat.RequestBeatFragment;
import zenrira.com.livekara.liveroom.songs.downloaders.IResourceDownloader;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.songbook.ISongAction;
import zenrira.com.livekara.songbook.RecentSongManager;
import zenrira.com.livekara.songbook.SemiListInvitedFragment;
import zenrira.com.livekara.songbook.SemiListOfASongFragment;
import zenrira.com.livekara.songbook.SongbookAdapter;
import zenrira.com.livekara.songbook2.AdapterCollectionListSB;
import zenrira.com.livekara.songbook2.ICollectionDelegateSB;
import zenrira.com.livekara.songbook2.songlist.FragmentSongList;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class SongbookCategoryFragmentNew extends BaseFragment {
    View rootView;
    VTLiveRoom vtLiveRoom;
    /**
     * Songbook sections from the latest load; handleSongs clears and refills it, and the adapter
     * is handed this same list.
     */
    ArrayList<LKEntityList> entityLists = new ArrayList<>();
    AdapterCollectionListSB adapterCollectionList;
    SwipeRefreshLayout refreshLayout;
    boolean hasNext;

    /**
     * A non-null value marks the pending pick as a recording. onClickRegisterSong nulls it when a
     * song is picked, which is how _onClickRegisterSong chooses the branch.
     */
    MSRecord record; // record dang duoc chon de dang ky
    IActionListener delegate; // callback nhan bai hat / ban thu am da chon

    /**
     * Set before onActivityCreated to open the search screen at once; the button is clicked
     * programmatically after its listener is installed.
     */
    public boolean forceSearch=false;
    /**
     * When set before onActivityCreated, that collection's items are shown instead of the
     * songbook. It is then nulled, so a later onActivityCreated loads the songbook.
     */
    public LKCollection initialCollection = null;


    /**
     * Shared with the collection adapter and with the song-list screens opened from it, so item
     * taps there also come back into this fragment.
     */
    ICollectionDelegateSB iCollectionDelegate = new ICollectionDelegateSB() {
        @Override
        public void onClickViewAll(LKEntityList entity) {
            showViewAllEntitylist(entity);
        }

        @Override
        public void onClickItem(VTBaseModel obj, VTBaseModel parrentObject) {
            // Songs and recordings go to registration, collections open a song list, and accounts
            // open that account's recordings. Other types are ignored.
            if (obj instanceof MSRecord || obj instanceof MSSong) {
                onClickRegisterSong(obj);
            } else if (obj instanceof LKCollection) {
                showCollection((LKCollection) obj, (LKEntityList) parrentObject);
            } else if (obj instanceof VTAccount) {
                showSemiListOfAAccount((VTAccount) obj);
            }
        }

        @Override
        public void onClickAvatar(VTAccount user) {
            // Tapping your own avatar does nothing.
            if (!user.isMe()) {
                UserProfileFragment fragment = UserProfileFragment.Companion.newInstance(user);
                pushFragment(fragment, true);
            }
        }
    };



    /**
     * vtLiveRoom and delegate are stored only in fields, not in arguments, so a fragment recreated
     * by the system has them null and closes itself in onCreate. Resetting the selfie flag here
     * makes each new screen ask again.
     */
    public static SongbookCategoryFragmentNew newInstance(VTLiveRoom vtLiveRoom, IActionListener delegate) {
        SongbookCategoryFragmentNew scfn = new SongbookCategoryFragmentNew();
        scfn.vtLiveRoom = vtLiveRoom;
        scfn.delegate = delegate;
        Global.vars().setValueBool(false, "sing_with_selfie_asked");
        return scfn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the picker has no room or delegate: it closes before its view
        // is built.
        if (vtLiveRoom == null || delegate == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choose_song_new, container, false);
        adjustActionbarY(R.id.action_bar_choose_song, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle saveInstance) {
        super.onActivityCreated(saveInstance);
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

        rootView.findViewById(R.id.btn_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecentSongs();
            }
        });

        rootView.findViewById(R.id.btn_upload_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(WebFragment.newInstance("http://songapp.example/help_upload_song/mindex.html", getString(R.string.help)), true);
            }
        });

        rootView.findViewById(R.id.btn_request_beat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new RequestBeatFragment(), true);
            }
        });

        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from this search go straight to the delegate with the search screen's own
                // action code. They do not pass through onClickRegisterSong, so no selfie question
                // or turn-limit check runs for them.
                BaseFragment fragment = OnlineSongbookSearchFragment.Companion.newInstance(vtLiveRoom, 1, new Function2<Integer, Object, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, Object o) {
                        delegate.onAction(SongbookCategoryFragmentNew.this, integer, o);
                        return null;
                    }
                });
                pushFragmentUp(fragment, true);
            }
        });

        if(forceSearch){
            // callOnClick runs the listener installed just above, so it has to come after that
            // setOnClickListener.
            rootView.findViewById(R.id.btn_search).callOnClick();
        }

        if (initialCollection != null) {
            showCollectionSpecial(initialCollection, null);
            initialCollection = null;
        } else {
            // The collection adapter exists only in this branch. handleSongs writes to it, so
            // getListTopRecord is only called from here and from this branch's refresh.
            adapterCollectionList = new AdapterCollectionListSB();
            adapterCollectionList.setCollectionDelegate(iCollectionDelegate);
            adapterCollectionList.hasBanner = false;
            RecyclerView rvCollections = (RecyclerView) rootView.findViewById(R.id.rvCollections);
            rvCollections.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCollections.setAdapter(adapterCollectionList);

            refreshLayout = rootView.findViewById(R.id.swipeLayout);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once because getListTopRecord shows its own
                    // progress dialog.
                    refreshLayout.setRefreshing(false);
                    getListTopRecord();
                }
            });

            getListTopRecord();
        }
    }

    void getListTopRecord(){
        showProgress();
        // The songbook is fetched for the current room as a single list with no paging. The offset
        // in the result is not used.
        VTDBService.songGetSongbook(requireActivity(), vtLiveRoom.room(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int offset, boolean hasNext, ArrayList list) {
                dismissProgress();
                handleSongs(hasNext, list);
            }

            @Override
            public void onActionCompleted(int err, String mess) {
                dismissProgress();
                // A picker left before its songbook fails has no activity to show the failure in.
                if (getActivity() != null)
                    NotificationUtil.showFail(getActivity(), mess);
            }
        });
    }

    void handleSongs(boolean hasNext, ArrayList list)
    {
        // Each load replaces all sections rather than appending.
        entityLists.clear();
        this.hasNext = hasNext;

        for (Object obj: list) {
            // Only while the app is in a live room does each section with SectionType 2 get
            // Global.getTalkingSong(2) inserted at position 0. These section objects are changed
            // in place before they are stored.
            if(obj instanceof LKEntityList && Global.isInLiveRoom())
            {
                LKEntityList el = (LKEntityList) obj;
                if(el.SectionType == 2)
                {
                    MSSong talkingSong = Global.getTalkingSong(2);
                    el.Entities_Base.add(0, talkingSong);
                }
            }
        }

        entityLists.addAll(list);
        // The adapter receives entityLists itself, so later clear/addAll calls change its backing
        // data.
        adapterCollectionList.setData(entityLists);
    }

    /**
     * The room master always passes. Any other user fails when their approved turns of type 0,
     * plus the room's requesting turns of type 0, reach room().MaxRegSongs. Example with
     * MaxRegSongs 3: 1 approved and 2 requesting gives 3 >= 3, so false; 1 approved and 1
     * requesting gives 2, so true.
     */
    boolean maxSongRegisterIsValid()
    {
        if(!vtLiveRoom.isMaster) // chu phong duoc phep add nhieu
        {
            int count = 0;
            for(VTRoomTurn turn : vtLiveRoom.approvedTurns){
                if(turn.User.getID() == Global.getMe().Account.getID() &&
                        turn.turnType == 0)
                {
                    count++;
                    // Returns early once the approved turns alone reach the limit, without
                    // counting requests.
                    if(count >= vtLiveRoom.room().MaxRegSongs)
                        return false;
                }
            }

            int count2 = 0;
            // Requesting turns are counted without checking their user.
            for(VTRoomTurn turn : vtLiveRoom.getRequestingTurns()){
                if(turn.turnType == 0)
                    count2++;
            }

            if(count + count2 >= vtLiveRoom.room().MaxRegSongs)
                return false;
        }

        return true;
    }

    String [] permissionsCamera= new String[]{Manifest.permission.CAMERA};
    private void requestPermissionCamera(int requestPer) {
        ActivityCompat.requestPermissions(requireActivity(), permissionsCamera,requestPer);
    }

    /**
     * The pending song. It is kept in a field so _onClickRegisterSong can read it after the
     * asynchronous selfie sheet answers.
     */
    MSSong song;
    void onClickRegisterSong(VTBaseModel obj)
    {
        if(obj==null)return;
        // These two fixed IDs open sub-screens instead of registering. Each sub-screen sends the
        // item actually picked back into this method.
        if(obj.getID() == 999999998L)
        {
            showFragmentSongcacungCasy();
            return;
        }
        else if(obj.getID() == 999999999L)
        {
            showFragmentMyInvitedSemis();
            return;
        }
        // Anything that is not an MSSong is cast to MSRecord. After a record pick, song keeps its
        // old value, but the non-null record takes precedence.
        if(obj instanceof MSSong){
            song= (MSSong) obj;
            record = null;
        }else{
            record = (MSRecord) obj;
        }
        // sing_with_selfie_asked is reset by newInstance. In rooms without selfie it is never set,
        // so every pick there resets sing_with_selfie to false before registering.
        if (!Global.vars().objectForKeyAsBoolean("sing_with_selfie_asked")) {
            Global.vars().setValueBool(false, "sing_with_selfie");

            if(vtLiveRoom.room().IsSelfie)
            {
                // show dialog hoi voi selfie
                ActionSheetSingWithSelfie.Companion.newInstance(this,new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // Marked as asked before the permission check, so a granted answer is not
                        // asked again on later picks from this screen.
                        Global.vars().setValueBool(true, "sing_with_selfie_asked");
                        if (integer == ActionSheetSingWithSelfie.ACTION_SING_SELFIE_ON) {
                            if(ActivityCompat.checkSelfPermission(requireActivity(),Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED)
                            {
                                Global.vars().setValueBool(true, "sing_with_selfie");
                                _onClickRegisterSong();
                            }else{
                                // Without the camera permission, the asked flag is cleared again
                                // so the next pick shows the sheet again. The permission request
                                // starts, and this pick is not registered here.
                                Global.vars().setValueBool(false, "sing_with_selfie_asked");
                                 requestPermissionCamera(0);
                            }
                        }else {
                            // Any answer other than selfie-on turns the camera off for this
                            // session and registers right away.
                            Global.vars().setValueBool(false, "sing_with_selfie");
                            _onClickRegisterSong();
                        }
                        return null;
                    }
                }).show(getFragmentManager(),"selfie");
            }
            else {
                _onClickRegisterSong();
            }
        }
        else
            _onClickRegisterSong();
    }

    void _onClickRegisterSong()
    {
        if(maxSongRegisterIsValid()) // kiem tra dieu kien max song theo vtLiveRoom
        {
            // The soundcard flag is cleared before each registration that passes the turn limit.
            Global.vars().setValueBool(false, "soundcard");
            if(record!=null)
                onSelectSemiRecord(record);
            else
                onSelectSong(song);
        }
        else
        {
            // The message gets the room's limit as its format argument.
            showFail(String.format(getString(R.string.max_turn_register_mess), vtLiveRoom.room().MaxRegSongs));
        }
    }


    void onSelectSong(MSSong song) {
        // Registration stops here with a message when there is no network.
        if (Global.isNetworkAvailable(requireContext())) {
            if (song.SourceType == 0){
                prepareSongResources(song);
            }else{
                prepareSongResources(song);
            }
        } else {
            showFail(getString(R.string.internet_offline));
        }
    }

    void onSelectSemiRecord(MSRecord record) {
        if (Global.isNetworkAvailable(requireContext())) {
            // A result of 1 means the recording is ready, and the delegate receives it with action
            // 1. Any other result is treated as failure, with o2 cast to a String message.
            new PrepareSemiRecord().prepareRecord(record, requireActivity(), new IActionListener() {
                @Override
                public void onAction(Object o, int i, Object o2) {
                    if (i == 1)
                        delegate.onAction(SongbookCategoryFragmentNew.this, 1, record);
                    else
                        showFail((String) o2);
                }
            });
        } else {
            showFail(getString(R.string.internet_offline));
        }
    }

    /**
     * SourceType 0 uses TDownloader and 2 uses MP3Downloader. Any other value does nothing, so the
     * pick silently ends.
     */
    void prepareSongResources(MSSong song) {
        if (song.SourceType == 0)
            prepareYoutubeResource(song);
        else if (song.SourceType == 2) {
            prepareMp3Resource(song);
        }
    }

    /**
     * Holds whichever downloader is running, for both source types, and is cleared in its
     * callback. A second download started before the first finishes replaces the reference.
     */
    IResourceDownloader mp3Downloader;
    void prepareYoutubeResource(MSSong song) {
        // A cached source skips the download.
        if (HttpCacher.isCached(song.Source)) {
            onSongResourcesReady(song);
        } else {
            mp3Downloader = new TDownloader(requireActivity(), new ICallback1() {
                @Override
                public void onCallback(VTError err) {
                    // A download that finishes while the user is already singing is dropped. This
                    // return happens before mp3Downloader is nulled.
                    if (Global.isSinging())
                        return;

                    if (err == null) {
                        onSongResourcesReady(song);
                    } else if (err.errorCode == 2) {
                        NotificationUtil.showFail(requireActivity(), err.error);
                    }

                    mp3Downloader = null;
                }
            });

            mp3Downloader.startDownloadResource(song);
        }
    }

    void prepareMp3Resource(MSSong song) {
        // The audio must be cached. When XmlUrl is non-empty, that file must be cached too.
        // Example: a cached Source with an empty XmlUrl is ready at once; a set but uncached
        // XmlUrl triggers MP3Downloader.
        if (HttpCacher.isCached(song.Source) && (xUtils.isNullString(song.XmlUrl) || HttpCacher.isCached(song.XmlUrl))) {
            onSongResourcesReady(song);
        } else {
            mp3Downloader = new MP3Downloader(requireActivity(), new ICallback1() {
                @Override
                public void onCallback(VTError err) {
                    if (Global.isSinging())
                        return;

                    if (err == null) {
                        onSongResourcesReady(song);
                    } else if (err.errorCode == 2) {
                        NotificationUtil.showFail(requireActivity(), err.error);
                    }

                    mp3Downloader = null;
                }
            });

            mp3Downloader.startDownloadResource(song);
        }
    }

    /**
     * Shows progress on the UI thread because downloader callbacks can arrive off it. It then
     * decodes the cached audio into the song's PCM path. When decoding completes, the song is
     * handed to the delegate on the UI thread.
     */
    void onSongResourcesReady(final MSSong song) {

        try {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showProgress();
                    } catch (Throwable e) {
                    }
                }
            });

            // A null path means the cache has no file, and no decode or hand-off follows.
            String audioPath = HttpCacher.getCachedfileFromCache(song.Source);
            if (audioPath != null) {


                VTCoreAudio.decodeAudioToRawFFMpeg(audioPath, song.getDecodedPcm(), new IActionListener() {
                    @Override
                    public void onAction(Object sender, int action, Object result) {

                        // The decode callback's action and result are not checked. The song is
                        // added to recents whenever the callback fires, even if the screen has
                        // gone.
                        RecentSongManager.getInstance().addSongToRecent(song);

                        try {
                            // Wrapped so a failure here cannot stop the hand-off below.
                            dismissProgress();
                        } catch (Throwable e) {
                        }
                        // The delegate is only called when isSafeFragment accepts this fragment,
                        // so a closed picker does not report a pick.
                        if (isSafeFragment(SongbookCategoryFragmentNew.this)) {
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    delegate.onAction(SongbookCategoryFragmentNew.this, 1, song);
                                }
                            });
                        }
                    }
                });

            }

        } catch (Throwable e) {
            // Any exception during preparation is only logged, and the pick ends without a
            // message.
            e.printStackTrace();
        }
    }


    // NOTE: collection records
    LKCollection specialCollection;
    /**
     * All pages loaded so far for specialCollection. Its size is the offset of the next page.
     */
    ArrayList<VTBaseModel> specialRecords;
    SongbookAdapter songbookAdapter;
    boolean specialHasNext;
    /**
     * Switches the screen to one collection. It replaces the list adapter with a SongbookAdapter
     * and adds paging on scroll. It rebinds the search button to a search inside this collection
     * and hides the bottom navigation and the recent button.
     */
    void showCollectionSpecial(LKCollection collection, LKEntityList entityList) {
        this.specialCollection = collection;

        specialRecords = new ArrayList<>();
        songbookAdapter=new SongbookAdapter(new ISongAction() {
            @Override
            public void onRegisterSong(int pos, Object song) {
                onClickRegisterSong((VTBaseModel) song);
            }

            @Override
            public void onReportSong(Object song) {
                if(song instanceof MSRecord)
                    reportSong((VTBaseModel) song);
                else if(song instanceof MSSong)
                    reportSong((VTBaseModel) song);
            }

            @Override
            public void onClickMore(Object obj) {
            }
        });
        songbookAdapter.setOfflineSongbook(true);
        songbookAdapter.setHasHVCS(false);
        RecyclerView rvCollections = (RecyclerView) rootView.findViewById(R.id.rvCollections);
        rvCollections.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCollections.setAdapter(songbookAdapter);

        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
                getCollectionRecords(0);
            }
        });

        // Near the end of the list the next page is requested at the current count. Example: with
        // 20 records loaded and specialHasNext true, the request uses offset 20. Nothing is
        // requested once the last page reported no more.
        rvCollections.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) rvCollections.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                if (specialHasNext)
                    getCollectionRecords(specialRecords.size());
            }
        }, 1));

        getCollectionRecords(0);

        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike the top-level search, picks here go through onClickRegisterSong, so
                    // the selfie and turn-limit checks apply.
                    BaseFragment fragment = OnlineSongbookSearchCollectionFragment.Companion.newInstance(vtLiveRoom, specialCollection, new Function2<Integer, Object, Unit>() {
                        @Override
                        public Unit invoke(Integer integer, Object o) {
                            onClickRegisterSong((VTBaseModel)o);

                            return null;
                        }
                    });
                    pushFragmentUp(fragment, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        rootView.findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_recent).setVisibility(View.GONE);
    }

    /**
     * Only the first page shows the progress dialog. The swipe spinner is stopped on both success
     * and failure.
     */
    void getCollectionRecords(final int offset) {


        if (offset == 0)
            showProgress();

        VTDBService.songByCollection(specialCollection, null, offset, getActivity(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int code, boolean hasNext, ArrayList list) {
                dismissProgress();
                refreshLayout.setRefreshing(false);

                specialHasNext = hasNext;
                // Offset 0 comes from the first load or a pull-to-refresh, and it replaces the
                // list; later pages are appended.
                if (offset == 0)
                    specialRecords.clear();

                specialRecords.addAll(list);
                songbookAdapter.setData(specialRecords);
            }

            @Override
            public void onActionCompleted(int err, String mess) {

                dismissProgress();
                refreshLayout.setRefreshing(false);

                // A picker left before a page fails has no activity to show the failure in.
                if (getActivity() != null)
                    NotificationUtil.showFail(getActivity(), mess);
            }
        });
    }

    /**
     * Picks in the opened list come back as its record argument and go through registration. The
     * entityList argument is not passed on.
     */
    void showCollection(LKCollection collection, LKEntityList entityList)
    {
        OnlineSongListFragment onlineSongListFragment = OnlineSongListFragment.newInstance(vtLiveRoom, collection, iCollectionDelegate);
        onlineSongListFragment.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object record) {
                onClickRegisterSong((VTBaseModel)record);
            }
        };
        pushFragment(onlineSongListFragment, true);
    }

    void showViewAllEntitylist(LKEntityList entity)
    {
        // Same as showCollection, but the list is built from a whole section.
        OnlineSongListFragment onlineSongListFragment = OnlineSongListFragment.newInstance(vtLiveRoom, entity, iCollectionDelegate);
        onlineSongListFragment.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object record) {
                onClickRegisterSong((VTBaseModel)record);
            }
        };
        pushFragment(onlineSongListFragment, true);
    }

    void showFragmentSongcacungCasy()
    {
        // Picks made there are routed back into onClickRegisterSong as VTBaseModel.
        SongbookFragmentHCCSy songbookFragmentHCCSy = SongbookFragmentHCCSy.Companion.newInstance(1, vtLiveRoom, new Function2<Integer, Object, Unit>() {
            @Override
            public Unit invoke(Integer integer, Object o) {
                onClickRegisterSong((VTBaseModel)o);
                return null;
            }
        });

        pushFragment(songbookFragmentHCCSy, true);
    }

    void showFragmentMyInvitedSemis()
    {
        // Register, report and more-actions on invited recordings all call back into this
        // fragment.
        BaseFragment fragment = SemiListInvitedFragment.newInstance(false, new ISongAction() {
            @Override
            public void onRegisterSong(int pos, Object obj) {
                onClickRegisterSong((VTBaseModel) obj);
            }

            @Override
            public void onReportSong(Object obj) {
                reportSong((VTBaseModel) obj);
            }

            @Override
            public void onClickMore(Object obj) {
                showMoreOfSemiRecordDialog((VTBaseModel) obj);
            }
        });

        pushFragment(fragment, true);
    }

    void showMoreOfSemiRecordDialog(VTBaseModel obj)
    {
        // Only recordings get the action sheet; other types are ignored.
        if(obj instanceof MSRecord) {
            MSRecord record = (MSRecord) obj;
            ActionSheetUserSemiRecord actionSheet = ActionSheetUserSemiRecord.Companion.newInstance(record.Recorder, record, SongbookCategoryFragmentNew.this, new Function2<Integer, MSRecord, Unit>() {
                @Override
                public Unit invoke(Integer action, MSRecord record) {
                    // Duet-complete registers the recording, report opens flagging, and the
                    // sang-list action opens who has sung it. Other actions do nothing.
                    if (action == ActionSheetUserSemiRecord.ACTION_DUET_COMPLETE) {
                        onClickRegisterSong(record);
                    } else if (action == ActionSheetUserSemiRecord.ACTION_REPORT_SEMI) {
                        reportSong(record);
                    } else if (action == ActionSheetUserSemiRecord.ACTION_SEMI_SANG_LIST) {
                        showSangList(record);
                    }
                    return null;
                }
            });
            actionSheet.show(getFragmentManager(), "actionsheet_semi");
        }
    }

    void reportSong(VTBaseModel obj)
    {
        FlagUserFragment f = FlagUserFragment.newInstance(obj);
        pushFragment(f, true);
    }

    void showSangList(VTBaseModel obj)
    {
        // Anything that is not an MSRecord is cast to MSSong.
        if(obj instanceof MSRecord)
        {
            MSRecord record = (MSRecord) obj;
            SemiSangListFragment f = SemiSangListFragment.Companion.newInstance(record);
            pushFragment(f, true);
        }
        else {
            MSSong song = (MSSong) obj;
            SongSangListFragment f = SongSangListFragment.Companion.newInstance(song);
            pushFragment(f, true);
        }
    }

    void showRecentSongs()
    {
        // FragmentSongList is given this locally built collection, named with the recent string,
        // instead of one from the server.
        LKCollection col = new LKCollection();
        col.Name = getString(R.string.recent);
        col.setID(1L);
        col.Type = 100;

        FragmentSongList f = FragmentSongList.newInstance(col, iCollectionDelegate);
        f.actionListener = new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object record) {
                onClickRegisterSong((VTBaseModel)record);
            }
        };
        pushFragment(f, true);
    }

    void showSemiListOfAAccount(VTAccount account)
    {
        // Pushed with the tag "semifragment". Picks, reports and more-actions call back into this
        // fragment.
        pushFragment(SemiListOfASongFragment.newInstance(account, new ISongAction() {
            @Override
            public void onRegisterSong(int pos, Object obj) {
                onClickRegisterSong((VTBaseModel)obj);
            }

            @Override
            public void onReportSong(Object obj) {
                reportSong((VTBaseModel) obj);
            }

            @Override
            public void onClickMore(Object obj) {
                showMoreOfSemiRecordDialog((VTBaseModel) obj);
            }
        }), "semifragment", true);
    }
}

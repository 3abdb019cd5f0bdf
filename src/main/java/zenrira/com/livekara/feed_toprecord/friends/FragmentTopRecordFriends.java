/*
 * A fragment that loads a feed of records into a swipeable playback list, picking the server query
 * from its type argument. A reload from onResume, pull-to-refresh or the offline retry button goes
 * through getRecords to one loader, whose result lands in handleList; that method merges
 * activities and records into listRecords, hands them to tiktokPlaybackList and, on a first page,
 * starts playback of the first record. When the friends feed comes back empty, stranger records go
 * to a suggestion pager instead, and its record taps drive one PlayerDirectVideoAudioOnly that is
 * paused on onPause and resumed on return. isGettingData blocks overlapping loads and is set and
 * cleared through the showProgress and dismissProgress overrides.
 */
package zenrira.com.livekara.feed_toprecord.friends;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;
import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideoAudioOnly;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackList;
import zenrira.com.livekara.recorder.player.tiktok.ViewPlaybackTiktok;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class FragmentTopRecordFriends extends BaseFragment {
    View rootView;
    View offlineView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Chooses the loader in getRecords: TYPE_FRIENDS and TYPE_SUGGEST have their own, and any
     * other value goes to getUserRecords.
     */
    int type;

    /**
     * Rebuilt on a first page (offset 0) and appended to otherwise. listActivities holds only the
     * VTActivity wrappers, so on a page mixing both kinds its indices do not line up with
     * listRecords.
     */
    ArrayList<MSRecord> listRecords;
    ArrayList<VTActivity> listActivities;
    TiktokPlaybackList tiktokPlaybackList ;

    /**
     * Set on the first onResume and not cleared in this class; it stops onVisibility from touching
     * playback before then.
     */
    boolean isAttached = false;
    boolean isVisibility;

    /**
     * True from showProgress until dismissProgress. Only loads that call showProgress (offset 0 or
     * an empty list) set it, so only those block a second getRecords call.
     */
    boolean isGettingData = false;
    boolean hasNext;

    /**
     * The one player for the suggestion pager, started from onClickRecord; playingRecord is the
     * record it was last started with.
     */
    PlayerDirectVideoAudioOnly playerDirectVideoAudioOnly ;
    MSRecord playingRecord;
    /**
     * Set when onPause paused a playing suggestion player, so that the next resume or visibility
     * change restarts it.
     */
    boolean resumePlayerAsFragmentResummed = false;
    boolean playerIsPlaying = false;

    public static final int
            TYPE_SUGGEST = 0,
            TYPE_FRIENDS = 1,
            TYPE_USER = 2;

    /**
     * The type is set only here and kept in the arguments so it survives recreation. A fragment
     * built any other way keeps the field default 0, which is TYPE_SUGGEST.
     */
    public static FragmentTopRecordFriends newInstance(int type) {
        FragmentTopRecordFriends fragment = new FragmentTopRecordFriends();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if(getArguments() != null){
            // The value saved by newInstance wins over the field, so a fragment recreated by the
            // system gets its type back; without arguments the field value is kept.
            type = getArguments().getInt("type", type);
        }
        rootView = inflater.inflate(R.layout.fragment_tiktok_record_list,null);
        ViewPager2 viewPager2 = rootView.findViewById(R.id.viewpager2);
        // Built here rather than in onViewCreated because onResume and onVisibility use it.
        tiktokPlaybackList = TiktokPlaybackList.newInstance(null,null,viewPager2,this);
        tiktokPlaybackList.initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onResume reads listRecords.size(), so it relies on onViewCreated having created these
        // lists.
        listRecords = new ArrayList<>();
        listActivities = new ArrayList<>();
        offlineView = rootView.findViewById(R.id.view_offline);
        offlineView.findViewById(R.id.offline_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry and pull-to-refresh both reload from offset 0; the swipe spinner is
                // cleared at once because loading shows the fragment's own progress.
                swipeRefreshLayout.setRefreshing(false);
                getRecords(0);
            }
        });
        // Stays hidden until a friends feed returns an empty first page.
        rootView.findViewById(R.id.frameSuggestUser).setVisibility(View.GONE);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                getRecords(0);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isAttached = true;
        isVisibility = true;
        // Loads only when nothing is shown, so coming back to the fragment keeps the current list.
        if(listRecords.size() == 0){
            getRecords(0);
        }

        // Only with the top-record tab selected does the fragment take over playback: it pauses
        // any other ViewPlaybackTiktok playback in the activity, then marks its own list visible.
        if(MainHomeActivity.getInstance().isToprecordTabSelected()) {
            ViewPlaybackTiktok.pauseCurrentPlayback(requireActivity());
            tiktokPlaybackList.onVisibility(true);
            if(playerDirectVideoAudioOnly != null && resumePlayerAsFragmentResummed){
                playerDirectVideoAudioOnly.resume();
            }
        }
        // Cleared on every resume, including one while the tab is not selected, so that earlier
        // pause is not resumed later.
        resumePlayerAsFragmentResummed = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        isVisibility = false;
        // CHECK pause video if playing
        if(playerIsPlaying && playerDirectVideoAudioOnly != null){
            playerDirectVideoAudioOnly.pause();
            resumePlayerAsFragmentResummed = true;
        }
    }

    @Override
    public void onVisibility(boolean visibility) {
        super.onVisibility(visibility);

        if(!isAttached) return;
        // Repeats the onResume takeover; a change to hidden does nothing here.
        if(visibility && MainHomeActivity.getInstance().isToprecordTabSelected()){
            ViewPlaybackTiktok.pauseCurrentPlayback(requireActivity());
            tiktokPlaybackList.onVisibility(true);
            if(playerDirectVideoAudioOnly != null && resumePlayerAsFragmentResummed){
                playerDirectVideoAudioOnly.resume();
            }
        }
    }

    void getRecords(int offset){
        // A call during a guarded load is dropped, not queued.
        if(isGettingData) return;

        if(!Global.isNetworkAvailable(requireContext())){
            // Offline: show the offline view with its retry button and stop; isGettingData is not
            // set, so the retry can load again.
            offlineView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if(offset == 0 || listRecords.size() == 0) {
            // showProgress also sets isGettingData; later pages appended to a non-empty list load
            // without the guard.
            showProgress();
        }

        if(type == TYPE_FRIENDS){
            getFriendsRecords(offset);
        }
        else if(type == TYPE_SUGGEST){
            getSuggestRecords(offset);
        }
        else{
            getUserRecords(offset);
        }
    }

    void getFriendsRecords(int offset){
        VTDBService.getFeedFrom(requireActivity(), offset, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int status, boolean hasNext, ArrayList list) {

                // Hidden on every friends result, so a suggestion pager shown earlier goes away
                // once the feed has records.
                rootView.findViewById(R.id.frameSuggestUser).setVisibility(View.GONE);
                // Runs even for an empty first page, which clears the playback list and dismisses
                // progress before the stranger query starts.
                handleList(list,hasNext,offset);

                // An empty first page of friends switches to stranger records in the suggestion
                // pager; any other result means the pager is hidden, so its player is stopped and
                // dropped below.
                if(offset == 0 && list != null && list.size() == 0){
                    getStrangerRecords();
                }
                else{
                    // release instance of video player
                    if(playerDirectVideoAudioOnly != null){
                        playerDirectVideoAudioOnly.stop();
                        playerDirectVideoAudioOnly = null;
                        playerIsPlaying = false;
                    }
                }

            }

            @Override
            public void onActionCompleted(int status, String message) {
                // A failed friends load falls back to popular records from offset 0 and shows no
                // message. A fragment removed meanwhile has no activity to load them for.
                if (getActivity() != null)
                    getPopularRecords(0);
            }
        });
    }

    void getStrangerRecords(){
        // Same query as getPopularRecords at offset 0, but the result goes to the suggestion pager
        // instead of the playback list.
        VTDBService.recordListWithFilter(requireActivity(),0, 0, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int status, boolean hasNext, ArrayList list) {
                handleListSuggestUser(list,hasNext,0);
            }

            @Override
            public void onActionCompleted(int status, String message) {
                // On failure only progress is cleared: the pager stays hidden and the playback
                // list stays as handleList left it.
                dismissProgress();
            }
        });
    }

    void getUserRecords(int offset){

    }

    void getSuggestRecords(int offset){
        // The query takes no offset; offset only tells handleList whether to replace or append.
        VTDBService.recordRecommendCompletionHandler(requireActivity(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int statusType, boolean hasNext, ArrayList list) {
                handleList(list,hasNext,offset);
            }

            @Override
            public void onActionCompleted(int statusType, String message) {
                // Resets load state and the spinner, then shows the server message if the fragment
                // still has an activity.
                isGettingData = false;
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null)
                    NotificationUtil.showFail(getActivity(), message);
            }
        });
    }

    void getPopularRecords(int offset){
        VTDBService.recordListWithFilter(requireActivity(),0, offset, new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int status, boolean hasNext, ArrayList list) {
                handleList(list,hasNext,offset);
            }

            @Override
            public void onActionCompleted(int status, String message) {
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null)
                    NotificationUtil.showFail(getActivity(), message);
            }
        });
    }

    /**
     * Clears load state first so the next getRecords can run. Each VTActivity adds its Entry cast
     * to MSRecord and is kept in listActivities; an MSRecord is added as is; other objects are
     * skipped. Example: offset 0 with [activity A (Entry r1), record r2] gives listRecords [r1,
     * r2] and listActivities [A].
     */
    void handleList(ArrayList list, boolean hasNext, int offset){
        isGettingData = false;
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        offlineView.setVisibility(View.GONE);

        this.hasNext = hasNext;
        if(offset == 0){
            listRecords.clear();
            listActivities.clear();
        }
        for(Object obj : list){
            if(obj instanceof VTActivity){
                VTActivity item = (VTActivity) obj;
                listRecords.add((MSRecord)item.Entry);
                listActivities.add(item);
            }else if(obj instanceof MSRecord){
                MSRecord item = (MSRecord) obj;
                listRecords.add(item);
            }
        }
        // The whole list is passed on every call, appends included.
        tiktokPlaybackList.setPlaylist(listRecords);
        // Only after a fresh, non-empty first page: select the first record and start it 750 ms
        // later on the calling thread's looper.
        if(offset == 0 && listRecords.size() > 0){
            tiktokPlaybackList.setCurrentRecord(listRecords.get(0));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tiktokPlaybackList.startPlayback();
                }
            },750);
        }

    }

    // list suggest user
    SuggestUserListViewHolder suggestUserListViewHolder;
    /**
     * Same merge as handleList, but the records feed a new SuggestUserListViewHolder built on each
     * call instead of the playback list; it does not clear isGettingData itself, dismissProgress
     * does.
     */
    void handleListSuggestUser(ArrayList list, boolean hasNext, int offset){
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        offlineView.setVisibility(View.GONE);

        this.hasNext = hasNext;
        if(offset == 0){
            listRecords.clear();
            listActivities.clear();
        }
        for(Object obj : list){
            if(obj instanceof VTActivity){
                VTActivity item = (VTActivity) obj;
                listRecords.add((MSRecord)item.Entry);
                listActivities.add(item);
            }else if(obj instanceof MSRecord){
                MSRecord item = (MSRecord) obj;
                listRecords.add(item);
            }
        }
        FrameLayout frameLayout = rootView.findViewById(R.id.frameSuggestUser);
        frameLayout.setVisibility(View.VISIBLE);
        suggestUserListViewHolder = new SuggestUserListViewHolder(frameLayout, this, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                // Action 1 on a record asks to play it, any other action to pause; a tapped
                // account opens its profile.
                if(data instanceof MSRecord){
                    onClickRecord(sender,(MSRecord) data, action == 1);
                }
                else if(data instanceof VTAccount){
                    // open user profile
                    ActivityUserProfile.startActivityWithAccount((VTAccount)data,requireActivity());
                }
            }
        });
        suggestUserListViewHolder.bind(listRecords);
    }

    /**
     * action true plays item: the same record (same instance) resumes the current player; a
     * different one stops the old player, tells its view holder that playback stopped, and starts
     * a new player. action false pauses an existing player and returns.
     */
    void onClickRecord(Object sender, MSRecord item, boolean action){
        playerIsPlaying = action;
        if(!action){
            if(playerDirectVideoAudioOnly != null){
                playerDirectVideoAudioOnly.pause();
                return;
            }
        }
        // stop the current player if another record is requested
        if(playerDirectVideoAudioOnly != null){
            if(playingRecord == item){
                playerDirectVideoAudioOnly.resume();
                return;
            }
            _onPlaybackStopped(playerDirectVideoAudioOnly);
            playerDirectVideoAudioOnly.stop();
            playerDirectVideoAudioOnly = null;
        }
        playingRecord = item;
        playerDirectVideoAudioOnly = new PlayerDirectVideoAudioOnly(requireActivity(), new IPlayerListener() {
            @Override
            public void onStartPlaying(Object sender) {

            }

            @Override
            public void onError(Object sender, String error) {
                _onPlaybackStopped(sender);
            }

            @Override
            public void onSeekTo(Object sender, double position) {

            }

            @Override
            public void onPlayerEnded(Object sender) {
                _onPlaybackStopped(sender);
            }

            @Override
            public void onFullScreen(Object sender, boolean isFullscreen) {

            }

            @Override
            public void onPlayerPause(Object sender) {

            }

            @Override
            public void onPlayerResume(Object sender) {

            }

            @Override
            public void onReport() {

            }

            @Override
            public void onBuffered(Object sender) {

            }

            @Override
            public void onBuffering(Object sender) {

            }
        });
        // bind to sender
        playerDirectVideoAudioOnly.userData = sender;
        playerDirectVideoAudioOnly.setVideoLink(item.Url,true);
    }

    // callback when playback is stoped
    void _onPlaybackStopped(Object sender){
        if(sender == null) return;
        if(sender instanceof PlayerDirectVideoAudioOnly){
            PlayerDirectVideoAudioOnly player = (PlayerDirectVideoAudioOnly)sender;
            // notify for view
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SuggestUserViewHolder holder = (SuggestUserViewHolder) player.userData;
                        holder.onPlaybackStoped();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    @Override
    public void dismissProgress() {
        // These two overrides tie isGettingData to the progress display: set after showing it,
        // cleared before hiding it.
        isGettingData = false;
        super.dismissProgress();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        isGettingData = true;
    }
}

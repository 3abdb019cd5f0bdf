/*
 * Shows the songbook home screen. It fetches a list of sections from VTDBService, hands them to a
 * RecyclerView adapter, and reacts to taps that the adapter reports through ICollectionDelegateSB.
 * Taps and action codes from the adapter, the search screen, song-list screens and action sheets
 * all pass through a few routing methods. singASong starts recording, showSongActionSheet picks a
 * sheet by item type, and the remaining methods push profile, report, sang-list or semi-list
 * fragments. The entityLists field is shared: handleSongs replaces its contents, and the error
 * callback uses its emptiness to choose between a failure toast and the offline panel.
 */
package zenrira.com.livekara.songbook2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.semi.ActionSheetUserSemiRecord;
import zenrira.com.livekara.actionsheet_sendgift.semi.MySemiFragment;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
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
import zenrira.com.livekara.notification.NotificationFragmentManager;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.songbook.ActionSheetChooseSong;
import zenrira.com.livekara.songbook.ISongAction;
import zenrira.com.livekara.songbook.OfflineSongbookSearchFragment;
import zenrira.com.livekara.songbook.SemiListInvitedFragment;
import zenrira.com.livekara.songbook.SemiListOfASongFragment;
import zenrira.com.livekara.songbook2.songlist.FragmentSongList;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class FragmentSongbook2 extends BaseFragment {
    View rootView;
    AdapterCollectionListSB adapterCollectionList;
    /**
     * Holds the latest fetch result. It is cleared and refilled on each successful load, and this
     * same instance is passed to the adapter every time. Its size decides how a load error is
     * shown.
     */
    ArrayList<LKEntityList> entityLists = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    /**
     * Stores the more-pages flag from the last successful fetch.
     */
    boolean hasNext;

    /**
     * One delegate is shared by the collection adapter and by every FragmentSongList pushed from
     * here, so item taps in nested lists come back to this fragment's routing methods.
     */
    ICollectionDelegateSB iCollectionDelegate = new ICollectionDelegateSB() {
        @Override
        public void onClickViewAll(LKEntityList entityList) {
            showViewAllEntitylist(entityList);
        }

        @Override
        public void onClickItem(VTBaseModel item, VTBaseModel params) {
            // Dispatches by runtime type. A record goes straight to duet completion, a song opens
            // the choose-song sheet, a collection opens its list with params cast to the owning
            // LKEntityList, and an account opens that user's semi list. Any other type is ignored.
            if (item instanceof MSRecord) {
                singASong(ActionSheetChooseSong.ACTION_DUET_COMPLETE, item);
            } else if (item instanceof MSSong) {
                showSongActionSheet(item);
            } else if (item instanceof LKCollection) {
                showCollection((LKCollection) item, (LKEntityList) params);
            } else if (item instanceof VTAccount) {
                showSemiListOfAAccount((VTAccount) item);
            }
        }

        @Override
        public void onClickAvatar(VTAccount account) {
            // Tapping your own avatar does nothing; only other users' profiles are pushed.
            if (!account.isMe()) {
                BaseFragment fragment = UserProfileFragment.Companion.newInstance(account);
                pushFragment(fragment, true);
            }
        }
    };

    public static FragmentSongbook2 newInstance() {
        return new FragmentSongbook2();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout_ attributes on the layout's root
        // element are not resolved against a container. The view is kept in rootView for all later
        // findViewById lookups.
        rootView = inflater.inflate(R.layout.fragment_songbook2, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adjustActionbarY(R.id.action_bar_choose_song, rootView);
        ImageView notiButton = rootView.findViewById(R.id.btn_noti);
        // Glide's GIF decoder plays the notification drawable as an animation in the button.
        Glide.with(getContext()).asGif().load(R.drawable.nav_notice_has_new_white3x).into(notiButton);

        notiButton.setOnClickListener(view1 -> {
            NotificationFragmentManager notificationFragmentManager = new NotificationFragmentManager();
            pushFragment(notificationFragmentManager, true);
        });

        View recentButton = rootView.findViewById(R.id.btn_recent);
        recentButton.setOnClickListener(view2 -> showRecentSongs());

        RecyclerView rvCollections = rootView.findViewById(R.id.rvCollections);
        rvCollections.setLayoutManager(new LinearLayoutManager(getContext()));


        View searchButton = rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(v -> {

            // The search screen reports an action code plus an item. The three sing codes start
            // recording, the report code opens the flag screen, and any other code is ignored.
            BaseFragment offlineSongbookSearchFragment = OfflineSongbookSearchFragment.Companion.newInstance(new Function2<Integer, Object, Unit>() {
                @Override
                public Unit invoke(Integer action, Object object) {
                    // The object is cast before the code is checked, so the search screen must
                    // pass a VTBaseModel even for codes that are ignored.
                    VTBaseModel data = (VTBaseModel) object;
                    if (action == ActionSheetChooseSong.ACTION_SOLO || action == ActionSheetChooseSong.ACTION_DUET || action == ActionSheetChooseSong.ACTION_DUET_COMPLETE) {
                        singASong(action, data);
                    } else if (action == ActionSheetChooseSong.ACTION_REPORT) {
                        BaseFragment fragment = FlagUserFragment.newInstance(data);
                        pushFragment(fragment, true);
                    }
                    // Returning null from Java satisfies the Kotlin Unit return type of Function2.
                    return null;
                }
            });
            pushFragmentUp(offlineSongbookSearchFragment, true);
        });

        adapterCollectionList = new AdapterCollectionListSB();

        adapterCollectionList.setCollectionDelegate(iCollectionDelegate);

        adapterCollectionList.baseFragment = FragmentSongbook2.this;
        rvCollections.setAdapter(adapterCollectionList);

        this.refreshLayout = rootView.findViewById(R.id.swipeLayout);
        this.refreshLayout.setEnabled(true);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once; during the reload the progress indicator
                // from getListTopRecord is shown instead.
                refreshLayout.setRefreshing(false);
                getListTopRecord();
            }
        });

        // The initial load runs only after the adapter exists, because handleSongs writes into it.
        getListTopRecord();

    }

    /**
     * Shows progress for the whole request. On success the sections are replaced; on failure the
     * user gets either a toast or the offline panel, and progress is dismissed in both cases.
     */
    void getListTopRecord() {
        showProgress();
        VTDBService.songGetSongbookCompletionHandler(requireActivity(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int res, boolean hasNext, ArrayList collections) {
                dismissProgress();
                handleSongs(hasNext, collections);

            }

            @Override
            public void onActionCompleted(int error, String message) {
                dismissProgress();
                // A toast is shown only when sections are already on screen and the network is up.
                // For example, a first launch with no connection has a size of 0, so the offline
                // panel with its retry button appears instead.
                if (entityLists.size() != 0 && BaseActivity.isNetworkAvailable(getActivity())) {
                    NotificationUtil.showFail(requireActivity(), message);
                } else {
                    showOffline();
                }
            }
        });
    }

    /**
     * Replaces the sections rather than appending them, so a pull-to-refresh never duplicates
     * them.
     */
    void handleSongs(boolean hasNext, ArrayList recs) {
        entityLists.clear();
        this.hasNext = hasNext;
        entityLists.addAll(recs);
        adapterCollectionList.setData(entityLists);
    }

    /**
     * Reveals the offline panel and sets its retry button to hide the panel and fetch again. Each
     * call sets a new listener, which replaces the previous one.
     */
    void showOffline() {
        rootView.findViewById(R.id.view_offline).setVisibility(View.VISIBLE);
        View btnRetry = rootView.findViewById(R.id.view_offline).findViewById(R.id.offline_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(R.id.view_offline).setVisibility(View.GONE);
                getListTopRecord();
            }
        });

    }


    /**
     * Turns an action code into a recording start. Solo and duet-complete go through
     * CheckMicroActivity, duet goes to the host activity's onSingDuet, and any other code does
     * nothing. The duet branch casts the host to BaseActivity and the model to MSSong.
     */
    void singASong(int action, VTBaseModel song) {
        if (action != ActionSheetChooseSong.ACTION_SOLO && action != ActionSheetChooseSong.ACTION_DUET_COMPLETE) {
            if (action == ActionSheetChooseSong.ACTION_DUET) {
                MSSong msSong = (MSSong) song;
                ((BaseActivity) getActivity()).onSingDuet(msSong);
            }
        } else {
            // A record goes to the complete-duet flow. Any other model is cast to MSSong and
            // wrapped in a new MSRecord with only Song set, because prepareForSing takes a record.
            if (song instanceof MSRecord) {
                CheckMicroActivity.prepareForSingCompleteDuet((MSRecord) song, requireActivity());
            }else{
                MSRecord msRecord = new MSRecord();
                msRecord.Song = (MSSong) song;
                CheckMicroActivity.prepareForSing(msRecord, requireActivity());
            }
        }
    }


    /**
     * Opens the full list for one section. The list shares iCollectionDelegate for item taps and
     * reports row actions through actionListener.
     */
    void showViewAllEntitylist(LKEntityList entityList) {
        FragmentSongList fragmentSongList = FragmentSongList.newInstance(entityList, iCollectionDelegate);
        fragmentSongList.actionListener = new IActionListener() {
            @Override
            public void onAction(Object parentView, int action, Object object) {
                // Codes of 10 and above are routed the same way as the choose-song sheet's
                // callback. Smaller codes open the action sheet for the row's item.
                if (action >= 10) {
                    if (action == ActionSheetChooseSong.ACTION_SANG_LIST) {
                        showSangList((VTBaseModel) object);
                    } else if (action == ActionSheetChooseSong.ACTION_REPORT) {
                        reportSong((VTBaseModel) object);
                    } else if (action == ActionSheetChooseSong.ACTION_FIND_FRIENDS) {
                        showSemiListOfASong(((MSSong) object));
                    } else {
                        singASong(action, (VTBaseModel) object);
                    }
                } else {
                    // Choose Song
                    showSongActionSheet((VTBaseModel) object);
                }
            }
        };
        pushFragment(fragmentSongList, true);

    }

    /**
     * Records never get the choose-song sheet. Instead, a record with the ID checked below opens
     * the invited list, one recorded by the current user opens friend invites, and other records
     * get the semi-record sheet. All other models open ActionSheetChooseSong, whose callback
     * mirrors the list screens' action routing.
     */
    void showSongActionSheet(VTBaseModel item) {
        if (item instanceof MSRecord) {
            // All Invited
            if (item.getID() == 999999999L) {
                showInvitedSemis();
                return;
            }
            MSRecord record = (MSRecord) item;
            // Every other record must have a non-null Recorder here.
            if (record.Recorder.isMe()) {
                doInviteFriends(record);
            } else {
                showMoreOfSemiRecordDialog(item);
            }
        } else {
            ActionSheetChooseSong actionSheetChooseSong = ActionSheetChooseSong.Companion.newInstance(item, this, new Function2<Integer, VTBaseModel, Unit>() {
                @Override
                public Unit invoke(Integer action, VTBaseModel song) {
                    if (action == ActionSheetChooseSong.ACTION_SANG_LIST) {
                        showSangList(song);
                    } else if (action == ActionSheetChooseSong.ACTION_REPORT) {
                        reportSong(song);
                    } else if (action == ActionSheetChooseSong.ACTION_FIND_FRIENDS) {
                        showSemiListOfASong(((MSSong) song));
                    } else {
                        singASong(action, song);
                    }
                    return null;
                }
            });
            actionSheetChooseSong.show(getFragmentManager(), "choosong");
        }
    }

    void doInviteFriends(MSRecord record) {
        BaseFragment f = SemiInviteFriendsFragment.Companion.newInstance(record, SemiInviteFriendsFragment.TYPE_FRIENDs);
        pushFragment(f, true);
    }

    void reportSong(VTBaseModel song) {
        BaseFragment fragment = FlagUserFragment.newInstance(song);
        pushFragment(fragment, true);
    }

    /**
     * Picks the sang-list screen by type; anything that is not an MSRecord is cast to MSSong.
     */
    void showSangList(VTBaseModel object) {
        BaseFragment f;
        if (object instanceof MSRecord) {
            MSRecord msRecord = (MSRecord) object;
            f = SemiSangListFragment.Companion.newInstance(msRecord);
            pushFragment(f, true);
        } else {
            // SongSangList
            f = SongSangListFragment.Companion.newInstance((MSSong) object);
            pushFragment(f, true);
        }

    }

    /**
     * Every register callback from the invited list starts a duet completion, whatever action
     * value is passed. Report and more reuse this fragment's usual handlers.
     */
    void showInvitedSemis() {
        BaseFragment f = SemiListInvitedFragment.newInstance(true, new ISongAction() {
            @Override
            public void onRegisterSong(int action, Object object) {
                singASong(ActionSheetChooseSong.ACTION_DUET_COMPLETE, (VTBaseModel) object);
            }

            @Override
            public void onReportSong(Object object) {
                reportSong((VTBaseModel) object);
            }

            @Override
            public void onClickMore(Object object) {
                showMoreOfSemiRecordDialog((VTBaseModel) object);
            }
        });

        pushFragment(f, true);
    }


    /**
     * Uses the same callback wiring as showInvitedSemis, but lists the semis of one song.
     */
    void showSemiListOfASong(MSSong song) {
        BaseFragment f = SemiListOfASongFragment.newInstance(song, new ISongAction() {
            @Override
            public void onRegisterSong(int action, Object object) {
                singASong(ActionSheetChooseSong.ACTION_DUET_COMPLETE, (VTBaseModel) object);
            }

            @Override
            public void onReportSong(Object object) {
                reportSong((VTBaseModel) object);
            }

            @Override
            public void onClickMore(Object object) {
                showMoreOfSemiRecordDialog((VTBaseModel) object);
            }
        });
        pushFragment(f, true);
    }

    /**
     * Only MSRecord values get the semi-record sheet; other models are ignored. The sheet's own
     * action codes are mapped onto singASong, reportSong and showSangList.
     */
    void showMoreOfSemiRecordDialog(VTBaseModel record) {

        if (record instanceof MSRecord) {
            MSRecord msRecord = (MSRecord) record;
            ActionSheetUserSemiRecord actionSheetUserSemiRecord = ActionSheetUserSemiRecord.Companion.newInstance(msRecord.Recorder, msRecord, this, new Function2<Integer, MSRecord, Unit>() {
                @Override
                public Unit invoke(Integer action, MSRecord msRecord) {
                    if (action == ActionSheetUserSemiRecord.ACTION_DUET_COMPLETE) {
                        // Sing
                        singASong(action, msRecord);
                    } else if (action == ActionSheetUserSemiRecord.ACTION_REPORT_SEMI) {
                        // Report
                        reportSong(msRecord);

                    } else if (action == ActionSheetUserSemiRecord.ACTION_SEMI_SANG_LIST) {
                        // Sang List
                        showSangList(msRecord);
                    }
                    return null;
                }
            });
            actionSheetUserSemiRecord.show(getFragmentManager(), "actionsheet_semi");
        }
    }


    /**
     * Keeps only the MSRecord entries of the raw list for the player. When the list is null, null
     * is passed for both the list and the semi, even if a semi was given.
     */
    void playRecord(MSRecord record, ArrayList recs, VTBaseModel semi) {
        if (recs != null) {
            ArrayList<MSRecord> arrayList = new ArrayList<>();
            for (Object item : recs) {
                if (item instanceof MSRecord) {
                    arrayList.add((MSRecord) item);
                }
            }
            TiktokPlaybackActivity.playRecord(requireActivity(), record, arrayList, semi);

        } else {
            TiktokPlaybackActivity.playRecord(requireActivity(), record, null, null);

        }
    }

    /**
     * Routes row actions the same way as showViewAllEntitylist, but builds the list from the
     * tapped collection.
     */
    void showCollection(LKCollection collection, LKEntityList entityList) {
        FragmentSongList fragmentSongList = FragmentSongList.newInstance(collection, iCollectionDelegate);
        fragmentSongList.actionListener = new IActionListener() {
            @Override
            public void onAction(Object parentView, int action, Object object) {
                if (action >= 10) {
                    if (action == ActionSheetChooseSong.ACTION_SANG_LIST) {
                        showSangList((VTBaseModel) object);
                    } else if (action == ActionSheetChooseSong.ACTION_REPORT) {
                        reportSong((VTBaseModel) object);
                    } else if (action == ActionSheetChooseSong.ACTION_FIND_FRIENDS) {
                        showSemiListOfASong(((MSSong) object));
                    } else {
                        singASong(action, (VTBaseModel) object);
                    }
                } else {
                    // Choose Song
                    showSongActionSheet((VTBaseModel) object);
                }
            }
        };
        pushFragment(fragmentSongList, true);
    }

    /**
     * Builds a collection in memory for the recent list instead of using a fetched one, and
     * FragmentSongList receives these fixed ID and Type values. Every action from this list,
     * whatever its code, opens the item's action sheet.
     */
    void showRecentSongs() {
        LKCollection collection = new LKCollection();
        collection.Name = getString(R.string.recent);
        collection.setID(1L);
        collection.Type = 100;
        FragmentSongList fragmentSongList = FragmentSongList.newInstance(collection, iCollectionDelegate);
        fragmentSongList.actionListener = new IActionListener() {
            @Override
            public void onAction(Object parentView, int action, Object object) {
                showSongActionSheet((VTBaseModel) object);
            }
        };
        pushFragment(fragmentSongList, true);
    }

    void showSemiListOfAAccount(VTAccount account) {

        BaseFragment fragment = MySemiFragment.newInstance(account);
        // Unlike the other screens here, this one is pushed with a tag.
        pushFragment(fragment, "semifragment", true);
    }

}

/*
 * Shows a scrollable, pull-to-refresh list of records for either an LKEntityList section or an
 * LKCollection, with a per-record action sheet. newInstance stores the model and picks the list
 * type; onCreateView builds the header, scroll and refresh handling and registers on the EventBus;
 * onViewCreated creates the adapter and calls getData(0). getData chooses one of three VTDBService
 * queries, and handleList merges each page into records and moves offset and hasNext forward.
 * Delete, pin and bus events edit the same records list and offset, so the next page request
 * starts after what is already held.
 */
package zenrira.com.livekara.feed_toprecord.recordlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.Unit;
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
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentRecordList extends BaseFragment {
    /**
     * List types. They choose the title source in onCreateView and the query in getData;
     * LIST_ENTITYLIST is also the default value of an unset int field.
     */
    static final int LIST_ENTITYLIST = 0, LIST_COLLECTION = 1;

    /**
     * Any model that is not an LKEntityList is treated as a collection, and later code casts it to
     * LKCollection, so callers must pass one of those two types.
     */
    public static FragmentRecordList newInstance(VTBaseModel col, ICollectionDelegate collectionDelegate){
        FragmentRecordList fragmentRecordList = new FragmentRecordList();
        if (col instanceof LKEntityList) {
            fragmentRecordList.type = LIST_ENTITYLIST;
        } else {
            fragmentRecordList.type = LIST_COLLECTION;
        }
        fragmentRecordList.collectionDelegate = collectionDelegate;
        fragmentRecordList.entityListOrCollection = col;
        return fragmentRecordList;
    }

    /**
     * Same as the other factory, but it also stores the theme flag passed in by the caller.
     */
    public static FragmentRecordList newInstance(VTBaseModel col,boolean isThemeNav, ICollectionDelegate collectionDelegate){
        FragmentRecordList fragmentRecordList = new FragmentRecordList();
        if (col instanceof LKEntityList) {
            fragmentRecordList.type = LIST_ENTITYLIST;
        } else {
            fragmentRecordList.type = LIST_COLLECTION;
        }
        fragmentRecordList.collectionDelegate = collectionDelegate;
        fragmentRecordList.entityListOrCollection = col;
        fragmentRecordList.navTheme = isThemeNav;
        return fragmentRecordList;
    }

    View rootView;
    boolean navTheme = false;
    int type;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    VTBaseModel entityListOrCollection;
    ArrayList<MSRecord> records = new ArrayList<>();
    AdapterRecordItem adapterRecordItem;
    ICollectionDelegate collectionDelegate;
    /**
     * Must be set before onCreateView. It picks the layout, and it makes onViewCreated cast the
     * model to LKCollection and read its "user" object for the storage-limit warning.
     */
    public boolean isMyRecordList = false;

    /**
     * Set from each successful query; the endless scroll listener only asks for another page while
     * this is true.
     */
    boolean hasNext;
    /**
     * Number of records held, used as the start of the next page request. A value of 0 makes
     * handleList replace the list instead of appending to it.
     */
    int offset;

    boolean _searchEnable = false;
    VTAccount _searchOnUser;
    /**
     * Takes effect only if called before onCreateView, because the search button's visibility and
     * click handler are set up there.
     */
    public void setSearchable(boolean enable, VTAccount searchOnUser) {
        _searchEnable = enable;
        _searchOnUser = searchOnUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isMyRecordList)
            rootView = inflater.inflate(R.layout.fragment_my_record_list, null);
        else
            rootView = inflater.inflate(R.layout.fragment_record_list, null);
        adjustActionbarY(R.id.action_bar_container, rootView);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        // The title comes from the model's Name, read through the cast that matches the type
        // chosen in newInstance.
        if (type == LIST_ENTITYLIST) {
            LKEntityList entityList = (LKEntityList)entityListOrCollection;
            tvTitle.setText(entityList.Name);
        } else if (type == LIST_COLLECTION) {
            LKCollection collection = (LKCollection)entityListOrCollection;
            tvTitle.setText(collection.Name);
        } else {
            tvTitle.setText("Records");
        }

        rootView.findViewById(R.id.imgBackFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        // The search button is only revealed and wired up when searching was enabled; otherwise it
        // keeps the visibility set by the layout.
        if (_searchEnable) {
            rootView.findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_search).setOnClickListener(v -> onClickSearchButton());
        }

        navTheme = true;
        rootView.findViewById(R.id.actionbarBg).setVisibility(View.VISIBLE);

        recyclerView = rootView.findViewById(R.id.rvRecords);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The page and totalItemsCount arguments are ignored. The request starts at offset, the
        // count of records already loaded, and it is skipped once the last reply said there is no
        // next page.
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasNext) {
                    getData(offset);
                }
            }
        }, 1);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset to 0 makes handleList clear the old records when the reply
                // arrives. The swipe spinner is hidden at once because getData shows its own
                // progress for offset 0.
                offset = 0;
                refreshLayout.setRefreshing(false);
                getData(offset);
            }
        });

        // Registered here and unregistered in onDetach; onEvent receives bus events on the main
        // thread.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only here, after onCreateView, and handleList needs it. For that
        // reason the first getData call is the last step of this method.
        adapterRecordItem = new AdapterRecordItem();
        recyclerView.setAdapter(adapterRecordItem);

        if (isMyRecordList) {
            VTAccount user = (VTAccount)((LKCollection)entityListOrCollection).getObject("user");
            View warningView = rootView.findViewById(R.id.limitRecordWarning);
            // The warning is only set up when the listed user is the current account. Example: a
            // limit of 50 is above 30, so the banner shows with 50 and opens the learn-more page
            // on tap. A limit of 20 hides the banner and hands 20 to the adapter instead.
            if (user.isMe()) {
                int numSave = Global.limitNumRecordByLevel(user);
                if (numSave > 30) {
                    warningView.setVisibility(View.VISIBLE);
                    TextView tvTitle = warningView.findViewById(R.id.tvTitle);
                    tvTitle.setText(String.format(getString(R.string.store_warning_limit), numSave));
                    warningView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LimittedRecordsLearnMoreFragment fragment = LimittedRecordsLearnMoreFragment.Companion.newInstance();
                            pushFragment(fragment, true);
                        }
                    });
                } else {
                    warningView.setVisibility(View.GONE);
                    adapterRecordItem.setLimitedRecordWarning(numSave);
                }
            }
        }
        getData(0);
    }

    /**
     * An offset of 0 means a first load or a refresh, so the blocking progress is shown. Every
     * callback dismisses it and stops the swipe spinner. Success goes to handleList and failure
     * shows the error text.
     */
    void getData(int off) {
        if (off == 0) showProgress();
        if (type == LIST_ENTITYLIST) {
            VTDBService.recordBySection(requireActivity(), (LKEntityList)this.entityListOrCollection, off, new VTDBService.IQueryList() {
                @Override
                public void onActionCompleted(int errorCode, boolean hasNext, ArrayList results) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                    handleList(hasNext, results);
                }

                @Override
                public void onActionCompleted(int errorCode, String error) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                    NotificationUtil.showFail(requireActivity(), error);
                }
            });
        } else if (type == LIST_COLLECTION) {
            LKCollection collection = (LKCollection)entityListOrCollection;
            // collection types 101 and 102 list the records of the collection's user
            if (collection.Type == 101 || collection.Type == 102) {
                if (collection.Type == 102) {
                    // Type 102 additionally flags the adapter's records as the viewer's own; type
                    // 101 leaves that flag unchanged.
                    adapterRecordItem.isMineRecord = true;
                }
                VTAccount user = (VTAccount)collection.getObject("user");
                VTDBService.recordListByUser2(requireActivity(), user, off, new VTDBService.IQueryList() {
                    @Override
                    public void onActionCompleted(int errorCode, boolean hasNext, ArrayList results) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        handleList(hasNext, results);
                    }

                    @Override
                    public void onActionCompleted(int errorCode, String error) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        NotificationUtil.showFail(requireActivity(), error);
                    }
                });
            } else {
                VTDBService.recordByCollection(requireActivity(), (LKCollection)this.entityListOrCollection, off, new VTDBService.IQueryList() {
                    @Override
                    public void onActionCompleted(int errorCode, boolean hasNext, ArrayList results) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        handleList(hasNext, results);
                    }

                    @Override
                    public void onActionCompleted(int errorCode, String error) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        NotificationUtil.showFail(requireActivity(), error);
                    }
                });
            }
        }
    }

    /**
     * Reads offset before updating it. Example: offset 0 and 20 results clear the list, then
     * records and offset become 20. The next page of 20 appends, making 40. The adapter's data and
     * more-button delegate are reset on every page.
     */
    void handleList(boolean hasNext, ArrayList results) {
        this.hasNext = hasNext;
        if (offset == 0) {
            records.clear();
        }
        records.addAll(results);
        offset = records.size();
        adapterRecordItem.setData(records, entityListOrCollection);
        adapterRecordItem.setDelegate(collectionDelegate ,new Record2ViewHolder.IRecordMoreDelegate() {
            @Override
            public void onClickMore(MSRecord record) {
                // Records with a positive ID open the action sheet. The ID -100 opens the
                // limited-records learn-more page, and any other ID does nothing.
                if (record.getID() > 0) {
                    _onClickMore(record);
                } else if (record.getID() == -100) {
                    LimittedRecordsLearnMoreFragment fragment = LimittedRecordsLearnMoreFragment.Companion.newInstance();
                    pushFragment(fragment, true);
                }
            }
        });
    }

    void onClickBack() {
        popCurrentFragment(true);
    }

    @Override
    public void onDetach() {
        // Any Throwable from unregistering is swallowed so that super.onDetach() is always
        // reached.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable){}
        super.onDetach();
    }

    //-----------------------------------------------------------------------
    //  MARK:- RECORD-ACTION
    //-----------------------------------------------------------------------
    void _onClickMore(MSRecord record) {
        // Live-room records get the saved-record sheet and other records get the plain sheet. Both
        // pass the chosen action code to handleMoreAction, ignore the Boolean argument and return
        // null for Unit.
        if (record instanceof LKLiveroomRecord) {
            ActionSheetSavedRecord.Companion.newInstance(record, this, (new Function3<MSRecord, Integer, Boolean, Unit>() {
                @Override
                public Unit invoke(MSRecord record, Integer i, Boolean aBoolean) {
                    handleMoreAction(record, i);
                    return null;
                }
            })).show(getFragmentManager(), "moreol_dlg");

        } else {
            ActionSheetRecord.Companion.newInstance(record, this, (new Function3<MSRecord, Integer, Boolean, Unit>() {
                @Override
                public Unit invoke(MSRecord record, Integer i, Boolean aBoolean) {
                    handleMoreAction(record, i);
                    return null;
                }
            })).show(getFragmentManager(), "more_actions");

        }

    }

    /**
     * Action codes are compared against the ActionSheetRecord constants for both sheets. Inviting
     * stops early when Global.needVerifyEmail reports that verification is still needed. Solo and
     * duet singing cast the host activity to BaseActivity and pass the record's song.
     */
    void handleMoreAction(MSRecord record, int action) {
        if (action == ActionSheetRecord.ACTION_INVITE_RECORD) {
            if (Global.needVerifyEmail(requireActivity())) {
                return;
            }
            RecordInviteFriendsFragment fragment = RecordInviteFriendsFragment.Companion.newInstance(record, RecordInviteFriendsFragment.TYPE_FRIENDs);
            pushFragment(fragment, true);
        } else if (action == ActionSheetRecord.ACTION_SAVE_RECORD) {
            onClickSaveRecord(record);
        } else if (action == ActionSheetRecord.ACTION_REMOVE_RECORD) {
            onClickRemoveRecord(record);
        } else if (action == ActionSheetRecord.ACTION_SING_SOLO) {
            ((BaseActivity)getActivity()).onSingSolo(record.Song);
        } else if (action == ActionSheetRecord.ACTION_SING_DUET) {
            ((BaseActivity)getActivity()).onSingDuet(record.Song);
        } else if (action == ActionSheetRecord.ACTION_EDIT_RECORD) {
            RecordEditActivity.launchActivityWithRecord((BaseActivity) requireActivity(), record);
        } else if (action == ActionSheetRecord.ACTION_PIN_RECORD) {
            onClickPinRecord(record);
        }
    }

    /**
     * Wraps the record URL in a temporary MSSong so MP3Downloader can fetch it. The callback then
     * looks up the downloaded file in HttpCacher's cache, moves it into the record folder and
     * registers it as a saved song. A download error shows its message, and a file missing from
     * the cache shows the not-saved message.
     */
    void onClickSaveRecord(MSRecord record) {
        MSSong song = new MSSong();
        song.Source = record.RecordURL();
        song.XmlUrl = null;
        song.Name = record.Name();
        MP3Downloader downloader = new MP3Downloader(requireActivity(), new ICallback1() {
            @Override
            public void onCallback(VTError error) {
                if (error != null) {
                    NotificationUtil.showFail(requireActivity(), error.error);
                } else {
                    // save to media library
                    String downloadedSongFile = HttpCacher.getCachedfileFromCache(record.RecordURL());
                    if (downloadedSongFile != null) {
                        // The destination file name is derived from the record URL, so saving the
                        // same record twice targets the same path.
                        String destPath = Global.mRecordFolder + "/" + xUtils.urlToFilename(record.RecordURL());
                        xFileManager.renameFile(downloadedSongFile, destPath);
                        xUtils.trace("save record to: $destPath");
                        VideoInfo videoInfo = FFmpegCommander.getInstance(requireActivity()).getVideoInfo(destPath);
                        // videoInfo is read before the try but first used inside it. Any failure
                        // while building the info or registering the song shows the not-saved
                        // message instead of crashing.
                        try {
                            MSSong song = new MSSong();
                            VTDictionary info = new VTDictionary();
                            info.setValueString(record.Name(), "Name");
                            info.setValueFloat(videoInfo.duration, "Duration");
                            song.setInfo(info);
                            // The duration is cast to int here, dropping any fraction, while the
                            // Duration entry above keeps the float value.
                            Global.addSavedSong(record.Name, song, record.Recorder(), destPath, (int) videoInfo.duration, record.CreatedTime());
                            NotificationUtil.showSuccess(requireActivity(), getString(R.string.saved_to_library));
                        } catch (Throwable thw) {
                            thw.printStackTrace();
                            NotificationUtil.showSuccess(requireActivity(), getString(R.string.saved_to_media_false));
                        }
                    } else {
                        NotificationUtil.showSuccess(requireActivity(), getString(R.string.saved_to_media_false));
                    }
                }
            }
        });
        downloader.startDownloadResource(song);
    }

    /**
     * Deletion runs only from the positive button; the cancel button has no listener and just
     * closes the dialog.
     */
    void onClickRemoveRecord(MSRecord record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.delete_record_confirm);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _doDeleteRecord(record);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Live-room records are deleted with sRecordDelete and others with recordDelete. On success
     * both remove the record locally and set offset to the new size. Example: with 40 loaded, one
     * delete makes offset 39, so the next page does not skip a server row.
     */
    void _doDeleteRecord(MSRecord record) {
        showProgress();
        if (record instanceof LKLiveroomRecord) {
            VTDBService.sRecordDelete(requireActivity(), record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String error) {
                    dismissProgress();
                    if (error == null) {
                        records.remove(record);
                        offset = records.size();
                        adapterRecordItem.removeRecord(record);
                        NotificationUtil.showSuccess(requireActivity(), getString(R.string.record_deleted));
                    } else {
                        NotificationUtil.showFail(requireActivity(), error);
                    }
                }
            });
        } else {
            VTDBService.recordDelete(requireActivity(), record, new VTDBService.IRemoveRecordListener() {
                @Override
                public void finishedRemoveRecord(MSRecord record, String error) {
                    dismissProgress();
                    if (error == null) {
                        records.remove(record);
                        offset = records.size();
                        adapterRecordItem.removeRecord(record);
                        NotificationUtil.showSuccess(requireActivity(), getString(R.string.record_deleted));
                    } else {
                        NotificationUtil.showFail(requireActivity(), error);
                    }
                }
            });
        }
    }

    /**
     * The new pin state is the opposite of the record's current one. Only after the server reports
     * success is the record moved to index 0 of records and the adapter told to redraw. Failure
     * leaves the order unchanged and shows the error.
     */
    void onClickPinRecord(MSRecord record) {
        showProgress();
        boolean pin = !record.isPin();
        VTDBService.recordUpdateWithPin(requireActivity(), record, pin, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int errorCode, String error) {
                dismissProgress();
                if (errorCode == ENUM.VTResponseCodeSuccess) {
                    records.remove(record);
                    records.add(0, record);
                    adapterRecordItem.notifyDataSetChanged();
                    NotificationUtil.showSuccess(requireActivity(), getString(R.string.success));
                } else {
                    NotificationUtil.showFail(requireActivity(), error);
                }
            }
        });
    }

    //-----------------------------------------------------------------------
    //  MARK:- EVENT BUS
    //-----------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject object){
        // A removed saved record is dropped from the list. Example: 5 records minus 1 leaves 4,
        // which is below 5, so offset resets and the list reloads from 0. With 10 records, 9
        // remain, offset becomes 9 and the adapter is rebound without a request.
        if (object.type == BusEventObject.EVT_REMOVE_SAVED_RECORD) {
            MSRecord record = (MSRecord) object.data;
            records.remove(record);
            if (records.size() < 5) {
                offset = 0;
                getData(0);
            } else {
                offset = records.size();
                adapterRecordItem.setData(records, entityListOrCollection);
            }
        } else if (object.type == BusEventObject.EVT_ON_RECORD_EDITED) {
            // An edited record only needs a redraw, because the list keeps the same entries.
            adapterRecordItem.notifyDataSetChanged();
        }
    }

    /**
     * Opens the searcher for the account given to setSearchable, pushed with the tag "searchuser".
     */
    void onClickSearchButton() {
        FragmentRecordListSearcher fragment = FragmentRecordListSearcher.newInstance(_searchOnUser);
        pushFragment(fragment, "searchuser", true);
    }
}

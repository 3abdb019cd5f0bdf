/*
 * Shows the top-records screen as a vertical list of collection sections. onViewCreated builds the
 * outer adapter, gives it the delegate, wires pull-to-refresh and starts the first load.
 * getListTopRecord shows progress, queries VTDBService, then either replaces entityLists and hands
 * it to the adapter or shows the failure message. Taps from any nested list come back through
 * iCollectionDelegate: view-all opens a FragmentRecordList for the list, a record opens
 * TiktokPlaybackActivity, and a collection opens its own FragmentRecordList.
 */
package zenrira.com.livekara.feed_toprecord.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordList;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.utils.NotificationUtil;

public class FragmentTopRecordTop extends BaseFragment {

    /**
     * The adapter receives this same list object, so a reload clears and refills it in place.
     */
    ArrayList<LKEntityList> entityLists = new ArrayList<>();
    View rootView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set from each successful result.
     */
    boolean hasNext;
    AdapterCollectionList adapterCollectionList;

    /**
     * The same delegate goes to the adapters and to each pushed FragmentRecordList, so taps there
     * also come back here.
     */
    ICollectionDelegate iCollectionDelegate = new ICollectionDelegate() {
        @Override
        public void onClickViewAll(LKEntityList entityList) {
            showViewAllEntitylist(entityList);
        }

        @Override
        public void onClickItem(VTBaseModel object, ArrayList<MSRecord> records, VTBaseModel object2) {

            // The tapped object's class picks the action, and any other type is ignored.
            if (object instanceof MSRecord) {
                playRecord((MSRecord) object, records, object2);
            } else if (object instanceof LKCollection) {
                showCollection((LKCollection) object, (LKEntityList) object2);
            }
        }
    };

    public static FragmentTopRecordTop newInstance() {
        return new FragmentTopRecordTop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_toprecord, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvCollections = rootView.findViewById(R.id.rvCollections);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCollections.setLayoutManager(linearLayoutManager);
        this.adapterCollectionList = new AdapterCollectionList();
        adapterCollectionList.setCollectionDelegate(iCollectionDelegate);
        rvCollections.setAdapter(adapterCollectionList);

        this.refreshLayout = rootView.findViewById(R.id.swipeLayout);

        refreshLayout.setEnabled(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the progress shown by getListTopRecord
                // covers the loading instead.
                refreshLayout.setRefreshing(false);
                getListTopRecord();
            }
        });

        getListTopRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void getListTopRecord() {
        showProgress();

        // A fragment removed before the result arrives has no activity, so it shows no failure
        // message.
        VTDBService.recordTopCompletionHandler(requireActivity(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int count, boolean hasNext, ArrayList records) {
                dismissProgress();
                // The raw list's elements are used as LKEntityList sections by the adapters.
                handleTopRecords(hasNext, records);
            }

            @Override
            public void onActionCompleted(int code, String message) {
                dismissProgress();
                if (getActivity() != null)
                    NotificationUtil.showFail(getActivity(), message);
            }
        });
    }

    void handleTopRecords(boolean hasNext, ArrayList topRecordCollectionLists) {
        // Clearing first makes a refresh replace the sections rather than append to them.
        entityLists.clear();
        this.hasNext = hasNext;
        entityLists.addAll(topRecordCollectionLists);

        adapterCollectionList.setData(entityLists);
    }

    void showViewAllEntitylist(LKEntityList entityList) {
        FragmentRecordList fragment = FragmentRecordList.newInstance(entityList, this.iCollectionDelegate);
        // Each pushed list is searchable.
        fragment.setSearchable(true, null);
        pushFragment(fragment, true);
    }

    /**
     * Only MSRecord items from the raw list are passed on, e.g. [record, collection, record] plays
     * within two records. A null list plays the record alone, with no list and no context object.
     */
    void playRecord(MSRecord selectedRecord, ArrayList records, VTBaseModel object) {
        if (records != null) {
            ArrayList<MSRecord> filteredRecords = new ArrayList<>();
            for (Object item : records) {
                if (item instanceof MSRecord) {
                    filteredRecords.add((MSRecord) item);
                }
            }
            TiktokPlaybackActivity.playRecord(requireActivity(), selectedRecord, filteredRecords, object);
        } else {
            TiktokPlaybackActivity.playRecord(requireActivity(), selectedRecord, null, null);
        }
    }

    /**
     * Opens the collection's own record list with the same delegate.
     */
    void showCollection(LKCollection collection, LKEntityList entityList) {
        FragmentRecordList fragment = FragmentRecordList.newInstance(collection, iCollectionDelegate);
        fragment.setSearchable(true, null);
        pushFragment(fragment, true);
    }
}

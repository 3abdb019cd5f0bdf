/*
 * Shows one of three PK turn lists from a live room, chosen by typeOfList: paired turns, unpaired
 * requests, or turns awaiting approval. It turns row actions into room requests. onDataChanged
 * rebuilds the list from the room, both when the view is created and whenever either of the room's
 * two observed LiveData values changes. Row events reach actionListener, which can accept a
 * challenge through a song picker, remove a turn after confirmation, reorder approved turns, or
 * hand a turn to the owning ChallengesManagerFragment to show responses. Observers are removed
 * again in onDestroy.
 */
package zenrira.com.livekara.liveroom.pk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.ICallback2;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class ChallengesFragment extends BaseFragment {
    public static final int PKLIST_PAIRED=0;
    public static final int PKLIST_REQUEST=1;
    public static final int PKLIST_WAITING_FOR_APPROVAL=2;

    int typeOfList;
    VTLiveRoom liveRoom;

    RecyclerView rvList;
    ChallengesAdapter adapter;
    View nodataView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Owner that shows PK responses. It must be non-null whenever rows can send the show-responses
     * event.
     */
    ChallengesManagerFragment challengesManagerFragment;

    public static ChallengesFragment newInstance(int typeOfList, VTLiveRoom liveRoom, ChallengesManagerFragment challengesManagerFragment)
    {
        ChallengesFragment f=new ChallengesFragment();
        f.typeOfList=typeOfList;
        f.liveRoom=liveRoom;
        f.challengesManagerFragment = challengesManagerFragment;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.pk_challenges,null);
        rvList = v.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration
        .setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        rvList.addItemDecoration(dividerItemDecoration);
        adapter = new ChallengesAdapter();
        adapter.setActionlistener(actionListener);
        rvList.setAdapter(adapter);
        nodataView=v.findViewById(R.id.view_no_data);

        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_song);
        // Pull-to-refresh only redraws the adapter's current rows and does not reload from the
        // room. The spinner is stopped immediately.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fills the list at once. If either LiveData already holds a value, observing runs
        // onDataChanged again when the fragment becomes active, which rebuilds the same list.
        onDataChanged();
        // Registered with the fragment itself as lifecycle owner, so LiveData stops delivering
        // once the fragment is destroyed.
        liveRoom.liveApprovedTurn.observe(this,objectObserver);
        liveRoom.liveRequestingTurns.observe(this,objectObserver);
    }

    /**
     * One observer serves both LiveData values. It ignores the value passed in and always rebuilds
     * from the room.
     */
    Observer<Object> objectObserver=new Observer<Object>() {
        @Override
        public void onChanged(Object obj) {
            onDataChanged();
        }
    };

    /**
     * Each call builds a fresh list for the current kind and replaces the adapter's data. An
     * unknown kind leaves the data as it was but still refreshes the view.
     */
    void onDataChanged()
    {
        if(typeOfList==PKLIST_PAIRED) {
            ArrayList<VTRoomTurn> r=new ArrayList<>();
            liveRoom.getPKPaireds(r);
            showNoDataView(r.size()==0);
            adapter.setData(r,liveRoom);
        }else if(typeOfList==PKLIST_REQUEST) {
            ArrayList<VTRoomTurn> r=new ArrayList<>();
            liveRoom.getUnpairedPKRequests(r);
            showNoDataView(r.size()==0);
            adapter.setData(r,liveRoom);
        }else if(typeOfList==PKLIST_WAITING_FOR_APPROVAL) {
            ArrayList<VTRoomTurn> r=new ArrayList<>();
            liveRoom.getPKAwaitingForApproval(r);
            showNoDataView(r.size()==0);
            adapter.setData(r,liveRoom);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        // Any failure here is swallowed so that super.onDestroy still runs.
        try {
            adapter.destroy();
            liveRoom.liveRequestingTurns.removeObserver(objectObserver);
            liveRoom.liveApprovedTurn.removeObserver(objectObserver);
        }catch (Throwable t) {}
        super.onDestroy();
    }

    void showNoDataView(boolean bNoData)
    {
        nodataView.setVisibility(bNoData?View.VISIBLE:View.GONE);
    }

    IActionListener actionListener=new IActionListener() {
        @Override
        public void onAction(Object sender, int action, Object value) {
            // 2: accept challenge, 6: remove PK, 4: show profile, 20: view responses, 12/13: move up/down
            if(action==ChallengesAdapter.EVT_USER2_ACCEPT_CHALLENGE)
            {
                doAcceptChallenge((VTRoomTurn) value);
            }else if(action==ChallengesAdapter.EVT_MOD_REMOVE_REQUEST_PK)
            {
                doRemovePK((VTRoomTurn) value);
            }else if(action==ChallengesAdapter.EVT_CLICK_USER)
            {
                showUserProfile((VTAccount) value);
            }
            else if(action==ChallengesAdapter.EVT_SHOW_PK_RESPONSES)
            {
                challengesManagerFragment.showPKResponses((VTRoomTurn) value);
            }
            else if(action==ChallengesAdapter.EVT_MOD_MOVE_TURN_UP || action==ChallengesAdapter.EVT_MOD_MOVE_TURN_DOWN) {
                // Reordering works on positions in liveRoom.approvedTurns. For a turn at index 3,
                // up asks for 2 and down asks for 4. Only the lower bound is checked here: moving
                // the first turn up gives -1, and no request is sent.
                int newIndex;
                VTRoomTurn t=(VTRoomTurn)value;
                int oldIndex=liveRoom.approvedTurns.indexOf(t);
                if(action==ChallengesAdapter.EVT_MOD_MOVE_TURN_DOWN)
                    newIndex=oldIndex+1;
                else
                    newIndex=oldIndex-1;
                if(newIndex>=0) {
                    liveRoom.turnMove((VTRoomTurn) value, newIndex, new ICallback1() {
                        @Override
                        public void onCallback(@Nullable VTError err) {
                            // Success only redraws the adapter. An error is shown only while the
                            // fragment still has an activity.
                            if(err==null)
                                adapter.notifyDataSetChanged();
                            else if(getActivity()!=null)
                                NotificationUtil.showFail(getActivity(),err.error);
                        }
                    });
                }
            }
        }
    };

    void showUserProfile(VTAccount a)
    {

    }

    /**
     * Runs three guards in order before opening the song picker. The user must not already own the
     * current PK turn. needVerifyEmail returning true stops the flow. A selfie turn needs camera
     * permission, and without it the permission dialog is shown instead.
     */
    void doAcceptChallenge(VTRoomTurn turn)
    {
        if(liveRoom.getPKTurn()!=null && liveRoom.getPKTurn().isMine())
        {
            String message=getString(R.string.pk_choosesong_while_pk);
            NotificationUtil.showFail(getActivity(),message);
            return;
        }

        if(Global.needVerifyEmail(getActivity())) return;

        if(turn.pains.IsSelfie()) {
            // Assumes the host activity is a LiveRoomActivity; any other host fails this cast.
            LiveRoomActivity liveRoomActivity = (LiveRoomActivity) getActivity();
            if (!liveRoomActivity.isCameraGranted()) {
                liveRoomActivity.showDialogRequestPermissionCamera(0, liveRoomActivity.getString(R.string.pk_need_permission_camera));
                return;
            }
        }

        // The picker is pushed with its own listener. Whatever action arrives, the picker is
        // popped before the action is checked.
        pushFragment(SongbookCategoryFragmentNew.newInstance(liveRoom, new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object value) {
                popCurrentFragment(false);
                // 1: a song or record was chosen
                if(action==1)
                {
                    showProgress();
                    MSSong song;
                    MSRecord record;
                    // A chosen record supplies its own Song and is sent along with it. A plain
                    // song is sent with a null record.
                    if(value instanceof MSRecord) {
                        MSRecord r=(MSRecord)value;
                        song=r.Song;
                        record=r;
                    }else{
                        song=(MSSong)value;
                        record=null;
                    }
                    liveRoom.PKPlayer2AcceptsChallenge(turn.turnID, song, record,
                            Global.vars().objectForKeyAsBoolean("sing_with_selfie"), new ICallback2() {
                        @Override
                        public void onCallback(@Nullable VTError err, VTDictionary data) {
                            dismissProgress();
                            if(err==null) {
                                // With auto-approve a success toast is shown. Otherwise a message
                                // box shows the wait-for-accept text with the turn's user name
                                // formatted in.
                                if(turn.isAutoApprove) {
                                    NotificationUtil.showSuccess(getActivity(), getString(R.string.success));
                                }else{
                                    String message = String.format(getString(R.string.pk_wait_for_accept), turn.User.Username);
                                    xUtils.showMessageBox(getContext(),"", message, getString(R.string.ok));
                                }
                            }else{
                                NotificationUtil.showFail(getActivity(),err.error);
                            }
                        }
                    });
                }
            }
        }),true);
    }

    /**
     * The message differs when the turn belongs to the current user. The positive button sends
     * turnRemove with no progress indicator, and the callback redraws the adapter whatever the
     * result.
     */
    void doRemovePK(VTRoomTurn turn)
    {
        String message;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String msg=String.format(getString(R.string.pk_remove_pk_msg),turn.User.Username);
        message =(turn.User.isMe())? getString(R.string.pk_remove_yourpk_msg):msg;
        builder.setTitle(R.string.warning);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.pk_remove_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                liveRoom.turnRemove(turn, new ICallback1() {
                    @Override
                    public void onCallback(@Nullable VTError err) {
                        if(err==null)
                        NotificationUtil.showSuccess(getActivity(),getString(R.string.success));
                        else
                            NotificationUtil.showFail(getActivity(),err.error);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        builder.show();
    }
}

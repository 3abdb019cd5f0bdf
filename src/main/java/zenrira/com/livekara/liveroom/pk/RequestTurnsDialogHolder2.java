/*
 * Builds a popup view listing pending live-room turns and lets the user approve or reject them.
 * The turns can be MC requests, song requests, challenge requests, or acceptances of the user's
 * own challenge. The constructor picks a layout and adapter by request type, fills the shared
 * turns list from the live room, and connects the adapters to iActionListener or
 * iRequestSongAction. Those handlers call the live room's approve or reject methods and show the
 * progress bar while waiting. On success they shrink turns and either redraw through refreshTable
 * or ask the owning listener to close the popup through dismissDialog. selectedTurn carries the
 * acted-on turn from each action into its asynchronous callback.
 */
package zenrira.com.livekara.liveroom.pk;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.songs.order.RequestSongAdapter;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.ICallback2;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class RequestTurnsDialogHolder2 {
    /**
     * Request kinds chosen at construction, each selecting a layout, a turn filter and an adapter
     * class. These values differ from the VTRoomTurn.turnType codes the code filters on (1 for MC,
     * 0 for song, 2 for challenge).
     */
    public static final int
            TYPE_MC_REQUESTS = 1,
            TYPE_SONG_REQUESTS = 2,TYPE_PKRESPONSE_REQUESTS=4, TYPE_PK_REQUESTS= 3;
    /**
     * The constructor always overwrites this default with its type argument.
     */
    int request_type = TYPE_MC_REQUESTS;
    VTLiveRoom liveRoom;
    Activity context;
    IActionListener actionListener;

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Field initializers such as turns and the two listener objects run before this body, so the
     * body can fill turns and hand the listeners to adapters. The turn argument is only read for
     * TYPE_PKRESPONSE_REQUESTS and may be null there.
     */
    public RequestTurnsDialogHolder2(Activity context, VTLiveRoom liveRoom, int type, VTRoomTurn turn, IActionListener actionListener) {
        this.liveRoom = liveRoom;
        this.context = context;
        this.actionListener = actionListener;
        this.request_type = type;
        this.pkTurn = turn;
        TextView tvRequesTitle ;
        // MC and song requests share one layout and a RequestSongAdapter, whose remove and approve
        // taps go to iRequestSongAction.
        if (request_type == TYPE_MC_REQUESTS || request_type == TYPE_SONG_REQUESTS) {
            this.view = LayoutInflater.from(context).inflate(R.layout.pk_waiting_participate_dialog2, null);
            tvRequesTitle = view.findViewById(R.id.tvRequesTitle);
        RequestSongAdapter adapter = new RequestSongAdapter(liveRoom, iRequestSongAction);
            // turn type 1: MC requests, 0: song requests
            if(request_type==TYPE_MC_REQUESTS){
                tvRequesTitle.setText(context.getString(R.string.pk_approve_mc));
                turns.addAll( liveRoom.requestingTurnOfType(1)) ;
            }else{
                tvRequesTitle.setText(context.getString(R.string.request_title));
                turns.addAll( liveRoom.requestingTurnOfType(0) ) ;
            }
        // The adapter receives the same turns list that later removals change and that
        // refreshTable passes in again.
        adapter.setData(turns);
        adapter.setUsingInPopup(true);
        this.adapter = adapter;
        RecyclerView rvReqsongs = view.findViewById(R.id.listView);
        rvReqsongs.setAdapter(this.adapter);
        rvReqsongs.setLayoutManager(new LinearLayoutManager(context));
        }

    // The first block only matches types 1 and 2, so with this chain at most one layout is
    // inflated for a given type.
    if(request_type ==TYPE_PK_REQUESTS)    {
        this.view = LayoutInflater.from(context).inflate(R.layout.pk_waiting_participate_dialog2, null);
            tvRequesTitle = view.findViewById(R.id.tvRequesTitle);

            tvRequesTitle.setText(context.getString(R.string.pk_approve_pk_request0));
            // turn type 2: challenge requests
            ArrayList<VTRoomTurn> temp = liveRoom.requestingTurnOfType(2);
            turns.addAll(temp);
            // The challenge list reports its button taps through iActionListener.
            ChallengesAdapter adapter = new ChallengesAdapter();
            adapter.setData(turns,liveRoom);
            adapter.setActionlistener(iActionListener);
            adapter.usingInPopup = true;
            this.adapter = adapter;
            RecyclerView rvReqsongs = view.findViewById(R.id.listView);
            rvReqsongs.setAdapter(this.adapter);
            rvReqsongs.setLayoutManager(new LinearLayoutManager(context));
        }
        else if(request_type ==TYPE_PKRESPONSE_REQUESTS) {
            this.view = LayoutInflater.from(context).inflate(R.layout.pk_approve_my_response_dialog, null);
            tvRequesTitle = view.findViewById(R.id.tvRequesTitle);
            // With no turn passed in, the popup shows the current user's own main challenge
            // request from the live room.
            if(turn==null) {
                turn = liveRoom.getMyPKRequestMainTurn();
            }
            // The acceptor list is only built while the challenge is still undecided (pkState
            // equals PKState_Unknow). Otherwise the else branch hides the list and leaves turns
            // empty.
            if(turn!=null && turn.pkState == VTRoomTurn.PKState_Unknow) {
                // The top cell describing the request is only filled when the current user made
                // the challenge.
                if (turn.User.isMe()){
                    View mycell = view.findViewById(R.id.mycell);
                    renderMyCell(turn, mycell);
                }

                // The title counts acceptors: three entries in acceptedPKs give the label followed
                // by ": 3". A null list keeps ": 0".
                String s = this.context.getString(R.string.pk_waiting_acceptors) + ": 0";
                if (turn.acceptedPKs != null)
                    s = this.context.getString(R.string.pk_waiting_acceptors) + ": " + turn.acceptedPKs.size();
                tvRequesTitle.setText(s);
                if (turn.acceptedPKs != null) {
                    turns.addAll(turn.acceptedPKs);
                }
                ResponsePKsAdapter adapter = new ResponsePKsAdapter(liveRoom, iActionListener);
                adapter.setData(turns);
                // Tells the adapter whether the viewer owns the challenge, which the adapter can
                // use to decide how it handles its rows.
                adapter.isMaster(turn.User.isMe());
                adapter.setUsingInPopup(true);
                this.adapter = adapter;
                RecyclerView rvReqsongs = view.findViewById(R.id.listView);
                rvReqsongs.setAdapter(this.adapter);
                rvReqsongs.setLayoutManager(new LinearLayoutManager(context));
            }else{
                // turns stays empty here, so updateStatusUI later shows the no_data text in
                // tvRequestNum.
                view.findViewById(R.id.mycell).setVisibility(View.GONE);
                view.findViewById(R.id.listView).setVisibility(View.GONE);
                view.findViewById(R.id.tvRequestNum).setVisibility(View.VISIBLE);
            }

        }

        // A tap on the root view that no child consumes asks the owner to close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        }) ;
        // Sets the pending-count text once turns has been filled above.
        updateStatusUI();
    }
    public View view;
      /**
       * Set at the start of every action. The callbacks remove whatever this holds when they
       * finish, so a second action started before the first one completes changes which turn the
       * first callback removes.
       */
      VTRoomTurn selectedTurn = null;
    /**
     * Backing list shared with the adapter and changed in place by removals, refreshData and
     * refreshTable.
     */
    ArrayList<VTRoomTurn> turns = new ArrayList<>();
      /**
       * Its concrete class depends on request_type, and refreshTable casts it back by the same
       * type check.
       */
      RecyclerView.Adapter adapter;
    /**
     * Receives events from ChallengesAdapter and ResponsePKsAdapter, with the affected turn in
     * obj. A non-turn obj leaves selectedTurn null.
     */
    IActionListener iActionListener = new IActionListener() {
        @Override
        public void onAction(Object sender, int actionId, Object obj) {
            selectedTurn = null;
            if (obj instanceof VTRoomTurn) {
                selectedTurn = (VTRoomTurn) obj;
            }
            // Approving a challenge uses turnApprove with true. The result is handled on the UI
            // thread because it changes views and turns.
            if(actionId == ChallengesAdapter.EVT_MOD_APPROVE_PK_CREATION){
                showProgress();
                liveRoom.turnApprove(selectedTurn, true, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                if (error == null) {
                                    NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                    // The handled turn is removed locally instead of reloading.
                                    // Removing the last one closes the popup, and otherwise the
                                    // list is redrawn.
                                    turns.remove(selectedTurn);
                                    if(turns.size()==0) {
                                        dismissDialog();
                                    }else{
                                        refreshTable();
                                    }
                                } else {
                                    NotificationUtil.showFail(context, error.error);
                                }
                            }
                        });
                    }
                });
            }
            else if (actionId == ChallengesAdapter.EVT_MOD_REMOVE_REQUEST_PK) {
                // Removing and rejecting a challenge both go through the song-removal
                // confirmation, which calls turnApprove with false.
                confirmRemoveSong(selectedTurn);
            } else if (actionId == ChallengesAdapter.EVT_MOD_REJECT_REQUESTING_PK) {
                confirmRemoveSong(selectedTurn);
            }
            else if (actionId == ChallengesAdapter.EVT_MOD_APPROVE_REQUESTING_MC) {
                showProgress();
                liveRoom.approveMC(selectedTurn, true, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                if (error == null) {
                                    NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                    // Unlike the other success paths, this reloads turns from the
                                    // live room instead of removing one entry, then uses the new
                                    // size to choose between closing and redrawing.
                                    refreshData();
                                    if(turns.size()==0) {
                                        dismissDialog();
                                    }else{
                                        refreshTable();
                                    }
                                } else {
                                    NotificationUtil.showFail(context, error.error);
                                }
                            }
                        });

                    }
                });

            }
            else if (actionId == ChallengesAdapter.EVT_MOD_REJECT_REQUESTING_MC) {
                // The cast obj is the same turn already stored in selectedTurn above, which
                // confirmRemoveMC removes on success.
                confirmRemoveMC((VTRoomTurn) obj);
            }
            else if(actionId==ChallengesAdapter.EVT_USER1_REJECT_RESPONSE){
                showProgress();
                // Rejects one acceptance of a challenge, identified by its own turnID and the main
                // challenge's mainPKId, with false.
                liveRoom.PKPlayer1AgreePlayer2Response(selectedTurn.turnID, selectedTurn.mainPKId, false, new ICallback2() {
                            @Override
                            public void onCallback(VTError error, VTDictionary data) {
                                dismissProgress();
                                if(error!=null){
                                    NotificationUtil.showFail(context, error.error);
                                }else{
                                    NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                    turns.remove(selectedTurn);
                                    if(turns.size()==0)dismissDialog();
                                    else refreshTable();
                                }
                            }
                        });
            }else  if(actionId==ChallengesAdapter.EVT_USER1_APPROVE_RESPONSE) {
                VTRoomTurn t = (VTRoomTurn) obj;
                showProgress();
                // Approving one acceptance closes the popup outright rather than updating the
                // list.
                liveRoom.PKPlayer1AgreePlayer2Response(t.turnID, t.mainPKId, true, new ICallback2() {
                    @Override
                    public void onCallback(VTError error, VTDictionary data) {
                        dismissProgress();
                        if(error!=null){
                            NotificationUtil.showFail(context, error.error);
                        }else{
                            NotificationUtil.showSuccess(context, context.getString(R.string.success));
                        dismissDialog();
                        }
                    }
                });
            }
        }
    };
    /**
     * Handles taps from the MC or song list, dispatching on the turn's own turnType: 1 for MC, 0
     * for song. Any other turnType is ignored.
     */
    RequestSongAdapter.IRequestSongAction iRequestSongAction = new RequestSongAdapter.IRequestSongAction() {
        @Override
        public void onRoomTurnRemove(VTRoomTurn candidate, int position) {
            selectedTurn = candidate;
            if(candidate.turnType == 1){
                confirmRemoveMC(candidate);
            }else if(candidate.turnType == 0){
                confirmRemoveSong(candidate);
            }
        }

        @Override
        public void onRoomTurnApprove(VTRoomTurn turn, int position) {
            selectedTurn = turn;
            if(turn.turnType == 1){
                showProgress();
                liveRoom.approveMC(turn, true, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                // The list reloads before the error check, so it is reloaded even
                                // when approval fails. The following remove then does nothing if
                                // the reload already dropped the turn.
                                refreshData();
                                if (error == null) {
                                    NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                    turns.remove(selectedTurn);
                                    if(turns.size()==0) {
                                        dismissDialog();
                                    }else{
                                        refreshTable();
                                    }
                                } else {
                                    NotificationUtil.showFail(context, error.error);
                                }
                            }
                        });

                    }
                });
            }else if(turn.turnType == 0){
                showProgress();
                liveRoom.turnApprove(turn, true, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        dismissProgress();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              if(error!=null){
                                  NotificationUtil.showFail(context, error.error);
                              }else {
                                  NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                  turns.remove(selectedTurn);
                                  if(turns.size()==0) {
                                      dismissDialog();
                                  }else{
                                      refreshTable();
                                  }
                              }
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Reloads turns from the live room with the same type mapping the constructor uses.
     */
    void refreshData(){
        turns.clear();
        if(request_type==TYPE_MC_REQUESTS){
            turns.addAll( liveRoom.requestingTurnOfType(1)) ;
        }else  if(request_type==TYPE_SONG_REQUESTS){
            turns.addAll( liveRoom.requestingTurnOfType(0)) ;
        } else  if(request_type==TYPE_PK_REQUESTS){
            ArrayList<VTRoomTurn> temp = liveRoom.requestingTurnOfType(2);
            turns.addAll(temp);
        }
        else  if(this.request_type==TYPE_PKRESPONSE_REQUESTS){
            // pkTurn holds the constructor's argument, which may be null. In that case this path
            // reads getMyPKRequest, while the constructor reads getMyPKRequestMainTurn, and a null
            // result there reaches acceptedPKs.
            VTRoomTurn turn = this.pkTurn;
            if(turn==null)
                turn = liveRoom.getMyPKRequest();
            if (turn.acceptedPKs != null) {
                turns.addAll(turn.acceptedPKs);
            }
        }

    }
    /**
     * Holds the constructor's turn argument as passed; the constructor's fallback lookup does not
     * update it.
     */
    VTRoomTurn pkTurn;

    /**
     * Both layouts used here must contain a progress_bar view.
     */
    void showProgress() {
        view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }
    void dismissProgress() {
        view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    /**
     * The holder does not close anything itself. It notifies its owner with itself as sender,
     * action id 0 and a null object.
     */
    void dismissDialog(){
        this.actionListener.onAction(this,0,null);
    }

    /**
     * Layouts without a tvRequestNum view skip the count entirely.
     */
    void updateStatusUI() {
        TextView tvRequestAreWaitings = this.view.findViewById(R.id.tvRequestNum);
        if(tvRequestAreWaitings==null) return;

        tvRequestAreWaitings.setVisibility(View.VISIBLE);

        // An empty list shows no_data and hides the divider when the layout has one.
        if (turns.size() == 0) {
            tvRequestAreWaitings.setText( this.context.getString(R.string.no_data));
            if(this.view.findViewById(R.id.divider)!=null) {
                this.view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            }
        } else {
            // The count is formatted into request_are_waiting1; two pending turns pass 2 as the
            // format argument.
            String stt = String.format(this.context.getString(R.string.request_are_waiting1), turns.size());
            tvRequestAreWaitings.setText(stt);
        }
    }
    /**
     * Asks for confirmation before rejecting a song or challenge turn. Cancel does nothing, and OK
     * calls turnApprove with false.
     */
    void confirmRemoveSong(VTRoomTurn turn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.delete_song_confirm);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress();
                liveRoom.turnApprove(turn, false, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        dismissProgress();
                        if (error != null) {
                            NotificationUtil.showFail(context, error.error);
                        } else {
                            // Removes selectedTurn rather than the turn argument. Every caller
                            // sets selectedTurn to that same turn before calling.
                            turns.remove(selectedTurn);
                            if(turns.size()==0) {
                                dismissDialog();
                            }else{
                                refreshTable();
                            }
                        }
                    }
                });
            }
        });
        builder.show();
    }
    /**
     * Same confirmation flow as confirmRemoveSong, but it rejects through approveMC with false and
     * uses the MC-specific message.
     */
    void confirmRemoveMC(VTRoomTurn turn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.mc_reject_confirm);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress();
                liveRoom.approveMC(turn, false, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        dismissProgress();
                        if (error != null) {
                            NotificationUtil.showFail(context, error.error);
                        } else {
                            turns.remove(selectedTurn);
                            if(turns.size()==0) {
                                dismissDialog();
                            }else{
                                refreshTable();
                            }
                        }
                    }
                });
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Fills the current user's own challenge row at the top of the response layout.
     */
    void renderMyCell(VTRoomTurn turn, View cell){
        renderUserSong(cell, turn.User, turn.Song);
        renderPain(turn, cell);
    }
    /**
     * The user line shows a fixed your-challenge label, not the account's name.
     */
    void renderUserSong(View cell, VTAccount user, MSSong song){

        View imgAvatar = cell.findViewById(R.id.img_user_avatar);
        TextView tvSongName = cell.findViewById(R.id.tv_song_name);
        TextView tvUserName = cell.findViewById(R.id.tv_user_name);
        AvatarViewRenderer.renderAvatarAndLevelEffect(cell.getContext(),user,imgAvatar);
        tvSongName.setText(song.Name);
        tvUserName.setText(R.string.pk_your_challenge);
    }
    /**
     * Without pains data the cell keeps its layout defaults. The description is only set when
     * non-empty, and imgVideo is shown only for selfie pains.
     */
    void renderPain(VTRoomTurn turn, View cell){
        LKPKPains pains = turn.pains;
        if(pains==null) return;
        if(!xUtils.isNullString(turn.pains.Pains())) {
            ((TextView)cell.findViewById(R.id.tvPainDes)).setText(turn.pains.Pains());
        }

        if (pains.IsSelfie()){
            cell.findViewById(R.id.imgVideo).setVisibility(View.VISIBLE);
        }else {
            cell.findViewById(R.id.imgVideo).setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the count text first, then passes turns to the adapter again by casting it
     * according to request_type. For challenge responses it also rewrites the acceptor count in
     * the title.
     */
    void refreshTable(){
        updateStatusUI();
        if(request_type==TYPE_SONG_REQUESTS || request_type==TYPE_MC_REQUESTS) {
            RequestSongAdapter _adapter = (RequestSongAdapter) this.adapter;
            _adapter.setData(turns);
            _adapter.notifyDataSetChanged();
        }
        if(request_type==TYPE_PK_REQUESTS) {
            ChallengesAdapter _adapter = (ChallengesAdapter) this.adapter;
            _adapter.setData(turns,liveRoom);
            _adapter.notifyDataSetChanged();
        }
        else if(request_type==TYPE_PKRESPONSE_REQUESTS) {
            ResponsePKsAdapter _adapter = (ResponsePKsAdapter) this.adapter;
            _adapter.setData(turns);
            _adapter.notifyDataSetChanged();
            String  st  = this.context.getString(R.string.pk_waiting_acceptors) + ": "+turns.size();
            ((TextView)view.findViewById(R.id.tvRequesTitle)).setText(st);
        }

    }
}

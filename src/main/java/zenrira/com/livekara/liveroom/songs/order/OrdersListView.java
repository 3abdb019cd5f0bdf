/*
 * Shows a live room's approved song-turn queue as a vertical list and turns the row actions into
 * room requests. setData must run first. It stores the activity, fragment and room, marks the
 * playing turn, builds the OrderSongAdapter, enables dragging for moderators, and subscribes to
 * the room's turn updates. Remove, reorder and take-priority requests go through VTLiveRoom
 * callbacks. On success, checkPlayingTurn refreshes each turn's flags before the adapter redraws;
 * on failure, the error text is shown. The alert field is shared by the two take-priority dialogs
 * and cleared whenever either is dismissed.
 */
package zenrira.com.livekara.liveroom.songs.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetOrder;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.ICallback2;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKHVProperty;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.viewlib.ViewHelper;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.view.SimpleItemTouchHelperCallback;
import zenrira.com.livekara.xlib.xUtils;

public class OrdersListView extends RecyclerView {
    /**
     * These four fields are null until setData assigns them, and every method below dereferences
     * them, so calling any of them earlier throws a NullPointerException.
     */
    OrderSongAdapter adapter;
    Activity activity;
    VTLiveRoom liveRoom;
    BaseFragment baseFragment;
    /**
     * Marks which approved turn is playing and records each turn's index. When there is no playing
     * turn every isPlaying is cleared, and positionInList is always refreshed.
     */
    void checkPlayingTurn(){
        for(int i = 0; i< liveRoom.approvedTurns.size(); i++){
            VTRoomTurn turn = liveRoom.approvedTurns.get(i);
            VTRoomTurn playingTurn = liveRoom.getPlayingTurn();
            turn.isPlaying = playingTurn != null && turn.turnID.equalsIgnoreCase(playingTurn.turnID);
            // positionInList mirrors the turn's index in approvedTurns, so the third turn gets 2.
            turn.positionInList = i;
        }
    }
    /**
     * Stores the context objects, then wires the adapter, layout manager, drag support and the
     * LiveData observer in that order. The observer needs the adapter to exist, so guardTurnList
     * comes last.
     */
    public void setData(Activity activity, BaseFragment base, VTLiveRoom lr){
        liveRoom = lr;
        this.activity = activity;
        baseFragment = base;
        // Runs before the adapter is built so the first bind already sees correct isPlaying and
        // positionInList values.
        checkPlayingTurn();
        adapter = new OrderSongAdapter(liveRoom, new OrderSongAdapter.IOrderSongAction() {
            @Override
            public void onClickHatthu() {

            }

            @Override
            public void onClickMore(VTRoomTurn vtRoomTurn) {
                _onClickMore(vtRoomTurn);
            }

            @Override
            public void onRoomTurnRemove(VTRoomTurn vtRoomTurn, int atIndex) {
                showRoomTurnRemoveConfirm(vtRoomTurn);
            }

            @Override
            public void onRoomTurnReorder(VTRoomTurn vtRoomTurn, int fromPosition, int toPosition) {
              // Only rooms that allow pushing turns send the move to the server; otherwise the
              // dragged row is put back and no request is made.
              if(  liveRoom.room().isAllowPushTurn()){
                  if(liveRoom.room().isLimitedPushTurnTime()){
                      // The remaining count here subtracts one more than the refused branch below:
                      // with Push_Turn_Max 5 and Push_Turn_Current 2, this warning shows 2 while
                      // the refused one shows 3. The move is still sent after the message.
                      String limitDes = String.format(activity.getString(R.string.room_limit_pushing_turn), liveRoom.room().Push_Turn_Max() - liveRoom.room().Push_Turn_Current() -1, xUtils.timeLongLocalToLocalDateFormat_HHmm_ddMMyyyy(liveRoom.room().Push_Turn_End));
                      ViewHelper.showMessageBox(activity, activity.getString(R.string.warning), limitDes, activity.getString(R.string.close));
                  }
                  // Only the target position is passed; the room decides the resulting order.
                  liveRoom.turnMove(vtRoomTurn, toPosition,new ICallback1() {
                      @Override
                      public void onCallback(VTError error) {
                          if(error == null){
                              // Positions shift after a move, so the flags are recomputed before
                              // the whole list is redrawn.
                              checkPlayingTurn();
                              adapter.notifyDataSetChanged();
                          }else{
                              NotificationUtil.showFail(activity, error.error);
                              // Restores the row the user dragged, since the server rejected the
                              // new order.
                              adapter.roolbackDragDropAction();
                          }
                      }
                  });
              }else{
                  String limitDes = String.format(activity.getString(R.string.room_limit_pushing_turn), liveRoom.room().Push_Turn_Max() - liveRoom.room().Push_Turn_Current() , xUtils.timeLongLocalToLocalDateFormat_HHmm_ddMMyyyy(liveRoom.room().Push_Turn_End));
                  ViewHelper.showMessageBox(activity, activity.getString(R.string.warning), limitDes, activity.getString(R.string.close));
                  // Undoes the local drag so the list matches the unchanged server order.
                  adapter.roolbackDragDropAction();
              }
            }
        },1);
        // The adapter is given the room's own approvedTurns list, the same one checkPlayingTurn
        // updates.
        adapter.setData(liveRoom.approvedTurns);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setAdapter(adapter);
        // Non-moderators get no ItemTouchHelper, so only moderators can drag rows and reach
        // onRoomTurnReorder.
        if (liveRoom.isModerator()) {
            ItemTouchHelper.Callback callback =
                    new SimpleItemTouchHelperCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(this);
        }

        guardTurnList();
    }
    /**
     * Asks for confirmation before removing a turn; only the positive button triggers the request.
     */
    void showRoomTurnRemoveConfirm(VTRoomTurn vtRoomTurn){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.room_remove_confirm);
            builder.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                                liveRoom.turnRemove(vtRoomTurn, new ICallback1() {
                                    @Override
                                    public void onCallback(VTError error) {
                                        if(error != null)
                                            NotificationUtil.showFail(activity, error.error);
                                        else{
                                            checkPlayingTurn();
                                            // After a removal the list's contents differ, so the
                                            // adapter is given the list again rather than just
                                            // notified.
                                            adapter.setData(liveRoom.approvedTurns);
                                        }
                                    }
                                });
                            } catch (Throwable e) {

                          }
                        }
            });
            AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Opens the per-turn action sheet and acts on the code it returns; the save-record action does
     * nothing here.
     */
    void _onClickMore(VTRoomTurn vtRoomTurn){
        ActionSheetOrder.Companion.newInstance(liveRoom, vtRoomTurn, baseFragment, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer action) {
               // 3: delete, 1: report, 2: take high priority
               if(action == ActionSheetOrder.ACTION_REMOVE_TURN){
                   // show dialog confirm
                   showRoomTurnRemoveConfirm(vtRoomTurn);

               }else if(action == ActionSheetOrder.ACTION_SAVE_RECORD){

               }else if(action == ActionSheetOrder.ACTION_TAKE_PRIORITY){
                    // Taking priority needs a positive HV_PushTurnsInRoom. A turn already marked
                    // isSetPriority gets a failure toast instead of a second request. With zero, a
                    // dialog explains which pack level would allow it.
                    if(Global.getMe().Account.HV_PushTurnsInRoom() > 0) {
                        if (vtRoomTurn.isSetPriority) {
                            NotificationUtil.showFail(activity, activity.getString(R.string.take_prior_pushed));
                        } else {
                            showPushTurnConfirmDialog(vtRoomTurn);
                        }
                    }else{
                        showHVRequiredDialog(vtRoomTurn);
                    }
               }
                return null;
            }
        }).show(baseFragment.getParentFragmentManager(), "more_dlg");
    }
    /**
     * Holds the currently open take-priority dialog for both dialog builders; each dismiss
     * listener resets it to null so stale dialogs are not dismissed again.
     */
    AlertDialog alert;
    void showPushTurnConfirmDialog(VTRoomTurn vtRoomTurn){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View viewDlg = LayoutInflater.from(activity).inflate(R.layout.dlg_hv_takepriority, null);
        viewDlg.findViewById(R.id.btnPush).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so only the progress indicator
                // is visible while waiting.
                if(alert != null)
                    alert.dismiss();
                alert = null;
                doPushTurnPripority(vtRoomTurn);
            }
        });
        TextView tvMessage = viewDlg.findViewById(R.id.tvMessage);
        TextView tvMessageSub = viewDlg.findViewById(R.id.tvMessageSub);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alert = null;
            }
        });
        builder.setView(viewDlg);
        builder.setCancelable(true);
        // builder.show creates and displays the dialog in one step; the returned dialog is kept so
        // the button can dismiss it.
        alert = builder.show();
    }
    /**
     * Shows progress until the room answers; it is hidden first so both the error and the success
     * paths clear it.
     */
    void doPushTurnPripority(VTRoomTurn vtRoomTurn){
        baseFragment.showProgress();
        liveRoom.usingTurnWithHighPriority(vtRoomTurn, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary data) {
                baseFragment.dismissProgress();
                if(error != null)
                    NotificationUtil.showFail(activity, error.error);
                else{
                    // Marking the turn locally makes a later take-priority attempt on it hit the
                    // take_prior_pushed toast without contacting the server.
                    vtRoomTurn.isSetPriority = true;
                    checkPlayingTurn();
                    adapter.notifyDataSetChanged();
                    NotificationUtil.showSuccess(activity, activity.getString(R.string.success));
                }
            }
        });

    }

    /**
     * Reuses the take-priority layout, relabels its button to close and makes it only dismiss,
     * then fills the sub-message with an explanation of the required pack level.
     */
    void showHVRequiredDialog(VTRoomTurn vtRoomTurn){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View viewDlg = LayoutInflater.from(activity).inflate(R.layout.dlg_hv_takepriority, null);
        viewDlg.findViewById(R.id.btnPush).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alert != null){
                    alert.dismiss();
                    alert = null;
                }
            }
        });
        ((TextView)viewDlg.findViewById(R.id.btnPush)).setText(activity.getText(R.string.close));
        TextView tvMessage = viewDlg.findViewById(R.id.tvMessage);
        TextView tvMessageSub = viewDlg.findViewById(R.id.tvMessageSub);
        // lowest pack level whose push-turn property (type 5) is enabled
        int[] packsLevel = new int[]{1000,2000,3000,4000};
        int plevel = 0;
        // Levels are checked in ascending order and the first match wins. If 1000 has no enabled
        // property but 2000 does, plevel becomes 2000. If none match, plevel stays 0.
        for(int i = 0; i< packsLevel.length; i++){
            LKHVProperty property = Global.hvPackInfor(packsLevel[i]).getProppertyWithType(5);
            if(property != null && property.Enable()){
                plevel =  packsLevel[i];
                break;
            }
        }
        String level_des = activity.getString(R.string.hv_push_turn_explain_not_supported);
        String sDes = null;
        if(plevel > 0) {
            VTAccount vtAccount = Global.getMe().Account;
            // A subscriber whose SubscriptedType is at or above the required level has simply used
            // up the feature. For example, with SubscriptedType 1000 and plevel 2000, the message
            // instead names the 2000 pack's title.
            if (vtAccount.isSubscriptedHV() && vtAccount.SubscriptedType >= plevel)
                sDes = activity.getString(R.string.hv_push_turn_nomore);
            else{
                sDes = String.format(activity.getString(R.string.hv_push_turn_explain_level_require),
                        Global.getHVPackTitle(plevel));
            }
        }else{
            // When no pack level enables the property, the not-supported text is formatted with
            // the user's own pack title.
            sDes = String.format(level_des, Global.getHVPackTitle(Global.getMe().Account.SubscriptedType));
        }
        tvMessageSub.setText(sDes);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alert = null;
            }
        });
        builder.setView(viewDlg);
        builder.setCancelable(true);
        alert = builder.show();
    }


    /**
     * Standard View constructors; none of them sets up data, so setData is still required after
     * construction or inflation.
     */
    public OrdersListView(Context context) {super(context);}
    void guardTurnList(){
        // Bound to the fragment's view lifecycle, so updates stop when that view is destroyed; the
        // fragment must already have a view when this is called. The emitted value is ignored and
        // approvedTurns is reread instead.
        liveRoom.liveApprovedTurn.observe(baseFragment.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                try{
                    checkPlayingTurn();
                    adapter.setData(liveRoom.approvedTurns);
                }catch (Throwable ex){

                }
            }
        });
    }

    /**
     * Used when the view is inflated from a layout file.
     */
    public OrdersListView(Context context, AttributeSet attrs) {super(context, attrs);}

    public OrdersListView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}
}

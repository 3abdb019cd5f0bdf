/*
 * Builds the content view for a dialog that lists the live room's pending turn requests and lets
 * the host approve or reject each one. The constructor inflates the layout and forwards a tap on
 * the root view to the action listener. It then calls initView, which picks a container by request
 * count and adds one row per request. Every row gets the shared iRequestSongAction, which calls
 * liveRoom's MC or song method depending on turnType. Rejections go through a confirmation
 * AlertDialog first, and each successful change re-runs initView against the room's current
 * request list.
 */
package zenrira.com.livekara.liveroom.songs.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.songs.order.RequestSongAdapter;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class RequestTurnsDialogHolder {
    Activity context;
    VTLiveRoom liveRoom;
    /**
     * Root of the inflated layout; initView repopulates its children in place rather than
     * replacing it.
     */
    public View view;
    /**
     * Container the rows go into; each initView call reassigns it to user_list3 or user_list1.
     */
    LinearLayout list;
    IActionListener actionListener;
    public RequestTurnsDialogHolder(Activity context, VTLiveRoom liveRoom, IActionListener actionListener) {
        this.liveRoom = liveRoom;
        this.context = context;
        this.actionListener = actionListener;
        // Inflated without a parent, so the root element's XML layout parameters are not applied
        // here.
        this.view =  LayoutInflater.from(context).inflate(R.layout.pk_waiting_participate_dialog, null);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tap on the root view reports action 0 with no data, passing this holder as
                // the source.
                actionListener.onAction(RequestTurnsDialogHolder.this, 0, null);
            }
        });
        // initView must run after view is assigned, because it looks up every child view inside
        // it.
        initView();
    }
    /**
     * Because it clears the chosen container first, it can be re-run after each approve or reject.
     */
    void initView() {
        // Up to three requests use the fixed list, more use the scrollable one
        if(liveRoom.getRequestingTurns().size() <= 3) {
            view.findViewById(R.id.scrollView).setVisibility(View.GONE);
            view.findViewById(R.id.user_list3).setVisibility(View.VISIBLE);
            // For example, 3 requests fill user_list3 and 4 switch to user_list1 with the scroll
            // view shown.
            list = (LinearLayout) view.findViewById(R.id.user_list3);
        } else {
            view.findViewById(R.id.user_list3).setVisibility(View.GONE);
            view.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            list = (LinearLayout) view.findViewById(R.id.user_list1);
        }
        // Without this, re-running initView would append duplicate rows after the old ones.
        list.removeAllViews();
        // Holding the list's monitor only excludes other code that synchronizes on this same list
        // object.
        synchronized (liveRoom.getRequestingTurns()) {
            for (int i = 0; i < liveRoom.getRequestingTurns().size(); i++) {
                VTRoomTurn turn = liveRoom.getRequestingTurns().get(i);
                // This local view shadows the field inside the loop, so the row, not the root, is
                // bound and added.
                View view = LayoutInflater.from(context).inflate(R.layout.item_request_song, null);
                RequestTurnViewHolder viewHolder = new RequestTurnViewHolder(view);
                // The row receives its index and the shared callback, which routes its remove and
                // approve taps.
                viewHolder.bind(turn, i, iRequestSongAction);
                list.addView(view);
            }
        }
        ((TextView) view.findViewById(R.id.tvRequesTitle)).setText(context.getString(R.string.request_title));
        TextView tv = (TextView) view.findViewById(R.id.tvRequestNum);
        // The count is read again outside the lock, so it can differ from the number of rows just
        // added.
        if(liveRoom.getRequestingTurns().size() == 0) {
            tv.setText(context.getString(R.string.request_are_waiting0));
            // INVISIBLE keeps the divider's space in the layout, unlike GONE.
            view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        }
        else
            tv.setText(String.format(context.getString(R.string.request_are_waiting1), liveRoom.getRequestingTurns().size()));
    }
    /**
     * One instance is shared by every row, and neither method uses the position argument.
     */
    RequestSongAdapter.IRequestSongAction iRequestSongAction = new RequestSongAdapter.IRequestSongAction() {
        @Override
        public void onRoomTurnRemove(VTRoomTurn user, int position) {
            // turnType 1 is a microphone (MC) request, anything else a song request
            if(user.turnType == 1) {
                confirmRemoveMC(user);
            } else{
                confirmRemoveSong(user);
            }
        }

        @Override
        public void onRoomTurnApprove(VTRoomTurn item, int position) {
            if(item.turnType == 1) {
                // MC requests go through approveMC; true approves, and the result is moved onto
                // the UI thread before views are touched.
                liveRoom.approveMC(item, true, new ICallback1() {
                    @Override
                    public void onCallback( VTError error) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(error == null){
                                    initView();
                                    NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                } else{
                                    NotificationUtil.showFail(context, error.error);
                                }
                            }
                        });
                    }
                });
            } else {
                // Other turn types use turnApprove, with the same UI-thread handling and refresh
                // on success.
                liveRoom.turnApprove(item, true, new ICallback1() {
                    @Override
                    public void onCallback( VTError error) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(error == null){
                                    initView();
                                    NotificationUtil.showSuccess(context, context.getString(R.string.success));
                                } else{
                                    NotificationUtil.showFail(context, error.error);
                                }
                            }
                        });
                    }
                });
            }
        }
    };
    /**
     * Rejects a song request by calling turnApprove with false, but only after the user confirms;
     * cancel does nothing.
     */
    void confirmRemoveSong(VTRoomTurn vtRoomTurn) {
        AlertDialog.Builder db = new AlertDialog.Builder(context);
        db.setMessage(R.string.delete_song_confirm);
        db.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                liveRoom.turnApprove(vtRoomTurn, false, new ICallback1() {
                    @Override
                    public void onCallback( VTError e) {
                        // The result is handled on whichever thread liveRoom calls back on; there
                        // is no runOnUiThread hop here as in the approve path.
                        if(e != null){
                            NotificationUtil.showFail(context, e.error);
                        } else {
                            initView();
                        }
                    }
                });
            }
        });
        db.show();
    }
    /**
     * Same flow as confirmRemoveSong, but shows the MC reject message and calls approveMC with
     * false.
     */
    void confirmRemoveMC(VTRoomTurn vtRoomTurn) {
        AlertDialog.Builder db = new AlertDialog.Builder(context);
        db.setMessage(R.string.mc_reject_confirm);
        db.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                liveRoom.approveMC(vtRoomTurn, false, new ICallback1() {
                    @Override
                    public void onCallback( VTError e) {
                        if(e != null){
                            NotificationUtil.showFail(context, e.error);
                        } else {
                            initView();
                        }
                    }
                });
            }
        });
        db.create().show();
    }

}

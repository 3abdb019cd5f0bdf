/*
 * Shows a moderator the PK turns that wait for approval and lets them approve or reject each one
 * through the live room. The adapter reports row actions to actionListener. Approve goes straight
 * to the room, while reject first passes through a confirmation dialog. Both call
 * VTLiveRoom.turnApprove, with true or false. After an answer without error, the list is rebuilt
 * from the room's awaiting turns and the empty-state view follows the count. newInstance must
 * supply the room and list kind before the view is created.
 */
package zenrira.com.livekara.liveroom.pk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class ChallengesApprovalFragment extends BaseFragment {
    /**
     * List kinds passed to newInstance. Only PKLIST_WAITING_FOR_APPROVAL makes onViewCreated load
     * rows; with the other kinds the list stays empty and the no-data view stays as the layout
     * defines it.
     */
    public static final int PKLIST_PAIRED=0;
    public static final int PKLIST_REQUEST=1;
    public static final int PKLIST_WAITING_FOR_APPROVAL=2;

    int typeOfList;
    VTLiveRoom liveRoom;

    RecyclerView rvList;
    ChallengesAdapter adapter;
    View nodataView;

    /**
     * Sets the fields directly on the new instance. The approve and reject handlers dereference
     * liveRoom, so it must be non-null.
     */
    public static ChallengesApprovalFragment newInstance(int typeOfList, VTLiveRoom liveRoom)
    {
        ChallengesApprovalFragment f=new ChallengesApprovalFragment();
        f.typeOfList=typeOfList;
        f.liveRoom=liveRoom;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied.
        View v=inflater.inflate(R.layout.pk_challenges_approval_fragment,null);
        View actionbar=v.findViewById(R.id.actionbar);
        // Pushes the action bar below the status bar by using the status bar's height as the top
        // margin. The cast requires the action bar's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams lp=(ConstraintLayout.LayoutParams)actionbar.getLayoutParams();
        lp.topMargin= ViewUtils.getStatusBarHeight(requireContext());
        actionbar.setLayoutParams(lp);

        TextView txTitle=actionbar.findViewById(R.id.tvTitle);
        txTitle.setText(R.string.pk_approval);
        v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        rvList = v.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by the app's divider drawable instead of the platform default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration
        .setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        rvList.addItemDecoration(dividerItemDecoration);
        adapter = new ChallengesAdapter();
        adapter.setActionlistener(actionListener);
        rvList.setAdapter(adapter);
        nodataView=v.findViewById(R.id.view_no_data);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The list is filled when the view is created, and again after each approve or reject
        // the server accepts.
        if(typeOfList==PKLIST_WAITING_FOR_APPROVAL) {
            ArrayList<VTRoomTurn> r=new ArrayList<>();
            liveRoom.getPKAwaitingForApproval(r);
            // An empty result shows the no-data view, and one or more turns hide it.
            showNoDataView(r.size()==0);
            adapter.setData(r,liveRoom);
        }
    }

    @Override
    public void onDestroy() {
        adapter.destroy();
        super.onDestroy();
    }

    void showNoDataView(boolean bNoData)
    {
        nodataView.setVisibility(bNoData?View.VISIBLE:View.GONE);
    }

    IActionListener actionListener=new IActionListener() {
        @Override
        public void onAction(Object sender, int action, Object value) {
            // 5: approve, 7: reject request, 4: show profile
            if(action==ChallengesAdapter.EVT_MOD_APPROVE_PK_CREATION)
            {
                doModeApproveRequestingPK((VTRoomTurn) value);
            }else if(action==ChallengesAdapter.EVT_MOD_REJECT_REQUESTING_PK)
            {
                doModRejectRequestingPK((VTRoomTurn) value);
            }else  if(action==ChallengesAdapter.EVT_CLICK_USER)
            {
                showUserProfile((VTAccount) value);
            }
        }
    };

    void showUserProfile(VTAccount a)
    {

    }

    /**
     * Approves at once with no confirmation, unlike reject. A progress indicator covers the
     * request and is dismissed first in the callback, whatever the result.
     */
    void doModeApproveRequestingPK(VTRoomTurn turn)
    {
        showProgress();
        liveRoom.turnApprove(turn, true, new ICallback1() {
            @Override
            public void onCallback(@Nullable VTError err) {
                dismissProgress();
                // A screen left before the answer has no activity to show it in.
                if(getActivity()==null) return;
                if(err==null)
                {
                    NotificationUtil.showSuccess(getActivity(),getString(R.string.success));
                    // Refetches from the room rather than removing the single row, so the list
                    // matches whatever the room now holds as awaiting.
                    ArrayList<VTRoomTurn> r=new ArrayList<>();
                    liveRoom.getPKAwaitingForApproval(r);
                    showNoDataView(r.size()==0);
                    adapter.setData(r,liveRoom);
                    adapter.notifyDataSetChanged();
                }else{
                    // On failure the current list stays and the server's error text is shown.
                    NotificationUtil.showFail(getActivity(),err.error);
                }
            }
        });
    }

    /**
     * Asks for confirmation first, with a message that names the requester through
     * turn.User.Username, so turn.User must be set. Cancel does nothing; only the positive button
     * sends turnApprove with false.
     */
    void doModRejectRequestingPK(VTRoomTurn turn)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String message=String.format(getString(R.string.pk_reject_pk_msg),turn.User.Username);
        builder.setTitle(R.string.warning);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.pk_reject_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showProgress();
                // Same request as approve but with the flag false. The callback mirrors the
                // approve path, including the early return once the fragment has no activity.
                liveRoom.turnApprove(turn, false, new ICallback1() {
                    @Override
                    public void onCallback(@Nullable VTError err) {
                        dismissProgress();
                        if(getActivity()==null) return;
                        if(err==null)
                        {
                            NotificationUtil.showSuccess(getActivity(),getString(R.string.success));
                            ArrayList<VTRoomTurn> r=new ArrayList<>();
                            liveRoom.getPKAwaitingForApproval(r);
                            showNoDataView(r.size()==0);
                            adapter.setData(r,liveRoom);
                            adapter.notifyDataSetChanged();
                        }else{
                            NotificationUtil.showFail(getActivity(),err.error);
                        }
                    }
                });
            }
        });
        builder.show();
    }

    void onClickBack()
    {
        popCurrentFragment(true);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

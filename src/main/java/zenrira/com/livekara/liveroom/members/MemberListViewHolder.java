/*
 * Builds the room's member panel: a list of joined accounts in rows of two, a back button, and an
 * overlay that holds a mini profile card. Tapping a row's avatar opens the card in the overlay.
 * Tapping kick-out asks for confirmation, then asks the live room to remove the account and
 * reports the outcome as a notification. refresh reloads the accounts and moderator flag from the
 * room, and onBackPressed lets the hosting view close the card before anything else.
 */
package zenrira.com.livekara.liveroom.members;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.liveroom.room.LiveRoomWatchView;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.miniprofile.MiniProfileViewHolder;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.NotificationUtil;

public class MemberListViewHolder {
    public View view;
    AdapterMembers adapterMembers;
    LiveRoomWatchView roomWatchView;
    VTLiveRoom liveRoom;
    FrameLayout overlay;
    MiniProfileViewHolder miniProfileHolder;
    public MemberListViewHolder (Context context, VTLiveRoom liveRoom, LiveRoomWatchView roomWatchView) {
        this.roomWatchView = roomWatchView;
        this.liveRoom = liveRoom;
        view = LayoutInflater.from(context).inflate(R.layout.view_room_members, null);
        overlay = view.findViewById(R.id.overlay);
        // With no joined users only the empty-state text shows; the list gets no adapter and
        // adapterMembers stays null.
        if (liveRoom.joinedUsers.size() == 0) {
            view.findViewById(R.id.tv_no_roommate).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.tv_no_roommate).setVisibility(View.GONE);
            RecyclerView mRecyclerView = view.findViewById(R.id.list_roommate);
            boolean isMaster = liveRoom.isModerator();
            adapterMembers = new AdapterMembers();
            // Moderator rights are read here and again in refresh, and each bind hands the latest
            // value to its holder.
            adapterMembers.setData(liveRoom.getJoinedUsers(true), isMaster);
            adapterMembers.setDelegate(new AdapterMembers.IRoomMemberActions() {
                @Override
                public void doKickout(VTAccount acc) {
                    _doKickoutWithConfirm(acc);
                }

                @Override
                public void onClickAvatar(final VTAccount acc)
                {
                    showMiniProfile(acc);
                }
            });
            mRecyclerView.setAdapter(adapterMembers);
            // Each row holds two accounts side by side, so a vertical linear layout yields a
            // two-column grid.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomWatchView.dismissMemberList();
            }
        });
    }
    void _doKickoutWithConfirm(final VTAccount user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // The confirm string takes the account's Username as its format argument.
        builder.setMessage(String.format(view.getContext().getString(R.string.kickout_confirm), user.Username));
        builder.setPositiveButton(R.string.kick_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                _doKickout(user);
            }
        });
        // Cancel only closes the dialog; nothing is sent to the room.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    void _doKickout(VTAccount user) {
        // The callback gets a null error on success; otherwise err.error is shown as the failure
        // text.
        liveRoom.kickOut(user, new ICallback1() {
            @Override
            public void onCallback(VTError err) {
                if (null == err) {
                    NotificationUtil.showSuccess(roomWatchView.getActivity(), roomWatchView.getActivity().getString(R.string.success));
                    // This redraws from the adapter's own copy of the accounts; that copy is
                    // reloaded from the room only by refresh.
                    adapterMembers.notifyDataSetChanged();
                }
                else {
                    NotificationUtil.showFail(roomWatchView.getActivity(), err.error);
                }
            }
        });
    }
    public void refresh() {
        boolean isMaster = liveRoom.isModerator();
        adapterMembers.setData(liveRoom.getJoinedUsers(true), isMaster);
    }
    /**
     * Each call builds a new MiniProfileViewHolder, adds its content view to the overlay and
     * replaces the stored holder reference, so hideMiniProfile animates only the latest card.
     */
    void showMiniProfile(final VTAccount acc)
    {
        miniProfileHolder = new MiniProfileViewHolder(roomWatchView.getActivity(), acc);
        miniProfileHolder.delegate = new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int action, String data) {
                // action 2: open a chat with this account
                if (action == 2) {
                    roomWatchView.chatToAccount(acc);
                }
                else {
                    hideMiniProfile();
                }
            }
        };
        overlay.addView(miniProfileHolder.getContentView());
        overlay.setVisibility(View.VISIBLE);
        // Taps on the overlay and on the card itself both close the card; only the avatar inside
        // the card opens the photo view.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMiniProfile();
            }
        });
        View miniProfileView = miniProfileHolder.getContentView();

        // The view's width in pixels becomes the card's height, so the card is as tall as the
        // panel is wide; before layout, getWidth returns 0.
        int pixdp = view.getWidth();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pixdp);
        layoutParams.gravity = Gravity.BOTTOM;
        miniProfileView.setLayoutParams(layoutParams);

        // The card slides in from the bottom; the matching anim_view_top_bottom in hideMiniProfile
        // slides it out.
        Animation anim = AnimationUtils.loadAnimation (roomWatchView.getFragment().getContext(), R.anim.anim_view_bottom_top);
        miniProfileView.startAnimation(anim);
        miniProfileView.findViewById(R.id.avatar_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomWatchView._showPhotoDetailOf(acc, 0);
            }
        });
        miniProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMiniProfile();
            }
        });
    }

    /**
     * Does nothing if no card is shown. Otherwise the card slides out, and only when the animation
     * ends are the overlay emptied and hidden and the holder reference cleared, so the card stays
     * visible during the slide.
     */
    void hideMiniProfile() {
        if (null == miniProfileHolder) return;
        if (null == miniProfileHolder.getContentView()) return;
        Animation anim = AnimationUtils.loadAnimation (roomWatchView.getFragment().getContext(), R.anim.anim_view_top_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Any Throwable from clearing the overlay is dropped, and the holder is cleared
                // either way.
                try {
                    overlay.removeAllViews();
                    overlay.setVisibility(View.GONE);
                }catch (Throwable e){}
                miniProfileHolder = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        miniProfileHolder.getContentView().startAnimation(anim);
    }

    /**
     * Returns true when the back press was used to close an open card, and false otherwise so the
     * caller handles it.
     */
    public boolean onBackPressed() {
        if (this.overlay.getVisibility()==View.VISIBLE) {
            hideMiniProfile();
            return true;
        }
        return false;
    }
}

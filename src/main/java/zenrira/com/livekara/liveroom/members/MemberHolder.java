/*
 * Fills one two-slot row of the member list: each slot shows an account's avatar, name and
 * follower count, or is hidden when its account is null. setUsers stores both accounts in fields,
 * which the kick-out listeners read when clicked. It then decides for each slot whether the
 * kick-out button appears, from isMaster and the current live room's own account. The adapter sets
 * isMaster before each setUsers call, while the delegate stays the one given at construction.
 */
package zenrira.com.livekara.liveroom.members;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.rtmp.VTLiveRoom;

public class MemberHolder extends RecyclerView.ViewHolder {
    boolean isMaster;
    AdapterMembers.IRoomMemberActions delegate;
    VTAccount user1 = null;
    VTAccount user2 = null;
    View item1;
    View item2;

    public MemberHolder(View itemView, boolean isMaster, AdapterMembers.IRoomMemberActions delegate) {
        super(itemView);
        this.delegate = delegate;
        item1 = itemView.findViewById(R.id.item1);
        item2 = itemView.findViewById(R.id.item2);
        this.isMaster = isMaster;
    }
    public void setUsers (VTAccount user1, VTAccount user2) {
        this.user1 = user1;
        this.user2 = user2;
        VTAccount[] users = new VTAccount[]{user1, user2};
        View[] items = new View[]{item1, item2};
        for (int i = 0; i < 2; i++) {
            VTAccount user = users[i];
            View item = items[i];
            // An empty slot hides its item and stops the loop, so when user1 is null the second
            // item's visibility is left as the last bind set it.
            if (null == user) {
                item.setVisibility(View.INVISIBLE);
                break;
            }
            item.setVisibility(View.VISIBLE);
            View avatar_frame = item.findViewById(R.id.avatar_frame);
            TextView tv_name = item.findViewById(R.id.tv_user_name);
            TextView tv_follower_number = item.findViewById(R.id.tv_follower_number);
            AvatarViewRenderer.renderAvatarAndEffect(avatar_frame.getContext(), user, avatar_frame);
            // The account rides on the view's tag and the listener reads it at click time, so a
            // reused holder reports the account of its latest bind.
            avatar_frame.setTag(user);
            avatar_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delegate.onClickAvatar((VTAccount) view.getTag());
                }
            });
            // Concatenating with an empty string turns the count into text; an int passed to
            // setText would be read as a string resource id.
            tv_follower_number.setText("" + user.CountFollowers);
            tv_name.setText(user.Username);
        }
        // The kick-out button shows only in holders bound with isMaster, and never for the
        // account whose getID equals that of the room's User(). If the live room, its room() or
        // its User() is null, every present account gets the button.
        if (isMaster) {
            // Despite their names, isMe1 and isMe2 stay true for any account that may be kicked
            // and turn false only on an ID match with the room's User().
            boolean isMe1 = true;
            boolean isMe2 = true;
            VTLiveRoom liveRoom = Global.getLiveRoom();
            if (null != liveRoom && null != liveRoom.room() && null != liveRoom.room().User()) {
                VTAccount me = liveRoom.room().User();
                if (null != this.user1 && me.getID() == this.user1.getID()) {
                    isMe1 = false;
                }
                if (null != this.user2 && me.getID() == this.user2.getID()) {
                    isMe2 = false;
                }
            }

            if (null != this.user1) {
                if (isMe1 == true) {
                    item1.findViewById(R.id.btn_kickout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the field rather than a captured value, so the account kicked
                            // is the one from the latest setUsers.
                            delegate.doKickout(MemberHolder.this.user1);
                        }
                    });
                    item1.findViewById(R.id.btn_kickout).setVisibility(View.VISIBLE);
                }
                else item1.findViewById(R.id.btn_kickout).setVisibility(View.GONE);
            }
            else item1.findViewById(R.id.btn_kickout).setVisibility(View.GONE);
            if (null != this.user2) {
                if (isMe2 == true) {
                    item2.findViewById(R.id.btn_kickout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delegate.doKickout(MemberHolder.this.user2);
                        }
                    });
                    item2.findViewById(R.id.btn_kickout).setVisibility(View.VISIBLE);
                }
                else item2.findViewById(R.id.btn_kickout).setVisibility(View.GONE);
            }
            else item2.findViewById(R.id.btn_kickout).setVisibility(View.GONE);
        }
        else {
            // Without moderator rights neither slot shows the button, whatever accounts are bound.
            item1.findViewById(R.id.btn_kickout).setVisibility(View.GONE);
            item2.findViewById(R.id.btn_kickout).setVisibility(View.GONE);
        }
    }
}

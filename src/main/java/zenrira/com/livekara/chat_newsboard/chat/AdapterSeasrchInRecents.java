/*
 * Binds chat search results into list rows of three kinds: a news board row, a group chat row and
 * a private chat row, each built from a peer paired with one message. setData replaces the rows
 * and refreshes the list. getItemViewType picks the kind from the peer, and getView inflates or
 * reuses a view and passes it to initCellPrivate or initCellGroup to fill. Tapping a chat row
 * opens its conversation through activity. Tapping the news board row clears hasNewNotice and
 * calls onClickNewsboard, so both fields must be set before rows are bound or tapped.
 */
package zenrira.com.livekara.chat_newsboard.chat;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class AdapterSeasrchInRecents extends BaseAdapter {
    /**
     * Used for the unread text colour in private rows and as the context for opening a
     * conversation, so it must be set before those rows are bound or tapped.
     */
    public Activity activity;

    /**
     * Must equal the number of row kinds below, because ListView only recycles views whose type
     * lies from 0 to one less than this count.
     */
    static final int CELL_MAX = 3;

    static final int CELL_CHAT_PRIVATE = 0;
    static final int CELL_CHAT_GROUP = 1;
    static final int CELL_NEWS_BOARD = 2;


    /**
     * The adapter's own list of rows; setData replaces its contents rather than keeping the
     * caller's list.
     */
    ArrayList<SearchItem> messages = new ArrayList<SearchItem>();
    /**
     * Called after a tap on the news board row, so it must be set before such a tap.
     */
    public View.OnClickListener onClickNewsboard;
    /**
     * Shows the news board badge while true; a tap on that row clears it.
     */
    boolean hasNewNotice = false;

    IMore iMore;

    public void setMoreListener(IMore imore){
        iMore = imore;

    }

    /**
     * One search hit. The peer decides the row kind and the click target, and the message supplies
     * the preview text and time; the message may be null.
     */
    public static class SearchItem {
        public Peer peer;
        public Message message;

        public SearchItem(Peer _peer, Message _message) {
            peer = _peer;
            message = _message;
        }
    }

    /**
     * Copies the element references, so later changes to the caller's list do not alter the rows
     * until setData is called again.
     */
    public void setData(ArrayList<SearchItem> _messages) {
        messages.clear();
        messages.addAll(_messages);

        // UI
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int idx) {
        return messages.get(idx);
    }

    /**
     * The position doubles as the id, so ids do not stay stable across setData.
     */
    public long getItemId(int i) {
        return i;
    }

    public int getViewTypeCount() {
        return CELL_MAX;
    }

    @Override
    public int getItemViewType(int position) {
        SearchItem obj = (SearchItem) getItem(position);
        Peer peer = obj.peer;

        // The news board is a pseudo peer with user id -1
        if (peer.userId == -1L)
            return CELL_NEWS_BOARD;

        // Checked only after the news board test, so a peer with id -1 is always a news board row;
        // otherwise a group gives 1 and anything else gives 0.
        if (peer.isGroup()) {
            return CELL_CHAT_GROUP;
        } else {
            return CELL_CHAT_PRIVATE;
        }
    }

    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        View cell;

        // The news board row is inflated anew on every call and the recycled view is ignored, so
        // its badge and listener always match the current state.
        if (type == CELL_NEWS_BOARD) {
            cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_kara_notice, parent, false);

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag and refreshing before forwarding hides the badge on the
                    // next bind, even if the forwarded handler leaves the screen.
                    hasNewNotice = false;
                    notifyDataSetChanged();
                    onClickNewsboard.onClick(v);
                }
            });

            cell.findViewById(R.id.icon_notice).setVisibility(hasNewNotice ? View.VISIBLE : View.GONE);
        } else if (type == CELL_CHAT_GROUP) {
            if (view == null)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_recent_item_group, null);
            // Any failure while binding is printed and the raw view is returned, so the list still
            // gets a row instead of crashing; that row may show partial or stale data.
            try {
                cell = view;
                cell = initCellGroup(position, cell, parent);
            } catch (Throwable e) {
                e.printStackTrace();
                cell = view;
            }
        } else {
            if (view == null)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_recent_item, null);
            try {
                cell = view;
                cell = initCellPrivate(position, cell, parent);
            } catch (Throwable e) {
                e.printStackTrace();
                cell = view;
            }
        }

        return cell;
    }

    /**
     * For an unknown account, the cell comes back without its views touched, so it keeps whatever
     * a recycled view showed before. A bad peer is bound from its placeholder account.
     */
    View initCellPrivate(int position, View cell, ViewGroup parent) {
        final SearchItem obj = (SearchItem) getItem(position);
        final Peer peer = obj.peer;

        TextView nameView;
        ImageView onlineView;
        TextView lastMessageView;
        TextView timeView;

        //
        nameView = cell.findViewById(R.id.tv_user_name);
        onlineView = cell.findViewById(R.id.imgOnline);
        lastMessageView = cell.findViewById(R.id.tvLastMessage);
        timeView = cell.findViewById(R.id.tvTime);

        //
        VTAccount user = VTAccountManager.getAccountById(peer.userId);

        // Account
        if (user != null) {
            // For the current user, the global account object is shown instead of the one from the
            // lookup.
            if (user.isMe()) {
                user = Global.getMe().Account;
            } else {
                // The peer's avatar replaces the stored one only when it is non-empty and differs
                // ignoring case; for example, stored "a.png" and peer "A.PNG" count as equal and
                // nothing is saved.
                if(!xUtils.isNullString(peer.avatar) && (user.Avatar == null || user.Avatar.compareToIgnoreCase(peer.avatar) != 0)){
                    user.Avatar = peer.avatar;
                    user.shouldSaveToLocal =  true;
                    VTAccountManager.saveAccounts();
                }
            }
        }

        if (user == null) {
            return cell;
        }

        if (xUtils.isNullString(user.Username)) {
            user.Username = peer.username;
            user.Username = MSLocalizedString.getInstance().getLocalized("-");
        }

        // UI
        AvatarViewRenderer.renderAvatarAndEffect(cell.getContext(), user, cell.findViewById(R.id.frameAvatar));

        //
        nameView.setText(user.Username);
        // Each bind sets both the bold and the normal case, so a recycled row does not keep the
        // previous peer's style.
        nameView.setTypeface(null, peer.hasNewChat ? Typeface.BOLD : Typeface.NORMAL);
        // The muted icon shows only when notifications are off for this peer.
        cell.findViewById(R.id.imgNotificationOff).setVisibility(peer.isNotificationOn ? View.GONE : View.VISIBLE);

        // Status
        if (peer.isOnline())
            onlineView.setImageResource(R.drawable.chat_status_on);
        else
            onlineView.setImageResource(R.drawable.chat_status_off);
        // Last message
        Message lastMessage = obj.message;

        if (lastMessage != null) {
            lastMessageView.setText(ChatObject._descriptionMessage(true, lastMessage));
            if (peer.hasNewChat) {
                // Reads the colour through activity, so this branch needs activity to be set.
                lastMessageView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                lastMessageView.setTypeface(null, Typeface.BOLD);
            } else {
                lastMessageView.setTextColor(xUtils.getResourceColor(cell.getContext(), R.color.kTableViewDetailLabelColor));
                lastMessageView.setTypeface(null, Typeface.NORMAL);
            }

            // A time of 0 or less blanks the label. For example, a time of 100 becomes 978307300
            // after the shift, and the cast drops any fraction.
            if (lastMessage.getTime() > 0) {
                // Message time counts from 2001-01-01; shift it to the Unix epoch
                timeView.setText(TimeUtils.getTimeStamp((long) (lastMessage.getTime() + 9.783072E08), parent.getContext()));
            } else {
                timeView.setText("");
            }
        } else {
            // Without a message only the preview is cleared; the time label keeps whatever the
            // recycled view held.
            lastMessageView.setText("");
        }

        // Click
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start conversation
                if (peer != null) {
                    ActivityChatConversation.startActivityChatConversation(peer, activity, true);
                }
            }
        });

        return cell;
    }

    public interface IMore {
        void onClickMore(View view, Peer peer);
    }

    /**
     * Fills a group row. The group is found by the id held in peer.userId, and a missing group
     * shows the deleted label.
     */
    View initCellGroup(int position, View cell, ViewGroup parent) {
        final SearchItem obj = (SearchItem) getItem(position);

        ImageView imgAvatar;
        TextView lblName;
        ImageView onlineView;
        TextView lastMessageView;
        TextView timeView;

        //
        imgAvatar = cell.findViewById(R.id.avatar);
        lblName = (TextView) cell.findViewById(R.id.tv_user_name);
        onlineView = (ImageView) cell.findViewById(R.id.imgOnline);
        lastMessageView = (TextView) cell.findViewById(R.id.tvLastMessage);
        timeView = (TextView) cell.findViewById(R.id.tvTime);

        //
        MSChatGroup gc = Global.getMe().getChatGroup(obj.peer.userId);
        if (gc != null)
            lblName.setText(gc.Name());
        else
            lblName.setText(cell.getContext().getString(R.string.gc_deleted));

        // Last message
        Message lastMessage = obj.message;
        // A message whose sender id is 0 or less is handled like no message: the preview, the time
        // and the bold style are cleared.
        if (lastMessage != null && lastMessage.getSenderIDLong() > 0) {
            long idSender = lastMessage.getSenderIDLong();

            if (idSender > 0) {
                VTAccountManager.getAccountById(idSender);
            }

            if (lastMessage.getSenderIDLong() > 0) {
                VTAccount user = null;

                // The group avatar is the admin's avatar
                if (gc != null) {
                    // A deleted group has no admin here, so the default avatar is used.
                    user = gc.Admin();
                }

                if (user != null && !xUtils.isNullString(user.Avatar)) {
                    // The AvatarVersion signature makes Glide fetch the image again when the
                    // version changes, even if the URL stays the same.
                    Glide.with(cell.getContext()).load(user.Avatar)
                            .apply(RequestOptions.circleCropTransform().signature(new ObjectKey(user.AvatarVersion)).placeholder(R.drawable.avatar_default_red))
                            .into(imgAvatar);
                } else {
                    imgAvatar.setImageResource(R.drawable.avatar_default_red);
                }
            }

            lastMessageView.setText(ChatObject._descriptionMessage(true, obj.message));
            if (obj.peer.hasNewChat) {
                lastMessageView.setTextColor(xUtils.getResourceColor(cell.getContext(), R.color.colorPrimary));
                lastMessageView.setTypeface(null, Typeface.BOLD);
                lblName.setTypeface(null, Typeface.BOLD);
            } else {
                lastMessageView.setTextColor(xUtils.getResourceColor(cell.getContext(), R.color.kTableViewDetailLabelColor));
                lastMessageView.setTypeface(null, Typeface.NORMAL);
                lblName.setTypeface(null, Typeface.NORMAL);
            }

            // Off notification
            cell.findViewById(R.id.imgNotificationOff).setVisibility(obj.peer.isNotificationOn ? View.GONE : View.VISIBLE);

            // Uses the same shift as private rows; a time of 0 or less blanks the label.
            if (obj.message.getTime() > 0) {
                // Message time counts from 2001-01-01; shift it to the Unix epoch
                timeView.setText(TimeUtils.getTimeStamp((long) (obj.message.getTime() + 9.783072E08), parent.getContext()));
            } else {
                timeView.setText("");
            }
        } else {
            // In this branch the avatar and the muted icon keep what the recycled view had.
            lastMessageView.setText("");
            lastMessageView.setTypeface(null, Typeface.NORMAL);
            timeView.setText("");
        }

        // Click
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start conversation
                if (obj.peer != null) {
                    ActivityChatConversation.startActivityChatConversation(obj.peer, activity, true);
                }
            }
        });

        return cell;
    }
}

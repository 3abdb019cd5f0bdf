/*
 * Backs a list of recent chats. setData hands over the source peers, and the overridden
 * notifyDataSetChanged, at most once per 3000 ms, rebuilds realRecents from them and redraws. Each
 * rebuild copies the peers, starts fetching missing account or group info, drops unnamed groups
 * with no last message, and sorts by last message time with the newest first. It then puts two
 * fixed rows in front: the news board (id -1) and the chat-admin row (id -2). getView picks one of
 * four cell types from those ids and from isGroup, binding chat rows from the account cache and
 * the user's chat groups, while fetch callbacks and a delayed redraw refresh rows as info arrives.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.utils.HandlerEx;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class AdapterRecents extends BaseAdapter {

    /**
     * Callback for a long press on a chat row; showPopupMenu forwards the pressed view and its
     * peer to it.
     */
    public interface IMore {
        void onClickMore(View view, Peer peer);
    }

    /**
     * Must be set through setMoreListener before any chat row is long-pressed, since showPopupMenu
     * calls it without a null check.
     */
    IMore iMore;
    public void setMoreListener(IMore more) {
        iMore = more;
    }

    /**
     * Source list given by setData; each rebuild copies it into realRecents, and the rows shown
     * come from realRecents, not from this vector.
     */
    Vector<Peer> peers;
    public void setData(Vector<Peer> value) {
        peers = value;
        // Zeroing the throttle time makes the notifyDataSetChanged below pass the 3000 ms check,
        // so new data is rebuilt and drawn at once.
        lasttimeNotify = 0;
        notifyDataSetChanged();
    }

    /**
     * Called on every rebuild with the rows just copied. A private peer with no cached account
     * gets a placeholder and a fetch, and a group peer missing from the user's chat groups gets an
     * info request. Either case schedules one extra redraw 1500 ms later.
     */
    void getAccountInfoIfNeed(Vector<Peer> peers) {
        boolean needRefresh = false;

        for (final Peer peer : peers) {
            if (!peer.isGroup()) { // Private Chat
                if (VTAccountManager.getAccountById(peer.userId) == null) {
                    loadAccountInfo(peer);
                    needRefresh = true;
                }
            }
            else { // Group Chat
                MSChatGroup g = Global.getMe().getChatGroup(peer.userId);
                // Known groups need no request; go on to the next peer.
                if (g != null) continue;

                g = new MSChatGroup();
                g.setID(peer.userId);

                VTDBService.chatGroupGetInfo(activity, g, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompletedWithError(int code, String message) {

                    }
                    @Override
                    public void onActionCompleted(int requestCode, Object data) {
                        // Only request code 1 redraws; calling super skips both the throttle and
                        // the rebuild, rebinding rows from the current realRecents.
                        if (requestCode == 1) {
                            AdapterRecents.super.notifyDataSetChanged();
                        }
                    }
                });
                needRefresh = true;
            }
        }

        // One delayed redraw covers all fetches started in this pass, however many peers needed
        // one.
        if (needRefresh) {
            HandlerEx handler = new HandlerEx();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Redraws the rows directly, so the throttle cannot drop this refresh.
                    AdapterRecents.super.notifyDataSetChanged();
                }
            }, 1500);
        }
    }

    /**
     * Registers a placeholder account that carries only the peer's id with VTAccountManager before
     * requesting the account info. The callbacks then patch it and ask for a throttled refresh.
     */
    void loadAccountInfo(final Peer peer) {
        final VTAccount account = new VTAccount();
        account.setID(peer.userId);
        account.shouldSaveToLocal = true;
        VTAccountManager.addAccount(account);

        VTDBService.getInfo(activity, account, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int requestCode, Object data) {
                AdapterRecents.this.notifyDataSetChanged();

                // A non-empty avatar sent with the peer overrides the fetched one in the cached
                // account.
                if (!xUtils.isNullString(peer.avatar)) {
                    VTAccountManager.getAccountById(peer.userId).Avatar = peer.avatar;
                }
            }
            @Override
            public void onActionCompletedWithError(int code, String message) {
                // Only positive error codes mark a bad peer; on any other error nothing changes
                // and the placeholder keeps just its id.
                if (code > 0) { // Bad Peer
                    peer.isBadPeer = true;

                    if(!xUtils.isNullString(peer.username)) {
                        account.Username = peer.username;
                    }

                    if (!xUtils.isNullString(peer.avatar)) {
                        account.Avatar = peer.avatar;
                    }

                    AdapterRecents.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Context for the info requests, for colors and for opening conversations; must be set before
     * data arrives or rows are bound.
     */
    public Activity activity;
    Peer selectedPeer;
    Vector<Peer> realRecents = new Vector();
    /**
     * Controls the new-notice icon on the news board row; a click on that row clears it.
     */
    boolean hasNewNotice = false;
    public View.OnClickListener onClickNewsboard;

    public void setHasNewNotice(boolean value) {
        hasNewNotice = value;
    }

    /**
     * Rebuilds the displayed rows in a fixed order: copy, fetch missing info, prune, sort, then
     * add the two fixed rows. It runs only from notifyDataSetChanged once the throttle passes, and
     * peers must already be non-null, as setData ensures.
     */
    void updateRealRecents() {
        realRecents.removeAllElements();

        int number_items_in_page_1 = peers.size();

        // Copies every source peer in order, so the pruning and sorting below never touch the
        // source vector.
        for (int i = 0; i < number_items_in_page_1; i++)
            if (i < peers.size()) {
                Peer peer = peers.get(i);
                realRecents.add(peer);
            }

        getAccountInfoIfNeed(realRecents);

        // After each removal the scan restarts from the top, because removing shifts later
        // indices; it stops after a pass that removes nothing. For example, with rows [A, unnamed
        // group G with no message, B], pass one drops G and pass two removes nothing and ends.
        while (true) { // Remove unknown groups that have no last message
            boolean needVerify = false;
            for (int i = 0; i < realRecents.size(); i++) {
                Peer peer = realRecents.elementAt(i);
                if (peer.isGroup()) {
                    MSChatGroup g = Global.getMe().getChatGroup(peer.userId);
                    if (g == null || xUtils.isNullString(g.Name())) {
                        // A group with any non-empty last message text stays even when its info is
                        // missing; initCellGroup then shows it under the deleted-group name.
                        if (peer.lastMessage == null || peer.lastMessage.getMessage() == null || peer.lastMessage.getMessage().length() == 0) {
                            realRecents.removeElementAt(i);
                            needVerify = true;
                            break;
                        }
                    }
                }
            }

            if (!needVerify) break;
        }

        // Sort by last message time, newest first
        Collections.sort(realRecents, new Comparator<Peer>() {
            // Newest first: with times 200 and 100, p1 at 200 gets -1 and sorts ahead. Peers
            // without a last message sink to the end, and because Collections.sort is stable,
            // equal times keep their copied order.
            @Override
            public int compare(Peer p1, Peer p2) {
                if (p1.lastMessage == null && p2.lastMessage == null) {
                    return 0;
                }
                if (p1.lastMessage == null) {
                    return 1;
                }
                if (p2.lastMessage == null) {
                    return -1;
                }

                if (p1.lastMessage.getTime() < p2.lastMessage.getTime()) {
                    return 1;
                } else if (p1.lastMessage.getTime() == p2.lastMessage.getTime()) {
                    return 0;
                }

                return -1;
            }
        });

        // The fixed rows are inserted after sorting, so they always sit at positions 0 and 1;
        // getItemViewType recognises them by these negative ids.
        Peer peerNotice = new Peer();
        peerNotice.userId = -1L;
        realRecents.insertElementAt(peerNotice, 0);

        Peer peerChatnow = new Peer();
        peerChatnow.userId = -2L;
        realRecents.insertElementAt(peerChatnow, 1);
    }

    /**
     * Adds a row with no last message for each of the user's chat groups that the given vector
     * does not already hold as a group peer. The check runs against the argument, while new rows
     * go into realRecents.
     */
    void appendMyJoiningGroup(Vector<Peer> peers) {
        for (MSChatGroup g : Global.getMe().getChatGroups()) {
            boolean exists = false;
            for (Peer ph : peers) {
                if (ph.isGroup() && ph.userId == g.getID()) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                Peer peer = new Peer();
                peer.userId = g.getID();
                peer.lastMessage = null;
                peer.hasNewChat = false;
                peer.chatType = 1;
                realRecents.add(peer);
            }
        }
    }

    /**
     * Bounds-checked lookup that returns null outside 0..size-1, where getItem would throw.
     */
    public Peer getPeerAtPosition(int index) {
        if (index >= 0 && index < realRecents.size()) return realRecents.elementAt(index);
        return null;
    }

    /**
     * Time in ms of the last notifyDataSetChanged that passed the throttle; 0 lets the next call
     * through.
     */
    long lasttimeNotify = 0;

    @Override
    public void notifyDataSetChanged() {
        // Calls within 3000 ms of the last accepted one are dropped with no rebuild or redraw. For
        // example, after a call accepted at t=10000, a call at 12500 is ignored and one at 13001
        // runs. Code that must redraw regardless calls super.notifyDataSetChanged, which redraws
        // without rebuilding.
        if (System.currentTimeMillis() - lasttimeNotify > 3000) {
            lasttimeNotify = System.currentTimeMillis();
            updateRealRecents();

            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return realRecents.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for positions outside realRecents; getPeerAtPosition is the variant that returns
        // null.
        return realRecents.elementAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different peer whenever a rebuild reorders
        // rows.
        return position;
    }

    /**
     * View type values 0..3; getViewTypeCount reports CELL_MAX, so every type returned must stay
     * below it.
     */
    static final int CELL_CHAT_PRIVATE = 0;
    static final int CELL_CHAT_GROUP = 1;
    static final int CELL_NEWS_BOARD = 2;
    static final int CELL_CHAT_ADMIN = 3;
    static final int CELL_MAX = 4;

    @Override
    public int getViewTypeCount() {
        return CELL_MAX;
    }

    @Override
    public int getItemViewType(int position) {
        Peer peer = (Peer) getItem(position);

        // The fixed-row ids are checked before isGroup so the two sentinels never fall into a chat
        // cell type.
        if (peer.userId == -1L) return CELL_NEWS_BOARD;
        if (peer.userId == -2L) return CELL_CHAT_ADMIN;

        if (peer.isGroup()) return CELL_CHAT_GROUP;
        return CELL_CHAT_PRIVATE;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int cellType = getItemViewType(position);

        // Both fixed rows inflate a new view on every call and ignore convertView.
        if (cellType == CELL_NEWS_BOARD) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            convertView = vi.inflate(R.layout.item_live_kara_notice, parent, false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hasNewNotice = false;
                    notifyDataSetChanged();

                    // onClickNewsboard must be set before this row can be clicked, since it is
                    // called without a null check.
                    onClickNewsboard.onClick(view);
                }
            });

            convertView.findViewById(R.id.icon_notice).setVisibility(hasNewNotice == true ? View.VISIBLE : View.GONE);
            return convertView;
        } else if (cellType == CELL_CHAT_ADMIN) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            convertView = vi.inflate(R.layout.item_live_kara_chatnow, parent, false);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Global.supportChatnowUrl(activity);
                }
            });

            return convertView;
        } else if (cellType == CELL_CHAT_GROUP) {
            // Reuses the recycled view when one is given; ListView only passes views of the same
            // type, so the layout matches.
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                convertView = vi.inflate(R.layout.chat_recent_item_group, null);
            }

            // Binding errors are printed and swallowed, so the row is still returned, bound up to
            // the point of failure.
            try {
                convertView = initCellGroup(position, convertView, parent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return convertView;
        }
        else { // Chat Private
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                convertView = vi.inflate(R.layout.chat_recent_item, null);
            }

            try {
                convertView = initCellPrivate(position, convertView, parent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Binds a private chat row from the cached account and from the peer's status and last
     * message. If no account is cached for the peer, the view is returned without any binding.
     */
    View initCellPrivate(final int position, final View convertView, final ViewGroup parent) {
        final Peer peer = (Peer) getItem(position);

        // A bad peer is bound like any other row, from the placeholder account that carries its
        // name and avatar.

        TextView tvName = convertView.findViewById(R.id.tv_user_name);
        ImageView imgAvatar = convertView.findViewById(R.id.imgOnline);
        TextView tvLastMessage = convertView.findViewById(R.id.tvLastMessage);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        VTAccount account = VTAccountManager.getAccountById(peer.userId);
        if (account != null) {
            // For the user's own id, the account held by Global.getMe() is used in place of the
            // cached copy.
            if (account.isMe()) {
                account = Global.getMe().Account;
            } else {
                // The avatar comparison ignores case; a differing non-empty peer avatar is copied
                // in and the accounts are saved.
                if (!xUtils.isNullString(peer.avatar) && (account.Avatar == null || account.Avatar.compareToIgnoreCase(peer.avatar) != 0)) {
                    account.Avatar = peer.avatar;
                    account.shouldSaveToLocal = true;
                    VTAccountManager.saveAccounts();
                }
            }
        }

        if (account == null) {
            return convertView;
        }
        else {
            // An empty Username ends up as the localized "-" string, since the peer's username
            // assigned first is overwritten.
            if (xUtils.isNullString(account.Username)) {
                account.Username = peer.username;
                account.Username = MSLocalizedString.getInstance().getLocalized("-");
            }

           AvatarViewRenderer.renderAvatarAndEffect(convertView.getContext(), account, convertView.findViewById(R.id.frameAvatar));
            UserLabelViewHolder.bindWithSubtractW(account, convertView, 90, activity);
        }

        tvName.setTypeface(null, peer.hasNewChat == true ? Typeface.BOLD : Typeface.NORMAL);

        // Notification Off
        convertView.findViewById(R.id.imgNotificationOff).setVisibility(peer.isNotificationOn ? View.GONE : View.VISIBLE);

        if (peer.isOnline()) {
            imgAvatar.setImageResource(R.drawable.chat_status_on);
        }
        else {
            imgAvatar.setImageResource(R.drawable.chat_status_off);
        }

        if (peer.lastMessage != null) {
            tvLastMessage.setText(ChatObject._descriptionMessage(true, peer.lastMessage));

            if (peer.hasNewChat) {
                tvLastMessage.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                tvLastMessage.setTypeface(null, Typeface.BOLD);
            } else {
                tvLastMessage.setTextColor(xUtils.getResourceColor(convertView.getContext(), R.color.kTableViewDetailLabelColor));
                tvLastMessage.setTypeface(null, Typeface.NORMAL);
            }

            if (peer.lastMessage.getTime() > 0) {
                // The offset is added as a double and the sum truncated to long before formatting;
                // a time of 0 or below shows an empty time instead.
                long nanoTimeStamp = (long) (peer.lastMessage.getTime() + 9.783072E08);
                tvTime.setText(TimeUtils.getTimeStamp(nanoTimeStamp, parent.getContext()));
            }
            else {
                tvTime.setText("");
            }
        }
        else {
            tvLastMessage.setText("");
        }

        // Returning true consumes the long press, so the click listener below does not also fire.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu(v, peer);

                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (peer != null) {
                    ActivityChatConversation.startActivityChatConversation(peer, activity, true);
                }
            }
        });
        return convertView;
    }

    /**
     * Binds a group chat row: the name from the user's chat group, the avatar from the group
     * admin, and the last message's text, style and time. Without a last message from a sender id
     * above 0, only the message and time are cleared.
     */
    View initCellGroup(final int position, final View convertView, final ViewGroup parent) {
        final Peer peer = (Peer) getItem(position);

        ImageView imgAvatar = convertView.findViewById(R.id.avatar);
        TextView tvName = convertView.findViewById(R.id.tv_user_name);
        ImageView imgStatus = convertView.findViewById(R.id.imgOnline);
        TextView tvLastMessage = convertView.findViewById(R.id.tvLastMessage);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        MSChatGroup g = Global.getMe().getChatGroup(peer.userId);
        if (g != null)
            tvName.setText(g.Name());
        else
            tvName.setText(convertView.getContext().getString(R.string.gc_deleted));

        if (peer.lastMessage != null && peer.lastMessage.getSenderIDLong() > 0) {
            final Message m = peer.lastMessage;
            final long a_id = m.getSenderIDLong();
            if (a_id > 0) {
                VTAccountManager.getAccountById(a_id);
            }

            VTAccount admin = null;
            // admin is assigned inside the condition, and the image loads only when the group, its
            // admin and a non-empty avatar are all present.
            if (g != null && (admin = g.Admin()) != null && !xUtils.isNullString(admin.Avatar)) {
                // The AvatarVersion signature makes Glide reload the image when the version
                // changes even if the URL stays the same.
                Glide.with(convertView.getContext()).load(admin.Avatar).apply(
                        RequestOptions.circleCropTransform()
                                .signature(new ObjectKey(admin.AvatarVersion))
                                .placeholder(R.drawable.avatar_default_red)
                )
                        .into(imgAvatar);
            }
            else {
                imgAvatar.setImageResource(R.drawable.avatar_default_red);
            }

            tvLastMessage.setText(ChatObject._descriptionMessage(true, peer.lastMessage));

            if (peer.hasNewChat) {
                tvLastMessage.setTextColor(xUtils.getResourceColor(convertView.getContext(), R.color.colorPrimary));
                tvLastMessage.setTypeface(null, Typeface.BOLD);
                tvName.setTypeface(null, Typeface.BOLD);
            } else {
                tvLastMessage.setTextColor(xUtils.getResourceColor(convertView.getContext(), R.color.kTableViewDetailLabelColor));
                tvLastMessage.setTypeface(null, Typeface.NORMAL);
                tvName.setTypeface(null, Typeface.NORMAL);
            }

            // Notification Off
            convertView.findViewById(R.id.imgNotificationOff).setVisibility(peer.isNotificationOn ? View.GONE : View.VISIBLE);

            if (peer.lastMessage.getTime() > 0) {
                long nanoTimeStamp = (long) (peer.lastMessage.getTime() + 9.783072E08);
                tvTime.setText(TimeUtils.getTimeStamp(nanoTimeStamp, parent.getContext()));
            } else
                tvTime.setText("");
        }
        else {
            tvLastMessage.setText("");
            tvLastMessage.setTypeface(null, Typeface.NORMAL);
            tvTime.setText("");
        }

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               showPopupMenu(v, peer);
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (peer != null) {
                    ActivityChatConversation.startActivityChatConversation(peer, activity, true);
                }
            }
        });

        return convertView;
    }

    /**
     * Forwards the long press to the IMore listener; setMoreListener must have been called first.
     */
    void showPopupMenu(final View v, final Peer peer) {
        iMore.onClickMore(v, peer);
    }
}

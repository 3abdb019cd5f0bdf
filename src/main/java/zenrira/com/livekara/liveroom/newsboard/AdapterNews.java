/*
 * Feeds a ListView with a room's news board: one header cell that shows the board cover, followed
 * by either a single "no comments" placeholder or the valid messages in descending message-ID
 * order. setMessages rebuilds the list by putting synthetic VTNews entries first, marked with
 * sentinel message IDs, and getItemViewType maps those sentinels back to cell types, so the rows
 * and their layouts depend on that marker convention. initAdapter must run before the list is
 * drawn, because the header reads the cover URL from firebaseNB and the room owner from room. Taps
 * on the header camera button and on a message's more icon are passed on to the IAdapterDelegate
 * given to setDelegate.
 */
package zenrira.com.livekara.liveroom.newsboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.recorder.comment.AdapterPlaybackComments;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class AdapterNews extends BaseAdapter {
    /**
     * Sentinel message IDs for the synthetic rows; getItemViewType compares every row's ID against
     * them, so a real message carrying one of these IDs would be drawn as the header or the
     * placeholder.
     */
    final static String MESSAGEID_ROOM_THUMB = "room_thumb";
    final static String MESSAGEID_ROOM_NO_COMMENT = "room_no_comment";

    ArrayList<VTNews> messages = new ArrayList<VTNews>();
    Activity activity;
    VTFirebaseNB firebaseNB;
    IAdapterDelegate delegate;
    VTRoom room;

    /**
     * View type values have to stay within 0 to CELL_COUNT - 1, because BaseAdapter requires each
     * getItemViewType result to be below getViewTypeCount.
     */
    final static int CELL_HEADER = 0;
    final static int CELL_MESSAGE = 1;
    final static int CELL_NO_MESSAGE = 2;
    final static int CELL_COUNT = 3;

    public void initAdapter(VTRoom room, VTFirebaseNB firebaseNB, Activity activity) {
        this.activity = activity;
        this.firebaseNB = firebaseNB;
        this.room = room;
    }

    public void setDelegate(IAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Results: an empty input gives [thumb, noComment]. IDs "b", "a", "c", all valid, give [thumb,
     * "c", "b", "a"]. If every entry is invalid the list is just [thumb], with no placeholder row.
     */
    public void setMessages(ArrayList<VTNews> comments) {
        VTNews thumb = new VTNews();
        thumb.setMessageID(MESSAGEID_ROOM_THUMB);
        messages.clear();
        messages.add(thumb);

        if (comments.size() == 0) {
            VTNews noComments = new VTNews();
            noComments.setMessageID(MESSAGEID_ROOM_NO_COMMENT);
            messages.add(noComments);
        } else {
            // The sort runs on a copy, so the caller's list keeps its own order.
            ArrayList<VTNews> comms = new ArrayList<>();
            comms.addAll(comments);

            // newest message IDs first
            Collections.sort(comms, new Comparator<VTNews>() {
                @Override
                public int compare(VTNews o1, VTNews o2) {
                    // This is a plain String comparison in descending order, so it is
                    // lexicographic: "9" sorts ahead of "10".
                    return o2.MessageID().compareTo(o1.MessageID());
                }
            });

            for (VTNews com : comms) {
                // Invalid entries are dropped only after sorting, and they do not make the
                // placeholder row appear.
                if (com.isValid()) {
                    messages.add(com);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return CELL_COUNT;
    }

    public int getCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes only from the message ID, compared against the two sentinels.
        VTNews comment = messages.get(position);
        if (comment.MessageID().compareTo(MESSAGEID_ROOM_THUMB) == 0) {
            return CELL_HEADER;
        } else if (comment.MessageID().compareTo(MESSAGEID_ROOM_NO_COMMENT) == 0) {
            return CELL_NO_MESSAGE;
        }
        return CELL_MESSAGE;
    }

    public Object getItem(int pos) {
        return messages.get(pos);
    }

    /**
     * Item IDs are list positions, so they change each time setMessages rebuilds the list.
     */
    public long getItemId(int pos) {
        return pos;
    }

    public static interface IAdapterDelegate {
        public void onClickChangeRoomCover();

        public void onClickMore(VTNews com);
    }

    /**
     * A convertView is reused without checking its layout. This works because ListView only hands
     * back a recycled view of the same type reported by getItemViewType.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final VTNews comment = messages.get(position);
        View view = convertView;

        if (type == CELL_HEADER) {
            // thumb cell
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                view = vi.inflate(R.layout.nb_thumb, null);
            }
            // INVISIBLE keeps the welcome text's space while the header is the only row, which
            // happens when every message was invalid. Otherwise the text is GONE, and this method
            // never makes it VISIBLE.
            view.findViewById(R.id.tvWelcome).setVisibility(messages.size() == 1 ? View.INVISIBLE : View.GONE);
            ImageView imgThumb = view.findViewById(R.id.imgThumb);
            // The cover URL is stored under this key in the room info, and
            // FragmentNewsBoard.uploadThumb writes to the same key. When the value is null or
            // empty, no image is loaded.
            String coverURL = firebaseNB.roomInfo().objectForKeyAsString("NewsBoardInformationCover");
            if (!xUtils.isNullString(coverURL)) {
                Glide.with(parent.getContext())
                        .load(coverURL)
                        .apply(RequestOptions.centerCropTransform())
                        .into(imgThumb);
            }

            // Only the room owner can change the cover. For everyone else the camera button is
            // removed from the layout.
            if (room.getUser().isMe()) {
                // request change thumb
                view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickChangeCover();
                    }
                });
            } else {
                // view only
                view.findViewById(R.id.btn_camera).setVisibility(View.GONE);
            }
            return view;
        } else if (type == CELL_NO_MESSAGE) {
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                view = vi.inflate(R.layout.nb_comment_empty, null);
            }
            return view;
        } else if (type == CELL_MESSAGE) {
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                view = vi.inflate(R.layout.nb_comment, null);
            }
            initComment(comment, view);
            return view;
        }

        return view;
    }

    void onClickMore(VTNews sEntity, View view) {
        this.delegate.onClickMore(sEntity);
    }

    /**
     * Listeners are set again on every bind so that each one captures the current message, which
     * keeps recycled rows reporting the right item to the delegate.
     */
    void initComment(final VTNews comment, View view) {
        view.findViewById(R.id.imgFMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMore(comment, view);
            }
        });

        view.findViewById(R.id.comment_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View viewAvt = view.findViewById(R.id.comment_avatar);
        AvatarViewRenderer.renderAvatarAndEffect(viewAvt.getContext(), comment.User(), viewAvt);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        UserLabelViewHolder.bindWithSubtractW(comment.User(), view, 150f, activity);
        applyVipColorToComment(view, comment.Message(), comment.User());

        TextView tvTime = view.findViewById(R.id.comment_time);
        // The created time is turned into a relative "ago" string.
        tvTime.setText(TimeUtils.getTimeStampWithAgo(comment.CreatedTimeAsLong(), view.getContext()));
    }

    void applyVipColorToComment(View itemView, String msg, VTAccount user) {
        // Uses the same VIP-colored message styling that the playback comment list applies.
        AdapterPlaybackComments.applyVipColorToComment(itemView, msg, user);
    }

    void onClickChangeCover() {
        this.delegate.onClickChangeRoomCover();
    }
}

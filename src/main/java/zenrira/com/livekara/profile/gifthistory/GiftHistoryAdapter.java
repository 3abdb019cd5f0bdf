/*
 * Backs a ListView of GiftComponent rows in three layouts: gift history rows, ranked top fans and
 * ranked fans of one entry, chosen per row by the component's view type. getView reuses a recycled
 * row when it is given one and takes that row's holder from the view tag. The holder fills the
 * content, and getView then sets the rank styling, chat status and click handlers. setData appends
 * to the current list and clear empties it; both refresh the list.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import zenrira.com.livekara.R;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.recorder.player.PlayerActivity;

public class GiftHistoryAdapter extends BaseAdapter {
    public static final int VIEW_TYPE_GIFT_HISTORY = 0;
    public static final int VIEW_TYPE_TOP_FAN = 1;
    public static final int VIEW_TYPE_FAN_OF_ENTRY = 2;
    /**
     * Three types, so each value from 0 to 2 returned by getItemViewType is a valid index for row
     * recycling.
     */
    private static final int NUM_TYPE = VIEW_TYPE_FAN_OF_ENTRY + 1;
    private List<GiftComponent> listData = new ArrayList<>();
    private Context context;
    private OnItemClick onItemClick;
    /**
     * When true, each row shows a chat status icon: on for an online account and off otherwise.
     */
    public boolean shouldShowChatStatus = false;

    /**
     * Receives the account of a tapped top fan or fan-of-entry row; that account may be null.
     */
    public interface OnItemClick {
        void onUserClick(VTAccount account);
    }

    /**
     * Without a listener, taps on ranked rows do nothing.
     */
    public void setOnItemClick(OnItemClick listener) {
        onItemClick = listener;
    }

    /**
     * The context must be an Activity, since the chat, player and transition calls cast it.
     */
    public GiftHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or cleared.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return NUM_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type comes from the row's GiftComponent, and the ListView only hands back a
        // convertView built for that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_GIFT_HISTORY: {
                View view = convertView;

                // A new view gets its holder stored in the tag; a recycled view already carries
                // one of the same type.
                if (convertView == null) {
                    // Inflated with a null parent, so the layout root's own layout params are not
                    // applied.
                    view = LayoutInflater.from(context).inflate(R.layout.item_gift_history, null);
                    GiftHistoryHolder holder = new GiftHistoryHolder(context, view);
                    view.setTag(holder);
                }
                GiftHistoryHolder holder = (GiftHistoryHolder) view.getTag();
                view.findViewById(R.id.followUserIconsViews);
                final GiftComponent giftComponent = (GiftComponent) getItem(position);

                holder.setData(giftComponent);
                // Handlers are replaced on each call and capture this position's component, so a
                // recycled row acts on its new data.
                view.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (giftComponent.getVTAccount() != null) {
                            VTFirebaseService.chatWith(giftComponent.getVTAccount(), (Activity) context);
                        }
                    }
                });
                // A missing account shows the off status; the chat button above also checks for
                // null.
                if (shouldShowChatStatus) {
                    ImageView chatToStatus = view.findViewById(R.id.chat_to_status_icon);
                    chatToStatus.setVisibility(View.VISIBLE);
                    if (giftComponent.getVTAccount() != null && giftComponent.getVTAccount().isOnline) {
                        chatToStatus.setImageResource(R.drawable.chat_status_on);
                    } else {
                        chatToStatus.setImageResource(R.drawable.chat_status_off);
                    }
                }

                // Unlike the ranked rows, tapping a gift history row opens the donated record and
                // does not use OnItemClick.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a record entry opens the player, sliding up; a room, a stream or a
                        // missing entry makes the tap do nothing.
                        MSRecord record = giftComponent.msDonater.Entry != null && giftComponent.msDonater.Entry instanceof MSRecord
                                ? (MSRecord) giftComponent.msDonater.Entry : null;
                        if (record != null) {
                            PlayerActivity.playRecord((Activity) context, record, null);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_up,
                                    R.anim.slide_out_up);
                        }
                    }
                });

                return view;
            }
            case VIEW_TYPE_TOP_FAN: {
                View view = convertView;
                GiftTopFanHolder holder;
                // Top fan rows use GiftTopFanHolder, built once per inflated view and reused
                // through the tag.
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_gift_top_fan, null);
                    holder = new GiftTopFanHolder(context, view);
                    view.setTag(holder);
                } else {
                    holder = (GiftTopFanHolder) view.getTag();
                }
                // Ranks are 1-based. Position 0 shows "1" on bg_circle_vip3, 1 shows "2" on vip2,
                // and 2 shows "3" on vip1, all in white. From position 3 on, the background is
                // cleared and the default label colour is used.
                holder.tv_index.setText((position + 1) + "");
                if (position == 0) {
                    holder.bg_index.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_vip3));
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.white));
                } else if (position == 1) {
                    holder.bg_index.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_vip2));
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.white));
                } else if (position == 2) {
                    holder.bg_index.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_vip1));
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.bg_index.setBackground(null);
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.kTableViewLabelColor));
                }
                view.findViewById(R.id.followUserIconsViews);
                final GiftComponent topFanComponent = (GiftComponent) getItem(position);

                holder.setData(topFanComponent);
                view.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topFanComponent.getVTAccount() != null) {
                            VTFirebaseService.chatWith(topFanComponent.getVTAccount(), (Activity) context);
                        }
                    }
                });
                // Same rule as the gift row: a missing account shows the off status.
                if (shouldShowChatStatus) {
                    ImageView chatToStatus = view.findViewById(R.id.chat_to_status_icon);
                    chatToStatus.setVisibility(View.VISIBLE);
                    if (topFanComponent.getVTAccount() != null && topFanComponent.getVTAccount().isOnline) {
                        chatToStatus.setImageResource(R.drawable.chat_status_on);
                    } else {
                        chatToStatus.setImageResource(R.drawable.chat_status_off);
                    }
                }
                // Top fan taps go to the OnItemClick listener, if one is set.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onUserClick(topFanComponent.getVTAccount());
                        }
                    }
                });

                return view;
            }
            case VIEW_TYPE_FAN_OF_ENTRY: {
                View view = convertView;
                GiftFanHolder holder;
                // Fan rows use GiftFanHolder, which fills up to five donation slots.
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_gift_fan_of_entry, null);
                    holder = new GiftFanHolder(context, view);
                    view.setTag(holder);
                } else {
                    holder = (GiftFanHolder) view.getTag();
                }

                // Same rank styling as the top fan rows.
                holder.tv_index.setText((position + 1) + "");
                if (position == 0) {
                    holder.bg_index.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_vip3));
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.white));
                } else if (position == 1) {
                    holder.bg_index.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_vip2));
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.white));
                } else if (position == 2) {
                    holder.bg_index.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_vip1));
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.bg_index.setBackground(null);
                    holder.tv_index.setTextColor(context.getResources().getColor(R.color.kTableViewLabelColor));
                }

                view.findViewById(R.id.followUserIconsViews);

                final GiftComponent fanComponent = (GiftComponent) getItem(position);
                holder.setData(fanComponent);

                view.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fanComponent.getVTAccount() != null) {
                            VTFirebaseService.chatWith(fanComponent.getVTAccount(), (Activity) context);
                        }
                    }
                });
                // Chat status follows the same rule as the other two row types.
                if (shouldShowChatStatus) {
                    ImageView chatToStatus = view.findViewById(R.id.chat_to_status_icon);
                    chatToStatus.setVisibility(View.VISIBLE);
                    if (fanComponent.getVTAccount() != null && fanComponent.getVTAccount().isOnline) {
                        chatToStatus.setImageResource(R.drawable.chat_status_on);
                    } else {
                        chatToStatus.setImageResource(R.drawable.chat_status_off);
                    }
                }

                // Passes the account, which may be null, to the listener.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onUserClick(fanComponent.getVTAccount());
                        }
                    }
                });

                return view;
            }
            // A type outside 0 to 2 yields no view.
            default: {
                return null;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each component must carry a view type from 0 to 2, since the default branch of getView
        // returns null.
        return listData.get(position).getViewType();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes; call this before setData to replace the rows rather than
     * append to them.
     */
    public void clear() {
        listData.clear();
        this.notifyDataSetChanged();
    }

    public void setData(List<GiftComponent> listData) {
        // Appends after the existing rows, so rank numbers continue from the current count; for
        // example, 20 rows plus 10 more give the new ones ranks 21 to 30.
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }
}

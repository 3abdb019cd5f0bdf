/*
 * Backs the notification RecyclerView with a filtered list of VTActivity items. setData replaces
 * the list with only the entries that pass isValidModel and then refreshes every row.
 * getItemViewType sends the three fame types to a FameViewHolder and every other type to a
 * NotificationViewHolder. The NotificationViewHolder receives the IAction listener so its row
 * clicks reach the caller. onBindViewHolder switches on the holder's view type and passes the item
 * at that position to the matching bind method.
 */
package zenrira.com.livekara.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.entity.VTActivity;

public class NotificationAdapter extends RecyclerView.Adapter {


    /**
     * Callback supplied by the screen; NotificationViewHolder calls onClickItem with the bound
     * activity when its row is tapped, and fame rows are not wired to it.
     */
    public interface IAction{
        void onClickItem(VTActivity vtActivity);
    }

    static final int CELLTYPE_COUNT = 4;
    /**
     * View-type ids used by getItemViewType, onCreateViewHolder and onBindViewHolder;
     * getItemViewType only ever returns 1 or 3.
     */
    static final int CELLTYPE_COUPLE_INVITE = 2;
    static final int CELLTYPE_FAME_NEW = 3;
    static final int CELLTYPE_COMMON = 1;

    private IAction iActionListener;
    private ArrayList<VTActivity> notifications;
    private boolean hasNewNotice = false;
    private Context mContext;
    private RecyclerView mRecyclerView;

    NotificationAdapter(Context context, IAction iAction){
        mContext = context;
        iActionListener =iAction;
        notifications = new ArrayList<>();
    }

    /**
     * Stores the flag and asks RecyclerView to rebind only row 0.
     */
    public void setHasNewNotice(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
        notifyItemChanged(0);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    /**
     * The list is cleared first, so the adapter holds only the latest batch. Entries failing
     * isValidModel are dropped, so positions index the filtered list rather than the input. An
     * empty input leaves the list empty.
     */
    public void setData(ArrayList<VTActivity> activities){
        notifications.clear();
        for(VTActivity vtActivity : activities){
            if (vtActivity.isValidModel()){
                notifications.add(vtActivity);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing; with 3 items, both 3 and
     * -1 give null.
     */
    public VTActivity getItemData(int position){
        if(position>=0 && position< notifications.size())
            return notifications.get(position);
        return null;
    }

    public VTActivity getNotificationAt(int index) {
        return getItemData(index);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater;
        switch (viewType){

            case CELLTYPE_COUPLE_INVITE: {
                break;
            }
            case CELLTYPE_FAME_NEW:{
                layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.item_community_famenew, null);
                holder = new FameViewHolder(view);
                break;
            }

            case CELLTYPE_COMMON:{
                layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.item_notification, parent, false);

                NotificationViewHolder notificationViewHolder =  new NotificationViewHolder(view);
                // The listener is injected right after construction, before RecyclerView can bind
                // the row or a user can tap it.
                notificationViewHolder.iActionListener = iActionListener;
                holder =notificationViewHolder;
                break;
            }

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which matches what getItemViewType returned for
        // a position of this kind.
        int viewType = holder.getItemViewType();

        switch (viewType){

            case CELLTYPE_COUPLE_INVITE: {
                break;
            }

            case CELLTYPE_FAME_NEW:{
                FameViewHolder famenewViewHolder = (FameViewHolder) holder;
                famenewViewHolder.bind(notifications.get(position));
                break;

            }

            case CELLTYPE_COMMON:{
                NotificationViewHolder commonViewHolder = (NotificationViewHolder) holder;
                commonViewHolder.bind(notifications.get(position), position);
                break;

            }

        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position){
        // RecyclerView passes a position within 0..getItemCount()-1, so getItemData returns an
        // item here.
        VTActivity activity = getItemData(position);
        // fame notifications (new, expired, processing) use their own cell
        if(activity.Type== ENUM.MSActivityTypeFameNew || activity.Type== ENUM.MSActivityTypeFameOwnerExpired || activity.Type== ENUM.MSActivityTypeFameOwnerProcessed){
            return CELLTYPE_FAME_NEW;
        }
        return CELLTYPE_COMMON;
    }
}

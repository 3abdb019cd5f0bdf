/*
 * Shows a list of users who sent gifts, with one row per VTDonater and an optional loading row at
 * the end. setData replaces the rows, and showLoading and hideLoading add or remove a placeholder
 * whose ID is -1. getItemViewType maps that placeholder to type 2, so onCreateViewHolder builds a
 * LoadingViewHolder for it. Each gift row is bound through UserSendGiftHistoryHolder, and its
 * click handlers read the holder's donater at click time, so setFragment must be called before any
 * row is tapped.
 */
package zenrira.com.livekara.profile.gift.receivedhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.common.view.LoadingViewHolder;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;

public class UserSendGiftHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<VTDonater> listComponent = new ArrayList<>();
    BaseFragment baseFragment;

    public void setFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Copies the given items into the adapter's own list, so any pending loading placeholder is
     * dropped as well.
     */
    public void setData(ArrayList<VTDonater> items) {
        listComponent.clear();
        listComponent.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gift_sent, parent, false);
            return new UserSendGiftHistoryHolder(view);
        }

        View viewLoading = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_loading, parent, false);
        return new LoadingViewHolder(viewLoading);
    }

    @Override
    public int getItemCount() {
        return listComponent.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserSendGiftHistoryHolder) {
            ((UserSendGiftHistoryHolder) holder).bind(listComponent.get(position));

            // Listeners are set again on every bind and read holder.donater only when clicked, so
            // a recycled row acts on the item it currently shows.
            holder.itemView.findViewById(R.id.frameAvatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUserProfile.startActivityWithAccount(((UserSendGiftHistoryHolder) holder).donater.User,
                            baseFragment.getActivity());
                }
            });

            holder.itemView.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityChatConversation.startActivityChatConversation(((UserSendGiftHistoryHolder) holder).donater.User,
                            baseFragment.getActivity());
                }
            });

            // The whole row forwards to the fragment, which must be a
            // UserReceivedGiftHistoryFragment or the cast fails.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VTDonater donater = ((UserSendGiftHistoryHolder) holder).donater;
                    ((UserReceivedGiftHistoryFragment) baseFragment).onClickGift(donater);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder added by showLoading; any other ID is a normal gift row.
        if (listComponent.get(position).getID() == -1L) {
            return 2;
        } else {
            return 1;
        }
    }

    public void showLoading() {
        if (listComponent.size() > 0) {
            // Adds only when the last row is a real item with a positive ID, so repeated calls
            // leave a single placeholder and an empty list gets none.
            if (listComponent.get(listComponent.size() - 1).getID() > 0L) {
                VTDonater loadingGiftComponent = new VTDonater();
                loadingGiftComponent.setID(-1L);
                listComponent.add(loadingGiftComponent);
                notifyItemInserted(listComponent.size() - 1);
            }
        }
    }

    public void hideLoading() {
        if (listComponent.size() > 0) {
            if (listComponent.get(listComponent.size() - 1).getID() == -1L) {
                // After removal the old last index equals the new size; for example, 10 rows with
                // the loader at index 9 become 9 rows, and index 9 is reported removed.
                listComponent.remove(listComponent.size() - 1);
                notifyItemRemoved(listComponent.size());
            }
        }
    }
}

/*
 * Adapter for the lucky-gift history list that keeps its own copy of the items. It can append one
 * placeholder row, marked by ID -1, which it shows as a loading footer. View type 1 is a
 * LuckyGiftReceivedHolder row and type 2 the loading row. getItemViewType derives the type from
 * each item's ID, so the footer needs no separate flag.
 */
package zenrira.com.livekara.profile.gift.receivedhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.common.view.LoadingViewHolder;
import zenrira.com.livekara.model.data.entity.MSExchangeLuckyPresent;

public class LuckyGiftReceivedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a copy of the caller's list plus at most one trailing placeholder.
     */
    ArrayList<MSExchangeLuckyPresent> listComponent = new ArrayList<>();
    BaseFragment baseFragment;

    public void setFragment(BaseFragment fragment) {
        baseFragment = fragment;
    }

    public void setData(ArrayList<MSExchangeLuckyPresent> liveStreams) {
        listComponent.clear();
        listComponent.addAll(liveStreams);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the loading row layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckygift_history, parent, false);
            return new LuckyGiftReceivedHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
        return new LoadingViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        return listComponent.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only gift rows are bound; the loading row has no data to show.
        if (holder instanceof LuckyGiftReceivedHolder) {
            ((LuckyGiftReceivedHolder) holder).bind(listComponent.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MSExchangeLuckyPresent ms = ((LuckyGiftReceivedHolder) holder).luckyPresent;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // items with ID -1 are loading placeholders
        if (listComponent.get(position).getID() == -1) {
            return 2;
        }
        return 1;
    }

    public void showLoading() {
        // Appends the footer only when the last row is a real item with a positive ID. Repeated
        // calls therefore add no second footer, and an empty list gets none.
        if (listComponent.size() > 0 && listComponent.get(listComponent.size() - 1).getID() > 0) {
            MSExchangeLuckyPresent loading = new MSExchangeLuckyPresent();
            loading.setID(-1);
            listComponent.add(loading);

            notifyItemInserted(listComponent.size() - 1);
        }
    }

    public void hideLoading() {
        if (listComponent.size() > 0 && listComponent.get(listComponent.size() - 1).getID() == -1) {
            listComponent.remove(listComponent.size() - 1);
            // After the removal, the size equals the removed index. For example, with 5 rows the
            // footer at index 4 is removed and notifyItemRemoved(4) is sent.
            notifyItemRemoved(listComponent.size());
        }
    }

}

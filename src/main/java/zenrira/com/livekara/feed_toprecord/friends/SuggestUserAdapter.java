/*
 * Adapter for the suggestion pager. Each MSRecord becomes one full-size page that is bound through
 * SuggestUserViewHolder with the shared listener.
 */
package zenrira.com.livekara.feed_toprecord.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.utils.IActionListener;

public class SuggestUserAdapter extends RecyclerView.Adapter{

    IActionListener actionListener;
    ArrayList<MSRecord> records = new ArrayList<>();

    public void setData(ArrayList<MSRecord> records, IActionListener listener) {
        // Keeps the caller's list itself, so the adapter reads whatever that list holds; every
        // setData redraws all pages.
        this.records = records;
        actionListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.toprecord_user_suggested_item, null);
        // MATCH_PARENT both ways because ViewPager2 requires each page to fill the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return new SuggestUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MSRecord record = records.get(position);
        ((SuggestUserViewHolder) holder).bind(record,actionListener);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}

/*
 * Shows donors in a RecyclerView, one row per donor, using the item_gift_fan_of_entry2 layout
 * filled by DonatorItemViewHolder. Callers set activity first and then pass the list to setData,
 * which redraws all rows.
 */
package zenrira.com.livekara.actionsheet_sendgift.donators;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonater;

public class AdapterDonatorItem  extends RecyclerView.Adapter{
    /**
     * Kept by reference, so later edits to the caller's list appear only after another notify
     * call.
     */
    ArrayList<VTDonater> donaters;

    public Activity activity;

    public void setData(ArrayList<VTDonater> donaters)
    {
        this.donaters = donaters;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the XML root params are dropped. They are
        // replaced on the next line with full width and content height.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_fan_of_entry2,null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DonatorItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VTDonater donater = donaters.get(position);
        DonatorItemViewHolder vh = (DonatorItemViewHolder)holder;
        vh.bind(donater,activity);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, counts as zero rows.
        return donaters == null ? 0 : donaters.size();
    }


}

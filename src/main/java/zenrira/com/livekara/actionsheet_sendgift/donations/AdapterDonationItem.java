/*
 * Shows a list of gift donations in a RecyclerView, one row per donation, using the
 * item_donation_detail layout filled by DonationItemViewHolder. Callers set activity first and
 * then pass the list to setData, which redraws every row.
 */
package zenrira.com.livekara.actionsheet_sendgift.donations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;

public class AdapterDonationItem extends RecyclerView.Adapter{
    /**
     * Kept by reference, not copied, so changes the caller makes to the list need another notify
     * call before they appear.
     */
    ArrayList<VTDonation> donations;

    public Activity activity;

    public void setData(ArrayList<VTDonation> donations)
    {
        this.donations = donations;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root gets no layout params from the XML.
        // The next line gives it full width and content height.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donation_detail,null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DonationItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VTDonation donation = donations.get(position);
        DonationItemViewHolder vh = (DonationItemViewHolder)holder;
        vh.bind(donation,activity);
    }

    @Override
    public int getItemCount() {
        // Before setData is called the list is null, and the adapter reports zero rows.
        return donations == null ? 0 : donations.size();
    }

}

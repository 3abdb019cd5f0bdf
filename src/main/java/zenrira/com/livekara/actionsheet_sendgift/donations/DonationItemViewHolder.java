/*
 * Fills one donation row. The gift image comes from the donation entity itself, the title from
 * Name, and the count from Amount prefixed with "x", so an Amount of 3 shows as "x3".
 */
package zenrira.com.livekara.actionsheet_sendgift.donations;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;

public class DonationItemViewHolder extends RecyclerView.ViewHolder{
    VTDonation donation;
    FollowUserViewHolder followUserViewHolder;

    public DonationItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(final VTDonation donation , final Activity act) {

        this.donation = donation;
        // Binding always writes to this holder's own itemView, so a recycled row is fully
        // overwritten.
        fillItemData(donation,this.itemView);
    }


    void fillItemData(VTDonation item , View v)
    {

        ImageView imgOfPresent = v.findViewById(R.id.img_present);
        TextView tvTitle = v.findViewById(R.id.tv_present_title);
        TextView tvAmount = v.findViewById(R.id.tv_present_count);

        // Loading the image is left to the donation, which knows its own picture.
        item.fillToView(imgOfPresent);
        tvTitle.setText(item.Name);
        tvAmount.setText("x" + item.Amount);
    }
}

/*
 * Renders one donor row: avatar, user label, chat button, follow icons, one nested sub-row per
 * donation, and a date line. The sub-rows are inflated by hand into layoutDonatorItem instead of
 * going through another adapter, so bind clears and rebuilds them on every call.
 */
package zenrira.com.livekara.actionsheet_sendgift.donators;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.xlib.xUtils;

public class DonatorItemViewHolder extends RecyclerView.ViewHolder{
    VTDonater donater;
    FollowUserViewHolder followUserViewHolder;

    public DonatorItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(final VTDonater donater , final Activity act) {

        this.donater = donater;
        View imgAvatar = itemView.findViewById(R.id.frameAvatar);
        TextView tvDate = itemView.findViewById(R.id.tvDate);
        AvatarViewRenderer.renderAvatarAndEffect(act,donater.User,imgAvatar);
        // The label is bound with a width reduction of 120, which UserLabelViewHolder handles.
        UserLabelViewHolder.bindWithSubtractW(donater.User, itemView,120,act);

        LinearLayout layout = itemView.findViewById(R.id.layoutDonatorItem);
        // A recycled holder still holds the previous donor's sub-rows. Without this clear they
        // would pile up across binds.
        layout.removeAllViews();

        // The listener captures the donor from this bind, and each rebind replaces it, so a
        // recycled row always opens a chat with the user it currently shows.
        itemView.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VTFirebaseService.chatWith(donater.User,act);
            }
        });

        // A fresh follow helper is created over the same icon views on every bind.
        followUserViewHolder = FollowUserViewHolder.createNew(itemView.findViewById(R.id.followUserIconsViews),true);
        followUserViewHolder.setData(donater.User);

        ArrayList<VTDonation> donations = donater.Donations;
        String timeStamp="";

        // Each pass overwrites timeStamp, so the date shown belongs to the last donation in list
        // order. For example, with two donations the second one's time is shown.
        for(int i = 0 ; i < donations.size() ; i ++)
        {
            VTDonation donation = donations.get(i);
            timeStamp =  TextViewUtil.getTimeStampWithAgo(donation.DonatedTime , itemView.getContext());

            // Inflated without a parent, which is why explicit full-width, content-height params
            // are set before adding the view.
            View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_gift_fan_of_entry2_detail,null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(v);

            fillItemData(donation,v);
        }

        // With no donations timeStamp stays empty, and the date is cleared instead of keeping text
        // from an earlier bind.
        if (!xUtils.isNullString(timeStamp)) {
            tvDate.setText(timeStamp);
        } else {
            tvDate.setText("");
        }
    }


    void fillItemData(VTDonation item , View v)
    {

        ImageView imgOfPresent = v.findViewById(R.id.img_present);
        TextView tvTitle = v.findViewById(R.id.tv_present_title);
        TextView tvAmount = v.findViewById(R.id.tv_present_count);

        item.fillToView(imgOfPresent);
        tvTitle.setText(item.Name);
        tvAmount.setText("x" + item.Amount);
    }
}

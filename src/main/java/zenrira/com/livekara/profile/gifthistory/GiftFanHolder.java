/*
 * Fills one fan-of-entry row from a GiftComponent: the account's follow icons, its name with a
 * decoration string, its avatar, and up to five donation slots, each with a gift icon and count.
 * The constructor resolves all views once and sets hasInit, and setData returns early without it.
 * GiftHistoryAdapter sets the rank number and background itself through the public bg_index and
 * tv_index fields.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.TextViewUtil;

public class GiftFanHolder {
    boolean hasInit = false;

    private Context mContext;
    FollowUserViewHolder followUserViewHolder;
    View followUserView;

    public View mAvatarView;
    public TextView tvFName;
    private TextViewUtil textViewUtil;

    public View bg_index;
    public TextView tv_index;

    /**
     * Five fixed slots, one per view_donation id; setData never shows more than five.
     */
    private View[] donationViews = new View[5];
    private Drawable drawableFromTheme;

    public GiftFanHolder(Context mContext, View view) {
        this.mContext = mContext;

        followUserViewHolder = FollowUserViewHolder.createNew(
                followUserView = view.findViewById(R.id.followUserIconsViews), true);
        mAvatarView = view.findViewById(R.id.frameAvatar);
        tvFName = view.findViewById(R.id.tv_user_name);
        bg_index = view.findViewById(R.id.bg_index);
        tv_index = view.findViewById(R.id.tv_index);

        donationViews[0] = view.findViewById(R.id.view_donation1);
        donationViews[1] = view.findViewById(R.id.view_donation2);
        donationViews[2] = view.findViewById(R.id.view_donation3);
        donationViews[3] = view.findViewById(R.id.view_donation4);
        donationViews[4] = view.findViewById(R.id.view_donation5);
        textViewUtil = new TextViewUtil();

        hasInit = true;
    }

    public void setData(final GiftComponent component) {
        if (!hasInit) {
            return;
        }

        final VTAccount account = component.getVTAccount();
        // msDonater must be non-null here, while the account may be null.
        ArrayList<VTDonation> donations = component.msDonater.Donations;

        followUserViewHolder.setData(account);
        // A null account shows "N/A" with no decoration; otherwise the decoration string is
        // appended after a space.
        String username = account == null ? "N/A" : account.Username;
        String displayName = username;
        if (account != null) {
            displayName = username + " " + TextViewUtil.getAccountDecorString(account);
        }

        tvFName.setText(displayName);

        AvatarViewRenderer.renderAvatarAndLevelEffect(mAvatarView.getContext(), account, mAvatarView);

        // Slot visibility changes only when there is at least one donation. With 3 donations,
        // slots 0 to 2 are filled and shown and slots 3 and 4 are hidden; with 8, only the first
        // five are shown.
        if (donations != null && donations.size() > 0) {
            int maxPresent = 5;
            int length = Math.min(maxPresent, donations.size());
            for (int i = 0; i < length; i++) {
                VTDonation donation = donations.get(i);
                donationViews[i].setVisibility(View.VISIBLE);

                ImageView imgPresentIcon = donationViews[i].findViewById(R.id.img_present);
                TextView tvPresentCount = donationViews[i].findViewById(R.id.tv_present_count);

                donation.fillToView(imgPresentIcon);
                tvPresentCount.setText("" + donation.Amount);
            }
            for (int i = length; i < 5; i++) {
                donationViews[i].setVisibility(View.GONE);
            }
        }
    }
}

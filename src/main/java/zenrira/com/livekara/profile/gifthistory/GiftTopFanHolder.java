/*
 * Fills one top-fan row: follow icons, the name with the account's decoration string, the avatar,
 * and the account's BeansDonatedMe and DiamondsDonatedMe counts. The constructor finds the views
 * once and sets hasInit, and setData refills them for each GiftComponent, accepting a null
 * account.
 */
package zenrira.com.livekara.profile.gifthistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.AvatarImage;
import zenrira.com.livekara.utils.TextViewUtil;

public class GiftTopFanHolder {
    private TextView tv_diamond_number;
    private TextViewUtil textViewUtil;
    private TextView tv_bean_number;
    /**
     * The rank index views are public and setData never touches them, so the code holding the
     * holder fills them.
     */
    public View bg_index;
    public TextView tv_index;

    public GiftTopFanHolder(Context mContext, View view) {
        this.mContext = mContext;
        // init holder views
        followUserViewHolder = FollowUserViewHolder.createNew(followUserView = view.findViewById(R.id.followUserIconsViews), true);

        mAvatarView = (AvatarImage) view.findViewById(R.id.frameAvatar);
        tvFName = (TextView) view.findViewById(R.id.tv_user_name);
        bg_index = view.findViewById(R.id.bg_index);
        tv_index = (TextView) view.findViewById(R.id.tv_index);
        tv_bean_number = (TextView) view.findViewById(R.id.tv_bean_number);
        tv_diamond_number = (TextView) view.findViewById(R.id.tv_diamond_number);
        textViewUtil = new TextViewUtil();

        hasInit = true;
    }

    boolean hasInit = false;
    private Context mContext;
    View followUserView;
    FollowUserViewHolder followUserViewHolder;
    public AvatarImage mAvatarView;
    public TextView tvFName;
    private Drawable drawableFromTheme;

    public void setData(GiftComponent component) {
        // Nothing is bound until the constructor has found the views.
        if (!hasInit) return;
        VTAccount account = component.getVTAccount();

        followUserViewHolder.setData(account);
        // A null account shows "N/A" with no decoration; otherwise the decoration string is added
        // after a space.
        String sFName = (account == null) ? "N/A" : (account.Username);
        if (account != null) {
            sFName = sFName + " " + TextViewUtil.getAccountDecorString(account);
        }
        tvFName.setText(sFName);

        mAvatarView.setMsAccount(account);
        mAvatarView.renderAvatarUsingCachedEffect(false);

        // A null account blanks both counts; otherwise each number is shown as plain text.
        tv_bean_number.setText((account == null) ? "" : account.BeansDonatedMe + "");
        tv_diamond_number.setText((account == null) ? "" : account.DiamondsDonatedMe + "");
    }
}

package zenrira.com.livekara.songbook2.singer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.songbook2.ICollectionDelegateSB;

/**
 * Shows up to two singers side by side. Each non-null account fills its frame with an avatar and
 * username, and a null account hides its frame. Avatar taps report the account to the delegate
 * with a null list.
 */
public class TwoSingersViewHolder extends RecyclerView.ViewHolder {
    public static TwoSingersViewHolder newInstance(View view) {
        return new TwoSingersViewHolder(view);
    }
    public TwoSingersViewHolder(final View itemView) {
        super(itemView);
    }
    ICollectionDelegateSB collectionDelegate;
    SongbookSingerAdapter.UsersOfRow usersOfRow;
    public void bind(SongbookSingerAdapter.UsersOfRow usersOfRow, ICollectionDelegateSB collectionDelegate) {
        this.collectionDelegate = collectionDelegate;
        this.usersOfRow = usersOfRow;

        final int frmUser1 = R.id.frmUser1;
        final int frmUser2 = R.id.frmUser2;

        if (usersOfRow.user1!=null) {
            View user1 = itemView.findViewById(R.id.frmUser1);
            fillData(usersOfRow.user1, user1);
        } else {
            itemView.findViewById(R.id.frmUser1).setVisibility(View.GONE);
        }

        // Made visible again because a recycled holder may have hidden this frame for a row with
        // no second user.
        if (usersOfRow.user2!=null) {
            View user2 = itemView.findViewById(R.id.frmUser2);
            user2.setVisibility(View.VISIBLE);
            fillData(usersOfRow.user2, user2);
        } else {
            itemView.findViewById(R.id.frmUser2).setVisibility(View.GONE);
        }
    }
    void fillData(VTAccount account, View itemView) {
        ImageView ivThumb = itemView.findViewById(R.id.ivThumb);
        RequestOptions requestOptions = new RequestOptions();
        // Keys the cached image on AvatarVersion, so a new version is fetched even when the avatar
        // URL is unchanged.
        requestOptions.signature(new ObjectKey(account.AvatarVersion));
        // Only the avatar image is clickable; the account goes to onClickItem with no list.
        ivThumb.setOnClickListener(v -> collectionDelegate.onClickItem(account, null));
        Glide.with(itemView.getContext())
                .load(account.Avatar)
                .apply(requestOptions)
                .into(ivThumb);
        TextView textView = itemView.findViewById(R.id.tv_user_name);
        textView.setText(account.Username);
    }
}

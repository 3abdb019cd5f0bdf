/*
 * Binds one singer cell: it loads the account's avatar with Glide, shows the username, and
 * forwards thumbnail taps to the delegate given at bind time.
 */
package zenrira.com.livekara.songbook2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;

public class SingerCollectionViewHolder extends RecyclerView.ViewHolder {
    ICollectionDelegateSB collectionDelegate;

    public static SingerCollectionViewHolder newInstance(View view) {
        return new SingerCollectionViewHolder(view);
    }

    public SingerCollectionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The delegate is stored before fillData, so the click listener added there reaches the
     * current delegate. Rebinding a recycled holder replaces both the delegate and the listener.
     */
    public void bind(VTAccount account, ICollectionDelegateSB collectionDelegate) {
        this.collectionDelegate = collectionDelegate;
        fillData(account, itemView);
    }

    void fillData(VTAccount account, View view) {
        ImageView ivThumb = view.findViewById(R.id.ivThumb);
        RequestOptions requestOptions = new RequestOptions();
        // AvatarVersion is the cache signature, so a changed version makes Glide reload instead of
        // reusing a cached image for the same avatar URL.
        requestOptions.signature(new ObjectKey(account.AvatarVersion));

        ivThumb.setOnClickListener(thumbView -> {
            // The account goes to onClickItem with null params, and FragmentSongbook2 routes that
            // to the account's semi list.
            collectionDelegate.onClickItem(account, null);
        });
        Glide.with(itemView.getContext()).load(account.Avatar).apply(requestOptions).into(ivThumb);
        TextView tvName = view.findViewById(R.id.tv_user_name);
        tvName.setText(account.Username);
    }

}

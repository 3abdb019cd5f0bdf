/*
 * Holds typed references into the view_gifted_item layout: a LinearLayout root with two TextViews
 * and one ImageView, all required. The inflate overloads inflate the layout and hand the root to
 * bind. bind checks each child in a fixed order and builds an instance only when all three were
 * found, otherwise it throws a NullPointerException naming the missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewGiftedItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView giftedItemAmount;

    @NonNull
    public final ImageView giftedItemIcon;

    @NonNull
    public final TextView giftedItemTitle;

    private ViewGiftedItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView giftedItemAmount, @NonNull ImageView giftedItemIcon,
            @NonNull TextView giftedItemTitle) {
        this.rootView = rootView;
        this.giftedItemAmount = giftedItemAmount;
        this.giftedItemIcon = giftedItemIcon;
        this.giftedItemTitle = giftedItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving the returned root detached and without
        // container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGiftedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent shape the root's LayoutParams without attaching,
        // and the addView below attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_gifted_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGiftedItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.gifted_item_amount;
            TextView giftedItemAmount = ViewBindings.findChildViewById(rootView, id);
            if (giftedItemAmount == null) {
                break missingId;
            }

            id = R.id.gifted_item_icon;
            ImageView giftedItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftedItemIcon == null) {
                break missingId;
            }

            id = R.id.gifted_item_title;
            TextView giftedItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (giftedItemTitle == null) {
                break missingId;
            }

            // Every argument has passed its null check above, and the cast needs the inflated root
            // to be a LinearLayout.
            return new ViewGiftedItemBinding((LinearLayout) rootView, giftedItemAmount,
                    giftedItemIcon, giftedItemTitle);
        }
        // If gifted_item_icon is missing, binding stops at that id and the message names it, even
        // when gifted_item_title is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

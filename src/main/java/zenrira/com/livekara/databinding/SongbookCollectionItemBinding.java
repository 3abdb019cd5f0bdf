/*
 * Binds the songbook_collection_item layout: a LinearLayout root with a RecyclerView, a title and
 * a view-more text, each required and exposed as a final field. inflate builds the tree and passes
 * it to bind, which resolves rvCollection, tvTitle and tvViewMore in that order. It creates the
 * binding only when all three exist and otherwise throws a NullPointerException that names the
 * first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/** A view binding to a view */
public final class SongbookCollectionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the RecyclerView reference is held; its adapter and layout manager are not set anywhere
     * in this class.
     */
    @NonNull
    public final RecyclerView rvCollection;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewMore;

    private SongbookCollectionItemBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvCollection, @NonNull TextView tvTitle,
            @NonNull TextView tvViewMore) {
        this.rootView = rootView;
        this.rvCollection = rvCollection;
        this.tvTitle = tvTitle;
        this.tvViewMore = tvViewMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SongbookCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SongbookCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent's LayoutParams while
        // returning the root itself; when attachToParent is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.songbook_collection_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the one before it succeeds; for example, if rvCollection and
     * tvTitle exist but tvViewMore does not, control falls through with id equal to
     * R.id.tvViewMore.
     */
    @NonNull
    public static SongbookCollectionItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id = R.id.rvCollection;
        RecyclerView rvCollection = ViewBindings.findChildViewById(rootView, id);
        if (rvCollection != null) {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                id = R.id.tvViewMore;
                TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
                if (tvViewMore != null) {
                    // The root is cast to LinearLayout only after all three children are found, so
                    // a root of another type throws ClassCastException here.
                    return new SongbookCollectionItemBinding((LinearLayout) rootView, rvCollection,
                            tvTitle, tvViewMore);
                }
            }
        }
        // Converts the failing id into its full resource name so the error identifies the missing
        // view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

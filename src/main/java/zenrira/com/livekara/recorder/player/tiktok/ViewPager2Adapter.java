/*
 * Supplies ViewPager2 with empty full-size frames, one per playlist entry, and fills them lazily.
 * The real page view comes from the IPageCreation callback when a frame attaches to the window.
 * When the frame detaches, that view is released and removed. Binding only records the position
 * and paints a background, so each page's player exists only while its frame is attached.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.xlib.xUtils;

class ViewPager2Adapter extends RecyclerView.Adapter<ViewPager2Adapter.ViewHolder> {

    ArrayList<MSRecord> playlist;
    IPageCreation iPageCreation;

    /**
     * Must be set before any page attaches, since attach and detach call it without a null check.
     */
    public void setPageCreation(IPageCreation iPageCreation) {
        this.iPageCreation = iPageCreation;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        /**
         * Position from the latest bind, passed to preparePageItem on attach.
         */
        int ID;
        View pageItemView;

        public ViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
            this.frameLayout = frameLayout;
        }
    }

    /**
     * Keeps the reference itself, and getItemCount reads its size, so call this before the adapter
     * is given to the pager.
     */
    public void setData(ArrayList<MSRecord> playlist) {
        this.playlist = playlist;
    }

    @NonNull
    @Override
    public ViewPager2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(lp);
        return new ViewHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPager2Adapter.ViewHolder holder, int position) {
        xUtils.trace("viewPager2 onBindViewHolder: " + position);
        int colors[] = {
                0xd0ff0000,
                0xd0ffff00,
                0xd000ff00,
                0xd000ffff,
                0xd00000ff,
        };
        // xUtils.random(colors.length) supplies the index into the five colours.
        int cIndex = xUtils.random(colors.length);

        holder.itemView.setBackgroundColor(colors[cIndex]);
        // Stored so the next attach knows which record this frame shows.
        holder.ID = position;
    }

    @Override
    public int getItemCount() {
        return playlist.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        xUtils.trace("viewPager2 ++++++++onViewAttachedToWindow: " + holder.ID);

        // The returned view must be a ViewPlaybackTiktok, because it is cast to set its parentView
        // to this frame.
        View view = iPageCreation.preparePageItem(holder.ID);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((ViewPlaybackTiktok) view).parentView = holder.frameLayout;
        holder.frameLayout.addView(view);
        holder.pageItemView = view;
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Release runs before the view is removed from the frame and before the holder's reference
        // is cleared.
        iPageCreation.releasePageItem(holder.pageItemView);
        super.onViewDetachedFromWindow(holder);
        holder.frameLayout.removeAllViews();
        holder.pageItemView = null;
        xUtils.trace("viewPager2 --------onViewDetachedFromWindow: " + holder.ID);
    }

    public interface IPageCreation {
        View preparePageItem(int index);

        void releasePageItem(View view);
    }

}

/*
 * Holder that only wraps an item view, with no fields or binding of its own.
 */
package zenrira.com.livekara.feed_room;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleCellViewHolder extends RecyclerView.ViewHolder {

    public SimpleCellViewHolder(@NonNull View itemView) {
        super(itemView);

    }
}

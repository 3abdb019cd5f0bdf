/*
 * Bridges ItemTouchHelper to ItemTouchHelperAdapter by turning each stage of a drag into an
 * adapter call with adapter positions. getMovementFlags asks isDragable, onMove forwards each step
 * to onItemMove, onSelectedChanged reports the start of a drag, and clearView reports where it
 * ended.
 */
package zenrira.com.livekara.utils.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag to reorder, no swipe. The adapter says which rows may be dragged and whether a
 * row may move to a place; it hears where a drag starts and where it is dropped.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning 0 means the row can be neither dragged nor swiped.
        if (!adapter.isDragable(viewHolder.getAdapterPosition()))
            return 0;
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Dragging is allowed in all four directions, so rows can move in a grid as well as a
        // list; the swipe flags are 0.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The adapter's answer is returned: true tells ItemTouchHelper the move happened, so the
        // drag continues from the target position.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag is reported; the idle state, which comes with a null holder, is
        // skipped.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null)
            adapter.onItemSelectedChange(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the interaction and its animation are over, so this reports the
        // row's final position.
        adapter.onItemDrop(viewHolder.getAdapterPosition());
    }
}

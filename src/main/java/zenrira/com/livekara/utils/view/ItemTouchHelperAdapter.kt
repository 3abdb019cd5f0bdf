package zenrira.com.livekara.utils.view

/**
 * Callbacks from a touch helper to the adapter, each keyed by adapter position.
 */
interface ItemTouchHelperAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)

    fun onItemSelectedChange(position: Int)

    fun onItemDrop(position: Int)

    /**
     * Check if an item at given [position] in the adapter is dragable.
     *
     * @param position position of item in adapter
     */
    fun isDragable(position: Int): Boolean
}

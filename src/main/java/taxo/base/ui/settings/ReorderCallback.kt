/*
 * An ItemTouchHelper callback for vertical drag reordering. Each gesture event is forwarded to an
 * abstract hook, so a subclass only has to update its data and adapter.
 */
package taxo.base.ui.settings

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The drag-to-reorder callback of the fare and extras lists: rows move up and down, nothing is
 * swiped away. Subclasses handle the move, the end of a drag and a swipe.
 */
abstract class ReorderCallback : ItemTouchHelper.Callback() {
    abstract fun onRowMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
    abstract fun onRowReleased(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
    abstract fun onRowSwiped(viewHolder: RecyclerView.ViewHolder)

    /**
     * Drag flags are UP or DOWN and swipe flags are 0, so ItemTouchHelper starts no swipe
     * gestures.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper the move took place, so dragging continues from the
        // target's position; onRowMoved must move the adapter data to match.
        onRowMoved(recyclerView, viewHolder, target)
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super resets the dragged view first, so onRowReleased runs after the drag has fully
        // ended.
        super.clearView(recyclerView, viewHolder)
        onRowReleased(recyclerView, viewHolder)
    }

    /**
     * No swipe directions are enabled, so this runs only if a subclass enables swiping.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = onRowSwiped(viewHolder)
}

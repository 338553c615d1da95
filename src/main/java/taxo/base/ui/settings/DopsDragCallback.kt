/*
 * Passes a drag over the FDopsList to its adapter, which moves the dragged row to the target row's
 * position; releases and swipes do nothing. No adapter means no move.
 */
package taxo.base.ui.settings

import androidx.recyclerview.widget.RecyclerView


internal class DopsDragCallback(private val dops: FDopsList): ReorderCallback() {
    override fun onRowMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                   target: RecyclerView.ViewHolder) {
        dops.adapter?.moveItem(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onRowReleased(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onRowSwiped(viewHolder: RecyclerView.ViewHolder) {
    }
}

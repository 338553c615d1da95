/*
 * Lists the records from OrderStorage in a RecyclerView, wrapping each in a DopItem and binding it
 * to an HDop holder. The adapter works from its own snapshot of the storage list. moveItem changes
 * the snapshot and the storage in the same order, and update rebuilds the snapshot from storage.
 * Row ids come from each record's code.
 */
package taxo.base.ui.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quanetro.QuanetroConfig
import taxo.base.OrderStorage
import taxo.base.RecordData
import taxo.base.items

class DopListAdapter constructor(
    private val dopsInteractor: OrderStorage,
    private val config: QuanetroConfig
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Snapshot taken once, at construction. Later storage changes appear only after update.
     */
    private var items = ArrayList<DopItem>(dopsInteractor.items.map { DopItem(it) })

    class DopItem(val dop: RecordData)


    init {
        // Stable ids rely on getItemId, so each record's code has to be unique.
        setHasStableIds(true)
    }

    /**
     * Notify partial list changes
     * first ensure the items are moved in your data structure correctly
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }
        // Remove, then insert, at toPosition. For [A,B,C], moving 0 to 2 leaves [B,C] and then
        // gives [B,C,A].
        items.add(toPosition, items.removeAt(fromPosition))
        // Storage gets the same indices, so it has to keep the same order as the snapshot.
        dopsInteractor.swapItems(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].dop.code.toLong()

    /**
     * The when has only an else branch, so every row has view type 0.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HDop(
        HDop.UI(
            parent.context), dopsInteractor, config)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as HDop).bind(items[position])

    fun update() {
        // Replaces the whole snapshot and rebinds every row.
        items = ArrayList<DopItem>(dopsInteractor.items.map { DopItem(it) })
        notifyDataSetChanged()
    }
}

/*
 * Lists the fares held in RouteStorage for a RecyclerView. Rows can be reordered by dragging. Each
 * move changes both the local list and the storage, so both keep the same order.
 */
package taxo.base.ui.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quanetro.QuanetroConfig
import taxo.base.Fare
import taxo.base.RouteStorage
import taxo.base.entries

internal class FareAdapter(private val faresInteractor: RouteStorage,
                           private val config: QuanetroConfig)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copy of the storage entries taken at construction. It is only rebuilt by update(), so
     * outside storage changes need that call.
     */
    private var fares = ArrayList(faresInteractor.entries.map{FareItem(it)})

    init {
        setHasStableIds(true)
    }

    /**
     * Removes the item, then inserts it at the target index. For example, moving index 1 to 3 in
     * [A,B,C,D] gives [A,C,D] and then [A,C,D,B]. Equal indices do nothing.
     */
    fun moveItem(fromIndex: Int, targetIndex: Int) {
        if (fromIndex != targetIndex) {
            val t = fares.removeAt(fromIndex)
            fares.add(targetIndex, t)
            faresInteractor.swapEntries(fromIndex, targetIndex)
            notifyItemMoved(fromIndex, targetIndex)
        }
    }

    /**
     * With stable ids turned on, the fare's status is the id RecyclerView uses to match rows
     * across changes.
     */
    override fun getItemId(position: Int): Long = fares[position].getFare().status.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            HFare(HFare.UI(parent.context), faresInteractor, config)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HFare).bind(fares[position])
    }

    override fun getItemCount(): Int = fares.size

    override fun getItemViewType(position: Int): Int {
        return when(fares[position]) {
            is FareItem -> 0
        }
    }

    fun update() {
        fares = ArrayList(faresInteractor.entries.map{FareItem(it)})
        notifyDataSetChanged()
    }

    class FareItem(private val fare: Fare) {
        fun getFare(): Fare = fare
    }
}

// Part of the stand-in for the servers the app calls (see LocalServers): the statistics totals the
// server side keeps, which the app reads but never writes. From the rides' incomes and the shifts'
// distances that the app stores under drivers/<id>/statistic/month/<m>/ it sums each shift's
// income (shiftIncome/s<t>), each month's income (statistic/monthIncome/<m>) and each month's
// distance (statistic/monthDist/<m>). While the server runs, a listener on the app's database keeps
// these totals stored, as a database trigger would; the statistics functions answer from the same
// sums.
package taxo.servers

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.math.BigDecimal

internal object StatisticTotals {

    class Month(val shiftIncome: Map<String, Double>, val shiftDist: Map<String, Any?>)

    /** One driver's totals: per month its shifts' incomes and distances, and the month sums. */
    class Totals(val months: Map<String, Month>, val monthIncome: Map<String, Double>, val monthDist: Map<String, Long>) {
        fun month(monthId: String) = months[monthId] ?: Month(emptyMap(), emptyMap())
    }

    private fun amount(value: Any?) = if (value is Number) BigDecimal(value.toString()) else BigDecimal.ZERO

    /** The totals of one driver's statistic node. */
    fun of(statistic: Any?): Totals {
        val months = LinkedHashMap<String, Month>()
        val monthIncome = LinkedHashMap<String, Double>()
        val monthDist = LinkedHashMap<String, Long>()
        for ((monthId, node) in statistic.children()["month"].children()) {
            val shifts = node.children()["shift"].children()
            val shiftIncome = shifts.mapValues { (_, shift) ->
                shift.children()["rideIncome"].children().values.fold(BigDecimal.ZERO) { sum, v -> sum + amount(v) }
            }
            val shiftDist = node.children()["shiftDist"].children()
            months[monthId] = Month(shiftIncome.mapValues { it.value.toDouble() }, shiftDist)
            if (shifts.isNotEmpty()) monthIncome[monthId] = shiftIncome.values.fold(BigDecimal.ZERO, BigDecimal::add).toDouble()
            if (shiftDist.isNotEmpty()) monthDist[monthId] = shiftDist.values.sumOf { (it as? Number)?.toLong() ?: 0L }
        }
        return Totals(months, monthIncome, monthDist)
    }

    /** The writes (path below the statistic node, null to remove) that store [statistic]'s totals. */
    fun updates(statistic: Any?): Map<String, Any?> {
        val totals = of(statistic)
        val stored = statistic.children()
        val changes = HashMap<String, Any?>()
        fun keep(path: String, now: Map<String, Any?>, wanted: Map<String, Number>) {
            for (key in now.keys - wanted.keys) changes["$path/$key"] = null
            for ((key, value) in wanted)
                if (now[key] !is Number || amount(now[key]).compareTo(amount(value)) != 0) changes["$path/$key"] = value
        }
        keep("monthIncome", stored["monthIncome"].children(), totals.monthIncome)
        keep("monthDist", stored["monthDist"].children(), totals.monthDist)
        for ((monthId, node) in stored["month"].children())
            keep("month/$monthId/shiftIncome", node.children()["shiftIncome"].children(), totals.month(monthId).shiftIncome)
        return changes
    }

    private var drivers: DatabaseReference? = null

    /**
     * A server trigger runs once for each write. This listener instead rereads the whole drivers
     * node on every change and writes the totals through the app's own client. Its own writes fire
     * it again, and that second pass finds nothing to change.
     */
    private object Trigger : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val changes = HashMap<String, Any?>()
            for ((driver, node) in snapshot.value.children())
                for ((path, value) in updates(node.children()["statistic"])) changes["$driver/statistic/$path"] = value
            if (changes.isNotEmpty()) drivers?.updateChildren(changes)
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    /** Keeps the totals of the current app's database; with no app yet, there is nothing to keep. */
    fun attach() {
        val database = try {
            FirebaseDatabase.getInstance()
        } catch (e: IllegalStateException) {
            return
        }
        drivers = database.reference.child("drivers").also { it.addValueEventListener(Trigger) }
    }

    fun detach() {
        drivers?.removeEventListener(Trigger)
        drivers = null
    }
}

// Part of the stand-in for the servers the app calls (see LocalServers): the app's Cloud Functions,
// written from the calls in taxo.base.firebase.FBFunctions and DriverStatisticsRepository and the
// mappers that read their answers. They work on the Firebase Realtime Database stand-in of the
// running app, reading and writing the tree as the real functions do through the Admin SDK.
package taxo.servers

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/** The value stored at this location now, as plain maps, strings and numbers. */
internal fun DatabaseReference.valueNow(): Any? = repo.valueAt(path)

@Suppress("UNCHECKED_CAST")
internal fun Any?.children(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()

internal object CloudFunctions {

    /** The instance the company account keeps its drivers' status in. */
    private const val COMPANY_STATUS_DATABASE = "https://driver-state-db.example/"

    // Reads through valueNow are synchronous here, while the Firebase SDKs deliver values
    // asynchronously, to listeners or as tasks and promises.
    private fun root(): DatabaseReference = FirebaseDatabase.getInstance().reference

    fun call(name: String, q: Map<String, String>): Answer {
        fun p(parameter: String): String = q[parameter] ?: throw MissingParameter(parameter)
        return try {
            when (name) {
                "register8Code" -> register8Code(p("code"))
                "driverDisconnected" -> driverDisconnected(p("ownerId"), p("driverId"))
                "getCountryConfig" -> CountryConfigs.answer(p("country"))
                "getStatAllRidesInShift" -> allRidesInShift(p("driverId"), p("monthId"), p("shiftId"))
                "getStatShiftDistList" -> Answer.ok(statistic(p("driverId")).month(p("monthId")).shiftDist)
                "getStatShiftIncomeList" -> Answer.ok(statistic(p("driverId")).month(p("monthId")).shiftIncome)
                "getStatMonthDistList" -> Answer.ok(statistic(p("driverId")).monthDist)
                "getStatMonthIncomeList" -> Answer.ok(statistic(p("driverId")).monthIncome)
                else -> Answer(404, mapOf("error" to "no function $name"))
            }
        } catch (e: MissingParameter) {
            Answer.missing(e.message!!)
        }
    }

    private class MissingParameter(name: String) : Exception(name)

    /**
     * The dispatcher gives a driver a one-time code, stored as owners/<o>/companies/<c>/drivers/<d>/
     * inviteCode. The code names the driver to connect to; it is used up by the registration. An
     * unknown code gives an empty link, which the app takes as a bad code.
     */
    private fun register8Code(code: String): Answer {
        for ((owner, ownerNode) in root().child("owners").valueNow().children())
            for ((company, companyNode) in ownerNode.children()["companies"].children())
                for ((driver, driverNode) in companyNode.children()["drivers"].children())
                    if (driverNode.children()["inviteCode"]?.toString() == code) {
                        root().child("owners/$owner/companies/$company/drivers/$driver/inviteCode").setValue(null)
                        return Answer.ok(mapOf("owner" to owner, "company" to company, "driver" to driver))
                    }
        return Answer.ok(emptyMap<String, String>())
    }

    /**
     * The driver has left the company: its status (shift, position) is taken off the dispatcher's
     * list of drivers in each of the owner's companies it belongs to.
     */
    private fun driverDisconnected(ownerId: String, driverId: String): Answer {
        val companies = root().child("owners").child(ownerId).child("companies").valueNow().children()
            .filterValues { driverId in it.children()["drivers"].children() }.keys
        if (companies.isEmpty())
            return Answer.ok(mapOf("result" to "error", "message" to "no driver $driverId of owner $ownerId", "errorCode" to 404))
        val status = FirebaseDatabase.getInstance(COMPANY_STATUS_DATABASE).reference
        for (company in companies)
            status.child("owners/$ownerId/companies/$company/driversStatus/$driverId").setValue(null)
        return Answer.ok(mapOf("result" to "ok"))
    }

    private fun statistic(driverId: String) =
        StatisticTotals.of(root().child("drivers").child(driverId).child("statistic").valueNow())

    /** The shift's rides (each a StatRide JSON string) and their incomes, keyed "r<start time>". */
    private fun allRidesInShift(driverId: String, monthId: String, shiftId: String): Answer {
        val shift = root().child("drivers").child(driverId).child("statistic/month").child(monthId)
            .child("shift").child(shiftId).valueNow().children()
        return Answer.ok(mapOf("ride" to shift["ride"].children(), "rideIncome" to shift["rideIncome"].children()))
    }
}

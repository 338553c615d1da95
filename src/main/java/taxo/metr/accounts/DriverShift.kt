package taxo.metr.accounts

import app.stats.db.StatStore

import taxo.base.SensorReading
import taxo.metr.getApp
import taxo.metr.getDriverAccount

import java.util.Calendar

class DriverShift : SensorReading() {
    /**
     * Keeps only year and month of the startTime and sets day 1. The other fields come from epoch zero
     * in the default time zone, so time of day is zero only where that zone's offset was zero.
     */
    fun getMonthStartMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        calendar.timeInMillis = 0
        calendar[Calendar.YEAR] = year
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MONTH] = month
        return calendar.timeInMillis
    }

    fun start() {
        // A shift already running is left untouched, so repeated calls do not restart it.
        if (isEnabled()) {
            return
        }
        setEnabled(true)
        setDistance(0f)
        setStartTime(System.currentTimeMillis())
        setLatitude(0.0)
        setLongitude(0.0)
        setLastFixTime(0)
        // Saves the cleared shift before the start is recorded in statistics.
        getDriverAccount().finish()

        StatStore.saveShift(startTime)
        getApp().startGps()
    }

    fun isEnabled(): Boolean = enabled

    @get:JvmName("monthStartValue")
    val monthStartMillis: Long
        get() = getMonthStartMillis()
}

// The accessor forms DriverShift.start, DriverAccount and LocalAccount call on the fields of a
// shift (a SensorReading).
fun SensorReading.setEnabled(value: Boolean) {
    enabled = value
}

fun SensorReading.setStartTime(value: Long) {
    startTime = value
}

fun SensorReading.setDistance(value: Float) {
    distance = value
}

fun SensorReading.setLatitude(value: Double) {
    latitude = value
}

fun SensorReading.setLongitude(value: Double) {
    longitude = value
}

fun SensorReading.setLastFixTime(value: Long) {
    lastFixTime = value
}

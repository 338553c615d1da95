/*
 * Stores finished rides and driver shifts in a local SQLite database and reads them back for
 * statistics, with both tables keyed by start time. A ride points to its shift by holding the
 * shift's start time in its shift column. Saving a ride also moves that shift's end time out to
 * the ride's finish. loadShifts reads every shift newest first and then runs one sum query per
 * shift to fill in income and distance. Database errors are caught, so a failed call changes
 * nothing or returns partial or empty data instead of throwing.
 */
package app.stats.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.quanetro.Ride
import taxo.base.data.StatRide
import taxo.base.data.StatShift
import taxo.base.toScaledDecimal
import taxo.metr.getApp
import taxo.metr.getDriverAccount
import java.math.BigDecimal
import java.util.LinkedList

object StatStore {

    /**
     * Building the helper opens the writable database, so the first use of StatStore does disk
     * I/O.
     */
    private val dbHelper: StatDbHelper = StatDbHelper()
    const val defaultFlags: Int = 0

    /**
     * The shift column takes the driver account's shift at the moment of saving, not at the ride's
     * start. Income is stored as a float, so amounts lose BigDecimal precision.
     */
    fun saveRide(ride: Ride) {
        val contentValues = ContentValues(4).apply {
            put("timeBegin", ride.startTime)
            put("timeEnd", ride.finishTime)
            put("shift", getDriverAccount().shift.startTime)
            put("income", ride.income.toFloat())
            put("dist", ride.dist)
        }
        try {
            // SQLiteDatabase.insert reports a failure, such as a duplicate timeBegin, by returning
            // -1 instead of throwing, so the shift update below still runs.
            dbHelper.getDatabase().insert("rides", null, contentValues)
            // Extend the current shift up to the end of this ride
            val shiftBegin = getDriverAccount().shift.startTime
            val finishTime = ride.finishTime
            val shiftValues = ContentValues(4).apply {
                put("timeEnd", finishTime)
            }
            // Matches the shift row by its start-time key; if saveShift never stored that start,
            // no row is updated.
            dbHelper.getDatabase().update("shifts", shiftValues, "timeBegin=$shiftBegin", null)
        } catch (e: Exception) {
        }
    }

    /**
     * A new shift starts with zero length, its end equal to its begin, until saveRide pushes the
     * end forward; a second insert with the same start fails on the primary key.
     */
    fun saveShift(timeBegin: Long) {
        val contentValues = ContentValues(4).apply {
            put("timeBegin", timeBegin)
            put("timeEnd", timeBegin)
        }
        try {
            dbHelper.getDatabase().insert("shifts", null, contentValues)
        } catch (e: Exception) {
        }
    }

    fun loadRides(shift: Long): ArrayList<StatRide> {
        var cursor: Cursor? = null
        val rides = ArrayList<StatRide>()
        try {
            val db = dbHelper.getDatabase()
            val table = "rides"
            val columns = arrayOf("timeBegin", "timeEnd", "income", "dist")
            val selection = "shift=$shift"
            cursor = db.query(table, columns, selection, null, null, null, "timeBegin DESC")
            if (cursor!!.moveToFirst()) {
                do {
                    val statRide = StatRide()
                    statRide.startTime = cursor.getLong(0)
                    statRide.finishTime = cursor.getLong(1)
                    // The float read back goes through toScaledDecimal with a scale of 2, so the
                    // result is not the exact amount that was saved.
                    statRide.income = cursor.getFloat(2).toScaledDecimal(2)
                    statRide.dist = cursor.getLong(3)
                    rides.add(statRide)
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e2: Exception) {
                }
            }
        } catch (th: Throwable) {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e2: Exception) {
                    return rides
                }
            }
            throw th
        }
        return rides
    }

    fun loadShifts(): LinkedList<StatShift> {
        var cursor: Cursor? = null
        val shifts = LinkedList<StatShift>()
        try {
            val db = dbHelper.getDatabase()
            val table = "shifts"
            val columns = arrayOf("timeBegin", "timeEnd")
            cursor = db.query(table, columns, null, null, null, null, "timeBegin DESC")
            if (cursor!!.moveToFirst()) {
                do {
                    val statShift = StatShift().apply {
                        this.timeBegin = cursor.getLong(0)
                        this.timeEnd = cursor.getLong(1)
                    }
                    shifts.add(statShift)
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e2: Exception) {
                    return shifts
                }
            }
        } catch (th: Throwable) {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e3: Exception) {
                    return shifts
                }
            }
            throw th
        }
        // Totals are filled only after the shift cursor is closed, so one cursor is open at a
        // time; an error here leaves the remaining shifts without totals.
        try {
            for (statShift in shifts) {
                fillShiftTotals(statShift)
            }
        } catch (e: Exception) {
        }
        return shifts
    }

    private fun fillShiftTotals(shift: StatShift) {
        var cursor: Cursor? = null
        try {
            val db = dbHelper.getDatabase()
            val table = "rides"
            // An aggregate query with no GROUP BY yields a single row; SUM is NULL when the shift
            // has no rides.
            val columns = arrayOf("SUM(income)", "SUM(dist)")
            val selection = "shift=" + shift.timeBegin
            cursor = db.query(
                table,
                columns,
                selection,
                null,
                null,
                null,
                null
            )
            if (cursor!!.moveToFirst()) {
                shift.income = cursor.getFloat(0).toScaledDecimal(2)
                shift.dist = cursor.getLong(1)
            }
        } catch (e: Exception) {
            shift.income = BigDecimal.ZERO
            shift.dist = 0L
        } finally {
            cursor?.close()
        }
    }

    fun deleteRide(timeBegin: Long) {
        try {
            dbHelper.getDatabase().delete("rides", "timeBegin=$timeBegin", null)
        } catch (e: Exception) {
        }
    }

    /**
     * Rides are removed by hand through their shift column, because the schema has no foreign key.
     */
    fun deleteShift(timeBegin: Long) {
        try {
            dbHelper.getDatabase().delete("shifts", "timeBegin=$timeBegin", null)
            dbHelper.getDatabase()
                .delete("rides", "shift=$timeBegin", null)
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces the stored income of the ride that started at timeBegin, saving it as a float.
     */
    fun updateIncome(cost: BigDecimal, timeBegin: Long) {
        val contentValues = ContentValues(4).apply {
            put("income", cost.toFloat())
        }
        try {
            dbHelper.getDatabase().update("rides", contentValues, "timeBegin=$timeBegin", null)
        } catch (e: Exception) {
        }
    }

    /**
     * writableDatabase is fetched once during construction, which runs onCreate or onUpgrade at
     * that point, and the same handle serves every call.
     */
    class StatDbHelper : SQLiteOpenHelper(getApp(), "stat_database", null, 1) {

        private val database: SQLiteDatabase = writableDatabase

        fun getDatabase(): SQLiteDatabase = database

        override fun onCreate(db: SQLiteDatabase) {
            synchronized(this) {
                // Under SQLite's type-name rules, LONG gets NUMERIC affinity, which still stores
                // whole numbers as integers, and FLOAT gets REAL.
                db.execSQL("CREATE TABLE IF NOT EXISTS rides (timeBegin LONG PRIMARY KEY NOT NULL,timeEnd LONG NOT NULL,shift LONG NOT NULL,income FLOAT NOT NULL,dist LONG NOT NULL);")
                db.execSQL("CREATE TABLE IF NOT EXISTS shifts (timeBegin LONG PRIMARY KEY NOT NULL,timeEnd LONG NOT NULL);")
            }
        }

        /**
         * Any version increase drops both tables and all their stored rows, then recreates the
         * tables empty.
         */
        override fun onUpgrade(db: SQLiteDatabase, i: Int, j: Int) {
            synchronized(Companion) {
                db.execSQL("DROP TABLE IF EXISTS rides;")
                db.execSQL("DROP TABLE IF EXISTS shifts;")
            }
            onCreate(db)
        }

        companion object
    }
}

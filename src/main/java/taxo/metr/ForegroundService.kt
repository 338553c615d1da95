/*
 * Foreground service that keeps the process alive while GPS runs and shows a notification about
 * the current ride. onStartCommand takes a partial wake lock once, creates the notification
 * channel, enters the foreground with a waiting notification, subscribes to RideList events and
 * calls app.startGps. Each RideList event rewrites the same notification through the builder kept
 * in notificationBuilder. onDestroy cancels notifications, releases the lock and drops the
 * subscriptions. App starts and stops the service through ServiceLauncher.
 */
package taxo.metr

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.report.formatMoneyPlain
import taxo.base.BaseSingletone
import taxo.base.SubscriptionHolder
import taxo.metr.math.AbstractQuanetro
import taxo.metr.ui.TaxiWidget


class ForegroundService : Service() {

    lateinit var wakeLock: PowerManager.WakeLock
    /**
     * Holds the RideList subscription made in onStartCommand; onDestroy clears it.
     */
    private val subscriptions = SubscriptionHolder()
    /**
     * Set by buildNotification and reused by updateNotification, so later updates change only the
     * title and text.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        // release throws if the lateinit lock was never created or is no longer held; the
        // exception is ignored so onDestroy still finishes.
        try {
            wakeLock.release()
        } catch (e: Exception) {
        }
        subscriptions.clear()
        super.onDestroy()
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A second start command keeps the wake lock of the first, which onDestroy releases.
        if (!::wakeLock.isInitialized) {
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TAXO.METR LOCK")
            wakeLock.acquire()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("TF", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        // Id 1 is shared with updateNotification, so each update replaces this notification
        // instead of adding another one.
        startForeground(1, buildNotification(emptyList<AbstractQuanetro>()))
        subscriptions.subscribe(RideList::class) {
            updateNotification(this, it.rides)
        }

        app.startGps()
        // A null intent means the system recreated this sticky service. The widget for the saved
        // quanetro id is shown again.
        if (intent == null) {
            if (mainPrefs.contains("extraQuanetroId"))
                TaxiWidget.WidgetManager.showWidget(mainPrefs.getString("extraQuanetroId", "")!!)
        }
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart delivers a null intent.
        return START_STICKY
    }

    private fun buildNotification(list: List<AbstractQuanetro>): Notification {
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK
        var notification: Notification? = null
        val notificationIntent = Intent(this, Act::class.java)
                .setFlags(flags)
        val channelId = "TF";

        notificationBuilder = NotificationCompat.Builder(this.getApplicationContext(), channelId).apply {
            setSmallIcon(R.drawable.taxi_car)
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
            // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 0.
            setContentIntent(PendingIntent.getActivity(this@ForegroundService, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setOngoing(true)
            setOnlyAlertOnce(true)
            setAutoCancel(false)
            setShowWhen(false)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        // With no rides the title shows the waiting string; otherwise the text shows the first
        // quanetro's ride income, or is empty when it has no ride.
        if (list.isEmpty()) {
            notificationBuilder?.setContentTitle(BaseSingletone.strings.waiting())
        } else {
            notificationBuilder?.setContentTitle(BaseSingletone.strings.rideInProgress())
            notificationBuilder?.setContentText(list[0].ride?.let { it.income.formatMoneyPlain() } ?: "")
        }
        notification = notificationBuilder!!.build()
        notification.flags = notification.flags or
                Notification.FLAG_NO_CLEAR
        return notification
    }

    object ServiceLauncher {

        /**
         * From Android O a service started from the background must go through
         * startForegroundService and then call startForeground, which onStartCommand does.
         * Exceptions from that call are swallowed.
         */
        fun startService() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    app.startForegroundService(Intent(app, ForegroundService::class.java))
                } catch (ignored: Exception) {
                }

            } else {
                app.startService(Intent(app, ForegroundService::class.java))
            }
        }

        fun stopService() {
            app.stopService(Intent(app, ForegroundService::class.java))
        }
    }

    companion object {

        val DEFAULT_ID = 0

        /**
         * Falls back to buildNotification when no builder exists. Otherwise it sets the title and
         * text on the stored builder, clearing the text when the list is empty, and posts the
         * result again under id 1.
         */
        private fun updateNotification(service: ForegroundService, list: List<AbstractQuanetro>) {
            var notification: Notification? = null
            if (service.notificationBuilder == null) {
                notification = service.buildNotification(list)
            } else {
                if (list.isEmpty()) {
                    service.notificationBuilder!!.setContentTitle(BaseSingletone.strings.waiting())
                    service.notificationBuilder!!.setContentText("")
                } else {
                    service.notificationBuilder!!.setContentTitle(BaseSingletone.strings.rideInProgress())
                    service.notificationBuilder!!.setContentText(list[0].ride?.let { it.income.formatMoneyPlain() } ?: "")
                }
                notification = service.notificationBuilder!!.build()
            }

            NotificationManagerCompat.from(service).notify(1, notification!!)
        }
    }
}

/*
 * Builds the driver's work screen: buttons to open a quanetro and to start or finish a shift, a
 * bottom list of running quanetros, a shift summary, a theme toggle, and battery and GPS warning
 * icons. injectView creates the views and is the only place that sets the lateinit view fields, so
 * every other method that reads them needs it to have run first. On each resume the quanetro list
 * is rebuilt from quanetroList, and event subscriptions keep it current; the shift summary and
 * warnings are recomputed from driverAccount and system services. Button handlers change the
 * shift, the tracking state or the open fragments through the hosting activity, act.
 */
package taxo.metr.ui.work

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textView

import taxo.base.BaseActivity
import taxo.base.BaseSingletone
import taxo.base.workButton
import taxo.base.AnalyticsLogger
import taxo.base.appContext
import taxo.base.dialogTitle
import taxo.base.hasLocationPermission
import taxo.base.iconView
import taxo.base.textViewAccent
import taxo.base.textViewMain
import taxo.metr.R
import taxo.metr.RideQuanetroHolder
import taxo.metr.QuanetroListChanged
import taxo.metr.accounts.DriverAccount
import taxo.metr.driverAccount
import taxo.metr.quanetroList
import taxo.metr.app
import taxo.metr.ui.AccountFragment
import app.localization.Icons
import app.localization.SizeConfig
import app.report.formatDistance

class FWork: AccountFragment("", false)
{
    override fun injectView(layout: FrameLayout) {
        layout.frameLayout {

            //top buttons
            scrollView {
                horizontalPadding = dip(20)
                isFillViewport = true
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.CENTER

                    // Opening a quanetro goes through the license and tariff checks in
                    // goOrAskProfi instead of opening a fragment directly.
                    workButton(BaseSingletone.strings.newQuanetro()) { goOrAskProfi() }

                    // Which shift button exists is decided once, while the view is built, from
                    // shift.enabled at that moment.
                    if (driverAccount.shift.enabled)
                        workButton(BaseSingletone.strings.finishShift()) { askFinishShift() }
                    else
                        workButton(BaseSingletone.strings.startShift()) {
                            // Order matters here: the shift state changes first, then tracking
                            // starts, then the work screen is opened again.
                            driverAccount.shift.start()
                            act?.startTracking()
                            act?.openWork()
                        }

                    // Exit acts as a system back press on the activity.
                    workButton(BaseSingletone.strings.exit()) { activity?.onBackPressed() }
                }
            }

            //taximeters
            scrollView {
                horizontalPadding = dip(5)
                isFillViewport = true
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                // Kept in vQuanetroList so rebuildQuanetroList can clear and refill it; it starts
                // empty.
                vQuanetroList = linearLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.BOTTOM
                }
            }.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

            //shift info
            vShiftInfo = linearLayout {
                orientation = LinearLayout.VERTICAL
                // Hidden until updateShiftInfo finds an active shift.
                visibility = View.GONE
                rightPadding = dip(10)

                vShiftTitle = textViewAccent("") { gravity = Gravity.RIGHT }
                vShiftDistance = textViewMain("") { gravity = Gravity.RIGHT }

                // A tap reads the distance again and asks for the income again.
                setOnClickListener { updateShiftInfo() }

            }.apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT)
            }

            //day/night theme switch, the activity is recreated to apply it
            iconView(if (BaseSingletone.preferences.themeType == 1) "\ue648" else "\ue647") {
                textSize = SizeConfig.textSizeIcon
                setTextColor(SizeConfig.iconColor)
                padding = dip(10)
                setOnClickListener {
                    // Flips between 0 and 1; a stored value other than 0 or 1 becomes 1.
                    BaseSingletone.preferences.themeType = if (BaseSingletone.preferences.themeType == 1) 0 else 1
                    act?.recreate()
                }
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The cast requires the context to be a BaseActivity, otherwise a
                    // ClassCastException is thrown.
                    leftMargin = (context as BaseActivity).sideInset
                }
            }

            //warnings
            linearLayout {
                orientation = LinearLayout.HORIZONTAL

                // Each warning is a 50dp icon with a 30dp warning badge in its top right corner,
                // hidden until checkBatteryWarnings or checkGpsWarnings shows it.
                val battery = frameLayout {
                    visibility = View.GONE
                    imageView {
                        setImageDrawable(Icons.drawable(R.drawable.svg_battery))
                    }.layoutParams = FrameLayout.LayoutParams(dip(50), dip(50))

                    imageView {
                        setImageDrawable(Icons.tintedIcon(R.drawable.svg_warning, SizeConfig.mainTextColor))
                    }.layoutParams = FrameLayout.LayoutParams(dip(30), dip(30), Gravity.RIGHT)
                }
                battery.layoutParams = LinearLayout.LayoutParams(dip(50), dip(50))
                // Stored so the check methods can switch its visibility and attach the tap action.
                vWarningBattery = battery

                val gps = frameLayout {
                    visibility = View.GONE
                    imageView {
                        setImageDrawable(Icons.drawable(R.drawable.svg_satellite))
                    }.layoutParams = FrameLayout.LayoutParams(dip(50), dip(50))

                    imageView {
                        setImageDrawable(Icons.tintedIcon(R.drawable.svg_warning, SizeConfig.mainTextColor))
                    }.layoutParams = FrameLayout.LayoutParams(dip(30), dip(30), Gravity.RIGHT)
                }
                gps.layoutParams = LinearLayout.LayoutParams(dip(50), dip(50))
                vWarningGPS = gps

            }.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.RIGHT).apply {
                setMargins(0, 0, dip(10), dip(10))
            }
        }
    }

    // without the full license only one quanetro may run, so the upgrade is offered
    private fun goOrAskProfi() {
        // The first quanetro is always allowed. The check applies only once at least one exists.
        if (BaseSingletone.licenseType.value != 2 && quanetroList.size() != 0) {
            // Confirming opens the upgrade screen; the cancel action does nothing.
            showAlert(BaseSingletone.strings.profiSubscription(), BaseSingletone.strings.quanetroAlreadyRunning(),
                    { activity?.openProfi() }, {})
        } else {
            // If the fragment has no activity, nothing happens.
            act?.let {
                // With no tariffs there is nothing to choose from, so a toast is shown instead of
                // FSelectFareToRide.
                if (driverAccount.fares.faresCount() == 0)
                    Toast.makeText(it, BaseSingletone.strings.makeAtLeastOneTariff(), Toast.LENGTH_LONG).show()
                else
                    it.addFragment(FSelectFareToRide())
            }
        }
    }

    private fun askFinishShift() {
        // A shift can't be finished while any quanetro is open. The confirm dialog appears only
        // when none are open.
        if (quanetroList.size() > 0) {
            activity?.let {
                Toast.makeText(it, BaseSingletone.strings.cannotFinishShift(), Toast.LENGTH_SHORT).show()
            }
        } else {
            showDialog {
                dialogTitle(BaseSingletone.strings.finishShiftPrompt())
                workButton(BaseSingletone.strings.finishShift()) {
                    // Analytics is logged only for a shift whose distance is above 500. full_time
                    // is the current time minus startTime, e.g. a start 3600000 ms ago logs
                    // 3600000; distance is truncated, e.g. 812.7 becomes 812. Both are read before
                    // finishShift is called.
                    if (driverAccount.shift.distance > 500.0f) {
                        val fullTime = System.currentTimeMillis() - driverAccount.shift.startTime
                        val distance = driverAccount.shift.distance.toLong()
                        val bundle = Bundle()
                        bundle.putLong("full_time", fullTime)
                        bundle.putLong("distance", distance)
                        // If analytics is null, the event is skipped.
                        AnalyticsLogger.analytics?.logEvent("shift", bundle)
                    }
                    // Order: the account closes the shift, tracking is turned off, and then the
                    // work screen is reopened.
                    driverAccount.finishShift()
                    act?.setTracking(false)
                    act?.openWork()
                }
            }
        }
    }

    private fun checkBatteryWarnings(){
        // Hidden first, so a repeated check clears a warning that no longer applies.
        vWarningBattery.visibility = View.GONE

        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The battery optimization exemption exists only from API 23 (M); below that the icon
        // always stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !powerManager.isIgnoringBatteryOptimizations(appContext.packageName)) {
            vWarningBattery.visibility = View.VISIBLE
            vWarningBattery.setOnClickListener {
                showAlert(BaseSingletone.strings.batteryWarningTitle(), BaseSingletone.strings.batteryOptimizationHint(), {
                    val intent = Intent()
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    // The package: URI names this app in the exemption request.
                    intent.data = Uri.parse("package:" + act!!.packageName)
                    act!!.startActivity(intent)
                }, {})
            }
        }
    }

    private fun checkGpsWarnings() {
        // Hidden first, as in checkBatteryWarnings, so each call starts from a clean state.
        vWarningGPS.visibility = View.GONE

        // Starts as true, so a failure to query LocationManager counts as GPS enabled and shows no
        // warning.
        var oldMethod = true
        try {
            val lm = act!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            oldMethod = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }

        // The checks run in order and the first one that fails wins: GPS provider off, then
        // missing location permission, then missing background location permission on Q and later.
        // Each sets its own tap action on the same icon.
        if (!oldMethod) {
            vWarningGPS.visibility = View.VISIBLE
            vWarningGPS.setOnClickListener {
                showAlert(BaseSingletone.strings.gpsDisabledWarning(), BaseSingletone.strings.locationPermissionHint(), {
                    try {
                        act!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } catch (e: Exception) {}
                }, {})
            }
            // The early returns leave only one click listener on the icon, the one from the first
            // failing check.
            return
        }

        // hasLocationPermission is checked only from API 23, where location permission is granted
        // at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission(appContext)) {
            vWarningGPS.visibility = View.VISIBLE
            vWarningGPS.setOnClickListener {
                act?.checkGPSPermission()
            }
            return
        }

        // background location needs its own permission since Android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && appContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            vWarningGPS.visibility = View.VISIBLE
            vWarningGPS.setOnClickListener {
                act?.checkBackgroundGPSPermission()
            }
        }
    }

    private fun rebuildQuanetroList(){
        // Removes every row and builds one per entry of quanetroList.listEntries(), in the order
        // that call returns them.
        vQuanetroList.removeAllViews()
        for (rideQuanetroHolderKey in quanetroList.listEntries()){
            val quanetroView = vQuanetroList.textView {
                textSize = SizeConfig.textSizeQuanetro
                setTextColor(SizeConfig.mainTextColor)
                typeface = Typeface.DEFAULT_BOLD

                val dip = dip(5)
                setPadding(dip, dip, dip, dip)

                val radius = appContext.dip(8).toFloat()
                // The eight values are x and y radius pairs for the top-left, top-right,
                // bottom-right and bottom-left corners, so only the two top corners are rounded,
                // by 8dp.
                val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)

                setBackgroundDrawable(GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadii = radii
                    setColor(SizeConfig.pageBackgroundColor)
                    setStroke(appContext.dip(3), SizeConfig.colorBorder)
                })

                setOnClickListener {
                    // The listener captures this row's key, so each row opens its own quanetro.
                    act?.openQuanetro(rideQuanetroHolderKey)
                }
            }

            // The view is registered before updateValue runs, because updateValue looks it up by
            // key and would otherwise return without setting any text.
            quanetroViews[rideQuanetroHolderKey] = quanetroView
            updateValue(rideQuanetroHolderKey)
        }
    }

    /**
     * Keyed by quanetro key. Each rebuild replaces the entry for every key it lists.
     */
    private val quanetroViews = HashMap<String, TextView>()

    private fun updateValue(key: String){
        // Does nothing if the quanetro or its view is gone. A quanetro without a ride shows the
        // noRide text instead of a price.
        val quanetro = quanetroList.find(key) ?: return
        val textView = quanetroViews[key] ?: return
        val ride = quanetro.ride
        // income is shown through its toString, with no further formatting.
        val text = ride?.income?.toString() ?: BaseSingletone.strings.noActiveRide()
        textView.text = text
    }

    /**
     * Set only in injectView; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vQuanetroList: LinearLayout
    lateinit var vShiftInfo: View
    lateinit var vShiftTitle: TextView
    lateinit var vShiftDistance: TextView
    lateinit var vWarningGPS: FrameLayout
    lateinit var vWarningBattery: FrameLayout

    override fun onBackPressed(): Boolean {
        // The choice dialog appears only when a shift is active and no quanetro runs. Otherwise
        // the activity finishes, and goes offline only if no quanetro runs.
        if (driverAccount.shift.enabled && quanetroList.size() == 0) {
            showDialog {
                dialogTitle(BaseSingletone.strings.hideOrClosePrompt())
                linearLayout {
                    // Both buttons share the row width equally through weight 1, with a 4dp gap
                    // between them.
                    workButton(BaseSingletone.strings.exit()) { finishAll() }.layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                weight = 1f
                                rightMargin = dip(4)
                            }

                    workButton(BaseSingletone.strings.hideApp()) { finishOnly() }.layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                weight = 1f
                            }
                }
            }
        }else{
            if (quanetroList.size() == 0)
                DriverAccount.instance.stop()

            activity?.finish()
        }
        // Both branches report the back press as handled by returning true.
        return true
    }

    /**
     * Stops GPS and the driver account before finishing, so nothing keeps running after exit.
     */
    private fun finishAll(){
        hideDialog()
        app.stopGps()
        DriverAccount.instance.stop()
        activity?.finish()
    }

    /**
     * Closes only the dialog and the activity; GPS and the driver account keep running.
     */
    private fun finishOnly(){
        hideDialog()
        activity?.finish()
    }

    /**
     * The argument is not used; both checks always run.
     */
    override fun refreshWarnings(i: Int) {
        checkGpsWarnings()
        checkBatteryWarnings()
    }

    fun updateShiftInfo() {
        if (driverAccount.shift.enabled) {
            vShiftInfo.visibility = View.VISIBLE
            // The distance is divided by 1000 before formatting, e.g. 12500 is passed as 12.5.
            vShiftDistance.text = formatDistance(driverAccount.shift.distance / 1000.0f)
            // The income since the shift start arrives asynchronously and is written to the title.
            // The subscription is kept in disposables, and on an error the old title stays.
            disposables.add(driverAccount.statistic.getTotalIncome(driverAccount.shift.startTime).subscribe({ vShiftTitle.text = it.toString() }) { })
        } else {
            vShiftInfo.visibility = View.GONE
        }
    }

    override fun onResume() {
        // The list is rebuilt on every resume. After that, QuanetroListChanged rebuilds it again,
        // while RideQuanetroHolder only refreshes the text of the one quanetro named by its id.
        rebuildQuanetroList()
        super.onResume()

        // Subscriptions are made after the first rebuild, so later list changes rebuild again
        // through the event.
        events.subscribeOnMain(QuanetroListChanged::class) {
            rebuildQuanetroList()
        }

        events.subscribeOnMain(RideQuanetroHolder::class) {
            updateValue(it.quanetroId)
        }

        // The shift summary and warnings are computed again on each resume, so changes made in
        // system settings or other screens show up on return.
        updateShiftInfo()

        checkGpsWarnings()
        checkBatteryWarnings()
    }
}

/*
 * Floating overlay widget that shows a label on a rounded background and reacts to touch in two
 * ways: a tap opens Act for its quanetroId, and a hold of one second turns on drag mode so the
 * widget can be moved across the screen. A once-a-second interval subscription starts in init and
 * runs until stopTicking is called. WidgetManager keeps at most one instance in the shared current
 * field and adds it to the WindowManager at the saved position. When a drag ends, the new position
 * is written to the same preferences that showWidget reads.
 */
package taxo.metr.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.localization.SizeConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import taxo.base.appContext
import taxo.metr.Act
import taxo.metr.App
import taxo.metr.getApp
import taxo.metr.getMainPrefs
import org.jetbrains.anko.dip

@SuppressLint("SetTextI18n", "CheckResult", "ClickableViewAccessibility")
class TaxiWidget(app: App, val quanetroId: String) : FrameLayout(app) {
    val label = TextView(app)
    private var tickSubscription: Disposable? = null

    init {
        label.setTextSize(SizeConfig.sizeMediumLarge)
        label.setTextColor(SizeConfig.mainTextColor)
        // The 10dp radius is used for all eight cornerRadii values, which are an x and a y radius
        // for each of the four corners.
        val r = appContext.dip(10).toFloat()
        val pressedDrawable = GradientDrawable()
        pressedDrawable.shape = GradientDrawable.RECTANGLE
        pressedDrawable.cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
        pressedDrawable.setColor(SizeConfig.overlayColor())
        val selectedDrawable = GradientDrawable()
        selectedDrawable.shape = GradientDrawable.RECTANGLE
        selectedDrawable.cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
        selectedDrawable.setColor(SizeConfig.selectedColor)
        val drawable = StateListDrawable()
        // StateListDrawable uses the first state set that matches, so this order matters. An idle
        // widget matches the first set and gets pressedDrawable. A view that is only selected
        // fails the first three sets and reaches selectedDrawable.
        drawable.addState(intArrayOf(-android.R.attr.state_focused, -android.R.attr.state_pressed, -android.R.attr.state_selected), pressedDrawable)
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        drawable.addState(intArrayOf(android.R.attr.state_focused), pressedDrawable)
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        background = drawable
        val p = context.dip(10)
        setPadding(p, p, p, p)

        // The interval emits at once and then every second. Its values are delivered on the main
        // thread because the consumer works with the view.
        tickSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(TickCounter(this), TickErrorConsumer.instance)
        addView(label, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
    /**
     * Returns null only when no tick subscription exists, and hideWidget uses that null as its
     * signal to stop early.
     */
    fun stopTicking(): Unit? = tickSubscription?.dispose()

    private var pressTimer: Disposable? = null
    private var longPressed = false
    fun markLongPressed() { longPressed = true }

    private var downRawX = 0.0F
    private var downRawY = 0.0F
    private var startParamX = 0.0F
    private var startParamY = 0.0F
    /**
     * The drag offsets come from raw screen coordinates together with the window position saved at
     * ACTION_DOWN. This needs the TOP or LEFT gravity set in showWidget so that x and y are
     * measured from the top-left corner.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPressed = false
                downRawX = event.rawX
                downRawY = event.rawY
                val layoutParams = layoutParams as WindowManager.LayoutParams
                startParamX = layoutParams.x.toFloat()
                startParamY = layoutParams.y.toFloat()
                // Holding the press for a second switches the widget into drag mode
                val ref = Ref.ObjectRef<Disposable?>()
                // The timer callback is posted to the main thread, which is also where
                // onTouchEvent runs. So it cannot run before ref.element is assigned on the next
                // line.
                val disp = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TickConsumer(ref, this), IgnoreErrorConsumer)
                ref.element = disp
                pressTimer = disp
            }
            MotionEvent.ACTION_UP -> {
                isSelected = false
                pressTimer?.dispose()
                pressTimer = null
                // A release without a long press counts as a tap. The label is swapped for a
                // spinner, and Act is started as a new task with the widget id passed in.
                if (!longPressed) {
                    removeView(label)
                    addView(ProgressBar(context), FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                    getApp().startActivity(Intent(getApp(), Act::class.java)
                        .putExtra("showTaxiId", quanetroId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    // At the end of a drag the final window position is saved, and showWidget
                    // restores it the next time the widget is shown.
                    val layoutParams = layoutParams as WindowManager.LayoutParams
                    getMainPrefs().edit()
                        .putInt("widgetX", layoutParams.x)
                        .putInt("widgetY", layoutParams.y)
                        .apply()
                }
            }
            MotionEvent.ACTION_MOVE ->
                if (longPressed) {
                    val layoutParams = layoutParams as WindowManager.LayoutParams
                    // Example: the finger goes down at raw (300, 500) with the window at (40, 60)
                    // and then moves to (350, 480). The window moves to x = 350 − 300 + 40 = 90
                    // and y = 480 − 500 + 60 = 40.
                    layoutParams.x = (event.rawX - downRawX + startParamX).toInt()
                    layoutParams.y = (event.rawY - downRawY + startParamY).toInt()
                    val systemService = getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    try {
                        systemService.updateViewLayout(this, layoutParams)
                    } catch (_: Exception) { }
                }
        }
        return super.onTouchEvent(event)
    }

    /**
     * This is the timer consumer for a long press. The disposed check drops a timer that ACTION_UP
     * has already cancelled, so a quick tap never starts drag mode.
     */
    private class TickConsumer(val ref: Ref.ObjectRef<Disposable?>, val widget: TaxiWidget) : Consumer<Long> {
        override fun accept(o: Long) {
            if (!ref.element!!.isDisposed) {
                widget.markLongPressed()
                widget.setSelected(true)
            }
        }
    }

    object WidgetManager {
        fun showWidget(id: String) {
            // Any widget that is already shown is removed first, so at most one overlay exists at
            // a time.
            if (current != null) hideWidget()
            try {
                // API 26 and later require TYPE_APPLICATION_OVERLAY for overlays. Older releases
                // use TYPE_SYSTEM_ALERT.
                val innerType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let touches outside the widget and
                // key input go to the windows underneath it.
                val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, innerType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT)
                layoutParams.gravity = Gravity.LEFT or Gravity.TOP
                // If no position has been saved, DEFAULT_FLAG is used, so the widget starts at
                // offset 0,0 from the top-left corner.
                layoutParams.x = getMainPrefs().getInt("widgetX", DEFAULT_FLAG)
                layoutParams.y = getMainPrefs().getInt("widgetY", DEFAULT_FLAG)
                current = TaxiWidget(getApp(), id)
                val systemService = getApp().getSystemService(Context.WINDOW_SERVICE)
                (systemService as WindowManager).addView(current, layoutParams)
                getMainPrefs().edit()
                    .putString("extraQuanetroId", id)
                    .apply()
            } catch (_: Exception) { current?.stopTicking(); current = null }
        }
        fun hideWidget() {
            val widget = current ?: return
            // If stopTicking returns null, current is not cleared and the saved id is kept.
            if (widget.stopTicking() == null) return
            try {
                val systemService = getApp().getSystemService(Context.WINDOW_SERVICE)
                (systemService as WindowManager).removeView(widget)
            } catch (_: Exception) { }
            current = null
            getMainPrefs().edit()
                .remove("extraQuanetroId")
                .apply()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        var current: TaxiWidget? = null
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) { }
    }
}

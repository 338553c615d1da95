/*
 * Drives one quanetro's ride screen. It holds a fare board that shows the current ride's income or
 * a no-ride message, a pager of pages from TaxiPagerAdapter, a speed badge, and buttons that open
 * a navigation app or switch the theme. All lateinit views are assigned only in injectView, so the
 * event handlers registered in onResume assume it has already run. Ride events redraw the board
 * and refresh the attached pages, id events call onShow on them, and location events redraw the
 * speed badge. The navigator button goes through showNavigator, which launches a saved or sole
 * navigation app or offers a chooser whose choice can be remembered in preferences.
 */
package taxo.metr.ui.quanetro

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import app.localization.SizeConfig
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import taxo.base.appContext
import taxo.base.Backgrounds
import taxo.base.AppConstants
import taxo.base.BaseActivity
import taxo.base.BaseSingletone
import taxo.base.hide
import taxo.base.iconToolbarView
import taxo.base.iconView
import taxo.base.isPortrait
import taxo.base.textViewMain
import taxo.base.show
import taxo.base.switchLine
import taxo.base.zeroCounterView
import taxo.base.thinDivider
import taxo.base.toMiles
import taxo.base.ui.settings.VSwitchLine
import taxo.base.workButton
import taxo.metr.LocationHolder
import taxo.metr.RideQuanetroHolder
import taxo.metr.QuanetroIdHolder
import taxo.metr.app
import taxo.metr.driverAccount
import taxo.metr.math.AbstractQuanetro
import taxo.metr.quanetroList
import taxo.metr.ui.AccountFragment
import taxo.metr.ui.PagerFactory
import taxo.metr.ui.TaxiWidget
import taxo.metr.ui.TitlePageIndicator

/**
 * One screen per quanetro id. Every event handler below drops events whose quanetroId differs,
 * so several instances can be subscribed at the same time without updating each other.
 */
class FQuanetro(val taxiId: String) : AccountFragment("", false) {
    /**
     * Shows the current ride's income. refreshBoard swaps it with vBoardInfo, and tapping it
     * toggles the pager area against the speed badge.
     */
    lateinit var vBoard: DigitsView
    lateinit var vPageIndicator: TitlePageIndicator
    lateinit var vPager: ViewPager
    /**
     * Created in whichever orientation branch of injectView applies. It starts GONE, so the pager
     * shows until the board is tapped.
     */
    lateinit var vSpeed: TextView
    private lateinit var adapter: TaxiPagerAdapter
    lateinit var vBoardInfo: TextView

    // The board is laid out differently in portrait and landscape, so a configuration change
    // rebuilds this screen as the root (see BaseActivity.onConfigurationChanged).
    override fun allowsDrawer(): Boolean = false

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Leaving the screen with widgetState == 1 hands display over to the floating widget for
        // this quanetro. onResume hides it again, so only one of the two is shown at a time.
        if (!visible) {
            if (BaseSingletone.preferences.widgetState == 1) {
                TaxiWidget.WidgetManager.showWidget(taxiId)
            }
        }
    }

    /**
     * Hides the floating widget that onVisibilityChanged may have shown, then registers three
     * handlers that all touch views built in injectView.
     */
    override fun onResume() {
        super.onResume()
        TaxiWidget.WidgetManager.hideWidget()
        events.subscribe(RideQuanetroHolder::class) {
            if (it.quanetroId != taxiId) return@subscribe
            // A ride change redraws the board and asks each BasePage currently attached to the
            // pager to refresh, while pages the adapter has not created are left alone.
            refreshBoard()
            for (i in 0..vPager.getChildCount()) {
                (vPager.getChildAt(i) as? BasePage)?.refresh()
            }
        }

        events.subscribe(QuanetroIdHolder::class) {
            if (it.quanetroId != taxiId) return@subscribe
            // An id event re-runs onShow on each attached page rather than refresh.
            for (i in 0..vPager.getChildCount()) {
                (vPager.getChildAt(i) as? BasePage)?.onShow()
            }
        }

        // Location updates are not filtered by quanetro id, so every subscribed screen redraws its
        // own speed badge.
        events.subscribe(LocationHolder::class) {
            // m/s to km/h, then into the driver's distance unit
            val speed = (it.location.speed * 3.6F).toMiles(driverAccount.config).toInt()

            vSpeed.text = speed.toString()
            // Speeds of 60 or more mark the badge selected; for example, 20 m/s gives 72 before
            // toMiles converts it.
            vSpeed.isSelected = speed >= 60
        }
    }

    /**
     * Pairs a launch intent with its app label and package name; the label and package are needed
     * only for the chooser dialog and the remembered preference.
     */
    class NavigatorItem(val intent: Intent, val label: String, val packName: String)

    fun refreshBoard() {
        /**
         * An id missing from quanetroList leaves the board untouched.
         */
        val quanetro: AbstractQuanetro = quanetroList.find(taxiId) ?: return
        val ride = quanetro.ride
        if (ride != null) {
            vBoard.setSum(ride.income)
            vBoard.show()
            vBoardInfo.hide()
        } else {
            vBoard.hide()
            vBoardInfo.show()
        }
    }

    /**
     * Any exception from starting the activity falls back to showNavigator(true), which skips the
     * saved package and the single-app shortcut.
     */
    fun launchNavigator(navi: NavigatorItem) {
        try {
            hostActivity()?.startActivity(navi.intent)
        } catch (e: Exception) {
            Toast.makeText(app, BaseSingletone.strings.cantLaunchNavigator(), Toast.LENGTH_SHORT).show()
            showNavigator(true)
        }
    }

    /**
     * Unless forced, a remembered package that still resolves to a launch intent is started at
     * once. Otherwise the scan below decides: no app gives a toast, exactly one is launched
     * directly when not forced, and anything else opens the chooser.
     */
    fun showNavigator(forceChoose: Boolean) {
        if (!forceChoose) {
            val packName = BaseSingletone.preferences.navigatorPackage
            if (packName != null) {
                val intent = app.packageManager.getLaunchIntentForPackage(packName)
                if (intent != null) {
                    launchNavigator(NavigatorItem(intent, "", ""))
                    return
                }
            }
        }

        val navis = ArrayList<NavigatorItem>()

        for (navi in AppConstants.navigatorPackages) {
            try {
                val intent = app.packageManager.getLaunchIntentForPackage(navi)
                if (intent != null) {
                    val packageInfo = app.packageManager.getPackageInfo(navi, PackageManager.GET_META_DATA)
                    if (packageInfo != null) {
                        val label = app.packageManager.getApplicationLabel(packageInfo.applicationInfo!!) as String
                        navis.add(NavigatorItem(intent, label, navi))
                    }

                }
            }
            catch (ignored: Exception) {
                // packages that cannot be resolved are skipped
            }
        }

        if (navis.size == 0) {
            Toast.makeText(app, BaseSingletone.strings.noNavigators(), Toast.LENGTH_SHORT).show()
            return
        } else if (navis.size == 1 && !forceChoose) {
            launchNavigator(navis[0])
            return
        } else {
            // switch is assigned after the buttons are added but inside the same dialog block, so
            // it is set before any button can be clicked, which the non-null assertion relies on.
            var switch: VSwitchLine? = null
            showDialog {
                textViewMain(BaseSingletone.strings.selectNavigator())
                for (navi in navis) {
                    workButton(navi.label) { v ->
                        hideDialog()
                        // With the switch checked the choice is saved, so the next unforced
                        // showNavigator call launches it without asking.
                        if (switch!!.vState.isChecked) {
                            BaseSingletone.preferences.navigatorPackage = navi.packName
                            BaseSingletone.preferences.navigatorTitle = navi.label
                        }
                        launchNavigator(navi)
                    }
                }
                switch = switchLine(BaseSingletone.strings.openAlways())
            }
        }
    }

    /**
     * Builds a vertical stack of board, portrait-only speed frame, no-ride text, indicator,
     * divider and pager inside a frame that also overlays the navigator button, the landscape
     * speed badge and the theme toggle.
     */
    override fun injectView(ui: FrameLayout) {
        ui.frameLayout {
            backgroundColor = SizeConfig.pageBackgroundColor
            // The display stays on while this screen is attached.
            keepScreenOn = true
            isClickable = true

            verticalLayout {
                vBoard = digitsView {
                    gravity = Gravity.CENTER
                    // Tapping the board trades the indicator and pager for the speed badge and
                    // back.
                    setOnClickListener { v ->
                        if (vPager.visibility == View.VISIBLE) {
                            vPageIndicator.hide()
                            vPager.hide()
                            vSpeed.show()
                        } else {
                            vPageIndicator.show()
                            vPager.show()
                            vSpeed.hide()
                        }
                    }
                }.lparams(matchParent, matchParent, if (context.isPortrait) 2F else 1F)

                if (context.isPortrait) {
                    frameLayout {
                        // The badge scales with the font scale: a fontScale of 1.2 with dip(150)
                        // at 300 px gives a 360 px square.
                        val size = (BaseSingletone.fontScale * dip(150)).toInt()
                        vSpeed = zeroCounterView {
                            gravity = Gravity.CENTER
                            textColor = Color.BLACK
                            visibility = View.GONE
                            padding = dip(20)
                        }.lparams(size, size) {
                            margin = dip(10)
                            gravity = Gravity.CENTER
                        }
                    }.lparams(matchParent, matchParent, 3F)
                }

                vBoardInfo = textViewMain(BaseSingletone.strings.noActiveRide()) {
                    gravity = Gravity.CENTER
                }.lparams(matchParent, matchParent, if (context.isPortrait) 2F else 1F)

                vPageIndicator = titlePageIndicator {
                    textColor = SizeConfig.mainTextColor
                    textHighlightColor = SizeConfig.colorHighlight
                    textSize = dip(SizeConfig.sizeSmall)
                }

                thinDivider()

                vPager = PagerFactory.createPager(this).lparams(matchParent, matchParent, 1.0f)
            }

            linearLayout {
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                iconToolbarView("\uE622") {
                    textSize = SizeConfig.sizeMediumLarge
                    padding = dip(10)
                    setOnClickListener {
                        showNavigator(false)
                    }
                }
            }.lparams(matchParent, wrapContent)

            // In landscape the badge overlays the right side of the frame at a smaller 120 dp base
            // instead of sitting in the stack; exactly one of the two branches assigns vSpeed.
            if (!context.isPortrait) {
                val size = (BaseSingletone.fontScale * dip(120)).toInt()
                vSpeed = zeroCounterView {
                    gravity = Gravity.CENTER
                    textColor = Color.BLACK
                    padding = dip(20)
                    visibility = View.GONE
                }.lparams(size, size) {
                    margin = dip(5)
                    gravity = Gravity.RIGHT
                }
            }

            // The icon reflects the current theme. Tapping flips themeType between 0 and 1 and
            // recreates the activity after storing taxiId in its intent under showTaxiId, since
            // recreate keeps the same intent.
            iconView(if (BaseSingletone.preferences.themeType == 1) "\uE648" else "\uE647") {
                textSize = SizeConfig.sizeMedium
                textColor = SizeConfig.mainTextColor
                padding = dip(10)
                setOnClickListener { v ->
                    BaseSingletone.preferences.themeType = if (BaseSingletone.preferences.themeType == 1) 0 else 1
                    hostActivity()?.run {
                        intent.putExtra("showTaxiId", taxiId)
                        recreate()
                    }
                }
                val params = FrameLayout.LayoutParams(wrapContent, wrapContent)
                // Offset by the host's headerHeight; the cast requires the context to be a
                // BaseActivity.
                params.leftMargin = (context as BaseActivity).headerHeight
                layoutParams = params
            }
        }

        // vSpeed is styled here once because it was created in only one of the orientation
        // branches above.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(vSpeed, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        vSpeed.isClickable = false
        vSpeed.setTypeface(null, Typeface.BOLD)
        // The two rings differ only in stroke colour, both 10 dp on white; the location handler's
        // isSelected flag is the only state this screen changes on the resulting two-state
        // background.
        val greenCircle = GradientDrawable()
        greenCircle.shape = GradientDrawable.OVAL
        greenCircle.setColor(Color.WHITE)
        greenCircle.setStroke(appContext.dip(10), 0xFF00A000.toInt())
        val redCircle = GradientDrawable()
        redCircle.shape = GradientDrawable.OVAL
        redCircle.setColor(Color.WHITE)
        redCircle.setStroke(appContext.dip(10), 0xFFA00000.toInt())
        vSpeed.background = Backgrounds.twoState(greenCircle, redCircle)
        vSpeed.includeFontPadding = false

        // The adapter is attached before setViewPager, so the indicator is bound to a pager that
        // already has its pages.
        adapter = TaxiPagerAdapter(taxiId)
        vPager.adapter = adapter
        vPageIndicator.setViewPager(vPager)
        // Sets the initial board or no-ride visibility, which otherwise changes only on ride
        // events.
        refreshBoard()
    }
}

/*
 * Hosts a stack of AbstractFragment screens inside vFragmentContainer and draws modal overlays
 * (dialogs, hints) over the root content view. Each overlay is a scroll view added to the first
 * child of android.R.id.content and removed from it again. Each show call hides the previous
 * overlay of its kind first, so at most one vDialog and one vHint exist. addFragment,
 * replaceFragment, setRootFragment and popFragment keep the fragments list and the container's
 * child views in step, index for index, and then rebuild the toolbar from the top fragment. The
 * resumed flag, set in onResume and cleared in onPause, decides whether header refreshes and
 * visibility callbacks run during navigation.
 */
package taxo.base

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import java.io.File
import app.localization.Icons
import app.localization.SizeConfig
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.scrollView
import taxo.base.ui.TImageView
import taxo.metr.R

abstract class BaseActivity(
) : AppCompatActivity() {

    /**
     * True between onResume and onPause; navigation reads it so a paused activity does not refresh
     * headers or report visibility changes.
     */
    private var resumed = false

    lateinit var vProgressBar: View
    lateinit var vProgressBarText: TextView
    lateinit var vHeaderText: TextView
    lateinit var vDrawerLayout: DrawerLayout
    lateinit var vLogo: ImageView
    lateinit var vFragmentContainer: FrameLayout
    /**
     * Holds the top fragment's action icons; updateToolbarActions rebuilds it after every
     * navigation step.
     */
    var vToolbar: LinearLayout? = null

    /** Header height in pixels (the logo is headerHeight x headerHeight); fragment pages are padded by it. */
    var headerHeight = 0

    /** Left inset that clears the menu/back button, which is as wide as the header is high. */
    val sideInset: Int get() = headerHeight
    var vDialog: View? = null
    var vHint: View? = null
    /**
     * Set by showDialog and run by hideDialog after the dialog view has been removed.
     */
    private var closeListener: (() -> Unit)? = null

    abstract fun onSetup()

    /**
     * Navigation stack: the last entry is the visible screen, and each entry's view is the
     * container child at the same index, which is why removals use size - 1 for both.
     */
    private val fragments = ArrayList<AbstractFragment>()
    /**
     * False for dialogs opened with canByClosed = false, so hideDialog(onBack = true) from
     * navigation leaves them open.
     */
    private var closeOnBack = true

    fun getFragments(): ArrayList<AbstractFragment> = fragments

    /**
     * Filled in onCreate and cleared in onDestroy.
     */
    val eventBus = SubscriptionHolder()

    //---------------------------------------------------------------------------------------------
    // Уведомления

    fun showAllert(text: String, textButton: String = BaseSingletone.strings.ok(), onCloseListener: () -> Unit = {}) {
        // With canByClosed = false the alert survives addFragment and setRootFragment, which call
        // hideDialog(true); the back key and the button still close it, and either way
        // onCloseListener runs.
        showDialog(
                canByClosed = false,
                onCloseListener = onCloseListener
        ) { val dialogLayout: LinearLayout = this
            dialogLayout.textViewMain(text)
            dialogLayout.workButton(textButton) { hideDialog() }
        }
    }

    fun showHint(text: CharSequence) {
        // Removes any earlier hint, so a second call replaces the first one.
        hideHint()

        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as ViewGroup?)?.let { al ->
            vHint = al.scrollView {
                backgroundColor = SizeConfig.overlayColor()
                isFillViewport = true
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                frameLayout {
                    setOnClickListener(BackButtonListener(this@BaseActivity, 1))
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        setBackgroundDrawable(Backgrounds.dialogCard())
                        val padding = context.dip(5)
                        setPadding(padding, padding, padding, padding)

                        // The text is parsed as HTML, so tags in it are rendered, not shown as
                        // text.
                        textViewMain(Html.fromHtml(text as String))
                        workButton(BaseSingletone.strings.ok()) { hideHint() }
                    }.lparams {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // A 20dp margin on each side: unlike a dialog card, which has a fixed
                        // width, the hint card stretches to the remaining width.
                        val margin = context.dip(20)
                        leftMargin = margin
                        rightMargin = margin
                        gravity = Gravity.CENTER
                    }
                }
            }
        }
    }

    fun hideHint() {
        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as ViewGroup?)?.removeView(vHint)
        hideKeyboard()
        // onBackPressed checks this reference to decide whether a hint is still showing.
        vHint = null
    }

    /**
     * Both buttons close the dialog before their callback runs, so either callback may open a new
     * dialog.
     */
    fun showInfoDialog(okText: String, text: String, onOkListener: () -> Unit = {}, onCloseListener: () -> Unit = {}) {
        showDialog { val dialogLayout: LinearLayout = this
            dialogLayout.textViewMain(text)
            dialogLayout.workButton(okText) {
                hideDialog()
                onOkListener()
            }
            dialogLayout.workButton(BaseSingletone.strings.close()) {
                hideDialog()
                onCloseListener()
            }
        }
    }

    /**
     * Cancel and yes share one row with weight 1 each, so each gets half the width; only yes runs
     * the callback.
     */
    fun showYesNoDialog(text: String, onYesListener: () -> Unit = {}) {
        showDialog { val dialogLayout: LinearLayout = this
            dialogLayout.textViewMain(text)
            dialogLayout.linearLayout {
                workButton(BaseSingletone.strings.cancel()) { hideDialog() }.lparams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = 1f
                }
                workButton(BaseSingletone.strings.yes()) {
                    hideDialog()
                    onYesListener()
                }.lparams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = 1f
                }
            }
        }
    }

    fun showDialog(canByClosed: Boolean = true, onCloseListener: () -> Unit = {}, content: LinearLayout.() -> Unit) {
        // Replacing an open dialog runs the old close listener here, before the new one is stored
        // below.
        hideDialog()
        closeOnBack = canByClosed
        closeListener = onCloseListener

        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as ViewGroup?)?.let { al ->
            vDialog = al.scrollView {
                backgroundColor = SizeConfig.overlayColor()
                isFillViewport = true
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                frameLayout {
                    setOnClickListener(NavigationClickListener(this@BaseActivity, 1))
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        setBackgroundDrawable(Backgrounds.dialogCard())
                        val padding = context.dip(5)
                        setPadding(padding, padding, padding, padding)
                        // content runs with the card as receiver, so its builder calls add
                        // children to the card.
                        content(this)
                    }.lparams {
                        // The card width scales with fontScale: at fontScale 1.5 it is dip(450).
                        width = context.dip(300 * BaseSingletone.fontScale)
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.CENTER
                    }
                }
            }
        }
    }

    fun showProgress(text: String) {
        vProgressBarText.text = text
        // While this is visible, onBackPressed ignores the back key until hideProgress.
        vProgressBar.show()
    }

    fun hideProgress() {
        vProgressBar.hide()
    }

    fun hideDialog(onBack: Boolean = false) {
        // Navigation passes onBack = true; a dialog opened with canByClosed = false then stays.
        if (onBack && !closeOnBack) {
            return
        }
        // With no dialog open, this returns at once and no listener runs.
        val dialog = vDialog ?: return
        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as ViewGroup?)?.removeView(dialog)
        hideKeyboard()
        vDialog = null
        // The listener is captured first so that the identity check can tell whether the listener
        // replaced closeListener. For example, the alert in checkGPSPermission runs a listener
        // that only requests permissions, so closeListener is then cleared. A listener that calls
        // showDialog finds vDialog already null there and stores its own listener, which is kept.
        val listener = closeListener
        closeListener?.invoke()
        // A dialog that the listener opened keeps its own listener.
        if (closeListener === listener) closeListener = null
    }

    //---------------------------------------------------------------------------------------------
    // Разрешения

    fun checkStoragePermission() {
        // Both paths end in onStateChanged(2): directly when no request is needed, or through
        // onRequestPermissionsResult once the request is granted. Below API 23 no runtime request
        // is made.
        if (Build.VERSION.SDK_INT >= 23 && appContext.checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 2)
        } else {
            currentFragment?.onStateChanged(2)
        }
    }

    /**
     * Each button closes the dialog and reports its index in items; with an empty array only the
     * header shows, and the back key closes it.
     */
    fun selectSimpleParam(header: String, items: Array<String>, onSelectParam: (Int) -> Unit) {
        showDialog { val dialogLayout: LinearLayout = this
            dialogLayout.textViewMain(header)
            for (i in items.indices) {
                dialogLayout.workButton(items[i]) {
                    hideDialog()
                    onSelectParam(i)
                }
            }
        }
    }

    fun enterStringParam(header: String, items: Array<String>, value: String, onSelectParam: (String) -> Unit) {
        showDialog { val dialogLayout: LinearLayout = this
            dialogLayout.textViewMain(header)
            for (item in items) {
                dialogLayout.workButton(item) {
                    // The dialog closes before the callback, as in selectSimpleParam, so the
                    // callback can open another dialog.
                    hideDialog()
                    onSelectParam(item)
                }
            }
            // header serves both as the title and as the input's label.
            val input = dialogLayout.textInputLayout(header, 1, 6)
            input.setInputText(value)
            // OK reports the edited text, which may differ from every item.
            dialogLayout.workButton(BaseSingletone.strings.ok()) {
                hideDialog()
                onSelectParam(input.getInputText())
            }
        }
    }

    fun checkGPSPermission() {
        // The explanatory alert comes first; its close listener makes the system request with code
        // 1, so the prompt appears only after the user dismisses the alert.
        if (Build.VERSION.SDK_INT >= 23 && !hasLocationPermission(appContext)) {
            showAllert(
                    text = BaseSingletone.strings.locationPermissionHint(),
                    onCloseListener = {
                        ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                1
                        )
                    }
            )
        }
    }

    /** Pictures/quanetro, where camera captures are saved; null when it cannot be created. */
    fun getPhotoDirectory(): File? = getPhotoDirectory(this)

    fun checkBackgroundGPSPermission() {
        // From API 29 background location is a separate permission. The request also asks for fine
        // and coarse location with code 1, but onRequestPermissionsResult looks only at the first
        // result, the background one.
        if (Build.VERSION.SDK_INT >= 29 && appContext.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showAllert(
                    text = BaseSingletone.strings.backgroundLocationHint(),
                    onCloseListener = {
                        ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                1
                        )
                    }
            )
        }
    }

    //---------------------------------------------------------------------------------------------
    // Фрагменты

    fun updateToolbarActions() {
        vToolbar?.removeAllViews()
        // Requires a non-empty stack, since last() throws when there are no fragments.
        for (action in fragments.last().getItems()) {
            val view = LayoutInflater
                .from(this)
                .inflate(R.layout.v_fragment_toolbar_action, vToolbar!!, false) as TImageView
            view.setImageDrawable(Icons.drawable(action.icon))
            view.setOnClickListener(ActionClickListener(action, 2))
            vToolbar?.addView(view)
        }
    }

    fun addFragment(fragment: AbstractFragment) {
        hideKeyboard()
        // A closable dialog is closed; an alert opened with canByClosed = false stays over the new
        // screen.
        hideDialog(true)

        if (resumed) {
            // Tells the screen being covered that it is hidden, only while the activity is
            // resumed.
            currentFragment?.onVisibilityChanged(true)
        }
        // The fragment is attached before bindView, and bindView runs before the list add, so the
        // new view's child index equals its list index.
        fragment.attachActivity(this)

        fragment.bindView(vFragmentContainer)
        fragments.add(fragment)
        fragment.onResume()

        updateToolbarActions()

        if (resumed) {
            fragment.refreshHeader()
        }
    }

    /**
     * Swaps the top screen without growing the stack and leaves any open dialog. It requires at
     * least one fragment, since size - 1 is used as an index.
     */
    fun replaceFragment(newFragment: AbstractFragment) {
        hideKeyboard()

        if (resumed) {
            currentFragment?.onVisibilityChanged(true)
        }
        currentFragment?.destroy()
        vFragmentContainer.removeViewAt(fragments.size - 1)
        fragments.removeAt(fragments.size - 1)

        newFragment.attachActivity(this)
        newFragment.bindView(vFragmentContainer)
        fragments.add(newFragment)

        newFragment.onResume()

        updateToolbarActions()

        if (resumed) {
            newFragment.refreshHeader()
        }
    }

    fun setRootFragment(fragment: AbstractFragment) {
        hideKeyboard()
        hideDialog(true)

        if (resumed) {
            currentFragment?.onVisibilityChanged(true)
        }
        // When onConfigurationChanged passes the current top, this loop destroys it too; it is
        // then attached and bound again as the only entry.
        for (f in fragments) {
            f.destroy()
        }
        vFragmentContainer.removeAllViews()
        fragment.attachActivity(this)

        fragment.bindView(vFragmentContainer)
        fragments.clear()
        fragments.add(fragment)
        fragment.onResume()

        updateToolbarActions()

        if (resumed) {
            fragment.refreshHeader()
        }
        // Changing the root also closes the navigation drawer.
        vDrawerLayout.closeDrawers()
    }

    fun popFragment() {
        hideKeyboard()

        if (resumed) {
            currentFragment?.onVisibilityChanged(true)
        }
        // State and extras are read before destroy, for onDataLoaded on the screen below; with no
        // top fragment they fall back to 0 and an empty map.
        val currentFragmentState = currentFragment?.getState() ?: 0
        val currentFragmentExtras = currentFragment?.extras ?: HashMap()
        currentFragment?.destroy()
        vFragmentContainer.removeViewAt(fragments.size - 1)
        fragments.removeAt(fragments.size - 1)

        // currentFragment now reads the new top, after the removal above.
        if (currentFragment == null) {
            onFragmentsEmpty()
        } else {
            if (resumed) {
                currentFragment?.refreshHeader()
            }
            // Shown again, the screen takes up what changed while it was covered and listens to
            // the events again (covering it cleared its subscriptions), before it gets the result.
            showAgain()
        }

        updateToolbarActions()
        // This runs after showAgain, so the revealed screen is resumed and subscribed before it
        // gets the result.
        currentFragment?.onDataLoaded(currentFragmentState, currentFragmentExtras)
    }

    abstract fun onFragmentsEmpty()

    /**
     * A JVM name is needed because this property's default getter would clash with the
     * getCurrentFragment() function below.
     */
    @get:JvmName("topFragment")
    protected val currentFragment: AbstractFragment?
        get() {
            if (fragments.isEmpty()) {
                return null
            }
            return fragments.last()
        }

    fun getCurrentFragment(): AbstractFragment? = currentFragment

    /**
     * A screen that pauses on its own (the gallery, before the picker or the camera takes over)
     * hides the keyboard, as the activity's own pause does.
     */
    fun onChildPaused() = hideKeyboard()

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val current = currentFragment ?: return

        // A screen whose allowsDrawer is false is rebuilt as the sole root after every
        // configuration change, which drops the stack beneath it; other screens keep the stack.
        if (!current.allowsDrawer()) {
            setRootFragment(current)
        }
    }

    // Жизненный цикл

    final override fun onBackPressed() {
        // Order matters: visible progress swallows the key, then the drawer, the hint and the
        // dialog each close one per press.
        when {
            (vProgressBar.visibility == View.VISIBLE) -> return
            vDrawerLayout.isDrawerOpen(GravityCompat.START) -> vDrawerLayout.closeDrawers()
            vHint != null -> hideHint()
            vDialog != null -> hideDialog()
            (currentFragment?.allowsBack() == false) -> popFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every MessageEvent is marked as shown; the services-unavailable message also shows a
        // fixed hint text.
        eventBus.subscribe(MessageEvent::class) { event ->
            MessageStore.markMessageShown(event.messageId)
            if (event.messageId == MessageStore.SERVICES_UNAVAILABLE) {
                BaseSingletone.strings.onServicesUnavailable()
                showHint("Сервисы Гугла недоступны в Крыму, часть приложения не будет работать. Для доступа ко всем функциям используйте VPN")
            }
        }
    }

    override fun onDestroy() {
        // Subscriptions are dropped before the superclass tears the activity down.
        eventBus.clear()
        super.onDestroy()
    }

    final override fun onPause() {
        hideKeyboard()

        super.onPause()
        // isFinishing is passed, so the top screen learns whether this pause ends the activity.
        currentFragment?.onVisibilityChanged(isFinishing)

        resumed = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked; the request code (1 for location, 2 for storage) is
        // forwarded as the state.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            currentFragment?.onStateChanged(requestCode)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    final override fun onResume() {
        super.onResume()
        // resumed is set before the header refresh, matching what the navigation methods expect.
        resumed = true
        currentFragment?.refreshHeader()
        showAgain()
    }

    /**
     * A screen covered by another or paused with the activity lost its event subscriptions
     * (onVisibilityChanged clears them); shown again, it resumes and takes them anew.
     */
    private fun showAgain() {
        val top = currentFragment ?: return
        // The covered flag makes this a no-op for a screen that was never covered, so it is not
        // resumed twice.
        if (top.covered) {
            top.covered = false
            top.onResume()
        }
    }
}

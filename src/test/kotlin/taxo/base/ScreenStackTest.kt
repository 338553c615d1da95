/*
 * Exercises BaseActivity's screen stack on a minimal host that supplies the views BaseActivity
 * uses and counts how often the stack empties. Screen is a fragment that records the result handed
 * to it and can claim the back press. The tests cover three things: a popped screen passing its
 * extras to the one below, an emptied stack calling onFragmentsEmpty, and back presses clearing
 * the visible progress bar, the hint and the dialog before any screen leaves.
 */
package taxo.base

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The smallest host: the views the main activity builds and hands to BaseActivity. */
class StackHost : BaseActivity() {
    /**
     * Counts onFragmentsEmpty calls. Each call also pushes a "root" screen, so the stack does not
     * stay empty.
     */
    var emptied = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it takes effect for the AppCompat views.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // The fragment container sits inside the drawer layout, which becomes the content view.
        // Screens put their views into vFragmentContainer, as the childCount check shows.
        vDrawerLayout = DrawerLayout(this)
        vFragmentContainer = FrameLayout(this)
        vDrawerLayout.addView(vFragmentContainer)
        vProgressBar = View(this).apply { visibility = View.GONE }
        vProgressBarText = TextView(this)
        vHeaderText = TextView(this)
        vLogo = ImageView(this)
        setContentView(vDrawerLayout)
    }

    override fun onSetup() {}

    override fun onFragmentsEmpty() {
        emptied++
        addFragment(Screen("root"))
    }
}

class Screen(title: String, private val handlesBack: Boolean = false) : AbstractFragment(title, true) {
    var loaded: Pair<Int, HashMap<String, Any>>? = null
    override fun injectView(layout: FrameLayout) { layout.addView(TextView(layout.context)) }
    /**
     * Returning true keeps the screen on a back press; false lets the host close it.
     */
    override fun onBackPressed(): Boolean = handlesBack
    override fun onDataLoaded(index: Int, data: HashMap<String, Any>) { loaded = index to data }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenStackTest {
    private lateinit var host: StackHost

    @Before
    fun setUp() {
        // BaseSingletone gets the application context before the activity is built.
        BaseSingletone.setContext(RuntimeEnvironment.getApplication())
        host = Robolectric.buildActivity(StackHost::class.java).setup().get()
    }

    @Test
    fun closingScreenHandsItsResultToTheOneBelow() {
        val below = Screen("below")
        val top = Screen("top")
        host.addFragment(below)
        host.addFragment(top)
        assertEquals("top", host.vHeaderText.text.toString())
        top.extras["income"] = 5
        // The extras are filled before setStateReady, so popFragment delivers them to below's
        // onDataLoaded with index 1.
        top.setStateReady()
        host.popFragment()
        assertSame(below, host.getCurrentFragment())
        assertEquals(1 to hashMapOf<String, Any>("income" to 5), below.loaded)
        assertEquals("below", host.vHeaderText.text.toString())
        // Only the lower screen's view remains in the container.
        assertEquals(1, host.vFragmentContainer.childCount)
    }

    @Test
    fun emptyStackAsksTheHostForAScreen() {
        host.setRootFragment(Screen("only"))
        host.popFragment()
        assertEquals(1, host.emptied)
        assertEquals("root", host.vHeaderText.text.toString())
    }

    @Test
    fun backClosesProgressHintAndDialogBeforeTheScreen() {
        host.addFragment(Screen("below"))
        val keeps = Screen("keeps", handlesBack = true)
        host.addFragment(keeps)

        // While the progress bar is visible, a back press closes nothing and the top screen stays.
        host.vProgressBar.visibility = View.VISIBLE
        host.onBackPressed()
        assertSame(keeps, host.getCurrentFragment())
        host.vProgressBar.visibility = View.GONE

        host.showHint("hint")
        host.showYesNoDialog("question")
        // The first back press closes the hint and the second closes the dialog; vHint and vDialog
        // are null once closed.
        host.onBackPressed()
        assertNull(host.vHint)
        host.onBackPressed()
        assertNull(host.vDialog)
        // With nothing else open, keeps returns true from onBackPressed and stays on top.
        host.onBackPressed()
        assertSame(keeps, host.getCurrentFragment())

        // replaceFragment swaps out the top screen, so closes sits over below and one back press
        // returns to it.
        host.replaceFragment(Screen("closes"))
        host.onBackPressed()
        assertEquals("below", host.vHeaderText.text.toString())
    }
}

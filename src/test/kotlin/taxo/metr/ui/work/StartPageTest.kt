/*
 * Holds all io work on a TestScheduler to catch the start page while the meters load, then
 * releases it and checks where the page leads: to work with an account, or to the accounts screen
 * once the account mode is reset.
 */
package taxo.metr.ui.work

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import taxo.base.BaseSingletone
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.accounts.QuanetroListImp
import taxo.metr.app
import taxo.metr.getMainPrefs
import taxo.metr.launchAct
import taxo.metr.screenTexts
import taxo.metr.texts
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.waitFor

@RunWith(RobolectricTestRunner::class)
class StartPageTest {

    /** Background work waits until the test lets it run. */
    private val io = TestScheduler()

    /**
     * Puts the real io scheduler back so later tests run their background work.
     */
    @After
    fun ioBack() = RxJavaPlugins.setIoSchedulerHandler(null)

    @Test
    fun theStartPageWaitsForTheMetersThenOpensWorkOrTheAccounts() {
        RxJavaPlugins.setIoSchedulerHandler { io }
        // The app's meters still loading from storage, as at the process start.
        app.quanetroList = QuanetroListImp()
        val act = launchAct().get()
        assertTrue(act.getCurrentFragment() is FStartPage)
        assertTrue(act.screenTexts().texts().contains(BaseSingletone.strings.loadingInfo()))
        // Runs every action queued on io so far, which finishes loading the meters.
        io.triggerActions()
        waitFor { act.getCurrentFragment() is FWork }

        // Undefined as the stored account mode; initAccount rereads it, so the next start has no
        // account to work in.
        getMainPrefs().edit().putInt("accMode", ENetType.Undefined.ordinal).commit()
        DriverAccount.AccountSelector.initAccount()
        app.quanetroList = QuanetroListImp()
        val next = launchAct().get()
        assertTrue(next.getCurrentFragment() is FStartPage)
        io.triggerActions()
        waitFor { next.getCurrentFragment() is FAccounts }
    }
}

/*
 * Shows a centred spinner with a loading text until two conditions hold: the account is active and
 * the meter list has loaded. onResume subscribes to the event for each condition and also checks
 * once after layout, so a condition met before subscribing is not missed. openWhenReady then hands
 * control to the activity. The subscriptions live in one holder, cleared on every resume and on
 * destroy.
 */
package taxo.metr.ui.work

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.wrapContent
import taxo.base.AccountActivatedEvent
import taxo.base.BaseSingletone
import taxo.base.SubscriptionHolder
import taxo.base.textViewMain
import taxo.metr.QuanetroListChanged
import taxo.metr.accounts.ENetType
import taxo.metr.accounts.QuanetroListImp
import taxo.metr.driverAccount
import taxo.metr.quanetroList
import taxo.metr.ui.AccountFragment

/**
 * The first screen while the account activates and the meters load: a progress until both are
 * done, then the accounts or the work screen, as Act.onFragmentsEmpty chooses.
 */
class FStartPage : AccountFragment("", false) {

    /**
     * Root of this screen; onResume posts its check to this view's queue, so injectView must
     * already have run.
     */
    lateinit var vRoot: FrameLayout

    override fun injectView(layout: FrameLayout) {
        vRoot = layout.frameLayout {
            linearLayout {
                orientation = LinearLayout.VERTICAL

                progressBar()
                    .lparams(width = wrapContent, height = wrapContent) { gravity = Gravity.CENTER }

                textViewMain(BaseSingletone.strings.loadingInfo())
                    .lparams(width = wrapContent, height = wrapContent) { gravity = Gravity.CENTER }
            }.lparams(width = wrapContent, height = wrapContent) { gravity = Gravity.CENTER }
        }
        // Set after the builder so that the inner column, centred by its own gravity, sits in the
        // middle of the whole screen.
        vRoot.layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
    }

    /**
     * Unlike events, kept while the activity is paused (onResume takes them anew once shown again),
     * and cleared when this screen is destroyed.
     */
    private val waiting = SubscriptionHolder()

    override fun onResume() {
        super.onResume()
        // The account posts AccountActivatedEvent once it is active, the meter list
        // QuanetroListChanged once it has loaded; whichever comes last opens the next screen.
        waiting.clear()
        // Because the holder was just cleared, repeated resumes never stack duplicate handlers.
        waiting.subscribeOnMain(AccountActivatedEvent::class) { openWhenReady() }
        waiting.subscribeOnMain(QuanetroListChanged::class) { openWhenReady() }
        // Both may have come before this screen subscribed. Checked after the activity has
        // finished showing this screen, as the events are.
        vRoot.post { openWhenReady() }
    }

    override fun destroy() {
        waiting.clear()
        super.destroy()
    }

    private fun openWhenReady() {
        // An event handler or the posted check can still fire after this screen is destroyed, and
        // then does nothing.
        if (isDestroyed()) return
        // A stub-type account never counts as ready, whatever its state. All three conditions are
        // tested together on each call.
        if (driverAccount.netType != ENetType.Stub &&
            driverAccount.state == 1 &&
            (quanetroList as QuanetroListImp).isLoaded()
        ) {
            act?.onFragmentsEmpty()
        }
    }
}

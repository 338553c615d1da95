/*
 * Checks that a stored password counts only while passwordEnabled is true. Each change of that
 * state publishes one PasswordStateEvent, and Act hides the account and calculation settings items
 * while a password counts. The observer subscribes after Act's start, so only the two changes made
 * here are counted.
 */
package taxo.metr

import android.preference.PreferenceManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.EventBus
import taxo.base.PasswordStateEvent

@RunWith(RobolectricTestRunner::class)
class PasswordGateTest {

    @Test
    fun aStoredEnabledPasswordIsReportedAndHidesAccountsAndCalcSettings() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // test() records every event published from here on, so assertValueCount counts the
        // changes.
        val events = EventBus.observe(PasswordStateEvent::class.java).test()
        assertFalse(PasswordGate.isPasswordSet())
        assertEquals(View.VISIBLE, act.vAccountMenu.visibility)
        assertEquals(View.VISIBLE, act.vSettingsCalcMenu.visibility)

        // As the settings screen saves a password: stored, then enabled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("password", "1234").apply()
        // The stored password alone does not count; setting the flag completes the pair, and the
        // idle lets the event and the menu update run before the checks.
        passwordEnabled = true
        ShadowLooper.idleMainLooper()
        assertTrue(PasswordGate.isPasswordSet())
        events.assertValueCount(1)
        assertEquals(View.GONE, act.vAccountMenu.visibility)
        assertEquals(View.GONE, act.vSettingsCalcMenu.visibility)

        // Disabled, the stored password no longer counts and the items come back.
        passwordEnabled = false
        ShadowLooper.idleMainLooper()
        assertFalse(PasswordGate.isPasswordSet())
        events.assertValueCount(2)
        assertEquals(View.VISIBLE, act.vAccountMenu.visibility)
        assertEquals(View.VISIBLE, act.vSettingsCalcMenu.visibility)
        // Puts passwordEnabled back to true at the end, the value the test set before disabling
        // it.
        passwordEnabled = true
    }
}

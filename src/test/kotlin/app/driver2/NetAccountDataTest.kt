/*
 * Has a signed-in driver's session store its extras, calculation settings and profile, including
 * an uploaded photo, and reads them all back after the account is initialised again. It then
 * writes straight to the driver's database node, as another phone would. It expects the open
 * screens to show the new extras and tariffs, and one config change event. Here the session is
 * chosen before the activity starts, right after the sign-in call, and the After hook signs out.
 */
package app.driver2

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.base.ConfigChangedEvent
import taxo.base.EventBus
import taxo.base.Fare
import taxo.base.FareClassic
import taxo.base.RecordData
import taxo.base.firebase.StorageImageLoader
import taxo.base.ui.gallery.TextHolder
import java.io.File
import taxo.metr.Act
import taxo.metr.waitFor
import taxo.metr.app
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.tap
import taxo.metr.accounts.viewWithText
import taxo.metr.getDriverAccount
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.ui.settings.FDriverPersonalInfo

@RunWith(RobolectricTestRunner::class)
class NetAccountDataTest {

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun extrasSettingsAndProfileAreStoredAndChangesFromTheDatabaseReachTheScreens() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        DriverAccount.AccountSelector.initAccount()
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val session = getDriverAccount()
        assertEquals(DriverSession::class.java, session.javaClass)

        // As the extras editor and the calculation settings save.
        session.dops.addItem(RecordData(-1, "Toll", 3, 40f))
        session.config.currency = "EUR"
        session.config.measureUnit = 1
        // The profile, as the driver fills it in on its screen (from the accounts screen's name row).
        act.openAccounts()
        ShadowLooper.idleMainLooper()
        // The accounts screen's name row shows the uid, so tapping that text opens the
        // personal-info screen.
        act.tap(session.profile.uid)
        val info = act.getCurrentFragment() as FDriverPersonalInfo
        info.nameLayout.editText!!.setText("Ivan Petrov")
        info.carNameLayout.editText!!.setText("Skoda Octavia")
        info.carRegNumberLayout.editText!!.setText("AB 123")
        info.printHeaderLayout.editText!!.setText("Taxi Ivan")
        info.printFooterLayout.editText!!.setText("Thank you")
        // A photo, as the crop screen hands it back, is uploaded with the profile.
        val photo = File(app.cacheDir, "face.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Handed over as the crop screen's result: request id 0, with the file's path held in a
        // TextHolder under crop_item. Four bytes are enough, because the only check is that the
        // uploaded bytes match the file.
        info.onDataLoaded(1, hashMapOf("requestId" to 0, "crop_item" to TextHolder(photo.path)))
        act.tap(BaseSingletone.strings.save())
        // Saving returns to the accounts screen when done; the longer wait also covers the upload.
        waitFor(5000) { act.getCurrentFragment() is FAccounts }
        var stored: ByteArray? = null
        // The stored object is located from the uid and the photo name the profile now holds, then
        // read in full in the success listener.
        StorageImageLoader.getDriverImageReference(session.profile.uid, session.profile.photo!!)!!.stream
            .addOnSuccessListener { stored = it.stream.readBytes() }
        waitFor(5000) { stored != null }
        assertArrayEquals(photo.readBytes(), stored)

        // Initialising again builds the account anew, so the values below must come back from what
        // was stored.
        DriverAccount.AccountSelector.initAccount()
        ShadowLooper.idleMainLooper()
        val again = getDriverAccount()
        // The extra added with id -1 comes back as id 1, the first one.
        assertEquals("Toll", again.dops.getItem(1)!!.label)
        assertEquals(40f, again.dops.getItem(1)!!.cost)
        assertEquals("EUR", again.config.currency)
        assertEquals(1, again.config.measureUnit)
        assertEquals("Ivan Petrov", again.profile.driverName)
        assertEquals(session.profile.photo, again.profile.photo)
        val print = again.createPrintInfo()
        assertEquals("Taxi Ivan", print.printHeader)
        assertEquals("Thank you", print.printFooter)
        assertEquals("Skoda Octavia", again.profile.car!!.getCarModel())
        assertEquals("AB 123", again.profile.car!!.getRegistrationNumber())

        // Changed in the database by the driver's other phone: the open screens follow.
        act.vSettingsCalcMenu.performClick()
        // The calculation settings show the extras as one row of labels joined by commas.
        ShadowLooper.idleMainLooper()
        assertNotNull(act.viewWithText("Toll"))
        val driver = FirebaseDatabase.getInstance().reference.child("drivers").child(FirebaseAuth.getInstance().currentUser!!.uid)
        // Extras and fares are stored as JSON strings of their holder types. The new list keeps
        // Toll and adds Parking.
        driver.child("dops").setValue(Gson().toJson(DriverDopRules(arrayListOf(RecordData(1, "Toll", 3, 40f), RecordData(2, "Parking", 5, 20f)))))
        ShadowLooper.idleMainLooper()
        assertNotNull(act.viewWithText("Toll, Parking"))
        driver.child("fares").setValue(Gson().toJson(DriverFares(arrayListOf(Fare(FareClassic().apply { status = 1; code = "Airport" }, 2)))))
        ShadowLooper.idleMainLooper()
        assertNotNull(act.viewWithText("Airport"))
        // Tapping the joined row opens the extras list, where Parking appears on its own.
        act.tap("Toll, Parking")
        assertNotNull(act.viewWithText("Parking"))
        val configEvents = EventBus.observe(ConfigChangedEvent::class.java).test()
        // The config written here holds only a1 and a5. Both new values are expected after exactly
        // one event.
        driver.child("config").setValue("{\"a1\":\"USD\",\"a5\":0}")
        ShadowLooper.idleMainLooper()
        configEvents.assertValueCount(1)
        assertEquals("USD", getDriverAccount().config.currency)
        assertEquals(0, getDriverAccount().config.measureUnit)
    }
}

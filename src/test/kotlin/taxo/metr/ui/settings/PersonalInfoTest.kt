/*
 * Drives the driver's Personal info screen under Robolectric, from editing and saving the profile
 * to picking, shooting and cropping an avatar. Each test signs in through openPersonalInfo, which
 * leaves the screen on top and returns its fragment. The gallery tests then call openGallery,
 * which puts one blue JPEG behind a MediaStore provider and returns the laid-out grid. Firebase
 * sign-in is process-wide state, so signOut runs after every test. The camera test swaps the
 * StrictMode VM policy and restores it before asserting, and the photo helper writes both the
 * gallery picture and the camera's result.
 */
package taxo.metr.ui.settings

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import android.os.strictmode.Violation
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import taxo.base.ui.gallery.FCrop
import taxo.metr.shown
import taxo.metr.waitFor
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import app.driver2.DriverSession
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import taxo.base.BaseSingletone
import taxo.metr.Act
import taxo.metr.accounts.DriverAccount
import taxo.metr.getDriverAccount
import taxo.metr.launchAct
import taxo.metr.startAct
import taxo.metr.tap
import taxo.metr.top
import taxo.metr.type
import taxo.metr.field
import taxo.metr.ui.accounts.FAccounts

@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {
    private val s = BaseSingletone.strings()

    /**
     * Runs after every test so the Firebase sign-in made by openPersonalInfo does not carry into
     * the next test.
     */
    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    /** Signs in to the network account and opens Personal info from the accounts screen. */
    private fun Act.openPersonalInfo(): FDriverPersonalInfo {
        // Signs in first and only then re-initialises the account selector, so the account it
        // picks is the signed-in one; each idle lets the posted UI work finish before the next
        // click needs its views.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        DriverAccount.AccountSelector.initAccount()
        ShadowLooper.idleMainLooper()
        vAccountMenu.performClick()
        ShadowLooper.idleMainLooper()
        top().tap("\ue630")
        // The cast fails the test at once if the tap opened any other screen.
        return getCurrentFragment() as FDriverPersonalInfo
    }

    @Test
    fun theNetworkAccountsProfileEditedOnTheScreenIsSavedAndReadBackAfterReload() {
        val act = startAct()
        act.openPersonalInfo()

        // Each field is found by its label text and filled before Save is tapped.
        act.top().type(s.nameLabel(), "Ivan")
        act.top().type(s.carModel(), "Skoda")
        act.top().type(s.registrationNumber(), "A123BC")
        act.top().type(s.checkHeader(), "Taxi Ivan")
        act.top().type(s.checkFooter(), "Thank you")
        act.top().tap(s.save())
        // Saving finishes asynchronously, so the return to the accounts screen is awaited for up
        // to two seconds before it is asserted.
        waitFor(2000) { act.getCurrentFragment() is FAccounts }
        assertTrue(act.getCurrentFragment() is FAccounts)

        // Re-initialising rebuilds the account from storage; driverName stays null until that load
        // ends, which is why the wait comes before the reads.
        DriverAccount.AccountSelector.initAccount()
        waitFor(2000) { (getDriverAccount() as DriverSession).profile.driverName != null }
        val profile = (getDriverAccount() as DriverSession).profile
        assertEquals("Ivan", profile.driverName)
        assertEquals("Skoda", profile.car!!.getCarModel())
        assertEquals("A123BC", profile.car!!.getRegistrationNumber())
        assertEquals("Taxi Ivan", profile.printHeader)
        assertEquals("Thank you", profile.printFooter)
    }

    @Test
    fun whatWasTypedStaysAfterAVisitToTheGallery() {
        val act = startAct()
        val info = act.openPersonalInfo()
        act.top().type(s.nameLabel(), "Ivan")
        // The avatar tap leaves the screen for the gallery; back must return to the very same
        // fragment instance, not a rebuilt one, so the typed name is still in its field.
        info.avatarView.performClick()
        ShadowLooper.idleMainLooper()
        act.onBackPressed()
        assertTrue(act.getCurrentFragment() === info)
        assertEquals("Ivan", act.top().field(s.nameLabel()).editText!!.text.toString())
    }

    /** The device's pictures as MediaStore lists them: one file. */
    class DeviceImages : ContentProvider() {
        /**
         * Set by openGallery before the first query; every query, whatever its arguments, answers
         * one row with this path in the DATA column.
         */
        var path = ""
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing, so the list stays at that one picture.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A picture of [color], as a JPEG. */
    private fun OutputStream.photo(color: Int) =
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, this)

    /** With storage readable and one blue picture on the device, taps the avatar: the gallery's grid once listed. */
    private fun Act.openGallery(info: FDriverPersonalInfo): RecyclerView {
        // Storage permission comes first, so the gallery is allowed to read the device's pictures.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "photo.jpg")
        FileOutputStream(photo).use { it.photo(Color.BLUE) }
        // Registered under the authority media, the MediaStore authority, so the app's image
        // queries reach DeviceImages and list the photo just written.
        Robolectric.buildContentProvider(DeviceImages::class.java).create("media").get().path = photo.absolutePath
        info.avatarView.performClick()
        val grid = top().shown().filterIsInstance<RecyclerView>().first()
        // Two items: the camera tile at position 0 and the one picture at position 1.
        waitFor(2000) { grid.adapter!!.itemCount == 2 }
        // Robolectric lays nothing out on its own; without this measure and layout the grid has no
        // view holders and findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 3000)
        return grid
    }

    @Test
    fun theGalleryShownAgainListsOneCameraTile() {
        // The controller is kept so the activity's lifecycle can be driven later.
        val controller = launchAct()
        val act = controller.get()
        val grid = act.openGallery(act.openPersonalInfo())
        var reloaded = false
        // The observer records the reload that pause and resume should trigger.
        grid.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { reloaded = true } })
        // The user leaves the app and comes back; the gallery lists the pictures again.
        controller.pause().resume()
        waitFor(2000) { reloaded }
        // Still two after the reload: one camera tile and one picture, neither added twice.
        assertEquals(2, grid.adapter!!.itemCount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop page draws the photo's pixels
    fun aPhotoTakenWithTheCameraOpensOnTheCropPage() {
        // As on a device, the public Pictures directory lies under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Gives the capture intent an activity to resolve to, so the camera tile has a camera app
        // to start.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        val act = startAct()
        val grid = act.openGallery(act.openPersonalInfo())
        // The platform refuses a file: URI leaving an app that targets Android 7 or later; here such
        // an exposure is reported.
        val exposed = ArrayList<Violation>()
        // The current policy is kept so the finally block can put it back even if the click
        // throws.
        val policy = StrictMode.getVmPolicy()
        // Runnable::run makes the listener run on the calling thread, so any violation is in the
        // list before the assertion.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyListener(Runnable::run) { exposed += it }.build())
        try {
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            ShadowLooper.idleMainLooper()
        } finally {
            StrictMode.setVmPolicy(policy)
        }
        // An empty list means the capture intent carried no file: URI.
        assertEquals(listOf<Violation>(), exposed)

        // The camera app writes a red photo where the intent tells it to.
        val started = shadowOf(act).nextStartedActivityForResult
        // The test pins the request code the result must come back with.
        assertEquals(1365, started.requestCode)
        // The red photo goes through the content resolver to the URI in EXTRA_OUTPUT, so that URI
        // must be one the resolver can open.
        act.contentResolver.openOutputStream(started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.photo(Color.RED) }
        // The result carries no data intent, so the app has to read the photo from the URI it
        // supplied.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()

        val crop = act.getCurrentFragment() as FCrop
        // The progress bar hides once the photo has loaded; only then is the crop view drawn.
        waitFor(2000) { act.vProgressBar.visibility != View.VISIBLE }
        val shown = Bitmap.createBitmap(crop.vCrop.width, crop.vCrop.height, Bitmap.Config.ARGB_8888).also { crop.vCrop.draw(android.graphics.Canvas(it)) }
        val pixel = shown.getPixel(shown.width / 2, shown.height / 2)
        // Thresholds, not exact values, because JPEG compression shifts the colour a little; red
        // over 200 with little blue and green tells the camera's photo from the blue gallery one.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60 && Color.green(pixel) < 60)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop and the decoded photo keep their pixels
    fun anAvatarPickedInTheGalleryIsCroppedAndUploadedWithTheProfile() {
        val act = startAct()
        val info = act.openPersonalInfo()
        // The gallery lists the picture after the camera tile; tapping it opens the crop page.
        act.openGallery(info).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(act.getCurrentFragment() is FCrop)
        // Waits until the picture is loaded into the crop page.
        waitFor(2000) { act.vProgressBar.visibility != View.VISIBLE }
        // The window is drawn as the display would, which places the crop frame over the picture.
        act.window.decorView.let { it.draw(android.graphics.Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        // Cropping returns to the same Personal info fragment and leaves the result in the file at
        // avatarPath, which must not be empty.
        act.top().tap(s.cropImage())
        waitFor(2000) { act.getCurrentFragment() === info }
        assertTrue(File(info.avatarPath!!).length() > 0)

        act.top().type(s.nameLabel(), "Ivan")
        act.top().tap(s.save())
        waitFor(2000) { act.getCurrentFragment() is FAccounts }
        assertTrue((getDriverAccount() as DriverSession).profile.photo!!.startsWith("A"))

        // Opened again, the screen shows the stored photo (blue), not the placeholder icon.
        act.top().tap("\ue630")
        // A new fragment instance this time, which has to load the saved photo itself.
        val reopened = act.getCurrentFragment() as FDriverPersonalInfo
        // The avatar shows a placeholder until the stored photo is decoded into a BitmapDrawable,
        // so up to five seconds are allowed.
        waitFor(5000) { reopened.avatarView.drawable is BitmapDrawable }
        val pixel = (reopened.avatarView.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        // Blue at the centre shows the photo picked from the gallery, not the camera's red one.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60)
    }
}

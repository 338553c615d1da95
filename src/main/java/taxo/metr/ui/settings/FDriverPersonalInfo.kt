/*
 * Account screen where the driver edits their name, car model, registration number and print
 * header and footer, and picks driver and car photos. injectView builds the views; onResume fills
 * them once from the session profile and then attaches watchers that set the dirty flag. Photos
 * picked in FGallery come back through onDataLoaded as local paths, which are shown at once and
 * kept for saving. saveDriverInfo chains AvatarUploader, CarAvatarUploader and DriverSaver, which
 * read this fragment's paths and fields, then returns to the accounts list or shows a connection
 * error.
 */
package taxo.metr.ui.settings

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.driver2.DriverSession
import app.localization.Icons
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.core.Single
import java.util.HashMap
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import taxo.base.BaseSingletone
import taxo.base.ThemeColors
import taxo.base.fragmentSaveLayout
import taxo.base.setInputText
import taxo.base.textInputLayout
import taxo.base.firebase.StorageImageLoader
import taxo.base.ui.gallery.FGallery
import taxo.base.ui.gallery.TextHolder
import taxo.metr.R
import taxo.metr.app
import taxo.metr.driverAccount
import taxo.metr.ui.AccountFragment

class FDriverPersonalInfo: AccountFragment(BaseSingletone.strings.account(), canClose =  true) {

    /**
     * These are built by injectView and read by onResume and DriverSaver; they are lateinit, so
     * touching them before injectView runs throws.
     */
    lateinit var avatarView: ImageView
    lateinit var nameLayout: TextInputLayout
    lateinit var carAvatarView: ImageView
    lateinit var carNameLayout: TextInputLayout
    lateinit var carRegNumberLayout: TextInputLayout
    lateinit var printHeaderLayout: TextInputLayout
    lateinit var printFooterLayout: TextInputLayout

    /**
     * Local path of a photo picked in the gallery; null means none was picked, so the uploaders
     * pass on the stored name. Only onDataLoaded sets these.
     */
    var avatarPath: String? = null
        private set
    var carAvatarPath: String? = null
        private set

    /**
     * Set by field edits and photo picks; allowsBack clears it when it offers to save.
     */
    private var dirty = false

    /** Set once onResume has filled the fields of the views that injectView built. */
    private var filled = false

    fun markDirty() {
        dirty = true
    }

    fun saveDriverInfo() {
        refreshTitle()
        val session = driverAccount as DriverSession
        val profile = session.profile
        // DriverSaver writes car fields through profile.car?., so without this the car name,
        // registration number and photo name would be dropped when kind is null.
        if(profile.car == null) profile.car = ThemeColors()

        // Each step's name goes to the next step, which stores it: CarAvatarUploader writes the
        // avatar name into profile.photo and DriverSaver writes the car photo name, so the order
        // must stay avatar, car, save. Any failure, whether an upload or the save, skips to the
        // error handler.
        Single.just(true)
            .flatMap(AvatarUploader(profile, this))
            .flatMap(CarAvatarUploader(profile, this))
            .flatMap(DriverSaver(profile, this, session))
            .subscribe({
                // Both outcomes call notifyActivity; only success leaves the screen.
                notifyActivity()
                act?.openAccounts()
            }, {
                notifyActivity()
                showToast(BaseSingletone.strings.connectionError())
            })
    }

    override fun injectView(layout: FrameLayout) {
        // Cleared so the next onResume fills these newly built views instead of returning early.
        filled = false

        layout.fragmentSaveLayout({ saveDriverInfo() }) {

            linearLayout {

                padding = dip(20)

                avatarView = imageView {
                    setImageDrawable(Icons.getAvatarIcon())
                    setOnClickListener {
                        // This requestId comes back in onDataLoaded and picks which image gets the
                        // result.
                        activity?.addFragment(
                            FGallery(
                                BaseSingletone.strings.selectDriverPhoto(),
                                requestId = 0
                            )
                        )
                    }
                }.lparams(dip(100), dip(100)) {
                    setMargins(0, dip(5), dip(5), dip(5))
                }

                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    nameLayout = textInputLayout(BaseSingletone.strings.nameLabel())
                        .lparams(width = matchParent)
                }.lparams(matchParent, wrapContent) {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }.lparams(matchParent)

            linearLayout {

                padding = dip(20)
                topPadding = dip(10)

                carAvatarView = imageView {
                    setImageDrawable(Icons.getDriverIcon(R.drawable.svg23))
                    setOnClickListener {
                        // The 0.6 crop ratio matches the 100 by 60 dp car image box.
                        activity?.addFragment(
                            FGallery(
                                BaseSingletone.strings.selectCarImage(),
                                aspectRatio = .6f, requestId = 1
                            )
                        )
                    }
                }.lparams(dip(100), dip(60)) {
                    setMargins(0, dip(5), dip(5), dip(5))
                    gravity = Gravity.CENTER_VERTICAL
                }

                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    carNameLayout = textInputLayout(BaseSingletone.strings.carModel())

                    carRegNumberLayout = textInputLayout(BaseSingletone.strings.registrationNumber())
                }.lparams(matchParent, wrapContent, 1f) {
                    gravity = Gravity.CENTER_VERTICAL
                }

            }.lparams(matchParent)

            // The multi-line header and footer fields grow from 1 to 20 lines, and the keyboard
            // shows no enter action.
            printHeaderLayout = textInputLayout(BaseSingletone.strings.checkHeader(),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
                editText?.apply {
                    minLines = 1
                    maxLines = 20
                }
            }.lparams(width = matchParent)

            printFooterLayout = textInputLayout(BaseSingletone.strings.checkFooter(),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
                editText?.apply {
                    minLines = 1
                    maxLines = 20
                }
            }.lparams(width = matchParent)
        }
    }

    override fun allowsBack(): Boolean {
        // dirty is cleared before the prompt, so a second back press after declining goes straight
        // to the accounts list; declining does nothing else.
        if(dirty) {
            dirty = false
            showAlert(BaseSingletone.strings.save(), BaseSingletone.strings.saveChangesPrompt(), {
                saveDriverInfo()
            }, {})
        } else act?.openAccounts()
        return true
    }

    override fun onResume() {
        // Shown again after a gallery visit, the screen keeps what was typed and picked, and its
        // watchers.
        if (filled) return
        // Set before the work, so a later resume never attaches a second set of watchers.
        filled = true

        val session = driverAccount as DriverSession
        val profile = session.profile

        // With no stored name, the default icon set in injectView stays.
        profile.photo?.also {
            StorageImageLoader.loadDriverImage(profile.name!!, it, avatarView)
        }

        profile.car?.getCarPhoto()?.also {
            StorageImageLoader.loadReferenceInto(
                StorageImageLoader.getDriverImageReference(profile.name!!, it),
                Icons.getDriverIcon(R.drawable.svg23), carAvatarView)
        }

        // Mapping is driverName, car.carModel, car.registrationNumber, printFooter, printHeader; DriverSaver
        // writes the fields back the same way.
        nameLayout.setInputText(profile.driverName ?: "")
        carNameLayout.setInputText(profile.car?.getCarModel() ?: "")
        carRegNumberLayout.setInputText(profile.car?.getRegistrationNumber() ?: "")
        printFooterLayout.setInputText(profile.printFooter ?: "")
        printHeaderLayout.setInputText(profile.printHeader ?: "")

        // The watcher is attached only after the fields are filled, so filling them does not mark
        // the screen dirty; one watcher serves all five fields.
        val watcher = object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                markDirty()
            }
        }

        nameLayout.editText?.addTextChangedListener(watcher)
        carNameLayout.editText?.addTextChangedListener(watcher)
        carRegNumberLayout.editText?.addTextChangedListener(watcher)
        printFooterLayout.editText?.addTextChangedListener(watcher)
        printHeaderLayout.editText?.addTextChangedListener(watcher)
    }

    override fun onDataLoaded(resultCode: Int, data: HashMap<String, Any>) {
        // Other result codes are ignored, leaving the paths and images unchanged.
        if(resultCode == 1) {
            // requestId 0 is the driver avatar, 1 the car photo
            when (data["requestId"] as Int) {
                0 -> {
                    // Clearing cancels any earlier Glide load into the view before the picked file
                    // is shown; the file is only uploaded when the screen is saved.
                    avatarPath = (data["crop_item"] as TextHolder).value
                    Glide.with(app).clear(avatarView)
                    Glide.with(app).load(avatarPath).centerCrop().into(avatarView)
                    markDirty()
                }
                1 -> {
                    carAvatarPath = (data["crop_item"] as TextHolder).value
                    Glide.with(app).clear(carAvatarView)
                    Glide.with(app).load(carAvatarPath).centerCrop().into(carAvatarView)
                    markDirty()
                }
            }
        }
    }
}

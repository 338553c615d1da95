/*
 * Runs the app's main screen. It builds a drawer layout in code, with a header, a fragment
 * container, a progress overlay and a side menu, and it chooses which root fragment to show from
 * the driver account's network type, its state and intent extras. onCreate builds the views and
 * fills the menu fields. It then calls updateMenuVisibility, which runs again whenever an account,
 * password or Placeholder event arrives. onPostCreate picks the first fragment only when none
 * exist yet, and it restarts GPS for an open shift. Google sign-in results and location permission
 * results come back through onActivityResult and onRequestPermissionsResult.
 */
package taxo.metr

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import io.reactivex.rxjava3.functions.Consumer
import app.driver2.DriverSession
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.wrapContent
import app.firebase.SignInCompleteListener
import app.driver3.StubDriverAccount
import app.localization.SizeConfig
import taxo.base.AccountActivatedEvent
import taxo.base.AnalyticsLogger
import taxo.base.appContext
import taxo.base.BaseActivity
import taxo.base.BaseSingletone
import taxo.base.EmptyTariffsEvent
import taxo.base.PasswordStateEvent
import taxo.base.hide
import taxo.base.linkButton
import taxo.base.textViewMain
import taxo.base.show
import taxo.base.thinDivider
import taxo.base.ui.settings.FSettingsCalc
import taxo.base.ui.statistic.FStatistic
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.ENetType
import taxo.metr.accounts.QuanetroListImp
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.ui.settings.SettingsScreen
import taxo.metr.ui.quanetro.FQuanetro
import taxo.metr.ui.work.FStartPage
import taxo.metr.ui.work.FWork

class Act : BaseActivity() {

    /**
     * The menu item views are assigned only while onCreate builds the drawer, so calling
     * updateMenuVisibility before that throws an uninitialized-property exception.
     */
    lateinit var vWorkMenu : View
    lateinit var vStatMenu : View
    lateinit var vSettingsCalcMenu : View
    lateinit var vSettingsAppMenu : View
    lateinit var vProfiMenu : View
    lateinit var vAccountMenu : View

    /**
     * Uses the same rule as onPostCreate when the account is ready: an Undefined network type
     * leads to the accounts screen, and any other type leads to the work screen.
     */
    override fun onFragmentsEmpty() {
        if (driverAccount.netType == ENetType.Undefined){
            openAccounts()
        } else {
            openWork()
        }
    }

    override fun onSetup() {
        // Closes the drawer first so the subscription dialog is not shown behind an open side
        // menu. The confirm action starts the purchase, and the dismiss action does nothing.
        vDrawerLayout.closeDrawers()
        showInfoDialog(BaseSingletone.strings.profiSubscription(), BaseSingletone.strings.profiDescription(),
            {ProfiHelper.startPurchase(this)},{})
    }

    fun restartWithSettings() {
        // Sets the flag on the activity's own intent before recreate(), so that onPostCreate can
        // see it and open SettingsScreen.
        intent.putExtra("startSettings", true)
        recreate()
    }

    fun openAccounts() = setRootFragment(FAccounts())
    fun openWork() = setRootFragment(FWork())
    fun openQuanetro(taxiId: String) = setRootFragment(FQuanetro(taxiId))
    fun openProfi() = onSetup()

    /** GPS and the foreground service follow the shift: on when it starts, off when it ends. */
    fun startTracking() = setTracking(true)
    /**
     * Starts or stops GPS through the app object, depending on the flag.
     */
    fun setTracking(on: Boolean) = if (on) app.startGps() else app.stopGps()


    fun updateMenuVisibility() {
        val profiStatus = BaseSingletone.profiStatusFlow.value
        // The subscription menu item is hidden only when profiStatusFlow holds exactly 2. Every
        // other value, including one not yet loaded, keeps it visible.
        vProfiMenu.visibility = if(profiStatus == 2) View.GONE else View.VISIBLE

        if (driverAccount.netType == ENetType.Undefined){
            vWorkMenu.hide()
            vStatMenu.hide()
        } else {
            vWorkMenu.show()
            vStatMenu.show()
        }

        // Once a password is set, both the account item and the calculation settings item are
        // hidden. For example, with a Company account and no password, the account, work and
        // statistics items show, and calculation settings is hidden.
        vAccountMenu.visibility = if(PasswordGate.isPasswordSet()) View.GONE else View.VISIBLE

        vSettingsCalcMenu.visibility = if(PasswordGate.isPasswordSet()
                || driverAccount.netType == ENetType.Undefined
                || driverAccount.netType == ENetType.Company) View.GONE else View.VISIBLE
    }


    override fun attachBaseContext(newBase: Context?) {
        // The shared context is set only once, the first time any activity attaches. Later
        // attaches leave it unchanged.
        if (BaseSingletone.context == null){
            // Accepts newBase directly when it is null or already the App. Otherwise it tries the
            // application context.
            if (newBase == null || newBase is App){
                BaseSingletone.setContext(newBase)
            } else {
                val ba = newBase.applicationContext

                if (ba == null || ba is App){
                    BaseSingletone.setContext(newBase.applicationContext)
                } else {
                    // Here neither context is the App, so the shared context stays unset. The
                    // class names of both contexts are sent as a "wrong_context" analytics event,
                    // and any failure while logging is swallowed.
                    try {
                        val cname1 = newBase.javaClass.name
                        val cname2 = (newBase.applicationContext).javaClass.name
                        val bundle = Bundle()
                        bundle.putString("cont1", cname1)
                        bundle.putString("cont2", cname2)

                        AnalyticsLogger.setAnalytics(FirebaseAnalytics.getInstance(newBase))

                        AnalyticsLogger.analytics?.logEvent("wrong_context", bundle)
                    } catch (e : Exception) {}
                }
            }
        }

        // super is always called, whatever happened to the shared context.
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        // Both the hide and the exit menu items end here, so the password gate is switched back on
        // whenever the activity finishes.
        PasswordGate.setPasswordEnabled(true)
        super.finish()
    }


    companion object {
        const val DEFAULT_CODE = 0
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is forwarded to the current fragment first, before the sign-in code is
        // checked.
        getCurrentFragment()?.onDataChanged(requestCode, resultCode)

        // Only request code 1234 with a non-null intent is treated as a Google sign-in result. All
        // other results stop after reaching the fragment.
        if (requestCode == 1234 && data != null) {
            when (requestCode) {
                1234 -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // Google Sign In was successful, authenticate with Firebase
                        val account: GoogleSignInAccount = task.getResult(ApiException::class.java)
                        val credential = GoogleAuthProvider.getCredential(account!!.idToken!!, null)
                        var firebaseAuth : FirebaseAuth? = null
                        try {
                            firebaseAuth = FirebaseAuth.getInstance()
                        } catch (e: Exception) { }
                        // If the FirebaseAuth instance cannot be obtained, the result is dropped
                        // silently, without a message or a reset of the account.
                        firebaseAuth ?: return

                        // The rest of the sign-in continues in SignInCompleteListener, which is
                        // bound to this activity's lifecycle.
                        firebaseAuth.signInWithCredential(credential)?.addOnCompleteListener(this, SignInCompleteListener(this))
                    } catch (e: ApiException) {
                        // Google Sign In failed, update UI appropriately
                        hideProgress()
                        Toast.makeText(this, BaseSingletone.strings.authorizationError(), Toast.LENGTH_SHORT).show()

                        // After a failed sign-in, the account mode is saved and the account is
                        // initialised again. The accounts screen then reopens so the user can
                        // choose again.
                        DriverAccount.AccountSelector.saveAccountMode()
                        DriverAccount.AccountSelector.initAccount()
                        openAccounts()

                        Log.w("test", "Google sign in failed", e)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with ProfiHelper.deactivate in onDestroy.
        ProfiHelper.activate()

        val dac = DriverAccount.getInstance()
        // A stub account, or one whose state is 2, is initialised again before any view reads
        // driverAccount.
        if (dac is StubDriverAccount
            || dac.state == 2){
            DriverAccount.AccountSelector.initAccount()
        }

        val drawer = DrawerLayout(this, null)
        drawer.apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)

            frameLayout {

                // All root fragments go into this container, which setRootFragment fills.
                vFragmentContainer = frameLayout {
                    backgroundColor = SizeConfig.getHeaderColor()
                }

                vLogo = imageView {
                    val padding = dip(BaseSingletone.fontScale * 15)
                    setPadding(padding, padding, padding, padding)
                    // The header height is stored in headerHeight and equals two paddings plus the
                    // small icon size. For example, a scale of 1 and an icon size of 30 give
                    // dip(15)*2 + dip(30). That stored value sizes the logo, the header text
                    // indent and height, and the toolbar height.
                    headerHeight = padding * 2 + dip(SizeConfig.sizeSmall)
                    layoutParams = FrameLayout.LayoutParams(headerHeight, headerHeight)
                }

                vHeaderText = textViewMain("") {
                    setPadding(headerHeight, paddingTop, paddingRight, paddingBottom)
                    maxLines = 1
                    gravity = Gravity.CENTER_VERTICAL
                }.lparams(matchParent, headerHeight)


                // This overlay stays hidden until showProgress is called. Because it is clickable,
                // it absorbs touches to the screen below while it is visible.
                vProgressBar = frameLayout {
                    backgroundColor = SizeConfig.overlayColor()
                    isClickable = true
                    visibility = View.GONE

                    linearLayout {
                        orientation = LinearLayout.VERTICAL

                        progressBar()
                                .lparams(width = wrapContent, height = wrapContent) {gravity = Gravity.CENTER}

                        vProgressBarText = textViewMain("")
                            .lparams(width = wrapContent, height = wrapContent) {gravity = Gravity.CENTER}
                    }.lparams(width = wrapContent, height = wrapContent) {gravity = Gravity.CENTER}
                }


                // The toolbar sits at the right edge at header height, so it lines up with the
                // header text.
                vToolbar = linearLayout {
                }.lparams(width = wrapContent, height = headerHeight) {
                    gravity = Gravity.RIGHT
                }
            }


            frameLayout {
                backgroundColor = SizeConfig.getMenuColor()
                // Being clickable keeps taps on empty menu space from reaching the content under
                // the drawer.
                isClickable = true
                layoutParams = DrawerLayout.LayoutParams(wrapContent, matchParent).apply{
                    gravity = Gravity.START
                }

                scrollView {
                    linearLayout {
                        orientation = LinearLayout.VERTICAL

                        vWorkMenu = linkButton(BaseSingletone.strings.work()) {
                            openWork()
                        }
                        vAccountMenu = linkButton(BaseSingletone.strings.account()) {
                            openAccounts()
                        }
                        vSettingsCalcMenu = linkButton(BaseSingletone.strings.calculationSettings()) {
                            // The callback given to FSettingsCalc refreshes the quanetro list and
                            // rescales the current shift's distance to the newly chosen unit.
                            setRootFragment(FSettingsCalc(driverAccount.config, driverAccount.fares, driverAccount.dops,
                            {
                                quanetroList.refresh()
                                val shift = driverAccount.shift
                                // convert the ratio between miles and kilometres
                                val km = if(driverAccount.config.measureUnit == 0) {shift.distance * 1.609344f} else {shift.distance / 1.609344f}
                                shift.distance = km
                            }
                            ))
                        }
                        vSettingsAppMenu = linkButton(BaseSingletone.strings.applicationSettings()) {
                            setRootFragment(SettingsScreen())
                        }
                        vStatMenu = linkButton(BaseSingletone.strings.statistic()) {
                            // Statistics editing is allowed only when the config's allowEditSum is
                            // exactly 1.
                            setRootFragment(FStatistic(driverAccount.statistic, driverAccount.config,
                                driverAccount.config.allowEditSum == 1,
                                driverAccount.createPrintInfo()))
                        }
                        vProfiMenu = linkButton(BaseSingletone.strings.profiSubscription()) {
                            onSetup()
                        }

                        thinDivider()

                        linearLayout {
                            orientation = LinearLayout.HORIZONTAL

                            imageView {
                                setImageDrawable(VectorDrawableCompat.create(
                                    appContext.resources,
                                    R.drawable.svg_telegram_logo,
                                    null
                                )!!)
                            }.lparams(width = dip(SizeConfig.sizeSmall),
                                height = dip(SizeConfig.sizeSmall)) {
                                this.setMargins(dip(10), 0, 0, 0)
                                this.gravity = Gravity.CENTER_VERTICAL
                            }

                            linkButton("Telegram") {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("https://telegram.example/app_news")
                                startActivity(intent)
                            }


                            // Tapping anywhere on the row opens the same link as the Telegram
                            // button.
                            setOnClickListener {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("https://telegram.example/app_news")
                                startActivity(intent)
                            }
                        }

                        thinDivider()

                        linkButton(BaseSingletone.strings.hide()) {
                            finish()
                        }

                        linkButton(BaseSingletone.strings.exit()) {
                            // Exit stops the account and GPS before finishing. Hide only finishes
                            // and leaves tracking running.
                            DriverAccount.getInstance().stop()
                            app.stopGps()
                            finish()
                        }
                    }
                }
            }
        }
        // The drawer becomes the activity's content view, and it is kept in vDrawerLayout so that
        // onSetup can close it.
        AnkoInternals.addView(this, drawer)
        vDrawerLayout = drawer


        //Google play services
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app)
        // When Google Play services is unavailable, the platform error dialog is shown with
        // request code 2. If no dialog exists for that code, nothing is shown.
        if(code != ConnectionResult.SUCCESS){
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 2)?.show()
        }


        // Runs once the menu fields are assigned. The subscriptions below refresh visibility
        // later, when profile, account or password state changes.
        updateMenuVisibility()

        eventBus.subscribe(Placeholder::class) {
            updateMenuVisibility()
        }

        // This handler runs on the main thread, so it can show dialogs and toasts directly.
        eventBus.subscribeOnMain(EmptyTariffsEvent::class) {
            showYesNoDialog(BaseSingletone.strings().copyLocalToNetPrompt()) {
                // The progress overlay is hidden in both the success and the error callback, so it
                // never stays up after the migration ends.
                showProgress(BaseSingletone.strings().copyingInProgress())

                (driverAccount as DriverSession).migrate()
                .subscribe(Consumer{
                    hideProgress()
                    Toast.makeText(this,
                        BaseSingletone.strings().copyDone(),
                        Toast.LENGTH_SHORT
                    ).show()
                }, Consumer{
                    hideProgress()
                    Toast.makeText(this,
                        BaseSingletone.strings().copyError(),
                        Toast.LENGTH_SHORT
                    ).show()
                })
            }
        }

        eventBus.subscribe(AccountActivatedEvent::class) {
            updateMenuVisibility()
        }

        eventBus.subscribe(PasswordStateEvent::class) {
            updateMenuVisibility()
        }
    }

    override fun onDestroy() {
        // Undoes ProfiHelper.activate from onCreate.
        ProfiHelper.deactivate()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("showTaxiId")) {
            val id = intent.getStringExtra("showTaxiId")
            // The extra is removed before the fragment opens, so the same taxi is not opened again
            // when this intent is read later.
            intent.removeExtra("showTaxiId")

            setRootFragment(FQuanetro(id!!))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)


        // Only runs when no fragment exists yet. When fragments are already present, the current
        // screen is left unchanged.
        if (getFragments().size == 0) {
            if (intent.getBooleanExtra("startSettings", false)) {
                // Removing the flag set by restartWithSettings means a later recreation does not
                // force the settings screen again.
                intent.removeExtra("startSettings")
                setRootFragment(SettingsScreen())

            } else if (intent.hasExtra("showTaxiId")) {
                val id = intent.getStringExtra("showTaxiId")
                intent.removeExtra("showTaxiId")
                setRootFragment(FQuanetro(id!!))

            } else {
                // The start page is shown unless the account is not Stub, its state is 1 and the
                // quanetro list has loaded.
                if (driverAccount.netType != ENetType.Stub &&
                    driverAccount.state == 1 &&
                    (quanetroList as QuanetroListImp).isLoaded()
                ){
                    if (driverAccount.netType == ENetType.Undefined){
                        openAccounts()
                    } else {
                        openWork()
                    }
                } else {
                    setRootFragment(FStartPage())
                }
            }
        }


        // Runs whichever fragment was chosen, so an open shift keeps GPS running after the
        // activity is rebuilt.
        if (driverAccount.shift.enabled) {
            app.startGps()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 1 is handled. GPS starts when the first requested permission was
        // granted. Denials, empty results and other codes do nothing before super is called.
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gpsListener.start()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

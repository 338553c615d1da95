/*
 * Holds the current driver account for the app. The companion keeps one instance at a time.
 * AccountSelector picks the subclass from a saved mode and the Firebase sign-in state, stops the
 * old instance, and starts the new one. While active, the account receives location events through
 * its subscription holder and adds plausible movement to the shift's distance. stop ends those
 * subscriptions and the Rx disposables. The lateinit shift, fares, rules, config and profile must
 * be assigned before any member that reads them runs, because reading one earlier throws.
 */
package taxo.metr.accounts

import android.location.Location
import taxo.base.ioToMain
import app.driver.CompanyDriverAccount
import app.driver2.DriverSession
import app.driver3.StubDriverAccount
import app.driver3.UndefinedDriverAccount
import app.quanetro.RideRepository
import app.quanetro.QuanetroConfig
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import taxo.base.AccountActivatedEvent
import taxo.base.DialogTexts
import taxo.base.EventBus
import taxo.base.ProfileInfo
import taxo.base.SensorReading
import taxo.base.SignalOnSubscribe
import taxo.base.SubscriptionHolder
import taxo.base.toMiles
import taxo.metr.Act
import taxo.metr.LocationHolder
import taxo.metr.accounts.local.LocalAccount
import taxo.metr.getApp
import taxo.metr.getDriverAccount
import taxo.metr.getGpsListener
import taxo.metr.getMainPrefs
import taxo.metr.math.RealmCompactor

abstract class DriverAccount(netType: ENetType) {
    val netType: ENetType = netType
    /**
     * Only stop and activate change this value. It starts at INITIAL_STATE 0, becomes 1 after
     * activate and 2 after stop, and a later activate sets it back to 1.
     */
    var state: Int = INITIAL_STATE
        private set

    /**
     * Built from the type's position in ENetType. For example, Company, the fourth entry, gives
     * "3-0".
     */
    @get:JvmName("netKeyValue")
    val netKey = netType.ordinal.toString() + "-0"
    /**
     * The renamed JVM getters stop these properties from clashing with the explicit getShift,
     * getFares and similar functions below, which would otherwise have the same JVM signatures.
     */
    @get:JvmName("shiftValue")
    lateinit var shift: DriverShift
    @get:JvmName("faresValue")
    lateinit var fares: DriverFares
    @get:JvmName("dopsValue")
    lateinit var dops: DriverDopRules
    @get:JvmName("configValue")
    lateinit var config: QuanetroConfig
    lateinit var statistic: RideRepository
    @get:JvmName("profileValue")
    lateinit var profile: ProfileInfo
    /**
     * Holds the LocationHolder subscription made in activate. stop clears it, so a stopped account
     * no longer reacts to fixes.
     */
    private val eventBus = SubscriptionHolder()
    /**
     * clear, unlike dispose, leaves the composite usable, so disposables added after stop are
     * still tracked.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    fun stop() {
        // 2 marks a stopped account
        if (state == 2) {
            // Repeat calls return here, so stopping twice changes nothing further.
            return;
        }
        eventBus.clear()
        disposables.clear()
        state = 2
    }

    open fun signOut(act: Act): Single<Unit> {
        // SignalOnSubscribe produces the first value, and SignOutMapper then performs the Firebase
        // sign-out. act is not read here.
        return Single.create<Unit>(SignalOnSubscribe(5)).flatMap(SignOutMapper)
    }

    protected object SignOutMapper : Function<Unit, Single<Unit>> {
        override fun apply(t: Unit): Single<Unit> {
            // FirebaseAuth.getInstance throws when Firebase is not initialised. That case becomes
            // an error Single instead of an exception thrown from apply.
            val auth = try {
                FirebaseAuth.getInstance()
            } catch (e: Exception) {
                null
            }
            return if (auth != null) {
                auth.signOut()
                Single.just(Unit)
            } else {
                Single.create<Unit> { source ->
                    source.onError(RuntimeException(""))
                }
            }
        }
    }

    /**
     * Ends the shift: the meter list is reloaded and GPS stops, stored GPS points go, the shift is closed, and each
     * account stores the closed shift its own way.
     * Compaction results and errors are both ignored, and shift must be initialised here.
     */
    open fun finishShift() {
        getApp().reset()
        getGpsListener()
        ioToMain(Single.defer(RealmCompactor())).subscribe({ }, { })
        shift.setEnabled(false)
    }


    /**
     * A DriverSession overwrites the print header and footer that were set from a company.
     */
    fun createPrintInfo(): DialogTexts {
        // A missing car leaves the model and registration null.
        val header = DialogTexts(profile.driverName,
                profile.car?.getCarModel(),
                profile.car?.getRegistrationNumber())
        // Company fields are set only for a CompanyDriverAccount. Otherwise the company name,
        // header and footer keep whatever DialogTexts gives them.
        val cmp = this as? CompanyDriverAccount
        if (cmp != null) {
            header.companyName = cmp.session.company.name
            header.printHeader = cmp.session.company.printHeader
            header.printFooter = cmp.session.company.printFooter
        }
        if (this is DriverSession) {
            val session = this as DriverSession
            header.printHeader = session.profile.printHeader
            header.printFooter = session.profile.printFooter
        }
        return header
    }

    open fun activate() {
        // 1 marks an active account
        state = 1
        // Every LocationHolder event posted while subscribed passes its location to
        // onLocationChanged.
        eventBus.subscribe(LocationHolder::class) {
            onLocationChanged(it.location)
        }
        // Posted last, so receivers see state 1 and the location subscription already in place.
        EventBus.post(AccountActivatedEvent())
    }

    open fun applyConfig(config: QuanetroConfig) {
    }

    /**
     * The previous fix is kept in the shift. A lastFixTime of 0 means there is none yet, so the first
     * fix is only stored. A rejected jump returns before the store, so the next fix is compared
     * with the last accepted one.
     */
    open fun onLocationChanged(loc: Location) {
        if (!shift.enabled) {
            return
        }
        val ctx: SensorReading = shift
        if (!ctx.enabled) {
            return
        }
        // For example, a move of 0.02 over 2000 ms gives a speed of 0.01 per second, which is
        // accepted and added to the distance.
        if (ctx.lastFixTime != 0L) {
            val prev = Location("")
            prev.time = ctx.lastFixTime
            prev.latitude = ctx.latitude
            prev.longitude = ctx.longitude
            val distance = prev.distanceTo(loc).toMiles(getDriverAccount().config)
            val delta = Math.abs(prev.time - loc.time)
            // delta is in milliseconds, so it is divided by 1000 to get seconds. Equal timestamps
            // make delta 0. A nonzero distance then gives infinity and is rejected. A zero
            // distance gives NaN, which fails the comparison and is accepted.
            val speed = distance / (delta / 1000.0f)
            // ignore jumps faster than 50 per second
            if (speed > 50.0f) {
                return
            }
            var shiftDistance = ctx.distance
            // This is the same distance as in the speed check, measured from the other end, and it
            // is added to the running shift total.
            shiftDistance += loc.distanceTo(prev).toMiles(getDriverAccount().config)
            ctx.distance = shiftDistance
        }
        // Reached both for the first fix and for accepted moves, so the stored point follows the
        // last accepted fix.
        ctx.lastFixTime = loc.time
        ctx.latitude = loc.latitude
        ctx.longitude = loc.longitude
    }

    // The properties above as calls.
    fun getNetKey(): String = netKey
    fun getShift(): DriverShift = shift
    fun getFares(): DriverFares = fares
    fun getDops(): DriverDopRules = dops
    fun getConfig(): QuanetroConfig = config
    fun getProfile(): ProfileInfo = profile

    abstract fun start()

    abstract fun pause()

    abstract fun resume()

    abstract fun finish()

    companion object {
        const val INITIAL_STATE = 0
        @get:JvmName("instanceValue")
        var instance: DriverAccount = StubDriverAccount()
            private set

        @JvmStatic
        fun getInstance(): DriverAccount {
            return instance
        }

        @JvmStatic
        fun setInstance(which: DriverAccount) {
            instance = which
        }
    }

    object AccountSelector {
        @JvmStatic
        fun initAccount() {
            // The old account is stopped first, so its location subscription and disposables end
            // before the new one starts.
            DriverAccount.getInstance().stop()
            val prefs = getMainPrefs()
            // A missing key reads as Unknown's ordinal, and any number outside the enum also maps
            // to Unknown.
            val mode = prefs.getInt("accMode", ENetType.Unknown.ordinal)
            val type = when (mode) {
                ENetType.Stub.ordinal -> ENetType.Stub
                ENetType.Local.ordinal -> ENetType.Local
                ENetType.Net.ordinal -> ENetType.Net
                ENetType.Company.ordinal -> ENetType.Company
                ENetType.Undefined.ordinal -> ENetType.Undefined
                else -> ENetType.Unknown
            }
            // Only Company and Undefined choose their class from the mode. Stub, Local, Net and
            // Unknown all go on to the Firebase check; for example, a saved Net with an anonymous
            // user yields LocalAccount.
            val acc: DriverAccount = if (type == ENetType.Company) {
                CompanyDriverAccount()
            } else if (type == ENetType.Undefined) {
                UndefinedDriverAccount()
            } else {
                val auth = try {
                    FirebaseAuth.getInstance()
                } catch (e: Exception) {
                    null
                }
                // 0: no user, 1: anonymous user, 2: signed-in user
                val code = if (auth?.currentUser == null) 0 else if (auth.currentUser!!.isAnonymous) 1 else 2
                // A FirebaseAuth that cannot be obtained counts as no user, so it also yields
                // LocalAccount.
                if (code == 2) {
                    DriverSession()
                } else {
                    LocalAccount()
                }
            }
            DriverAccount.setInstance(acc)
            DriverAccount.getInstance().start()
        }

        @JvmStatic
        fun saveAccountMode() {
            // Always stores Undefined, so the next initAccount creates an UndefinedDriverAccount.
            getMainPrefs().edit().putInt("accMode", ENetType.Undefined.ordinal).apply()
        }
    }
}

/*
 * Runs a driver account backed by a network store (`DriverDatabase`), a single instance owned here
 * and shared with every call it builds. `start()` resets each data holder to an empty object, then
 * zips five store loads into `SessionInitializer`, which copies the results into this session.
 * When that succeeds, `activate()` subscribes to live fares, dops and config changes and
 * broadcasts an event for each. Later changes to config, dops, fares, the shift or a shift list
 * are each pushed through a one-off `Single` that wraps a store call. Location updates store the
 * running shift at most every 15 seconds.
 */
package app.driver2

import android.location.Location
import taxo.base.ConfigChangedEvent
import app.driver.RideRepository
import app.firebase.DriverDatabase
import app.firebase.RideSingleSubscriber
import app.store.ShiftRepository
import app.quanetro.QuanetroConfig
import app.firebase.AccountCall
import app.firebase.StoreCall
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import taxo.base.DopsChangedEvent
import taxo.base.EmptyTariffsEvent
import taxo.base.FaresChangedEvent
import taxo.base.ProfileInfo
import taxo.metr.Act
import taxo.metr.R
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.accounts.ENetType
import taxo.metr.accounts.local.LocalAccount
import taxo.metr.getApp

class DriverSession : DriverAccount(ENetType.Net) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private val shiftStore = DriverDatabase()

    private var lastLocationTime: Long = 0L

    override fun start() {
        shift = DriverShift()
        fares = DriverFares()
        dops = DriverDopRules()
        config = NetConfig()
        statistic = RideRepository(shiftStore)
        profile = ProfileInfo()
        // `Single.zip` emits only when all five loads succeed, so a single failed load sends
        // control to the error branch below instead.
        val single = Single.zip(shiftStore.loadFares(), shiftStore.loadDops(), shiftStore.loadDriverStatus(),
                shiftStore.loadConfig(), shiftStore.loadProfile(), SessionInitializer(this))
        // By the time this runs, `SessionInitializer` has already replaced the empty holders with
        // the loaded data.
        single.subscribe({
            if (state != 2) {
                activate()
            }
        }, {
            // On failure, fares and dops come from their factories, but shift, config and profile
            // keep the empty objects created at the start of this method.
            if (state != 2) {
                fares = DriverFares.FaresFactory.create()
                dops = DriverDopRules.DopRulesFactory.create()
            }
        })
    }

    override fun signOut(act: Act): Single<Unit> {
        // The parent sign-out must emit first; its `Unit` is then dropped and replaced by the
        // `Single` that `SignInFunction` builds.
        return super.signOut(act).flatMap(SignInFunction(act))
    }

    override fun finishShift() {
        super.finishShift()
        val single = Single.create(RideSingleSubscriber(shiftStore, shift))
        single.subscribe(ResultSink, ErrorLogger)
    }

    override fun activate() {
        super.activate()
        // Each watch subscription goes into the inherited `disposables`, so the listeners can be
        // released together; fares and dops are written into the existing holders.
        disposables.add(shiftStore.watchFares().subscribe({
            fares.setFares(it.getFares())
            taxo.base.EventBus.post(FaresChangedEvent())
        }, ConfigErrorLogger))
        disposables.add(shiftStore.watchDops().subscribe({
            dops.setDops(it.getDops())
            taxo.base.EventBus.post(DopsChangedEvent())
        }, AccountErrorLogger))
        disposables.add(shiftStore.watchConfig().subscribe({
            // Config is swapped for the new object rather than updated in place, so any reference
            // to the previous config object keeps its old values.
            config = it
            taxo.base.EventBus.post(ConfigChangedEvent())
        }, StateErrorLogger))
        // The check uses whatever data is present at activation: 0 fares and 0 dops posts
        // `EmptyTariffsEvent`; 1 fare and 0 dops posts nothing.
        if (fares.faresCount() == 0 && dops.dopCount() == 0) {
            taxo.base.EventBus.post(EmptyTariffsEvent())
        }
    }

    override fun applyConfig(config: QuanetroConfig) {
        // The cast requires a `NetConfig`; any other `QuanetroConfig` throws `ClassCastException`.
        // Every `NetConfig` setter calls this method.
        val single = Single.create(AccountCall<Boolean>(config as NetConfig, shiftStore, 4))
        single.subscribe(StartSink, StartErrorLogger)
    }

    override fun pause() {
        dops.touch()
        val single = Single.create(AccountCall<Boolean>(dops, shiftStore, 5))
        single.subscribe(ShiftSink, ShiftErrorLogger)
    }

    override fun resume() {
        fares.touch()
        val single = Single.create(StoreCall(fares, shiftStore, 5))
        single.subscribe(UpdateSink, UpdateErrorLogger)
    }

    override fun finish() {
        val single = Single.create(StoreCall(shift, shiftStore, 6))
        single.subscribe(ReloadSink, ReloadErrorLogger)
    }

    override fun onLocationChanged(loc: Location) {
        super.onLocationChanged(loc)
        // Store the active shift at most once every 15 seconds
        if (shift.isEnabled() && System.currentTimeMillis() - lastLocationTime > 15000L) {
            val single = Single.create(RideSingleSubscriber(shift, shiftStore))
            single.subscribe(LocationSink, LocationErrorLogger)
            // The time is recorded only when a write is issued, and it starts at 0, so the first
            // update with an enabled shift always stores. With a last write at 10,000 ms, an
            // update at 24,000 is skipped and one at 25,001 stores.
            lastLocationTime = System.currentTimeMillis()
        }
    }

    /**
     * The session fields are replaced at once, before the upload finishes. The returned `Single`
     * emits the result of storing the local shift list. It throws if the local statistic is not a
     * `ShiftRepository`.
     */
    fun migrate(): Single<Boolean> {
        val localAccount = LocalAccount()
        localAccount.prepareMigrationData()
        val converter = Gson()
        // A Gson round trip copies the local config into a new `NetConfig`, with fields matched by
        // their serialized keys; fares, dops and profile are shared by reference instead.
        config = converter.fromJson(converter.toJson(localAccount.config), NetConfig::class.java)
        fares = localAccount.fares
        dops = localAccount.dops
        profile = localAccount.profile
        return (localAccount.statistic as ShiftRepository).requestShiftList().flatMap { list ->
            Single.create(StoreCall(list, this.shiftStore, 7))
        }
    }

    private object ResultSink : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object ConfigErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object AccountErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object StateErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object StartSink : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object StartErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object ShiftSink : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object ShiftErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object UpdateSink : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object UpdateErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {            
        }
    }

    private object ReloadSink : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object ReloadErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object LocationSink : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object LocationErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Builds a Google sign-in client that asks for an ID token for the app's web client id, plus
     * the email address, and wraps it in an `AccountCall`.
     */
    private class SignInFunction(private val act: Act): Function<Unit, Single<Unit>> {
        override fun apply(t: Unit): Single<Unit> {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getApp().getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
            val client = GoogleSignIn.getClient(act, gso)
            val single = Single.create(AccountCall<Unit>(client, act, 3))
            return single
        }
    }

    fun getShiftStore(): DriverDatabase{
        return shiftStore
    }
}

/*
 * Company-network driver account. start() resets all data, identifies the driver from preferences,
 * and zips six repository fetches through AccountsCombiner, which writes the results onto this
 * object. A successful load leads to activate(), whose live subscriptions in disposables replace
 * fares, dops and config and post change events. While a shift is enabled, location changes are
 * sent to the session, throttled by time and distance.
 */
package app.driver

import android.location.Location
import taxo.base.ConfigChangedEvent
import app.firebase.StoreCall
import io.reactivex.rxjava3.core.Single
import app.driver2.NetConfig
import app.firebase.AccountSingleSubscriber
import app.firebase.CompanyDriverRepository
import taxo.base.DopsChangedEvent
import taxo.base.EventBus
import taxo.base.FBCompanyDriver
import taxo.base.FaresChangedEvent
import taxo.base.ProfileInfo
import taxo.metr.accounts.DriverAccount
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.accounts.ENetType
import taxo.metr.mainPrefs

class CompanyDriverAccount : DriverAccount(ENetType.Company) {
	/**
	 * Starts at 0, so the first fix after start always passes the time check.
	 */
	private var lastUpdateTime: Long = 0
	/**
	 * Last sent position; only latitude and longitude are copied in, so it never aliases a
	 * caller's Location.
	 */
	private var lastLocation: Location = Location("")
	val session = CompanyDriverRepository()

	override fun start() {
		shift = DriverShift()
		fares = DriverFares()
		dops = DriverDopRules()
		config = NetConfig()
		profile = ProfileInfo()
		// Missing preferences give empty strings for owner, name and driver.
		val driver = FBCompanyDriver(
			mainPrefs.getString("accCompanyOwner", "")!!,
			mainPrefs.getString("accCompanyName", "")!!,
			mainPrefs.getString("accCompanyDriver", "")!!
		)
		session.setCompanyDriver(driver)
		statistic = CompanyRideRepository(session.getShiftStore())
		Single.zip(
			session.fetchFares(),
			session.fetchDops(),
			session.fetchDriverStatus(),
			session.fetchConfig(),
			session.fetchProfile(),
			session.fetchCompanyInfo(),
			AccountsCombiner(this)
		).subscribe({
			// If state is 2 by the time the fetches complete, activation is skipped.
			if (state != 2) {
				activate()
			}
		}, {
			if (state != 2) {
				// On any fetch failure, factory fares and dops replace the empty ones; the other
				// fields keep the defaults set above.
				fares = DriverFares.FaresFactory.create()
				dops = DriverDopRules.DopRulesFactory.create()
			}
		})
	}

	override fun finishShift() {
		super.finishShift()
		Single.create(AccountSingleSubscriber(session, shift))
			.subscribe(BooleanIgnoreConsumer(), ErrorConsumer())
	}

	override fun activate() {
		super.activate()
		disposables.add(session.observeFares().subscribe({
			fares = it
			EventBus.post(FaresChangedEvent())
		}, StatusErrorConsumer()))
		disposables.add(session.observeDops().subscribe({
			dops = it
			EventBus.post(DopsChangedEvent())
		}, DriverErrorConsumer()))
		disposables.add(session.observeConfig().subscribe({
			config = it
			EventBus.post(ConfigChangedEvent())
		}, StatErrorConsumer()))
		disposables.add(session.observeCompanyInfo().subscribe(CompanyInfoConsumer(), InfoErrorConsumer()))
		disposables.add(session.observeProfile().subscribe(ChildEventConsumer(), ChildErrorConsumer()))
	}

	override fun pause() {
		dops.touch()
	}

	override fun resume() {
		fares.touch()
	}

	override fun finish() {
		Single.create(StoreCall(shift, session, 3))
			.subscribe(BoolResultConsumer(), ExportErrorConsumer())
	}

	override fun onLocationChanged(loc: Location) {
		super.onLocationChanged(loc)
		if (shift.enabled) {
			// send the position at most every 10 s unless the driver moved more than 10 m
			if (System.currentTimeMillis() - lastUpdateTime > 10000 || loc.distanceTo(lastLocation) > 10) {
				Single.create(AccountSingleSubscriber(shift, session))
					.subscribe(DistanceResultConsumer(), DistanceErrorConsumer())
				lastUpdateTime = System.currentTimeMillis()
				lastLocation.latitude = loc.latitude
				lastLocation.longitude = loc.longitude
			}
		}
	}
}

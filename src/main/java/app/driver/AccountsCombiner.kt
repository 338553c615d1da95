/*
 * Rx zip combiner: it copies the six fetched results onto the given account and copies the company
 * name from CompanyInfo into the profile. It starts GPS when the loaded shift is enabled, and its
 * returned true only signals that the copying has finished.
 */
package app.driver

import io.reactivex.rxjava3.functions.Function6
import app.quanetro.QuanetroConfig
import taxo.base.ProfileInfo
import taxo.metr.accounts.DriverDopRules
import taxo.metr.accounts.DriverFares
import taxo.metr.accounts.DriverShift
import taxo.metr.firebase.CompanyInfo
import taxo.metr.app

class AccountsCombiner(val acc: CompanyDriverAccount) : Function6<DriverFares, DriverDopRules, DriverShift, QuanetroConfig, ProfileInfo, CompanyInfo, Boolean> {
	override fun apply(
		t1: DriverFares,
		t2: DriverDopRules,
		t3: DriverShift,
		t4: QuanetroConfig,
		t5: ProfileInfo,
		t6: CompanyInfo,
		): Boolean {
		acc.fares = t1
		acc.dops = t2
		acc.shift = t3
		acc.config = t4
		acc.profile = t5
		t5.companyName = t6.name
		if (acc.shift.enabled) {
			app.startGps()
		}
		return true
	}
}

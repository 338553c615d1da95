/*
 * Accepts each CompanyInfo emission and leaves it unused, changing no state.
 */
package app.driver

import io.reactivex.rxjava3.functions.Consumer
import taxo.metr.firebase.CompanyInfo

class CompanyInfoConsumer : Consumer<CompanyInfo> {
	override fun accept(t: CompanyInfo) {
	}
}

package taxo.metr

import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f
import com.android.billingclient.api.i_2
import com.android.billingclient.api.j_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import taxo.base.BaseSingletone
import taxo.base.EventBus

/**
 * Tracks the billing connection and the profi status. profiCounterFlow receives 2 when a purchased
 * item is found, and 1 otherwise or when setup fails.
 */
object ProfiHelper {

    var activated = false
        private set

    lateinit var billingClient: b_2
        private set

    fun activate() {
        // The flag is set before connecting, so a second activate during setup returns early.
        if (activated) return
        activated = true
        val manager = b_2.d(app)
        manager.b()
        manager.c { _, _ -> }
        billingClient = manager.a()

        billingClient.g(object : d_2 {
            override fun a(billingResult: f) {
                if (billingResult.a() == 0) {   // OK
                    getPurchases()
                } else {
                    GlobalScope.launch {
                        BaseSingletone.profiCounterFlow.emit(1)
                    }
                    deactivate()
                }
            }

            // Reconnects only while activated, so deactivate stops the retry loop.
            override fun b() {
                if (activated)
                    billingClient.g(this)
            }
        })
    }

    fun deactivate() {
        if (!activated) return
        activated = false
        billingClient.b()
    }

    fun getPurchases() {
        val purchasesResult = billingClient.e()
        val purchases = purchasesResult.a()
        var hasProfi = false
        if (purchases != null) {
            for (purchase in purchases) {
                if (purchase.a() == 1) {    // PURCHASED
                    hasProfi = true
                    // Purchases failing c() are consumed. hasProfi is already set either way.
                    if (!purchase.c()) {
                        val consumeParams = a_2.b().apply {
                            b(purchase.b())
                        }.a()
                        billingClient.a(consumeParams) { _, _ -> }
                    }
                }
            }
        }
        // Emitted from a coroutine because emit suspends. Placeholder then signals listeners that
        // the check finished.
        GlobalScope.launch {
            BaseSingletone.profiCounterFlow.emit(if (hasProfi) 2 else 1)
        }
        EventBus.post(Placeholder())
    }

    /**
     * Only the first item is used. Progress is hidden first, and any exception afterwards is
     * swallowed.
     */
    fun handlePurchases(act: Act, purchases: List<*>?) {
        try {
            act.hideProgress()
            if (purchases != null && !purchases.isEmpty()) {
                val purchase = purchases[0] as i_2
                val params = e_2.b().apply {
                    b(purchase)
                }.a()
                billingClient.c(act, params)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Progress shown here is hidden in handlePurchases, which the callback always runs on the UI
     * thread.
     */
    fun startPurchase(act: Act) {
        act.showProgress(BaseSingletone.localeStrategy.loadingInfo())
        val skuList = listOf("profi")
        val params = j_2.c().apply {
            b(skuList)
            c()
        }.a()
        billingClient.f(params) { _, list ->
            act.runOnUiThread { handlePurchases(act, list) }
        }
    }

}

/*
 * Manages the Play Billing connection for the single in-app product profi. activate connects once,
 * and after a successful setup getPurchases checks owned purchases and acknowledges any not yet
 * acknowledged. It emits 2 into profiCounterFlow when one is purchased and 1 otherwise; a failed
 * setup emits 1 and disconnects. startPurchase queries the product details, and handlePurchases
 * launches the purchase flow for them. activate must run before any call that uses billingClient.
 */
package taxo.metr

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import taxo.base.BaseSingletone
import taxo.base.EventBus

object ProfiHelper {

    var activated = false
        private set

    lateinit var billingClient: BillingClient
        private set

    fun activate() {
        if (activated) return
        activated = true
        val manager = BillingClient.newBuilder(app)
        manager.enablePendingPurchases()
        // Results of launched purchase flows arrive at this listener and are discarded.
        manager.setListener { _, _ -> }
        billingClient = manager.build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {   // OK
                    getPurchases()
                } else {
                    // emit is a suspend function, hence the coroutine; a failed setup reports the
                    // same value as having no purchase.
                    GlobalScope.launch {
                        BaseSingletone.profiCounterFlow.emit(1)
                    }
                    deactivate()
                }
            }

            // Reconnects with this same listener unless deactivate has already cleared activated.
            override fun onBillingServiceDisconnected() {
                if (activated)
                    billingClient.startConnection(this)
            }
        })
    }

    fun deactivate() {
        if (!activated) return
        activated = false
        billingClient.endConnection()
    }

    fun getPurchases() {
        // Synchronous query of cached in-app purchases; a null list leaves hasProfi false.
        val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        val purchases = purchasesResult.purchasesList
        var hasProfi = false
        if (purchases != null) {
            for (purchase in purchases) {
                // Pending purchases have another state and don't count.
                if (purchase.purchaseState == 1) {    // PURCHASED
                    hasProfi = true
                    // Purchases not yet acknowledged are acknowledged. hasProfi is already set either way.
                    if (!purchase.isAcknowledged) {
                        val consumeParams = AcknowledgePurchaseParams.newBuilder().apply {
                            setPurchaseToken(purchase.purchaseToken)
                        }.build()
                        billingClient.acknowledgePurchase(consumeParams) { _ -> }
                    }
                }
            }
        }
        GlobalScope.launch {
            BaseSingletone.profiCounterFlow.emit(if (hasProfi) 2 else 1)
        }
        EventBus.post(Placeholder())
    }

    fun handlePurchases(act: Act, purchases: List<*>?) {
        try {
            act.hideProgress()
            if (purchases != null && !purchases.isEmpty()) {
                // Only the first SkuDetails is used; a ClassCastException or billing error is
                // swallowed after the progress is hidden.
                val purchase = purchases[0] as SkuDetails
                val params = BillingFlowParams.newBuilder().apply {
                    setSkuDetails(purchase)
                }.build()
                billingClient.launchBillingFlow(act, params)
            }
        } catch (e: Exception) {
        }
    }

    fun startPurchase(act: Act) {
        act.showProgress(BaseSingletone.strings.loadingInfo())
        val skuList = listOf("profi")
        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuList)
            setType(BillingClient.SkuType.INAPP)
        }.build()
        // The callback may run off the main thread, so handling moves to the UI thread, where
        // hideProgress runs.
        billingClient.querySkuDetailsAsync(params) { _, list ->
            act.runOnUiThread { handlePurchases(act, list) }
        }
    }

}

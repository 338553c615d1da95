// Stand-in for Google Play Billing (com.android.billingclient.api, the Play Billing Library of the
// querySkuDetailsAsync/queryPurchases era), which needs the Play Store app, absent here.
// It connects and answers as a store where nothing was bought: queryPurchases finds only what
// BillingClient.recordTestPurchase has recorded (a hook for tests alone; main code never calls
// it), and a launched billing flow buys nothing (it ends as cancelled by the user).
// Only the members ProfiHelper calls, plus the listener and result types they take.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

/** Response codes as BillingResult.responseCode gives them. */
private const val OK = 0
private const val USER_CANCELED = 1
private const val ITEM_NOT_OWNED = 8
private const val SERVICE_DISCONNECTED = -1
/** Purchase.purchaseState of a completed purchase. */
private const val PURCHASED = 1

class BillingResult(val responseCode: Int)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class Purchase internal constructor(val sku: String, val purchaseToken: String) {
    /**
     * Always PURCHASED here; the library reports PENDING for purchases still awaiting payment.
     */
    val purchaseState: Int get() = PURCHASED
    var isAcknowledged = false
        internal set

    class PurchasesResult internal constructor(val responseCode: Int, val purchasesList: List<Purchase>?)
}

class SkuDetails internal constructor(val sku: String, val type: String)

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }

    class Builder {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP
        fun setSkusList(skusList: List<String>) = apply { skus = ArrayList(skusList) }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }

    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails)
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String?) {
    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }

    class Builder {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * No checks here; the library's build throws when no listener is set or when
         * enablePendingPurchases was not called.
         */
        fun build() = BillingClient(listener)
    }

    companion object {
        /** In-app purchases made so far; only recordTestPurchase adds to it. */
        private val purchases = ArrayList<Purchase>()

        @JvmStatic fun newBuilder(context: Context) = Builder(context)

        /** Test hook: records an unacknowledged in-app purchase of sku, as a completed purchase would. */
        @JvmStatic fun recordTestPurchase(sku: String): Purchase = synchronized(purchases) {
            Purchase(sku, UUID.randomUUID().toString()).also { purchases.add(it) }
        }
    }

    private var ready = false

    fun startConnection(listener: BillingClientStateListener) {
        // Setup succeeds inside this call and no disconnect is ever reported; the library connects
        // to the Play Store asynchronously.
        ready = true
        listener.onBillingSetupFinished(BillingResult(OK))
    }

    fun endConnection() {
        ready = false
    }

    fun queryPurchases(skuType: String): Purchase.PurchasesResult {
        if (!ready) return Purchase.PurchasesResult(SERVICE_DISCONNECTED, null)
        val found = if (skuType == SkuType.INAPP) synchronized(purchases) { ArrayList(purchases) } else emptyList()
        return Purchase.PurchasesResult(OK, found)
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!ready) return listener.onSkuDetailsResponse(BillingResult(SERVICE_DISCONNECTED), null)
        // Every requested SKU gets details at once; the library answers later and only for
        // products the store knows.
        listener.onSkuDetailsResponse(BillingResult(OK), params.skusList.map { SkuDetails(it, params.skuType) })
    }

    /** No store to pay in: the flow ends at once, as if the user had backed out, and nothing is bought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult(if (ready) USER_CANCELED else SERVICE_DISCONNECTED)
        // params is ignored here; the library returns OK once its purchase screen opens and tells
        // the listener the outcome later.
        listener?.onPurchasesUpdated(result, null)
        return result
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        if (!ready) return listener.onAcknowledgePurchaseResponse(BillingResult(SERVICE_DISCONNECTED))
        val purchase = synchronized(purchases) { purchases.firstOrNull { it.purchaseToken == params.purchaseToken } }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(BillingResult(if (purchase != null) OK else ITEM_NOT_OWNED))
    }
}

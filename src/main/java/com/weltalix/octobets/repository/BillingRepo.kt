/*
 * Sells the VIP subscription and checks for it through Play Billing for one activity. Each public
 * call goes through connected, which uses a ready client or connects first. Purchases arrive
 * through purchaseUpdateListener and go to store, which sets the flag in SharedPref, acknowledges
 * them and finishes the activity.
 */
package com.weltalix.octobets.repository

import android.app.Activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.talvevik.octobets.repository.SharedPref

class BillingRepo(private val activity: Activity) {

    /**
     * Receives each result of the billing flow. A non-OK code, such as a cancelled flow, never
     * reaches store, and a null purchase list is treated as empty.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener() { buResult, purchases ->
        if (buResult.responseCode == BillingResponseCode.OK) store(purchases.orEmpty())
    }

    private var billingClient = BillingClient.newBuilder(activity)
        .setListener(purchaseUpdateListener)
        .enablePendingPurchases()
        .build()

    /**
     * A bought VIP subscription opens VIP, is acknowledged and closes the purchase screen.
     */
    private fun store(purchases: List<Purchase>) {
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (bought.isEmpty()) return
        SharedPref(activity).setSemiProUser(true)
        // Only purchases not yet acknowledged are acknowledged, and the empty callback ignores the
        // result of each acknowledgement.
        for (purchase in bought.filter { !it.isAcknowledged }) billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {}
        activity.finish()
    }

    /**
     * Runs [block] on a connected client, else hands the setup's answer to [onFail].
     */
    private fun connected(onFail: (BillingResult) -> Unit, block: () -> Unit) {
        // When the client is ready, block runs at once, before connected returns.
        if (billingClient.isReady) return block()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Otherwise block runs later, from the setup callback, and only on an OK response;
                // any other code goes to onFail.
                if (result.responseCode == BillingResponseCode.OK) block() else onFail(result)
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Starts the billing flow for the VIP subscription; [onFail] gets billing's answer when it
     * can't sell.
     */
    fun buyVip(onFail: (BillingResult) -> Unit) = connected(onFail) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(VIP_SUBSCRIPTION).setProductType(ProductType.SUBS).build()
        // If no product comes back, or the product has no subscription offer, onFail gets the
        // query's own result, which can still be OK.
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, details ->
            val offer = details.firstOrNull()?.subscriptionOfferDetails?.firstOrNull()
                ?: return@queryProductDetailsAsync onFail(result)
            // The flow uses the first offer of the first product. A non-OK answer from the launch
            // goes to onFail, while the outcome of the purchase itself arrives at
            // purchaseUpdateListener.
            val answer = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details[0]).setOfferToken(offer.offerToken).build())).build())
            if (answer.responseCode != BillingResponseCode.OK) onFail(answer)
        }
    }

    /**
     * Tells [onAnswer] whether the user owns a purchased subscription; nothing when billing can't
     * answer.
     */
    fun checkSubscribed(onAnswer: (Boolean) -> Unit) = connected({}) {
        // The empty onFail ignores a failed connection, and a non-OK query also calls nothing, so
        // onAnswer may never run.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK)
                onAnswer(purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
        }
    }

    companion object {
        const val VIP_SUBSCRIPTION = "vip_subscription"
    }
}

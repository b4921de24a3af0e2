package com.weltalix.octobets.repository

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class BillingRepo(activity: Activity) {

    private val purchaseUpdateListener = PurchasesUpdatedListener() { buResult, purchases ->

    }

    /**
     * Purchase updates from this client go to purchaseUpdateListener above, and pending purchases
     * are enabled.
     */
    private var billingClient = BillingClient.newBuilder(activity)
        .setListener(purchaseUpdateListener)
        .enablePendingPurchases()
        .build()




}

package com.talvevik.octobets.repository

import android.app.Activity
import com.weltalix.octobets.repository.BillingRepo

class CheckSubscription(private val activity: Activity) {
    /**
     * Asks Play Billing whether the VIP subscription is owned and stores the answer; when billing
     * can't answer, the stored value stays as it was.
     */
    fun checkIfisSubscribed() {
        BillingRepo(activity).checkSubscribed { SharedPref(activity).setSemiProUser(it) }
    }
}

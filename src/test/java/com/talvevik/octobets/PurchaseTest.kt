/*
 * Robolectric test that taps the buy button with no store present. It expects the billing answer's
 * toast to end in code 3, the semi-pro flag to stay false and the Purchase screen to stay open.
 */
package com.talvevik.octobets

import android.os.Looper
import com.google.android.material.button.MaterialButton
import com.talvevik.octobets.repository.Purchase
import com.talvevik.octobets.repository.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Test
    fun buyingWithoutAStoreShowsBillingsAnswerAndStaysUnpaid() {
        val purchase = Robolectric.buildActivity(Purchase::class.java).setup().get()
        purchase.findViewById<MaterialButton>(R.id.buyVip).performClick()
        // Runs whatever the click posted to the main looper before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Comparing with true, rather than using assertTrue, still fails cleanly when no toast
        // appeared, because the safe call then yields null.
        assertEquals(true, ShadowToast.getTextOfLatestToast()?.endsWith("(code 3)"))
        assertFalse(SharedPref(purchase).readSemiPro())
        assertFalse(purchase.isFinishing)
    }
}

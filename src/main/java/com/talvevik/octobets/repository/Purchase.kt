/*
 * Shows the purchase screen and, on each tap of the buy button, asks the billing repository to buy
 * VIP.
 */
package com.talvevik.octobets.repository

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.talvevik.octobets.R
import com.weltalix.octobets.repository.BillingRepo

class Purchase : AppCompatActivity() {
    private lateinit var billingRepo: BillingRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)
        // The repository is created in onCreate, before the click listener can run, so the
        // lateinit field is always set when a tap uses it.
        billingRepo = BillingRepo(this)
        findViewById<MaterialButton>(R.id.buyVip).setOnClickListener {
            // The callback shows whatever answer it receives as a long "Purchase failed" toast
            // with its debug message and response code.
            billingRepo.buyVip { answer ->
                Toast.makeText(this, "Purchase failed: ${answer.debugMessage} (code ${answer.responseCode})",
                    Toast.LENGTH_LONG).show()
            }
        }
    }
}

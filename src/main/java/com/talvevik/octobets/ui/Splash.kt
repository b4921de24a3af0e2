/*
 * Shows the splash screen, then after a one-second delay either opens Main2Activity when
 * NetworkUtils reports a connection, or shows a toast and closes itself when it doesn't. onCreate
 * builds CheckSubscription and SharedPref and calls checkIfisSubscribed before any navigation can
 * happen. onStart repeats the connection check each time the activity becomes visible. Both paths
 * store their delayed coroutine in job, and onStop cancels it, so leaving the screen before the
 * delay ends stops the pending navigation or finish.
 */
package com.talvevik.octobets.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.talvevik.octobets.Main2Activity
import com.talvevik.octobets.R
import com.talvevik.octobets.repository.CheckSubscription
import com.talvevik.octobets.repository.NetworkUtils
import com.talvevik.octobets.repository.SharedPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Splash : AppCompatActivity() {
    private var connectionTrue = true
    private lateinit var checksubs : CheckSubscription
    private lateinit var sharedPref: SharedPref
    private var paid : Boolean = false
    private var job: Job? = null
    /**
     * Delay in milliseconds before the splash moves on, so 1000 gives one second.
     */
    val SPLASH_TIME_OUT: Long = 1000
    val BASEURL = "https://tips-backend.example/"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        checksubs = CheckSubscription(this)
        checksubs.checkIfisSubscribed()
        sharedPref = SharedPref(this)
    }
    override fun onStart(){
        super.onStart()
        connectionTrue = NetworkUtils(this).isConnected()
        if (connectionTrue){
            checkEscrow()
        }else{
            showToast()
            job = GlobalScope.launch {
                delay(SPLASH_TIME_OUT)
                finish()
            }
        }

    }
    override fun onStop() {
        super.onStop()
        job?.cancel()
    }
    fun gamesActivity(){
        // Calling finish after startActivity removes the splash from the back stack, so Back from
        // Main2Activity does not return here.
        startActivity(Intent(this, Main2Activity::class.java))
        finish()
    }
    private fun checkEscrow(){
        try {
                    GlobalScope.launch(Dispatchers.IO) {
                        job = GlobalScope.launch {
                            delay(SPLASH_TIME_OUT)
                            gamesActivity()
                        }
                    }
                }catch (e:Exception){
                    showToast()
                }
    }
    private fun showToast(){
        Toast.makeText(this,"Something is wrong with your internet Please try again", Toast.LENGTH_LONG).show()
    }
}

package com.talvevik.octobets.repository

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtils(private val context: Context) {
    /**
     * True when the device has an active network that is connected.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

/*
 * Watches connectivity through a ConnectivityManager callback and posts NetworkStateEvent on the
 * default EventBus. Call register() before any events can arrive and unregister() to stop them. A
 * network becoming available is posted at once. A loss is posted only if isConnected() still
 * reports no connection two seconds later.
 */
package com.norbelio.mistakebook.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import org.greenrobot.eventbus.EventBus
import network.NetworkStateEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkMonitor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            onNetworkChanged(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            onNetworkChanged(false)
        }
    }

    fun isConnected(): Boolean {
        // On API 29 and above, the active network must have the INTERNET capability. Older
        // versions use the deprecated NetworkInfo.isConnected. A missing network or missing
        // capabilities yields false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    private fun onNetworkChanged(connected: Boolean) {
        if (connected) {
            EventBus.getDefault().post(NetworkStateEvent(true))
        } else {
            // Re-check after a short delay before reporting the loss
            GlobalScope.launch {
                delay(2000)
                if (!isConnected()) {
                    EventBus.getDefault().post(NetworkStateEvent(false))
                }
            }
        }
    }

    fun register() {
        // Only networks with the INTERNET capability reach onAvailable and onLost.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    fun unregister() {
        // This must be the same callback instance that register() passed in.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}

/*
 * Tracks whether the device has a usable default network and publishes that state as a StateFlow.
 * The state is first sampled from the active network's internet capability. It is then kept
 * current by registering this object as the default-network callback, whose onAvailable and onLost
 * switch it between CONNECTED and DISCONNECTED.
 */
package com.syrino.android.app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class NetworkConnectivityHandler : ConnectivityManager.NetworkCallback()
{
	private val mutableNetworkState: MutableStateFlow<NetworkState>
	val networkState: StateFlow<NetworkState>

	init
	{
		// The flow must exist before registering, because the system can call onAvailable right
		// after registration.
		mutableNetworkState = MutableStateFlow(getCurrentState())
		networkState = mutableNetworkState.asStateFlow()

		registerNetworkCallback()
	}

	//region ConnectivityManager.NetworkCallback
	override fun onAvailable(network: Network)
	{
		Timber.d("Network is now available!")

		mutableNetworkState.update { NetworkState.CONNECTED }
	}

	override fun onLost(network: Network)
	{
		Timber.d("Network has been lost!")

		mutableNetworkState.update { NetworkState.DISCONNECTED }
	}
	//endregion

	//region Private Helpers
	private fun registerNetworkCallback()
	{
		Timber.d("Registering NetworkConnectivity listener")

		// Without a ConnectivityManager no callback is registered, and the state keeps its initial
		// value.
		getConnectivityManager()?.registerDefaultNetworkCallback(this)
	}

	private fun getCurrentState(): NetworkState
	{
		val cm = getConnectivityManager()
		// A null manager, null active network or missing capabilities all count as DISCONNECTED.
		return if (cm?.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
		{
			Timber.d("Initial Network State: CONNECTED")
			NetworkState.CONNECTED
		}
		else
		{
			Timber.d("Initial Network State: DISCONNECTED")
			NetworkState.DISCONNECTED
		}
	}

	private fun getConnectivityManager() =
		ContextCompat.getSystemService(MBApplication.getContext(), ConnectivityManager::class.java)
	//endregion

	//region Internal Types
	enum class NetworkState
	{
		CONNECTED, DISCONNECTED
	}
	//endregion
}

/*
 * A Runnable that, when run, tells every listener registered on the given NetworkObserver either
 * that the network is available or that it is unavailable, depending on kind.
 */
package app.network

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.NetworkObserver

class NetworkNotifier(
    private val observer: NetworkObserver,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // 0 reports the network as available, anything else as unavailable
        when (kind) {
            0 -> {
                // Listeners are read from observer.listeners at run time, so only those registered
                // when run executes are notified.
                for (listener in observer.listeners) {
                    listener.onNetworkAvailable()
                }
                return
            }

            else -> {
                for (listener in observer.listeners) {
                    listener.onNetworkUnavailable()
                }
                return
            }
        }
    }
}

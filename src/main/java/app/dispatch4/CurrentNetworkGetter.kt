/*
 * Supplies the current Network on each call by delegating to Network.current().
 */
package app.dispatch4

import com.syrino.android.app.models.spaces.api.Network

internal object CurrentNetworkGetter : () -> Network {
    override fun invoke(): Network = Network.current()
}

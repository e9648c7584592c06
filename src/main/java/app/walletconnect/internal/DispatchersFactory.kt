/*
 * Builds a new Dispatchers instance on every call, so nothing is shared.
 */
package app.walletconnect.internal

import dev.pinkroom.walletconnectkit.common.Dispatchers

object DispatchersFactory : Function0<Dispatchers> {

    override operator fun invoke(): Dispatchers {
        return Dispatchers()
    }
}

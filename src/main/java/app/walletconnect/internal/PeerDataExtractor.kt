/*
 * Extracts peer data from a session map through the library's extractPeerData extension.
 */
package app.walletconnect.internal

import org.walletconnect.types.extractPeerData

class PeerDataExtractor(private val map: Map<String, Any?>) : Function0<Any?> {

    override operator fun invoke() = map.extractPeerData()
}

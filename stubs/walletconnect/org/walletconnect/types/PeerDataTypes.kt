// Stand-in for the WalletConnect v1 Kotlin client library's peer data helpers (types): a session message's peer data and string lists, only the members this app calls.
package org.walletconnect.types

import org.walletconnect.Session

/** Each element as a String; an element of another type throws IllegalArgumentException. */
fun List<*>.toStringList(): List<String> = map {
    it as? String ?: throw IllegalArgumentException("$it is not a String")
}

/** The peer's id ("peerId") and metadata ("peerMeta": name, url, description, icons) of a session message. */
fun Map<String, Any?>.extractPeerData(): Session.PeerData {
    val peerId = this["peerId"] as? String ?: throw IllegalArgumentException("peerId missing")
    val peerMeta = (this["peerMeta"] as? Map<*, *>)?.let { meta ->
        Session.PeerMeta(
            name = meta["name"] as? String,
            url = meta["url"] as? String,
            description = meta["description"] as? String,
            icons = (meta["icons"] as? List<*>)?.toStringList()
        )
    }
    return Session.PeerData(peerId, peerMeta)
}

// Stand-in for the WalletConnect v1 Kotlin client library's WCSessionStore: the session store's interface and its State, only the members this app calls.
package org.walletconnect.impls

import org.walletconnect.Session

/** Keeps the state of each session by id, so a session can be resumed later. */
interface WCSessionStore {

    fun load(id: String): State?

    fun store(id: String, state: State)

    fun remove(id: String)

    fun list(): List<State>

    /**
     * What resuming a session needs: the bridge, topic and key of its connection, this client's
     * and the wallet's peer data, and what the wallet approved.
     */
    data class State(
        val bridge: String,
        val handshakeTopic: String,
        val key: String,
        val clientData: Session.PeerData,
        val peerData: Session.PeerData?,
        val handshakeId: Long?,
        val approvedAccounts: List<String>?,
        val chainId: Long?
    )
}

/*
 * Runs a sign-in-with-Ethereum handshake on top of a subclass's wallet transport. performHandshake
 * asks the subclass for an address and chain id and stores them. It then reads the message, has
 * the wallet personal-sign its rendered text, and passes the message JSON and the signature to
 * onSuccess. The message getter depends on the stored address and chainId, so they must be set
 * before it is read.
 */
package com.syrino.android.features.web3.connection

import android.content.Context
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.model.SiweMessage

abstract class BaseWalletConnector {

    abstract fun createMessage(address: String, chainId: Long): SiweMessage
    abstract fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    )
    abstract fun requestAddress(
        onSuccess: MNBiConsumer<String, Long>,
        onError: MNConsumer<Throwable>? = null
    )

    /**
     * The default instance counts as empty, and the getter does not store what it builds. Until a
     * filled message is assigned, every read calls createMessage again with the current address
     * and chainId.
     */
    var message = SiweMessage()
        get() = field.ifEmpty { createMessage(address, chainId) }
    var address = String.empty()
    /**
     * -1 marks that no chain id has been received yet.
     */
    var chainId: Long = -1

    fun performHandshake(
        context: Context,
        onSuccess: MNBiConsumer<String, String>,
        onError: MNConsumer<Throwable>?
    ) {
        requestAddress(
            MNBiConsumer { address, chainId ->
                this.address = address
                // Both fields must be assigned before message is read, because its getter builds
                // from them.
                this.chainId = chainId
                // Read the message once into a local. A second read could build a different
                // message, for example one with a new nonce, so the signed text and the returned
                // JSON would no longer match.
                val siweMessage = message
                // Have the wallet sign the SIWE message, then hand back the message JSON and its signature
                personalSign(
                    address,
                    siweMessage.toMessage().get(context),
                    MNConsumer { signature -> onSuccess.accept(siweMessage.toJsonString(), signature) },
                    MNConsumer { error -> onError?.accept(error) }
                )
            },
            onError
        )
    }
}

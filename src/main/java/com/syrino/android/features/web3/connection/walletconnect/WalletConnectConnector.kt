/*
 * Connects to a wallet over a WalletConnect session and signs messages through it. requestAddress
 * stores the callbacks, drops any stored session and opens a new one with this object as its
 * callback. onStatus then reports the checksummed address and chain id once the session is
 * approved or connected, and asks for a handshake when no address is known yet. personalSign sends
 * a personal-sign call tagged with a timestamp id and opens the wallet. onResponse checks that id
 * before routing the result or the error.
 */
package com.syrino.android.features.web3.connection.walletconnect

import android.content.Context
import com.syrino.android.BuildConfig
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectWrapper
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.web3.constants.WalletMethodCall
import com.syrino.android.presenters.utils.RxUtil
import org.kethereum.erc55.withERC55Checksum
import org.kethereum.model.Address
import org.walletconnect.Session
import java.security.SecureRandom

open class WalletConnectConnector(val context: Context) : BaseWalletConnector(), Session.Callback {

    companion object {
        private const val PROXY_URL = "https://safe-walletconnect.gnosis.io/"
        private const val WC_PROJECT_ID_KEY = "WC_PROJECT_ID"
        private const val NONCE_BYTE_COUNT = 16
        private val nonceRandom = SecureRandom()

        private fun generateNonce(): String {
            val bytes = ByteArray(NONCE_BYTE_COUNT)
            nonceRandom.nextBytes(bytes)
            // Each byte becomes two lowercase hex digits, with negative bytes read as unsigned.
            // For example, bytes 0x0a and 0xff give "0aff", and 16 bytes give 32 characters.
            return bytes.joinToString(String.empty()) { "%02x".format(it) }
        }
    }

    private val onDisconnected = RxUtil.getEmptyAction()
    /**
     * Reads the project id from BuildConfig by reflection. If the field is missing, the lookup
     * throws.
     */
    private val projectId = lazy { BuildConfig::class.java.getField(WC_PROJECT_ID_KEY).get(null) as String }
    /**
     * The wrapper is built when the connector is constructed, which also forces projectId. It
     * captures whatever network is current at that moment.
     */
    private val wrapper = run {
        val config = WalletConnectConfig(
            context = context,
            proxyUri = PROXY_URL,
            appurl = Network.current().networkLink,
            appName = Network.current().name,
            appDesc = Network.current().description
        )

        WalletConnectWrapper.Builder(config).build(projectId.value)
    }

    /**
     * This is set only by requestAddress. A session status of Approved or Connected that carries
     * an address before then throws here.
     */
    private lateinit var onConnected: MNBiConsumer<String, Long>
    private var onError: MNConsumer<Throwable>? = null

    override fun createMessage(address: String, chainId: Long): SiweMessage {
        // Network link without its protocol and without a trailing slash
        val domain = Network.current().networkLink
            .replaceFirst(Regex("^(http[s]?://)"), String.empty())
            .run {
                takeIf { !this.endsWith("/") } ?: dropLast(1)
            }
        val uri = Network.current().networkLink
        val statement = MNString.fromStringRes(R.string.wallet_connect_statement).get(context)
        val nonce = generateNonce()
        val issuedAt = TimeKeeper.formatNow(DateTimeFormat.Fixed.ISO_8601)
        // "1" is the only version defined by the sign-in-with-Ethereum standard.
        val version = "1"

        return SiweMessage(
            domain = domain,
            uri = uri,
            address = address,
            statement = statement,
            version = version,
            chainId = chainId,
            nonce = nonce,
            issuedAt = issuedAt
        )
    }

    override fun onStatus(status: Session.Status) {
        when {
            // An approval without an address reports nothing. Both connected branches cast the
            // session to WcSession to read the chain id.
            status is Session.Status.Approved -> {
                wrapper.address?.also {
                    onConnected.accept(
                        Address(it).withERC55Checksum().toString(),
                        (wrapper.session as WcSession).chainId
                    )
                }
            }

            // If the session is connected but has no address yet, a handshake is requested so the
            // wallet can supply one.
            status is Session.Status.Connected -> {
                wrapper.address?.also {
                    onConnected.accept(
                        Address(it).withERC55Checksum().toString(),
                        (wrapper.session as WcSession).chainId
                    )
                } ?: wrapper.requestHandshake()
            }

            status is Session.Status.Closed || status is Session.Status.Disconnected -> {
                onDisconnected.run()
            }

            // Errors go to the optional handler from requestAddress and are dropped when it is
            // null.
            status is Session.Status.Error -> {
                status.throwable.also {
                    onError?.accept(it)
                }
            }
        }
    }

    /**
     * Empty here; subclasses override it to supply a wallet-specific prefix.
     */
    open fun createProviderPrefix() = String.empty()

    /**
     * Method calls initiated by the wallet are ignored.
     */
    override fun onMethodCall(call: Session.MethodCall) {
        return
    }

    override fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {

        // The current time in milliseconds serves as the request id that onResponse later
        // compares.
        val requestId = System.currentTimeMillis()

        // With no session, nothing is sent and neither callback runs, but the wallet is still
        // opened.
        wrapper.session?.performMethodCall(
            Session.MethodCall.Custom(
                requestId,
                WalletMethodCall.PERSONAL_SIGN.method,
                listOf(message, address)
            )
        ) { response -> onResponse(requestId, response, onSuccess, onError) }

        // Opens the wallet app so the user can approve the signature.
        wrapper.openWallet()
    }

    fun onResponse(
        requestId: Long,
        response: Session.MethodCall.Response,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        // A response carrying another request's id is reported as a generic server error.
        if (requestId != response.id) {
            onError.accept(
                CommandError(
                    ErrorCode.GENERIC_SERVER_ERROR,
                    MNString.fromStringRes(R.string.transaction_id_not_equals_response_id_error).get(context)
                )
            )
        } else {
            // A wallet error takes precedence over the result. Otherwise the result's string form
            // is the signature, so a null result arrives as "null".
            response.error?.let {
                onError.accept(CommandError(ErrorCode.GENERIC_SERVER_ERROR, it.message))
            } ?: onSuccess.accept(response.result.toString())
        }
    }

    override fun requestAddress(
        onSuccess: MNBiConsumer<String, Long>,
        onError: MNConsumer<Throwable>?
    ) {
        this.onConnected = onSuccess
        this.onError = onError

        // Any stored session is discarded, so each request starts a fresh pairing.
        if (wrapper.isSessionStored()) {
            wrapper.removeSession()
        }

        // Registers this object as the session callback, so onStatus receives the new session's
        // status changes.
        wrapper.createSession(this)
    }
}

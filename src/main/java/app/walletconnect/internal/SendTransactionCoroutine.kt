/*
 * Suspends until the connected wallet answers a send-transaction request. It fails with a
 * localized error when the address or session is missing. Otherwise it sends a transaction from
 * the connected address using the caller's fields, then opens the wallet; the response callback
 * resumes the coroutine.
 */
package app.walletconnect.internal

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository
import dev.pinkroom.walletconnectkit.common.toHex
import dev.pinkroom.walletconnectkit.common.toWei
import org.walletconnect.Session
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun sendTransactionCoroutine(
    repository: WalletRepository,
    to: String,
    data: String,
    nonce: String,
    gasPrice: String,
    value: String,
    gasLimit: String?
) = suspendCoroutine<Any?> {
    val address = repository.connection.address
    if (address == null) {
        it.resumeWithException(Throwable(MNString.fromStringRes(R.string.address_not_found_error).get(repository.context)))
        return@suspendCoroutine
    }

    val session = repository.connection.session
    if (session == null) {
        it.resumeWithException(Throwable(MNString.fromStringRes(R.string.session_not_found_error).get(repository.context)))
        return@suspendCoroutine
    }

    // This timestamp is both the call id and the key the callback passes to repository.onResponse.
    val requestTime = System.currentTimeMillis()
    val callback = SendTransactionResponseCallback(
        repository = repository,
        requestTime = requestTime,
        continuation = it,
    )
    // The value string is converted to wei and then to hex before sending. A null gas limit is
    // sent as an empty string instead.
    session.performMethodCall(
        Session.MethodCall.SendTransaction(
            requestTime,
            address,
            to,
            data,
            nonce,
            gasPrice,
            value.toWei().toHex(),
            gasLimit ?: String.empty()
        ),
        callback
    )

    repository.openWallet()
}

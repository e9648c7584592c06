/*
 * Suspends until the connected wallet answers a personal-sign request. It fails at once with a
 * localized error when no address or session is known. Otherwise it sends a custom method call and
 * opens the wallet, leaving the resume to the response callback.
 */
package app.walletconnect.internal

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository
import com.syrino.android.features.web3.constants.WalletMethodCall
import dev.pinkroom.walletconnectkit.common.hasHexPrefix
import dev.pinkroom.walletconnectkit.common.toHex
import org.walletconnect.Session
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun personalSignCoroutine(
    repository: WalletRepository,
    message: String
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

    // This timestamp is both the method call's id and the key the callback later passes to
    // repository.onResponse.
    val requestTime = System.currentTimeMillis()
    // A message that already starts with the hex prefix is sent as is. Any other text is
    // hex-encoded first.
    val data = if (message.hasHexPrefix()) message else message.toHex()
    val callback = PersonalSignResponseCallback(
        repository = repository,
        requestTime = requestTime,
        continuation = it
    )
    // The params are ordered with the message data first and the signer address second.
    session.performMethodCall(
        Session.MethodCall.Custom(
            requestTime,
            WalletMethodCall.PERSONAL_SIGN.method,
            listOf(data, address)
        ), callback
    )

    repository.openWallet()
}

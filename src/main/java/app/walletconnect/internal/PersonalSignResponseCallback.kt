/*
 * Forwards a personal-sign response to repository.onResponse, together with the request time and
 * the continuation captured when the call was sent. Matching and resuming are left to the
 * repository.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository
import org.walletconnect.Session
import kotlin.coroutines.Continuation

class PersonalSignResponseCallback(
    private val repository: WalletRepository,
    private val requestTime: Long,
    private val continuation: Continuation<Any?>
) : Function1<Session.MethodCall.Response, Unit> {

    override operator fun invoke(response: Session.MethodCall.Response) {
        repository.onResponse(requestTime, response, continuation)
    }
}

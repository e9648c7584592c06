/*
 * Builds a SessionRepository from the given context and config, plus the module's payload adapter,
 * storage and transporter. Each call creates a new repository, so a caller that needs one shared
 * instance has to keep the result itself.
 */
package app.walletconnect.internal

import android.content.Context
import com.syrino.android.features.web3.connection.walletconnect.session.SessionRepository
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule

class SessionRepositoryFactory(
    private val context: Context,
    private val module: WalletConnectModule,
    private val config: WalletConnectConfig
) : Function0<SessionRepository> {

    override operator fun invoke(): SessionRepository {
        return SessionRepository(
            context = context,
            payloadAdapter = module.payloadAdapter,
            storage = module.storage,
            transporter = module.transporter,
            config = config
        )
    }
}

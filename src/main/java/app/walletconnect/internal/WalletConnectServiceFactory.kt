/*
 * Builds one of two WalletConnect services, both on the module's shared Moshi, chosen by
 * moduleType.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.MoshiPayloadAdapter

class WalletConnectServiceFactory(private val module: WalletConnectModule, private val moduleType: Int) : Function0<Any> {

    // Type 0 builds the payload adapter, any other type the file-backed session store.
    override operator fun invoke(): Any {
        return when (moduleType) {
            0 -> MoshiPayloadAdapter(module.moshi)
            else -> {
                val file = module.file
                // createNewFile makes the file only if it is absent, and returns false otherwise,
                // so an existing session store file is kept.
                file.createNewFile()
                FileWCSessionStore(file, module.moshi)
            }
        }
    }
}

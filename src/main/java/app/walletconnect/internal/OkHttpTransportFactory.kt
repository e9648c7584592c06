/*
 * Creates an OkHttp transport builder from the module's shared Moshi and a fresh default
 * OkHttpClient.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule
import okhttp3.OkHttpClient
import org.walletconnect.impls.OkHttpTransport

class OkHttpTransportFactory(private val module: WalletConnectModule) : Function0<OkHttpTransport.Builder> {

    override operator fun invoke(): OkHttpTransport.Builder {
        // Each call builds a separate client, so connection pools are not shared between
        // transports.
        val client = OkHttpClient.Builder().build()
        return OkHttpTransport.Builder(client, module.moshi)
    }
}

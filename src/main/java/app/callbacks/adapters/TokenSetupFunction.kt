package app.callbacks.adapters

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AppTokenData

/**
 * Stores the received app token, then requests the configuration with it.
 */
object TokenSetupFunction : (Any?) -> Any? {
    /**
     * The token must be stored first, because the configuration request that follows uses appAuth.
     */
    override fun invoke(result: Any?): Any? {
        AppConfig.setupToken((result as AppTokenData).tokenString)

        with (NetworkPresenter) {
            return service.getConfiguration(appAuth)
        }
    }
}

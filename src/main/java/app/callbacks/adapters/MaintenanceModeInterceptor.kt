package app.callbacks.adapters

import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandExecutor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that checks if maintenance mode is enabled and returns a 503 response if it is.
 */
class MaintenanceModeInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // The request is always sent first; maintenance mode only rewrites the status of the real
    // response.
    val response = chain.proceed(chain.request())
    // Only debug builds can simulate maintenance mode.
    val isMaintenanceModeEnabled = Config.isDebug() && CommandExecutor.isMaintenanceModeEnabled()
    return when {
      // Only the status code changes; headers and body of the original response are kept.
      isMaintenanceModeEnabled -> response.newBuilder().code(503).build()
      else -> response
    }
  }
}

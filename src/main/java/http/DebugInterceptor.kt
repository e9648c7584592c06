package http

import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandExecutor
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A debug-only interceptor: while cache bypass mode is on, every request skips the HTTP cache and
 * goes to the network.
 */
class DebugInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val bypassCache = Config.isDebug() && CommandExecutor.isCacheBypassModeEnabled()
    return chain.proceed(if (bypassCache) request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build() else request)
  }
}

/*
 * Callback singleton that accepts a deep link result and does nothing.
 */
package app.deferred

import com.syrino.android.app.navigation.deeplink.DeepLinkResult

object DeepLinkResultIgnorer: kotlin.Function1<DeepLinkResult, Unit> {
    override fun invoke(result: DeepLinkResult) { }
}

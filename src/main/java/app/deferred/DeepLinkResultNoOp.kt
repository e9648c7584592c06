/*
 * Shared lambda object that receives a deep link result and discards it.
 */
package app.deferred

import com.syrino.android.app.navigation.deeplink.DeepLinkResult

object DeepLinkResultNoOp: (DeepLinkResult) -> Unit {
    override fun invoke(result: DeepLinkResult) {}
}

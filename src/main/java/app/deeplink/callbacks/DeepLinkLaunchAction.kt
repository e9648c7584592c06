/*
 * Runs the step that ends a deep link route, chosen by a numeric mode. Depending on the mode, it
 * stores the context as the manager's deferred link, starts a live broadcast for the caster, or
 * logs, and then signals success or error on the context.
 */
package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable
import timber.log.Timber

/**
 * Completion action for a deep link route; [mode] selects what to do before signalling [context].
 */
class DeepLinkLaunchAction(
	private val context: DeepLinkContext,
	private val mode: Int
) : MNAction, Serializable {
	@Throws(IllegalAccessException::class)
	override fun runThrows() {
		when (mode) {
			// Mode 0 only stores the context and signals nothing.
			0 ->
				DeepLinkManager.deferredLink = context
			in 1..20 -> context.signalSuccess()
			21 -> {
				Timber.d("Web UI Launch Success...")
				context.signalSuccess();
			}
			22 -> {
				Timber.e("Web UI Launch Failure!")
				context.signalError()
			}
			in 23..25 -> context.signalSuccess()
			26 -> {
				// The broadcast space here is the current network, while the fallback branch looks
				// up the space by the context's spaceId.
				LiveBroadcastActivity.startForCaster(Network.current())
				context.signalSuccess()
			}
			27 -> {
				Timber.d("Web UI Launch Success...")
				context.signalSuccess();
			}
			28 -> {
				Timber.e("Web UI Launch Failure!")
				context.signalError()
			}
			else -> {
				val space = OwnableSpace.get(context.spaceId)
				LiveBroadcastActivity.startForCaster(space)
				context.signalSuccess()
			}
		}
	}
}

/*
 * Turns a deferred deep link or user-update outcome into a single call to onResult, after closing
 * the loading dialog and, if asked, after an error dialog. The mode fixed at construction decides
 * whether the incoming object is cast to a CommandError from the deferred endpoint or to a
 * DeepLinkResult.
 */
package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import timber.log.Timber
import com.syrino.android.data.constants.DeepLinkState

class DeepLinkDeferredConsumer private constructor(
	private val onResult: MNConsumer<Any?>,
	private val showDialog: Boolean,
	private val mode: Int,
) : MNConsumer<Any?>, Serializable {

	/**
	 * Only the order of the arguments tells the two public constructors apart: (true, cb) builds
	 * deferred-deep-link mode, while (cb, true) builds user-update mode.
	 */
	constructor(showDialog: Boolean, onResult: MNConsumer<Any?>): this(onResult, showDialog, DEFERRED_DEEP_LINK)
	constructor(onResult: MNConsumer<Any?>, showDialog: Boolean): this(onResult, showDialog, DEFERRED_USER_UPDATE)

	override fun acceptThrows(`object`: Any?) {
		when (mode) {
			DEFERRED_DEEP_LINK -> {
				// In this mode the object must be a CommandError, or the cast throws.
				val commandError = `object` as CommandError
				Timber.e("Deep Link (Deferred) Endpoint Failed: ${commandError.message}")
				// The manager state goes back to READY before any callback runs.
				DeepLinkManager.setState(DeepLinkState.READY)
				LoadingDialog.close()
				if (showDialog) {
					// With showDialog set, onResult fires only from the dialog's callback, not
					// right away.
					DialogHelper.showErrorDialog(commandError.message) {
						MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(commandError))
					}
				}
				else {
					MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(commandError))
				}

			}
			else -> {
				val result = `object` as DeepLinkResult
				LoadingDialog.close()
				// User-update mode reports a plain Boolean to onResult, not the DeepLinkResult
				// itself.
				if (result.isSuccess) {
					MNCallback.safeInvoke(onResult, true)
				} else if (showDialog) {
					DialogHelper.showErrorDialog(result.originalError.message) {
						MNCallback.safeInvoke(onResult, false)
					}
				} else {
					MNCallback.safeInvoke(onResult, false)
				}
			}
		}
	}

	companion object {
		private const val DEFERRED_DEEP_LINK = 0
		private const val DEFERRED_USER_UPDATE = 1
	}
}

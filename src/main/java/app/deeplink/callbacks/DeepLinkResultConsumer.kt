/*
 * Handles callbacks for several flows in one serializable consumer, with mode choosing how the
 * incoming object is cast and what follows. It can log a deep link result, act on a badge tap,
 * open a links editor, or log a chat mute failure. The showDialog flag means something different
 * in each mode: an error-dialog switch, a first-time-prompt switch, or the mute direction.
 */
package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer whose behaviour is picked by [mode]: deep link result, badge tap, badge add or chat mute error.
 */
class DeepLinkResultConsumer<T>(private val showDialog: Boolean, private val mode: Int) : MNConsumer<T>, Serializable {
	override fun acceptThrows(`object`: T) {
		when (mode) {
			0 -> {
				// The object must match the type this mode expects, or the cast throws.
				val result = `object` as DeepLinkResult
				LoadingDialog.close()
				if (result.isSuccess) {
					Timber.d("Deep Link executed successfully.")
				} else {
					Timber.e("Deep Link failed: %s", result.originalError.message)
					if (showDialog) {
						// When showDialog is false, a failure is only logged.
						DialogHelper.showErrorDialog(result.originalError)
					}
				}
			}
			1 -> {
				val badge = `object` as BadgeModel
				handleBadgeAction(showDialog, badge)
			}
			2 -> {
				val badge = `object` as BadgeModel
				navigateToLinksEditScreen(showDialog)
			}
			else -> {
				val commandError = `object` as CommandError
				// If showDialog is true the message says "un-mute", and if false it says "mute".
				Timber.d(commandError, "Failed to ${if (showDialog) "un-mute" else "mute"} Space Chat.")
			}
		}
	}

	private fun handleBadgeAction(firstTimePrompt: Boolean, badge: BadgeModel) {
		// A badge whose tag is a String is opened as a URL. A badge with any other tag, or with
		// none, opens a links editor.
		if (badge.hasTag() && badge.getTag() is String) {
			Timber.d("Tapped Badge with link: ${badge.getTag()}")
			UrlUtil.handleUrl(badge.getTag() as String)
		} else {
			navigateToLinksEditScreen(firstTimePrompt)
		}
	}

	private fun navigateToLinksEditScreen(firstTimePrompt: Boolean) {
		// true opens the personal links editor, while false opens the profile editor scrolled to
		// its links section.
		if (firstTimePrompt) {
			PersonalLinksEditFragment.create().show()
		} else {
			ProfileEditFragment.create(ProfileEditScrollTarget.LINKS).show()
		}
	}
}

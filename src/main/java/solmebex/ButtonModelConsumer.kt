/*
 * Settles a ButtonModel when an MNConsumer callback fires. An integer variant picks one of three
 * outcomes: markIdle, markBusy(false), or, for CommandError variants, a DialogUtil error dialog,
 * which variants 1 and 9 also log through Timber.
 */
package solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

// Restores the button state once a command finishes; callbackType selects the variant.
@Suppress("UNCHECKED_CAST")
class ButtonModelConsumer<T>(private val buttonModel: ButtonModel, private val callbackType: Int) : MNConsumer<T>,
	Serializable
{
	override fun acceptThrows(result: T)
	{
		when (callbackType)
		{
			// Variants 0, 5 and 6 share this path: the error returns the button to idle and is
			// shown in a dialog.
			0 -> {
				// The cast throws ClassCastException when the result is not a CommandError, before
				// the button is touched; past it, result is smart-cast for showError.
				result as CommandError
				buttonModel.markIdle()
				DialogUtil.showError(result)
			}
			// Variants 1 and 9 clear the busy flag instead of going idle, and log the message
			// before the dialog.
			1 -> {
				result as CommandError
				buttonModel.markBusy(false)
				Timber.e("Failed to delete account: ${result.message}")
				DialogUtil.showError(result)
			}
			// Variants 2, 3, 4 and every unlisted number expect a Boolean but never read it, so
			// true and false end alike; a null result fails the cast.
			2 -> {
				(result as Boolean)
				buttonModel.markBusy(false)
			}
			3 -> {
				(result as Boolean)
				buttonModel.markBusy(false)
			}
			4 -> {
				(result as Boolean)
				buttonModel.markBusy(false)
			}
			5 -> {
				result as CommandError
				buttonModel.markIdle()
				DialogUtil.showError(result)
			}
			6 -> {
				result as CommandError
				buttonModel.markIdle()
				DialogUtil.showError(result)
			}
			// Variant 7 also takes a Boolean, but returns the button to idle.
			7 -> {
				(result as Boolean)
				buttonModel.markIdle()
			}
			// Variant 8 goes idle on error without showing any dialog.
			8 -> {
				result as CommandError
				buttonModel.markIdle()
			}
			9 -> {
				result as CommandError
				buttonModel.markBusy(false)
				Timber.e("Failed to delete account: ${result.message}")
				DialogUtil.showError(result)
			}
			else -> {
				(result as Boolean)
				buttonModel.markBusy(false)
			}
		}
	}
}

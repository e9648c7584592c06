/*
 * Finishes a command by calling onComplete, chosen by mode, and in many modes also reports a
 * CommandError through a log line, an error dialog or a toast. Modes that cast t need it to be a
 * CommandError; modes that only run onComplete accept any T. The order differs: modes 6, 8, 10,
 * 11, 19 and 27 run onComplete before reporting, while modes 4 and 16 report first.
 */
package app.chat.handlers

import actions.ErrorDismissAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Runs the completion action when a result or an error arrives, showing or logging the error depending on the mode.
 */
class CompletionErrorConsumer<T>(
	val mode: Int,
	val onComplete: MNAction
) : MNConsumer<T>, Serializable
{
	override fun acceptThrows(t: T)
	{
		when (mode)
		{
			0 ->
			{
				val error = t as CommandError
				Timber.w("Failed to mark conversation as read: " + error.message)
				onComplete.run()
			}

			1 ->
			{
				onComplete.run()
			}

			2 ->
			{
				// onComplete is not called here; it is passed into ErrorDismissAction with mode 8.
				// Mode 3 does the same with mode 9.
				DialogUtil.showError(t as CommandError, ErrorDismissAction(8, onComplete))
			}

			3 ->
			{
				DialogUtil.showError(t as CommandError, ErrorDismissAction(9, onComplete))
			}

			4 ->
			{
				// The dialog is shown before onComplete runs, unlike modes 6, 8, 10, 11 and 27.
				DialogUtil.showError(t as CommandError)
				onComplete.run()
			}

			5 ->
			{
				Timber.d(t as CommandError)
				onComplete.run()
			}

			6 ->
			{
				onComplete.run()
				DialogUtil.showError(t as CommandError)
			}

			7 ->
			{
				onComplete.run()
			}

			8 ->
			{
				onComplete.run()
				DialogUtil.showError(t as CommandError)
			}

			9 ->
			{
				onComplete.run()
			}

			10 ->
			{
				onComplete.run()
				DialogUtil.showError(t as CommandError)
			}

			11 ->
			{
				onComplete.run()
				DialogUtil.showError(t as CommandError)
			}

			12 ->
			{
				val error = t as CommandError
				Timber.w("Un-Cheer Failed: " + error.message)
				// Modes 12, 13, 14 and 16 call MNCallback.safeInvoke instead of onComplete.run().
				MNCallback.safeInvoke(onComplete)
			}

			13 ->
			{
				// t is not cast here, so this mode accepts a success value of any type.
				Timber.d("Cheer Success")
				MNCallback.safeInvoke(onComplete)
			}

			14 ->
			{
				val error = t as CommandError
				Timber.w("Cheer Failed: " + error.message)
				MNCallback.safeInvoke(onComplete)
			}

			15 ->
			{
				onComplete.run()
			}

			16 ->
			{
				DialogUtil.showError(t as CommandError)
				MNCallback.safeInvoke(onComplete)
			}

			17 ->
			{
				onComplete.run()
			}

			18 ->
			{
				onComplete.run()
			}

			19 ->
			{
				onComplete.run()
				// The error is shown as a toast, not a dialog.
				ToastUtil.showError(t as CommandError)
			}

			20 ->
			{
				onComplete.run()
			}

			21 ->
			{
				onComplete.run()
			}

			22 ->
			{
				onComplete.run()
			}

			23 ->
			{
				onComplete.run()
			}

			24 ->
			{
				onComplete.run()
			}

			25 ->
			{
				Timber.d("Could not refresh the space data")
				onComplete.run()
			}

			26 ->
			{
				onComplete.run()
			}

			27 ->
			{
				onComplete.run()
				DialogUtil.showError(t as CommandError)
			}

			28 ->
			{
				onComplete.run()
			}

			else ->
			{
				// Any mode not listed, including a negative one, only runs onComplete.
				onComplete.run()
			}
		}
	}
}

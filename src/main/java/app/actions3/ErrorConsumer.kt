/*
 * Reacts to a failed command according to kind. Kind 1 only logs a warning about a failed
 * unfollow, and kinds other than 1 and 2 close the loading dialog and show the CommandError.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class ErrorConsumer<T>(
  val kind: Int,
) : MNConsumer<T>, Serializable {
  override fun acceptThrows(input: T) {
    when (kind)
      {
       // The input is cast, so each kind must receive the matching type or a ClassCastException is
       // thrown.
       1 -> run{ val error = input as CommandError
                    Timber.w("Could not unfollow user: ${error.message}") }
       2 -> run{
                    val result  = input as MoreMenuResult
                    }
       else -> run{val error = input as CommandError
            // Closing first keeps the loading dialog, shown before the request, from staying up
            // behind the error.
            LoadingDialog.close()
            DialogUtil.showError(error) }
    }
  }
}

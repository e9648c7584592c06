package notificationerrors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** A space's notification switch could not be saved (kind 6): the error shows. */
class NotificationSettingError(private val spaceId: Long, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not update notifications of space $spaceId: ${error.message}")
        DialogUtil.showError(error)
    }
}
